/*
 * A SwipeRefreshLayout that lets a horizontally swiping child keep the gesture. While deciding
 * whether to intercept, it records the down point. Once a move goes further sideways than the
 * system touch slop, and further sideways than vertically, it stops intercepting for the rest of
 * that gesture. Otherwise SwipeRefreshLayout decides. Only the two-argument constructor is
 * defined.
 */
package com.melleno.roujiaosuo.ui.widght;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 解决与VP一起使用时冲突
 */

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * The device's scaled touch slop, read once at construction.
     */
    private final int touchSlop;
    private float downY, downX;
    /**
     * Despite its name, this latches true when the layout has decided not to intercept the
     * gesture.
     */
    private boolean isIntercepting;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                isIntercepting = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isIntercepting = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once latched, every later move returns false without checking again, until the
                // next down, up or cancel resets the flag.
                if (isIntercepting) return false;
                float deltaY = Math.abs(ev.getY() - downY);
                float deltaX = Math.abs(ev.getX() - downX);
                //横向位移超过touchSlop且大于纵向位移时不拦截
                if (deltaX > touchSlop && deltaX > deltaY) {
                    isIntercepting = true;
                    return false;
                }
        }
        // Down, up, cancel and unlatched moves all fall through to this line, so the superclass
        // always tracks the gesture.
        return super.onInterceptTouchEvent(ev);
    }

}
