// Stand-in for the swipe-back library's SwipeBackActivity (not served by any registry): a FragmentActivity
// that closes when, while enabled, a rightward drag starts at the left edge and crosses a third of the screen.
package com.hot.swipe;

import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

public class SwipeBackActivity extends FragmentActivity {

    public boolean swipeBackEnabled = true;
    public boolean tracking = false;
    public float startX;

    public void setSwipeBackEnabled(boolean enabled) {
        swipeBackEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnabled) {
            float edge = 24 * getResources().getDisplayMetrics().density;
            int width = getResources().getDisplayMetrics().widthPixels;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    tracking = ev.getX() <= edge;
                    startX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (tracking && ev.getX() - startX > width / 3f) {
                        tracking = false;
                        finish();
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
