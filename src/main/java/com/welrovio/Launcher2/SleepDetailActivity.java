/*
 * Lists the sleep records held in the static SleepDataHandler.records, one row per record, with
 * total sleep, deep sleep and the start and end times. Each row is a map of strings bound to the
 * my_simple_sleepdetail_item layout through a SimpleAdapter; the back button's listener and the
 * Back key handle leaving the screen.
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
import com.welrovio.model.SleepRecord2;
import com.welrovio.calc.DataHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SleepDetailActivity extends Activity {

    private List records;

    private Context context = this;
    
    private ImageView backButton;

    private TextView titleView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sleep_detail_activity_layout);

        // records ends up referring to the shared SleepDataHandler.records list itself, and stays
        // null when that list is empty.
        if (!(SleepDataHandler.records.size() == 0 || SleepDataHandler.records == null)) {

            records = new ArrayList();

            records = SleepDataHandler.records;
        }
        
        titleView = (TextView) findViewById(R.id.text_back_top_tab);
        titleView.setText(this.getText(R.string.sleep_sports_detail_data));
        backButton = (ImageView) findViewById(R.id.back_top_tab);
        backButton.setOnClickListener(new SleepDetailCloseListener(this));
        
        ListView lv = (ListView) findViewById(R.id.sleep_detail_id);
      ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
      // The loop runs only when the shared list has items, which is also the only case where
      // records was set.
      if (SleepDataHandler.records.size() != 0) {
          Iterator<SleepRecord2> iterator = records.iterator();
          while (iterator.hasNext()) {
              
              HashMap<String, String> m_inItemData = new HashMap<String, String>();
              SleepRecord2 rec = iterator.next();
              String start = rec.getStartTime();
              String end = rec.getEndTime();
              String spen_time = rec.getDeepSleep();
              // Total sleep is deep plus light sleep, both numeric strings, e.g. "120" and "300"
              // give 420; a non-numeric value makes Integer.valueOf throw.
              int sleep_time = Integer.valueOf(spen_time)+Integer.valueOf(rec.getLightSleep());
              m_inItemData.put("ItemSleepTime", getText(R.string.leftside_spend_time)+":"+DataHelper.getInstance().formatDuration(sleep_time, context));
              spen_time = rec.getDeepSleep();// 深睡时长
              m_inItemData.put("ItemDeepSleep", getText(R.string.leftside_deep_sleep)+":"+DataHelper.getInstance().formatDuration(Integer.valueOf(spen_time), context));
              // Start and end times are shown as stored, joined by two hyphens.
              m_inItemData.put("ItemStartAndEndTime", start+"--"+end);

              
              listData.add(m_inItemData);
          }   
          

      }
      // Keys bind to view ids by position: ItemSleepTime to tv_sleepTime, ItemDeepSleep to
      // tv_sleepDeep, ItemStartAndEndTime to tv_child_date.
      SimpleAdapter listItemAdapter = new SimpleAdapter(this, // 上下文对象
                listData,// 列表集合信息
                R.layout.my_simple_sleepdetail_item,
                new String[] {
                "ItemSleepTime", "ItemDeepSleep", "ItemStartAndEndTime"
             },
                new int[] { R.id.tv_sleepTime, R.id.tv_sleepDeep, R.id.tv_child_date});// 数据中分别对应的id
        
        lv.setAdapter(listItemAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    
}
