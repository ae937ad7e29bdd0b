/*
 * Loads remote images into ImageViews with Picasso or Glide, turns Bitmaps into bytes or Base64
 * text, gets a file path from a content Uri, saves a Bitmap to external storage and the gallery,
 * and decodes a file shrunk to a width. Most loaders skip a null or empty URL and leave the view
 * as it is; the avatar and header loaders show a default drawable instead. loadImageFitScreen
 * checks no URL. Every resize in the custom Picasso transformations and in decodeScaledBitmap uses
 * one factor for both axes, so the aspect ratio is kept.
 */
package com.melleno.roujiaosuo.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.bumptech.glide.Glide;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.ui.widght.CircleTransform;
import com.melleno.roujiaosuo.ui.widght.HeaderTransform;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
	
    /**
     * PNG is lossless, so the quality value of 100 has no effect. When isRecyle is true, the
     * bitmap is recycled after compressing and cannot be drawn again.
     */
    public static byte[] toByteArray(Bitmap bitmap, boolean isRecyle) {
        byte[] data;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (isRecyle) {
            bitmap.recycle();
        }
        data = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
	        e.printStackTrace();
        }
        return data;
    }

	/**
	 * Shows img_order_nouse while loading and decodes to 200x200 pixels.
	 */
	public static void loadImageSized(Context context, String url, ImageView imageView) {
		if(!TextUtils.isEmpty(url))
			Picasso.with(context).load(url).placeholder(R.drawable.img_order_nouse).resize(200, 200).into(imageView);
	}

	public static void loadImage(Context context, String url, ImageView imageView) {
		if(!TextUtils.isEmpty(url))
			Picasso.with(context).load(url).into(imageView);
	}

	public static void loadThumbnail(Context context, String url, ImageView imageView) {
		if(!TextUtils.isEmpty(url))
			Picasso.with(context).load(url).resize(200, 200).into(imageView);
	}
	
	/**
	 * The factor is targetWidth divided by the source width. For example, an 800x600 source with
	 * targetWidth 400 gives 0.5 and a 400x300 result.
	 */
	public static void loadImageScaled(final Context context, String url, ImageView imageView, final int targetWidth) {
		Transformation trans = new Transformation() {

			@Override
			public Bitmap transform(Bitmap source) {
                Log.v("Lin2", "source.getHeight()=" + source.getHeight() + ",source.getWidth()=" + source.getWidth() + ",targetWidth=" + targetWidth);
				float scale = (float)targetWidth / source.getWidth();
				Matrix matrix = new Matrix();
				matrix.postScale(scale, scale);
				Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
				// createBitmap may return the source itself. Picasso requires the source to be
				// recycled only when a new bitmap replaces it.
				if (result != source) {
					source.recycle();
				}
				return result;
			}

			@Override
			public String key() {
				// The key includes targetWidth, so each width is cached separately.
				return "transformation scale " + targetWidth;
			}
			
		};
		if(!TextUtils.isEmpty(url))
			Picasso.with(context).load(url).transform(trans).into(imageView);
	}

	/**
	 * Glide is asked for a 200x200 load.
	 */
	public static void loadThumbnailWithGlide(Context context, String url, ImageView imageView) {
		if(!TextUtils.isEmpty(url))
			Glide.with(context).load(url).override(200, 200).into(imageView);
	}

	/**
	 * Sources under 160 pixels wide are returned untouched. Wider ones are scaled to the screen
	 * width; for example, a 540x300 source on a 1080-pixel screen gives a factor of 2 and a
	 * 1080x600 result.
	 */
	public static void loadImageFitScreen(final Context context, String url, ImageView imageView) {
		Transformation trans = new Transformation() {

			@Override
			public Bitmap transform(Bitmap source) {
                Log.v("Lin2", "source.getHeight()=" + source.getHeight() + ",source.getWidth()=" + source.getWidth() + ",targetWidth=");
                Log.v("Lin2", "屏幕宽度：" + ScreenUtils.getScreenWidth(context));
				float scale;
                Bitmap result = null;
				if(source.getWidth() >= 160) {
					scale = (float)ScreenUtils.getScreenWidth(context) / source.getWidth();
					Matrix matrix = new Matrix();
					matrix.postScale(scale, scale);
					result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
					if (result != source) {
						source.recycle();
					}
				} else {
                    result = source;
                }
				return result;
			}

			@Override
			public String key() {
				// The cache key includes the screen width, so results made for different screen
				// widths are cached separately.
				return "transformation fit screen " + ScreenUtils.getScreenWidth(context);
			}

		};
		Picasso.with(context).load(url).transform(trans).into(imageView);
	}

	public static void loadAvatar(Context context, String url, ImageView imageView) {
		// An empty URL sets the default avatar at once. Otherwise Picasso crops the image into a
		// circle and shows that default while loading.
		if(TextUtils.isEmpty(url)) {
			imageView.setImageResource(R.drawable.moren_touxiang);
		} else {
			Picasso.with(context).load(url).transform(new CircleTransform()).placeholder(R.drawable.moren_touxiang).into(imageView);
		}
	}

	public static void loadHeader(Context context, String url, ImageView imageView) {
		if(TextUtils.isEmpty(url)) {
			imageView.setImageResource(R.drawable.img_header_default);
		} else {
			// NO_CACHE skips reading Picasso's memory cache and NO_STORE skips writing to it, so
			// every call loads the header again at that URL.
			Picasso.with(context).load(url).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).transform(new HeaderTransform()).placeholder(R.drawable.img_header_default).into(imageView);
		}
	}

    //获取经过压缩后的bitmap的字符串
    public static String encodeBitmapBase64Compressed(Bitmap bitmap) {
        // Returns null for a null bitmap. It encodes as PNG first and re-encodes as JPEG only if
        // the result is too large.
        String bitmapString = null;
        ByteArrayOutputStream out = null;
        int bGood = 90;
        if (bitmap != null) {
            out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Log.v("LinUp", "转成字符串前的大小" + out.toByteArray().length/1024);
            // 超过200KB时逐步降低JPEG质量重新压缩
            while (out.toByteArray().length/1024 > 200) {
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, bGood, out);
                bGood -= 10;
                Log.v("LinUp", "转成字符串压缩后的图片大小" + out.toByteArray().length/1024);
            }
            byte[] imageByte = out.toByteArray();
            Log.v("LinUp", "转成字符串后的大小" + imageByte.length/1024);
            bitmapString = Base64.encodeToString(imageByte, Base64.DEFAULT);
        }
        return bitmapString;
    }

    /**
     * PNG-encodes the whole bitmap with no size limit; returns null for a null bitmap.
     */
    public static String encodeBitmapBase64(Bitmap bitmap) {
        String bitmapString = null;
        ByteArrayOutputStream out = null;
        if (bitmap != null) {
            out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            byte[] imageByte = out.toByteArray();
            bitmapString = Base64.encodeToString(imageByte, Base64.DEFAULT);
        }
        return bitmapString;
    }

    public static String getImagePath(Context context, Uri uri) {
        // Queries the DATA column of the Uri. uri.getPath() is the fallback when there is no
        // cursor, no row, or no such column.
        Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        String imagPath;
        if (cursor == null) {
            imagPath = uri.getPath();
        } else {
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            imagPath = (cursor.moveToFirst() && index >= 0) ? cursor.getString(index) : uri.getPath();
            cursor.close();
        }
        return imagPath;
    }

    public static boolean saveBitmapToGallery(Context context, Bitmap bm) {
        // Only the last level of the directory is created.
        File appDir = new File(Environment.getExternalStorageDirectory().getPath() + "/roujiaosuo");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The file name is fixed, so each save overwrites the one before.
        String fileName = "我的店铺.jpg";
        File file = new File(appDir, fileName);
        boolean isSuccess = false;
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // The return value is the compress result; an IOException turns it into false.
            isSuccess = bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // 保存图片后发送广播通知更新数据库
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(),
                    fileName, null);
            // The scan broadcast asks the media scanner to index the saved file.
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    //对于读取的图片的特定尺寸设定
    public static Bitmap decodeScaledBitmap(String path, int compareWidth) {
        // Returns null for an empty path or a file that cannot be decoded. Images no wider than
        // compareWidth come back as decoded. Wider ones shrink in proportion; for example,
        // 2000x1500 with compareWidth 1000 gives 0.5 and a 1000x750 result.
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(path)) {
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                return null;
            }
            Log.v("LinUp", "要图片的宽度:" + bitmap.getWidth());
            Log.v("LinUp", "要图片的高度:" + bitmap.getHeight());
            if (bitmap.getWidth() > compareWidth) {
                float scaleWidth;

                Matrix matrix = new Matrix();
                // 要改变的图片尺寸
                scaleWidth = (float) compareWidth / bitmap.getWidth();

                matrix.postScale(scaleWidth, scaleWidth);
                // 真正改变图片尺寸的方法
                bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix,
                        true);

            }
        }
        return bitmap;
    }
}
