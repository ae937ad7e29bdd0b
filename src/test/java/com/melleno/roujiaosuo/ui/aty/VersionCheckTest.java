/*
 * Tests HomeAty's update offer, DownLoadApkAty's forced and optional modes, and the version row in
 * SetAty. Before each test, the server is set to offer version 2.0, which is newer than the app's
 * own version. Each test waits for HomeAty or SetAty to get the server's answer, then checks which
 * DownLoadApkAty they start, or that they start none. The download is checked as a VIEW intent on
 * the server's APK URL.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.AppRun;
import com.melleno.roujiaosuo.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * HomeAty's version check: a newer version is offered unless 暂不更新 was chosen within 10 days; a
 * forced one can't be dismissed. 系统设置 offers it too. The download is the server's link.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest extends AppTest {


    @Before
    public void setUp() throws Exception {
        server.setVersion("2.0");
    }

    @Test
    public void newerVersionIsOfferedUntilDeclined() {
        final HomeAty home = Robolectric.buildActivity(HomeAty.class).setup().get();
        // A one-element array so the lambda can hand back the intent it found.
        final Intent[] offer = new Intent[1];
        assertTrue(AppRun.idleUntil(5000, () -> (offer[0] = AppRun.next(home, DownLoadApkAty.class)) != null));

        DownLoadApkAty update = Robolectric.buildActivity(DownLoadApkAty.class, offer[0]).setup().get();
        update.findViewById(R.id.btn_cancel).performClick();
        // Declining closes the offer at once.
        assertTrue(update.isFinishing());

        final HomeAty again = Robolectric.buildActivity(HomeAty.class).setup().get();
        // The second start waits for the check to finish; the decline is remembered, so no offer
        // is started.
        assertTrue(AppRun.idleUntil(5000, () -> !again.canShowUpdate()));
        assertNull(AppRun.next(again, DownLoadApkAty.class));
    }

    @Test
    public void forcedUpdateStaysAndDownloadsFromTheServer() {
        server.setForce(true);
        final HomeAty home = Robolectric.buildActivity(HomeAty.class).setup().get();
        final Intent[] offer = new Intent[1];
        assertTrue(AppRun.idleUntil(5000, () -> (offer[0] = AppRun.next(home, DownLoadApkAty.class)) != null));

        DownLoadApkAty update = Robolectric.buildActivity(DownLoadApkAty.class, offer[0]).setup().get();
        // A forced update hides the cancel button, and back doesn't close the screen.
        assertEquals(View.GONE, update.findViewById(R.id.btn_cancel).getVisibility());
        update.onBackPressed();
        assertFalse(update.isFinishing());
        update.findViewById(R.id.btn_download).performClick();
        AppRun.idle();
        Intent download = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.baseUrl() + "app/latest.apk", download.getDataString());
        // Forced, the screen stays open after the download is opened, so the app can't be used
        // without updating.
        assertFalse(update.isFinishing());
    }

    @Test
    public void settingsOfferTheNewerVersionOrSayItIsCurrent() {
        // 系统设置, the last row under the header.
        HomeAty home = AddressInvoiceTest.mine(6);
        // The settings intent is kept and reused below to build SetAty again after the server's
        // version changes.
        final Intent settings = AppRun.next(home, SetAty.class);
        SetAty set = Robolectric.buildActivity(SetAty.class, settings).setup().get();
        final View found = set.findViewById(R.id.tv_findNew);
        assertTrue(AppRun.idleUntil(5000, () -> found.getVisibility() == View.VISIBLE));
        set.findViewById(R.id.ll_banben_gengxin).performClick();
        AppRun.idle();
        Intent offer = shadowOf(set).getNextStartedActivity();
        assertEquals(DownLoadApkAty.class.getName(), offer.getComponent().getClassName());
        DownLoadApkAty update = Robolectric.buildActivity(DownLoadApkAty.class, offer).setup().get();
        assertEquals(View.VISIBLE, update.findViewById(R.id.btn_cancel).getVisibility());
        update.findViewById(R.id.btn_download).performClick();
        AppRun.idle();
        assertEquals(server.baseUrl() + "app/latest.apk", shadowOf(update).getNextStartedActivity().getDataString());
        // An optional update closes its screen once the download is opened.
        assertTrue(update.isFinishing());

        // With the app's own version offered, settings say so and open nothing.
        server.setVersion("1.0");
        // A fresh SetAty asks the server again, now for version 1.0.
        SetAty current = Robolectric.buildActivity(SetAty.class, settings).setup().get();
        final TextView info = (TextView) current.findViewById(R.id.tv_versionInfo);
        assertTrue(AppRun.idleUntil(5000, () -> info.getText().toString().equals("当前版本:1.0")));
        // Drains the starts already queued, so the final check sees only what the click below
        // starts.
        while (shadowOf(current).getNextStartedActivity() != null) {
            // what HomeAty started at its own start (the update offer, the ad)
        }
        current.findViewById(R.id.ll_banben_gengxin).performClick();
        AppRun.idle();
        assertEquals("当前是最新版本", AppRun.toast());
        assertNull(shadowOf(current).getNextStartedActivity());

        // A version name of three parts is compared part by part: 1.0.1 is newer.
        server.setVersion("1.0.1");
        SetAty patch = Robolectric.buildActivity(SetAty.class, settings).setup().get();
        final View newer = patch.findViewById(R.id.tv_findNew);
        assertTrue(AppRun.idleUntil(5000, () -> newer.getVisibility() == View.VISIBLE));
    }
}
