/*
 * Declares a page indicator bound to a ViewPager, optionally at a starting page, that also listens
 * to that pager's page changes.
 */
package com.prirelia.yasmall.customview;

import android.support.v4.view.ViewPager;

/**
 * Interface for binding a view pager
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	void setViewPager(ViewPager view);

	void setViewPager(ViewPager view, int initialPosition);

	void setCurrentItem(int item);

	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	void notifyDataSetChanged();
}
