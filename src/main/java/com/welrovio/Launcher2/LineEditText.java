/*
 * An EditText with a transparent background and a 2 px grey line drawn along its bottom edge on
 * every draw, after the normal text drawing.
 */
package com.welrovio.Launcher2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 带下划线的输入框 (an edit box drawn with a line under its text instead of a frame); used from
 * the layouts of the password, nickname, height and weight screens.
 */
public class LineEditText extends EditText {

	private final Paint linePaint = new Paint();

	public LineEditText(Context context) {
		this(context, null);
	}

	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(2);
		linePaint.setColor(Color.GRAY);
		// The transparent background removes the default frame, so the line from onDraw is the
		// only border.
		setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The line sits 2 px above the bottom in content coordinates. Adding scrollY and scrollX
		// keeps it at the visible bottom when the text scrolls. For example, a height of 48 and a
		// scrollY of 0 give y = 46.
		int y = getHeight() - 2 + getScrollY();
		canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, linePaint);
	}
}
