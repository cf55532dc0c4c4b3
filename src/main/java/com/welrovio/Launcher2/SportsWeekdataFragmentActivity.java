/*
 * Shows step counts as a pageable weekly bar chart, one page per week, with state shared through
 * static SportsData fields. requestWeekData turns a pager page into a Sunday-to-Saturday time
 * range and loads it on a background thread through DataLoadTask. onWeekSelected sizes the chart
 * for the screen density and sorts SportsData.recordsTable into seven per-day tables with
 * loadWeekData. It then builds seven BarViews in shared containers and labels them with dates.
 * Choosing a bar stores the day index in SportsData.lastIndex and opens
 * SportsWeekDayDetailActivity, which reads those same tables.
 */
package com.welrovio.Launcher2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarel.util.Logger;
import com.welrovio.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SportsWeekdataFragmentActivity extends FragmentActivity implements WeekSelectListener {

	private ViewPager viewPager;
    SportsWeekdataAdapter pagerAdapter;

    boolean swipingLeft=false;
    boolean swipingRight=false;
    boolean isDragging=false;
    
    private BarView weekView;
    private TextView titleView;
    private ImageView backButton;
    
    /**
     * Step sums for Sunday through Saturday of the week last loaded; written by loadWeekData and
     * read when the BarViews are built.
     */
    private int[] dailyValues;
    
    int lastOffsetPixels=-1;
    
    SportsData sportsData=new SportsData();
    
    /**
     * Holds the seven BarViews in day order; cleared and refilled on each onWeekSelected, so index
     * i is always day i.
     */
    private ArrayList weekViews = new ArrayList();

    /**
     * Scratch calendar walked one day at a time while labelling the bars.
     */
    private Calendar calendar = Calendar.getInstance();
    
    /**
     * Holds the dialog of the most recent request; each requestWeekData call creates a new one.
     */
    Dialog loadingDialog = null;

    Handler refreshHandler = new BarviewHandler(this);
	
	/**
	 * One listener instance shared by all seven bars.
	 */
	private BarClickListener itemClickListener=new ResultForwarder(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.sports_weekdata_fragment_activity);
		 
		 pagerAdapter = new SportsWeekdataAdapter(getSupportFragmentManager());
	     viewPager = (ViewPager) findViewById(R.id.sports_weekdata_pager);
	     viewPager.setAdapter(pagerAdapter);
	     // pageChangeListener is a field initializer, so it is already set when onCreate runs.
	     viewPager.setOnPageChangeListener(pageChangeListener);
	     // requestWeekData turns a page into a week offset by subtracting 364, so the starting
	     // page 365 maps to offset 1.
	     viewPager.setCurrentItem(365);

	     titleView=(TextView)findViewById(R.id.text_back_top_tab);
		 titleView.setText(getText(R.string.leftside_sports_data_history));
		
		 backButton=(ImageView)findViewById(R.id.back_top_tab);
		 backButton.setOnClickListener(new HistoryClickListener(SportsWeekdataFragmentActivity.this));
	}
	//根据分辨率配置相关参数
	private void configureLayoutByDensity() {
		DisplayMetrics metric2=new DisplayMetrics();
		metric2=getResources().getDisplayMetrics();
		float density=metric2.density;
		Logger.log("SportsWeekdataFragmentActivity", "jdoe>>>getLinearWidth-density="+density);
		int densityDPI=metric2.densityDpi;
		Logger.log("SportsWeekdataFragmentActivity", "jdoe>>>getLinearWidth-densityDPI="+densityDPI);
		int screenWidth=metric2.widthPixels;
		Logger.log("SportsWeekdataFragmentActivity", "jdoe>>>getLinearWidth-screenWidth="+screenWidth);
		int screenHeight=metric2.heightPixels;
		Logger.log("SportsWeekdataFragmentActivity", "jdoe>>>getLinearWidth-screenHeight="+screenHeight);
		
		// Buckets are upper-inclusive: up to 160, up to 240, up to 320 and up to 480; anything
		// above 480 reuses the sizes of the 480 bucket.
		if(densityDPI<=160)//mdpi
		{
			SportsData.barViewWidth=40;
			SportsData.chartHeight=300;
			SportsData.dateHeight=60;
			SportsData.dataHeight=20;
			
			SportsData.dateTextSize=18;
			SportsData.dataTextSize=18;
			SportsData.valueTextSize=18;
		}
		else if(densityDPI>160&&densityDPI<=240)//hdpi
		{
			SportsData.barViewWidth=60;
			SportsData.chartHeight=450;
			SportsData.dateHeight=80;
			SportsData.dataHeight=30;
			
			SportsData.dateTextSize=25;
			SportsData.dataTextSize=25;
			SportsData.valueTextSize=25;
		}
		else if(densityDPI>240&&densityDPI<=320)//xhdpi
		{
			SportsData.barViewWidth=80;
			SportsData.chartHeight=600;
			SportsData.dateHeight=120;
			SportsData.dataHeight=50;
			
			SportsData.dateTextSize=36;
			SportsData.dataTextSize=36;
			SportsData.valueTextSize=36;
		}
		else if(densityDPI>320&&densityDPI<=480)//xxhdpi
		{
			SportsData.barViewWidth=120;
			SportsData.chartHeight=900;
			SportsData.dateHeight=180;
			SportsData.dataHeight=60;
			
			SportsData.dateTextSize=50;
			SportsData.dataTextSize=50;
			SportsData.valueTextSize=50;
		}
		else
		{
			SportsData.barViewWidth=120;
			SportsData.chartHeight=900;
			SportsData.dateHeight=180;
			SportsData.dataHeight=60;
			
			SportsData.dateTextSize=50;
			SportsData.dataTextSize=50;
			SportsData.valueTextSize=50;
		}
		// Centres the seven bars, e.g. a 720-pixel screen at xhdpi gives (720 - 80*7)/2 = 80
		// pixels on each side.
		SportsData.chartMargin=(screenWidth-SportsData.barViewWidth*7)/2;
		
		// New containers are made on every call, replacing the static ones from the previous
		// build.
		SportsData.barParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		SportsData.rightBar = new LinearLayout(this);
		SportsData.rightBar.setPadding(0, 0, 0, 0); 
		SportsData.rightBar.setOrientation(LinearLayout.VERTICAL);
		SportsData.rightBar.setLayoutParams(SportsData.barParams);

		// The row of bars gets the bucket's fixed chart height and lays the bars out horizontally.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,SportsData.chartHeight);
		SportsData.leftBar = new LinearLayout(this);
		SportsData.leftBar.setPadding(0, 0, 0, 0); 
		SportsData.leftBar.setOrientation(LinearLayout.HORIZONTAL);
		SportsData.leftBar.setLayoutParams(params);
		
		// Indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday (1) maps to 0 and Saturday (7) to 6.
		SportsData.weekNames = new String[7];
		SportsData.weekNames[0] = getString(R.string.details_week_default_sunday);
		SportsData.weekNames[1] = getString(R.string.details_week_default_monday);
		SportsData.weekNames[2] = getString(R.string.details_week_default_tuesday);
		SportsData.weekNames[3] = getString(R.string.details_week_default_wednesday);
		SportsData.weekNames[4] = getString(R.string.details_week_default_thurday);
		SportsData.weekNames[5] = getString(R.string.details_week_default_friday);
		SportsData.weekNames[6] = getString(R.string.details_week_default_saturday);
		
	}

	/**
	 * Returns the shared calendar itself, so callers must not change it.
	 */
	private Calendar getLatestDate()
	{
		return SportsData.calLatestDate;
	}
	// Moves calWeekStart to the Sunday of the latest date's week
	private void alignToWeekStart()
	{
		SportsData.calWeekStart.setTimeInMillis(SportsData.calLatestDate.getTimeInMillis());
		int dayofweek = SportsData.calWeekStart.get(Calendar.DAY_OF_WEEK);
		Logger.log("SportsWeekdataFragmentActivity", "jdoe>>>dayofweek="+dayofweek);
		Logger.log("SportsWeekdataFragmentActivity", "jdoe>>>calLatestDate.get(Calendar.DAY_OF_WEEK)="+SportsData.calLatestDate.get(Calendar.DAY_OF_WEEK));
		Logger.log("SportsWeekdataFragmentActivity", "jdoe>>>calLatestDate.get(Calendar.DAY_OF_MONTH)="+SportsData.calLatestDate.get(Calendar.DAY_OF_MONTH));

		// Sunday is 1 in Calendar, so e.g. Wednesday (4) gives 1 - 4 = -3 days and Saturday (7)
		// gives -6.
		int value = (dayofweek==Calendar.SUNDAY) ? 0 : (Calendar.SUNDAY-dayofweek);
		Logger.log("SportsWeekdataFragmentActivity", "jdoe>>>value="+value);
		// Calendar.add carries into the month and year, so a Sunday in the previous month is
		// handled.
		SportsData.calWeekStart.add(Calendar.DAY_OF_WEEK, value);
	}
	// Moves calStartDate to the Sunday of the latest date's week
	private void alignLatestToWeekStart()
	{
		// Gives requestWeekData the Sunday of the latest week; it then shifts it by whole weeks,
		// and loadWeekData uses it as the first day when sorting.
		SportsData.calStartDate.setTimeInMillis(SportsData.calLatestDate.getTimeInMillis());
		int dayofweek = SportsData.calStartDate.get(Calendar.DAY_OF_WEEK);
		int value = (dayofweek==Calendar.SUNDAY) ? 0 : (Calendar.SUNDAY-dayofweek);
		SportsData.calStartDate.add(Calendar.DAY_OF_WEEK, value);
	}
	/**
	 * Builds year-month-day plus the weekday name; the month is stored zero-based, hence the +1,
	 * and no field is zero-padded.
	 */
	private String formatDateLabel(Calendar calendar)
	{
		StringBuilder builder=new StringBuilder(); 
		builder.append(String.valueOf(calendar.get(Calendar.YEAR)));
		builder.append("-");
		builder.append(String.valueOf(calendar.get(Calendar.MONTH)+1));
		builder.append("-");
		builder.append(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
		builder.append(",");
		builder.append(SportsData.weekNames[calendar.get(Calendar.DAY_OF_WEEK)-1]);
		return builder.toString(); 
	}
	/**
	 * Created with the activity, before onCreate registers it on the pager.
	 */
	public ViewPager.OnPageChangeListener pageChangeListener = new WeekPageChangeListener(this);
	/**
	 * Sorts the fetched records into one table per weekday and computes the bar heights. Tables
	 * are rebuilt only when weekindex equals SportsData.serverPage. For any other week, the sums and
	 * counts from the last rebuild are kept and the bars are empty.
	 */
	private void loadWeekData(int weekindex)
	{
		
		// i, j and dayofweek are reused as loop counters across the sorting and height passes.
		int i=0;

		Logger.log("SportsWeekdataFragmentActivity", "jdoe>>>--creatview的界面是："+weekindex);
		Logger.log("SportsWeekdataFragmentActivity", "jdoe>>>--服务器获取的数据是："+SportsData.serverPage);
		Logger.log("SportsWeekdataFragmentActivity", "jdoe>>>--数据记录条数："+SportsData.recordCount);
		 int dayofweek=-1;
		 int j=0;
		
		// Only the page whose records are currently in recordsTable can rebuild the day tables.
		if(weekindex==SportsData.serverPage)
		{
			  int server_sync_update_time_year=0;
			  int server_sync_update_time_month=0;
			  int server_sync_update_time_day=0;
	          
        	// Each table can hold all recordCount records, because every record could fall on the
        	// same day.
        	SportsData.sunRecords=new String[SportsData.recordCount][4];
        	SportsData.monRecords=new String[SportsData.recordCount][4];
        	SportsData.tueRecords=new String[SportsData.recordCount][4];
        	SportsData.wedRecords=new String[SportsData.recordCount][4];
        	SportsData.thuRecords=new String[SportsData.recordCount][4];
        	SportsData.friRecords=new String[SportsData.recordCount][4];
        	SportsData.satRecords=new String[SportsData.recordCount][4];
        	
        	 // Per-day step sums and the per-day row counters must start at zero for every
        	 // rebuild. sunRowCount, monRowCount, tueRowCount, wedRowCount, thuRowCount, friRowCount and
        	 // satRowCount count the rows of Sunday through Saturday.
        	 SportsData.sun_server_day_step=0;
        	 SportsData.mon_server_day_step=0;
        	 SportsData.tue_server_day_step=0;
        	 SportsData.wed_server_day_step=0;
        	 SportsData.thu_server_day_step=0;
        	 SportsData.fri_server_day_step=0;
        	 SportsData.sat_server_day_step=0;
        	 SportsData.sunRowCount=0;
             SportsData.monRowCount=0;
             SportsData.tueRowCount=0;
             SportsData.wedRowCount=0;
             SportsData.thuRowCount=0;
             SportsData.friRowCount=0;
             SportsData.satRowCount=0;
			for(j=0;j<SportsData.recordCount;j++)//将记录存储到表格中
			{
				
				// The day bounds below are built without zero padding; this pattern still parses
				// them because numeric fields accept fewer digits.
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// Records are placed by their start time in column 2.
				String tmp = SportsData.recordsTable[j][2];
				Date beforeTime=null;
                // A null or unparseable start time leaves beforeTime null, so the record matches
                // no day and is dropped.
                if(tmp != null){
                    try {
						beforeTime = sdf.parse(tmp);
					} catch (ParseException e) {
						e.printStackTrace();
					}
                }
                
                // Each record restarts the scan at the week's Sunday, because a match breaks out
                // with calCurrentDay left on that day.
                SportsData.calCurrentDay.setTimeInMillis(SportsData.calStartDate.getTimeInMillis());
                for(dayofweek=0;dayofweek<=6;dayofweek++)
				{
                	server_sync_update_time_year = SportsData.calCurrentDay.get(Calendar.YEAR);
                	server_sync_update_time_month = SportsData.calCurrentDay.get(Calendar.MONTH)+1;
                	server_sync_update_time_day = SportsData.calCurrentDay.get(Calendar.DAY_OF_MONTH);

        	         Date date1 = null;
                	try {
                		 date1 = sdf.parse(server_sync_update_time_year+"-"+server_sync_update_time_month+"-"+server_sync_update_time_day+" "+"00:00:00");
					} catch (ParseException e) {
						e.printStackTrace();
					}
                    
        	         Date date2 = null;
        	         try {
                		 date2 = sdf.parse(server_sync_update_time_year+"-"+server_sync_update_time_month+"-"+server_sync_update_time_day+" "+"23:59:59");
					} catch (ParseException e) {
						e.printStackTrace();
					}
				
                   // Both bounds are inclusive, so a record stamped exactly 00:00:00 or 23:59:59
                   // falls on that day.
                   if (beforeTime != null && !beforeTime.before(date1) && !beforeTime.after(date2))
                   {
                	  if(dayofweek==0)
                      {
                          for(i=0;i<4;i++)
                          {
                              // All four columns are copied into the next free row of the day's
                              // table.
                              SportsData.sunRecords[SportsData.sunRowCount][i]=SportsData.recordsTable[j][i];
                          }        
                          // Column 0 must hold an integer string; Integer.valueOf throws
                          // NumberFormatException otherwise.
                          SportsData.sun_server_day_step=SportsData.sun_server_day_step+Integer.valueOf(SportsData.recordsTable[j][0]);
                          SportsData.sunRowCount++;
                          // Leaves the seven-day scan once the record's day is found, so each
                          // record is counted once.
                          break;
                      }
                      else if(dayofweek==1)
                      {
                          for(i=0;i<4;i++)
                          {
                              SportsData.monRecords[SportsData.monRowCount][i]=SportsData.recordsTable[j][i];
                          }      
                          SportsData.mon_server_day_step=SportsData.mon_server_day_step+Integer.valueOf(SportsData.recordsTable[j][0]);
                          SportsData.monRowCount++;
                          break;
                      }
                      else if(dayofweek==2)
                      {
                          for(i=0;i<4;i++)
                          {
                              SportsData.tueRecords[SportsData.tueRowCount][i]=SportsData.recordsTable[j][i];
                          }      
                          SportsData.tue_server_day_step=SportsData.tue_server_day_step+Integer.valueOf(SportsData.recordsTable[j][0]);
                          SportsData.tueRowCount++;
                          break;
                      }
                      else if(dayofweek==3)
                      {
                          for(i=0;i<4;i++)
                          {
                              SportsData.wedRecords[SportsData.wedRowCount][i]=SportsData.recordsTable[j][i];
                              Logger.log("SportsWeekdataFragmentActivity", "jdoe>>>Sportsdata.cur_wed_server_data["+SportsData.wedRowCount+"]["+i+"]="+SportsData.wedRecords[SportsData.wedRowCount][i]);
                          }      
                          SportsData.wed_server_day_step=SportsData.wed_server_day_step+Integer.valueOf(SportsData.recordsTable[j][0]);
                          Logger.log("SportsWeekdataFragmentActivity", "jdoe>>>Sportsdata.wed_server_day_step["+j+"]="+SportsData.wed_server_day_step);
                          SportsData.wedRowCount++;
                          break;
                      }
                      else if(dayofweek==4)
                      {
                          for(i=0;i<4;i++)
                          {
                              SportsData.thuRecords[SportsData.thuRowCount][i]=SportsData.recordsTable[j][i];
                          }      
                          SportsData.thu_server_day_step=SportsData.thu_server_day_step+Integer.valueOf(SportsData.recordsTable[j][0]);
                          SportsData.thuRowCount++;
                          break;
                      }
                      else if(dayofweek==5)
                      {
                          for(i=0;i<4;i++)
                          {
                              SportsData.friRecords[SportsData.friRowCount][i]=SportsData.recordsTable[j][i];
                          }      
                          SportsData.fri_server_day_step=SportsData.fri_server_day_step+Integer.valueOf(SportsData.recordsTable[j][0]);
                          SportsData.friRowCount++;
                          break;
                      }
                      else if(dayofweek==6)
                      {
                          for(i=0;i<4;i++)
                          {
                              SportsData.satRecords[SportsData.satRowCount][i]=SportsData.recordsTable[j][i];
                          }      
                          SportsData.sat_server_day_step=SportsData.sat_server_day_step+Integer.valueOf(SportsData.recordsTable[j][0]);
                          SportsData.satRowCount++;
                          break;
                      }
                   }
				    // Reached only when the record did not fall on this day; the scan moves to the
				    // next day.
				    SportsData.calCurrentDay.add(Calendar.DAY_OF_WEEK,1);
				}
			}
		}
		
		  // Sunday through Saturday, matching the BarView index and weekNames.
		  // A page of any other week gets empty bars until it is selected and its week fetched.
		  dailyValues=weekindex==SportsData.serverPage?new int[]{SportsData.sun_server_day_step,SportsData.mon_server_day_step,SportsData.tue_server_day_step,SportsData.wed_server_day_step,SportsData.thu_server_day_step,SportsData.fri_server_day_step,SportsData.sat_server_day_step}:new int[7];
           
	    	// The week's largest day sets the scale, so that day's bar is full height.
	    	int maxValue=dailyValues[0];
	    	for(i=0;i<=6;i++)//取最大值为基数
	    	{
	    		if(dailyValues[i]>maxValue)
	    		{
	    			maxValue=dailyValues[i];
	    		}
	    	}
	    	// When every day is zero the divisor becomes 20000, which avoids dividing by zero;
	    	// every height then comes out as 0.
	    	if(maxValue==0)
	    	{
	    		maxValue=20000;
	    	}
	    	SportsData.barHeights=new float[7];
			for(i=0;i<=6;i++)
			{
				Logger.log("SportsWeekdataFragmentActivity", "jdoe>>>week_sports_data["+i+"]="+dailyValues[i]);
				// Integer maths gives thousandths, then dividing by 1000 gives the ratio, e.g.
				// 4500 steps with a maximum of 9000 gives 4500000/9000 = 500, then 0.5.
				SportsData.barHeights[i]=(float) (dailyValues[i]*1000/maxValue);
				SportsData.barHeights[i]=SportsData.barHeights[i]/1000;
				// Caps each ratio at 1.
				if(SportsData.barHeights[i]>1)
				{
					SportsData.barHeights[i]=1;
				}
				Logger.log("SportsWeekdataFragmentActivity", "jdoe>>>-Sportsdata.heightRatio["+i+"]="+SportsData.barHeights[i]);
			}

	}
	
/**
 * Stores the day index in the static field that SportsWeekDayDetailActivity reads.
 */
private void setSelectedType(int type) {
		
		SportsData.lastIndex = type;
	}

/**
 * view.flag 0..6 picks the day. lastIndex is set even when that day is empty and the toast is
 * shown. A flag outside 0..6 sets nothing and opens the detail screen with the previous lastIndex.
 */
public void onDayBarSelected(BarView view) {
	if(view.flag == 0)
	{
		setSelectedType(0);
		if(SportsData.sunRowCount == 0)
		{
			Toast.makeText(this, R.string.leftside_no_data_history, Toast.LENGTH_SHORT).show();
			
			return ;
		}
		
	}
	else if(view.flag == 1)
	{
		setSelectedType(1);
		if(SportsData.monRowCount == 0)
		{
			Toast.makeText(this, R.string.leftside_no_data_history, Toast.LENGTH_SHORT).show();
			
			return ;
		}
	}
	else if(view.flag == 2)
	{
		setSelectedType(2);
		if(SportsData.tueRowCount == 0)
		{
			Toast.makeText(this, R.string.leftside_no_data_history, Toast.LENGTH_SHORT).show();
			
			return ;
		}
	}
	else if(view.flag == 3)
	{
		setSelectedType(3);
		if(SportsData.wedRowCount == 0)
		{
			Toast.makeText(this, R.string.leftside_no_data_history, Toast.LENGTH_SHORT).show();
			
			return ;
		}
	}
	else if(view.flag == 4)
	{
		setSelectedType(4);
		if(SportsData.thuRowCount == 0)
		{
			Toast.makeText(this, R.string.leftside_no_data_history, Toast.LENGTH_SHORT).show();
			
			return ;
		}
	}
	else if(view.flag == 5)
	{
		setSelectedType(5);
		if(SportsData.friRowCount == 0)
		{
			Toast.makeText(this, R.string.leftside_no_data_history, Toast.LENGTH_SHORT).show();
			
			return ;
		}
	}
	else if(view.flag == 6)
	{
		setSelectedType(6);
		if(SportsData.satRowCount == 0)
		{
			Toast.makeText(this, R.string.leftside_no_data_history, Toast.LENGTH_SHORT).show();
			
			return ;
		}
	}
	// Finishes first; the detail screen starts this activity again when the user backs out.
	this.finish();
	Intent intent = new Intent(SportsWeekdataFragmentActivity.this,SportsWeekDayDetailActivity.class);
	startActivity(intent);
	
	
}

/**
 * Order matters. The layout is configured before the bars are built, which refreshes sizes,
 * containers and weekNames. loadWeekData runs before the BarViews are created because they read
 * barHeights and dailyValues.
 */
@Override
public void onWeekSelected(int position) {
	configureLayoutByDensity();
	SportsData.rightBar.removeAllViews();
	SportsData.leftBar.removeAllViews();
	// Removes the rightBar left from the previous build before the new one is added.
	SportsData.weekBarView.removeAllViews();
	loadWeekData(position);
	weekViews.clear();
	for(int i=0;i<=6;i++)
	{
		// Each bar gets its day index, its height ratio and its raw step sum.
		weekView = new BarView(this,i,SportsData.barHeights[i],dailyValues[i]);
		weekView.setListener(itemClickListener);
		weekView.setHeights(SportsData.dateHeight, SportsData.dataHeight);
		weekView.setTextSizes(SportsData.dateTextSize,SportsData.dataTextSize,SportsData.valueTextSize);
		// The first bar carries the left margin as its offset and is widened by it, so the row
		// stays centred.
		if(i == 0)
		{
			weekView.setOffset(SportsData.chartMargin);
			weekView.setSize(SportsData.barViewWidth+SportsData.chartMargin,SportsData.chartHeight);
		}
		else
		{
			weekView.setOffset(0);
			weekView.setSize(SportsData.barViewWidth,SportsData.chartHeight);
		}
		weekViews.add(weekView);
		SportsData.leftBar.addView(weekView);
	}
	 
	SportsData.rightBar.addView(SportsData.leftBar);
	SportsData.weekBarView.addView(SportsData.rightBar);
	
	// calWeekStart is recomputed from the latest date on every call, so week offsets never build
	// up across calls.
	alignToWeekStart();
	// position counts whole weeks from the latest week, e.g. -2 moves the start back 14 days.
	SportsData.calWeekStart.add(Calendar.DAY_OF_WEEK, position*7);
	calendar.setTimeInMillis(SportsData.calWeekStart.getTimeInMillis());
	for(int i=0;i<7;i++)
	{
		((BarView) weekViews.get(i)).setData(Integer.toString(calendar.get(Calendar.DAY_OF_MONTH)),SportsData.weekNames[calendar.get(Calendar.DAY_OF_WEEK)-1],calendar, getLatestDate());
		// Adding to DAY_OF_YEAR carries into the next month and year.
		calendar.add(Calendar.DAY_OF_YEAR, 1);
	}
	// Shifting the latest date by whole weeks keeps the same weekday, so the header shows that day
	// of the shown week.
	SportsData.calToday.setTimeInMillis(SportsData.calLatestDate.getTimeInMillis());
	SportsData.calToday.add(Calendar.DAY_OF_WEEK, position*7);
	SportsData.todayDateView.setText(formatDateLabel(SportsData.calToday));
}
/** 
 * 得到自定义的progressDialog 
 */  
private static Dialog createLoadingDialog(Context context, String msg) {    
    
    LayoutInflater inflater = LayoutInflater.from(context);    
    View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view    
    LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局    
    ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);    
    TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字    
    // 加载动画    
    Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(    
            context, R.anim.loading_animation);    
    // 使用ImageView显示动画    
    spaceshipImage.startAnimation(hyperspaceJumpAnimation);    
    tipTextView.setText(msg);// 设置加载信息    
    
    Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog    
    
    loadingDialog.setCancelable(false);// 不可以用“返回键”取消    
    loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(    
            LinearLayout.LayoutParams.FILL_PARENT,    
            LinearLayout.LayoutParams.FILL_PARENT));// 设置布局    
    return loadingDialog;    
    
}    

