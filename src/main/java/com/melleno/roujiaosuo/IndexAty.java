/*
 * Launch screen that asks for permissions through PermissionHelper and, whether they are granted
 * or denied, starts StatService and moves on to HomeAty. It finishes itself after starting
 * HomeAty, so it does not stay on the back stack. StatService page tracking is paired across
 * onResume and onPause.
 */
package com.melleno.roujiaosuo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;

import com.baidu.mobstat.StatService;
import com.melleno.roujiaosuo.ui.aty.HomeAty;
import com.melleno.roujiaosuo.util.PermissionHelper;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

public class IndexAty extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_index);

        PermissionHelper.requestPermissionsCode100(this, permissionListener);

    }

    /**
     * Both callbacks call startHome, so a denied permission never blocks entry to the app. The
     * request code and permission lists are ignored.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            // Successfully.
            startHome();
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // Failure.
            startHome();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here means the user cannot leave this screen while it waits for
        // the permission result.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startHome() {
        // debug 获取设备标识码
        StatService.start(this);
        // Logs the test device id at verbose level before StatService debug output is switched
        // off.
        Log.v("Lin2", "Test DeviceId : " + StatService.getTestDeviceId(this));
        StatService.setDebugOn(false);
        startActivity(new Intent(this, HomeAty.class));
        finish();
    }
}
