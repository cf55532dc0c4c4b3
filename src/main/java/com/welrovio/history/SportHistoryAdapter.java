/*
 * Expandable-list adapter for sport history. Groups are Accounts whose name is a date label and
 * whose value is a distance total, and childrenMap maps each name to a list of SportsRecord
 * segments. Each child row shows a duration from getMinutesBetween, the clock time of endTime, the
 * distance in km or miles, and calories from calculateCaloriesFromWeight. Views are recycled
 * through holder tags.
 */
package com.welrovio.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovio.R;
import com.welrovio.calc.DataHelper;
import com.welrovio.model.Account;
import com.welrovio.model.SportsRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

@SuppressLint("SimpleDateFormat") 
public class SportHistoryAdapter extends BaseExpandableListAdapter {
	private Context context;

	private List groups = null;

	private Map childrenMap = null;

	/**
	 * Read once in the constructor, so a unit change takes effect only in a new adapter.
	 */
	private boolean useMiles;

	public SportHistoryAdapter(Context context, List groups,
			Map childrenMap) {
		this.context = context;
		this.groups = groups;
		this.childrenMap = childrenMap;
		useMiles = DataHelper.getInstance().isUnitImperial(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((List) this.childrenMap.get(((Account) this.groups.get(groupPosition)).getName()))
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		SportChildHolder holder = null;
		View v = convertView;
		// A fresh row is inflated and its views cached in a holder tag; a recycled row reuses the
		// holder found in its tag.
		if (v == null) {
			holder = new SportChildHolder();
			v = LayoutInflater.from(context).inflate(R.layout.history_sport_childitems,
					parent, false);
			holder.actionTime = ((TextView) v
					.findViewById(R.id.tv_child_actiontime));
			holder.date = ((TextView) v
					.findViewById(R.id.tv_child_date));
			holder.distance = ((TextView) v
					.findViewById(R.id.tv_child_distance));
			holder.calories = ((TextView) v
					.findViewById(R.id.tv_child_cal));
			
			v.setTag(holder);
		} else {
			holder = (SportChildHolder) v.getTag();
		}
		String groupTitle = ((Account) this.groups.get(groupPosition)).getName();
		
		SportsRecord record = (SportsRecord)((List) this.childrenMap.get(groupTitle)).get(childPosition);
		
		// Takes the minutes between getEndTime and getDetail and splits them with integer
		// division. For example, 75 gives h 1 and m 15, shown as "1"+hour unit+"15"+min unit.
		long minutes = DataHelper.getInstance().getMinutesBetween(record.getEndTime(), record.getDetail());
		
		int h = (int) (minutes / 60);
		int m = (int) (minutes - h*60);
		
		// With no hours, 0, 1 or a negative count all show "≤1"+min unit. With hours, a zero
		// remainder still prints, so 120 shows "2"+hour unit+"0"+min unit.
		if (h == 0) {
			if (m > 1) {
				holder.actionTime.setText(m + "" + context.getText(R.string.leftside_min_unit));				
			} else {
				holder.actionTime.setText("≤1" + context.getText(R.string.leftside_min_unit));				
			}
		}else {
			holder.actionTime.setText(h + "" + context.getText(R.string.leftside_hour_unit) + m + "" +  context.getText(R.string.leftside_min_unit));
		}
		
		String minute = null;
		String date = null;
		int hour = -1;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar c = Calendar.getInstance();
		try {
			// If parsing fails the stack trace is printed and c keeps the current time, so the row
			// shows the current clock time.
			c.setTime(sdf.parse(record.getEndTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Only the minute of the hour is zero-padded, so 9:05 shows as
		// "9:05", not "09:05".
		minute = String.valueOf(c.get(Calendar.MINUTE));
		hour = c.get(Calendar.HOUR_OF_DAY);
		if(minute!=null&&Integer.valueOf(minute).intValue()<10){
			minute = "0"+minute;
		}
		
		date = hour+":"+minute;
		
		holder.date.setText(date);
		
		// The distance text comes from getDistanceKm(). It goes through kmToMiles only when useMiles
		// is set.
		if (useMiles) {
			DataHelper helper = DataHelper.getInstance();
			
			float miles = helper.kmToMiles(Float.valueOf(record.getDistanceKm())
					.floatValue());
			
			String distance = String.valueOf(miles)
					+ context.getText(R.string.leftside_mile_unit);
			holder.distance.setText(distance);
		}else {
			
			String distance = String.valueOf(record.getDistanceKm())
					+ context.getText(R.string.history_sport_distance);
			holder.distance.setText(distance);
		}
		
		
		// getDistanceKm() is the segment's distance in km; the calories come from it and the weight.
		String cal = String.valueOf(DataHelper.getInstance().calculateCaloriesFromWeight(record.getDistanceKm()))
				+ context.getText(R.string.history_sport_sumconsumption);
		holder.calories.setText(cal);
		
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		Account g = (Account) this.groups.get(groupPosition);
		// Throws NullPointerException if the group name has no list in childrenMap.
		return ((List) childrenMap.get(g.getName())).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Indexes the list directly, with no blank-Account fallback for an empty list as
		// SleepHistoryAdapter has.
		return this.groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		SportGroupHolder holder = null;
		View v = convertView;
		if (v == null) {
			holder = new SportGroupHolder();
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
			holder = (SportGroupHolder) v.getTag();
		}
		Account account = (Account) this.groups.get(groupPosition);
		// Stores the expansion state on the Account each time the row is drawn.
		account.setActive(isExpanded);
		String date = account.getName();
		String value = String.valueOf(account.getValue());
		holder.date.setText(date);
		
		
		// The group value is printed as stored; only the unit label follows useMiles.
		if (useMiles) {
			holder.tempData.setText(value+context.getText(R.string.leftside_mile_unit));			
		}else {
			holder.tempData.setText(value+context.getText(R.string.history_sport_distance));
		}
	
		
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
}
