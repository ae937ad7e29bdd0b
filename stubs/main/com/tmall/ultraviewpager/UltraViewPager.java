package com.tmall.ultraviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Stand-in for UltraViewPager (com.tmall.ultraviewpager, not served): a banner. It holds a ViewPager,
 * can loop its pages endlessly, turns them by itself at a fixed interval, and shows a row of dots
 * (UltraViewPagerIndicator) for the current page.
 */
public class UltraViewPager extends RelativeLayout {

    public enum ScrollMode {
        HORIZONTAL
    }

    public enum Orientation {
        HORIZONTAL
    }

    /** Loop mode repeats the pages this many times in each direction of the start page. */
    private static final int LOOP_REPEAT = 500;

    private final ViewPager viewPager;
    private LoopAdapter loopAdapter;
    private boolean infiniteLoop;
    private UltraViewPagerIndicator indicator;
    private int autoScrollInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Turns pages even while the user drags, as nothing here stops it on touch; the library pauses
     * auto scroll on touch down and resumes it on release.
     */
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (loopAdapter != null && loopAdapter.getCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next < loopAdapter.getCount() ? next : 0, true);
            }
            handler.postDelayed(this, autoScrollInterval);
        }
    };

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Pages turn sideways; the ViewPager only scrolls that way. */
    public void setScrollMode(ScrollMode scrollMode) {
    }

    public void setAdapter(PagerAdapter adapter) {
        loopAdapter = new LoopAdapter(adapter);
        viewPager.setAdapter(loopAdapter);
        viewPager.setCurrentItem(loopAdapter.startPosition(), false);
        if (indicator != null) {
            // the number of dots follows the new pages
            indicator.requestLayout();
            indicator.invalidate();
        }
    }

    public void setInfiniteLoop(boolean loop) {
        infiniteLoop = loop;
        if (loopAdapter != null) {
            loopAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(loopAdapter.startPosition(), false);
        }
    }

    /** Turns to the next page every intervalInMillis while the banner is on screen. */
    public void setAutoScroll(int intervalInMillis) {
        autoScrollInterval = intervalInMillis;
        handler.removeCallbacks(autoScroll);
        handler.postDelayed(autoScroll, autoScrollInterval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrollInterval > 0) {
            handler.removeCallbacks(autoScroll);
            handler.postDelayed(autoScroll, autoScrollInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }

    /** Creates the page indicator; it shows once its build() is called. */
    public UltraViewPagerIndicator initIndicator() {
        if (indicator == null) {
            indicator = new UltraViewPagerIndicator(getContext(), this);
        }
        return indicator;
    }

    public UltraViewPagerIndicator getIndicator() {
        return indicator;
    }

    ViewPager getViewPager() {
        return viewPager;
    }

    /** The number of the caller's pages. */
    int getRealCount() {
        return loopAdapter == null ? 0 : loopAdapter.inner.getCount();
    }

    /** The index of the caller's page being shown. */
    int getRealCurrentItem() {
        int count = getRealCount();
        return count == 0 ? 0 : viewPager.getCurrentItem() % count;
    }

    /** Shows the caller's pages, repeated in loop mode so that paging never reaches an end. */
    private class LoopAdapter extends PagerAdapter {

        private final PagerAdapter inner;

        LoopAdapter(PagerAdapter inner) {
            this.inner = inner;
        }

        private boolean looping() {
            return infiniteLoop && inner.getCount() > 1;
        }

        int startPosition() {
            return looping() ? inner.getCount() * LOOP_REPEAT : 0;
        }

        @Override
        public int getCount() {
            return looping() ? inner.getCount() * LOOP_REPEAT * 2 : inner.getCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return inner.instantiateItem(container, position % inner.getCount());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            inner.destroyItem(container, position % inner.getCount(), object);
        }

        @Override
        public boolean isViewFromObject(android.view.View view, Object object) {
            return inner.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            inner.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            inner.finishUpdate(container);
        }
    }
}
