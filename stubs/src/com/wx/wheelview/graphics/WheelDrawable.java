/*
 * Stand-in for com.wx.wheelview.graphics.WheelDrawable of the venshine WheelView library
 * (Apache-2.0): the plain wheel background (skin None), one fill colour.
 */
package com.wx.wheelview.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.wx.wheelview.widget.WheelView;

public class WheelDrawable extends Drawable {

    protected final int itemCount;
    protected final int itemSize;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelDrawable(int itemCount, int itemSize, WheelView.WheelViewStyle style) {
        this.itemCount = itemCount;
        this.itemSize = itemSize;
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRect(getBounds(), paint);
    }

    /** Top of the centre row, where the selected item sits. */
    protected int bandTop() {
        return itemSize * (itemCount / 2);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
