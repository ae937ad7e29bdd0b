/*
 * Creates and shows the app's dialogs through static helpers, each given a Context or Activity.
 * Some helpers inflate the shared layout_dialog into an AlertDialog and wire its cancel and
 * confirm buttons. Others put string or boolean arguments in a Bundle and show a dialog fragment
 * through the Activity's fragment manager under a fixed tag. createBottomDialog is shared by the
 * category picker and the origin picker to pin a full-width dialog to the bottom of the screen.
 * The pickers return a choice by changing objects the caller passed in: the main-goods adapter's
 * data, or a TextView's text and tag.
 */
package com.melleno.roujiaosuo.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.AreaResult;
import com.melleno.roujiaosuo.data.entity.Far_catid;
import com.melleno.roujiaosuo.data.entity.ShaiXuanResult;
import com.melleno.roujiaosuo.ui.adapter.CatOneAdapter;
import com.melleno.roujiaosuo.ui.adapter.CatTwoAdapter;
import com.melleno.roujiaosuo.ui.adapter.ChandiAdapter;
import com.melleno.roujiaosuo.ui.adapter.SelectMainGoodsAdapter;
import com.melleno.roujiaosuo.ui.aty.LoginAty;
import com.melleno.roujiaosuo.ui.dialog.BottomGoodsCatDialogFmt;
import com.melleno.roujiaosuo.ui.dialog.CommentDialogFmt;
import com.melleno.roujiaosuo.ui.dialog.CommonDialogFmt;
import com.melleno.roujiaosuo.ui.dialog.SelectAddressDialogFmt;
import com.melleno.roujiaosuo.ui.dialog.SelectCompanyTypeDialog;
import com.melleno.roujiaosuo.ui.dialog.SelectDateDialogFmt;
import com.melleno.roujiaosuo.ui.dialog.SelectImgDialogFmt;
import com.melleno.roujiaosuo.ui.dialog.SelectPinXingDialogFmt;
import com.melleno.roujiaosuo.ui.dialog.SelectTimeDialogFmt;
import com.melleno.roujiaosuo.ui.dialog.ServiceShowDialog;
import com.melleno.roujiaosuo.ui.dialog.WriteHuoWuGuiGeDialogFmt;
import com.melleno.roujiaosuo.ui.fragment.CallDialogFmt;
import com.melleno.roujiaosuo.ui.fragment.FirstBuyDialogFmt;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state; every helper builds a new dialog on each call.
 */
