/*
 * Feeds a ViewPager with one inflated page per banner entry, loading each entry's thumbnail into
 * the page's ImageView and opening a screen on tap according to the entry's type string. getCount
 * reports the list size, or zero for a null list. instantiateItem builds a page and adds it to the
 * container, and destroyItem removes it again. isViewFromObject relies on each page view being its
 * own key. The click handler reads the list by the captured position at tap time, so the list must
 * still hold that index when the user taps.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.IndexResult;
import com.melleno.roujiaosuo.ui.aty.ImportAgentAty;
import com.melleno.roujiaosuo.ui.aty.MoneyServiceAty;
import com.melleno.roujiaosuo.ui.aty.PurchaseDetailAty;
import com.melleno.roujiaosuo.ui.aty.RecommendAppAty;
import com.melleno.roujiaosuo.ui.aty.SupplyDetailAty;
import com.melleno.roujiaosuo.ui.aty.TransportWebAty;
import com.melleno.roujiaosuo.ui.aty.UsefulInfoAty;
import com.melleno.roujiaosuo.util.ActivityLauncher;
import com.melleno.roujiaosuo.util.ImageUtil;

import java.util.List;

/**
 * 描述：主界面上面的广告栏
 */
public class BannerPagerAdapter extends PagerAdapter {
    /**
     * Banner entries in pager order; may be null, which getCount treats as an empty pager.
     */
    private List<IndexResult.DataBean.BannerBean> banners;
    /**
     * Overwritten by every instantiateItem call, so it refers only to the page built last.
     */
    private LinearLayout bannerView;
    private Context context;

    /**
     * The list is stored by reference, so later changes to it are seen by getCount and by click
     * handlers already attached.
     */
    public BannerPagerAdapter(Context context, List<IndexResult.DataBean.BannerBean> business) {
        this.context = context;
        this.banners = business;
    }

    @Override
    public int getCount() {
        return (banners == null) ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison
        // matches a view to its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Inflating with a null parent means the container's layout params are not applied; the
        // view is attached to the container explicitly below.
        bannerView = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_main_banner, null);
        ImageView imageView = (ImageView) bannerView.findViewById(R.id.imageView);

        ImageUtil.loadImage(context, banners.get(position).getThumb(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 按 banner 类型跳转到对应页面
                Intent intent = new Intent();
                // Each of the strings "1" to "10" selects a destination. Any other value matches
                // no case, so the tap does nothing. A null type would throw NullPointerException
                // in the string switch.
                switch (banners.get(position).getType()) {
                    case "1":
                        // Cases "1", "4" and "10" hand off to ActivityLauncher; the other cases
                        // fill the shared intent with an explicit target activity and start it.
                        ActivityLauncher.startGoodsDetail(context, banners.get(position).getViewitemid());
                        break;
                    case "2":
                        intent.setClass(context, SupplyDetailAty.class);
                        intent.putExtra("itemid", banners.get(position).getViewitemid());//供应id
                        context.startActivity(intent);
                        break;
                    case "3":
                        intent.setClass(context, PurchaseDetailAty.class);
                        intent.putExtra("itemid", banners.get(position).getViewitemid());//采购id
                        context.startActivity(intent);
                        break;
                    case "4":
                        // Type "4" passes the banner's title and link URL rather than an item id.
                        ActivityLauncher.startWeb(context, banners.get(position).getTitle(), banners.get(position).getLinkurl());
                        break;
                    case "5":
                        intent.setClass(context, RecommendAppAty.class);
                        context.startActivity(intent);
                        break;
                    case "6":
                        intent.setClass(context, UsefulInfoAty.class);
                        // Type "6" also passes a view resource id under the "currentId" extra.
                        intent.putExtra("currentId", R.id.tv_jiage_zoushi);
                        context.startActivity(intent);
                        break;
                    case "7":
                        intent.setClass(context, ImportAgentAty.class);
                        context.startActivity(intent);
                        break;
                    case "8":
                        intent.setClass(context, TransportWebAty.class);
                        context.startActivity(intent);
                        break;
                    case "9":
                        intent.setClass(context, MoneyServiceAty.class);
                        context.startActivity(intent);
                        break;
                    case "10":
                        // Type "10" passes the fixed argument 2.
                        ActivityLauncher.startSetChild(context, 2);
                        break;
                }
            }
        });
        // ViewPager expects instantiateItem to add the page itself; the returned view is the key
        // later passed to destroyItem and isViewFromObject.
        container.addView(bannerView);
        return bannerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast assumes the key is the LinearLayout root that instantiateItem returned.
        container.removeView((LinearLayout) object);
    }
}
