/*
 * Drives the home screen's transport, finance and import-agency forms and the settings pages under
 * Robolectric, then checks what the test server stored through server.forms, keyed by endpoint and
 * action. Each move to a new screen goes through open, which runs a click inside next, checks that
 * the started intent names the expected activity, and builds that activity with Robolectric.
 * Submissions are awaited with AppRun.idleUntil, either on the server's form count or on the form
 * page finishing, and each stored field is then compared. The helpers open, next and clickText are
 * package-visible, and ShareTest reuses open.
 */
package com.melleno.roujiaosuo.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.AppRun;
import com.melleno.roujiaosuo.AppTest;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.ui.aty.HomeAty;
import com.melleno.roujiaosuo.ui.fragment.MainFragment;
import com.melleno.roujiaosuo.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.melleno.roujiaosuo.AppRun.findText;
import static com.melleno.roujiaosuo.AppRun.guardedTap;
import static com.melleno.roujiaosuo.AppRun.tap;
import static com.melleno.roujiaosuo.AppRun.fragment;
import static com.melleno.roujiaosuo.AppRun.text;
import static com.melleno.roujiaosuo.AppRun.toast;
import static com.melleno.roujiaosuo.AppRun.type;
import static com.melleno.roujiaosuo.ui.Listings.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's services (transport, finance, import agency) and the settings pages, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServicesSettingsTest extends AppTest {

    /**
     * The number loggedInHome signs in with; the finance and import forms must send it as the
     * contact phone.
     */
    private static final String MOBILE = "13800000001";

    /**
     * The whole transport form is filled through its dialogs, and each stored field is compared
     * with what was picked.
     */
    @Test
    public void transportRequestIsStored() throws Exception {
        HomeAty home = loggedInHome();
        Activity aty = open(home, icon(home, R.id.tv_icon_5), "TransportWebAty");

        // The indices are list positions in the picker: the first tap picks a province, the list
        // then shows that province's districts, and the second tap picks one. The areaids in the
        // trailing comments are what beigin and end must carry below.
        pickArea(aty, R.id.ll_zhuangHuo, 0, 1);   // 北京市西城区, areaid 2
        pickArea(aty, R.id.ll_xieHuo, 1, 1);      // 上海市浦东新区, areaid 6
        tap(aty.findViewById(R.id.ll_zhongLiang));
        // The typed weight reaches the server with 吨 appended, so "12.5" is sent as "12.5吨".
        View weight = dialog(aty, "writeHuoWuGuiGeDialogFmt");
        ((EditText) weight.findViewById(R.id.edit_number)).setText("12.5");
        tap(weight.findViewById(R.id.btn_sure));
        tap(aty.findViewById(R.id.ll_pinXing));
        View pinXing = dialog(aty, "selectPinXingDialogFmt");
        // The second row of the variety list is the one the server must receive as pintype 水产品.
        AppRun.row(pinXing.findViewById(R.id.recyclerView), 1).performClick();
        tap(pinXing.findViewById(R.id.btn_sure));
        tap(aty.findViewById(R.id.ll_fahuo_time));
        View time = dialog(aty, "selectTimeDialogFmt");
        // The time dialog is confirmed unchanged; the date it writes is read back below, so the
        // test never depends on today's date.
        tap(time.findViewById(R.id.btn_sure));
        // Lets the dialog's result reach the page before tv_fahuo_time is read.
        AppRun.idle();
        String date = ((TextView) aty.findViewById(R.id.tv_fahuo_time)).getText().toString();
        assertEquals("北京市西城区", ((TextView) aty.findViewById(R.id.tv_address_zhuangHuo)).getText().toString());

        guardedTap(aty.findViewById(R.id.btn_submit));
        // The test polls on the stored form rather than on the page closing, because the field
        // checks below need the stored body.
        assertTrue(AppRun.idleUntil(10000, () -> server.forms("line_api.php#add").size() == 1));
        JsonObject sent = server.forms("line_api.php#add").get(0);
        assertEquals("2", sent.get("beigin").getAsString());
        assertEquals("6", sent.get("end").getAsString());
        assertEquals("12.5吨", sent.get("weight").getAsString());
        assertEquals("水产品", sent.get("pintype").getAsString());
        assertEquals(date, sent.get("deliver").getAsString());
        // The page closes only once the server has answered, and only then is the success toast
        // expected.
        assertTrue(AppRun.idleUntil(10000, aty::isFinishing));
        assertEquals("提交成功", toast());
    }

    @Test
    public void financeAndImportRequestsAreStored() throws Exception {
        HomeAty home = loggedInHome();
        // 金融服务: the process page's button opens the form; the landing page's third button picks type 2.
        Activity money = open(home, icon(home, R.id.tv_icon_6), "MoneyServiceAty");
        // The process page's button is only checked for the intent it starts. The regex strips
        // everything up to the last dot, so ".ui.aty.ApplyMoneyServiceAty" becomes
        // "ApplyMoneyServiceAty".
        Activity process = open(money, click(money, R.id.tv_request), "MoneyServiceChildAty");
        assertEquals("ApplyMoneyServiceAty", next(process, click(process, R.id.btn_request)).getComponent().getShortClassName()
                .replaceAll(".*\\.", ""));
        // The form is opened a second time from the landing page's third button, and that button
        // is why applyid must be "2" below.
        Activity apply = open(money, click(money, R.id.btn_request_2), "ApplyMoneyServiceAty");
        // The contact name and phone are prefilled from the signed-in account, and they are sent
        // unchanged as linkname.
        assertEquals("张经理", text(apply, R.id.edit_people_name));
        assertEquals(MOBILE, text(apply, R.id.edit_phone));
        type(apply, R.id.edit_name, "上海肉类贸易有限公司");
        type(apply, R.id.edit_money, "500");
        tap(apply.findViewById(R.id.btn_submit));
        assertTrue(AppRun.idleUntil(10000, apply::isFinishing));
        List<JsonObject> fin = server.forms("finapply_api.php#finapply");
        assertEquals(1, fin.size());
        assertEquals("上海肉类贸易有限公司", fin.get(0).get("company").getAsString());
        assertEquals("500", fin.get(0).get("amount").getAsString());
        assertEquals("张经理", fin.get(0).get("linkname").getAsString());
        assertEquals("2", fin.get(0).get("applyid").getAsString());

        // 进口代理: the landing form on its 清关 tab, then the agent-purchase and clearance pages.
        Activity agent = open(home, icon(home, R.id.tv_icon_7), "ImportAgentAty");
        // Switching to the 清关 tab before submitting is what makes the first agent form carry
        // applyid "1".
        tap(agent.findViewById(R.id.tabText_service));
        type(agent, R.id.edit_goodName, "澳洲牛腩");
        type(agent, R.id.edit_number, "20");
        tap(agent.findViewById(R.id.btn_submit));
        assertTrue(AppRun.idleUntil(10000, agent::isFinishing));
        // The agent-purchase page sends applyid "0", while the clearance page sends "1", as the
        // table below expects.
        Activity purchase = open(agent, click(agent, R.id.tv_agent), "AgentPurchaseAty");
        type(purchase, R.id.edit_goodName, "巴西鸡翅");
        type(purchase, R.id.edit_number, "30");
        tap(purchase.findViewById(R.id.btn_submit));
        assertTrue(AppRun.idleUntil(10000, purchase::isFinishing));
        Activity clearance = open(agent, click(agent, R.id.tv_service), "QingGuanServiceAty");
        type(clearance, R.id.edit_goodName, "阿根廷牛肉");
        type(clearance, R.id.edit_number, "40");
        tap(clearance.findViewById(R.id.btn_submit));
        assertTrue(AppRun.idleUntil(10000, clearance::isFinishing));
        // The three forms are stored in submission order, so row i of expected matches the i-th
        // form sent.
        List<JsonObject> agents = server.forms("finapply_api.php#agentapply");
        assertEquals(3, agents.size());
        // Each row holds good, count and applyid in that order.
        String[][] expected = {{"澳洲牛腩", "20", "1"}, {"巴西鸡翅", "30", "0"}, {"阿根廷牛肉", "40", "1"}};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i][0], agents.get(i).get("good").getAsString());
            assertEquals(expected[i][1], agents.get(i).get("count").getAsString());
            assertEquals(expected[i][2], agents.get(i).get("applyid").getAsString());
            assertEquals(MOBILE, agents.get(i).get("phone").getAsString());
        }

        // 报盘信息: the import offers from the stand-in's mall.
        Activity offers = open(agent, click(agent, R.id.tv_info), "BaoPanInfoAty");
        RecyclerView list = (RecyclerView) offers.findViewById(R.id.recyclerView);
        // The adapter may still be null before the offers arrive, so null is checked before its
        // data is read.
        assertTrue(AppRun.idleUntil(10000, () -> list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() > 0));
    }

    @Test
    public void settingsShowHelpNoticesAndTermsAndStoreFeedback() throws Exception {
        HomeAty home = loggedInHome();
        home.findViewById(R.id.tv_mine).performClick();
        AppRun.idle();
        RecyclerView menu = (RecyclerView) fragment(home.getSupportFragmentManager(), MineFragment.class).getView().findViewById(R.id.recyclerView);
        // RecyclerView only creates views for rows it lays out, so the last row, 系统设置, must be
        // scrolled into view before clickText can find its text.
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);   // the user scrolls down to the last row
        AppRun.idle();
        Activity set = open(home, () -> clickText(menu, "系统设置"), "SetAty");

        // 操作帮助: the stand-in's two help groups; a topic opens in WebAty.
        Activity help = open(set, click(set, R.id.tv_1), "SetChildAty");
        // The second group's title shows only after the server's help data has arrived, so once it
        // appears the first title can be read directly.
        assertTrue(AppRun.idleUntil(10000, () -> "常见问题".equals(text(help, R.id.tv_title_2))));
        assertEquals("新手指南", text(help, R.id.tv_title_1));
        // rv_2 is the list under the second group.
        Activity topic = open(help, () -> clickText(help.findViewById(R.id.rv_2), "如何申请退款"), "WebAty");
        assertEquals("如何申请退款", title(topic));
        // The topic's itemid comes from the server's help data, and the page loads it from the
        // server's base URL.
        assertEquals(server.baseUrl() + "article.html?itemid=9", loaded(topic));

        // 意见反馈: stored by the stand-in, and the page closes.
        Activity feedback = open(set, click(set, R.id.tv_2), "SetChildAty");
        type(feedback, R.id.edit_content, "希望增加冷库信息");
        tap(feedback.findViewById(R.id.btn_submit));
        assertTrue(AppRun.idleUntil(10000, feedback::isFinishing));
        // Feedback is stored under "guestbook", a key with no action part.
        List<JsonObject> stored = server.forms("guestbook");
        assertEquals(1, stored.size());
        assertEquals("希望增加冷库信息", stored.get(0).get("content").getAsString());
        assertEquals("提交成功，感谢您的反馈", toast());

        // 公告: the stand-in's notices (catid 564); one opens in WebAty.
        Activity notices = open(set, click(set, R.id.tv_5), "SetChildAty");
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.recyclerView);
        assertTrue(AppRun.idleUntil(10000, () -> ((BaseQuickAdapter) list.getAdapter()).getData().size() > 0));
        // The notice is not built; only the url extra of the intent it starts is checked.
        Intent notice = next(notices, () -> AppRun.row(list, 0).performClick());
        assertTrue(notice.getStringExtra("url").startsWith(server.baseUrl()));

        // 服务协议 and 关于: their pages in WebAty.
        Activity terms = open(set, click(set, R.id.tv_3), "WebAty");
        assertEquals("服务协议", title(terms));
        // Only the suffix is compared, so the base URL these pages use does not matter here.
        assertTrue(loaded(terms).endsWith("about.php?itemid=42"));
        Activity about = open(set, click(set, R.id.tv_6), "WebAty");
        assertTrue(loaded(about).endsWith("about.php?itemid=27"));
    }

    @Test
    public void emptyFieldsAndSignedOutUsersSendNothing() throws Exception {
        // Started without AppRun.logIn, so the session is signed out.
        HomeAty home = AppRun.startHome();
        // Signed out: the finance and import forms ask for a login instead of opening or sending.
        Activity money = open(home, icon(home, R.id.tv_icon_6), "MoneyServiceAty");
        // A null intent means the click started no activity.
        assertEquals(null, next(money, click(money, R.id.btn_request_0)));
        assertEquals("只有登录才能使用该功能！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message))
                .getText().toString());
        // Dismissed so that the isShowing check below sees a dialog raised by the import form, not
        // this leftover one.
        ShadowDialog.getLatestDialog().dismiss();
        Activity agent = open(home, icon(home, R.id.tv_icon_7), "ImportAgentAty");
        type(agent, R.id.edit_goodName, "澳洲牛腩");
        type(agent, R.id.edit_number, "20");
        tap(agent.findViewById(R.id.btn_submit));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The finance landing page opened while signed out is kept; once signed in, its first
        // button opens the form.
        home = loggedInHome();
        // Each form names its first empty field.
        Activity apply = open(money, click(money, R.id.btn_request_0), "ApplyMoneyServiceAty");
        type(apply, R.id.edit_name, "上海肉类贸易有限公司");
        tap(apply.findViewById(R.id.btn_submit));
        // The company name is filled and the amount is not, so the toast names the amount.
        assertEquals("请输入金额", toast());
        agent = open(home, icon(home, R.id.tv_icon_7), "ImportAgentAty");
        tap(agent.findViewById(R.id.tabText_service));
        type(agent, R.id.edit_number, "20");
        tap(agent.findViewById(R.id.btn_submit));
        // On the 清关 tab the quantity is filled and the product is empty, so the product field is
        // the one named.
        assertEquals("请填写清关产品", toast());
        Activity transport = open(home, icon(home, R.id.tv_icon_5), "TransportWebAty");
        guardedTap(transport.findViewById(R.id.btn_submit));
        // With nothing picked, the loading address is the first field the transport page checks.
        assertEquals("请选择装货地址", toast());
        tap(transport.findViewById(R.id.ll_zhongLiang));
        View weight = dialog(transport, "writeHuoWuGuiGeDialogFmt");
        ((EditText) weight.findViewById(R.id.edit_number)).setText("0");
        tap(weight.findViewById(R.id.btn_sure));
        // A weight of 0 is refused by the dialog, and the weight label keeps its empty text.
        assertEquals("货物规格需大于0吨", toast());
        assertEquals("", text(transport, R.id.tv_zhongLiang));
        // The feedback page is built straight from an intent carrying code 2, without going
        // through SetAty.
        Intent feedbackPage = new Intent(home, com.melleno.roujiaosuo.ui.aty.SetChildAty.class).putExtra("code", 2);
        Activity feedback = Robolectric.buildActivity(com.melleno.roujiaosuo.ui.aty.SetChildAty.class, feedbackPage).setup().get();
        tap(feedback.findViewById(R.id.btn_submit));
        assertEquals("请输入对我们的建议", toast());

        // The condition never holds, so this idles for the full 500 ms and any late request lands
        // before the counts are read; the false result is ignored.
        AppRun.idleUntil(500, () -> false);
        for (String type : new String[]{"finapply_api.php#finapply", "finapply_api.php#agentapply", "line_api.php#add",
                "guestbook"}) {
            // The form key doubles as the failure message.
            assertEquals(type, 0, server.forms(type).size());
        }
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Signed in as the stand-in's seed user with an SMS code (the server issues the token), then
     * HomeAty. LoginAty's own SMS path belongs to the login job.
     */
    private HomeAty loggedInHome() {
        // Signing in comes before startHome, so the home screen starts with a signed-in session.
        AppRun.logIn(server, MOBILE);
        return AppRun.startHome();
    }

    /**
     * The fragment is looked up at once, but the click is deferred until next runs the Runnable,
     * after it has prepared for the started intent.
     */
    private static Runnable icon(HomeAty home, int id) {
        MainFragment main = fragment(home.getSupportFragmentManager(), MainFragment.class);
        return () -> main.getView().findViewById(id).performClick();
    }

    /**
     * Like icon, this returns a deferred click so that next can wrap it.
     */
    private static Runnable click(Activity aty, int id) {
        return () -> aty.findViewById(id).performClick();
    }

    /** Runs the action, takes the activity it starts (ads aside) and sets it up. */
    static Activity open(Activity from, Runnable action, String simpleName) {
        Intent intent = next(from, action);
        // A null intent means the action started nothing.
        assertNotNull(simpleName + " not started", intent);
        // Matching ".WebAty" rather than "WebAty" keeps a TransportWebAty intent from passing as
        // WebAty.
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().endsWith("." + simpleName));
        // AppRun.activityClass picks the class to build from the intent, so one helper can open
        // any screen.
        return Robolectric.buildActivity(AppRun.activityClass(intent), intent).setup().get();
    }

    /**
     * Returns the intent the action starts, or null when it starts none; the null case is what the
     * signed-out check relies on.
     */
    static Intent next(Activity from, Runnable action) {
        // AppRun.started(from) comes before the action and AppRun.next(from) after it, with idles
        // on both sides so queued UI work settles first.
        AppRun.started(from);
        AppRun.idle();
        action.run();
        AppRun.idle();
        return AppRun.next(from);
    }

    /** Opens the area picker from the row and taps a province, then one of its districts. */
    private static void pickArea(Activity aty, int row, int province, int district) {
        // The row must be tapped before the picker is looked up, since the row's tap is what opens
        // it.
        guardedTap(aty.findViewById(row));
        View picker = dialog(aty, "selectAddressDialogFmt");
        AppRun.row(picker.findViewById(R.id.recyclerView), province).performClick();
        AppRun.row(picker.findViewById(R.id.recyclerView), district).performClick();
        // Lets the picker close and write the chosen area back to the page.
        AppRun.idle();
    }

    private static String title(Activity aty) {
        return text(aty, R.id.tv_title);
    }

    private static String loaded(Activity aty) {
        // Reads the URL last loaded into the page's WebView through its Robolectric shadow.
        return shadowOf((WebView) aty.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** Taps the list row (or view) that shows this text. */
    static void clickText(View root, String text) {
        // Finds the view that shows the text.
        View v = findText(root, text);
        assertNotNull(text, v);
        // Climbs from the text view to the nearest clickable ancestor, and stops early at a view
        // whose parent is a RecyclerView, which is a list row. For example, a label inside a row
        // layout ends at that row, and a clickable button is clicked as it is.
        while (!(v.getParent() instanceof RecyclerView) && v.getParent() instanceof View && !v.isClickable()) {
            v = (View) v.getParent();
        }
        // A list row's click goes to the listener the adapter set on the item view.
        v.performClick();
    }
}
