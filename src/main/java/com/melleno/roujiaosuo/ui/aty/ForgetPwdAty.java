/*
 * Password reset screen driven through CaptchaPresenter, with this activity attached as its
 * StepView. The get-code button checks the phone and asks the presenter to send an SMS; the
 * showFailure callback stores the returned code and starts a 60-second lockout on the button.
 * Submit checks the stored code, the typed code and both passwords before passing them to
 * submitProfile, and showDone closes the screen. The presenter is detached and unsubscribed in
 * onDestroy.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.presenter.CaptchaPresenter;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.view.StepView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

import java.util.HashMap;

/**
 * 忘记密码: request an SMS code for the phone, then reset the password with the typed code and the
 * code kept from the send response.
 */
public class ForgetPwdAty extends BaseActivity implements StepView {

    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_getCode)
    Button btnGetCode;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.edit_pwd2)
    EditText editPwd2;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Created and attached in onCreate, before any click can reach onViewClicked, and released in
     * onDestroy.
     */
    CaptchaPresenter presenter;
    /**
     * Null until a send has come back through showFailure; submit will not go on while it is
     * empty.
     */
    String verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_forget_pwd);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "忘记密码");
        presenter = new CaptchaPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.unsubscribe();
    }

    @OnClick({R.id.btn_getCode, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_getCode:
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    ToastUtils.show(getActivityContext(), "请输入手机号");
                } else if (editPhone.getText().toString().length() != 11) {
                    ToastUtils.show(getActivityContext(), "请输入正确的手机号");
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("action", "send");
                    map.put("mobile", editPhone.getText().toString());
                    map.put("types", "1");
                    map.put("codetype", "1");
                    presenter.sendCaptcha(getActivityContext(), map);
                }
                break;
            case R.id.btn_submit:
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.show(getActivityContext(), "请获取验证码");
                } else if (TextUtils.isEmpty(editCode.getText().toString())) {
                    ToastUtils.show(getActivityContext(), "请输入验证码");
                } else if (editPwd.getText().toString().length() < 6) {
                    ToastUtils.show(getActivityContext(), "请输入不少于6位的新密码");
                } else if (!editPwd.getText().toString().equals(editPwd2.getText().toString())) {
                    ToastUtils.show(getActivityContext(), "两次输入的密码不一致");
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("mobile", editPhone.getText().toString());
                    map.put("code", editCode.getText().toString());
                    map.put("pwd", editPwd.getText().toString());
                    // The typed code and the code kept from the send go as separate fields, code
                    // and mobile_code; they are not compared here.
                    map.put("mobile_code", verifyCode);
                    presenter.submitProfile(getActivityContext(), map);
                }
                break;
        }
    }

    @Override
    public void showFailure(String data) {
        // Called when the code was sent: data is the code kept by the server for this send.
        this.verifyCode = data;
        // Counts 60000 ms in 1000 ms ticks, showing whole seconds because millisUntilFinished /
        // 1000 truncates, e.g. 59500 ms left shows 59 秒. At the end it shows 重新获取 and enables the
        // button again. Every showFailure call starts a new timer.
        new CountDownTimer(60000L, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The button is disabled on every tick, not just once, so it stays off for the
                // whole minute.
                btnGetCode.setEnabled(false);
                btnGetCode.setText(millisUntilFinished / 1000 + " 秒");
            }

            @Override
            public void onFinish() {
                btnGetCode.setText("重新获取");
                btnGetCode.setEnabled(true);
            }
        }.start();
    }

    @Override
    public void showDone() {
        finish();
    }
}
