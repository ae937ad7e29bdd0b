/*
 * Lets the user pick local images to add to an upload set. The total is capped at five, counting
 * images already uploaded, which the caller passes in. LocalPicPresenter loads the device pictures
 * and hands them back through showLocalPics, which replaces the adapter data. Taps on an item's
 * select icon toggle its flag and keep selectedPics and the title count in step. Confirming
 * returns the selection to the caller as a parcelable list.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.LocalPicBean;
import com.melleno.roujiaosuo.presenter.LocalPicPresenter;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.view.LocalPicView;
import com.melleno.roujiaosuo.ui.adapter.AlbumAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc  图库选择图片
 */
public class AlbumAty extends BaseActivity implements LocalPicView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_do)
    TextView tvDo;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Attached in onCreate and detached in onDestroy. Its loadPictures result arrives through
     * showLocalPics.
     */
    LocalPicPresenter presenter;
    AlbumAdapter adapter;
    /**
     * Holds copies of the chosen beans, not the adapter's own objects, so entries are matched by
     * image path.
     */
    ArrayList<LocalPicBean> selectedPics = new ArrayList<>();
    int numberUploaded;//已经上传的数量
    /**
     * Uploaded count plus current selections, shown in the title.
     */
    int selectedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_album);
        ButterKnife.bind(this);
        // The caller passes how many images it already has. For example, 2 leaves room for 3 more
        // picks.
        numberUploaded = getIntent().getIntExtra("numberUploaded", 0);
        tvTitle.setText("已选择" + numberUploaded + "张");
        tvDo.setText("确定");
        setupGridRecycler(recyclerView, 4);
        adapter = new AlbumAdapter(R.layout.item_album);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_select:
                        // A selected item is unselected, and its copy is removed from selectedPics
                        // by comparing image paths. An object match would fail because the list
                        // holds new instances.
                        if (adapter.getData().get(position).isSelected()) {//true 取消选中
                            adapter.getData().get(position).setSelected(false);
                            for (int i = 0; i < selectedPics.size(); i++) {
                                if (selectedPics.get(i).getImgPath().equals(adapter.getData().get(position).getImgPath())) {
                                    selectedPics.remove(i);
                                }
                            }
                        } else {
                            // The cap is 5 - numberUploaded. With 2 already uploaded, a fourth
                            // pick finds size 3, which is not below 3, so the limit message is
                            // shown and nothing changes.
                            if (selectedPics.size() < 5 - numberUploaded) {
                                adapter.getData().get(position).setSelected(true);
                                // A fresh LocalPicBean is built from title, time and path. Later
                                // changes to the adapter item's selected flag do not affect the
                                // copy.
                                selectedPics.add(new LocalPicBean(adapter.getData().get(position).getTitle(), adapter.getData().get(position).getTime(), adapter.getData().get(position).getImgPath()));
                            } else {
                                showMessage("最多选择5张图片");
                            }
                        }
                        selectedCount = numberUploaded + selectedPics.size();
                        tvTitle.setText("已选择" + selectedCount + "张");
                        // Redraws only the tapped cell so its selection icon reflects the new
                        // flag.
                        adapter.notifyItemChanged(position);
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);

        presenter = new LocalPicPresenter();
        presenter.attachView(this);
        presenter.loadPictures();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.unsubscribe();
    }

    @Override
    public void showLocalPics(List<LocalPicBean> pictures) {
        // Replaces any previous data rather than appending.
        adapter.setNewData(pictures);
    }

    @OnClick({R.id.tv_do, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_do:
                // An empty selection finishes without setting a result, so the caller receives the
                // default RESULT_CANCELED and no "imgList" extra.
                if (selectedPics.size()!=0){
                    Intent intent=new Intent();
                    intent.putParcelableArrayListExtra("imgList",selectedPics);
                    setResult(RESULT_OK,intent);
                }
                finish();
                break;
        }
    }
}
