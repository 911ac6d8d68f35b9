/*
 * Gallery pager that wraps ViewPager's touch interception and touch handling in a catch, so an
 * event that fails is treated as not consumed.
 */
package com.priverex.profile.activity.gallery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that absorbs the IllegalArgumentException ("pointerIndex out of range") its touch
 * handling throws when fingers of a pinch on a page come and go.
 */
public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event to the page below, so the gesture goes on there
            // instead of the exception ending the app.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
