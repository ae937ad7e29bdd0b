/*
 * Collects a name, a phone, an area and a photo and sends them through FilterPresenter. onCreate
 * wires the presenter, then asks for the saved profile (returned to showLogin) and the area list
 * (returned to showArea). Picking a photo leaves the screen and comes back through
 * onActivityResult, which uploads the file and keeps the returned URLs in photoUrls. Submit checks
 * the text and area fields in order and calls completeProfile, whose success arrives in showEmpty.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.AreaResult;
import com.melleno.roujiaosuo.data.entity.Far_catid;
import com.melleno.roujiaosuo.data.entity.LocalPicBean;
import com.melleno.roujiaosuo.data.entity.LoginResult;
import com.melleno.roujiaosuo.presenter.FilterPresenter;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.dialog.SelectAddressDialogFmt;
import com.melleno.roujiaosuo.ui.view.LoginAreaView;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.ImageUtil;
import com.melleno.roujiaosuo.util.PreferenceUtils;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善个人信息: name, phone, area and a photo, required before the real-name check. On success the
 * session is marked complete (intact "1") and ProveTrueNameAty opens.
 */
public class CompleteMyInfoAty extends BaseActivity implements LoginAreaView,
        SelectAddressDialogFmt.AddressSelectListener {

    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.rl_img)
    RelativeLayout rlImg;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    private FilterPresenter presenter;
    /**
     * Filled by showArea; while it is empty, the area row refuses to open the picker.
     */
    private ArrayList<AreaResult.Data> areas = new ArrayList<>();
    /**
     * Empty until onAddressSelected runs, and the submit check tests for exactly that empty value.
     */
    private String areaId = "";
    /**
     * Holds the URLs of the last successful upload; a new upload replaces them instead of adding
     * to them.
     */
    private List<String> photoUrls = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_complete_my_info);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "完善个人信息");

        presenter = new FilterPresenter();
        presenter.attachView(this);
        // The saved profile fills the form; the area list feeds the area picker.
        presenter.loadUserInfo(getActivityContext());
        presenter.loadAreas(getActivityContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is unsubscribed before it is detached; the upload started in
        // onActivityResult is registered with it through addSubscription.
        presenter.unsubscribe();
        presenter.detachView();
    }

    @OnClick({R.id.ll_area, R.id.rl_img, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_area:
                if (areas.size() > 0) {
                    DialogUtil.showSelectAddressDialog(this, areas);
                } else {
                    showMessage("地区信息获取错误，请重试");
                }
                break;
            case R.id.rl_img:
                // 4 counts as already chosen, so the album lets one picture through.
                DialogUtil.showSelectImgDialog(this, 4);
                break;
            case R.id.btn_submit:
                String name = editName.getText().toString().trim();
                String phone = editPhone.getText().toString().trim();
                // Checks run name, then phone, then area, and only the first failure is shown.
                // photoUrls is sent as it stands, even when it is empty.
                if (TextUtils.isEmpty(name)) {
                    showMessage("请输入真实姓名");
                } else if (TextUtils.isEmpty(phone)) {
                    showMessage("请输入联系电话");
                } else if (TextUtils.isEmpty(areaId)) {
                    showMessage("请选择所在地区");
                } else {
                    presenter.completeProfile(getActivityContext(), photoUrls, name, phone, areaId);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Collects paths from either source; for any other request code or a cancelled pick it
        // stays empty, and nothing is uploaded.
        List<String> pathList = new ArrayList<>();
        // 401 brings the album's picks, 400 the camera photo whose path is kept under "pathImg".
        if (requestCode == 401 && resultCode == RESULT_OK) {
            List<LocalPicBean> picList = data.getParcelableArrayListExtra("imgList");
            for (LocalPicBean bean : picList) {
                pathList.add(bean.getImgPath());
            }
        }
        if (requestCode == 400 && resultCode == RESULT_OK) {
            // This path comes from preferences, not from data, which this branch never reads.
            pathList.add(PreferenceUtils.getString2(getActivityContext(), "pathImg", ""));
        }
        if (pathList.size() > 0) {
            showProgress("正在上传...");
            presenter.addSubscription(ApiRequests.uploadImages(getActivityContext(), pathList, new DataCallback<List<String>>() {
                @Override
                public void onSuccess(List<String> urls) {
                    hideProgress();
                    // An empty URL list leaves the earlier photo and URLs in place.
                    if (urls.size() > 0) {
                        photoUrls.clear();
                        photoUrls.addAll(urls);
                        ImageUtil.loadImage(getActivityContext(), urls.get(0), ivImg);
                    }
                }

                @Override
                public void onError(String reason) {
                    // On failure photoUrls is left unchanged, so a later submit sends the earlier
                    // upload, if there was one.
                    hideProgress();
                    showMessage(reason);
                }
            }));
        }
    }

    @Override
    public void showLogin(LoginResult login) {
        // Only the name and phone are filled; the area and photo must still be chosen. If this
        // result arrives after the user has started typing, setText replaces what they typed.
        if (login.getData() != null) {
            editName.setText(login.getData().getTruename());
            editPhone.setText(login.getData().getMobile());
        }
    }

    @Override
    public void showArea(AreaResult area) {
        // Appends to the list that the area row reads.
        areas.addAll(area.getData());
    }

    /**
     * LoginAreaView requires this method, but this screen has no category field, so it ignores the
     * data.
     */
    @Override
    public void showCategories(List<Far_catid> categories) {
    }

    /**
     * completeProfile succeeded: the profile is complete, so the real-name check comes next.
     */
    @Override
    public void showEmpty() {
        // The session is updated before the next screen starts, and the truename comes from the
        // form, not from the server.
        UserSession.setIntact(getActivityContext(), "1");
        UserSession.setTruename(getActivityContext(), editName.getText().toString().trim());
        startActivity(new Intent(getActivityContext(), ProveTrueNameAty.class));
        // finish() removes this form from the back stack, so pressing back in ProveTrueNameAty
        // does not return here.
        finish();
    }

    @Override
    public void onAddressSelected(String areaId, String areaName) {
        // Setting areaId is what lets the submit check pass the area step.
        this.areaId = areaId;
        tvArea.setText(areaName);
    }
}
