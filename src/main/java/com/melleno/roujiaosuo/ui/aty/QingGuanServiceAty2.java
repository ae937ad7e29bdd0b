/*
 * Shows a clearance-service form that reuses a shared layout, relabels its two product fields, and
 * prefills the contact name and phone from the stored user session. ButterKnife.bind in onCreate
 * must run before any field is used, since the binding is what fills tv1 through btnCall; clicks
 * on the submit and call buttons both route through onViewClicked.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.ui.BaseActivity;

/**
 * 清关服务提交界面
 */

public class QingGuanServiceAty2 extends BaseActivity {
    @BindView(R.id.tv_goodName)
    TextView tv1;
    @BindView(R.id.edit_goodName)
    EditText editText1;
    @BindView(R.id.tv_number)
    TextView tv2;
    @BindView(R.id.edit_number)
    EditText editText2;
    @BindView(R.id.edit_people_name)
    EditText editText3;
    @BindView(R.id.edit_phone)
    EditText editText4;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.btn_call)
    Button btnCall;

    @Override
    protected void onCreate( final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_qingkuan_service);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "清关服务");
        tv1.setText("清关产品");
        tv2.setText("清关数量");
        // The prefilled values are read from the session store each time the screen is created,
        // and the user can still edit them because these are EditText fields.
        editText3.setText(UserSession.getTruename(getActivityContext()));
        editText4.setText(UserSession.getMobile(getActivityContext()));
    }

    @OnClick({R.id.btn_submit, R.id.btn_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // When no user is logged in, pressing submit shows the login dialog.
                if (!UserSession.isLogin(getActivityContext())) {
                    DialogUtil.showLoginDialog(getActivityContext());
                }
                break;
            case R.id.btn_call:
                DialogUtil.showCallConfirmDialog(getActivityContext(), "400-000-0000", false);
                break;
        }
    }
}
