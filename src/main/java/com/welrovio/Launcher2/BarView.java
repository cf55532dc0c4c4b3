package com.welrovio.Launcher2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrarel.util.Logger;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * One bar of a chart: a label box at the top, a value above the bar, and a bar whose height
 * follows heightRatio. The geometry is rebuilt on every draw from the current size.
 */
public class BarView extends View {
	/** 画笔对象 */
	protected Paint paint = null;
	/**是那天*/
	private boolean isToday = false;
	/**上方文字*/
	private String topLabel = "";
	/**数据*/
	private String valueText = "";
	/**下方文字*/
	private String bottomLabel = "";
	/**根据时间戳得到的日历实例*/
	private Calendar calendar = Calendar.getInstance();
	/** As a click listener is set external (not in a button event listener
	 * we notify the external listener) */
	protected BarClickListener listener = null;

	/**
	 * Added to the left edge of both rectangles only, so a positive offset shifts the left edge
	 * and narrows the box.
	 */
	private int offset;
	/**日期的高度*/
	private int dateHeight;
	/**数据的高度*/
	private int dataHeight;
	/**日期字体大小*/
	private int dateTextSize;
	/**数据字符滴大小*/
	private int dataTextSize;
	/**数据值字符字体大小*/
	private int valueTextSize;


	/**柱子上边距*/
	private int barTop;
	/**
	 * 用于自绘图控件滴触屏的判断（此处是用于判断按下控件时）
	 */
	private boolean pressed = false;
	/**布局参数*/
	private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	/**矩形实例：日期*/
	private RectF labelRect = new RectF();
	/**矩形实例：方块*/
	private RectF barRect = new RectF();

	public int flag;
	private long data;//日数据值
	/**
	 * Expected in [0, 1]. 1 raises the bar top to just under the value area, and 0 drops it to the
	 * bottom.
	 */
	private float heightRatio;//柱子是数据高度的比值 （例如：[0, 1]）
	
	public BarView(Context context, int flag, float height_ratio, long data) {
		super(context);
		this.flag = flag;
		Logger.debug("BarView", "wwj>>>BarView--this.flag=" + this.flag);
		this.data = data;
		Logger.debug("BarView", "wwj>>>BarView--this.data=" + this.data);
		this.heightRatio = height_ratio;
		Logger.debug("BarView", "wwj>>>BarView--this.height_ratio=" + this.heightRatio);

		paint = new Paint();//创建画笔对象
		paint.setAntiAlias(true); //指定是否使用抗锯齿功能。如果使用，会使绘图速度变慢
		setLayoutParams(layoutParams);
	}

	/**
	 * 设置View滴宽高
	 * */
	public void setSize(int width, int height) {
		// Mutates the params object attached in the constructor; setLayoutParams is not called
		// again.
		layoutParams.width = width;
		layoutParams.height = height;
	}

	public void setOffset(int _offset) {
		offset = _offset;
	}

	public void setHeights(int _dateHeight, int _dataHeight) {
		dateHeight = _dateHeight;
		dataHeight = _dataHeight;
	}

	public void setTextSizes(int _dateTextSize, int _dataTextSize, int _valueTextSize) {
		dateTextSize = _dateTextSize;
		dataTextSize = _dataTextSize;
		valueTextSize = _valueTextSize;
	}

	//判断日历是否相同
	private boolean isSameDay(Calendar day) {
		if (calendar.get(Calendar.YEAR) == day.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == day.get(Calendar.MONTH) && calendar.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
			return true;
		} else {
			return false;
		}
	}
	//给两组文字、一个时间戳滴实例、一个今日滴实例
	public void setData(String top, String bottom, Calendar currentDate, Calendar today) {
		// Copies the time so later changes to the caller's Calendar do not move this bar. isToday
		// is computed here once, not on each draw.
		calendar.setTimeInMillis(currentDate.getTimeInMillis());
		topLabel = top;
		bottomLabel = bottom;
		isToday = isSameDay(today);//判断是否是那一天
	}

