/*
 * Two-child container for a slide-out menu. The menu sits at the left edge and the content is
 * shifted right by offset pixels, from 0 (closed) to menuWidth (open). Animated moves run through
 * a Scroller whose position computeScroll passes to moveContent; drags call moveContent directly
 * with touch deltas. The open flag changes at once and notifies the listener only on a real
 * change. onLayout re-places the content from offset, so layout passes keep the current slide
 * position. The listener's handleTouchEvent must agree before any drag starts.
 */
package com.welrovio.Launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * The sliding left menu of the side-menu screens. Its first child is the menu (holding listTab),
 * its second the content, drawn over the menu. open() slides the content right by the menu's
 * width and shows the menu; close() slides it back. A horizontal drag on the content moves it too,
 * when the listener's handleTouchEvent agrees; a tap on the content while open closes the menu.
 * The listener hears onStateChanged(true) when the menu opens and (false) when it closes.
 */
public class LeftSliderLayout extends ViewGroup {
	private static final int DURATION = 300;

	private final Scroller scroller;
	private final int touchSlop;
	private TouchEventListener listener;
	private boolean open;
	/**
	 * Current left edge of the content in pixels, always kept within 0..menuWidth by moveContent.
	 */
	private int offset;
	/**
	 * Set in onLayout; it stays 0 before the first layout, and slideTo treats that as not ready.
	 */
	private int menuWidth;
	/**
	 * downX and downY mark where the gesture began, for the slop test. lastX is the previous move
	 * position, used for per-event deltas.
	 */
	private float downX, downY, lastX;
	private boolean dragging;

	public LeftSliderLayout(Context context) {
		this(context, null);
	}

	public LeftSliderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnLeftSliderLayoutListener(TouchEventListener l) {
		listener = l;
	}

	public boolean isOpen() {
		return open;
	}

	public void open() {
		slideTo(menuWidth);
		// The state flips before the animation ends, so isOpen and the listener report the target
		// state, not the current position.
		setOpen(true);
	}

	public void close() {
		slideTo(0);
		setOpen(false);
	}

	private void setOpen(boolean isOpen) {
		if (open != isOpen) {
			open = isOpen;
			if (listener != null) {
				listener.onStateChanged(isOpen);
			}
		}
	}

	private void slideTo(int target) {
		scroller.abortAnimation();
		if (menuWidth == 0) { // not laid out yet: onLayout puts the content in place
			return;
		}
		// Starts from the current offset, so a slide begun mid-drag or mid-animation continues
		// from where the content is. For example, moving from 120 to 300 scrolls by 180 over 300
		// ms.
		scroller.startScroll(offset, 0, target - offset, 0, DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			moveContent(scroller.getCurrX());
			invalidate();
		}
	}

	private void moveContent(int x) {
		// Clamping keeps the content from passing the menu or going off the left edge. For
		// example, with menuWidth 540, x 600 becomes 540.
		x = Math.max(0, Math.min(menuWidth, x));
		View main = getMain();
		if (main != null) {
			// offsetLeftAndRight takes a delta, so the shift is the difference from the old
			// offset.
			main.offsetLeftAndRight(x - offset);
		}
		offset = x;
	}

	private View getMenu() {
		// With a single child there is no menu, and that child is treated as the content.
		return getChildCount() > 1 ? getChildAt(0) : null;
	}

	private View getMain() {
		return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		View menu = getMenu();
		if (menu != null) {
			LayoutParams lp = menu.getLayoutParams();
			// An explicit positive menu width is capped at the container width. Otherwise the menu
			// takes three quarters of it, so a width of 1080 gives 810.
			int w = lp.width > 0 ? Math.min(lp.width, width) : width * 3 / 4;
			menu.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		View main = getMain();
		if (main != null) {
			main.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View menu = getMenu();
		menuWidth = menu != null ? menu.getMeasuredWidth() : 0;
		if (menu != null) {
			menu.layout(0, 0, menuWidth, menu.getMeasuredHeight());
		}
		// offset snaps to the open or closed position only when nothing is moving, so a relayout
		// during an animation or drag does not make the content jump.
		if (scroller.isFinished() && !dragging) {
			offset = open ? menuWidth : 0;
		}
		View main = getMain();
		if (main != null) {
			main.layout(offset, 0, offset + main.getMeasuredWidth(), main.getMeasuredHeight());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
			// while open, a touch on the content belongs to the slider (tap closes, drag moves)
			return open && ev.getX() >= offset;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			// A move is taken over only if it passes the slop, is mostly horizontal and goes in
			// the direction that changes state: rightward while closed, leftward while open.
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
					&& (dx > 0) != open && listener != null
					&& listener.handleTouchEvent(ev)) {
				dragging = true;
				lastX = ev.getX();
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// While open, a down on the uncovered content is claimed so that the matching up can
			// close the menu.
			return open && ev.getX() >= offset;
		case MotionEvent.ACTION_MOVE:
			// A drag can also start here after a claimed down, such as one on the open content.
			// This path does not test direction or the vertical distance.
			if (!dragging && Math.abs(ev.getX() - downX) > touchSlop
					&& listener != null && listener.handleTouchEvent(ev)) {
				dragging = true;
			}
			if (dragging) {
				scroller.abortAnimation();
				// The content follows the finger by the change since the last event and is clamped
				// in moveContent.
				moveContent(offset + (int) (ev.getX() - lastX));
			}
			lastX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				// On release, past half the menu width snaps open and anything else snaps closed.
				// For example, with menuWidth 600, an offset of 350 opens.
				if (offset > menuWidth / 2) {
					open();
				} else {
					close();
				}
			} else if (open) {
				close();
			}
			return true;
		default:
			return true;
		}
	}
}
