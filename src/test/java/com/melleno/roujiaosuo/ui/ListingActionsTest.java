/*
 * Drives the app's screens under Robolectric to test what a logged-in user does from a listing's
 * detail page, then checks the result both on screen and through the same API service the app
 * calls. Each test starts HomeAty and walks tabs and list rows through the helpers below, which
 * take the Intent each click leaves behind via next and build the target activity with open. setUp
 * registers a buyer who publishes the purchase demand, then saves a second registered user in
 * UserSession, so screens act as that second user unless a test clears or replaces the session.
 * Replies that arrive later are waited for by polling with AppRun.idleUntil and awaitToast.
 */
package com.melleno.roujiaosuo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.melleno.roujiaosuo.AppRun;
import com.melleno.roujiaosuo.AppTest;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.api.ApiService;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.CollectResult;
import com.melleno.roujiaosuo.data.entity.User;
import com.melleno.roujiaosuo.data.entity.XinxiGuanLiResult;
import com.melleno.roujiaosuo.ui.aty.CollectAty;
import com.melleno.roujiaosuo.ui.aty.CompanyStoreAty;
import com.melleno.roujiaosuo.ui.aty.EntrustManagerAty;
import com.melleno.roujiaosuo.ui.aty.GoodsDetailAty;
import com.melleno.roujiaosuo.ui.aty.HomeAty;
import com.melleno.roujiaosuo.ui.aty.InfoManagerAty;
import com.melleno.roujiaosuo.ui.aty.LoginAty;
import com.melleno.roujiaosuo.ui.aty.PersonalStoreAty;
import com.melleno.roujiaosuo.ui.aty.PurchaseDetailAty;
import com.melleno.roujiaosuo.ui.aty.ReportAty;
import com.melleno.roujiaosuo.ui.aty.SupplyDetailAty;
import com.melleno.roujiaosuo.ui.aty.WebAty;
import com.melleno.roujiaosuo.ui.fragment.MineFragment;
import com.melleno.roujiaosuo.ui.fragment.OnlineMallFragment;
import com.melleno.roujiaosuo.ui.fragment.PurchaseInfoFragment;
import com.melleno.roujiaosuo.ui.fragment.SupplyDemandFragment;
import com.melleno.roujiaosuo.ui.fragment.SupplyInfoFragment;
import com.melleno.roujiaosuo.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.melleno.roujiaosuo.AppRun.fragment;
import static com.melleno.roujiaosuo.AppRun.next;
import static com.melleno.roujiaosuo.AppRun.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does with a supply or purchase listing from its detail page —
 * entrust, favourite, report, call, open the seller's shop — against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ListingActionsTest extends AppTest {

    /**
     * Phone expected for the seller of SUPPLY: the call dialog and the dial Intent must show it,
     * and the report form sends it as sourceuser.
     */
    private static final String SELLER = "13800000001";
    /**
     * Titles the tests find by row text; SUPPLY and GOODS are never published here, so the server
     * must already list them, while PURCHASE is published by setUp.
     */
    private static final String SUPPLY = "冷冻猪后腿";
    private static final String PURCHASE = "求购牛腱";
    private static final String GOODS = "巴西猪五花";

    /**
     * The app's own Retrofit service, called here with toBlocking().first() to check server state
     * behind what the screens show.
     */
    private ApiService api;
    /**
     * Owner of the PURCHASE demand; ownListingsAndSecondFavouritesAreRefused logs in as this user
     * to reach the own-listing refusals.
     */
    private User buyer;

    @Before
    public void setUp() throws Exception {
        api = RetrofitClient.getMainService();
        // A buyer who publishes a purchase demand; the user of the tests is another one.
        buyer = register("13900000003", "王采购");
        // The publish must answer code "200", or tests that look for the PURCHASE row would only
        // fail later with a less clear error.
        assertEquals("200", api.publishBuyOrder("add", buyer.getToken(), PURCHASE, "201", "1", "52000", "吨",
                "20", "3", "6", "要阿根廷牛腱").toBlocking().first().getCode());
        // Saved last, so the session user is not the buyer, and entrusting or favouriting PURCHASE
        // is not refused as one's own.
        UserSession.saveUser(RuntimeEnvironment.getApplication(), register("13900000002", "李四"));
    }

    /** Job 6: entrust from a supply and a purchase detail; both show under 委托管理, and one is deleted. */
    @Test
    public void entrustFromDetailsThenManageAndDelete() {
        HomeAty home = AppRun.startHome();
        SupplyDetailAty supply = openSupply(home, SUPPLY);
        supply.findViewById(R.id.btn_weituo).performClick();
        // AppRun.confirm presses through the entrust confirmation; the toast comes only after the
        // server replies, hence awaitToast and not toast().
        AppRun.confirm(supply);
        assertEquals("委托成功", awaitToast());

        PurchaseDetailAty purchase = openPurchase(home, PURCHASE);
        purchase.findViewById(R.id.btn_weituo).performClick();
        AppRun.confirm(purchase);
        assertEquals("委托成功", awaitToast());

        EntrustManagerAty manager = openEntrusts(home);
        // Page 0 of the manager's pager holds the entrust made from the supply detail.
        RecyclerView buyList = list(manager, 0);
        // A new entrust is under review.
        assertTrue(texts(rowWithText(buyList, SUPPLY)).contains("审核中"));
        TabLayout tabs = manager.findViewById(R.id.tabLayout);
        // Only after selecting the second tab and idling has the pager created that page, so
        // list(manager, 1) can read its fragment's view.
        tabs.getTabAt(1).select();
        AppRun.idle();
        RecyclerView supplyList = list(manager, 1);
        assertNotNull(rowWithText(supplyList, PURCHASE));

        // Delete mode on the second tab: tick the row, delete, confirm.
        manager.findViewById(R.id.tv_do).performClick();
        // Lets the tick boxes appear before a row's iv_select is clicked.
        AppRun.idle();
        rowWithText(supplyList, PURCHASE).findViewById(R.id.iv_select).performClick();
        ((View) supplyList.getParent().getParent()).findViewById(R.id.btn_del).performClick();
        // Deleting asks for confirmation first; confirmLatestDialog idles so the dialog exists
        // before its sure button is pressed.
        confirmLatestDialog();
        assertEquals("删除成功", awaitToast());
        // Either an emptied list or a reloaded list without the row ends the wait, which lasts at
        // most 5 seconds.
        assertTrue(AppRun.idleUntil(5000, () -> supplyList.getAdapter().getItemCount() == 0
                || rowWithTextNow(supplyList, PURCHASE) == null));
        // The server must agree with the screen: category "138" lost the deleted purchase entrust,
        // while the supply entrust still sits alone in "137".
        assertEquals(0, entrusts("138").size());
        assertEquals(1, entrusts("137").size());
        assertEquals(SUPPLY, entrusts("137").get(0).getTitle());
    }

    /** Job 7: favourite a supply, a purchase, mall goods and a shop; each shows under 收藏管理, and one is cancelled. */
    @Test
    public void favouriteEachKindThenManageAndCancel() {
        HomeAty home = AppRun.startHome();
        SupplyDetailAty supply = openSupply(home, SUPPLY);
        supply.findViewById(R.id.ll_collect).performClick();
        assertEquals("收藏成功", awaitToast());
        // The shop link leaves an Intent on the detail; open asserts it targets CompanyStoreAty
        // before building it.
        supply.findViewById(R.id.tv_dianpu).performClick();
        CompanyStoreAty shop = open(CompanyStoreAty.class, next(supply));
        // Waits for the shop header to load before its favourite button is used.
        assertTrue(AppRun.idleUntil(10000, () -> shows(shop, "上海肉类贸易有限公司")));
        shop.findViewById(R.id.tv_shoucang).performClick();
        assertEquals("收藏成功", awaitToast());

        PurchaseDetailAty purchase = openPurchase(home, PURCHASE);
        purchase.findViewById(R.id.ll_collect).performClick();
        assertEquals("收藏成功", awaitToast());

        home.findViewById(R.id.tv_import_mall).performClick();
        AppRun.idle();
        OnlineMallFragment mall = fragment(home.getSupportFragmentManager(), OnlineMallFragment.class);
        rowWithText((RecyclerView) mall.getView().findViewById(R.id.recyclerView), GOODS).performClick();
        GoodsDetailAty goods = open(GoodsDetailAty.class, next(home));
        // shows matches by prefix, so the title plus "(" waits for a text that begins with the
        // title and goes on, not a bare title.
        assertTrue(AppRun.idleUntil(10000, () -> shows(goods, GOODS + "(")));
        goods.findViewById(R.id.btn_collect).performClick();
        // On goods, btn_collect answers with the cart message, yet the goods tab of 收藏管理 below is
        // still expected to list GOODS.
        assertEquals("加入购物车成功", awaitToast());

        home.findViewById(R.id.tv_mine).performClick();
        AppRun.idle();
        MineFragment mine = fragment(home.getSupportFragmentManager(), MineFragment.class);
        mine.getView().findViewById(R.id.tv_collect).performClick();
        CollectAty collect = open(CollectAty.class, next(home));
        TabLayout tabs = collect.findViewById(R.id.tabLayout);
        // Expected text per CollectAty tab in order: goods, supply, purchase, shop; each tab is
        // selected and idled so its page has a view before list() reads it.
        String[] shown = {GOODS, SUPPLY, PURCHASE, "上海肉类贸易有限公司的店铺"};
        for (int tab = 0; tab < 4; tab++) {
            tabs.getTabAt(tab).select();
            AppRun.idle();
            assertNotNull(rowWithText(list(collect, tab), shown[tab]));
        }

        // Cancel the supply favourite: 删除 on the 供应 tab, tick the row, delete, confirm.
        tabs.getTabAt(1).select();
        AppRun.idle();
        RecyclerView supplies = list(collect, 1);
        collect.findViewById(R.id.tv_do).performClick();
        AppRun.idle();
        rowWithText(supplies, SUPPLY).findViewById(R.id.iv_select).performClick();
        ((View) supplies.getParent().getParent()).findViewById(R.id.btn_del).performClick();
        confirmLatestDialog();
        assertEquals("删除成功", awaitToast());
        // Waits until a scroll through the whole list no longer finds the cancelled row.
        assertTrue(AppRun.idleUntil(5000, () -> rowWithTextNow(supplies, SUPPLY) == null));
        String token = UserSession.getToken(RuntimeEnvironment.getApplication());
        // Type "3" held the cancelled supply favourite and is now empty; the other three kinds
        // keep one entry each.
        assertEquals(0, api.getCollects(token, "3", "1").toBlocking().first().getData().size());
        for (String type : new String[]{"13", "4", "2"}) {
            assertEquals(1, api.getCollects(token, type, "1").toBlocking().first().getData().size());
        }
    }

    /** Job 8: report a supply listing and mall goods with one of the stand-in's reasons. */
    @Test
    public void reportSupplyAndGoodsWithAReason() {
        HomeAty home = AppRun.startHome();
        SupplyDetailAty supply = openSupply(home, SUPPLY);
        supply.findViewById(R.id.tv_jubao).performClick();
        ReportAty report = open(ReportAty.class, next(supply));
        report(report, "价格欺诈", "价格与实际不符");
        assertEquals("提交成功", awaitToast());
        // A successful submit finishes the report screen.
        assertTrue(report.isFinishing());

        home.findViewById(R.id.tv_import_mall).performClick();
        AppRun.idle();
        OnlineMallFragment mall = fragment(home.getSupportFragmentManager(), OnlineMallFragment.class);
        rowWithText((RecyclerView) mall.getView().findViewById(R.id.recyclerView), GOODS).performClick();
        GoodsDetailAty goods = open(GoodsDetailAty.class, next(home));
        assertTrue(AppRun.idleUntil(10000, () -> shows(goods, GOODS + "(")));
        goods.findViewById(R.id.tv_report).performClick();
        ReportAty goodsReport = open(ReportAty.class, next(goods));
        report(goodsReport, "虚假信息", "证件不全");
        assertEquals("提交成功", awaitToast());

        // The forms posted to this endpoint and action, in send order: the supply report first,
        // then the goods report.
        List<JsonObject> sent = server.forms("toreport_api.php#add");
        assertEquals(2, sent.size());
        JsonObject first = sent.get(0);
        assertEquals(SUPPLY, first.get("title").getAsString());
        // sourceuser is the listing's seller, and tel the session user's phone, which the form
        // filled in without the test typing it.
        assertEquals(SELLER, first.get("sourceuser").getAsString());
        assertEquals("5", first.get("modid").getAsString());
        assertEquals("2", first.get("typeid").getAsString());
        assertEquals("价格与实际不符", first.get("content").getAsString());
        assertEquals("13900000002", first.get("tel").getAsString());
        // The goods report carries other modid and typeid values than the supply one; these
        // asserts pin what each screen sends for its listing kind and the reason chosen.
        assertEquals("16", sent.get(1).get("modid").getAsString());
        assertEquals("1", sent.get(1).get("typeid").getAsString());
    }

    /** Job 9: the call dialog records the call with the server and dials; 联系客服 opens the service page. */
    @Test
    public void callTheSellerAndOpenCustomerService() {
        HomeAty home = AppRun.startHome();
        SupplyDetailAty supply = openSupply(home, SUPPLY);
        // Before any call, the detail's counter reads zero.
        assertTrue(shows(supply, "已有0人联系Ta"));
        supply.findViewById(R.id.tv_call).performClick();
        AppRun.idle();
        // The call dialog is a framework DialogFragment, so it is found through
        // getFragmentManager, not the support manager.
        DialogFragment call = (DialogFragment) supply.getFragmentManager().findFragmentByTag("callDialog");
        assertEquals("是否拨打电话：" + SELLER,
                ((TextView) call.getDialog().findViewById(R.id.tv_message)).getText().toString());
        call.getDialog().findViewById(R.id.btn_sure).performClick();
        // The dialog closes at once, as on a device, while the record of the call is on its way.
        AppRun.idle();
        assertNull(supply.getFragmentManager().findFragmentByTag("callDialog"));
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent dial = next(supply);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // In the wait below, each poll builds a fresh detail through openSupply until one shows
        // the counter at one.
        assertEquals("tel:" + SELLER, dial.getData().toString());
        // The next visitor of the listing sees the call counted.
        assertTrue(AppRun.idleUntil(10000, () -> shows(openSupply(home, SUPPLY), "已有1人联系Ta")));

        // supply is still the first detail screen, so its customer-service link is used there.
        supply.findViewById(R.id.tv_kefu).performClick();
        WebAty web = open(WebAty.class, next(supply));
        assertTrue(shows(web, "咨询客服"));
        // Robolectric's shadow WebView records the last URL loaded; the URL itself serves as the
        // failure message.
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://kefu.qycn.com/"));
    }

    /** Job 10: from a detail, the seller's shop — a company's or a person's — with that seller's supply only. */
    @Test
    public void sellersShopFromADetail() {
        // A second seller whose one supply must appear in a personal shop and not in the
        // company's.
        User person = register("13900000004", "赵个体");
        assertEquals("200", api.publishSellOrder("add", person.getToken(), "散养黑猪", "102", "1", "30000", "吨",
                "5", "1", "11", "农家散养", "").toBlocking().first().getCode());
        // The shop's main goods, as CompleteStoreAty sends them.
        AppRun.post(server, "shop_api.php", "action", "modify", "token", person.getToken(), "mode", "102",
                "address", "13900000004", "addressid", "11");
        // Started after the publishes, so the lists load with the new listing in them.
        HomeAty home = AppRun.startHome();

        SupplyDetailAty supply = openSupply(home, SUPPLY);
        supply.findViewById(R.id.tv_dianpu).performClick();
        CompanyStoreAty company = open(CompanyStoreAty.class, next(supply));
        assertTrue(AppRun.idleUntil(10000, () -> shows(company, "上海肉类贸易有限公司")));
        // The company shop counts three supplies; the loop checks each by title and the new
        // person's listing must be absent.
        assertTrue(shows(company, "供应信息(3)"));
        RecyclerView companyList = company.findViewById(R.id.recyclerView);
        for (String title : new String[]{"鸡翅中", "巴西牛肋条", SUPPLY}) {
            assertNotNull(rowWithText(companyList, title));
        }
        // The Now form scrolls once through every position and returns null at once instead of
        // polling for 10 seconds.
        assertNull(rowWithTextNow(companyList, "散养黑猪"));

        SupplyDetailAty own = openSupply(home, "散养黑猪");
        own.findViewById(R.id.tv_dianpu).performClick();
        PersonalStoreAty shop = open(PersonalStoreAty.class, next(own));
        // The header shows the seller's name; the list only the seller's own supply.
        assertTrue(AppRun.idleUntil(10000, () -> shows(shop, "赵个体")));
        // Favourited, its 收藏 row (ShouCang4Adapter) has the name and main goods the shop shows.
        shop.findViewById(R.id.tv_shoucang).performClick();
        assertEquals("收藏成功", awaitToast());
        // Type "2" holds shop favourites; its entry carries the person's name and the main goods
        // shown in the shop header.
        CollectResult.Data fav = api.getCollects(UserSession.getToken(shop), "2", "1").toBlocking().first().getData().get(0);
        assertEquals("赵个体", fav.getCompany());
        assertEquals("猪后腿", fav.getBusiness());
        assertTrue(shows(shop, "主营：猪后腿"));
        RecyclerView shopList = shop.findViewById(R.id.recyclerView);
        rowWithText(shopList, "散养黑猪").performClick();
        // Only the person's own single supply is listed.
        assertEquals(1, ((BaseQuickAdapter) shopList.getAdapter()).getData().size());
        Intent again = next(shop);
        // A row of the shop list leads back to a supply detail, which must then load that listing.
        assertEquals(SupplyDetailAty.class.getName(), again.getComponent().getClassName());
        SupplyDetailAty detail = open(SupplyDetailAty.class, again);
        assertTrue(AppRun.idleUntil(10000, () -> shows(detail, "散养黑猪")));
    }

    /** Logged out, entrust, favourite and call ask for a login and report opens the login page; nothing is sent. */
    @Test
    public void listingActionsNeedALogin() {
        // With no saved user every action on the detail takes its logged-out path.
        UserSession.clearUser(RuntimeEnvironment.getApplication());
        HomeAty home = AppRun.startHome();
        SupplyDetailAty supply = openSupply(home, SUPPLY);
        // Parallel arrays: each click must raise a prompt dialog with this message, which is
        // dismissed so the next click starts with no dialog open.
        int[] views = {R.id.btn_weituo, R.id.ll_collect, R.id.tv_call};
        String[] asks = {"只有登录才能使用该功能！", "只有登录才能使用该功能！", "只有登录才能打电话！"};
        for (int i = 0; i < views.length; i++) {
            supply.findViewById(views[i]).performClick();
            AppRun.idle();
            assertEquals(asks[i], ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // Neither the entrust confirmation nor the call dialog fragment was ever added.
        assertNull(supply.getFragmentManager().findFragmentByTag("commonDialog"));
        assertNull(supply.getFragmentManager().findFragmentByTag("callDialog"));
        supply.findViewById(R.id.tv_jubao).performClick();
        // Report answers with a toast and a login Intent instead of a dialog.
        assertEquals("请登录后操作", toast());
        assertEquals(LoginAty.class.getName(), next(supply).getComponent().getClassName());
    }

    /** One's own listing can't be entrusted nor one's own shop favourited; a second favourite is refused. */
    @Test
    public void ownListingsAndSecondFavouritesAreRefused() {
        // The buyer publishes a supply, which becomes that user's own listing once the session is
        // switched below.
        assertEquals("200", api.publishSellOrder("add", buyer.getToken(), "散养黑猪", "102", "1", "30000", "吨",
                "5", "1", "11", "农家散养", "").toBlocking().first().getCode());
        // The session now belongs to the buyer, who owns both "散养黑猪" and PURCHASE.
        UserSession.saveUser(RuntimeEnvironment.getApplication(), buyer);
        HomeAty home = AppRun.startHome();
        SupplyDetailAty ownSupply = openSupply(home, "散养黑猪");
        ownSupply.findViewById(R.id.btn_weituo).performClick();
        // The refusal toast is shown at once, so toast() is read without waiting for a reply.
        assertEquals("不能委托购买自己的产品", toast());
        PurchaseDetailAty ownPurchase = openPurchase(home, PURCHASE);
        ownPurchase.findViewById(R.id.btn_weituo).performClick();
        assertEquals("不能委托供货自己的采购产品", toast());
        AppRun.idle();
        // No confirmation dialog opened for either refusal.
        assertNull(ownSupply.getFragmentManager().findFragmentByTag("commonDialog"));
        assertNull(ownPurchase.getFragmentManager().findFragmentByTag("commonDialog"));

        ownSupply.findViewById(R.id.tv_dianpu).performClick();
        PersonalStoreAty ownShop = open(PersonalStoreAty.class, next(ownSupply));
        assertTrue(AppRun.idleUntil(10000, () -> shows(ownShop, "王采购")));
        ownShop.findViewById(R.id.tv_shoucang).performClick();
        assertEquals("不能收藏自己的店铺", toast());

        SupplyDetailAty other = openSupply(home, SUPPLY);
        other.findViewById(R.id.ll_collect).performClick();
        assertEquals("收藏成功", awaitToast());
        other.findViewById(R.id.ll_collect).performClick();
        // The second click on the same listing is refused by the reply.
        assertEquals("已收藏", awaitToast());

        String token = buyer.getToken();
        // Nothing was entrusted and no shop favourited; two clicks left one supply favourite.
        assertEquals(0, api.getEntrustList("list", token, "1", "").toBlocking().first().getData().size());
        assertEquals(0, api.getCollects(token, "2", "1").toBlocking().first().getData().size());
        assertEquals(1, api.getCollects(token, "3", "1").toBlocking().first().getData().size());
    }

    /** A report needs a reason, a phone and a text; a delete needs a ticked row. Each refusal sends nothing. */
    @Test
    public void incompleteReportsAndEmptyDeletesSendNothing() {
        HomeAty home = AppRun.startHome();
        SupplyDetailAty supply = openSupply(home, SUPPLY);
        supply.findViewById(R.id.tv_jubao).performClick();
        ReportAty report = open(ReportAty.class, next(supply));
        RadioGroup reasons = report.findViewById(R.id.rg_reason);
        // The reasons load from the server; the form is usable once its three buttons exist.
        assertTrue(AppRun.idleUntil(10000, () -> reasons.getChildCount() == 3));
        EditText phone = report.findViewById(R.id.edit_phone);
        EditText content = report.findViewById(R.id.edit_content);
        content.setText("价格与实际不符");
        AppRun.tap(report.findViewById(R.id.btn_submit));
        // The checks run in order of reason, phone, content; each step fills the field just
        // refused and empties the next one checked.
        assertEquals("请选择举报理由", toast());
        reasons.getChildAt(0).performClick();
        // The phone comes prefilled with the user's own number, so it is cleared to reach the
        // phone check.
        phone.setText("");
        AppRun.tap(report.findViewById(R.id.btn_submit));
        assertEquals("请输入联系电话", toast());
        phone.setText("13900000002");
        content.setText("");
        AppRun.tap(report.findViewById(R.id.btn_submit));
        assertEquals("请输入举报内容", toast());
        // A refused submit keeps the screen open.
        assertFalse(report.isFinishing());
        // None of the three refusals posted a report.
        assertEquals(0, server.forms("toreport_api.php#add").size());

        // An entrust under 委托管理, and 删除 with no row ticked.
        supply.findViewById(R.id.btn_weituo).performClick();
        AppRun.confirm(supply);
        assertEquals("委托成功", awaitToast());
        EntrustManagerAty manager = openEntrusts(home);
        assertNotNull(rowWithText(list(manager, 0), SUPPLY));
        manager.findViewById(R.id.tv_do).performClick();
        AppRun.idle();
        ((View) list(manager, 0).getParent().getParent()).findViewById(R.id.btn_del).performClick();
        // The confirmation dialog appears even with nothing ticked; confirming gives the refusal
        // toast.
        confirmLatestDialog();
        assertEquals("请选择要删除的信息", toast());
        AppRun.idle();
        // The entrust is still on the server.
        assertEquals(1, entrusts("137").size());
    }

    // ------------------------------------------------------------------------------ helpers

    /** Ticks the reason, writes the content and submits (the phone is the user's own, filled in). */
    private static void report(ReportAty report, String reason, String content) {
        // The reasons come from the server, so the helper waits for the three buttons before
        // looking for the label.
        RadioGroup reasons = report.findViewById(R.id.rg_reason);
        assertTrue(AppRun.idleUntil(10000, () -> reasons.getChildCount() == 3));
        // Clicks the button whose label equals reason; an unknown reason ticks none, and submit
        // then refuses with its reason toast.
        for (int i = 0; i < reasons.getChildCount(); i++) {
            if (((RadioButton) reasons.getChildAt(i)).getText().toString().equals(reason)) {
                reasons.getChildAt(i).performClick();
            }
        }
        ((EditText) report.findViewById(R.id.edit_content)).setText(content);
        report.findViewById(R.id.btn_submit).performClick();
    }

    /**
     * Registers through AppRun with one fixed password for every test user.
     */
    private User register(String mobile, String name) {
        return AppRun.register(server, mobile, "abc123", name);
    }

    /**
     * The session user's entrusts in one category, page "1" only.
     */
    private List<XinxiGuanLiResult.Data> entrusts(String catid) {
        return api.getEntrustList("list", UserSession.getToken(RuntimeEnvironment.getApplication()), "1", catid)
                .toBlocking().first().getData();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails with a clear message when the click started nothing or started another screen.
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible; the idle after it
        // lets the first requests go out.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppRun.idle();
        return activity;
    }

    /** The supply detail of this title, from its row in the 供求信息 tab, once loaded. */
    private static SupplyDetailAty openSupply(HomeAty home, String title) {
        // Waits for the title to appear, so callers get a detail that has loaded its listing.
        SupplyDetailAty detail = open(SupplyDetailAty.class, listingRow(home, R.id.tv_supply, SupplyInfoFragment.class, title));
        assertTrue(AppRun.idleUntil(10000, () -> shows(detail, title)));
        return detail;
    }

    private static PurchaseDetailAty openPurchase(HomeAty home, String title) {
        PurchaseDetailAty detail = open(PurchaseDetailAty.class, listingRow(home, R.id.tv_purchase, PurchaseInfoFragment.class, title));
        assertTrue(AppRun.idleUntil(10000, () -> shows(detail, title)));
        return detail;
    }

    /** 供求信息 → its 供应 or 采购 side (tab, list fragment) → the row of this title; what it starts. */
    private static Intent listingRow(HomeAty home, int tab, Class<? extends Fragment> list, String title) {
        // Steps: the 供求信息 tab, then its 供应 or 采购 tab, then the row of this title.
        home.findViewById(R.id.tv_supply_and_demand).performClick();
        AppRun.idle();
        SupplyDemandFragment sd = fragment(home.getSupportFragmentManager(), SupplyDemandFragment.class);
        sd.getView().findViewById(tab).performClick();
        AppRun.idle();
        // The list fragment lives in SupplyDemandFragment's child manager, not the activity's.
        Fragment f = fragment(sd.getChildFragmentManager(), list);
        rowWithText((RecyclerView) f.getView().findViewById(R.id.recyclerView), title).performClick();
        // Returns the Intent the row click left on home, for open to check and build.
        return next(home);
    }

    /** 我的 → 信息管理 → 委托管理. */
    private static EntrustManagerAty openEntrusts(HomeAty home) {
        // Row 1 of the 我的 menu is 信息管理.
        InfoManagerAty info = open(InfoManagerAty.class, mineRow(home, 1));
        // tv_3 leads on to 委托管理.
        info.findViewById(R.id.tv_3).performClick();
        return open(EntrustManagerAty.class, next(info));
    }

    /** A menu row of the 我的 tab (0 账户管理, 1 信息管理 ...). */
    private static Intent mineRow(HomeAty home, int row) {
        home.findViewById(R.id.tv_mine).performClick();
        AppRun.idle();
        MineFragment mine = fragment(home.getSupportFragmentManager(), MineFragment.class);
        RecyclerView rv = mine.getView().findViewById(R.id.recyclerView);
        // Labels in menu order; row indexes this array, so a reordered menu means updating it.
        String[] titles = {"账户管理", "信息管理", "发布信息", "我的店铺", "联系客服", "推荐有奖", "系统设置"};
        rowWithText(rv, titles[row]).performClick();
        return next(home);
    }

    /** The list of the pager's page `page` in a tabbed manager screen. */
    private static RecyclerView list(android.support.v4.app.FragmentActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // getView is null until the page has been created, which is why callers select the tab and
        // idle first.
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        return f.getView().findViewById(R.id.recyclerView);
    }

    /** The row of the list that shows this text, once the list has loaded and laid it out. */
    private static View rowWithText(RecyclerView rv, String text) {
        // Polls for up to 10 seconds; on failure the error gives item count, size, attachment and
        // every visible text, to tell an unloaded list from one never laid out.
        if (!AppRun.idleUntil(10000, () -> rowWithTextNow(rv, text) != null)) {
            List<String> all = new ArrayList<>();
            for (int i = 0; i < rv.getChildCount(); i++) {
                all.addAll(texts(rv.getChildAt(i)));
            }
            throw new AssertionError("no row with " + text + " in " + rv.getAdapter().getItemCount() + " " + rv.getWidth()
                    + " " + rv.getHeight() + " " + rv.isAttachedToWindow() + " " + all);
        }
        return rowWithTextNow(rv, text);
    }

    private static View rowWithTextNow(RecyclerView rv, String text) {
        // A list never laid out has width 0 and binds no rows; a fixed 480 by 4000 pixel layout
        // makes it bind.
        if (rv.getWidth() == 0) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 4000);
        }
        // The screen is small: the list scrolls through its rows as a user's finger would.
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            // The rows bound now are checked before scrolling on to position p, so a row already
            // on screen is returned without scrolling.
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (texts(rv.getChildAt(i)).contains(text)) {
                    return rv.getChildAt(i);
                }
            }
            rv.scrollToPosition(p);
            AppRun.idle();
        }
        // No bound row showed the text at any scroll position.
        return null;
    }

    /** Whether a text on the screen starts with this. */
    private static boolean shows(Activity activity, String start) {
        // Collects every text in the window through AppRun.texts; a prefix match, so a longer text
        // starting with start also counts.
        for (String t : AppRun.texts(activity.getWindow().getDecorView())) {
            if (t.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A hidden or gone view is skipped along with its whole subtree, so the texts are only
        // those a user could see.
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Subclasses of TextView such as Button and EditText add their text here too.
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private static void confirmLatestDialog() {
        // Idles so that a dialog opened by the last click exists before it is looked up.
        AppRun.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.btn_sure).performClick();
    }

    /** The text of the app's toast (ToastUtils shows its text in a view), after the next reply. */
    private static String awaitToast() {
        // The latest toast so far; the wait ends only when a newer one appears, so a toast from an
        // earlier step is not taken for the reply's.
        final Toast before = ShadowToast.getLatestToast();
        assertTrue("no toast", AppRun.idleUntil(10000, () -> ShadowToast.getLatestToast() != before));
        return toast();
    }
}
