/*
 * Update prompt that reads the force flag, download link and description from its intent. The
 * download button hands the link to whatever app handles ACTION_VIEW. Unless the update is forced,
 * download and cancel both close the screen with RESULT_OK, and only cancel stores the current
 * time through UserSession. When forced, cancel is hidden and Back does nothing, so the screen
 * cannot be left from here.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.util.UserSession;

/**
 * 版本更新: shows the new version's description. 立即更新 opens the apk link for download; 暂不更新
 * records the time, so HomeAty does not ask again for 10 days. A forced update has no 暂不更新 and
 * ignores Back.
 */
public class DownLoadApkAty extends BaseActivity {

    /**
     * HomeAty sends the force flag as EXTRA_FORCE and SetAty as EXTRA_FORCE_UPDATE; both are the
     * same extra.
     */
    public static final String EXTRA_FORCE = "force";
    public static final String EXTRA_FORCE_UPDATE = EXTRA_FORCE;
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_LINK_URL = "linkurl";

    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.btn_download)
    Button btnDownload;
    @BindView(R.id.btn_cancel)
    Button btnCancel;

    /**
     * Read once in onCreate; it decides the cancel button's visibility, whether download closes
     * the screen, and whether Back works.
     */
    private boolean force;
    private String linkUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_down_load_apk);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        force = intent.getBooleanExtra(EXTRA_FORCE, false);
        linkUrl = intent.getStringExtra(EXTRA_LINK_URL);
        tvDescription.setText(intent.getStringExtra(EXTRA_DESCRIPTION));
        if (force) {
            btnCancel.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_download, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_download:
                // The link is opened as a plain view intent, so another app fetches the apk; this
                // activity downloads nothing itself.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl)));
                // A forced update stays on screen until the new version is installed.
                if (!force) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case R.id.btn_cancel://暂不更新
                // Only the cancel path stores the time; download and Back close the screen without
                // touching it.
                UserSession.setNoUpdate(getActivityContext(), System.currentTimeMillis());
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (force) {
            return;
        }
        // Back returns RESULT_OK just like the buttons, so the caller cannot tell a dismissed
        // prompt from a download.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
