/*
 * Drives the login screen, where the user signs in with a phone number plus either a password or
 * an SMS code. loginMode (1 for password, 2 for SMS) decides which fields updateLoginMode shows
 * and which check path the login button runs. Checks run locally, requests go through
 * LoginPresenter, and results come back through showLogin and showFailure. When the screen carries
 * a WeChat unionid, the same paths call the presenter's register or third-party methods instead,
 * and success opens HomeAty. The presenter is attached in onCreate after binding and detached in
 * onDestroy.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.presenter.LoginPresenter;
import com.melleno.roujiaosuo.data.entity.LoginResult;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.view.LoginView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.PreferenceUtils;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.util.WxShare;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆页面
 * 两种登陆方式：通于输入手机号+密码，或者输入手机号+短信验证码
 */

public class LoginAty extends BaseActivity implements LoginView {
    @BindView(R.id.edit_1)
    EditText edit1;
    @BindView(R.id.iv_loginMethod)
    ImageView ivLoginMethod;
    @BindView(R.id.edit_2)
    EditText edit2;
    @BindView(R.id.btn_getCode)
    Button btnGetCode;
    @BindView(R.id.tv_loginMethod)
    TextView tvLoginMethod;
    @BindView(R.id.tv_forgetPwd)
    TextView tvForgetPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_reg)
    Button btnReg;
    @BindView(R.id.iv_wxLogin)
    ImageView ivWxLogin;
    /**
     * Created and attached in onCreate, then detached and unsubscribed in onDestroy; callbacks
     * reach this view only between those two points.
     */
    LoginPresenter presenter;
    //微信登陆后返回的unionId,该字段不为空意味着是微信登陆
    String unionId,nickname;
    /**
     * 1 means password login and 2 means SMS-code login; onViewClicked toggles between them, and
     * updateLoginMode ignores any other value.
     */
    private int loginMode = 1;
    /**
     * Set only by showFailure from the code the presenter passes back; loginWithSmsCode refuses to
     * go on while it is empty and sends it as mobile_code.
     */
    private String smsCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_login);
        // Binding must come before updateLoginMode, which touches the bound views.
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this,"登录");
        // Null when the screen was started without WeChat extras, which keeps every login path on
        // the plain presenter calls.
        unionId=getIntent().getStringExtra("unionid");
        nickname=getIntent().getStringExtra("nickname");
        updateLoginMode(loginMode);
        presenter=new LoginPresenter();
        presenter.attachView(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.unsubscribe();
    }
    @OnClick({R.id.btn_getCode, R.id.tv_loginMethod, R.id.tv_forgetPwd, R.id.btn_login, R.id.btn_reg, R.id.iv_wxLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
//            这里的获取验证码是获取的登陆/注册验证码
            case R.id.btn_getCode:
                // The number check only requires exactly 11 characters; for example, a 10-digit
                // entry gets the wrong-number toast and no request is sent.
                if (TextUtils.isEmpty(edit1.getText().toString())) {
                    ToastUtils.show(getActivityContext(),"请输入手机号码");
                } else if (edit1.getText().length() !=11) {
                    ToastUtils.show(getActivityContext(),"请输入正确手机号");
                } else {
                    Map<String,String> map=new ArrayMap<String, String>();
                    map.put("action","send");
                    map.put("mobile",edit1.getText().toString());
                    map.put("types","1");
                    map.put("codetype","2");
                    map.put("islogin","1");
                    presenter.sendVerifyCode(getActivityContext(),map);

                }
                break;
            case R.id.tv_loginMethod:
                // Flips between modes 1 and 2 and redraws the fields, so each tap switches method;
                // smsCode survives the switch.
                if (loginMode == 1) {
                    loginMode = 2;
                   updateLoginMode(loginMode);
                } else {
                   loginMode=1;
                   updateLoginMode(loginMode);
                }
                break;
            case R.id.tv_forgetPwd:
                startActivity(new Intent(this,ForgetPwdAty.class));
                break;
            case R.id.btn_login:
                if (loginMode == 1) {
                    loginWithPassword();
                } else {
                    loginWithSmsCode();
                }
                break;
            case R.id.btn_reg:
                //微信登陆的时候注册用户
                Intent intent2=new Intent();
                intent2.setClass(getActivityContext(), RegisterAty.class);
                intent2.putExtra("unionid",unionId);
                intent2.putExtra("nickname",nickname);
                startActivity(intent2);
                break;
            case R.id.iv_wxLogin:
                //微信授权登录
                WxShare.sendLoginAuth();
                break;
        }
    }
    /**
     * In password mode the code button is hidden and the second field masks its input; in SMS mode
     * the button appears and the field takes the code.
     */
    private void updateLoginMode(int loginMode){
        if (loginMode == 1) {
            btnGetCode.setVisibility(View.GONE);
            ivLoginMethod.setImageResource(R.drawable.suo2);
            edit2.setHint("请输入密码");
            edit2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            tvLoginMethod.setText("通过短信验证码登录");
        } else if (loginMode == 2) {
            btnGetCode.setVisibility(View.VISIBLE);
            ivLoginMethod.setImageResource(R.drawable.yanzhengma);
            edit2.setHint("请输入手机验证码");
            edit2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            tvLoginMethod.setText("通过密码登录");
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.v("Lin2", "onNewIntent");
        // Replaces the WeChat identifiers when the activity is reused with a new intent, so later
        // logins use the new unionid; a missing extra clears the old value.
        if(intent != null) {
            unionId=intent.getStringExtra("unionid");
            nickname=intent.getStringExtra("nickname");
            Log.v("Lin2", "LoginAty:unionid" +unionId);
            Log.v("Lin2", "LoginAty:nickname" +nickname);
        }
    }

    /**
     * Stores the returned user and its login time first. A plain login then just closes this
     * screen, while a WeChat login opens HomeAty with the mine flag set.
     */
    @Override
    public void showLogin(LoginResult loginResult) {
        ToastUtils.show(getActivityContext(),"登录成功");
        UserSession.saveUser(getActivityContext(),loginResult.getData());
        //更新上次登录时间
        PreferenceUtils.putLong(getActivityContext(), "login_time", loginResult.getData().getLogintime());
        if(TextUtils.isEmpty(unionId)) {
            finish();
        }else {
            //微信登陆实现
            Intent intent=new Intent();
            intent.setClass(getActivityContext(), HomeAty.class);
            intent.putExtra("mine", true);
            startActivity(intent);
        }
    }

    @Override
    public void showFailure(String mobileCode) {
        ToastUtils.show(getActivityContext(),"验证码发送成功");
        this.smsCode=mobileCode;
        //点击后验证码不可点击---改变为默认的验证码颜色，一分钟之后是可点击的状态恢复原先的颜色
        CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnGetCode.setEnabled(false);
                btnGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_corners));
                btnGetCode.setTextColor(getResources().getColor(R.color.colorWhite));
                btnGetCode.setText(millisUntilFinished / 1000+" 秒");
            }

            @Override
            public void onFinish() {
                btnGetCode.setText("重新获取");
                btnGetCode.setEnabled(true);
                btnGetCode.setBackgroundDrawable( getResources().getDrawable(R.drawable.green_stroke));
                btnGetCode.setTextColor(getResources().getColor(R.color.colorMain));
            }
        };
        countDownTimer.start();
    }
    /**
     * 通过密码登陆
     */
    private void loginWithPassword(){
        // Checks run in order and stop at the first failure; the password must have 6 to 21
        // characters, so lengths 5 and 22 are both rejected.
        if (TextUtils.isEmpty(edit1.getText())) {
            ToastUtils.show(getActivityContext(),"请输入手机号码");
        } else if (edit1.getText().length() != 11) {
            ToastUtils.show(getActivityContext(),"请输入正确手机号");
        } else if (TextUtils.isEmpty(edit2.getText())) {
            ToastUtils.show(getActivityContext(),"请输入密码");
        } else if (edit2.getText().length() < 6||edit2.getText().length()>21) {
            ToastUtils.show(getActivityContext(),"密码在6到21位之间");
        } else {
            // With a unionid present, the number and password go to presenter.register together
            // with the WeChat identifiers, not to a plain login.
            if (TextUtils.isEmpty(unionId)) {
                Log.v("Lin2","正常登录");
                Log.v("Lin2","登录参数"+edit1.getText().toString());
                presenter.login(getActivityContext(),edit1.getText().toString(), edit2.getText().toString());
            } else {
                Log.v("Lin2","微信登录");
                Log.v("Lin2","登录参数"+edit1.getText().toString());
                Log.v("Lin2","登录参数"+unionId);
                presenter.register(getActivityContext(),edit1.getText().toString(), edit2.getText().toString(),unionId, nickname);
            }
        }
    }
    /**
     * 通短信验证码登陆
     */
    private void loginWithSmsCode(){
        if (TextUtils.isEmpty(edit1.getText())) {
            ToastUtils.show(getActivityContext(),"请输入手机号码");
        } else if (edit1.getText().length() != 11) {
            ToastUtils.show(getActivityContext(),"请输入正确手机号");
        } else if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.show(getActivityContext(),"请获取验证码");
        } else if (TextUtils.isEmpty(edit2.getText())) {
            ToastUtils.show(getActivityContext(),"请输入验证码");
        } else {
            // The stored code, the phone number and the typed code travel together in one map;
            // types is fixed at "1" on both SMS paths.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("mobile_code", smsCode);
            hashMap.put("username", edit1.getText().toString());
            hashMap.put("code", edit2.getText().toString());
            hashMap.put("types", "1");
            if (TextUtils.isEmpty(unionId)) {
                presenter.loginWithParams(getActivityContext(), hashMap);
            } else {
                //带上微信的unionid和昵称
                hashMap.put("unionid", unionId);
                hashMap.put("nickname", nickname);
                presenter.loginWithThirdParty(getActivityContext(),hashMap);
            }
        }
    }
}
