/*
 * Runs the supply management screen: one SupplyManagerFragment2 for each status code sits in a
 * ViewPager with matching tabs. The release button opens ReleaseSupplyAty for a result, but only
 * after PopupHelper.checkVerified agrees. A successful result reloads the first fragment. The
 * fragments list is shared by onCreate and onActivityResult, so index 0 must stay the 已发布 page.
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
import com.melleno.roujiaosuo.util.PopupHelper;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.adapter.TabFragmentPagerAdapter;
import com.melleno.roujiaosuo.ui.fragment.SupplyManagerFragment2;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应管理
 */
public class SupplyManagerAty extends BaseActivity {
    /**
     * Filled in onCreate in the same index order as titles and codes; onActivityResult relies on
     * index 0.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Must have as many entries as codes, since tab i shows titles[i] over the fragment built from
     * codes[i].
     */
    private String[] titles = {"已发布", "审核中", "未通过", "已下架"};
    /**
     * codes pairs with titles by index, as in PurchaseManagerAty. Code "3" is the published list
     * and "4" the taken-down list, the two states SupplyManagerFragment2 acts on.
     */
    private String[] codes = {"3", "2", "1", "4"};
    private ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_supply_manager);
        TitleBarHelper.setTitle(this, "供应管理");

        for (int i = 0 ; i < codes.length ; ++i){
            SupplyManagerFragment2 fragment = new SupplyManagerFragment2();
            Bundle bundle = new Bundle();
            // For example, i = 1 gives position 1 and code "2", the 审核中 tab.
            bundle.putInt("position", i);
            bundle.putString("code", codes[i]);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        //发布供应
        TextView releaseView = (TextView)findViewById(R.id.tv_release);
        releaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing supply is gated like the other entries to ReleaseSupplyAty.
                if (PopupHelper.checkVerified(SupplyManagerAty.this, true)) {
                    // Request code 1002 must match the check in onActivityResult.
                    SupplyManagerAty.this.startActivityForResult(new Intent(SupplyManagerAty.this, ReleaseSupplyAty.class), 1002);
                }
            }
        });

        //TabLayout
        final TabLayout tabLayout = (TabLayout)findViewById(R.id.tabLayout);
        viewPager = (ViewPager)findViewById(R.id.viewPager);
        // With four pages the limit is 3, so all pages stay alive once created and keep their
        // loaded lists.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        // Set up before the adapter exists; TabLayout follows the pager's adapter change and
        // builds the tabs from the adapter's titles once setAdapter runs.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), titles, fragments));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A post from 发布 (request 1002) reloads 已发布, the first page.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            ((SupplyManagerFragment2) fragments.get(0)).lazyLoad();
        }
    }
}
