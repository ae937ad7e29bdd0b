/*
 * Same BaseView implementation as BaseActivity, built on FragmentActivity: a non-cancelable
 * progress dialog created in onCreate, toasts through ToastUtils and a fixed error toast, without
 * the transitions or list helpers.
 */
package com.melleno.roujiaosuo.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.melleno.roujiaosuo.ui.view.BaseView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

public class BaseFragmentAty extends FragmentActivity implements BaseView {

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressDialog = new ProgressDialog(this);
        // The progress methods rely on this dialog, so they must not run before onCreate.
        progressDialog.setCancelable(false);
    }

    @Override
    public void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("数据加载中");
            progressDialog.show();
        }
    }

    @Override
    public void showProgress(String msg) {
        // If a dialog is already showing, msg is ignored and the old text stays.
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String s) {
        ToastUtils.show(this, s);
    }

    public void showError() {
        // Fixed text, shown without going through ToastUtils.
        Toast.makeText(this, "出错了...", Toast.LENGTH_SHORT).show();
    }

    public Context getActivityContext() {
        return this;
    }
}
