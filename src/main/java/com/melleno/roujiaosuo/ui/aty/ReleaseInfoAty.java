/*
 * Screen offering two publishing paths: tv_1 opens ReleaseSupplyAty only when
 * PopupHelper.checkVerified returns true, while tv_2 opens ReleasePurchaseAty without that check.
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
import com.melleno.roujiaosuo.util.PopupHelper;
import com.melleno.roujiaosuo.util.TitleBarHelper;

/**发布信息
 */
public class ReleaseInfoAty extends BaseActivity {


    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_release_info);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this,"发布信息");

    }

    @OnClick({R.id.tv_1, R.id.tv_2})
    public void onViewClicked(View view) {
        // Both branches reuse one Intent, and only its target class differs.
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.tv_1:
                // When checkVerified returns false, this method starts nothing.
                if (PopupHelper.checkVerified(getActivityContext(),true)){
                    intent.setClass(getActivityContext(), ReleaseSupplyAty.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_2:
                intent.setClass(getActivityContext(), ReleasePurchaseAty.class);
                startActivity(intent);
                break;
        }
    }
}
