/*
 * Coordinator behavior that lets the app bar stretch past its full height while the user keeps
 * pulling down. As it stretches, a tagged header view is scaled up and a tagged middle view moves
 * down with the bar's bottom. onLayoutChild finds the views by tag and records their resting
 * sizes. onNestedPreScroll sends drags to applyOverScroll while the bar is at or beyond full
 * height, and onStopNestedScroll calls settle to restore the recorded sizes, animated or at once
 * depending on touching. An offset listener fades the toolbar in as the bar collapses.
 */
package com.soldalin.episode.cucumber.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {
    public Toolbar toolbar;
    public View overScrollView;
    public ViewGroup middleView;

    public OverScrollListener overScrollListener;

    /**
     * Sizes recorded by captureSizes at first layout; every stretch and settle is measured against
     * these resting values.
     */
    public int appBarHeight;
    public int overScrollHeight;
    public int middleHeight;
    public float scale;
    /**
     * Bottom of the bar after the last stretch, used as the starting point of the settle
     * animation.
     */
    public int scaledHeight;

    /**
     * Accumulated pull distance in pixels, capped at 1500; settle resets it to zero.
     */
    public float overScrollOffset;
    public boolean touching;
    /**
     * True while a settle animation runs, so drags and further settles are ignored until it ends.
     */
    public boolean animating = false;
    public boolean offsetListenerAdded = false;


    public AppBarLayoutOverScrollViewBehavior() {
        super();
    }

    public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OverScrollListener {
        /**
         * Invoked when the overScroll child scale changed
         *
         * @param percentage the overScroll child scale progress, capped at 1
         * @param settling   is settling back to normal
         */
        void onOverScroll(float percentage, boolean settling);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, final AppBarLayout abl, int layoutDirection) {
        // Let the system do the initial layout for us...
        final boolean handled = super.onLayoutChild(parent, abl, layoutDirection);
        if (toolbar == null) {
            // First we'll need to grab some views
            toolbar = (Toolbar) parent.findViewWithTag("toolbar");
        }
        if (middleView == null) {
            middleView = (ViewGroup) parent.findViewWithTag("middle");
        }
        // captureSizes reads middleView's height, so the view tagged "middle" must already be
        // found when this runs.
        if (overScrollView == null) {
            overScrollView = parent.findViewWithTag("overScroll");
            if (overScrollView != null) {
                // Now let's capture the sizes we need
                captureSizes(abl);
            }
        }

        // Added on the first layout only, so the listeners don't pile up with each layout pass.
        if (!offsetListenerAdded) {
            offsetListenerAdded = true;
            abl.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // Alpha is the fraction of the scroll range already collapsed: 0 when fully
                    // expanded, 1 when fully collapsed.
                    toolbar.setAlpha((float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange());
                }
            });
        }

        return handled;
    }

    @Override
    public void onNestedPreScroll(final CoordinatorLayout coordinatorLayout, final AppBarLayout appBarLayout, final View target, final int dx, final int dy, final int[] consumed, final int type) {
        if (!animating && overScrollView != null) {
            // Pulling down (dy below zero) while the bar is fully expanded, or pushing up while it
            // is still stretched, takes the overscroll path; any other movement scrolls the bar
            // normally.
            if ((dy < 0 && appBarLayout.getBottom() >= appBarHeight) || (dy > 0 && appBarLayout.getBottom() > appBarHeight)) {
                applyOverScroll(appBarLayout, target, dy);
            } else {
                super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, consumed, type);
            }
        } else {
            super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, consumed, type);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        touching = true;
        // Nested scrolls from a DisInterceptNestedScrollView are accepted whatever their axes.
        if (target instanceof DisInterceptNestedScrollView) {
            return true;
        } else {
            return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        // Every end of a nested scroll calls settle, which does nothing unless the bar is
        // stretched and not already animating.
        settle(abl);
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }

    public final void applyOverScroll(AppBarLayout appBarLayout, View target, int dy) {
        // dy is negative when pulling down, so subtracting it grows the offset; pushing up can
        // take it below zero, which the scale clamp below absorbs.
        overScrollOffset = Math.min(overScrollOffset - dy, 1500f);
        // Scale runs from 1 to 2: an offset of 300 gives 1.2, and 1500 gives 2.
        scale = Math.max(1f, overScrollOffset / 1500f + 1f);
        ViewCompat.setScaleX(overScrollView, scale);
        ViewCompat.setScaleY(overScrollView, scale);
        // Half the header's height is added per unit of scale; with a 600 px header and scale 1.2
        // the bar grows by 60 px.
        scaledHeight = appBarHeight + (int) ((overScrollHeight / 2) * (scale - 1f));
        appBarLayout.setBottom(scaledHeight);
        // Keeps the scrolling content pinned at its top while the bar absorbs the drag.
        target.setScrollY(0);
        // Adjust middle view
        middleView.setTop(scaledHeight - middleHeight);
        middleView.setBottom(scaledHeight);
        // Calculate our overScroll ratio and publish to any listeners
        if (overScrollListener != null) {
            // Progress reaches 1 at scale 1.3, so a scale of 1.2 reports about 0.67.
            overScrollListener.onOverScroll(Math.min((scale - 1f) / 0.3f, 1f), false);
        }
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        // A fast downward fling clears touching, so the next settle snaps back at once instead of
        // animating.
        if (velocityY > 100) {
            touching = false;
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    public final void captureSizes(AppBarLayout abl) {
        // Set the children to not be clipped
        abl.setClipChildren(false);
        appBarHeight = abl.getHeight();
        overScrollHeight = overScrollView.getHeight();
        middleHeight = middleView.getHeight();
    }

    /**
     * Will reverse our overscroll back to the original position.
     */
    public final void settle(final AppBarLayout appBarLayout) {
        if (animating) {
            return;
        }
        // The offset is cleared up front so a new stretch starts from rest; a zero or negative
        // offset needs no settling.
        if (overScrollOffset > 0f) {
            animating = true;
            overScrollOffset = 0f;
            if (touching) {
                ValueAnimator va = ValueAnimator.ofFloat(scale, 1f).setDuration(200);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float scale = (float) animation.getAnimatedValue();
                        ViewCompat.setScaleX(overScrollView, scale);
                        ViewCompat.setScaleY(overScrollView, scale);
                        //animate the app bar's bottom
                        final int newHeight = (int) (scaledHeight - ((scaledHeight - appBarHeight) * animation.getAnimatedFraction()));
                        appBarLayout.setBottom(newHeight);

                        //animate middleView's top
                        final int middleTopPadding = (int) (scaledHeight - (scaledHeight - appBarHeight) * animation.getAnimatedFraction() - middleHeight);
                        middleView.setTop(middleTopPadding);
                        middleView.setBottom(middleTopPadding + middleHeight);
                        if (overScrollListener != null) {
                            overScrollListener.onOverScroll(Math.min((scale - 1f) / 0.3f, 1f), true);
                        }
                    }
                });
                va.addListener(new ValueAnimator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only the end of the animation re-enables overscroll handling and further
                        // settles.
                        animating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                va.start();
            } else {
                // Without an active touch the header, bar and middle view jump straight to their
                // resting sizes.
                ViewCompat.setScaleX(overScrollView, 1f);
                ViewCompat.setScaleY(overScrollView, 1f);
                appBarLayout.setBottom(appBarHeight);

                //move middleView to initial position
                middleView.setTop(appBarHeight - middleHeight);
                middleView.setBottom(appBarHeight);
                animating = false;
                if (overScrollListener != null) {
                    overScrollListener.onOverScroll(0, true);
                }
            }
        }
    }

}