	/** Draws the rectangle means the day progress
	 * (background rectangle unaltered) */
	private void drawBar(Canvas canvas, boolean active) {
		// Pressed or focused bars use orange. Otherwise today's bar is pink and other days are
		// blue, each a horizontal gradient across the bar width.
		if (active) {//如果被按下
			LinearGradient gradient = new LinearGradient(barRect.left, 0, barRect.right, 0 ,0xffaa5500 ,0xffffddbb ,Shader.TileMode.CLAMP);
			paint.setShader(gradient);
			canvas.drawRoundRect(barRect, 2, 2, paint);
			// Clears the shader so the text drawn afterwards uses the plain paint colour.
			paint.setShader(null);
		} else {
			if (isToday) {
				LinearGradient gradient = new LinearGradient(barRect.left, 0, barRect.right, 0 ,0xffaa2b57 ,0xffe098c0 ,Shader.TileMode.CLAMP);
				paint.setShader(gradient);
			} else {
				LinearGradient gradient = new LinearGradient(barRect.left, 0, barRect.right, 0 ,0xff1f4990 ,0xff62a4fc ,Shader.TileMode.CLAMP);
				paint.setShader(gradient);
			}

			canvas.drawRoundRect(barRect, 2, 2, paint);
			paint.setShader(null);
		}
	}

	/** Draws the text above the bar */
	private void drawValue(Canvas canvas) {

		paint.setTypeface(null);
		paint.setAntiAlias(true);
		paint.setFakeBoldText(true);//设置为true，则画笔将画出粗体文字或图形
		paint.setTextAlign(Paint.Align.CENTER);//设置绘制文字的对齐方向 为居中

		paint.setColor(0xff003300);
		paint.setTextSize(valueTextSize);

		// A zero value draws no text at all.
		if (data != 0) {//有数据值时

			// data is scaled down by 1000 and kept to one decimal, e.g. 12345 → 123.45 → 123 →
			// 12.3.
			float value = Math.round(data/1000f * 10) / 10f;
			valueText = String.valueOf(value);//数据值转换成字符形式

			// Strings longer than 4 characters, e.g. "123.4", lose the decimals and become "123".
			// DecimalFormat rounds half-even here.
			if (valueText.length() > 4) {
				valueText = new DecimalFormat("0").format(value);
			}

			// Despite the name, this is the baseline y: half of dataHeight above the bar top.
			int x = (int) barRect.top - dataHeight / 2;
			canvas.drawText(valueText, barRect.centerX(), x, paint);
		}
	}

	/** Draws the label above the bar, with a rectangle in the background
	 *  (the text isn't underlined) */
	private void drawLabels(Canvas canvas, boolean active) {

		paint.setTypeface(null);
		paint.setAntiAlias(true);
		paint.setFakeBoldText(true);//设置为true，则画笔将画出粗体文字或图形
		paint.setTextAlign(Paint.Align.CENTER);//设置绘制文字的对齐方向 为居中
		
		if (active) {
			LinearGradient gradient = new LinearGradient(labelRect.left, 0, labelRect.right, 0 ,0xffaa5500 ,0xffffddbb ,Shader.TileMode.CLAMP);
			paint.setShader(gradient);
			//canvas.drawRoundRect(rectangle, float rx, float ry, Paint paint)方法，
			//其中rectangle确定圆角矩形边框;rx和ry则确定圆角的椭圆的x轴半径和y轴半径。
			canvas.drawRoundRect(labelRect, 2, 2, paint);
			paint.setShader(null);
		} else {
			if (isToday) {
				LinearGradient gradient = new LinearGradient(labelRect.left, 0, labelRect.right, 0 ,0xffaa2b57 ,0xffe098c0 ,Shader.TileMode.CLAMP);
				paint.setShader(gradient);
			} else {
				LinearGradient gradient = new LinearGradient(labelRect.left, 0, labelRect.right, 0 ,0xff90a427 ,0xffb3cf23 ,Shader.TileMode.CLAMP);
				paint.setShader(gradient);
			}
			canvas.drawRoundRect(labelRect, 2, 2, paint);
			paint.setShader(null);
		}

		paint.setColor(BarColors.topLabelColor(isToday));//字体的颜色
		paint.setTextSize(dateTextSize);//字体大小
		//ascent()：返回baseline之上至字符最高处的距离
		//descent()：返回baseline之下至字符最低处的距离
		int y = -(int) paint.ascent() + (int) paint.descent();
		//measureText(String text)：测量文字所占的宽度
		int x = (int) labelRect.left + ((int) labelRect.width()>>1) - ((int) paint.measureText(topLabel)>>1);
		//canvas.drawText(String text, float x, float y, Paint paint)方法，该方法以float型作为参数传入，
		//让计算可以更精确，位置更准
		canvas.drawText(topLabel, labelRect.centerX(), y + (int) labelRect.top, paint);
		
		paint.setUnderlineText(false);
		paint.setColor(BarColors.bottomLabelColor(isToday));
		paint.setTextSize(dataTextSize);
		// The second baseline sits below the first by 5 px, plus the height of the smaller text,
		// plus another 5 px.
		y += 5 + (-(int) paint.ascent() + (int) paint.descent()) + 5;
		x = (int) labelRect.left + ((int) labelRect.width()>>1) - ((int) paint.measureText(bottomLabel)>>1);
		//canvas.drawText(String text, float x, float y, Paint paint)方法，该方法以float型作为参数传入，让计算可以更精确，位置更准
		canvas.drawText(bottomLabel, labelRect.centerX(), y + (int) labelRect.top, paint);
	}
	
