/*
 * Draws its bounds as a rounded rectangle with cornerRadius using paint, so the fill is whatever
 * the caller set on paint; bitmap only supplies the intrinsic size. All four fields are public and
 * must be assigned before use. paint and bitmap are used without null checks, and bounds exists
 * only after setBounds.
 */
package com.hihonor.uikit.hnstackviewitempattern.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * RoundImageDrawable.
 *
 * @hide
 */
public class RoundImageDrawable extends Drawable {
    public Paint paint;
    public int cornerRadius;
    public RectF bounds;
    public Bitmap bitmap;

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(this.bounds, (float)this.cornerRadius, (float)this.cornerRadius, this.paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return this.bitmap.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return this.bitmap.getWidth();
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, so the drawable is reported as possibly partly
        // transparent, which the rounded corners need.
        return -3;
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // A new RectF is stored before calling super, so draw always uses the latest bounds.
        this.bounds = new RectF((float)left, (float)top, (float)right, (float)bottom);
        super.setBounds(left, top, right, bottom);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

}
