/*
 * Delegates to LayoutInflater, which attaches the layout to a non-null root and returns that root.
 */
package com.dorrafen.superpayment.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the payment SDK's ResourceUtils (com.dorrafen.superpayment, not served): inflates the
 * SDK's layouts and loads its drawables by resource id.
 */
public class ResourceUtils {

    public static View inflate(Context context, int layoutId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutId, root);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }
}
