/*
 * Reuses ForgetPwdAty's screen and steps under a new title, with the phone field filled from the
 * saved session and locked against editing.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.os.Bundle;

import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;

/**
 * 修改密码: the same steps as ForgetPwdAty, with the code going to the account's own phone number.
 */
public class UpdatePasswordAty extends ForgetPwdAty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to run first, because it sets the layout and binds editPhone, and the next three
        // lines use both.
        super.onCreate(savedInstanceState);
        TitleBarHelper.setTitle(this, "修改密码");
        editPhone.setText(UserSession.getMobile(getActivityContext()));
        editPhone.setEnabled(false);
    }
}
