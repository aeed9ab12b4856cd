package com.prirelia.yasmall.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 
 * ListView whose scrolling can be disabled.
 *
 */
public class ListSaleCalculator extends ListView {
	/**
	 * Lists scroll by default until setScrollable(false).
	 */
	private boolean isScrollable = true;

	public ListSaleCalculator(Context context) {
		super(context);
	}

	public ListSaleCalculator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListSaleCalculator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * method to set the scrollable property to list sale calculator
	 * 
	 * @param isScrollable to set the scrollable property
	 */
	public void setScrollable(boolean isScrollable) {
		this.isScrollable = isScrollable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While disabled, every touch is intercepted, so child views receive none.
		return isScrollable ? super.onInterceptTouchEvent(ev) : true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While disabled, the intercepted touches are taken here without scrolling the list.
		return isScrollable ? super.onTouchEvent(ev) : true;
	}
}
