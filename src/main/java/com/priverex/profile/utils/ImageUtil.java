/*
 * Thin wrappers over Glide that load a URL, a content URI or a byte array into an ImageView, each
 * request tied to the view's context.
 */
package com.priverex.profile.utils;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * Glide loads into image views.
 */
public class ImageUtil {

    public static void loadUrl(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    public static void loadUri(ImageView view, Uri uri) {
        Glide.with(view.getContext()).load(uri).into(view);
    }

    /**
     * placeholder 0 shows none; without crossFade the picture appears at once.
     */
    public static void loadBytes(ImageView view, byte[] bytes, int placeholder, boolean crossFade) {
        // The options go on the same builder before into starts the load; an option added after
        // into would have no effect.
        DrawableRequestBuilder<byte[]> request = Glide.with(view.getContext()).load(bytes);
        if (placeholder != 0) {
            request.placeholder(placeholder);
        }
        if (!crossFade) {
            request.dontAnimate();
        }
        request.into(view);
    }
}
