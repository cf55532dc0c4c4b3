/*
 * Lists the sport records held in the shared SportDataHandler.records, one row per record, showing
 * its start--end time, step count, active time and a distance worked out from the steps. onCreate
 * takes the list and reads the unit setting. fillDataList then turns each record into a map whose
 * keys match the SimpleAdapter's keys and row view ids.
 */
package com.welrovio.Launcher2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welrovio.R;
import com.welrovio.calc.DataHelper;
import com.welrovio.model.SportRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SportsDetailActivity extends Activity {

	/**
	 * Converts a step count to kilometres for the distance column.
	 */
	private SportsData stepsConverter = new SportsData();

	private ArrayList dataList;
	private ImageView backButton;
	private TextView titleView;
	/** Called when the activity is first created. */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sports_detail_activity_layout);

		// sourceList refers to the shared list itself. When records is empty, sourceList stays
		// null and the list shows no rows.
		if ((SportDataHandler.records.size() != 0)
				&& (SportDataHandler.records != null)) {
			sourceList = new ArrayList();
			sourceList = SportDataHandler.records;
		}

		// Distances are converted to miles when isUnitImperial returns true.
		useMileUnit = DataHelper.getInstance().isUnitImperial(context);

		titleView = (TextView) findViewById(R.id.text_back_top_tab);
		titleView.setText(SportsDetailActivity.this
				.getText(R.string.sleep_sports_detail_data));
		backButton = (ImageView) findViewById(R.id.back_top_tab);
		backButton.setOnClickListener(new SportsDetailCloseListener(
				SportsDetailActivity.this));	
		
		ListView listview = (ListView) findViewById(R.id.sports_detail_id);

		dataList = new ArrayList();
		fillDataList(dataList);

		// Each key maps to the view at the same position in the id array, e.g. ItemSteps to
		// tv_child_steps.
		SimpleAdapter adapter = new SimpleAdapter(
				SportsDetailActivity.this,
				dataList,
				R.layout.detail_data_items,
				new String[] { "ItemDate", "ItemSteps", "ItemSpendTime",
						"ItemDistance" },
				new int[] { R.id.tv_child_date, R.id.tv_child_steps,
						R.id.tv_child_actiontime, R.id.tv_child_distance });

		listview.setAdapter(adapter);
	}

	private List sourceList;
	private boolean useMileUnit;
	/**
	 * Set to the activity itself when the object is built, so it can be used in onCreate even
	 * though it is declared below it.
	 */
	private Context context = this;

	/**
	 * Appends one map per record to dataList. Steps must be a decimal integer string, since
	 * Integer.valueOf throws NumberFormatException otherwise.
	 */
	private void fillDataList(ArrayList dataList) {
		if (this.sourceList != null) {
			 Iterator localIterator =  this.sourceList.iterator();
			while (localIterator.hasNext()) {
				SportRecord mSportRecord = (SportRecord) localIterator.next();
				HashMap hashMap = new HashMap();
				String steps = mSportRecord.getSteps();
				hashMap.put("ItemSteps",
						steps + SportsDetailActivity.this.getText(R.string.history_sport_steps));
				float distance = this.stepsConverter.calculateKm(Integer
						.valueOf(steps).intValue());
				if (this.useMileUnit) {
					distance = DataHelper.getInstance().kmToMiles(distance);
					hashMap.put("ItemDistance",
							getText(R.string.leftside_mile_unit) + ":" 	+ String.valueOf(distance));
				} else {
					hashMap.put("ItemDistance",
							getText(R.string.leftside_km_unit) + ":" + String.valueOf(distance));
				}
				String startDate = mSportRecord.getStartDate();
				String endDate = mSportRecord.getEndDate();
				long actionTime = DataHelper.getInstance().getMinutesBetween(
						startDate, endDate);
				// A negative span, where the end comes before the start, is shown as zero.
				if (actionTime < 0L) {
					actionTime = 0L;
				}
				// Splits the minutes into hours and the rest. 135 gives 2 and 15, shown as hours
				// then minutes; 0 or 1 with no full hour shows as ≤1 minute; 60 shows 1 hour and 0
				// minutes.
				int hour = (int) (actionTime / 60L);
				int minutes = (int) (actionTime - hour * 60);
				if (hour == 0) {
					if (minutes > 1) {
						hashMap.put("ItemSpendTime", String.valueOf(minutes)
								+ getText(R.string.leftside_min_unit));
					} else {
						hashMap.put("ItemSpendTime", "≤1"
								+ getText(R.string.leftside_min_unit));
					}
				} else {
					hashMap.put("ItemSpendTime", String.valueOf(hour)
							+ getText(R.string.leftside_hour_unit)
							+ String.valueOf(minutes)
							+ getText(R.string.leftside_min_unit));
				}
				hashMap.put("ItemDate", startDate + "--" + endDate);
				dataList.add(hashMap);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
