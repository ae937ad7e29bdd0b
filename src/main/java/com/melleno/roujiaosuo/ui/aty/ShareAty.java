/*
 * Shows a share sheet pinned to the bottom of the screen. It reads a title, summary, link and
 * image URL from the launching Intent and replaces any empty one with a built-in default. It then
 * hands them to one of four share targets. The image is prepared in onCreate as a Bitmap: it is
 * either decoded at once from the app icon or fetched by Picasso in the background, with the icon
 * used if the fetch fails. The two WxShare buttons send that Bitmap. The two Tencent buttons send
 * the image URL and report their outcome through one shared IUiListener. Every share button
 * finishes the activity before it starts its share.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.util.WxShare;

import java.util.ArrayList;

public class ShareAty extends BaseActivity {
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    private Tencent tencent;
    private IUiListener shareListener;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    /**
     * Image link for the Tencent paths, which never use the Bitmap.
     */
    private String imageUrl;
    /**
     * Thumbnail for the WxShare paths. It is set at once from the app icon when no image URL came
     * in; otherwise only the Picasso callback sets it, so it can still be null when a button is
     * tapped.
     */
    private Bitmap shareBitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_share);
        ButterKnife.bind(this);
        // The window fills the width and wraps its content in height. Together with bottom gravity
        // and no window background, this makes the activity show as a sheet along the bottom edge.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(null);
        getWindow().setGravity(Gravity.BOTTOM);
        Intent intent = getIntent();
        shareTitle = intent.getStringExtra("shareTitle");
        shareContent = intent.getStringExtra("shareContent");
        shareUrl = intent.getStringExtra("shareUrl");//分享链接
        imageUrl = intent.getStringExtra("imageUrl");

        // Each of the four extras falls back to a fixed value when it is missing or empty, so the
        // share calls below never receive a null title, summary, link or image URL.
        if(TextUtils.isEmpty(shareTitle)){
            shareTitle = "示例平台";
        }

        if(TextUtils.isEmpty(shareContent)){
            shareContent = "国内最大的肉类商品大宗交易平台";
        }

        if(TextUtils.isEmpty(shareUrl)){
            shareUrl = "http://www.shop.example/";
        }

        if(TextUtils.isEmpty(imageUrl)){
            Log.v("Dev2","imageview为空");
            // With no image URL, both forms of the image point to the app's logo: the icon decoded
            // here for WxShare and a fixed logo URL for the Tencent calls.
            shareBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
            imageUrl = "http://www.shop.example/logo.png";
        }else{
            Log.v("Dev2","imageview不为空");
            // The load runs asynchronously and only the callbacks below write shareBitmap. A tap
            // that comes before the load finishes takes the icon fallback in the click handlers.
            Picasso.with(getActivityContext())
                    .load(imageUrl)
                    .into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            shareBitmap = bitmap;
                        }
                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            // A failed download falls back to the app icon, the same image as the
                            // empty-URL case.
                            shareBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {}
                    });
        }

        // The Tencent instance and the listener exist before any button is wired, since shareToQq
        // and shareToQzone rely on both.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID",getApplicationContext());

        // One listener serves both Tencent targets, and each outcome only shows a message.
        shareListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                showMessage("分享成功");
            }

            @Override
            public void onError(UiError uiError) {
                showMessage("分享失败");
            }

            @Override
            public void onCancel() {
                showMessage("取消分享");
            }
        };

        findViewById(R.id.tv_share_chat_o).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Decodes the icon again if the download has not finished (null) or the Bitmap was
                // recycled, so shareWebpage always gets an image.
                if(shareBitmap==null||shareBitmap.isRecycled()){
                    shareBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
                }
                WxShare.shareWebpage(shareUrl,shareTitle,shareContent,shareBitmap,WxShare.sceneTimeline);
            }
        });
        // Same as the handler above, except that it passes WxShare.sceneSession instead of
        // sceneTimeline.
        findViewById(R.id.tv_share_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                if(shareBitmap==null||shareBitmap.isRecycled()){
                    shareBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
                }
                WxShare.shareWebpage(shareUrl,shareTitle,shareContent,shareBitmap,WxShare.sceneSession);
            }
        });
        findViewById(R.id.tv_share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                shareToQq();
            }
        });

        findViewById(R.id.tv_share_qqkj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                shareToQzone();
            }
        });
    }

    /**
     * Builds the Bundle for Tencent.shareToQQ with req_type 1, the title, summary, link and image
     * URL, the app name from resources and a fixed cflag text. The outcome arrives through
     * shareListener.
     */
    private void shareToQq(){
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", shareTitle);
        bundle.putString("summary",  shareContent);
        bundle.putString("targetUrl",  shareUrl);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("appName", getResources().getString(R.string.app_name));
        bundle.putString("cflag",  "其它附加功能");
        tencent.shareToQQ(this, bundle, shareListener);
    }

    /**
     * Sends the same share data to Tencent.shareToQzone, but here the image URL goes in as a
     * one-element string list under imageUrl.
     */
    private void shareToQzone(){
        Bundle params = new Bundle();
        params.putInt("req_type", 1);//样式
        params.putString("title",shareTitle);//标题
        params.putString("summary",shareContent);//摘要
        params.putString("targetUrl",shareUrl);//内容地址
        ArrayList<String> ulist = new ArrayList<String>();//图片
        ulist.add(imageUrl);
        params.putStringArrayList("imageUrl",ulist);
        tencent.shareToQzone(this,params, shareListener);
    }

    /**
     * Closes the sheet without sharing anything.
     */
    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        finish();
    }
}
