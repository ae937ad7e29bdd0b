/*
 * A TabLayout whose touch handling can be switched off. After setCanClick(false) it intercepts
 * every event aimed at its tab views and consumes it itself, so taps and scrolls have no effect.
 * With true, the default, both methods defer to TabLayout.
 */
package com.melleno.roujiaosuo.ui.widght;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoClickTabLayout extends TabLayout {

    public NoClickTabLayout(Context context) {
        super(context);
    }

    public NoClickTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoClickTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean canClick = true;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canClick) {
            return super.onTouchEvent(ev);
        } else {
            return true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The interception is what keeps taps from reaching the tab views. Consuming the event in
        // onTouchEvent alone would not stop them.
        return !canClick || super.onInterceptTouchEvent(ev);
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }
}
