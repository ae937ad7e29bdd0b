/*
 * Helpers that drive the whole app under Robolectric against a local MallServer. startServer
 * resets static state and points the app's Retrofit services at the server, and startHome walks
 * from IndexAty through the permission screens to HomeAty. The other helpers open started
 * activities, tap views, read texts and toasts, and feed back camera and activity results. Posted
 * work runs only when the main looper is idled here, so every step that can post is followed by
 * idle; idleUntil also moves the looper's clock forward for delayed work. The server helpers
 * either post forms directly or log in through the app's own API.
 */
package com.melleno.roujiaosuo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melleno.roujiaosuo.data.api.ApiService;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.LoginResult;
import com.melleno.roujiaosuo.data.entity.User;
import com.melleno.roujiaosuo.server.MallServer;
import com.melleno.roujiaosuo.ui.aty.AdAty;
import com.melleno.roujiaosuo.ui.aty.HomeAty;
import com.melleno.roujiaosuo.util.PreferenceUtils;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.util.WxShare;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
        // Set before the cached services are cleared below, so the services built next read this
        // server's addresses.
        System.setProperty("roujiaosuo.mainUrl", server.baseUrl());
        System.setProperty("roujiaosuo.payUrl", server.payUrl());
        System.setProperty("roujiaosuo.wxUrl", server.wxUrl());
        for (String name : new String[]{"mainService", "yijiService", "wechatService"}) {
            Field service = RetrofitClient.class.getDeclaredField(name);
            service.setAccessible(true);
            // These are static fields, so set(null, ...) needs no instance, and null makes
            // RetrofitClient build the service again.
            service.set(null, null);
        }
        // What a new process would start with, for statics the tests of a sandbox share: butterknife
        // ignores clicks until its posted re-enable runs (a test may end before), FileProvider
        // keeps the storage root of the test that used it first.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // true lets the first tap of the next test through.
        enabled.set(null, true);
        // Reading the static cache and emptying it makes the next FileProvider lookup build its
        // roots for the current test's storage.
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
        // Granted before IndexAty starts, so every checkSelfPermission below returns
        // PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(asked);
        // An ad opens once per versionnum, whenever its reply comes: this user has seen the data
        // file's ad, so only a test that offers a new one (MallServer.setAd) meets an ad.
        UserSession.setVersionNum(app, new JsonParser().parse(new InputStreamReader(MallServer.class
                .getResourceAsStream("mall-data.json"), StandardCharsets.UTF_8)).getAsJsonObject()
                .getAsJsonObject("ad").get("versionnum").getAsString());
        Activity index = Robolectric.buildActivity(IndexAty.class).setup().get();
        // Each round starts the activity the previous one asked for and answers its permission
        // request if it made one. It then runs the looper and takes the next start from that step,
        // or from IndexAty if the step started nothing.
        Intent next = shadowOf(index).getNextStartedActivity();
        while (next != null && !HomeAty.class.getName().equals(next.getComponent().getClassName())) {
            // What the permission library starts (its PermissionActivity) runs as the system would run it.
            Activity step = Robolectric.buildActivity(activityClass(next), next).setup().get();
            String[] requested = shadowOf(step).getLastRequestedPermission() == null ? null
                    : shadowOf(step).getLastRequestedPermission().requestedPermissions;
            if (requested != null) {
                // Each result is the permission's current state, which the grant above makes
                // granted; a permission missing from that list would come back denied.
                int[] results = new int[requested.length];
                for (int i = 0; i < requested.length; i++) {
                    results[i] = step.checkSelfPermission(requested[i]);
                }
                // Delivered by hand because under Robolectric no system dialog answers the
                // request.
                step.onRequestPermissionsResult(shadowOf(step).getLastRequestedPermission().requestCode, requested, results);
            }
            idle();
            next = shadowOf(step).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(index).getNextStartedActivity();
            }
        }
        // The loop also stops when nothing more is started; a null here means the chain stopped
        // before HomeAty.
        if (next == null) {
            throw new AssertionError("IndexAty did not open HomeAty");
        }
        // HomeAty is built from the intent the chain produced, so any extras it was given reach
        // it.
        return Robolectric.buildActivity(HomeAty.class, next).setup().get();
    }

    /**
     * What the activity has started since the last call, by class name. An ad (AdAty) is looked
     * at and closed with its cancel icon, as a user would.
     */
    public static List<String> started(Activity activity) {
        List<String> names = new ArrayList<>();
        // Each getNextStartedActivity call removes that intent, so the next call to this method
        // returns only later starts.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            names.add(i.getComponent().getClassName());
            if (AdAty.class.getName().equals(i.getComponent().getClassName())) {
                AdAty ad = Robolectric.buildActivity(AdAty.class, i).setup().get();
                ad.findViewById(R.id.iv_cancel).performClick();
                // Clicking the cancel icon must have called finish, which isFinishing shows.
                if (!ad.isFinishing()) {
                    throw new AssertionError("the ad did not close");
                }
            }
        }
        return names;
    }

    /** The first activity of this class `from` has started since the last look (the others are passed over); null if none. */
    public static Intent next(Activity from, Class<?> type) {
        // Intents of other classes are used up on the way and later calls won't see them.
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            // Implicit intents, such as the camera's, have no component and are skipped.
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** What `from` started next, an ad (AdAty) the home page may pop up meanwhile passed over; null if nothing. */
    public static Intent next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // Ads are dropped here, not opened and closed as in started; an implicit intent ends the
        // loop and is returned.
        while (i != null && i.getComponent() != null && AdAty.class.getName().equals(i.getComponent().getClassName())) {
            i = shadowOf(from).getNextStartedActivity();
        }
        return i;
    }

    /** The activity of this class that `from` starts (within 10 s; others are passed over), set up with its intent. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        // A one-element array lets the lambda below store the intent it finds, because a lambda
        // can't assign a local variable.
        final Intent[] started = {next(from, type)};
        if (started[0] == null) {
            // Calls next(from, type) after each 50 ms of looper time, so starts posted with a
            // delay become due.
            idleUntil(10000, () -> (started[0] = next(from, type)) != null);
        }
        if (started[0] == null) {
            throw new AssertionError(type.getSimpleName() + " not started");
        }
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Measures and lays the view out on a 1080 x 4000 screen. */
    public static void layout(View v) {
        // EXACTLY specs force this size whatever the view asks for; the 4000 px height lets a long
        // list lay out many rows at once.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    /** The row at this adapter position, laid out (scrolled to) as the user would see it. */
    public static View row(RecyclerView rv, int position) {
        layout(rv);
        // The scroll takes effect only at the next layout pass, which is why layout runs a second
        // time.
        rv.scrollToPosition(position);
        layout(rv);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        // The holder is null if the position still isn't laid out, for example when it is past the
        // adapter's item count.
        assertNotNull("row " + position, h);
        return h.itemView;
    }

    public static void clickRow(RecyclerView rv, int position) {
        row(rv, position).performClick();
        // Runs whatever the click posted to the main looper.
        AppRun.idle();
    }

    /** A user's tap: butterknife takes one click per pass of the main looper, which runs before and after. */
    public static void tap(View v) {
        // Lets a pending butterknife re-enable run first, so the previous tap's debounce doesn't
        // swallow this click.
        idle();
        v.performClick();
        idle();
    }

    /** A tap past ClickGuard, which takes taps less than 500 ms apart as one. */
    public static void guardedTap(View v) {
        try {
            // 1100 ms of real time is more than twice the 500 ms window, so the previous tap can't
            // merge with this one.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        tap(v);
    }

    /** 确定 in the app's common dialog (the dialog fragment "commonDialog"). */
    public static void confirm(Activity activity) {
        idle();
        // Uses the framework fragment manager, not the support one, because CommonDialogFmt is an
        // android.app.DialogFragment.
        android.app.DialogFragment dialog = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("commonDialog");
        assertNotNull("no confirm dialog", dialog);
        // In CommonDialogFmt the sure button calls the activity's listeners with the dialog's tag
        // and then dismisses.
        dialog.getDialog().findViewById(R.id.btn_sure).performClick();
    }

    /** The child finished (within 15 s) with its result, which reaches the caller as onActivityResult. */
    public static void returnResult(Activity caller, Intent started, Activity child) {
        // The assert message names the child's class, so a timeout shows which activity never
        // finished.
        assertTrue(child.getClass().getSimpleName() + " finished", idleUntil(15000, child::isFinishing));
        // Delivered through the caller's shadow, because nothing else passes a result between
        // activities that are built separately here.
        shadowOf(caller).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** The first fragment of this class the manager holds. */
    public static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        // Searches only the fragments this manager holds, not those in nested child managers.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The text of the latest toast: ToastUtils shows it in its own view (textView1), a plain Toast as its text. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // own is null when no toast was shown or the toast has no custom view; the plain toast
        // text is used then.
        View own = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.textView1);
        return own != null ? ((TextView) own).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    public static String text(View v) {
        // Works for any TextView subclass, including Button and EditText.
        return ((TextView) v).getText().toString();
    }

    public static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    public static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    /**
     * Sets the text directly: TextWatchers see the change, but no key events are sent.
     */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A form post to the server, as the app sends one; the reply. */
    public static JsonObject post(MallServer server, String script, String... kv) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                // Keys are written as given and values are URL-encoded as UTF-8, so "a b" becomes
                // "a+b"; kv must hold an even count of alternating keys and values.
                body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + script).openConnection();
            // setDoOutput makes HttpURLConnection send a POST.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws an IOException when the HTTP status is an error, and the catch
            // below turns it into an IllegalStateException.
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return new JsonParser().parse(in).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new user registers with the SMS code the server sent (as the registration page does; more
     * fields, such as the inviter's "user", may follow); the user of the reply, with the token the server issued.
     */
    public static User register(MallServer server, String mobile, String password, String name, String... more) {
        // The first call asks the server to send a code and returns a session value in data, which
        // the second call must send back as mobile_code.
        String session = post(server, "register_api.php", "action", "send", "mobile", mobile).get("data").getAsString();
        String[] form = {"action", "post", "regid", "5", "mobile_code", session, "mobile", mobile, "password", password,
                "code", server.smsCode(mobile), "truename", name};
        // The extra key/value pairs go after the fixed form, so they arrive as further fields.
        String[] all = Arrays.copyOf(form, form.length + more.length);
        System.arraycopy(more, 0, all, form.length, more.length);
        JsonObject r = post(server, "register_api.php", all);
        // The whole reply is used as the failure message, so a failure shows what the server said.
        assertEquals(r.toString(), "200", r.get("code").getAsString());
        return new Gson().fromJson(r.get("data"), User.class);
    }

    /** A known user logs in with the SMS code the server sent, through the app's API; kept as the session. */
    public static LoginResult logIn(MallServer server, String mobile) {
        ApiService api = RetrofitClient.getMainService();
        // toBlocking().first() waits for the first value of the app's RxJava call, so both
        // requests run one after the other on the test thread.
        String session = api.requestVerifyCode("send", mobile, "1", "2").toBlocking().first().getData();
        LoginResult r = api.loginByMobileCode("forcode", session, mobile, server.smsCode(mobile), "android", "1")
                .toBlocking().first();
        assertEquals(r.getMsg(), "200", r.getCode());
        // Stored as a real login would be, so screens that read UserSession see this user.
        UserSession.saveUser(RuntimeEnvironment.getApplication(), r.getData());
        return r;
    }

    /**
     * A tap on 拍照 of the app's photo dialog, with the phone's storage there as the camera path asks:
     * the camera writes a small PNG of this colour where the app asked (PreferenceUtils "pathImg") and returns.
     */
    public static void takePhoto(Activity a, View takeAPicture, int color) throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        takeAPicture.performClick();
        idle();
        Intent camera = null;
        // Every started intent is used up in this loop, and the last capture intent is the one
        // kept.
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction())) {
                camera = i;
            }
        }
        assertNotNull("camera started", camera);
        BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // java.awt.Color(int) reads the low 24 bits as RGB and makes the colour opaque, so
        // 0xFF0000 paints pure red.
        g.setColor(new Color(color));
        g.fillRect(0, 0, 60, 40);
        g.dispose();
        // Written to the path the app saved before starting the camera; ImageIO.write returns
        // false if no PNG writer is found.
        assertTrue(ImageIO.write(image, "png", new File(PreferenceUtils.getString2(a, "pathImg", ""))));
        // No data intent comes back, as when a camera was given a file to write to.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
    }

    /** The TextView under v that shows exactly this text, or null. */
    public static View findText(View v, String text) {
        // Searches depth-first, parent before children, and returns the first exact match; hidden
        // views are searched as well.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The cast is unchecked: a class that isn't an Activity gets through here and fails
            // only where it is used.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void idle() {
        // Runs every task due now on the main looper without moving its clock.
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
                // Each round moves the looper clock 50 ms forward, and the real sleep below gives
                // background threads time to deliver.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // The condition is checked at least once, even with a timeout of 0.
                if (condition.call()) {
                    return true;
                }
                if (System.currentTimeMillis() > end) {
                    return false;
                }
                Thread.sleep(50);
            }
        } catch (Exception e) {
            // An exception from the condition and an interrupted sleep both end the wait as an
            // IllegalStateException.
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
        // A hidden view is skipped along with everything under it; isShown also checks every
        // parent.
        if (!v.isShown()) {
            return;
        }
        // Empty texts are skipped, so the list holds only what a user can read.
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
        // The decor view must already be laid out, because a width or height of zero makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        File file = new File("target", name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
