/*
 * Shows a paged list of offers for module id 16 that the user narrows with three tab filters:
 * category, origin country and factory number. Each tab's current value is kept as a tag under
 * R.id.cat_id on its TextView. The popups opened from the tabs report back through one dismiss
 * listener, which reloads page 1 when any tag differs from the values recorded by the last
 * showMalls. MallPresenter delivers list pages to showMalls or showEmpty and filter options to
 * showFilterResult. requestParams is one shared map used by the first load, refresh, load-more,
 * filter changes and clearing, so each request sends the filters last written into it.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.MallResult;
import com.melleno.roujiaosuo.data.entity.ShaiXuanResult;
import com.melleno.roujiaosuo.presenter.MallPresenter;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.adapter.BaoPanAdapter;
import com.melleno.roujiaosuo.ui.view.MallView;
import com.melleno.roujiaosuo.ui.widght.CustomLoadMoreView;
import com.melleno.roujiaosuo.util.ActivityLauncher;
import com.melleno.roujiaosuo.util.LoadMoreHelper;
import com.melleno.roujiaosuo.util.PopupHelper;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;

import java.util.List;
import java.util.Map;

/**
 * 报盘信息: offer list filtered by category, origin country and factory number.
 * While a filter is active, clear controls are shown in the empty view and the footer.
 */
public class BaoPanInfoAty extends BaseActivity implements MallView {

	@BindView(R.id.tv_position_1)
	TextView tv_position_1;
	@BindView(R.id.tv_position_2)
	TextView tv_position_2;
	@BindView(R.id.tv_position_3)
	TextView tv_position_3;
	@BindView(R.id.tv_line)
	TextView tv_line;
	@BindView(R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;

	private BaoPanAdapter adapter;
	MallPresenter presenter;
	private PopupWindow.OnDismissListener dismissListener;

	/**
	 * Reset to 1 before each fresh load; otherwise it holds whatever LoadMoreHelper returned for
	 * the last page that arrived.
	 */
	private int currentPage;
	/**
	 * Null until the presenter delivers filter options; the first two tabs need it to build their
	 * popups, but the third does not.
	 */
	private ShaiXuanResult.Data filterData;

	/**
	 * Filter values of the list last shown; starting at "" matches the initial tags, so closing a
	 * popup without making a choice causes no reload.
	 */
	private String lastCatId = "";
	private String lastChandi = "";
	private String lastChanghao = "";

	/**
	 * Entries persist between requests, so load-more reuses the filters of the last fresh load.
	 */
	Map<String, String> requestParams = new ArrayMap();

	View emptyView;
	Button clearButton;
	TextView conditionText;
	View footerView;
	TextView clearFooterText;

	/**
	 * The tab waiting for filter options: 0 for none, 1 for category, 2 for origin.
	 */
	int pendingFilterTab = 0;

	// true once a filter popup has been dismissed, false after clearing the filters
	boolean filterActive = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_baopan_info);
		ButterKnife.bind(this);
		TitleBarHelper.setTitle(this, "报盘信息");
		setupSwipeRefresh(swipeRefreshLayout);
		setupLinearRecycler(recyclerView);

		// The empty view and the footer are inflated once and reused by every showMalls call.
		emptyView = LayoutInflater.from(getActivityContext()).inflate(R.layout.layout_empty, null);
		clearButton = (Button) emptyView.findViewById(R.id.btn_clear);
		clearButton.setVisibility(View.GONE);
		// Resets all three tabs to their default labels and empty tags, then loads page 1 with no
		// filters; clearing filterActive makes the next showMalls hide these controls again.
		clearButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				filterActive = false;
				tv_position_1.setText("产品分类");
				tv_position_2.setText("产地国家");
				tv_position_3.setText("厂号搜索");
				tv_position_1.setTag(R.id.cat_id, "");
				tv_position_2.setTag(R.id.cat_id, "");
				tv_position_3.setTag(R.id.cat_id, "");

