/*
 * The popup shown when a chart point is highlighted. The constructor computes the same padded y
 * bounds that LineChartHelper gives the left axis, plus a divider 30% of that range below the top.
 * refreshContent then stores the touched entry's index and y value and fills three text views from
 * the list. getOffset, which relies on those stored values, picks one of six backgrounds and an
 * offset. The choice depends on whether the point is near the left end, the right end or the
 * middle, and whether it lies above or below the divider.
 */
package com.melleno.roujiaosuo.ui.widght;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.PriceTrendResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PriceMarkView extends MarkerView {

    private List<PriceTrendResult.DataBean.DataSeriesBean> dataList;

    private TextView timeText, numberText, percentText;
    private LinearLayout rootLayout;

    private com.github.mikephil.charting.utils.MPPointF offset;

    /**
     * Written by refreshContent and read by getOffset, so the offset always reflects the last
     * refreshed entry.
     */
    private int index;

    /**
     * For 20 points (edgeCount 7), indices 0 to 6 count as left and 13 to 19 as right, since they
     * exceed 20 - 7 - 1 = 12. For 10 points (edgeCount 1), only index 0 is left and only index 9
     * is right.
     */
    private int edgeCount;//边距（数组长度边距）

    /**
     * getOffset divides the marker width by these. With a 216 px wide box, the x offset is -28.8
     * at the left edge, so the box sits mostly to the right of the point. It is -200 at the right
     * edge, so the box sits mostly to the left, and -108 in the middle, where the box is centered.
     */
    private float leftScale, rightScale, centerScale;

    private float maxValue, minValue, dividerValue;

    private float yValue;

    /**
     * The list must not be empty, since Collections.max throws on an empty list. Each nentprice
     * must parse as a float.
     */
    public PriceMarkView(Context context, int layoutResource, List<PriceTrendResult.DataBean.DataSeriesBean> dataList) {
        super(context, layoutResource);
        leftScale = (float) 7.5;
        rightScale = (float) 1.08;
        centerScale = 2;
        timeText = findViewById(R.id.tv_time);
        numberText = findViewById(R.id.tv_number);
        percentText = findViewById(R.id.tv_percent);
        rootLayout = findViewById(R.id.ll_root);

        if (dataList.size() > 15) {//数据量大于15时边距取7，否则取1
            edgeCount = 7;
        } else {
            edgeCount = 1;
        }

        List<Float> yValues = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            yValues.add(Float.parseFloat(dataList.get(i).getNentprice()));
        }
        // Same padding table as LineChartHelper.showData. For prices 100 to 112 it gives bounds 85
        // and 127.
        float max_min = Collections.max(yValues) - Collections.min(yValues);
        if (max_min < 5) {
            maxValue = (float) Collections.max(yValues) + 20;
            minValue = (float) Collections.min(yValues) - 20;
        } else if (max_min < 10) {
            maxValue = (float) Collections.max(yValues) + 17.5F;
            minValue = (float) Collections.min(yValues) - 17.5F;
        } else if (max_min < 15) {
            maxValue = (float) Collections.max(yValues) + 15;
            minValue = (float) Collections.min(yValues) - 15;

        } else if (max_min < 20) {
            maxValue = (float) Collections.max(yValues) + 12.5F;
            minValue = (float) Collections.min(yValues) - 12.5F;

        } else if (max_min < 25) {
            maxValue = (float) Collections.max(yValues) + 10F;
            minValue = (float) Collections.min(yValues) - 10F;

        } else if (max_min < 30) {
            maxValue = (float) Collections.max(yValues) + 7.5F;
            minValue = (float) Collections.min(yValues) - 7.5F;

        } else if (max_min < 35) {
            maxValue = (float) Collections.max(yValues) + 5F;
            minValue = (float) Collections.min(yValues) - 5F;

        } else if (max_min < 40) {
            maxValue = (float) Collections.max(yValues) + 2.5F;
            minValue = (float) Collections.min(yValues) - 2.5F;

        } else {
            maxValue = (float) Collections.max(yValues);
            minValue = (float) Collections.min(yValues);

        }
        // With bounds 85 and 127 the divider is 127 - 42 × 0.3 = 114.4. Points above it fall in
        // the top 30% of the axis.
        dividerValue = (float) (maxValue - (maxValue - minValue) * 0.3);
        this.dataList = dataList;
    }

    @Override
    public void refreshContent(Entry entry, com.github.mikephil.charting.highlight.Highlight highlight) {
        Log.v("Lin2", "refreshContent");
        // The entry's x is its list index, because LineChartHelper creates entries at x = i.
        index = (int) entry.getX();
        yValue = entry.getY();
        timeText.setText("日期：" + dataList.get(index).getTrenddata());
        numberText.setText("指数：" + dataList.get(index).getNentprice());
        percentText.setText("日环比：" + dataList.get(index).getDayPercent() + "%");
        // Calls the superclass last, so the layout is re-measured after the texts have changed.
        super.refreshContent(entry, highlight);
    }

    /**
     * 设置偏移（展示框的表现）
     */
    @Override
    public com.github.mikephil.charting.utils.MPPointF getOffset() {
        Log.v("Lin2", "getOffset");
        Log.v("Lin2", "getOffset--Y" + yValue);
        Log.v("Lin2", "分割线" + dividerValue);
        if (index < edgeCount) {
            Log.v("Lin2", "前边的");
            // Below the divider, y = -height puts the box above the point. In the top 30%, y = 0
            // puts it below the point instead.
            if (yValue < dividerValue) {
                rootLayout.setBackgroundResource(R.drawable.ic_markview_bottom_left);
                if (offset == null) {
                    // The MPPointF is created on the first call and then changed in place, so
                    // every call returns the same instance.
                    offset = new com.github.mikephil.charting.utils.MPPointF(-(getWidth() / leftScale), -getHeight());
                } else {
                    offset.x = -(getWidth() / leftScale);
                    offset.y = -getHeight();
                }
            } else {
                rootLayout.setBackgroundResource(R.drawable.ic_markview_top_left);
                if (offset == null) {
                    offset = new com.github.mikephil.charting.utils.MPPointF(-(getWidth() / leftScale), 0);
                } else {
                    offset.x = -(getWidth() / leftScale);
                    offset.y = 0;
                }
            }
        } else if (index > dataList.size() - edgeCount - 1) {
            Log.v("Lin2", "后边的");
            if (yValue < dividerValue) {
                rootLayout.setBackgroundResource(R.drawable.ic_markview_bottom_right);
                if (offset == null) {
                    offset = new com.github.mikephil.charting.utils.MPPointF(-(getWidth() / rightScale), -getHeight());
                } else {
                    offset.x = -(getWidth() / rightScale);
                    offset.y = -getHeight();
                }
            } else {
                rootLayout.setBackgroundResource(R.drawable.ic_markview_top_right);
                if (offset == null) {
                    offset = new com.github.mikephil.charting.utils.MPPointF(-(getWidth() / rightScale), 0);
                } else {
                    offset.x = -(getWidth() / rightScale);
                    offset.y = 0;
                }
            }
        } else {
            Log.v("Lin2", "中间的");
            if (yValue < dividerValue) {
                rootLayout.setBackgroundResource(R.drawable.ic_markview_bottom_center);
                if (offset == null) {
                    offset = new com.github.mikephil.charting.utils.MPPointF(-(getWidth() / centerScale), -getHeight());
                } else {
                    offset.x = -(getWidth() / centerScale);
                    offset.y = -getHeight();
                }
            } else {
                rootLayout.setBackgroundResource(R.drawable.ic_markview_top_center);
                if (offset == null) {
                    offset = new com.github.mikephil.charting.utils.MPPointF(-(getWidth() / centerScale), 0);
                } else {
                    offset.x = -(getWidth() / centerScale);
                    offset.y = 0;
                }
            }
        }
        return offset;
    }

}
