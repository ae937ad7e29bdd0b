package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Stand-in for MPAndroidChart (not served): an axis: its grid colour, label count, range and label
 * formatter, which LineChart reads. The other settings are only kept.
 */
public abstract class AxisBase extends ComponentBase {

    private boolean drawGridLines;
    private boolean drawAxisLine;
    private boolean drawLabels;
    private int gridColor;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean customMaximum;
    private boolean customMinimum;
    private float axisMaximum;
    private float axisMinimum;
    private IAxisValueFormatter valueFormatter;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    /**
     * Neither overload clamps the count here, while the library keeps it between 2 and 25; the
     * library's one-argument form also turns forced labels off, which this one leaves as it was.
     */
    public void setLabelCount(int count) {
        labelCount = count;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setAxisMaximum(float max) {
        customMaximum = true;
        axisMaximum = max;
    }

    public void setAxisMinimum(float min) {
        customMinimum = true;
        axisMinimum = min;
    }

    /** The set maximum, or dataMax when none was set. */
    public float getAxisMaximum(float dataMax) {
        return customMaximum ? axisMaximum : dataMax;
    }

    /** The set minimum, or dataMin when none was set. */
    public float getAxisMinimum(float dataMin) {
        return customMinimum ? axisMinimum : dataMin;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public String getFormattedLabel(float value) {
        if (valueFormatter == null) {
            return new DecimalFormat("#.#").format(value);
        }
        return valueFormatter.getFormattedValue(value, this);
    }
}
