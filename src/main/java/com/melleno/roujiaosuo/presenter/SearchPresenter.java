/*
 * Serves a search screen: it loads hot keywords from the server and records a chosen keyword in
 * local history before handing it back to the view. loadHotSearch follows the usual pattern of a
 * progress indicator plus addSubscription. saveAndSync builds its own RxJava chain instead. The
 * history writes run on the io scheduler, and the subscriber callbacks run on the Android main
 * thread. That chain is not passed to addSubscription.
 */
package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.db.HistoryDbManager;
import com.melleno.roujiaosuo.data.entity.ReMenSouSuoResult;
import com.melleno.roujiaosuo.ui.view.HotSearchView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchPresenter extends BasePresenter<HotSearchView> {
    public SearchPresenter() {
    }

    /**
     * posttype is forwarded to getHotSearch, and the list that comes back goes to showHotKeywords.
     */
    public void loadHotSearch(Context context, String posttype) {
        if (this.isViewAttached()) {
            this.getView().showProgress();
            this.addSubscription(ApiRequests.getHotSearch(context, posttype, new DataCallback<List<ReMenSouSuoResult.Data>>() {
                public void onSuccess(List<ReMenSouSuoResult.Data> data) {
                    if (SearchPresenter.this.isViewAttached()) {
                        SearchPresenter.this.getView().showHotKeywords(data);
                        SearchPresenter.this.getView().hideProgress();
                    }
                }

                public void onError(String message) {
                    if (SearchPresenter.this.isViewAttached()) {
                        SearchPresenter.this.getView().showMessage(message);
                        SearchPresenter.this.getView().hideProgress();
                    }
                }
            }));
        }
    }

    /**
     * keyword and searchType are final because the anonymous subscriber reads them after the
     * background work. searchType plays no part in the history writes.
     */
    public void saveAndSync(final String keyword, final String searchType) {
        if (this.isViewAttached()) {
            this.getView().showProgress();
            // Replace any existing history entry with a fresh one, off the main thread
            Observable.just(keyword).map(new Func1<String, String>() {
                // First step: it removes the keyword and passes it on unchanged to the next map.
                public String removeHistory(String keyword) {
                    HistoryDbManager.deleteHistory(keyword);
                    return keyword;
                }

                @Override
                public String call(String s) {
                    return removeHistory(s);
                }

            }).map(new Func1<String, String>() {
                public String addHistory(String keyword) {
                    HistoryDbManager.addHistory(keyword);
                    // From here on the value in the chain is null. The subscriber ignores it and
                    // uses the captured keyword and searchType instead.
                    return null;
                }

                @Override
                public String call(String s) {
                    return addHistory(s);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                // Called once from onNext, after both history writes have finished.
                // showKeywordPair gets the captured arguments, not the chain's value.
                public void onKeyword(String result) {
                    SearchPresenter.this.getView().showKeywordPair(keyword, searchType);
                }

                        @Override
                        public void onNext(String s) {
                            onKeyword(s);
                        }

                // Runs after onNext, so progress stays up until the view has the keyword pair.
                public void onCompleted() {
                    SearchPresenter.this.getView().hideProgress();
                }

                // A failure in either history write ends the chain here. The Throwable's message
                // is shown and progress is hidden, and showKeywordPair is not called.
                public void onError(Throwable e) {
                    SearchPresenter.this.getView().showMessage(e.getMessage());
                    SearchPresenter.this.getView().hideProgress();
                }
            });
        }
    }
}
