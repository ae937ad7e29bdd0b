/*
 * onDraw fits a content box inside fixed dp margins, maps values into it through toPixelX and
 * toPixelY, and draws the marker last, over the lines.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Stand-in for MPAndroidChart's LineChart (not served): a view that draws the lines of its LineData
 * as straight segments over all entries, the left axis's grid lines and labels, and the x axis's
 * line with its labels (from the axis's value formatter) underneath. A touch highlights the nearest
 * entry and the marker is drawn there. The other settings are only kept: it has no animation,
 * dragging, zoom, fill, circles, right axis, legend, description or borders.
 */
public class LineChart extends View {

    private LineData data;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private MarkerView marker;

    private String noDataText = "No chart data available.";
    private boolean drawBorders;
    private int borderColor;
    private float borderWidth;
    private boolean touchEnabled = true;
    private boolean dragEnabled;
    private boolean scaleEnabled;
    private boolean doubleTapToZoomEnabled;
    private float visibleXRangeMin, visibleXRangeMax;

    private Entry highlighted;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect content = new Rect();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** Drops the data and the highlight; the chart shows its no-data text. */
    public void clear() {
        setData(null);
    }

    /** The data's entries changed: their bounds are worked out again. */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        highlighted = null;
        invalidate();
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    /** Kept only; all entries are shown at once. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        visibleXRangeMin = minXRange;
        visibleXRangeMax = maxXRange;
    }

    /** No animation: the chart is simply drawn again. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    private boolean hasEntries() {
        return data != null && data.getEntryCount() > 0;
    }

    private float yMin() {
        return axisLeft.getAxisMinimum(data.getYMin());
    }

    private float yMax() {
        float max = axisLeft.getAxisMaximum(data.getYMax());
        // If min and max come out equal, say 5, the axis spans 5 to 6; MPAndroidChart instead
        // spans 4 to 6.
        return max == yMin() ? max + 1f : max;
    }

    private float toPixelX(float x) {
        float range = data.getXMax() - data.getXMin();
        // When all x values are equal, every point maps to content.left, while MPAndroidChart
        // widens that range by 1 each way and centres such a point.
        return content.left + (x - data.getXMin()) / (range == 0 ? 1f : range) * content.width();
    }

    private float toPixelY(float y) {
        return content.bottom - (y - yMin()) / (yMax() - yMin()) * content.height();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(dp(10));
        paint.setStrokeWidth(dp(0.5f));
        if (!hasEntries()) {
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        content.set((int) dp(36), (int) dp(8), (int) (getWidth() - dp(8)),
                (int) (getHeight() - paint.getFontSpacing() - dp(8)));

        // left axis: grid lines and labels at labelCount values from its minimum to its maximum
        int count = Math.max(2, axisLeft.getLabelCount());
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int n = 0; n < count; n++) {
            // Labels step evenly: a count of 5 over 0 to 100 gives 0, 25, 50, 75 and 100, where
            // MPAndroidChart rounds the step to a readable interval.
            float value = yMin() + (yMax() - yMin()) * n / (count - 1);
            float py = toPixelY(value);
            paint.setColor(axisLeft.getGridColor());
            canvas.drawLine(content.left, py, content.right, py, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(axisLeft.getFormattedLabel(value), content.left - dp(4), py + paint.getTextSize() / 3, paint);
        }

        // x axis: its line under the chart and labels at labelCount values from the first x to the last
        paint.setColor(Color.GRAY);
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        count = Math.max(2, xAxis.getLabelCount());
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int n = 0; n < count; n++) {
            float value = data.getXMin() + (data.getXMax() - data.getXMin()) * n / (count - 1);
            canvas.drawText(xAxis.getFormattedLabel(value), toPixelX(value), content.bottom + paint.getFontSpacing(), paint);
        }

        for (LineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(set.getLineWidth()));
            for (int n = 1; n < set.getEntries().size(); n++) {
                Entry a = set.getEntries().get(n - 1);
                Entry b = set.getEntries().get(n);
                canvas.drawLine(toPixelX(a.getX()), toPixelY(a.getY()), toPixelX(b.getX()), toPixelY(b.getY()), paint);
            }
        }
        if (highlighted != null && marker != null) {
            marker.refreshContent(highlighted, new Highlight(highlighted.getX(), highlighted.getY()));
            marker.draw(canvas, toPixelX(highlighted.getX()), toPixelY(highlighted.getY()));
        }
    }

    /** A touch highlights the entry whose x lies nearest to it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event, moves included, re-highlights the entry nearest in x, and ties keep
        // the first one found; touching it again never clears it, as a tap does in MPAndroidChart.
        if (!touchEnabled || !hasEntries()) {
            return super.onTouchEvent(event);
        }
        float bestDistance = Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                float distance = Math.abs(toPixelX(e.getX()) - event.getX());
                if (distance < bestDistance) {
                    bestDistance = distance;
                    highlighted = e;
                }
            }
        }
        invalidate();
        return true;
    }
}
