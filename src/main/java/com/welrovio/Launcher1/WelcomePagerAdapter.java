/*
 * Feeds a fixed list of welcome page views to a ViewPager, using each page view as its own key
 * object, and puts a start button on the last page. The button's listener calls back into
 * markFirstRunDone and openGridView, which write the first-run preference and replace this screen
 * with GridViewActivity.
 */
package com.welrovio.Launcher1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.welrovio.R;

import java.util.List;

public class WelcomePagerAdapter extends PagerAdapter {
    final WhatsnewActivity whatsnewActivity;
    /**
     * Page views in display order; getCount treats null as no pages.
     */
    private List pages;
    /**
     * Activity used to start the grid screen, open preferences and finish itself.
     */
    private Activity context;

    /**
     * 构造方法，保存引导页的view列表和所在的Activity
     */
    public WelcomePagerAdapter(WhatsnewActivity whatsnewActivity, List pages, Activity context) {
        this.whatsnewActivity = whatsnewActivity;
        this.pages = pages;
        this.context = context;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) pages.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    /**
     * 获得相应位置上的view
     *
     * container view的容器，其实就是ViewPager自身
     * position 相应的位置
     */
    @SuppressWarnings("deprecation")
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) pages.get(position), 0);
        // Only the last page gets the listener. The lookup searches the whole pager, so that page
        // must contain R.id.iv_start.
        if (position == pages.size() - 1) {
            ImageView startButton = (ImageView) container
                    .findViewById(R.id.iv_start);
            startButton.setOnClickListener(new StartButtonListener(this));
        }
        return pages.get(position);
    }

    final void openGridView() {
        Intent intent = new Intent(context, GridViewActivity.class);
        context.startActivity(intent);
        // Finishing removes the welcome screen from the back stack, so pressing back from the grid
        // does not show it again.
        context.finish();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }
    final void markFirstRunDone() {
        SharedPreferences prefs = context.getSharedPreferences("first_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isFirstIn", false);
        // commit writes synchronously, so the flag is saved before openGridView finishes the
        // activity.
        editor.commit();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {

        // No pager state is saved, so restoreState has nothing to read.
        return null;
    }

    @Override
    public void startUpdate(View container) {


    }

}
