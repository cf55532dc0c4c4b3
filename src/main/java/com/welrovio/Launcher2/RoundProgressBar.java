/*
 * A ring progress view configured from AttrIds.RoundProgressBar attributes, with defaults used for
 * any attribute that is absent. Each draw first strokes the full background ring, then an arc
 * clockwise from 12 o'clock whose sweep is progress/max of 360 degrees. In FILL style that arc is
 * a filled wedge. In STROKE style with textIsDisplayable, a percentage is drawn in the centre.
 * setProgress and setCricleProgressColor call postInvalidate, so they may be called off the UI
 * thread.
 */
package com.welrovio.Launcher2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.welrovio.AttrIds;

/**
 * Ring progress: a grey ring with an arc of progress/max drawn over it, and the percentage in the
 * middle when textIsDisplayable. The attributes are those of com.welrovio.AttrIds.RoundProgressBar.
 */
public class RoundProgressBar extends View {
	/**
	 * The values of the style attribute: STROKE draws an arc on the ring, FILL draws a pie wedge.
	 */
	public static final int STROKE = 0;
	public static final int FILL = 1;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int roundColor;
	private int roundProgressColor;
	private float roundWidth;
	private int textColor;
	private float textSize;
	private int max;
	private int progress;
	private boolean textIsDisplayable;
	private int style;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.RoundProgressBar);
		roundColor = a.getColor(AttrIds.RoundProgressBar_roundColor, Color.LTGRAY);
		roundProgressColor = a.getColor(AttrIds.RoundProgressBar_roundProgressColor, Color.rgb(36, 169, 216));
		roundWidth = a.getDimension(AttrIds.RoundProgressBar_roundWidth, 10);
		textColor = a.getColor(AttrIds.RoundProgressBar_textColor, Color.DKGRAY);
		textSize = a.getDimension(AttrIds.RoundProgressBar_textSize, 30);
		max = a.getInteger(AttrIds.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(AttrIds.RoundProgressBar_textIsDisplayable, false);
		style = a.getInt(AttrIds.RoundProgressBar_style, STROKE);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The ring uses the top-left square of the smaller side. Half the stroke is taken off the
		// radius so the stroke stays inside it. For a 200x300 view with roundWidth 10: centre 100,
		// radius 95, and the stroke spans 90 to 100 from the centre.
		float centre = Math.min(getWidth(), getHeight()) / 2f;
		float radius = centre - roundWidth / 2;
		paint.setColor(roundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		canvas.drawCircle(centre, centre, radius, paint);

		paint.setColor(roundProgressColor);
		RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
		// progress is capped at max only for the sweep. For example, progress 150 with max 100
		// gives 360, a full ring.
		float sweep = 360f * Math.min(progress, max) / max;
		if (style == FILL) {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// useCenter true closes the arc to the centre, giving a wedge; -90 starts at the top.
			canvas.drawArc(oval, -90, sweep, true, paint);
		} else {
			canvas.drawArc(oval, -90, sweep, false, paint);
		}

		if (textIsDisplayable && style == STROKE) {
			// This uses the uncapped progress and truncates. Progress 150 with max 100 shows
			// "150%"; progress 2 with max 3 shows "66%".
			String text = (int) (100f * progress / max) + "%";
			// Stroke width is reset to 0 so the text is not outlined with the ring's width.
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			// x centres the measured text. y puts the baseline half a text size below the centre,
			// which roughly centres the glyphs vertically.
			canvas.drawText(text, centre - paint.measureText(text) / 2, centre + textSize / 2, paint);
		}
	}

	/**
	 * Synchronized with setProgress, so a reader on another thread sees the latest value.
	 */
	public synchronized int getProgress() {
		return progress;
	}

	/** Values below 0 become 0; values above max are kept but the ring is drawn full. */
	public synchronized void setProgress(int progress) {
		this.progress = progress < 0 ? 0 : progress;
		postInvalidate();
	}

	public int getCricleProgressColor() {
		return roundProgressColor;
	}

	public void setCricleProgressColor(int color) {
		this.roundProgressColor = color;
		postInvalidate();
	}
}
