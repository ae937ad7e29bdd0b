/*
 * Tests WeChat sign-in against the test server, with no WeChat app involved. `weChatAnswers`
 * clicks the WeChat button and catches the intent aimed at WXEntryActivity. It then attaches an
 * auth code that the server issued for a given union id and nickname, and runs WXEntryActivity
 * with it. `reply` and `nextAfterReply` wait for whatever screen is started once the server
 * answers. `nickname` asks the server what is bound to the session's account, so each test checks
 * the server's state as well as the screens.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.melleno.roujiaosuo.AppRun;
import com.melleno.roujiaosuo.AppTest;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.User;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.melleno.roujiaosuo.AppRun.text;
import static com.melleno.roujiaosuo.AppRun.toast;
import static com.melleno.roujiaosuo.AppRun.type;
import static com.melleno.roujiaosuo.ui.aty.ProfileTest.mine;
import static com.melleno.roujiaosuo.ui.aty.ProfileTest.mineTab;
import static com.melleno.roujiaosuo.ui.aty.ProfileTest.next;
import static com.melleno.roujiaosuo.ui.aty.ProfileTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat sign-in: log in (a new WeChat user links an account first), bind and unbind. */
public class WeChatTest extends AppTest {

    @After
    public void lastClick() {
        // Runs what the last click posted (butterknife takes clicks again only after it).
        AppRun.idle();
    }

    @Test
    public void newWeChatUserLinksAccountThenLogsInWithWeChat() throws Exception {
        signUp(server, "13900000021", "吴九");
        // Logs out locally, so the Mine tab shows the login button while the account still exists
        // on the server.
        UserSession.clearUser(RuntimeEnvironment.getApplication());
        HomeAty home = mineTab();
        mine(home).findViewById(R.id.btn_login).performClick();
        LoginAty login = next(home, LoginAty.class);

        // WeChat knows this user, the server does not: WxLoginAty → 登录 with the account.
        WXEntryActivity entry = weChatAnswers(login, R.id.iv_wxLogin, "unionA", "小吴");
        WxLoginAty choose = nextAfterReply(entry, WxLoginAty.class);
        choose.findViewById(R.id.btn_2).performClick();
        LoginAty link = next(choose, LoginAty.class);
        // 注册 instead hands RegisterAty the WeChat user, name and all.
        AppRun.tap(link.findViewById(R.id.btn_reg));
        assertEquals("小吴", AppRun.next(link, RegisterAty.class).getStringExtra("nickname"));
        type(link, R.id.edit_1, "13900000021");
        type(link, R.id.edit_2, "secret1");
        // Logging in from this screen links the waiting WeChat user to the account.
        link.findViewById(R.id.btn_login).performClick();
        assertTrue(AppRun.idleUntil(15000, () -> "登录成功".equals(toast())));
        Intent toMine = shadowOf(link).getNextStartedActivity();
        assertEquals(HomeAty.class.getName(), toMine.getComponent().getClassName());
        // After login, HomeAty is asked to open on the Mine tab.
        assertTrue(toMine.getBooleanExtra("mine", false));
        // The server now holds the WeChat nickname for the linked account.
        assertEquals("小吴", nickname());

        // Logged out, WeChat alone logs in.
        UserSession.clearUser(login);
        login = Robolectric.buildActivity(LoginAty.class).setup().get();
        // The same union id is now bound, so WXEntryActivity logs straight in and opens HomeAty.
        entry = weChatAnswers(login, R.id.iv_wxLogin, "unionA", "小吴");
        Intent home2 = reply(entry);
        assertEquals(HomeAty.class.getName(), home2.getComponent().getClassName());
        assertEquals("微信登录成功", toast());
        assertTrue(UserSession.isLogin(login));
        assertEquals("13900000021", UserSession.getMobile(login));
        // The session is the account's own data, not WeChat's; the real name stays 吴九, not the
        // nickname.
        assertEquals("吴九", UserSession.getTruename(login));
    }

