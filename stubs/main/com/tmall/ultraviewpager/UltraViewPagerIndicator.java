package com.tmall.ultraviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Stand-in for UltraViewPager's page indicator (not served): a row of dots, one per page, the current
 * one in the focus colour. Its setters return it so that they chain; build() places it in the banner.
 */
public class UltraViewPagerIndicator extends android.view.View {

    private final UltraViewPager pager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int focusColor = Color.WHITE;
    private int normalColor = Color.GRAY;
    private int radius = 6;
    private int gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    private int marginLeft, marginTop, marginRight, marginBottom;

    UltraViewPagerIndicator(Context context, UltraViewPager pager) {
        super(context);
        this.pager = pager;
        pager.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
    }

    /** The dots lie in a row. */
    public UltraViewPagerIndicator setOrientation(UltraViewPager.Orientation orientation) {
        // orientation is ignored; the library can also stack the dots vertically.
        return this;
    }

    public UltraViewPagerIndicator setFocusColor(int color) {
        focusColor = color;
        return this;
    }

    public UltraViewPagerIndicator setNormalColor(int color) {
        normalColor = color;
        return this;
    }

    /** Dot radius in px. */
    public UltraViewPagerIndicator setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    /** Where in the banner the row sits (Gravity flags). */
    public UltraViewPagerIndicator setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public UltraViewPagerIndicator setMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        return this;
    }

    /** Places the indicator in the banner with the gravity and margins set. */
    public void build() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        params.addRule(horizontal == Gravity.LEFT ? RelativeLayout.ALIGN_PARENT_LEFT
                : horizontal == Gravity.RIGHT ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(vertical == Gravity.TOP ? RelativeLayout.ALIGN_PARENT_TOP
                : vertical == Gravity.BOTTOM ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.CENTER_VERTICAL);
        params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        if (getParent() != null) {
            pager.removeView(this);
        }
        pager.addView(this, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = Math.max(1, pager.getRealCount());
        // dots of 2 radii with one radius between them
        setMeasuredDimension(count * 2 * radius + (count - 1) * radius, 2 * radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pager.getRealCount();
        int current = pager.getRealCurrentItem();
        for (int n = 0; n < count; n++) {
            paint.setColor(n == current ? focusColor : normalColor);
            canvas.drawCircle(radius + n * 3 * radius, radius, radius, paint);
        }
    }
}
