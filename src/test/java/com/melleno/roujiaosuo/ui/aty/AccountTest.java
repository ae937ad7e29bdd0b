/*
 * Exercises register, password and SMS-code login, forgotten and changed passwords, and logout,
 * and checks both UserSession and what the server now accepts. Accounts are seeded with account()
 * through AppRun.register rather than the UI, and the screens are then driven through the Mine
 * tab, LoginAty, RegisterAty and ForgetPwdAty. Server-side effects are confirmed with direct
 * AppRun.post calls to login_api.php and global_api.php. SMS codes are read back with
 * server.smsCode, and a wrong code is any six-digit string other than the real one. reshow redraws
 * the Mine tab and waits for its profile reply whenever the session is signed in.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.melleno.roujiaosuo.AppRun;
import com.melleno.roujiaosuo.AppTest;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.ui.fragment.MineFragment;
import com.melleno.roujiaosuo.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.melleno.roujiaosuo.AppRun.tap;
import static com.melleno.roujiaosuo.AppRun.text;
import static com.melleno.roujiaosuo.AppRun.toast;
import static com.melleno.roujiaosuo.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Account: register, log in (password or SMS code), forgotten and changed password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {


    @Test
    public void registerWithSmsCodeLandsLoggedIn() throws Exception {
        // Started signed out, so the Mine header offers register and login.
        HomeAty home = AppRun.startHome();
        MineFragment mine = mineTab(home);
        header(mine, R.id.btn_register).performClick();
        // AppRun.open takes the activity the header click started from home.
        RegisterAty reg = AppRun.open(home, RegisterAty.class);

        type(reg, R.id.edit_1, "13900000002");
        tap(reg.findViewById(R.id.btn_getCode));
        // The code request goes to the server asynchronously, so the test waits for its toast.
        assertTrue(AppRun.idleUntil(10000, () -> "验证码发送成功".equals(toast())));
        // The code is the one the server issued for this number.
        type(reg, R.id.edit_2, server.smsCode("13900000002"));
        type(reg, R.id.edit_3, "secret12");
        type(reg, R.id.edit_4, "李四");
        tap(reg.findViewById(R.id.btn_register));
        // A successful registration starts HomeAty from the register page.
        HomeAty back = AppRun.open(reg, HomeAty.class);
        assertEquals("注册成功", toast());
        assertSignedIn("13900000002");

        // The Mine tab of the home screen it lands on shows the new account, as the server has it.
        MineFragment mine2 = mineTab(back);
        assertEquals(View.VISIBLE, header(mine2, R.id.rl_login).getVisibility());
        // The name comes from the server's profile reply, so the test waits for it; the phone is
        // then already there.
        assertTrue(AppRun.idleUntil(10000, () -> "李四".equals(text(header(mine2, R.id.tv_name)))));
        assertEquals("13900000002", text(header(mine2, R.id.tv_phone)));
    }


    @Test
    public void logInWithPasswordAndWithSmsCode() throws Exception {
        // The account exists on the server before the app starts.
        account("13900000003", "secret12", "王五");
        HomeAty home = AppRun.startHome();
        MineFragment mine = mineTab(home);
        header(mine, R.id.btn_login).performClick();
        LoginAty login = AppRun.open(home, LoginAty.class);
        type(login, R.id.edit_1, "13900000003");
        type(login, R.id.edit_2, "secret99");
        tap(login.findViewById(R.id.btn_login));
        assertTrue(AppRun.idleUntil(10000, () -> "用户名或密码错误".equals(toast())));
        // A wrong password must leave the session signed out.
        assertFalse(UserSession.isLogin(login));
        type(login, R.id.edit_2, "secret12");
        tap(login.findViewById(R.id.btn_login));
        assertTrue(AppRun.idleUntil(10000, login::isFinishing));
        assertSignedIn("13900000003");
        // The Mine header redraws only when the tab is shown again.
        reshow(home);
        assertEquals(View.VISIBLE, header(mine, R.id.rl_login).getVisibility());
        assertEquals("王五", text(header(mine, R.id.tv_name)));

        // With an SMS code instead: the code the server sent, typed in, logs in; another is refused.
        UserSession.clearUser(login);
        reshow(home);
        header(mine, R.id.btn_login).performClick();
        LoginAty byCode = AppRun.open(home, LoginAty.class);
        // Switches the login page to SMS-code mode.
        tap(byCode.findViewById(R.id.tv_loginMethod));
        type(byCode, R.id.edit_1, "13900000003");
        tap(byCode.findViewById(R.id.btn_getCode));
        // Waits for both the stored code and the toast, so the code read next is the one just
        // sent.
        assertTrue(AppRun.idleUntil(10000, () -> server.smsCode("13900000003") != null && "验证码发送成功".equals(toast())));
        String code = server.smsCode("13900000003");
        // Always a wrong six-digit code: "000001" if the real one is "000000", otherwise "000000".
        type(byCode, R.id.edit_2, code.equals("000000") ? "000001" : "000000");
        tap(byCode.findViewById(R.id.btn_login));
        assertTrue(AppRun.idleUntil(10000, () -> "验证码错误".equals(toast())));
        assertFalse(UserSession.isLogin(byCode));
        type(byCode, R.id.edit_2, code);
        tap(byCode.findViewById(R.id.btn_login));
        assertTrue(AppRun.idleUntil(10000, byCode::isFinishing));
        assertEquals("登录成功", toast());
        assertSignedIn("13900000003");
    }

    @Test
    public void forgottenAndChangedPasswordReplaceTheOldOne() throws Exception {
        // The account starts with the first password.
        account("13900000004", "first123", "赵六");
        HomeAty home = AppRun.startHome();
        MineFragment mine = mineTab(home);
        header(mine, R.id.btn_login).performClick();
        LoginAty login = AppRun.open(home, LoginAty.class);
        tap(login.findViewById(R.id.tv_forgetPwd));
        ForgetPwdAty forget = AppRun.open(login, ForgetPwdAty.class);
        type(forget, R.id.edit_phone, "13900000004");
        tap(forget.findViewById(R.id.btn_getCode));
        assertTrue(AppRun.idleUntil(10000, () -> server.smsCode("13900000004") != null && "验证码发送成功".equals(toast())));
        type(forget, R.id.edit_code, server.smsCode("13900000004"));
        type(forget, R.id.edit_pwd, "second12");
        type(forget, R.id.edit_pwd2, "second12");
        tap(forget.findViewById(R.id.btn_submit));
        assertTrue(AppRun.idleUntil(10000, forget::isFinishing));
        assertEquals("密码修改成功", toast());

        // Back on the login screen: the old password is refused, the new one logs in.
        type(login, R.id.edit_1, "13900000004");
        type(login, R.id.edit_2, "first123");
        tap(login.findViewById(R.id.btn_login));
        assertTrue(AppRun.idleUntil(10000, () -> "用户名或密码错误".equals(toast())));
        type(login, R.id.edit_2, "second12");
        tap(login.findViewById(R.id.btn_login));
        assertTrue(AppRun.idleUntil(10000, login::isFinishing));
        assertSignedIn("13900000004");

        // Logged in: 账户管理 → 修改密码, a code to the account's own number and a third password.
        reshow(home);
        // Row 0 is 账户管理.
        row(mine, 0);
        AccountManagerAty account = AppRun.open(home, AccountManagerAty.class);
        tap(account.findViewById(R.id.tv_pwd));
        UpdatePasswordAty update = AppRun.open(account, UpdatePasswordAty.class);
        // The change-password page fills in the signed-in account's number itself, and the code
        // goes to that number.
        assertEquals("13900000004", text(update.findViewById(R.id.edit_phone)));
        tap(update.findViewById(R.id.btn_getCode));
        assertTrue(AppRun.idleUntil(10000, () -> server.smsCode("13900000004") != null && "验证码发送成功".equals(toast())));
        type(update, R.id.edit_code, server.smsCode("13900000004"));
        type(update, R.id.edit_pwd, "third123");
        type(update, R.id.edit_pwd2, "third123");
        tap(update.findViewById(R.id.btn_submit));
        assertTrue(AppRun.idleUntil(10000, update::isFinishing));
        // Direct posts confirm on the server that the second password is now refused and the third
        // one accepted.
        assertEquals("用户名或密码错误", AppRun.post(server, "login_api.php", "action", "moblie", "username", "13900000004",
                "password", "second12").get("msg").getAsString());
        assertEquals("200", AppRun.post(server, "login_api.php", "action", "moblie", "username", "13900000004",
                "password", "third123").get("code").getAsString());
    }

    @Test
    public void logOutFromSettingsAndOnAnExpiredToken() throws Exception {
        account("13900000005", "secret12", "钱七");
        HomeAty home = AppRun.startHome();
        MineFragment mine = mineTab(home);
        logIn(home, mine, "13900000005", "secret12");
        // Waits for the profile reply, so none can arrive after the logout below.
        reshow(home);
        assertEquals(View.VISIBLE, header(mine, R.id.rl_login).getVisibility());

        // 系统设置 → 退出登录: the session is cleared and the Mine tab shows the login prompt.
        row(mine, 6);
        SetAty set = AppRun.open(home, SetAty.class);
        assertEquals(View.VISIBLE, set.findViewById(R.id.btn_quit).getVisibility());
        tap(set.findViewById(R.id.btn_quit));
        // The quit button finishes the settings page at once, with no idling.
        assertTrue(set.isFinishing());
        assertFalse(UserSession.isLogin(set));
        // The token is cleared to an empty string, not to null.
        assertEquals("", UserSession.getToken(set));
        reshow(home);
        assertEquals(View.GONE, header(mine, R.id.rl_login).getVisibility());
        assertEquals(View.VISIBLE, header(mine, R.id.btn_login).getVisibility());

        // Logged in again, then the account logs in elsewhere: the server answers 1001 for the old
        // token, and the Mine tab logs out and opens the login screen.
        logIn(home, mine, "13900000005", "secret12");
        // The reply is ignored; this login is there only so the token held by the app is no longer
        // valid.
        AppRun.post(server, "login_api.php", "action", "moblie", "username", "13900000005", "password", "secret12");
        // Showing Mine again makes it ask the server with the old token, and that reply starts the
        // logout and LoginAty.
        reshow(home);
        AppRun.open(home, LoginAty.class);
        assertEquals("登录已失效，请重新登录", toast());
        assertFalse(UserSession.isLogin(home));
        reshow(home);
        assertEquals(View.VISIBLE, header(mine, R.id.btn_login).getVisibility());
    }

    @Test
    public void loginFieldsAreCheckedBeforeAnythingIsSent() throws Exception {
        account("13900000006", "secret12", "孙八");
        // Built directly, with no home screen behind it.
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        refused(login, R.id.btn_login, "请输入手机号码");
        type(login, R.id.edit_1, "1390000000");
        // Ten digits, one short of a valid number.
        refused(login, R.id.btn_login, "请输入正确手机号");
        type(login, R.id.edit_1, "13900000006");
        refused(login, R.id.btn_login, "请输入密码");
        type(login, R.id.edit_2, "12345");
        // Five characters, one below the six-character minimum.
        refused(login, R.id.btn_login, "密码在6到21位之间");

        tap(login.findViewById(R.id.tv_loginMethod));
        // The number field is cleared after the mode switch, so the code path's empty-number check
        // runs.
        type(login, R.id.edit_1, "");
        refused(login, R.id.btn_getCode, "请输入手机号码");
        type(login, R.id.edit_1, "1390000000");
        refused(login, R.id.btn_getCode, "请输入正确手机号");
        type(login, R.id.edit_1, "13900000006");
        type(login, R.id.edit_2, "123456");
        // A code is typed but none was requested, so the page refuses before sending anything.
        refused(login, R.id.btn_login, "请获取验证码");
        // No code was ever issued for this number.
        assertNull(server.smsCode("13900000006"));
        assertFalse(UserSession.isLogin(login));

        // The server's own refusal: no code for a number nobody registered.
        type(login, R.id.edit_1, "13900000999");
        tap(login.findViewById(R.id.btn_getCode));
        // This refusal comes from the server, so the test waits for it asynchronously.
        assertTrue(AppRun.idleUntil(10000, () -> "该手机号未注册".equals(toast())));
        assertNull(server.smsCode("13900000999"));
    }

    @Test
    public void registrationFieldsAndCodeAreChecked() throws Exception {
        account("13900000007", "secret12", "周九");
        RegisterAty reg = Robolectric.buildActivity(RegisterAty.class).setup().get();
        refused(reg, R.id.btn_getCode, "请输入手机号");
        type(reg, R.id.edit_1, "1390000000");
        refused(reg, R.id.btn_getCode, "请输入正确的手机号");
        // The register button reports a short number with its own message, unlike the code button.
        refused(reg, R.id.btn_register, "您输入的手机号小于11位");
        type(reg, R.id.edit_1, "13900000008");
        refused(reg, R.id.btn_register, "请获取验证码");
        assertNull(server.smsCode("13900000008"));

        tap(reg.findViewById(R.id.btn_getCode));
        assertTrue(AppRun.idleUntil(10000, () -> server.smsCode("13900000008") != null && "验证码发送成功".equals(toast())));
        String code = server.smsCode("13900000008");
        // Clears the progress dialog left by the code request, since refused expects no dialog at
        // all.
        ShadowDialog.reset();
        refused(reg, R.id.btn_register, "请输入验证码");
        type(reg, R.id.edit_2, "12345");
        refused(reg, R.id.btn_register, "请输入6位的验证码");
        // A wrong but well-formed code passes the page's own checks and is left for the server to
        // refuse.
        type(reg, R.id.edit_2, code.equals("000000") ? "000001" : "000000");
        refused(reg, R.id.btn_register, "请输入密码");
        type(reg, R.id.edit_3, "12345");
        refused(reg, R.id.btn_register, "请输入6到20位的密码");
        type(reg, R.id.edit_3, "secret12");
        refused(reg, R.id.btn_register, "请输入名字");
        type(reg, R.id.edit_4, "吴");
        // One character is too short, so the name needs at least two.
        refused(reg, R.id.btn_register, "请输入两个字以上的名字");

        // A wrong code is refused by the server and makes no account.
        type(reg, R.id.edit_4, "吴十");
        tap(reg.findViewById(R.id.btn_register));
        assertTrue(AppRun.idleUntil(10000, () -> "验证码错误".equals(toast())));
        assertFalse(UserSession.isLogin(reg));
        // No account was created, so logging in with the chosen password fails.
        assertEquals("用户名或密码错误", AppRun.post(server, "login_api.php", "action", "moblie", "username", "13900000008",
                "password", "secret12").get("msg").getAsString());

        // A number already registered gets no registration code.
        type(reg, R.id.edit_1, "13900000007");
        tap(reg.findViewById(R.id.btn_getCode));
        // This refusal comes from the server.
        assertTrue(AppRun.idleUntil(10000, () -> "该手机号已注册".equals(toast())));
    }

    @Test
    public void passwordResetFieldsAndCodeAreChecked() throws Exception {
        account("13900000009", "secret12", "郑一");
        ForgetPwdAty forget = Robolectric.buildActivity(ForgetPwdAty.class).setup().get();
        refused(forget, R.id.btn_getCode, "请输入手机号");
        type(forget, R.id.edit_phone, "1390000000");
        refused(forget, R.id.btn_getCode, "请输入正确的手机号");
        type(forget, R.id.edit_phone, "13900000009");
        refused(forget, R.id.btn_submit, "请获取验证码");
        assertNull(server.smsCode("13900000009"));

        tap(forget.findViewById(R.id.btn_getCode));
        assertTrue(AppRun.idleUntil(10000, () -> server.smsCode("13900000009") != null && "验证码发送成功".equals(toast())));
        String code = server.smsCode("13900000009");
        // Clears the progress dialog left by the code request before the refused checks.
        ShadowDialog.reset();
        refused(forget, R.id.btn_submit, "请输入验证码");
        // A wrong code is typed here; the local checks that follow only look at the password
        // fields.
        type(forget, R.id.edit_code, code.equals("000000") ? "000001" : "000000");
        type(forget, R.id.edit_pwd, "new12");
        refused(forget, R.id.btn_submit, "请输入不少于6位的新密码");
        type(forget, R.id.edit_pwd, "new123");
        type(forget, R.id.edit_pwd2, "new124");
        refused(forget, R.id.btn_submit, "两次输入的密码不一致");

        // A wrong code is refused by the server; the password stays as it was.
        type(forget, R.id.edit_pwd2, "new123");
        tap(forget.findViewById(R.id.btn_submit));
        assertTrue(AppRun.idleUntil(10000, () -> "验证码错误".equals(toast())));
        // A refused reset leaves the page open.
        assertFalse(forget.isFinishing());
        // The original password still logs in, so the refused reset changed nothing on the server.
        assertEquals("200", AppRun.post(server, "login_api.php", "action", "moblie", "username", "13900000009",
                "password", "secret12").get("code").getAsString());
    }

    // ------------------------------------------------------------------------------ helpers

    /** The click gives this toast of the screen's own and sends nothing (no progress dialog comes up). */
    private static void refused(Activity a, int button, String message) {
        // Clears earlier toasts, so a stale toast cannot match.
        ShadowToast.reset();
        tap(a.findViewById(button));
        assertEquals(message, toast());
        // A progress dialog would mean a request was made, so none may exist.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Mine tab → 登录 → LoginAty with this number and password. */
    private static void logIn(HomeAty home, MineFragment mine, String mobile, String password) {
        header(mine, R.id.btn_login).performClick();
        LoginAty login = AppRun.open(home, LoginAty.class);
        type(login, R.id.edit_1, mobile);
        type(login, R.id.edit_2, password);
        tap(login.findViewById(R.id.btn_login));
        assertTrue(AppRun.idleUntil(10000, login::isFinishing));
    }

    /** A user the server registers (SMS code, then registration), as another phone would. */
    private void account(String mobile, String password, String name) {
        AppRun.register(server, mobile, password, name);
    }

    /** The session is logged in, with a token the server takes for this user. */
    private void assertSignedIn(String mobile) throws Exception {
        // The session is read from the application context, whatever screen is current.
        assertTrue(UserSession.isLogin(RuntimeEnvironment.getApplication()));
        // The session's token is posted to global_api.php; a "200" code with a matching mobile
        // shows the server accepts it for this user.
        JsonObject r = AppRun.post(server, "global_api.php", "action", "user", "token", UserSession.getToken(RuntimeEnvironment.getApplication()));
        assertEquals(r.toString(), "200", r.get("code").getAsString());
        assertEquals(mobile, r.getAsJsonObject("data").get("mobile").getAsString());
    }

    /**
     * Another tab and back to Mine, which redraws its header from the session. Logged in, it also
     * asks the server for the profile; the first reply of a session clears UserSession's "first
     * visit" mark, which is waited for so that no reply lands after a later logout.
     */
    private static void reshow(HomeAty home) {
        // Leaving the tab and coming back makes Mine redraw from the session.
        tap(home.findViewById(R.id.tv_main));
        tap(home.findViewById(R.id.tv_mine));
        if (UserSession.isLogin(home)) {
            // Only a signed-in session makes a profile request, so the wait applies only then.
            assertTrue(AppRun.idleUntil(10000, () -> !UserSession.isFirstMine(home)));
        }
    }

    private static MineFragment mineTab(HomeAty home) {
        // Shows the tab before its fragment is looked up.
        tap(home.findViewById(R.id.tv_mine));
        return AppRun.fragment(home.getSupportFragmentManager(), MineFragment.class);
    }

    /** A click on the Mine tab's menu row i (0 is 账户管理), below its header. */
    private static void row(MineFragment mine, int i) {
        // Adapter position i + 1 is used because position 0 is the header.
        RecyclerView list = mine.getView().findViewById(R.id.recyclerView);
        // Scrolls first, because the view holder exists only for laid-out rows.
        list.scrollToPosition(i + 1);
        AppRun.idle();
        list.findViewHolderForAdapterPosition(i + 1).itemView.performClick();
        AppRun.idle();
    }

    /** A view of the Mine tab's header (the list's first row). */
    private static View header(MineFragment mine, int id) {
        // The header views are found from the fragment's root, so only ids that appear once in the
        // tab can be used.
        return mine.getView().findViewById(id);
    }
}
