/*
 * Stand-in for com.wx.wheelview.widget.WheelItem of the venshine WheelView library (Apache-2.0):
 * one wheel row with an optional image left of its text (setText, setImage).
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WheelItem extends LinearLayout {

    private final ImageView image;
    private final TextView text;

    public WheelItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        image = new ImageView(context);
        image.setVisibility(GONE);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        addView(image);
        addView(text);
    }

    public void setText(CharSequence s) {
        text.setText(s);
    }

    public void setImage(int resId) {
        image.setVisibility(VISIBLE);
        image.setImageResource(resId);
    }
}
