/*
 * Hosts two sub-pages, supply and purchase information, switched by two text tabs, plus a search
 * button that opens SearchAty with the current search type. The active tab is stored as a view id.
 * showTab hides both child fragments, creates the chosen one on first use and shows it on later
 * calls, while updateTabSelection marks the matching tab view. The starting tab, and the tab after
 * each hide or show of this fragment, comes from the "gongQiuId" argument; tab clicks also write
 * their id to HomeAty.supplyTabId.
 */
package com.melleno.roujiaosuo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.ui.aty.HomeAty;
import com.melleno.roujiaosuo.ui.aty.SearchAty;
import com.melleno.roujiaosuo.util.ScreenUtils;

public class SupplyDemandFragment extends BaseFragment {

    /**
     * Holds a view id, R.id.tv_supply or R.id.tv_purchase, not an index. The same id is written to
     * HomeAty.supplyTabId.
     */
    private int selectedTabId;
    /**
     * Set by showTab: 1 while the supply tab is showing, 2 for purchase. It is passed to SearchAty
     * as "searchType".
     */
    private int searchType=1;//1:搜索供应信息 2:采购信息

    private TextView supplyTab;
    private TextView purchaseTab;

    private SupplyInfoFragment supplyFragment;
    private PurchaseInfoFragment purchaseFragment;

    private View.OnClickListener tabClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click on the tab already selected does nothing, so its child fragment is not
            // hidden and shown again.
            if(v.getId()!=selectedTabId){
                updateTabSelection(v.getId());
                showTab(v.getId());
                selectedTabId=v.getId();
                ((HomeAty)getActivity()).supplyTabId=selectedTabId;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.fmt_gongqiu_xinxi);
        super.onCreate(savedInstanceState);

        TextView statusBar=(TextView)findView(R.id.tv_status_bar);
        // The top text view is sized to the status bar height so the content starts below the
        // status bar.
        statusBar.setHeight(ScreenUtils.getStatusBarHeight(getContext()));

        ImageView searchImage=(ImageView)findView(R.id.iv_search);
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), SearchAty.class);
                intent.putExtra("searchType",searchType);
                startActivity(intent);
            }
        });

        supplyTab=(TextView)findView(R.id.tv_supply);
        purchaseTab=(TextView)findView(R.id.tv_purchase);
        supplyTab.setOnClickListener(tabClickListener);
        purchaseTab.setOnClickListener(tabClickListener);

        Bundle bundle=getArguments();
        // Any id other than R.id.tv_supply, including 0 when the argument is missing, opens the
        // purchase tab.
        selectedTabId=bundle.getInt("gongQiuId");

        if(selectedTabId==R.id.tv_supply){
            updateTabSelection(R.id.tv_supply);
            showTab(R.id.tv_supply);
        }else{
            updateTabSelection(R.id.tv_purchase);
            showTab(R.id.tv_purchase);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("Dev2","供求信息-->onResume");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show. The tab is reset from the "gongQiuId" argument, not from the
        // last click stored in selectedTabId.
        Bundle bundle=getArguments();
        selectedTabId=bundle.getInt("gongQiuId");

        if(selectedTabId==R.id.tv_supply){
            updateTabSelection(R.id.tv_supply);
            showTab(R.id.tv_supply);
        }else{
            updateTabSelection(R.id.tv_purchase);
            showTab(R.id.tv_purchase);
        }
    }

    private void showTab(int selectTabId){
        // Each child fragment is created only once and kept; switching tabs hides and shows them,
        // so their state survives. commitAllowingStateLoss lets the commit go through even after
        // the state has been saved, though that change may then be lost on restore.
        FragmentManager fm=getChildFragmentManager();
        FragmentTransaction transaction=fm.beginTransaction();
        hideAllFragments(transaction);
        switch (selectTabId){
            case R.id.tv_supply:
                searchType=1;
                if(supplyFragment==null){
                    supplyFragment=new SupplyInfoFragment();
                    transaction.add(R.id.supply_and_demand_container,supplyFragment);
                }else{
                    transaction.show(supplyFragment);
                }
                break;
            case R.id.tv_purchase:
                searchType=2;
                if(purchaseFragment==null){
                    purchaseFragment=new PurchaseInfoFragment();
                    transaction.add(R.id.supply_and_demand_container,purchaseFragment);
                }else{
                    transaction.show(purchaseFragment);
                }
                break;
            default:
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    /*
     * 隐藏全部的Fragment
     */
    private void hideAllFragments(FragmentTransaction transaction){
        // A fragment not yet created is skipped.
        if(supplyFragment!=null){
            transaction.hide(supplyFragment);
        }
        if(purchaseFragment!=null){
            transaction.hide(purchaseFragment);
        }
    }

    /*
     * 设置选中的Tab
     * @param tabId 被选中的Tab的Id
     */
    private void updateTabSelection(int tabId){
        // Both tabs are cleared first so only one is selected; an unknown id leaves neither
        // selected.
        supplyTab.setSelected(false);
        purchaseTab.setSelected(false);
        switch (tabId){
            case R.id.tv_supply:
                supplyTab.setSelected(true);
                break;
            case R.id.tv_purchase:
                purchaseTab.setSelected(true);
                break;
            default:
                break;
        }
    }

}
