package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart (not served): a point, here the offset a marker is drawn at.
 */
public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
