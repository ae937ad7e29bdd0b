/*
 * Binds each local picture into a grid cell: it loads a thumbnail of the picture's path into the
 * image view and shows a selected or unselected icon based on the item's selected flag. Taps on
 * the icon go through the base adapter's child-click mechanism, so the screen that owns this
 * adapter decides how selection changes.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.LocalPicBean;
import com.melleno.roujiaosuo.util.AppContext;
import com.melleno.roujiaosuo.util.ImageUtil;

/**
 * 相册的Adapter
 */

public class AlbumAdapter extends BaseQuickAdapter<LocalPicBean, BaseViewHolder> {

    public AlbumAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalPicBean item) {
        bindPic(helper, item);
    }

    protected void bindPic(BaseViewHolder helper, LocalPicBean item){
        // Registering the icon as a clickable child means the host's item-child click listener
        // gets taps on the icon itself rather than on the whole cell.
        helper.addOnClickListener(R.id.iv_select); // 点击事件
        ImageView iv = (ImageView) helper.getView(R.id.iv);

        // 加载该张图片
        ImageUtil.loadThumbnailWithGlide(AppContext.getContext(), item.getImgPath(), iv);

        // 判断是否已经被选中,显示不同的icon
        if (item.isSelected()) {
            // Both branches set an icon because cells are recycled; leaving one out would let a
            // reused cell keep the previous picture's selection mark.
            helper.setImageResource(R.id.iv_select, R.drawable.ic_album_selected);
        } else {
            helper.setImageResource(R.id.iv_select, R.drawable.ic_album_no_selected);
        }
    }
}
