/*
 * Shows the user's collected goods one page at a time and lets the user tick entries and delete
 * them with a single removeFavorite call. Each page comes from getCollects, using the token, the
 * category code from the arguments and a page number. loadFirstPage replaces the list and
 * loadNextPage appends to it; both move page on only when a full page of 10 arrives. Delete mode
 * is switched by the public enterDeleteMode and exitDeleteMode, which set each entry's circle
 * flag, while selectedCount tracks the ticks shown in the bottom bar. After a refresh or a
 * successful delete, the host CollectAty is told to reset its edit button.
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
import com.melleno.roujiaosuo.ui.adapter.ShouCang1Adapter;
import com.melleno.roujiaosuo.ui.aty.CollectAty;
import com.melleno.roujiaosuo.ui.aty.GoodsDetailAty;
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

/**
 * Describe: 商城 收藏界面fragment
 */
public class CollectFragment extends BaseFragment {

    private SwipeRefreshLayout refreshLayout;
    private ShouCang1Adapter adapter;

    /**
     * The next page to request: loadFirstPage resets it to 1, and each full page adds one, so
     * after one full page of 10 it is 2.
     */
    private int page = 1;   //当前第1页

    /**
     * Category code from the arguments, sent with every getCollects request.
     */
    private String code;
    private LinearLayout bottomLayout;
    private Button deleteButton;
    private TextView infoText;

    /**
     * Number of ticked entries; the tick listener changes it and enterDeleteMode resets it to 0,
     * and deletion is refused while it is 0.
     */
    private int selectedCount = 0;    //选择了几条收藏信息

    /**
     * Shown while a delete request runs and dismissed in that request's onCompleted or onError.
     */
    private ProgressDialog progressDialog;

    /**
     * Read from the 'position' argument and only logged here.
     */
    private int itemPosition;    //第几个fragment

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, which inflates the layout id set here; every findView
        // call below depends on that view.
        setLayoutId(R.layout.fmt_shoucang);
        super.onCreate(savedInstanceState);

        // The arguments must carry 'position' and 'code'; if there is no bundle, this line throws.
        Bundle bundle = getArguments();
        itemPosition = bundle.getInt("position");
        code = bundle.getString("code");

