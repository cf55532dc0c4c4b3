package com.wx.wheelview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.wx.wheelview.common.WheelData;
import com.wx.wheelview.widget.WheelItem;

/**
 * Binds each WheelData entry of the inherited mList to a WheelItem row, using its id for the image
 * and its name for the text, reusing a passed-in view when present.
 */
public class SimpleWheelAdapter extends BaseWheelAdapter<WheelData> {
    
    private Context mContext;
    
    public SimpleWheelAdapter(Context context) {
        mContext = context;
    }
    
    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        WheelItem item = null;
        // A non-null view is cast to WheelItem, so only rows made by this adapter may be handed
        // back.
        if (view == null) {
            item = new WheelItem(mContext);
        } else {
            item = (WheelItem) view;
        }
        item.setImage(mList.get(position).getId());
        item.setText(mList.get(position).getName());

        return item;
    }
}
