/*
 * Favourites screen with four tabs, each backed by its own fragment type that receives its tab
 * position and a category code as arguments. One shared action button in the title bar toggles
 * delete mode on whichever tab is showing. Each tab keeps its own label and toggle flag, so
 * switching pages puts that tab's label back on the button. Fragments can call the public setters
 * to keep the label and flag in step with their own state.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.adapter.TabFragmentPagerAdapter;
import com.melleno.roujiaosuo.ui.fragment.CollectFragment;
import com.melleno.roujiaosuo.ui.fragment.CollectFragment2;
import com.melleno.roujiaosuo.ui.fragment.CollectFragment3;
import com.melleno.roujiaosuo.ui.fragment.CollectFragment4;
import com.melleno.roujiaosuo.util.TitleBarHelper;

import java.util.ArrayList;
import java.util.List;

public class CollectAty extends BaseActivity {

  private ViewPager viewPager;
  /**
   * titles, codes and fragments are parallel arrays: index i is the tab title, the code passed to
   * the fragment, and the pager position.
   */
  private String[] titles = {"商城", "供应", "采购", "店铺"};
  private String[] codes = {"13", "3", "4", "2"};
  private List<Fragment> fragments = new ArrayList<>();
  private CollectFragment mallFragment;
  private CollectFragment2 supplyFragment;
  private CollectFragment3 purchaseFragment;
  private CollectFragment4 storeFragment;

  private TextView doText;
  /**
   * true means the next tap on the button enters delete mode for that tab; false means the next
   * tap leaves it.
   */
  private boolean mallEditing = true;
  private boolean supplyEditing = true;
  private boolean purchaseEditing = true;
  private boolean storeEditing = true;
  /**
   * Last label shown for each tab, restored by onPageSelected when that tab becomes current.
   */
  private String mallButtonText = "删除";
  private String supplyButtonText = "删除";
  private String purchaseButtonText = "删除";
  private String storeButtonText = "删除";

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.aty_collect);
    TitleBarHelper.setTitle(this, "收藏管理");

    // 商城
    mallFragment = new CollectFragment();
    // Every fragment gets a fresh Bundle holding its position and the matching entry of codes.
    Bundle bundle = new Bundle();
    bundle.putInt("position", 0);
    bundle.putString("code", codes[0]);
    mallFragment.setArguments(bundle);
    fragments.add(mallFragment);
    // 供应
    supplyFragment = new CollectFragment2();
    bundle = new Bundle();
    bundle.putInt("position", 1);
    bundle.putString("code", codes[1]);
    supplyFragment.setArguments(bundle);
    fragments.add(supplyFragment);
    // 采购
    purchaseFragment = new CollectFragment3();
    bundle = new Bundle();
    bundle.putInt("position", 2);
    bundle.putString("code", codes[2]);
    purchaseFragment.setArguments(bundle);
    fragments.add(purchaseFragment);
    // 店铺
    storeFragment = new CollectFragment4();
    bundle = new Bundle();
    bundle.putInt("position", 3);
    bundle.putString("code", codes[3]);
    storeFragment.setArguments(bundle);
    fragments.add(storeFragment);

    doText = findViewById(R.id.tv_do);
    // The pager opens on page 0, so the button starts with the mall tab's label.
    doText.setText(mallButtonText);
    doText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Dispatches on the visible page; each fragment type names its enter and exit methods
        // differently.
        switch (viewPager.getCurrentItem()) {
          case 0: {
            // Tracing page 0: the first tap finds mallEditing true, sets the label to "完成", clears
            // the flag and calls enterDeleteMode; the next tap restores "删除", sets the flag and
            // calls exitDeleteMode.
            if (mallEditing) {
              mallButtonText = "完成";
              doText.setText(mallButtonText);
              mallEditing = false;
              mallFragment.enterDeleteMode();
            } else {
              mallButtonText = "删除";
              doText.setText(mallButtonText);
              mallEditing = true;
              mallFragment.exitDeleteMode();
            }
            break;
          }
          case 1: {
            if (supplyEditing) {
              supplyButtonText = "完成";
              doText.setText(supplyButtonText);
              supplyEditing = false;
              supplyFragment.enterEditMode();
            } else {
              supplyButtonText = "删除";
              doText.setText(supplyButtonText);
              supplyEditing = true;
              supplyFragment.exitEditMode();
            }
            break;
          }
          case 2: {
            if (purchaseEditing) {
              purchaseButtonText = "完成";
              doText.setText(purchaseButtonText);
              purchaseEditing = false;
              purchaseFragment.showDeleteMode();
            } else {
              purchaseButtonText = "删除";
              doText.setText(purchaseButtonText);
              purchaseEditing = true;
              purchaseFragment.hideDeleteMode();
            }
            break;
          }
          case 3: {
            if (storeEditing) {
              storeButtonText = "完成";
              doText.setText(storeButtonText);
              storeEditing = false;
              storeFragment.showDeleteMode();
            } else {
              storeButtonText = "删除";
              doText.setText(storeButtonText);
              storeEditing = true;
              storeFragment.hideDeleteMode();
            }
            break;
          }
        }
      }
    });
    TabLayout tabLayout = findViewById(R.id.tabLayout);
    viewPager = findViewById(R.id.viewPager);
    // Keeps one page on each side of the current page alive.
    viewPager.setOffscreenPageLimit(1);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Only the label is swapped on a page change; each tab's mode and flag stay as they were.
        if (position == 0) {
          doText.setText(mallButtonText);
        }
        if (position == 1) {
          doText.setText(supplyButtonText);
        }
        if (position == 2) {
          doText.setText(purchaseButtonText);
        }
        if (position == 3) {
          doText.setText(storeButtonText);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    // setupWithViewPager is called before setAdapter; TabLayout follows adapter changes, so the
    // tabs are still filled from the adapter's titles.
    tabLayout.setupWithViewPager(viewPager);
    viewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), titles, fragments));
  }

  /**
   * Sets the text on the button straight away, even when another tab is currently showing.
   */
  public void setMallButtonText(String text) {
    mallButtonText = text;
    doText.setText(text);
  }

  public void setSupplyButtonText(String text) {
    supplyButtonText = text;
    doText.setText(text);
  }

  public void setPurchaseButtonText(String text) {
    purchaseButtonText = text;
    doText.setText(text);
  }

  public void setStoreButtonText(String text) {
    storeButtonText = text;
    doText.setText(text);
  }

  /**
   * Changes only the flag, not the label, so a caller has to update both to keep them matching.
   */
  public void setMallEditing(boolean mallEditing) {
    this.mallEditing = mallEditing;
  }

  public void setSupplyEditing(boolean supplyEditing) {
    this.supplyEditing = supplyEditing;
  }

  public void setPurchaseEditing(boolean purchaseEditing) {
    this.purchaseEditing = purchaseEditing;
  }

  public void setStoreEditing(boolean storeEditing) {
    this.storeEditing = storeEditing;
  }
}