        Log.v("Lin2","position:"+itemPosition);
        Log.v("Lin2","code:"+code);

        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh leaves delete mode, reloads page 1 and resets the host's edit
                // button to its delete label.
                exitDeleteMode();
                loadFirstPage();
                // The host must be a CollectAty, or this cast throws.
                CollectAty activity = (CollectAty) getActivity();
                activity.setMallEditing(true);
                activity.setMallButtonText("删除");
            }
        });

        bottomLayout = (LinearLayout) findView(R.id.ll_bottom);
        infoText = (TextView) findView(R.id.tv_info);
        deleteButton = (Button) findView(R.id.btn_del);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDelete();
            }
        });


        RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        // Starts with no data; loadFirstPage fills it with setNewData.
        adapter = new ShouCang1Adapter(R.layout.item_goods_1,null);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //上拉加载更多
                loadNextPage();
            }
        },recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only entries with status '3' open the goods detail page; any other status shows
                // the off-shelf toast instead.
                if(!((CollectResult.Data) CollectFragment.this.adapter.getData().get(position)).getStatus().equals("3")){
                    ToastUtils.show(getContext(),"该商品信息已经下架或删除");
                }else{
                    Intent intent = new Intent(getContext(), GoodsDetailAty.class);
                    intent.putExtra("itemid", ((CollectResult.Data) CollectFragment.this.adapter.getData().get(position)).getItemid());
                    startActivity(intent);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tick icon toggles selection. The entry's select flag and the icon flip
                // together and selectedCount follows, so ticking two entries and then unticking
                // one shows a count of 1.
                if(view.getId() == R.id.iv_select) {
                    if(((CollectResult.Data)CollectFragment.this.adapter.getData().get(position)).isSelect()){
                        ((CollectResult.Data)CollectFragment.this.adapter.getData().get(position)).setSelect(false);
                        ((ImageView)view).setImageResource(R.drawable.yuan);
                        selectedCount--;
                        infoText.setText("共选择"+selectedCount + "信息");
                    }else{
                        ((CollectResult.Data)CollectFragment.this.adapter.getData().get(position)).setSelect(true);
                        ((ImageView)view).setImageResource(R.drawable.duihao2);
                        selectedCount++;
                        infoText.setText("共选择"+selectedCount + "信息");

                    }
                }
            }
        });

        recyclerView.setAdapter(adapter);
        // Loads the first page as soon as the views are set up.
        loadFirstPage();

    }

    private void loadFirstPage() {
        page = 1;   //加载第1页
        // just("") only triggers the flatMap, which builds the request at subscription time, so
        // the token and the current page are read then and not when this chain is built.
        addSubscription(Observable
                .just("")
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchPage((String)o);
                    }
                    public Observable<CollectResult> fetchPage(String s){
                        return RetrofitClient.getMainService().getCollects(
                                UserSession.getToken(getContext()),
                                code,
                                page+"");
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    // doOnSubscribe runs on the scheduler of the subscribeOn that follows it, the
                    // main thread, so the adapter and spinner are touched on the UI thread while
                    // the request itself runs on io.
                    @Override
                    public void call() {
                        // Load-more is turned off while page 1 loads, so a scroll cannot request a
                        // later page at the same time; handleResult turns it back on only after a
                        // full page.
                        if(adapter.isLoadMoreEnable()){
                            adapter.setEnableLoadMore(false);
                        }
                        // The swipe spinner stops as soon as the request starts instead of waiting
                        // for the result.
                        if(refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber(getContext()){
                    @Override
                    public void onNext(Object o) {
                        handleResult((CollectResult)o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so load-more stays off and the list keeps its
                        // old content.
                        Log.v("Lin2",String.valueOf(e.getMessage()));
                    }

                    public void handleResult(CollectResult result){
                        if(result.getCode().equals("200")){
                            adapter.setNewData(result.getData());
                            // Fewer than 10 entries marks the end. For example, 7 entries end
                            // load-more with page still 1, while exactly 10 raise page to 2 and
                            // turn load-more back on.
                            if(result.getData().size() < 10){
                                //没有更多的数据了
                                adapter.loadMoreEnd();
                            }else{
                                page++;
                                adapter.setEnableLoadMore(true);
                            }
                        }else{
                            // A non-200 code shows the server's message and leaves the list
                            // unchanged.
                            ToastUtils.show(getContext(),result.getMsg());
                        }
                    }
                })
        );
    }

    /**
     * Requests the current page and appends it; unlike loadFirstPage, it sends the request without
     * first changing load-more or the spinner.
     */
    private void loadNextPage() {
        addSubscription(
                Observable
                .just("")
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchPage((String)o);
                    }
                    public Observable<CollectResult> fetchPage(String s){
                        return RetrofitClient.getMainService().getCollects(
                                UserSession.getToken(getContext()),
                                code,
                                page+"");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber(getContext()){
                    @Override
                    public void onNext(Object o) {
                        handleMoreResult((CollectResult)o);
                    }

                    @Override
                    public void onCompleted() {
                        // Clears the adapter's loading footer when the stream finishes, after
                        // handleMoreResult has run.
                        adapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Marks the load as failed in the adapter; page is unchanged, so a retry
                        // asks for the same page.
                        adapter.loadMoreFail();
                        Log.v("Lin2",String.valueOf(e.getMessage()));
                    }

                    public void handleMoreResult(CollectResult result){
                        if(result.getCode().equals("200")) {
                            // An empty page stops further loads and adds nothing.
                            if(result.getData().size() == 0){
                                adapter.setEnableLoadMore(false);
                            }else{
                                adapter.addData(result.getData());
                                // A short page is appended and ends paging; a full page of 10
                                // moves page on, for example from 2 to 3.
                                if(result.getData().size() < 10){
                                    adapter.loadMoreEnd();
                                    adapter.setEnableLoadMore(false);
                                }else{
                                    page++;
                                }
                            }
                        }else{
                            ToastUtils.show(getContext(),result.getMsg());
                        }
                    }
                })
        );
    }

    /**
     * Shows the bottom bar with a count of 0, clears every entry's select flag, turns on every
     * entry's circle, and then redraws the list.
     */
    public void enterDeleteMode() {
        bottomLayout.setVisibility(View.VISIBLE);
        selectedCount = 0;
        infoText.setText("共选择"+selectedCount + "信息");
        //数据源都设置为不选中
        for(int i=0; i<adapter.getData().size(); i++){
            ((CollectResult.Data) adapter.getData().get(i)).setSelect(false);
        }

        //将圆圈显示
        for(int i=0; i<adapter.getData().size(); i++){
            ((CollectResult.Data) adapter.getData().get(i)).setDel(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the bottom bar and every entry's circle; select flags and selectedCount are left as
     * they are.
     */
    public void exitDeleteMode(){
        bottomLayout.setVisibility(View.GONE);
        //将圆圈隐藏
        for(int i=0; i<adapter.getData().size(); i++){
            ((CollectResult.Data) adapter.getData().get(i)).setDel(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens a confirm dialog from layout_dialog; only the sure button goes on, and it shows a
     * toast instead when nothing is ticked.
     */
    private void confirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog,null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();

        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText("提示");
        TextView message = (TextView) view.findViewById(R.id.tv_message);
        message.setText("是否删除该收藏");

        Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Button sureButton = (Button) view.findViewById(R.id.btn_sure);
        sureButton.setText("确定");
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //批量删除
                if(selectedCount == 0){
                    ToastUtils.show(getContext(),"请选择要删除的信息");
                }else{
                    deleteSelected();
                }
            }
        });
    }

    private void deleteSelected() {
        // Gathers the fromid of each ticked entry in list order; the request sends them joined by
        // FormatUtils.joinList.
        final List fromIds = new ArrayList<>();
        for(int i=0; i<adapter.getData().size(); i++){
            if(((CollectResult.Data) adapter.getData().get(i)).isSelect()){
                fromIds.add(((CollectResult.Data) adapter.getData().get(i)).getFromid());
            }
        }
        Log.v("Lin2","批量删除11:"+ FormatUtils.joinList(fromIds));
        // Logs the list's toString with spaces removed, so [12, 34] is logged as [12,34].
        Log.v("Lin2","批量删除22:"+ fromIds.toString().replace(" ",""));

        addSubscription(
                Observable
                        .just("")
                        .flatMap(new Func1() {
                            @Override
                            public Object call(Object o) {
                                return fetchDeleteResult((String)o);
                            }
                            // Sends the 'delete' action with the joined ids from fromIds and the
                            // user's token.
                            public Observable<ReturnResult2> fetchDeleteResult(String fromid){
                                return RetrofitClient.getMainService().removeFavorite(
                                        "delete",
                                        FormatUtils.joinList(fromIds),
                                        UserSession.getToken(getContext()));
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            // Runs on the main thread because of the subscribeOn that follows, so
                            // the ProgressDialog appears before the request starts on io.
                            @Override
                            public void call() {
                                //主线程中显示ProgressDialog
                                progressDialog = ProgressDialog.show(getContext(),"","正在删除",false,false);
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NetworkCheckSubscriber(getContext()){
                            @Override
                            public void onNext(Object o) {
                                handleDeleteResult((ReturnResult2)o);
                            }

                            @Override
                            public void onCompleted() {
                                // The dialog is closed whichever way the stream ends, here or in
                                // onError.
                                if(progressDialog.isShowing()){
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.v("Lin2","e:"+e.getMessage());
                                if(progressDialog.isShowing()){
                                    progressDialog.dismiss();
                                }
                            }

                            // The server's message is shown on success and failure alike; only
                            // code 200 leaves delete mode, reloads page 1 and resets the host's
                            // edit button.
                            public void handleDeleteResult(ReturnResult2 result){
                                ToastUtils.show(getContext(),result.getMsg());
                                Log.v("Lin2","data:"+result.getData());
                                if(result.getCode().equals("200")){
                                    exitDeleteMode();
                                    loadFirstPage();
                                    CollectAty activity = (CollectAty) getActivity();
                                    activity.setMallEditing(true);
                                    activity.setMallButtonText("删除");
                                }
                            }
                        })
        );
    }
}
