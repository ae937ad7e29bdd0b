/*
 * Shows a web page in an in-app WebView. The title and address come from the "title" and "url"
 * extras, and each is replaced by a fixed default when absent. The settings are then applied and
 * the page is loaded. Links the page follows load in the same WebView, and ProgressChromeClient
 * drives the progress bar from the load progress.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.ui.BaseActivity;

public class WebAty extends BaseActivity {
    private WebView webView; //webview组件

    /**
     * title and url are never null after onCreate, since missing extras fall back to defaults.
     */
    private String title;
    private String url;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_web);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        if (title == null) {
            title = "示例网";
        }
        url = intent.getStringExtra("url");
        if (url == null) {
            url = "http://www.shop.example/";
        }
        TitleBarHelper.setTitle(this, title);
        webView = (WebView) findViewById(R.id.webView);

        progressBar = (ProgressBar) findViewById(R.id.mProgressBar);

        WebSettings webSettings = webView.getSettings();
        // Pinch zoom stays enabled, while setDisplayZoomControls(false) hides the on-screen zoom
        // buttons.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        //设置webview推荐使用的窗口
        webSettings.setLoadWithOverviewMode(true);
        //缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);
        // 允许WebView使用File协议
        webSettings.setAllowFileAccess(true);
        // 本地文件页面不能读取其他文件或跨域访问
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //优先使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        //允许js自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);          //支持缩放
        webSettings.setAppCacheEnabled(true);//设置应用可以使用缓存
        webSettings.setDomStorageEnabled(true);//设置dom缓存
        //载入链接地址
        webView.loadUrl(url);
        // 打开网页时不调用系统浏览器，而是在本WebView中显示
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new ProgressChromeClient());
    }
    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);//设置进度值
            // Any value below 100 makes the bar visible, so a new navigation shows it again after
            // a finished load hid it.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
            }
            super.onProgressChanged(view, newProgress);
        }

        //当前webview被加载之后,标题内容也就出来了
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Only delegates to the superclass, so the page title never updates the title bar,
            // which keeps the extra or the default title.
            super.onReceivedTitle(view, title);
        }

    }
}
