package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served): the chart's legend (LineChart draws none).
 */
public class Legend extends ComponentBase {
}
