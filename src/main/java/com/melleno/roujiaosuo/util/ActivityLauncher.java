/*
 * Builds explicit Intents for the app's screens and starts them right away, one static method per
 * destination. Each method copies its arguments into extras under fixed string keys, so the key
 * names here must match what the target activity reads; renaming a key on one side alone leaves
 * the other side reading nothing. Most calls use a plain startActivity with the given Context. The
 * invoice editor instead waits for a result, and the dialer goes through an implicit system action
 * rather than an app class.
 */
package com.melleno.roujiaosuo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.melleno.roujiaosuo.data.entity.AdBean;
import com.melleno.roujiaosuo.ui.aty.AdAty;
import com.melleno.roujiaosuo.ui.aty.AddInvoiceAty;
import com.melleno.roujiaosuo.ui.aty.ApplyMoneyServiceAty;
import com.melleno.roujiaosuo.ui.aty.GoodsDetailAty;
import com.melleno.roujiaosuo.ui.aty.LookImgAty;
import com.melleno.roujiaosuo.ui.aty.ReportAty;
import com.melleno.roujiaosuo.ui.aty.SearchAty;
import com.melleno.roujiaosuo.ui.aty.SetChildAty;
import com.melleno.roujiaosuo.ui.aty.ShareAty;
import com.melleno.roujiaosuo.ui.aty.ShopEnterAty;
import com.melleno.roujiaosuo.ui.aty.SureOrderAty;
import com.melleno.roujiaosuo.ui.aty.WebAty;

import java.util.ArrayList;

/**
 * 页面跳转工具类
 */
public class ActivityLauncher {

    /**
     * The share image URL travels under the key imageUrl, not shareImg, so ShareAty must read that
     * name.
     */
    public static void startShare(Context mContext, String shareTitle,
                                  String shareContent, String shareUrl, String shareImg) {  //跳转分享
        Intent intent = new Intent();
        intent.setClass(mContext, ShareAty.class);
        intent.putExtra("shareTitle", shareTitle);
        intent.putExtra("shareContent", shareContent);
        intent.putExtra("shareUrl", shareUrl);
        intent.putExtra("imageUrl", shareImg);
        mContext.startActivity(intent);
    }


    public static void startApplyMoney(Context context, int type) {  //申请资金
        Intent intent = new Intent();
        intent.setClass(context, ApplyMoneyServiceAty.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void startLookImg(Context context, ArrayList<String> thumbs, int position) {  //查看大图
        Intent intent = new Intent();
        intent.setClass(context, LookImgAty.class);
        // The list goes in whole under thumbs alongside position. An empty list still starts
        // LookImgAty, because no bounds check on position happens here.
        intent.putExtra("thumbs", thumbs);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    public static void startLookImgWithTitle(Context context, String title, ArrayList<String> thumbs, int position) {  //查看大图
        Intent intent = new Intent();
        intent.setClass(context, LookImgAty.class);
        intent.putExtra("thumbs", thumbs);
        intent.putExtra("position", position);
        // Identical to startLookImg except for the extra title key.
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void startAd(Context context, AdBean.DataBean adBean) {  //查看广告
        Intent intent = new Intent();
        intent.setClass(context, AdAty.class);
        Bundle bundle = new Bundle();
        // The ad goes in a Bundle as a Parcelable under the key data, so AdBean.DataBean must
        // implement Parcelable and AdAty reads it back with the same key.
        bundle.putParcelable("data", adBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startEditInvoice(Activity context, String itemId) {  //编辑发票信息
        Intent intent2 = new Intent(context, AddInvoiceAty.class);
        intent2.putExtra("isXiuGai", true);
        intent2.putExtra("itemid", itemId);
        // Needs an Activity rather than a Context because it starts for a result. Request code
        // 1001 comes back to that Activity's onActivityResult, which must check the same number;
        // isXiuGai is always true here.
        context.startActivityForResult(intent2, 1001);

    }

    public static void dial(Context context, String mobile) {  //拨号
        Intent intent = new Intent();
        intent.setAction("android.intent.action.DIAL");
        // The number is appended to tel: as given. DIAL only opens the dialer with it filled in
        // and does not place the call.
        intent.setData(Uri.parse("tel:" + mobile));
        // Context doesn't have an Activity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startCustomerService(Context context) {  //在线客服
        Intent intent = new Intent();
        intent.setClass(context, WebAty.class);
        // Reuses WebAty with the same title and url keys as startWeb, but both values are fixed
        // here.
        intent.putExtra("title", "咨询客服");
        intent.putExtra("url", "http://kefu.qycn.com/vclient/chat/?websiteid=YOUR_WEBSITE_ID");
        context.startActivity(intent);
    }

    public static void startSureOrder(Context context, boolean ifyp, boolean ifpro,
                                      boolean fullpay, boolean ifdingjin, boolean ifgui, int typeView,
                                      float number, String itemid, String total) {  //提交订单
        Intent intent1 = new Intent();
        intent1.setClass(context, SureOrderAty.class);
        intent1.putExtra("ifyp", ifyp);
        intent1.putExtra("ifpro", ifpro);
        intent1.putExtra("fullpay", fullpay);
        intent1.putExtra("ifdingjin", ifdingjin);
        // number is a float extra and total is a String stored under totalprice, so the receiver
        // must read them with those types and that key. The four flags and typeView go through
        // unchanged.
        intent1.putExtra("number", number);
        intent1.putExtra("itemid", itemid);
        intent1.putExtra("ifgui", ifgui);
        intent1.putExtra("typeView", typeView);
        intent1.putExtra("totalprice", total);
        context.startActivity(intent1);
    }

    public static void startSearch(Context context, int searchType) {  //列表查找
        Intent intent = new Intent();
        intent.setClass(context, SearchAty.class);
        intent.putExtra("searchType", searchType);
        context.startActivity(intent);
    }

    public static void startWeb(Context context, String title, String url) {  //打开网页
        Intent intent = new Intent();
        intent.setClass(context, WebAty.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void startReport(Context context, String itemid, String beijubaoren, String userName, String modid) { //报举
        Intent intent = new Intent();
        intent.setClass(context, ReportAty.class);
        intent.putExtra("itemid", itemid);
        // The reported party goes under beiJuBaoRen and userName under title, so the keys differ
        // from the parameter names.
        intent.putExtra("beiJuBaoRen", beijubaoren);
        intent.putExtra("title", userName);
        intent.putExtra("modid", modid);
        context.startActivity(intent);
    }

    public static void startShopEnter(Context context, String groupid) {  //店铺主页
        Intent intent2 = new Intent();
        intent2.setClass(context, ShopEnterAty.class);
        intent2.putExtra("groupid", groupid);
        context.startActivity(intent2);
    }

    public static void startGoodsDetail(Context context, String itemid) {  //商品详情
        Intent intent = new Intent();
        intent.setClass(context, GoodsDetailAty.class);
        intent.putExtra("itemid", itemid);
        context.startActivity(intent);
    }

    public static void startSetChild(Context context, int code) {  //设置对应值
        Intent intent = new Intent();
        intent.setClass(context, SetChildAty.class);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }
}
