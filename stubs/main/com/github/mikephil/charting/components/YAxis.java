package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served): a vertical axis; LineChart draws the left one.
 */
public class YAxis extends AxisBase {
}
