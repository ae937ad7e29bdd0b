/*
 * Publishes a supply listing with a photo and a purchase listing as the logged-in seed user, then
 * looks for both in the 供求信息 lists, on their detail screens and under 信息管理. Forms are filled
 * through the AppRun and Listings helpers: type sets a field, guardedTap taps a view, dialog gets
 * a dialog's view by the tag passed to it, and pick taps the row with the given text in a list.
 * Each screen is reached with open on the activity that started it, so the taps have to happen in
 * order. takePhoto and publishPurchase are static at package level, so other tests in the package
 * can call them.
 */
package com.melleno.roujiaosuo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.AppRun;
import com.melleno.roujiaosuo.AppTest;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.ui.aty.HomeAty;
import com.melleno.roujiaosuo.ui.aty.InfoManagerAty;
import com.melleno.roujiaosuo.ui.aty.PurchaseDetailAty;
import com.melleno.roujiaosuo.ui.aty.PurchaseManagerAty;
import com.melleno.roujiaosuo.ui.aty.ReleaseInfoAty;
import com.melleno.roujiaosuo.ui.aty.ReleasePurchaseAty;
import com.melleno.roujiaosuo.ui.aty.ReleaseSupplyAty;
import com.melleno.roujiaosuo.ui.aty.SupplyDetailAty;
import com.melleno.roujiaosuo.ui.aty.SupplyManagerAty;
import com.melleno.roujiaosuo.ui.fragment.MineFragment;
import com.melleno.roujiaosuo.ui.fragment.PurchaseInfoFragment;
import com.melleno.roujiaosuo.ui.fragment.SupplyDemandFragment;
import com.melleno.roujiaosuo.ui.fragment.SupplyInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.melleno.roujiaosuo.ui.Listings.adapter;
import static com.melleno.roujiaosuo.AppRun.fragment;
import static com.melleno.roujiaosuo.AppRun.guardedTap;
import static com.melleno.roujiaosuo.AppRun.open;
import static com.melleno.roujiaosuo.AppRun.toast;
import static com.melleno.roujiaosuo.AppRun.type;
import static com.melleno.roujiaosuo.ui.Listings.dialog;
import static com.melleno.roujiaosuo.ui.Listings.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 发布供应 (through the verified gate, with a photo) and 发布采购; each then shows in its list and in 信息管理. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest extends AppTest {


    /** Takes a photo through the form's picture tile: the camera writes a small PNG where the app asked. */
    static void takePhoto(Activity a, int color) throws Exception {
        // The form's picture grid is its recyclerView, and tapping row 0 brings up the
        // "selectImgDialogFmt" dialog; the color is handed to AppRun.takePhoto unchanged.
        AppRun.clickRow(a.findViewById(R.id.recyclerView), 0);
        AppRun.takePhoto(a, dialog(a, "selectImgDialogFmt").findViewById(R.id.tv_takeAPicture), color);
    }

    /** Fills and sends 发布采购: 牛肉类/牛腩, 现货, 产地要求 不限, in 上海市 浦东新区. */
    static void publishPurchase(ReleasePurchaseAty purchase, String title) {
        // The condition is never true, so this simply idles 3 s to let the form load its data
        // before any picker is opened.
        AppRun.idleUntil(3000, () -> false);
        type(purchase, R.id.edit_name, title);
        guardedTap(purchase.findViewById(R.id.ll_fenlei));
        // The category is picked in two levels; the second-level list depends on the first pick,
        // so 牛肉类 must come before 牛腩.
        View cats = dialog(purchase, "bottomGoodsCatDialogFmt");
        pick(cats, R.id.rv_1ji, "牛肉类");
        pick(cats, R.id.rv_2ji, "牛腩");
        // 现货 and 不限 are the choices the purchase detail later shows as 状态要求 and 产地要求.
        guardedTap(purchase.findViewById(R.id.ll_xianhuo));
        guardedTap(purchase.findViewById(R.id.ll_buxian2));
        type(purchase, R.id.edit_price, "38000");
        type(purchase, R.id.edit_zongLiang, "6");
        guardedTap(purchase.findViewById(R.id.ll_address));
        View areas = dialog(purchase, "selectAddressDialogFmt");
        // Province and then city are picked in the same list, in that order; the purchase detail
        // later shows them as 上海市 浦东新区.
        pick(areas, R.id.recyclerView, "上海市");
        pick(areas, R.id.recyclerView, "浦东新区");
        type(purchase, R.id.edit_miaoShu, "进口牛腩，要求有检疫证");
        guardedTap(purchase.findViewById(R.id.btn_submit));
        // The form finishes itself only after submission succeeds, so the toast is read only once
        // isFinishing is true.
        assertTrue(AppRun.idleUntil(10000, purchase::isFinishing));
        assertEquals("发布成功", toast());
    }

    @Test
    public void publishesSupplyWithPhotoAndPurchase() throws Exception {
        // The seed user logged in here is the verified one the supply gate requires.
        AppRun.logIn(server, "13800000001");
        HomeAty home = AppRun.startHome();

        // 发布 → 发布供应: the seed user is verified, so the gate lets the form open.
        home.findViewById(R.id.iv_fabu).performClick();
        // tv_1 in the popup shown by 发布 opens the supply form.
        Listings.popup().findViewById(R.id.tv_1).performClick();
        final ReleaseSupplyAty supply = open(home, ReleaseSupplyAty.class);
        AppRun.idleUntil(3000, () -> false);
        type(supply, R.id.edit_name, "澳洲牛腱");
        guardedTap(supply.findViewById(R.id.ll_fenlei));
        View cats = dialog(supply, "bottomGoodsCatDialogFmt");
        pick(cats, R.id.rv_1ji, "牛肉类");
        pick(cats, R.id.rv_2ji, "牛腱");
        // 期货 chosen here is what the detail later shows as 状态：期货.
        guardedTap(supply.findViewById(R.id.ll_qihuo));
        type(supply, R.id.edit_price, "52000");
        type(supply, R.id.edit_zongLiang, "12");
        guardedTap(supply.findViewById(R.id.ll_chandi));
        // The origin picker is a plain Dialog and not a tagged fragment, so its list is reached
        // through the latest dialog's decor view.
        Dialog origins = ShadowDialog.getLatestDialog();
        pick(origins.getWindow().getDecorView(), R.id.recyclerView, "澳大利亚");
        guardedTap(supply.findViewById(R.id.ll_cangku));
        View areas = dialog(supply, "selectAddressDialogFmt");
        pick(areas, R.id.recyclerView, "广东省");
        pick(areas, R.id.recyclerView, "深圳市");
        type(supply, R.id.edit_miaoShu, "澳洲谷饲牛腱，整柜出");
        takePhoto(supply, 0xffcc3333);
        final BaseQuickAdapter photos = adapter(supply.getWindow().getDecorView(), R.id.recyclerView);
        // Two items are expected once the upload returns, with the uploaded photo's URL first; the
        // URL must lie under the server's upload/ path.
        assertTrue("photo uploaded", AppRun.idleUntil(10000, () -> photos.getData().size() == 2));
        String photoUrl = (String) photos.getData().get(0);
        assertTrue(photoUrl, photoUrl.startsWith(server.baseUrl() + "upload/"));
        guardedTap(supply.findViewById(R.id.btn_submit));
        assertTrue(AppRun.idleUntil(10000, supply::isFinishing));
        assertEquals("发布成功", toast());

        // 我的 → 发布信息 (the menu under the header) → 发布采购.
        home.findViewById(R.id.tv_mine).performClick();
        AppRun.idle();
        MineFragment mine = fragment(home.getSupportFragmentManager(), MineFragment.class);
        // Row 3 of the 我的 menu opens 发布信息; row 2, used further down, opens 信息管理.
        AppRun.clickRow(mine.getView().findViewById(R.id.recyclerView), 3);
        ReleaseInfoAty releaseInfo = open(home, ReleaseInfoAty.class);
        releaseInfo.findViewById(R.id.tv_2).performClick();
        publishPurchase(open(releaseInfo, ReleasePurchaseAty.class), "求购牛腩");

        // Both in 供求信息, newest first.
        home.findViewById(R.id.tv_supply_and_demand).performClick();
        AppRun.idle();
        SupplyDemandFragment sd = fragment(home.getSupportFragmentManager(), SupplyDemandFragment.class);
        final RecyclerView supplyList = fragment(sd.getChildFragmentManager(), SupplyInfoFragment.class).getView().findViewById(R.id.recyclerView);
        // Four rows in total once the new listing has been added; with the newest first, row 0 is
        // the one just published.
        assertTrue(AppRun.idleUntil(10000, () -> ((BaseQuickAdapter) supplyList.getAdapter()).getData().size() == 4));
        AppRun.clickRow(supplyList, 0);
        final SupplyDetailAty supplyDetail = open(home, SupplyDetailAty.class);
        assertTrue(AppRun.idleUntil(10000, () -> AppRun.text(supplyDetail, R.id.tv_name).equals("澳洲牛腱")));
        List<String> shown = AppRun.texts(supplyDetail.getWindow().getDecorView());
        // The warehouse shows only the city picked, whereas the purchase detail below shows both
        // province and city.
        assertTrue(shown.toString(), shown.containsAll(List.of("￥52000元/吨", "产地：澳大利亚", "仓库：深圳市", "状态：期货", "澳洲谷饲牛腱，整柜出")));
        // The thumbnail is visible because this listing carries the uploaded photo.
        assertEquals(View.VISIBLE, supplyDetail.findViewById(R.id.iv_thumb).getVisibility());

        sd.getView().findViewById(R.id.tv_purchase).performClick();
        AppRun.idle();
        final RecyclerView purchaseList = fragment(sd.getChildFragmentManager(), PurchaseInfoFragment.class).getView().findViewById(R.id.recyclerView);
        // Exactly one purchase row is expected, which is also why the detail counts 采购信息1条.
        assertTrue(AppRun.idleUntil(10000, () -> ((BaseQuickAdapter) purchaseList.getAdapter()).getData().size() == 1));
        AppRun.clickRow(purchaseList, 0);
        final PurchaseDetailAty purchaseDetail = open(home, PurchaseDetailAty.class);
        assertTrue(AppRun.idleUntil(10000, () -> AppRun.texts(purchaseDetail.getWindow().getDecorView()).contains("求购牛腩")));
        shown = AppRun.texts(purchaseDetail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("所在地区：上海市 浦东新区", "产地要求：不限", "状态要求：现货", "采购信息1条")));

        // And in 我的 → 信息管理, under 已发布.
        home.findViewById(R.id.tv_mine).performClick();
        AppRun.idle();
        // The same MineFragment is reused after switching back to 我的; its row 2 opens 信息管理.
        AppRun.clickRow(mine.getView().findViewById(R.id.recyclerView), 2);
        InfoManagerAty info = open(home, InfoManagerAty.class);
        info.findViewById(R.id.tv_1).performClick();
        SupplyManagerAty mySupply = open(info, SupplyManagerAty.class);
        final RecyclerView mySupplyList = mySupply.findViewById(R.id.recyclerView);
        // rowTexts is polled because each manager list loads asynchronously after its screen
        // opens.
        assertTrue(AppRun.idleUntil(10000, () -> Listings.rowTexts(mySupplyList).contains("澳洲牛腱")));
        info.findViewById(R.id.tv_2).performClick();
        PurchaseManagerAty myPurchase = open(info, PurchaseManagerAty.class);
        final RecyclerView myPurchaseList = myPurchase.findViewById(R.id.recyclerView);
        assertTrue(AppRun.idleUntil(10000, () -> Listings.rowTexts(myPurchaseList).contains("求购牛腩")));
    }
}
