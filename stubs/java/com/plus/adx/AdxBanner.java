// Stand-in for the ad network's banner view (an ad service, not rebuilt): a plain labelled box;
// loadAd() asks no server and only shows the box.
package com.plus.adx;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdxBanner extends TextView {

    public AdxBanner(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public void loadAd() {
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.LTGRAY);
        setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        setVisibility(View.VISIBLE);
    }
}
