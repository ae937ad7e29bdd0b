/*
 * Shows a report form for one listing: the title label comes from the intent, and the phone field
 * is prefilled from the session. The form then asks ReportPresenter for the report reasons. The
 * presenter answers through showReportReasons, which turns each reason into a radio button, and
 * later through showEmpty, which closes the screen. Submitting checks the chosen reason, the phone
 * and the content in that order, then passes them with the four intent extras to submitReport. The
 * presenter must be attached before loadReasons so its callbacks have a view, and onDestroy
 * detaches it again.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.JuBaoReasonResult;
import com.melleno.roujiaosuo.presenter.ReportPresenter;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.view.ReportReasonView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

import java.util.List;

/**
 * 举报: the reasons come from the server; a report names the listing (itemid, title, modid) and
 * its publisher, as ActivityLauncher.startReport passes them.
 */
public class ReportAty extends BaseActivity implements ReportReasonView {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rg_reason)
    RadioGroup rgReason;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Created and attached in onCreate and detached in onDestroy, so it lives exactly as long as
     * the activity.
     */
    ReportPresenter presenter;
    String itemId;
    String beiJuBaoRen;
    String title;
    String modid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_report);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "举报");
        // A missing extra comes back as null and is passed to submitReport unchanged, together
        // with the other three.
        itemId = getIntent().getStringExtra("itemid");
        beiJuBaoRen = getIntent().getStringExtra("beiJuBaoRen");
        title = getIntent().getStringExtra("title");
        modid = getIntent().getStringExtra("modid");
        tvName.setText(title);
        // This is only a prefill; validation and submission read whatever the field holds at click
        // time.
        editPhone.setText(UserSession.getMobile(getActivityContext()));
        presenter = new ReportPresenter();
        // attachView comes before loadReasons so that showReportReasons has a view to call.
        presenter.attachView(this);
        presenter.loadReasons(getActivityContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here pairs with attachView in onCreate; unsubscribe follows once the view is
        // gone.
        presenter.detachView();
        presenter.unsubscribe();
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked(View view) {
        // With nothing checked, getCheckedRadioButtonId is -1 and findViewById returns null for
        // it, which is the first case below.
        View checked = rgReason.findViewById(rgReason.getCheckedRadioButtonId());
        if (checked == null) {
            ToastUtils.show(getActivityContext(), "请选择举报理由");
        } else if (TextUtils.isEmpty(editPhone.getText().toString())) {
            ToastUtils.show(getActivityContext(), "请输入联系电话");
        } else if (TextUtils.isEmpty(editContent.getText().toString())) {
            ToastUtils.show(getActivityContext(), "请输入举报内容");
        } else {
            // The tag is the typeid set in showReportReasons; the arguments go as modid, typeid,
            // title, publisher, itemid, phone, content.
            presenter.submitReport(getActivityContext(), modid, (String) checked.getTag(), title,
                    beiJuBaoRen, itemId, editPhone.getText().toString(), editContent.getText().toString());
        }
    }

    @Override
    public void showReportReasons(List<JuBaoReasonResult.Data> reasonList) {
        // One radio button per reason; its tag carries the reason's typeid.
        rgReason.removeAllViews();
        for (JuBaoReasonResult.Data reason : reasonList) {
            RadioButton radioButton = new RadioButton(getActivityContext());
            // A generated unique id lets the RadioGroup keep only one button checked and lets
            // onViewClicked find the checked one again.
            radioButton.setId(View.generateViewId());
            radioButton.setText(reason.getTypename());
            radioButton.setTag(reason.getTypeid());
            rgReason.addView(radioButton);
        }
    }

    @Override
    public void showEmpty() {
        // The presenter calls this once the report was accepted.
        finish();
    }
}