    @Test
    public void bindAndUnbindWeChat() throws Exception {
        signUp(server, "13900000022", "郑十");
        HomeAty home = mineTab();
        mine(home).findViewById(R.id.tv_validate).performClick();
        AccountManagerAty account = next(home, AccountManagerAty.class);
        account.findViewById(R.id.tv_wxbing).performClick();
        // Clicking this row asks the server first; unbound, it opens the bind screen.
        WeChatBingingAty bind = nextAfterReply(account, WeChatBingingAty.class);
        WXEntryActivity entry = weChatAnswers(bind, R.id.btn_binging, "unionB", "小郑");
        // After binding, the server's reply opens the success screen with the WeChat nickname.
        WxBingingSuccessAty bound = nextAfterReply(entry, WxBingingSuccessAty.class);
        assertEquals("已绑定微信：小郑", text(bound, R.id.tv_nickname));
        assertEquals("小郑", nickname());

        // The account screen now knows the binding.
        account = Robolectric.buildActivity(AccountManagerAty.class).setup().get();
        account.findViewById(R.id.tv_wxbing).performClick();
        bound = nextAfterReply(account, WxBingingSuccessAty.class);
        assertEquals("已绑定微信：小郑", text(bound, R.id.tv_nickname));

        AppRun.tap(bound.findViewById(R.id.btn_unBinding));
        // Unbinding asks for confirmation first.
        AppRun.confirm(bound);
        nextAfterReply(bound, AccountManagerAty.class);
        assertTrue(bound.isFinishing());
        // After unbinding, the server holds no nickname, and the row opens the bind screen again.
        assertEquals("", nickname());
        AppRun.idle();
        account.findViewById(R.id.tv_wxbing).performClick();
        nextAfterReply(account, WeChatBingingAty.class);
    }

    @Test
    public void weChatOfAnotherAccountIsNotBound() throws Exception {
        User other = signUp(server, "13900000023", "王一");
        // Binds "unionC" to the first account through the API directly, so the screen flow meets a
        // WeChat user already taken.
        AppRun.post(server, "weixin_api.php", "action", "tobind", "token", other.getToken(),
                "nickname", "小王", "unionid", "unionC");
        // The second `signUp` makes this account the session user that tries to bind.
        signUp(server, "13900000024", "王二");
        WeChatBingingAty bind = Robolectric.buildActivity(WeChatBingingAty.class).setup().get();
        WXEntryActivity entry = weChatAnswers(bind, R.id.btn_binging, "unionC", "小王");
        assertTrue(AppRun.idleUntil(15000, () -> "该微信已绑定其他账号".equals(toast())));
        // A refused bind starts no screen, and the current account stays unbound.
        assertEquals(null, shadowOf(entry).getNextStartedActivity());
        assertEquals("", nickname());
    }

    /** Taps the view that asks WeChat; WeChat's answer is for this WeChat user (a code the server issued for them). */
    private WXEntryActivity weChatAnswers(Activity from, int view, String unionid, String nickname) {
        AppRun.started(from);
        AppRun.idle();
        from.findViewById(view).performClick();
        // The click must start WXEntryActivity; its intent is reused as WeChat's answer.
        Intent answer = shadowOf(from).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Puts the server-issued code under the key WeChat's SDK reads its auth response from, so
        // WXEntryActivity sees a real sign-in result.
        answer.putExtra("_wxapi_sendauth_resp_token", server.wxCode(unionid, nickname));
        return Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
    }

    /** What the activity starts once the server has replied. */
    private static Intent reply(Activity from) {
        final Intent[] next = new Intent[1];
        // Each poll consumes one started intent; the first one found is returned.
        assertTrue("nothing started", AppRun.idleUntil(15000, () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null));
        return next[0];
    }

    private static <T extends Activity> T nextAfterReply(Activity from, Class<T> type) {
        Intent i = reply(from);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** The WeChat nickname the server holds for this user ("" when none is bound). */
    private String nickname() {
        JsonObject bound = AppRun.post(server, "weixin_api.php", "action", "wxbind", "token",
                UserSession.getToken(RuntimeEnvironment.getApplication()));
        // A reply with no `data`, or a null one, means nothing is bound and gives "".
        return !bound.has("data") || bound.get("data").isJsonNull() ? "" : bound.getAsJsonObject("data").get("nickname").getAsString();
    }
}
