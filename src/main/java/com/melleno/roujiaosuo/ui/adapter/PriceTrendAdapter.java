/*
 * Binds one comment (PingLunResult.DataBean) per row, through convert and fillPriceTrendItem. A
 * row shows the avatar, a verified mark, the name, time and content, support and oppose counts
 * whose highlight follows getSuport(), and a preview of up to three replies. The support, oppose
 * and reply buttons and the "all replies" line are registered as child click targets. Their
 * handling belongs to whoever listens to the adapter's child clicks. Every view the row touches is
 * set again on each bind, because row views are recycled between items.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.PingLunResult;
import com.melleno.roujiaosuo.util.AppContext;
import com.melleno.roujiaosuo.util.ImageUtil;

import java.util.List;

public class PriceTrendAdapter extends BaseQuickAdapter<PingLunResult.DataBean, BaseViewHolder> {

    public PriceTrendAdapter(@LayoutRes int layoutResId, @Nullable List<PingLunResult.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PingLunResult.DataBean item) {
        fillPriceTrendItem(helper,item);
    }

    protected void fillPriceTrendItem(BaseViewHolder helper,PingLunResult.DataBean item){
        ImageUtil.loadAvatar(AppContext.getContext(),item.getAva_img(),(ImageView)helper.getView(R.id.iv_header));
        // The verified icon is shown only when getVtruename() is exactly "1", and any other value
        // hides it with GONE.
        if (item.getVtruename().equals("1")){
            helper.getView(R.id.iv_shiming_renzheng).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.iv_shiming_renzheng).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_name,item.getTruename());
        helper.setText(R.id.tv_time,item.getAddtime());
        helper.setText(R.id.tv_content,item.getContent());
        // The counts go inside the labels, so 12 agrees shows "支持(12)".
        helper.setText(R.id.tv_zan,"支持("+item.getAgree()+")");
        helper.setText(R.id.tv_hei,"反对("+item.getAgainst()+")");

        // getSuport() holds the current user's vote. "0" highlights oppose with colorMain and hei1
        // and greys out support with zan0. "1" does the reverse, highlighting support with zan1
        // and greying oppose with hei0. An empty or null value means no vote, and both sides are
        // greyed with zan0 and hei0.
        if (!TextUtils.isEmpty(item.getSuport())){
            if (item.getSuport().equals("0")) {
                helper.setTextColor(R.id.tv_zan, AppContext.getContext().getResources().getColor(R.color.colorGreyLine));
                helper.setImageResource(R.id.iv_zan,R.drawable.zan0);
                helper.setTextColor(R.id.tv_hei, AppContext.getContext().getResources().getColor(R.color.colorMain));
                helper.setImageResource(R.id.iv_hei,R.drawable.hei1);
            }else if (item.getSuport().equals("1")){
                helper.setTextColor(R.id.tv_zan, AppContext.getContext().getResources().getColor(R.color.colorMain));
                helper.setImageResource(R.id.iv_zan,R.drawable.zan1);
                helper.setTextColor(R.id.tv_hei, AppContext.getContext().getResources().getColor(R.color.colorGreyLine));
                helper.setImageResource(R.id.iv_hei,R.drawable.hei0);
            }
        }else {
            helper.setTextColor(R.id.tv_zan, AppContext.getContext().getResources().getColor(R.color.colorGreyLine));
            helper.setImageResource(R.id.iv_zan,R.drawable.zan0);
            helper.setTextColor(R.id.tv_hei, AppContext.getContext().getResources().getColor(R.color.colorGreyLine));
            helper.setImageResource(R.id.iv_hei,R.drawable.hei0);
        }

        // These calls register the ids with BaseQuickAdapter, so taps on them reach the adapter's
        // OnItemChildClickListener with this row's position. tv_7 is registered even when it is
        // hidden.
        helper.addOnClickListener(R.id.tv_zan);
        helper.addOnClickListener(R.id.tv_hei);
        helper.addOnClickListener(R.id.tv_huifu);
        helper.addOnClickListener(R.id.tv_7);

        // The reply preview shows at most three replies. Each reply is a name view with ":"
        // appended, followed by a content view: tv_1/tv_2, tv_3/tv_4 and tv_5/tv_6. With zero
        // replies the whole ll_huifu block is hidden, and the inner views are left untouched.
        if (item.getReply().size()==0) {
            helper.getView(R.id.ll_huifu).setVisibility(View.GONE);
        }else if (item.getReply().size()==1){
            helper.getView(R.id.ll_huifu).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_1,item.getReply().get(0).getTruename()+":");
            helper.setText(R.id.tv_2,item.getReply().get(0).getContent());
            helper.getView(R.id.tv_1).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_2).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_3).setVisibility(View.GONE);
            helper.getView(R.id.tv_4).setVisibility(View.GONE);
            helper.getView(R.id.tv_5).setVisibility(View.GONE);
            helper.getView(R.id.tv_6).setVisibility(View.GONE);
            helper.getView(R.id.tv_7).setVisibility(View.GONE);
        }else if (item.getReply().size()==2){
            helper.getView(R.id.ll_huifu).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_1,item.getReply().get(0).getTruename()+":");
            helper.setText(R.id.tv_2,item.getReply().get(0).getContent());
            helper.setText(R.id.tv_3,item.getReply().get(1).getTruename()+":");
            helper.setText(R.id.tv_4,item.getReply().get(1).getContent());
            helper.getView(R.id.tv_1).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_2).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_3).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_4).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_5).setVisibility(View.GONE);
            helper.getView(R.id.tv_6).setVisibility(View.GONE);
            helper.getView(R.id.tv_7).setVisibility(View.GONE);
        }else if (item.getReply().size()==3){
            helper.getView(R.id.ll_huifu).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_1,item.getReply().get(0).getTruename()+":");
            helper.setText(R.id.tv_2,item.getReply().get(0).getContent());
            helper.setText(R.id.tv_3,item.getReply().get(1).getTruename()+":");
            helper.setText(R.id.tv_4,item.getReply().get(1).getContent());
            helper.setText(R.id.tv_5,item.getReply().get(2).getTruename()+":");
            helper.setText(R.id.tv_6,item.getReply().get(2).getContent());
            helper.getView(R.id.tv_1).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_2).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_3).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_4).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_5).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_6).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_7).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.ll_huifu).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_1,item.getReply().get(0).getTruename()+":");
            helper.setText(R.id.tv_2,item.getReply().get(0).getContent());
            helper.setText(R.id.tv_3,item.getReply().get(1).getTruename()+":");
            helper.setText(R.id.tv_4,item.getReply().get(1).getContent());
            helper.setText(R.id.tv_5,item.getReply().get(2).getTruename()+":");
            helper.setText(R.id.tv_6,item.getReply().get(2).getContent());
            helper.setText(R.id.tv_7,"查看全部"+item.getReply().size()+"条回复>");
            helper.getView(R.id.tv_1).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_2).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_3).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_4).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_5).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_6).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_7).setVisibility(View.VISIBLE);
        }
    }
}
