package com.melleno.roujiaosuo.ui.aty;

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
import com.melleno.roujiaosuo.presenter.CaptchaPresenter;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.view.StepView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

import java.util.HashMap;

/**
 * 修改密码: the code goes to the account's own phone number, then the new password is sent with
 * the typed code and the code kept from the send response.
 */
public class UpdatePasswordAty extends BaseActivity implements StepView {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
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
    CaptchaPresenter presenter;
    String verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_update_password);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "修改密码");
        tvPhone.setText(UserSession.getMobile(getActivityContext()));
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
                HashMap<String, String> codeMap = new HashMap<>();
                codeMap.put("action", "send");
                codeMap.put("mobile", UserSession.getMobile(getActivityContext()));
                codeMap.put("types", "1");
                codeMap.put("codetype", "1");
                presenter.sendCaptcha(getActivityContext(), codeMap);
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
                    map.put("mobile", UserSession.getMobile(getActivityContext()));
                    map.put("code", editCode.getText().toString());
                    map.put("pwd", editPwd.getText().toString());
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
        new CountDownTimer(60000L, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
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
