/*
 * Base activity for search screens. It reads the search keyword from the intent extra named by
 * getExtraKey and inflates two detached views, an empty-state view and a footer whose back button
 * finishes the activity. Subclasses lay out their own list with setupRecyclerView and take the
 * empty view and its clear button through the getters. Those getters return null until
 * super.onCreate has run.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.ui.BaseActivity;

public class BaseSearchAty extends BaseActivity {

  /**
   * May be null when the launching intent carries no extra under getExtraKey.
   */
  private String keyword;
  private View emptyView;
  private View footerView;
  TextView goodsNameText;
  TextView infoText;
  TextView numberText;
  Button backButton;
  TextView conditionText;
  Button clearButton;
  boolean hasLoaded = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    keyword = getIntent().getStringExtra(BaseSearchAty.getExtraKey());

    // Inflated with no parent, so it belongs to no layout here; it starts hidden and a subclass
    // must attach and show it.
    emptyView = LayoutInflater.from(getActivityContext()).inflate(R.layout.layout_empty, null);
    emptyView.setVisibility(View.GONE);
    footerView = LayoutInflater.from(getActivityContext()).inflate(R.layout.footer_search, null);
    goodsNameText = footerView.findViewById(R.id.tv_goods_name);
    infoText = footerView.findViewById(R.id.tv_info);
    numberText = footerView.findViewById(R.id.tv_number);
    // The footer's back button ends this screen.
    backButton = footerView.findViewById(R.id.btn_back);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    conditionText = emptyView.findViewById(R.id.tv_condition);
    clearButton = emptyView.findViewById(R.id.btn_clear);
  }

  /**
   * Gives the list a vertical linear layout; setHasFixedSize tells RecyclerView that changes to
   * the adapter's contents do not change the list's own size.
   */
  public void setupRecyclerView(RecyclerView recyclerView) {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivityContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(true);
  }

  /**
   * Static so the code that builds the launch intent and this activity agree on the same key.
   */
  public static String getExtraKey() {
    return "wd";
  }

  public View getEmptyView() {
    return emptyView;
  }

  public Button getClearButton() {
    return clearButton;
  }
}
