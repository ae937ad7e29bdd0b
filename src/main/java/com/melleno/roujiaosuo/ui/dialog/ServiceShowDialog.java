/*
 * Shows an informational dialog whose title and body depend on the "isyp" boolean argument: when
 * it is true the text describes buying samples, otherwise it describes product quality. The only
 * action is the close icon, which dismisses the dialog.
 */
package com.melleno.roujiaosuo.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melleno.roujiaosuo.R;

public class ServiceShowDialog extends BaseDialogFragment {

    Unbinder unbinder;
    @BindView(R.id.tv_yp)
    TextView tvYp;
    @BindView(R.id.tv_yp_content)
    TextView tvYpContent;
    @BindView(R.id.tv_del)
    ImageView tvDel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Has to run before the layout becomes the dialog's content, because a window feature
        // cannot be requested once content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示标题栏
        View view = inflater.inflate(R.layout.dialog_women_baozheng, container);
        unbinder = ButterKnife.bind(this, view);
        // The fragment must carry arguments; a missing "isyp" key reads as false and selects the
        // quality text.
        if (getArguments().getBoolean("isyp")) {
            tvYp.setText("可购样品");
            tvYpContent.setText("该产品支持样品购买方式，您可以根据需要选择");
        } else {
            tvYp.setText("质量可靠");
            tvYpContent.setText("商城商品，均是鲜通平台严格审核通过厂家提供!");
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound text views and the close icon after the view is gone.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_del)
    public void onViewClicked() {
        dismiss();
    }
}
