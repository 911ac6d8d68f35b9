/*
 * Feeds a ViewPager with image pages built on demand from a list of Uris. Each page is a new
 * PhotoView that fills the pager, is loaded through ImageUtil.loadUri and is removed again when
 * the pager drops it. The adapter is itself every page's click listener and forwards taps only
 * while a listener is set.
 */
package com.priverex.profile.activity.gallery.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.priverex.profile.activity.gallery.view.photoview.PhotoView;
import com.priverex.profile.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One zoomable PhotoView page per image Uri; a tap on a page goes to the OnGalleryClickListener.
 */
public class CGalleryPagerAdapter extends PagerAdapter implements View.OnClickListener {

    public final Context context;
    /**
     * The list is not copied: setData keeps the caller's list, so it must not change behind the
     * adapter without a call to setData.
     */
    public List<Uri> data = new ArrayList<>();
    public OnGalleryClickListener listener;

    public CGalleryPagerAdapter(Context context) {
        this.context = context;
    }

    public void setOnGalleryClickListener(OnGalleryClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<Uri> data) {
        // Must not be null, because getCount calls size on it.
        this.data = data;
        notifyDataSetChanged();
    }

    /** Drops the listener, so pages left over after the activity is gone call nothing. */
    public void release() {
        listener = null;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView view = new PhotoView(context);
        // The adapter answers the tap itself and passes the page on, so one listener serves all
        // pages. PhotoView sends this listener to its frame's single-tap detection instead of
        // normal click handling.
        view.setOnClickListener(this);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageUtil.loadUri(view, data.get(position));
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the PhotoView that instantiateItem returned, which is why
        // isViewFromObject can compare identity.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // Every page is built again after a change, so a deleted image's page goes away.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onGalleryClick(v);
        }
    }

    public interface OnGalleryClickListener {
        void onGalleryClick(View v);
    }
}
