/*
 * Turns chart x positions into date labels by using each x value as an index into the series list
 * given to the constructor and returning that entry's addtime text.
 */
package com.melleno.roujiaosuo.ui.widght;

import com.melleno.roujiaosuo.data.entity.PriceTrendResult;

import java.util.List;

public class DateAxisFormatter implements com.github.mikephil.charting.formatter.IAxisValueFormatter {
    private List<PriceTrendResult.DataBean.DataSeriesBean> dataList;

    public DateAxisFormatter(List<PriceTrendResult.DataBean.DataSeriesBean> dataList) {
        this.dataList = dataList;
    }

    // 最后一个点不显示标签
    @Override
    public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
        // The int cast truncates, so 3.7 reads entry 3. With 10 points, x = 9 (the last index)
        // gets an empty label.
        return value==dataList.size()-1?"":dataList.get((int) value).getAddtime();
    }
}
