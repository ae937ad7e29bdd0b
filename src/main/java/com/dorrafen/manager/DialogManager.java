/*
 * Tracks shown dialogs in one static list guarded by the class lock: onShow adds a dialog once,
 * onDismiss drops it, and isShowing checks membership.
 */
package com.dorrafen.manager;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话框管理: keeps the dialogs that are on screen, told by BaseDialog's show and dismiss.
 */
public final class DialogManager {

    /**
     * The list holds strong references, so a dialog stays referenced here until onDismiss runs for
     * it.
     */
    private static final List<Dialog> SHOWING = new ArrayList<>();

    private DialogManager() {
    }

    public static synchronized void onShow(Dialog dialog) {
        // This check keeps each dialog in the list at most once, so a single onDismiss always
        // takes it out.
        if (!SHOWING.contains(dialog)) {
            SHOWING.add(dialog);
        }
    }

    public static synchronized void onDismiss(Dialog dialog) {
        SHOWING.remove(dialog);
    }

    /** Whether the dialog has been shown and not dismissed since. */
    public static synchronized boolean isShowing(Dialog dialog) {
        return SHOWING.contains(dialog);
    }
}
