/*
 * ScrollView that takes over a drag only when it is mainly vertical, leaving horizontal swipes to
 * children such as a pager, and that can be switched off with setNeedScroll. Nested scrolling is
 * disabled both as a child and as a parent.
 */
package com.soldalin.episode.cucumber.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 解决viewpage 和ScrollView的滑动冲突，根据实际的情况决定是否拦截处理
 */
public class JudgeNestedScrollView extends ScrollView {


    /**
     * 滑动距离及坐标
     */
    public float lastX, lastY;
    public float totalX, totalY;
    public int touchSlop;

    {
        // Runs once per instance after the superclass constructor and before touchSlop is read.
        setNestedScrollingEnabled(false);
    }

    public JudgeNestedScrollView(Context context) {
        this(context, null);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }

    /**
     * 是否可以滚动
     */
    public boolean needScroll = true;

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            //按下 记录坐标 不进行拦截
            case MotionEvent.ACTION_DOWN:
                totalX = 0;
                totalY = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            //移动 记录x，y滑动距离，当y轴滑动距离大于x轴且不小于touchSlop时拦截
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                // Distances add up as absolute values, so a back-and-forth motion counts its full
                // path on each axis.
                totalX += Math.abs(curX - lastX);
                totalY += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                Log.e("======", "xDistance ："+totalX+"---yDistance:"+totalY+"---isNeedScroll=="+needScroll);
                // Intercepts only when the vertical total exceeds the horizontal one and has
                // reached touchSlop: totals of 5 horizontal and 20 vertical with a slop of 16
                // intercept.
                return !(totalX >= totalY) && !(totalY < touchSlop) && needScroll;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scrolling switched off, touches reaching this view are declined instead of
        // scrolled.
        if (!needScroll){
            return false;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 设置ScrollView是否可以滚动
     */

    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }

}
