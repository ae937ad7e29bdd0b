/*
 * Drives the price-trend and market-news screens end to end under Robolectric, against the
 * `server` inherited from AppTest. Each test starts the home activity, taps through to
 * UsefulInfoAty (the private open helper), reaches the price page through page, and reads its line
 * chart through chart and prices. Expected chart values come from lastPrices, which parses the
 * mall-data.json resource packaged beside MallServer, so the chart is compared with the data the
 * server works from rather than with literal numbers. What the server kept after a step is read
 * back through comments, which calls the app's own Retrofit service and blocks for its first
 * result. Posting and voting need a signed-up user, so the tests that post sign up before the
 * first tap.
 */
package com.melleno.roujiaosuo.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melleno.roujiaosuo.AppRun;
import com.melleno.roujiaosuo.AppTest;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.PingLunResult;
import com.melleno.roujiaosuo.server.MallServer;
import com.melleno.roujiaosuo.ui.aty.CommentDetailAty;
import com.melleno.roujiaosuo.ui.aty.HomeAty;
import com.melleno.roujiaosuo.ui.aty.NewsDetailAty;
import com.melleno.roujiaosuo.ui.aty.ShareAty;
import com.melleno.roujiaosuo.ui.aty.UsefulInfoAty;
import com.melleno.roujiaosuo.ui.fragment.MarketConsultFragment;
import com.melleno.roujiaosuo.ui.fragment.NewsFragment;
import com.melleno.roujiaosuo.ui.fragment.PriceTrendChildFragment;
import com.melleno.roujiaosuo.ui.fragment.PriceTrendFragment;
import com.melleno.roujiaosuo.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.melleno.roujiaosuo.AppRun.next;
import static com.melleno.roujiaosuo.AppRun.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 价格走势 (chart, comments, votes, replies, share) and 行情资讯 (news list, article, share). */
@RunWith(RobolectricTestRunner.class)
public class PriceNewsTest extends AppTest {


