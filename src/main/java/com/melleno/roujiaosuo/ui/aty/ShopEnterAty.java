/*
 * Form screen that loads the user's profile through ProfilePresenter2, fills the fields from it
 * and lets the user edit company details. Company type comes back from a dialog through the
 * CompanyTypeListener callback. Main products and the introduction are edited in separate
 * activities and return through onActivityResult under request codes 1001 and 1002. Submit checks
 * the fields in a fixed order, shows a toast for the first one missing, then passes them as a map
 * to updateProfile. When the Intent's groupid is "10", the button label changes and submit only
 * shows a message.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.LoginResult;
import com.melleno.roujiaosuo.presenter.ProfilePresenter2;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.dialog.SelectCompanyTypeDialog;
import com.melleno.roujiaosuo.ui.view.LoginPhoneView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.TitleBarHelper;

import java.util.HashMap;

public class ShopEnterAty extends BaseActivity implements LoginPhoneView, SelectCompanyTypeDialog.CompanyTypeListener{

    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_address)
    EditText edit_address;
    @BindView(R.id.edit_people)
    EditText edit_people;
    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.tv_companyXingZhi)
    TextView tvCompanyXingZhi;
    @BindView(R.id.ll_companyXingZhi)
    LinearLayout llCompanyXingZhi;
    @BindView(R.id.tv_zhuYing)
    TextView tvZhuYing;
    @BindView(R.id.ll_zhuying)
    LinearLayout llZhuying;
    @BindView(R.id.tv_jianJie)
    TextView tvJianJie;
    @BindView(R.id.ll_jianJie)
    LinearLayout llJianJie;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Reused across submits. Each submit puts the same seven keys again, so old values are
     * overwritten and no extra entries pile up.
     */
    HashMap<String, String> formData = new HashMap<>();

    private String mainProducts;    //主营商品
    /**
     * Only the 1002 result sets this, and showLogin does not. Submit therefore rejects the form
     * until an introduction has come back from ContentAty.
     */
    private String introduction;    //公司简介
    ProfilePresenter2 presenter;
    private String groupId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_shop_enter);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this,"申请入驻");
        // The code expects groupid to be in the Intent, since equals is called on it directly here
        // and in onViewClicked.
        groupId = getIntent().getStringExtra("groupid");
        if (groupId.equals("10")){
            btnSubmit.setText("已入驻");
        }
        presenter  = new ProfilePresenter2();
        // The activity is attached as a LoginPhoneView, whose showLogin and showFailure callbacks
        // are implemented below.
        presenter.attachView((LoginPhoneView) this);
        presenter.loadProfile(getActivityContext());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the MainGoodsAty launch and 1002 the ContentAty launch. A null extra leaves
        // the current label untouched.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            mainProducts = data.getStringExtra("zhuYing");
            if (mainProducts != null) {
                tvZhuYing.setText(mainProducts);
            }
        }

        if (requestCode == 1002 && resultCode == RESULT_OK) {
            introduction = data.getStringExtra("content");
            if (introduction != null) {
                tvJianJie.setText(introduction);
            }
        }
    }

    private void submit() {
        String name = edit_name.getText().toString();
        String address = edit_address.getText().toString();
        String people = edit_people.getText().toString();
        String phone = edit_phone.getText().toString();
        String companyXingZhi = tvCompanyXingZhi.getText().toString();
        // Main products are read back from the label rather than kept from the result, so text
        // that showLogin put there also counts.
        mainProducts = tvZhuYing.getText().toString();

        // The checks stop at the first failure. For example, a filled name with an empty address
        // shows only the address toast. Company type is compared with its placeholder label rather
        // than checked for emptiness.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(getActivityContext(), "请输入公司名称");
        } else if (TextUtils.isEmpty(address)) {
            ToastUtils.show(getActivityContext(), "请输入办公地址");
        } else if (TextUtils.isEmpty(people)) {
            ToastUtils.show(getActivityContext(), "请输入联系人");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getActivityContext(), "请输入手机号码");
        } else if (companyXingZhi.equals("请选择公司性质")) {
            ToastUtils.show(getActivityContext(), "请选择公司性质");
        } else if (TextUtils.isEmpty(mainProducts)) {
            ToastUtils.show(getActivityContext(), "请输入主营产品");
        } else if (TextUtils.isEmpty(introduction)) {
            ToastUtils.show(getActivityContext(), "公司简介");
        } else {
            formData.put("name", name);
            formData.put("address", address);
            formData.put("people", people);
            formData.put("phone", phone);
            formData.put("xingzhi", companyXingZhi);
            formData.put("zhuYing", mainProducts);
            formData.put("jianJie", introduction);

            presenter.updateProfile(getActivityContext(), formData);
        }
    }

    @OnClick({R.id.btn_submit, R.id.ll_companyXingZhi, R.id.ll_zhuying, R.id.ll_jianJie})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_submit:
                // Users with groupid "10" are stopped here and never reach submit.
                if (groupId.equals("10")){
                    showMessage("已入驻");
                }else {
                    submit();
                }
                break;
            case R.id.ll_companyXingZhi:
                DialogUtil.showCompanyTypeDialog(this);
                break;
            case R.id.ll_zhuying:
                intent.setClass(getActivityContext(), MainGoodsAty.class);
                // The placeholder label is not passed on; an empty extra is sent in its place.
                if (tvZhuYing.getText().toString().equals("请输入主营产品")){
                    intent.putExtra("zhuYing","");

                }else {
                    intent.putExtra("zhuYing", tvZhuYing.getText().toString());
                }
                startActivityForResult(intent, 1001);
                break;
            case R.id.ll_jianJie:
                intent.setClass(getActivityContext(), ContentAty.class);
                // The label text is passed as it stands, with no placeholder check like the one
                // for main products.
                intent.putExtra("content", tvJianJie.getText().toString());
                startActivityForResult(intent, 1002);
                break;
        }
    }

    @Override
    public void showLogin(LoginResult result) {
        edit_name.setText(result.getData().getCompany());
        edit_address.setText(result.getData().getAddress());
        edit_people.setText(result.getData().getTruename());
        edit_phone.setText(result.getData().getMobile());
        tvCompanyXingZhi.setText(result.getData().getMode());
        tvZhuYing.setText(result.getData().getBusiness());
    }

    @Override
    public void showFailure(String msg) {
        ToastUtils.show(getActivityContext(), msg);
        finish();
    }

    @Override
    public void onCompanyTypeSelected(String name) {
        if (!TextUtils.isEmpty(name)) {
            tvCompanyXingZhi.setText(name);
        }
    }
}
