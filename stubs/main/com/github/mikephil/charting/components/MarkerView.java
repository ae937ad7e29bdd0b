package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Stand-in for MPAndroidChart (not served): the box drawn at a touched point. It
 * shows a layout; subclasses fill it in refreshContent and place it with getOffset.
 */
public class MarkerView extends RelativeLayout {

    private final MPPointF offset = new MPPointF(0, 0);

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Called with the touched entry before each draw; measures and lays out the box. */
    public void refreshContent(Entry e, Highlight highlight) {
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public MPPointF getOffset() {
        return offset;
    }

    /** Draws the box with its offset from the point (posX, posY). */
    public void draw(Canvas canvas, float posX, float posY) {
        // The offset is used as set; the library's draw asks getOffsetForDrawingAtPoint, which
        // also shifts the box to keep it inside the chart, and this stub does not.
        MPPointF o = getOffset();
        int saveId = canvas.save();
        canvas.translate(posX + o.x, posY + o.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
