/*
 * Shows one supply listing, fetched by the id passed in the launching intent, and lets the user
 * act on it. onCreate binds the views and then calls loadDetail, whose RxJava chain requests the
 * detail on the io scheduler and fills the views on the main thread. The loaded result and
 * userInfo fields, plus favorited and the thumbnail url list, are the state that onClick and the
 * entrust and collect requests read afterwards. Actions that need the listing check those fields
 * for null and show a toast instead, because a click can arrive before the load finishes or after
 * it fails.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.util.ActivityLauncher;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.ImageUtil;
import com.melleno.roujiaosuo.util.PopupHelper;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.entity.ReturnResult;
import com.melleno.roujiaosuo.data.entity.SupplyDetailBean;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.dialog.CommonDialogFmt;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Listens both for its own view clicks and for the confirm button of the common dialog that the
 * entrust button opens.
 */
public class SupplyDetailAty extends BaseActivity implements View.OnClickListener, CommonDialogFmt.CommonDialogListener {
  private Context context;
  private ImageView ivMore;
  private TextView tvGoodsStatus;
  private TextView tvGongyingInfo;
  private TextView tvTelCount;
  private TextView tvName;
  private TextView tvTime;
  private TextView tvPrice;
  private TextView tvTotalAmount;
  private TextView tvState;
  private TextView tvWarehouse;
  private TextView tvOrigin;
  private TextView tvDetail;
  private ImageView ivThumb;
  private ImageView ivThumb1;
  private ImageView ivThumb2;
  private ImageView ivThumb3;
  private ImageView ivThumb4;
  private ImageView ivAvatar;
  private ImageView ivCompanyAuth;
  private ImageView ivRealNameAuth;
  private TextView tvPeopleName;
  private TextView tvStore;
  private TextView tvShare;
  private ImageView ivCollect;
  private LinearLayout llCollect;
  private TextView tvService;
  private Button btnEntrust;
  private TextView tvCall;
  private Button btnCall;
  /**
   * Shared by the entrust and collect requests; each assignment replaces the previous dialog, and
   * each subscriber dismisses it only if it is still showing.
   */
  private ProgressDialog progressDialog4;

  /**
   * Read once from the "itemid" extra; loadDetail closes the activity when it is absent, and every
   * request sends it as the listing id.
   */
  private String itemId;
  private String peopleName = "";
  /**
   * Mirrors the star icon: set from the fav flag on load and flipped only after a collect request
   * returns code "200".
   */
  boolean favorited = false;
  /**
   * Holds only the non-empty thumbnail urls, in slot order, and is passed whole to the image
   * viewer.
   */
  private ArrayList<String> thumbUrls = new ArrayList<>();
  /**
   * Viewer start position for each of the five image slots; the defaults equal the slot numbers
   * until bindDetail overwrites the entries for slots that have a url.
   */
  private int[] thumbIndex = {0, 1, 2, 3, 4};

