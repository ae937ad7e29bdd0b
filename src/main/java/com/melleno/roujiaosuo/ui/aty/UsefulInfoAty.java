/*
 * Hosts two tabs, price trend and market news, over one container. The tab listener updates the
 * selected state and calls showFragment. showFragment hides whichever fragments already exist,
 * then adds the chosen one on first use or shows it again later, so each fragment is created at
 * most once per activity instance. currentTabId records the visible tab; it starts from the
 * "currentId" extra, and the share button reads it to choose between a summary from the price
 * fragment's current child and fixed text.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.util.ActivityLauncher;
import com.melleno.roujiaosuo.ui.BaseFragmentAty;
import com.melleno.roujiaosuo.ui.fragment.MarketConsultFragment;
import com.melleno.roujiaosuo.ui.fragment.PriceTrendChildFragment;
import com.melleno.roujiaosuo.ui.fragment.PriceTrendFragment;

public class UsefulInfoAty extends BaseFragmentAty {

    private PriceTrendFragment priceFragment;
    private MarketConsultFragment infoFragment;

    /**
     * Holds a view ID, either the price tab's or the news tab's, not an index. It defaults to the
     * price tab when the extra is missing.
     */
    public int currentTabId;
    private TextView priceTab;
    private TextView infoTab;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_jiage_zoushi_hangqing_zixun);

        ImageView mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView mIvShare = (ImageView) findViewById(R.id.iv_share);
        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTabId == R.id.tv_jiage_zoushi) {
                    // Looks the fragment up by the "price" tag that showFragment gives it; the
                    // cast child fragment supplies the share title through buildSummary.
                    PriceTrendFragment fragment = (PriceTrendFragment) getSupportFragmentManager().findFragmentByTag("price");
                    PriceTrendChildFragment childFragment = (PriceTrendChildFragment) fragment.getCurrentFragment();
                    ActivityLauncher.startShare(getActivityContext(), childFragment.buildSummary(), "示例网全球最大的肉类水产批发平台，为供应商提供销售渠道，为采购方快速找到最便宜的货！"
                            , "http://m.shop.example/pricetrend", "http://www.shop.example/mobile/nuser/images/syfx.png");
                } else {
                    ActivityLauncher.startShare(getActivityContext(), "最新肉类水产行情资讯,价格走势欢迎查看，示例网APP", "示例网全球最大的肉类水产批发平台，为供应商提供销售渠道，为采购方快速找到最便宜的货！"
                            , "http://m.shop.example/article", "http://www.shop.example/mobile/nuser/images/syfx.png");
                }
            }
        });

        priceTab = (TextView) findViewById(R.id.tv_jiage_zoushi);
        infoTab = (TextView) findViewById(R.id.tv_hangqing_zixun);
        priceTab.setOnClickListener(tabClickListener);
        infoTab.setOnClickListener(tabClickListener);

        // Only the price-tab ID selects the price tab; any other value in the extra selects the
        // news tab.
        currentTabId = getIntent().getIntExtra("currentId", R.id.tv_jiage_zoushi);
        if (currentTabId == R.id.tv_jiage_zoushi) {
            priceTab.setSelected(true);
            showFragment(R.id.tv_jiage_zoushi);
        } else {
            infoTab.setSelected(true);
            showFragment(R.id.tv_hangqing_zixun);
        }
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Tapping the tab that is already shown does nothing, which avoids a redundant
            // transaction.
            if (v.getId() != currentTabId) {
                updateTabSelection(v.getId());
                showFragment(v.getId());
                currentTabId = v.getId();
            }
        }
    };

    /**
     * Clears both tabs first so that exactly one ends up selected; an ID matching neither case
     * leaves both unselected.
     */
    public void updateTabSelection(int currentIndex) {

        priceTab.setSelected(false);
        infoTab.setSelected(false);

        switch (currentIndex) {
            case R.id.tv_jiage_zoushi:
                priceTab.setSelected(true);
                break;
            case R.id.tv_hangqing_zixun:
                infoTab.setSelected(true);
                break;
        }
    }

    public void showFragment(int fragmentId) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding every existing fragment in the same transaction before showing one leaves only
        // the chosen fragment visible after commit.
        hideFragments(transaction);

        switch (fragmentId) {
            case R.id.tv_jiage_zoushi:
                if (priceFragment == null) {
                    priceFragment = new PriceTrendFragment();
                    Bundle bundle = new Bundle();
                    // The "catid" extra is passed through as is and is null if the caller did not
                    // set it.
                    String catId = getIntent().getStringExtra("catid");
                    bundle.putString("catid", catId);
                    priceFragment.setArguments(bundle);
                    transaction.add(R.id.main_container, priceFragment, "price");
                } else {
                    transaction.show(priceFragment);
                }
                break;
            case R.id.tv_hangqing_zixun:
                if (infoFragment == null) {
                    infoFragment = new MarketConsultFragment();
                    // This fragment is added without a tag, so findFragmentByTag cannot find it;
                    // the share button only looks up the price fragment.
                    transaction.add(R.id.main_container, infoFragment);
                } else {
                    transaction.show(infoFragment);
                }
                break;
        }

        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {

        if (priceFragment != null) {
            transaction.hide(priceFragment);
        }
        if (infoFragment != null) {
            transaction.hide(infoFragment);
        }
    }

    /**
     * 不保存fragment的状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