public class DialogUtil {
    /**
     * Two-level picker: a vertical list of top categories on the left and a three-column grid of
     * the selected category's subcategories on the right. list must be non-empty, because element
     * 0 seeds both the grid and the initial selection.
     */
    public static void showMainGoodsCatDialog(final Context context, final List<Far_catid> list, final SelectMainGoodsAdapter mainAdapter) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_zhuying, null);
        RecyclerView rv_1ji = (RecyclerView)view.findViewById(R.id.rv_1ji);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_1ji.setLayoutManager(layoutManager);
        rv_1ji.setHasFixedSize(true);
        RecyclerView rv_2ji = (RecyclerView)view.findViewById(R.id.rv_2ji);
        rv_2ji.setLayoutManager(new GridLayoutManager(context, 3));
        rv_2ji.setHasFixedSize(true);
        // The grid starts with the first category's subcategories, which matches the selection set
        // just below.
        final CatTwoAdapter catTwoAdapter = new CatTwoAdapter(R.layout.item_cat, list.get(0).getSub());
        rv_2ji.setAdapter(catTwoAdapter);
        // Selection flags live on the caller's Far_catid objects, so an earlier opening may have
        // left another item marked. Clearing them all first makes exactly one item, index 0,
        // selected.
        for(int i=0; i<list.size(); i++) {
            list.get(i).setSelected(false);
        }
        list.get(0).setSelected(true);
        final CatOneAdapter catOneAdapter = new CatOneAdapter(R.layout.item_textview, list);
        rv_1ji.setAdapter(catOneAdapter);
        ImageView iv_del = (ImageView)view.findViewById(R.id.iv_del);
        final Dialog dialog = createBottomDialog(context, view);
        // Outside taps are turned off after createBottomDialog enabled them. iv_del or choosing a
        // subcategory closes the picker, and the back key still cancels it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        catTwoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The grid adapter's data holds ShaiXuanResult.Sub items, so the cast reads the
                // clicked subcategory's name.
                String catName = ((ShaiXuanResult.Sub) catTwoAdapter.getData().get(i)).getCatname();
                // A name that is already present only shows a toast, and the dialog stays open so
                // another can be picked.
                if(mainAdapter.getData().contains(catName)) {
                    ToastUtils.show(context, "已经选择了" + catName);
                } else {
                    // mainAdapter holds at most six names. When it is full, the new name
                    // overwrites the last slot; otherwise it is inserted at the front. Example:
                    // [a,b,c,d,e,f] plus g gives [a,b,c,d,e,g], and [a,b,c] plus g gives
                    // [g,a,b,c].
                    if(mainAdapter.getData().size() == 6) {
                        mainAdapter.setData(5, catName);
                    } else {
                        mainAdapter.addData(0, catName);
                    }
                    dialog.dismiss();
                }
            }
        });

        catOneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Single selection: every flag is cleared before the clicked one is set.
                // notifyDataSetChanged then redraws every row so the old highlight disappears.
                for(int j=0; j<catOneAdapter.getData().size(); j++) {
                    ((Far_catid)catOneAdapter.getData().get(j)).setSelected(false);
                }
                ((Far_catid)catOneAdapter.getData().get(i)).setSelected(true);
                catOneAdapter.notifyDataSetChanged();
                // catOneAdapter was built on this same list, so index i gives the clicked
                // category's subcategories, which replace the grid's data.
                catTwoAdapter.setNewData(list.get(i).getSub());
            }
        });

        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Asks the user to log in. The confirm button closes the dialog and starts LoginAty from the
     * given context, and cancel only closes it.
     */
    public static void showLoginDialog(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(true)
                .create();
        // The view was inflated here and is held directly, so its children can be looked up after
        // show().
        dialog.show();
        TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
        tv_title.setText("提示");
        TextView tv_message = (TextView)view.findViewById(R.id.tv_message);
        tv_message.setText("只有登录才能使用该功能！");
        Button btn_cancel = (Button)view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The isShowing check makes the click do nothing if the dialog is already gone.
                if(dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        Button btn_sure = (Button)view.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The dialog is dismissed before the login screen starts, so it does not stay on
                // top when the user comes back.
                Intent intent = new Intent();
                intent.setClass(context, LoginAty.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Same flow as showLoginDialog; only the message, which asks for login before placing a call,
     * differs.
     */
    public static void showLoginCallDialog(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(true)
                .create();
        dialog.show();
        TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
        tv_title.setText("提示");
        TextView tv_message = (TextView)view.findViewById(R.id.tv_message);
        tv_message.setText("只有登录才能打电话！");
        Button btn_cancel = (Button)view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        Button btn_sure = (Button)view.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialog.isShowing()) {
                    dialog.dismiss();
                }
                Intent intent = new Intent();
                intent.setClass(context, LoginAty.class);
                context.startActivity(intent);
            }
        });
    }

    //显示打电话的确认框
    public static AlertDialog showCallConfirmDialog(Context context, String telNum, boolean cancelable) {
        // cancelable decides whether back or an outside tap closes the dialog. The confirm button
        // is relabelled and only dismisses. The dialog is returned already showing.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null);
        builder.setView(view);
        builder.setCancelable(cancelable);
        final AlertDialog dialog = builder.create();
        dialog.show();
        TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
        tv_title.setText("提示");
        TextView tv_message = (TextView)view.findViewById(R.id.tv_message);
        tv_message.setText("是否拨打电话" + telNum);
        Button btn_cancel = (Button)view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the cancel click under the tag "Lin" before dismissing.
                Log.v("Lin", "点击了取消按钮");
                if(dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        Button btn_sure = (Button)view.findViewById(R.id.btn_sure);
        btn_sure.setText("拨打");
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    //显示拨打电话的对话框
    public static void showCallDialog(Activity activity, String title,
                                      String modid, String lookid, String toUserName,
                                      String catId, String telNum, String shop) {
        // Passes seven strings to CallDialogFmt under fixed lower-case keys; toUserName goes under
        // "tousername" and telNum under "telnum". The fragment is shown under the tag
        // "callDialog".
        CallDialogFmt callDialogFmt = new CallDialogFmt();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("modid", modid);
        bundle.putString("lookid", lookid);
        bundle.putString("tousername", toUserName);
        bundle.putString("catid", catId);
        bundle.putString("telnum", telNum);
        bundle.putString("shop", shop);
        callDialogFmt.setArguments(bundle);
        callDialogFmt.show(activity.getFragmentManager(), "callDialog");
    }

    //显示通用对话框
    public static void showCommonDialog(Activity activity, String tag, String title,
                                        String msg, String leftText, String rightText) {
        // The keys cross over the parameter names: leftText is stored as "sure_text" and rightText
        // as "cancel_text".
        CommonDialogFmt commonDialogFmt = new CommonDialogFmt();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        bundle.putString("title", title);
        bundle.putString("msg", msg);
        bundle.putString("sure_text", leftText);
        bundle.putString("cancel_text", rightText);
        commonDialogFmt.setArguments(bundle);
        commonDialogFmt.show(activity.getFragmentManager(), "commonDialog");
    }

    //显示评论对话框
    public static void showCommentDialog(Activity activity, String title) {
        CommentDialogFmt commentDialogFmt = new CommentDialogFmt();
        Bundle bundle = new Bundle();
        // title is stored under the key "name", not "title".
        bundle.putString("name", title);
        commentDialogFmt.setArguments(bundle);
        commentDialogFmt.show(activity.getFragmentManager(), "commentDialog");
    }

    //选择地区的对话框
    public static void showSelectAddressDialog(Activity activity, ArrayList<AreaResult.Data> areaList) {
        // The area list reaches the fragment through its newInstance factory, not through a Bundle
        // built here.
        SelectAddressDialogFmt selectAddressDialogFmt = SelectAddressDialogFmt.newInstance(areaList);
        selectAddressDialogFmt.show(activity.getFragmentManager(), "selectAddressDialogFmt");
    }

    //选择商品分类的对话框
    public static void showBottomGoodsCatDialog(Activity activity, ArrayList<Far_catid> list, boolean buySell) {
        // The buySell flag and the category list go through the fragment's factory.
        BottomGoodsCatDialogFmt bottomGoodsCatDialogFmt = BottomGoodsCatDialogFmt.newInstance(list, buySell);
        bottomGoodsCatDialogFmt.show(activity.getFragmentManager(), "bottomGoodsCatDialogFmt");
    }

    public static void showBottomGoodsCatDialogWithNames(Activity activity, ArrayList<Far_catid> list, ArrayList<String> names, boolean buySell) {
        // Same as showBottomGoodsCatDialog, with an extra list of names handed to the fragment's
        // other factory overload.
        BottomGoodsCatDialogFmt bottomGoodsCatDialogFmt = BottomGoodsCatDialogFmt.newInstance(list, names, buySell);
        bottomGoodsCatDialogFmt.show(activity.getFragmentManager(), "bottomGoodsCatDialogFmt");
    }

    //编写货品规格的对话框
    public static void showWriteGoodsSpecDialog(Activity activity, double pinxing_id) {
        // The double pinxing_id is passed through unchanged.
        WriteHuoWuGuiGeDialogFmt writeHuoWuGuiGeDialogFmt = WriteHuoWuGuiGeDialogFmt.newInstance(pinxing_id);
        writeHuoWuGuiGeDialogFmt.show(activity.getFragmentManager(), "writeHuoWuGuiGeDialogFmt");
    }

    //展示品相的对话框
    public static void showSelectPinXingDialog(Activity activity) {
        // The factory is always given an empty string here.
        SelectPinXingDialogFmt selectPinXingDialogFmt = SelectPinXingDialogFmt.newInstance("");
        selectPinXingDialogFmt.show(activity.getFragmentManager(), "selectPinXingDialogFmt");
    }

    //显示拨打电话的确认框
    public static void showDialPhoneDialog(final Context context, final String phoneNum) {
        // Unlike showCallConfirmDialog, the confirm button here opens the phone dialer.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null);
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
        TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
        tv_title.setText("提示");
        TextView tv_message = (TextView)view.findViewById(R.id.tv_message);
        tv_message.setText("是否呼叫电话：" + phoneNum);
        Button btn_cancel = (Button)view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v("Lin2", "点击了取消按钮");
                if(dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        Button btn_sure = (Button)view.findViewById(R.id.btn_sure);
        btn_sure.setText("呼叫");
        // Dismisses first, then fires ACTION_DIAL. That action opens the dialer with the number
        // filled in and leaves the actual call to the user, so no call permission is needed.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v("Lin2", "将要拨打电话");
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.DIAL");
                // The number is appended to the tel: scheme as given; for example "12345" becomes
                // tel:12345.
                intent.setData(Uri.parse("tel:" + phoneNum));
                // FLAG_ACTIVITY_NEW_TASK lets the dialer start even when context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    //产地
    public static void showChandiDialog(final Context context, List<ShaiXuanResult.Sub_chandi> sub_chandis, final TextView tv) {
        // Origin picker: a five-column grid of origins in a bottom dialog. A pick is written back
        // into tv.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_chandi, null);
        final Dialog dialog = createBottomDialog(context, view);
        ImageView iv_shanchu = (ImageView)view.findViewById(R.id.iv_shanchu);
        // iv_shanchu is the close control; the isShowing check ignores taps that arrive after
        // dismissal.
        iv_shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        recyclerView.setHasFixedSize(true);
        final ChandiAdapter chandiAdapter = new ChandiAdapter(R.layout.item_textview2, sub_chandis);
        recyclerView.setAdapter(chandiAdapter);
        dialog.show();

        chandiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The area name becomes tv's text, and the area id is stored on tv as an Integer
                // under the tag key R.id.cat_id. Code that reads it back casts the tag to Integer.
                tv.setText(((ShaiXuanResult.Sub_chandi) chandiAdapter.getData().get(i)).getAreaname());
                tv.setTag(R.id.cat_id, Integer.valueOf(((ShaiXuanResult.Sub_chandi) chandiAdapter.getData().get(i)).getAreaid()));
                dialog.dismiss();
            }
        });
    }

    //从底部弹出、宽度占满屏幕的Dialog
    public static Dialog createBottomDialog(Context context, View view) {
        // Uses the BottomDialog style. Back and outside taps both cancel, though callers may
        // override this, as showMainGoodsCatDialog does. The dialog is returned without being
        // shown.
        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        // This must come after setContentView. A view inflated with a null parent has no layout
        // params until the dialog window adds it.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Forces the width to the full display width in pixels.
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(params);
        dialog.getWindow().setGravity(Gravity.BOTTOM);// 设置窗口在底部
        return dialog;
    }

    //首次购买的提示Dialog
    public static void showFirstBuyDialog(Activity activity) {
        // Takes no arguments and is shown under the tag "firstBuyDialogFmt".
        FirstBuyDialogFmt firstBuyDialogFmt = new FirstBuyDialogFmt();
        firstBuyDialogFmt.show(activity.getFragmentManager(), "firstBuyDialogFmt");
    }

    //显示企业类型的对话框
    public static void showCompanyTypeDialog(Activity activity) {
        // Created without arguments and shown under the tag "selectCompanyTypeDialog".
        SelectCompanyTypeDialog dialog = new SelectCompanyTypeDialog();
        dialog.show(activity.getFragmentManager(), "selectCompanyTypeDialog");
    }

    public static void showSelectImgDialog(Activity activity, int type) {
        // type is handed unchanged to the fragment's factory.
        SelectImgDialogFmt selectImgDialogFmt = SelectImgDialogFmt.newInstance(type);
        selectImgDialogFmt.show(activity.getFragmentManager(), "selectImgDialogFmt");
    }

    public static void showSelectDateDialog(Activity activity) {
        // Created without arguments; the fragment chooses its own date handling.
        SelectDateDialogFmt selectDateDialogFmt = new SelectDateDialogFmt();
        selectDateDialogFmt.show(activity.getFragmentManager(), "selectDateDialogFmt");
    }

    public static void showSelectTimeDialog(Activity activity) {
        // Created without arguments and shown under the tag "selectTimeDialogFmt".
        SelectTimeDialogFmt selectTimeDialogFmt = new SelectTimeDialogFmt();
        selectTimeDialogFmt.show(activity.getFragmentManager(), "selectTimeDialogFmt");
    }

    //显示服务说明的Dialog
    public static void showServiceDialog(Activity activity, boolean isyangpin) {
        // isyangpin is stored as the boolean "isyp" for ServiceShowDialog.
        ServiceShowDialog dialog = new ServiceShowDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isyp", isyangpin);
        dialog.setArguments(bundle);
        dialog.show(activity.getFragmentManager(), "serviceShowDialog");
    }
}
