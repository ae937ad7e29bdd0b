/*
 * A RecyclerView that swallows every touch. dispatchTouchEvent reports each event as handled
 * without passing it on, so neither the list nor its item views scroll or react to taps.
 */
package com.melleno.roujiaosuo.ui.widght;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoTouchRv extends RecyclerView {
    public NoTouchRv(Context context) {
        super(context);
    }

    public NoTouchRv(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchRv(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return true;
    }
}
