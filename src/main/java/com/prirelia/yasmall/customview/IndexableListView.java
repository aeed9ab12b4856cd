/*
 * Draws the section labels of a SectionIndexer adapter in a 24 dp strip at the right edge, one
 * equal band of the view's height per section, and takes over touches inside that strip. A touch
 * there maps its y to a band and moves the list to that section's position.
 */
package com.prirelia.yasmall.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * A ListView with its adapter's sections (letters) drawn in a strip along the right edge. Touching
 * a letter moves the list to the position that the adapter's SectionIndexer gives for it.
 */
public class IndexableListView extends ListView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SectionIndexer indexer;

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Only an adapter that is a SectionIndexer turns on the strip; any other adapter clears
        // it, which turns off drawing and touch handling.
        indexer = adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
    }

    private float stripWidth() {
        return 24 * getResources().getDisplayMetrics().density;
    }

    private boolean inStrip(MotionEvent ev) {
        return indexer != null && ev.getX() >= getWidth() - stripWidth();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (indexer == null)
            return;
        Object[] sections = indexer.getSections();
        // Each section gets an equal share of the full height; e.g. 260 px with 26 letters gives
        // bands of 10 px.
        float step = (float) getHeight() / sections.length;
        for (int i = 0; i < sections.length; i++) {
            // Centred across the strip; the baseline sits half a text size below each band's
            // middle.
            canvas.drawText(String.valueOf(sections[i]), getWidth() - stripWidth() / 2,
                    step * i + (step + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking strip touches here keeps them from the list rows, so onTouchEvent gets them
        // instead.
        return inStrip(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!inStrip(ev))
            return super.onTouchEvent(ev);
        // The letter under the finger; the indexer's positions do not count the header rows.
        Object[] sections = indexer.getSections();
        // E.g. y 135 in a 260 px view with 26 sections gives 135*26/260 = 13; the clamp keeps
        // touches above or below the view within 0 to 25.
        int section = Math.max(0, Math.min(sections.length - 1, (int) (ev.getY() * sections.length / getHeight())));
        setSelection(getHeaderViewsCount() + indexer.getPositionForSection(section));
        return true;
    }
}
