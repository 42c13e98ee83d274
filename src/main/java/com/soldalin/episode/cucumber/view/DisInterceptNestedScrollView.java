/*
 * Keeps a drag inside this scroll view once it starts, even when a parent would otherwise take
 * over the gesture.
 */
package com.soldalin.episode.cucumber.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that asks its parents not to intercept its touches, so the drag stays with
 * it (AppBarLayoutOverScrollViewBehavior accepts it as a nested scrolling target).
 */
public class DisInterceptNestedScrollView extends NestedScrollView {

    public DisInterceptNestedScrollView(Context context) {
        super(context);
    }

    public DisInterceptNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisInterceptNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A ViewGroup clears this request when a new gesture starts, so it is sent again on every
        // DOWN and repeated on each MOVE to stay in force through the drag.
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The event still goes through NestedScrollView's own handling, so scrolling and nested
        // scrolling work as before.
        return super.dispatchTouchEvent(ev);
    }
}
