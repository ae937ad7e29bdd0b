/*
 * Entry screen for financial services. Each of the three text links opens MoneyServiceChildAty
 * with a position (1, 2 or 3) that selects which info page it shows. Each of the three buttons
 * goes through openService, which asks for login first and otherwise starts the apply screen with
 * a type of 0, 1 or 2. The views and the click handler are wired up by the ButterKnife.bind call.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.util.ActivityLauncher;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.ui.BaseActivity;

public class MoneyServiceAty extends BaseActivity {

    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_request)
    TextView tvRequest;
    @BindView(R.id.tv_ready)
    TextView tvReady;
    @BindView(R.id.btn_request_0)
    Button btnRequest0;
    @BindView(R.id.btn_request_1)
    Button btnRequest1;
    @BindView(R.id.btn_request_2)
    Button btnRequest2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_money_service);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "金融服务");
    }

    /**
     * A logged-out user gets the login dialog and no navigation; a logged-in user goes to
     * ActivityLauncher.startApplyMoney with the given type.
     */
    private void openService(int type) {
        if (!UserSession.isLogin(getActivityContext())) {
            DialogUtil.showLoginDialog(getActivityContext());
        } else {

            ActivityLauncher.startApplyMoney(getActivityContext(), type);

        }

    }

    @OnClick({R.id.tv_service, R.id.tv_request, R.id.tv_ready, R.id.btn_request_0, R.id.btn_request_1, R.id.btn_request_2})
    public void onViewClicked(View view) {
        // The Intent is only filled and started for the three text links; the button cases ignore
        // it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_request:
                intent.setClass(getActivityContext(), MoneyServiceChildAty.class);

                intent.putExtra("position", 2);
                startActivity(intent);
                break;
            case R.id.tv_ready:
                intent.setClass(getActivityContext(), MoneyServiceChildAty.class);
                intent.putExtra("position", 3);
                startActivity(intent);
                break;
            case R.id.tv_service:
                intent.setClass(getActivityContext(), MoneyServiceChildAty.class);
                intent.putExtra("position", 1);
                startActivity(intent);
                break;
            // Buttons 0, 1 and 2 pass matching type values to openService.
            case R.id.btn_request_0:
                openService(0);

                break;
            case R.id.btn_request_1:
                openService(1);


                break;
            case R.id.btn_request_2:
                openService(2);

                break;

        }
    }
}
