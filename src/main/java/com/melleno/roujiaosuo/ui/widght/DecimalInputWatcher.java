/*
 * Keeps an EditText to a simple decimal form as the user types. onTextChanged applies three
 * corrections: it cuts digits beyond two decimal places, turns a lone "." into "0.", and reduces a
 * number that starts with 0 but has no point after it to just "0". Each correction is written back
 * with setText, which fires this watcher again with the corrected text.
 */
package com.melleno.roujiaosuo.ui.widght;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class DecimalInputWatcher implements TextWatcher {
    private EditText editText;
    private int decimalPlaces = 2;

    public DecimalInputWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(".")) {
            // Counts the digits after the point: "3.14159" has 5, which is more than
            // decimalPlaces, so the text is cut to "3.14".
            if (s.length() - 1 - s.toString().indexOf(".") > decimalPlaces) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + decimalPlaces + 1);
                editText.setText(s);
                editText.setSelection(s.length());//光标移动到末尾
            }
        }
        // Input of just "." becomes "0." and the cursor goes after the point, at position 2.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            // "05" is reduced to "0", while "0.5" is kept.
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
