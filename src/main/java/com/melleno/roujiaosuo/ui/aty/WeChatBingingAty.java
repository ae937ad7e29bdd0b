/*
 * Shows the WeChat binding screen, where tapping the single button calls WxShare.sendBindAuth().
 * ButterKnife.bind must run after setContentView so that btnBinging and the click handler can find
 * the button.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.WxShare;
import com.melleno.roujiaosuo.ui.BaseActivity;

public class WeChatBingingAty extends BaseActivity {


    @BindView(R.id.btn_binging)
    Button btnBinging;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_wechat_binging);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "微信绑定");

    }

    @OnClick(R.id.btn_binging)
    public void onViewClicked() {
        WxShare.sendBindAuth();
    }
}
