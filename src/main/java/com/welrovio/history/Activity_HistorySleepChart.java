/*
 * Shows sleep history as a pager of weekly charts. The records come from the static sleep groups
 * of the sleep list screen, and those groups are built first if the list is empty. onCreate finds
 * the views, then loadData clears the shared sport-chart caches and picks the records. It then
 * derives the number of weeks between the first and last record and opens the pager on the last
 * week. The page state sits in public static fields, so it outlives this activity and is
 * overwritten on every open.
 */
package com.welrovio.history;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.ImageView;

import com.welrovio.R;
import com.welrovio.model.SleepRecord2;
import com.welrovio.calc.DataHelper;

import java.util.ArrayList;
import java.util.List;

public class Activity_HistorySleepChart extends FragmentActivity{

    public static int weekCount;
    public static String endDate;
    public static int currentPage;
    public static int selectedIndex=0;
    public static  List<SleepRecord2> records=new ArrayList<SleepRecord2>();
    private ViewPager pager;
    private SleepPagerAdapter pagerAdapter;
    private ImageView backView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_sleep_chart_history);
        initViews();
        loadData();
    }
    private void initViews(){
        backView = (ImageView) findViewById(R.id.back_top_tab);
        pager = (ViewPager) findViewById(R.id.sleep_viewPager);
    }
    private void loadData(){
        resetData();
        if(Activity_HistorySleepList.sleepGroups.size()!=0){
            records=Activity_HistorySleepList.sleepGroups;
        }else{
            Activity_HistorySleepList.buildGroups();
            records=Activity_HistorySleepList.sleepGroups;
        }

        if(records.size()!=0){
            computeWeekCount();
            // Pages count from 1, and currentPage equals weekCount so the pager opens on the last
            // week. setCurrentItem below subtracts 1 because ViewPager items are zero-based.
            currentPage=weekCount;
        }else{
            // With no records there is still one page, which is item 0.
            endDate=null;
            currentPage=1;
        }
        backView.setOnClickListener(new BackClickListener(this));
        pagerAdapter=new SleepPagerAdapter(this.getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(currentPage-1);

    }
    @SuppressLint("SimpleDateFormat")
    private void computeWeekCount(){
        // Relies on records being in time order: the first record gives the start and the last
        // gives the end, which is also kept in endDate.
        String startDate=records.get(0).getSleepTime();
        endDate=records.get(records.size()-1).getSleepTime();
        weekCount= DataHelper.getInstance().getWeeksBetween(startDate,endDate);
    }

    private void resetData(){
        if(HistorySportFragment.queryStart!=null||HistorySportFragment.weekRanges!=null||records!=null||HistorySportFragment.loadedWeeks!=null||HistorySportFragment.chartCache!=null){
            HistorySportFragment.queryStart="";
            HistorySportFragment.weekRanges.clear();
            records.clear();
            HistorySportFragment.loadedWeeks.clear();
            HistorySportFragment.chartCache.clear();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
