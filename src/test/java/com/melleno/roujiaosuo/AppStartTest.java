/*
 * Drives the app from its home screen through every bottom tab and checks each tab's list against
 * mall-data.json, read from MallServer's package so expected titles come from the same data the
 * server serves. The first test parses that JSON, starts HomeAty, and on each tab finds the
 * fragment, waits for its adapter to fill, compares titles as sets and looks for a title among the
 * on-screen texts. Tabs switch by hiding and showing fragments, so each step asserts the previous
 * tab is now hidden, and the steps must run in this order. The second test destroys HomeAty while
 * holding the server's lock and collects any exception that escapes the thread. The helpers read
 * the shared list view id and the "title" field of JSON rows.
 */
package com.melleno.roujiaosuo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melleno.roujiaosuo.data.entity.GongYingResult;
import com.melleno.roujiaosuo.data.entity.MallResult;
import com.melleno.roujiaosuo.server.MallServer;
import com.melleno.roujiaosuo.ui.aty.DownLoadApkAty;
import com.melleno.roujiaosuo.ui.aty.HomeAty;
import com.melleno.roujiaosuo.ui.fragment.MainFragment;
import com.melleno.roujiaosuo.ui.fragment.MineFragment;
import com.melleno.roujiaosuo.ui.fragment.OnlineMallFragment;
import com.melleno.roujiaosuo.ui.fragment.SupplyDemandFragment;
import com.melleno.roujiaosuo.ui.fragment.SupplyInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The app started as AppStart starts it: IndexAty leads to HomeAty, and each tab shows its first page from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTest {


    @Test
    public void indexLeadsToHomeAndEachTabShowsItsFirstPage() throws Exception {
        JsonObject data = new JsonParser().parse(new InputStreamReader(
                MallServer.class.getResourceAsStream("mall-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        final HomeAty home = AppRun.startHome();

        // 首页: the stand-in's recommended goods.
        final MainFragment main = AppRun.fragment(home.getSupportFragmentManager(), MainFragment.class);
        assertNotNull(main);
        final RecyclerView goods = (RecyclerView) main.getView().findViewById(R.id.rv_goods);
        // The adapter fills only after the server replies, so the count is passed as a lambda for
        // idleUntil to check within the 15000 limit; assertTrue fails when idleUntil returns
        // false.
        assertTrue("home goods loaded", AppRun.idleUntil(15000, () -> goods.getAdapter().getItemCount() > 0));
        assertTrue(main.isVisible());
        List<String> screen = AppRun.texts(home.getWindow().getDecorView());
        // Passing the whole screen list as the message prints every text that was found when the
        // first goods title is missing; the first trade title must appear on the same page.
        assertTrue(screen.toString(), screen.contains(title(data.getAsJsonArray("goods"), 0)));
        assertTrue(screen.toString(), screen.contains(title(data.getAsJsonArray("trade"), 0)));
        // The stand-in offers the app's own version, so no update screen comes up (an ad may).
        assertTrue("version checked", AppRun.idleUntil(15000, () -> !home.canShowUpdate()));
        assertFalse(AppRun.started(home).contains(DownLoadApkAty.class.getName()));

        // 商城: the stand-in's mall goods (fewer than a page, so all of them).
        home.findViewById(R.id.tv_import_mall).performClick();
        AppRun.idle();
        final OnlineMallFragment mall = AppRun.fragment(home.getSupportFragmentManager(), OnlineMallFragment.class);
        assertNotNull(mall);
        // The adapter is fetched once and captured by the wait below; its getData() list is what
        // gets cast to MallResult.Data afterwards.
        final BaseQuickAdapter mallAdapter = adapter(mall.getView());
        assertTrue("mall list loaded", AppRun.idleUntil(15000, () -> mallAdapter.getData().size() > 0));
        assertTrue(mall.isVisible());
        assertTrue(main.isHidden());
        List<String> mallTitles = new ArrayList<>();
        for (Object row : mallAdapter.getData()) {
            // Each row must be a MallResult.Data, or the cast throws and the test fails.
            mallTitles.add(((MallResult.Data) row).getTitle());
        }
        // Sets ignore order and duplicates: goods titles [A, B, A] and list titles [B, A] pass,
        // while a missing or extra title fails.
        assertEquals(new HashSet<>(titles(data.getAsJsonArray("goods"))), new HashSet<>(mallTitles));
        screen = AppRun.texts(home.getWindow().getDecorView());
        assertTrue(screen.toString(), screen.contains(mallTitles.get(0)));

        // 供求信息: opens on 供应信息, the stand-in's supply rows.
        home.findViewById(R.id.tv_supply_and_demand).performClick();
        AppRun.idle();
        SupplyDemandFragment supplyDemand = AppRun.fragment(home.getSupportFragmentManager(), SupplyDemandFragment.class);
        assertNotNull(supplyDemand);
        assertTrue(supplyDemand.isVisible());
        assertTrue(mall.isHidden());
        // The supply list sits in SupplyDemandFragment's child fragment manager; looking it up in
        // the activity's manager would find nothing.
        final SupplyInfoFragment supply = AppRun.fragment(supplyDemand.getChildFragmentManager(), SupplyInfoFragment.class);
        assertNotNull(supply);
        final BaseQuickAdapter supplyAdapter = adapter(supply.getView());
        assertTrue("supply list loaded", AppRun.idleUntil(15000, () -> supplyAdapter.getData().size() > 0));
        List<String> supplyTitles = new ArrayList<>();
        for (Object row : supplyAdapter.getData()) {
            supplyTitles.add(((GongYingResult.Data) row).getTitle());
        }
        // The supply rows are matched against the "sell" array, not "goods".
        assertEquals(new HashSet<>(titles(data.getAsJsonArray("sell"))), new HashSet<>(supplyTitles));
        screen = AppRun.texts(home.getWindow().getDecorView());
        assertTrue(screen.toString(), screen.contains(supplyTitles.get(0)));

        // 我的: not logged in, the login prompt above the menu rows.
        home.findViewById(R.id.tv_mine).performClick();
        AppRun.idle();
        MineFragment mine = AppRun.fragment(home.getSupportFragmentManager(), MineFragment.class);
        assertNotNull(mine);
        assertTrue(mine.isVisible());
        assertTrue(supplyDemand.isHidden());
        BaseQuickAdapter mineAdapter = adapter(mine.getView());
        // Without a login the menu rows are still there; only their count being above zero is
        // checked.
        assertTrue(mineAdapter.getData().size() > 0);
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.btn_login).getVisibility());
        // The login button's own text, whatever it reads, must be among the texts on screen.
        assertTrue(AppRun.texts(home.getWindow().getDecorView()).contains(
                ((TextView) mine.getView().findViewById(R.id.btn_login)).getText().toString()));

        // Back to 首页: the same fragment, shown again with its goods.
        home.findViewById(R.id.tv_main).performClick();
        AppRun.idle();
        // The same main instance captured at the start must be visible again, so switching back
        // reuses the fragment rather than creating a new one.
        assertTrue(main.isVisible());
        assertTrue(mine.isHidden());
        assertTrue(AppRun.texts(home.getWindow().getDecorView()).contains(title(data.getAsJsonArray("goods"), 0)));
    }

    @Test
    public void homeClosedBeforeItsRepliesComeStaysClosedQuietly() {
        // The server answers nothing while this test holds it, so each reply of the home page
        // (index, ad, message dot) comes after HomeAty has gone. A device would end the app on
        // any exception that reaches the thread.
        List<Throwable> crashes = new ArrayList<>();
        // The previous handler is kept so the finally block can restore it even when setup throws;
        // otherwise later code on this thread would keep feeding this test's list.
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            synchronized (server) {
                // The whole lifecycle up to destroy runs inside the lock, so the activity is
                // already gone before any reply can be delivered.
                Robolectric.buildActivity(HomeAty.class).setup().pause().stop().destroy();
            }
            // The condition is always false, so this idles for the full 3000 and gives late
            // replies time to reach the destroyed activity; the result is ignored.
            AppRun.idleUntil(3000, () -> false);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        // Comparing with an empty list prints the caught throwables in the failure message.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    private static BaseQuickAdapter adapter(View root) {
        // Every list screen used here keeps its list under R.id.recyclerView; a root without that
        // view throws NullPointerException.
        return (BaseQuickAdapter) ((RecyclerView) root.findViewById(R.id.recyclerView)).getAdapter();
    }

    private static String title(JsonArray rows, int i) {
        // Throws when row i is missing or has no "title"; i = 0 gives the first row's title.
        return rows.get(i).getAsJsonObject().get("title").getAsString();
    }

    private static List<String> titles(JsonArray rows) {
        // Keeps JSON order and duplicates; callers turn the result into a set.
        List<String> out = new ArrayList<>();
        for (JsonElement e : rows) {
            out.add(e.getAsJsonObject().get("title").getAsString());
        }
        return out;
    }
}
