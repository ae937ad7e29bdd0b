package com.melleno.roujiaosuo.ui.widght;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

public class TabLayout5 extends TabLayout{

    public TabLayout5(Context context) {
        super(context);
        applyMinTabWidth();

    }

    public TabLayout5(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyMinTabWidth();

    }

    public TabLayout5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyMinTabWidth();

    }

    /**
     * Sets the private scrollableTabMinWidth to a fifth of the screen width through reflection,
     * for example 216 px on a 1080 px screen. If the field is absent, the error is only logged.
     * The value is computed once.
     */
    private void applyMinTabWidth() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // 标签最小宽度为屏幕宽度的五分之一
        int tabWidth = metrics.widthPixels / 5;
        try {
            Field field = TabLayout.class.getDeclaredField("scrollableTabMinWidth");
            field.setAccessible(true);
            field.set(this, tabWidth);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
