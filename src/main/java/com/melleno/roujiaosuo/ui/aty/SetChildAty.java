/*
 * Shows one of three screens chosen by the integer extra "code": two grouped lists of help links,
 * a feedback form, or a paged, pull-to-refresh list of notices. onCreate inflates only the
 * ViewStub for that code and wires its widgets, then calls one loader. Each loader fetches through
 * RetrofitClient's main service on an IO thread and updates views on the main thread, registering
 * the request with addSubscription. Every loader except load-more shows the shared progressDialog
 * until the request completes or fails. Help links and notices open WebAty with the item's url and
 * title.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.entity.HelpResult;
import com.melleno.roujiaosuo.data.entity.NoticeResult;
import com.melleno.roujiaosuo.data.entity.ReturnResult2;
import com.melleno.roujiaosuo.ui.BaseAty;
import com.melleno.roujiaosuo.ui.adapter.HelpAdapter;
import com.melleno.roujiaosuo.ui.adapter.NoticeAdapter;
import com.melleno.roujiaosuo.ui.widght.CustomLoadMoreView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SetChildAty extends BaseAty{

    /**
     * The activity itself, kept so the anonymous listeners and subscribers can build Intents,
     * toasts and dialogs.
     */
    private Context context;
    /**
     * loadNotices resets this to 1, and it is advanced only after a full page arrives, so it names
     * the next page to request.
     */
    private int pageIndex = 1;            //  当前页数
    private int pageCode;                 //  页面代码：1操作帮助，2意见反馈，3肉交所公告

    private HelpAdapter helpAdapter,helpAdapter2;
    private NoticeAdapter noticeAdapter;
    /**
     * Shared by the three loaders that show a dialog. Each assigns a new one on subscribe, and its
     * subscriber dismisses whichever dialog is current.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_set_child);
        context = this;
        // Defaults to 0 when the extra is absent. Values 1 to 3 each inflate one ViewStub below;
        // any other value inflates none.
        pageCode = getIntent().getIntExtra("code",0);
        if(pageCode == 0){
            ToastUtils.show(context,"操作异常");
            finish();
        }
        if(pageCode == 1){
            TitleBarHelper.setTitle(this,"操作帮助");
            // Inflating replaces the stub with the help layout, so tv_title_* and rv_* can only be
            // found after this call.
            ViewStub viewStub = (ViewStub) findViewById(R.id.viewStub_bangzhu);
            viewStub.inflate();
            final TextView tv1 = (TextView)findViewById(R.id.tv_title_1);
            final TextView tv2 = (TextView)findViewById(R.id.tv_title_2);

            RecyclerView recyclerView1 = (RecyclerView) findViewById(R.id.rv_1);
            // canScrollVertically returns false, so this list never scrolls on its own.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView1.setLayoutManager(linearLayoutManager);
            recyclerView1.setHasFixedSize(true);
            // Starts with no data; loadHelp fills it with the first help group.
            helpAdapter = new HelpAdapter(R.layout.item_help,null);
            helpAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(context,WebAty.class);
                    // position indexes the adapter's current data, so the clicked item's link and
                    // title go to WebAty under the keys "url" and "title".
                    intent.putExtra("url",helpAdapter.getData().get(position).getLinkurl());
                    intent.putExtra("title",helpAdapter.getData().get(position).getTitle());
                    startActivity(intent);
                }
            });
            recyclerView1.setAdapter(helpAdapter);

            RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.rv_2);
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView2.setLayoutManager(linearLayoutManager2);
            recyclerView2.setHasFixedSize(true);
            // Same setup as the first list, but this adapter is bound to the second help group.
            helpAdapter2 = new HelpAdapter(R.layout.item_help,null);
            helpAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(context,WebAty.class);
                    intent.putExtra("url",helpAdapter2.getData().get(position).getLinkurl());
                    intent.putExtra("title",helpAdapter2.getData().get(position).getTitle());
                    startActivity(intent);
                }
            });
            recyclerView2.setAdapter(helpAdapter2);

            // The two title views are locals here, so they are passed in for showHelp to label the
            // groups.
            loadHelp(tv1,tv2);
        }
        if(pageCode == 2){
            TitleBarHelper.setTitle(this,"意见反馈");
            ViewStub viewStub = (ViewStub) findViewById(R.id.viewStub_fankui);
            viewStub.inflate();
            final EditText contentEdit = (EditText) findViewById(R.id.edit_content);
            Button button = (Button)findViewById(R.id.btn_submit);
            // The text is read at click time, so each press submits whatever the field holds then.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitFeedback(contentEdit.getText().toString());
                }
            });
        }
        if(pageCode == 3){
            TitleBarHelper.setTitle(this,"肉交所公告");
            ViewStub viewStub = (ViewStub) findViewById(R.id.viewStub_gonggao);
            viewStub.inflate();
            final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
            refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorMain));
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The swipe spinner is hidden at once because loadNotices shows its own
                    // progress dialog. Load more is switched off while page 1 reloads, and
                    // showNotices turns it back on only if that page is full.
                    refreshLayout.setRefreshing(false);
                    if(noticeAdapter.isLoadMoreEnable()){
                        noticeAdapter.setEnableLoadMore(false);
                    }
                    loadNotices();
                }
            });
            RecyclerView recyclerView1 = (RecyclerView) findViewById(R.id.recyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView1.setLayoutManager(linearLayoutManager);
            recyclerView1.setHasFixedSize(true);
            noticeAdapter = new NoticeAdapter(R.layout.item_notice,null);
            noticeAdapter.setLoadMoreView(new CustomLoadMoreView());
            // Load more stays off until the first page comes back full, so an empty or short first
            // page never leads to a request for page 2.
            noticeAdapter.setEnableLoadMore(false);
            // The RecyclerView is passed so the adapter can notice scrolling to the end and call
            // loadMoreNotices.
            noticeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreNotices();
                }
            },recyclerView1);
            noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(context,WebAty.class);
                    intent.putExtra("url",noticeAdapter.getData().get(position).getLinkurl());
                    intent.putExtra("title",noticeAdapter.getData().get(position).getTitle());
                    startActivity(intent);
                }
            });
            recyclerView1.setAdapter(noticeAdapter);

            loadNotices();
        }
    }

    private void loadHelp(final TextView tv1,final TextView tv2){
        // Observable.just("") only starts the chain; flatMap replaces it with the help request.
        addSubscription(Observable.just("")
                .flatMap(new Func1<String, Observable<HelpResult>>(){
                    @Override
                    public Observable<HelpResult> call(String s) {
                        return RetrofitClient.getMainService().getHelp("list");
                    }
                }).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    // The later subscribeOn(mainThread) governs this doOnSubscribe, so the dialog
                    // is created on the main thread. The earlier subscribeOn(io) still runs the
                    // request itself on an IO thread.
                    @Override
                    public void call() {
                        progressDialog = ProgressDialog.show(context, "", "数据加载中..", false, false);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber(context) {
                    @Override
                    public void onNext(Object result) {
                        showHelp((HelpResult) result);
                    }

                    @Override
                    public void onCompleted() {
                        // Completion and error both dismiss the dialog, so it closes however the
                        // request ends.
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

                    private void showHelp(HelpResult result){
                        // A code of "200" means success; any other code shows the server's msg as
                        // a toast. On success the first two data entries supply the group names
                        // and lists, so the response must hold at least two entries.
                        if (result.getCode().equals("200")) {
                            tv1.setText(result.getData().get(0).getName());
                            tv2.setText(result.getData().get(1).getName());
                            helpAdapter.setNewData(result.getData().get(0).getList());
                            helpAdapter2.setNewData(result.getData().get(1).getList());
                        }else {
                            ToastUtils.show(context, result.getMsg());
                        }
                    }
                }));
    }

    private void submitFeedback(final String content){
        // TextUtils.isEmpty is true for null or zero-length text, which stops here with a prompt
        // before any dialog or request. Text made only of spaces is not empty and is still sent.
        if(TextUtils.isEmpty(content)){
            ToastUtils.show(context,"请输入对我们的建议");
            return;
        }
        addSubscription(Observable.just("")
                .flatMap(new Func1<String, Observable<ReturnResult2>>() {
                    @Override
                    public Observable<ReturnResult2> call(String s) {
                        // The content is sent with the token from UserSession under the "add"
                        // action.
                        return RetrofitClient.getMainService().postGuestbook("add",UserSession.getToken(context),content);
                    }
                }).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressDialog = ProgressDialog.show(context, "", "正在提交..", false, false);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber(context) {
                    @Override
                    public void onNext(Object result) {
                        showResult((ReturnResult2) result);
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

                    private void showResult(ReturnResult2 result){
                        // The server message is shown either way; only a "200" code closes the
                        // screen.
                        ToastUtils.show(context,result.getMsg());
                        if (result.getCode().equals("200")) {
                            finish();
                        }
                    }
                }));
    }

    private void loadNotices(){
        // The reset comes before subscribing. The flatMap below reads pageIndex when it runs, so a
        // refresh always asks for page 1.
        pageIndex = 1;
        addSubscription(Observable.just("")
                .flatMap(new Func1<String, Observable<NoticeResult>>() {
                    @Override
                    public Observable<NoticeResult> call(String s) {
                        return RetrofitClient.getMainService().getNotices("list", "564",pageIndex+"");
                    }
                }).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressDialog = ProgressDialog.show(context, "", "数据加载中..", false, false);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber(context) {
                    @Override
                    public void onNext(Object result) {
                        showNotices((NoticeResult) result);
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

                    private void showNotices(NoticeResult result){
                        if (result.getCode().equals("200")) {
                            // setNewData replaces the whole list, so a refresh discards any pages
                            // loaded before it.
                            noticeAdapter.setNewData(result.getData());
                            // A page with fewer than 15 items is treated as the last one. For
                            // example, 15 items move pageIndex from 1 to 2 and enable load more,
                            // while 9 items mark the end and no further page is requested.
                            if(result.getData().size() < 15)
                                noticeAdapter.loadMoreEnd();
                            else {
                                pageIndex++;
                                noticeAdapter.setEnableLoadMore(true);
                            }
                        } else {
                            ToastUtils.show(context, result.getMsg());
                        }
                    }
                }));
    }

    private void loadMoreNotices() {
        // Unlike the first-page loaders, this request shows no dialog. The adapter's load-more
        // state reports progress and failure instead.
        addSubscription(Observable.just("")
                .flatMap(new Func1<String, Observable<NoticeResult>>() {
                    @Override
                    public Observable<NoticeResult> call(String s) {
                        return RetrofitClient.getMainService().getNotices("list", "564",pageIndex+"");
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber(context) {
                    @Override
                    public void onNext(Object result) {
                        appendNotices((NoticeResult) result);
                    }

                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        // Only an error marks the load as failed; onCompleted does nothing because
                        // appendNotices has already set the adapter state.
                        noticeAdapter.loadMoreFail();
                    }

                    private void appendNotices(NoticeResult result){
                        if (result.getCode().equals("200")) {
                            // An empty page stops paging without appending anything. A non-empty
                            // page is appended. For example, with pageIndex at 2, a full 15-item
                            // page moves it to 3 and completes the load, while a 6-item page ends
                            // paging and turns load more off.
                            if (result.getData().size() == 0) {
                                noticeAdapter.setEnableLoadMore(false);
                            } else {
                                noticeAdapter.addData(result.getData());
                                if (result.getData().size() < 15) {
                                    noticeAdapter.loadMoreEnd();
                                    noticeAdapter.setEnableLoadMore(false);
                                } else {
                                    pageIndex++;
                                    noticeAdapter.loadMoreComplete();
                                }
                            }
                        } else {
                            // A non-200 code only shows the message; pageIndex stays unchanged.
                            ToastUtils.show(context, result.getMsg());
                        }
                    }
                }));
    }

}
