/*
 * Shows one category's favorited supply items as a paged, pull-to-refresh list, and lets the user
 * select and batch-delete them. onCreate wires the views, adapter and listeners, then calls
 * loadData, which resets page to 1 and replaces the list; the adapter's load-more callback runs
 * loadMore, which appends the next page using the same shared page counter. enterEditMode and
 * exitEditMode flip each item's del and select flags, the delete button leads through a confirm
 * dialog to deleteSelected, and a successful delete or a pull-to-refresh leaves edit mode, reloads
 * and resets the host CollectAty's button.
 */
package com.melleno.roujiaosuo.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.CollectResult;
import com.melleno.roujiaosuo.data.entity.ReturnResult2;
import com.melleno.roujiaosuo.ui.adapter.ShouCang2Adapter;
import com.melleno.roujiaosuo.ui.aty.CollectAty;
import com.melleno.roujiaosuo.ui.aty.SupplyDetailAty;
import com.melleno.roujiaosuo.ui.widght.CustomLoadMoreView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.FormatUtils;
import com.melleno.roujiaosuo.util.UserSession;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 供应收藏根据分类获取(物品)
 */
public class CollectFragment2 extends BaseFragment{

    /**
     * Read from the fragment arguments; in this class it is only logged.
     */
    private int position;
    /**
     * Category code from the arguments, sent with every getCollects request.
     */
    private String code;

    private SwipeRefreshLayout refreshLayout;

    // 底部布局
    private LinearLayout bottomLayout;

    // 底部显示文字
    private TextView infoText;

    private Button deleteButton;

    private ShouCang2Adapter adapter;

    /**
     * Next page to request: loadData resets it to 1 and, after a full first page, it becomes 2, so
     * the first loadMore asks for page 2.
     */
    private int page = 1;

    // 当前选择个数
    private int selectCount = 0;

