/*
 * Offers a WeChat user two ways to continue: btn_1 opens RegisterAty and btn_2 opens LoginAty.
 * Both forward, unchanged, the "unionid" and "nickname" extras this activity received.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.ui.BaseActivity;

public class WxLoginAty extends BaseActivity {

    private String unionId;
    private String nickname;
    @BindView(R.id.btn_1)
    Button btn1;
    @BindView(R.id.btn_2)
    Button btn2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_wx_login);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "微信登录");
        // Both extras are null if the caller did not set them, and they are passed on as they are.
        unionId = getIntent().getStringExtra("unionid");
        nickname = getIntent().getStringExtra("nickname");
        // The values are written to the verbose log under the "DevLog" tag.
        Log.v("DevLog", "WxLoginAty:unionid"+unionId);
        Log.v("DevLog", "WxLoginAty:nickname"+nickname);
    }

    @OnClick({R.id.btn_1, R.id.btn_2})
    public void onViewClicked(View view) {
        // A new Intent is built for each click; an ID matching neither case starts nothing.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_1:
                intent.setClass(getActivityContext(), RegisterAty.class);
                intent.putExtra("unionid", unionId);
                intent.putExtra("nickname", nickname);
                startActivity(intent);
                break;
            case R.id.btn_2:
                intent.setClass(getActivityContext(), LoginAty.class);
                intent.putExtra("unionid", unionId);
                intent.putExtra("nickname", nickname);
                startActivity(intent);
                break;
        }
    }
}
