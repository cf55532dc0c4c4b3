package com.welrovio.Launcher2;

import android.widget.CompoundButton;

/**
 * 开关状态改变时记录到 UserInfo.skipAccessibilityPrompt
 * */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final LeftsideHomepageActivity activity;
    
    CheckedChangeListener (LeftsideHomepageActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // UserInfo.skipAccessibilityPrompt is static, so the switch state is seen app-wide until the next change.
        if (isChecked) {
            UserInfo.skipAccessibilityPrompt = true;
        }else {
            UserInfo.skipAccessibilityPrompt = false;
        }
    }
}
