/*
 * Drives the "my posts" management screens end to end under Robolectric against a test server. The
 * test logs in, seeds two purchase posts through the API, then goes Home → Mine → info manager →
 * the supply and purchase manager screens. The static helpers pick a tab, read the adapter's
 * titles, tap a row action and wait for the toast, and edit a price through the form activity
 * before handing its result back. After each UI step the public list is fetched from the server
 * with post, so each assertion relies on the server order and state left by the steps before it.
 */
package com.melleno.roujiaosuo.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.AppRun;
import com.melleno.roujiaosuo.AppTest;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.XinxiGuanLiResult;
import com.melleno.roujiaosuo.ui.aty.HomeAty;
import com.melleno.roujiaosuo.ui.aty.InfoManagerAty;
import com.melleno.roujiaosuo.ui.aty.PurchaseManagerAty;
import com.melleno.roujiaosuo.ui.aty.ReleasePurchaseAty;
import com.melleno.roujiaosuo.ui.aty.ReleaseSupplyAty;
import com.melleno.roujiaosuo.ui.aty.SupplyManagerAty;
import com.melleno.roujiaosuo.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.melleno.roujiaosuo.AppRun.fragment;
import static com.melleno.roujiaosuo.AppRun.open;
import static com.melleno.roujiaosuo.AppRun.toast;
import static com.melleno.roujiaosuo.ui.Listings.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 信息管理: my supply and purchase posts — refresh, take off and put on sale, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class ManageTest extends AppTest {

    /**
     * Holds the login token; it is set at the start of the test and used only to seed the purchase
     * posts.
     */
    private String token;

    /** The manage screen's tab of this position, shown as the user taps it; its list. */
    static RecyclerView tab(FragmentActivity a, int position) {
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(position).select();
        // Idling first lets the selected tab's fragment attach, so the loop below can find it.
        AppRun.idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Tabs are told apart by their "position" argument; fragments with no arguments or no
            // such key (default -1) are skipped.
            if (f.getArguments() != null && f.getArguments().getInt("position", -1) == position) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        // Failing here, rather than returning null, makes a missing tab fail the test at the
        // lookup.
        throw new AssertionError("no tab " + position);
    }

    static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Assumes a BaseQuickAdapter whose items are all XinxiGuanLiResult.Data; titles come back
        // in the adapter's display order.
        for (Object o : ((BaseQuickAdapter) rv.getAdapter()).getData()) {
            out.add(((XinxiGuanLiResult.Data) o).getTitle());
        }
        return out;
    }

    static void waitTitles(RecyclerView rv, String... expected) {
        // Waits until the list equals the expected titles exactly, order included, and ignores the
        // wait's result so that assertEquals reports the difference if it timed out; with no
        // titles given it waits for an empty list.
        AppRun.idleUntil(10000, () -> titles(rv).equals(Arrays.asList(expected)));
        assertEquals(Arrays.asList(expected), titles(rv));
    }

    /** Taps a row's action, and the confirm dialog's 确定 when one comes up. */
    static void act(RecyclerView rv, int row, int action, boolean confirm) {
        // A reply is detected by the latest toast becoming a different object, so a reply that
        // repeats the previous toast's text still counts.
        final Toast before = ShadowToast.getLatestToast();
        AppRun.row(rv, row).findViewById(action).performClick();
        AppRun.idle();
        if (confirm) {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        }
        // Every action waits for some toast, and callers then check its text through toast().
        assertTrue("reply", AppRun.idleUntil(10000, () -> ShadowToast.getLatestToast() != before));
    }

    /** Public titles of the supply (sell) or purchase (buy) list, as the S&D tab asks for them. */
    String publicTitles(String script) throws Exception {
        // Returns the raw reply text; callers test it with contains and indexOf. Scripts starting
        // with "sell" get modid 5, all others 6.
        return post(server, script, "action", "list", "modid", script.startsWith("sell") ? "5" : "6");
    }

    /** Edits a row's price through the form the row's 修改 opens, and hands the result back. */
    static <T extends Activity> void editPrice(FragmentActivity manager, RecyclerView rv, int row, Class<T> form,
                                               String title, String price) throws Exception {
        // Drains earlier queued starts so the next one read is the one the 修改 tap makes.
        while (shadowOf(manager).getNextStartedActivityForResult() != null) {
            // Earlier starts (the list is the application's).
        }
        AppRun.row(rv, row).findViewById(R.id.tv_xiugai).performClick();
        AppRun.idle();
        ShadowActivity.IntentForResult started = shadowOf(manager).getNextStartedActivityForResult();
        assertEquals(form.getName(), started.intent.getComponent().getClassName());
        // The form is built from the manager's own intent, so it loads the same post the row
        // points at.
        final T edit = Robolectric.buildActivity(form, started.intent).setup().get();
        // Waits until the form's name field shows the post's title, which shows the post has
        // loaded.
        assertTrue(AppRun.idleUntil(10000, () -> AppRun.text(edit, R.id.edit_name).equals(title)));
        // The condition never holds, so this always idles for the full 1500 as a fixed pause
        // before typing.
        AppRun.idleUntil(1500, () -> false);
        AppRun.type(edit, R.id.edit_price, price);
        AppRun.guardedTap(edit.findViewById(R.id.btn_submit));
        assertTrue(AppRun.idleUntil(10000, edit::isFinishing));
        assertEquals("修改成功", toast());
        // Delivers the form's result code and intent to the manager as a finished activity would,
        // which makes the list reload.
        shadowOf(manager).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The list reloads with the new price (a later step must not meet that reply late).
        assertTrue(AppRun.idleUntil(10000, () -> {
            // Matches on both title and price, and calls price.equals so that an item with a null
            // price cannot throw.
            for (Object o : ((BaseQuickAdapter) rv.getAdapter()).getData()) {
                if (((XinxiGuanLiResult.Data) o).getTitle().equals(title) && price.equals(((XinxiGuanLiResult.Data) o).getPrice())) {
                    return true;
                }
            }
            return false;
        }));
    }

    @Test
    public void managesMySupplyAndPurchasePosts() throws Exception {
        // The token seeds two purchase posts below; the supply posts the test expects are already
        // on the server.
        token = AppRun.logIn(server, "13800000001").getData().getToken();
        // Added in this order, so 求购牛腩 is newer and is listed first on 已发布.
        for (String t : new String[]{"求购猪蹄", "求购牛腩"}) {
            post(server, "mybuy_api.php", "action", "add", "token", token, "title", t, "catid", "202",
                    "zhut", "1", "price", "30000", "unit", "吨", "amount", "4", "chandi", "1", "mypostion", "9",
                    "xxyq", "冷冻，整件出货");
        }
        HomeAty home = AppRun.startHome();
        home.findViewById(R.id.tv_mine).performClick();
        AppRun.idle();
        MineFragment mine = fragment(home.getSupportFragmentManager(), MineFragment.class);
        // Row 2 of the Mine list opens the info manager.
        AppRun.clickRow(mine.getView().findViewById(R.id.recyclerView), 2);
        InfoManagerAty info = open(home, InfoManagerAty.class);

        // 供应管理, 已发布: the stand-in's three, newest first.
        info.findViewById(R.id.tv_1).performClick();
        SupplyManagerAty supply = open(info, SupplyManagerAty.class);
        RecyclerView published = tab(supply, 0);
        waitTitles(published, "鸡翅中", "巴西牛肋条", "冷冻猪后腿");
        // 刷新 puts the oldest first on the server.
        act(published, 2, R.id.tv_shuaxin, false);
        assertEquals("刷新成功", toast());
        assertTrue(publicTitles("sell_api.php").indexOf("冷冻猪后腿") < publicTitles("sell_api.php").indexOf("鸡翅中"));
        // 下架信息 → 已下架, gone from the public list; 上架信息 brings it back.
        act(published, 1, R.id.tv_xiajia, true);
        assertEquals("下架成功", toast());
        waitTitles(published, "鸡翅中", "冷冻猪后腿");
        assertFalse(publicTitles("sell_api.php").contains("巴西牛肋条"));
        // Tab 3 lists the off-sale posts.
        RecyclerView offSale = tab(supply, 3);
        waitTitles(offSale, "巴西牛肋条");
        AppRun.clickRow(offSale, 0);
        // Tapping an off-sale row gives only this toast and opens nothing.
        assertEquals("只有已发布的信息才能浏览", toast());
        // On this tab the same tv_xiajia view puts the post back on sale.
        act(offSale, 0, R.id.tv_xiajia, false);
        assertEquals("上架成功", toast());
        waitTitles(offSale);
        assertTrue(publicTitles("sell_api.php").contains("巴西牛肋条"));
        // Back on 已发布 (reloaded as it shows again): the refreshed one first, the one put back.
        published = tab(supply, 0);
        // The refreshed post leads, and the post just put back on sale comes last.
        waitTitles(published, "冷冻猪后腿", "鸡翅中", "巴西牛肋条");
        // 修改: the form opens with the post, a new price is saved.
        editPrice(supply, published, 1, ReleaseSupplyAty.class, "鸡翅中", "16800");
        assertTrue(publicTitles("sell_api.php").contains("\"price\":\"16800\""));
        // 删除.
        act(published, 1, R.id.iv_del, true);
        assertEquals("删除成功", toast());
        assertFalse(publicTitles("sell_api.php").contains("鸡翅中"));

        // 采购管理: the same on my purchases.
        info.findViewById(R.id.tv_2).performClick();
        PurchaseManagerAty purchase = open(info, PurchaseManagerAty.class);
        published = tab(purchase, 0);
        waitTitles(published, "求购牛腩", "求购猪蹄");
        // Row 1 is the older 求购猪蹄, so refreshing it moves it ahead of 求购牛腩 on the public list.
        act(published, 1, R.id.tv_shuaxin, false);
        assertEquals("刷新成功", toast());
        assertTrue(publicTitles("buy_api.php").indexOf("求购猪蹄") < publicTitles("buy_api.php").indexOf("求购牛腩"));
        act(published, 1, R.id.tv_xiajia, true);
        assertEquals("下架成功", toast());
        assertFalse(publicTitles("buy_api.php").contains("求购猪蹄"));
        offSale = tab(purchase, 3);
        waitTitles(offSale, "求购猪蹄");
        act(offSale, 0, R.id.tv_xiajia, false);
        assertEquals("上架成功", toast());
        assertTrue(publicTitles("buy_api.php").contains("求购猪蹄"));
        published = tab(purchase, 0);
        waitTitles(published, "求购猪蹄", "求购牛腩");
        // After the put-back, row 1 is 求购牛腩.
        editPrice(purchase, published, 1, ReleasePurchaseAty.class, "求购牛腩", "31500");
        assertTrue(publicTitles("buy_api.php").contains("\"price\":\"31500\""));
        act(published, 1, R.id.iv_del, true);
        assertEquals("删除成功", toast());
        waitTitles(published, "求购猪蹄");
        assertFalse(publicTitles("buy_api.php").contains("求购牛腩"));
        // 发布 from here: 已发布 shows the new post once the form is back.
        purchase.findViewById(R.id.tv_release).performClick();
        // Reads the intent that 发布 started, so the form can be built from it.
        Intent form = shadowOf(purchase).getNextStartedActivityForResult().intent;
        ReleasePurchaseAty release = Robolectric.buildActivity(ReleasePurchaseAty.class, form).setup().get();
        PublishTest.publishPurchase(release, "求购牛肚");
        // Handing the form's result back reloads 已发布, which is still the tab-0 list taken earlier.
        AppRun.returnResult(purchase, form, release);
        waitTitles(published, "求购牛肚", "求购猪蹄");
    }
}
