package com.melleno.roujiaosuo.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melleno.roujiaosuo.AppRun;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.MallResult;
import com.melleno.roujiaosuo.data.entity.User;
import com.melleno.roujiaosuo.server.MallServer;
import com.melleno.roujiaosuo.ui.aty.BaoPanInfoAty;
import com.melleno.roujiaosuo.ui.aty.GoodsDetailAty;
import com.melleno.roujiaosuo.ui.aty.HomeAty;
import com.melleno.roujiaosuo.ui.aty.ImportAgentAty;
import com.melleno.roujiaosuo.ui.fragment.MainFragment;
import com.melleno.roujiaosuo.ui.fragment.OnlineMallFragment;
import com.melleno.roujiaosuo.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall: its tab's three modes, filters and pages, and the goods page from the mall, the home tab and the import offers. */
@RunWith(RobolectricTestRunner.class)
public class MallOrderTest {

    private MallServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void mallTabModesFiltersAndPagesLeadToTheGoods() throws Exception {
        // Seven more US chicken feet offers (mode 2, origin 美国): 12 goods in all, more than a page.
        server.copyGoods("504", 7);
        HomeAty home = AppRun.startHome();
        home.findViewById(R.id.tv_import_mall).performClick();
        AppRun.idle();
        OnlineMallFragment mall = fragment(home.getSupportFragmentManager(), OnlineMallFragment.class);
        RecyclerView rv = (RecyclerView) mall.getView().findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        waitFor("first page", () -> adapter.getData().size() == 10);
        // Scrolling to the end asks for page 2.
        rv.scrollToPosition(adapter.getItemCount() - 1);
        waitFor("second page", () -> adapter.getData().size() == 12);
        assertEquals(12, new HashSet<>(ids(adapter)).size());

        // 产地国家 → 巴西: the Brazilian goods of every kind.
        pick(mall.getView().findViewById(R.id.tv_position_2), "巴西");
        waitFor("origin filter", () -> titles(adapter).equals(Arrays.asList("巴西猪五花", "巴西牛腩")));
        assertEquals("巴西", ((TextView) mall.getView().findViewById(R.id.tv_position_2)).getText().toString());

        // Mode 1 (tv_1): domestic warehouses; its filters start over with 仓库位置 and 样品支持.
        mall.getView().findViewById(R.id.tv_1).performClick();
        waitFor("mode 1", () -> titles(adapter).equals(Arrays.asList("巴西猪五花", "阿根廷牛腱", "巴西牛腩")));
        assertEquals("仓库位置", ((TextView) mall.getView().findViewById(R.id.tv_position_2)).getText().toString());
        pick(mall.getView().findViewById(R.id.tv_position_3), "支持样品");
        waitFor("sample filter", () -> titles(adapter).equals(Arrays.asList("巴西猪五花", "巴西牛腩")));
        pick(mall.getView().findViewById(R.id.tv_position_4), "价格从高到低");
        waitFor("sorted", () -> titles(adapter).equals(Arrays.asList("巴西牛腩", "巴西猪五花")));

        // Mode 2 (tv_2): the futures offers, 9 of them, one page.
        mall.getView().findViewById(R.id.tv_2).performClick();
        waitFor("mode 2", () -> adapter.getData().size() == 9 && titles(adapter).contains("澳洲羊排"));

        // A row opens its goods page.
        int lamb = titles(adapter).indexOf("澳洲羊排");
        GoodsDetailAty detail = openGoods(home, rv, lamb);
        List<String> shown = AppRun.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("澳洲羊排(羊排)", "55500", "库存：480柜", "起批：1柜(24吨)")));

        // 首页's goods open their page too.
        home.findViewById(R.id.tv_main).performClick();
        AppRun.idle();
        MainFragment main = fragment(home.getSupportFragmentManager(), MainFragment.class);
        RecyclerView homeGoods = (RecyclerView) main.getView().findViewById(R.id.rv_goods);
        waitFor("home goods", () -> homeGoods.getAdapter().getItemCount() > 0);
        assertEquals("巴西猪五花(猪五花)", shownName(openGoods(home, homeGoods, 0)));

        // 首页 → 进口代理 → 报盘信息: the import offers, and from there the goods.
        main.getView().findViewById(R.id.tv_icon_7).performClick();
        ImportAgentAty agent = Robolectric.buildActivity(ImportAgentAty.class, next(home)).setup().get();
        agent.findViewById(R.id.tv_info).performClick();
        BaoPanInfoAty offers = Robolectric.buildActivity(BaoPanInfoAty.class, next(agent)).setup().get();
        RecyclerView offerList = (RecyclerView) offers.findViewById(R.id.recyclerView);
        BaseQuickAdapter offerAdapter = (BaseQuickAdapter) offerList.getAdapter();
        waitFor("offers", () -> offerAdapter.getData().size() > 0);
        assertEquals(Arrays.asList("澳洲羊排"), titles(offerAdapter));
        assertTrue(shownName(openGoods(offers, offerList, 0)).startsWith("澳洲羊排"));
    }

    // ------------------------------------------------------------------ helpers

    /** The goods page that a click on row i opens, once its data has come. */
    private static GoodsDetailAty openGoods(Activity from, RecyclerView rv, int i) {
        row(rv, i).performClick();
        GoodsDetailAty detail = Robolectric.buildActivity(GoodsDetailAty.class, next(from)).setup().get();
        waitFor("goods detail", () -> ((TextView) detail.findViewById(R.id.tv_name)).getText().length() > 0);
        return detail;
    }

    private static String shownName(GoodsDetailAty detail) {
        return ((TextView) detail.findViewById(R.id.tv_name)).getText().toString();
    }

    /** Opens a filter and taps the choice with this text in its popup. */
    private static void pick(View filter, String choice) {
        filter.performClick();
        AppRun.idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View target = findText(popup.getContentView(), choice);
        assertNotNull(choice, target);
        // The row of a popup list is the child of its RecyclerView.
        while (!(target.getParent() instanceof RecyclerView)) {
            target = (View) target.getParent();
        }
        target.performClick();
        AppRun.idle();
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The laid-out view of adapter row i. */
    private static View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        waitFor("row " + i, () -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", i);
        return i;
    }

    private static void waitFor(String what, Callable<Boolean> condition) {
        assertTrue(what, AppRun.idleUntil(15000, condition));
    }

    private static List<String> titles(BaseQuickAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (Object row : adapter.getData()) {
            out.add(((MallResult.Data) row).getTitle());
        }
        return out;
    }

    private static List<String> ids(BaseQuickAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (Object row : adapter.getData()) {
            out.add(((MallResult.Data) row).getItemid());
        }
        return out;
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
