/*
 * Shows one tab's paged list of entrust records for the hosting EntrustManagerAty and lets the
 * user tick items and delete them in one request. onCreate reads the tab index and code from the
 * arguments, wires pull-to-refresh, load-more and per-item selection, then calls loadData for page
 * 1. loadMoreData appends later pages using the shared pageNo counter. The activity turns
 * selection on and off with enterDeleteMode and exitDeleteMode, and selectedCount tracks how many
 * rows are ticked. Confirming the delete dialog sends the ticked item ids to the server; on
 * success the fragment leaves delete mode, reloads page 1 and asks the activity to refresh the
 * matching tab.
 */
package com.melleno.roujiaosuo.ui.fragment;

import android.app.ProgressDialog;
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
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.ReturnResult2;
import com.melleno.roujiaosuo.data.entity.XinxiGuanLiResult;
import com.melleno.roujiaosuo.ui.adapter.WeiTuoAdapter;
import com.melleno.roujiaosuo.ui.aty.EntrustManagerAty;
import com.melleno.roujiaosuo.ui.widght.CustomLoadMoreView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.FormatUtils;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EntrustListFragment extends BaseFragment {

    private ProgressDialog progressDialog;
    private TextView infoText;
    private Button deleteButton;
    private LinearLayout bottomLayout;
    private WeiTuoAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private EntrustManagerAty activity;
    /**
     * Next page to request. loadData resets it to 1, and it is advanced only after a full page of
     * at least 10 items arrives, so load-more always asks for the page after the last full one.
     */
    private int pageNo=1;
    /**
     * Tab index from the "position" argument. Values 0 and 1 choose which activity tab is
     * refreshed after a pull or a delete; any other value refreshes only this list.
     */
    private int entrustType;
    /**
     * Sent with every list request; it comes from the "code" argument.
     */
    private String code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout id is set before super.onCreate, and every findView call comes after it; keep
        // this order when adding views.
        setLayoutId(R.layout.fmt_entrust);
        super.onCreate(savedInstanceState);

        activity=(EntrustManagerAty) getActivity();

        // Expects arguments carrying "position" and "code". getInt returns 0 when "position" is
        // missing, so the fragment then behaves as the first tab.
        Bundle bundle=getArguments();
        entrustType=bundle.getInt("position");
        code=bundle.getString("code");
        Log.v("Dev2","position:"+entrustType);
        Log.v("Dev2","code:"+code);

        bottomLayout=(LinearLayout)findView(R.id.ll_bottom);
        infoText=(TextView)findView(R.id.tv_info);
        deleteButton=(Button)findView(R.id.btn_del);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });

        refreshLayout = (SwipeRefreshLayout)findView(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull also asks the activity to refresh its first or second tab for types 0 and
                // 1, then reloads page 1 here. loadData stops the spinner when its request is
                // subscribed.
                if(entrustType==0){
                    activity.refreshFirstTab();
                }
                if(entrustType==1){
                    activity.refreshSecondTab();
                }
                loadData();
            }
        });

        RecyclerView recyclerView=(RecyclerView)findView(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        // Starts with no data; loadData fills the list with setNewData.
        adapter=new WeiTuoAdapter(R.layout.item_weituo,null);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Bound to recyclerView, this fires when the user scrolls to the end while load-more is
        // enabled. loadData disables it during a reload and enables it again only after a full
        // page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recyclerView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the select icon count. The item's select flag, the icon and
                // selectedCount change together so they stay in step; for example, with 2 items
                // ticked, tapping a ticked icon clears it and the text shows 1.
                if(view.getId()==R.id.iv_select){
                    if(EntrustListFragment.this.adapter.getData().get(position).isSelect()){
                        EntrustListFragment.this.adapter.getData().get(position).setSelect(false);
                        ((ImageView)view).setImageResource(R.drawable.yuan);
                        selectedCount-=1;
                        infoText.setText("共选择"+selectedCount+"信息");
                    }else{
                        EntrustListFragment.this.adapter.getData().get(position).setSelect(true);
                        ((ImageView)view).setImageResource(R.drawable.duihao2);
                        selectedCount+=1;
                        infoText.setText("共选择"+selectedCount+"信息");
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);

        loadData();
    }

    private void loadData(){
        // Reloads from the first page and replaces the whole list. pageNo is reset before the
        // request so the flatMap reads 1.
        pageNo=1;
        addSubscription(Observable.just("")
                .flatMap(new Func1<String, Observable<XinxiGuanLiResult>>() {
                    @Override
                    public Observable<XinxiGuanLiResult> call(String s) {
                        return requestList(s);
                    }
                    public Observable<XinxiGuanLiResult> requestList(String s){
                        // pageNo is read when the request is built, so the value it holds at
                        // subscription time is the one sent.
                        return RetrofitClient.getMainService().getEntrustList("list",
                                UserSession.getToken(getContext()),""+pageNo,code);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        // The later subscribeOn(mainThread) makes this action run on the main
                        // thread, while the earlier subscribeOn(io) keeps the request on an io
                        // thread. Load-more is turned off so a scroll cannot start a page request
                        // while page 1 reloads.
                        if(adapter.isLoadMoreEnable()){
                            adapter.setEnableLoadMore(false);
                        }
                        if(refreshLayout.isRefreshing()){
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber<XinxiGuanLiResult>(getContext()) {
                    @Override
                    public void onNext(XinxiGuanLiResult result) {
                        handleResult(result);
                    }
                    @Override
                    public void onCompleted() { }
                    @Override
                    public void onError(Throwable e) {
                        // A failed reload is only logged; load-more stays disabled and the old
                        // rows remain.
                        Log.v("Dev2",String.valueOf(e.getMessage()));
                    }
                    public void handleResult(XinxiGuanLiResult result){
                        // A code other than "200" leaves the list unchanged and shows the server
                        // message.
                        if(result.getCode().equals("200")){
                            adapter.setNewData(result.getData());
                            // A page smaller than 10 is taken as the last one. With 7 items
                            // loadMoreEnd is called and pageNo stays 1; with 10 items pageNo
                            // becomes 2 and load-more is re-enabled, so the next scroll asks for
                            // page 2.
                            if(result.getData().size()<10){
                                adapter.loadMoreEnd();
                            }else{
                                pageNo+=1;
                                adapter.setEnableLoadMore(true);
                            }
                        }else{
                            ToastUtils.show(getContext(),result.getMsg());
                        }
                    }
                }));
    }

    /**
     * Appends page pageNo to the list; the result handling decides whether more pages follow.
     */
    private void loadMoreData(){
        addSubscription(Observable.just("")
                .flatMap(new Func1<String, Observable<XinxiGuanLiResult>>() {
                    @Override
                    public Observable<XinxiGuanLiResult> call(String s) {
                        return requestList(s);
                    }
                    public Observable<XinxiGuanLiResult> requestList(String s){
                        return RetrofitClient.getMainService().getEntrustList("list",
                                UserSession.getToken(getContext()),""+pageNo,code);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber<XinxiGuanLiResult>(getContext()) {
                    @Override
                    public void onNext(XinxiGuanLiResult result) {
                        handleResult(result);
                    }
                    @Override
                    public void onCompleted() {
                        // Ends the adapter's loading state after each page so another load-more
                        // can fire; onError instead marks the load as failed.
                        adapter.loadMoreComplete();
                    }
                    @Override
                    public void onError(Throwable e) {
                        adapter.loadMoreFail();
                        Log.v("Dev2",String.valueOf(e.getMessage()));
                    }
                    public void handleResult(XinxiGuanLiResult result){
                        if(result.getCode().equals("200")){
                            // An empty page turns load-more off without adding rows. A page of 1
                            // to 9 items is appended and ends paging; a full page is appended and
                            // advances pageNo, for example from 2 to 3.
                            if(result.getData().size()==0){
                                adapter.setEnableLoadMore(false);
                            }else{
                                adapter.addData(result.getData());
                                if(result.getData().size()<10){
                                    adapter.loadMoreEnd();
                                    adapter.setEnableLoadMore(false);
                                }else{
                                    pageNo+=1;
                                }
                            }
                        }else{
                            ToastUtils.show(getContext(),result.getMsg());
                        }
                    }
                }));
    }

    public void enterDeleteMode(){
        // Called by the activity. It shows the delete bar, clears every item's select flag, resets
        // selectedCount to 0 and sets the del flag on each item, then notifyDataSetChanged redraws
        // all rows at once.
        bottomLayout.setVisibility(View.VISIBLE);
        selectedCount=0;
        for(int i=0;i<adapter.getData().size();i++){
            adapter.getData().get(i).setSelect(false);
        }
        for(int i=0;i<adapter.getData().size();i++){
            adapter.getData().get(i).setDel(true);
        }
        adapter.notifyDataSetChanged();
    }

    public void exitDeleteMode(){
        // Hides the delete bar and clears the del flag on each item; select flags are left as they
        // are.
        bottomLayout.setVisibility(View.GONE);
        for(int i=0;i<adapter.getData().size();i++){
            adapter.getData().get(i).setDel(false);
        }
        adapter.notifyDataSetChanged();
    }

    // 已选中待删除的条目数
    private int selectedCount=0;

    private void showDeleteDialog(){
        // Builds a confirm dialog from layout_dialog. Texts and listeners are set after show() on
        // the inflated view, which the dialog already holds.
        AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
        View view=LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog,null);
        builder.setView(view);
        final AlertDialog alertDialog=builder.create();
        alertDialog.show();

        TextView title=(TextView)view.findViewById(R.id.tv_title);
        title.setText("提示");
        TextView message=(TextView)view.findViewById(R.id.tv_message);
        message.setText("是否删除该委托信息");

        Button cancel=(Button)view.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        Button sure=(Button)view.findViewById(R.id.btn_sure);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                // The dialog is closed first. With nothing ticked only a toast is shown and no
                // request is made.
                if(selectedCount==0){
                    ToastUtils.show(getContext(),"请选择要删除的信息");
                }else{
                    deleteSelected();
                }
            }
        });
    }

    private void deleteSelected(){

        // Declared final so the anonymous Func1 below can read it. It collects the item ids of
        // every ticked row in list order for one delete request.
        final List<String> ids=new ArrayList<String>();
        for(int i=0;i<adapter.getData().size();i++){
            if(adapter.getData().get(i).isSelect()){
                ids.add(adapter.getData().get(i).getItemid());
            }
        }

        Log.v("Dev2","批量删除:"+ FormatUtils.joinList(ids));

        addSubscription(Observable.just("")
                .flatMap(new rx.functions.Func1<String, Observable<ReturnResult2>>() {
                    @Override
                    public Observable<ReturnResult2> call(String s) {
                        return requestDelete(s);
                    }
                    public Observable<ReturnResult2> requestDelete(String s){
                        return RetrofitClient.getMainService().cancelEntrust("delete",
                                FormatUtils.joinList(ids),UserSession.getToken(getContext()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        // Runs on the main thread because of the later subscribeOn(mainThread).
                        // The dialog cannot be cancelled by the user and is closed in onCompleted
                        // or onError.
                        progressDialog = ProgressDialog.show(getContext(), "", "正在删除", false, false);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber<ReturnResult2>(getContext()) {
                    @Override
                    public void onNext(ReturnResult2 returnResult) {
                        handleDeleteResult(returnResult);
                    }
                    @Override
                    public void onCompleted() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    public void handleDeleteResult(ReturnResult2 returnResult){
                        // The server message is shown whatever the code. On "200" the fragment
                        // leaves delete mode, reloads page 1 and asks the activity to refresh the
                        // tab matching entrustType; other codes leave delete mode and the
                        // selections as they were.
                        ToastUtils.show(getContext(),returnResult.getMsg());
                        if(returnResult.getCode().equals("200")){
                            exitDeleteMode();
                            loadData();
                            // activity is looked up again from getActivity before the tab refresh.
                            activity=(EntrustManagerAty) getActivity();
                            if(entrustType==0){
                                activity.refreshFirstTab();
                            }
                            if(entrustType==1){
                                activity.refreshSecondTab();
                            }
                        }
                    }
                }));
    }

}
