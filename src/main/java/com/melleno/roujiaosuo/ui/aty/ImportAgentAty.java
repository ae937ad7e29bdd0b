/*
 * Shows a two-tab application form, prefills the contact name and phone from the user session, and
 * submits the form through the main API service. tabIndex records the selected tab. The tab click
 * branches restyle both tabs, swap the product and quantity labels, and clear those two inputs.
 * submitApply validates the four fields, then sends them with tabIndex. The request runs on the io
 * scheduler and shows a progress dialog while pending; a result code of "200" closes the activity.
 * The other clickable views open related activities or a call confirmation dialog.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.ReturnResult;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.DensityUtil;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.PreferenceUtils;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ImportAgentAty extends BaseActivity {

    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tabText_agent)
    TextView tabTextAgent;
    @BindView(R.id.tabText_service)
    TextView tabTextService;
    @BindView(R.id.tv_goodName)
    TextView tvGoodName;
    @BindView(R.id.edit_goodName)
    EditText editGoodName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.edit_number)
    EditText editNumber;
    @BindView(R.id.edit_people_name)
    EditText editPeopleName;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.btn_call)
    Button btnCall;
    /**
     * Besides choosing labels, this value is passed as the last argument of agentApply and picks
     * the empty-product message, so it must change together with the tab styling in onViewClicked.
     */
    private int tabIndex = 0;//0 agent 1服务
    /**
     * Assigned only in doOnSubscribe and dismissed in onCompleted or onError, so it exists only
     * once a submission has started.
     */
    private ProgressDialog progressDialog3;
    @BindView(R.id.tv_agent)
    TextView tvAgent;
    @BindView(R.id.tv_service)
    TextView tvService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_import_agent);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "进口代理");

        // tabIndex is always 0 at this point, so the first tab's labels are set on every create;
        // the second tab's labels are only applied by a click.
        if (tabIndex == 0) {
            tvGoodName.setText("需求产品");
            tvNumber.setText("采购数量");
        }
        // The contact fields start from session values but stay editable, and submitApply reads
        // whatever the user leaves in them.
        editPeopleName.setText(UserSession.getTruename(getActivityContext()));
        editPhone.setText(UserSession.getMobile(getActivityContext()));

        // These starting heights match the first tab being selected: the selected tab is 28dp tall
        // and the other 25dp, as in the tabText_agent branch below.
        tabTextAgent.setHeight(DensityUtil.dp2px(this, 28.0F));
        tabTextService.setHeight(DensityUtil.dp2px(this, 25.0F));
    }

    @OnClick({R.id.btn_submit, R.id.tv_info, R.id.tv_agent, R.id.tv_service, R.id.tabText_agent, R.id.tabText_service, R.id.btn_call})
    public void onViewClicked(View view) {
        // One Intent is shared by the branches; only the three navigation cases give it a target
        // class.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tabText_agent:
                // Clicking the tab that is already selected does nothing, so the text the user has
                // typed is not cleared.
                if (tabIndex != 0) {
                    tabIndex = 0;
                    tabTextAgent.setHeight(DensityUtil.dp2px(this, 28.0F));
                    tabTextService.setHeight(DensityUtil.dp2px(this, 25.0F));

                    tabTextAgent.setTextColor(getResources().getColor(R.color.colorWhite));
                    tabTextAgent.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_img1));
                    tabTextService.setTextColor(getResources().getColor(R.color.colorGreyLine));
                    tabTextService.setBackgroundColor(getResources().getColor(R.color.colorGreyBackground));

                    tvGoodName.setText("需求产品");
                    tvNumber.setText("采购数量");

                    // Product and quantity mean different things on each tab, so they are emptied
                    // on a switch; the contact name and phone are kept.
                    editGoodName.setText("");
                    editNumber.setText("");
                }
                break;
            case R.id.tabText_service:
                if (tabIndex != 1) {
                    tabIndex = 1;
                    tabTextAgent.setHeight(DensityUtil.dp2px(this, 25.0F));
                    tabTextService.setHeight(DensityUtil.dp2px(this, 28.0F));

                    tabTextService.setTextColor(getResources().getColor(R.color.colorWhite));
                    tabTextService.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_img2));
                    tabTextAgent.setTextColor(getResources().getColor(R.color.colorGreyLine));
                    tabTextAgent.setBackgroundColor(getResources().getColor(R.color.colorGreyBackground));

                    tvGoodName.setText("清关产品");
                    tvNumber.setText("清关数量");

                    editGoodName.setText("");
                    editNumber.setText("");

                }
                break;
            case R.id.tv_agent:
                intent.setClass(this, AgentPurchaseAty.class);
                startActivity(intent);
                break;
            case R.id.tv_service:
                intent.setClass(this, QingGuanServiceAty.class);
                startActivity(intent);
                break;
            case R.id.tv_info:
                intent.setClass(this, BaoPanInfoAty.class);
                startActivity(intent);
                break;
            case R.id.btn_submit:
                // Login is checked here through UserSession, and submitApply checks again through
                // the stored "isLogin" preference.
                if (UserSession.isLogin(getActivityContext())) {
                    submitApply();
                } else {
                    DialogUtil.showLoginDialog(getActivityContext());
                }
                break;
            case R.id.btn_call:
                DialogUtil.showCallConfirmDialog(ImportAgentAty.this, "400-000-0000", false);
                break;
        }
    }

    private void submitApply() {
        // 判断是否登录
        if (!PreferenceUtils.getBoolean2(this, "isLogin", false)) {
            ToastUtils.show(getActivityContext(), "未登录");
        } else {
            // Fields are checked in order: product, quantity, contact, phone. Only the first empty
            // one is reported. TextUtils.isEmpty does not trim, so a field holding only spaces
            // passes.
            String good = editGoodName.getText().toString();
            String count = editNumber.getText().toString();
            String name = editPeopleName.getText().toString();
            String phone = editPhone.getText().toString();
            if (TextUtils.isEmpty(good)) {
                if (tabIndex == 0) {
                    showMessage("请填写需求产品");
                } else {
                    showMessage("请填写清关产品");
                }
            } else if (TextUtils.isEmpty(count)) {
                showMessage("请输入数量");
            } else if (TextUtils.isEmpty(name)) {
                showMessage("请填写联系人");
            } else if (TextUtils.isEmpty(phone)) {
                showMessage("请填写联系电话");
            } else {
                // The request carries the action name "agentapply", the session token, the four
                // field strings and tabIndex. In RxJava 1, the subscribeOn(mainThread) placed
                // after doOnSubscribe makes the dialog be created on the main thread, while the
                // earlier subscribeOn(io) keeps the network call on io.
                RetrofitClient.getMainService().agentApply("agentapply", UserSession.getToken(getActivityContext()),
                        good, count, name, phone, tabIndex).subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                progressDialog3 = ProgressDialog.show(getActivityContext(), "", "正在提交...", false, false);
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NetworkCheckSubscriber<ReturnResult>(getActivityContext()) {
                            @Override
                            public void onNext(ReturnResult returnResult) {
                                handleResult(returnResult);
                            }

                            @Override
                            public void onCompleted() {
                                // The dialog is dismissed only while it is still showing, so
                                // ending twice does not dismiss it again.
                                if (progressDialog3.isShowing()) {
                                    progressDialog3.dismiss();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (progressDialog3.isShowing()) {
                                    progressDialog3.dismiss();
                                }
                            }

                            // The server message is toasted whatever the code. The code is
                            // compared as a string, and only "200" finishes the activity; any
                            // other code leaves the form filled in so the user can retry.
                            public void handleResult(ReturnResult returnResult) {
                                ToastUtils.show(getActivityContext(), returnResult.getMsg());
                                if (returnResult.getCode().equals("200")) {
                                    finish();
                                }
                            }
                        });
            }
        }

    }
}
