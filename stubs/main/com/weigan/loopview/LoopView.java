package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LoopView (com.weigan.loopview, not served): a wheel of strings. A drag turns it, and
 * on release it snaps to the nearest item, which is drawn in the centre between two lines in the
 * centre text colour; that item is the selected one. This wheel stops at its first and last item.
 */
public class LoopView extends View {

    private List<String> items = new ArrayList<>();
    private int centerTextColor = 0xFF313131;
    private final int outerTextColor = 0xFFAFAFAF;
    private final int dividerColor = 0xFFD5D5D5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    /** How far the wheel has turned, in px: item n is centred at n * itemHeight. */
    private float offset;
    private float lastY;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = paint.getFontSpacing() * 2;
    }

    public void setItems(List<String> items) {
        this.items = items;
        offset = 0;
        invalidate();
    }

    public void setInitPosition(int initPosition) {
        offset = Math.max(0, Math.min(initPosition, items.size() - 1)) * itemHeight;
        invalidate();
    }

    public void setCenterTextColor(int centerTextColor) {
        this.centerTextColor = centerTextColor;
        invalidate();
    }

    private int getSelectedItem() {
        return Math.max(0, Math.min(Math.round(offset / itemHeight), items.size() - 1));
    }

    public String getSelectedItemText() {
        return items.isEmpty() ? "" : items.get(getSelectedItem());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float textOffset = (paint.descent() + paint.ascent()) / 2;
        paint.setColor(dividerColor);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        int selected = getSelectedItem();
        for (int n = 0; n < items.size(); n++) {
            float y = centerY + n * itemHeight - offset;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            paint.setColor(n == selected ? centerTextColor : outerTextColor);
            canvas.drawText(items.get(n), getWidth() / 2f, y - textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float max = Math.max(0, items.size() - 1) * itemHeight;
                offset = Math.max(0, Math.min(offset + lastY - event.getY(), max));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = getSelectedItem() * itemHeight;
                invalidate();
                break;
        }
        return true;
    }
}
