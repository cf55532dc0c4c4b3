/*
 * Shows a list of strings in a ListView. Each row is inflated from R.layout.list_item, and its
 * itemText view gets size-20 black text. getView reuses recycled rows through a
 * SleepListViewHolder kept in the row's tag, so findViewById runs only when a row is first
 * inflated. Elements must be Strings, because getItem and getView cast them.
 */
package com.welrovio.Launcher2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welrovio.R;

import java.util.List;

public class SleepListAdapter extends ArrayAdapter {

    private List items;
    private LayoutInflater inflater;
    private Context context;
    private int layoutResource = 0;


    /**
     * Returns the same String as getStringItem, so callers always get the row text.
     */
    @Override
    public Object getItem(int position) {
        return getStringItem(position);
    }

    public SleepListAdapter(Context context, int layoutResource,
                            List objects) {
        super(context, layoutResource, objects);
        this.layoutResource = layoutResource;
        inflater = LayoutInflater.from(context);
        this.items = objects;
        this.context = context;
    }

    /**
     * The count comes from the list kept by this adapter.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    public String getStringItem(int position) {
        return (String) items.get(position);
    }

    /**
     * The row position doubles as its id, so ids follow positions and not the items.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        SleepListViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to reinflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
            // With a null parent, the root's layout params from the XML are not applied to the
            // row.
            convertView = inflater.inflate(R.layout.list_item, null);

            // Creates a ViewHolder and stores a reference to the text view.
            holder = new SleepListViewHolder(this);
            holder.textView = (TextView) convertView.findViewById(R.id.itemText);
            // Size and colour are set only when a row is created; recycled rows keep them.
            holder.textView.setTextSize(20.0F);
            holder.textView.setTextColor(Color.rgb(0, 0, 0));
            holder.textView.setText((CharSequence) items.get(position));
            convertView.setTag(holder);

        } else {
            // Get the ViewHolder back to get fast access to children views.
            holder = (SleepListViewHolder) convertView.getTag();
            // A recycled row only needs its text replaced.
            holder.textView.setText((CharSequence) items.get(position));
        }

        return convertView;
    }

}
