/*
 * Adapter for a wheel picker. Each new row inflates R.layout.wheel_adapter once and keeps its
 * TextView in a WheelViewHolder set as the view's tag, so recycled rows skip findViewById. The row
 * text is the list item at that position, cast to CharSequence.
 */
package com.welrovio.calc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrovio.R;
import com.wx.wheelview.adapter.BaseWheelAdapter;

public class WheelTextAdapter extends BaseWheelAdapter {
	
	private Context context;
	public WheelTextAdapter(Context context) {
		this.context = context ; 
	}
	
	@Override
	protected View bindView(int position, View convertView, ViewGroup parent) {
		WheelViewHolder holder;
		if(convertView == null) {
			holder = new WheelViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.wheel_adapter, parent,false);
			holder.textView = (TextView) convertView.findViewById(R.id.textView1);
			convertView.setTag(holder);
		}else {
			holder = (WheelViewHolder) convertView.getTag();
		}
		holder.textView.setText((CharSequence) mList.get(position));
		return convertView;
	}

}
