/*
 * Publishes a new supply offer, or edits an existing one when "isXiuGai" is set, from a form
 * filled here and through dialogs. SupplyPresenter loads the category and origin lists, the areas,
 * and either the item's details or the previous offer's defaults; it then calls back into the
 * show* methods. Picked photos are uploaded by the presenter and returned through showImages into
 * a grid that ends with an "add" tile. submit checks the fields in order, builds params and sends
 * them; the presenter's showFailure reply then marks the submit done and closes the screen, so
 * that finish() reports RESULT_OK.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.AreaResult;
import com.melleno.roujiaosuo.data.entity.FaBuXQResult;
import com.melleno.roujiaosuo.data.entity.Far_catid;
import com.melleno.roujiaosuo.data.entity.LastSupplyBean;
import com.melleno.roujiaosuo.data.entity.LocalPicBean;
import com.melleno.roujiaosuo.data.entity.ShaiXuanResult;
import com.melleno.roujiaosuo.presenter.SupplyPresenter;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.adapter.ImgDelAdapter;
import com.melleno.roujiaosuo.ui.dialog.BottomGoodsCatDialogFmt;
import com.melleno.roujiaosuo.ui.dialog.SelectAddressDialogFmt;
import com.melleno.roujiaosuo.ui.view.SupplyView;
import com.melleno.roujiaosuo.util.ClickGuard;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.FormatUtils;
import com.melleno.roujiaosuo.util.PreferenceUtils;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.ui.widght.DecimalInputWatcher;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：发布供应
 */
public class ReleaseSupplyAty extends BaseActivity implements View.OnClickListener, SupplyView, BottomGoodsCatDialogFmt.CatSelectListener, SelectAddressDialogFmt.AddressSelectListener {
    private Context context;

    private EditText nameEdit;
    private ImageView xianhuoIcon, qihuoIcon;
    private EditText priceEdit;
    private ImageView tonIcon, kilogramIcon;
    private TextView unitText;
    private EditText amountEdit;
    private TextView categoryText;
    private TextView originText;
    private TextView warehouseText;
    private EditText descriptionEdit;
    private ImgDelAdapter imgAdapter;

    private String itemId;
    private String title;
    private String categoryId;
    private String goodsType;
    private String price;
    private String unit;
    private String amount;
    private String origin;
    String warehouseId;
    private String description;

    /**
     * Kept as a field and refilled on each submit, so a repeated submit overwrites the same keys.
     */
    HashMap<String, String> params = new HashMap<>();

    /**
     * Filled only by showArea from the single loadAreas call in onCreate. The warehouse tap does
     * not retry the load.
     */
    ArrayList<AreaResult.Data> areas = new ArrayList<>();

    SupplyPresenter presenter;
    /**
     * Both lists are replaced together by showFilterOptions. While they are empty, a tap reloads
     * them instead of opening a dialog.
     */
    ArrayList<Far_catid> categories = new ArrayList<>();
    List<ShaiXuanResult.Sub_chandi> places = new ArrayList<>();

    /**
     * The image grid ends with the "add" tile while it holds fewer than maxImgNumber images.
     */
    List<String> imgItems = new ArrayList<>();
    /**
     * Five also matches the grid's column count, so a full grid fits in one row.
     */
    int maxImgNumber = 5;

    /**
     * In edit mode onCreate loads the item's details instead of the last offer, and finish() adds
     * the list position to the result.
     */
    private boolean editMode;

    /**
     * True between a category or origin tap with an empty list and the next showFilterOptions
     * call.
     */
    boolean pendingCategoryPick = false;
    boolean pendingOriginPick = false;
    /**
     * Defaults to 0 when the caller passes no position.
     */
    private int position;

