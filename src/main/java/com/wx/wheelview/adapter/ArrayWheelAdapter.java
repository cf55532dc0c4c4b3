/*
 * Turns the CharSequence entries of the inherited mList into WheelItem rows, creating one only
 * when no view is given for reuse.
 */
package com.wx.wheelview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.wx.wheelview.widget.WheelItem;

public class ArrayWheelAdapter extends BaseWheelAdapter<CharSequence> {
    private Context mContext;
    public ArrayWheelAdapter(Context context) {
        mContext = context;
    }
    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        WheelItem item = null;
        // A reused view is cast straight to WheelItem, so it must be one that this adapter
        // created.
        if (view == null) {
            item = new WheelItem(mContext);
        } else {
            item = (WheelItem) view;
        }
        item.setText(mList.get(position));
        return item;
    }
}
