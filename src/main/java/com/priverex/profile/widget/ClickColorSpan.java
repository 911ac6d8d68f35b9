/*
 * A ClickableSpan that paints its text in one fixed colour and passes taps to its own listener
 * interface.
 */
package com.priverex.profile.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable text in the given colour, without underline.
 */
public class ClickColorSpan extends ClickableSpan {

    public final int color;
    public final OnClickListener listener;

    public ClickColorSpan(int color, OnClickListener listener) {
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        // super is not called, so neither the default link colour nor the underline is applied;
        // only the given colour shows.
        ds.setUnderlineText(false);
    }

    public interface OnClickListener {
        void onClick(View v);
    }
}
