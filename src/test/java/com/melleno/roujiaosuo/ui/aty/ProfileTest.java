package com.melleno.roujiaosuo.ui.aty;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melleno.roujiaosuo.AppRun;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.User;
import com.melleno.roujiaosuo.server.MallServer;
import com.melleno.roujiaosuo.util.UserSession;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account's own data: profile (avatar, name, gender), phone number, real-name and company certification. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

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
    public void profileEditShowsOnMineTab() throws Exception {
        JsonObject me = signUp(server, "13900000011", "李四");
        HomeAty home = mineTab();
        mine(home).findViewById(R.id.tv_name).performClick();
        MyInfoAty info = next(home, MyInfoAty.class);

        // Avatar: SelectImgAty → album → the crop → upload.
        info.findViewById(R.id.iv_header).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        SelectImgAty select = Robolectric.buildActivity(SelectImgAty.class, pick.intent).setup().get();
        select.findViewById(R.id.tv_xiangce).performClick();
        ShadowActivity.IntentForResult album = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        File picture = picture("avatar.png");
        shadowOf(select).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(select).getNextStartedActivityForResult();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        click(cropper.getWindow().getDecorView(), "完成");
        shadowOf(select).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertTrue("avatar uploaded", AppRun.idleUntil(15000, select::isFinishing));
        shadowOf(info).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        // Name and gender.
        ((EditText) info.findViewById(R.id.edit_truename)).setText("王五");
        info.findViewById(R.id.ll_women).performClick();
        AppRun.idle();
        info.findViewById(R.id.btn_submit).performClick();
        assertTrue("profile saved", AppRun.idleUntil(15000, info::isFinishing));

        JsonObject saved = user(server, me);
        assertEquals("王五", saved.get("truename").getAsString());
        assertEquals("2", saved.get("gender").getAsString());
        String avatar = saved.get("ava_img").getAsString();
        assertTrue(avatar, avatar.startsWith(server.baseUrl() + "upload/"));
        assertEquals(avatar, UserSession.getAvaImg(home));

        home.findViewById(R.id.tv_main).performClick();
        home.findViewById(R.id.tv_mine).performClick();
        AppRun.idleUntil(3000, () -> false);
        assertEquals("王五", ((TextView) mine(home).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(avatar, UserSession.getAvaImg(home));
    }

    // ------------------------------------------------------------------------------ helpers

    /** A user registered with the server as RegisterAty would, and logged in (the session holds the reply). */
    static JsonObject signUp(MallServer server, String mobile, String name) throws Exception {
        JsonObject sent = post(server, "register_api.php", "action", "send", "mobile", mobile);
        JsonObject reply = post(server, "register_api.php", "action", "post", "mobile", mobile, "password", "secret1",
                "code", server.smsCode(mobile), "mobile_code", sent.get("data").getAsString(), "truename", name);
        assertEquals(reply.toString(), "200", reply.get("code").getAsString());
        JsonObject u = reply.getAsJsonObject("data");
        UserSession.saveUser(RuntimeEnvironment.getApplication(), new Gson().fromJson(u, User.class));
        return u;
    }

    /** HomeAty on its Mine tab, once the start's own screens (ad, update check) are done with. */
    static HomeAty mineTab() {
        final HomeAty home = AppRun.startHome();
        assertTrue(AppRun.idleUntil(15000, () -> !home.canShowUpdate()));
        AppRun.started(home);
        home.findViewById(R.id.tv_mine).performClick();
        AppRun.idle();
        return home;
    }

    /** The Mine tab's view. */
    static android.view.View mine(HomeAty home) {
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.melleno.roujiaosuo.ui.fragment.MineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Mine tab");
    }

    /** The user as the server now has it. */
    static JsonObject user(MallServer server, JsonObject me) throws Exception {
        return post(server, "global_api.php", "action", "user", "token", me.get("token").getAsString()).getAsJsonObject("data");
    }

    static JsonObject post(MallServer server, String script, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + script).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** The activity `from` started last, built and set up. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " not started", i);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** A small photo on the external storage, as a camera app leaves it. */
    static File picture(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name);
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                img.setRGB(x, y, (x * 4) << 16 | (y * 5) << 8 | 0x40);
            }
        }
        ImageIO.write(img, "png", file);
        return file;
    }

    /** Clicks the view under root that shows this text. */
    static void click(android.view.View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                click(g.getChildAt(i), text);
            }
        }
    }

    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.textView1)).getText().toString();
    }
}
