/*
 * Shows the screen displayed after real-name verification succeeds, filling two text views from
 * UserSession and offering a tappable hotline. Tapping it opens a common dialog, and this
 * activity, registered as that dialog's CommonDialogListener, places the call in onConfirm.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.util.ActivityLauncher;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.dialog.CommonDialogFmt;

public class ProveTrueNameSuccessAty extends BaseActivity implements CommonDialogFmt.CommonDialogListener {

    TextView tvName;
    TextView tvIdCard;
    TextView tvCall;
    Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_prove_truename_success);
        TitleBarHelper.setTitle(this, "实名认证成功");
        // The activity itself is stored as the context for the UserSession reads below.
        context = this;
        tvName = (TextView) findViewById(R.id.tv_name);
        tvIdCard = (TextView) findViewById(R.id.tv_idcard);
        // Both values are read once, in onCreate, so the screen does not update if the session
        // changes while it is open.
        tvName.setText(UserSession.getTruename(context));
        // The ID-card view is filled from UserSession.getAli, from the same session store as the
        // name.
        tvIdCard.setText(UserSession.getAli(context));
        
        tvCall = (TextView) findViewById(R.id.tv_call);
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number appears only as text in the dialog message. The call itself is placed
                // by onConfirm using its own literal, so both strings must be changed together.
                DialogUtil.showCommonDialog(ProveTrueNameSuccessAty.this,
                        "", "提示", "是否呼叫电话400-000-0000", "拨打", "取消");
            }
        });
    }

    @Override
    public void onConfirm(String hotline) {
        // The call goes through ActivityLauncher.dial, using getActivityContext from BaseActivity
        // rather than the stored context field.
        ActivityLauncher.dial(getActivityContext(), "400-000-0000");
    }

}
