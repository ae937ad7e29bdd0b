/*
 * Shows a short custom toast centered on the screen. show() cancels the toast left by the previous
 * call, then the private constructor inflates layout_toast, sets the text, stores the new Toast in
 * the static field and shows it. Repeated calls therefore replace the message instead of queuing
 * behind it.
 */
package com.melleno.roujiaosuo.ui.widght;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melleno.roujiaosuo.R;

public class ToastUtils {

    /**
     * Holds only the latest toast. It is built with the application context rather than the
     * caller's context.
     */
    private static Toast toast;

    private ToastUtils(Context context, CharSequence text) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        TextView textView = (TextView) view.findViewById(R.id.textView1);
        textView.setText(text);
        toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    public static void show(Context context, CharSequence text) {
        if (toast != null) {
            toast.cancel();
        }
        new ToastUtils(context, text);
    }

}
