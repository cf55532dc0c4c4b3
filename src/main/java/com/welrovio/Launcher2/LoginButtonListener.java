/*
 * Toggles the side slider on click. Before that it sets the label under the button to the login
 * prompt when there is no session, or to the user's nickname when there is one.
 */
package com.welrovio.Launcher2;

import android.view.View;
import android.widget.TextView;

import com.welrovio.R;

class LoginButtonListener implements View.OnClickListener {

	final BaseActivity activity;

	LoginButtonListener(final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TextView btn_below = (TextView) activity.findViewById(R.id.main_btn_below);
		if (UserInfo.sessionId.equals("")) {
			btn_below.setText(R.string.lgoin_or_register);
		} else {
			btn_below.setText(UserInfo.nickname);
		}
		if (activity.slider.isOpen()) {
			activity.slider.close();
		} else {
			activity.slider.open();
		}
	}

}
