/*
 * Runs real-name verification in one of two modes that tv_switch flips: checking a bank card
 * through BankInfoPresenter, or uploading both sides of the ID card. In both modes the name and ID
 * number must be filled, and the ID number is typed only on the on-screen keypad. Picked photos
 * are uploaded at once, and pickTarget decides which slot, front or back, receives the returned
 * URL. A passed card check marks the account verified ("1"), while a photo submission marks it
 * under review ("2"). Requests go through the presenter's subscriptions, so onDestroy cancels
 * them.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.LocalPicBean;
import com.melleno.roujiaosuo.data.entity.ReturnResult;
import com.melleno.roujiaosuo.presenter.BankInfoPresenter;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.view.ActionResultView;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.FormatUtils;
import com.melleno.roujiaosuo.util.ImageUtil;
import com.melleno.roujiaosuo.util.PreferenceUtils;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 实名认证: name and ID number (typed on the screen's own keypad), then either a bank-card check
 * (BankInfoPresenter.bindCard) or the two sides of the ID card uploaded for review. tv_switch
 * toggles between the two.
 */
public class ProveTrueNameAty extends BaseActivity implements ActionResultView {

    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.tv_introduce)
    TextView tv_introduce;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_idNumber)
    EditText editIdNumber;
    @BindView(R.id.edit_bank)
    EditText editBank;
    @BindView(R.id.iv_img1)
    ImageView ivImg1;
    @BindView(R.id.rl_img1)
    RelativeLayout rlImg1;
    @BindView(R.id.iv_img2)
    ImageView ivImg2;
    @BindView(R.id.rl_img2)
    RelativeLayout rlImg2;
    @BindView(R.id.ll_uploadImg)
    LinearLayout llUploadImg;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;
    @BindView(R.id.btn_done)
    Button btnDone;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.tv8)
    TextView tv8;
    @BindView(R.id.tv9)
    TextView tv9;
    @BindView(R.id.tvX)
    TextView tvX;
    @BindView(R.id.tv0)
    TextView tv0;
    @BindView(R.id.btn_del)
    ImageButton btnDel;
    @BindView(R.id.ll_keyboard)
    LinearLayout llKeyboard;

    /**
     * Created in onCreate after the views are bound. onDestroy unsubscribes its requests and then
     * detaches this view, so late replies no longer reach the screen.
     */
    private BankInfoPresenter presenter;
    /**
     * true: bank-card check; false: ID photos.
     */
    private boolean bankMode = true;
    /**
     * 1 = front of the ID card, 2 = back; tells the upload result which slot it fills.
     */
    private int pickTarget;
    /**
     * URLs of the uploaded front and back photos. Both must be non-empty before a photo submission
     * is sent.
     */
    private String imgUrl1 = "";
    private String imgUrl2 = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_prove_truename);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "实名认证");

        // The ID number is typed on the keypad below, not the system keyboard.
        editIdNumber.setShowSoftInputOnFocus(false);
        // Showing the keypad on focus and hiding it when focus moves away keeps it tied to the ID
        // field.
        editIdNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                llKeyboard.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        // The focus listener does not fire again when the field already has focus, so a click
        // shows the keypad after btn_done has hidden it.
        editIdNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llKeyboard.setVisibility(View.VISIBLE);
            }
        });
        // Applies the default bank-card mode before the user can toggle.
        showMode();

        presenter = new BankInfoPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
        presenter.detachView();
    }

    /**
     * Only one of the two input blocks is visible at a time, and the intro text and switch label
     * always describe the current mode.
     */
    private void showMode() {
        if (bankMode) {
            llBank.setVisibility(View.VISIBLE);
            llUploadImg.setVisibility(View.GONE);
            tv_introduce.setText("请填写本人姓名、身份证号及本人银行卡号，核对一致即可完成实名认证");
            tvSwitch.setText("没有银行卡？上传身份证照片认证");
        } else {
            llBank.setVisibility(View.GONE);
            llUploadImg.setVisibility(View.VISIBLE);
            tv_introduce.setText("请填写本人姓名、身份证号并上传身份证正反面照片，审核通过后完成实名认证");
            tvSwitch.setText("使用银行卡认证");
        }
    }

    @OnClick({R.id.tv_switch, R.id.rl_img1, R.id.rl_img2, R.id.btn_submit, R.id.btn_done,
            R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8,
            R.id.tv9, R.id.tvX, R.id.tv0, R.id.btn_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_switch:
                // Toggling keeps what was already typed and any photos already uploaded. submit
                // reads only the inputs of the current mode.
                bankMode = !bankMode;
                showMode();
                break;
            case R.id.rl_img1:
                pickTarget = 1;
                // 4 counts as already chosen, so the album lets one picture through.
                DialogUtil.showSelectImgDialog(this, 4);
                break;
            case R.id.rl_img2:
                pickTarget = 2;
                DialogUtil.showSelectImgDialog(this, 4);
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.btn_done:
                llKeyboard.setVisibility(View.GONE);
                break;
            case R.id.btn_del:
                // Always removes the last character, wherever the cursor is. An empty field is
                // left alone.
                Editable number = editIdNumber.getText();
                if (number.length() > 0) {
                    number.delete(number.length() - 1, number.length());
                }
                break;
            // Any other bound id here is one of tv0 to tv9 or tvX.
            default:
                // tv0..tv9 and tvX type their own text.
                editIdNumber.append(((TextView) view).getText());
                break;
        }
    }

    private void submit() {
        // Name and ID number are trimmed before the checks, so input that is only spaces counts as
        // empty.
        String name = editName.getText().toString().trim();
        String idNumber = editIdNumber.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showMessage("请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(idNumber)) {
            showMessage("请输入身份证号");
            return;
        }
        // Which check runs depends on bankMode at the moment of the tap.
        if (bankMode) {
            String bankCard = editBank.getText().toString().trim();
            if (TextUtils.isEmpty(bankCard)) {
                showMessage("请输入银行卡号");
                return;
            }
            // The card check answers through showSuccess or showFailure, and not through a
            // callback here.
            presenter.bindCard(getActivityContext(), name, idNumber, bankCard,
                    UserSession.getMobile(getActivityContext()));
        } else {
            // Both sides are required. One uploaded photo alone is rejected.
            if (TextUtils.isEmpty(imgUrl1) || TextUtils.isEmpty(imgUrl2)) {
                showMessage("请上传身份证正反面照片");
                return;
            }
            // The two URLs are joined front first, then back.
            uploadIdentity(name, idNumber, FormatUtils.joinList(Arrays.asList(imgUrl1, imgUrl2)));
        }
    }

    /**
     * Sends the ID photos for review; on success the account is marked as under review ("2").
     */
    private void uploadIdentity(String name, String idNumber, String thumbs) {
        showProgress("正在提交...");
        // Registering the subscription with the presenter lets onDestroy cancel the request.
        presenter.addSubscription(RetrofitClient.getMainService()
                .uploadIdentity("truename", UserSession.getToken(getActivityContext()), name, idNumber, thumbs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber<ReturnResult>(getActivityContext()) {
                    // The progress is hidden in onNext or onError instead, since one of the two
                    // always runs.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        showMessage("提交失败，请重试");
                    }

                    @Override
                    public void onNext(ReturnResult result) {
                        hideProgress();
                        showMessage(result.getMsg());
                        // On any other code the screen stays open with the server's message shown.
                        if (result.getCode().equals("200")) {
                            UserSession.setVtruename(getActivityContext(), "2");
                            finish();
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> pathList = new ArrayList<>();
        // 401 brings the album's picks, 400 the camera photo whose path is kept under "pathImg".
        if (requestCode == 401 && resultCode == RESULT_OK) {
            List<LocalPicBean> picList = data.getParcelableArrayListExtra("imgList");
            for (LocalPicBean bean : picList) {
                pathList.add(bean.getImgPath());
            }
        }
        if (requestCode == 400 && resultCode == RESULT_OK) {
            pathList.add(PreferenceUtils.getString2(getActivityContext(), "pathImg", ""));
        }
        // A cancelled pick yields no path and no upload.
        if (pathList.size() > 0) {
            uploadImage(pathList);
        }
    }

    private void uploadImage(List<String> pathList) {
        showProgress("正在上传...");
        // Uses the same presenter subscription list, so leaving the screen cancels a running
        // upload.
        presenter.addSubscription(ApiRequests.uploadImages(getActivityContext(), pathList, new DataCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> urls) {
                hideProgress();
                // An empty result leaves both slots as they were.
                if (urls.size() == 0) {
                    return;
                }
                // pickTarget is read when the upload finishes, not when it started. While it is
                // still 0, before any slot was tapped, the URL is ignored.
                if (pickTarget == 1) {
                    imgUrl1 = urls.get(0);
                    ImageUtil.loadImage(getActivityContext(), imgUrl1, ivImg1);
                } else if (pickTarget == 2) {
                    imgUrl2 = urls.get(0);
                    ImageUtil.loadImage(getActivityContext(), imgUrl2, ivImg2);
                }
            }

            @Override
            public void onError(String reason) {
                hideProgress();
                showMessage(reason);
            }
        }));
    }

    /**
     * BankInfoPresenter.submitInfo's reply; this screen shows its text.
     */
    @Override
    public void showFailure(String msg) {
        showMessage(msg);
    }

    /**
     * The bank-card check passed: the name is verified.
     */
    @Override
    public void showSuccess(String msg) {
        // The name stored is the trimmed text as it is at the moment of success.
        showMessage(msg);
        UserSession.setVtruename(getActivityContext(), "1");
        UserSession.setTruename(getActivityContext(), editName.getText().toString().trim());
        finish();
    }
}
