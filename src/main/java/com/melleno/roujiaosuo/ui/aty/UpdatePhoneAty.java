/*
 * Shows the session's phone number, asks PhoneCodePresenter to send a code to it, and opens
 * UpdatePhoneNextAty once a code has come back and one has been typed. The presenter is attached
 * in onCreate and released in onDestroy. Its replies come back through ResultView. showFailure
 * keeps the returned data as verifyCode, shows the sent message and locks the resend button for 60
 * seconds. showSuccess only shows the text it is given.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.presenter.PhoneCodePresenter;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.view.ResultView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

/**
 * First step of changing the account phone number: a code is sent to the current number and
 * typed in, then UpdatePhoneNextAty takes the new number.
 */
public class UpdatePhoneAty extends BaseActivity implements ResultView {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_getCode)
    Button btnGetCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    PhoneCodePresenter presenter;
    /**
     * Set only by showFailure; until then the next button tells the user to fetch a code.
     */
    String verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_update_phone);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "修改手机号码");
        tvPhone.setText(UserSession.getMobile(getActivityContext()));
        presenter = new PhoneCodePresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.unsubscribe();
    }

    @OnClick({R.id.btn_getCode, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_getCode:
                // The code goes to the number held in the session, the same one tvPhone shows.
                presenter.sendPhoneCode(getActivityContext(), UserSession.getMobile(getActivityContext()));
                break;
            case R.id.btn_next:
                // The received code is checked before the typed one, so a user who never asked for
                // a code is told to fetch one first.
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.show(getActivityContext(), "请获取验证码");
                } else if (TextUtils.isEmpty(editCode.getText().toString())) {
                    ToastUtils.show(getActivityContext(), "请输入验证码");
                } else {
                    // This screen closes, so Back from the second step returns to the profile,
                    // which reads the number again on resume.
                    startActivity(new Intent(getActivityContext(), UpdatePhoneNextAty.class));
                    finish();
                }
                break;
        }
    }

    @Override
    public void showFailure(String data) {
        ToastUtils.show(getActivityContext(), "验证码发送成功");
        this.verifyCode = data;
        // Counts down 60000 ms in 1000 ms ticks and shows whole seconds because the division
        // truncates, so 42500 ms left shows 42 秒; at the end the button reads 重新获取 and works
        // again.
        new CountDownTimer(60000L, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Disabled on every tick, so pressing during the countdown can't ask for another
                // code.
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
    public void showSuccess(String data) {
        ToastUtils.show(getActivityContext(), data);
    }
}
