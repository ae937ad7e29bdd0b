/*
 * Base activity that implements BaseView with one non-cancelable progress dialog and toasts, and
 * adds slide transitions to startActivity and finish plus setup helpers for RecyclerView and
 * SwipeRefreshLayout. The dialog is built in onCreate, so the progress methods work only after
 * super.onCreate has run in a subclass.
 */
package com.melleno.roujiaosuo.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.ui.view.BaseView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

public class BaseActivity extends AppCompatActivity implements BaseView {

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressDialog = new ProgressDialog(this);
        // Back presses and outside taps cannot close the dialog; only hideProgress does.
        progressDialog.setCancelable(false);
    }

    @Override
    public void showProgress() {
        // A second call while the dialog is showing neither stacks a new dialog nor changes the
        // message.
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("数据加载中");
            progressDialog.show();
        }
    }

    @Override
    public void showProgress(String msg) {
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        // One dismiss closes the dialog however many showProgress calls came before, since no
        // count is kept.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String s) {
        ToastUtils.show(this, s);
    }

    public void showError() {
        Toast.makeText(this, "出错了...", Toast.LENGTH_SHORT).show();
    }

    public Context getActivityContext() {
        return this;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Must come straight after super.startActivity so the new screen uses left_in while this
        // one stays; launches that skip this one-argument overload, such as
        // startActivityForResult, keep the default animation.
        overridePendingTransition(R.anim.left_in, R.anim.aty_stay);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero means no enter animation for the screen revealed beneath.
        overridePendingTransition(0, R.anim.left_out);
    }

    public void setupLinearRecycler(RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivityContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Only fits a list whose own size does not follow its content, since adapter changes then
        // skip re-laying out the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
    }

    public void setupGridRecycler(RecyclerView gridRecycler, int col) {
        // col is the column count; GridLayoutManager rejects values below one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivityContext(), col);
        gridRecycler.setLayoutManager(gridLayoutManager);
        gridRecycler.setHasFixedSize(true);
    }

    public void setupSwipeRefresh(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorMain));
    }
}
