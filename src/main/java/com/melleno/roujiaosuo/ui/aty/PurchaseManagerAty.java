/*
 * Hosts four tabbed SupplyManagerFragment pages, one per listing status, plus a button that opens
 * ReleasePurchaseAty to post a new purchase. titles and codes are parallel arrays: page i is
 * labeled titles[i] and receives codes[i] and its index as arguments. A successful return from the
 * release screen reloads the first page.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.adapter.TabFragmentPagerAdapter;
import com.melleno.roujiaosuo.ui.fragment.SupplyManagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购管理
 */
public class PurchaseManagerAty extends BaseActivity {
    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles = {"已发布", "审核中", "未通过", "已下架"};
    /**
     * Status code per tab, in the same order as titles; for example index 0 pairs 已发布 with "3".
     */
    private String[] codes = {"3", "2", "1", "4"};
    private ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_supply_manager);
        TitleBarHelper.setTitle(this, "采购管理");

        // Creates one fragment per code before the adapter is built, so the list is complete when
        // the pager asks for pages.
        for (int i = 0 ; i < codes.length ; ++i){
            SupplyManagerFragment fragment = new SupplyManagerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            bundle.putString("code", codes[i]);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        //发布采购
        TextView releaseView = (TextView)findViewById(R.id.tv_release);
        releaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1002 is the one onActivityResult matches.
                PurchaseManagerAty.this.startActivityForResult(new Intent(PurchaseManagerAty.this, ReleasePurchaseAty.class), 1002);
            }
        });

        //TabLayout
        final TabLayout tabLayout = (TabLayout)findViewById(R.id.tabLayout);
        viewPager = (ViewPager)findViewById(R.id.viewPager);
        // A limit of size minus one, which is 3 for four pages, keeps every page alive so
        // switching tabs does not recreate fragments.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), titles, fragments));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A post from 发布 (request 1002) reloads 已发布, the first page.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            ((SupplyManagerFragment) fragments.get(0)).lazyLoad();
        }
    }
}
