package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.AppRun;
import com.melleno.roujiaosuo.server.MallServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HomeAty's version check: a newer version is offered unless 暂不更新 was chosen within 10 days. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    private MallServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
        server.setVersion("2.0");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void newerVersionIsOfferedUntilDeclined() {
        final HomeAty home = Robolectric.buildActivity(HomeAty.class).setup().get();
        final Intent[] offer = new Intent[1];
        assertTrue(AppRun.idleUntil(5000, () -> (offer[0] = updateOffer(home)) != null));

        DownLoadApkAty update = Robolectric.buildActivity(DownLoadApkAty.class, offer[0]).setup().get();
        update.findViewById(R.id.btn_cancel).performClick();
        assertTrue(update.isFinishing());

        final HomeAty again = Robolectric.buildActivity(HomeAty.class).setup().get();
        assertTrue(AppRun.idleUntil(5000, () -> !again.canShowUpdate()));
        assertNull(updateOffer(again));
    }

    /** The update screen among the activities home has started (it also starts others, such as the ad). */
    private static Intent updateOffer(HomeAty home) {
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (DownLoadApkAty.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }
}
