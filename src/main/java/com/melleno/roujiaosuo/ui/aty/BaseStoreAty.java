/*
 * Base activity for store screens. onCreate inflates the aty_store layout into rootView without
 * installing it as content, and wires up a back icon, a more menu, and a vertical list backed by
 * PersonStoreAdapter. Tapping a list item opens SupplyDetailAty with that item's itemid.
 * Subclasses take the root view, list, adapter and title through the getters. setHeaderView adds a
 * header and makes the title bar fade in as the list scrolls past it.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.GongYingResult;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.adapter.PersonStoreAdapter;
import com.melleno.roujiaosuo.ui.widght.CustomLoadMoreView;
import com.melleno.roujiaosuo.util.PopupHelper;
import com.melleno.roujiaosuo.util.ScreenUtils;

public class BaseStoreAty extends BaseActivity {

  private RecyclerView recyclerView;
  private View rootView;
  private TextView titleText;
  private LinearLayout barLayout;
  private PersonStoreAdapter adapter;
  private String username;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // From KitKat on, the status bar is made translucent so content draws beneath it;
    // tv_status_bar is then sized to the status bar height to pad the layout.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    username = getIntent().getStringExtra("username");
    rootView = LayoutInflater.from(getActivityContext()).inflate(R.layout.aty_store, null);
    barLayout = rootView.findViewById(R.id.ll_bar);
    // The title bar starts hidden and only the scroll listener added in setHeaderView shows it
    // again.
    barLayout.setVisibility(View.GONE);
    TextView statusBarView = rootView.findViewById(R.id.tv_status_bar);
    statusBarView.setHeight(ScreenUtils.getStatusBarHeight(getActivityContext()));
    ImageView backImageView = rootView.findViewById(R.id.iv_back);
    backImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    titleText = rootView.findViewById(R.id.tv_title);
    final ImageView morePng = rootView.findViewById(R.id.iv_more);
    morePng.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        PopupHelper.showMoreMenu(getActivityContext(), morePng);
      }
    });
    recyclerView = rootView.findViewById(R.id.recyclerView);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivityContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(true);
    // The adapter starts with no data and load-more switched off; filling it and enabling paging
    // are left to subclasses.
    adapter = new PersonStoreAdapter(R.layout.item_goods_4, null);
    adapter.setEnableLoadMore(false);
    adapter.setLoadMoreView(new CustomLoadMoreView());
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
        Intent intent = new Intent(getActivityContext(), SupplyDetailAty.class);
        // The cast requires every item in the adapter's data to be a GongYingResult.Data.
        GongYingResult.Data data = (GongYingResult.Data) adapter.getData().get(i);
        intent.putExtra("itemid", data.getItemid());
        startActivity(intent);
      }
    });
    recyclerView.setAdapter(adapter);
  }

  public View getRootView() {
    return rootView;
  }

  public RecyclerView getRecyclerView() {
    return recyclerView;
  }

  /**
   * Each call adds another header and registers another scroll listener, so it is meant to be
   * called once.
   */
  public void setHeaderView(final View headerView) {
    adapter.addHeaderView(headerView);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Scroll distance is computed by ScreenUtils from the layout manager and the header's
        // current height.
        int scrollY = ScreenUtils.getScrollDistance(layoutManager, headerView.getHeight());
        // With fewer than two items the bar is left in whatever state it already has.
        if (adapter.getData().size() >= 2) {
          // Fade the bar in over the first 180 pixels of scrolling
          if (scrollY < 180) {
            // For example scrollY 90 gives alpha 0.5 and the bar shows, while scrollY 30 gives
            // about 0.17, below 0.2, so the bar is hidden again.
            float alpha = scrollY / 180.0f;
            barLayout.setVisibility(View.VISIBLE);
            barLayout.setAlpha(alpha);
            if (alpha < 0.2f) {
              barLayout.setVisibility(View.GONE);
            }
          } else {
            // Past 180 pixels the bar stays fully opaque; its visibility is not changed in this
            // branch.
            barLayout.setAlpha(1);
          }
        }
      }
    });
  }

  public PersonStoreAdapter getAdapter() {
    return adapter;
  }

  public String getUsername() {
    return username;
  }

  public TextView getTitleText() {
    return titleText;
  }
}
