/*
 * Drives the supply side and the purchase side of the supply-and-demand screen end to end against
 * the test server. Each test first posts rows through the server API so the list needs a second
 * page, then opens the screen through HomeAty. It narrows the list with each filter popup and
 * waits on the adapter's data size, the only sign that a reload has finished. Filters stay applied
 * from step to step, so each expected count depends on the picks before it. Finally the one
 * remaining row is opened and the detail screen's fields are checked against what the filters
 * selected.
 */
package com.melleno.roujiaosuo.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.AppRun;
import com.melleno.roujiaosuo.AppTest;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.ui.aty.HomeAty;
import com.melleno.roujiaosuo.ui.aty.PurchaseDetailAty;
import com.melleno.roujiaosuo.ui.aty.SupplyDetailAty;
import com.melleno.roujiaosuo.ui.fragment.MainFragment;
import com.melleno.roujiaosuo.ui.fragment.PurchaseInfoFragment;
import com.melleno.roujiaosuo.ui.fragment.SupplyDemandFragment;
import com.melleno.roujiaosuo.ui.fragment.SupplyInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melleno.roujiaosuo.AppRun.clickRow;
import static com.melleno.roujiaosuo.AppRun.fragment;
import static com.melleno.roujiaosuo.AppRun.open;
import static com.melleno.roujiaosuo.AppRun.text;
import static com.melleno.roujiaosuo.ui.Listings.pick;
import static com.melleno.roujiaosuo.ui.Listings.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The 供求信息 tab: the supply and purchase lists, their filters, load-more and details. */
@RunWith(RobolectricTestRunner.class)
public class ListingsTest extends AppTest {

    private static final String SELLER = "13800000001";

    @Test
    public void supplyListFiltersLoadsMoreAndOpensDetail() throws Exception {
        // The token from the login reply authorises the server posts that add the rows below.
        String token = AppRun.logIn(server, SELLER).getData().getToken();
        // 10 more supply rows of 猪五花 beside the stand-in's 3 (冷冻猪后腿, 巴西牛肋条, 鸡翅中): two pages.
        for (int i = 0; i < 10; i++) {
            // With ten rows in a page, adding ten here means the first load shows exactly 10 and
            // only the second page brings the rest.
            post(server, "mysell_api.php", "action", "add", "token", token, "title", "猪五花" + i, "catid", "101",
                    "leixing", "1", "price", "18000", "unit", "吨", "amount", "20", "chandi", "2", "cangku", "11");
        }
        HomeAty home = AppRun.startHome();
        home.findViewById(R.id.tv_supply_and_demand).performClick();
        AppRun.idle();
        SupplyDemandFragment sd = fragment(home.getSupportFragmentManager(), SupplyDemandFragment.class);
        // The supply list is a child of the tab's fragment, so it is looked up in that fragment's
        // child manager.
        SupplyInfoFragment supply = fragment(sd.getChildFragmentManager(), SupplyInfoFragment.class);
        View root = supply.getView();
        final RecyclerView rv = root.findViewById(R.id.recyclerView);
        final BaseQuickAdapter a = (BaseQuickAdapter) rv.getAdapter();
        assertTrue(AppRun.idleUntil(10000, () -> a.getData().size() == 10));
        Listings.scrollToEnd(rv);
        // 10 from the first page plus the remaining 3 gives 13 once page 2 is appended.
        assertTrue("second page", AppRun.idleUntil(10000, () -> a.getData().size() == 13));

        // 产品分类: 牛肉类 → 牛肋条.
        root.findViewById(R.id.tv_position_1).performClick();
        pick(R.id.rv_1ji, "牛肉类");
        pick(R.id.rv_2ji, "牛肋条");
        // Only one row matches the kind, and the filter's label switches to the chosen kind.
        assertTrue(AppRun.idleUntil(10000, () -> a.getData().size() == 1));
        assertEquals("牛肋条", ((TextView) root.findViewById(R.id.tv_position_1)).getText().toString());
        // 仓库位置 青岛市 keeps it; 产地国家 阿根廷 leaves nothing, and 清空条件 brings all back.
        root.findViewById(R.id.tv_position_2).performClick();
        pick(R.id.recyclerView, "青岛市");
        // The condition never holds, so this only lets any reload finish before the count is
        // checked as unchanged.
        AppRun.idleUntil(3000, () -> false);
        assertEquals(1, a.getData().size());
        root.findViewById(R.id.tv_position_3).performClick();
        pick(R.id.recyclerView, "阿根廷");
        assertTrue(AppRun.idleUntil(10000, () -> a.getData().isEmpty()));
        // With no data, the adapter shows its empty view at position 0, and the clear button lives
        // in that view.
        View clear = AppRun.row(rv, 0).findViewById(R.id.btn_clear);
        assertNotNull(clear);
        clear.performClick();
        // Clearing reloads from the first page, so the count is 10, not 13.
        assertTrue(AppRun.idleUntil(10000, () -> a.getData().size() == 10));
        // 现货期货 期货: 巴西牛肋条 alone again.
        root.findViewById(R.id.tv_position_4).performClick();
        pick(R.id.recyclerView, "期货");
        assertTrue(AppRun.idleUntil(10000, () -> a.getData().size() == 1));

        // The record of started activities is read once here, before the row click, so that open
        // looks at the start the click makes.
        AppRun.started(home);
        clickRow(rv, 0);
        final SupplyDetailAty detail = open(home, SupplyDetailAty.class);
        // Detail data loads asynchronously; waiting on the name makes sure the other fields are
        // filled before they are compared.
        assertTrue(AppRun.idleUntil(10000, () -> text(detail, R.id.tv_name).equals("巴西牛肋条")));
        assertEquals("仓库：青岛市", text(detail, R.id.tv_cangku));
        assertEquals("产地：巴西", text(detail, R.id.tv_chandi));
        assertEquals("状态：期货", text(detail, R.id.tv_zhuangtai));
        assertEquals("￥45500元/吨", text(detail, R.id.tv_price));
    }