    /**
     * This decides whether finish() reports RESULT_OK to the caller.
     */
    boolean hasSubmitted = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_release_supply);
        TitleBarHelper.setTitle(this, "发布供应");
        context = getActivityContext();

        // Every tap handled in onClick is filtered by ClickGuard first, so a rapid second tap on
        // submit is dropped.
        Button submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);

        // 商品类型，1为现货，2为期货
        LinearLayout option1 = (LinearLayout) findViewById(R.id.ll_xianhuo);
        LinearLayout option2 = (LinearLayout) findViewById(R.id.ll_qihuo);
        xianhuoIcon = (ImageView) findViewById(R.id.iv_xianhuo);
        qihuoIcon = (ImageView) findViewById(R.id.iv_qihuo);
        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        // 设置默认值：现货
        goodsType = "1";

        // 单位部分，注意是吨还是公斤
        LinearLayout unitOption1 = (LinearLayout) findViewById(R.id.ll_danwei1);
        LinearLayout unitOption2 = (LinearLayout) findViewById(R.id.ll_danwei2);
        tonIcon = (ImageView) findViewById(R.id.iv_danwei1);
        kilogramIcon = (ImageView) findViewById(R.id.iv_danwei2);
        unitOption1.setOnClickListener(this);
        unitOption2.setOnClickListener(this);
        // 设置默认值：吨
        unit = "吨";
        unitText = (TextView) findViewById(R.id.tv_danwei);
        unitText.setText(unit);

        LinearLayout categoryOption = (LinearLayout) findViewById(R.id.ll_fenlei);
        categoryOption.setOnClickListener(this);
        categoryText = (TextView) findViewById(R.id.tv_fenlei);
        // 设置默认值为空
        categoryText.setTag(R.id.cat_id, "");

        // 产地：DialogUtil.showChandiDialog writes the picked id into the tag
        LinearLayout originOption = (LinearLayout) findViewById(R.id.ll_chandi);
        originOption.setOnClickListener(this);
        originText = (TextView) findViewById(R.id.tv_chandi);
        // The empty tag lets submit read the id with toString() and reject it as empty until an
        // origin is picked.
        originText.setTag(R.id.cat_id, "");

        // 仓库位置
        LinearLayout warehouseOption = (LinearLayout) findViewById(R.id.ll_cangku);
        warehouseOption.setOnClickListener(this);
        warehouseText = (TextView) findViewById(R.id.tv_cangku);

        nameEdit = (EditText) findViewById(R.id.edit_name);
        priceEdit = (EditText) findViewById(R.id.edit_price);
        amountEdit = (EditText) findViewById(R.id.edit_zongLiang);
        descriptionEdit = (EditText) findViewById(R.id.edit_miaoShu);

        // 产品图片
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Five columns with vertical scrolling off keep the whole grid inside the outer layout.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The grid starts with just the "add" tile, so an untouched form submits an empty image
        // list.
        imgItems.add("add");
        imgAdapter = new ImgDelAdapter(R.layout.item_del_img, imgItems);
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the "add" tile opens the picker. Tapping any other tile deletes that
                // image.
                if (imgAdapter.getData().get(position).equals("add")) {
                    // The count passed is the number of images already in the grid. For example,
                    // three images plus "add" make four items, and 3 is passed.
                    DialogUtil.showSelectImgDialog(ReleaseSupplyAty.this, imgAdapter.getData().size() - 1);
                } else {
                    // If the grid was full, meaning five images and no tile, removing one leaves
                    // four, and the "add" tile goes back at index 4, the end of the list.
                    imgAdapter.remove(position);
                    if (!imgAdapter.getData().contains("add")) {
                        imgAdapter.addData(maxImgNumber - 1, "add");
                    }
                }
            }
        });
        recyclerView.setAdapter(imgAdapter);

        // 判断是否为修改供应界面进入
        editMode = getIntent().getBooleanExtra("isXiuGai", false);
        // 获取到当前供应信息的ID，在编辑模式下，用于传递给服务器
        itemId = getIntent().getStringExtra("itemid");
        // 获取到当前供应信息的位置，提交成功后返回给上一界面
        position = getIntent().getIntExtra("position", 0);
        // For a new supply the id is sent as an empty string, not left out.
        if (itemId == null) {
            itemId = "";
        }

        presenter = new SupplyPresenter();
        presenter.attachView((SupplyView) this);
        // Both loads answer asynchronously through showPublishDetail or showLastSupply, and those
        // may overwrite choices the user has already made.
        if (editMode) {
            // 在编辑模式下，获取当前编辑项的详细信息
            presenter.loadSupplyDetail(context, itemId);
        } else {
            // 如果不是编辑模式，则获取上次供应的信息
            presenter.loadLastSupply(getActivityContext());
        }

        // 初始化价格和数量输入框
        priceEdit.addTextChangedListener(new DecimalInputWatcher(priceEdit));
        amountEdit.addTextChangedListener(new DecimalInputWatcher(amountEdit));

        // 获取产品分类和产地
        presenter.loadFilterOptions(getActivityContext(), 5);
        // 获取地区信息
        presenter.loadAreas(getActivityContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.unsubscribe();
    }

    @Override
    public void finish() {
        // A back press without a successful submit sets no result, so the caller sees
        // RESULT_CANCELED.
        if (hasSubmitted) {
            // 提交成功后返回结果
            // 如果在编辑模式下，返回当前项的position
            Intent intent = new Intent();
            if (editMode) {
                intent.putExtra("position", position);
            }
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 401 delivers the pictures picked in AlbumAty, 400 the camera photo whose path is kept
        // under "pathImg". Both are uploaded and come back through showImages.
        if (requestCode == 401 && resultCode == RESULT_OK) {
            List<LocalPicBean> picked = data.getParcelableArrayListExtra("imgList");
            List<String> pathList = new ArrayList<>();
            for (LocalPicBean bean : picked) {
                pathList.add(bean.getImgPath());
            }
            // A pick that returns no images sends no upload.
            if (pathList.size() > 0)
                presenter.uploadImages(getActivityContext(), pathList);
        }
        if (requestCode == 400 && resultCode == RESULT_OK) {
            List<String> pathList = new ArrayList<>();
            pathList.add(PreferenceUtils.getString2(getActivityContext(), "pathImg", ""));
            presenter.uploadImages(getActivityContext(), pathList);
        }
    }

    @Override
    public void onClick(View view) {
        if (ClickGuard.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_fenlei:
                // With no lists loaded yet, the tap is remembered and the dialog opens from
                // showFilterOptions once the reload answers.
                if (categories.size() != 0) {
                    DialogUtil.showBottomGoodsCatDialog(this, categories, true);
                } else {
                    pendingCategoryPick = true;
                    presenter.loadFilterOptions(context, 5);
                }
                break;
            case R.id.ll_chandi:
                if (places.size() != 0) {
                    DialogUtil.showChandiDialog(this, places, originText);
                } else {
                    pendingOriginPick = true;
                    presenter.loadFilterOptions(context, 5);
                }
                break;
            case R.id.ll_cangku:
                // Unlike the category and origin rows, an empty area list only shows an error
                // here.
                if (areas.size() != 0) {
                    DialogUtil.showSelectAddressDialog(this, areas);
                } else {
                    showMessage("地区信息获取错误，请重试");
                }
                break;
            case R.id.ll_xianhuo:
                setGoodsType("1");
                break;
            case R.id.ll_qihuo:
                setGoodsType("2");
                break;
            case R.id.ll_danwei1:
                setUnit("吨");
                break;
            case R.id.ll_danwei2:
                setUnit("公斤");
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * Any value other than "1" selects the second option (期货), so the two icons always show
     * exactly one choice.
     */
    private void setGoodsType(String type) {
        goodsType = type;
        xianhuoIcon.setImageResource(type.equals("1") ? R.drawable.yuan_select : R.drawable.yuan_no_select);
        qihuoIcon.setImageResource(type.equals("1") ? R.drawable.yuan_no_select : R.drawable.yuan_select);
    }

    /**
     * The same unit string is shown next to the amount field and sent to the server.
     */
    private void setUnit(String newUnit) {
        unit = newUnit;
        unitText.setText(unit);
        tonIcon.setImageResource(unit.equals("吨") ? R.drawable.yuan_select : R.drawable.yuan_no_select);
        kilogramIcon.setImageResource(unit.equals("吨") ? R.drawable.yuan_no_select : R.drawable.yuan_select);
    }

    private void submit() {
        // 名称，不能为空
        title = nameEdit.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(context, "请输入您的产品名称");
            return;
        }
        // The length is counted in chars, and a name of up to 8 passes.
        if (title.length() > 8) {
            ToastUtils.show(getActivityContext(), "产品名称应小于8个字");
            return;
        }

        // 产品种类，不能为空
        categoryId = categoryText.getTag(R.id.cat_id).toString();
        if (TextUtils.isEmpty(categoryId)) {
            ToastUtils.show(context, "请选择产品分类");
            return;
        }

        // 价格，不能为空
        price = priceEdit.getText().toString();
        if (TextUtils.isEmpty(price)) {
            ToastUtils.show(context, "请输入价格");
            return;
        }
        // Values above about 9999999.99 are rejected. The comparison is done on the float value,
        // while the original text is what gets sent.
        if (Float.parseFloat(price) > 9.99999999E06) {
            ToastUtils.show(context, "价格应低于9999999.99");
            return;
        }

        // 供应数量，不能为空
        amount = amountEdit.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.show(context, "请输入供应数量");
            return;
        }
        if (Float.parseFloat(amount) > 9.99999999E06) {
            ToastUtils.show(context, "供应数量应少于9999999.99");
            return;
        }

        // 产地，不能为空
        origin = originText.getTag(R.id.cat_id).toString();
        if (TextUtils.isEmpty(origin)) {
            ToastUtils.show(context, "请选择产地");
            return;
        }

        // 仓库位置，不能为空
        if (TextUtils.isEmpty(warehouseId)) {
            ToastUtils.show(context, "请选择仓库位置");
            return;
        }

        // 详细描述，不能为空，且不少于5个字
        description = descriptionEdit.getText().toString();
        if (TextUtils.isEmpty(description)) {
            ToastUtils.show(context, "请输入产品描述");
            return;
        }
        if (description.length() < 5) {
            ToastUtils.show(context, "请输入超过5个字的产品描述");
            return;
        }

        // 图片地址，去掉"add"
        List<String> thumbs = new ArrayList<>(imgAdapter.getData());
        thumbs.remove("add");

        // 填充请求参数
        params.put("itemid", itemId);
        params.put("title", title);
        params.put("catid", categoryId);
        params.put("leixing", goodsType);
        params.put("price", price);
        params.put("unit", unit);
        params.put("amount", amount);
        params.put("chandi", origin);
        params.put("cangku", warehouseId);
        params.put("content", description);
        params.put("thumbs", FormatUtils.joinList(thumbs));
        Log.v("Lin2", "--------供应参数----------");
        Log.v("Lin2", params.toString());
        // The reply comes back through showFailure, which closes the screen with a result.
        presenter.loadSupplyList(context, params);
    }

    @Override
    public void showFilterOptions(List<Far_catid> available, List<ShaiXuanResult.Sub_chandi> origins) {
        // The presenter hands over its own list, so it replaces what is held here.
        categories.clear();
        categories.addAll(available);
        places.clear();
        places.addAll(origins);
        // Each pending flag opens its dialog once and is then cleared, so later reloads open
        // nothing.
        if (pendingCategoryPick) {
            DialogUtil.showBottomGoodsCatDialog(this, categories, true);
            pendingCategoryPick = false;
        }
        if (pendingOriginPick) {
            DialogUtil.showChandiDialog(this, places, originText);
            pendingOriginPick = false;
        }
    }

    @Override
    public void showPublishDetail(FaBuXQResult.Data data) {
        // Every form field and both selection tags are overwritten, so a pick made before this
        // reply arrives is lost.
        nameEdit.setText(data.getTitle());
        categoryText.setText(data.getCatname());
        categoryText.setTag(R.id.cat_id, data.getCatid());
        // Any type other than "2" is treated as 现货, and any unit other than 吨 as 公斤.
        setGoodsType(data.getLeixing().equals("2") ? "2" : "1");
        priceEdit.setText(data.getPrice());
        setUnit(data.getUnit().equals("吨") ? "吨" : "公斤");
        amountEdit.setText(data.getAmount());
        originText.setText(data.getChandiname());
        originText.setTag(R.id.cat_id, data.getChandi());
        warehouseText.setText(data.getCangkuname());
        warehouseId = data.getCangku();
        descriptionEdit.setText(data.getContent());
        // Loaded images go through the same path as uploads, so they land before the "add" tile.
        if (data.getThumbs() != null && data.getThumbs().size() > 0) {
            showImages(data.getThumbs());
        }
    }

    @Override
    public void showLastSupply(LastSupplyBean.DataBean dataBean) {
        // 回填上次供应填写的内容：类型、产地、仓库和单位
        if (dataBean != null) {
            setGoodsType(dataBean.getLeixing().equals("2") ? "2" : "1");
            originText.setText(dataBean.getChandiname());
            originText.setTag(R.id.cat_id, dataBean.getChandi());
            warehouseText.setText(dataBean.getCangkuname());
            warehouseId = dataBean.getCangku();
            setUnit(dataBean.getUnit().equals("吨") ? "吨" : "公斤");
        }
    }

    @Override
    public void showImages(List<String> urls) {
        // New images go in front of the "add" tile, which is dropped once the grid is full.
        imgAdapter.addData(imgAdapter.getData().size() - 1, urls);
        if (imgAdapter.getData().size() > maxImgNumber) {
            imgAdapter.remove(imgAdapter.getData().size() - 1);
        }
    }

    @Override
    public void showFailure(String failureMessage) {
        // The presenter calls this when the supply was saved.
        hasSubmitted = true;
        ToastUtils.show(context, failureMessage);
        finish();
    }

    @Override
    public void showArea(AreaResult result) {
        // Results are appended, and this only runs once per screen because loadAreas is called
        // once.
        areas.addAll(result.getData());
    }

    @Override
    public void onAddressSelected(String addressId, String address) {
        // Called by the address dialog. The id is what gets sent as "cangku", and the text is only
        // shown.
        warehouseId = addressId;
        warehouseText.setText(address);
    }

    @Override
    public void onCatSelected(String catName, String catId) {
        // The id goes into the tag, because submit reads the category from the tag rather than
        // from the text.
        categoryText.setText(catName);
        categoryText.setTag(R.id.cat_id, catId);
    }
}
