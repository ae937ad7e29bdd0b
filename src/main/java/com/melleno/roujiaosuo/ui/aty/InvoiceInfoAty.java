/*
 * Lists invoice entries page by page through InvoicePresenter, with pull-to-refresh, load-more,
 * and per-row actions to set the default, edit or delete. The presenter is attached in onCreate
 * and detached in onDestroy, and it reports back through the InvoiceListView methods here.
 * pageIndex is the next page to request: it is reset to 1 on refresh, after an add succeeds and in
 * showEmpty, and showInvoices raises it only when a full page of 10 arrives. Delete stores the row
 * in selectedPosition before showing the confirm dialog, and onConfirm reads it back.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.presenter.InvoicePresenter;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.adapter.InvoiceAdapter;
import com.melleno.roujiaosuo.ui.dialog.CommonDialogFmt;
import com.melleno.roujiaosuo.ui.view.InvoiceListView;
import com.melleno.roujiaosuo.ui.widght.LoadMoreView;
import com.melleno.roujiaosuo.data.entity.FaPiaoListResult;
import com.melleno.roujiaosuo.util.ActivityLauncher;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.TitleBarHelper;

import java.util.List;

public class InvoiceInfoAty extends BaseActivity implements InvoiceListView, CommonDialogFmt.CommonDialogListener {

    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The next page number to request; it starts at 1 and is advanced only by showInvoices.
     */
    private int pageIndex = 1;
    private InvoiceAdapter invoiceAdapter;
    InvoicePresenter presenter;
    /**
     * The row chosen for deletion; it is set before the confirm dialog opens so onConfirm knows
     * which item to act on.
     */
    int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_invoice_info);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "发票信息");

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped right away; loading progress is then shown only by the
                // adapter's load-more footer.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Load-more is switched off while page 1 reloads, so a scroll cannot request a
                // page while pageIndex is being reset.
                invoiceAdapter.setEnableLoadMore(false);
                pageIndex = 1;
                presenter.loadInvoices(getActivityContext(), pageIndex);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivityContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        invoiceAdapter = new InvoiceAdapter(R.layout.item_fapiao, null);
        invoiceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_moren:
                        // Row 0 is treated as the current default, so only other rows send a
                        // set-default request.
                        if (position == 0) {
                            showMessage("当前已为默认");
                        } else {
                            presenter.setDefaultInvoice(getActivityContext(), invoiceAdapter.getData().get(position).getItemid());
                        }
                        break;
                    case R.id.tv_edit:
                        ActivityLauncher.startEditInvoice(InvoiceInfoAty.this, invoiceAdapter.getData().get(position).getItemid());
                        break;
                    case R.id.tv_del:
                        // The position must be saved here because the dialog answers later through
                        // onConfirm, which has no position argument.
                        selectedPosition = position;
                        DialogUtil.showCommonDialog(InvoiceInfoAty.this, "", "提示", "确定要删除该信息吗", "确定", "取消");
                        break;
                }
            }
        });

        // Load-more stays off until showInvoices receives a full first page.
        invoiceAdapter.setEnableLoadMore(false);
        invoiceAdapter.setLoadMoreView(new LoadMoreView());
        invoiceAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageIndex already points past the last page shown, so this fetches the next one.
                presenter.loadInvoices(getActivityContext(), pageIndex);
            }
        }, recyclerView);

        recyclerView.setAdapter(invoiceAdapter);

        presenter = new InvoicePresenter();
        presenter.attachView(this);
        presenter.loadInvoices(getActivityContext(), pageIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.unsubscribe();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1001 matches the request code used when opening AddInvoiceAty; after a successful add,
        // the list reloads from page 1.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            pageIndex = 1;
            presenter.loadInvoices(getActivityContext(), pageIndex);
        }
    }

    @Override
    public void showInvoices(List<FaPiaoListResult.Data> data2List) {
        // First page: 10 items set pageIndex to 2 and enable load-more; 7 items stop paging and
        // leave pageIndex at 1.
        if (pageIndex == 1) {
            //first page
            invoiceAdapter.setNewData(data2List);
            if (data2List.size() < 10) {
                invoiceAdapter.loadMoreEnd();
            } else {
                //load more is enabled
                pageIndex++;
                invoiceAdapter.setEnableLoadMore(true);
            }
        } else {
            //others page
            if (data2List.size() == 0) {
                //the rest is empty
                invoiceAdapter.setEnableLoadMore(false);
            } else {
                invoiceAdapter.addData(data2List);

                // Later page: 10 items are appended and, if this was page 2, pageIndex moves to 3;
                // 4 items are appended and paging ends.
                if (data2List.size() < 10) {
                    invoiceAdapter.loadMoreEnd();
                    invoiceAdapter.setEnableLoadMore(false);
                } else {
                    //load more is enabled
                    pageIndex++;
                    invoiceAdapter.loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void showLoadComplete() {
        // The footer is set to its failed state so the user can tap it to try the same page again.
        invoiceAdapter.loadMoreFail();
    }

    @Override
    public void showEmpty() {
        // When the presenter reports no data, the list is requested again from page 1.
        pageIndex = 1;
        presenter.loadInvoices(getActivityContext(), pageIndex);
    }

    @Override
    public void showDeleted(int position) {
        // The row at the given position is removed locally, so the list is not reloaded after a
        // delete.
        invoiceAdapter.remove(position);
    }

    @Override
    public void onConfirm(String data) {
        // The item id and position are read from the row saved when the dialog opened, so this
        // relies on the list not changing in between.
        presenter.editInvoice(getActivityContext(), invoiceAdapter.getData().get(selectedPosition).getItemid(), selectedPosition);
    }

    @OnClick(R.id.tv_add)
    public void onViewClicked() {
        startActivityForResult(new Intent(getActivityContext(), AddInvoiceAty.class), 1001);
    }
}
