/*
 * Builds the app's prompts and pop-up menus. These are a gate that decides whether the signed-in
 * user may publish, the dialogs that gate opens, two navigation menus, and a family of filter
 * pop-ups for listing searches. The gate reads four status strings from UserSession and, at the
 * first blocking status, shows one dialog whose button opens the screen for that status. Each
 * filter pop-up flags the entry matching the target TextView's current text or tags, writes the
 * chosen name and id back onto that TextView, and then dismisses. Every filter goes through
 * setupPopup, which registers the caller's dismiss listener and places the window under an anchor
 * view, so results are already on the TextView when the listener runs.
 */
package com.melleno.roujiaosuo.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.Far_catid;
import com.melleno.roujiaosuo.data.entity.ShaiXuanResult;
import com.melleno.roujiaosuo.ui.adapter.CangKuAdapter;
import com.melleno.roujiaosuo.ui.adapter.CatOneAdapter;
import com.melleno.roujiaosuo.ui.adapter.CatTwoAdapter;
import com.melleno.roujiaosuo.ui.adapter.ChandiAdapter;
import com.melleno.roujiaosuo.ui.adapter.ChandiYaoQiuAdapter;
import com.melleno.roujiaosuo.ui.adapter.GoodTypeAdapter;
import com.melleno.roujiaosuo.ui.adapter.SortWayAdapter;
import com.melleno.roujiaosuo.ui.adapter.YangPinAdapter;
import com.melleno.roujiaosuo.ui.aty.CollectAty;
import com.melleno.roujiaosuo.ui.aty.CompleteMyInfoAty;
import com.melleno.roujiaosuo.ui.aty.CompleteStoreAty;
import com.melleno.roujiaosuo.ui.aty.HomeAty;
import com.melleno.roujiaosuo.ui.aty.ProveCompanyAty;
import com.melleno.roujiaosuo.ui.aty.ProveTrueNameAty;
import com.melleno.roujiaosuo.ui.aty.ReleasePurchaseAty;
import com.melleno.roujiaosuo.ui.aty.ReleaseSupplyAty;

import java.util.ArrayList;
import java.util.List;

/**
 * The class has no fields, so calls share nothing except the lists and views passed in. Every
 * dialog and pop-up is built fresh on each call.
 */
public class PopupHelper {
    //查看是否完善信息
    public static boolean checkVerified(Context context, boolean IsSupply) {
        // Returns true only when nothing blocks the user; otherwise it shows exactly one dialog
        // and returns false. The real-name status is checked before the profile status, so an
        // unverified user never sees a profile prompt. IsSupply changes only the wording of the
        // message.
        Log.v("Lin2", "getVtruename" + UserSession.getVtruename(context));
        Log.v("Lin2", "getVcompany" + UserSession.getCompany(context));
        Log.v("Lin2", "getIntact" + UserSession.getIntact(context));
        Log.v("Lin2", "getIntactCom" + UserSession.getIntactCom(context));
        // The session getters must return non-null strings, because equals is called on each of
        // them below.
        String vtruename = UserSession.getVtruename(context);
        String vcompany = UserSession.getCompany(context);
        String intact = UserSession.getIntact(context);
        String intactCom = UserSession.getIntactCom(context);
        // Values are compared as strings, so any status other than "0" or "2", for example "1",
        // falls through to the profile checks.
        if (vtruename.equals("0")) {//尚未实名认证
            showVerifyDialog(context, IsSupply ? "抱歉，实名认证后才能发布供应信息。" : "实名认证后，您将在肉交所拥有一个店铺");
            return false;
        }

        // Status "2" gets a notice whose button only closes it and opens no other screen.
        if (vtruename.equals("2")) {
            showAuditingDialog(context);
            return false;
        }

        // Only a vcompany of "1" takes the company branch; any other value takes the personal
        // branch, which checks intact alone.
        if (vcompany.equals("1")) {
            // The company branch blocks only when intact is not "1" and intactCom is exactly "0".
            // For example, vtruename "1", vcompany "1", intact "0" and intactCom "1" pass and
            // return true.
            if (!intact.equals("1") && intactCom.equals("0")) {//完善企业店铺资料
                showCompleteCompanyDialog(context, IsSupply ? "由于系统升级，请您先完善企业店铺资料。" : "由于系统升级，请您先完善企业店铺资料\n完善后您将在肉交所有一个店铺");
                return false;
            }
        } else {
            if (!intact.equals("1")) {//完善个人信息
                showCompleteStoreDialog(context, IsSupply ? "由于系统升级，请您先完善个人店铺资料。" : "由于系统升级，请您先完善个人店铺资料\n完善后您将在肉交所有一个店铺");
                return false;
            }
        }
        return true;
    }

