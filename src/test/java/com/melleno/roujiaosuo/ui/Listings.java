package com.melleno.roujiaosuo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.AppRun;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.LoginResult;
import com.melleno.roujiaosuo.server.MallServer;
import com.melleno.roujiaosuo.util.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the listing tests share: a signed-in user, rows put on the server, and clicks on list rows and popups. */
public class Listings {

    /** The seed user (verified, with a company shop) signs in with an SMS code, as LoginAty does it. */
    public static String login(MallServer server, String mobile) {
        Context ctx = RuntimeEnvironment.getApplication();
        final String[] session = new String[1];
        ApiRequests.sendSms(ctx, mobile, "", "1", callback(r -> session[0] = r));
        assertTrue(AppRun.idleUntil(5000, () -> session[0] != null));
        HashMap<String, String> form = new HashMap<>();
        form.put("mobile_code", session[0]);
        form.put("username", mobile);
        form.put("code", server.smsCode(mobile));
        final LoginResult[] user = new LoginResult[1];
        ApiRequests.loginByCode(ctx, form, callback(r -> user[0] = r));
        assertTrue(AppRun.idleUntil(5000, () -> user[0] != null));
        UserSession.saveUser(ctx, user[0].getData());
        return user[0].getData().getToken();
    }

    /** A new user registers (not yet verified, intact "0") and is signed in with the reply. */
    public static void register(MallServer server, String mobile) {
        Context ctx = RuntimeEnvironment.getApplication();
        final String[] session = new String[1];
        ApiRequests.sendMobileCode(ctx, mobile, "", callback(r -> session[0] = r));
        assertTrue(AppRun.idleUntil(5000, () -> session[0] != null));
        HashMap<String, String> form = new HashMap<>();
        form.put("mobile_code", session[0]);
        form.put("mobile", mobile);
        form.put("password", "abc123");
        form.put("code", server.smsCode(mobile));
        form.put("truename", "王五");
        final LoginResult[] user = new LoginResult[1];
        ApiRequests.register(ctx, form, callback(r -> user[0] = r));
        assertTrue(AppRun.idleUntil(5000, () -> user[0] != null));
        UserSession.saveUser(ctx, user[0].getData());
    }

    interface Done<T> {
        void ok(T t);
    }

    private static <T> DataCallback<T> callback(final Done<T> done) {
        return new DataCallback<T>() {
            @Override
            public void onSuccess(T result) {
                done.ok(result);
            }

            @Override
            public void onError(String reason) {
                throw new AssertionError(reason);
            }
        };
    }

    /** A form post to the server, as the app sends one; returns the reply's text. */
    public static String post(MallServer server, String script, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + script).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
        InputStream in = c.getInputStream();
        String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        in.close();
        assertTrue(reply, reply.contains("\"code\":\"200\""));
        return reply;
    }

    public static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    /** The row at this adapter position, laid out (scrolled to) as the user would see it. */
    public static View row(RecyclerView rv, int position) {
        layout(rv);
        rv.scrollToPosition(position);
        layout(rv);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, h);
        return h.itemView;
    }

    public static void clickRow(RecyclerView rv, int position) {
        row(rv, position).performClick();
        AppRun.idle();
    }

    /** Scrolls to the list's end, which shows the load-more row and so asks for the next page. */
    public static void scrollToEnd(RecyclerView rv) {
        row(rv, rv.getAdapter().getItemCount() - 1);
        AppRun.idle();
    }

    /** The content of the popup shown last (a filter), laid out. */
    public static View popup() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", w);
        assertTrue(w.isShowing());
        layout(w.getContentView());
        return w.getContentView();
    }

    /** Picks the row whose text this is in the popup's list. */
    public static void pick(int listId, String text) {
        pick(popup(), listId, text);
    }

    /** Picks the row whose text this is in a list under root (a dialog's view), laid out. */
    public static void pick(View root, int listId, String text) {
        layout(root);
        RecyclerView rv = root.findViewById(listId);
        BaseQuickAdapter a = (BaseQuickAdapter) rv.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            if (AppRun.texts(row(rv, i)).contains(text)) {
                clickRow(rv, i);
                return;
            }
        }
        throw new AssertionError(text + " not in " + a.getData());
    }

    /** The text of the last toast (ToastUtils shows its own layout). */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.textView1)).getText().toString();
    }

    public static BaseQuickAdapter adapter(View root, int id) {
        return (BaseQuickAdapter) ((RecyclerView) root.findViewById(id)).getAdapter();
    }

    /** The next activity of this class that was started (since the ones looked at before), built and set up. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return Robolectric.buildActivity(type, i).setup().get();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }
}
