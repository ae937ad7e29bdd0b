/*
 * Offers the camera or an in-app album as the image source, in a dialog 70% as wide as the screen.
 * Either choice records sourceType, asks for permissions through PermissionHelper and dismisses
 * right away. The permission callback later calls openImageSource, which launches the camera or
 * AlbumAty from the stored host activity. Results therefore reach that activity under request code
 * 400 or 401, not this fragment.
 */
package com.melleno.roujiaosuo.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.util.AppContext;
import com.melleno.roujiaosuo.util.PermissionHelper;
import com.melleno.roujiaosuo.util.PreferenceUtils;
import com.melleno.roujiaosuo.ui.aty.AlbumAty;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.List;

public class SelectImgDialogFmt extends DialogFragment {
	@BindView(R.id.ll_dialog)
	LinearLayout llDialog;
	@BindView(R.id.ll_progressBar)
	LinearLayout llProgressBar;
	@BindView(R.id.iv_del)
	ImageView ivDel;
	@BindView(R.id.tv_takeAPicture)
	TextView tvTakeAPicture;
	@BindView(R.id.tv_photoAlbum)
	TextView tvPhotoAlbum;


	Unbinder unbinder;
	/**
	 * Captured on each click, because the permission callback can run after dismiss has detached
	 * the fragment, when getActivity() may return null.
	 */
	Activity hostActivity;
	/**
	 * Read from the arguments in onCreateView and passed on unchanged to AlbumAty as
	 * "numberUploaded".
	 */
	int uploadedCount;
	int initialMode = 0;
	/**
	 * openImageSource treats 1 as the camera and any other value as the album. The two click cases
	 * set 1 and 2.
	 */
	int sourceType = 1;

	/**
	 * Create the dialog with this factory. onCreateView reads "numberUploaded" from the arguments
	 * and throws NullPointerException if no arguments were set.
	 */
	public static SelectImgDialogFmt newInstance(int numberUploaded) {
		SelectImgDialogFmt selectImgDialogFmt = new SelectImgDialogFmt();
		Bundle bundle = new Bundle();
		bundle.putInt("numberUploaded", numberUploaded);
		selectImgDialogFmt.setArguments(bundle);
		return selectImgDialogFmt;
	}

	@Override
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();
		if (window != null) {
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// For example, a screen 1080 pixels wide gives a dialog 756 pixels wide, and the
			// height wraps its content.
			window.setLayout((int) (dm.widthPixels * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT); // 宽度为屏幕宽度的70%
		} else {
			ToastUtils.show(getActivity(), "Dialog error:select img");
		}
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(STYLE_NO_TITLE);
		View view = inflater.inflate(R.layout.dialog_select_img, container);
		unbinder = ButterKnife.bind(this, view);
		uploadedCount = getArguments().getInt("numberUploaded");
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@OnClick({R.id.iv_del, R.id.tv_takeAPicture, R.id.tv_photoAlbum})
	public void onViewClicked(View view) {
		hostActivity = getActivity();
		switch (view.getId()) {
			case R.id.iv_del:
				dismiss();
				break;
			case R.id.tv_takeAPicture:
				// Set before the permission request, because the callback reads sourceType to
				// decide what to open.
				sourceType = 1;
				PermissionHelper.requestPermissionsCode100(getActivity(), permissionCallback);
				dismiss();
				break;
			case R.id.tv_photoAlbum:
				sourceType = 2;
				PermissionHelper.requestPermissionsCode100(getActivity(), permissionCallback);
				dismiss();
				break;
		}
	}

	private void openImageSource() {
		if (sourceType == 1) {
			// If external storage is not mounted, the camera branch does nothing and shows no
			// message.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File file = new File(Environment.getExternalStorageDirectory().getPath() + "/roujiaosuo");
				if (!file.exists()) {
					file.mkdir();
				}
				// The file name is the current time in milliseconds followed by .png, so each
				// capture gets a new path in the roujiaosuo folder.
				String imagePath = file.getPath() + "/" + System.currentTimeMillis() + ".png";
				// Saved under "pathImg" before launching. When EXTRA_OUTPUT is set, the camera
				// writes to that URI and the result intent does not carry the file path.
				PreferenceUtils.putString(hostActivity, "pathImg", imagePath);
				// The authority is the package name plus ".provider". It must match a FileProvider
				// declared in the manifest, or getUriForFile throws IllegalArgumentException.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(hostActivity, AppContext.getInstance().getPackageName() + ".provider", new File(imagePath)));
				// Started from the host activity, so that activity's onActivityResult receives
				// code 400 for the camera or 401 for the album.
				hostActivity.startActivityForResult(intent, 400);
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(hostActivity, AlbumAty.class);
			intent.putExtra("numberUploaded", uploadedCount);
			hostActivity.startActivityForResult(intent, 401);
		}
	}

	private PermissionListener permissionCallback = new PermissionListener() {
		@Override
		public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
			// Permissions were granted, so the source chosen in sourceType opens now.
			openImageSource();
		}

		@Override
		public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
			// Re-check the permissions actually needed before giving up
			deniedPermissions.clear();
			deniedPermissions.add(Manifest.permission.CAMERA);
			deniedPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			// Opens the source only if both CAMERA and WRITE_EXTERNAL_STORAGE are actually held.
			// Otherwise a toast sends the user to the system settings.
			if (com.yanzhenjie.permission.AndPermission.hasPermission(hostActivity, deniedPermissions)) {
				openImageSource();
			} else {
				ToastUtils.show(hostActivity, "没有获取相关权限,请到设置获取");
			}
		}
	};
}
