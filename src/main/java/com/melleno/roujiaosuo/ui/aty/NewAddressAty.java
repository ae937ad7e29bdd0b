/*
 * Lets the user create a shipping address or edit an existing one, then hands the saved result
 * back to the caller. onCreate reads the launch extras, picks create or edit mode, and asks
 * AddressDetailPresenter for the area list and, in edit mode, the stored address. The presenter
 * answers through the AddressDetailView callbacks showArea, showAddressDetail, showSuccess and
 * showFailure. Picking an area goes through a selection dialog that reports back via
 * onAddressSelected, which fills areaId. The save click validates the form and then calls
 * saveAddress or updateAddress according to mode.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.os.Bundle;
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
import com.melleno.roujiaosuo.presenter.AddressDetailPresenter;
import com.melleno.roujiaosuo.ui.view.AddressDetailView;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.data.entity.AreaResult;
import com.melleno.roujiaosuo.data.entity.OneAddressXiangQingResult;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.dialog.SelectAddressDialogFmt;

import java.util.ArrayList;

public class NewAddressAty extends BaseActivity implements AddressDetailView, SelectAddressDialogFmt.AddressSelectListener {
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_shoujihao)
    EditText editShoujihao;
    @BindView(R.id.tv_diqu)
    TextView tvDiqu;
    @BindView(R.id.ll_xuanze_diqu)
    LinearLayout llXuanzeDiqu;
    @BindView(R.id.edit_address)
    EditText editAddress;
    @BindView(R.id.btn)
    Button btn;
    /**
     * When true, showSuccess puts the saved address into the result intent for the caller to read.
     */
    private boolean isSelected = false;
    /**
     * 0 means create and 1 means edit, read from the "code" extra.
     */
    private int mode;
    private String itemId;
    AddressDetailPresenter presenter;
    /**
     * Filled by showArea and only ever appended to; while it is empty, the area click requests a
     * load instead of opening the picker.
     */
    ArrayList<AreaResult.Data> areas = new ArrayList<>();
    /**
     * These four hold the values from the last save click so that showSuccess can return them;
     * areaId is also set by showAddressDetail and onAddressSelected.
     */
    String receiverName;
    String mobile;
    String areaId;
    String detailAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_new_address);
        ButterKnife.bind(this);
        presenter = new AddressDetailPresenter();
        // The view is attached before any load call is issued, and it is detached again in
        // onDestroy.
        presenter.attachView(this);
        isSelected = getIntent().getBooleanExtra("isSelected", false);
        mode = getIntent().getIntExtra("code", 0);
        if (mode == 0) {
            TitleBarHelper.setTitle(this, "创建地址");
            btn.setText("保存");
        } else if (mode == 1) {
            TitleBarHelper.setTitle(this, "修改地址");
            btn.setText("保存修改");
            itemId = getIntent().getStringExtra("itemid");
            presenter.loadAddressDetail(getActivityContext(), itemId);
        }
        // Areas are requested in both modes so that the picker can usually open without waiting.
        presenter.loadAreas(getActivityContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.unsubscribe();
    }


    @OnClick({R.id.ll_xuanze_diqu, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_xuanze_diqu:
                // If the areas have not arrived yet, the click is remembered in pendingAreaPick,
                // and showArea opens the dialog once they load.
                if (areas.size() != 0) {
                    DialogUtil.showSelectAddressDialog(this, areas);
                } else {
                    pendingAreaPick = true;
                    presenter.loadAreas(getActivityContext());
                }
                break;
            case R.id.btn:
                receiverName = editName.getText().toString();
                mobile = editShoujihao.getText().toString();
                detailAddress = editAddress.getText().toString();
                if (TextUtils.isEmpty(receiverName)) {
                    this.showMessage("请输入收件人");
                    return;
                }
                // Names longer than five characters are rejected; for example, a six-character
                // name stops here.
                if (receiverName.length() > 5) {
                    this.showMessage("名字字数太多");
                    return;
                }
                if (TextUtils.isEmpty(mobile)) {
                    this.showMessage("请输入手机号码");
                    return;
                }
                // Only a number shorter than 11 characters is rejected; longer input and non-digit
                // content pass this check.
                if (mobile.length() < 11) {
                    this.showMessage("您输入手机号未满11位");
                    return;
                }
                // areaId stays empty until an area is picked or an edit-mode detail has loaded, so
                // a new address cannot be saved without a choice.
                if (TextUtils.isEmpty(areaId)) {
                    this.showMessage("请选择地区");
                    return;
                }
                if (TextUtils.isEmpty(detailAddress)) {
                    this.showMessage("请输入详细地址");
                    return;
                }
                // Any mode other than 0 takes the update path, using the item id read in onCreate.
                if (mode == 0) {
                    presenter.saveAddress(getActivityContext(), areaId, detailAddress, receiverName, mobile);
                } else {
                    presenter.updateAddress(getActivityContext(), areaId, detailAddress, receiverName, mobile, itemId);
                }
                break;
        }
    }

    // Set when the area picker was requested before the areas were loaded
    boolean pendingAreaPick = false;

    @Override
    public void showArea(AreaResult result) {
        areas.addAll(result.getData());
        if (pendingAreaPick) {
            DialogUtil.showSelectAddressDialog(this, areas);
            // The flag is cleared after the dialog opens, so a later area load does not open the
            // dialog again.
            pendingAreaPick = false;
        }
    }

    @Override
    public void showFailure(String msg) {
        this.showMessage(msg);
    }

    @Override
    public void showSuccess(String result) {
        Intent intent = new Intent();
        // result is passed back as the item id; the other extras come from the fields captured at
        // the save click.
        if (isSelected) {
            intent.putExtra("itemid", result);
            intent.putExtra("truename", receiverName);
            intent.putExtra("address", detailAddress);
            intent.putExtra("mobile", mobile);
        }
        // RESULT_OK is returned whether or not any extras were added.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showAddressDetail(OneAddressXiangQingResult.Data item) {
        editName.setText(item.getTruename());
        editShoujihao.setText(item.getMobile());
        editAddress.setText(item.getAddress());
        tvDiqu.setText(item.getAreaname());
        // Setting areaId here lets an edit be saved without choosing the area again.
        areaId = item.getAreaid();
    }

    /**
     * Called by the area selection dialog with the chosen id and the text that tvDiqu displays.
     */
    @Override
    public void onAddressSelected(String id, String currentCity) {
        areaId = id;
        tvDiqu.setText(currentCity);
    }
}
