package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served): the base of the chart's parts that can be switched off
 * (kept only; LineChart draws the parts it draws regardless).
 */
public abstract class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
