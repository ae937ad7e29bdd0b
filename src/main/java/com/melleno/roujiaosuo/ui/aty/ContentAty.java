/*
 * Single-field editor opened for a result: the text passed in is put in the box, and submit
 * returns the box's current text and closes the screen.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.util.TitleBarHelper;

/**
 * 编辑内容: the caller passes the current text as "content" and reads the edited text back from
 * the same extra on RESULT_OK.
 */
public class ContentAty extends BaseActivity {

    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_content);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "编辑内容");
        // A missing extra leaves the box empty. Otherwise the cursor is moved to the end, e.g.
        // after the 5th character of a 5-character text, so typing appends.
        String content = getIntent().getStringExtra("content");
        if (content != null) {
            editContent.setText(content);
            editContent.setSelection(content.length());
        }
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // The text is returned as is, even when it is empty; leaving with Back gives the caller
        // RESULT_CANCELED and no extra.
        intent.putExtra("content", editContent.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
