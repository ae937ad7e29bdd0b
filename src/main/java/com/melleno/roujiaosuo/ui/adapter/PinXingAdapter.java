/*
 * Draws a grid or list of selectable labels from PinXingBean items, via convert and
 * fillPinXingItem. Each cell shows the bean's name. The bean's isSelected() flag picks the text
 * colour and background, so the adapter only reads selection state that is kept in the beans.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.PinXingBean;
import com.melleno.roujiaosuo.util.AppContext;

import java.util.List;

public class PinXingAdapter extends BaseQuickAdapter<PinXingBean,BaseViewHolder> {

    public PinXingAdapter(@LayoutRes int layoutResId, @Nullable List<PinXingBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinXingBean item) {
        fillPinXingItem(helper,item);
    }

    protected void fillPinXingItem(BaseViewHolder helper,PinXingBean item){
        helper.setText(R.id.textView,item.getName());
        // Selected cells get colorMain text with corners_green_huowu_pingxin, and unselected cells
        // get colorGreyLine with gray_stroke. Both branches set both properties, so a recycled
        // cell never keeps an earlier selection look. Colours are resolved through AppContext on
        // every bind.
        if (item.isSelected()){
            helper.setTextColor(R.id.textView, AppContext.getContext().getResources().getColor(R.color.colorMain));
            helper.setBackgroundRes(R.id.textView,R.drawable.corners_green_huowu_pingxin);
        }else {
            helper.setTextColor(R.id.textView, AppContext.getContext().getResources().getColor(R.color.colorGreyLine));
            helper.setBackgroundRes(R.id.textView,R.drawable.gray_stroke);
        }
    }

}