    @Override
    public void onCreate(Bundle bundle) {
        // The layout id is set before super.onCreate so the base class has it during its own
        // onCreate; the findView calls below look up views from this layout.
        setLayoutId(R.layout.fmt_shoucang);
        super.onCreate(bundle);

        // The fragment must be created with an arguments bundle holding "position" and "code";
        // without one, getArguments returns null and getInt throws.
        Bundle args = getArguments();
        position = args.getInt("position");
        code = args.getString("code");
        Log.v("Lin2", "position:" + position);
        Log.v("Lin2", "code:" + code);

        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Edit mode is left first so del flags are cleared before the data is replaced,
                // then the host activity's supply button is reset to "删除"; the cast assumes the
                // fragment lives inside CollectAty.
                exitEditMode(); // 先退出编辑模式
                loadData();
                CollectAty parent = (CollectAty)getActivity();
                parent.setSupplyEditing(true);
                parent.setSupplyButtonText("删除");
            }
        });

        bottomLayout = (LinearLayout) findView(R.id.ll_bottom);
        infoText = (TextView) findView(R.id.tv_info);
        deleteButton = (Button) findView(R.id.btn_del);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);// 设置固定大小
        // Starts with no data; loadData fills it through setNewData.
        adapter = new ShouCang2Adapter(R.layout.item_goods_6, null);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Bound to recyclerView, so the adapter calls loadMore when the list is scrolled to its
        // end while load more is enabled.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the fragment's adapter field, not the callback parameter; only items
                // with status "3" open the detail screen, any other status just shows a toast, and
                // a null status would throw here.
                String status = CollectFragment2.this.adapter.getData().get(position).getStatus();
                if(!status.equals("3")){
                    ToastUtils.show(getContext(), "该供应信息已经下架或删除");
                    return;
                }
                Intent intent = new Intent(getContext(), SupplyDetailAty.class);
                intent.putExtra("itemid", CollectFragment2.this.adapter.getData().get(position).getItemid());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){

                    // Toggles the item's select flag and swaps the icon in place without rebinding
                    // the row, keeping selectCount equal to the number of selected items; e.g.
                    // selecting two items then deselecting one leaves selectCount 1 and the text
                    // "共选择1信息".
                    case R.id.iv_select:
                        if(CollectFragment2.this.adapter.getData().get(position).isSelect()){
                            CollectFragment2.this.adapter.getData().get(position).setSelect(false);
                            ((ImageView)view).setImageResource(R.drawable.yuan);
                            selectCount --;
                            infoText.setText("共选择" + selectCount + "信息");
                        }
                        else{
                            CollectFragment2.this.adapter.getData().get(position).setSelect(true);
                            ((ImageView)view).setImageResource(R.drawable.duihao2);
                            selectCount ++;
                            infoText.setText("共选择" + selectCount + "信息");
                        }
                        break;
                }

            }
        });
        recyclerView.setAdapter(adapter);
        loadData();
    }

    private void loadData(){

        // Reset so a refresh or reload always starts from the first page.
        page = 1;

        // The empty string only starts the chain; flatMap builds the request at subscription time,
        // so it reads page after the reset above.
        Subscription subscription = Observable.just("")
                .flatMap(new Func1<Object, Observable<CollectResult>>() {
                    @Override
                    public Observable<CollectResult> call(Object o) {
                        return requestCollect((String) o);
                    }
                    public Observable<CollectResult> requestCollect(String o) {
                        String token = UserSession.getToken(getContext());
                        return RetrofitClient.getMainService().getCollects(token, code, ""+page);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                        // Load more is switched off while the first page loads so a load-more
                        // request cannot run alongside it; this callback runs on the main thread
                        // because of the subscribeOn(mainThread) placed after it.
                        if(adapter.isLoadMoreEnable())
                            adapter.setEnableLoadMore(false);

                        if(refreshLayout.isRefreshing())
                            refreshLayout.setRefreshing(false);

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((CollectResult) o);
                    }
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the refresh spinner was already stopped and load
                        // more stays disabled until a later successful load.
                        Log.v("Lin2", String.valueOf(e.getMessage()));

                    }
                    public void handleResult(CollectResult result){

                        // A non-200 code shows the server message and keeps the old list.
                        if(result.getCode().equals("200")) {

                            adapter.setNewData(result.getData());

                            // A page holds 10 items: fewer means no more pages, so the footer
                            // shows the end and page stays 1; a full page of 10 moves page to 2
                            // and re-enables load more.
                            if(result.getData().size() < 10){
                                // 所有加载完成
                                adapter.loadMoreEnd();
                            }
                            else {
                                page ++;
                                adapter.setEnableLoadMore(true);
                            }
                        }
                        else {
                            ToastUtils.show(getContext(), result.getMsg());

                        }
                    }

                });
        addSubscription(subscription);


    }

    /**
     * Unlike loadData, page is not reset and load more is not disabled, so the request uses the
     * page left by the last full response.
     */
    private void loadMore(){

        Subscription subscription = Observable.just("")
                .flatMap(new Func1<Object, Observable<CollectResult>>() {
                    @Override
                    public Observable<CollectResult> call(Object o) {
                        return requestCollect((String) o);
                    }
                    public Observable<CollectResult> requestCollect(String o) {
                        String token = UserSession.getToken(getContext());
                        return RetrofitClient.getMainService().getCollects(token, code, ""+page);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((CollectResult) o);
                    }
                    @Override
                    public void onCompleted() {
                        // onNext runs before onCompleted, so the loading footer is cleared only
                        // after the new rows are added.
                        adapter.loadMoreComplete();
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Puts the footer into its failed state so the user can retry.
                        adapter.loadMoreFail();
                        Log.v("Lin2", String.valueOf(e.getMessage()));
                    }
                    public void handleResult(CollectResult result){

                        if(result.getCode().equals("200")) {

                            // An empty page only disables load more; otherwise rows are appended,
                            // and e.g. page 2 returning 10 items moves page to 3, while page 3
                            // returning 4 items appends them and ends loading.
                            if(result.getData().size() == 0) {

                                adapter.setEnableLoadMore(false);
                            }
                            else {
                                adapter.addData(result.getData());

                                if(result.getData().size() < 10){
                                    // 所有加载完成
                                    adapter.loadMoreEnd();
                                    adapter.setEnableLoadMore(false);
                                }
                                else {
                                    page ++;
                                }

                            }

                        }
                        else {
                            ToastUtils.show(getContext(), result.getMsg());
                        }
                    }

                });
        addSubscription(subscription);


    }

    /**
     * Clears every selection and the count before marking each item del, so entering edit mode
     * always starts with nothing selected; notifyDataSetChanged rebinds all rows with the new
     * flags.
     */
    public void enterEditMode(){

        bottomLayout.setVisibility(View.VISIBLE);

        // 全部改为false
        for(int i=0; i<adapter.getData().size(); i++){
            adapter.getData().get(i).setSelect(false);
        }
        selectCount = 0;
        infoText.setText("共选择" + selectCount + "信息");

        // 全部改为true
        for(int i=0; i<adapter.getData().size(); i++){
            adapter.getData().get(i).setDel(true);
        }

        adapter.notifyDataSetChanged();

    }

    /**
     * Only del flags are cleared here; select flags and selectCount are left as they are and are
     * reset on the next enterEditMode.
     */
    public void exitEditMode(){

        bottomLayout.setVisibility(View.GONE);

        // 全部改为false
        for(int i=0; i<adapter.getData().size(); i++){
            adapter.getData().get(i).setDel(false);
        }

        adapter.notifyDataSetChanged();
    }

    private void showDeleteDialog() {

        // 自定义布局
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());

        View dialogView = inflater.inflate(R.layout.layout_dialog, null);
        dialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        // 标题
        TextView tvTitle = (TextView)dialogView.findViewById(R.id.tv_title);
        tvTitle.setText("提示");

        // 消息
        TextView tvMessage = (TextView)dialogView.findViewById(R.id.tv_message);
        tvMessage.setText("是否删除该收藏");

        // 取消按钮
        Button btnCancel = (Button)dialogView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // 确定按钮
        Button btnSure = (Button)dialogView.findViewById(R.id.btn_sure);
        btnSure.setText("确定");
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog closes before the check, so with nothing selected the user sees only
                // a toast and no request is sent.
                alertDialog.dismiss();

                if(selectCount == 0){
                    ToastUtils.show(getContext(), "请选择要删除的信息");
                    return;
                }

                // 删除
                deleteSelected();
            }
        });
    }

    /**
     * Created in deleteSelected's doOnSubscribe on the main thread and dismissed when the request
     * completes or fails.
     */
    private ProgressDialog progressDialog;

    private void deleteSelected(){

        // Collects the fromid of each selected item; FormatUtils.joinList turns the list into the
        // single string sent with the "delete" action.
        final List<String> fromIds = new ArrayList<>();

        for(int i=0; i<adapter.getData().size(); i++){
            if(adapter.getData().get(i).isSelect()){

                fromIds.add(adapter.getData().get(i).getFromid());
            }
        }

        Log.v("Lin2", "批量删除:" + FormatUtils.joinList(fromIds));

        Subscription subscription = Observable.just("")
                .flatMap(new Func1<Object, Observable<ReturnResult2>>() {
                    @Override
                    public Observable<ReturnResult2> call(Object o) {
                        return requestDelete((String) o);
                    }
                    public Observable<ReturnResult2> requestDelete(String o) {
                        String token = UserSession.getToken(getContext());
                        return RetrofitClient.getMainService().removeFavorite("delete", FormatUtils.joinList(fromIds), token);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Not cancelable, so the user cannot dismiss it while the delete request
                        // is running.
                        progressDialog = ProgressDialog.show(getContext(), "", "正在删除", false, false);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ReturnResult2)o);
                    }
                    @Override
                    public void onCompleted() {
                        // Dismissal happens on both completion and error, so the dialog does not
                        // stay up after a failed request.
                        if(progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                    @Override
                    public void onError(Throwable e) {
                        if(progressDialog.isShowing())
                            progressDialog.dismiss();

                    }
                    public void handleResult(ReturnResult2 result){

                        // The server message is shown whatever the code; only code "200" leaves
                        // edit mode, reloads from page 1 so deleted rows disappear, and resets the
                        // host button to "删除".
                        ToastUtils.show(getContext(), result.getMsg());

                        if(result.getCode().equals("200")){
                            exitEditMode();
                            loadData();
                            CollectAty parent = (CollectAty)getActivity();
                            parent.setSupplyEditing(true);
                            parent.setSupplyButtonText("删除");
                        }

                    }

                });
        addSubscription(subscription);

    }

}
