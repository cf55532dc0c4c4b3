/*
 * Feature tour. Five inflated layouts fill a ViewPager through WelcomePagerAdapter, and the child
 * ImageViews of a LinearLayout serve as page dots. The dot for the current page is disabled and
 * all others enabled, and currentPage records which dot that is. Swiping updates the dots through
 * onPageSelected, and tapping a dot moves the pager to the index stored in its tag.
 */
package com.welrovio.Launcher1;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrovio.R;

import java.util.ArrayList;
import java.util.List;

public class WhatsnewActivity extends Activity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {
	private int currentPage;
	private ViewPager pager;
	private WelcomePagerAdapter pagerAdapter;
	/**
	 * Holds the inflated page Views; its size sets how many dots are used.
	 */
	private List pages;
	private ImageView[] indicators;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.whatsnew_activity_layout);
		this.initPages();
		this.initIndicators();
	}

	/**
	 * 初始化界面
	 */
	private void initPages() {
		LayoutInflater inflater = LayoutInflater.from(this);
		this.pages = new ArrayList();
		this.pages.add(inflater.inflate(R.layout.whatsnew_00, null));
		this.pages.add(inflater.inflate(R.layout.whatsnew_01, null));
		this.pages.add(inflater.inflate(R.layout.whatsnew_02, null));
		this.pages.add(inflater.inflate(R.layout.whatsnew_03, null));
		this.pages.add(inflater.inflate(R.layout.whatsnew_04, null));
		this.pagerAdapter = new WelcomePagerAdapter(this, this.pages, this);
		this.pager = (ViewPager) this.findViewById(R.id.viewpager);
		this.pager.setAdapter(pagerAdapter);
		this.pager.setOnPageChangeListener(this);
	}

	private void initIndicators() {
		LinearLayout indicatorsLayout = (LinearLayout) this.findViewById(R.id.ll);
		// The dot layout needs at least as many children as there are pages, and each must be an
		// ImageView, or this loop fails.
		this.indicators = new ImageView[this.pages.size()];
		for (int i = 0; i < this.pages.size(); ++i) {
			this.indicators[i] = (ImageView) indicatorsLayout.getChildAt(i);
			this.indicators[i].setEnabled(true);
			this.indicators[i].setOnClickListener(this);
			// The tag stores the page index that onClick reads back.
			this.indicators[i].setTag(Integer.valueOf(i));
		}
		this.currentPage = 0;
		this.indicators[this.currentPage].setEnabled(false);
	}

	/**
	 * 换页
	 */
	private void goToPage(int page) {
		if (page >= 0 && page < this.pages.size()) {
			this.pager.setCurrentItem(page);
		}
	}

	private void selectIndicator(int page) {
		if (page >= 0 && page <= this.pages.size() - 1) {
			// Selecting the current page again changes nothing. Otherwise the new dot is disabled
			// and the old one re-enabled.
			if (this.currentPage != page) {
				this.indicators[page].setEnabled(false);
				this.indicators[this.currentPage].setEnabled(true);
				this.currentPage = page;
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		this.selectIndicator(position);
	}

	@Override
	public void onClick(View v) {
		int page = ((Integer) v.getTag()).intValue();
		// setCurrentItem can also fire onPageSelected; the currentPage check makes the second
		// selectIndicator call a no-op.
		this.goToPage(page);
		this.selectIndicator(page);
	}
}
