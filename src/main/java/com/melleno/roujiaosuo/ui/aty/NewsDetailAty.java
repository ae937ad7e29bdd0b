/*
 * Article viewer that reads title, introduce and url from its intent and loads url in a WebView,
 * with ProgressChromeClient showing load progress in mProgressBar. Only url is loaded; title and
 * introduce are kept solely for sharing, and the bar title is always 资讯详情. The back and share
 * icons go to onViewClicked.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.widght.ProgressChromeClient;
import com.melleno.roujiaosuo.util.ActivityLauncher;

/**
 * 资讯详情: shows the article at extra "url" in a WebView; the share icon shares its "title",
 * "introduce" and url.
 */
public class NewsDetailAty extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.webView)
    WebView webView;

    private String title;
    private String introduce;
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_news_detail);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        introduce = intent.getStringExtra("introduce");
        url = intent.getStringExtra("url");
        tvTitle.setText("资讯详情");

        WebSettings webSettings = webView.getSettings();
        // JavaScript and the wide viewport let pages built for mobile browsers render at their
        // intended width, and overview mode zooms out to fit the screen.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // 链接在本WebView中打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new ProgressChromeClient(mProgressBar));
        webView.loadUrl(url);
    }

    @OnClick({R.id.iv_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The icon calls finish rather than going back in WebView history, so it always
                // closes the screen, even after links have been followed.
                finish();
                break;
            case R.id.iv_share:
                // An empty image lets ShareAty use its own default picture.
                ActivityLauncher.startShare(getActivityContext(), title, introduce, url, "");
                break;
        }
    }
}
