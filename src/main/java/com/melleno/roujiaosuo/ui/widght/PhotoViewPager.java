/*
 * A plain ViewPager subclass with only the code and XML constructors; it adds no behaviour of its
 * own.
 */
package com.melleno.roujiaosuo.ui.widght;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 查看大图的ViewPager
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
