package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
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

import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineChart (not served): a view that draws the lines of its LineData
 * (straight or smoothed, optionally filled, with circles and values), the axes with grid lines and
 * labels, a legend and a description. At most the visible x range is shown at once and a drag pans
 * through the rest; a touch highlights the nearest entry and shows the marker there. It has no zoom.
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
    private boolean drawBorders = false;
    private int borderColor = Color.BLACK;
    private float borderWidth = 1f;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private float visibleXRangeMax = Float.MAX_VALUE;

    private float phaseX = 1f;
    private float phaseY = 1f;
    private float scrollXValue = 0f;
    private Entry highlighted;
    private Highlight highlight;
    private float lastTouchX;
    private float downTouchX;
    private boolean dragging;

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
        scrollXValue = 0f;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** Drops the data and the highlight; the chart shows its no-data text. */
    public void clear() {
        data = null;
        highlighted = null;
        scrollXValue = 0f;
        invalidate();
    }

    /** The data's entries changed: bounds are worked out again before the next draw. */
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

    /** This chart has no zoom; scaling stays off whatever is passed. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** This chart has no zoom; double-tap zoom stays off whatever is passed. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /** At most maxXRange x units are shown at once (this chart does not zoom, so the minimum has no effect). */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        visibleXRangeMax = maxXRange;
        invalidate();
    }

    /** Draws the lines growing from left to right and from the bottom up over the given times. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator animX = ValueAnimator.ofFloat(0f, 1f);
        animX.setDuration(durationMillisX);
        animX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        ValueAnimator animY = ValueAnimator.ofFloat(0f, 1f);
        animY.setDuration(durationMillisY);
        animY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animX.start();
        animY.start();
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

    // ---- geometry ----

    private boolean hasEntries() {
        return data != null && data.getEntryCount() > 0;
    }

    private float visibleRange() {
        float full = data.getXMax() - data.getXMin();
        float range = Math.min(full, visibleXRangeMax);
        return range <= 0 ? 1f : range;
    }

    private float maxScroll() {
        return Math.max(0f, data.getXMax() - data.getXMin() - visibleRange());
    }

    private float firstVisibleX() {
        return data.getXMin() + scrollXValue;
    }

    private float yMin() {
        return axisLeft.getAxisMinimum(data.getYMin());
    }

    private float yMax() {
        float max = axisLeft.getAxisMaximum(data.getYMax());
        return max == yMin() ? max + 1f : max;
    }

    private float toPixelX(float x) {
        return content.left + (x - firstVisibleX()) / visibleRange() * content.width();
    }

    private float toPixelY(float y) {
        float min = yMin();
        return content.bottom - (y - min) * phaseY / (yMax() - min) * content.height();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(dp(10));
        if (!hasEntries()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float textHeight = paint.getFontSpacing();
        boolean bottomLabels = xAxis.isEnabled() && xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        boolean topLabels = xAxis.isEnabled() && xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        content.set((int) (axisLeft.isEnabled() ? dp(36) : dp(8)),
                (int) (topLabels ? textHeight + dp(8) : dp(8)),
                (int) (getWidth() - (axisRight.isEnabled() ? dp(36) : dp(8))),
                (int) (getHeight() - (bottomLabels ? textHeight + dp(4) : 0)
                        - (legend.isEnabled() ? textHeight + dp(4) : 0) - dp(4)));
        scrollXValue = Math.max(0f, Math.min(scrollXValue, maxScroll()));

        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        drawXAxis(canvas, topLabels);

        int saveId = canvas.save();
        canvas.clipRect(content);
        for (LineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }
        canvas.restoreToCount(saveId);

        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setStrokeWidth(dp(borderWidth));
            canvas.drawRect(content, paint);
        }
        drawLegendAndDescription(canvas, textHeight);
        drawHighlight(canvas);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float min = yMin();
        float max = yMax();
        int count = Math.max(2, axis.getLabelCount());
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(dp(0.5f));
        paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int n = 0; n < count; n++) {
            float value = min + (max - min) * n / (count - 1);
            float py = content.bottom - (value - min) / (max - min) * content.height();
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(axis.getGridColor());
                canvas.drawLine(content.left, py, content.right, py, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(axis.getFormattedLabel(value),
                        left ? content.left - dp(4) : content.right + dp(4), py + paint.getTextSize() / 3, paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            float px = left ? content.left : content.right;
            canvas.drawLine(px, content.top, px, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, boolean top) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float from = firstVisibleX();
        float to = from + visibleRange();
        int count = Math.max(2, xAxis.getLabelCount());
        float step = (to - from) / (count - 1);
        if (!xAxis.isForceLabelsEnabled()) {
            step = Math.max(1f, (float) Math.ceil(step));
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(dp(0.5f));
        paint.setTextAlign(Paint.Align.CENTER);
        float labelY = top ? content.top - dp(4) : content.bottom + paint.getFontSpacing();
        for (float value = from; value <= to + step / 1000f; value += step) {
            float px = toPixelX(value);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(xAxis.getFormattedLabel(value), px, labelY, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            float py = top ? content.top : content.bottom;
            canvas.drawLine(content.left, py, content.right, py, paint);
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getEntries();
        int shown = (int) Math.ceil(entries.size() * phaseX);
        if (shown == 0) {
            return;
        }
        Path line = new Path();
        float prevX = 0, prevY = 0;
        for (int n = 0; n < shown; n++) {
            float px = toPixelX(entries.get(n).getX());
            float py = toPixelY(entries.get(n).getY());
            if (n == 0) {
                line.moveTo(px, py);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float midX = (prevX + px) / 2;
                line.cubicTo(midX, prevY, midX, py, px, py);
            } else {
                line.lineTo(px, py);
            }
            prevX = px;
            prevY = py;
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(prevX, content.bottom);
            fill.lineTo(toPixelX(entries.get(0).getX()), content.bottom);
            fill.close();
            int saveId = canvas.save();
            canvas.clipPath(fill);
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                drawable.setBounds(content);
                drawable.draw(canvas);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
            canvas.restoreToCount(saveId);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int n = 0; n < shown; n++) {
            float px = toPixelX(entries.get(n).getX());
            float py = toPixelY(entries.get(n).getY());
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(px, py, dp(set.getCircleRadius()), paint);
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(axisLeft.getFormattedLabel(entries.get(n).getY()), px, py - dp(5), paint);
            }
        }
    }

    private void drawLegendAndDescription(Canvas canvas, float textHeight) {
        paint.setStyle(Paint.Style.FILL);
        float baseline = getHeight() - dp(4);
        if (legend.isEnabled()) {
            float x = dp(8);
            paint.setTextAlign(Paint.Align.LEFT);
            for (LineDataSet set : data.getDataSets()) {
                paint.setColor(set.getColor());
                canvas.drawRect(x, baseline - textHeight * 0.7f, x + textHeight * 0.7f, baseline, paint);
                x += textHeight;
                String label = set.getLabel() == null ? "" : set.getLabel();
                paint.setColor(Color.DKGRAY);
                canvas.drawText(label, x, baseline, paint);
                x += paint.measureText(label) + dp(8);
            }
        }
        if (description != null && description.isEnabled() && description.getText() != null
                && description.getText().length() > 0) {
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - dp(8), baseline, paint);
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (highlighted == null) {
            return;
        }
        LineDataSet set = data.getDataSets().get(highlight.getDataSetIndex());
        float px = toPixelX(highlighted.getX());
        float py = toPixelY(highlighted.getY());
        if (px < content.left || px > content.right) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(0.5f));
        paint.setColor(Color.rgb(255, 187, 115));
        canvas.drawLine(px, content.top, px, content.bottom, paint);
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(content.left, py, content.right, py, paint);
        }
        if (marker != null) {
            marker.refreshContent(highlighted, highlight);
            marker.draw(canvas, px, py);
        }
    }

    // ---- touch ----

    /** Highlights the entry nearest to the touched x, among sets that allow highlighting. */
    private void highlightAt(float touchX) {
        Entry best = null;
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        List<LineDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            if (!sets.get(s).isHighlightEnabled()) {
                continue;
            }
            for (Entry e : sets.get(s).getEntries()) {
                float distance = Math.abs(toPixelX(e.getX()) - touchX);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = e;
                    bestSet = s;
                }
            }
        }
        highlighted = best;
        highlight = best == null ? null : new Highlight(best.getX(), best.getY(), bestSet);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTouchX = event.getX();
                lastTouchX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragEnabled && maxScroll() > 0) {
                    if (Math.abs(event.getX() - downTouchX) > dp(3)) {
                        dragging = true;
                    }
                    scrollXValue -= (event.getX() - lastTouchX) / content.width() * visibleRange();
                    scrollXValue = Math.max(0f, Math.min(scrollXValue, maxScroll()));
                    invalidate();
                } else {
                    highlightAt(event.getX());
                }
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    highlightAt(event.getX());
                }
                break;
        }
        return true;
    }
}
