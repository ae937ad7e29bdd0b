/*
 * Exercises the mall, the buying flow and the order lists against the test server. Robolectric
 * does not launch activities by itself, so each step builds the next activity from the intent the
 * previous one recorded (next or startedForResult) and hands results back by hand. The test thus
 * puts the chain of screens together in the order the app would run it. Server state is seeded
 * with the same requests the app makes, as the order helper shows. Every check on asynchronous
 * data goes through waitFor, which runs the main looper for up to fifteen seconds until the
 * condition holds.
 */
package com.melleno.roujiaosuo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.melleno.roujiaosuo.AppRun;
import com.melleno.roujiaosuo.AppTest;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.DingDanResult;
import com.melleno.roujiaosuo.data.entity.MallResult;
import com.melleno.roujiaosuo.ui.aty.BaoPanInfoAty;
import com.melleno.roujiaosuo.ui.aty.GetGoodsAddressAty;
import com.melleno.roujiaosuo.ui.aty.GoodsDetailAty;
import com.melleno.roujiaosuo.ui.aty.HomeAty;
import com.melleno.roujiaosuo.ui.aty.ImportAgentAty;
import com.melleno.roujiaosuo.ui.aty.MyOrderAty;
import com.melleno.roujiaosuo.ui.aty.NewAddressAty;
import com.melleno.roujiaosuo.ui.aty.OrderDetailAty;
import com.melleno.roujiaosuo.ui.aty.OrderPayAty;
import com.melleno.roujiaosuo.ui.aty.SureOrderAty;
import com.melleno.roujiaosuo.ui.fragment.MainFragment;
import com.melleno.roujiaosuo.ui.fragment.MineFragment;
import com.melleno.roujiaosuo.ui.fragment.OnlineMallFragment;
import com.melleno.roujiaosuo.util.UserSession;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import static com.melleno.roujiaosuo.AppRun.findText;
import static com.melleno.roujiaosuo.AppRun.fragment;
import static com.melleno.roujiaosuo.AppRun.text;
import static com.melleno.roujiaosuo.AppRun.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall and orders: the mall tab's three modes, filters and pages and the goods page; an order
 * from the buy dialog through SureOrderAty to OrderDetailAty; my orders by status, cancel, receipt
 * and payment (online at the billing stand-in, offline by transfer with a receipt photo); and the
 * rules these rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MallOrderTest extends AppTest {


    @Test
    public void mallTabModesFiltersAndPagesLeadToTheGoods() throws Exception {
        // Six more US chicken feet offers (dochina 2, origin 美国): 12 goods in all, more than a page.
        server.copyGoods("504", 6);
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
        // Twelve distinct ids prove that page 2 added new goods rather than repeating page 1.
        assertEquals(12, new HashSet<>(ids(adapter)).size());

        // 产品分类 → 牛肉类 → 牛腩, then 产地国家 → 美国 as well: nothing; 清空条件 clears both.
        pick(mall.getView().findViewById(R.id.tv_position_1), "牛肉类", "牛腩");
        // Only one good matches the category and kind, so the titles must equal a one-element
        // list.
        waitFor("category filter", () -> titles(adapter).equals(Arrays.asList("巴西牛腩")));
        pick(mall.getView().findViewById(R.id.tv_position_2), "美国");
        waitFor("origin filter", () -> adapter.getData().isEmpty());
        // The empty view is found by its hint text, and its parent holds the clear button.
        View empty = findText(mall.getView(), "建议修改您的筛选条件");
        assertNotNull(empty);
        ((View) empty.getParent()).findViewById(R.id.btn_clear).performClick();
        waitFor("filters cleared", () -> adapter.getData().size() == 10);
        // Clearing resets the first filter's label to its default caption, not only the list.
        assertEquals("产品分类", ((TextView) mall.getView().findViewById(R.id.tv_position_1)).getText().toString());

        // 零售 (tv_1, mode 1, the goods of dochina 1): its filters start over with 仓库位置 and 样品支持.
        mall.getView().findViewById(R.id.tv_1).performClick();
        waitFor("mode 1", () -> titles(adapter).equals(Arrays.asList("巴西猪五花", "阿根廷牛腱", "巴西牛腩")));
        // Switching mode rebuilds the filters: the second one now shows the warehouse caption
        // instead of the origin.
        assertEquals("仓库位置", ((TextView) mall.getView().findViewById(R.id.tv_position_2)).getText().toString());
        pick(mall.getView().findViewById(R.id.tv_position_3), "不支持样品");
        waitFor("no samples", () -> titles(adapter).equals(Arrays.asList("阿根廷牛腱")));
        // The sample filter is turned back on before the warehouse filter is added, so the two
        // goods expected next both support samples and sit in 上海.
        pick(mall.getView().findViewById(R.id.tv_position_3), "支持样品");
        pick(mall.getView().findViewById(R.id.tv_position_2), "上海");
        waitFor("samples in 上海", () -> titles(adapter).equals(Arrays.asList("巴西猪五花", "巴西牛腩")));
        pick(mall.getView().findViewById(R.id.tv_position_4), "价格从高到低");
        // The sort keeps the same two goods and only swaps their order.
        waitFor("sorted", () -> titles(adapter).equals(Arrays.asList("巴西牛腩", "巴西猪五花")));

        // 期货 (tv_2, mode 2, the goods of dochina 2): 9 of them, one page.
        mall.getView().findViewById(R.id.tv_2).performClick();
        // The title check ties the 9 rows to this mode's goods rather than to any list of that
        // size.
        waitFor("mode 2", () -> adapter.getData().size() == 9 && titles(adapter).contains("澳洲羊排"));

        // A row opens its goods page.
        int lamb = titles(adapter).indexOf("澳洲羊排");
        // The index is found by title because the test does not fix the order of this mode's rows.
        GoodsDetailAty detail = openGoods(home, rv, lamb);
        List<String> shown = AppRun.texts(detail.getWindow().getDecorView());
        // The page shows the title with its kind in brackets, the price, stock in cabinets, and
        // the minimum batch with its tonnage.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("澳洲羊排(羊排)", "55500", "库存：480柜", "起批：1柜(24吨)")));

        // 首页's goods open their page too.
        home.findViewById(R.id.tv_main).performClick();
        AppRun.idle();
        MainFragment main = fragment(home.getSupportFragmentManager(), MainFragment.class);
        RecyclerView homeGoods = (RecyclerView) main.getView().findViewById(R.id.rv_goods);
        waitFor("home goods", () -> homeGoods.getAdapter().getItemCount() > 0);
        // The first home good opens the same goods page, with the kind bracketed after the title.
        assertEquals("巴西猪五花(猪五花)", shownName(openGoods(home, homeGoods, 0)));

        // 首页 → 进口代理 → 报盘信息: the import offers, and from there the goods.
        main.getView().findViewById(R.id.tv_icon_7).performClick();
        // ImportAgentAty is built from the intent home recorded, and BaoPanInfoAty from the one
        // the agent screen recorded.
        ImportAgentAty agent = Robolectric.buildActivity(ImportAgentAty.class, next(home)).setup().get();
        agent.findViewById(R.id.tv_info).performClick();
        BaoPanInfoAty offers = Robolectric.buildActivity(BaoPanInfoAty.class, next(agent)).setup().get();
        RecyclerView offerList = (RecyclerView) offers.findViewById(R.id.recyclerView);
        BaseQuickAdapter offerAdapter = (BaseQuickAdapter) offerList.getAdapter();
        waitFor("offers", () -> offerAdapter.getData().size() > 0);
        // Exactly one import offer exists, so the list holds just that title.
        assertEquals(Arrays.asList("澳洲羊排"), titles(offerAdapter));
        assertTrue(shownName(openGoods(offers, offerList, 0)).startsWith("澳洲羊排"));
    }

    @Test
    public void depositOrderFromTheBuyDialogThroughANewAddressToItsDetail() throws Exception {
        signIn("13911110001");
        HomeAty home = AppRun.startHome();
        home.findViewById(R.id.tv_import_mall).performClick();
        AppRun.idle();
        OnlineMallFragment mall = fragment(home.getSupportFragmentManager(), OnlineMallFragment.class);
        RecyclerView rv = (RecyclerView) mall.getView().findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        waitFor("mall list", () -> titles(adapter).contains("美国猪蹄"));
        GoodsDetailAty detail = openGoods(home, rv, titles(adapter).indexOf("美国猪蹄"));

        // 立即购买: a futures offer with a deposit (typeView 14) opens on the deposit, 20000 a cabinet.
        detail.findViewById(R.id.btn_buy).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // One cabinet's deposit shows first; the up button adds a cabinet and the deposit doubles:
        // 2 × 20000 = 40000.
        assertEquals("定金：20000元", text(dialog, R.id.tv_totalPrice));
        dialog.findViewById(R.id.btn_up).performClick();
        assertEquals("2", text(dialog, R.id.tv_number));
        assertEquals("定金：40000元", text(dialog, R.id.tv_totalPrice));
        dialog.findViewById(R.id.btn_sure).performClick();
        SureOrderAty sure = Robolectric.buildActivity(SureOrderAty.class, next(detail)).setup().get();
        waitFor("order data", () -> text(sure.getWindow().getDecorView(), R.id.tv_name).equals("美国猪蹄"));
        assertEquals("定金：20000元/柜", text(sure.getWindow().getDecorView(), R.id.tv_price));
        // The quantity is given in tons: 2 cabinets show as 50吨, so a cabinet of this good is 25吨,
        // while the price stays per cabinet.
        assertEquals("数量：50吨", text(sure.getWindow().getDecorView(), R.id.tv_shuliang));
        assertEquals("定金：40000元", text(sure.getWindow().getDecorView(), R.id.tv_zongjia));

        // No address yet: 添加收货地址 opens the new-address form, whose result fills the order.
        assertEquals(View.VISIBLE, sure.findViewById(R.id.ll_adddizhi).getVisibility());
        sure.findViewById(R.id.btn_addDizhi).performClick();
        // The intent is kept because returnResult needs it to match the form's result to the
        // request.
        Intent addIntent = next(sure);
        NewAddressAty add = Robolectric.buildActivity(NewAddressAty.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.edit_name)).setText("李买家");
        ((EditText) add.findViewById(R.id.edit_shoujihao)).setText("13911110001");
        ((EditText) add.findViewById(R.id.edit_address)).setText("浦东新区冷链路8号");
        add.findViewById(R.id.ll_xuanze_diqu).performClick();
        // The area dialog lists the province first, then its districts; each pick waits for its
        // row to appear.
        pickInDialog("上海市");
        pickInDialog("浦东新区");
        add.findViewById(R.id.btn).performClick();
        // NewAddressAty's result is delivered to SureOrderAty as if the form had closed, which
        // swaps the add prompt for the address block.
        AppRun.returnResult(sure, addIntent, add);
        assertEquals(View.VISIBLE, sure.findViewById(R.id.ll_dizhiInfo).getVisibility());
        assertEquals("收货人：李买家", text(sure.getWindow().getDecorView(), R.id.tv_people_name));

        ((EditText) sure.findViewById(R.id.edit_beizhu)).setText("周五前发货");
        sure.findViewById(R.id.btn_sure).performClick();
        // Placing the order finishes the confirmation screen; the detail is built from the intent
        // it started before finishing.
        waitFor("order placed", sure::isFinishing);
        OrderDetailAty order = Robolectric.buildActivity(OrderDetailAty.class, next(sure)).setup().get();
        View screen = order.getWindow().getDecorView();
        waitFor("order detail", () -> text(screen, R.id.tv_goods_name).equals("美国猪蹄"));
        assertEquals("订单状态：待付款", text(screen, R.id.tv_status));
        assertEquals("买家：李买家", text(screen, R.id.tv_buyer));
        assertTrue(text(screen, R.id.tv_address).contains("浦东新区冷链路8号"));
        assertEquals("定金：20000元/柜", text(screen, R.id.tv_price));
        assertEquals("数量：50吨", text(screen, R.id.tv_number));
        // The amount is the order's full price for both cabinets, not the deposit shown above it.
        assertEquals("800000元", text(screen, R.id.tv_money));

        // 我的 on the order screen brings the one HomeAty back (singleTask) on its 我的 tab.
        order.findViewById(R.id.btn_mine).performClick();
        Intent back = next(order);
        // The launch mode is read from the manifest through the package manager, confirming that
        // the intent goes to the existing HomeAty.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                home.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // Robolectric does not route a singleTask intent to the running instance, so the test
        // delivers it to the existing HomeAty by hand.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, back);
        AppRun.idle();
        assertTrue(fragment(home.getSupportFragmentManager(), MineFragment.class).isVisible());
        // The mall fragment is hidden, not removed, so tab switches show and hide fragments kept
        // by the manager.
        assertTrue(mall.isHidden());
    }

    @Test
    public void myOrdersPagesCancelsConfirmsReceiptAndPaysTheDepositByTransfer() throws Exception {
        // Twelve orders placed earlier (as SureOrderAty places them), the oldest since shipped.
        String token = signIn("13911110002");
        // The server returns the new address's id in data, and every order below uses it.
        String address = AppRun.post(server, "address_api.php", "action", "add", "token", token, "areaid", "310115",
                "address", "浦东新区冷链路8号", "truename", "李买家", "mobile", "13911110002").get("data").getAsString();
        List<String> orders = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            // Eleven orders of one cabinet each, with typeView 1 and fullpay "0".
            orders.add(order(token, address, "501", "1", "1", "0"));
        }
        // The twelfth order, placed last and so the newest, takes 2 cabinets with a deposit.
        String deposit = order(token, address, "506", "2", "14", "0");
        // Shipping the oldest order is what puts it on the to-receive tab later.
        server.ship(orders.get(0));

        // The home page's trades, newest first, give each order's whole quantity: 2 cabinets of 25吨, then 1.
        HomeAty home = AppRun.startHome();
        RecyclerView trades = (RecyclerView) fragment(home.getSupportFragmentManager(), MainFragment.class)
                .getView().findViewById(R.id.rv_trade_active);
        waitFor("home trades", () -> trades.getAdapter().getItemCount() > 12);
        // Row 0 is the newest order, the 2-cabinet deposit order: 2 × 25 = 50吨. Row 1 is a
        // one-cabinet order of 25吨.
        assertEquals("50吨", text(row(trades, 0), R.id.tv_number));
        assertEquals("25吨", text(row(trades, 1), R.id.tv_number));

        // 我的 → 我的订单: 全部订单, newest first, ten at a time.
        home.findViewById(R.id.tv_mine).performClick();
        AppRun.idle();
        home.findViewById(R.id.tv_order).performClick();
        Intent myOrdersIntent = next(home);
        MyOrderAty myOrders = Robolectric.buildActivity(MyOrderAty.class, myOrdersIntent).setup().get();
        RecyclerView all = orderList(myOrders, 0);
        // My orders loads 10 of the 12 first; scrolling to the end adds the other 2.
        waitFor("all orders", () -> orderIds(all).size() == 10);
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        waitFor("all orders, page 2", () -> orderIds(all).size() == 12);
        // Newest first, so the deposit order, placed last, heads the list.
        assertEquals(deposit, orderIds(all).get(0));

        // A row opens its detail.
        row(all, 1).performClick();
        // The detail is built from the intent the row click recorded on MyOrderAty.
        OrderDetailAty detail = Robolectric.buildActivity(OrderDetailAty.class, next(myOrders)).setup().get();
        waitFor("order detail", () -> text(detail.getWindow().getDecorView(), R.id.tv_order_number).startsWith("订单编号："));
        assertEquals("订单状态：待付款", text(detail.getWindow().getDecorView(), R.id.tv_status));

        // 取消订单 on the second row: it leaves the list.
        row(all, 1).findViewById(R.id.btn1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // Row 1 is the newest of the eleven one-cabinet orders, the last one added to the list.
        String cancelled = orders.get(10);
        // The cancel is confirmed through the dialog's sure button; the row leaving the reloaded
        // list shows that the server took it.
        waitFor("cancelled", () -> !orderIds(all).contains(cancelled));

        // 待付款 → 立即付款 on the deposit order: the pay screen asks the deposit.
        ViewPager pager = (ViewPager) myOrders.findViewById(R.id.viewPager);
        // Tab 2 is the to-pay list; orderList waits until the pager has created its fragment.
        pager.setCurrentItem(2);
        RecyclerView toPay = orderList(myOrders, 2);
        // Ten orders remain to pay: the 12 placed, minus the cancelled one and the shipped one.
        waitFor("to pay", () -> orderIds(toPay).size() == 10);
        assertEquals(deposit, orderIds(toPay).get(0));
        assertEquals("立即付款", text(row(toPay, 0), R.id.btn2));
        row(toPay, 0).findViewById(R.id.btn2).performClick();
        // The pay screen is started for a result, so its intent comes from the for-result queue,
        // and the same intent later carries the result back to MyOrderAty.
        Intent payIntent = startedForResult(myOrders);
        OrderPayAty pay = Robolectric.buildActivity(OrderPayAty.class, payIntent).setup().get();
        assertEquals("支付定金", text(pay.getWindow().getDecorView(), R.id.tv_pay_type));
        assertEquals("数量：50吨", text(pay.getWindow().getDecorView(), R.id.tv_number));
        // The amount due is the deposit for 2 cabinets: 2 × 20000 = 40000.
        assertEquals("￥40000.00", text(pay.getWindow().getDecorView(), R.id.tv_money));
        // Online, the billing service answers unpaid and the order stays to pay.
        pay.findViewById(R.id.btn_online).performClick();
        // The billing answer is shown as the raw status word; with the server answering unpaid,
        // the screen stays open.
        waitFor("online answer", () -> text(pay.getWindow().getDecorView(), R.id.tv_pay_result).equals("UNPAID"));
        assertTrue(!pay.isFinishing());

        // Offline: the transfer with a receipt photo taken by the camera; the order goes under
        // review and the lists of 全部订单 and 待付款 are reloaded.
        ((EditText) pay.findViewById(R.id.edit_bank)).setText("中国银行");
        ((EditText) pay.findViewById(R.id.edit_name)).setText("李买家");
        ((EditText) pay.findViewById(R.id.edit_time)).setText("2026-12-15");
        ((EditText) pay.findViewById(R.id.edit_liushui)).setText("BOC20261215001");
        // The receipt must be uploaded before the submit; takePhoto returns only once the upload
        // dialog has closed.
        takePhoto(pay);
        pay.findViewById(R.id.btn_submit).performClick();
        // Handing the pay screen's result back to MyOrderAty is what makes it reload both lists.
        AppRun.returnResult(myOrders, payIntent, pay);
        // The deposit order leaves the to-pay list: 10 − 1 = 9.
        waitFor("to pay reloaded", () -> orderIds(toPay).size() == 9 && !orderIds(toPay).contains(deposit));
        // Row 0 of the full list is the deposit order, and its status from the server must now
        // read "10".
        waitFor("all reloaded", () -> "10".equals(((DingDanResult.Data) ((BaseQuickAdapter) all.getAdapter()).getData().get(0)).getStatus()));

        // 待收货: the shipped order; confirming receipt moves it to 已完成.
        pager.setCurrentItem(4);
        RecyclerView toReceive = orderList(myOrders, 4);
        waitFor("to receive", () -> orderIds(toReceive).equals(Arrays.asList(orders.get(0))));
        assertEquals("待收货", text(row(toReceive, 0), R.id.btn2));
        row(toReceive, 0).findViewById(R.id.btn2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitFor("received", () -> orderIds(toReceive).isEmpty());
        // Tab 5 sits beside the current tab 4, so the pager, with ViewPager's default offscreen
        // limit of one, has already created it without moving there; it holds only the cancelled
        // order.
        waitFor("closed tab", () -> orderIds(orderList(myOrders, 5)).equals(Arrays.asList(cancelled)));
        // Tab 6 is two pages away, so it must be selected before its fragment exists.
        pager.setCurrentItem(6);
        waitFor("done tab", () -> orderIds(orderList(myOrders, 6)).equals(Arrays.asList(orders.get(0))));
    }

    @Test
    public void buyDialogKeepsTheQuantityInBoundsAndAnOrderNeedsAnAddress() throws Exception {
        String token = signIn("13911110003");
        HomeAty home = AppRun.startHome();
        home.findViewById(R.id.tv_import_mall).performClick();
        AppRun.idle();
        OnlineMallFragment mall = fragment(home.getSupportFragmentManager(), OnlineMallFragment.class);
        RecyclerView rv = (RecyclerView) mall.getView().findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        waitFor("mall list", () -> titles(adapter).contains("澳洲羊排"));
        GoodsDetailAty detail = openGoods(home, rv, titles(adapter).indexOf("澳洲羊排"));

        // Whole cabinets (typeView 11) from the minimum batch of 1; samples from 2 boxes up to the 50 in stock.
        detail.findViewById(R.id.btn_buy).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The count starts at the minimum batch of 1 cabinet.
        assertEquals("1", text(dialog, R.id.tv_number));
        dialog.findViewById(R.id.btn_down).performClick();
        // Going below the minimum batch shows a toast and leaves the count unchanged.
        assertEquals("不能少于起批", toast());
        assertEquals("1", text(dialog, R.id.tv_number));
        dialog.findViewById(R.id.tv_32).performClick();
        // tv_32 switches the dialog to samples, which start at 2 boxes: 2 × 600 = 1200.
        assertEquals("2", text(dialog, R.id.tv_number));
        assertEquals("金额：1200元", text(dialog, R.id.tv_totalPrice));
        // Toasts are cleared so the next check sees a new toast and not the same text left from
        // the earlier refusal.
        ShadowToast.reset();
        dialog.findViewById(R.id.btn_down).performClick();
        assertEquals("不能少于起批", toast());
        // 48 clicks raise the count from 2 to 50, the samples in stock.
        for (int i = 2; i < 50; i++) {
            dialog.findViewById(R.id.btn_up).performClick();
        }
        assertEquals("50", text(dialog, R.id.tv_number));
        ShadowToast.reset();
        dialog.findViewById(R.id.btn_up).performClick();
        assertEquals("不能超过库存", toast());
        assertEquals("50", text(dialog, R.id.tv_number));
        // The amount stops with the count: 50 × 600 = 30000.
        assertEquals("金额：30000元", text(dialog, R.id.tv_totalPrice));

        // The sample order is confirmed at the sample price; without an address it is not sent.
        dialog.findViewById(R.id.btn_sure).performClick();
        SureOrderAty sure = Robolectric.buildActivity(SureOrderAty.class, next(detail)).setup().get();
        waitFor("order data", () -> text(sure.getWindow().getDecorView(), R.id.tv_name).equals("澳洲羊排"));
        // The confirmation uses the sample price per box, not the cabinet price.
        assertEquals("单价：600元/箱", text(sure.getWindow().getDecorView(), R.id.tv_price));
        assertEquals("数量：50箱", text(sure.getWindow().getDecorView(), R.id.tv_shuliang));
        assertEquals(View.VISIBLE, sure.findViewById(R.id.ll_adddizhi).getVisibility());
        sure.findViewById(R.id.btn_sure).performClick();
        AppRun.idle();
        assertEquals("请选择收货地址", toast());
        assertTrue(!sure.isFinishing());
        // The server lists no orders for this user, so the refused submit sent nothing.
        assertEquals(0, AppRun.post(server, "mytrade_api.php", "action", "order", "token", token, "nav", "100").getAsJsonArray("data").size());

        // The seller cannot buy its own goods: no dialog opens.
        AppRun.logIn(server, "13800000001");
        // The same goods page is rebuilt from a copy of the detail's intent after logging in as
        // the seller.
        GoodsDetailAty own = Robolectric.buildActivity(GoodsDetailAty.class, new Intent(detail.getIntent())).setup().get();
        waitFor("own goods", () -> shownName(own).startsWith("澳洲羊排"));
        Dialog before = ShadowDialog.getLatestDialog();
        own.findViewById(R.id.btn_buy).performClick();
        assertEquals("不能购买自己的产品", toast());
        // Identity comparison: the latest dialog must be the very one from before the tap, proving
        // the tap opened none.
        assertTrue(before == ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDepositPaidOnlineLeavesTheBalanceWhoseTransferNeedsEveryField() throws Exception {
        String token = signIn("13911110004");
        String address = AppRun.post(server, "address_api.php", "action", "add", "token", token, "areaid", "310115",
                "address", "浦东新区冷链路8号", "truename", "李买家", "mobile", "13911110004").get("data").getAsString();
        // One cabinet with a deposit, so the deposit due is 20000.
        String deposit = order(token, address, "506", "1", "14", "0");

        HomeAty home = AppRun.startHome();
        home.findViewById(R.id.tv_mine).performClick();
        AppRun.idle();
        home.findViewById(R.id.tv_order).performClick();
        Intent myOrdersIntent = next(home);
        MyOrderAty myOrders = Robolectric.buildActivity(MyOrderAty.class, myOrdersIntent).setup().get();
        RecyclerView all = orderList(myOrders, 0);
        waitFor("orders", () -> orderIds(all).equals(Arrays.asList(deposit)));
        row(all, 0).findViewById(R.id.btn2).performClick();
        OrderPayAty pay = Robolectric.buildActivity(OrderPayAty.class, startedForResult(myOrders)).setup().get();
        assertEquals("￥20000.00", text(pay.getWindow().getDecorView(), R.id.tv_money));
        // The billing service, set by this test to answer paid, takes the deposit.
        server.setPaid(true);
        pay.findViewById(R.id.btn_online).performClick();
        waitFor("paid online", () -> text(pay.getWindow().getDecorView(), R.id.tv_pay_result).equals("SUCCESS"));

        // Back in 我的订单 the order asks its balance.
        MyOrderAty again = Robolectric.buildActivity(MyOrderAty.class, myOrdersIntent).setup().get();
        RecyclerView list = orderList(again, 0);
        waitFor("balance due", () -> !orderIds(list).isEmpty() && text(row(list, 0), R.id.btn2).equals("支付尾款"));
        row(list, 0).findViewById(R.id.btn2).performClick();
        OrderPayAty rest = Robolectric.buildActivity(OrderPayAty.class, startedForResult(again)).setup().get();
        assertEquals("支付尾款", text(rest.getWindow().getDecorView(), R.id.tv_pay_type));
        // 380000 plus the 20000 already paid makes 400000, half of the 800000 shown for two
        // cabinets of the same good in the deposit-order test.
        assertEquals("￥380000.00", text(rest.getWindow().getDecorView(), R.id.tv_money));

        // A transfer needs bank, payer, time, serial number and the receipt, in that order; until
        // then nothing is sent.
        String[][] fields = {{"请输入汇款银行", null}, {"请输入汇款人", "中国银行"}, {"请输入汇款时间", "李买家"},
                {"请输入汇款流水号", "2026-12-15"}, {"请上传汇款凭证", "BOC20261215002"}};
        // edits[0] is never used, because the first case fills nothing. Each later case fills the
        // field the previous prompt asked for, so each submit meets the next gap in order.
        int[] edits = {0, R.id.edit_bank, R.id.edit_name, R.id.edit_time, R.id.edit_liushui};
        for (int i = 0; i < fields.length; i++) {
            if (fields[i][1] != null) {
                ((EditText) rest.findViewById(edits[i])).setText(fields[i][1]);
            }
            rest.findViewById(R.id.btn_submit).performClick();
            AppRun.idle();
            assertEquals(fields[i][0], toast());
        }
        assertTrue(!rest.isFinishing());
        JsonObject listed = AppRun.post(server, "mytrade_api.php", "action", "order", "token", token, "nav", "100")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // Checked on the server, the order's status must be "11" after all the refused submits.
        assertEquals("11", listed.get("status").getAsString());
    }

    @Test
    public void aChosenAddressIsTheOneTheOrderGoesTo() throws Exception {
        String token = signIn("13911110005");
        String warehouse = AppRun.post(server, "address_api.php", "action", "add", "token", token, "areaid", "310115",
                "address", "浦东新区冷库1号", "truename", "王仓管", "mobile", "13911110006").get("data").getAsString();
        AppRun.post(server, "address_api.php", "action", "add", "token", token, "areaid", "310101",
                "address", "黄浦区办公楼9层", "truename", "李买家", "mobile", "13911110005");
        // choosemr makes the warehouse address this user's default, so the confirmation screen
        // starts on it although the office address was added later.
        AppRun.post(server, "address_api.php", "action", "choosemr", "token", token, "itemid", warehouse);

        // 巴西猪五花 by the whole cabinet (typeView 1), paid in full.
        HomeAty home = AppRun.startHome();
        MainFragment main = fragment(home.getSupportFragmentManager(), MainFragment.class);
        RecyclerView homeGoods = (RecyclerView) main.getView().findViewById(R.id.rv_goods);
        waitFor("home goods", () -> homeGoods.getAdapter().getItemCount() > 0);
        GoodsDetailAty detail = openGoods(home, homeGoods, 0);
        detail.findViewById(R.id.btn_buy).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // One cabinet: 25 吨 at 18500 a 吨.
        assertEquals("金额：462500元", text(dialog, R.id.tv_totalPrice));
        dialog.findViewById(R.id.btn_sure).performClick();
        // The controller is kept so the test can stop and restart the screen around the address
        // chooser.
        ActivityController<SureOrderAty> sureRun = Robolectric.buildActivity(SureOrderAty.class, next(detail)).setup();
        SureOrderAty sure = sureRun.get();
        waitFor("default address", () -> text(sure.getWindow().getDecorView(), R.id.tv_people_name).equals("收货人：王仓管"));
        assertEquals("数量：25吨", text(sure.getWindow().getDecorView(), R.id.tv_shuliang));
        assertEquals("单价：18500元/吨", text(sure.getWindow().getDecorView(), R.id.tv_price));
        assertEquals("金额：462500元", text(sure.getWindow().getDecorView(), R.id.tv_zongjia));

        // The address row opens the list to choose from; the order screen comes back to the front.
        sure.findViewById(R.id.ll_dizhiInfo).performClick();
        // The chooser is started for a result, and its intent is kept to match that result.
        Intent chooseIntent = startedForResult(sure);
        // The confirmation screen is paused and stopped, as it would be while the chooser is in
        // front.
        sureRun.pause().stop();
        GetGoodsAddressAty choose = Robolectric.buildActivity(GetGoodsAddressAty.class, chooseIntent).setup().get();
        RecyclerView addresses = (RecyclerView) choose.findViewById(R.id.recyclerView);
        waitFor("addresses", () -> findText(addresses, "李买家") != null);
        View office = findText(addresses, "李买家");
        // The matched text view is climbed up to the list's direct child, the row that takes the
        // click.
        while (office.getParent() != addresses) {
            office = (View) office.getParent();
        }
        office.performClick();
        // Choosing an address finishes the chooser with its result set.
        assertTrue(choose.isFinishing());
        // Restart, then result, then resume follows the order the framework uses on return, so the
        // result arrives before onResume reloads the screen's data.
        sureRun.restart();
        shadowOf(sure).receiveResult(chooseIntent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        sureRun.resume();
        // The screen reloads its data on coming back; the choice stays.
        AppRun.idleUntil(1000, () -> false);
        assertEquals("收货人：李买家", text(sure.getWindow().getDecorView(), R.id.tv_people_name));

        sure.findViewById(R.id.btn_sure).performClick();
        waitFor("order placed", sure::isFinishing);
        OrderDetailAty order = Robolectric.buildActivity(OrderDetailAty.class, next(sure)).setup().get();
        waitFor("order detail", () -> text(order.getWindow().getDecorView(), R.id.tv_goods_name).equals("巴西猪五花"));
        // The order goes to the chosen office address, not to the default warehouse.
        assertEquals("黄浦区办公楼9层", text(order.getWindow().getDecorView(), R.id.tv_address));
        assertEquals("数量：25吨", text(order.getWindow().getDecorView(), R.id.tv_number));
        assertEquals("462500元", text(order.getWindow().getDecorView(), R.id.tv_money));
    }

    // ------------------------------------------------------------------ helpers

    /** An order placed as SureOrderAty places it; its id. */
    private String order(String token, String address, String goods, String number, String typeView, String fullpay)
            throws Exception {
        // The parameters mirror the app's purchase request; ifyp and ifpro are "0" and note is
        // empty in every order here.
        JsonObject r = AppRun.post(server, "purchase_api.php", "token", token, "itemid", goods, "number", number, "ifyp", "0",
                "ifpro", "0", "fullpay", fullpay, "typeview", typeView, "addr_id", address, "note", "");
        assertEquals(r.toString(), "200", r.get("code").getAsString());
        // The server returns the new order's id as data.
        return r.get("data").getAsString();
    }

    /** The list of MyOrderAty's tab i, found by the tag its pager gives it. */
    private static RecyclerView orderList(MyOrderAty a, int i) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>" and creates
        // a page only near the current one, hence the wait.
        waitFor("tab " + i, () -> a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i) != null);
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
        return (RecyclerView) f.getView().findViewById(R.id.recyclerView);
    }

    private static List<String> orderIds(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter) rv.getAdapter()).getData()) {
            // The rows are DingDanResult.Data, and an order's id is its itemid.
            out.add(((DingDanResult.Data) row).getItemid());
        }
        return out;
    }

    /** 上传凭证 → 拍照: the camera writes a small picture where the app asked, and the app uploads it. */
    private static void takePhoto(Activity a) throws Exception {
        a.findViewById(R.id.iv_img).performClick();
        AppRun.idle();
        // The take-picture entry of the dialog the image tap opened is used, with the colour the
        // picture is filled with.
        AppRun.takePhoto(a, ShadowDialog.getLatestDialog().findViewById(R.id.tv_takeAPicture), 0xffc8785a);
        // The dialog showing after the photo belongs to the upload, and its closing marks the end
        // of the upload.
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitFor("receipt uploaded", () -> !uploading.isShowing());
    }

    /** A new user, registered with the server's SMS code, is logged in on the device. */
    private String signIn(String mobile) {
        // The new user is registered and saved as the device session, and the token is read back
        // from that session.
        UserSession.saveUser(RuntimeEnvironment.getApplication(), AppRun.register(server, mobile, "secret1", "李买家"));
        return UserSession.getToken(RuntimeEnvironment.getApplication());
    }

    /** Taps the row with this text in the dialog now showing (a dialog fragment's list). */
    private static void pickInDialog(String choice) {
        waitFor(choice, () -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice) != null);
        View target = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice);
        // Climbs to the direct child of the RecyclerView, so the click reaches the row's listener
        // rather than an inner text view.
        while (!(target.getParent() instanceof RecyclerView)) {
            target = (View) target.getParent();
        }
        target.performClick();
        AppRun.idle();
    }

    /** The goods page that a click on row i opens, once its data has come. */
    private static GoodsDetailAty openGoods(Activity from, RecyclerView rv, int i) {
        row(rv, i).performClick();
        // The detail is built from the intent the row click recorded on the starting activity.
        GoodsDetailAty detail = Robolectric.buildActivity(GoodsDetailAty.class, next(from)).setup().get();
        // A non-empty name means the goods data has arrived.
        waitFor("goods detail", () -> ((TextView) detail.findViewById(R.id.tv_name)).getText().length() > 0);
        return detail;
    }

    private static String shownName(GoodsDetailAty detail) {
        return ((TextView) detail.findViewById(R.id.tv_name)).getText().toString();
    }

    /** Opens a filter and taps these choices in its popup (a category, then its kind). */
    private static void pick(View filter, String... choices) {
        filter.performClick();
        AppRun.idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        for (String choice : choices) {
            // Each choice is waited for because a second-level list fills only after the first
            // choice is clicked.
            waitFor(choice, () -> findText(popup.getContentView(), choice) != null);
            View target = findText(popup.getContentView(), choice);
            // The row of a popup list is the child of its RecyclerView.
            while (!(target.getParent() instanceof RecyclerView)) {
                target = (View) target.getParent();
            }
            target.performClick();
            // Idling after each click lets the reload or the next list it triggers run.
            AppRun.idle();
        }
    }

    /** The laid-out view of adapter row i. */
    private static View row(RecyclerView rv, int i) {
        // Scrolling brings the row into layout, but its holder appears only after the looper runs,
        // hence the wait.
        rv.scrollToPosition(i);
        waitFor("row " + i, () -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The activity started last, for its result; the older starts are dropped. */
    private static Intent startedForResult(Activity a) {
        // The first pending request is kept, and the loop drains the rest, so a later call sees
        // only starts made after this one.
        ShadowActivity.IntentForResult last = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", last);
        while (shadowOf(a).getNextStartedActivityForResult() != null) {
            continue;
        }
        return last.intent;
    }

    private static Intent next(Activity a) {
        // Asserting here makes a missing start fail with a clear message rather than as a null
        // further on.
        Intent i = AppRun.next(a);
        assertNotNull("nothing started", i);
        return i;
    }

    private static void waitFor(String what, Callable<Boolean> condition) {
        // Every wait shares a fifteen-second limit and fails with its label.
        assertTrue(what, AppRun.idleUntil(15000, condition));
    }

    private static List<String> titles(BaseQuickAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (Object row : adapter.getData()) {
            // Mall rows are MallResult.Data; both titles and ids are read from them.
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
}
