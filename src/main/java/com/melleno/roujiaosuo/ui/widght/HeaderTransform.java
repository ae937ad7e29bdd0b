/*
 * Makes a round avatar with a white border for Picasso, drawing the border onto the bitmap
 * CircleTransform returns.
 */
package com.melleno.roujiaosuo.ui.widght;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * 圆形头像, 带白色边框 (Picasso)
 */
public class HeaderTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        // The circle crop of CircleTransform, with a white ring drawn over its edge.
        Bitmap result = new CircleTransform().transform(source);
        int size = result.getWidth();
        // The ring is a thirtieth of the diameter wide: a 300 px image gives 10 px.
        float border = size / 30f;
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(border);
        paint.setAntiAlias(true);
        float r = size / 2f;
        // A stroke is centred on its path, so the radius is pulled in by half the stroke width to
        // keep the ring inside the bitmap: for 300 px that is 150 - 5 = 145.
        canvas.drawCircle(r, r, r - border / 2, paint);
        return result;
    }

    @Override
    public String key() {
        return "header";
    }

}
