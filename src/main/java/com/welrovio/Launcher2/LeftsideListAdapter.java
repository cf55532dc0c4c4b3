/*
 * Feeds a list of LeftsideItem objects to a list view, turning each item's type code into a row
 * with a fixed label and icon. getView reuses rows handed back by the list: a new row is inflated
 * once, its icon and text views looked up and styled white at size 20, and a ViewHolder stored as
 * its tag, so later calls for a recycled row only read the tag. Item ids are just the positions.
 */
package com.welrovio.Launcher2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovio.R;

import java.util.List;

public class LeftsideListAdapter extends BaseAdapter {
	
	private Context context;// 运行上下文  
    /**
     * Raw list; every element must be a LeftsideItem or the cast in getView throws
     * ClassCastException.
     */
    private List items; // 信息集合
    private LayoutInflater inflater; // 视图容器

	public LeftsideListAdapter(Context context, List data) {
		this.inflater = LayoutInflater.from(context);
		this.items = data;
		this.context = context;
    }

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LeftsideItem item = (LeftsideItem) items.get(position);
		if(convertView == null){
			
			convertView = inflater.inflate(R.layout.leftside_list_item, null);
			holder = new ViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon_image);
			holder.text = (TextView) convertView.findViewById(R.id.itemText);
			holder.text.setTextSize(20);
			holder.text.setTextColor(Color.WHITE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Types 0 to 4 map to homepage, sleep, history, setting and about. Any other value sets
		// nothing, so a recycled row keeps the text and icon of whatever item it showed before.
		switch (item.getType()) {
		case 0:
			holder.text.setText(context.getText(
					R.string.accessories_leftside_homepage));
			holder.icon.setImageResource(R.drawable.icon_leftside_homepage_small);
			break;
		case 1:
			holder.text.setText(context.getText(
					R.string.accessories_leftside_sleep));
			holder.icon.setImageResource(R.drawable.icon_leftside_sleep_small);
			
			break;
		case 2:
			holder.text.setText(context.getText(
					R.string.accessories_leftside_history));
			holder.icon.setImageResource(R.drawable.icon_leftside_history_small);
			
			break;
		case 3:
			holder.text.setText(context.getText(
					R.string.accessories_leftside_setting));
			holder.icon.setImageResource(R.drawable.icon_leftside_setting_small);
			
			break;
		case 4:
			holder.text.setText(context.getText(
					R.string.accessories_leftside_about));
			holder.icon.setImageResource(R.drawable.icon_leftside_aboutme_small);
			
			break;
		default:
			;
		}
		
		return convertView;
	}
}
