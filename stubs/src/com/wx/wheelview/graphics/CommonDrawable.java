/*
 * Stand-in for com.wx.wheelview.graphics.CommonDrawable of the venshine WheelView library
 * (Apache-2.0): the Common skin, a grey background with a framed light centre row.
 */
package com.wx.wheelview.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.wx.wheelview.widget.WheelView;

public class CommonDrawable extends WheelDrawable {

    private final int width;

    public CommonDrawable(int itemCount, int itemSize, WheelView.WheelViewStyle style, int width, int height) {
        super(itemCount, itemSize, style);
        this.width = width;
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffeeeeee);
        canvas.drawRect(getBounds(), paint);
        int top = bandTop();
        paint.setColor(0xfffafafa);
        canvas.drawRect(0, top, width, top + itemSize, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(0xffc6c6c6);
        canvas.drawRect(1, top, width - 1, top + itemSize, paint);
    }
}
