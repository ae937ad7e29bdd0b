/*
 * Builds the personal-center screen: a RecyclerView whose header shows either the logged-in user's
 * avatar, name and phone or login/register buttons, followed by a fixed menu built from three
 * parallel arrays. onCreate wires the header and menu clicks once. onResume and onHiddenChanged
 * both call refreshView, which switches the header by login state and, when logged in, fires
 * loadUserInfo and loadMessageDot. Those two requests run on the io scheduler and update views on
 * the main thread, reading and writing user data through UserSession. loadUserInfo can call
 * checkStoreInfo, guarded by a first-visit flag kept in UserSession.
 */
package com.melleno.roujiaosuo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.LoginResult;
import com.melleno.roujiaosuo.data.entity.MineData;
import com.melleno.roujiaosuo.data.entity.MsgDianResult;
import com.melleno.roujiaosuo.ui.adapter.MineAdapter;
import com.melleno.roujiaosuo.ui.aty.AccountManagerAty;
import com.melleno.roujiaosuo.ui.aty.CollectAty;
import com.melleno.roujiaosuo.ui.aty.InfoManagerAty;
import com.melleno.roujiaosuo.ui.aty.LoginAty;
import com.melleno.roujiaosuo.ui.aty.MsgAty;
import com.melleno.roujiaosuo.ui.aty.MyInfoAty;
import com.melleno.roujiaosuo.ui.aty.MyOrderAty;
import com.melleno.roujiaosuo.ui.aty.MyStoreAty;
import com.melleno.roujiaosuo.ui.aty.RecommendAppAty;
import com.melleno.roujiaosuo.ui.aty.RegisterAty;
import com.melleno.roujiaosuo.ui.aty.ReleaseInfoAty;
import com.melleno.roujiaosuo.ui.aty.SetAty;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.ImageUtil;
import com.melleno.roujiaosuo.util.PopupHelper;
import com.melleno.roujiaosuo.util.PreferenceUtils;
import com.melleno.roujiaosuo.util.ScreenUtils;
import com.melleno.roujiaosuo.util.UserSession;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MineFragment extends BaseFragment implements View.OnClickListener{

    private ImageView headerImage;//头像
    private TextView nameText;
    private TextView phoneText;
    private TextView orderText;
    private TextView collectText;
    private TextView validateText;
    private ImageView messageImage;
    private Button loginButton;
    private Button registerButton;

    private RecyclerView mRecyclerView;

    private MineAdapter mineAdapter;
    /**
     * Filled once in onCreate from the three menu arrays; the adapter is given this same list.
     */
    private List<MineData> mineDataList = new ArrayList<>();

    private RelativeLayout loginLayout;
    private LinearLayout noLoginLayout;

    /**
     * menuTitles, menuIcons and menuContents are read index by index in onCreate, so all three
     * must keep the same length (seven) and order; the item-click cases below also depend on these
     * indexes.
     */
    String[] menuTitles = new String[]{"账户管理","信息管理","发布信息","我的店铺","联系客服","推荐有奖","系统设置"};
    int[] menuIcons = new int[]{R.drawable.user,R.drawable.order3,R.drawable.order4,R.drawable.cook_hat3,R.drawable.service,R.drawable.recommend,R.drawable.set};
    String[] menuContents = new String[]{"","","","","400-000-0000","邀请好友赚红包","公告-联系-更多"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout id is supplied before super.onCreate, and findView is only called after that
        // call returns.
        setLayoutId(R.layout.fmt_mine);
        super.onCreate(savedInstanceState);

        // The loop bound is menuTitles.length, so a shorter menuIcons or menuContents array would
        // throw ArrayIndexOutOfBoundsException here.
        for (int i = 0; i <menuTitles.length ; i++) {
            MineData bean = new MineData();
            bean.setRes(menuIcons[i]);
            bean.setName(menuTitles[i]);
            bean.setContent(menuContents[i]);
            mineDataList.add(bean);
        }


        mRecyclerView = findView(R.id.recyclerView);
        LinearLayoutManager ms = new LinearLayoutManager(getContext());
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(ms);
        mineAdapter = new MineAdapter(R.layout.item_title_1, mineDataList);

        // The header is inflated on its own and handed to the adapter with setHeaderView, so it
        // scrolls with the menu; its views are looked up on headerView rather than through
        // findView.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_mine, null);

        // The spacer takes the status bar height from ScreenUtils at runtime because that height
        // is not fixed across devices.
        TextView tvStatusBar=headerView.findViewById(R.id.tv_status_bar);
        //动态设置高度
        tvStatusBar.setHeight(ScreenUtils.getStatusBarHeight(getContext()));

        // Both header variants live in the same header view; refreshView shows one and hides the
        // other according to login state.
        loginLayout = headerView.findViewById(R.id.rl_login);
        noLoginLayout=headerView.findViewById(R.id.ll_noLogin);
        headerImage = headerView.findViewById(R.id.iv_header);
        nameText = headerView.findViewById(R.id.tv_name);
        phoneText = headerView.findViewById(R.id.tv_phone);
        // Avatar, name and phone all reach the same onClick case, which opens MyInfoAty.
        headerImage.setOnClickListener(this);
        nameText.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        messageImage = headerView.findViewById(R.id.iv_message);
        messageImage.setOnClickListener(this);
        loginButton = headerView.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        registerButton = headerView.findViewById(R.id.btn_register);
        registerButton.setOnClickListener(this);
        orderText = headerView.findViewById(R.id.tv_order);
        orderText.setOnClickListener(this);
        collectText = headerView.findViewById(R.id.tv_collect);
        collectText.setOnClickListener(this);
        validateText = headerView.findViewById(R.id.tv_validate);
        validateText.setOnClickListener(this);
        mineAdapter.setHeaderView(headerView);

        // Each case number matches an index in the menu arrays, so adding or reordering a menu
        // entry means changing these cases too. Entries that need an account go through
        // UserSession.checkLogin first and do nothing more when it returns false; the dial entry
        // and the settings entry open without that check.
        mineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                switch (position) {
                    case 0:
                        if (UserSession.checkLogin(getContext())) {
                            intent.setClass(getContext(), AccountManagerAty.class);
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        if (UserSession.checkLogin(getContext())) {
                            intent.setClass(getContext(), InfoManagerAty.class);
                            startActivity(intent);
                        }
                        break;
                    case 2:
                        if (UserSession.checkLogin(getContext())) {
                            intent.setClass(getContext(), ReleaseInfoAty.class);
                            startActivity(intent);
                        }
                        break;
                    case 3:
                        if (UserSession.checkLogin(getContext())) {
                            // The store page also requires PopupHelper.checkVerified to return
                            // true, and this is only asked after the login check passes.
                            if (PopupHelper.checkVerified(getContext(), false)) {
                                intent.setClass(getContext(), MyStoreAty.class);
                                startActivity(intent);
                            }
                        }
                        break;
                    case 4:
                        DialogUtil.showDialPhoneDialog(getContext(), "400-000-0000");
                        break;
                    case 5:
                        if (UserSession.checkLogin(getContext())) {
                            intent.setClass(getContext(), RecommendAppAty.class);
                            startActivity(intent);
                        }
                        break;
                    case 6:
                        intent.setClass(getContext(), SetAty.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mineAdapter);

        //获取头像
        String avatar=UserSession.getAvaImg(getContext());
        // At creation the avatar is loaded only when logged in with a non-empty URL; later loads
        // happen in refreshView under its update-flag rule.
        if (UserSession.isLogin(getContext())){
            if (!TextUtils.isEmpty(avatar)){
                ImageUtil.loadHeader(getContext(),avatar,headerImage);
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is toggled with hide/show, onResume does not run, so refreshView is
        // called here once it becomes visible again; onResume covers the other returns to this
        // screen.
        if (!hidden){
            Log.v("Lin2","个人中心-->onHiddenChanged");
            refreshView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("Lin2","个人中心-->onResume");
        refreshView();
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_header:
            case R.id.tv_name:
            case R.id.tv_phone:
                intent.setClass(getContext(), MyInfoAty.class);
                startActivity(intent);
                break;
            case R.id.btn_login:
                // Setting the update flag before leaving makes refreshView reload the avatar once
                // on return, after which it clears the flag.
                UserSession.setUpdate(getContext(),true);
                intent.setClass(getContext(), LoginAty.class);
                startActivity(intent);
                break;
            case R.id.btn_register:
                UserSession.setUpdate(getContext(),true);
                intent.setClass(getContext(), RegisterAty.class);
                startActivity(intent);
                break;
            case R.id.iv_message:
                intent.setClass(getContext(), MsgAty.class);
                startActivity(intent);
                break;
            case R.id.tv_order:
                if (UserSession.checkLogin(getContext())) {
                    intent.setClass(getContext(), MyOrderAty.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_collect:
                if (UserSession.checkLogin(getContext())) {
                    intent.setClass(getContext(), CollectAty.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_validate:
                // The validate entry opens the same account screen as menu entry 0.
                if (UserSession.checkLogin(getContext())) {
                    intent.setClass(getContext(), AccountManagerAty.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void loadUserInfo(){
        // Observable.just("").flatMap defers the request until subscription, so it is built and
        // sent on the io scheduler. It sends the stored login_time (0 when absent) and the session
        // token. onErrorReturn turns any upstream error into a null result, which onNext skips.
        addSubscription(Observable.just("")
                .flatMap(new Func1<String, Observable<LoginResult>>() {
                    @Override
                    public Observable<LoginResult> call(String s) {
                        return RetrofitClient.getMainService().recordLogin("user", String.valueOf(PreferenceUtils.getLong2(getContext(),"login_time",0L)),UserSession.getToken(getContext()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, LoginResult>() {
                    @Override
                    public LoginResult call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new NetworkCheckSubscriber<LoginResult>(getContext()) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LoginResult loginResult) {
                        if(loginResult!=null){
                            // Code 200 stores the returned user and then refreshes name and phone
                            // from the session. Code 1001 clears the stored user, opens the login
                            // screen and shows the server message. Other codes change nothing
                            // here.
                            if (loginResult.getCode().equals("200")){
                                UserSession.saveUser(getContext(),loginResult.getData());
                                nameText.setText(UserSession.getTruename(getContext()));
                                phoneText.setText(UserSession.getMobile(getContext()));
                            }else if(loginResult.getCode().equals("1001")){
                                UserSession.clearUser(getContext());
                                getActivity().startActivity(new Intent(getContext(),LoginAty.class));
                                ToastUtils.show(getContext(),loginResult.getMsg());
                            }
                            //检查店铺的完善性
                            if (UserSession.isFirstMine(getContext())){
                                Log.v("Lin2","是第一次进入我的");
                                UserSession.setFirstMine(getContext(),false);
                                checkStoreInfo();
                            }else {
                                Log.v("Lin2","不是第一次进入我的");
                            }
                        }
                    }
                })
        );

    }

    /**
     * 检查店铺的完善信息
     */
    private void checkStoreInfo(){
        String person=UserSession.getPerson(getContext());
        String company=UserSession.getCompany(getContext());
        String intact=UserSession.getIntact(getContext());
        String intactCom=UserSession.getIntactCom(getContext());
        // The company check comes first: when company and person are both "1" with incomplete
        // data, only the company dialog shows. Example: company "1", intactCom "0" → company
        // dialog; company "0", person "1", intact "0" → personal dialog; any other mix shows
        // nothing.
        if (company.equals("1")&&intactCom.equals("0")){
            //企业店铺
            PopupHelper.showCompleteCompanyDialog(getContext(),"由于系统升级，请您先完善企业店铺资料\n完善后您将在肉交所有一个店铺");
        }else if (person.equals("1")&&intact.equals("0")){
            //个人店铺
            PopupHelper.showCompleteStoreDialog(getContext(),"由于系统升级，请您先完善个人店铺资料\n完善后您将在肉交所有一个店铺");
        }
    }

    private void refreshView(){
        Log.v("Lin4", "initView");

        // Scrolls back to the top so the header is in view after each refresh.
        mRecyclerView.scrollToPosition(0);

        if (UserSession.isLogin(getContext())) {
            loginLayout.setVisibility(View.VISIBLE);
            noLoginLayout.setVisibility(View.GONE);
            Log.v("Lin4","获取的头像:"+UserSession.getAvaImg(getContext()));
            String pic = UserSession.getAvaImg(getContext());
            // A non-empty avatar is reloaded only while the update flag is set, and the flag is
            // then cleared so later resumes skip the image load. An empty value still goes to
            // loadHeader on every refresh.
            if (!TextUtils.isEmpty(pic)) {
                if (UserSession.isUpdate(getContext())){
                    Log.v("Lin4","加载圆形头像了");
                    ImageUtil.loadHeader(getContext(), pic, headerImage);
                    UserSession.setUpdate(getContext(),false);
                }
            } else {
                ImageUtil.loadHeader(getContext(), pic, headerImage);
            }
            // Name and phone are first filled from the cached session; loadUserInfo replaces them
            // if the server answers with code 200.
            nameText.setText(UserSession.getTruename(getContext()));
            phoneText.setText(UserSession.getMobile(getContext()));

            // Both requests run on every refresh while logged in, which includes each onResume.
            loadUserInfo();
            loadMessageDot();
        } else {
            // Logging out only swaps the layouts; the name, phone and avatar views keep whatever
            // they last showed.
            loginLayout.setVisibility(View.GONE);
            noLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载消息点
     */
    private void loadMessageDot(){
        // Sends the token and the stored read time. onErrorReturn maps a failure to null, which
        // leaves the icon as it was.
        addSubscription(Observable.just("")
                .flatMap(new Func1<String, Observable<MsgDianResult>>() {
                    @Override
                    public Observable<MsgDianResult> call(String s) {
                        return RetrofitClient.getMainService().getDianMessages("message", UserSession.getToken(getContext()),UserSession.getReadTime(getContext()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, MsgDianResult>() {
                    @Override
                    public MsgDianResult call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new NetworkCheckSubscriber<MsgDianResult>(getContext()) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v("Lin2",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(MsgDianResult msgDianResult) {
                        if (msgDianResult!=null){
                            // Code 200 selects the message2 drawable and any other code selects
                            // message, so the icon reflects only the latest response.
                            if (msgDianResult.getCode().equals("200")){
                                messageImage.setImageResource(R.drawable.message2);
                            }else {
                                messageImage.setImageResource(R.drawable.message);
                            }
                        }
                    }
                })
        );
    }


}
