/*
 * Shows the weather layout and sets its title text to the left-side weather string, with nothing
 * else added to what BaseActivity supplies.
 */
package com.android.rwatch.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.welrovio.R;
import com.welrovio.Launcher2.BaseActivity;

public class LeftsideWeatherActivity extends BaseActivity{
    
      	
    private TextView titleView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	     
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leftside_weather_fragment);
                
        titleView = (TextView)findViewById(R.id.titleText);
        titleView.setText(getText(R.string.accessories_leftside_weather));
        
        
        
    }
}
