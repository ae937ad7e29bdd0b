/*
 * Lets a user ask for a product to be purchased on their behalf. The screen is built with manual
 * view lookups, and the contact fields are pre-filled from the stored session. Tapping submit
 * checks the session login flag, then a stored preference flag, then each field in order. Only
 * after all pass does it send one agent-apply request with a blocking progress dialog. A second
 * button opens a confirmation dialog offering a phone call.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.PreferenceUtils;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.entity.ReturnResult;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 代理采购
 */
public class AgentPurchaseAty extends BaseActivity {


    /**
     * The four form inputs, assigned once in onCreate and read on submit.
     */
    private EditText goodNameEdit;
    private EditText numberEdit;
    private EditText contactNameEdit;
    private EditText phoneEdit;
    /**
     * Created in doOnSubscribe and dismissed by the subscriber callbacks. It is recreated for each
     * submit.
     */
    private ProgressDialog progressDialog2;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_agent_purchase);
        TitleBarHelper.setTitle(this, "代理采购");

        ((TextView) findViewById(R.id.tv_goodName)).setText("需求产品");
        ((TextView) findViewById(R.id.tv_number)).setText("采购数量");

        goodNameEdit = (EditText) findViewById(R.id.edit_goodName);
        numberEdit = (EditText) findViewById(R.id.edit_number);
        contactNameEdit = (EditText) findViewById(R.id.edit_people_name);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        // The contact name and phone default to the logged-in user's details but remain editable
        // before submitting.
        contactNameEdit.setText(UserSession.getTruename(getActivityContext()));
        phoneEdit.setText(UserSession.getMobile(getActivityContext()));


        Button submitBtn = (Button) findViewById(R.id.btn_submit);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user gets the login dialog and no request is made.
                if (!UserSession.isLogin(getActivityContext())){
                    DialogUtil.showLoginDialog(getActivityContext());
                } else {
                    submitPurchase();
                }
            }
        });

        Button callBtn = (Button) findViewById(R.id.btn_call);
        callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number appears only as dialog text, and no dialing code is shown.
                DialogUtil.showCommonDialog(AgentPurchaseAty.this, "", "提示", "是否拨打电话：400-000-0000", "拨打", "取消");
            }
        });
    }

    private void submitPurchase() {

        // Login is checked a second time here, using the "isLogin" preference rather than
        // UserSession. If the flag is false, the user gets a "not logged in" toast and nothing is
        // sent.
        if (!PreferenceUtils.getBoolean2(this, "isLogin", false)) {
            ToastUtils.show(getActivityContext(), "未登录");
        } else {
            final String goodName = goodNameEdit.getText().toString();
            final String number = numberEdit.getText().toString();
            final String contactName = contactNameEdit.getText().toString();
            final String phone = phoneEdit.getText().toString();

            // The first empty field in the order product, quantity, contact, phone is reported and
            // stops submission. The quantity is sent as raw text, without numeric parsing.
            if (TextUtils.isEmpty(goodName)) {
                ToastUtils.show(getActivityContext(), "请填写需求产品");
            } else if (TextUtils.isEmpty(number)) {
                ToastUtils.show(getActivityContext(), "请输入数量");
            } else if (TextUtils.isEmpty(contactName)) {
                ToastUtils.show(getActivityContext(), "请填写联系人");
            } else if (TextUtils.isEmpty(phone)) {
                ToastUtils.show(getActivityContext(), "请填写联系电话");
            } else {
                // The request runs on the io scheduler. The second subscribeOn places
                // doOnSubscribe, and so the dialog creation, on the main thread, and observeOn
                // returns the result there.
                RetrofitClient.getMainService()
                        .agentApply("agentapply", UserSession.getToken(getActivityContext()), goodName, number, contactName, phone, 0)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // Not cancelable, so the user cannot resubmit while a request is
                                // pending.
                                progressDialog2 = ProgressDialog.show(getActivityContext(), "", "正在提交...", false, false);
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
                                if (progressDialog2.isShowing()) {
                                    progressDialog2.dismiss();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Unlike a server-side rejection, a transport failure gives a
                                // fixed retry toast after the dialog is closed.
                                if (progressDialog2.isShowing()) {
                                    progressDialog2.dismiss();
                                }
                                ToastUtils.show(getActivityContext(), "提交失败，请稍后重试");
                            }

                            private void handleResult(ReturnResult returnResult) {
                                // The server message is always shown. Only code "200" closes the
                                // screen, and no result is set for the caller.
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
