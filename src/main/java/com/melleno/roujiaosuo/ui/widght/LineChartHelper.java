/*
 * Sets up an MPAndroidChart line chart and fills it with one price series. initChart styles the
 * chart and stores the x and left y axes in fields, so it must run before showData, which reads
 * them. showData rebuilds the data from scratch on each call and attaches a DateAxisFormatter and
 * a PriceMarkView built from the same list. Those helpers look points up by list index, and that
 * works because each entry's x is its position in the list.
 */
package com.melleno.roujiaosuo.ui.widght;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.PriceTrendResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineChartHelper {
    private LineChartInViewPager chart;
    private Context context;

    /**
     * Set only by initChart; they stay null until it has run.
     */
    private XAxis xAxis;
    private YAxis leftAxis;

    public LineChartHelper(Context context, LineChartInViewPager chart) {
        this.context = context;
        this.chart = chart;
    }

    public void initChart() {
        Description description = new Description();
        description.setText("");        //不设置描述文字
        chart.setDescription(description);

        // 没有数据的时候提示
        chart.setNoDataText("正在加载中");
        chart.setDrawBorders(false);//边框
        chart.setBorderColor(Color.GRAY);
        chart.setBorderWidth(1);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        // Both axes animate over 1000 ms. The visible x window is kept between 5 and 20 units.
        chart.animateXY(1000, 1000);
        chart.setVisibleXRange(5F, 20F);
        //图例
        chart.getLegend().setEnabled(false);

        // 获取此图表的x轴
        xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        // Forces exactly 7 evenly spaced labels. These can fall between data points, and
        // DateAxisFormatter truncates such positions to an index.
        xAxis.setLabelCount(7, true);
        xAxis.setDrawLabels(true);
        //x轴数据的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 获取此图表左侧的Y轴
        leftAxis = chart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setLabelCount(4);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(context.getResources().getColor(R.color.colorGreyLine1));
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        // Gives the chart an empty LineData, so getData returns an object rather than null before
        // the first showData.
        chart.setData(new LineData());
    }

    /**
     * Expects each element's nentprice to parse as a float; otherwise Float.parseFloat throws
     * NumberFormatException. An empty list makes Collections.max throw NoSuchElementException.
     */
    public void showData(List<PriceTrendResult.DataBean.DataSeriesBean> list, String name) {
        // Clears the old series and sets a fresh empty LineData, so a new call replaces the
        // previous data instead of adding a second line.
        chart.clear();
        chart.setData(new LineData());
        chart.invalidate();
        Log.v("Lin2", "需要刷新数据的大小：" + list.size());
        // 在图表刷新数据
        LineData lineData = chart.getData();
        if (lineData != null) {
            xAxis.setValueFormatter(new DateAxisFormatter(list));
            List<Float> yValues = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                yValues.add(Float.parseFloat(list.get(i).getNentprice()));
            }
            // The spread between the highest and lowest price picks how much padding is added
            // above and below. Below a spread of 5 it adds 20, and the padding drops by 2.5 for
            // each further band of 5. A spread of 40 or more adds none. For prices 100 to 112 the
            // spread is 12, so the padding is 15 and the axis runs from 85 to 127. PriceMarkView
            // repeats this table to place its divider, so the two copies must stay identical.
            float max_min = Collections.max(yValues) - Collections.min(yValues);
            float maxValue, minValue;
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
            // Fixing both bounds stops the axis from auto-scaling to the data.
            leftAxis.setAxisMaximum(maxValue);
            leftAxis.setAxisMinimum(minValue);
            ArrayList<Entry> yVals = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // The x value is the list index, which is what DateAxisFormatter and PriceMarkView
                // use to look entries up.
                Entry entry = new Entry((float) i, Float.parseFloat(list.get(i).getNentprice()));
                yVals.add(entry);
            }
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(yVals, name);

            set1.setColor(context.getResources().getColor(R.color.colorBlue));
            set1.setCircleColor(context.getResources().getColor(R.color.colorBlue));
            set1.setLineWidth(1f);
            set1.setCircleRadius(1.2f);
            set1.setDrawCircles(true);
            // 绘制弯曲线
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawFilled(true);

            // Fills the area under the curve with the bg_chart_fill drawable. Values are not drawn
            // next to points, and only the vertical highlight line shows on touch.
            set1.setFillDrawable(context.getResources().getDrawable(R.drawable.bg_chart_fill));

            set1.setDrawValues(false);
            set1.setHighlightEnabled(true);
            set1.setDrawHorizontalHighlightIndicator(false);
            lineData.addDataSet(set1);
            // LineData first recomputes its own bounds, then the chart recalculates its axes and
            // redraws.
            lineData.notifyDataChanged();
            chart.notifyDataSetChanged();
            chart.invalidate();
            // A new marker is built on each call from the same list, so its index lookups and y
            // divider match the data now shown.
            PriceMarkView markView = new PriceMarkView(context, R.layout.layout_price_mark_view, list);
            chart.setMarker(markView);
        }
    }
}
