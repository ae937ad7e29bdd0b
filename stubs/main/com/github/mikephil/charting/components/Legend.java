package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served): the legend, a colour square and the label of each line under the chart.
 */
public class Legend extends ComponentBase {
}
