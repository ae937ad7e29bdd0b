/*
 * Shows three radio-style rows for choosing a company type and keeps the chosen label in
 * companyType. Tapping a row changes only that field and the three icons. Only the confirm button
 * passes the label to the host activity through CompanyTypeListener and then dismisses. The delete
 * icon dismisses without reporting anything.
 */
package com.melleno.roujiaosuo.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melleno.roujiaosuo.R;

public class SelectCompanyTypeDialog extends BaseDialogFragment {
	@BindView(R.id.iv_del)
	ImageView ivDel;
	@BindView(R.id.img1)
	ImageView img1;
	@BindView(R.id.rl_1)
	RelativeLayout rl1;
	@BindView(R.id.img2)
	ImageView img2;
	@BindView(R.id.rl_2)
	RelativeLayout rl2;
	@BindView(R.id.img3)
	ImageView img3;
	@BindView(R.id.rl_3)
	RelativeLayout rl3;
	@BindView(R.id.btn_sure)
	Button btnSure;

	Unbinder unbinder;
	/**
	 * Stays null until a row is tapped, so confirming with no row chosen passes null to the
	 * listener.
	 */
	String companyType;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		// Called before inflation, because a window feature has to be requested before the
		// dialog's content is set.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.dialog_select_gongsi_xingzhi, container);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Runs after super, so the bound fields become null only once the view has been torn down.
		// Nothing may touch them after this point.
		unbinder.unbind();
	}

	@OnClick({R.id.iv_del, R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.btn_sure})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_del:
				dismiss();
				break;
			case R.id.rl_1:
				// Each row case sets its label and marks exactly one of the three icons as
				// selected. For example, tapping rl_2 leaves img2 selected and img1 and img3
				// unselected.
				companyType = "生产商";
				img1.setImageResource(R.drawable.yuan_select);
				img2.setImageResource(R.drawable.yuan_no_select);
				img3.setImageResource(R.drawable.yuan_no_select);
				break;
			case R.id.rl_2:
				companyType = "贸易商";
				img1.setImageResource(R.drawable.yuan_no_select);
				img2.setImageResource(R.drawable.yuan_select);
				img3.setImageResource(R.drawable.yuan_no_select);
				break;
			case R.id.rl_3:
				companyType = "经销商";
				img1.setImageResource(R.drawable.yuan_no_select);
				img2.setImageResource(R.drawable.yuan_no_select);
				img3.setImageResource(R.drawable.yuan_select);
				break;
			case R.id.btn_sure:
				((SelectCompanyTypeDialog.CompanyTypeListener)getActivity()).onCompanyTypeSelected(companyType);
				dismiss();
				break;
		}
	}

	public interface CompanyTypeListener {
		/**
		 * 传递公司类型
		 * @param type 生产商，贸易商，经销商
		 */
		 void onCompanyTypeSelected(String type);
	}
}
