/*
 * Displays a static screen from the aty_get_method layout titled "领取方法", with no data loading or
 * click handling.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.os.Bundle;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.ui.BaseActivity;

public class GetMethodAty extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_get_method);
        TitleBarHelper.setTitle(this, "领取方法");
    }
}
