/*
 * Loads the list of article categories once and builds one NewsFragment page per category in a
 * tabbed ViewPager. onCreate binds the tab strip to the pager and then calls loadCategories. The
 * pager adapter is set only after the response fills categories and fragments, which the adapter
 * reads by the same index. A loading dialog is shown while the request runs.
 */
package com.melleno.roujiaosuo.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.ZiXunFeiLeiResult;
import com.melleno.roujiaosuo.ui.widght.TabLayout5;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MarketConsultFragment extends BaseFragment {

    private ViewPager viewPager;
    private ProgressDialog progressDialog;

    /**
     * Filled from the response. Entry i gives the tab title for page i in fragments.
     */
    private List<ZiXunFeiLeiResult.Data> categories;
    private List<Fragment> fragments=new ArrayList<Fragment>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.fmt_hangqing_zixun);
        super.onCreate(savedInstanceState);

        TabLayout5 tabLayout = (TabLayout5) findView(R.id.tabLayout);
        tabLayout.setTabMode(0);

        viewPager = (ViewPager) findView(R.id.viewPager);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);

        loadCategories();
    }

    private void loadCategories(){
        addSubscription(Observable.just("")
                .flatMap(new Func1<String, Observable<ZiXunFeiLeiResult>>() {
                    @Override
                    public Observable<ZiXunFeiLeiResult> call(String s) {
                        return requestCategories(s);
                    }
                    public Observable<ZiXunFeiLeiResult> requestCategories(String s){
                        return RetrofitClient.getMainService().getArticleCategories("getcat_article");
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the main thread because of the later subscribeOn(mainThread);
                        // the dialog is closed in onCompleted or onError.
                        progressDialog = ProgressDialog.show(getContext(), "", "数据加载中...", false, false);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber<ZiXunFeiLeiResult>(getContext()) {
                    @Override
                    public void onNext(ZiXunFeiLeiResult result) {
                        handleResult(result);
                    }
                    @Override
                    public void onCompleted() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // On failure no pages are created and the pager stays without an adapter.
                        showMessage("news error");
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    public void handleResult(ZiXunFeiLeiResult result){
                        if(result.getCode().equals("200")){

                            categories=result.getData();
                            // Each page gets its index and its category's catid as arguments; for
                            // example, the third category becomes a NewsFragment with position 2
                            // and that catid.
                            for(int i=0;i<categories.size();i++){
                                NewsFragment newsFragment=new NewsFragment();
                                Bundle bundle=new Bundle();
                                bundle.putInt("position",i);
                                bundle.putString("catid",categories.get(i).getCatid());
                                newsFragment.setArguments(bundle);
                                fragments.add(newsFragment);
                            }
                            // Uses the child fragment manager because the pages are nested inside
                            // this fragment.
                            viewPager.setAdapter(new CategoryPagerAdapter(getChildFragmentManager()));

                        }else{
                            // Codes other than "200" show the server message and leave the pager
                            // empty.
                            ToastUtils.show(getContext(),result.getMsg());
                        }
                    }
                }));
    }

    /**
     * Serves pages and titles from the two lists. Both are filled in the same loop, so the count
     * taken from fragments also bounds categories.
     */
    private class CategoryPagerAdapter extends FragmentPagerAdapter {

        private CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getCatname();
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
