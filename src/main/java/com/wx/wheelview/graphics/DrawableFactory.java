package com.wx.wheelview.graphics;

import android.graphics.drawable.Drawable;

import com.wx.wheelview.widget.WheelView.Skin;
import com.wx.wheelview.widget.WheelView.WheelViewStyle;

/**
 * Chooses the background drawable for a wheel from its skin, passing item count, item size and
 * style, plus the view size where the drawable takes one.
 */
public class DrawableFactory {
    public static Drawable createDrawable(Skin skin, int itemCount, int itemSize, WheelViewStyle style,
            int width, int height) {
        // skin must not be null, since equals is called on it; any skin other than Common or Holo
        // gets a WheelDrawable without width or height.
        if (skin.equals(Skin.Common)) {
            return new CommonDrawable(itemCount, itemSize, style, width, height);
        } else if (skin.equals(Skin.Holo)) {
            return new HoloDrawable(itemCount, itemSize, style, width, height);
        } else {
            return new WheelDrawable(itemCount, itemSize, style);
        }
        
    }
}
