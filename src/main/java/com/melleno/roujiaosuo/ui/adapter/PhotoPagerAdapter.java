/*
 * Shows one PhotoView page per URL in the list, inflating item_look_img and loading the URL
 * through ImageUtil.loadImageFitScreen. Each page view is its own key, so destroyItem can remove
 * it directly. The list must be non-null, because getCount calls size on it.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.util.ImageUtil;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {
    private ArrayList<String> photoUrls;
    public PhotoPagerAdapter(ArrayList<String> photoUrls) {
        this.photoUrls = photoUrls;
    }

    @Override
    public int getCount() {
        return photoUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // Inflated without a parent, then added to the container by hand, as ViewPager requires of
        // instantiateItem.
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_look_img, null);
        PhotoView iv_img = (PhotoView) itemView.findViewById(R.id.iv_img);
        ImageUtil.loadImageFitScreen(container.getContext(), photoUrls.get(position), iv_img);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
