package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served): the chart's description text (kept only; LineChart
 * draws no description).
 */
public class Description extends ComponentBase {

    /**
     * Starts null here; the library's default text is "Description Label".
     */
    private String text;

    public void setText(String text) {
        this.text = text;
    }
}
