/*
 * Collects an application with one of three service types, a company name, an amount, a contact
 * name and a phone, with the contact fields prefilled from the stored session. The starting type
 * comes from the launching intent. Taps on the three rows change selectedType and swap the
 * selected and unselected drawables. The submit button runs submitApply, which checks the four
 * fields in order and then posts them with the session token through applyFinance. A progress
 * dialog that cannot be dismissed stays up while the request runs, and a result whose code is
 * "200" closes the screen.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.ReturnResult;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ApplyMoneyServiceAty extends BaseActivity {

	@BindView(R.id.iv_type0)
	ImageView ivType0;
	@BindView(R.id.ll_type0)
	LinearLayout llType0;
	@BindView(R.id.iv_type1)
	ImageView ivType1;
	@BindView(R.id.ll_type1)
	LinearLayout llType1;
	@BindView(R.id.iv_type2)
	ImageView ivType2;
	@BindView(R.id.ll_type2)
	LinearLayout llType2;
	@BindView(R.id.edit_name)
	EditText editName;
	@BindView(R.id.edit_money)
	EditText editMoney;
	@BindView(R.id.edit_people_name)
	EditText editPeopleName;
	@BindView(R.id.edit_phone)
	EditText editPhone;
	@BindView(R.id.btn_submit)
	Button btnSubmit;

	/**
	 * Service type sent with the application: 0, 1 or 2 after a row tap, or the raw "type" intent
	 * extra until a row is tapped.
	 */
	private int selectedType;
	/**
	 * Created in doOnSubscribe when the request is subscribed, and dismissed by the subscriber's
	 * terminal callbacks.
	 */
	private ProgressDialog submitDialog;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_apply_money_service);
		ButterKnife.bind(this);
		TitleBarHelper.setTitle(this, "快速申请金融服务");

		// A missing extra gives 0, and any value other than 0 or 1 highlights the third row; for
		// example, 5 shows the third row selected while selectedType stays 5.
		selectedType = getIntent().getIntExtra("type", 0);
		if (selectedType == 0) {
			ivType0.setImageResource(R.drawable.yuan_select);
			ivType1.setImageResource(R.drawable.yuan_no_select);
			ivType2.setImageResource(R.drawable.yuan_no_select);
		} else if (selectedType == 1) {
			ivType0.setImageResource(R.drawable.yuan_no_select);
			ivType1.setImageResource(R.drawable.yuan_select);
			ivType2.setImageResource(R.drawable.yuan_no_select);
		} else {
			ivType0.setImageResource(R.drawable.yuan_no_select);
			ivType1.setImageResource(R.drawable.yuan_no_select);
			ivType2.setImageResource(R.drawable.yuan_select);
		}

		// The contact fields start with the session's real name and mobile but stay editable, so
		// the user may submit other contact details.
		editPeopleName.setText(UserSession.getTruename(getActivityContext()));
		editPhone.setText(UserSession.getMobile(getActivityContext()));
	}

	/**
	 * Handles all four clicks by view id; each type row resets all three icons, so exactly one
	 * shows as selected.
	 */
	@OnClick({R.id.ll_type0, R.id.ll_type1, R.id.ll_type2, R.id.btn_submit})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ll_type0:
				selectedType = 0;
				ivType0.setImageResource(R.drawable.yuan_select);
				ivType1.setImageResource(R.drawable.yuan_no_select);
				ivType2.setImageResource(R.drawable.yuan_no_select);
				break;
			case R.id.ll_type1:
				selectedType = 1;
				ivType0.setImageResource(R.drawable.yuan_no_select);
				ivType1.setImageResource(R.drawable.yuan_select);
				ivType2.setImageResource(R.drawable.yuan_no_select);
				break;
			case R.id.ll_type2:
				selectedType = 2;
				ivType0.setImageResource(R.drawable.yuan_no_select);
				ivType1.setImageResource(R.drawable.yuan_no_select);
				ivType2.setImageResource(R.drawable.yuan_select);
				break;
			case R.id.btn_submit:
				submitApply();
				break;
			default:
				break;
		}
	}

	private void submitApply() {
		// Values are taken as typed, without trimming, so a field holding only spaces passes the
		// emptiness checks below.
		String editNameStr = editName.getText().toString();
		String editMoneyStr = editMoney.getText().toString();
		String editPeopleNameStr = editPeopleName.getText().toString();
		String editPhoneStr = editPhone.getText().toString();

		// Checks run in field order and stop at the first empty field, so one prompt is shown per
		// tap; the request is made only when all four fields are filled.
		if (TextUtils.isEmpty(editNameStr)) {
			ToastUtils.show(getActivityContext(), "请输入公司名称");
		} else if (TextUtils.isEmpty(editMoneyStr)) {
			ToastUtils.show(getActivityContext(), "请输入金额");
		} else if (TextUtils.isEmpty(editPeopleNameStr)) {
			ToastUtils.show(getActivityContext(), "请输入联系人名称");
		} else if (TextUtils.isEmpty(editPhoneStr)) {
			ToastUtils.show(getActivityContext(), "请输入联系人电话");
		} else {
			// Sends "finapply" as the action, together with the token, the four texts and
			// selectedType.
			RetrofitClient.getMainService()
					.applyFinance("finapply", UserSession.getToken(getActivityContext()),
							editNameStr, editMoneyStr, editPeopleNameStr, editPhoneStr, selectedType)
					.subscribeOn(Schedulers.io())
					.doOnSubscribe(new Action0() {
						@Override
						public void call() {
							submitDialog = ProgressDialog.show(getActivityContext(), "", "正在提交...", false, false);
						}
					})
					.subscribeOn(AndroidSchedulers.mainThread())
					.observeOn(AndroidSchedulers.mainThread())
					.onErrorReturn(new Func1() {
						@Override
						public Object call(Object throwable) {
							return toNullResult((Throwable) throwable);
						}

						public ReturnResult toNullResult(Throwable t) {
							return null;
						}
					})
					.subscribe(new NetworkCheckSubscriber(getActivityContext()) {
						@Override
						public void onNext(Object o) {
							handleResult((ReturnResult)o);
						}

						// The dialog is closed here and in onError, so it is hidden whichever
						// terminal event arrives.
						@Override
						public void onCompleted() {
							if (submitDialog.isShowing()) {
								submitDialog.dismiss();
							}
						}

						@Override
						public void onError(Throwable throwable) {
							if (submitDialog.isShowing()) {
								submitDialog.dismiss();
							}
						}

						// A null result shows the failure toast; otherwise the server message is
						// always shown, and only code "200" finishes the activity, so any other
						// code leaves the form filled for another try.
						public void handleResult(ReturnResult t) {
							if (t == null) {
								ToastUtils.show(getActivityContext(), "加载失败");
							} else {
								ToastUtils.show(getActivityContext(), t.getMsg());
								if (t.getCode().equals("200")) {
									finish();
								}
							}
						}
					});
		}
	}
}
