/*
 * Forces the horizontal style in the constructor and changes the bar's visibility on every
 * setProgress call.
 */
package com.priverex.profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal bar for web page load progress (0-100); it shows while loading and hides at 100.
 */
public class WebViewProgressBar extends ProgressBar {

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Example: 35 keeps the bar visible, 100 hides it (GONE, so it takes no space), and a
        // later 10 for a new page shows it again.
        setVisibility(progress < 100 ? VISIBLE : GONE);
    }
}
