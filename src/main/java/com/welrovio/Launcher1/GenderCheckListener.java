/*
 * Maps the Ziliao screen's radio selection to a gender code, "0" for male and "1" for female,
 * stored in activity.gender. It also puts the matching localized label into the static
 * UserInfo.genderText.
 */
package com.welrovio.Launcher1;

import android.widget.RadioGroup;

import com.welrovio.Launcher2.UserInfo;
import com.welrovio.R;

class GenderCheckListener
implements android.widget.RadioGroup.OnCheckedChangeListener
{
    final Ziliao activity;

    GenderCheckListener(Ziliao activity)
    {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // An id that matches neither button changes nothing, so the previous gender is kept.
        if(activity.maleButton.getId() == checkedId)
        {
            UserInfo.genderText = activity.getString(R.string.SettingPersonInfoActivity_man);
            activity.maleCode = "0";
            activity.gender = activity.maleCode;
        } else
        if(activity.femaleButton.getId() == checkedId)
        {
            UserInfo.genderText = activity.getString(R.string.SettingPersonInfoActivity_woman);
            activity.femaleCode = "1";
            activity.gender = activity.femaleCode;
        }
    }
}
