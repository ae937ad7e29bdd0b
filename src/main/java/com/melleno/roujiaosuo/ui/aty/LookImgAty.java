/*
 * Shows a swipeable gallery of image URLs passed in the intent, opening at a given index. A
 * "current/total" indicator stays in step with the pager. All state comes from the extras read in
 * onCreate, and the pager's page listener only updates the indicator text.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.ui.adapter.PhotoPagerAdapter;
import com.melleno.roujiaosuo.ui.widght.PhotoViewPager;
import com.melleno.roujiaosuo.util.TitleBarHelper;

import java.util.ArrayList;

public class LookImgAty extends AppCompatActivity {
    private PhotoViewPager viewPager;
    private ArrayList<String> thumbUrls;
    private TextView pageIndicator;
    private int position;
    private int pageNumber;
    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_look_img);
        title = getIntent().getStringExtra("title");
        // A missing or empty title extra falls back to the default gallery title.
        if (TextUtils.isEmpty(title)) {
            TitleBarHelper.setTitle(this,"图片查看");
        } else {
            TitleBarHelper.setTitle(this,title);
        }
        thumbUrls = getIntent().getStringArrayListExtra("thumbs");
        // Without the thumbs extra the list is empty, so the pager has no pages and the indicator
        // reads "1/0".
        if (thumbUrls == null) {
            thumbUrls = new ArrayList<>();
        }
        position = getIntent().getIntExtra("position", 0);
        title = getIntent().getStringExtra("title");
        // Positions are zero-based and the indicator is one-based; for example, position 2 of 5
        // images shows "3/5".
        pageNumber = position + 1;
        Log.v("Lin2","全部图片的链接:"+thumbUrls.toString());
        Log.v("Lin2","查看图片的位置："+position);
        pageIndicator = (TextView) findViewById(R.id.tv_do);
        pageIndicator.setText(pageNumber + "/" + thumbUrls.size());
        viewPager = (PhotoViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new PhotoPagerAdapter(thumbUrls));
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pageIndicator.setText(position + 1 + "/" + thumbUrls.size());
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
