package com.github.mikephil.charting.highlight;

/**
 * Stand-in for MPAndroidChart (not served): the value a touch on the chart picked, handed to the
 * marker with its entry.
 */
public class Highlight {

    private final float x;
    private final float y;

    public Highlight(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
