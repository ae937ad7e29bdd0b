/*
 * Two-tab screen over two EntrustListFragment instances that differ only in the position and code
 * put in their arguments. One title-bar text view acts as the delete/done toggle. Each tab keeps
 * its own mode flag and label; a click flips the flag of the tab now shown and tells that fragment
 * to enter or leave delete mode, while a page change only swaps the label. refreshFirstTab and
 * refreshSecondTab force one tab back to the 删除 state from outside.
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
import com.melleno.roujiaosuo.ui.fragment.EntrustListFragment;
import com.melleno.roujiaosuo.util.TitleBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 委托管理: two tabs of my entrusts. One shared button toggles delete mode for the tab being shown;
 * a tab that reloads or deletes calls refreshFirstTab/refreshSecondTab to reset its button.
 */
public class EntrustManagerAty extends BaseActivity {

    /**
     * The toggle's click handler reads this to know which tab it acts on. It is assigned later in
     * onCreate than the handler is set, which works because no click can arrive before onCreate
     * returns.
     */
    private ViewPager viewPager;
    /**
     * titles and codes pair by index; the code is the entrust catid (137 委托购买, 138 委托供货).
     */
    private String[] titles = {"委托购买", "委托供货"};
    private String[] codes = {"137", "138"};
    /**
     * Index 0 must be firstFragment and index 1 secondFragment, because the toggle maps
     * getCurrentItem() 0 and 1 to those fields.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private EntrustListFragment firstFragment;
    private EntrustListFragment secondFragment;

    private TextView doText;
    /**
     * true means the next click enters delete mode.
     */
    private boolean firstEditing = true;
    private boolean secondEditing = true;
    /**
     * Labels are kept per tab so a page change can show the stored label without asking the
     * fragment; e.g. tab 0 left in delete mode shows 完成 again when the user swipes back.
     */
    private String firstButtonText = "删除";
    private String secondButtonText = "删除";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_entrust_manager);
        TitleBarHelper.setTitle(this, "委托管理");

        firstFragment = new EntrustListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        bundle.putString("code", codes[0]);
        firstFragment.setArguments(bundle);
        fragments.add(firstFragment);
        secondFragment = new EntrustListFragment();
        bundle = new Bundle();
        bundle.putInt("position", 1);
        bundle.putString("code", codes[1]);
        secondFragment.setArguments(bundle);
        fragments.add(secondFragment);

        doText = findViewById(R.id.tv_do);
        doText.setText(firstButtonText);
        doText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the shown tab changes. E.g. a press on tab 1 with secondEditing true sets
                // 完成, puts secondFragment into delete mode and leaves tab 0's state alone.
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        if (firstEditing) {
                            firstButtonText = "完成";
                            firstEditing = false;
                            firstFragment.enterDeleteMode();
                        } else {
                            firstButtonText = "删除";
                            firstEditing = true;
                            firstFragment.exitDeleteMode();
                        }
                        doText.setText(firstButtonText);
                        break;
                    case 1:
                        if (secondEditing) {
                            secondButtonText = "完成";
                            secondEditing = false;
                            secondFragment.enterDeleteMode();
                        } else {
                            secondButtonText = "删除";
                            secondEditing = true;
                            secondFragment.exitDeleteMode();
                        }
                        doText.setText(secondButtonText);
                        break;
                }
            }
        });

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the label is swapped; a tab left in delete mode stays in it while hidden.
                doText.setText(position == 0 ? firstButtonText : secondButtonText);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), titles, fragments));
    }

    /**
     * The first tab reloaded or deleted: it leaves delete mode, so its button goes back to 删除.
     */
    public void refreshFirstTab() {
        firstEditing = true;
        firstButtonText = "删除";
        firstFragment.exitDeleteMode();
        // The label is written only while tab 0 is shown; otherwise onPageSelected shows the
        // stored 删除 when the user returns.
        if (viewPager.getCurrentItem() == 0) {
            doText.setText(firstButtonText);
        }
    }

    /**
     * Same reset as refreshFirstTab, for tab 1 and secondFragment.
     */
    public void refreshSecondTab() {
        secondEditing = true;
        secondButtonText = "删除";
        secondFragment.exitDeleteMode();
        if (viewPager.getCurrentItem() == 1) {
            doText.setText(secondButtonText);
        }
    }
}
