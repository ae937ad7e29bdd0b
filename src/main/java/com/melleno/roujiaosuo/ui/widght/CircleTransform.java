/*
 * Crops a Picasso image to a centred square whose side is the shorter edge. It returns that square
 * painted as an anti-aliased circle on a new transparent bitmap, and recycles the bitmaps it no
 * longer needs.
 */
package com.melleno.roujiaosuo.ui.widght;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * 圆形图片 (Picasso)
 */
public class CircleTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        // The largest centred square is cut out and drawn as a circle of the same diameter.
        int size = Math.min(source.getWidth(), source.getHeight());
        // Example: a 300 x 200 source gives size 200, x 50 and y 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap can return the source itself when the crop covers the whole bitmap;
        // recycling it then would throw away pixels that still have to be drawn.
        if (squared != source) {
            source.recycle();
        }

        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        squared.recycle();
        return result;
    }

    @Override
    public String key() {
        return "circle";
    }

}
