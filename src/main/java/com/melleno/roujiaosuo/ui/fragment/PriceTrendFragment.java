/*
 * Shows five livestock price tabs in a ViewPager, one child page per category code, and lets a
 * logged-in user post a comment on the category of the visible tab. onCreate builds the child
 * pages from the parallel arrays priceNames and catIds and picks the starting tab from the "catid"
 * argument. It then wires the tab strip to the pager and hooks the comment bar. Tapping the bar
 * opens either the login dialog or a bottom comment dialog, whose non-empty text goes to
 * submitComment; that posts on an IO thread and, on a "200" reply, makes the visible child page
 * scroll to top and reload. The inner pager adapter records the primary page so callers can read
 * the visible fragment.
 */
package com.melleno.roujiaosuo.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.ReturnResult2;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.UserSession;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PriceTrendFragment extends BaseFragment {

    /**
     * priceNames and catIds are parallel arrays: index i gives the tab title and the category code
     * that the child page and comment posts use. They must stay the same length, because the page
     * loop runs to priceNames.length but also indexes catIds.
     */
    private String[] priceNames = {"猪价", "牛价", "羊价", "鸡价", "鸭价"};
    private String[] catIds = {"244", "247", "250", "253", "256"};
    /**
     * Index of the tab whose code matches catId; it stays 0 when no code matches.
     */
    private int selectedIndex;

    private ViewPager viewPager;

    private PriceTrendPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    private TextView commentText;
    private String catId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.fmt_price_trend);
        super.onCreate(savedInstanceState);
        // An arguments bundle is required, since getArguments() is dereferenced directly; a bundle
        // without "catid" falls back to the first code, "244".
        catId = getArguments().getString("catid");
        if (catId == null) {
            catId = "244";
        }
        // Each child gets its tab position and category code. For example, catId "250" matches at
        // i = 2, so the pager opens on the third tab.
        for (int i = 0; i < priceNames.length; i++) {
            PriceTrendChildFragment fragment = new PriceTrendChildFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            bundle.putString("code", catIds[i]);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            if (catIds[i].equals(catId)) {
                selectedIndex = i;
            }
        }

        TabLayout tabLayout = findView(R.id.tabLayout);
        viewPager = findView(R.id.viewPager);
        // Keeps one page on each side of the visible one alive, so neighbouring charts are not
        // rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(1);
       pagerAdapter = new PriceTrendPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The current item is set before setupWithViewPager, so the tab strip selects the matching
        // tab when it reads the pager.
        viewPager.setCurrentItem(selectedIndex);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Updates the comment prompt so it names the category of the newly selected tab.
                commentText.setText("发布" + priceNames[position] + "观点");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        commentText = findView(R.id.tv_pinglun);
        // Sets the prompt for the starting tab. The page listener was added after setCurrentItem,
        // so it never reported that first selection.
        commentText.setText("发布" + priceNames[selectedIndex] + "观点");

        commentLayout = findView(R.id.rl_pinglun);
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users get the login dialog instead of the comment form.
                if (!UserSession.isLogin(getContext())) {
                    DialogUtil.showLoginDialog(getContext());
                } else {
                    showCommentDialog(getContext());
                }
            }
        });
    }

    /**
     * Returns the page the adapter last saw as primary; this is null until the pager has shown a
     * page.
     */
    public Fragment getCurrentFragment() {
        return pagerAdapter.getCurrentFragment();
    }

    private RelativeLayout commentLayout;
    private ProgressDialog progressDialog;

    /**
     * Inflates dialog_pinglun into a bottom dialog. btn_0 only closes it; btn_1 checks the text,
     * then closes the dialog and hands the text to submitComment.
     */
    public void showCommentDialog(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_pinglun, null);
        final Dialog dialog = DialogUtil.createBottomDialog(context, dialogView);
        final EditText edit = (EditText) dialogView.findViewById(R.id.edit);
        String hint = "请在此输入评论...";
        edit.setHint(hint);


        Button btn0 = (Button) dialogView.findViewById(R.id.btn_0);
        btn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btn1 = (Button) dialogView.findViewById(R.id.btn_1);
        btn1.setText("提交评论");
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input keeps the dialog open and shows a toast instead of submitting.
                if (TextUtils.isEmpty(edit.getText().toString())) {
                    ToastUtils.show(getContext(), "请您输入评论");
                } else {
                    dialog.dismiss();
                    submitComment(edit.getText().toString());
                }
            }
        });

        dialog.show();
    }

    /**
     * Observable.just("") only starts the chain, so the request is built inside flatMap on the IO
     * thread. The category code comes from the pager's current item at that moment, so the comment
     * follows the tab visible at submission.
     */
    private void submitComment(final String message) {

        addSubscription(Observable.just("")
                .flatMap(new Func1<String, Observable<ReturnResult2>>() {
                    @Override
                    public Observable<ReturnResult2> call(String s) {
                        return requestComment(s);
                    }

                    Observable<ReturnResult2> requestComment(String s) {
                        return RetrofitClient.getMainService().submitComment(
                                "post",
                                UserSession.getToken(getContext()),
                                catIds[viewPager.getCurrentItem()],
                                "价格评论",
                                message
                        );
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Shows a progress dialog that cannot be cancelled. doOnSubscribe sits
                        // after subscribeOn, so this runs on the thread that subscribes rather
                        // than on the IO thread.
                        progressDialog = ProgressDialog.show(getContext(), "", "正在提交...", false, false);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber<ReturnResult2>(this.getContext()) {
                    @Override
                    public void onNext(ReturnResult2 result) {
                        ToastUtils.show(getContext(), result.getMsg());
                        // The server message is shown as a toast in every case; only code "200"
                        // counts as success.
                        if (result.getCode().equals("200")) {
                            // FragmentPagerAdapter tags its pages as "android:switcher:<pager id>:<position>"
                            PriceTrendChildFragment page = (PriceTrendChildFragment) getChildFragmentManager()
                                    .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + viewPager.getCurrentItem());
                            // The cast relies on getItem only ever supplying
                            // PriceTrendChildFragment pages.
                            page.scrollToTopAndReload();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Completion and error both close the progress dialog; an error also shows
                        // a generic failure toast.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtils.show(getContext(), "提交失败，请稍后重试");
                    }
                }));

    }

    /**
     * Serves the prebuilt fragments list and takes tab titles from priceNames by position.
     */
    private class PriceTrendPagerAdapter extends FragmentPagerAdapter {

        private PriceTrendPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        Fragment currentFragment;

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls setPrimaryItem repeatedly while it settles, so the field changes
            // only when a different page becomes primary.
            if (getCurrentFragment() != object) {
                currentFragment = ((Fragment) object);
            }
            super.setPrimaryItem(container, position, object);
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return priceNames[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
