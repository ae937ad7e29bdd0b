/*
 * Sets up a search results screen on top of BaseSearchAty, with views bound by ButterKnife. It
 * prepares four filter buttons whose ids start empty under R.id.cat_id, a goods list whose rows
 * open the detail screen with their itemid, and the empty view's clear button. A tap on any filter
 * opens its popup only when filterData is present and otherwise shows a message. filterData and
 * the saved ids are only read in this class.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.MallResult;
import com.melleno.roujiaosuo.data.entity.ShaiXuanResult;
import com.melleno.roujiaosuo.ui.adapter.OnlineMallAdapter;
import com.melleno.roujiaosuo.ui.widght.CustomLoadMoreView;
import com.melleno.roujiaosuo.util.PopupHelper;
import com.melleno.roujiaosuo.util.TitleBarHelper;

public class SearchMallResultAty2 extends BaseSearchAty {

    private String savedCatId;
    private String savedChandiId;
    private String savedOrderId;
    private String savedPaixId;

    private PopupWindow.OnDismissListener dismissListener;
    private OnlineMallAdapter adapter;
    private ShaiXuanResult.Data filterData;
    Button filterButton;
    @BindView(R.id.tv_line)
    TextView tv_line;
    @BindView(R.id.tv_position_1)
    TextView tv_position_1;
    @BindView(R.id.tv_position_2)
    TextView tv_position_2;
    @BindView(R.id.tv_position_3)
    TextView tv_position_3;
    @BindView(R.id.tv_position_4)
    TextView tv_position_4;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_search_result);
        // Binding must come after setContentView so the annotated views exist; every later step in
        // onCreate uses them.
        ButterKnife.bind(this);

        // 初始化Toolbar
        TitleBarHelper.setTitle(this, "搜索" + getExtraKey() + "的商品信息");

        // 初始化PopupWindow消失监听器
        dismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // All four popups share this listener, so any dismissal clears every button's
                // selected state.
                tv_position_1.setSelected(false);
                tv_position_2.setSelected(false);
                tv_position_3.setSelected(false);
                tv_position_4.setSelected(false);
                if (!tv_position_1.getTag(R.id.cat_id).toString().equals(savedCatId) ||
                        !tv_position_2.getTag(R.id.cat_id).toString().equals(savedChandiId) ||
                        !tv_position_3.getTag(R.id.cat_id).toString().equals(savedOrderId) ||
                        !tv_position_4.getTag(R.id.cat_id).toString().equals(savedPaixId)) {
                }
            }
        };

        // 4个筛选按钮
        tv_position_1.setTag(R.id.cat_id, "");
        // Empty tags mean no filter. The dismiss listener calls toString() on them, so they must
        // be set before any popup opens.
        tv_position_2.setTag(R.id.cat_id, "");
        tv_position_3.setTag(R.id.cat_id, "");
        tv_position_4.setTag(R.id.cat_id, "");
        tv_position_1.setText("产品分类");
        tv_position_2.setText("产地国家");
        tv_position_3.setText("现货期货");
        tv_position_4.setText("排序方式");

        // 搜索结果
        setupRecyclerView(recyclerView);
        adapter = new OnlineMallAdapter(R.layout.item_goods_3, null);
        adapter.setEmptyView(getEmptyView());
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        }, recyclerView);

        // This button comes from the base class's empty view. Its label decides what it does:
        // "清空条件" resets all four tags and labels, and any other label closes the screen.
        filterButton = getClearButton();// 清空条件按钮
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterButton.getText().toString().equals("清空条件")) {
                    tv_position_1.setTag(R.id.cat_id, "");
                    tv_position_1.setText("产品分类");
                    tv_position_2.setTag(R.id.cat_id, "");
                    tv_position_2.setText("产地国家");
                    tv_position_3.setTag(R.id.cat_id, "");
                    tv_position_3.setText("现货期货");
                    tv_position_4.setTag(R.id.cat_id, "");
                    tv_position_4.setText("排序方式");
                } else {
                    finish();
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent i = new Intent(getActivityContext(), GoodsDetailAty.class);
                i.putExtra("itemid", ((MallResult.Data) SearchMallResultAty2.this.adapter.getData().get(position)).getItemid());
                startActivity(i);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.tv_position_1, R.id.tv_position_2, R.id.tv_position_3, R.id.tv_position_4})
    public void onViewClicked(View view) {
        // This check covers all four buttons: without filter options no popup opens, and a message
        // is shown instead.
        if (filterData == null) {
            showMessage("数据错误，请重新搜索");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_position_1:
                // The button stays selected while its popup is open; dismissListener clears it.
                tv_position_1.setSelected(true);
                PopupHelper.showCategoryFilter(getActivityContext(), filterData.getFar_catid(), tv_position_1, tv_line, dismissListener);
                break;
            case R.id.tv_position_2:
                tv_position_2.setSelected(true);
                PopupHelper.showOriginFilter(getActivityContext(), filterData.getSub_chandi(), tv_position_2, tv_line, dismissListener);
                break;
            case R.id.tv_position_3:
                tv_position_3.setSelected(true);
                PopupHelper.showGoodTypeFilter(getActivityContext(), filterData.getSub_order(), tv_position_3, tv_line, dismissListener);
                break;
            case R.id.tv_position_4:
                tv_position_4.setSelected(true);
                PopupHelper.showSortWayFilter(getActivityContext(), filterData.getSub_paix(), tv_position_4, tv_line, dismissListener);
                break;
            default:
                break;
        }
    }

}
