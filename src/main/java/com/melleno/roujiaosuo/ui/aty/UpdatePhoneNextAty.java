/*
 * Lets the user replace the account phone number. The text watcher enables the code button once
 * exactly 11 characters are typed. The code button asks PhoneCodePresenter to send a code, and
 * submit passes the phone, the typed code and the stored verifyCode to bindAccount. Results come
 * back through the ResultView callbacks: showFailure stores the returned string and locks the code
 * button for 60 seconds, while showSuccess saves the new number and a login time and closes the
 * screen. Submit stays blocked until showFailure has run at least once, because verifyCode starts
 * null.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.presenter.PhoneCodePresenter;
import com.melleno.roujiaosuo.util.PreferenceUtils;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.view.ResultView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

public class UpdatePhoneNextAty extends BaseActivity implements ResultView {

    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_getCode)
    Button btnGetCode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    PhoneCodePresenter presenter;
    /**
     * Set only by showFailure; submit refuses to go on while it is null or empty, so this value
     * gates the whole flow.
     */
    String verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_update_phone_next);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "修改手机号码");
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Exactly 11 characters enables the button, while 10 or 12 disables it and
                // switches to the gray background, so the drawable always matches the enabled
                // state.
                if (charSequence.length() == 11) {
                    btnGetCode.setEnabled(true);
                    btnGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.yellow_corners));
                } else {
                    btnGetCode.setEnabled(false);
                    btnGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_corners));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        presenter = new PhoneCodePresenter();
        // Registers this activity as the presenter's ResultView, so its showSuccess and
        // showFailure receive the results of sendPhoneCode and bindAccount.
        presenter.attachView(this);
    }

    @OnClick({R.id.btn_submit, R.id.btn_getCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // The checks run in this order and only the first failing one shows its toast.
                // verifyCode is checked before the typed fields, so if no code has been fetched
                // yet the user sees that message even when the phone box is empty.
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.show(getActivityContext(), "请获取验证码");
                } else if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    ToastUtils.show(getActivityContext(), "请输入手机号");
                } else if (editPhone.getText().toString().length() < 11) {
                    ToastUtils.show(getActivityContext(), "您输入的手机号未满11位");
                } else if (TextUtils.isEmpty(editCode.getText().toString())) {
                    ToastUtils.show(getActivityContext(), "请输入验证码");
                } else {
                    presenter.bindAccount(getActivityContext(), editPhone.getText().toString(), editCode.getText().toString(), verifyCode);
                }
                break;
            case R.id.btn_getCode:
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    ToastUtils.show(getActivityContext(), "请输入手机号");
                } else if (editPhone.getText().toString().length() != 11) {
                    ToastUtils.show(getActivityContext(), "请输入正确的手机号");
                } else {
                    presenter.sendPhoneCode(getActivityContext(), editPhone.getText().toString());
                }
                break;
        }
    }

    @Override
    public void showFailure(String data) {
        ToastUtils.show(getActivityContext(), "验证码发送成功");
        this.verifyCode = data;
        // Counts down 60000 ms in 1000 ms steps. Each tick shows the whole seconds left by integer
        // division, so 45300 ms gives "45 秒". onFinish restores the label, the enabled state and
        // the yellow background.
        new CountDownTimer(60000L, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                btnGetCode.setEnabled(false);
                btnGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_corners));
                btnGetCode.setText(millisUntilFinished / 1000 + " 秒");
            }

            @Override
            public void onFinish() {
                btnGetCode.setText("重新获取");
                btnGetCode.setEnabled(true);
                btnGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.yellow_corners));
            }
        }.start();
    }

    @Override
    public void showSuccess(String data) {
        UserSession.setMobile(getActivityContext(), editPhone.getText().toString());
        // Long.parseLong throws NumberFormatException unless data is a decimal long, and that
        // would stop before the toast and finish(). The parsed number is stored under
        // "login_time".
        PreferenceUtils.putLong(getActivityContext(), "login_time", Long.parseLong(data));
        ToastUtils.show(getActivityContext(), "修改成功");
        finish();
    }
}
