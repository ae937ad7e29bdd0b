/*
 * Shows which WeChat nickname is bound and lets the user unbind it. The button opens a
 * confirmation dialog, and the confirmation comes back through onUnbindRequested, which asks
 * UnbindPresenter to unbind. showSuccess then shows the returned message and closes the screen.
 * Every call to finish, including the one in showSuccess, first starts AccountManagerAty.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.presenter.UnbindPresenter;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.view.SuccessView;
import com.melleno.roujiaosuo.ui.dialog.CommonDialogFmt;

public class WxBingingSuccessAty extends BaseActivity implements SuccessView, CommonDialogFmt.UnbindCallBack {

    @BindView(R.id.btn_unBinding)
    Button btn_unBinding;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    private String nickname;
    UnbindPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_wxbinging_success);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "微信绑定成功");
        nickname = getIntent().getStringExtra("nickname");
        // A missing extra becomes an empty string, so the label never shows the word "null".
        if (nickname == null) {
            nickname = "";
        }
        tv_nickname.setText("已绑定微信：" + nickname);
        presenter = new UnbindPresenter();
        presenter.attachView(this);
    }

    @Override
    public void finish() {
        startActivity(new Intent(getActivityContext(), AccountManagerAty.class));
        super.finish();
    }

    @OnClick(R.id.btn_unBinding)
    public void onViewClicked() {
        DialogUtil.showCommonDialog(this, "", "提示", "您确定要解绑微信吗？", "确定", "取消");
    }


    @Override
    public void showSuccess(String data) {
        showMessage(data);
        finish();
    }

    @Override
    public void onUnbindRequested(String content) {
        // The content argument is not used; the unbind request needs only the context.
        presenter.unbind(getActivityContext());
    }
}