/**
 * Fetches one week's records on a background thread. The page number minus 364 is the week offset:
 * page = 362 gives -2, two weeks before the latest date's week. The range runs from Sunday
 * 00:00:00 to Saturday 23:59:59.
 */
final void requestWeekData(int page)
{
	int temp_datapage;
	Logger.log("SportsWeekdataFragmentActivity", "jdoe>>>--服务器获取的是arg0="+page+"页");
	// Turns the page into a week offset relative to the latest week.
	temp_datapage = page-364;
	loadingDialog = createLoadingDialog(SportsWeekdataFragmentActivity.this,getString(R.string.leftside_get_data_history));

    loadingDialog.show();

// Each request starts again from the latest date's Sunday, then moves by whole weeks.
alignLatestToWeekStart();
SportsData.calStartDate.add(Calendar.DAY_OF_WEEK, temp_datapage*7);
SportsData.calEndDate.setTimeInMillis(SportsData.calStartDate.getTimeInMillis());
// Six days after Sunday gives Saturday, the last day of the range.
SportsData.calEndDate.add(Calendar.DAY_OF_WEEK, 6);
// Both bounds use the same unpadded year-month-day form as the day bounds in loadWeekData.
String start_date_time= new StringBuilder().append(SportsData.calStartDate.get(Calendar.YEAR)).append("-").append(SportsData.calStartDate.get(Calendar.MONTH) + 1).append("-").append(SportsData.calStartDate.get(Calendar.DATE)).append(" ").append("00:00:00").toString();
String stop_date_time = new StringBuilder().append(SportsData.calEndDate.get(Calendar.YEAR)).append("-").append(SportsData.calEndDate.get(Calendar.MONTH) + 1).append("-").append(SportsData.calEndDate.get(Calendar.DATE)).append(" ").append("23:59:59").toString();

// Runs off the main thread and passes along the week offset and the range strings.
new Thread(new DataLoadTask(SportsWeekdataFragmentActivity.this,start_date_time,stop_date_time,temp_datapage)).start();

}
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
// The back key finishes this screen and opens LeftsideHistoryActivity; the event is still passed
// to super afterwards.
if(keyCode == KeyEvent.KEYCODE_BACK)
{
	this.finish();
	Intent intent = new Intent(SportsWeekdataFragmentActivity.this,LeftsideHistoryActivity.class);
	startActivity(intent);
}
return super.onKeyDown(keyCode, event);
}
}
