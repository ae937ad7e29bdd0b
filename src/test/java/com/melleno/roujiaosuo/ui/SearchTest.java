/*
 * Exercises the search screen from three entry points and checks each module's hot keywords, the
 * result screen each opens, and the history HistoryDbManager keeps on the device. A purchase is
 * first posted straight to the server so that the 采购 search has a row to find. The test is a
 * single sequence: entries left in the history by earlier searches are asserted later in exactly
 * the order they were made, so no step can be moved.
 */
package com.melleno.roujiaosuo.ui;

import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.AppRun;
import com.melleno.roujiaosuo.AppTest;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.db.HistoryDbManager;
import com.melleno.roujiaosuo.data.entity.CaiGouResult;
import com.melleno.roujiaosuo.data.entity.GongYingResult;
import com.melleno.roujiaosuo.data.entity.MallResult;
import com.melleno.roujiaosuo.ui.aty.HomeAty;
import com.melleno.roujiaosuo.ui.aty.SearchAty;
import com.melleno.roujiaosuo.ui.aty.SearchMallResultAty;
import com.melleno.roujiaosuo.ui.aty.SearchPurchaseResultAty;
import com.melleno.roujiaosuo.ui.aty.SearchSupplyResultAty;
import com.melleno.roujiaosuo.ui.aty.SupplyDetailAty;
import com.melleno.roujiaosuo.ui.fragment.MainFragment;
import com.melleno.roujiaosuo.ui.fragment.SupplyDemandFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static com.melleno.roujiaosuo.ui.Listings.adapter;
import static com.melleno.roujiaosuo.AppRun.fragment;
import static com.melleno.roujiaosuo.AppRun.open;
import static com.melleno.roujiaosuo.ui.Listings.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 搜索 from the home, mall and 供求信息 tabs: hot keywords from the server, the history kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTest {


    private static List<String> words(SearchAty search, int list) {
        // Reads the row texts of one keyword list, either the hot or the history list, in the
        // order shown.
        return Listings.rowTexts(search.findViewById(list));
    }

    private static void type(SearchAty search, String keyword) {
        ((EditText) search.findViewById(R.id.edit_search)).setText(keyword);
        search.findViewById(R.id.tv_search).performClick();
        // Waits up to 2 s for a result activity to start, and returns even if none does; the
        // blank-keyword check below relies on that.
        AppRun.idleUntil(2000, () -> shadowOf(search).peekNextStartedActivity() != null);
    }

    @Test
    public void searchesEachModuleKeepsAndClearsHistory() throws Exception {
        // The token from the seed user's login authorises the direct post on the next line.
        String token = AppRun.logIn(server, "13800000001").getData().getToken();
        // Posting through the server's API puts 求购鸡爪 on the server, so the purchase search below
        // has exactly one matching row.
        post(server, "mybuy_api.php", "action", "add", "token", token, "title", "求购鸡爪", "catid", "402",
                "zhut", "1", "price", "12000", "unit", "吨", "amount", "3", "chandi", "1", "mypostion", "6",
                "xxyq", "冷冻鸡爪，大号");
        HomeAty home = AppRun.startHome();
        MainFragment main = fragment(home.getSupportFragmentManager(), MainFragment.class);
        AppRun.started(home);

        // 首页's search: the mall, with the mall's hot keyword.
        main.getView().findViewById(R.id.tv_sousuo).performClick();
        final SearchAty mallSearch = open(home, SearchAty.class);
        // The mall's hot list must be exactly one keyword, in order, not merely contain it.
        assertTrue(AppRun.idleUntil(10000, () -> words(mallSearch, R.id.rv_hot).equals(Arrays.asList("羊排"))));
        type(mallSearch, "猪五花");
        SearchMallResultAty mall = open(mallSearch, SearchMallResultAty.class);
        final BaseQuickAdapter mallRows = adapter(mall.getWindow().getDecorView(), R.id.recyclerView);
        assertTrue(AppRun.idleUntil(10000, () -> mallRows.getData().size() == 1));
        assertEquals("巴西猪五花", ((MallResult.Data) mallRows.getData().get(0)).getTitle());

        // 供求信息 → 供应's search: supply rows, the history so far below the hot keywords.
        home.findViewById(R.id.tv_supply_and_demand).performClick();
        AppRun.idle();
        SupplyDemandFragment sd = fragment(home.getSupportFragmentManager(), SupplyDemandFragment.class);
        AppRun.started(home);
        sd.getView().findViewById(R.id.iv_search).performClick();
        final SearchAty supplySearch = open(home, SearchAty.class);
        // The supply search has its own hot keywords, but its history already holds 猪五花 from the
        // mall search, so the history is shared across modules.
        assertTrue(AppRun.idleUntil(10000, () -> words(supplySearch, R.id.rv_hot).equals(Arrays.asList("猪五花", "牛腱"))));
        assertEquals(Arrays.asList("猪五花"), words(supplySearch, R.id.rv_history));
        type(supplySearch, "牛肋条");
        SearchSupplyResultAty supply = open(supplySearch, SearchSupplyResultAty.class);
        final BaseQuickAdapter supplyRows = adapter(supply.getWindow().getDecorView(), R.id.recyclerView);
        assertTrue(AppRun.idleUntil(10000, () -> supplyRows.getData().size() == 1));
        assertEquals("巴西牛肋条", ((GongYingResult.Data) supplyRows.getData().get(0)).getTitle());
        AppRun.clickRow(supply.findViewById(R.id.recyclerView), 0);
        final SupplyDetailAty detail = open(supply, SupplyDetailAty.class);
        assertTrue(AppRun.idleUntil(10000, () -> AppRun.texts(detail.getWindow().getDecorView()).contains("巴西牛肋条")));

        // 采购's search: a hot keyword is searched with one tap.
        sd.getView().findViewById(R.id.tv_purchase).performClick();
        AppRun.idle();
        sd.getView().findViewById(R.id.iv_search).performClick();
        final SearchAty purchaseSearch = open(home, SearchAty.class);
        assertTrue(AppRun.idleUntil(10000, () -> words(purchaseSearch, R.id.rv_hot).equals(Arrays.asList("鸡爪"))));
        // Tapping hot row 0 searches that keyword at once, with no typing.
        AppRun.clickRow(purchaseSearch.findViewById(R.id.rv_hot), 0);
        AppRun.idleUntil(2000, () -> shadowOf(purchaseSearch).peekNextStartedActivity() != null);
        SearchPurchaseResultAty purchase = open(purchaseSearch, SearchPurchaseResultAty.class);
        final BaseQuickAdapter purchaseRows = adapter(purchase.getWindow().getDecorView(), R.id.recyclerView);
        assertTrue(AppRun.idleUntil(10000, () -> purchaseRows.getData().size() == 1));
        assertEquals("求购鸡爪", ((CaiGouResult.Data) purchaseRows.getData().get(0)).getTitle());

        // Back on a search screen: the newest first; a keyword searched again moves up, not twice.
        ActivityController<SearchAty> again = Robolectric.buildActivity(SearchAty.class).setup();
        assertEquals(Arrays.asList("鸡爪", "牛肋条", "猪五花"), words(again.get(), R.id.rv_history));
        // Index 2 is the oldest entry, 猪五花; the tap starts SearchMallResultAty with the keyword in
        // the wd extra.
        AppRun.clickRow(again.get().findViewById(R.id.rv_history), 2);
        AppRun.idleUntil(2000, () -> shadowOf(again.get()).peekNextStartedActivity() != null);
        assertEquals("猪五花", open(again.get(), SearchMallResultAty.class).getIntent().getStringExtra("wd"));
        // Pausing and resuming makes the screen reload its history: the keyword searched again
        // moves to the top and the list stays at three entries, with no duplicate.
        again.pause().resume();
        assertEquals(Arrays.asList("猪五花", "鸡爪", "牛肋条"), words(again.get(), R.id.rv_history));

        // An empty keyword is not searched nor kept.
        type(again.get(), "  ");
        assertEquals("请输入搜索内容", AppRun.toast());
        assertNull(shadowOf(again.get()).getNextStartedActivity());
        assertEquals(3, HistoryDbManager.getHistory().size());

        // 清除 empties the list and the device's store.
        again.get().findViewById(R.id.tv_clear).performClick();
        assertEquals(0, adapter(again.get().getWindow().getDecorView(), R.id.rv_history).getData().size());
        assertTrue(HistoryDbManager.getHistory().isEmpty());
        assertTrue(words(Robolectric.buildActivity(SearchAty.class).setup().get(), R.id.rv_history).isEmpty());
    }
}
