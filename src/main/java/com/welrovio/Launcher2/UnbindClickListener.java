/*
 * Each click shows the short unbind prompt toast through the application context; no unbind or
 * bind-state change happens in this handler.
 */
package com.welrovio.Launcher2;

import android.view.View;
import android.widget.Toast;

import com.welrovio.R;

/**解绑设备按钮，仅弹出提示*/
class UnbindClickListener implements View.OnClickListener {
	final LeftsideHomepageActivity activity;
	
	UnbindClickListener (LeftsideHomepageActivity activity) {
		this.activity = activity;
	}
	@Override
    public void onClick(View v) {
		  Toast.makeText(activity.getApplicationContext(),R.string.accessories_unbind_pop_msg,
                                  Toast.LENGTH_SHORT).show();
    }
}
