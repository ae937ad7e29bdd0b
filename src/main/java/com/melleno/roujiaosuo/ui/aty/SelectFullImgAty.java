/*
 * Shows a narrow dialog where the user takes a photo or picks one from the gallery, then uploads
 * it and returns the server's answer to the caller. A button stores the chosen source in
 * pickSource and requests permissions. The permission callback calls openImageSource, which starts
 * the camera (request 400) or the picker (401). onActivityResult fills imagePath and calls
 * uploadImage, which decodes, encodes and posts the image off the main thread. The subscriber puts
 * imgUrl and imgPath into the result and finishes. The uploading flag, set when the upload
 * subscribes and cleared in onNext or onError, makes finish() do nothing in between.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.UploadPhotoResult;
import com.melleno.roujiaosuo.ui.BaseAty;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.DensityUtil;
import com.melleno.roujiaosuo.util.ImageUtil;
import com.melleno.roujiaosuo.util.PermissionHelper;
import com.melleno.roujiaosuo.util.UserSession;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SelectFullImgAty extends BaseAty implements View.OnClickListener {

    private LinearLayout progressLayout, dialogLayout;
    /**
     * True from the moment the upload subscribes until onNext or onError runs; while it is true
     * finish() does nothing, so the close button cannot dismiss the screen mid-upload.
     */
    private boolean uploading = false;
    /**
     * Path of the image to upload: set before the camera starts (the camera writes into it) or
     * from the gallery result, then read by uploadImage and returned as the imgPath extra.
     */
    private String imagePath;
    private Context context;
    /**
     * 1 means camera, any other value means gallery; written by onClick before the permission
     * request because the permission callback reads it afterwards to choose what to open.
     */
    private int pickSource;

    /**
     * One callback serves both buttons; on success it opens whichever source pickSource names.
     */
    private PermissionListener permissionCallback = new PermissionListener() {

        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            openImageSource();
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // Instead of using the list it was given, this refills it with the camera and storage
            // permissions and checks both directly, so the source still opens if both are in fact
            // granted; otherwise a toast tells the user to grant them in settings.
            deniedPermissions.clear();
            deniedPermissions.add(Manifest.permission.CAMERA);
            deniedPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (AndPermission.hasPermission(context, deniedPermissions)) {
                openImageSource();
            } else {
                ToastUtils.show(context, "没有获取相关权限,请到设置获取");
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_select_img);
        context = this;
        // Sets the window width to 260dp converted to pixels, which keeps the screen dialog-sized.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DensityUtil.dp2px(context, 260f);
        getWindow().setAttributes(lp);
        progressLayout = (LinearLayout) findViewById(R.id.ll_progressBar);
        dialogLayout = (LinearLayout) findViewById(R.id.ll_dialog);
        ((ImageView) findViewById(R.id.iv_shanchu)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_paizhao)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_xiangce)).setOnClickListener(this);
    }

    @Override
    public void finish() {
        // Ignored while an upload runs; the upload subscriber clears uploading before it calls
        // finish, so its own call goes through.
        if (!uploading) {
            super.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shanchu:
                finish();
                break;
            case R.id.tv_paizhao:
                pickSource = 1;
                PermissionHelper.requestPermissionsCode100(context, permissionCallback);
                break;
            case R.id.tv_xiangce:
                pickSource = 2;
                PermissionHelper.requestPermissionsCode100(context, permissionCallback);
                break;
        }
    }

    private void openImageSource() {
        if (pickSource == 1) {//拍照
            // When external storage is not mounted, no camera is started and no message is shown.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/marketapp");
                if(!file.exists()){
                    file.mkdir();
                }
                // Each capture gets a new file named by the current time, e.g. at 1234567890123 ms
                // the path ends in marketapp/1234567890123.png.
                imagePath = file.getPath() + "/" + System.currentTimeMillis() + ".png";
                // The camera app receives a content Uri from FileProvider; the authority, package
                // name plus .provider, has to match a FileProvider declared for the app, or
                // getUriForFile throws.
                Uri putUri = FileProvider.getUriForFile(context, getApplicationContext().getPackageName() + ".provider", new File(imagePath));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, putUri);
                startActivityForResult(intent, 400);
            }

        } else {//选择相册
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 401);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 400://拍照返回
                if (resultCode == RESULT_OK) {
                    // imagePath is the field set just before the camera started; a capture that
                    // does not return RESULT_OK does nothing.
                    if (TextUtils.isEmpty(imagePath)) {
                        ToastUtils.show(context, "出错了");
                    } else {
                        uploadImage();
                    }
                }
                break;
            case 401://相册返回
                if (resultCode == RESULT_OK) {
                    // The picker returns a content Uri, which ImageUtil.getImagePath turns into a
                    // file path for the decode step inside uploadImage.
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        imagePath = ImageUtil.getImagePath(context,selectedImage);
                        uploadImage();
                    }
                }
                break;
        }
    }

    private void uploadImage() {
        // Decodes and base64-encodes the image inside the chain rather than before it, so this
        // work runs on the IO scheduler together with the request.
        addSubscription(Observable.just("").map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                Bitmap bitmap = ImageUtil.decodeScaledBitmap(imagePath, 922);
                String base64= ImageUtil.encodeBitmapBase64Compressed(bitmap);
                return base64;
            }
        }).flatMap(new Func1<String, Observable<UploadPhotoResult>>() {
            @Override
            public Observable<UploadPhotoResult> call(String s) {
                if (TextUtils.isEmpty(s)) {
                    return null;
                } else {
                    Log.v("DevUp","base64:"+s);
                    return RetrofitClient.getMainService().uploadAvatarPhoto("2", "album", "1", "0", UserSession.getToken(context), s);
                }
            }
        }).map(new Func1<UploadPhotoResult, String>() {
            @Override
            public String call(UploadPhotoResult uploadPhotoResult) {
                // A null result or a code other than "200" becomes a null URL, which onNext
                // reports as a failure.
                if (uploadPhotoResult != null) {
                    if (uploadPhotoResult.getCode().equals("200")) {
                        return uploadPhotoResult.getData();
                    }
                }
                return null;
            }
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the main thread because of the subscribeOn(mainThread) placed
                        // after it, while the decode and request above run on IO because of the
                        // earlier subscribeOn(io); it swaps the choice dialog for the progress bar
                        // and blocks finish.
                        dialogLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.VISIBLE);
                        uploading = true;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber<String>(context) {
                    @Override
                    public void onNext(String imgUrl) {
                        // Cleared first so the finish calls below are not ignored; success and
                        // failure both close the screen, and only success sets RESULT_OK with
                        // imgUrl and imgPath.
                        uploading = false;
                        if (!TextUtils.isEmpty(imgUrl)) {
                            ToastUtils.show(context, "上传成功！");
                            Intent intent = new Intent();
                            intent.putExtra("imgUrl", imgUrl);
                            intent.putExtra("imgPath", imagePath);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtils.show(context, "上传失败！");
                            finish();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error from the decode, the encoding or the request also closes the
                        // screen after a failure toast, with no result set.
                        uploading = false;
                        ToastUtils.show(context, "上传失败！");
                        finish();
                    }
                }));
    }

}
