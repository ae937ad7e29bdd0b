/*
 * Checks two publishing rules against the shared test server. Only a verified user gets into the
 * supply form, while a freshly registered one still reaches the purchase form. Both release forms
 * reject incomplete input with a toast and leave the server's lists as they were. Each outcome is
 * read twice: once on screen and once by asking the server directly.
 */
package com.melleno.roujiaosuo.ui;

import org.robolectric.RuntimeEnvironment;
import com.melleno.roujiaosuo.util.UserSession;
import android.app.Dialog;
import android.widget.TextView;

import com.melleno.roujiaosuo.AppRun;
import com.melleno.roujiaosuo.AppTest;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.ui.aty.HomeAty;
import com.melleno.roujiaosuo.ui.aty.ReleasePurchaseAty;
import com.melleno.roujiaosuo.ui.aty.ReleaseSupplyAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.melleno.roujiaosuo.AppRun.toast;
import static com.melleno.roujiaosuo.AppRun.guardedTap;
import static com.melleno.roujiaosuo.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules publishing rests on: the verified gate, and the forms' own checks, which send nothing. */
@RunWith(RobolectricTestRunner.class)
public class ListingRulesTest extends AppTest {


    @Test
    public void supplyNeedsVerifiedUserPurchaseDoesNot() {
        HomeAty home = AppRun.startHome();
        // Not signed in: 发布 opens no menu.
        home.findViewById(R.id.iv_fabu).performClick();
        // With no session saved, the click must leave the application without any popup window, so
        // null is the pass condition here.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // A user just registered through the server is saved as the device session; this user has
        // no verification, which is what gets the supply entry refused.
        UserSession.saveUser(RuntimeEnvironment.getApplication(), AppRun.register(server, "13900001111", "abc123", "王五"));
        AppRun.idle(); // butterknife takes the next click on 发布 once the main looper has run
        home.findViewById(R.id.iv_fabu).performClick();
        Listings.popup().findViewById(R.id.tv_1).performClick();
        // The refusal shows as the latest dialog, and its message is compared exactly, so any
        // change to the prompt's wording breaks this check.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("抱歉，实名认证后才能发布供应信息。", ((TextView) prompt.findViewById(R.id.tv_msg)).getText().toString());
        assertFalse(AppRun.started(home).contains(ReleaseSupplyAty.class.getName()));
        // The popup is still showing after the refused supply tap (popup asserts it), so the
        // purchase entry can be tapped without reopening the menu.
        Listings.popup().findViewById(R.id.tv_2).performClick();
        assertTrue(AppRun.started(home).contains(ReleasePurchaseAty.class.getName()));
    }

    @Test
    public void formsRefuseIncompleteInputAndSendNothing() throws Exception {
        AppRun.logIn(server, "13800000001");
        // The supply list is fetched before any tap, so the later fetch can prove by exact text
        // equality that no refused submit added a row.
        String before = Listings.post(server, "mysell_api.php", "action", "list", "token", loginToken());
        ReleaseSupplyAty supply = Robolectric.buildActivity(ReleaseSupplyAty.class).setup().get();
        // The condition never holds, so the wait only gives the form's start-up requests time to
        // finish before typing begins.
        AppRun.idleUntil(3000, () -> false);
        // Each case fixes one fault and exposes the next, in the order the form checks them: an
        // empty name, then a name longer than the limit its message states, then a short name with
        // no category.
        String[][] cases = {{"", "请输入您的产品名称"}, {"澳洲冷冻牛腱子肉块", "产品名称应小于8个字"}, {"牛腱", "请选择产品分类"}};
        for (String[] c : cases) {
            type(supply, R.id.edit_name, c[0]);
            guardedTap(supply.findViewById(R.id.btn_submit));
            assertEquals(c[1], toast());
        }
        // A refused submit must leave the form open.
        assertFalse(supply.isFinishing());
        assertEquals(before, Listings.post(server, "mysell_api.php", "action", "list", "token", loginToken()));

        ReleasePurchaseAty purchase = Robolectric.buildActivity(ReleasePurchaseAty.class).setup().get();
        AppRun.idleUntil(3000, () -> false);
        // Name, category, price and amount are all filled, so the only gap left is the location,
        // the check reached last.
        type(purchase, R.id.edit_name, "求购牛腩");
        guardedTap(purchase.findViewById(R.id.ll_fenlei));
        android.view.View cats = Listings.dialog(purchase, "bottomGoodsCatDialogFmt");
        Listings.pick(cats, R.id.rv_1ji, "牛肉类");
        Listings.pick(cats, R.id.rv_2ji, "牛腩");
        type(purchase, R.id.edit_price, "38000");
        type(purchase, R.id.edit_zongLiang, "6");
        guardedTap(purchase.findViewById(R.id.btn_submit));
        assertEquals("请选择您的位置", toast());
        assertFalse(purchase.isFinishing());
        // The purchase list is expected to be empty rather than compared with a snapshot, since
        // this user posts no purchases.
        assertTrue(Listings.post(server, "mybuy_api.php", "action", "list", "token", loginToken()).contains("\"data\":[]"));
    }

    private static String loginToken() {
        // The token is read from the saved session on every call rather than kept in a field.
        return UserSession.getToken(RuntimeEnvironment.getApplication());
    }
}
