/*
 * Shows the replies under one comment (PingLunXQResult reply beans), one reply per row, via
 * convert and fillReplyItem. Each row shows the replier's name, the reply text and an avatar
 * image.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.PingLunXQResult;
import com.melleno.roujiaosuo.util.AppContext;
import com.melleno.roujiaosuo.util.ImageUtil;

import java.util.List;

public class PingLunXQAdapter extends BaseQuickAdapter<PingLunXQResult.DataBean.ReplyBean,BaseViewHolder> {

    public PingLunXQAdapter(@LayoutRes int layoutResId, @Nullable List<PingLunXQResult.DataBean.ReplyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PingLunXQResult.DataBean.ReplyBean item) {
        fillReplyItem(helper,item);
    }

    protected void fillReplyItem(BaseViewHolder helper,PingLunXQResult.DataBean.ReplyBean item){
        helper.setText(R.id.tv_name,item.getTruename());
        helper.setText(R.id.tv_content,item.getContent());
        // The avatar is loaded through ImageUtil.loadAvatar with the application context from
        // AppContext, not the row view's context. The ImageView is taken from the holder by
        // iv_header.
        ImageUtil.loadAvatar(AppContext.getContext(),item.getAva_img(),(ImageView)helper.getView(R.id.iv_header));

    }
}
