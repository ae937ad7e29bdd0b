/*
 * Menu for the user's store with three entries: preview, complete or update the company details,
 * and extend the service. Which screen the first two open depends on two flags read from
 * UserSession on each click, so the activity keeps no state of its own.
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
import com.melleno.roujiaosuo.util.UserSession;

/**
 * 我的店铺
 */
public class MyStoreAty extends BaseActivity {

    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_my_store);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "我的店铺");
    }


    @OnClick({R.id.tv_1, R.id.tv_2, R.id.tv_3})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_1: //店铺预览
                // Both flags must be "1" for the company store. Any other combination, e.g.
                // company "1" with intact "0", opens the personal store. equals is called on the
                // returned values, so they must not be null.
                if (UserSession.getCompany(getActivityContext()).equals("1")
                        && UserSession.getIntactCom(getActivityContext()).equals("1")) {
                    intent.setClass(getActivityContext(), CompanyStoreAty.class);
                } else {
                    intent.setClass(getActivityContext(), PersonalStoreAty.class);
                }
                // The username extra is added for whichever store class was chosen.
                intent.putExtra("username", UserSession.getUsername(getActivityContext()));
                startActivity(intent);
                break;
            case R.id.tv_2: //完善并优化店铺的企业信息
                // Same test as the preview: both flags "1" open the company info update screen,
                // otherwise the completion screen.
                if (UserSession.getCompany(getActivityContext()).equals("1")
                        && UserSession.getIntactCom(getActivityContext()).equals("1")) {
                    intent.setClass(getActivityContext(), UpdateCompanyStoreAty.class);
                } else{
                    intent.setClass(getActivityContext(), CompleteStoreAty.class);
                }
                startActivity(intent);
                break;
            case R.id.tv_3: //延长服务期限
                // Always opens the same screen, whatever the store type.
                intent.setClass(getActivityContext(), ExtendStoreAty.class);
                startActivity(intent);
                break;
        }
    }

}