    /**
     * All four dialogs share this shape: inflate dialog_qipi, create a cancelable AlertDialog,
     * show it, then fill tv_msg and tv_sure from the inflated view. The context also hosts an
     * AlertDialog, so it has to be an Activity context.
     */
    public static void showCompleteCompanyDialog(Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_qipi, null);
        builder.setView(dialogView);
        builder.setCancelable(true);
        // Kept final so the click handler can dismiss it.
        final AlertDialog dialog = builder.create();
        dialog.show();
        TextView tv_sure = dialogView.findViewById(R.id.tv_sure);
        TextView tv_msg = dialogView.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        tv_sure.setText("立即完善");
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before starting ProveCompanyAty means the dialog is gone when the
                // user comes back from that screen.
                dialog.dismiss();
                Intent intent = new Intent(context, ProveCompanyAty.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Reached only from checkVerified when the real-name status is "0".
     */
    private static void showVerifyDialog(Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_qipi, null);
        builder.setView(dialogView);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
        TextView tv_sure = dialogView.findViewById(R.id.tv_sure);
        TextView tv_msg = dialogView.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        tv_sure.setText("去认证");
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Intact is read when the button is clicked, not when the dialog opens. With "1"
                // the user goes straight to ProveTrueNameAty; otherwise CompleteMyInfoAty opens
                // instead.
                if (UserSession.getIntact(context).equals("1")) {
                    Intent intent = new Intent(context, ProveTrueNameAty.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, CompleteMyInfoAty.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Personal-account counterpart of showCompleteCompanyDialog. It is public like that method, so
     * it can be called with any message outside checkVerified.
     */
    public static void showCompleteStoreDialog(Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_qipi, null);
        builder.setView(dialogView);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
        TextView tv_sure = dialogView.findViewById(R.id.tv_sure);
        TextView tv_msg = dialogView.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        tv_sure.setText("立即完善");
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, CompleteStoreAty.class);
                context.startActivity(intent);
            }
        });
    }

    /*显示认证审核中的提示*/
    private static void showAuditingDialog(Context context) {
        // The message and button text are fixed here, so callers pass only the Context.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_qipi, null);
        builder.setView(dialogView);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
        TextView tv_sure = dialogView.findViewById(R.id.tv_sure);
        TextView tv_msg = dialogView.findViewById(R.id.tv_msg);
        tv_msg.setText("实名认证审核中,无法使用此功能");
        tv_sure.setText("我知道了");
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only action is closing; no screen is started.
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a full-width, transparent-backed menu under the anchor with three navigation entries.
     * tv_empty and tv_empty1 close it. Navigation taps leave the menu open.
     */
    public static void showMoreMenu(Context context, ImageView v) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_more, null);
        TextView tv_0 = contentView.findViewById(R.id.tv_0);
        TextView tv_1 = contentView.findViewById(R.id.tv_1);
        TextView tv_2 = contentView.findViewById(R.id.tv_2);
        TextView tv_empty = contentView.findViewById(R.id.tv_empty);
        TextView tv_empty1 = contentView.findViewById(R.id.tv_empty1);
        // The three handlers share one Intent. setClass replaces its target on each tap, but
        // extras put by an earlier tap stay on it for later taps.
        Intent intent = new Intent();
        tv_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.setClass(context, HomeAty.class);
                intent.putExtra("main", true);
                context.startActivity(intent);
            }
        });

        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // UserSession.checkLogin gates the personal and favourites entries. When it
                // returns false, this handler does nothing further.
                if (!UserSession.checkLogin(context)) {
                    return;
                }
                intent.setClass(context, HomeAty.class);
                intent.putExtra("mine", true);
                context.startActivity(intent);
            }
        });

        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserSession.checkLogin(context)) {
                    return;
                }
                intent.setClass(context, CollectAty.class);
                context.startActivity(intent);
            }
        });
        // 设置宽高
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置背景颜色
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // 设置可获取焦点
        popupWindow.setFocusable(true);
        //设置点击外部消失
        popupWindow.setOutsideTouchable(true);
        // 刷新状态
        popupWindow.update();
        // Below API 24 the menu drops down directly from the anchor. From 24 on it is placed at
        // absolute screen coordinates, with y at the anchor's bottom edge: a top of 120 plus a
        // height of 48 gives y 168.
        if (android.os.Build.VERSION.SDK_INT < 24) {
            popupWindow.showAsDropDown(v, 0, 0);
        } else {
            //获取视图的坐标
            int pos[] = new int[2];
            v.getLocationOnScreen(pos);
            //获取视图底部的纵坐标
            int showViewHeight = pos[1] + v.getHeight();
            // From API 25 the height also changes from WRAP_CONTENT to the fixed space under the
            // anchor. For example, a 1920-pixel screen with y 168 gives 1752.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                popupWindow.setHeight(ScreenUtils.getScreenHeight(context) - showViewHeight);
            }
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, showViewHeight);
        }
        // The close handlers are attached after showing; they only need the popupWindow reference,
        // which exists from construction.
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_empty1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Covers the screen from its top edge down to the anchor's top with a dimmed pop-up holding
     * the supply and purchase entries.
     */
    public static void showPublishMenu(Context context, TextView v) {
        int pos[] = new int[2];
        v.getLocationOnScreen(pos);
        View contentView
                = LayoutInflater.from(context).inflate(R.layout.dialog_fabu, null);
        TextView tv_dismiss = contentView.findViewById(R.id.tv_dismiss);
        TextView tv_1 = contentView.findViewById(R.id.tv_1);
        TextView tv_2 = contentView.findViewById(R.id.tv_2);
        ImageView iv_del = contentView.findViewById(R.id.iv_del);
        // Width -1 is MATCH_PARENT. The height is the anchor's on-screen y, so an anchor at y 1800
        // gives a pop-up 1800 pixels tall that ends where the anchor starts, leaving the anchor
        // itself uncovered.
        final PopupWindow popupWindow = new PopupWindow(contentView, -1, pos[1]);
        // 设置背景颜色
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#55000000")));
        // 设置可获取焦点
        popupWindow.setFocusable(true);
        //设置点击外部消失
        popupWindow.setOutsideTouchable(true);
        // 刷新状态
        popupWindow.update();
        popupWindow.setClippingEnabled(false);// 允许弹窗超出屏幕边界
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing supply is gated by checkVerified with IsSupply true. When the check
                // fails, the pop-up stays open behind the dialog it shows and ReleaseSupplyAty is
                // not started.
                if (checkVerified(context, true)) {
                    popupWindow.dismiss();
                    context.startActivity(new Intent(context, ReleaseSupplyAty.class));
                }
            }
        });
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Publishing a purchase (tv_2) has no verification gate and opens at once.
                context.startActivity(new Intent(context, ReleasePurchaseAty.class));
            }
        });
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Placed at the top of the anchor's window with no offset; the anchor only supplies the
        // window to attach to.
        popupWindow.showAtLocation(v, Gravity.TOP, 0, 0);

    }

    /**
     * Two-level category picker: parent names in a vertical list, and the selected parent's
     * children in a three-column grid. v holds the current choice in its text and in its cat_id
     * and parent_cat_id tags; v1 only anchors the pop-up. The caller's list is changed in place:
     * an entry may be inserted at index 0, and selected flags are rewritten.
     */
    public static void showCategoryFilter(Context context, final List<Far_catid> catIdBeanList,
                                          TextView v, TextView v1,
                                          PopupWindow.OnDismissListener dismissListener) {

        // Inserts a "全部分类" parent whose only child is "不限", with empty ids. This is skipped when
        // index 0 already has that name, so reopening with the same list does not add it twice.
        // The list must be non-empty and mutable, since get(0) and add(0, ...) are used.
        if (!catIdBeanList.get(0).getCatname().equals("全部分类")) {//把全部分类加进去
            ShaiXuanResult shaiXuanResult = new ShaiXuanResult();
            Far_catid fatherBuLimit = new Far_catid();
            ShaiXuanResult.Sub subBuLimit = shaiXuanResult.new Sub();
            subBuLimit.setSelected(false);
            subBuLimit.setCatid("");
            subBuLimit.setCatname("不限");
            subBuLimit.setParentid("");
            List<ShaiXuanResult.Sub> subList = new ArrayList<>();
            subList.add(subBuLimit);
            fatherBuLimit.setSelected(false);
            fatherBuLimit.setCatid("");
            fatherBuLimit.setCatname("全部分类");
            fatherBuLimit.setSub(subList);
            catIdBeanList.add(0, fatherBuLimit);
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_chanpin_fenlei, null);
        TextView tv_dismiss = contentView.findViewById(R.id.tv_dismiss);
        RecyclerView rv_1ji = contentView.findViewById(R.id.rv_1ji);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_1ji.setLayoutManager(layoutManager);
        rv_1ji.setHasFixedSize(true);
        RecyclerView rv_2ji = contentView.findViewById(R.id.rv_2ji);
        rv_2ji.setLayoutManager(new GridLayoutManager(context, 3));
        rv_2ji.setHasFixedSize(true);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setupPopup(context, popupWindow, dismissListener, v1);
        // Index 1 is the first real parent once the extra entry sits at 0. It is used when v has
        // no category yet, or when no parent id matches.
        int fatherPosition = 1;
        // Both tags must already be set on v (for example to "") before the first call, because
        // toString() is called on them. An empty cat_id skips the restore, so subcategory flags
        // stay as the last use of this list left them.
        if (!TextUtils.isEmpty(v.getTag(R.id.cat_id).toString())) {
            String parent_cat_id = v.getTag(R.id.parent_cat_id).toString();
            String cat_id = v.getTag(R.id.cat_id).toString();
            // If several parents share the id, the last match wins.
            for (int i = 0; i < catIdBeanList.size(); i++) {
                if (catIdBeanList.get(i).getCatid().equals(parent_cat_id)) {
                    fatherPosition = i;
                }
            }
            // Every subcategory whose id equals cat_id is flagged, across all parents, and the
            // rest are cleared. The grid then shows the earlier choice when its parent is opened.
            for (int i = 0; i < catIdBeanList.size(); i++) {
                for (int j = 0; j < catIdBeanList.get(i).getSub().size(); j++) {
                    if (catIdBeanList.get(i).getSub().get(j).getCatid().equals(cat_id)) {
                        catIdBeanList.get(i).getSub().get(j).setSelected(true);
                    } else {
                        catIdBeanList.get(i).getSub().get(j).setSelected(false);
                    }
                }
            }
        }
        // The grid starts on the restored parent's children. This is the same list object that
        // parent holds, so the flags set above appear in it.
        final List<ShaiXuanResult.Sub> subList = catIdBeanList.get(fatherPosition).getSub();
        final CatTwoAdapter catTwoAdapter = new CatTwoAdapter(R.layout.item_cat, subList);
        rv_2ji.setAdapter(catTwoAdapter);
        // Exactly one parent is flagged as selected: the one at fatherPosition.
        for (int i = 0; i < catIdBeanList.size(); i++) {
            if (fatherPosition == i) {
                catIdBeanList.get(i).setSelected(true);
            } else {
                catIdBeanList.get(i).setSelected(false);
            }
        }
        // catOneAdapter is given catIdBeanList itself. A position in its data is therefore also a
        // position in catIdBeanList, which the parent-click handler relies on.
        final CatOneAdapter catOneAdapter = new CatOneAdapter(R.layout.item_textview, catIdBeanList);
        rv_1ji.setAdapter(catOneAdapter);
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        catTwoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // For "不限", v shows the selected parent's catname instead, which is "全部分类" for the
                // inserted entry. The tags always get the tapped child's own ids. Choosing the
                // inserted entry's "不限" stores empty ids, so the next open falls back to index 1.
                String catname = catTwoAdapter.getData().get(position).getCatname();
                if (catname.equals("不限")) {
                    for (int i = 0; i < catOneAdapter.getData().size(); i++) {
                        if (catOneAdapter.getData().get(i).isSelected()) {
                            v.setText(catOneAdapter.getData().get(i).getCatname());
                        }
                    }
                } else {
                    v.setText(catname);
                }
                v.setTag(R.id.cat_id, catTwoAdapter.getData().get(position).getCatid());
                v.setTag(R.id.parent_cat_id, catTwoAdapter.getData().get(position).getParentid());
                // The tags are set before dismiss(), so the listener registered by setupPopup
                // already sees the new values. The other filters follow the same order.
                popupWindow.dismiss();
            }
        });
        catOneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every parent flag, flags only the tapped parent, redraws, and swaps the
                // grid's data to that parent's children. v and its tags stay untouched until a
                // child is tapped.
                for (int i = 0; i < catOneAdapter.getData().size(); i++) {
                    catOneAdapter.getData().get(i).setSelected(false);
                }
                catOneAdapter.getData().get(position).setSelected(true);
                catOneAdapter.notifyDataSetChanged();
                catTwoAdapter.setNewData(catIdBeanList.get(position).getSub());
            }
        });
    }

    /**
     * Single-level vertical list picker. The current choice is recovered only from v's text,
     * matched by name, so every entry with that name is flagged, and none is flagged when v shows
     * a label that is not in the list. A tap writes the name to v and the id to its cat_id tag.
     */
    public static void showGoodTypeFilter(Context context, final List<ShaiXuanResult.Sub_order> datalist,
                                          final TextView v, TextView v1,
                                          PopupWindow.OnDismissListener dismissListener) {
        for (int i = 0; i < datalist.size(); i++) {
            if (datalist.get(i).getName().equals(v.getText().toString())) {
                datalist.get(i).setSelected(true);
            } else {
                datalist.get(i).setSelected(false);
            }
        }
        final GoodTypeAdapter adapter = new GoodTypeAdapter(R.layout.item_textview3, datalist);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview, null);
        TextView tv_dismiss = contentView.findViewById(R.id.tv_dismiss);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // setupPopup already shows the window here; the adapter is attached afterwards, and the
        // list fills in once it is laid out.
        setupPopup(context, popupWindow, dismissListener, v1);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes datalist directly, because the adapter was built on that same
                // list.
                v.setText(datalist.get(position).getName());
                v.setTag(R.id.cat_id, datalist.get(position).getId());
                popupWindow.dismiss();
            }
        });
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Same flow as showGoodTypeFilter, but entries are matched and stored by areaname and areaid
     * and laid out in a four-column grid.
     */
    public static void showOriginFilter(Context context, final List<ShaiXuanResult.Sub_chandi> datalist,
                                        final TextView v, TextView v1,
                                        PopupWindow.OnDismissListener dismissListener) {
        for (int i = 0; i < datalist.size(); i++) {
            if (datalist.get(i).getAreaname().equals(v.getText().toString())) {
                datalist.get(i).setSelected(true);
            } else {
                datalist.get(i).setSelected(false);
            }
        }
        final ChandiAdapter adapter = new ChandiAdapter(R.layout.item_textview2, datalist);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        TextView tv_dismiss = contentView.findViewById(R.id.tv_dismiss);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setHasFixedSize(true);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setupPopup(context, popupWindow, dismissListener, v1);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                v.setText(datalist.get(position).getAreaname());
                v.setTag(R.id.cat_id, datalist.get(position).getAreaid());
                popupWindow.dismiss();
            }
        });
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Uses the same entry type as showOriginFilter, shown instead as a vertical list through
     * ChandiYaoQiuAdapter with a different item layout.
     */
    public static void showOriginRequireFilter(Context context, final List<ShaiXuanResult.Sub_chandi> array,
                                               final TextView v, TextView v1,
                                               PopupWindow.OnDismissListener dismissListener) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i).getAreaname().equals(v.getText().toString())) {
                array.get(i).setSelected(true);
            } else {
                array.get(i).setSelected(false);
            }
        }
        final ChandiYaoQiuAdapter adapter = new ChandiYaoQiuAdapter(R.layout.item_textview3, array);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview, null);
        TextView tv_dismiss = contentView.findViewById(R.id.tv_dismiss);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setupPopup(context, popupWindow, dismissListener, v1);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                v.setText(array.get(position).getAreaname());
                v.setTag(R.id.cat_id, array.get(position).getAreaid());
                popupWindow.dismiss();
            }
        });
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Same name-matching flow over Sub_ifyp entries, using YangPinAdapter in a vertical list.
     */
    public static void showYangPinFilter(Context context, final List<ShaiXuanResult.Sub_ifyp> datalist,
                                         final TextView v, TextView v1,
                                         PopupWindow.OnDismissListener dismissListener) {
        for (int i = 0; i < datalist.size(); i++) {
            if (datalist.get(i).getName().equals(v.getText().toString())) {
                datalist.get(i).setSelected(true);
            } else {
                datalist.get(i).setSelected(false);
            }
        }
        final YangPinAdapter adapter = new YangPinAdapter(R.layout.item_textview3, datalist);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview, null);
        TextView tv_dismiss = contentView.findViewById(R.id.tv_dismiss);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setupPopup(context, popupWindow, dismissListener, v1);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                v.setText(datalist.get(position).getName());
                v.setTag(R.id.cat_id, datalist.get(position).getId());
                popupWindow.dismiss();
            }
        });
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Same name-matching flow over Sub_paix entries, using SortWayAdapter in a vertical list.
     */
    public static void showSortWayFilter(Context context, final List<ShaiXuanResult.Sub_paix> datalist,
                                         final TextView v, TextView v1,
                                         PopupWindow.OnDismissListener dismissListener) {
        Log.v("LinP", "显示排序方式");
        for (int i = 0; i < datalist.size(); i++) {
            if (datalist.get(i).getName().equals(v.getText().toString())) {
                datalist.get(i).setSelected(true);
            } else {
                datalist.get(i).setSelected(false);
            }
        }
        final SortWayAdapter adapter = new SortWayAdapter(R.layout.item_textview3, datalist);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview, null);
        TextView tv_dismiss = contentView.findViewById(R.id.tv_dismiss);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setupPopup(context, popupWindow, dismissListener, v1);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                v.setText(datalist.get(position).getName());
                v.setTag(R.id.cat_id, datalist.get(position).getId());
                popupWindow.dismiss();
            }
        });
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Free-text pop-up with no list. tv_search copies the EditText content into v's cat_id tag,
     * with empty input giving "", and leaves v's text unchanged.
     */
    public static void showFactorySearch(Context context, TextView v, TextView v1,
                                         PopupWindow.OnDismissListener dismissListener) {
        Log.v("Lin2", "厂号搜索");
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_changhao, null);
        TextView tv_dismiss = contentView.findViewById(R.id.tv_dismiss);
        TextView tv_search = contentView.findViewById(R.id.tv_search);
        EditText edit_changhao = contentView.findViewById(R.id.edit_changhao);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setupPopup(context, popupWindow, dismissListener, v1);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing through tv_dismiss or an outside touch leaves the tag as it was, yet the
                // dismiss listener runs in both cases. The tag is the only sign of whether a
                // search was submitted.
                v.setTag(R.id.cat_id, edit_changhao.getText().toString());
                popupWindow.dismiss();
            }
        });
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Same shape as showOriginFilter (areaname and areaid, four-column grid) over Sub_cangku
     * entries, using CangKuAdapter.
     */
    public static void showWarehouseFilter(Context context, final List<ShaiXuanResult.Sub_cangku> datalist,
                                           final TextView v, TextView v1,
                                           PopupWindow.OnDismissListener dismissListener) {
        for (int i = 0; i < datalist.size(); i++) {
            if (datalist.get(i).getAreaname().equals(v.getText().toString())) {
                datalist.get(i).setSelected(true);
            } else {
                datalist.get(i).setSelected(false);
            }
        }
        final CangKuAdapter adapter = new CangKuAdapter(R.layout.item_textview2, datalist);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview, null);
        TextView tv_dismiss = contentView.findViewById(R.id.tv_dismiss);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setHasFixedSize(true);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setupPopup(context, popupWindow, dismissListener, v1);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                v.setText(datalist.get(position).getAreaname());
                v.setTag(R.id.cat_id, datalist.get(position).getAreaid());
                popupWindow.dismiss();
            }
        });
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Common setup for every filter pop-up, and it also shows the window. Callers must therefore
     * create the window and its content first; they can attach handlers afterwards. v is the
     * anchor, which callers pass as their v1, not the TextView that receives the result.
     */
    private static void setupPopup(Context context, PopupWindow popupWindow,
                                   PopupWindow.OnDismissListener dismissListener,
                                   final TextView v) {
        // A null window only logs and returns, so nothing is shown and the caller's listener is
        // never registered.
        if (popupWindow == null) {
            Log.v("Lin", "PopupWindow为空");
            return;
        }
        // The background drawable together with focus and outside-touch lets a back press or an
        // outside tap close the window, and that also fires dismissListener.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#55000000")));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // Registered before showing, so a dismissal by item tap, tv_dismiss, outside touch or back
        // press all reach the caller.
        popupWindow.setOnDismissListener(dismissListener);
        // Positioned the same way as showMoreMenu. Below API 24 it is a plain drop-down; from 24
        // it sits at the anchor's bottom edge in screen coordinates.
        if (android.os.Build.VERSION.SDK_INT < 24) {
            popupWindow.showAsDropDown(v);
        } else {
            //获取视图的坐标
            int pos[] = new int[2];
            v.getLocationOnScreen(pos);
            //获取视图底部的纵坐标
            int showViewHeight = pos[1] + v.getHeight();
            // From API 25 the height drops from MATCH_PARENT to the space left under the anchor: a
            // 2000-pixel screen with the anchor's bottom at 300 gives 1700. On API 24 itself the
            // height stays MATCH_PARENT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                popupWindow.setHeight(ScreenUtils.getScreenHeight(context) - showViewHeight);
            }
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, showViewHeight);
        }
    }
}
