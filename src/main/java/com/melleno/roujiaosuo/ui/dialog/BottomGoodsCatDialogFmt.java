/*
 * Shows a bottom dialog for picking a product category in two levels: a vertical list of top-level
 * categories and a three-column grid of the selected entry's subcategories. The arguments carry
 * the category list, an optional list of names already chosen, and a flag for prefixing the
 * top-level name. Tapping a top-level entry makes it the only selected one and swaps the grid's
 * data. Tapping a subcategory reports its name and id to the host activity through
 * CatSelectListener and closes the dialog. Both click handlers read the selected flag on each
 * Far_catid.
 */
package com.melleno.roujiaosuo.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.Far_catid;
import com.melleno.roujiaosuo.ui.adapter.CatOneAdapter;
import com.melleno.roujiaosuo.ui.adapter.CatTwoAdapter;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

import java.util.ArrayList;

public class BottomGoodsCatDialogFmt extends BaseDialogFragment {


    /**
     * The host activity must implement this, because both pick paths cast getActivity() to it; any
     * other host throws ClassCastException.
     */
    public interface CatSelectListener {
        void onCatSelected(String catname, String catid);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.rv_1ji)
    RecyclerView rv1ji;
    @BindView(R.id.rv_2ji)
    RecyclerView rv2ji;
    Unbinder unbinder;

    //1级目录
    ArrayList<Far_catid> cats;

    /**
     * When true, and no selected-name list was passed, the reported name becomes "parent/child".
     */
    boolean showLevelOneName;

    //已选择的产品
    ArrayList<String> selectedNames;

    /**
     * Passes no selected-name list, so a pick is never refused as a duplicate.
     */
    public static BottomGoodsCatDialogFmt newInstance(ArrayList<Far_catid> cats1, boolean showLevelOneName) {
        BottomGoodsCatDialogFmt fmt = new BottomGoodsCatDialogFmt();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("Far_catid", cats1);
        bundle.putBoolean("ishava1jiname", showLevelOneName);
        fmt.setArguments(bundle);
        return fmt;
    }

    /**
     * Passing selectedChanPins turns on duplicate checking: a subcategory whose name is already in
     * the list is refused with a toast. While this list is present the level-one prefix is not
     * applied, even if showLevelOneName is true.
     */
    public static BottomGoodsCatDialogFmt newInstance(ArrayList<Far_catid> cats1, ArrayList<String> selectedChanPins, boolean showLevelOneName) {
        BottomGoodsCatDialogFmt fmt = new BottomGoodsCatDialogFmt();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("Far_catid", cats1);
        bundle.putStringArrayList("chanPinList", selectedChanPins);
        bundle.putBoolean("ishava1jiname", showLevelOneName);
        fmt.setArguments(bundle);
        return fmt;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_bottom_goods_cat, null);
        unbinder = ButterKnife.bind(this, v);
        tvTitle.setText("请选择产品分类");
        Log.v("Lin2", "onCreateView");

        // selectedNames is null when the shorter newInstance was used, and that null selects the
        // plain-reporting branch in the grid handler.
        cats = getArguments().getParcelableArrayList("Far_catid");
        showLevelOneName = getArguments().getBoolean("ishava1jiname");
        selectedNames = getArguments().getStringArrayList("chanPinList");


        LinearLayoutManager rvOneManager = new LinearLayoutManager(getActivity());
        rvOneManager.setOrientation(LinearLayoutManager.VERTICAL);

        rv1ji.setLayoutManager(rvOneManager);
        rv1ji.setHasFixedSize(true);

        GridLayoutManager rvTwoManager = new GridLayoutManager(getActivity(), 3);

        rv2ji.setLayoutManager(rvTwoManager);
        rv2ji.setHasFixedSize(true);

        // The grid starts on the first category's children, so cats needs at least one entry; the
        // loop below makes that first entry the only selected one, so the list matches the grid.
        final CatTwoAdapter catTwoAdapter = new CatTwoAdapter(R.layout.item_cat, cats.get(0).getSub());
        rv2ji.setAdapter(catTwoAdapter);
        for (int i = 0; i < cats.size(); i++) {
            cats.get(i).setSelected(false);
        }
        cats.get(0).setSelected(true);
        final CatOneAdapter catOneAdapter = new CatOneAdapter(R.layout.item_textview, cats);
        rv1ji.setAdapter(catOneAdapter);

        catTwoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.v("Lin2", "onItemClick");
                String catname = (String) catTwoAdapter.getData().get(position).getCatname();

                // Finds the highlighted parent. The level-one handler keeps a single entry
                // selected, so the loop ends with that entry's name.
                String jiname = "";
                for (int i = 0; i < catOneAdapter.getData().size(); i++) {
                    if (catOneAdapter.getData().get(i).isSelected()) {
                        jiname = catOneAdapter.getData().get(i).getCatname();
                    }
                }
                if (selectedNames != null) {
                    // The duplicate check compares names only. For example, tapping "Ribs" while
                    // selectedNames holds "Ribs" shows a toast and leaves the dialog open.
                    if (selectedNames.contains(catname)) {
                        ToastUtils.show(getActivity(), "您已经选择了" + catname);
                    } else {
                        ((CatSelectListener) getActivity()).onCatSelected(catname
                                , (String) catTwoAdapter.getData().get(position).getCatid());
                        dismiss();
                    }
                } else {
                    String catName = catname;
                    if (showLevelOneName) {
                        // Example: with parent "Pork" highlighted and child "Ribs" tapped, the
                        // name is "Pork/Ribs"; the reported id is still only the child's catid.
                        catName = jiname + "/" + catname;
                    }
                    Log.v("Lin2", "是否显示一级名字" + showLevelOneName + catName);
                    ((CatSelectListener) getActivity()).onCatSelected(catName
                            , (String) catTwoAdapter.getData().get(position).getCatid());
                    dismiss();
                }
            }
        });

        catOneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Clears every flag and then sets the tapped one, so exactly one parent is
                // highlighted; notifyDataSetChanged redraws the list with the new flags.
                for (int i = 0; i < catOneAdapter.getData().size(); i++) {
                    catOneAdapter.getData().get(i).setSelected(false);
                }

                catOneAdapter.getData().get(position).setSelected(true);
                catOneAdapter.notifyDataSetChanged();

                // Reads the children from cats at the tapped position, the same list and order
                // CatOneAdapter was built from.
                catTwoAdapter.setNewData(cats.get(position).getSub());
            }
        });


        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and removes the close icon's listener once the view is gone.
        unbinder.unbind();
    }

    @OnClick(R.id.iv_del)
    public void onViewClicked() {
        dismiss();
    }
}
