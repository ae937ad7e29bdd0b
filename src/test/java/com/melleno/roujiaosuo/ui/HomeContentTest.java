/*
 * Drives HomeAty's 首页 tab and the screens it leads to against the MallServer from AppTest.
 * Accounts and ads are set up on the server first, then each step checks the intent the app
 * started, the server's counters or the texts shown. Started activities are not launched by
 * themselves. Each test takes the next started intent, from next on HomeAty or from another
 * activity's shadow, and builds the target with Robolectric.buildActivity to go on. The helpers
 * register and log in accounts, fetch the ad intent HomeAty starts, read the resource an
 * ImageView's drawable came from, and click a view then take the intent it started.
 */
package com.melleno.roujiaosuo.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.AppRun;
import com.melleno.roujiaosuo.AppTest;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.LoginResult;
import com.melleno.roujiaosuo.server.MallServer;
import com.melleno.roujiaosuo.ui.aty.AdAty;
import com.melleno.roujiaosuo.ui.aty.GetMethodAty;
import com.melleno.roujiaosuo.ui.aty.GetRewardRecordAty;
import com.melleno.roujiaosuo.ui.aty.GoodsDetailAty;
import com.melleno.roujiaosuo.ui.aty.HomeAty;
import com.melleno.roujiaosuo.ui.aty.ImportAgentAty;
import com.melleno.roujiaosuo.ui.aty.MoneyServiceAty;
import com.melleno.roujiaosuo.ui.aty.MsgAty;
import com.melleno.roujiaosuo.ui.aty.MsgDetailAty;
import com.melleno.roujiaosuo.ui.aty.RecommendAppAty;
import com.melleno.roujiaosuo.ui.aty.RecommendDetailAty;
import com.melleno.roujiaosuo.ui.aty.TransportWebAty;
import com.melleno.roujiaosuo.ui.aty.TwoCodeAty;
import com.melleno.roujiaosuo.ui.aty.UsefulInfoAty;
import com.melleno.roujiaosuo.ui.fragment.MainFragment;
import com.melleno.roujiaosuo.ui.fragment.MineFragment;
import com.melleno.roujiaosuo.ui.fragment.OnlineMallFragment;
import com.melleno.roujiaosuo.ui.fragment.SupplyDemandFragment;
import com.melleno.roujiaosuo.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.melleno.roujiaosuo.AppRun.fragment;
import static com.melleno.roujiaosuo.AppRun.next;
import static com.melleno.roujiaosuo.AppRun.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 首页 tab (banner, ad, icons, lists, message dot), the messages and the invitation screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeContentTest extends AppTest {


    @Test
    public void homeTabLeadsToEachServiceAndCountsTheAd() {
        signUp(server, "13900000011", null);
        // The server offers an ad of type 1 naming goods 501, which the ad screen must open below.
        server.setAd("1", "501");
        final HomeAty home = AppRun.startHome();
        // Found by the tag MainFmt, under which HomeAty adds the home fragment.
        final MainFragment main = (MainFragment) home.getSupportFragmentManager().findFragmentByTag("MainFmt");
        final View page = main.getView();
        final RecyclerView goods = (RecyclerView) page.findViewById(R.id.rv_goods);
        final RecyclerView prices = (RecyclerView) page.findViewById(R.id.rv_price_trend);
        // Waits until the price trend list holds exactly five rows and the goods list at least
        // one.
        assertTrue(AppRun.idleUntil(15000, () -> goods.getAdapter().getItemCount() > 0 && prices.getAdapter().getItemCount() == 5));
        // A new account has its welcome message: the dot is on.
        assertTrue(AppRun.idleUntil(15000, () -> icon((ImageView) page.findViewById(R.id.iv_message)) == R.drawable.message2));
        assertTrue(AppRun.texts(page).contains("猪价格指数"));

        // The ad opens once; its picture leads to the goods it names, and the server counts the view.
        AdAty adAty = Robolectric.buildActivity(AdAty.class, ad(home)).setup().get();
        assertTrue(AppRun.idleUntil(5000, () -> server.adHits() == 1));
        adAty.findViewById(R.id.iv_ad).performClick();
        // The click starts from the ad screen, so that screen's own shadow holds the intent, not
        // HomeAty's.
        Intent detail = shadowOf(adAty).getNextStartedActivity();
        assertEquals(GoodsDetailAty.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("itemid"));

        // The banner's first picture (type 1) opens its goods too.
        ViewGroup banner = (ViewGroup) page.findViewById(R.id.viewPager);
        // The banner's pages fill in after loading, so a picture is waited for before clicking.
        assertTrue(AppRun.idleUntil(5000, () -> banner.findViewById(R.id.imageView) != null));
        banner.findViewById(R.id.imageView).performClick();
        detail = next(home, GoodsDetailAty.class);
        assertNotNull(detail);

        // The service icons and the 猪 price row.
        assertEquals(R.id.tv_jiage_zoushi, click(home, page, R.id.tv_icon_4, UsefulInfoAty.class).getIntExtra("currentId", 0));
        assertEquals(R.id.tv_hangqing_zixun, click(home, page, R.id.tv_icon_8, UsefulInfoAty.class).getIntExtra("currentId", 0));
        assertNotNull(click(home, page, R.id.tv_icon_5, TransportWebAty.class));
        assertNotNull(click(home, page, R.id.tv_icon_6, MoneyServiceAty.class));
        assertNotNull(click(home, page, R.id.tv_icon_7, ImportAgentAty.class));
        // getChildAt counts laid-out rows, so child 0 is the first price row.
        prices.getChildAt(0).performClick();
        assertEquals("244", next(home, UsefulInfoAty.class).getStringExtra("catid"));
        // The second row's click must carry the itemid of the adapter's second data row.
        goods.getChildAt(1).performClick();
        assertEquals(((com.melleno.roujiaosuo.data.entity.IndexResult.DataBean.ShopBean) ((BaseQuickAdapter) goods.getAdapter())
                .getData().get(1)).getItemid(), next(home, GoodsDetailAty.class).getStringExtra("itemid"));
        // Icon 3 switches tabs within HomeAty rather than starting an activity, and opens 供求信息 on
        // its purchase side with the bottom tab marked.
        page.findViewById(R.id.tv_icon_3).performClick();
        AppRun.idle();
        assertTrue(main.isHidden());
        SupplyDemandFragment supplyDemand = fragment(home.getSupportFragmentManager(), SupplyDemandFragment.class);
        assertTrue(supplyDemand.isVisible());
        assertTrue(supplyDemand.getView().findViewById(R.id.tv_purchase).isSelected());
        assertTrue(home.findViewById(R.id.tv_supply_and_demand).isSelected());
        // Back on 首页 first, because icon 1 is on that page; icon 1 switches to the mall tab.
        home.findViewById(R.id.tv_main).performClick();
        page.findViewById(R.id.tv_icon_1).performClick();
        AppRun.idle();
        assertTrue(main.isHidden());
        assertTrue(fragment(home.getSupportFragmentManager(), OnlineMallFragment.class).isVisible());

        // The same ad is not shown again on the next start.
        final HomeAty again = Robolectric.buildActivity(HomeAty.class).setup().get();
        AppRun.idleUntil(3000, () -> false);
        assertNull(next(again, AdAty.class));
    }

    @Test
    public void adOpensWhatItsTypeNames() {
        // Each pair is an ad type and the activity its picture must open; null marks type 4, which
        // opens a web page.
        String[][] routes = {{"2", "com.melleno.roujiaosuo.ui.aty.SupplyDetailAty"},
                {"3", "com.melleno.roujiaosuo.ui.aty.PurchaseDetailAty"}, {"5", RecommendAppAty.class.getName()}, {"4", null}};
        for (String[] route : routes) {
            server.setAd(route[0], "77");
            // A new ad and a new HomeAty each round, so each type is asked for afresh.
            final HomeAty home = Robolectric.buildActivity(HomeAty.class).setup().get();
            AdAty adAty = Robolectric.buildActivity(AdAty.class, ad(home)).setup().get();
            adAty.findViewById(R.id.iv_ad).performClick();
            Intent target = shadowOf(adAty).getNextStartedActivity();
            if (route[1] == null) {
                assertEquals(Intent.ACTION_VIEW, target.getAction());
                // The page is article.html for item 1 on the server's base URL, not the ad's 77.
                assertEquals(server.baseUrl() + "article.html?itemid=1", target.getDataString());
            } else {
                assertEquals(route[1], target.getComponent().getClassName());
                // Type 5 opens the invitation screen without an itemid; types 2 and 3 pass 77.
                assertEquals(route[0].equals("5") ? null : "77", target.getStringExtra("itemid"));
            }
            adAty.findViewById(R.id.iv_cancel).performClick();
            assertTrue(adAty.isFinishing());
        }
        // Every round's ad is counted once: four hits for the four routes.
        assertTrue(AppRun.idleUntil(5000, () -> server.adHits() == routes.length));
    }

    @Test
    public void readingTheMessageClearsTheDot() {
        signUp(server, "13900000012", null);
        final HomeAty home = AppRun.startHome();
        final View page = ((Fragment) home.getSupportFragmentManager().findFragmentByTag("MainFmt")).getView();
        final ImageView dot = (ImageView) page.findViewById(R.id.iv_message);
        assertTrue(AppRun.idleUntil(15000, () -> icon(dot) == R.drawable.message2));

        dot.performClick();
        // The list intent is kept so the list can be opened a second time.
        Intent list = next(home, MsgAty.class);
        MsgAty msgAty = Robolectric.buildActivity(MsgAty.class, list).setup().get();
        final RecyclerView rows = (RecyclerView) msgAty.findViewById(R.id.recyclerView);
        // Laid-out children are waited for as well, since the rows are reached through getChildAt.
        assertTrue(AppRun.idleUntil(10000, () -> rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0));
        assertTrue(AppRun.texts(rows).contains("注册成功"));
        // iv_dian marks an unread message.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.iv_dian).getVisibility());
        rows.getChildAt(0).performClick();
        Intent read = shadowOf(msgAty).getNextStartedActivity();
        assertEquals(MsgDetailAty.class.getName(), read.getComponent().getClassName());
        MsgDetailAty detail = Robolectric.buildActivity(MsgDetailAty.class, read).setup().get();
        final TextView content = (TextView) detail.findViewById(R.id.tv_content);
        // Once the detail's text has arrived, the message counts as read, which the checks after
        // this rely on.
        assertTrue(AppRun.idleUntil(10000, () -> content.getText().toString().equals("欢迎您注册成为会员。")));
        msgAty.finish();

        // Back on 首页 (after another tab) the dot is gone, and the list shows the message read.
        home.findViewById(R.id.tv_mine).performClick();
        AppRun.idle();
        home.findViewById(R.id.tv_main).performClick();
        // The dot has up to 10 s to switch back to the plain drawable after 首页 is shown again.
        assertTrue(AppRun.idleUntil(10000, () -> icon(dot) == R.drawable.message));
        MsgAty again = Robolectric.buildActivity(MsgAty.class, list).setup().get();
        final RecyclerView rows2 = (RecyclerView) again.findViewById(R.id.recyclerView);
        assertTrue(AppRun.idleUntil(10000, () -> rows2.getChildCount() > 0));
        // GONE, not INVISIBLE: the read row hides its mark entirely.
        assertEquals(View.GONE, rows2.getChildAt(0).findViewById(R.id.iv_dian).getVisibility());
    }

    @Test
    public void invitedFriendShowsInTheRewardScreens() {
        // 13900000014 names 13900000013 as inviter, and 13900000015 has none. clearUser drops each
        // sign-up's session, and logIn makes 13900000013 the session for the rest of the test.
        signUp(server, "13900000013", null);
        signUp(server, "13900000014", "13900000013");
        UserSession.clearUser(RuntimeEnvironment.getApplication());
        signUp(server, "13900000015", null);
        UserSession.clearUser(RuntimeEnvironment.getApplication());
        LoginResult me = AppRun.logIn(server, "13900000013");

        HomeAty home = AppRun.startHome();
        home.findViewById(R.id.tv_mine).performClick();
        AppRun.idle();
        RecyclerView menu = (RecyclerView) fragment(home.getSupportFragmentManager(), MineFragment.class).getView().findViewById(R.id.recyclerView);
        // 推荐有奖, the sixth row under the header.
        menu.scrollToPosition(1 + 5);
        AppRun.idle();
        menu.findViewHolderForAdapterPosition(1 + 5).itemView.performClick();
        RecommendAppAty invite = Robolectric.buildActivity(RecommendAppAty.class, next(home, RecommendAppAty.class)).setup().get();
        final TextView earned = (TextView) invite.findViewById(R.id.btn_look);
        // 5 earned for the one friend invited.
        assertTrue(AppRun.idleUntil(10000, () -> earned.getText().toString().contains("已赚5元")));

        // Shared to QQ (its stand-in answers success).
        invite.findViewById(R.id.tv_share_2).performClick();
        AppRun.idle();
        // toast() gives the text of the latest toast.
        assertEquals("分享成功", toast());

        invite.findViewById(R.id.tv_share_4).performClick();
        AppRun.idle();
        Intent qr = shadowOf(invite).getNextStartedActivity();
        assertEquals(TwoCodeAty.class.getName(), qr.getComponent().getClassName());
        // The QR screen is handed the logged-in user's homeQR, a URL on the server.
        assertEquals(me.getData().getHomeQR(), qr.getStringExtra("url"));
        assertTrue(qr.getStringExtra("url").startsWith(server.baseUrl()));
        final ImageView code = (ImageView) Robolectric.buildActivity(TwoCodeAty.class, qr).setup().get().findViewById(R.id.iv_img);
        // The code picture is fetched from that URL; a drawable means it arrived.
        assertTrue(AppRun.idleUntil(10000, () -> code.getDrawable() != null));

        earned.performClick();
        Intent detailIntent = shadowOf(invite).getNextStartedActivity();
        RecommendDetailAty detail = Robolectric.buildActivity(RecommendDetailAty.class, detailIntent).setup().get();
        final RecyclerView friends = (RecyclerView) detail.findViewById(R.id.recyclerView);
        // Exactly one friend row: 13900000015 signed up without an inviter.
        assertTrue(AppRun.idleUntil(10000, () -> ((BaseQuickAdapter) friends.getAdapter()).getData().size() == 1));
        assertTrue(AppRun.idleUntil(5000, () -> AppRun.texts(friends).contains("13900000014")));
        assertEquals("5", ((TextView) detail.findViewById(R.id.tv_money)).getText().toString());

        detail.findViewById(R.id.btn_2).performClick();
        assertEquals(GetMethodAty.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.btn_1).performClick();
        Intent recordIntent = shadowOf(detail).getNextStartedActivity();
        GetRewardRecordAty record = Robolectric.buildActivity(GetRewardRecordAty.class, recordIntent).setup().get();
        final RecyclerView records = (RecyclerView) record.findViewById(R.id.recyclerView);
        // The reward record lists the same friend.
        assertTrue(AppRun.idleUntil(10000, () -> AppRun.texts(records).contains("13900000014")));
    }

    @Test
    public void invitationNeedsLogin() {
        RecommendAppAty invite = Robolectric.buildActivity(RecommendAppAty.class).setup().get();
        // No session was set in this test; the wait's result is ignored, and the next line fails
        // instead.
        AppRun.idleUntil(2500, () -> invite.isFinishing());
        assertTrue(invite.isFinishing());
        assertEquals("请登录后操作", toast());
        assertEquals("com.melleno.roujiaosuo.ui.aty.LoginAty", shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ helpers

    /** Registers a new account through the app's API (as the registration page does) and keeps it as the session. */
    public static LoginResult signUp(MallServer server, String mobile, String referrer) {
        // An invited friend registers on the shared page, which names the inviter.
        AppRun.register(server, mobile, "secret1", "王" + mobile.substring(9), "user", referrer == null ? "" : referrer);
        // The password is secret1 and the name is 王 plus the mobile from index 9 on, so
        // 13900000011 gives 王11; logIn then returns the session's LoginResult.
        return AppRun.logIn(server, mobile);
    }

    /**
     * The ad home opens. 首页 asks for it while the version check may still be out, and leaves it
     * for later if so: the user then meets it on coming back to 首页.
     */
    static Intent ad(final HomeAty home) {
        // A one-slot array lets the wait conditions store the intent they found.
        final Intent[] ad = new Intent[1];
        assertTrue(AppRun.idleUntil(15000, () -> !home.canShowUpdate()));
        // Assigning inside the condition keeps the intent that ended the wait; a null from next
        // keeps it waiting.
        if (!AppRun.idleUntil(3000, () -> (ad[0] = next(home, AdAty.class)) != null)) {
            home.findViewById(R.id.tv_mine).performClick();
            AppRun.idle();
            home.findViewById(R.id.tv_main).performClick();
            assertTrue(AppRun.idleUntil(15000, () -> (ad[0] = next(home, AdAty.class)) != null));
        }
        return ad[0];
    }

    public static int icon(ImageView v) {
        // 0 for an empty ImageView; otherwise the resource id its drawable was created from, as
        // Robolectric's shadow records it.
        return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static Intent click(Activity home, View page, int id, Class<?> type) {
        // Returns next's answer for the type, which callers assert is not null.
        page.findViewById(id).performClick();
        return next(home, type);
    }
}
