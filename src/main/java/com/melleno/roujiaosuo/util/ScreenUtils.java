package com.melleno.roujiaosuo.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * 返回status_bar高度
     */
    public static int getStatusBarHeight(Context ctx) {
        // Stays 0 when the system dimen is not found, so callers get 0 rather than an exception.
        int result = 0;
        int resourceId = ctx.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = ctx.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 返回全屏宽度
     */
    public static int getScreenWidth(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Display.getMetrics reports the size available to the app, which can be smaller than the
        // physical panel.
        wm.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.widthPixels;
    }

    /**
     * 返回全屏高度
     */
    public static int getScreenHeight(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Estimates the scroll offset. It assumes every row after the first matches the first visible
     * row's height, and that row 0 is layoutHeight tall.
     */
    public static int getScrollDistance(LinearLayoutManager layoutManager, int layoutHeight) {
        int iFirstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(iFirstCompletelyVisibleItemPosition);
        if (firstView == null) {
            return 0;
        }
        int iFirstCompletelyVisibleItemHeight = firstView.getHeight();
        // For example, position 3, height 200, top -50 and layoutHeight 400 give 2*200 + 50 + 400
        // = 850. At position 0 with top -120 the result is 120.
        return iFirstCompletelyVisibleItemPosition == 0 ? -(firstView.getTop()) : (iFirstCompletelyVisibleItemPosition - 1) * iFirstCompletelyVisibleItemHeight - firstView.getTop() + layoutHeight;
    }
}
