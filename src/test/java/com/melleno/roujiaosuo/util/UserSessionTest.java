/*
 * Checks, with Robolectric's application context, that UserSession reports logged-out with an
 * empty token at first, logged-in with the saved user's token after saveUser, and logged-out again
 * after clearUser.
 */
package com.melleno.roujiaosuo.util;

import android.content.Context;

import com.google.gson.Gson;
import com.melleno.roujiaosuo.data.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Test
    public void savedUserIsLoggedInUntilCleared() {
        Context context = RuntimeEnvironment.getApplication();
        // These first assertions need a session that has nothing saved yet.
        assertFalse(UserSession.isLogin(context));
        assertEquals("", UserSession.getToken(context));

        // as the login reply's data arrives through Gson
        User user = new Gson().fromJson("{\"username\":\"13912345678\",\"mobile\":\"13912345678\",\"token\":\"tk42\"}",
                User.class);
        UserSession.saveUser(context, user);
        assertTrue(UserSession.isLogin(context));
        assertEquals("tk42", UserSession.getToken(context));

        // Clearing must bring back the same empty token as before saving, not null.
        UserSession.clearUser(context);
        assertFalse(UserSession.isLogin(context));
        assertEquals("", UserSession.getToken(context));
    }
}
