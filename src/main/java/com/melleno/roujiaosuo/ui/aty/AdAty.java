/*
 * Full-screen advertisement shown from an AdBean.DataBean passed in the "data" extra. onCreate
 * loads the ad image scaled to the screen width less a margin, attaches this activity as click
 * listener for the image and the cancel button, and sends a hits request. A tap on the image opens
 * a target chosen by the ad's type code, and the cancel button closes the screen. The hits
 * subscription is kept in a field so onDestroy can stop it.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.AdBean;
import com.melleno.roujiaosuo.data.entity.ReturnResult2;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.ActivityLauncher;
import com.melleno.roujiaosuo.util.DensityUtil;
import com.melleno.roujiaosuo.util.ImageUtil;
import com.melleno.roujiaosuo.util.ScreenUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdAty extends Activity implements View.OnClickListener {

    private ImageView cancelImage, adImage;
    private Context context;
    /**
     * Null when the intent carries no "data" extra; onClick checks for that before reading any
     * field.
     */
    private AdBean.DataBean adBean;
    /**
     * Set by loadHits during onCreate and unsubscribed in onDestroy.
     */
    private Subscription hitsSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_ad);

        context = this;
        cancelImage = (ImageView) findViewById(R.id.iv_cancel);
        adImage = (ImageView) findViewById(R.id.iv_ad);
        //设置监听
        adImage.setOnClickListener(this);
        cancelImage.setOnClickListener(this);

        //接收bean数据
        adBean = getIntent().getParcelableExtra("data");
        if (adBean != null) {
            Log.v("Lin2", "广告图片：" + adBean.getThumb());
            // The target width passed to ImageUtil is the screen width minus
            // DensityUtil.dp2px(context, 48.0F).
            ImageUtil.loadImageScaled(this, adBean.getThumb(), adImage, ScreenUtils.getScreenWidth(context) - DensityUtil.dp2px(context, 48.0F));
        } else {
            Log.v("Lin2", "dataBean为空");
        }

        //点击统计
        loadHits();
    }

    @Override
    public void onClick(View v) {
        // Built for every click, but used only for ad types 2 to 5; type 1 goes through
        // ActivityLauncher, and cancel only finishes.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.iv_ad:
                if (null==adBean){
                    ToastUtils.show(AdAty.this,"error:ad");
                }else {
                    Log.v("Lin2","type"+adBean.getType());
                    // Type codes set the target: "1" goods detail, "2" supply detail and "3"
                    // purchase detail, each given getViewitemid as the item id; "4" opens
                    // getLinkurl with ACTION_VIEW for the system to resolve; "5" RecommendAppAty.
                    // Any other code does nothing.
                    if (adBean.getType().equals("1")) {
                        //商品
                        ActivityLauncher.startGoodsDetail(context, adBean.getViewitemid());
                    } else if (adBean.getType().equals("2")) {
                        //供应
                        intent.setClass(context,SupplyDetailAty.class);
                        intent.putExtra("itemid", adBean.getViewitemid());
                        startActivity(intent);
                    } else if (adBean.getType().equals("3")) {
                        //求购
                        intent.setClass(context,PurchaseDetailAty.class);
                        intent.putExtra("itemid",adBean.getViewitemid());
                        startActivity(intent);
                    } else if (adBean.getType().equals("4")) {
                        //链接地址
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(adBean.getLinkurl()));
                        startActivity(intent);
                    }else if (adBean.getType().equals("5")){
                        intent.setClass(context, RecommendAppAty.class);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void loadHits(){
        // The request is sent with the fixed "hitsactivity" argument and no ad id.
        Observable<ReturnResult2> resultObservable = RetrofitClient.getMainService().hits("hitsactivity");
        // Runs on the io scheduler with results delivered on the main thread; the returned
        // Subscription is kept for onDestroy.
        hitsSubscription = resultObservable.
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<ReturnResult2>() {
                    // Every callback is empty and handleHits has no body, so neither the response
                    // nor an error has any effect on the screen.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ReturnResult2 result){
                        handleHits(result);
                    }

                    private void handleHits(ReturnResult2 result) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // hitsSubscription is assigned unconditionally in onCreate, and unsubscribing a live
        // request stops it from delivering to this destroyed activity.
        if (!hitsSubscription.isUnsubscribed()){
            hitsSubscription.unsubscribe();
        }
    }
}
