/*
 * Touches fall through to LinearLayout until setRecyclerView has supplied a list whose adapter has
 * rows and the bar has been laid out; the row is the touch height's share of the item count, so a
 * touch halfway down a 10-row list scrolls to row 5.
 */
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the fast scroller library (not served by a package registry): a bar beside the
 * list. Touching or dragging it scrolls the list to the row at the same height, and a bubble shows
 * that row's label from an adapter that implements SectionTitleProvider until the finger lifts.
 */
public class FastScroller extends LinearLayout {
    private final TextView bubble;
    private RecyclerView recyclerView;

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        int barWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        bubble = new TextView(context);
        bubble.setBackgroundColor(Color.parseColor("#EE6630"));
        bubble.setTextColor(Color.WHITE);
        bubble.setPadding(barWidth, barWidth / 2, barWidth, barWidth / 2);
        bubble.setVisibility(INVISIBLE);
        View bar = new View(context);
        bar.setBackgroundColor(Color.GRAY);
        addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(barWidth, LayoutParams.MATCH_PARENT));
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            bubble.setVisibility(INVISIBLE);
            return true;
        }
        float fraction = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        int position = Math.min(adapter.getItemCount() - 1, (int) (fraction * adapter.getItemCount()));
        recyclerView.scrollToPosition(position);
        if (adapter instanceof SectionTitleProvider) {
            bubble.setText(((SectionTitleProvider) adapter).getSectionTitle(position));
            bubble.setTranslationY(Math.min(getHeight() - bubble.getHeight(), Math.max(0f, event.getY() - bubble.getHeight() / 2f)));
            bubble.setVisibility(VISIBLE);
        }
        return true;
    }
}
