/*
 * Connects a GoodsDetailAty to the views of its inflated layout. The constructor looks up each
 * required view by resource id, casts it to its widget type and stores it in the activity's field.
 * For fourteen of these views it also installs a debounced click listener that forwards to the
 * activity's onViewClicked(View). unbind() reverses this by nulling the activity's fields and
 * detaching those listeners, and it may be called only once. The constructor must run after the
 * layout holding these ids is in place under source, because any id that cannot be found, or has
 * the wrong type, throws while binding.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

/**
 * Holds the bound activity plus a separate reference to every clickable view, because unbind()
 * clears the activity's fields first and still needs these references to remove the listeners.
 */
public class GoodsDetailAty_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null here is what marks the bindings as already
   * cleared.
   */
  private GoodsDetailAty target;

  /**
   * Kept only so unbind() can detach the click listener; the same object is also stored in
   * target.ivMore, and each View field below follows the same pattern for its own view.
   */
  private View ivMoreView;

  private View tvFirstBuyView;

  private View llGoodsSpecialView;

  private View tvCallView;

  private View ivThumbView;

  private View ivThumb1View;

  private View ivThumb2View;

  private View ivThumb3View;

  private View ivThumb4View;

  private View tvShareView;

  private View tvReportView;

  private View tvKefuView;

  private View btnCollectView;

  private View btnBuyView;

  @UiThread
  public GoodsDetailAty_ViewBinding(final GoodsDetailAty target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener.
    View view;
    // findRequiredView is used instead of findRequiredViewAsType because the raw View is needed
    // twice: once cast into the field and once kept for the listener. The description string ends
    // up in the exception message if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished handling
    // the previous one, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view, so this single handler receives all fourteen clickable views
        // and is told which one was tapped.
        target.onViewClicked(v);
      }
    });
    // Display-only views are looked up and cast in one step and get no listener, so they have no
    // matching View field here.
    target.tvGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_goodsType, "field 'tvGoodsType'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_firstBuy, "field 'tvFirstBuy' and method 'onViewClicked'");
    target.tvFirstBuy = Utils.castView(view, R.id.tv_firstBuy, "field 'tvFirstBuy'", TextView.class);
    tvFirstBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvKucun = Utils.findRequiredViewAsType(source, R.id.tv_kucun, "field 'tvKucun'", TextView.class);
    target.tvIfSample = Utils.findRequiredViewAsType(source, R.id.tv_ifSample, "field 'tvIfSample'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_goodsSpecial, "field 'llGoodsSpecial' and method 'onViewClicked'");
    target.llGoodsSpecial = Utils.castView(view, R.id.ll_goodsSpecial, "field 'llGoodsSpecial'", LinearLayout.class);
    llGoodsSpecialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPriceRecommend = Utils.findRequiredViewAsType(source, R.id.tv_priceRecommend, "field 'tvPriceRecommend'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvBuyerNumber = Utils.findRequiredViewAsType(source, R.id.tv_buyer_number, "field 'tvBuyerNumber'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvCellNumber = Utils.findRequiredViewAsType(source, R.id.tv_cellNumber, "field 'tvCellNumber'", TextView.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    target.ivKufuHeader = Utils.findRequiredViewAsType(source, R.id.iv_kufu_header, "field 'ivKufuHeader'", ImageView.class);
    target.tvKefuName = Utils.findRequiredViewAsType(source, R.id.tv_kefuName, "field 'tvKefuName'", TextView.class);
    target.tvKefuTel = Utils.findRequiredViewAsType(source, R.id.tv_kefu_tel, "field 'tvKefuTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'tvCall' and method 'onViewClicked'");
    target.tvCall = Utils.castView(view, R.id.tv_call, "field 'tvCall'", TextView.class);
    tvCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rvTable must be a RecyclerView; a view of another class under this id makes the cast throw
    // with a message naming 'rvTable'.
    target.rvTable = Utils.findRequiredViewAsType(source, R.id.rv_table, "field 'rvTable'", RecyclerView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    // The main thumbnail and ivThumb1 to ivThumb4 are each bound and wired separately, and all of
    // them go to the same handler.
    view = Utils.findRequiredView(source, R.id.iv_thumb, "field 'ivThumb' and method 'onViewClicked'");
    target.ivThumb = Utils.castView(view, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    ivThumbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_thumb1, "field 'ivThumb1' and method 'onViewClicked'");
    target.ivThumb1 = Utils.castView(view, R.id.iv_thumb1, "field 'ivThumb1'", ImageView.class);
    ivThumb1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_thumb2, "field 'ivThumb2' and method 'onViewClicked'");
    target.ivThumb2 = Utils.castView(view, R.id.iv_thumb2, "field 'ivThumb2'", ImageView.class);
    ivThumb2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_thumb3, "field 'ivThumb3' and method 'onViewClicked'");
    target.ivThumb3 = Utils.castView(view, R.id.iv_thumb3, "field 'ivThumb3'", ImageView.class);
    ivThumb3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_thumb4, "field 'ivThumb4' and method 'onViewClicked'");
    target.ivThumb4 = Utils.castView(view, R.id.iv_thumb4, "field 'ivThumb4'", ImageView.class);
    ivThumb4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'onViewClicked'");
    target.tvReport = Utils.castView(view, R.id.tv_report, "field 'tvReport'", TextView.class);
    tvReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kefu, "field 'tvKefu' and method 'onViewClicked'");
    target.tvKefu = Utils.castView(view, R.id.tv_kefu, "field 'tvKefu'", TextView.class);
    tvKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'btnCollect' and method 'onViewClicked'");
    target.btnCollect = Utils.castView(view, R.id.btn_collect, "field 'btnCollect'", Button.class);
    btnCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_price is bound last, keeps its underscore name and gets no listener.
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
  }

  /**
   * May be called once; it leaves the activity with null view fields and the clickable views with
   * no listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailAty target = this.target;
    // A second call fails here, before it could touch the View fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this instance counts as unbound from this point on.
    this.target = null;

    // Nulling the activity's references means the activity no longer holds any of these views
    // after unbinding.
    target.ivMore = null;
    target.tvGoodsType = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvPrice = null;
    target.tvFirstBuy = null;
    target.tvKucun = null;
    target.tvIfSample = null;
    target.llGoodsSpecial = null;
    target.tvPriceRecommend = null;
    target.tvUnit = null;
    target.tvBuyerNumber = null;
    target.tvOldPrice = null;
    target.tvCellNumber = null;
    target.llRecommend = null;
    target.ivKufuHeader = null;
    target.tvKefuName = null;
    target.tvKefuTel = null;
    target.tvCall = null;
    target.rvTable = null;
    target.tvIntroduce = null;
    target.ivThumb = null;
    target.ivThumb1 = null;
    target.ivThumb2 = null;
    target.ivThumb3 = null;
    target.ivThumb4 = null;
    target.tvShare = null;
    target.tvReport = null;
    target.tvKefu = null;
    target.btnCollect = null;
    target.btnBuy = null;
    target.ll_price = null;

    // Listeners are removed through the saved View fields, because the activity fields were
    // already nulled above. Each anonymous listener captures target, so a listener left on a view
    // would keep the activity reachable from that view.
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    tvFirstBuyView.setOnClickListener(null);
    tvFirstBuyView = null;
    llGoodsSpecialView.setOnClickListener(null);
    llGoodsSpecialView = null;
    tvCallView.setOnClickListener(null);
    tvCallView = null;
    ivThumbView.setOnClickListener(null);
    ivThumbView = null;
    ivThumb1View.setOnClickListener(null);
    ivThumb1View = null;
    ivThumb2View.setOnClickListener(null);
    ivThumb2View = null;
    ivThumb3View.setOnClickListener(null);
    ivThumb3View = null;
    ivThumb4View.setOnClickListener(null);
    ivThumb4View = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvReportView.setOnClickListener(null);
    tvReportView = null;
    tvKefuView.setOnClickListener(null);
    tvKefuView = null;
    btnCollectView.setOnClickListener(null);
    btnCollectView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
  }
}
