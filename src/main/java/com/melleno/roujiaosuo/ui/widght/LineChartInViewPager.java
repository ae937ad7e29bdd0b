/*
 * A LineChart that claims horizontal drags when it sits inside a parent that also scrolls. On
 * touch down it records the point. Once a move drifts more than 5 px sideways from there, it asks
 * the parents to stop intercepting, so the chart pans and the pager does not swipe. Every event is
 * still passed on to LineChart's own handling.
 */
package com.melleno.roujiaosuo.ui.widght;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;

public class LineChartInViewPager extends LineChart {

    public LineChartInViewPager(Context context) {
        super(context);
    }

    public LineChartInViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChartInViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only x is compared later; y is stored but not used.
     */
    PointF touchDownPoint = new PointF();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownPoint.x = event.getX();
                touchDownPoint.y = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float deltaX = Math.abs(moveX - touchDownPoint.x);
                //允许ViewPager获取事件的最大x轴位移值
                if (deltaX > 5) {
                    // The request holds for the current gesture. ViewGroup clears it on the next
                    // ACTION_DOWN.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
