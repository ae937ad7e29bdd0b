/*
 * Shows the user's shipping addresses as a paged list loaded through AddressPresenter, and lets
 * the user refresh, add, edit, delete or mark one as default. Each request sends the shared params
 * map (token plus page), and the presenter answers through the AddressListView callbacks, which
 * fill the adapter and advance page. When the screen is started with the "isSelected" extra,
 * tapping a row returns that address to the caller instead. Add and edit open NewAddressAty with
 * request code 1000, and a successful return reloads the list from page one.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.presenter.AddressPresenter;
import com.melleno.roujiaosuo.ui.view.AddressListView;
import com.melleno.roujiaosuo.ui.widght.CustomLoadMoreView;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.data.entity.ShouHuoAddressListResult;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.adapter.GetGoodsAddressAdapter;
import com.melleno.roujiaosuo.ui.dialog.CommonDialogFmt;

import java.util.List;
import java.util.Map;

public class GetGoodsAddressAty extends BaseActivity implements AddressListView, CommonDialogFmt.CommonDialogListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    private GetGoodsAddressAdapter adapter;
    /**
     * Set from the "isSelected" extra; when true, a row tap ends the screen with the chosen
     * address as its result, and when false a row tap does nothing.
     */
    private boolean selectMode = false;
    /**
     * Next page to request: reset to 1 on refresh or reload, and raised only in showAddressList
     * after a full page of 10 rows.
     */
    private int page = 1;//当前页码
    AddressPresenter addressPresenter;
    /**
     * Request body shared by every load; the token is put once in onCreate, and only "page" is
     * rewritten afterwards.
     */
    Map<String, String> params = new ArrayMap<>();
    /**
     * Row picked for deletion. It is kept here because onConfirm runs later, after the dialog.
     */
    private int deletePosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_get_goods_address);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "收货地址");
        selectMode = getIntent().getBooleanExtra("isSelected", false);
        setupSwipeRefresh (swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener (
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The spinner is hidden at once rather than when the data arrives.
                        if ( swipeRefreshLayout.isRefreshing() ) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // Load more is turned off so a scroll cannot ask for a later page while
                        // page one is fetched again; showAddressList turns it back on after a full
                        // first page.
                        adapter.setEnableLoadMore (false);
                        page = 1;
                        params.put ("page", page + "");
                        addressPresenter.loadAddresses (getActivityContext(), params);
                    }
                }
        );
        setupLinearRecycler(recyclerView);
        adapter = new GetGoodsAddressAdapter(R.layout.item_shouhuo_address, null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (selectMode) {
                    Intent intent = new Intent();
                    // The extras carry the id, name, address and phone of the tapped row, and the
                    // caller reads them from the RESULT_OK intent.
                    intent.putExtra("itemid", GetGoodsAddressAty.this.adapter.getData().get(position).getItemid());
                    intent.putExtra("truename", GetGoodsAddressAty.this.adapter.getData().get(position).getTruename());
                    intent.putExtra("address", GetGoodsAddressAty.this.adapter.getData().get(position).getAddress());
                    intent.putExtra("mobile", GetGoodsAddressAty.this.adapter.getData().get(position).getMobile());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });



        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_moren:
                        // Row 0 is treated as the current default, which relies on showSetDefault
                        // moving each new default to the top.
                        if (position == 0) {
                            showMessage("当前已为默认");
                        } else {
                            // The row position is sent along with the itemid, and showSetDefault
                            // later takes a position to move to the top.
                            addressPresenter.setDefaultAddress(getActivityContext(), position, GetGoodsAddressAty.this.adapter.getData().get(position).getItemid());
                        }
                        break;
                    case R.id.tv_edit:
                        Intent intent = new Intent(getActivityContext(), NewAddressAty.class);
                        intent.putExtra("code", 1);//编辑
                        intent.putExtra("itemid", GetGoodsAddressAty.this.adapter.getData().get(position).getItemid());
                        // Request code 1000 is shared with adding a new address, so
                        // onActivityResult reloads the list after either one.
                        startActivityForResult(intent, 1000);
                        break;
                    case R.id.tv_del:
                        deletePosition = position;
                        // Nothing is deleted yet. The request is sent from onConfirm once the
                        // user confirms.
                        DialogUtil.showCommonDialog(GetGoodsAddressAty.this, "", "提示", "确认要删除该条信息吗?", "确定", "取消");
                        break;
                }
            }
        });


        // Starts disabled; showAddressList enables it only after a first page of 10 rows, so a
        // short list never asks for page 2.
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page already points past the last loaded page, because showAddressList raised it
                // after the previous full page.
                params.put("page", page + "");
                addressPresenter.loadAddresses(getActivityContext(), params);
            }
        }, recyclerView);

        recyclerView.setAdapter(adapter);

            addressPresenter = new AddressPresenter();
            addressPresenter.attachView(this);
            //获取数据
            params.put("token", UserSession.getToken(getActivityContext()));
            params.put("page", page + "");
            addressPresenter.loadAddresses(getActivityContext(), params);

    }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Both a new and an edited address come back here; the list is fetched again from page
            // one rather than patched in place.
            if (requestCode == 1000 && resultCode == RESULT_OK) {
                adapter.setEnableLoadMore(false);
                //获取数据
                page = 1;
                params.put("page", page + "");
                addressPresenter.loadAddresses(getActivityContext(), params);
            }

        }

        @OnClick(R.id.tv_add)
        public void onViewClicked() {
            startActivityForResult(new Intent(getActivityContext(), NewAddressAty.class), 1000);
        }

        @Override
        public void showAddressList(List<ShouHuoAddressListResult.Data> data) {
            // Example: page one with 10 rows sets page to 2 and enables load more; a later page
            // with 4 rows is appended and ends loading, while one with 10 rows is appended and
            // moves page to 3.
            if (page == 1) {
                adapter.setNewData(data);
                // Fewer than 10 rows means there is nothing more to fetch, with 10 taken as the
                // page size.
                if (data.size() < 10) {
                    //小于页最大数量，数据全部加载完毕
                    adapter.loadMoreEnd();
                } else {
                    page++;
                    adapter.setEnableLoadMore(true);
                }
            } else {
                if (data.size() == 0) {
                    //数量为0，加载完毕
                    adapter.setEnableLoadMore(false);
                } else {
                    adapter.addData(data);
                    if (data.size() < 10) {
                        //小于页最大数量，数据全部加载完毕
                        adapter.loadMoreEnd();
                        adapter.setEnableLoadMore(false);
                    } else {
                        page++;
                        adapter.loadMoreComplete();
                    }
                }
            }
        }

        @Override
        public void showEmpty() {
            // On page one nothing changes, so an empty or failed first load leaves the list as it
            // was; on later pages the footer shows the failure so the user can retry.
            if (page > 1) {
                adapter.loadMoreFail();
            }
        }

        @Override
        public void showSetDefault(int p) {
            // The default mark moves from row 0 to row p, and row p (its data too) is then at the top.
            ImageView view = (ImageView) adapter.getViewByPosition(0, R.id.iv_moren);
            if (view != null) {
                view.setImageResource(R.drawable.no_xuanzhong);
            }
            ImageView view2 = (ImageView) adapter.getViewByPosition(p, R.id.iv_moren);
            if (view2 != null) {
                view2.setImageResource(R.drawable.xuanzhong);
            }
            // Example with rows [A, B, C, D] and p = 3: D is removed and put at index 0, giving
            // [D, A, B, C], and notifyItemMoved animates that single move.
            adapter.getData().add(0, adapter.getData().remove(p));
            adapter.notifyItemMoved(p, 0);
        }

        @Override
        public void showDeleted(int position) {
            // Removes the adapter row at the given position and updates the list on screen.
            adapter.remove(position);
        }


        @Override
        public void onConfirm(String msg) {
            // The stored deletePosition is sent with that row's itemid, and showDeleted takes a
            // row position to remove.
            addressPresenter.deleteAddress(getActivityContext(), deletePosition, adapter.getData().get(deletePosition).getItemid());
        }
    }
