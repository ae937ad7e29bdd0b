package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for UCrop (com.yalantis.ucrop, not served): builds the request for the crop screen
 * (UCropActivity), starts it for a result, and reads the cropped image's Uri from that result.
 * Its int constants are the request and result codes.
 */
public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_COMPRESSION_FORMAT_NAME = "com.yalantis.ucrop.CompressionFormatName";
    static final String EXTRA_COMPRESSION_QUALITY = "com.yalantis.ucrop.CompressionQuality";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    /** The image at source is cropped and written to destination, a file Uri. */
    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, x);
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    /** The compression format and quality go to the crop screen; the other options are only kept. */
    public UCrop withOptions(Options options) {
        if (options.compressionFormat != null) {
            extras.putString(EXTRA_COMPRESSION_FORMAT_NAME, options.compressionFormat.name());
        }
        extras.putInt(EXTRA_COMPRESSION_QUALITY, options.compressionQuality);
        return this;
    }

    /** Starts UCropActivity; the result comes back to the activity with requestCode REQUEST_CROP. */
    public void start(Activity activity) {
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /** The cropped image's Uri from a RESULT_OK result. */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /** How the result is compressed, and settings of the crop screen's look that are only kept. */
    public static class Options {

        private Bitmap.CompressFormat compressionFormat;
        private int compressionQuality = 90;
        private int statusBarColor;
        private int[] allowedGestures;
        private float maxScaleMultiplier;
        private boolean circleDimmedLayer;
        private boolean showCropFrame;
        private boolean hideBottomControls;
        private boolean showCropGrid;

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            compressionFormat = format;
        }

        public void setCompressionQuality(int quality) {
            compressionQuality = quality;
        }

        public void setStatusBarColor(int color) {
            statusBarColor = color;
        }

        public void setAllowedGestures(int tabScale, int tabRotate, int tabAspectRatio) {
            allowedGestures = new int[]{tabScale, tabRotate, tabAspectRatio};
        }

        public void setMaxScaleMultiplier(float maxScaleMultiplier) {
            this.maxScaleMultiplier = maxScaleMultiplier;
        }

        public void setCircleDimmedLayer(boolean isCircle) {
            circleDimmedLayer = isCircle;
        }

        public void setShowCropFrame(boolean show) {
            showCropFrame = show;
        }

        public void setHideBottomControls(boolean hide) {
            hideBottomControls = hide;
        }

        public void setShowCropGrid(boolean show) {
            showCropGrid = show;
        }
    }
}
