/*
 * Builds the main menu screen from a launching intent that may carry a session. The logged-in user
 * name is shown when a session bundle is present, and two buttons get their own click listeners. A
 * six-cell grid of icon and label pairs is filled through GridAdapter, and grid clicks are handled
 * by GridItemClickListener. The session fields and itemList are package-private or fields of this
 * activity, so the adapter and listeners that receive this activity can read them.
 */
package com.welrovio.Launcher1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.jalrarel.service.MainService;
import com.jalrarel.util.Logger;
import com.welrovio.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GridViewActivity extends Activity {
	int[] itemImages = null;
	private String[] itemTexts = null;
	GridView gridView;
	ArrayList itemList;
	/**
	 * Filled only from the incoming bundle; it stays null when the activity starts without one.
	 */
	private HashMap sessionMap;
	/**
	 * Starts as "" and is replaced only when a session bundle arrives.
	 */
	String sessionId = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_view_activity_layout);
		
		 Intent intent = getIntent();
		 Logger.log("GridViewActivity","crh>>> GridViewActivity intent = " + intent);
		 
		 Bundle bundle = intent.getBundleExtra("session");
		 Logger.log("GridViewActivity","crh>>> GridViewActivity bundle = " + bundle);
		 
		// The bundle "session" must hold a Serializable HashMap under "sessionid", with String
		// values under s_userid, s_username and s_sessionid. A value of another type fails its
		// cast with ClassCastException.
		if (bundle != null)
		{
			sessionMap = (HashMap)bundle.getSerializable("sessionid");
			Logger.log("GridViewActivity","crh>>> GridViewActivity session = " + sessionMap);
			String userid_info = (String) sessionMap.get("s_userid");
			String username_info = (String) sessionMap.get("s_username");
			sessionId = (String)sessionMap.get("s_sessionid");

			Logger.log("GridViewActivity","crh>>> GridViewActivity userid_info = " + userid_info);
			Logger.log("GridViewActivity","crh>>> GridViewActivity username_info = " + username_info);
			Logger.log("GridViewActivity","crh>>> GridViewActivity session_id = " + sessionId);
			
			TextView username_show = (TextView)findViewById(R.id.username_show);
	        username_show.setText(username_info);
		}
		else
		{
			 // With no session bundle the name field shows a fixed literal instead of a user name.
			 TextView username_show = (TextView)findViewById(R.id.username_show);
		     username_show.setText("测试");
		}
	     
        Button setRecordsButton = (Button) findViewById(R.id.button1);
        setRecordsButton.setOnClickListener(new SetRecordClickListener(this));
    
        Button secondButton = (Button) findViewById(R.id.button2);
        secondButton.setOnClickListener(new SecondButtonClickListener(this));
         
        //文字+图片
        itemImages = new int[]{R.drawable.ic_main_connection,
                               R.drawable.ic_main_settings,
                               R.drawable.ic_main_app_store,
                               R.drawable.ic_main_watch_bg,
                               R.drawable.ic_main_watch_simulator,
                               R.drawable.ic_main_tm_store};
        // Each label sits at the same index as its icon in itemImages. For example, index 1 pairs
        // ic_main_settings with setting_activity.
        itemTexts = new String[]{getString(R.string.bluetooth_setting_activity),
                                 getString(R.string.setting_activity),
                                 getString(R.string.notification_preference_category),
                                 getString(R.string.health_control),
                                 getString(R.string.watch_customize),
                                 getString(R.string.recommended_application_preference_title)};

        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Both arrays have six entries, so the loop makes one map per index. Each map stores the
        // icon id under "itemImage" and the label under "itemText", and itemList keeps the grid's
        // display order.
        itemList = new ArrayList();
        for (int i = 0; i < 6; i++)
        {
            HashMap map = new HashMap();
            map.put("itemImage", itemImages[i]);
            map.put("itemText", itemTexts[i]);
            itemList.add(map);
        }
   
        gridView.setAdapter(new GridAdapter(this,this));
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        
        MainService.getInstance();
	}
   
}