  /**
   * Both stay null until a load returns code "200", and both are assigned in the same step of
   * bindDetail.
   */
  private SupplyDetailBean.Result result;
  private SupplyDetailBean.Userinfo userInfo;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.aty_supply_detail);
    TitleBarHelper.setTitle(SupplyDetailAty.this, "供应详情");
    context = SupplyDetailAty.this;
    itemId = getIntent().getStringExtra("itemid");
    ivMore = (ImageView) findViewById(R.id.iv_more);
    ivMore.setOnClickListener(this);
    tvGoodsStatus = (TextView) findViewById(R.id.tv_goods_status);
    tvGongyingInfo = (TextView) findViewById(R.id.tv_gongying_info);
    tvTelCount = (TextView) findViewById(R.id.tv_telcount);
    tvName = (TextView) findViewById(R.id.tv_name);
    tvTime = (TextView) findViewById(R.id.tv_time);
    tvPrice = (TextView) findViewById(R.id.tv_price);
    tvTotalAmount = (TextView) findViewById(R.id.tv_zongliang);
    tvState = (TextView) findViewById(R.id.tv_zhuangtai);
    tvWarehouse = (TextView) findViewById(R.id.tv_cangku);
    tvOrigin = (TextView) findViewById(R.id.tv_chandi);
    tvDetail = (TextView) findViewById(R.id.tv_xiangQing);
    ivThumb = (ImageView) findViewById(R.id.iv_thumb);
    ivThumb1 = (ImageView) findViewById(R.id.iv_thumb1);
    ivThumb2 = (ImageView) findViewById(R.id.iv_thumb2);
    ivThumb3 = (ImageView) findViewById(R.id.iv_thumb3);
    ivThumb4 = (ImageView) findViewById(R.id.iv_thumb4);
    ivThumb.setOnClickListener(this);
    ivThumb1.setOnClickListener(this);
    ivThumb2.setOnClickListener(this);
    ivThumb3.setOnClickListener(this);
    ivThumb4.setOnClickListener(this);
    ivAvatar = (ImageView) findViewById(R.id.iv_touxiang);
    ivCompanyAuth = (ImageView) findViewById(R.id.iv_qiye_renzheng);
    ivRealNameAuth = (ImageView) findViewById(R.id.iv_shiming_renzheng);
    tvPeopleName = (TextView) findViewById(R.id.tv_people_name);
    tvStore = (TextView) findViewById(R.id.tv_dianpu);
    tvStore.setOnClickListener(this);
    TextView tvReport = (TextView) findViewById(R.id.tv_jubao);
    tvReport.setOnClickListener(this);
    tvShare = (TextView) findViewById(R.id.tv_share);
    tvShare.setOnClickListener(this);
    llCollect = (LinearLayout) findViewById(R.id.ll_collect);
    ivCollect = (ImageView) findViewById(R.id.iv_collect);
    llCollect.setOnClickListener(this);
    tvService = (TextView) findViewById(R.id.tv_kefu);
    tvService.setOnClickListener(this);
    btnEntrust = (Button) findViewById(R.id.btn_weituo);
    btnEntrust.setOnClickListener(this);
    tvCall = (TextView) findViewById(R.id.tv_call);
    tvCall.setOnClickListener(this);
    btnCall = (Button) findViewById(R.id.btn_call);
    btnCall.setOnClickListener(this);

    // Called last so that every view field is already bound when the response is written into
    // them.
    loadDetail();
  }

  private void loadDetail() {
    // Without an id there is nothing to request, so the user sees an error toast and the activity
    // finishes.
    if (itemId == null) {
      ToastUtils.show(context, "出错了...");
      finish();
    } else {
      showProgress();

      // just("") with flatMap defers building the Retrofit call until subscription, so the call is
      // created on the io scheduler; the "" value itself is ignored because requestDetail reads
      // itemId.
      Observable.just("")
              .flatMap(infoId -> requestDetail(infoId))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .onErrorReturn(error -> handleError(error))
              .subscribe(new NetworkCheckSubscriber<SupplyDetailBean>(context) {
                @Override
                public void onNext(SupplyDetailBean detailBean) {
                  bindDetail(detailBean);
                }

                @Override
                public void onCompleted() {
                  hideProgress();
                }

                @Override
                public void onError(Throwable e) {
                  hideProgress();
                }

                private void bindDetail(SupplyDetailBean detailBean) {
                  // Any code other than "200" only shows the server message; result and userInfo
                  // then stay null, so later clicks report the listing as not found.
                  if (detailBean.getCode().equals("200")) {
                    result = detailBean.getData().getResult();
                    userInfo = detailBean.getData().getUserinfo();
                    tvGoodsStatus.setText(result.getZhut());
                    // The badge turns red when the status text equals 期货 and green for any other
                    // value; the same text is also shown in the state line below.
                    if (result.getZhut().equals("期货")) {
                      tvGoodsStatus.setBackgroundResource(R.drawable.red_corners);
                    } else {
                      tvGoodsStatus.setBackgroundResource(R.drawable.green_corners);
                    }
                    tvName.setText(result.getTitle());
                    tvTime.setText(result.getEdittime());
                    // Builds the price line from price and unit, e.g. price 20 with unit kg gives
                    // "￥20元/kg".
                    tvPrice.setText("￥" +  result.getPrice() + "元/" + result.getUnit());
                    tvTotalAmount.setText("数量：" + result.getAmount() + " " + result.getUnit());
                    tvState.setText("状态：" + result.getZhut());
                    tvWarehouse.setText("仓库：" + result.getCangku());
                    tvOrigin.setText("产地：" + result.getChandi());
                    tvDetail.setText(result.getContent());
                    tvGongyingInfo.setText("发布信息" + userInfo.getPubsell() + "条");
                    tvTelCount.setText("已有" + userInfo.getTelcount() + "人联系Ta");

                    String thumb = result.getThumb();

                    if (!TextUtils.isEmpty(thumb)) {
                      ivThumb.setVisibility(View.VISIBLE);
                      ImageUtil.loadImageFitScreen(context, thumb, ivThumb);
                      // Urls are appended in slot order. Each slot records the list position of
                      // its url, which onClick passes as the viewer index.
                      thumbIndex[0] = thumbUrls.size();
                      thumbUrls.add(thumb);
                    }

                    String thumb1 = result.getThumb1();

                    // Worked case: thumb empty, thumb1 and thumb2 set gives thumbUrls [thumb1,
                    // thumb2] with thumbIndex[1] = 0 and thumbIndex[2] = 1, so tapping the third
                    // slot opens the viewer at position 1.
                    if (!TextUtils.isEmpty(thumb1)) {
                      ivThumb1.setVisibility(View.VISIBLE);
                      ImageUtil.loadImageFitScreen(context, thumb1, ivThumb1);
                      thumbIndex[1] = thumbUrls.size();
                      thumbUrls.add(thumb1);
                    }

                    String thumb2 = result.getThumb2();

                    if (!TextUtils.isEmpty(thumb2)) {
                      ivThumb2.setVisibility(View.VISIBLE);
                      ImageUtil.loadImageFitScreen(context, thumb2, ivThumb2);
                      thumbIndex[2] = thumbUrls.size();
                      thumbUrls.add(thumb2);
                    }

                    String thumb3 = result.getThumb3();

                    if (!TextUtils.isEmpty(thumb3)) {
                      ivThumb3.setVisibility(View.VISIBLE);
                      ImageUtil.loadImageFitScreen(context, thumb3, ivThumb3);
                      thumbIndex[3] = thumbUrls.size();
                      thumbUrls.add(thumb3);
                    }

                    String thumb4 = result.getThumb4();

                    if (!TextUtils.isEmpty(thumb4)) {
                      ivThumb4.setVisibility(View.VISIBLE);
                      ImageUtil.loadImageFitScreen(context, thumb4, ivThumb4);
                      thumbIndex[4] = thumbUrls.size();
                      thumbUrls.add(thumb4);
                    }

                    ImageUtil.loadAvatar(context, userInfo.getAva_img(), ivAvatar);
                    peopleName = userInfo.getTruename();
                    tvPeopleName.setText(peopleName);

                    // Both verification flags are compared as the string "1"; any other value
                    // hides the badge.
                    if (userInfo.getVtruename().equals("1")) {
                      ivRealNameAuth.setVisibility(View.VISIBLE);
                    } else {
                      ivRealNameAuth.setVisibility(View.GONE);
                    }

                    if (userInfo.getVcompany().equals("1")) {
                      ivCompanyAuth.setVisibility(View.VISIBLE);
                    } else {
                      ivCompanyAuth.setVisibility(View.GONE);
                    }
                    // Unlike the verification flags, fav is numeric and compared with 1.
                    if (result.getFav() == 1) {
                      ivCollect.setImageResource(R.drawable.xing2);
                      favorited = true;
                    } else {
                      ivCollect.setImageResource(R.drawable.xing1);
                      favorited = false;
                    }

                  } else {
                    ToastUtils.show(context, detailBean.getMsg());
                  }
                }
              });

    }
  }

  /**
   * Used by onErrorReturn: it shows a message, and its return value is emitted to onNext in place
   * of the error, so the subscriber's onError is not reached for request failures.
   */
  private SupplyDetailBean handleError(Throwable error) {
    showMessage("数据加载异常");
    return null;
  }

  /**
   * The infoId argument is unused; the request uses the "show" action, the session token and the
   * itemId field.
   */
  private Observable<SupplyDetailBean> requestDetail(String infoId) {
    return RetrofitClient.getMainService().getSupplyDetail("show", UserSession.getToken(context), itemId);
  }

  /**
   * 点击事件
   */
  @Override
  public void onClick(View v) {
    // Only the store branch fills this intent; the other branches leave it unused.
    Intent intent = new Intent();
    switch (v.getId()) {
      case R.id.iv_more:
        PopupHelper.showMoreMenu(context, ivMore);
        break;
      case R.id.tv_share:
        // Sharing needs the loaded listing; the share title joins title, price, unit and amount,
        // e.g. amount 50 and unit kg give "库存：50kg".
        if (result == null) {
          ToastUtils.show(context, "未找到供应信息");
          return;
        }
        ActivityLauncher.startShare(context,
                "出售" + result.getTitle()  + "欢迎购买,价格：" + result.getPrice() + "元/" + result.getUnit() + ",库存：" + result.getAmount() + result.getUnit(),
                result.getContent(),result.getShareurl(), result.getThumb());
        break;
      case R.id.tv_call:
      case R.id.btn_call:
        // Login is checked before userInfo, so a logged-out user gets the login prompt even while
        // the detail is still loading.
        if (!UserSession.isLogin(context)) {
          DialogUtil.showLoginCallDialog(context);
          return;
        }
        if (userInfo == null) {
          ToastUtils.show(context, "未找到供应者信息");
          return;
        }
        // result is non-null here because bindDetail assigns it in the same step as userInfo.
        DialogUtil.showCallDialog(this, result.getTitle(), "5", itemId,
                userInfo.getUsername(), result.getCatid(), userInfo.getMobile(), "0");
        break;
      // Each slot opens the full url list at the position that bindDetail recorded for it, so the
      // viewer can page through every loaded image.
      case R.id.iv_thumb:
        ActivityLauncher.startLookImg(context, thumbUrls, thumbIndex[0]);
        break;
      case R.id.iv_thumb1:
        ActivityLauncher.startLookImg(context, thumbUrls, thumbIndex[1]);
        break;
      case R.id.iv_thumb2:
        ActivityLauncher.startLookImg(context, thumbUrls, thumbIndex[2]);
        break;
      case R.id.iv_thumb3:
        ActivityLauncher.startLookImg(context, thumbUrls, thumbIndex[3]);
        break;
      case R.id.iv_thumb4:
        ActivityLauncher.startLookImg(context, thumbUrls, thumbIndex[4]);
        break;
      case R.id.tv_kefu:
       ActivityLauncher.startCustomerService(context);
        break;
      case R.id.ll_collect:
        if (!UserSession.isLogin(context)) {
          DialogUtil.showLoginDialog(context);
          return;
        }
        toggleCollect();
        break;
      case R.id.btn_weituo:
        if (!UserSession.isLogin(context)) {
          DialogUtil.showLoginDialog(context);
          return;
        }
        if (userInfo == null) {
          ToastUtils.show(context, "未找到供应者信息");
          return;
        }
        // Entrusting is refused when the supplier's username equals the signed-in user's username.
        if (userInfo.getUsername().equals(UserSession.getUsername(context))) {
          ToastUtils.show(context, "不能委托购买自己的产品");
          return;
        }
        DialogUtil.showCommonDialog(this, "entrust", "提示",
                "您好，您确定想要委托购买此产品吗？", "确定", "取消");
        break;

      case R.id.tv_dianpu:
        // The company store opens only when both vcompany and intactcom are "1"; for example
        // vcompany "1" with intactcom "0" opens the personal store.
        if (userInfo == null)
          ToastUtils.show(context, "未找到供应者信息");
        else if (userInfo.getVcompany().equals("1") && userInfo.getIntactcom().equals("1")) {
          intent.setClass(this, CompanyStoreAty.class);
          intent.putExtra("username", userInfo.getUsername());
          startActivity(intent);
        } else {
          intent.setClass(this, PersonalStoreAty.class);
          intent.putExtra("username", userInfo.getUsername());
          startActivity(intent);
        }
        break;

      case R.id.tv_jubao:
        // Continues only when checkLogin returns true; the report then needs both the listing and
        // the supplier to be loaded.
        if (UserSession.checkLogin(context)) {
          if (result == null)
            ToastUtils.show(context, "未找到供应信息");
          else if (userInfo == null)
            ToastUtils.show(context, "未找到供应者信息");
          else
            ActivityLauncher.startReport(getActivityContext(), itemId, userInfo.getUsername(), result.getTitle(), "5");
        }
        break;
    }
  }

  @Override
  public void onConfirm(String entrustTag) {
    submitEntrust();
  }

  private void submitEntrust() {
    // Checked again here because confirmation arrives after a dialog round trip and does not pass
    // through the onClick checks.
    if (result == null) {
      ToastUtils.show(context, "未找到供应信息");
      return;
    }
    if (userInfo == null) {
      ToastUtils.show(context, "未找到供应信息");
      return;
    }
    // The first subscribeOn puts the request on io; the later subscribeOn(mainThread) decides
    // where doOnSubscribe runs, so the progress dialog is created on the main thread before the
    // request starts.
    Observable.just("")
            .flatMap(s -> requestEntrust(s))
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(new Action0() {
              @Override
              public void call() {
                // The final false makes this dialog not cancelable, so the user cannot dismiss it
                // while the entrust request is running.
                progressDialog4 = ProgressDialog.show(context,
                        "", "正在提交委托...",
                        false, false);
              }
            })
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new NetworkCheckSubscriber<ReturnResult>(context) {
              @Override
              public void onNext(ReturnResult returnResult) {
                handleEntrustResult(returnResult);
              }

              @Override
              public void onCompleted() {
                if (progressDialog4.isShowing()) {
                  progressDialog4.dismiss();
                }
              }

              @Override
              public void onError(Throwable e) {
                if (progressDialog4.isShowing()) {
                 progressDialog4.dismiss();
                }
              }

              private void handleEntrustResult(ReturnResult result) {
                // The server message is shown whatever code comes back.
                ToastUtils.show(context, result.getMsg());
                if (result.getCode().equals("200")) {

                }
              }
            });
  }

  private Observable<ReturnResult> requestEntrust(String s) {
    // Runs inside flatMap on the io thread and reads result and userInfo, which submitEntrust has
    // checked just before subscribing.
    return RetrofitClient.getMainService().submitEntrust("", result.getTitle(), "137",
            itemId, userInfo.getUsername(), UserSession.getToken(context));
  }

  private void toggleCollect() {
    // Only result is checked here; requestCollect also reads userInfo, which bindDetail assigns in
    // the same step as result.
    if (result == null) {
      ToastUtils.show(context, "未找到供应信息");
      return;
    }
    Observable.just("")
            .flatMap(s -> requestCollect(s))
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(new Action0() {
              @Override
              public void call() {
                // Unlike the entrust dialog, this one is cancelable, so the back key can close it
                // while the request runs.
                progressDialog4 = ProgressDialog.show(context,
                        "", "数据加载中...",
                        false, true);
              }
            })
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new NetworkCheckSubscriber<ReturnResult>(context) {
              @Override
              public void onNext(ReturnResult returnResult) {
                handleCollectResult(returnResult);
              }

              @Override
              public void onCompleted() {
                if (progressDialog4.isShowing()) {
                  progressDialog4.dismiss();
                }
              }

              @Override
              public void onError(Throwable e) {
                if (progressDialog4.isShowing()) {
                 progressDialog4.dismiss();
                }
              }

              private void handleCollectResult(ReturnResult result) {
                ToastUtils.show(context, result.getMsg());
                // On success the icon and flag flip together; e.g. favorited false becomes the
                // xing2 star with favorited true.
                if (result.getCode().equals("200")) {
                  if (favorited) {
                    ivCollect.setImageResource(R.drawable.xing1);
                    favorited = false;
                  } else {
                    ivCollect.setImageResource(R.drawable.xing2);
                    favorited = true;
                  }
                }
              }
            });
  }

  private Observable<ReturnResult> requestCollect(String s) {
    // Sends the "add" action together with the listing title, itemId, the supplier username and
    // the session token.
    return RetrofitClient.getMainService().addFavoriteByModule("add", result.getTitle(), "5",
            itemId, "3", userInfo.getUsername(), UserSession.getToken(context));
  }
}