				requestParams.put("catid", tv_position_1.getTag(R.id.cat_id).toString());
				requestParams.put("chandi", tv_position_2.getTag(R.id.cat_id).toString());
				requestParams.put("changh", tv_position_3.getTag(R.id.cat_id).toString());
				currentPage = 1;
				requestParams.put("page", "" + currentPage);
				presenter.loadMallList(getActivityContext(), requestParams);
			}
		});
		conditionText = (TextView) emptyView.findViewById(R.id.tv_condition);
		conditionText.setVisibility(View.GONE);

		footerView = LayoutInflater.from(getActivityContext()).inflate(R.layout.footer_banpan, null);
		clearFooterText = (TextView) footerView.findViewById(R.id.tv_clear);
		// The same reset as the empty view's clear button, reached from the list footer.
		clearFooterText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				filterActive = false;
				tv_position_1.setText("产品分类");
				tv_position_2.setText("产地国家");
				tv_position_3.setText("厂号搜索");
				tv_position_1.setTag(R.id.cat_id, "");
				tv_position_2.setTag(R.id.cat_id, "");
				tv_position_3.setTag(R.id.cat_id, "");

				requestParams.put("catid", tv_position_1.getTag(R.id.cat_id).toString());
				requestParams.put("chandi", tv_position_2.getTag(R.id.cat_id).toString());
				requestParams.put("changh", tv_position_3.getTag(R.id.cat_id).toString());
				currentPage = 1;
				requestParams.put("page", "" + currentPage);
				presenter.loadMallList(getActivityContext(), requestParams);
			}
		});

		// The tags must exist before any listener runs, because every tag read below calls
		// toString on the result of getTag.
		tv_position_1.setTag(R.id.cat_id, "");
		tv_position_2.setTag(R.id.cat_id, "");
		tv_position_3.setTag(R.id.cat_id, "");

		// Example: the category tag changes from "" to a chosen id while the others stay "", so
		// the first comparison differs and page 1 is requested with that id. Dismissing again with
		// no change sends nothing.
		dismissListener = new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				filterActive = true;
				tv_position_1.setSelected(false);
				tv_position_2.setSelected(false);
				tv_position_3.setSelected(false);

				// reload only when a filter changed since the last loaded list
				if(!tv_position_1.getTag(R.id.cat_id).toString().equals(lastCatId) ||
						!tv_position_2.getTag(R.id.cat_id).toString().equals(lastChandi) ||
						!tv_position_3.getTag(R.id.cat_id).toString().equals(lastChanghao)) {
					requestParams.put("catid", tv_position_1.getTag(R.id.cat_id).toString());
					requestParams.put("chandi", tv_position_2.getTag(R.id.cat_id).toString());
					requestParams.put("changh", tv_position_3.getTag(R.id.cat_id).toString());
					currentPage = 1;
					requestParams.put("page", "" + currentPage);
					presenter.loadMallList(getActivityContext(), requestParams);
				}
			}
		};

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			public void onRefresh() {
				// The swipe spinner is stopped at once; the reload then writes the current tags
				// into the params and starts again from page 1.
				if (swipeRefreshLayout.isRefreshing()) {
					swipeRefreshLayout.setRefreshing(false);
				}
				requestParams.put("catid", tv_position_1.getTag(R.id.cat_id).toString());
				requestParams.put("chandi", tv_position_2.getTag(R.id.cat_id).toString());
				requestParams.put("changh", tv_position_3.getTag(R.id.cat_id).toString());
				currentPage = 1;
				requestParams.put("page", "" + currentPage);
				presenter.loadMallList(getActivityContext(), requestParams);
			}
		});

		adapter = new BaoPanAdapter(R.layout.item_baopan, null);
		adapter.setEnableLoadMore(false);
		adapter.setLoadMoreView(new CustomLoadMoreView());
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			// Requests currentPage with the params left by the last fresh load, so further pages
			// follow the same filters.
			public void onLoadMoreRequested() {
				Log.v("PageDebug", "加载的页数:" + currentPage);
				requestParams.put("page", "" + currentPage);
				presenter.loadMallList(getActivityContext(), requestParams);
			}
		}, recyclerView);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
				// Looks up the row in the adapter's data by position and opens the goods detail
				// for its item id.
				ActivityLauncher.startGoodsDetail(getActivityContext(), ((MallResult.Data) adapter.getData().get(position)).getItemid());
			}
		});
		recyclerView.setAdapter(adapter);

		presenter = new MallPresenter();
		presenter.attachView((MallView)this);
		// Options are requested at once so the first two tabs can usually open without waiting; if
		// they have not arrived, a tab tap sets pendingFilterTab and asks again.
		presenter.loadFilterOptions(this.getActivityContext(), 16);

		// Initial request params
		requestParams.put("action", "list");
		// Only catid, chandi, changh and page change after this; the other entries are sent
		// unchanged with every load.
		requestParams.put("modid", "16");
		requestParams.put("dochina", "2");
		requestParams.put("zhut", "2");
		requestParams.put("order", "");
		requestParams.put("retail", "1");
		requestParams.put("wd", "");
		requestParams.put("token", UserSession.getToken(getActivityContext()));
		requestParams.put("catid", "");
		requestParams.put("chandi", "");
		requestParams.put("changh", "");
		currentPage = 1;
		requestParams.put("page", "" + currentPage);
		presenter.loadMallList(getActivityContext(), requestParams);
	}

	@OnClick({R.id.tv_position_1, R.id.tv_position_2, R.id.tv_position_3})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_position_1:
				if (filterData != null) {
					tv_position_1.setSelected(true);
					// The popup receives the tab, tv_line and the shared dismiss listener, so
					// closing it can trigger a reload.
					PopupHelper.showCategoryFilter(getActivityContext(),
							filterData.getFar_catid(), tv_position_1, tv_line, dismissListener);
				} else {
					pendingFilterTab = 1;
					presenter.loadFilterOptions(getActivityContext(), 16);
				}
				break;
			case R.id.tv_position_2:
				if (filterData != null) {
					tv_position_2.setSelected(true);
					PopupHelper.showOriginFilter(getActivityContext(),
							filterData.getSub_chandi(), tv_position_2, tv_line, dismissListener);
				} else {
					pendingFilterTab = 2;
					presenter.loadFilterOptions(getActivityContext(), 16);
				}
				break;
			case R.id.tv_position_3:
				// Factory search needs no loaded options, so this tab always opens directly.
				tv_position_3.setSelected(true);
				PopupHelper.showFactorySearch(getActivityContext(), tv_position_3, tv_line, dismissListener);
				break;
		}
	}

	@Override
	public void showMalls(List<MallResult.Data> malls) {
		// The same emptyView instance is set again on each delivery; only the visibility of its
		// clear controls changes.
		adapter.setEmptyView(emptyView);
		// Clear controls are shown only while a filter is active
		if (filterActive) {
			clearButton.setVisibility(View.VISIBLE);
			conditionText.setVisibility(View.VISIBLE);
			adapter.setFooterView(footerView);
		} else {
			clearButton.setVisibility(View.GONE);
			conditionText.setVisibility(View.GONE);
			adapter.removeAllFooterView();
		}

		// Recording the tags only when a list arrives lets the dismiss listener skip needless
		// reloads; until a load returns, dismissing again with the same new values requests again.
		lastCatId = tv_position_1.getTag(R.id.cat_id).toString();
		lastChandi = tv_position_2.getTag(R.id.cat_id).toString();
		lastChanghao = tv_position_3.getTag(R.id.cat_id).toString();

		// Returns the page number to request next
		currentPage = LoadMoreHelper.updatePage(currentPage, adapter, malls);
	}

	@Override
	public void showEmpty() {
		// Called when no list arrives; LoadMoreHelper decides how that shows for the current page.
		LoadMoreHelper.showLoadMoreError(currentPage, adapter);
	}

	@Override
	public void showFilterResult(ShaiXuanResult.Data data) {
		filterData = data;
		// If a tab was clicked before data was loaded, handle it now
		if (pendingFilterTab == 1) {
			tv_position_1.setSelected(true);
			PopupHelper.showCategoryFilter(getActivityContext(),
					filterData.getFar_catid(), tv_position_1, tv_line, dismissListener);
			pendingFilterTab = 0;
		} else if (pendingFilterTab == 2) {
			tv_position_2.setSelected(true);
			PopupHelper.showOriginFilter(getActivityContext(),
					filterData.getSub_chandi(), tv_position_2, tv_line, dismissListener);
			pendingFilterTab = 0;
		}
	}

}
