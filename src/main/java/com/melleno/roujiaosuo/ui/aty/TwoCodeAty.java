/*
 * Shows an image loaded from the "url" extra in a small centered window. After binding the layout,
 * it shrinks the window to wrap its content over a cleared background, then loads the image into
 * iv_img.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.util.ImageUtil;
import com.melleno.roujiaosuo.ui.BaseActivity;

public class TwoCodeAty extends BaseActivity {
    @BindView(R.id.iv_img)
    ImageView iv_img;
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_two_code);
        ButterKnife.bind(this);
        // Wrap-content sizing with center gravity makes the activity appear as a floating box
        // around the image rather than full screen.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(null);
        getWindow().setGravity(Gravity.CENTER);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        url = getIntent().getStringExtra("url");
        ImageUtil.loadImage(this, url, iv_img);
    }

}
