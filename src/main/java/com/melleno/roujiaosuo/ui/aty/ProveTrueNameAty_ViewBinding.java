/*
 * Binds the views of the ProveTrueNameAty layout into that activity's fields and sends clicks on
 * seventeen of them to its single onViewClicked(View) handler. The constructor finds each view by
 * resource id in the source tree and casts it to the field's widget type. For each clickable view
 * it also keeps the uncast View in a private field so its listener can be detached later. unbind
 * reverses both steps: it clears the activity's fields and removes each stored listener, and it
 * may run only once per binding. Construction has to happen on the UI thread, after the layout has
 * been inflated into source.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class ProveTrueNameAty_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets it to null, and that null is how a
     * second unbind call is detected.
     */
    private ProveTrueNameAty target;

    /**
     * These are the raw views that received click listeners, kept only so unbind can detach them.
     * Views bound without a listener have no entry here.
     */
    private View viewTvSwitch;
    private View viewRlImg1;
    private View viewRlImg2;
    private View viewBtnSubmit;
    private View viewBtnDone;
    private View viewTv1;
    private View viewTv2;
    private View viewTv3;
    private View viewTv4;
    private View viewTv5;
    private View viewTv6;
    private View viewTv7;
    private View viewTv8;
    private View viewTv9;
    private View viewTvX;
    private View viewTv0;
    private View viewBtnDel;

    /**
     * Each lookup throws IllegalStateException if the id is absent from source or the view is not
     * the expected type. The quoted text names the field and method in that error message. Binding
     * stops at the first failure, so earlier fields stay set and later ones stay null.
     */
    @UiThread
    public ProveTrueNameAty_ViewBinding(ProveTrueNameAty target, View source) {
        this.target = target;
        View view;
        // findRequiredView followed by castView is used, instead of findRequiredViewAsType,
        // wherever the view also gets a listener, because the uncast View must be kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onViewClicked'");
        target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
        viewTvSwitch = view;
        // DebouncingOnClickListener drops any click that arrives after an earlier click on any
        // debouncing listener and before the re-enable step posted by that click has run. A fast
        // double tap therefore produces one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener forwards the clicked view to the same handler, so the handler can
                // tell sources apart only by v, for example by its id.
                target.onViewClicked(v);
            }
        });
        // Views that take no listener are found and cast in one call and get no stored View.
        target.tv_introduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
        target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
        target.editIdNumber = Utils.findRequiredViewAsType(source, R.id.edit_idNumber, "field 'editIdNumber'", EditText.class);
        target.editBank = Utils.findRequiredViewAsType(source, R.id.edit_bank, "field 'editBank'", EditText.class);
        target.ivImg1 = Utils.findRequiredViewAsType(source, R.id.iv_img1, "field 'ivImg1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_img1, "field 'rlImg1' and method 'onViewClicked'");
        target.rlImg1 = Utils.castView(view, R.id.rl_img1, "field 'rlImg1'", RelativeLayout.class);
        viewRlImg1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivImg2 = Utils.findRequiredViewAsType(source, R.id.iv_img2, "field 'ivImg2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_img2, "field 'rlImg2' and method 'onViewClicked'");
        target.rlImg2 = Utils.castView(view, R.id.rl_img2, "field 'rlImg2'", RelativeLayout.class);
        viewRlImg2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llUploadImg = Utils.findRequiredViewAsType(source, R.id.ll_uploadImg, "field 'llUploadImg'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        viewBtnSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onViewClicked'");
        target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", Button.class);
        viewBtnDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The twelve keypad views tv1 to tv9, tvX, tv0 and btnDel are wired the same way as the
        // views above, and each forwards to onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onViewClicked'");
        target.tv1 = Utils.castView(view, R.id.tv1, "field 'tv1'", TextView.class);
        viewTv1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onViewClicked'");
        target.tv2 = Utils.castView(view, R.id.tv2, "field 'tv2'", TextView.class);
        viewTv2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onViewClicked'");
        target.tv3 = Utils.castView(view, R.id.tv3, "field 'tv3'", TextView.class);
        viewTv3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv4, "field 'tv4' and method 'onViewClicked'");
        target.tv4 = Utils.castView(view, R.id.tv4, "field 'tv4'", TextView.class);
        viewTv4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv5, "field 'tv5' and method 'onViewClicked'");
        target.tv5 = Utils.castView(view, R.id.tv5, "field 'tv5'", TextView.class);
        viewTv5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv6, "field 'tv6' and method 'onViewClicked'");
        target.tv6 = Utils.castView(view, R.id.tv6, "field 'tv6'", TextView.class);
        viewTv6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv7, "field 'tv7' and method 'onViewClicked'");
        target.tv7 = Utils.castView(view, R.id.tv7, "field 'tv7'", TextView.class);
        viewTv7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv8, "field 'tv8' and method 'onViewClicked'");
        target.tv8 = Utils.castView(view, R.id.tv8, "field 'tv8'", TextView.class);
        viewTv8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv9, "field 'tv9' and method 'onViewClicked'");
        target.tv9 = Utils.castView(view, R.id.tv9, "field 'tv9'", TextView.class);
        viewTv9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvX, "field 'tvX' and method 'onViewClicked'");
        target.tvX = Utils.castView(view, R.id.tvX, "field 'tvX'", TextView.class);
        viewTvX = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv0, "field 'tv0' and method 'onViewClicked'");
        target.tv0 = Utils.castView(view, R.id.tv0, "field 'tv0'", TextView.class);
        viewTv0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onViewClicked'");
        target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", ImageButton.class);
        viewBtnDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // llKeyboard is bound last and has no listener. If it is missing from source, every key
        // above is already bound and listening when the exception is thrown.
        target.llKeyboard = Utils.findRequiredViewAsType(source, R.id.ll_keyboard, "field 'llKeyboard'", LinearLayout.class);
    }

    /**
     * Clears state in two passes, first the activity's view fields and then each stored listener.
     * A second call throws IllegalStateException, because the first call set target to null.
     */
    @Override
    @CallSuper
    public void unbind() {
        ProveTrueNameAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is set to null before anything else, so any later call fails at the check above
        // even if a step below throws.
        this.target = null;

        // After this point these fields are null, so activity code that reads them after unbind
        // gets a NullPointerException.
        target.tvSwitch = null;
        target.tv_introduce = null;
        target.editName = null;
        target.editIdNumber = null;
        target.editBank = null;
        target.ivImg1 = null;
        target.rlImg1 = null;
        target.ivImg2 = null;
        target.rlImg2 = null;
        target.llUploadImg = null;
        target.btnSubmit = null;
        target.llBank = null;
        target.btnDone = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.tv5 = null;
        target.tv6 = null;
        target.tv7 = null;
        target.tv8 = null;
        target.tv9 = null;
        target.tvX = null;
        target.tv0 = null;
        target.btnDel = null;
        target.llKeyboard = null;

        // Each anonymous listener captures target, so removing it breaks the link from the view
        // back to the activity. The stored View reference is then dropped.
        viewTvSwitch.setOnClickListener(null);
        viewTvSwitch = null;
        viewRlImg1.setOnClickListener(null);
        viewRlImg1 = null;
        viewRlImg2.setOnClickListener(null);
        viewRlImg2 = null;
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
        viewBtnDone.setOnClickListener(null);
        viewBtnDone = null;
        viewTv1.setOnClickListener(null);
        viewTv1 = null;
        viewTv2.setOnClickListener(null);
        viewTv2 = null;
        viewTv3.setOnClickListener(null);
        viewTv3 = null;
        viewTv4.setOnClickListener(null);
        viewTv4 = null;
        viewTv5.setOnClickListener(null);
        viewTv5 = null;
        viewTv6.setOnClickListener(null);
        viewTv6 = null;
        viewTv7.setOnClickListener(null);
        viewTv7 = null;
        viewTv8.setOnClickListener(null);
        viewTv8 = null;
        viewTv9.setOnClickListener(null);
        viewTv9 = null;
        viewTvX.setOnClickListener(null);
        viewTvX = null;
        viewTv0.setOnClickListener(null);
        viewTv0 = null;
        // btnDel is the last of the seventeen stored views. A new clickable binding in the
        // constructor needs a matching pair of lines here, or its listener keeps the activity
        // reachable.
        viewBtnDel.setOnClickListener(null);
        viewBtnDel = null;
    }
}
