/*
 * Sets the text of an activity's included title bar and makes its back icon finish that activity.
 */
package com.melleno.roujiaosuo.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.melleno.roujiaosuo.R;

/**
 * 标题栏: 布局中 include layout_title_bar
 */
public class TitleBarHelper {

    /**
     * 设置标题, 返回键关闭页面
     */
    public static void setTitle(final Activity activity, String title) {
        // Must run after setContentView, with a layout that holds tv_title and iv_back; otherwise
        // findViewById returns null and this line or the next one fails.
        TextView tvTitle = (TextView) activity.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        activity.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

}
