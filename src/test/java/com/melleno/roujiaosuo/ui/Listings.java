/*
 * Helpers the listing tests share for driving Robolectric screens: a server post with a success
 * check, the view of a dialog fragment once it appears, reading and clicking RecyclerView rows,
 * and the latest popup window. The pick methods lay out their root, or go through popup, before
 * searching, so that rows exist when they are read. Every lookup fails the test with an assertion
 * instead of returning null.
 */
package com.melleno.roujiaosuo.ui;

import com.google.gson.JsonObject;
import android.app.DialogFragment;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.AppRun;
import com.melleno.roujiaosuo.server.MallServer;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the listing tests share: rows put on the server, dialogs, and clicks on list rows and popups. */
public class Listings {

    /** A form post to the server, as the app sends one; returns the reply's text. */
    public static String post(MallServer server, String script, String... kv) {
        JsonObject reply = AppRun.post(server, script, kv);
        // Any code but "200" fails the test, and the whole reply is the failure message, so the
        // server's answer shows.
        assertEquals(reply.toString(), "200", reply.get("code").getAsString());
        return reply.toString();
    }

    /** The view of a dialog fragment the activity shows under this tag. */
    public static View dialog(Activity a, String tag) {
        // The fragment appears asynchronously, so this polls the framework fragment manager (not
        // the support one) for up to ten seconds; the assert below reports the tag if it never
        // came.
        AppRun.idleUntil(10000, () -> a.getFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment f = (DialogFragment) a.getFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, f);
        return f.getView();
    }

    /** The texts of all the list's rows, each laid out (scrolled to) in turn. */
    public static List<String> rowTexts(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // The loop is bounded by the adapter's item count, not its data size, so rows the adapter
        // shows beyond its data are read as well.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.addAll(AppRun.texts(AppRun.row(rv, i)));
        }
        return out;
    }

    /** Scrolls to the list's end, which shows the load-more row and so asks for the next page. */
    public static void scrollToEnd(RecyclerView rv) {
        // Fetching the last row forces it to be laid out, and the idle then lets the page request
        // it triggers run.
        AppRun.row(rv, rv.getAdapter().getItemCount() - 1);
        AppRun.idle();
    }

    /** The content of the popup shown last (a filter), laid out. */
    public static View popup() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", w);
        assertTrue(w.isShowing());
        // The content is laid out before it is returned, so findViewById and row lookups see real
        // children.
        AppRun.layout(w.getContentView());
        return w.getContentView();
    }

    /** Picks the row whose text this is in the popup's list. */
    public static void pick(int listId, String text) {
        pick(popup(), listId, text);
    }

    /** Picks the row whose text this is in a list under root (a dialog's view), laid out. */
    public static void pick(View root, int listId, String text) {
        AppRun.layout(root);
        RecyclerView rv = root.findViewById(listId);
        BaseQuickAdapter a = (BaseQuickAdapter) rv.getAdapter();
        // The first row whose texts include the given text is clicked; a later row with the same
        // text is never reached.
        for (int i = 0; i < a.getItemCount(); i++) {
            if (AppRun.texts(AppRun.row(rv, i)).contains(text)) {
                AppRun.clickRow(rv, i);
                return;
            }
        }
        // When nothing matches, the failure lists the adapter's data so the available choices
        // show.
        throw new AssertionError(text + " not in " + a.getData());
    }

    public static BaseQuickAdapter adapter(View root, int id) {
        return (BaseQuickAdapter) ((RecyclerView) root.findViewById(id)).getAdapter();
    }
}