    @Test
    public void purchaseListFiltersLoadsMoreAndOpensDetail() throws Exception {
        String token = AppRun.logIn(server, SELLER).getData().getToken();
        for (int i = 0; i < 10; i++) {
            // Ten purchases of one category, plus one of another posted after them, give 11 rows
            // over two pages.
            post(server, "mybuy_api.php", "action", "add", "token", token, "title", "求购猪蹄" + i, "catid", "103",
                    "zhut", "1", "price", "9000", "unit", "吨", "amount", "5", "chandi", "1", "mypostion", "6",
                    "xxyq", "要求新鲜冷冻");
        }
        post(server, "mybuy_api.php", "action", "add", "token", token, "title", "求购羊排", "catid", "301",
                "zhut", "2", "price", "52000", "unit", "吨", "amount", "8", "chandi", "2", "mypostion", "9",
                "xxyq", "澳洲羊排，到港即提");
        HomeAty home = AppRun.startHome();
        // 首页's 采购信息 shortcut opens 供求信息 on its purchase side.
        fragment(home.getSupportFragmentManager(), MainFragment.class).getView().findViewById(R.id.tv_icon_3).performClick();
        AppRun.idle();
        SupplyDemandFragment sd = fragment(home.getSupportFragmentManager(), SupplyDemandFragment.class);
        // Both the outer fragment and its purchase child must be visible, proving the shortcut
        // reached the purchase side and not just the tab.
        assertTrue(sd.isVisible());
        PurchaseInfoFragment purchase = fragment(sd.getChildFragmentManager(), PurchaseInfoFragment.class);
        assertNotNull(purchase);
        assertTrue(purchase.isVisible());
        View root = purchase.getView();
        final RecyclerView rv = root.findViewById(R.id.recyclerView);
        final BaseQuickAdapter a = (BaseQuickAdapter) rv.getAdapter();
        assertTrue(AppRun.idleUntil(10000, () -> a.getData().size() == 10));
        Listings.scrollToEnd(rv);
        // 10 from the first page plus the 1 left gives 11.
        assertTrue("second page", AppRun.idleUntil(10000, () -> a.getData().size() == 11));

        root.findViewById(R.id.tv_position_1).performClick();
        pick(R.id.rv_1ji, "羊肉类");
        pick(R.id.rv_2ji, "羊排");
        assertTrue(AppRun.idleUntil(10000, () -> a.getData().size() == 1));
        root.findViewById(R.id.tv_position_1).performClick();
        // 全部分类 then 不限 undoes the category filter, and the reload starts again from a first page
        // of 10.
        pick(R.id.rv_1ji, "全部分类");
        pick(R.id.rv_2ji, "不限");
        assertTrue(AppRun.idleUntil(10000, () -> a.getData().size() == 10));
        // 采购位置 青岛市, 要求产地 海外, 是否现货 期货: each leaves 求购羊排 alone.
        root.findViewById(R.id.tv_position_2).performClick();
        pick(R.id.recyclerView, "青岛市");
        assertTrue(AppRun.idleUntil(10000, () -> a.getData().size() == 1));
        root.findViewById(R.id.tv_position_3).performClick();
        pick(R.id.recyclerView, "海外");
        root.findViewById(R.id.tv_position_4).performClick();
        pick(R.id.recyclerView, "期货");
        // The last two picks may each trigger a reload; the never-true wait lets them finish
        // before the single remaining row is counted.
        AppRun.idleUntil(3000, () -> false);
        assertEquals(1, a.getData().size());

        AppRun.started(home);
        clickRow(rv, 0);
        final PurchaseDetailAty detail = open(home, PurchaseDetailAty.class);
        assertTrue(AppRun.idleUntil(10000, () -> text(detail, R.id.tv_huowu_name).equals("求购羊排")));
        // The location shows with its province, and the origin and state as chosen by the filters.
        assertEquals("所在地区：山东省 青岛市", text(detail, R.id.tv_suozai_diqu));
        assertEquals("产地要求：海外", text(detail, R.id.tv_chandi));
        assertEquals("状态要求：期货", text(detail, R.id.tv_yaoqiu_zhuangtai));
        assertEquals("澳洲羊排，到港即提", text(detail, R.id.tv_caigou_yaoqiu));
    }
}
