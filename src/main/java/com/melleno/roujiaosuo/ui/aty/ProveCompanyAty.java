/*
 * Drives a company certification form with text fields, a year picker, three mode choices and
 * three image grids capped at five images each. onCreate wires the grids and a CertifyPresenter,
 * whose loaded data returns through showCertifyInfo to prefill the form. Tapping a grid's "add"
 * cell stores that grid in pickTarget before the picker opens. Picked paths go from
 * onActivityResult to the presenter for upload, and showImages uses pickTarget to place the
 * returned URLs. Submit checks fields in a fixed order and sends one parameter map, and
 * showSubmitSuccess marks the session and closes.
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
import android.widget.EditText;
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
import com.melleno.roujiaosuo.presenter.CertifyPresenter;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.adapter.ImgDelAdapter;
import com.melleno.roujiaosuo.ui.dialog.SelectDateDialogFmt;
import com.melleno.roujiaosuo.ui.view.CertifyEditView;
import com.melleno.roujiaosuo.ui.widght.DecimalInputWatcher;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.FormatUtils;
import com.melleno.roujiaosuo.util.PreferenceUtils;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProveCompanyAty extends BaseActivity implements CertifyEditView, SelectDateDialogFmt.YearListener {

    /**
     * Created and attached in onCreate and released in onDestroy; every load, upload and submit
     * goes through it, and it answers through the CertifyEditView methods below.
     */
    CertifyPresenter presenter;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_jinE)
    EditText editJinE;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_year)
    TextView tv_year;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.edit_address)
    EditText editAddress;
    @BindView(R.id.tv_jieShao)
    TextView tvJieShao;
    @BindView(R.id.ll_jieShao)
    LinearLayout llJieShao;
    @BindView(R.id.tv_zhuying)
    TextView tvZhuying;
    @BindView(R.id.ll_zhuying)
    LinearLayout llZhuying;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.ll_3)
    LinearLayout ll3;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.recyclerView3)
    RecyclerView recyclerView3;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * One adapter per image grid: certificates, environment and main products. Each grid keeps a
     * trailing "add" string as its tap-to-pick cell until it holds maxImgNumber images.
     */
    private ImgDelAdapter certAdapter, envAdapter, productAdapter;
    /**
     * Initial data for the three adapters; onCreate seeds each with the single "add" entry so an
     * empty grid still shows a pick cell.
     */
    private List<String> certItems = new ArrayList<>(), envItems = new ArrayList<>(),
            productItems = new ArrayList<>();
    /**
     * Mode label sent as "mode" on submit; it matches what the ll_1 choice sets, and
     * showCertifyInfo falls back to it for any unrecognised mode.
     */
    private String companyMode = "生产商";
    /**
     * Scratch lists rebuilt on each valid submit from the adapters' data minus the "add" entry,
     * then joined into the thumbs parameters.
     */
    private List<String> certUrls = new ArrayList<>(), envUrls = new ArrayList<>(), productUrls = new ArrayList<>();

    /**
     * Cap per grid; also gives the reinsert index for "add" (maxImgNumber - 1 = 4, right after
     * four remaining images) and equals the grid column count.
     */
    int maxImgNumber = 5;
    /**
     * Set only by the add-cell taps; showImages drops uploaded URLs while it is 0.
     */
    int pickTarget = 0;  //图片上传的目标类型，0：无，1：企业证件，2：环境，3：主营产品

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_prove_company);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "企业认证");

        editJinE.addTextChangedListener(new DecimalInputWatcher(editJinE));

        // Every list starts as ["add"], so size 1 means no images, which is exactly what the
        // submit checks (size <= 1) treat as missing.
        certItems.add("add");
        envItems.add("add");
        productItems.add("add");

        // Five columns fit a full grid of maxImgNumber cells on one row; vertical scrolling is
        // turned off so the grid itself never scrolls.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivityContext(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivityContext(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(getActivityContext(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerView1.setLayoutManager(gridLayoutManager1);
        recyclerView2.setLayoutManager(gridLayoutManager2);
        recyclerView3.setLayoutManager(gridLayoutManager3);

        certAdapter = new ImgDelAdapter(R.layout.item_del_img, certItems);
        envAdapter = new ImgDelAdapter(R.layout.item_del_img, envItems);
        productAdapter = new ImgDelAdapter(R.layout.item_del_img, productItems);

        // Same handler shape for all three grids. Tapping "add" sets pickTarget and passes the
        // count of real images (size - 1, the "add" cell excluded) to the picker dialog. Tapping
        // an image removes it; if the grid was full it had no "add", so one is put back at index
        // maxImgNumber - 1. Example: five images, tap one, four remain and "add" goes in at index
        // 4, the end.
        certAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (certAdapter.getData().get(position).equals("add")) {
                    pickTarget = 1;
                    DialogUtil.showSelectImgDialog(ProveCompanyAty.this,
                            certAdapter.getData().size() - 1);
                } else {
                    certAdapter.remove(position);
                    if (!certAdapter.getData().contains("add")) {
                        certAdapter.addData(maxImgNumber - 1, "add");
                    }
                }
            }
        });

        // Environment grid; same flow as the certificate grid, with pickTarget 2.
        envAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (envAdapter.getData().get(position).equals("add")) {
                    pickTarget = 2;
                    DialogUtil.showSelectImgDialog(ProveCompanyAty.this,
                            envAdapter.getData().size() - 1);
                } else {
                    envAdapter.remove(position);
                    if (!envAdapter.getData().contains("add")) {
                        envAdapter.addData(maxImgNumber - 1, "add");
                    }
                }
            }
        });

        // Product grid; same flow, with pickTarget 3.
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (productAdapter.getData().get(position).equals("add")) {
                    pickTarget = 3;
                    DialogUtil.showSelectImgDialog(ProveCompanyAty.this,
                            productAdapter.getData().size() - 1);
                } else {
                    productAdapter.remove(position);
                    if (!productAdapter.getData().contains("add")) {
                        productAdapter.addData(maxImgNumber - 1, "add");
                    }
                }
            }
        });

        recyclerView1.setAdapter(certAdapter);
        recyclerView2.setAdapter(envAdapter);
        recyclerView3.setAdapter(productAdapter);

        // The presenter must be attached before loadCertifyInfo below, since that result comes
        // back to this view through showCertifyInfo.
        presenter = new CertifyPresenter();
        presenter.attachView(this);

        // Both session flags "1" means already certified: the info line shows, the button reads as
        // certified, and submit then only shows a message.
        if (UserSession.getCompany(getActivityContext()).equals("1") &&
                UserSession.getIntactCom(getActivityContext()).equals("1")) {
            tvInfo.setVisibility(View.VISIBLE);
            btnSubmit.setText("已认证");
        } else {
            tvInfo.setVisibility(View.GONE);
        }
        presenter.loadCertifyInfo(getActivityContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();presenter.detachView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 and 1002 return edited text from ContentAty and MainGoodsAty under the same extra
        // keys that were sent; a null extra leaves the text unchanged.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data.getStringExtra("content") != null)
                tvJieShao.setText(data.getStringExtra("content"));
        }
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            if (data.getStringExtra("zhuYing") != null)
                tvZhuying.setText(data.getStringExtra("zhuYing"));
        }
        // 401 returns the picked LocalPicBean items, mapped to file paths and uploaded in one
        // batch; an empty list uploads nothing. The uploaded URLs land in showImages, routed by
        // the pickTarget set when "add" was tapped.
        if (requestCode == 401 && resultCode == RESULT_OK) {
            List<LocalPicBean> headImgList = data.getParcelableArrayListExtra("imgList");
            List<String> pathList = new ArrayList<>();
            for (LocalPicBean bean : headImgList) {
                pathList.add(bean.getImgPath());
            }
            if (pathList.size() > 0)
                presenter.uploadImages(getActivityContext(), pathList);
        }
        // 400 carries no picture in the intent; the single path is read from the "pathImg"
        // preference, so the list always has one entry and the size check always passes.
        if (requestCode == 400 && resultCode == RESULT_OK) {
            List<String> pathList = new ArrayList<>();
            pathList.add(PreferenceUtils.getString2(getActivityContext(), "pathImg", ""));
            if (pathList.size() > 0)
                presenter.uploadImages(getActivityContext(), pathList);
        }

    }

    @OnClick({R.id.ll_time, R.id.ll_jieShao, R.id.ll_zhuying, R.id.ll_1, R.id.ll_2, R.id.ll_3,
            R.id.btn_submit})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // The three mode rows act as one radio group: each sets companyMode and shows the
            // selected icon only on its own row.
            case R.id.ll_1:
                companyMode = "生产商";
                iv1.setImageResource(R.drawable.yuan_select);
                iv2.setImageResource(R.drawable.yuan_no_select);
                iv3.setImageResource(R.drawable.yuan_no_select);
                break;
            case R.id.ll_2:
                companyMode = "贸易商";
                iv1.setImageResource(R.drawable.yuan_no_select);
                iv2.setImageResource(R.drawable.yuan_select);
                iv3.setImageResource(R.drawable.yuan_no_select);
                break;
            case R.id.ll_3:
                companyMode = "经销商";
                iv1.setImageResource(R.drawable.yuan_no_select);
                iv2.setImageResource(R.drawable.yuan_no_select);
                iv3.setImageResource(R.drawable.yuan_select);
                break;
            // The chosen year comes back through onYearSelected.
            case R.id.ll_time:
                DialogUtil.showSelectDateDialog(this);
                break;
            // The current text is passed so the editor opens with it; the edited text returns in
            // onActivityResult under 1001, and under 1002 for main products below.
            case R.id.ll_jieShao:
                intent.setClass(getActivityContext(), ContentAty.class);
                intent.putExtra("content", tvJieShao.getText().toString());
                startActivityForResult(intent, 1001);
                break;
            case R.id.ll_zhuying:
                intent.setClass(getActivityContext(), MainGoodsAty.class);
                intent.putExtra("zhuYing", tvZhuying.getText().toString());
                startActivityForResult(intent, 1002);
                break;
            // Checks run in order and stop at the first failure, showing its message. tvTime still
            // holding its prompt text means no year was chosen, and a grid of size 1 or less holds
            // only the "add" cell.
            case R.id.btn_submit:
                if (UserSession.getCompany(getActivityContext()).equals("1") &&
                        UserSession.getIntactCom(getActivityContext()).equals("1")) {
                    showMessage("已认证");
                } else {
                    if (TextUtils.isEmpty(editName.getText().toString())) {
                        showMessage("公司名称不能为空");
                    } else if (TextUtils.isEmpty(editJinE.getText().toString())) {
                        showMessage("请输入注册资金");
                    } else if (Float.parseFloat(editJinE.getText().toString()) <= 0) {
                        showMessage("注册资金应大于0");
                    } else if (tvTime.getText().toString().equals("请选择注册日期")) {
                        showMessage("请选择注册时间");
                    } else if (TextUtils.isEmpty(editAddress.getText().toString())) {
                        showMessage("请输入和营业执照一致的企业地址");
                    } else if (TextUtils.isEmpty(tvJieShao.getText().toString())) {
                        showMessage("请输入企业介绍");
                    } else if (TextUtils.isEmpty(tvZhuying.getText().toString())) {
                        showMessage("请选择主营产品");
                    } else if (certAdapter.getData().size() <= 1) {
                        showMessage("请上传企业证件");
                    } else if (envAdapter.getData().size() <= 1) {
                        showMessage("请上传企业环境");
                    } else if (productAdapter.getData().size() <= 1) {
                        showMessage("请上传主营产品图片");
                    } else {
                        // Copy each grid's data, then drop the trailing "add" when present; it
                        // sits last because images go in at index 0 and "add" is re-added at the
                        // end. Example: [u1, u2, add] becomes [u1, u2].
                        certUrls.clear();
                        envUrls.clear();
                        productUrls.clear();
                        certUrls.addAll(certAdapter.getData());
                        envUrls.addAll(envAdapter.getData());
                        productUrls.addAll(productAdapter.getData());

                        if (certUrls.contains("add"))
                            certUrls.remove(certUrls.size() - 1);
                        if (envUrls.contains("add"))
                            envUrls.remove(envUrls.size() - 1);
                        if (productUrls.contains("add"))
                            productUrls.remove(productUrls.size() - 1);

                        // "dizhi" always goes empty while the address text goes as "street", and
                        // each image list is joined into one string by FormatUtils.joinList.
                        Map<String, String> params = new HashMap<>();
                        params.put("action", "company");
                        params.put("token", UserSession.getToken(getActivityContext()));
                        params.put("company", editName.getText().toString());
                        params.put("capital", editJinE.getText().toString());
                        params.put("regyear", tvTime.getText().toString());
                        params.put("dizhi", "");
                        params.put("street", editAddress.getText().toString());
                        params.put("cominfo", tvJieShao.getText().toString());
                        params.put("combus", tvZhuying.getText().toString());
                        params.put("mode", companyMode);
                        params.put("thumbs", FormatUtils.joinList(certUrls));
                        params.put("thumb1s", FormatUtils.joinList(envUrls));
                        params.put("thumb2s", FormatUtils.joinList(productUrls));
                        // Logs a copy without the token so the session token does not reach the
                        // log.
                        Map<String, String> logParams = new HashMap<>(params);
                        logParams.remove("token");
                        Log.v("Lin2", "企业认证参数:" + logParams.toString());
                        // On success the presenter calls showSubmitSuccess.
                        presenter.submitCertify(getActivityContext(), params);
                    }
                }
                break;
        }
    }

    @Override
    public void onYearSelected(int year) {
        tvTime.setText("" + year);
        tv_year.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCertifyInfo(RenZhengInfoResult.DataBean dataBean) {
        if (dataBean != null) {
            RenZhengInfoResult.DataBean.HandBean bean = dataBean.getHand();
            editName.setText(bean.getTitle());
            editJinE.setText(bean.getPrice());
            tvTime.setText(bean.getRegyear() + "年");
            editAddress.setText(bean.getStreet());
            tvJieShao.setText(bean.getCominfo());
            tvZhuying.setText(bean.getCombus());

            // Any mode other than the two checked labels falls back to the first mode and its icon
            // state.
            if (bean.getMode().equals("贸易商")) {
                companyMode = "贸易商";
                iv1.setImageResource(R.drawable.yuan_no_select);
                iv2.setImageResource(R.drawable.yuan_select);
                iv3.setImageResource(R.drawable.yuan_no_select);
            } else if (bean.getMode().equals("经销商")) {
                companyMode = "经销商";
                iv1.setImageResource(R.drawable.yuan_no_select);
                iv2.setImageResource(R.drawable.yuan_no_select);
                iv3.setImageResource(R.drawable.yuan_select);
            } else {
                companyMode = "生产商";
                iv1.setImageResource(R.drawable.yuan_select);
                iv2.setImageResource(R.drawable.yuan_no_select);
                iv3.setImageResource(R.drawable.yuan_no_select);
            }

            // Images are restored only when the company flag is "1". Per grid, exactly
            // maxImgNumber URLs replace the list and leave no "add", fewer are inserted ahead of
            // the "add" cell, and more are cut to the first maxImgNumber. Example: 3 URLs into
            // ["add"] give [u1, u2, u3, add].
            if (UserSession.getCompany(getActivityContext()).equals("1")) {
                if (bean.getThumbs().size() == maxImgNumber) {
                    certAdapter.setNewData(bean.getThumbs());
                } else if (bean.getThumbs().size() < maxImgNumber) {
                    certAdapter.addData(0, bean.getThumbs());
                } else {
                    certAdapter.setNewData(bean.getThumbs().subList(0, maxImgNumber));
                }

                if (bean.getThumb1s().size() == maxImgNumber) {
                    envAdapter.setNewData(bean.getThumb1s());
                } else if (bean.getThumb1s().size() < maxImgNumber) {
                    envAdapter.addData(0, bean.getThumb1s());
                } else {
                    envAdapter.setNewData(bean.getThumb1s().subList(0, maxImgNumber));
                }

                if (bean.getThumb2s().size() == maxImgNumber) {
                    productAdapter.setNewData(bean.getThumb2s());
                } else if (bean.getThumb2s().size() < maxImgNumber) {
                    productAdapter.addData(0, bean.getThumb2s());
                } else {
                    productAdapter.setNewData(bean.getThumb2s().subList(0, maxImgNumber));
                }
            }
        }
    }

    @Override
    public void showSubmitSuccess() {
        UserSession.setVcompany(getActivityContext(), "2");
        finish();
    }

    @Override
    public void showImages(List<String> urls) {
        switch (pickTarget) {
            case 1:
                Log.v("Lin2", "上传完成");
                if (urls.size() == maxImgNumber) {
                    certAdapter.setNewData(urls);
                } else if (urls.size() + certAdapter.getData().size() - 1 == maxImgNumber) {
                    certAdapter.remove(certAdapter.getData().size() - 1);
                    Log.v("Lin2", "上传小于maxImgNumber张");
                    certAdapter.addData(0, urls);
                } else {
                    certAdapter.addData(0, urls);
                }
                break;
            case 2:
                if (urls.size() == maxImgNumber) {
                    envAdapter.setNewData(urls);
                } else if (urls.size() + envAdapter.getData().size() - 1 == maxImgNumber) {
                    envAdapter.remove(envAdapter.getData().size() - 1);
                    envAdapter.addData(0, urls);
                } else {
                    envAdapter.addData(0, urls);
                }
                break;
            case 3:
                if (urls.size() == maxImgNumber) {
                    productAdapter.setNewData(urls);
                } else if (urls.size() + productAdapter.getData().size() - 1 == maxImgNumber) {
                    productAdapter.remove(productAdapter.getData().size() - 1);
                    productAdapter.addData(0, urls);
                } else {
                    productAdapter.addData(0, urls);
                }
                break;
        }

    }
}
