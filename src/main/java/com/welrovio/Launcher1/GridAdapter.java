/*
 * Adapter that draws GridViewActivity's itemList as tiles. Each entry is a HashMap holding an
 * "itemImage" drawable id and an "itemText" label. Views are reused through a GridViewHolder kept
 * in the view's tag, and every tile is sized from the grid's current height. Every callback logs
 * under the "GV" tag.
 */
package com.welrovio.Launcher1;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarel.util.Logger;
import com.welrovio.R;

import java.util.HashMap;

class GridAdapter
        extends BaseAdapter {
    final GridViewActivity activity;
    private LayoutInflater inflater;

    public GridAdapter(GridViewActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        Logger.logFormatted("GV", "GridViewAdapter", new Object[0]);
    }

    public int getCount() {
        Logger.logFormatted("GV", (new StringBuilder("getCount() count = ")).append(activity.itemList.size()).toString(), new Object[0]);
        return activity.itemList.size();
    }

    public Object getItem(int position) {
        Logger.logFormatted("GV", (new StringBuilder("getItem() position = ")).append(position).toString(), new Object[0]);
        // Returns the position itself, not the map, so callers must look items up in itemList.
        return position;
    }

    public long getItemId(int position) {
        Logger.logFormatted("GV", (new StringBuilder("getItemId() position = ")).append(position).toString(), new Object[0]);
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        String height;
        GridViewHolder holder;
        Logger.logFormatted("GV", (new StringBuilder("getView() position = ")).append(position).toString(), new Object[0]);
        // A fresh view is inflated and gets its holder once; recycled views reuse the stored
        // holder and skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item_layout, null);
            holder = new GridViewHolder(activity);
            holder.imageView = (ImageView) convertView.findViewById(R.id.itemImage);
            holder.textView = (TextView) convertView.findViewById(R.id.itemText);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        // Both keys must be present with these types, or the casts fail.
        holder.imageView.setImageResource(((Integer) ((HashMap) activity.itemList.get(position)).get("itemImage")).intValue());
        holder.textView.setText((String) ((HashMap) activity.itemList.get(position)).get("itemText"));
        height = (new StringBuilder(String.valueOf(activity.gridView.getHeight()))).toString();
        // Three rows fill the grid, less 40 pixels per tile: a grid 900 pixels high gives tiles
        // 900 / 3 - 40 = 260 high.
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, activity.gridView.getHeight() / 3 - 40));
        Logger.logFormatted("GV", (new StringBuilder("getView() height = ")).append(height).toString(), new Object[0]);
        // Positions 0 and 1 get a green background and all others blue. The color is set on every
        // call because recycled views keep the previous one.
        if (position < 2) {
            Logger.logFormatted("GV", "getView() position < 2 Green", new Object[0]);
            convertView.setBackgroundColor(Color.parseColor("#55cc33"));
        } else {
            Logger.logFormatted("GV", "getView() position >= 2 Blue", new Object[0]);
            convertView.setBackgroundColor(Color.parseColor("#33aacc"));
        }
        return convertView;
    }
}
