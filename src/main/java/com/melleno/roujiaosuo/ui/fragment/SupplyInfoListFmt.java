/*
 * A supply list screen with four filter tabs above a RecyclerView. Tapping a tab opens a popup
 * through PopupHelper, and a shared dismiss listener clears the tab highlight and compares each
 * tab's tag with the stored filter strings. Each tab carries a tag under R.id.cat_id, set to the
 * empty string at creation and by the empty view's clear button. Tab clicks do nothing while
 * filterData is null. Tapping a list item opens SupplyDetailAty with that item's itemid.
 */
package com.melleno.roujiaosuo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.ShaiXuanResult;
import com.melleno.roujiaosuo.ui.BaseFragment;
import com.melleno.roujiaosuo.ui.adapter.GongYingInfoAdapter;
import com.melleno.roujiaosuo.ui.aty.SupplyDetailAty;
import com.melleno.roujiaosuo.ui.view.EmptyView;
import com.melleno.roujiaosuo.ui.widght.CustomLoadMoreView;
import com.melleno.roujiaosuo.util.PopupHelper;

/**
 * 供应信息列表
 */
public class SupplyInfoListFmt extends BaseFragment implements EmptyView {
    Unbinder binder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_position_1)
    TextView tv_position_1;
    @BindView(R.id.tv_position_2)
    TextView tv_position_2;
    @BindView(R.id.tv_position_3)
    TextView tv_position_3;
    @BindView(R.id.tv_position_4)
    TextView tv_position_4;
    @BindView(R.id.tv_line)
    TextView tv_line;
    GongYingInfoAdapter adapter;
    /**
     * Holds the options for the four popups; while it is null, onViewClicked returns without
     * opening any popup.
     */
    private ShaiXuanResult.Data filterData;
    /**
     * One instance is shared by all four popups, so dismissing any of them resets every tab's
     * selection.
     */
    private PopupWindow.OnDismissListener dismissListener;
    private View emptyView;
    Button clearButton;
    TextView conditionText;
    /**
     * The clear button resets the tabs only while this is false.
     */
    boolean hasFilter;
    /**
     * These four strings are compared with the tab tags on dismiss, but only when all four are
     * non-null.
     */
    private String catFilter;
    private String warehouseFilter;
    private String originFilter;
    private String deliveryFilter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fmt_supply_info, null);
        Log.v("Dev6","onCreateView:");
        binder = ButterKnife.bind(this, view);

        // Tags must exist before any popup can dismiss, since onDismiss calls toString on them and
        // a missing tag would throw a NullPointerException.
        tv_position_1.setTag(R.id.cat_id, "");
        tv_position_2.setTag(R.id.cat_id, "");
        tv_position_3.setTag(R.id.cat_id, "");
        tv_position_4.setTag(R.id.cat_id, "");
        dismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // All four tabs are cleared because the listener does not know which popup closed.
                tv_position_1.setSelected(false);
                tv_position_2.setSelected(false);
                tv_position_3.setSelected(false);
                tv_position_4.setSelected(false);
                // For example, with every filter and every tag equal to the empty string, all four
                // equals checks pass and the listener returns; any null filter skips the
                // comparison.
                if (catFilter != null && warehouseFilter != null && originFilter != null && deliveryFilter != null) {
                    if (tv_position_1.getTag(R.id.cat_id).toString().equals(catFilter)
                            && tv_position_2.getTag(R.id.cat_id).toString().equals(warehouseFilter)
                            && tv_position_3.getTag(R.id.cat_id).toString().equals(originFilter)
                            && tv_position_4.getTag(R.id.cat_id).toString().equals(deliveryFilter)) {
                        return;
                    }
                }
            }
        };

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // A fixed size means that changes to the adapter's items do not cause the RecyclerView
        // itself to be re-measured.
        recyclerView.setHasFixedSize(true);
        // The adapter starts with an empty data list.
        adapter = new GongYingInfoAdapter(R.layout.item_goods_4, null);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        }, recyclerView);
        // The empty view is inflated without a parent and starts GONE; the adapter then owns it
        // through setEmptyView.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty, null);
        emptyView.setVisibility(View.GONE);
        clearButton = (Button) emptyView.findViewById(R.id.btn_clear);
        conditionText = (TextView) emptyView.findViewById(R.id.tv_condition);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab's tag goes back to the empty string and its label to the default name,
                // so the dismiss comparison sees unfiltered tabs.
                if (!hasFilter) {
                    tv_position_1.setTag(R.id.cat_id, "");
                    tv_position_1.setText("产品分类");
                    tv_position_2.setTag(R.id.cat_id, "");
                    tv_position_2.setText("仓库位置");
                    tv_position_3.setTag(R.id.cat_id, "");
                    tv_position_3.setText("产地国家");
                    tv_position_4.setTag(R.id.cat_id, "");
                    tv_position_4.setText("现货期货");
                }
            }
        });
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), SupplyDetailAty.class);
                // The outer adapter field is used rather than the callback parameter; position
                // indexes its data list, and the row's itemid travels under the key "itemid".
                intent.putExtra("itemid", SupplyInfoListFmt.this.adapter.getData().get(position).getItemid());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the injected tabs, list and refresh layout, together with the tab click
        // listeners.
        binder.unbind();
    }

    @OnClick({R.id.tv_position_1, R.id.tv_position_2, R.id.tv_position_3, R.id.tv_position_4})
    public void onViewClicked(View view) {
        if (filterData == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_position_1:
                // The tab stays highlighted while its popup is open; dismissListener clears it
                // again.
                tv_position_1.setSelected(true);
                PopupHelper.showCategoryFilter(getContext(), filterData.getFar_catid(), tv_position_1, tv_line, dismissListener);
                break;
            case R.id.tv_position_2:
                tv_position_2.setSelected(true);
                PopupHelper.showWarehouseFilter(getContext(), filterData.getSub_cangku(), tv_position_2, tv_line, dismissListener);
                break;
            case R.id.tv_position_3:
                tv_position_3.setSelected(true);
                PopupHelper.showOriginFilter(getContext(), filterData.getSub_chandi(), tv_position_3, tv_line, dismissListener);
                break;
            case R.id.tv_position_4:
                tv_position_4.setSelected(true);
                PopupHelper.showGoodTypeFilter(getContext(), filterData.getSub_order(), tv_position_4, tv_line, dismissListener);
                break;
        }
    }
}
