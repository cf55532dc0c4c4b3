/*
 * Stand-in for com.wx.wheelview.graphics.HoloDrawable of the venshine WheelView library
 * (Apache-2.0): the Holo skin, the plain background with a line above and below the centre row.
 */
package com.wx.wheelview.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.wx.wheelview.widget.WheelView;

public class HoloDrawable extends WheelDrawable {

    private final int width;

    public HoloDrawable(int itemCount, int itemSize, WheelView.WheelViewStyle style, int width, int height) {
        super(itemCount, itemSize, style);
        this.width = width;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xff33b5e5);
        int top = bandTop();
        canvas.drawRect(0, top, width, top + 3, paint);
        canvas.drawRect(0, top + itemSize - 3, width, top + itemSize, paint);
    }
}
