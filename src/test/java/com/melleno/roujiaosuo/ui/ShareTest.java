/*
 * Checks the share sheet and the full-screen photo viewer by opening goods, shop and price-trend
 * pages under Robolectric, tapping a share target and expecting the sheet to finish and a 分享成功
 * toast to appear. The WeChat answer arrives as an activity intent that the test builds as
 * WXEntryActivity, while the QQ answer shows as a toast after idling. Screens are reached with
 * ServicesSettingsTest.open, and the photo viewer is driven by synthetic touch drags and read back
 * from its page counter.
 */
package com.melleno.roujiaosuo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.AppRun;
import com.melleno.roujiaosuo.AppTest;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.ui.aty.HomeAty;
import com.melleno.roujiaosuo.ui.fragment.MainFragment;
import com.melleno.roujiaosuo.ui.fragment.SupplyDemandFragment;
import com.melleno.roujiaosuo.ui.fragment.SupplyInfoFragment;
import com.melleno.roujiaosuo.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.melleno.roujiaosuo.ui.ServicesSettingsTest.open;
import static com.melleno.roujiaosuo.AppRun.tap;
import static com.melleno.roujiaosuo.AppRun.fragment;
import static com.melleno.roujiaosuo.AppRun.text;
import static com.melleno.roujiaosuo.AppRun.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing through the WeChat and QQ stand-ins, and the full-screen photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTest {


    @Test
    public void goodsListingSharedToWeChatMoments() throws Exception {
        // Sharing works signed out, since the home screen is started without a login.
        Activity goods = goodsDetail(AppRun.startHome());
        Activity share = open(goods, () -> tap(goods.findViewById(R.id.tv_share)), "ShareAty");
        // The share link is built from the server's base URL and the goods' mall item.
        assertTrue(share.getIntent().getStringExtra("shareUrl").startsWith(server.baseUrl() + "mall.php?itemid="));

        tap(share.findViewById(R.id.tv_share_chat_o));
        // The sheet finishes on the tap itself, before any idling.
        assertTrue(share.isFinishing());
        // WeChat answers through the app's WXEntryActivity, which says so and closes.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("WeChat did not answer", answer);
        // Building the entry activity runs its handling in setup, which both shows the toast and
        // finishes it.
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertEquals("分享成功", toast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void shopToQzoneAndPriceTrendToQQ() throws Exception {
        HomeAty home = AppRun.startHome();
        home.findViewById(R.id.tv_supply_and_demand).performClick();
        AppRun.idle();
        SupplyDemandFragment supplyDemand = fragment(home.getSupportFragmentManager(), SupplyDemandFragment.class);
        // The supply list lives in a fragment nested under SupplyDemandFragment, so its child
        // fragment manager is searched.
        SupplyInfoFragment supply = fragment(supplyDemand.getChildFragmentManager(), SupplyInfoFragment.class);
        RecyclerView list = (RecyclerView) supply.getView().findViewById(R.id.recyclerView);
        assertTrue(AppRun.idleUntil(10000, () -> ((BaseQuickAdapter) list.getAdapter()).getData().size() > 0));
        // The view holder exists only after the list data has arrived and been laid out, which the
        // wait above ensures.
        Activity detail = open(home, () -> list.findViewHolderForAdapterPosition(0).itemView.performClick(), "SupplyDetailAty");
        // The detail page is given time to load before its shop link is tapped.
        assertTrue(AppRun.idleUntil(10000, () -> text(detail, R.id.tv_name).length() > 0));
        Activity shop = open(detail, () -> tap(detail.findViewById(R.id.tv_dianpu)), "CompanyStoreAty");
        assertTrue(AppRun.idleUntil(10000, () -> text(shop, R.id.tv_title).equals("上海肉类贸易有限公司")));
        Activity shopShare = open(shop, () -> tap(shop.findViewById(R.id.tv_share)), "ShareAty");
        // A shop's share link ends with the shop owner's phone number.
        assertTrue(shopShare.getIntent().getStringExtra("shareUrl").endsWith("/13800000001"));
        shareAndHearBack(shopShare, R.id.tv_share_qqkj);

        // A price trend (首页 → 价格走势) to QQ: the summary of the trend on screen.
        MainFragment main = fragment(home.getSupportFragmentManager(), MainFragment.class);
        Activity trends = open(home, () -> main.getView().findViewById(R.id.tv_icon_4).performClick(), "UsefulInfoAty");
        assertTrue(AppRun.idleUntil(10000, () -> text(trends, R.id.tv_price).length() > 0));
        Activity trendShare = open(trends, () -> tap(trends.findViewById(R.id.iv_share)), "ShareAty");
        // The title is passed as the message, so a failure shows what was actually sent.
        assertTrue(trendShare.getIntent().getStringExtra("shareTitle"), trendShare.getIntent().getStringExtra("shareTitle").startsWith("今日"));
        shareAndHearBack(trendShare, R.id.tv_share_qq);
    }

    /** Taps a QQ target on the share sheet: the sheet closes and QQ's answer shows. */
    private static void shareAndHearBack(Activity share, int target) {
        // Clears earlier toasts so that the check below can only see this share's answer.
        ShadowToast.reset();
        tap(share.findViewById(target));
        assertTrue(share.isFinishing());
        // Unlike WeChat, the QQ answer comes back on the main looper, so the test idles before
        // reading the toast.
        AppRun.idle();
        assertEquals("分享成功", toast());
    }

    @Test
    public void goodsPhotosOpenFullScreenAndSwipe() throws Exception {
        Activity goods = goodsDetail(AppRun.startHome());
        // The second thumbnail opens the viewer at index 1, shown as "2/3".
        Activity viewer = open(goods, () -> tap(goods.findViewById(R.id.iv_thumb1)), "LookImgAty");
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewPager);
        assertEquals("2/3", text(viewer, R.id.tv_do));
        assertEquals(1, pager.getCurrentItem());
        // The photo on screen is the stand-in's second picture of the goods.
        assertTrue(AppRun.idleUntil(10000, () -> ((ImageView) current(pager).findViewById(R.id.iv_img)).getDrawable() != null));

        // From index 1, one leftward drag moves to index 2, "3/3"; two rightward drags then return
        // to index 0, "1/3".
        swipe(pager, -1);
        assertEquals("3/3", text(viewer, R.id.tv_do));
        swipe(pager, +1);
        swipe(pager, +1);
        assertEquals("1/3", text(viewer, R.id.tv_do));
        assertEquals(0, pager.getCurrentItem());
    }

    /** 首页 → the first recommended goods → its detail page, loaded. */
    private static Activity goodsDetail(HomeAty home) {
        MainFragment main = fragment(home.getSupportFragmentManager(), MainFragment.class);
        RecyclerView goods = (RecyclerView) main.getView().findViewById(R.id.rv_goods);
        // The home goods list is given 15000 ms, longer than the other waits.
        assertTrue(AppRun.idleUntil(15000, () -> goods.getAdapter().getItemCount() > 0));
        AppRun.idle();
        Activity detail = open(home, () -> goods.findViewHolderForAdapterPosition(0).itemView.performClick(), "GoodsDetailAty");
        assertTrue(AppRun.idleUntil(10000, () -> text(detail, R.id.tv_name).length() > 0));
        return detail;
    }

    /**
     * The page on screen is the child whose left edge equals the pager's scroll offset. With a 480
     * px pager at item 1, scrollX is 480, and the page laid out at left 480 is returned.
     */
    private static View current(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() - pager.getScrollX() == 0) {
                return page;
            }
        }
        // Fails the test when no child lines up with the scroll offset.
        throw new AssertionError("no page on screen");
    }

    /** A finger drag across the pager: direction -1 goes to the next photo, +1 to the previous one. */
    private static void swipe(ViewPager pager, int direction) {
        int w = pager.getWidth();
        int y = pager.getHeight() / 2;
        // A leftward drag goes from 80% to 10% of the width, and a rightward one from 20% to 90%,
        // both along the vertical middle.
        float from = direction < 0 ? w * 0.8f : w * 0.2f;
        float to = direction < 0 ? w * 0.1f : w * 0.9f;
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        // Ten moves, 10 ms apart, split the distance evenly. With a 480 px pager going left, x
        // goes from 384 to 48 in steps of 33.6.
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    from + (to - from) * i / 10, y, 0));
        }
        // The finger lifts at 110 ms, 10 ms after the last move.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
        // Idles for the full second, since the condition never holds, so the pager's settle
        // animation ends before the counter is read.
        AppRun.idleUntil(1000, () -> false);
    }
}
