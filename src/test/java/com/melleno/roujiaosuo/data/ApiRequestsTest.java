/*
 * Calls ApiRequests directly with the application context and records each answer in a Reply.
 * Reply.await runs the main looper until a callback fires, and fails after 5 s. The tests cover a
 * refused login, a send-code, register and login round, and the two failure messages:
 * "error:service" with the server stopped and "网络不可用" with no active network. AppTest supplies a
 * fresh server for each test.
 */
package com.melleno.roujiaosuo.data;

import android.content.Context;
import android.net.ConnectivityManager;

import com.melleno.roujiaosuo.AppRun;
import com.melleno.roujiaosuo.AppTest;
import com.melleno.roujiaosuo.data.entity.LoginResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ApiRequests against the server stand-in: code "200" to onSuccess, the reply's msg or a network message to onError. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest extends AppTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMsg() {
        Reply<LoginResult> login = new Reply<>();
        ApiRequests.loginByMobile(context, "13800000001", "wrong1", login);
        login.await();
        // A refusal comes only through onError with the server's msg, so result stays null.
        assertNull(login.result);
        assertEquals("用户名或密码错误", login.error);
    }

    @Test
    public void registeredUserLogsInWithPassword() {
        String mobile = "13912345678";
        Reply<String> sms = new Reply<>();
        ApiRequests.sendMobileCode(context, mobile, "", sms);
        // sms.result, the success value of sendMobileCode, is what the form sends as mobile_code.
        sms.await();

        HashMap<String, String> form = new HashMap<>();
        form.put("mobile_code", sms.result);
        form.put("mobile", mobile);
        form.put("password", "abc123");
        // code is the SMS code the server issued for this number, read back from the server by
        // number.
        form.put("code", server.smsCode(mobile));
        form.put("truename", "李四");
        Reply<LoginResult> register = new Reply<>();
        ApiRequests.register(context, form, register);
        register.await();
        // Only the absence of an error is checked here; the login below proves the account was
        // stored with its password.
        assertNull(register.error);

        Reply<LoginResult> login = new Reply<>();
        ApiRequests.loginByMobile(context, mobile, "abc123", login);
        login.await();
        assertNull(login.error);
        assertEquals("200", login.result.getCode());
        assertEquals(mobile, login.result.getData().getMobile());
        assertTrue(login.result.getData().getToken().length() > 0);
    }

    @Test
    public void unreachableServerGivesTheMessageOfTheNetworkState() {
        // With the server stopped but the network still active, the failure is reported as a
        // service error.
        server.stop();
        Reply<LoginResult> login = new Reply<>();
        ApiRequests.loginByMobile(context, "13800000001", "abc123", login);
        login.await();
        assertEquals("error:service", login.error);

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's shadow: with no active NetworkInfo, the same call reports the offline
        // message instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        Reply<LoginResult> offline = new Reply<>();
        ApiRequests.loginByMobile(context, "13800000001", "abc123", offline);
        offline.await();
        assertEquals("网络不可用", offline.error);
    }

    /** Records what reached the callback. */
    static class Reply<T> implements DataCallback<T> {
        /**
         * Whichever callback ran sets its field; done lets await stop on either one.
         */
        T result;
        String error;
        boolean done;

        @Override
        public void onSuccess(T result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onError(String reason) {
            error = reason;
            done = true;
        }

        /** Runs the main looper until the callback has run (the reply is delivered there). */
        void await() {
            assertTrue("no reply", AppRun.idleUntil(5000, () -> done));
        }
    }
}
