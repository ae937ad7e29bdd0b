/*
 * Lets the user edit their profile. onCreate fills the avatar, username, real name, verification
 * label and gender marker from values kept in UserSession, and attaches a presenter. The click
 * handler routes each row. The stored verification state ("1" verified, "2" under review, anything
 * else unverified, per the inline comments) decides whether the gender rows may change the local
 * gender field and where the name row leads. The avatar picker's result is shown and written to
 * UserSession at once. Submit checks the name length and sends the name and gender through the
 * presenter, and showLogin stores the returned values and closes the screen.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.LoginResult;
import com.melleno.roujiaosuo.presenter.RegisterPresenter;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.view.LoginCheckView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.ImageUtil;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;

/**
 *个人资料
 */
public class MyInfoAty extends BaseActivity implements LoginCheckView {

    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.edit_truename)
    EditText editTruename;
    @BindView(R.id.tv_prove)
    TextView tvProve;
    @BindView(R.id.ll_trueName)
    LinearLayout llTrueName;
    @BindView(R.id.iv_men)
    ImageView ivMen;
    @BindView(R.id.ll_men)
    LinearLayout llMen;
    @BindView(R.id.iv_women)
    ImageView ivWomen;
    @BindView(R.id.ll_women)
    LinearLayout llWomen;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.ll_phone_number)
    LinearLayout llPhoneNumber;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * imgUrl holds the last avatar URL returned by the picker. gender starts as the stored value,
     * is set to "1" or "2" by the gender rows, and is what submit sends.
     */
    private String imgUrl;
    private String gender;

    RegisterPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_my_info);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "修改资料");
        ImageUtil.loadAvatar(getActivityContext(), UserSession.getAvaImg(getActivityContext()), ivHeader);
        tvUsername.setText(UserSession.getUsername(getActivityContext()));
        editTruename.setText(UserSession.getTruename(getActivityContext()));
        // Only "1" locks the name field and shows 已认证. Any other value, "2" included, leaves it
        // editable and shows 未认证.
        if (UserSession.getVtruename(getActivityContext()).equals("1")) {
            editTruename.setFocusable(false);
            editTruename.setFocusableInTouchMode(false);
            tvProve.setText("已认证");
        } else {
            tvProve.setText("未认证");
        }
        gender = UserSession.getGender(getActivityContext());
        // Only "1" marks men and any other stored value marks women. Just the chosen marker's
        // image is set here, and the other keeps what the layout gives it.
        if (UserSession.getGender(getActivityContext()).equals("1")) {
            ivMen.setImageResource(R.drawable.yuan_select);
        } else {
            ivWomen.setImageResource(R.drawable.yuan_select);
        }
        presenter = new RegisterPresenter();
        presenter.attachView(this);
    }

    /**
     * The phone number is set on every resume, not once in onCreate, so a value changed in
     * UserSession while another screen was on top shows when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tvPhoneNumber.setText(UserSession.getMobile(getActivityContext()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code the avatar click uses, and other codes are ignored.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) { //返回的图片的URL
                imgUrl = data.getStringExtra("imgUrl");
                // A missing extra becomes "" so the image loader and UserSession get an empty
                // string rather than null.
                if (imgUrl == null) {
                    imgUrl = "";
                }
                ImageUtil.loadAvatar(getActivityContext(), imgUrl, ivHeader);
                // The new avatar is saved and the update flag set right away, apart from submit,
                // which sends only the name and gender.
                UserSession.setAvaImg(getActivityContext(), imgUrl);
                UserSession.setUpdate(getActivityContext(), true);
            }
        }
    }


    @OnClick({R.id.ll_trueName, R.id.ll_men, R.id.ll_women, R.id.ll_phone_number, R.id.iv_header, R.id.btn_submit})
    public void onViewClicked(View view) {
        // One Intent per click; only the branches that navigate set its target class.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_header: //选择头像
                intent.setClass(this, SelectImgAty.class);
                // is_select_head is passed as true, and the picked URL comes back to
                // onActivityResult under request code 1001.
                intent.putExtra("is_select_head", true);
                startActivityForResult(intent, 1001);
                break;
            case R.id.ll_trueName:
                // "1" opens the success screen, "2" only shows a toast, and any other value opens
                // the verification form.
                if (UserSession.getVtruename(getActivityContext()).equals("1")) { //已认证
                    intent.setClass(getActivityContext(), ProveTrueNameSuccessAty.class);
                    startActivity(intent);
                } else if (UserSession.getVtruename(getActivityContext()).equals("2")) { //审核中
                    ToastUtils.show(getActivityContext(), "实名认证审核中");
                } else { //未认证
                    intent.setClass(getActivityContext(), ProveTrueNameAty.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_men: //性别
                // Gender can change only when unverified. The choice updates the gender field and
                // both markers but is not sent until submit is pressed.
                if (UserSession.getVtruename(getActivityContext()).equals("2")) { //认证中无法修改
                    ToastUtils.show(getActivityContext(), "实名认证审核中无法修改");
                } else if (UserSession.getVtruename(getActivityContext()).equals("1")) { //已认证
                    ToastUtils.show(getActivityContext(), "实名认证后无法修改");
                } else { //未认证
                    gender = "1";
                    ivMen.setImageResource(R.drawable.yuan_select);
                    ivWomen.setImageResource(R.drawable.yuan_no_select);
                }
                break;
            case R.id.ll_women: //性别
                if (UserSession.getVtruename(getActivityContext()).equals("2")) { //认证中无法修改
                    ToastUtils.show(getActivityContext(), "实名认证中无法修改");
                } else if (UserSession.getVtruename(getActivityContext()).equals("1")) {
                    ToastUtils.show(getActivityContext(), "实名认证后无法修改");
                } else {
                    gender = "2";
                    ivWomen.setImageResource(R.drawable.yuan_select);
                    ivMen.setImageResource(R.drawable.yuan_no_select);
                }
                break;
            case R.id.ll_phone_number: //修改手机号
                intent.setClass(this, UpdatePhoneAty.class);
                startActivity(intent);
                break;
            case R.id.btn_submit: //修改真实姓名或性别
                submitTrueName();
                break;
        }
    }

    /**
     * Empty input gets one toast, a length of 2 through 6 is sent, and anything else gets the
     * range toast. For example "张三" (length 2) is sent, while a single character or a 7-character
     * name is rejected. length counts UTF-16 units.
     */
    private void submitTrueName() {
        String trueName = editTruename.getText().toString();
        if (TextUtils.isEmpty(trueName)) {
            ToastUtils.show(this, "请填写要修改的真实名字");
        } else if (trueName.length() >= 2 && trueName.length() <= 6) {
            // Sends the typed name with the current gender field, and the response arrives in
            // showLogin.
            presenter.loginWithCode(getActivityContext(), trueName, gender);
        } else {
            ToastUtils.show(this, "真实姓名在2到6个字之间");
        }
    }

    /**
     * Called with the server's result. It shows the message, copies the returned gender and real
     * name into UserSession, then finishes the activity.
     */
    @Override
    public void showLogin(LoginResult result) { //修改真实名字和性别
        showMessage(result.getMsg());
        //保存用户信息
        UserSession.setGender(getActivityContext(), result.getData().getGender());
        UserSession.setTruename(getActivityContext(), result.getData().getTruename());
        finish();
    }
}