	/** To keep the position of rectangles offset (used in scroll) */
	private void initRectangles() {
		// The label box is inset 5 px on each side and runs from y = 1 to dateHeight.
		labelRect.set(5, 1, getWidth() - 5, dateHeight);//日期区域
		labelRect.left += offset;
		Logger.debug("BarView", "wwj>>>initRectangles--this.getBottom()=" + this.getBottom());
		Logger.debug("BarView", "wwj>>>initRectangles--iDateH=" + dateHeight);
		Logger.debug("BarView", "wwj>>>initRectangles--iDataNumberH=" + dataHeight);
		Logger.debug("BarView", "wwj>>>initRectangles--height_ratio=" + heightRatio);
		barRect.set(5, 0, getWidth() - 5, getBottom() - 1);//柱状图区域
		// getBottom() is the bottom edge in parent coordinates; it equals the height only when the
		// view's top is 0. For example, with bottom 300, date 40 and data 30, the free space is
		// 220, and ratio 0.5 gives barTop 110.
		barTop = (int)((this.getBottom() - dateHeight - dataHeight - 10) * (1-heightRatio));
		Logger.debug("BarView", "wwj>>>initRectangles--BarMarginTop=" + barTop);
		// The bar starts below the label, a 10 px gap, the value area and barTop. The example
		// above gives 40+10+30+110 = 190.
		barRect.top = dateHeight + 10 +dataHeight + barTop;//柱状图上边距
		Logger.debug("BarView", "wwj>>>initRectangles--rectDayBar.top =" + barRect.top);
		barRect.left += offset;
		
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// Rectangles are rebuilt on each draw so size and offset changes apply. The value is drawn
		// last so it stays on top.
		boolean active = isActive();
		initRectangles();
		drawLabels(canvas, active);/** Draw label in the background */
		drawBar(canvas, active);/** Draw bar reference in the upper part */
		drawValue(canvas);/** Draw text value if supplied */
	}
	
	public void setListener(BarClickListener listener) {
		this.listener = listener;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/**直接调用父类的按键事件*/
		boolean res = super.onKeyDown(keyCode, event);
		/** 23 = DPAD Center (TrackBall center) */
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
			notifyClick();
		}
		// Returns the parent's result even when a click was sent.
		return res;
	}

	public void notifyClick() {
		/** If the listener is set, we notify the activity */
		if (listener != null) {
			listener.onBarClick(this);
		}
	}

	/** Returns true if the view must have the "active" look */
	public boolean isActive() {
		return isFocused() || pressed;
	}

	/** To operate with touch events */
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = false;

		// Returning true on DOWN keeps this view receiving the later events of the gesture. MOVE
		// returns false.
		if (event.getAction() == MotionEvent.ACTION_DOWN) //触屏按下事件
		{
			pressed = true;
			invalidate();/**使当前滴View无效，然后调用onDraw()重新绘画*/
			ret = true;//表示上面设置的“按下”效果的 坐标是 本view
		}

		if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			pressed = false;
			invalidate();/**使当前滴View无效，然后调用onDraw()重新绘画*/
			ret = true;
		}
		
		// Any UP counts as a click, wherever the finger is lifted.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			pressed = false;
			invalidate();/**使当前滴View无效，然后调用onDraw()重新绘画*/
			notifyClick();
			ret = true;
		}
		
		return ret;
	}
}
