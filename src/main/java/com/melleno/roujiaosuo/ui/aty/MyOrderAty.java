/*
 * Shows the user's orders in seven tabs, one OrderListFragment per status code, paged by a
 * ViewPager under a scrollable TabLayout. When a request coded 1001 returns RESULT_OK, it looks up
 * the fragments for pages 0, 2 and 3 by their "android:switcher:" tags and tells each one that
 * exists to refresh.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import com.melleno.roujiaosuo.ui.BaseFragmentAty;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.ui.adapter.TabFragmentPagerAdapter;
import com.melleno.roujiaosuo.ui.fragment.OrderListFragment;
import com.melleno.roujiaosuo.util.TitleBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
  */
public class MyOrderAty extends BaseFragmentAty {

    /**
     * titles and codes are parallel. The tab at index i is labelled titles[i] and its fragment
     * gets codes[i], e.g. index 2, 待付款, gets "1". Both arrays must keep the same length and order.
     */
    private String[] titles = {"全部订单", "待审核","待付款", "待发货", "待收货", "已关闭", "已完成"};
    private String[] codes = {"100", "0", "1", "2", "3", "8", "4"};
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_my_order);
        TitleBarHelper.setTitle(this, "我的订单");
        // Each fragment receives its index and status code as arguments. The loop runs over codes,
        // so titles needs at least as many entries.
        for (int i=0; i<codes.length; i++){
            OrderListFragment fragment = new OrderListFragment();
            Bundle data = new Bundle();
            data.putInt("position", i);
            data.putString("code", codes[i]);
            fragment.setArguments(data);
            fragments.add(fragment);
        }
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // A limit of 1 keeps one page on each side of the current one; farther pages may be
        // destroyed, which is why each lookup below is checked for null.
        viewPager.setOffscreenPageLimit(1);//设置缓存页面数目
        tabLayout.setupWithViewPager(viewPager);
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), titles,fragments);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("Lin3", "aty_onActivityResult");
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) { //刷新全部订单、待付款、待发货列表
                // The tag is built from the pager id and page index. Indexes 0, 2 and 3 are 全部订单,
                // 待付款 and 待发货 in titles. A fragment not held by the manager comes back null and is
                // skipped.
                OrderListFragment orderList0 = (OrderListFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":0");
                if (orderList0 != null) {
                    orderList0.refreshAfterPayment();
                }
                OrderListFragment orderList2 = (OrderListFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":2");
                if (orderList2 != null) {
                    orderList2.refreshAfterPayment();
                }
                OrderListFragment orderList3 = (OrderListFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":3");
                if (orderList3 != null) {
                    orderList3.refreshAfterPayment();
                }
            }
        }
    }
}
