/*
 * Follows a ViewPager by becoming its page change listener: onPageSelected and setCurrentItem
 * store the current page and redraw. All three callbacks are passed on to an optional listener set
 * through setOnPageChangeListener. The dot count is read from the pager's adapter on every measure
 * and draw, so notifyDataSetChanged must be called when the adapter's size changes. Dots have a
 * radius of 4 dp and their centres are 3 radii apart.
 */
package com.prirelia.yasmall.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.prirelia.yasmall.R;

/**
 * Draws a dot per page of the ViewPager it is set on, in a centred row; the current page's dot is
 * filled, the others are outlined.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint paintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 4 dp in pixels; e.g. at density 2 the radius is 8 px.
     */
    private final float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        int color = getResources().getColor(R.color.gray);
        paintPage.setStyle(Paint.Style.STROKE);
        // The outline of an unselected dot is one dp wide.
        paintPage.setStrokeWidth(density);
        paintPage.setColor(color);
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setColor(color);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Setting the same pager again is skipped, so it is not registered twice.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            // Detaches this view from the old pager so that pager no longer moves the indicator.
            viewPager.setOnPageChangeListener(null);
        }
        viewPager = view;
        // Replaces any listener the pager already had; code that wants page events should register
        // through this class's setOnPageChangeListener.
        viewPager.setOnPageChangeListener(this);
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Needs a pager to be set first; the stored page changes right away rather than waiting
        // for onPageSelected.
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    private int getCount() {
        return viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Two radii per dot plus one radius per gap, plus 2 px; e.g. 3 dots at radius 8 give 48 +
        // 16 + 2 = 66 px plus padding.
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * radius + 2);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius + 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        // With no pager or adapter there is nothing to draw.
        if (count == 0) {
            return;
        }
        // Dots are 3 radii apart, the row centred in the view.
        float rowWidth = count * 2 * radius + (count - 1) * radius;
        // Centre of the first dot: left padding, then half the spare width, then one radius; e.g.
        // width 100, no padding, a row of 40 and radius 8 give 30 + 8 = 38.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + radius;
        // The vertical centre of the area inside the padding.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * 3 * radius, cy, radius, i == currentPage ? paintFill : paintPage);
        }
    }
}
