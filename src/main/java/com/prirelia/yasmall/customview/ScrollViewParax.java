/*
 * A ScrollView that calls its one ParaxScroll listener after every scroll change, without passing
 * the offsets.
 */
package com.prirelia.yasmall.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener each time it scrolls.
 */
public class ScrollViewParax extends ScrollView {

    private ParaxScroll listner;

    public ScrollViewParax(Context context) {
        super(context);
    }

    public ScrollViewParax(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewParax(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A later call replaces the listener; null stops the calls.
     */
    public void setListner(ParaxScroll listner) {
        this.listner = listner;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first, so the new scroll position is already set when the listener
        // runs.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listner != null) {
            listner.onParaxScroll();
        }
    }

    /**
     * Called after every change of the scroll position.
     */
    public interface ParaxScroll {
        void onParaxScroll();
    }
}
