/*
 * Collects a main category, a phone, an area and a shop photo and sends them through
 * ProfilePresenter.completeProfile. onCreate fills the phone from the session and asks the
 * presenter for areas and categories, which come back to showArea and showCategories. The dialogs
 * then report the user's choices to onAddressSelected and onCatSelected. The photo flow leaves the
 * screen and returns through onActivityResult, which uploads the picture and keeps its URLs.
 * Success arrives in showEmpty, which marks the session and closes the screen.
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
import com.melleno.roujiaosuo.presenter.ProfilePresenter;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.dialog.BottomGoodsCatDialogFmt;
import com.melleno.roujiaosuo.ui.dialog.SelectAddressDialogFmt;
import com.melleno.roujiaosuo.ui.view.AreaCategoryView;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.ImageUtil;
import com.melleno.roujiaosuo.util.PreferenceUtils;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善个人店铺资料: main category, phone, area and a shop photo. On success the session is marked
 * complete (intact "1"), which lets the user publish and open the shop.
 */
public class CompleteStoreAty extends BaseActivity implements AreaCategoryView,
        SelectAddressDialogFmt.AddressSelectListener, BottomGoodsCatDialogFmt.CatSelectListener {

    @BindView(R.id.ll_category)
    LinearLayout llCategory;
    @BindView(R.id.tv_category)
    TextView tvCategory;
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

    private ProfilePresenter presenter;
    private ArrayList<AreaResult.Data> areas = new ArrayList<>();
    /**
     * Filled by showCategories; while it is empty, tapping the category row requests the list
     * again instead of opening the dialog.
     */
    private ArrayList<Far_catid> categories = new ArrayList<>();
    /**
     * catId and areaId start empty and are filled by the selection callbacks; submit tests them
     * for that empty value.
     */
    private String catId = "";
    private String areaId = "";
    /**
     * Holds the URLs of the latest successful upload; each upload replaces them rather than
     * appending.
     */
    private List<String> photoUrls = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_complete_store);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "完善店铺资料");
        // Prefilled from the session; the user may edit it, and submit sends whatever the field
        // holds at that moment.
        editPhone.setText(UserSession.getMobile(getActivityContext()));

        presenter = new ProfilePresenter();
        presenter.attachView(this);
        presenter.loadAreas(getActivityContext());
        presenter.loadCatids(getActivityContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
        presenter.detachView();
    }

    @OnClick({R.id.ll_category, R.id.ll_area, R.id.rl_img, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_category:
                if (categories.size() > 0) {
                    DialogUtil.showBottomGoodsCatDialog(this, categories, true);
                } else {
                    // Unlike the area row, this shows no message, so the user has to tap again
                    // once the list arrives.
                    presenter.loadCatids(getActivityContext());
                }
                break;
            case R.id.ll_area:
                if (areas.size() > 0) {
                    DialogUtil.showSelectAddressDialog(this, areas);
                } else {
                    showMessage("地区信息获取错误，请重试");
                    // The retry is requested after the message, so a second tap can succeed once
                    // showArea refills the list.
                    presenter.loadAreas(getActivityContext());
                }
                break;
            case R.id.rl_img:
                // 4 counts as already chosen, so the album lets one picture through.
                DialogUtil.showSelectImgDialog(this, 4);
                break;
            case R.id.btn_submit:
                String phone = editPhone.getText().toString().trim();
                // Checks run category, then phone, then area, and only the first failure is shown.
                // photoUrls goes as it stands, even when it is empty.
                if (TextUtils.isEmpty(catId)) {
                    showMessage("请选择主营品类");
                } else if (TextUtils.isEmpty(phone)) {
                    showMessage("请输入联系电话");
                } else if (TextUtils.isEmpty(areaId)) {
                    showMessage("请选择所在地区");
                } else {
                    presenter.completeProfile(getActivityContext(), photoUrls, catId, phone, areaId);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays empty for any other request code or a cancelled pick, so no upload starts.
        List<String> pathList = new ArrayList<>();
        // 401 brings the album's picks, 400 the camera photo whose path is kept under "pathImg".
        if (requestCode == 401 && resultCode == RESULT_OK) {
            List<LocalPicBean> picList = data.getParcelableArrayListExtra("imgList");
            for (LocalPicBean bean : picList) {
                pathList.add(bean.getImgPath());
            }
        }
        if (requestCode == 400 && resultCode == RESULT_OK) {
            // This path is read from preferences instead of from data, which this branch never
            // touches.
            pathList.add(PreferenceUtils.getString2(getActivityContext(), "pathImg", ""));
        }
        if (pathList.size() > 0) {
            showProgress("正在上传...");
            presenter.addSubscription(ApiRequests.uploadImages(getActivityContext(), pathList, new DataCallback<List<String>>() {
                @Override
                public void onSuccess(List<String> urls) {
                    hideProgress();
                    // An empty URL list keeps the previous photo and URLs.
                    if (urls.size() > 0) {
                        photoUrls.clear();
                        photoUrls.addAll(urls);
                        ImageUtil.loadImage(getActivityContext(), urls.get(0), ivImg);
                    }
                }

                @Override
                public void onError(String reason) {
                    // photoUrls is untouched on failure, so a later submit sends the previous
                    // upload, if there was one.
                    hideProgress();
                    showMessage(reason);
                }
            }));
        }
    }

    @Override
    public void showArea(AreaResult area) {
        // The list is cleared first, so a retry from the area row replaces it instead of doubling
        // it.
        areas.clear();
        areas.addAll(area.getData());
    }

    @Override
    public void showCategories(List<Far_catid> categories) {
        // The parameter shadows the field, hence this.categories; clearing first makes a reload
        // replace the list rather than append to it.
        this.categories.clear();
        this.categories.addAll(categories);
    }

    /**
     * completeProfile succeeded: the shop profile is complete.
     */
    @Override
    public void showEmpty() {
        // Unlike CompleteMyInfoAty, only intact is updated here, and finish() returns to the
        // caller instead of opening another screen.
        UserSession.setIntact(getActivityContext(), "1");
        finish();
    }

    @Override
    public void onAddressSelected(String areaId, String areaName) {
        // The parameter shadows the field, so this.areaId is needed for the submit check to see
        // the value.
        this.areaId = areaId;
        tvArea.setText(areaName);
    }

    @Override
    public void onCatSelected(String catname, String catid) {
        // The arguments arrive as name then id, the reverse of onAddressSelected; swapping them
        // would store the name as catId.
        this.catId = catid;
        tvCategory.setText(catname);
    }
}
