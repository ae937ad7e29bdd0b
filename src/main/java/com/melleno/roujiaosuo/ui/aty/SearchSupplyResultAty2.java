/*
 * Displays the search result layout only, with no adapter, listeners or data loading attached.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.os.Bundle;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.ui.BaseActivity;

public class SearchSupplyResultAty2 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_search_result);
    }
}
