/*
 * Lets a user edit a company store profile. onCreate builds three five-column image grids and asks
 * CertPresenter for the current certification data, and showCertifyInfo uses that data to fill the
 * text fields, merchant type and grids. The two editable grids keep an "add" placeholder as their
 * last entry. Tapping the placeholder records the target grid in pickType and opens the picker,
 * pictures from onActivityResult go to presenter.uploadImages, and showImages places the URLs into
 * the grid pickType names. Submit validates the form, strips the placeholders and sends one
 * parameter map through submitCert.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.LocalPicBean;
import com.melleno.roujiaosuo.data.entity.RenZhengInfoResult;
import com.melleno.roujiaosuo.presenter.CertPresenter;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.view.CertifyView;
import com.melleno.roujiaosuo.ui.adapter.ImgAdapter;
import com.melleno.roujiaosuo.ui.adapter.ImgDelAdapter;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.FormatUtils;
import com.melleno.roujiaosuo.util.PreferenceUtils;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UpdateCompanyStoreAty extends BaseActivity implements CertifyView {

    @BindView(R.id.edit_money)
    TextView editMoney;
    @BindView(R.id.tv_name)
    TextView editName;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.ll_3)
    LinearLayout ll3;

    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.ll_zhuying)
    LinearLayout llZhuying;
    @BindView(R.id.ll_introduce)
    LinearLayout llIntroduce;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.tv_zhuYing)
    TextView tvZhuYing;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;

    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;

    @BindView(R.id.recyclerView3)
    RecyclerView recyclerView3;


    /**
     * thumbAdapter shows the existing store pictures read-only, since it has no click listener.
     * thumb1Adapter and thumb2Adapter back the two editable grids, which are submitted as thumb1s
     * and thumb2s.
     */
    ImgAdapter thumbAdapter;
    ImgDelAdapter thumb1Adapter;
    ImgDelAdapter thumb2Adapter;

    /**
     * Initial backing lists for the editable grids. Each starts holding only the "add"
     * placeholder, so an empty grid still shows a tile to tap.
     */
    private List<String> thumb1Data = new ArrayList<>();
    private List<String> thumb2Data = new ArrayList<>();

    /**
     * Scratch copies rebuilt on each valid submit, so the placeholder can be removed without
     * changing what the grids display.
     */
    private List<String> thumb1Urls = new ArrayList<>();
    private List<String> thumb2Urls = new ArrayList<>();

    CertPresenter presenter;

    /**
     * Filled by showCertifyInfo from the loaded profile and sent back unchanged on submit. While
     * company is still empty, submit refuses to proceed.
     */
    String company;//	企业名称
    String mode;//	商户类型
    String capital;//	注册资金
    String regYear;//	注册时间
    /**
     * thumbs holds the existing pictures already joined by FormatUtils.joinList. itemId is resent
     * as itemid alongside isedit.
     */
    String thumbs;
    String itemId;

    //上传图片的最大数量
    int maxImgCount = 5;
    //上传图片的类型
    int pickType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_update_company_store);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "修改企业店铺资料");
        // The placeholders are seeded before the adapters exist, so each editable grid starts with
        // just the tile. Later inserts go to index 0, which keeps the tile last.
        thumb1Data.add("add");
        thumb2Data.add("add");
        // Created with null data; showCertifyInfo supplies the pictures once the profile loads.
        thumbAdapter = new ImgAdapter(R.layout.item_del_img, null);

        thumb1Adapter = new ImgDelAdapter(R.layout.item_del_img, thumb1Data);
        thumb1Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the placeholder opens the picker, and tapping any real picture removes
                // it.
                if (thumb1Adapter.getData().get(position).equals("add")) {
                    // pickType 2 tells showImages to put the uploaded URLs into this grid. The
                    // dialog receives the number of real pictures, which is the size minus the
                    // placeholder.
                    pickType = 2;
                    DialogUtil.showSelectImgDialog(UpdateCompanyStoreAty.this, thumb1Adapter.getData().size() - 1);
                } else {
                    thumb1Adapter.remove(position);
                    // Removing a picture from a full grid (five pictures, no placeholder) leaves
                    // four. The placeholder is then re-added at index maxImgCount - 1 = 4, which
                    // is the new end of the list.
                    if (!thumb1Adapter.getData().contains("add")) {
                        thumb1Adapter.addData(maxImgCount - 1, "add");
                    }
                }
            }
        });


        // Same handling as the first editable grid, except pickType 3 routes uploads to
        // thumb2Adapter.
        thumb2Adapter = new ImgDelAdapter(R.layout.item_del_img, thumb2Data);
        thumb2Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (thumb2Adapter.getData().get(position).equals("add")) {
                    pickType = 3;
                    DialogUtil.showSelectImgDialog(UpdateCompanyStoreAty.this, thumb2Adapter.getData().size() - 1);
                } else {
                    thumb2Adapter.remove(position);
                    if (!thumb2Adapter.getData().contains("add")) {
                        thumb2Adapter.addData(maxImgCount - 1, "add");
                    }
                }
            }
        });


        // Five columns match maxImgCount, so a full grid fits one row. Vertical scrolling is
        // disabled so each grid lays out inside the page rather than scrolling on its own.
        GridLayoutManager layoutManager1 = new GridLayoutManager(getActivityContext(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        GridLayoutManager layoutManager2 = new GridLayoutManager(getActivityContext(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        GridLayoutManager layoutManager3 = new GridLayoutManager(getActivityContext(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView1.setLayoutManager(layoutManager1);
        recyclerView2.setLayoutManager(layoutManager2);
        recyclerView3.setLayoutManager(layoutManager3);
        recyclerView1.setAdapter(thumbAdapter);
        recyclerView2.setAdapter(thumb1Adapter);
        recyclerView3.setAdapter(thumb2Adapter);

        // The presenter lives for this screen only and is detached and unsubscribed in onDestroy.
        presenter = new CertPresenter();
        presenter.attachView(this);
        presenter.loadCertInfo(getActivityContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.unsubscribe();
    }

    @OnClick({R.id.btn_submit, R.id.ll_1, R.id.ll_zhuying, R.id.ll_2, R.id.ll_introduce, R.id.ll_3})
    public void onViewClicked(View view) {
        // One intent is reused, and only the two navigation cases fill it in.
        Intent intent = new Intent();
        switch (view.getId()) {
            // The three type rows act as a radio group: mode gets the chosen label, and only the
            // tapped row's circle is drawn selected.
            case R.id.ll_1:
                mode = "生产商";
                iv1.setImageResource(R.drawable.yuan_select);
                iv2.setImageResource(R.drawable.yuan_no_select);
                iv3.setImageResource(R.drawable.yuan_no_select);
                break;
            case R.id.ll_2:
                mode = "贸易商";
                iv1.setImageResource(R.drawable.yuan_no_select);
                iv2.setImageResource(R.drawable.yuan_select);
                iv3.setImageResource(R.drawable.yuan_no_select);
                break;
            case R.id.ll_3:
                mode = "经销商";
                iv1.setImageResource(R.drawable.yuan_no_select);
                iv2.setImageResource(R.drawable.yuan_no_select);
                iv3.setImageResource(R.drawable.yuan_select);
                break;
            //主营产品
            case R.id.ll_zhuying:
                // The current text is passed along so the editor starts from it. Request code 1002
                // is matched in onActivityResult to copy the result back.
                intent.setClass(getActivityContext(), MainGoodsAty.class);
                intent.putExtra("zhuYing", tvZhuYing.getText().toString());
                startActivityForResult(intent, 1002);
                break;
            case R.id.ll_introduce:
                // Request code 1001 returns the edited introduction the same way.
                intent.setClass(getActivityContext(), ContentAty.class);
                intent.putExtra("content", tvIntroduce.getText().toString());
                startActivityForResult(intent, 1001);
                break;
            case R.id.btn_submit:
                // Checks run in order and stop at the first failure, showing its message. A grid
                // size below 2 means only the placeholder is present: ["add"] fails, while
                // ["u1","add"] passes.
                if (TextUtils.isEmpty(company)) {
                    showMessage("未找到企业店铺信息");
                } else if (TextUtils.isEmpty(tvIntroduce.getText().toString())) {
                    showMessage("请输入企业介绍");
                } else if (TextUtils.isEmpty(tvZhuYing.getText().toString())) {
                    showMessage("请选择主营产品");
                } else if (thumb1Adapter.getData().size() < 2) {
                    showMessage("请上传企业环境图片");
                } else if (thumb2Adapter.getData().size() < 2) {
                    showMessage("请上传主营产品图片");
                } else {
                    // The copies are cleared first so repeated submits don't accumulate entries.
                    thumb1Urls.clear();
                    thumb2Urls.clear();
                    thumb1Urls.addAll(thumb1Adapter.getData());
                    thumb2Urls.addAll(thumb2Adapter.getData());
                    Log.v("LinU", "adapter2" + thumb1Adapter.getData().toString());
                    Log.v("LinU", "adapter3" + thumb2Adapter.getData().toString());
                    Log.v("LinU", "thumb1List" + thumb1Urls.toString());
                    Log.v("LinU", "thumb1List" + thumb2Urls.toString());


                    // Inserts go to index 0, so the placeholder sits at the end of the list and
                    // dropping the last element removes it. A full grid has no placeholder and is
                    // copied whole.
                    if (thumb1Urls.contains("add")) {
                        thumb1Urls.remove(thumb1Urls.size() - 1);
                    }
                    if (thumb2Urls.contains("add")) {
                        thumb2Urls.remove(thumb2Urls.size() - 1);
                    }
                    Log.v("LinU", "adapter2" + thumb1Adapter.getData().toString());
                    Log.v("LinU", "adapter3" + thumb2Adapter.getData().toString());
                    Log.v("LinU", "thumb1List" + thumb1Urls.toString());
                    Log.v("LinU", "thumb1List" + thumb2Urls.toString());
                    // thumbs is resent exactly as loaded, because the read-only grid cannot change
                    // it.
                    HashMap<String, String> param = new HashMap<>();
                    param.put("action", "company");
                    param.put("token", UserSession.getToken(getActivityContext()));
                    param.put("company", company);
                    param.put("capital", capital);
                    param.put("regyear", regYear);
                    param.put("dizhi", "");
                    param.put("street", tvAddress.getText().toString());
                    param.put("cominfo", tvIntroduce.getText().toString());
                    param.put("combus", tvZhuYing.getText().toString());
                    param.put("thumbs", thumbs);
                    param.put("thumb1s", FormatUtils.joinList(thumb1Urls));
                    param.put("thumb2s", FormatUtils.joinList(thumb2Urls));
                    param.put("isedit", "1");
                    param.put("itemid", itemId);
                    param.put("mode", mode);
                    // showSubmitSuccess below finishes the screen, while showSubmitFailure leaves
                    // the form open with its entries.
                    presenter.submitCert(getActivityContext(), param);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is applied only when it is RESULT_OK, so a cancelled editor keeps the current
        // text.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            tvIntroduce.setText(data.getStringExtra("content"));
        }
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            tvZhuYing.setText(data.getStringExtra("zhuYing"));
        }
        // Code 401 carries a parcelable list of picked pictures. Their local paths are gathered
        // and uploaded together, and an empty list uploads nothing.
        if (requestCode == 401 && resultCode == RESULT_OK) {
            List<LocalPicBean> list = data.getParcelableArrayListExtra("imgList");
            List<String> imgUrlList = new ArrayList<>();
            for (LocalPicBean img : list) {
                imgUrlList.add(img.getImgPath());
            }
            if (imgUrlList.size() > 0) {
                presenter.uploadImages(getActivityContext(), imgUrlList);
            }
        }
        // Code 400 reads one path stored under "pathImg". The list then holds exactly that one
        // entry, so an upload is requested each time.
        if (requestCode == 400 && resultCode == RESULT_OK) {
            List<String> imgUrlList = new ArrayList<>();
            imgUrlList.add(PreferenceUtils.getString2(getActivityContext(), "pathImg", ""));
            if (imgUrlList.size() > 0) {
                presenter.uploadImages(getActivityContext(), imgUrlList);
            }
        }
    }

    @Override
    public void showCertifyInfo(RenZhengInfoResult.DataBean infoBean) {

        // Only the hand section is used. The identity fields are kept for resubmission, while
        // street, introduction and main products go straight into the views.
        RenZhengInfoResult.DataBean.HandBean item = infoBean.getHand();
        company = item.getTitle();
        capital = item.getPrice();
        regYear = item.getRegyear();
        thumbs = FormatUtils.joinList(item.getThumbs());
        itemId = item.getItemid();

        editName.setText(item.getTitle());
        // Capital and year get unit suffixes for display only; the raw values stay in capital and
        // regYear for submit.
        editMoney.setText(item.getPrice() + "万元");
        tvTime.setText(item.getRegyear() + "年");
        tvAddress.setText(item.getStreet());
        tvIntroduce.setText(item.getCominfo());
        tvZhuYing.setText(item.getCombus());
        // Any mode other than the two matched labels falls back to the producer label with the
        // first circle selected.
        if (item.getMode().equals("贸易商")) {
            mode = "贸易商";
            iv1.setImageResource(R.drawable.yuan_no_select);
            iv2.setImageResource(R.drawable.yuan_select);
            iv3.setImageResource(R.drawable.yuan_no_select);
        } else if (item.getMode().equals("经销商")) {
            mode = "经销商";
            iv1.setImageResource(R.drawable.yuan_no_select);
            iv2.setImageResource(R.drawable.yuan_no_select);
            iv3.setImageResource(R.drawable.yuan_select);
        } else {
            mode = "生产商";
            iv1.setImageResource(R.drawable.yuan_select);
            iv2.setImageResource(R.drawable.yuan_no_select);
            iv3.setImageResource(R.drawable.yuan_no_select);
        }

        // The read-only grid shows at most maxImgCount pictures. Five or fewer are shown as they
        // are, while more are cut to the first five, so 7 pictures become indices 0 to 4.
        if (item.getThumbs().size() == maxImgCount) {
            thumbAdapter.setNewData(item.getThumbs());
        } else {
            if (item.getThumbs().size() < maxImgCount) {
                thumbAdapter.setNewData(item.getThumbs());
            } else {
                thumbAdapter.setNewData(item.getThumbs().subList(0, maxImgCount));
            }
        }

        // Fewer than five server pictures are inserted ahead of the placeholder, so 3 pictures
        // give [a, b, c, add]. Five or more replace the list without a placeholder, since the grid
        // is full.
        if (item.getThumb1s().size() == maxImgCount) {
            thumb1Adapter.setNewData(item.getThumb1s());
        } else {
            if (item.getThumb1s().size() < maxImgCount) {
                thumb1Adapter.addData(0, item.getThumb1s());
            } else {
                thumb1Adapter.setNewData(item.getThumb1s().subList(0, maxImgCount));
            }
        }

        // The same rule applies to the second editable grid.
        if (item.getThumb2s().size() == maxImgCount) {
            thumb2Adapter.setNewData(item.getThumb2s());
        } else {
            if (item.getThumb2s().size() < maxImgCount) {
                thumb2Adapter.addData(0, item.getThumb2s());
            } else {
                thumb2Adapter.setNewData(item.getThumb2s().subList(0, maxImgCount));
            }
        }
    }


    @Override
    public void showSubmitSuccess() {
        finish();
    }

    @Override
    public void showSubmitFailure() {

    }

    @Override
    public void showImages(List<String> imgUrls) {
        // pickType was set by the tapped placeholder. At its initial value 0, the URLs are
        // ignored.
        switch (pickType) {
            case 2:
                // Five uploaded pictures replace the grid outright, placeholder included.
                // Otherwise, if the new count plus the existing real count (size - 1) is exactly
                // five, the placeholder is dropped first. For example, [a, b, add] plus three
                // uploads gives 3 + 3 - 1 = 5, which yields [x, y, z, a, b].
                if (imgUrls.size() == maxImgCount) {
                    thumb1Adapter.setNewData(imgUrls);
                } else {
                    if (imgUrls.size() + thumb1Adapter.getData().size() - 1 == maxImgCount) {
                        thumb1Adapter.remove(thumb1Adapter.getData().size() - 1);
                    }
                    thumb1Adapter.addData(0, imgUrls);
                }
                break;
            case 3:
                // The same rule applies to the second editable grid.
                if (imgUrls.size() == maxImgCount) {
                    thumb2Adapter.setNewData(imgUrls);
                } else {
                    if (imgUrls.size() + thumb2Adapter.getData().size() - 1 == maxImgCount) {
                        thumb2Adapter.remove(thumb2Adapter.getData().size() - 1);
                    }
                    thumb2Adapter.addData(0, imgUrls);
                }
                break;
            default:
                break;
        }
    }
}
