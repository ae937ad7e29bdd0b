/*
 * Lets the user choose a region in two steps within one five-column grid: first a top-level area
 * from the list passed as an argument, then one of its sub-areas. The topLevel flag records which
 * step the grid shows, and currentNames is a single name list that is cleared and refilled for
 * each step. Picking a sub-area sends its id and the joined parent and child names to the host
 * activity through AddressSelectListener, then closes the dialog. The back label returns to the
 * first step.
 */
package com.melleno.roujiaosuo.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.AreaResult;
import com.melleno.roujiaosuo.ui.adapter.SelectAreaAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressDialogFmt extends BaseDialogFragment {


    /**
     * The host activity must implement this, because the pick path casts getActivity() to it.
     */
    public interface AddressSelectListener {
        void onAddressSelected(String areaId, String areaName);
    }

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_del)
    ImageView iv_del;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;

    private List<AreaResult.Data> areas;
    SelectAreaAdapter areaAdapter;


    /**
     * Index of the tapped top-level area, kept so the second tap can find that area's sub-list.
     */
    private int selectedProvinceIndex;
    private List<String> currentNames = new ArrayList<>();

    private boolean topLevel = true; //false时列表显示所选地区的下级地址


    public static SelectAddressDialogFmt newInstance(ArrayList<AreaResult.Data> areas) {
        SelectAddressDialogFmt fmt = new SelectAddressDialogFmt();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("AreaResult", areas);
        fmt.setArguments(bundle);
        return fmt;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_select_area, container);
        unbinder = ButterKnife.bind(this, v);

        // Starts with no data; the arguments read below fill it. Setting the listener first works
        // because taps can only come once the view is shown.
        areaAdapter = new SelectAreaAdapter(R.layout.item_textview2, null);
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Positions map straight into areas on the first step and into the chosen area's
                // getSub() on the second, because currentNames is filled in that same order.
                if (topLevel) {
                    selectedProvinceIndex = position;
                    // During the second step the close icon is hidden and the back label shown, so
                    // the user must go back before closing.
                    iv_del.setVisibility(View.GONE);
                    tvBack.setVisibility(View.VISIBLE);
                    currentNames.clear();
                    for (AreaResult.Sub city : areas.get(selectedProvinceIndex).getSub()) {
                        currentNames.add(city.getAreaname());
                    }
                    areaAdapter.setNewData(currentNames);
                    topLevel = false;
                } else {
                    ((AddressSelectListener) getActivity()).onAddressSelected(areas.get(selectedProvinceIndex)
                            .getSub().get(position).getAreaid()
                            , areas.get(selectedProvinceIndex).getAreaname() +
                                    areas.get(selectedProvinceIndex)
                                            .getSub().get(position).getAreaname());
                    // The reported name joins parent and child with no separator: area "East" with
                    // sub-area "North" gives "EastNorth".
                    dismiss();
                }
            }
        });
        GridLayoutManager rvTwoManager = new GridLayoutManager(getActivity(), 5);
        recyclerView.setLayoutManager(rvTwoManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(areaAdapter);

        areas = getArguments().getParcelableArrayList("AreaResult");
        // With no argument list the grid stays empty and topLevel stays true, so no tap can reach
        // the second step.
        if (areas != null) {
            for (int i = 0; i < areas.size(); i++) {
                currentNames.add(areas.get(i).getAreaname());
            }
            topLevel = true;
            areaAdapter.setNewData(currentNames);

        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick({R.id.iv_del, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_del:
                dismiss();

                break;
            case R.id.tv_back:

                // Only the second step needs undoing; on the first step the back label does
                // nothing. areas is non-null here, because the second step is reached only by
                // tapping one of its entries.
                if (!topLevel) {
                    tvBack.setVisibility(View.GONE);
                    iv_del.setVisibility(View.VISIBLE);
                    currentNames.clear();
                    for (int i = 0; i < areas.size(); i++) {
                        currentNames.add(areas.get(i).getAreaname());
                    }
                    topLevel = true;
                    areaAdapter.setNewData(currentNames);
                }

                break;
        }
    }
}
