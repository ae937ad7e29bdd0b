/*
 * Settings screen with rows that open sub-settings pages and web pages, an update check, and a
 * logout button shown only to a logged-in user. On creation a VersionPresenter is attached and
 * asked to load the latest version. It calls back showVersion, which compares that version with
 * the installed one. The result goes into hasUpdate and latestVersion, which decide whether the
 * update row opens the download screen. The presenter is detached and unsubscribed in onDestroy.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.VersionBean;
import com.melleno.roujiaosuo.presenter.VersionPresenter;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.view.VersionView;
import com.melleno.roujiaosuo.util.ActivityLauncher;
import com.melleno.roujiaosuo.util.AppUtils;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;

public class SetAty extends BaseActivity implements VersionView {


    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.tv_6)
    TextView tv6;
    @BindView(R.id.ll_banben_gengxin)
    LinearLayout llBanbenGengxin;

    @BindView(R.id.tv_versionInfo)
    TextView tvVersionInfo;
    @BindView(R.id.tv_findNew)
    TextView tvFindNew;
    @BindView(R.id.btn_quit)
    Button btnQuit;

    /**
     * One Intent is reused for every launch from this screen; setClass and putExtra replace only
     * what they set, so extras from earlier clicks, such as the download flags, stay on it for
     * later launches.
     */
    private Intent intent;
    /**
     * False until showVersion finds a newer server version; tapping the update row before the
     * callback arrives reports the app as up to date.
     */
    private boolean hasUpdate = false;
    private VersionBean.DataBean latestVersion;

    private Context context;

    VersionPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_set);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this,"系统设置");
        intent = new Intent();
        context = this;
        // The logout button's visibility is decided once, here at creation.
        if (UserSession.isLogin(this)) {
            btnQuit.setVisibility(View.VISIBLE);
        } else {
            btnQuit.setVisibility(View.GONE);
        }
        presenter = new VersionPresenter();
        presenter.attachView(this);
        presenter.loadVersion(getActivityContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.unsubscribe();
    }

    @Override
    public void showVersion(VersionBean.DataBean version) {
        // A positive compareVersionNames result for the server name against the installed name
        // counts as an update: the new-version label replaces the version text, and latestVersion
        // keeps the description and link for the update row.
        if (AppUtils.compareVersionNames(version.getVersion(), AppUtils.getVersionName(getActivityContext())) > 0) {
            hasUpdate = true;
            latestVersion = version;
            tvFindNew.setVisibility(View.VISIBLE);
            tvVersionInfo.setVisibility(View.GONE);
        } else {
            hasUpdate = false;
            tvFindNew.setVisibility(View.GONE);
            tvVersionInfo.setVisibility(View.VISIBLE);
            tvVersionInfo.setText("当前版本:" + AppUtils.getVersionName(getActivityContext()));
        }
    }

    @OnClick({R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.ll_banben_gengxin,
            R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.btn_quit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_1:
                intent.setClass(this, SetChildAty.class);
                // The code extra tells SetChildAty what to show: 1 here, 2 for the login-gated
                // row, 3 for tv_5.
                intent.putExtra("code", 1);
                startActivity(intent);
                break;
            case R.id.tv_2:
                // checkLogin gates this row; when it returns false nothing is started here.
                if (UserSession.checkLogin(getActivityContext())) {
                    intent.setClass(this, SetChildAty.class);
                    intent.putExtra("code", 2);
                    startActivity(intent);
                }
                break;
            case R.id.tv_3://服务协议
                ActivityLauncher.startWeb(getActivityContext(),"服务协议","http://www.marketapp.example/mobile/about.php?itemid=42");
                break;
            case R.id.ll_banben_gengxin://版本更新
                if (!hasUpdate) {
                    showMessage("当前是最新版本");
                }else {
                    intent.setClass(context,DownLoadApkAty.class);
                    // Opens the download screen as an optional update (force flag false), passing
                    // the description and link from the server version.
                    intent.putExtra(DownLoadApkAty.EXTRA_FORCE_UPDATE,false);
                    intent.putExtra(DownLoadApkAty.EXTRA_DESCRIPTION,latestVersion.getDescription());
                    intent.putExtra(DownLoadApkAty.EXTRA_LINK_URL,latestVersion.getLinkurl());
                    startActivity(intent);
                }
                break;
            case R.id.tv_4://联系我们
                ActivityLauncher.startWeb(getActivityContext(),"联系我们","http://www.marketapp.example/mobile/about.php?itemid=6");
                break;
            case R.id.tv_5:
                intent.setClass(this, SetChildAty.class);
                intent.putExtra("code", 3);
                startActivity(intent);
                break;
            case R.id.tv_6://关于我们
                ActivityLauncher.startWeb(getActivityContext(),"关于Marketapp","http://www.marketapp.example/mobile/about.php?itemid=27");
                break;
            case R.id.btn_quit://退出登录
                // Logout clears the stored session and closes the settings screen.
                UserSession.clearUser(this);
                finish();
                break;
        }
    }

}
