/*
 * Runs the referral-reward screen: it offers rule viewing, three share routes, a QR-code view and
 * a link to reward details, and shows the amount earned once the presenter reports it. onCreate
 * binds views and prepares the Tencent share instance with its result listener. It then either
 * schedules a redirect to login for logged-out users or attaches RecommendPresenter and asks it to
 * load data. The presenter calls back showRecommend, which stores the data later read by
 * showQrCode, and onDestroy detaches and unsubscribes only if a presenter was created.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.presenter.RecommendPresenter;
import com.melleno.roujiaosuo.ui.view.RecommendView;
import com.melleno.roujiaosuo.util.ActivityLauncher;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.util.WxShare;
import com.melleno.roujiaosuo.data.entity.RecommendResult;
import com.melleno.roujiaosuo.ui.BaseActivity;

public class RecommendAppAty extends BaseActivity implements RecommendView {
    @BindView(R.id.tv_look)
    TextView tvLook;
    @BindView(R.id.tv_share_1)
    TextView tvShare1;
    @BindView(R.id.tv_share_2)
    TextView tvShare2;
    @BindView(R.id.tv_share_3)
    TextView tvShare3;
    @BindView(R.id.tv_share_4)
    TextView tvShare4;
    @BindView(R.id.btn_look)
    Button btnLook;

    RecommendPresenter presenter;
    private Context context;
    /**
     * Null until showRecommend runs, so the QR-code entry works only after the presenter has
     * delivered data.
     */
    private RecommendResult.DataBean rewardData;
    private Tencent tencentApi;
    /**
     * Receives the result of the QQ share started in onViewClicked and turns each outcome into a
     * short toast; errors are also logged under the ShareDebug tag.
     */
    private IUiListener shareListener;
    private Bitmap shareIcon;
    /**
     * The share title and summary text, reused by all three share routes.
     */
    private String shareContent = "做肉类水产批发贸易的都在用鲜货通APP，免费卖货，免费找货！";
    private String shareSummary = "鲜货通全球最大的肉类水产批发平台，为供应商提供销售渠道，为采购方快速找到最便宜的货！";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_recommend_app);
        ButterKnife.bind(this);
        context = this;
        TitleBarHelper.setTitle(this, "推荐有奖");

        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        shareListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(UiError uiError) {
                Log.v("ShareDebug", "分享失败");
                Log.v("ShareDebug", uiError.toString());
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
            }
        };

        if (!UserSession.isLogin(context)) {
            // The redirect waits 2000 ms on a Handler bound to the creating thread's looper, then
            // shows a toast, opens LoginAty and finishes this screen. presenter stays null on this
            // path, which is why onDestroy checks it.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Toast.makeText(context, "请登录后操作", Toast.LENGTH_SHORT).show();
                    context.startActivity(new Intent(context, LoginAty.class));
                    finish();
                }
            }, 2000);
        } else {
            presenter = new RecommendPresenter();
            presenter.attachView(this);
            presenter.loadRecommend(getActivityContext());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter.unsubscribe();
        }
    }


    private void showQrCode() {
        // Before data arrives, or for a logged-out user, there is no QR address to open, so a
        // toast is shown instead.
        if (rewardData == null) {
            Toast.makeText(context, "未找到图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, TwoCodeAty.class);
        intent.putExtra("url", rewardData.getHomeQR());
        startActivity(intent);
    }

    @OnClick({R.id.tv_look, R.id.tv_share_1, R.id.tv_share_2, R.id.tv_share_3, R.id.tv_share_4, R.id.btn_look})
    public void onViewClicked(View view) {
        // The Intent is built up front, but only the btn_look case fills and starts it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_look:
                ActivityLauncher.startWeb(getActivityContext(), "奖励规则", "http://www.meatexchange.example/mobile/about.php?itemid=49");
                break;
            case R.id.tv_share_4:
                showQrCode();
                break;
            case R.id.tv_share_1:
                // The icon bitmap is decoded from resources on every tap and handed to WxShare
                // together with a register link that carries the current username.
                shareIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
                WxShare.shareWebpage("http://m.meatexchange.example/bonus/register?user=" + UserSession.getUsername(context),
                        shareContent,
                        shareSummary,
                        shareIcon,
                        WxShare.sceneTimeline);
                break;
            case R.id.tv_share_2:
                // The QQ share is configured through a Bundle whose keys are the ones the Tencent
                // SDK reads; its outcome arrives later in shareListener, not as a return value.
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", shareContent);
                params.putString("summary", shareSummary);
                params.putString("targetUrl", "http://m.meatexchange.example/bonus/register?user=" + UserSession.getUsername(context));
                params.putString("imageUrl", "http://www.meatexchange.example/logo.png");
                params.putString("appName", getResources().getString(R.string.app_name));
                params.putString("cflag", "其它附加功能");
                tencentApi.shareToQQ(this, params, shareListener);
                break;
            case R.id.tv_share_3:
                // Same payload as tv_share_1; only the scene constant passed to WxShare differs.
                shareIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
                WxShare.shareWebpage("http://m.meatexchange.example/bonus/register?user=" + UserSession.getUsername(context),
                        shareContent,
                        shareSummary,
                        shareIcon,
                        WxShare.sceneSession);
                break;
            case R.id.btn_look:
                intent.setClass(context, RecommendDetailAty.class);
                startActivity(intent);
                break;
            default:
        }
    }

    @Override
    public void showRecommend(RecommendResult.DataBean dataBean) {
        // Keeps the data for showQrCode and writes the earned amount into the button text; for
        // example, getNum_m() returning 25 puts 25 between the fixed prefix and suffix.
        rewardData = dataBean;
        btnLook.setText("已赚" + dataBean.getNum_m() + "元现金红包,点击查看领取>");
    }
}