    /**
     * One comment is followed from start to end: both chart ranges, posting, voting and replying
     * from the list, the detail screen, reopening it, then sharing. Later steps read the state
     * that earlier ones leave on the server, so the steps cannot be reordered.
     */
    @Test
    public void priceTrendShowsTheChartAndTakesCommentsVotesAndReplies() {
        // Signing up first matters: without a user, the 评论 tap shows the login prompt instead of
        // the comment box (see commentRulesAndLogin).
        HomeContentTest.signUp(server, "13900000021", null);
        UsefulInfoAty info = open(R.id.tv_icon_4);
        // "price" is the tag the trend fragment is found by; its current child page exists only
        // once the pager has built it, which is why page waits for it.
        PriceTrendFragment trend = (PriceTrendFragment) info.getSupportFragmentManager().findFragmentByTag("price");
        final PriceTrendChildFragment pig = page(trend);
        final View header = pig.getView();

        // The 7-day line is the stand-in's last seven 猪 prices; 30 days on the second button.
        assertTrue(AppRun.idleUntil(10000, () -> chart(header).getEntryCount() == 7));
        // For n = 7, lastPrices reads indices size-7 through size-1 of the "244" dataSeries; with
        // a 40-entry series that is entries 33 to 39, compared in entry order.
        assertEquals(lastPrices("244", 7), prices(chart(header)));
        header.findViewById(R.id.btn_time_1).performClick();
        // Waiting on a count of 30 makes sure the reloaded data, not the previous 7-point set, is
        // what gets compared.
        assertTrue(AppRun.idleUntil(10000, () -> chart(header).getEntryCount() == 30));
        assertEquals(lastPrices("244", 30), prices(chart(header)));

        // A comment on 猪价.
        trend.getView().findViewById(R.id.rl_pinglun).performClick();
        // getLatestDialog returns the most recently shown dialog, which here is the comment box
        // the tap above opened.
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.edit)).setText("下周还会跌");
        box.findViewById(R.id.btn_1).performClick();
        // The comment list belongs to the child page, while the button that opened the box belongs
        // to the outer trend fragment.
        final RecyclerView list = (RecyclerView) pig.getView().findViewById(R.id.recyclerView);
        // Polls until the server round trip has put the single new comment into the adapter's
        // data.
        assertTrue(AppRun.idleUntil(10000, () -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1));
        assertEquals("下周还会跌", ((PingLunResult.DataBean) ((BaseQuickAdapter) list.getAdapter()).getData().get(0)).getContent());

        // In the list: not yet voted (neither side lit), then 支持 and a reply.
        list.scrollToPosition(1);
        // scrollToPosition only requests a layout; idling until the holder exists makes sure the
        // row is bound before its views are read.
        assertTrue(AppRun.idleUntil(5000, () -> list.findViewHolderForAdapterPosition(1) != null));
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        // hei0 on the 反对 icon is the not-yet-voted state the row must show before any tap.
        assertEquals(R.drawable.hei0, HomeContentTest.icon((ImageView) row.findViewById(R.id.iv_hei)));
        row.findViewById(R.id.tv_zan).performClick();
        final TextView rowAgree = (TextView) row.findViewById(R.id.tv_zan);
        // The count changes to 支持(1) only after the server accepts the vote, so the label is
        // polled rather than read at once.
        assertTrue(AppRun.idleUntil(10000, () -> "支持(1)".equals(rowAgree.getText().toString())));
        row.findViewById(R.id.tv_huifu).performClick();
        Dialog box2 = ShadowDialog.getLatestDialog();
        ((EditText) box2.findViewById(R.id.edit)).setText("同意，库存还多");
        box2.findViewById(R.id.btn_1).performClick();
        // The holder is looked up again on every poll, because the reply can rebind or replace the
        // row's view.
        assertTrue(AppRun.idleUntil(10000, () -> list.findViewHolderForAdapterPosition(1) != null
                && AppRun.texts(list.findViewHolderForAdapterPosition(1).itemView).contains("同意，库存还多")));

        // Its detail: the vote is kept (a second one is refused), and another reply.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The intent the row started is kept, so the very same detail can be built a second time
        // further down.
        Intent detailIntent = next(info, CommentDetailAty.class);
        CommentDetailAty detail = Robolectric.buildActivity(CommentDetailAty.class, detailIntent).setup().get();
        final TextView content = (TextView) detail.findViewById(R.id.tv_content);
        assertTrue(AppRun.idleUntil(10000, () -> "下周还会跌".equals(content.getText().toString())));
        assertEquals("支持(1)", ((TextView) detail.findViewById(R.id.tv_zan)).getText().toString());
        // zan1 marks the 支持 side as already voted on a freshly built screen, so the vote comes
        // back from the server and not from the list row.
        assertEquals(R.drawable.zan1, HomeContentTest.icon((ImageView) detail.findViewById(R.id.iv_zan)));
        detail.findViewById(R.id.ll_hei).performClick();
        // A vote on the other side is refused with this toast; the counts checked at the end
        // confirm that nothing changed.
        assertTrue(AppRun.idleUntil(10000, () -> "您已经评价过了".equals(toast())));

        detail.findViewById(R.id.tv_huifu).performClick();
        AppRun.idle();
        // This reply box is a DialogFragment, not a plain Dialog, so it is found by its
        // "commentDialog" tag after idle has let the fragment transaction run.
        DialogFragment reply = (DialogFragment) detail.getFragmentManager().findFragmentByTag("commentDialog");
        ((EditText) reply.getDialog().findViewById(R.id.edit)).setText("我也觉得");
        reply.getDialog().findViewById(R.id.btn_1).performClick();
        final RecyclerView replies = (RecyclerView) detail.findViewById(R.id.recyclerView);
        assertTrue(AppRun.idleUntil(10000, () -> AppRun.texts(replies).contains("我也觉得")));

        // Opened again, the detail shows what the server kept.
        CommentDetailAty again = Robolectric.buildActivity(CommentDetailAty.class, detailIntent).setup().get();
        final RecyclerView kept = (RecyclerView) again.findViewById(R.id.recyclerView);
        assertTrue(AppRun.idleUntil(10000, () -> AppRun.texts(kept).containsAll(Arrays.asList("同意，库存还多", "我也觉得"))));
        assertEquals("支持(1)", ((TextView) again.findViewById(R.id.tv_zan)).getText().toString());
        assertEquals("反对(0)", ((TextView) again.findViewById(R.id.tv_hei)).getText().toString());

        // Sharing the trend sends today's summary.
        info.findViewById(R.id.iv_share).performClick();
        Intent share = next(info, ShareAty.class);
        // ShareAty receives the summary only as the shareTitle extra, and the whole string, both
        // percentages included, must match exactly.
        assertEquals("今日猪价指数环比下降0.28%，周环比下降3.31%,肉交所APP提供数据！", share.getStringExtra("shareTitle"));
    }

    @Test
    public void priceRowOpensItsOwnSpecies() {
        // Row 1 of the home's price list must open its own species page rather than the default
        // one reached through tv_icon_4.
        HomeAty home = AppRun.startHome();
        final RecyclerView rows = (RecyclerView) home.getSupportFragmentManager().findFragmentByTag("MainFmt").getView()
                .findViewById(R.id.rv_price_trend);
        // Waits for all five rows, because rows are read by child index and index 1 must already
        // be laid out.
        assertTrue(AppRun.idleUntil(15000, () -> rows.getChildCount() == 5));
        assertEquals("牛价格指数", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        rows.getChildAt(1).performClick();
        // The intent is taken from what the row actually started, so its extras alone decide which
        // species page opens.
        UsefulInfoAty info = Robolectric.buildActivity(UsefulInfoAty.class, next(home, UsefulInfoAty.class)).setup().get();
        PriceTrendFragment trend = (PriceTrendFragment) info.getSupportFragmentManager().findFragmentByTag("price");
        final View beef = page(trend).getView();
        assertTrue(AppRun.idleUntil(10000, () -> chart(beef).getEntryCount() == 7));
        // The default 7-day range is shown, and its values must be the tail of the "247" series,
        // not of "244".
        assertEquals(lastPrices("247", 7), prices(chart(beef)));
        // The comment button's label follows the chosen species as well.
        assertEquals("发布牛价观点", ((TextView) trend.getView().findViewById(R.id.tv_pinglun)).getText().toString());
    }

    /**
     * Covers the guards around commenting: the login gate, empty text, reply length, and voting
     * while logged out. Every refusal must leave the server unchanged, which is checked through
     * comments.
     */
    @Test
    public void commentRulesAndLogin() {
        // No user is signed up yet, so the first tap runs into the login gate.
        UsefulInfoAty info = open(R.id.tv_icon_4);
        PriceTrendFragment trend = (PriceTrendFragment) info.getSupportFragmentManager().findFragmentByTag("price");
        page(trend);
        // Logged out: the login prompt instead of the comment box.
        trend.getView().findViewById(R.id.rl_pinglun).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("只有登录才能使用该功能！", ((TextView) prompt.findViewById(R.id.tv_message)).getText().toString());

        HomeContentTest.signUp(server, "13900000022", null);
        trend.getView().findViewById(R.id.rl_pinglun).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        // Sending an empty box shows a toast and keeps the box open.
        box.findViewById(R.id.btn_1).performClick();
        assertEquals("请您输入评论", toast());
        assertTrue(box.isShowing());
        // Idling first lets any queued request finish, so a count of zero really means nothing was
        // posted.
        AppRun.idle();
        assertEquals(0, comments("244").size());

        // A reply of one character is refused by the reply box; nothing is sent.
        ((EditText) box.findViewById(R.id.edit)).setText("看涨");
        box.findViewById(R.id.btn_1).performClick();
        assertTrue(AppRun.idleUntil(10000, () -> comments("244").size() == 1));
        // The detail intent is built by hand, with itemid and name extras taken from the comment
        // the server now holds, instead of through a tap on a list row.
        Intent intent = new Intent(info, CommentDetailAty.class).putExtra("itemid", comments("244").get(0).getItemid())
                .putExtra("name", comments("244").get(0).getTruename());
        CommentDetailAty detail = Robolectric.buildActivity(CommentDetailAty.class, intent).setup().get();
        // The condition is never true, so this simply idles for the full 3 s to let the detail
        // finish loading; the result is ignored.
        AppRun.idleUntil(3000, () -> false);
        detail.findViewById(R.id.tv_huifu).performClick();
        AppRun.idle();
        DialogFragment reply = (DialogFragment) detail.getFragmentManager().findFragmentByTag("commentDialog");
        ((EditText) reply.getDialog().findViewById(R.id.edit)).setText("好");
        reply.getDialog().findViewById(R.id.btn_1).performClick();
        // A single character is refused in the app itself: the box stays open, and the zero reply
        // count checked below shows that nothing reached the server.
        assertEquals("回复内容需2个字以上", toast());
        assertTrue(reply.getDialog().isShowing());

        // Logged out again, a vote asks for login and changes nothing.
        UserSession.clearUser(RuntimeEnvironment.getApplication());
        detail.findViewById(R.id.ll_zan).performClick();
        assertEquals("只有登录才能使用该功能！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        AppRun.idle();
        // getAgree returns a string, and "0" shows that the refused vote changed nothing.
        assertEquals("0", comments("244").get(0).getAgree());
        assertEquals(0, comments("244").get(0).getReply().size());
    }

    /**
     * Opens 行情资讯 from the home icon, checks the category pager and tab widths, opens one article
     * and shares it, then switches to the price tab on the same screen.
     */
    @Test
    public void newsListOpensTheArticleAndShares() {
        UsefulInfoAty info = open(R.id.tv_icon_8);
        MarketConsultFragment market = null;
        // The market fragment is found by its type among all fragments; if more than one matched,
        // the loop would keep the last.
        for (android.support.v4.app.Fragment f : info.getSupportFragmentManager().getFragments()) {
            if (f instanceof MarketConsultFragment) {
                market = (MarketConsultFragment) f;
            }
        }
        assertNotNull(market);
        final ViewPager pager = (ViewPager) market.getView().findViewById(R.id.viewPager);
        // The pager adapter is set only after the categories have loaded, and exactly two pages
        // are expected.
        assertTrue(AppRun.idleUntil(10000, () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));
        assertEquals("行业资讯", pager.getAdapter().getPageTitle(0).toString());
        // Each category tab is at least a fifth of the screen wide.
        TabLayout tabs = (TabLayout) market.getView().findViewById(R.id.tabLayout);
        // Integer division: on a 1080-pixel-wide screen each tab's minimum width is 216.
        assertEquals(info.getResources().getDisplayMetrics().widthPixels / 5, ((View) tabs.getTabAt(0).view).getMinimumWidth());
        NewsFragment first = (NewsFragment) market.getChildFragmentManager().getFragments().get(0);
        final RecyclerView list = (RecyclerView) first.getView().findViewById(R.id.recyclerView);
        // At least two rows must be laid out, because the article can be either of the first two
        // children.
        assertTrue(AppRun.idleUntil(10000, () -> list.getChildCount() >= 2));
        assertTrue(AppRun.texts(list).contains("猪肉进口量环比上升"));

        // The article's row is not at a fixed index, so it is chosen by its text.
        int row = AppRun.texts(list.getChildAt(0)).contains("猪肉进口量环比上升") ? 0 : 1;
        list.getChildAt(row).performClick();
        Intent open = next(info, NewsDetailAty.class);
        NewsDetailAty article = Robolectric.buildActivity(NewsDetailAty.class, open).setup().get();
        // The web view must load the server's article page for itemid 1, and the same URL is the
        // one that gets shared.
        String url = server.baseUrl() + "article.html?itemid=1";
        assertEquals(url, shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadedUrl());
        article.findViewById(R.id.iv_share).performClick();
        Intent share = next(article, ShareAty.class);
        assertEquals("猪肉进口量环比上升", share.getStringExtra("shareTitle"));
        assertEquals("猪肉进口量环比上升。", share.getStringExtra("shareContent"));
        assertEquals(url, share.getStringExtra("shareUrl"));

        // The price tab is a tap away on the same screen.
        info.findViewById(R.id.tv_jiage_zoushi).performClick();
        AppRun.idle();
        // Tapping the price tab must show the trend fragment and hide the market fragment within
        // the same activity.
        assertTrue(info.getSupportFragmentManager().findFragmentByTag("price").isVisible());
        assertFalse(market.isVisible());
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the app and taps the 首页 icon that opens UsefulInfoAty. */
    private static UsefulInfoAty open(int icon) {
        HomeAty home = AppRun.startHome();
        home.getSupportFragmentManager().findFragmentByTag("MainFmt").getView().findViewById(icon).performClick();
        Intent intent = next(home, UsefulInfoAty.class);
        UsefulInfoAty info = Robolectric.buildActivity(UsefulInfoAty.class, intent).setup().get();
        // Idling after setup lets the activity's first requests run before callers read its views.
        AppRun.idle();
        return info;
    }

    private static PriceTrendChildFragment page(final PriceTrendFragment trend) {
        // Waits up to 5 s for the current page and fails the test instead of returning null.
        assertTrue(AppRun.idleUntil(5000, () -> trend.getCurrentFragment() != null));
        return (PriceTrendChildFragment) trend.getCurrentFragment();
    }

    private static LineData chart(View root) {
        // Reads the LineChart from whatever root is passed in, either the child page's view or an
        // equivalent root.
        return ((com.github.mikephil.charting.charts.LineChart) root.findViewById(R.id.lineChart)).getData();
    }

    private static List<Float> prices(LineData data) {
        List<Float> out = new ArrayList<>();
        // Only the first data set is read, and only the y values, kept in entry order.
        for (Entry e : data.getDataSets().get(0).getEntries()) {
            out.add(e.getY());
        }
        return out;
    }

    private static List<Float> lastPrices(String catid, int n) {
        // The resource is parsed again on every call. If n exceeds the series size, the start
        // index is negative and the get throws.
        JsonObject data = new JsonParser().parse(new InputStreamReader(
                MallServer.class.getResourceAsStream("mall-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray series = data.getAsJsonObject("pricetrend").getAsJsonObject(catid).getAsJsonArray("dataSeries");
        List<Float> out = new ArrayList<>();
        for (int i = series.size() - n; i < series.size(); i++) {
            // nentprice is read as a string and parsed as a float, so it compares equal to the
            // chart's float y values.
            out.add(Float.parseFloat(series.get(i).getAsJsonObject().get("nentprice").getAsString()));
        }
        return out;
    }

    /** The server's comments on a price category, through the app's own call. */
    private static List<PingLunResult.DataBean> comments(String catid) {
        // toBlocking().first() waits for the first emission, so the caller gets the server's
        // current list synchronously.
        return RetrofitClient.getMainService().getComments(catid, "1", "").toBlocking().first().getData();
    }
}
