/*
 * Shows a company's store page: a header with the company profile, sample images, statistics and a
 * favorite star, above a paged list of supply listings. onCreate builds the header, attaches a
 * SupplierPresenter and requests both the first listing page and the shop detail, whose results
 * arrive through the ShopView callbacks below. pageIndex is shared by the load-more listener and
 * showSupplierList; it advances only after a full page of 10, so each request asks for the next
 * unseen page. collected mirrors the favorite flag from the shop detail.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.presenter.SupplierPresenter;
import com.melleno.roujiaosuo.util.ImageUtil;
import com.melleno.roujiaosuo.util.ScreenUtils;
import com.melleno.roujiaosuo.data.entity.DianPuResult;
import com.melleno.roujiaosuo.data.entity.GongYingResult;
import com.melleno.roujiaosuo.ui.view.ShopView;

import java.util.List;

public class CompanyStore2Aty extends BaseStoreAty implements View.OnClickListener, ShopView {
    View header;
    private ImageView backImage,collectImage;
    private ImageView avatarImage;
    private TextView nameText;
    private TextView industryText;
    private TextView mainBusinessText;
    private TextView pubsellText;
    private TextView capitalText;
    private TextView regyearText;
    private ImageView shili1Image;
    private ImageView shili2Image;
    private ImageView shili3Image;
    private TextView cominfoText;
    private ImageView moreImage;
    private TextView addressText;
    private TextView historyText;
    private TextView favoriteText;
    private TextView telcountText;
    private TextView regtimeText;
    private TextView sizeText;

    private DianPuResult.Result result;
    private DianPuResult.Info info;
    private DianPuResult.Power power;

    SupplierPresenter presenter;
    /**
     * Page 1 means the first load, whose results replace the adapter data; later pages are
     * appended.
     */
    int pageIndex = 1;
    /**
     * Set only from the shop detail's fav value in showShopDetail.
     */
    boolean collected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getRootView());
        // The header is a separate view given to the adapter by setHeaderView, so its children are
        // looked up on header, while the collect, share and call controls below are looked up on
        // the activity layout.
        header = LayoutInflater.from(getActivityContext())
                .inflate(R.layout.header_store_company, null);
        TextView statusBar = header.findViewById(R.id.tv_status_bar);
        // The spacer takes the device status bar height so the header content starts below the
        // status bar.
        statusBar.setHeight(ScreenUtils.getStatusBarHeight(getActivityContext()));
        backImage = header.findViewById(R.id.iv_back);
        backImage.setOnClickListener(this);
        avatarImage = header.findViewById(R.id.iv_touxiang);
        nameText = header.findViewById(R.id.tv_name);
        industryText = header.findViewById(R.id.tv_shangye_leixing);
        mainBusinessText = header.findViewById(R.id.tv_zhuying);
        pubsellText = header.findViewById(R.id.tv_com_1);
        capitalText = header.findViewById(R.id.tv_com_2);
        regyearText = header.findViewById(R.id.tv_com_3);
        shili1Image = header.findViewById(R.id.iv_shili_1);
        shili1Image.setOnClickListener(this);
        shili2Image = header.findViewById(R.id.iv_shili_2);
        shili2Image.setOnClickListener(this);
        shili3Image = header.findViewById(R.id.iv_shili_3);
        shili3Image.setOnClickListener(this);
        cominfoText = header.findViewById(R.id.tv_cominfo);
        moreImage = header.findViewById(R.id.iv_more);
        moreImage.setOnClickListener(this);
        historyText = header.findViewById(R.id.tv_shuju_1);
        favoriteText = header.findViewById(R.id.tv_shuju_2);
        telcountText = header.findViewById(R.id.tv_shuju_3);
        regtimeText = header.findViewById(R.id.tv_shuju_4);
        sizeText = header.findViewById(R.id.tv_size);
        addressText = header.findViewById(R.id.tv_address);
        //收藏、分享、电话
        LinearLayout collectLayout = findViewById(R.id.ll_collect);
        TextView shareText = findViewById(R.id.tv_share);
        TextView callText = findViewById(R.id.tv_call);
        collectLayout.setOnClickListener(this);
        shareText.setOnClickListener(this);
        callText.setOnClickListener(this);
        collectImage = findViewById(R.id.iv_collect);

        setHeaderView(header);
        //上拉加载更多
        getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the current pageIndex, which showSupplierList has already advanced after
                // the last full page.
                presenter.loadSupplier(getActivityContext(), getUsername(), pageIndex);
            }
        }, getRecyclerView());
        //P层
        presenter = new SupplierPresenter();
        // The view is attached before the loads are started so their results have a view to reach.
        presenter.attachView(this);
        presenter.loadSupplier(getActivityContext(), getUsername(), pageIndex);
        presenter.loadShopDetail(getActivityContext(), getUsername());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
        presenter.detachView();
    }

    @Override
    public void onClick(View v) {
    }

    //shop detail success
    @Override
    public void showShopDetail(DianPuResult.Data data) {
        result = data.getResult();
        info = data.getInfo();
        power = data.getPower();

        ImageUtil.loadAvatar(getActivityContext(), info.getAva_img(), avatarImage);
        nameText.setText(info.getCompany());
        getTitleText().setText(info.getCompany());
        industryText.setText(info.getMode());
        // Commas in the business text become spaces, so "beef,pork" shows as "主营：beef pork".
        mainBusinessText.setText("主营：" + info.getBusiness().toString().replace(",", " "));
        pubsellText.setText(info.getPubsell() + "条");
        capitalText.setText(info.getCapital() + "万元");
        regyearText.setText(info.getRegyear());
        addressText.setText(info.getAddress());
        // Only the first image of each sample-image list is shown; an empty list shows none.
        if (!power.getThumbs().isEmpty()) {
            ImageUtil.loadImage(getActivityContext(), power.getThumbs().get(0), shili1Image);
        }
        if (!power.getThumb1s().isEmpty()) {
            ImageUtil.loadImage(getActivityContext(), power.getThumb1s().get(0), shili2Image);
        }
        if (!power.getThumb2s().isEmpty()) {
            ImageUtil.loadImage(getActivityContext(), power.getThumb2s().get(0), shili3Image);
        }
        cominfoText.setText(power.getCominfo());

        // A description longer than two lines is clipped to two and the more icon is shown;
        // shorter text leaves the icon as it was.
        if (cominfoText.getLineCount() > 2) {
            moreImage.setVisibility(View.VISIBLE);
            cominfoText.setLines(2);
        }

        historyText.setText(result.getHistory() + "次");
        favoriteText.setText(result.getFavorite() + "人");
        telcountText.setText(result.getTelcount() + "人");
        regtimeText.setText(result.getRegtime());
        // Only a fav value of 1 counts as favorited and shows the xing star; any other value shows
        // xing1.
        if (result.getFav() == 1) {
            collectImage.setImageResource(R.drawable.xing);
            collected = true;
        } else {
            collectImage.setImageResource(R.drawable.xing1);
            collected = false;
        }

        // The list heading shows the published count, so a pubsell of 25 gives "供应信息(25)".
        sizeText.setText("供应信息("+ info.getPubsell() +")");
    }

    //supplier list success
    @Override
    public void showSupplierList(List<GongYingResult.Data> data) {
        // First page: with 7 items the list is filled and load-more ends while pageIndex stays 1;
        // with 10 items pageIndex becomes 2 and load-more is turned on.
        if (pageIndex == 1) {
            getAdapter().setNewData(data);
            if (data.size() < 10) {
                getAdapter().loadMoreEnd();
            } else {
                pageIndex++;
                getAdapter().setEnableLoadMore(true);
            }
        } else {
            // An empty later page adds nothing and turns load-more off.
            if (data.size() == 0) {
                getAdapter().setEnableLoadMore(false);
            } else {
                getAdapter().addData(data);
                // A short later page, for example 4 items, is appended and ends loading without
                // advancing pageIndex; a full page advances it and re-arms load-more.
                if (data.size() < 10) {
                    getAdapter().loadMoreEnd();
                    getAdapter().setEnableLoadMore(false);
                } else {
                    pageIndex++;
                    getAdapter().loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void showEmpty() {
        // An empty first load leaves the list untouched; on a later page load-more is marked
        // failed and pageIndex is unchanged, so a retry asks for the same page.
        if (pageIndex != 1) {
            getAdapter().loadMoreFail();
        }
    }
}
