/*
 * Shows a six-field invoice form and sends it to the server, either as a new invoice or as an edit
 * of an existing one. The launching intent decides the mode. In edit mode, onCreate first calls
 * loadInvoiceDetail, which fetches the stored invoice and fills the fields. The submit button
 * validates every field in turn and then runs one Rx request whose endpoint depends on isEdit.
 * Both requests share one progress dialog, which is shown when the request is subscribed and
 * dismissed when it completes or fails. A successful submit returns RESULT_OK to the caller and
 * closes the screen.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.entity.FaPiaoXQResult;
import com.melleno.roujiaosuo.data.entity.ReturnResult;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.Subscription;

public class AddInvoiceAty extends BaseActivity {


    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.edit_address)
    EditText edit_address;
    @BindView(R.id.edit_tel)
    EditText edit_tel;
    @BindView(R.id.edit_bank)
    EditText edit_bank;
    @BindView(R.id.edit_zhanghu)
    EditText edit_zhanghu;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    /**
     * Comes from the "isXiuGai" extra and defaults to false. It selects both the detail preload
     * and the update endpoint over the add endpoint.
     */
    private boolean isEdit;

    /**
     * Id of the invoice being edited. It is sent to both the detail and update calls, and is never
     * null after onCreate.
     */
    private String itemId;
    /**
     * Shared by loadInvoiceDetail and submitInvoice; whichever request started last owns the
     * instance the callbacks dismiss.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept so onDestroy can cancel an in-flight submit.
     */
    private Subscription submitSubscription;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_add_invoice);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this,"添写发票信息");

        // Both extras are optional, so a plain launch opens an empty form in add mode.
        isEdit = getIntent().getBooleanExtra("isXiuGai",false);
        itemId = getIntent().getStringExtra("itemid");
        // Normalised to an empty string so the id parameter of the later calls is never null.
        if (itemId == null){
            itemId = "";
        }

        // The detail request is only issued in edit mode; add mode starts with blank fields.
        if (isEdit){
            loadInvoiceDetail();
        }

    }


    @OnClick(R.id.btn_submit) public void onViewClicked() {
        submitInvoice();
    }

    /**
     * Reads all six fields as final locals so the Rx lambda below sends the values captured at tap
     * time, not later edits.
     */
    private void submitInvoice() {
        final String name = edit_name.getText().toString();
        final String code = edit_code.getText().toString();
        final String address = edit_address.getText().toString();
        final String tel = edit_tel.getText().toString();
        final String bank = edit_bank.getText().toString();
        final String zhanghu = edit_zhanghu.getText().toString();

        // Checks run in field order and stop at the first empty one, so only one prompt appears
        // per tap. For example, name and code filled but address empty shows only the address
        // prompt, and no request is sent.
        if (TextUtils.isEmpty(name)){
            showMessage("请输入单位名称");
        } else if (TextUtils.isEmpty(code)){
            showMessage("请输入识别码");
        } else if (TextUtils.isEmpty(address)){
            showMessage("请输入注册地址");
        }else if (TextUtils.isEmpty(tel)){
            showMessage("请输入注册电话");
        }else if (TextUtils.isEmpty(bank)){
            showMessage("请输入开户银行");
        }else if (TextUtils.isEmpty(zhanghu)){
            showMessage("请输入银行账户");
        } else {
            // Wrapping isEdit in just/flatMap defers the endpoint choice and the token lookup
            // until subscription. subscribeOn(io) sets where the request runs. The later
            // subscribeOn(mainThread) applies only to doOnSubscribe, so the dialog is created on
            // the UI thread, and observeOn(mainThread) delivers results there.
            submitSubscription = Observable.just(isEdit)
                    .flatMap(new Func1<Boolean, Observable<ReturnResult>>() {
                        @Override
                        public Observable<ReturnResult> call(Boolean isEdit) {
                            Observable<ReturnResult> result;
                            // Edit mode passes "edit" with itemId; add mode passes "add" without
                            // an id. The six form values are sent in the same order in both cases.
                            if (isEdit){
                                result = RetrofitClient.getMainService().updateInvoice("edit",itemId,
                                        UserSession.getToken(getActivityContext()),name,code,address,tel,bank,zhanghu);
                            } else {
                                result = RetrofitClient.getMainService().saveInvoice("add",UserSession.getToken(getActivityContext()),name,code,address,tel,bank,zhanghu);
                            }
                            return result;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // Cancelable is true here, so the user can dismiss the dialog by
                            // pressing back while the request keeps running.
                            progressDialog = ProgressDialog.show(getActivityContext(),"","添加中...",false,true);
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetworkCheckSubscriber<ReturnResult>(getActivityContext()){

                        @Override
                        public void onNext(ReturnResult result) {
                            handleResult(result);
                        }

                        @Override
                        public void onCompleted() {
                            // Guards against a dialog that the user has already dismissed.
                            if (progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failure only hides the dialog. The form stays as entered, so the
                            // user can tap submit again.
                            if (progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                        }

                        private void handleResult(ReturnResult result) {
                            ToastUtils.show(getActivityContext(),result.getMsg());
                            // The server message is toasted whatever the outcome, but only the
                            // string code "200" counts as success. Any other code leaves the form
                            // open.
                            if (result.getCode().equals("200")){
                               Intent intent = new Intent();
                                // The empty intent carries no data. The caller only learns that a
                                // save happened through RESULT_OK.
                                AddInvoiceAty.this.setResult(Activity.RESULT_OK,intent);
                                AddInvoiceAty.this.finish();
                            }
                        }
                    });
        }
    }

    /**
     * 加载详情
     */
    private void loadInvoiceDetail(){
        // The "show" action with the session token and itemId fetches the stored invoice. It uses
        // the same thread split as the submit chain.
        RetrofitClient.getMainService().getInvoiceItem("show",UserSession.getToken(getActivityContext()),itemId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Not cancelable, so the form cannot be used until the detail request
                        // ends.
                        progressDialog = ProgressDialog.show(getActivityContext(),"","数据加载中...",false,false);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber<FaPiaoXQResult>(getActivityContext()) {

                    @Override
                    public void onNext(FaPiaoXQResult result) {
                        fillForm(result);
                    }

                    @Override
                    public void onCompleted() {
                        if (progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    }

                    private void fillForm(FaPiaoXQResult result) {
                        // Fields are filled only when the code is "200". On any other code they
                        // stay blank, and the user can still type and submit.
                        if (result.getCode().equals("200")){
                            edit_name.setText(result.getData().getTruename());
                            edit_code.setText(result.getData().getTelephone());
                            edit_address.setText(result.getData().getAddress());
                            edit_tel.setText(result.getData().getMobile());
                            edit_bank.setText(result.getData().getPostcode());
                            edit_zhanghu.setText(result.getData().getAcount());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops the submit callbacks from touching dialogs or calling finish on a
        // destroyed activity.
        if (submitSubscription != null && !submitSubscription.isUnsubscribed()){
            submitSubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
