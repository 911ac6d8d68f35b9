/*
 * Zoomable image view. The DraggableLayerFrame made in the constructor installs itself as touch
 * listener and matrix source, and every image or layout change resets it, so a new picture always
 * starts fitted.
 */
package com.priverex.profile.activity.gallery.view.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.gallery.gesture.DraggableLayerFrame;

/**
 * ImageView with pinch zoom, drag and fling through a DraggableLayerFrame, which fits the image
 * again whenever the image or the view's size changes. A click listener receives single taps.
 */
public class PhotoView extends AppCompatImageView {

    public DraggableLayerFrame frame;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frame = new DraggableLayerFrame(this);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Click listeners go to the frame, not to View, so they fire only for taps seen by the
        // frame's tap detector.
        frame.onClickListener = listener;
    }

    // The super constructor may set an image before the frame exists. setImageBitmap and
    // setImageResource come through here too.
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (frame != null) {
            frame.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (frame != null) {
            frame.update();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // setFrame reports whether position or size changed; only then is the fit recomputed,
        // because the base matrix depends on the view size. The frame always exists by then, since
        // layout comes after construction.
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            frame.update();
        }
        return changed;
    }
}
