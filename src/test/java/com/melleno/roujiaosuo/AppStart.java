/*
 * Starts the local MallServer, opens the app at HomeAty through AppRun, waits for the home goods
 * list and then 1.5 s more, and prints the server address, the activities started, every text in
 * the window and the screenshot's path. Nothing is asserted, so the run fails only on an
 * exception.
 */
package com.melleno.roujiaosuo;

import android.support.v7.widget.RecyclerView;

import com.melleno.roujiaosuo.server.MallServer;
import com.melleno.roujiaosuo.ui.aty.HomeAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app from IndexAty against the server stand-in, prints the home screen's texts and
 * writes target/app-start.png. Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        MallServer server = AppRun.startServer();
        System.out.println("server stand-in: " + server.baseUrl());
        final HomeAty home = AppRun.startHome();
        // The wait's result is ignored: if no rows arrive within 15 s, the run goes on and prints
        // whatever is there.
        AppRun.idleUntil(15000, () -> ((RecyclerView) home.findViewById(R.id.rv_goods)).getAdapter().getItemCount() > 0);
        // Pictures arrive after the data: give them a moment.
        AppRun.idleUntil(1500, () -> false);
        System.out.println("HomeAty started: " + AppRun.started(home));
        for (String text : AppRun.texts(home.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        System.out.println("screenshot: " + AppRun.screenshot(home, "app-start").getAbsolutePath());
        server.stop();
    }
}
