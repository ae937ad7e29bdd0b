/*
 * Registration screen that collects a phone number, an SMS verification code, a password and a
 * real name, asks the presenter to send a code, and submits the form. The presenter is attached in
 * onCreate and detached in onDestroy. Its callbacks come back through showFailure, which stores
 * the server's code and starts a 60 second resend countdown, and through showLogin, which saves
 * the returned user and opens HomeAty. register() submits only once mobileCode has been filled by
 * showFailure, and it calls presenter.login or presenter.register depending on whether a unionid
 * came in the starting Intent.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.presenter.LoginPresenter2;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.view.LoginRegisterView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.PreferenceUtils;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.data.entity.LoginResult;

import java.util.HashMap;

/*** 注册
 */
public class RegisterAty extends BaseActivity implements LoginRegisterView{

    @BindView(R.id.tv_do)
    TextView tvDo;
    /**
     * As register() reads them, edit1 to edit4 hold the phone number, the verification code typed
     * by the user, the password and the real name, in that order.
     */
    @BindView(R.id.edit_1)
    EditText edit1;
    @BindView(R.id.edit_2)
    EditText edit2;
    @BindView(R.id.btn_getCode)
    Button btnGetCode;
    @BindView(R.id.edit_3)
    EditText edit3;
    @BindView(R.id.checkbox_pass)
    CheckBox checkboxPass;
    @BindView(R.id.edit_4)
    EditText edit4;
    @BindView(R.id.btn_register)
    Button btnRegister;
    /**
     * Created and attached in onCreate, and every network action on this screen goes through it.
     */
    LoginPresenter2 presenter;
    /**
     * Both unionId and nickName are read from the 'unionid' and 'nickname' Intent extras and are
     * null when those extras are absent, which sends register() down the presenter.login branch.
     */
    String unionId;
    String nickName;
    /**
     * It stays null until showFailure delivers it, and register() refuses to submit while it is
     * empty.
     */
    private String mobileCode;//服务器返回的验证码，需要传给服务器

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_register);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this,"注册");
        // The title bar's action text leads to LoginAty through onViewClicked.
        tvDo.setText("登录");
        unionId=getIntent().getStringExtra("unionid");
        nickName=getIntent().getStringExtra("nickname");
        presenter=new LoginPresenter2();
        presenter.attachView(this);

        // Switches the password field between visible and masked text whenever the checkbox
        // changes.
        checkboxPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Changing the input type can move the cursor, so after either branch the cursor
                // is put back after the last character.
                if (isChecked) {
                    // 显示为普通text,密码可见
                    edit3.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    // 显示为密码
                    edit3.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // 将光标移到最后
                edit3.setSelection(edit3.getText().length());
            }
        });

        // Enables the get-code button only while the phone field holds exactly 11 characters. For
        // example, typing the 11th digit turns it green and enabled, and deleting one turns it
        // gray and disabled again.
        edit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }


            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() == 11) {
                    btnGetCode.setEnabled(true);
                    btnGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_stroke));// 设置背景图片
                    btnGetCode.setTextColor(getResources().getColor(R.color.colorMain));
                } else {
                    btnGetCode.setEnabled(false);
                    btnGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_corners));
                    btnGetCode.setTextColor(getResources().getColor(R.color.colorWhite));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the attachView from onCreate and then calls unsubscribe on the presenter.
        presenter.detachView();
        presenter.unsubscribe();
    }

    @OnClick({R.id.btn_getCode, R.id.tv_do, R.id.btn_register})
    public void onViewClicked(View view) {
        // All three ids are registered by @OnClick and wired to this one handler in
        // RegisterAty_ViewBinding.
        switch (view.getId()) {
            case R.id.btn_getCode:
                String phone1 = edit1.getText().toString();
                // Applies the same exact-11 rule as the text watcher, so an empty or wrong-length
                // number gets a toast and no request is sent.
                if (TextUtils.isEmpty(phone1)) {
                    ToastUtils.show(getActivityContext(), "请输入手机号");
                } else if (phone1.length() != 11) {
                    ToastUtils.show(getActivityContext(), "请输入正确的手机号");
                } else {
                    presenter.fetchCode(getActivityContext(),phone1);
                }
                break;
            case R.id.tv_do:
                startActivity(new Intent(this, LoginAty.class));
                // Finishing removes this screen, so pressing back from LoginAty does not return
                // here.
                finish();
                break;
            case R.id.btn_register:
                register();
                break;
        }
    }

    @Override
    public void showLogin(LoginResult result) {
        ToastUtils.show(getActivityContext(), "注册成功");
        UserSession.saveUser(this,result.getData());
        PreferenceUtils.putLong(getActivityContext(), "login_time",result.getData().getLogintime());
        startActivity(new Intent(getActivityContext(), HomeAty.class));
    }
    @Override
    public void showFailure(String code) {
        ToastUtils.show(getActivityContext(), "验证码发送成功");
        mobileCode=code;
        // Ticks every 1000 ms for 60000 ms, and integer division sets the label. For example,
        // 45300 ms remaining shows "45 秒".
        new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                btnGetCode.setEnabled(false);
                btnGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_corners));
                btnGetCode.setTextColor(getResources().getColor(R.color.colorWhite));
                btnGetCode.setText(millisUntilFinished / 1000 + " 秒");
            }

            @Override
            public void onFinish() {
                // Once the countdown ends, the button is re-enabled with the resend label and
                // green styling, whatever the phone field then holds.
                btnGetCode.setText("重新获取");
                btnGetCode.setEnabled(true);
                btnGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_stroke));
                btnGetCode.setTextColor(getResources().getColor(R.color.colorMain));
            }
        }.start();
    }

    /**
     * Validates the four fields in a fixed order and shows only the first failing message. It
     * builds the request map only when every check passes.
     */
    private void register() {
        String phone1 = edit1.getText().toString();
        String phone2 = edit2.getText().toString();
        String phone3 = edit3.getText().toString();
        String phone4 = edit4.getText().toString();
        if (TextUtils.isEmpty(phone1)) {
            ToastUtils.show(getActivityContext(), "请输入手机号");
        } else if (phone1.length() < 11) {
            ToastUtils.show(getActivityContext(), "您输入的手机号小于11位");
        } else if (TextUtils.isEmpty(mobileCode)) {
            ToastUtils.show(getActivityContext(), "请获取验证码");
        }else if (TextUtils.isEmpty(phone2)) {
            ToastUtils.show(getActivityContext(), "请输入验证码");
        } else if (phone2.length() !=6) {
            ToastUtils.show(getActivityContext(), "请输入6位的验证码");
        } else if (TextUtils.isEmpty(phone3)) {
            ToastUtils.show(getActivityContext(), "请输入密码");
        } else if (phone3.length() <6||phone3.length()>20) {
            ToastUtils.show(getActivityContext(), "请输入6到20位的密码");
        }else if (TextUtils.isEmpty(phone4)) {
            ToastUtils.show(getActivityContext(), "请输入名字");
        } else if(phone4.length()<2){
            ToastUtils.show(getActivityContext(), "请输入两个字以上的名字");
        } else {
            // The map carries both the code returned by the server (mobile_code) and the one the
            // user typed (code).
            HashMap<String, String> map = new HashMap<>();
            map.put("mobile_code",mobileCode);//服务器返回的验证码，需要传给服务器
            map.put("mobile", phone1);
            map.put("password", phone3);
            map.put("code",phone2);//用户输入的验证码
            map.put("truename",phone4);
            // Without a unionid the map goes to presenter.login. With one, unionid and nickname
            // are added and the map goes to presenter.register instead.
            if (TextUtils.isEmpty(unionId)){
                Log.v("Dev2","----------注册参数-------------");
                // Only the key names are logged, not the values, so the password does not appear
                // in the log.
                Log.v("Dev2",map.keySet().toString());
                presenter.login(getActivityContext(),map);
            }else {
                map.put("unionid",unionId);
                map.put("nickname",nickName);
                Log.v("Dev2","----------注册参数-------------");
                Log.v("Dev2",map.keySet().toString());
                presenter.register(getActivityContext(),map);
            }

        }
    }
}
