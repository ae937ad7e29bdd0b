/*
 * Builds AppDialog instances through DialogBuilder inside a Robolectric activity and looks up
 * their views by id. It checks that the given texts appear, that parts left unset are hidden, and
 * that each button calls its listener with the matching DialogInterface constant. It also checks
 * that DialogManager's record of showing dialogs follows show and dismiss. One test has listeners
 * on every part and the other has none.
 */
package com.dorrafen.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrafen.manager.DialogManager;
import com.dorrafen.superpayment.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** DialogBuilder as a library user drives it, in an activity. */
@RunWith(RobolectricTestRunner.class)
public class DialogBuilderTest {

    @Test
    public void builtDialogShowsItsPartsAndEachButtonReachesItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Records every callback in order, so the asserts can check both which listener ran and in
        // what order.
        final List<String> clicks = new ArrayList<>();
        // Passing true turns the info icon on; its listener gets the clicked View, and the record
        // stores that view's id.
        DialogBuilder builder = new DialogBuilder(activity)
                .setTitle("提示")
                .setMessage("确认删除？")
                .setPositiveButton("删除", (d, which) -> {
                    clicks.add("positive " + which);
                    // The positive listener closes the dialog itself, and the later check that the
                    // dialog is gone depends on this call.
                    d.dismiss();
                })
                .setNegativeButton("保留", (d, which) -> clicks.add("negative " + which))
                .setInfoClickListener(true, v -> clicks.add("info " + v.getId()));
        AppDialog dialog = builder.create();
        dialog.show();
        assertTrue(dialog.isShowing());
        // Showing also registers the dialog with DialogManager, and the later asserts expect that
        // record to be dropped on dismiss.
        assertTrue(DialogManager.isShowing(dialog));

        assertEquals("提示", text(dialog, R.id.sp_customdialog_title_tv));
        assertEquals("确认删除？", text(dialog, R.id.sp_customdialog_message_tv));
        assertEquals("删除", text(dialog, R.id.sp_customdialog_confirm_btn));
        assertEquals("保留", text(dialog, R.id.sp_customdialog_cancel_btn));
        // Only title, message, positive and negative were given: no neutral button.
        assertEquals(View.GONE, dialog.findViewById(R.id.sp_customdialog_neutral_btn).getVisibility());
        ImageView info = (ImageView) dialog.findViewById(R.id.sp_customdialog_info_img);
        assertEquals(View.VISIBLE, info.getVisibility());

        // The negative listener keeps the dialog open; the positive one closes it.
        dialog.findViewById(R.id.sp_customdialog_cancel_btn).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.sp_customdialog_confirm_btn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(DialogManager.isShowing(dialog));
        // Entry 0 is the negative click because it came first; the which values are
        // BUTTON_NEGATIVE and BUTTON_POSITIVE, as in platform dialogs.
        assertEquals("negative " + DialogInterface.BUTTON_NEGATIVE, clicks.get(0));
        assertEquals("positive " + DialogInterface.BUTTON_POSITIVE, clicks.get(1));

        // The info icon hands its listener the icon and closes the dialog.
        AppDialog second = builder.create();
        second.show();
        assertTrue(DialogManager.isShowing(second));
        second.findViewById(R.id.sp_customdialog_info_img).performClick();
        assertEquals("info " + R.id.sp_customdialog_info_img, clicks.get(2));
        // The info listener only records the click, yet the dialog still closes, so the icon
        // dismisses by itself.
        assertFalse(second.isShowing());
        assertFalse(DialogManager.isShowing(second));
    }

    @Test
    public void buttonsWithoutListenersDismissAndAMissingTitleOrButtonIsHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With a null listener the positive button still dismisses, and setInfoClickListener(true,
        // null) leaves the icon hidden, as the asserts after show check.
        AppDialog dialog = new DialogBuilder(activity)
                .setMessage("已提交")
                .setPositiveButton("知道了", null)
                .setInfoClickListener(true, null)
                .create();
        dialog.show();
        // Neither setTitle nor setNegativeButton was called, so both views are GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.sp_customdialog_title_tv).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.sp_customdialog_cancel_btn).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.sp_customdialog_info_img).getVisibility());
        Button positive = (Button) dialog.findViewById(R.id.sp_customdialog_confirm_btn);
        assertEquals(View.VISIBLE, positive.getVisibility());
        positive.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(DialogManager.isShowing(dialog));

        // The opposite case: only a negative button, so the confirm button is GONE, and cancel
        // with a null listener still dismisses.
        AppDialog onlyNegative = new DialogBuilder(activity).setTitle("提示").setMessage("稍后再试")
                .setNegativeButton("关闭", null).create();
        onlyNegative.show();
        assertEquals(View.GONE, onlyNegative.findViewById(R.id.sp_customdialog_confirm_btn).getVisibility());
        onlyNegative.findViewById(R.id.sp_customdialog_cancel_btn).performClick();
        assertFalse(onlyNegative.isShowing());
        assertFalse(DialogManager.isShowing(onlyNegative));
    }

    /**
     * Casts the view to TextView, so it fails if the id belongs to a view of another type.
     */
    private static String text(AppDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
