package com.melleno.roujiaosuo.ui.widght;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.github.mikephil.charting.components.i;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.k;
import com.github.mikephil.charting.data.l;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.PriceTrendResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Configures a LineChartInViewPager and fills it with one price line for each showData call.
 */
public class LineChartHelper {
    private LineChartInViewPager chart;
    private Context context;

    private com.github.mikephil.charting.components.h xAxis;
    private i leftAxis;

    public LineChartHelper(Context context, LineChartInViewPager chart) {
        this.context = context;
        this.chart = chart;
    }

    /**
     * Dragging stays on while scaling and double-tap zoom are off, so the chart pans without
     * zooming.
     */
    public void initChart() {
        com.github.mikephil.charting.components.c description = new com.github.mikephil.charting.components.c();
        description.a("");        //不设置描述文字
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
        chart.a(1000, 1000);
        chart.b(5F, 20F);
        //图例
        chart.getLegend().d(false);

        // 获取此图表的x轴
        xAxis = chart.getXAxis();
        xAxis.d(true);
        xAxis.b(true);
        xAxis.a(false);
        xAxis.a(7, true);
        xAxis.c(true);
        //x轴数据的位置
        xAxis.a(com.github.mikephil.charting.components.h.a_2.BOTTOM);
        // 获取此图表左侧的Y轴
        leftAxis = chart.getAxisLeft();
        leftAxis.b(false);
        leftAxis.b(4);
        leftAxis.a(true);
        leftAxis.a(context.getResources().getColor(R.color.colorGreyLine1));
        i rightAxis = chart.getAxisRight();
        rightAxis.d(false);
        chart.setData(new k());
    }

    public void showData(List<PriceTrendResult.DataBean.DataSeriesBean> list, String name) {
        chart.u();
        // A new empty data object replaces the previous one, so only the set built below is shown,
        // and getData() returns it for the null check.
        chart.setData(new k());
        chart.invalidate();
        Log.v("Lin2", "需要刷新数据的大小：" + list.size());
        // 在图表刷新数据
        k lineData = chart.getData();
        if (lineData != null) {
            xAxis.a(new DateAxisFormatter(list));
            // list must be non-empty and every price must parse as a float, otherwise
            // Collections.max or parseFloat throws.
            List<Float> yValues = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                yValues.add(Float.parseFloat(list.get(i).getNentprice()));
            }
            // Example: prices 98 to 103 (range 5) fall in the second band, which gives an axis of
            // 80.5 to 120.5. These tiers must match PriceMarkView's, because it derives
            // dividerValue from them.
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
            leftAxis.b(maxValue);
            leftAxis.a(minValue);
            ArrayList<Entry> yVals = new ArrayList<>();
            // x is the list index, and DateAxisFormatter and PriceMarkView look up items by it.
            for (int i = 0; i < list.size(); i++) {
                Entry entry = new Entry((float) i, Float.parseFloat(list.get(i).getNentprice()));
                yVals.add(entry);
            }
            // create a dataset and give it a type
            l set1 = new l(yVals, name);

            set1.b(context.getResources().getColor(R.color.colorBlue));
            set1.f(context.getResources().getColor(R.color.colorBlue));
            set1.c(1f);
            set1.b(1.2f);
            set1.c(true);
            // 绘制弯曲线
            set1.a(l.a_2.CUBIC_BEZIER);
            set1.d(true);

            set1.a(context.getResources().getDrawable(R.drawable.bg_chart_fill));

            set1.b(false);
            set1.a(true);
            set1.g(false);
            lineData.a(set1);
            lineData.b();
            chart.h();
            chart.invalidate();
            // A new marker is built from the same list each time, so its edge and divider
            // thresholds follow the current data.
            PriceMarkView markView = new PriceMarkView(context, R.layout.layout_price_mark_view, list);
            chart.setMarker(markView);
        }
    }
}
