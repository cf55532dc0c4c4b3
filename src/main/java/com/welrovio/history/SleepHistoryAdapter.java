/*
 * Expandable-list adapter for sleep history. Each group is an Account whose name is a date label
 * and whose value is a minute count, and childrenMap maps that name to a list of SleepRecord2
 * entries. Group and child views reuse convertView through holder tags. formatDuration turns
 * minute counts into hour-and-minute text at both levels. The adapter keeps the caller's list and
 * map themselves rather than copies.
 */
package com.welrovio.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovio.R;
import com.welrovio.model.Account;
import com.welrovio.model.SleepRecord2;

import java.util.List;
import java.util.Map;

public class SleepHistoryAdapter extends BaseExpandableListAdapter {
	private Context context;

	private List groups = null;

	/**
	 * Every group name must be a key here; otherwise getChild, getChildrenCount and getChildView
	 * call methods on a null list and throw NullPointerException.
	 */
	private Map childrenMap = null;

	public SleepHistoryAdapter(Context context, List groups,
			Map childrenMap) {
		this.context = context;
		this.groups = groups;
		this.childrenMap = childrenMap;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((List) this.childrenMap.get(((Account) groups.get(groupPosition)).getName()))
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are only positions and hasStableIds returns false, so ids carry no meaning across
		// data changes.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		SleepChildHolder holder = null;
		View v = convertView;
		// A fresh row is inflated and its views cached in a holder tag; a recycled row reuses the
		// holder found in its tag.
		if (v == null) {
			holder = new SleepChildHolder();
			v = LayoutInflater.from(context).inflate(R.layout.history_sleep_childitems,
					parent, false);
			holder.sleepTime = ((TextView) v
					.findViewById(R.id.tv_sleep_child_sleep_time));
			holder.wakeTime = ((TextView) v
					.findViewById(R.id.tv_child_waketime));
			holder.deepSleep = ((TextView) v
					.findViewById(R.id.tv_sleep_child_deep_sleep));
			v.setTag(holder);
		} else {
			holder = (SleepChildHolder) v.getTag();
		}

	    String groupPositionStr = ((Account)groups.get(groupPosition)).getName();
	    SleepRecord2 record = 
	    		(SleepRecord2)((List)childrenMap.get(groupPositionStr)).get(childPosition);
	    
	    // The record's sleep minutes become the deep-sleep line through formatDuration.
	    int m = Integer.valueOf(record.getSleepMinutes());
	    
	    holder.sleepTime.setText(context.getText(R.string.history_sleep_start)+record.getSleepTime());
	    holder.wakeTime.setText(context.getText(R.string.history_sleep_end)+record.getWakeTime());
	    holder.deepSleep.setText(context.getText(R.string.history_sleep_sleeprecord)+formatDuration(m));
		    
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
	    return ((List)childrenMap.get(((Account)groups.get(groupPosition)).getName())).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
	    // When groups is empty this returns a new blank Account instead of indexing into the empty
	    // list.
	    return groups.size()!=0?groups.get(groupPosition):new Account();
	}

	@Override
	public int getGroupCount() {
	    return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		SleepGroupHolder holder = null;
		View v = convertView;
		if (v == null) {
			holder = new SleepGroupHolder();
			// Inflates the same history_sport_groups layout that SportHistoryAdapter uses, so both
			// rely on the tv_group_date, tv_group_tempdata and iv_arrow ids.
			v = LayoutInflater.from(context).inflate(R.layout.history_sport_groups,
					parent, false);
			holder.date = ((TextView) v
					.findViewById(R.id.tv_group_date));
			holder.tempData = ((TextView) v
					.findViewById(R.id.tv_group_tempdata));
			holder.arrow = ((ImageView) v
					.findViewById(R.id.iv_arrow));
			v.setTag(holder);
		} else {
			holder = (SleepGroupHolder) v.getTag();
		}
		
		 Account group = (Account)groups.get(groupPosition);
		    // Stores the expansion state on the Account itself each time the row is drawn.
		    group.setActive(isExpanded);
		    String date = group.getName();
		    String value = group.getValue();
		    holder.date.setText(date);
		    
		    // The group value must be an integer string, or Integer.valueOf throws
		    // NumberFormatException.
		    int minutes = Integer.valueOf(value);
		    
		    holder.tempData.setText(formatDuration(minutes));
		    if (isExpanded) {
				holder.arrow.setBackgroundResource(R.drawable.history_arrow_up);
			}else {
				holder.arrow.setBackgroundResource(R.drawable.history_arrow_down);
			}
		    
		return v;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	
	/**
	 * Splits minutes into hours and remainder with integer division: 45 gives "45"+min unit, 120
	 * gives "2"+hour unit, and 135 gives "2"+hour unit+"15"+min unit. With -30, h is 0 and the
	 * text is "-30"+min unit.
	 */
	public String formatDuration(int m){
		int h = m/60;
		m = m-h*60;
		if (h==0) {
			return String.valueOf(m)+context.getText(R.string.leftside_min_unit);
		}else{
			if (m!=0) {
				return String.valueOf(h)+context.getText(R.string.leftside_hour_unit)+String.valueOf(m)+context.getText(R.string.leftside_min_unit);				
			}else{
				return String.valueOf(h)+context.getText(R.string.leftside_hour_unit);
			}
		}
		
	}
}
