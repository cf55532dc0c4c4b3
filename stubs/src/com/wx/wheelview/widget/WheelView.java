/*
 * Stand-in for com.wx.wheelview.widget.WheelView of the venshine WheelView library (Apache-2.0),
 * which no registry serves. A small working wheel picker with the members the app calls: a
 * ListView showing wheelSize rows, the item in the middle row is the selected one; it snaps to a
 * row when a scroll ends and reports the centred item (also the first one, and when the listener
 * is set) through OnWheelItemSelectedListener. Style (colours, sizes of the texts), skin
 * (background drawn by graphics.DrawableFactory) and an extra text beside the centre row.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;
import com.wx.wheelview.graphics.DrawableFactory;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends ListView {

    /** Text colours (-1: default) and text sizes in sp (-1: default) of the rows. */
    public static class WheelViewStyle {
        public int textColor = -1;
        public int selectedTextColor = -1;
        public int textSize = -1;
        public int selectedTextSize = -1;
    }

    public enum Skin {
        Common, Holo, None
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private int wheelSize = 3;
    private Skin skin = Skin.None;
    private WheelViewStyle style = new WheelViewStyle();
    private BaseWheelAdapter<T> wheelAdapter;
    private List<T> data = new ArrayList<T>();
    private int current = -1;
    /** The list is to show the current item centred (set by code, cleared while the user drags). */
    private boolean pinned;
    private int itemHeight;
    private OnWheelItemSelectedListener<T> listener;
    private String extraText;
    private int extraMargin;
    private final Paint extraPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PaddedAdapter padded = new PaddedAdapter();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setDividerHeight(0);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        setOnScrollListener(new OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int state) {
                if (state == SCROLL_STATE_IDLE) {
                    snap();
                } else {
                    pinned = false;
                }
            }

            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
        super.setAdapter(padded);
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        wheelAdapter = adapter;
        adapter.setData(data);
        padded.notifyDataSetChanged();
    }

    public void setWheelData(List<T> list) {
        data = list == null ? new ArrayList<T>() : list;
        if (wheelAdapter != null) {
            wheelAdapter.setData(data);
        }
        padded.notifyDataSetChanged();
        select(current < 0 || current >= data.size() ? 0 : current, 0);
    }

    public void setWheelSize(int size) {
        if (size < 1 || size % 2 == 0) {
            throw new IllegalArgumentException("wheel size must be an odd number");
        }
        wheelSize = size;
        padded.notifyDataSetChanged();
        requestLayout();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        updateBackground();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        padded.notifyDataSetChanged();
    }

    /** A text drawn right of the centre row (e.g. a unit); size and margin in pixels. */
    public void setExtraText(String text, int textColor, int textSize, int margin) {
        extraText = text;
        extraMargin = margin;
        extraPaint.setColor(textColor);
        extraPaint.setTextSize(textSize);
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> l) {
        listener = l;
        notifySelected();
    }

    @Override
    public void setSelection(int position) {
        setSelectionFromTop(position, 0);
    }

    @Override
    public void setSelectionFromTop(int position, int y) {
        select(position, y);
    }

    private void select(int position, int y) {
        if (data.isEmpty()) {
            current = -1;
            return;
        }
        int p = Math.max(0, Math.min(position, data.size() - 1));
        boolean changed = p != current;
        current = p;
        pinned = true;
        super.setSelectionFromTop(p, y);
        restyle();
        if (changed) {
            notifySelected();
        }
    }

    /** After a scroll, the row nearest to the middle becomes the selected one. */
    private void snap() {
        View top = getChildAt(0);
        if (top == null) {
            return;
        }
        int first = getFirstVisiblePosition();
        if (top.getBottom() < top.getHeight() / 2) {
            first++;
        }
        select(first, 0);
    }

    /** Keeps the current item in the middle row across layouts (a data change resets the list). */
    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (pinned && current >= 0 && getChildCount() > 0
                && (getFirstVisiblePosition() != current || getChildAt(0).getTop() != 0)) {
            super.setSelectionFromTop(current, 0);
            super.layoutChildren();
        }
        restyle();
    }

    private void restyle() {
        int first = getFirstVisiblePosition() - wheelSize / 2;
        for (int i = 0; i < getChildCount(); i++) {
            style(getChildAt(i), first + i);
        }
    }

    private void style(View row, int index) {
        TextView text = firstText(row);
        if (text == null) {
            return;
        }
        boolean selected = index == current;
        int color = selected ? style.selectedTextColor : style.textColor;
        int size = selected ? style.selectedTextSize : style.textSize;
        if (color != -1) {
            text.setTextColor(color);
        }
        if (size != -1) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    private void notifySelected() {
        if (listener != null && current >= 0 && current < data.size()) {
            listener.onItemSelected(current, data.get(current));
        }
    }

    private void updateBackground() {
        if (getWidth() > 0) {
            setBackground(DrawableFactory.createDrawable(skin, wheelSize, itemHeight, style,
                    getWidth(), itemHeight * wheelSize));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!data.isEmpty() && wheelAdapter != null) {
            View row = wheelAdapter.getView(0, null, this);
            row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (row.getMeasuredHeight() > 0) {
                itemHeight = row.getMeasuredHeight();
            }
        }
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * wheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBackground();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (extraText != null && extraText.length() > 0) {
            Paint.FontMetrics fm = extraPaint.getFontMetrics();
            float centre = itemHeight * (wheelSize / 2) + itemHeight / 2f;
            float baseline = centre - (fm.ascent + fm.descent) / 2;
            canvas.drawText(extraText, getWidth() / 2f + extraMargin, baseline, extraPaint);
        }
    }

    private static TextView firstText(View v) {
        if (v instanceof TextView) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = firstText(g.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The data rows with wheelSize/2 blank rows before and after, so every item can be centred. */
    private class PaddedAdapter extends BaseAdapter {

        private int half() {
            return wheelSize / 2;
        }

        public int getCount() {
            return wheelAdapter == null || data.isEmpty() ? 0 : data.size() + 2 * half();
        }

        public Object getItem(int position) {
            int i = position - half();
            return i >= 0 && i < data.size() ? data.get(i) : null;
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            int i = position - half();
            return i >= 0 && i < data.size() ? 0 : 1;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            int i = position - half();
            if (i < 0 || i >= data.size()) {
                View blank = convertView != null ? convertView : new View(getContext());
                blank.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
                return blank;
            }
            View row = wheelAdapter.getView(i, convertView, parent);
            style(row, i);
            return row;
        }
    }
}
