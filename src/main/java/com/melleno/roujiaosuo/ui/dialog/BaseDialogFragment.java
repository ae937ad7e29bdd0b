/*
 * Gives every dialog built on it a window with no title and the BottomDialog style, as wide as the
 * screen, as tall as its content and pinned to the bottom edge.
 */
package com.melleno.roujiaosuo.ui.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.melleno.roujiaosuo.R;

/**
 * 从底部弹出、宽度占满屏幕的DialogFragment (framework fragment manager, see DialogUtil)
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title; subclasses may still request FEATURE_NO_TITLE in onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done after super.onStart, when the dialog and its window exist.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

}
