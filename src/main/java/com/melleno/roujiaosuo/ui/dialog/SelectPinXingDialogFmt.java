/*
 * Shows a dialog with a three-column grid of eight fixed goods categories, lets the user pick one,
 * and reports the pick to the host activity. onCreateView builds one unselected PinXingBean per
 * category name and hands the list to a PinXingAdapter. The item click listener keeps exactly one
 * bean selected and redraws the grid. The confirm button reads the selected bean back from the
 * adapter and calls the activity, which must implement OnPinXingSelectListener, before dismissing.
 * The close icon dismisses without any callback.
 */
package com.melleno.roujiaosuo.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.PinXingBean;
import com.melleno.roujiaosuo.ui.adapter.PinXingAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectPinXingDialogFmt extends BaseDialogFragment {
    public static SelectPinXingDialogFmt newInstance(String pinxing) {
        SelectPinXingDialogFmt dialog = new SelectPinXingDialogFmt();
        Bundle args = new Bundle();
        args.putString("pinXing", pinxing);
        dialog.setArguments(args);
        return dialog;
    }

    Unbinder unbinder;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_sure)
    Button btnSure;
    /**
     * Beans built from typeNames, one per name and in the same order, then given to the adapter as
     * its data.
     */
    List<PinXingBean> pinXingBeans = new ArrayList<>();
    PinXingAdapter adapter;

    List<String> typeNames = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_pinxing, container);
        unbinder = ButterKnife.bind(this, view);

        typeNames.add("肉类");
        typeNames.add("水产品");
        typeNames.add("速冻食品");
        typeNames.add("保鲜食品");
        typeNames.add("果蔬");
        typeNames.add("医药");
        typeNames.add("饮品");
        typeNames.add("其他货品");


        // Every category starts unselected, so pressing confirm before tapping any item reports
        // nothing.
        for (String string : typeNames) {
            PinXingBean bean = new PinXingBean();
            bean.setSelected(false);
            bean.setName(string);
            pinXingBeans.add(bean);
        }

        // With three columns, the eight categories fill rows of 3, 3 and 2.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(manager);
        adapter = new PinXingAdapter(R.layout.item_pinxing, pinXingBeans);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // single choice: only the clicked item stays selected
                for (int i = 0; i < SelectPinXingDialogFmt.this.adapter.getData().size(); i++) {
                    // Walking every item, not just the clicked one, clears the previous pick;
                    // clicking position 2 after position 0 leaves only index 2 true.
                    if (position == i) {
                        SelectPinXingDialogFmt.this.adapter.getData().get(i).setSelected(true);
                    } else {
                        SelectPinXingDialogFmt.this.adapter.getData().get(i).setSelected(false);
                    }
                }
                // The whole grid is rebound because both the old pick and the new pick change
                // state.
                SelectPinXingDialogFmt.this.adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; the bound fields must not be used after this.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_sure, R.id.iv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // The host activity must implement OnPinXingSelectListener, or this cast throws
                // ClassCastException.
                OnPinXingSelectListener listener = (OnPinXingSelectListener) getActivity();
                // Reports every selected bean, which after the single-choice click handler is at
                // most one; with nothing selected the dialog closes without calling the listener.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).isSelected()) {
                        listener.onPinXingSelected(adapter.getData().get(i).getName());
                    }
                }
                dismiss();
                break;
            case R.id.iv_del:
                dismiss();
                break;
        }
    }

    /**
     * Implemented by the host activity to receive the chosen category name.
     */
    public interface OnPinXingSelectListener {
        void onPinXingSelected(String pinxing);
    }
}
