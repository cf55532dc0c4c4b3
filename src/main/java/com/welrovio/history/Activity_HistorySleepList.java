/*
 * Lists a month of sleep records as an expandable list, with one group per day and that day's
 * sleep sessions as its children. loadMonth builds the days to show, newest first, and starts
 * fetchRunnable on a new thread, or shows what is already in memory when offline. fetchRecords
 * posts a time range to the server and appends new sessions to the static records list, then posts
 * a SleepListRefresher to the UI thread. buildDetailRecords assigns sessions to days using a
 * 20:00-to-20:00 window, and setupList turns the records into day groups, child rows and the
 * adapter. The static lists are shared with the chart screen and are cleared on a month change and
 * in onDestroy.
 */
package com.welrovio.history;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovio.Launcher1.HttpUtil;
import com.welrovio.R;
import com.welrovio.model.Account;
import com.welrovio.model.SleepRecord2;
import com.welrovio.calc.DataHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "SimpleDateFormat", "InflateParams" }) 
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Activity_HistorySleepList extends Activity implements ExpandableListView.OnGroupClickListener,HistoryItemView {
	private PinnedHeaderExpandableListView listView;
	private SleepHistoryAdapter adapter;
	private Dialog progressDialog;
	private ImageView summaryView,backButton;
	private TextView titleView,emptyView;
	Button monthButton;
	private List<SleepRecord2> detailRecords;
	// Day totals built by buildGroups. sleepTime and wakeTime hold the day, the deep-sleep field
	// holds the summed deep minutes and the date field holds the summed awake minutes. buildGroups
	// appends without clearing this list, so clearData or onDestroy must empty it first.
	public static  List<SleepRecord2> sleepGroups = new ArrayList<SleepRecord2>();
	// Scratch list holding each day and its total minutes in the deep-sleep field; it is only used
	// to build groups.
	private static List<SleepRecord2>groupDetails=new ArrayList<SleepRecord2>();
	// Group rows in reverse order of groupDetails: the name is the day and the value is the day's
	// total minutes as text.
	private static List<Account> groups=new ArrayList<Account>();
	// Child rows per day, keyed by the same day strings as the group names.
	private Map<String, List<SleepRecord2>> childrenMap = new HashMap<String, List<SleepRecord2>>();
	// Appended to by fetchRecords and read by buildDetailRecords and buildGroups. It is static, so
	// it is shared across threads and with the chart screen.
	static List<SleepRecord2> records = new ArrayList<SleepRecord2>();
	Context context=this;
	boolean dataLoaded;
	// Upper bound on the days walked back from currentDate; the month check in loadMonth keeps
	// days of the previous month out.
	private int maxDays=31;
	private String currentDate;
	List<String> dates;
	String currentMonth;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_sleep_main);
		initViews();
		bindListeners();
	}

	private	void initViews(){
		titleView=(TextView)findViewById(R.id.tv_title);
		titleView.setText(R.string.history_sleep_record);
		monthButton=(Button)findViewById(R.id.btn_select_month);
		emptyView=(TextView)findViewById(R.id.listIsNull);
		titleView=(TextView)findViewById(R.id.tv_title);
		backButton=(ImageView)findViewById(R.id.back_top_tab);
		summaryView=(ImageView)findViewById(R.id.tvSummary);
		listView = (PinnedHeaderExpandableListView) findViewById(R.id.list_common_history);
	}

	private void bindListeners(){
		monthButton.setOnClickListener(new SleepDateClickListener(this));
		backButton.setOnClickListener(new SleepBackListener(this));
		summaryView.setOnClickListener(new OpenSleepChartListener(this));
		// currentDate is still null here; index 1 ignores dateStr and starts from today.
		loadMonth(currentDate,1);
	}

	// index 1 loads the current month up to today. index 2 first clears the old data, then loads
	// the month given as "yyyy-MM" in dateStr, up to its last day or up to today if that is
	// earlier.
	void loadMonth(String dateStr,int index){
		// seenKeys removes duplicates across all days of one load, so it must start empty for each
		// month.
		if(seenKeys.size()!=0){
			seenKeys.clear();
		}
		if(DataHelper.getInstance().isNetworkConnected(this)){
			progressDialog=DataHelper.getInstance().createLoadingDialog(context,getString(R.string.leftside_get_data_history));
			progressDialog.show();
		}
		if(index==2){
			clearData();
		}
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar=Calendar.getInstance();
		Date referenceDate=null;
		if(index==2){
			try {
				// Appending "-01" turns the month into its first day, from which the last day is
				// derived.
				referenceDate=sdf.parse(dateStr+"-01");
				calendar.setTime(referenceDate);
				currentDate=DataHelper.getInstance().getLastDayOfMonth(referenceDate);
				calendar.setTime(sdf.parse(currentDate));
				Date endDate=calendar.getTime();
				Date currentDate=Calendar.getInstance().getTime();
				// For the current month the last day lies in the future, so the walk back starts
				// from today instead.
				if(currentDate.before(endDate)){
					calendar.setTime(currentDate);
					this.currentDate=sdf.format(currentDate);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		if(index==1){
			currentMonth=DataHelper.getInstance().formatDate("yyyy-MM", calendar.getTime());
			currentDate=sdf.format(calendar.getTime());
			// The month is not zero-padded here: Calendar months start at 0 and the value is not
			// passed through a formatter.
			dateStr=calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1);
			monthButton.setText(dateStr);
		}
		// dates holds currentDate first, then earlier days of the same month, newest first. For
		// example, starting on day 5 of a month gives days 5, 4, 3, 2, 1, because every later step
		// lands in the previous month.
		dates=new ArrayList<String>();
		dates.add(currentDate);
		for(int i=0;i<maxDays;i++){
			calendar.add(Calendar.DATE, -1);
			String temp=sdf.format(calendar.getTime());
			String currentMonth=DataHelper.getInstance().formatDate("yyyy-MM", calendar.getTime());
			// Compares the field currentMonth, not the local of the same name, so for index 2 the
			// field must already hold the chosen month.
			if(this.currentMonth.equals(currentMonth)){
				dates.add(temp);
			}
		}
		if(DataHelper.getInstance().isNetworkConnected(this)){
			new Thread(fetchRunnable).start();
		}else{
			// Offline, the adapter gets whatever groups and children are already in memory, which
			// may be empty.
			adapter=new SleepHistoryAdapter(this,groups,childrenMap);
			listView.setAdapter(adapter);
			DataHelper.getInstance().showCheckNetworkToast(context);
		}
	}

	Runnable fetchRunnable=new SleepDataLoader(this);

	@SuppressLint("SimpleDateFormat") 
	public void fetchRecords(String start, String end,int type,String session) {
		Map<String,String> params=new HashMap<String,String>();
		params.put("z",session);
		params.put("sleepTime",start);
		params.put("wakeTime",end);
		String result = HttpUtil.postForm(HttpUtil.server() + "/c/getRecords",params);
		List<String> distinctKeys = new ArrayList<String>();
		try {
			JSONObject json=new JSONObject(result);
			String success=json.getString("state");
			if(success.equals("1")){
				String result_value=json.getString("results");
				JSONObject jv=new JSONObject(result_value);
				String list=jv.getString("list");
				JSONArray array=new JSONArray(list);  
				int length=array.length();
				String sleepTime="",wakeTime="",deepSleep="";
				if(array.length()!=0){
					for(int i=0;i<length;i++){
						JSONObject obj = (JSONObject) array.get(i);   
						sleepTime = (String) obj.get("sleeptime");  
						wakeTime =String.valueOf(obj.get("waketime"));
						deepSleep=String.valueOf(obj.get("deepsleep"));
						// At this stage the date field is empty and the last argument is -1; the
						// day is assigned later in buildDetailRecords.
						SleepRecord2 sg=new SleepRecord2(0, sleepTime, wakeTime, deepSleep, "", -1);
						String key=sleepTime+":"+wakeTime+":"+deepSleep;
						if (!distinctKeys.contains(key)) {
							distinctKeys.add(key);
							records.add(sg);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// A failed day counts as done too, so the loader moves on and the list (and the end of
			// the loading dialog) still comes after the last date.
			dataLoaded=true;
			// Only type 0 triggers the list refresh; other types only set dataLoaded.
			if(type==0){
				runOnUiThread(new SleepListRefresher(this));
			}
		}
	}

	private List<String> seenKeys=new ArrayList<String>();
	// Assigns each fetched session to a day in dates and returns the kept sessions with that day
	// in the date field. Days are walked oldest first, and each day's window runs from 20:00 of
	// the previous day to 20:00 of that day. A session is kept if it ends inside the window, or
	// starts inside it and ends after it. Sessions that match no window keep a null day and are
	// dropped, and seenKeys drops a session already kept with the same day and times.
	public List<SleepRecord2> buildDetailRecords() {
		List<SleepRecord2> childs = new ArrayList<SleepRecord2>();
		String sd = "";
		String ed = "";
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar=Calendar.getInstance();
		for(int n=dates.size()-1;n>=0;n--){
			// sd is reset so that a failed parse leaves an empty start rather than the previous
			// day's start.
			if(!sd.isEmpty()||!ed.isEmpty()){
				sd="";
			}
			// a day's sleep window runs from 20:00 of the previous day to 20:00 of that day
			String date=dates.get(n);
			ed=dates.get(n)+" 20:00:00";
			try {
				calendar.setTime(sdf.parse(date));
				calendar.add(Calendar.DATE, -1);
				date=sdf.format(calendar.getTime());
				sd=date+" 20:00:00";
			} catch (ParseException e) {
				e.printStackTrace();
			}
			for (int i = 0; i < records.size(); i++) {
				String sleepTime=records.get(i).getSleepTime();
				String wakeTime=records.get(i).getWakeTime();
				String deepSleep=records.get(i).getDeepSleep();
				String flagSearchDate=null;
				try {
					// The pattern stops at minutes, so parse ignores the trailing seconds in sd
					// and ed.
					SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd HH:mm");
					Date sleepDate =sdf2.parse(sleepTime);
					Date wakeDate=sdf2.parse(wakeTime);
					Date normalStartDate=sdf2.parse(sd);
					Date normalEndDate=sdf2.parse(ed);
					SimpleDateFormat sdf3=new SimpleDateFormat("yyyy-MM-dd");
					// Case 1: the session started before the window and woke inside it. For
					// example, sleep at 19:00, wake at 07:00 with 240 deep minutes is 720 minutes
					// in total and 660 after 20:00. Deep sleep becomes 660/720*240 = 220, and the
					// start is moved to 20:00.
					if(sleepDate.before(normalStartDate)&&sleepDate.before(normalEndDate)&&wakeDate.after(normalStartDate)&&wakeDate.before(normalEndDate)){
						flagSearchDate=sdf3.format(wakeDate);
						Calendar cal=Calendar.getInstance();
						Date dd=sdf2.parse(sdf3.format(normalStartDate)+" 23:59:59");
						cal.setTime(dd);
						Date day1=sleepDate,day2=sdf2.parse(sleepTime);
						// Both checks repeat the case condition, so this is always true and the
						// day becomes the one after the window start, that is, the window's own
						// day.
						if(day1.before(dd)&&day2.before(normalStartDate)){
							cal.add(Calendar.DATE, 1);
							flagSearchDate=sdf3.format(cal.getTime());
						}
						long totalMinutes=DataHelper.getInstance().getMinutesBetween(sleepTime, wakeTime);
						// the part before the window start is cut off, deep sleep is scaled to the remaining share
						try {
							deepSleep=String.valueOf((long)(int)(Double.parseDouble(String.valueOf(DataHelper.getInstance().getMinutesBetween(sd, wakeTime)))
									/Double.parseDouble(String.valueOf(totalMinutes))*Integer.valueOf(deepSleep)));
							Log.i("zhongguohangzhou", "开始时间在小于标准开始时间,normalStartDate:"+sd+",normalEndDate:"+ed+",sleeptime:"+sd+",waketime:"+wakeTime+",flagSearchDate:"+flagSearchDate);
						} finally {
							// Set in finally so the start is clipped even if the scaling throws.
							sleepTime=sd;
						}
					}
					// Case 2: the session lies fully inside the window. A session waking before
					// midnight of the start day moves to the next day; otherwise it takes its wake
					// day. Either way it ends up on the window's own day.
					if((sleepDate.before(normalEndDate)&&sleepDate.after(normalStartDate))&&(wakeDate.after(normalStartDate)&&wakeDate.before(normalEndDate))){
						flagSearchDate=sdf3.format(wakeDate);
						Calendar cal=Calendar.getInstance();
						Date dd=sdf2.parse(sdf3.format(normalStartDate)+" 23:59:59");
						cal.setTime(dd);
						Date day1=sleepDate,day2=wakeDate;
						if(day1.before(dd)&&day2.before(dd)){
							cal.add(Calendar.DATE, 1);
							flagSearchDate=sdf3.format(cal.getTime());
						}
						Log.i("zhongguohangzhou", "在开始结束之间,normalStartDate:"+sd+",normalEndDate:"+ed+",sleeptime:"+sleepTime+",waketime:"+wakeTime+",flagSearchDate:"+flagSearchDate);
					}
					// Case 3: the session started inside the window and woke after its end. The
					// day is the one after the start if the start is before midnight, else the
					// start's own day. Deep sleep is scaled to the part before 20:00, as in case
					// 1, and the wake time is moved to 20:00.
					if((sleepDate.before(normalEndDate)&&sleepDate.after(normalStartDate))&&(wakeDate.after(normalEndDate)&&wakeDate.after(normalStartDate))){
						Calendar cal=Calendar.getInstance();
						Date dd=sdf2.parse(sdf3.format(normalStartDate)+" 23:59:59");
						cal.setTime(dd);
						Date day1=sdf2.parse(sleepTime);
						if(day1.before(dd)&&day1.after(normalStartDate)){
							cal.add(Calendar.DATE, 1);
							flagSearchDate=sdf3.format(cal.getTime());
						}else if(day1.after(dd)&&day1.before(normalEndDate)){
							flagSearchDate=sdf3.format(sleepDate);
						}
						long totalMinutes=DataHelper.getInstance().getMinutesBetween(sleepTime, wakeTime);
						// the part after the window end is cut off, deep sleep is scaled to the remaining share
						try {
							deepSleep=String.valueOf((long)(int)(Double.parseDouble(String.valueOf(DataHelper.getInstance().getMinutesBetween(sleepTime, ed)))
									/Double.parseDouble(String.valueOf(totalMinutes))*Integer.valueOf(deepSleep)));
							Log.i("zhongguohangzhou", "结束时间在大于标准结束时间,normalStartDate:"+sd+",normalEndDate:"+ed+",sleeptime:"+sleepTime+",waketime:"+ed+",flagSearchDate:"+flagSearchDate);
						} finally {
							wakeTime=ed;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The date field carries the assigned day, or null when no case matched.
				SleepRecord2 record = new SleepRecord2(0, sleepTime,wakeTime, deepSleep,flagSearchDate, -1);
				Log.i("zhuzhuzhu1", "sleeptime:"+sleepTime+",waketime:"+wakeTime+",deepsleep:"+deepSleep+",flagSearchDate:"+flagSearchDate);
				if(flagSearchDate!=null){
					// The key uses the clipped times, so a clipped session produced twice is kept
					// once.
					String key=flagSearchDate+":"+sleepTime+":"+wakeTime+":"+deepSleep;
					if (!seenKeys.contains(key)) {
						seenKeys.add(key);
						childs.add(record);
					}
				}
			}
		}
		return childs;
	}
	
	public void dismissDialog(){
		if(progressDialog!=null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

	// Rebuilds everything from records in a set order: groups first, then child rows, then the map
	// joining them by day, because the map needs both. The header and group-click listeners are
	// set only when there is at least one group.
	final void setupList() {
		buildGroups();
		buildRecordList();
		buildChildMap();
		adapter =new SleepHistoryAdapter(this,groups,childrenMap);
		listView.setAdapter(adapter);
		listView.setGroupIndicator(null);
		if(groups.size()!=0){
			listView.setOnHeaderUpdateListener(this);
			listView.setOnGroupClickListener(this);
		}
		dismissDialog();
		// Both being empty means no day had data, so the list is hidden behind the empty text.
		if(groups.size()==0&&childrenMap.size()==0){
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else{
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	// Child rows keep the same times and date, but the deep-sleep field is replaced by the session
	// length in minutes; for example, 22:00 to 06:00 gives 480.
	private void buildRecordList(){
		detailRecords=new ArrayList<SleepRecord2>();
		int count=records.size();
		for(int i=0;i<count;i++){

			String wakeTime=records.get(i).getWakeTime();
			String sleepTime=records.get(i).getSleepTime();
			long minutes=DataHelper.getInstance().getMinutesBetween(sleepTime, wakeTime);
			SleepRecord2 recordGroup=new SleepRecord2(0, sleepTime,wakeTime, String.valueOf(minutes),records.get(i).getDate(),0);
			detailRecords.add(recordGroup);
		}

	}

	// Static, so the chart screen can build groups without this activity. It collects distinct
	// dates in first-seen order, then for each date sums deep sleep, awake minutes (length minus
	// deep) and length. For example, sessions of 480 and 60 minutes with 200 and 20 deep minutes
	// give totalSleep 220, totalWake 320 and totalMinutes 540.
	public static void buildGroups(){
		int total=records.size();
		if(groupDetails.size()!=0){
			groupDetails.clear();
		}
		if(!groups.isEmpty()){
			groups.clear();
		}
		if(total!=0){
			String formatDate=null;
			SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd");
			Calendar ca=Calendar.getInstance();
			List<String> tempDates=new ArrayList<String>();
			for(int i=0;i<total;i++){
				String tempDate=records.get(i).getDate();
				if(!tempDates.contains(tempDate)){
					tempDates.add(tempDate);
					Log.i("shanghaiOviphone", "所有日期 tempDate："+tempDate);
				}
			}
			for(int k=0;k<tempDates.size();k++){
				String tempDate=tempDates.get(k),wakeTime,sleepTime,deepSleep;
				int totalMinutes=0,totalSleep=0,totalWake=0;
				for(int i=0;i<total;i++){
					try {
						// Parsing and formatting normalise the date to yyyy-MM-dd before the
						// comparison.
						ca.setTime(sdf2.parse(records.get(i).getDate()));
						formatDate=sdf2.format(ca.getTime());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					if(formatDate.equals(tempDate)){
						totalSleep+=Integer.valueOf(records.get(i).getDeepSleep());
						sleepTime=records.get(i).getSleepTime();
						wakeTime=records.get(i).getWakeTime();
						deepSleep=records.get(i).getDeepSleep();
						long minutes=DataHelper.getInstance().getMinutesBetween(sleepTime, wakeTime);
						int tempWake=(int) (minutes-Integer.valueOf(deepSleep));
						totalWake+=tempWake;
						totalMinutes+=DataHelper.getInstance().getMinutesBetween(sleepTime, wakeTime);
					}
				}
				SleepRecord2 recordGroup=new SleepRecord2(0, tempDate,tempDate, String.valueOf(totalSleep), String.valueOf(totalWake),0);
				sleepGroups.add(recordGroup);
				groupDetails.add(new SleepRecord2(0, tempDate, tempDate, String.valueOf(totalMinutes),null,0));
			}
			// Reversed so that the last date found comes first in the list.
			for(int i=groupDetails.size()-1;i>=0;i--){
				groups.add(new Account(groupDetails.get(i).getWakeTime(),
						groupDetails.get(i).getDeepSleep(), false));
			}
		}

	}

	private void buildChildMap(){
		if(!childrenMap.isEmpty()){
			childrenMap.clear();
		}
		for (Account temp : groups) {
			List<SleepRecord2> list = new ArrayList<SleepRecord2>();
			// Group names are the days from buildGroups, so each key matches a child's normalised
			// date.
			String dateName = temp.getName();
			for (SleepRecord2 item : detailRecords) {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				try {
					String itemDate = formatter.format(formatter.parse(item.getDate()));
					if (dateName.equals(itemDate)) {
						list.add(item);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			childrenMap.put(dateName, list);
		}
	}
	
	// Called only on a month change (index 2); detailRecords and seenKeys are replaced or cleared
	// elsewhere.
	private void clearData(){
		if(sleepGroups.size()!=0){
			sleepGroups.clear();
		}
		if(groups.size()!=0){
			groups.clear();
		}
		if(childrenMap.size()!=0){
			childrenMap.clear();
		}
		if(records!=null&&records.size()!=0){
			records.clear();
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static lists so that a later visit, or the chart screen, does not see this
		// visit's data.
		if (records.size()!=0) {
			records.clear();
		}
		sleepGroups.clear();
		if(childrenMap.size()!=0||groups.size()!=0){
			childrenMap.clear();
			groups.clear();
		}
		dismissDialog();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		dismissDialog();
		finish();
	}

	@Override
	public View getPinnedHeader() {
		ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.history_sport_groups,null);
		header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		return header;
	}

	@Override
	public void updatePinnedHeader(View view, int groupPosition) {
		Account data=(Account) adapter.getGroup(groupPosition);
		TextView groupName=(TextView)view.findViewById(R.id.tv_group_date);
		TextView groupTempData=(TextView)view.findViewById(R.id.tv_group_tempdata);
		ImageView arrow=(ImageView)view.findViewById(R.id.iv_arrow);
		// The arrow follows isActive: it points up when the group is marked active.
		boolean flag=Boolean.valueOf(data.isActive());
		if(flag){
			arrow.setBackgroundResource(R.drawable.history_arrow_up);
		}else{
			arrow.setBackgroundResource(R.drawable.history_arrow_down);
		}
		groupName.setText(data.getName());
		// The group value is the day's total minutes as text, parsed back to an int for
		// formatting.
		groupTempData.setText(DataHelper.getInstance().formatDuration(Integer.valueOf(data.getValue()), context));
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,long id) {
		// Returning false leaves expanding and collapsing to the list itself.
		return false;
	}

}
