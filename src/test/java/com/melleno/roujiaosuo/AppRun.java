package com.melleno.roujiaosuo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonParser;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.server.MallServer;
import com.melleno.roujiaosuo.ui.aty.AdAty;
import com.melleno.roujiaosuo.ui.aty.HomeAty;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.util.WxShare;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the system would: the server stand-in on 127.0.0.1, then IndexAty, its
 * permission request, and HomeAty. Shared by AppStart and the tests.
 */
public class AppRun {

    /**
     * A new server stand-in, with the app pointed at it. RetrofitClient keeps the services it built
     * first, and test classes share a sandbox: they are built anew.
     */
    public static MallServer startServer() throws Exception {
        MallServer server = MallServer.start();
        System.setProperty("roujiaosuo.mainUrl", server.baseUrl());
        System.setProperty("roujiaosuo.payUrl", server.payUrl());
        System.setProperty("roujiaosuo.wxUrl", server.wxUrl());
        for (String name : new String[]{"mainService", "yijiService", "wechatService"}) {
            Field service = RetrofitClient.class.getDeclaredField(name);
            service.setAccessible(true);
            service.set(null, null);
        }
        // What a new process would start with, for statics the tests of a sandbox share: butterknife
        // ignores clicks until its posted re-enable runs (a test may end before), FileProvider
        // keeps the storage root of the test that used it first.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // WxShare keeps its link to WeChat, made with the first test's application.
        Field wxApi = WxShare.class.getDeclaredField("wxApi");
        wxApi.setAccessible(true);
        wxApi.set(null, null);
        return server;
    }

    /** IndexAty up to HomeAty; the user grants the permissions it asks for. */
    public static HomeAty startHome() {
        Application app = RuntimeEnvironment.getApplication();
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(app).grantPermissions(asked);
        // An ad opens once per versionnum, whenever its reply comes: this user has seen the data
        // file's ad, so only a test that offers a new one (MallServer.setAd) meets an ad.
        UserSession.setVersionNum(app, new JsonParser().parse(new InputStreamReader(MallServer.class
                .getResourceAsStream("mall-data.json"), StandardCharsets.UTF_8)).getAsJsonObject()
                .getAsJsonObject("ad").get("versionnum").getAsString());
        Activity index = Robolectric.buildActivity(IndexAty.class).setup().get();
        Intent next = shadowOf(index).getNextStartedActivity();
        while (next != null && !HomeAty.class.getName().equals(next.getComponent().getClassName())) {
            // What the permission library starts (its PermissionActivity) runs as the system would run it.
            Activity step = Robolectric.buildActivity(activityClass(next), next).setup().get();
            String[] requested = shadowOf(step).getLastRequestedPermission() == null ? null
                    : shadowOf(step).getLastRequestedPermission().requestedPermissions;
            if (requested != null) {
                int[] results = new int[requested.length];
                for (int i = 0; i < requested.length; i++) {
                    results[i] = step.checkSelfPermission(requested[i]);
                }
                step.onRequestPermissionsResult(shadowOf(step).getLastRequestedPermission().requestCode, requested, results);
            }
            idle();
            next = shadowOf(step).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(index).getNextStartedActivity();
            }
        }
        if (next == null) {
            throw new AssertionError("IndexAty did not open HomeAty");
        }
        return Robolectric.buildActivity(HomeAty.class, next).setup().get();
    }

    /**
     * What the activity has started since the last call, by class name. An ad (AdAty) is looked
     * at and closed with its cancel icon, as a user would.
     */
    public static List<String> started(Activity activity) {
        List<String> names = new ArrayList<>();
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            names.add(i.getComponent().getClassName());
            if (AdAty.class.getName().equals(i.getComponent().getClassName())) {
                AdAty ad = Robolectric.buildActivity(AdAty.class, i).setup().get();
                ad.findViewById(R.id.iv_cancel).performClick();
                if (!ad.isFinishing()) {
                    throw new AssertionError("the ad did not close");
                }
            }
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds; false after the timeout. Its clock moves on
     * with the real one, so delayed posts (such as Picasso's batched results) come due.
     */
    public static boolean idleUntil(long timeoutMs, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                if (condition.call()) {
                    return true;
                }
                if (System.currentTimeMillis() > end) {
                    return false;
                }
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the visible TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into target/name.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
