/*
 * Lets the user edit a company's list of main products, up to six entries, and returns the edited
 * list to the caller as the "zhuYing" result extra. onCreate splits the incoming comma-separated
 * text into selectedItems, appends the "+ 添加" placeholder tile, and shows everything in a
 * three-column grid. Tapping the placeholder runs loadCategories, which fetches the category tree
 * once, caches it in categories and opens the picker dialog; tapping any other tile removes it.
 * submitSelection drops the placeholder, joins what is left and finishes with RESULT_OK.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.FormatUtils;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.entity.Far_catid;
import com.melleno.roujiaosuo.data.entity.ShaiXuanResult;
import com.melleno.roujiaosuo.ui.BaseAty;
import com.melleno.roujiaosuo.ui.adapter.SelectMainGoodsAdapter;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 选择公司主营产品  页面
 */
public class MainGoodsAty extends BaseAty {

    private RecyclerView recyclerView;
    private Context context;
    /**
     * Backing list for goodsAdapter, which is built on this same list; it holds the chosen names,
     * plus the placeholder tile while fewer than six are chosen.
     */
    private List<String> selectedItems;
    private ProgressDialog progressDialog;
    private String mainProducts;            //传递进来的  主营产品
    private SelectMainGoodsAdapter goodsAdapter;
    /**
     * Placeholder tile text; click handling and submitSelection find the add tile by comparing
     * against this string.
     */
    private final String addText = "+ 添加";
    /**
     * Category tree cached after the first successful fetch and handed to the picker dialog on
     * every later tap.
     */
    private List<Far_catid> categories = new ArrayList<>();
    /**
     * True means the categories still have to be fetched; handleResult sets it to false only after
     * a "200" response, so a failed or rejected fetch is retried on the next tap.
     */
    private boolean categoriesLoaded = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_main_goods);
        TitleBarHelper.setTitle(this, "公司主营");
        // Comma-separated product names from the caller; null or empty starts the list with only
        // the placeholder.
        mainProducts = getIntent().getStringExtra("zhuYing");
        context = this;

        selectedItems = new ArrayList<>();
        if (!TextUtils.isEmpty(mainProducts)) {
            List<String> asList = Arrays.asList(mainProducts.split(","));
            selectedItems.addAll(0, asList);
        }
        // The placeholder is appended unless exactly six names came in. For example, "a,b" gives
        // [a, b, + 添加], while six names give no add tile.
        if (selectedItems.size() != 6) {
            selectedItems.add(addText);
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Three columns with vertical scrolling off, so six tiles fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        goodsAdapter = new SelectMainGoodsAdapter(R.layout.item_chanpin, selectedItems);
        recyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The placeholder opens the category picker, and any other tile is removed from
                // the shared list.
                if (goodsAdapter.getData().get(position).equals(addText)) {
                    loadCategories();
                } else {
                    goodsAdapter.remove(position);
                    if (!goodsAdapter.getData().contains(addText)) {
                        // The placeholder is missing only when the list was full, so after one
                        // removal five names are left and index 5 puts it back at the end.
                        goodsAdapter.addData(5, addText);
                    }
                }
            }
        });
        Button button = (Button) findViewById(R.id.btn_submit);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSelection();
            }
        });
    }

    private void submitSelection() {
        // A size of 0 or 1 means there is no real entry, or only the placeholder, so nothing is
        // submitted.
        if (selectedItems.size() < 2) {
            ToastUtils.show(context, "请添加主营产品");
        } else {
            if (selectedItems.contains(addText)) {
                // Removes the last element, which is where onCreate and the click handler put the
                // placeholder, so it is not sent back as a product.
                selectedItems.remove(selectedItems.size() - 1);
            }
            Intent intent = new Intent();
            intent.putExtra("zhuYing", FormatUtils.joinList(selectedItems));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void loadCategories() {
        // Once the categories are cached, the dialog opens again from memory without a network
        // call.
        if (!categoriesLoaded) {
            DialogUtil.showMainGoodsCatDialog(context, categories, goodsAdapter);
            return;
        }
        // The flatMap over just("") defers building the Retrofit request until subscription, so it
        // runs on the io scheduler.
        Observable<ShaiXuanResult> observable= Observable.just("").flatMap(new Func1<String, Observable<ShaiXuanResult>>() {
                    @Override
                    public Observable<ShaiXuanResult> call(String s) {
                        return RetrofitClient.getMainService().getFilterOptions("getcat", "5");
                    }
                });
        // doOnSubscribe sits after subscribeOn, so the progress dialog is shown on the calling
        // main thread, not the io thread.
        addSubscription(  observable.subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                progressDialog=ProgressDialog.show(context, "", "数据加载中...", false, false);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetworkCheckSubscriber<ShaiXuanResult>(context) {
                    @Override
                    public void onNext(ShaiXuanResult result) {

                        handleResult(result);
                    }
                    @Override
                    public void onCompleted() {
                        if(progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.v("Lin2", "onError:" + e.getMessage());
                        if(progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }

                    }

                    public void handleResult(ShaiXuanResult result) {
                        // Only code "200" fills the cache and opens the dialog; any other code
                        // just ends with the dialog dismissed in onCompleted.
                        if (result.getCode().equals("200")) {
                            List<Far_catid> far_catids = result.getData().getFar_catid();
                            for (int i = 0; i < far_catids.size(); i++) {
                                for (int j = 0; j < far_catids.get(i).getSub().size(); j++) {
                                    // Drops each "不限" sub-category so that choice is not offered
                                    // in the picker.
                                    if (far_catids.get(i).getSub().get(j).getCatname().equals("不限")) {
                                        far_catids.get(i).getSub().remove(j);
                                    }
                                }
                            }

                            categories.addAll(far_catids);
                            categoriesLoaded = false;
                            DialogUtil.showMainGoodsCatDialog(context, categories, goodsAdapter);
                        }
                    }
                }));
    }
}
