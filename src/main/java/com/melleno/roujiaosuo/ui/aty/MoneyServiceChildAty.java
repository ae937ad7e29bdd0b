/*
 * Shows one of three info pages chosen by the "position" extra, with a title, an image and an
 * optional apply button. Positions 1 and 2 show the button with different labels, and position 3
 * hides it. Pressing the button asks for login, or else opens ApplyMoneyServiceAty.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.ui.BaseActivity;

public class MoneyServiceChildAty extends BaseActivity {

    private int position;
    @BindView(R.id.iv_info)
    ImageView iv_info;
    @BindView(R.id.btn_request)
    Button btnRequest;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra defaults to 0 when absent, and 0 or any value outside 1 to 3 matches no
        // branch, leaving the layout's defaults.
        position = getIntent().getIntExtra("position", 0);
        setContentView(R.layout.aty_money_service_child);
        ButterKnife.bind(this);
        // This runs after ButterKnife.bind, because it writes to the bound iv_info and btnRequest
        // fields.
        if (position == 1) {
            TitleBarHelper.setTitle(this, "服务介绍");
            iv_info.setImageResource(R.drawable.rongzi_fuwu_jieshao);
            btnRequest.setVisibility(View.VISIBLE);
            btnRequest.setText("快速申请");
        } else if (position == 2) {
            TitleBarHelper.setTitle(this, "申请金融服务流程");
            iv_info.setImageResource(R.drawable.shenqing_liucheng);
            btnRequest.setVisibility(View.VISIBLE);
            btnRequest.setText("提交申请");
        } else if (position == 3) {
            TitleBarHelper.setTitle(this, "准备资料");
            iv_info.setImageResource(R.drawable.zhunbei_ziliao);
            btnRequest.setVisibility(View.GONE);
        }
    }

    /**
     * Positions 1 and 2 both lead here, so both labels open the same apply screen.
     */
    @OnClick(R.id.btn_request)
    public void onViewClicked() {
        if (!UserSession.isLogin(getActivityContext())) {
            DialogUtil.showLoginDialog(getActivityContext());
        } else {
            startActivity(new Intent(this, ApplyMoneyServiceAty.class));
        }

    }


}
