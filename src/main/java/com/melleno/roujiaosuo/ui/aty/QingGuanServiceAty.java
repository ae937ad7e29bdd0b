/*
 * Collects a customs clearance request (product, quantity, contact name and phone) and posts it
 * through agentApply, or offers a phone call instead. onCreate reuses a generic form layout by
 * relabeling its first two fields and prefills the contact fields from the session. The submit
 * button checks login through UserSession. submit then checks a stored isLogin preference,
 * validates the four fields and sends the request on an io thread. A "200" reply closes the
 * screen.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.melleno.roujiaosuo.ui.BaseAty;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 清关服务页面
 */
public class QingGuanServiceAty extends BaseAty{
    private Context context;
    private EditText goodNameEdit;
    private EditText numberEdit;
    private EditText peopleNameEdit;
    private EditText phoneEdit;
    /**
     * Created in doOnSubscribe for each submit and dismissed by either terminal callback.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_qingkuan_service);
        TitleBarHelper.setTitle(this, "清关服务");
        context = this;

        ((TextView)findViewById(R.id.tv_goodName)).setText("清关产品");
        ((TextView)findViewById(R.id.tv_number)).setText("清关数量");
        goodNameEdit = (EditText) findViewById(R.id.edit_goodName);
        numberEdit = (EditText) findViewById(R.id.edit_number);
        peopleNameEdit = (EditText) findViewById(R.id.edit_people_name);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);

        // Prefilled from the logged-in user's profile but still editable; the request sends
        // whatever the fields hold at submit time.
        peopleNameEdit.setText(UserSession.getTruename(context));
        phoneEdit.setText(UserSession.getMobile(context));

        //提交
        Button submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When not logged in, a login dialog opens and submit never runs.
                if (! UserSession.isLogin(context)) {
                    DialogUtil.showLoginDialog(context);
                    return;
                }
                submit();
            }
        });

        //呼叫
        Button callButton = (Button) findViewById(R.id.btn_call);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a confirmation before calling the fixed service number; the false flag is
                // passed to DialogUtil as given.
                DialogUtil.showCallConfirmDialog(QingGuanServiceAty.this, "400-000-0000", false);
            }
        });
    }

    private void submit() {
        // A second login check reads the stored "isLogin" flag directly and only shows a toast,
        // separate from the UserSession check in the click handler.
        if (! PreferenceUtils.getBoolean2(this, "isLogin", false)) {
            ToastUtils.show(context, "未登录");
            return;
        }

        // The values are read once and held final so the flatMap function can still use them after
        // this method returns.
        final String goodName = goodNameEdit.getText().toString();
        final String number = numberEdit.getText().toString();
        final String peopleName = peopleNameEdit.getText().toString();
        final String phone = phoneEdit.getText().toString();
        // Fields are checked in form order and only the first empty one is reported. With the
        // product filled and the quantity empty, the user sees 请输入数量 and nothing is sent.
        // Whitespace counts as filled, since TextUtils.isEmpty only tests for null or zero length.
        if (TextUtils.isEmpty(goodName)) {
            ToastUtils.show(context, "请填写清关产品");
        } else if (TextUtils.isEmpty(number)) {
            ToastUtils.show(context, "请输入数量");
        } else if (TextUtils.isEmpty(peopleName)) {
            ToastUtils.show(context, "请输入联系人");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(context, "请输入联系电话");
        } else {
            addSubscription(
                    Observable.just("")
                            .flatMap(new Func1<String, Observable<ReturnResult>>() {
                                @Override
                                public Observable<ReturnResult> call(String s) {
                                    return requestSubmit(s);
                                }

                                public Observable<ReturnResult> requestSubmit(String param){
                                    return RetrofitClient.getMainService().agentApply("agentapply",
                                            UserSession.getToken(context),
                                            goodName,
                                            number,
                                            peopleName,
                                            phone,
                                            1); // 1: customs clearance, as ImportAgentAty's 清关 tab sends
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe(new Action0() {
                                // doOnSubscribe runs on the main-thread subscribeOn below it, so
                                // the dialog is built on the UI thread while the request itself
                                // runs on io.
                                @Override
                                public void call() {
                                    progressDialog = ProgressDialog.show(context, "", "正在提交...", false, false);
                                }
                            })
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NetworkCheckSubscriber<ReturnResult>(context) {
                                // Both terminal callbacks close the dialog, so it never stays up
                                // after success or failure.
                                @Override
                                public void onCompleted() {
                                    if(progressDialog.isShowing()){
                                        progressDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if(progressDialog.isShowing()){
                                        progressDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onNext(ReturnResult decal) {
                                    handleResult(decal);
                                }

                                // Shows the server's message for every reply. Only code "200"
                                // finishes the activity; other codes leave the form filled for
                                // another attempt.
                                public void handleResult(ReturnResult result) {
                                    ToastUtils.show(context, result.getMsg());
                                    if (result.getCode().equals("200")) {
                                        QingGuanServiceAty.this.finish();
                                    }
                                }
                            }));
        }
    }
}
