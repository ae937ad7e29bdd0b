package com.melleno.roujiaosuo.ui.aty;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melleno.roujiaosuo.AppRun;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.server.MallServer;
import com.melleno.roujiaosuo.ui.fragment.MineFragment;
import com.melleno.roujiaosuo.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account: register, log in (password or SMS code), forgotten and changed password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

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
    public void registerWithSmsCodeLandsLoggedIn() {
        HomeAty home = AppRun.startHome();
        MineFragment mine = mineTab(home);
        header(mine, R.id.btn_register).performClick();
        RegisterAty reg = open(RegisterAty.class, home);

        type(reg, R.id.edit_1, "13900000002");
        reg.findViewById(R.id.btn_getCode).performClick();
        assertTrue(AppRun.idleUntil(10000, () -> "验证码发送成功".equals(toast())));
        type(reg, R.id.edit_2, server.smsCode("13900000002"));
        type(reg, R.id.edit_3, "secret12");
        type(reg, R.id.edit_4, "李四");
        reg.findViewById(R.id.btn_register).performClick();
        final Intent[] next = new Intent[1];
        assertTrue(AppRun.idleUntil(10000, () -> (next[0] = shadowOf(reg).getNextStartedActivity()) != null));
        assertEquals(HomeAty.class.getName(), next[0].getComponent().getClassName());
        assertEquals("注册成功", toast());

        // The Mine tab of the home screen it lands on shows the new account, as the server has it.
        HomeAty back = Robolectric.buildActivity(HomeAty.class, next[0]).setup().get();
        MineFragment mine2 = mineTab(back);
        assertEquals(View.VISIBLE, header(mine2, R.id.rl_login).getVisibility());
        assertTrue(AppRun.idleUntil(10000, () -> "李四".equals(text(header(mine2, R.id.tv_name)))));
        assertEquals("13900000002", text(header(mine2, R.id.tv_phone)));
    }

    // ------------------------------------------------------------------------------ helpers

    private static MineFragment mineTab(HomeAty home) {
        home.findViewById(R.id.tv_mine).performClick();
        AppRun.idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no Mine tab");
    }

    /** A view of the Mine tab's header (the list's first row). */
    private static View header(MineFragment mine, int id) {
        return mine.getView().findViewById(id);
    }

    /** The next activity `from` started, which must be of class `cls`, set up with its intent. */
    private static <T extends Activity> T open(Class<T> cls, Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && !cls.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(cls.getSimpleName() + " not started", next);
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The text of the latest toast (ToastUtils shows it in its own view). */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : text(t.getView().findViewById(R.id.textView1));
    }
}
