/*
 * Clips an ImageView's drawing to a circle that is rebuilt on every draw from the view's current
 * size.
 */
package com.priverex.profile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its content clipped to the largest centred circle.
 */
public class EffectiveShapeView extends ImageView {

    public final Path path = new Path();

    public EffectiveShapeView(Context context) {
        super(context);
    }

    public EffectiveShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // Example: a 200x100 view gives centre (100, 50) and radius 50, so the image beyond that
        // circle on both sides is cut off.
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        // save and restore bracket the clip so that it does not carry over into later drawing on
        // the same canvas.
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
