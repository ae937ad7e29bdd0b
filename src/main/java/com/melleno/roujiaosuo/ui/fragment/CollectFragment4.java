/*
 * Shows one category of the user's collected stores as a paged list, with pull-to-refresh,
 * load-more, tap-to-open and a batch delete mode. onCreate wires the views and calls loadData,
 * which resets page to 1 and replaces the list. loadMoreData appends the current page, and both
 * loaders advance page only after a full page of 10 arrives. Delete mode is switched by the public
 * showDeleteMode and hideDeleteMode, and items are chosen through each item's select flag, counted
 * in selectedCount. confirmDelete gates deleteSelected, which removes the chosen fromids and on
 * success reloads and puts the host activity's button back to its delete state.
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
import com.melleno.roujiaosuo.data.entity.CollectResult;
import com.melleno.roujiaosuo.data.entity.ReturnResult2;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.ui.adapter.ShouCang4Adapter;
import com.melleno.roujiaosuo.ui.aty.CollectAty;
import com.melleno.roujiaosuo.ui.aty.CompanyStoreAty;
import com.melleno.roujiaosuo.ui.aty.PersonalStoreAty;
import com.melleno.roujiaosuo.ui.widght.CustomLoadMoreView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.FormatUtils;
import com.melleno.roujiaosuo.util.UserSession;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CollectFragment4 extends BaseFragment {

    private SwipeRefreshLayout refreshLayout;
    private ShouCang4Adapter adapter;
    /**
     * Next page number to request, 1-based. loadData sets it back to 1, and a loader raises it
     * only after a full page. For example, after a first page of 10 it becomes 2, which
     * loadMoreData then requests.
     */
    private int page=1;
    /**
     * Read from the arguments; in this class it is only logged.
     */
    private int position;
    /**
     * Sent with every list request along with the token and page, so each instance of this
     * fragment lists only the collection this code selects.
     */
    private String code;
    private LinearLayout bottomLayout;
    private TextView infoText;
    private Button deleteButton;
    /**
     * Tracks how many items have their select flag set. Child clicks raise and lower it one at a
     * time, and only showDeleteMode sets it back to zero, clearing every flag at the same time.
     */
    private int selectedCount=0;
    /**
     * Created when the delete request is subscribed and dismissed in either terminal callback of
     * that request.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.fmt_shoucang);
        super.onCreate(savedInstanceState);

        // The fragment must be created with arguments: a missing bundle throws here, while absent
        // keys give position 0 and a null code.
        Bundle bg=getArguments();
        position=bg.getInt("position");
        code=bg.getString("code");
        Log.v("Lin2","position:"+position);
        Log.v("Lin2","code:"+code);

        refreshLayout=(SwipeRefreshLayout) findView(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        // A manual refresh leaves delete mode, reloads from page 1 and tells the host activity to
        // show its delete button again, matching the list's non-editing state.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                hideDeleteMode();
                loadData();
                CollectAty aty=(CollectAty) getActivity();
                aty.setStoreEditing(true);
                aty.setStoreButtonText("删除");
            }
        });

        bottomLayout=(LinearLayout) findView(R.id.ll_bottom);
        infoText=(TextView) findView(R.id.tv_info);
        deleteButton=(Button) findView(R.id.btn_del);
        // The delete button never deletes directly; it opens the confirmation dialog first.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDelete();
            }
        });

        RecyclerView recyclerView=(RecyclerView) findView(R.id.recyclerView);
        //设置线性布局
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        // The adapter starts with no data; loadData fills it through setNewData.
        adapter=new ShouCang4Adapter(R.layout.item_store,null);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Bound to recyclerView, this fires when the list is scrolled to its end while load-more
        // is enabled.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener(){
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        },recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only status "3" opens a store page; any other status shows a toast instead.
                // Vcompany "1" chooses CompanyStoreAty, any other value PersonalStoreAty, and the
                // item's username is passed as the "username" extra.
                if (!((CollectResult.Data)adapter.getData().get(position)).getStatus().equals("3")){
                    ToastUtils.show(getContext(),"该店铺信息已经下架或删除");
                }else {
                    Intent intent=new Intent();
                    if (((CollectResult.Data)adapter.getData().get(position)).getVcompany().equals("1")){
                        intent.setClass(getContext(), CompanyStoreAty.class);
                    }else {
                        intent.setClass(getContext(), PersonalStoreAty.class);
                    }
                    intent.putExtra("username",((CollectResult.Data)adapter.getData().get(position)).getUsername());
                    startActivity(intent);

                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the iv_select child reacts. It flips the item's select flag, swaps the icon
                // on the clicked view itself without notifying the adapter, and moves
                // selectedCount to match. For example, with 2 selected, tapping a selected item
                // gives 1 and the text updates.
                if (view.getId()==R.id.iv_select){
                    if (((CollectResult.Data)adapter.getData().get(position)).isSelect()){
                        ((CollectResult.Data)adapter.getData().get(position)).setSelect(false);
                        ((ImageView)view).setImageResource(R.drawable.yuan);
                        selectedCount--;
                        infoText.setText("共选择"+selectedCount+"信息");
                    }else{
                        ((CollectResult.Data)adapter.getData().get(position)).setSelect(true);
                        ((ImageView)view).setImageResource(R.drawable.duihao2);
                        selectedCount++;
                        infoText.setText("共选择"+selectedCount+"信息");
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);

        loadData();
    }

    /**
     * Loads the first page and replaces everything the adapter holds, so earlier pages and select
     * flags are dropped.
     */
    private void loadData(){
        page=1;
        addSubscription(Observable.just("")
                .flatMap(new Func1<Object, Observable<CollectResult>>() {
                    @Override
                    public Observable<CollectResult> call(Object o) {
                        return loadPage((String) o);
                    }

                    public Observable<CollectResult> loadPage(String str){
                        return RetrofitClient.getMainService().getCollects(
                                UserSession.getToken(getContext()),code,""+page
                        );
                    }
                }).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (adapter.isLoadMoreEnable()){
                            adapter.setEnableLoadMore(false);
                        }
                        if (refreshLayout.isRefreshing()){
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((CollectResult)o);

                    }

                    public void handleResult(CollectResult result){
                        // The result code is compared as the string "200"; any other code shows
                        // the server message and leaves the list and page unchanged.
                        if (result.getCode().equals("200")){
                            adapter.setNewData(result.getData());

                            // Fewer than 10 items means there are no more pages, so load-more
                            // ends. With exactly 10 or more, page becomes 2 and load-more is
                            // enabled.
                            if (result.getData().size()<10){
                                adapter.loadMoreEnd();
                            }else{
                                page++;
                                adapter.setEnableLoadMore(true);
                            }
                        }else{
                            ToastUtils.show(getContext(),result.getMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v("Lin2",String.valueOf(e.getMessage()));
                    }
                })
        );
    }


    /**
     * Requests the current page without resetting it, and has no subscribe-time action, since
     * load-more is already running when the adapter calls this.
     */
    private void loadMoreData(){

        addSubscription(Observable.just("")
                .flatMap(new Func1<Object, Observable<CollectResult>>() {
                    @Override
                    public Observable<CollectResult> call(Object o) {
                        return loadPage((String) o);
                    }

                    public Observable<CollectResult> loadPage(String str){
                        return RetrofitClient.getMainService()
                                .getCollects(UserSession.getToken(getContext()),code,""+page
                                );
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((CollectResult)o);
                    }

                    public void handleResult(CollectResult result){
                        if (result.getCode().equals("200")){
                            // An empty page turns load-more off. A short page is appended and ends
                            // loading. A full page is appended and page is raised, so the next
                            // call asks for the following page.
                            if (result.getData().size()==0){
                                adapter.setEnableLoadMore(false);
                            }else{
                                adapter.addData(result.getData());
                                if (result.getData().size()<10){
                                    adapter.loadMoreEnd();
                                    adapter.setEnableLoadMore(false);
                                }else{
                                    page++;
                                }
                            }
                        }else {
                            ToastUtils.show(getContext(),result.getMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Marks this load-more round finished so the adapter can fire the next one
                        // when the end is reached again.
                        adapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the adapter's retry state. page was not raised, so a retry
                        // requests the same page.
                        adapter.loadMoreFail();
                        Log.v("Lin2",String.valueOf(e.getMessage()));
                    }
                })
        );
    }

    /**
     * Enters delete mode: shows the bottom bar and clears every selection so the count restarts at
     * zero. It then sets each item's del flag so the adapter draws the select controls, and
     * redraws all rows.
     */
    public void showDeleteMode(){
        bottomLayout.setVisibility(View.VISIBLE);
        // all selections are cleared below, so the count starts over
        selectedCount=0;
        infoText.setText("共选择"+selectedCount+"信息");
        for (int i=0;i<adapter.getData().size();i++){
            ((CollectResult.Data)adapter.getData().get(i)).setSelect(false);
        }
        for (int i=0;i<adapter.getData().size();i++){
            ((CollectResult.Data)adapter.getData().get(i)).setDel(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the bar and clears each del flag, but leaves select flags and selectedCount as they
     * are.
     */
    public void hideDeleteMode(){
        bottomLayout.setVisibility(View.GONE);
        for (int i=0;i<adapter.getData().size();i++){
            ((CollectResult.Data)adapter.getData().get(i)).setDel(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a custom dialog from layout_dialog and fills its title, message and buttons after
     * showing it, looking views up in the inflated dialogView.
     */
    private void confirmDelete(){
        AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
        View dialogView= LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog,null);
        builder.setView(dialogView);

        final AlertDialog dialog=builder.create();
        dialog.show();

        TextView titleView=(TextView)dialogView.findViewById(R.id.tv_title);
        titleView.setText("提示");
        TextView messageView=(TextView)dialogView.findViewById(R.id.tv_message);
        messageView.setText("是否删除该收藏");

        Button buttonCancel=(Button)dialogView.findViewById(R.id.btn_cancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Button buttonSure=(Button)dialogView.findViewById(R.id.btn_sure);
        buttonSure.setText("确定");
        buttonSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The dialog closes either way. With nothing selected only a toast appears and no
                // request is sent.
                if (selectedCount==0){
                    ToastUtils.show(getContext(),"请选择要删除的信息");
                }else{
                    deleteSelected();
                }
            }
        });
    }

    /**
     * Gathers the fromid of each selected item in list order and sends them joined by
     * FormatUtils.joinList, with the action "delete" and the user token, in one request.
     */
    private void deleteSelected(){
        final List<String> fromIds=new ArrayList<>();
        for (int i=0;i<adapter.getData().size();i++){
            if (((CollectResult.Data)adapter.getData().get(i)).isSelect()){
                fromIds.add(((CollectResult.Data)adapter.getData().get(i)).getFromid());
            }
        }
        Log.v("Lin2","批量删除:"+ FormatUtils.joinList(fromIds));
        addSubscription(Observable.just("")
                .flatMap(new Func1<Object, Observable<ReturnResult2>>() {
                    @Override
                    public Observable<ReturnResult2> call(Object o) {
                        return deleteItems((String) o);
                    }

                    public Observable<ReturnResult2> deleteItems(String str){
                        return RetrofitClient.getMainService()
                                .removeFavorite(
                                        "delete",
                                        FormatUtils.joinList(fromIds),
                                        UserSession.getToken(getContext())
                                );
                    }
                }).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The progress dialog cannot be cancelled by the user. The later
                        // subscribeOn(mainThread) makes it appear on the main thread before the
                        // request runs on io.
                        progressDialog=ProgressDialog.show(getContext(),"","正在删除",false,false);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ReturnResult2) o);
                    }

                    public void handleResult(ReturnResult2 result){
                        // The server message is shown whatever the outcome. Only code "200" leaves
                        // delete mode, reloads from page 1 and resets the host's button, as a
                        // manual refresh does.
                        ToastUtils.show(getContext(),result.getMsg());
                        if (result.getCode().equals("200")){
                            hideDeleteMode();
                            loadData();

                            CollectAty aty=(CollectAty) getActivity();
                            aty.setStoreEditing(true);
                            aty.setStoreButtonText("删除");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Both terminal callbacks dismiss the dialog, so it closes after success
                        // and after a network error alike.
                        if (progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    }
                }
        ));
    }
}
