/*
 * Shows a menu screen whose three text views each open a different management activity.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.util.TitleBarHelper;

public class InfoManagerAty extends BaseActivity {

    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_info_manager);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "信息管理");
    }

    /**
     * tv_1 opens SupplyManagerAty, tv_2 opens PurchaseManagerAty and tv_3 opens EntrustManagerAty;
     * each tap starts a new activity without expecting a result.
     */
    @OnClick({R.id.tv_1, R.id.tv_2, R.id.tv_3})
    public void onViewClicked(View view) {
        // Any other id falls through with no action, although only these three ids are wired to
        // this handler.
        switch (view.getId()) {
            case R.id.tv_1:
                startActivity(new Intent(getActivityContext(), SupplyManagerAty.class));
                break;
            case R.id.tv_2:
                startActivity(new Intent(getActivityContext(), PurchaseManagerAty.class));
                break;
            case R.id.tv_3:
                startActivity(new Intent(getActivityContext(), EntrustManagerAty.class));
                break;
        }
    }
}
