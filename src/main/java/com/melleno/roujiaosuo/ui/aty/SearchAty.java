/*
 * Runs the search entry screen. Hot keywords are loaded by the presenter for the module id chosen
 * from searchType, and the history list is reread from HistoryDbManager on every resume. A tap on
 * a hot keyword, a history entry or the search button all go through search. search rejects empty
 * input and hands the keyword and type to saveAndSync. The presenter then calls showKeywordPair,
 * which picks the result screen from the type string.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.db.HistoryDbManager;
import com.melleno.roujiaosuo.data.entity.ReMenSouSuoResult;
import com.melleno.roujiaosuo.presenter.SearchPresenter;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.adapter.HistorySearchAdapter;
import com.melleno.roujiaosuo.ui.adapter.HotSearchAdapter;
import com.melleno.roujiaosuo.ui.view.HotSearchView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索: hot keywords of the module and the local search history. searchType 0 searches the mall
 * (the default, as MainFragment passes none), 1 supply and 2 purchase; the result screen gets the
 * keyword under BaseSearchAty.getExtraKey().
 */
public class SearchAty extends BaseActivity implements HotSearchView {

    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rv_hot)
    RecyclerView rvHot;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    SearchPresenter presenter;
    HotSearchAdapter hotAdapter;
    HistorySearchAdapter historyAdapter;
    /**
     * 0 mall, 1 supply, 2 purchase. It travels as the string "0", "1" or "2" through saveAndSync
     * back into showKeywordPair.
     */
    int searchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_search);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "搜索");
        // Defaults to 0, the mall, when the extra is absent.
        searchType = getIntent().getIntExtra("searchType", 0);

        // Four keyword chips per row; the history list below uses the same grid.
        rvHot.setLayoutManager(new GridLayoutManager(getActivityContext(), 4));
        hotAdapter = new HotSearchAdapter() {
        };
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's items are ReMenSouSuoResult.Data, and the title is the keyword
                // searched.
                search(((ReMenSouSuoResult.Data) hotAdapter.getData().get(position)).getTitle());
            }
        });
        rvHot.setAdapter(hotAdapter);

        rvHistory.setLayoutManager(new GridLayoutManager(getActivityContext(), 4));
        // Starts empty; onResume always runs after onCreate and fills it from the database.
        historyAdapter = new HistorySearchAdapter(R.layout.item_textview2, new ArrayList<String>());
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // History items are plain strings and are searched as stored, without trimming.
                search((String) historyAdapter.getData().get(position));
            }
        });
        rvHistory.setAdapter(historyAdapter);

        presenter = new SearchPresenter();
        // Attached before loadHotSearch so that showHotKeywords has a view.
        presenter.attachView(this);
        // Hot keywords are kept per module id: 16 mall, 5 supply, 6 purchase.
        presenter.loadHotSearch(getActivityContext(), searchType == 1 ? "5" : searchType == 2 ? "6" : "16");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, so a keyword searched just now is listed.
        historyAdapter.setNewData(HistoryDbManager.getHistory());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.unsubscribe();
    }

    @OnClick({R.id.tv_search, R.id.tv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // Trimmed so that input of spaces only counts as empty in search.
                search(editSearch.getText().toString().trim());
                break;
            case R.id.tv_clear:
                // The database is cleared and the list emptied on the spot, so the screen matches
                // without waiting for onResume.
                HistoryDbManager.clearHistory();
                historyAdapter.setNewData(new ArrayList<String>());
                break;
        }
    }

    /**
     * The keyword is stored in the history first; showKeywordPair then opens the result screen.
     */
    private void search(String keyword) {
        // Checked here so hot, history and typed keywords all get the same empty check; nothing is
        // saved for empty input.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(getActivityContext(), "请输入搜索内容");
            return;
        }
        // For example, searchType 1 goes out as "1" and comes back in showKeywordPair to open the
        // supply results.
        presenter.saveAndSync(keyword, String.valueOf(searchType));
    }

    @Override
    public void showHotKeywords(List<ReMenSouSuoResult.Data> hotKeywords) {
        // Replaces the whole list on each load.
        hotAdapter.setNewData(hotKeywords);
    }

    @Override
    public void showKeywordPair(String keyword, String type) {
        Intent intent = new Intent();
        // "1" supply, "2" purchase, and any other string the mall, matching the searchType codes.
        if (type.equals("1")) {
            intent.setClass(getActivityContext(), SearchSupplyResultAty.class);
        } else if (type.equals("2")) {
            intent.setClass(getActivityContext(), SearchPurchaseResultAty.class);
        } else {
            intent.setClass(getActivityContext(), SearchMallResultAty.class);
        }
        // Every result screen reads the keyword under this one shared key.
        intent.putExtra(BaseSearchAty.getExtraKey(), keyword);
        startActivity(intent);
    }
}
