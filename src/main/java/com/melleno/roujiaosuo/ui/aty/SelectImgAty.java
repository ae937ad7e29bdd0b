/*
 * Lets the user take or pick a photo, crops it square with uCrop, uploads it and returns the
 * server's URL as the imgUrl extra. The is_select_head extra decides the crop look and the upload
 * call: uncompressed base64 to uploadMemberAvatar, or compressed base64 to uploadAvatarPhoto.
 * Control runs from a button through the permission callback and openImageSource to
 * onActivityResult, which handles the camera, gallery and crop results in turn. The uploading flag
 * is set when the cropped image is decoded and cleared when the upload ends, and it keeps finish()
 * from closing the screen meanwhile; a failed upload brings back the choice dialog.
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
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SelectImgAty extends BaseAty {

    private LinearLayout progressLayout, dialogLayout;
    /**
     * Read once from the is_select_head extra, false by default; it picks the crop overlay style
     * and which upload method runs.
     */
    private boolean headSelect;
    /**
     * Set just before the cropped image is decoded and cleared in the upload callbacks; while it
     * is true finish() does nothing.
     */
    private boolean uploading = false;
    /**
     * Set only on the camera path, to the file the camera writes into, and read back when the
     * capture result arrives.
     */
    private String imagePath;
    /**
     * Shared by both source buttons; on success it opens the source recorded in pickSource.
     */
    private PermissionListener permissionCallback = new PermissionListener() {

        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            openImageSource();
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // Instead of using the list it was given, this refills it with the camera and storage
            // permissions and checks both directly, so the source still opens if both are granted;
            // otherwise a toast tells the user to grant them in settings.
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

    /**
     * 1 for camera, any other value for gallery; the button listeners write it before the
     * permission request because the callback reads it afterwards.
     */
    private int pickSource;
    private Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_select_img);
        headSelect = getIntent().getBooleanExtra("is_select_head", false);
        context = this;
        // Window width is fixed at 260dp converted to pixels, so the screen shows as a narrow
        // dialog.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DensityUtil.dp2px(context, 260f);
        getWindow().setAttributes(lp);
        progressLayout = (LinearLayout) findViewById(R.id.ll_progressBar);
        dialogLayout = (LinearLayout) findViewById(R.id.ll_dialog);
        ((ImageView) findViewById(R.id.iv_shanchu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_paizhao)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickSource = 1;
                PermissionHelper.requestPermissionsCode100(context, permissionCallback);
            }
        });
        ((TextView) findViewById(R.id.tv_xiangce)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickSource = 2;
                PermissionHelper.requestPermissionsCode100(context, permissionCallback);
            }
        });
    }

    private void openImageSource() {
        if (pickSource == 1) {//拍照
            // When external storage is not mounted, no camera starts and no message is shown.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/marketapp");
                if (!file.exists()) {
                    file.mkdir();
                }
                // A new file per capture, named by the current time, e.g.
                // marketapp/1234567890123.png at 1234567890123 ms.
                imagePath = file.getPath() + "/" + System.currentTimeMillis() + ".png";
                // The camera receives a FileProvider content Uri whose authority is the package
                // name plus .provider; that authority has to match a declared FileProvider, or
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
    public void finish() {
        // Ignored while uploading; each upload callback clears the flag before calling finish, so
        // that call is not ignored.
        if (!uploading) {
            super.finish();
        }
    }

    /**
     * Starts uCrop on a local file path; if the path does not exist, nothing starts. The cropped
     * output is written to a new timestamped png in the app cache directory, which the crop result
     * later reports through UCrop.getOutput.
     */
    private void cropImage(String uri) {
        // Although named sourceUri, this is passed as the second argument of UCrop.of, which is
        // the crop destination.
        Uri sourceUri = Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".png"));
        final File file = new File(uri);
        if (file.exists()) {
            UCrop uCrop = UCrop.of(Uri.fromFile(file), sourceUri);
            // Fixed 1:1 ratio, PNG output at quality 80, every gesture allowed on every tab, and
            // zoom up to five times.
            uCrop.withAspectRatio(1, 1);
            UCrop.Options options = new UCrop.Options();
            options.setStatusBarColor(getResources().getColor(R.color.colorMain));
            options.setCompressionFormat(Bitmap.CompressFormat.PNG);
            options.setCompressionQuality(80);
            options.setAllowedGestures(UCropActivity.ALL, UCropActivity.ALL, UCropActivity.ALL);
            options.setMaxScaleMultiplier(5f);
            // Head images get a circular dimmed overlay with no frame or grid; other images keep
            // the square frame and grid. Bottom controls are hidden in both cases.
            if (headSelect) {
                options.setCircleDimmedLayer(true);
                options.setShowCropFrame(false);
                options.setHideBottomControls(true);
                options.setShowCropGrid(false);
            } else {
                options.setCircleDimmedLayer(false);
                options.setShowCropFrame(true);
                options.setHideBottomControls(true);
                options.setShowCropGrid(true);
            }
            uCrop.withOptions(options);
            uCrop.start(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 400://拍照返回
                if (resultCode == RESULT_OK) {
                    // imagePath was set by openImageSource before the camera started; a capture
                    // that does not return RESULT_OK skips cropping.
                    cropImage(imagePath);
                }
                break;
            case 401://相册返回
                if (resultCode == RESULT_OK) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        // The gallery Uri is turned into a file path because cropImage builds a
                        // File from its argument.
                        cropImage(ImageUtil.getImagePath(context, selectedImage));
                    }
                }
                break;
            case UCrop.RESULT_ERROR://结果代码错误
                ToastUtils.show(context, "裁剪错误！");
                break;
            case UCrop.REQUEST_CROP://裁剪要求代码
                if (resultCode == RESULT_OK) {
                    // getOutput returns the cache destination chosen in cropImage.
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        // The UI swap, the flag and the bitmap decode all run here on the main
                        // thread, before the upload method moves only the request onto IO.
                        dialogLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.VISIBLE);
                        uploading = true;
                        Bitmap decodeScaledBitmap = ImageUtil.decodeScaledBitmap(resultUri.getPath(), 922);
                        // Head images go out uncompressed through uploadFile; all other images are
                        // compressed and sent through uploadBase64.
                        if (headSelect) {
                            uploadFile(ImageUtil.encodeBitmapBase64(decodeScaledBitmap));
                        } else {
                            uploadBase64(ImageUtil.encodeBitmapBase64Compressed(decodeScaledBitmap));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sends the already encoded string through uploadAvatarPhoto on the IO scheduler, maps a "200"
     * code to the returned data and anything else to null, and delivers the result on the main
     * thread.
     */
    private void uploadBase64(final String base64) {
        Log.v("Dev", base64);
        addSubscription(Observable.just("").flatMap(new Func1<String, Observable<UploadPhotoResult>>() {

            @Override
            public Observable<UploadPhotoResult> call(String s) {
                return RetrofitClient.getMainService().uploadAvatarPhoto("2", "album", "1", "0", UserSession.getToken(context), base64);
            }
        }).map(new Func1<UploadPhotoResult, String>() {
            @Override
            public String call(UploadPhotoResult uploadPhotoResult) {
                if (uploadPhotoResult.getCode().equals("200")) {
                    return uploadPhotoResult.getData();
                } else {
                    return null;
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber<String>(context) {
                    @Override
                    public void onNext(String imgUrl) {
                        // Cleared before finish so that call is not ignored. On an empty URL the
                        // screen stays open and shows the choice dialog again so the user can
                        // retry.
                        uploading = false;
                        if (!TextUtils.isEmpty(imgUrl)) {
                            ToastUtils.show(context, "上传成功！");
                            Intent intent = new Intent();
                            intent.putExtra("imgUrl", imgUrl);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtils.show(context, "上传失败！");
                            progressLayout.setVisibility(View.GONE);
                            dialogLayout.setVisibility(View.VISIBLE);
                            uploading = false;
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the progress bar gives way to the choice dialog and the flag is
                        // cleared, so the screen can be closed or the user can try again.
                        progressLayout.setVisibility(View.GONE);
                        dialogLayout.setVisibility(View.VISIBLE);
                        uploading = false;
                    }
                }));
    }

    /**
     * Same flow as uploadBase64 but through uploadMemberAvatar with an extra leading "upload"
     * argument; an empty string starts no request.
     */
    private void uploadFile(final String base64) {
        if (!TextUtils.isEmpty(base64)) {
            addSubscription(Observable.just("").flatMap(new Func1<String, Observable<UploadPhotoResult>>() {
                @Override
                public Observable<UploadPhotoResult> call(String s) {
                    return RetrofitClient.getMainService().uploadMemberAvatar("upload", "2", "album", "1",
                            "0", UserSession.getToken(context), base64);
                }
            }).map(new Func1<UploadPhotoResult, String>() {
                @Override
                public String call(UploadPhotoResult uploadPhotoResult) {
                    if (uploadPhotoResult.getCode().equals("200")) {
                        return uploadPhotoResult.getData();
                    } else {
                        return null;
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetworkCheckSubscriber<String>(context) {
                        @Override
                        public void onNext(String imgUrl) {
                            // Success returns only imgUrl, with no path extra, and closes the
                            // screen; failure keeps it open with the choice dialog restored.
                            uploading = false;
                            if (!TextUtils.isEmpty(imgUrl)) {
                                ToastUtils.show(context, "上传成功！");
                                Intent intent = new Intent();
                                intent.putExtra("imgUrl", imgUrl);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                ToastUtils.show(context, "上传失败！");
                                progressLayout.setVisibility(View.GONE);
                                dialogLayout.setVisibility(View.VISIBLE);
                                uploading = false;
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error returns the screen to the source choice so another attempt
                            // can be made.
                            progressLayout.setVisibility(View.GONE);
                            dialogLayout.setVisibility(View.VISIBLE);
                            uploading = false;
                        }
                    }));
        }
    }

}
