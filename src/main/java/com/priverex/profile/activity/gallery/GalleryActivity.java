/*
 * Shows a list of image Uris passed in an Intent as full-screen pages, with a "page/total" title,
 * share and delete buttons, and toolbars that slide away on a tap. Setup waits for storage
 * permission. Only after it is granted are the click listeners, pager adapter and page-change
 * listener attached and the intent read; denial closes the activity. onNewIntent feeds later
 * intents through the same handleIntent. fileList is shared between handleIntent and the
 * bottom-bar buttons, and its indexes are meant to match the pager's positions. The time from
 * onResume to onStop is logged as an analytics event.
 */
package com.priverex.profile.activity.gallery;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.util.LogUtil;
import app.util.SpUtils;
import app.gallery.GalleryDeleteListener;
import app.gallery.GalleryDismissListener;

import butterknife.Bind;

import com.priverex.profile.R;
import com.priverex.profile.activity.gallery.adapter.CGalleryPagerAdapter;
import com.priverex.profile.activity.gallery.view.GalleryViewPager;
import com.priverex.profile.analyze.AnalyticsUtil;
import com.priverex.profile.base.BaseActivity;
import com.priverex.profile.bean.EventInfo;
import com.priverex.profile.utils.CommonUtil;
import com.priverex.profile.utils.PermissionUtil;
import com.priverex.profile.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener,
        View.OnClickListener,
        CGalleryPagerAdapter.OnGalleryClickListener {

    @Bind(R.id.gallery_viewpager)
    public GalleryViewPager mGalleryViewPager;
    @Bind(R.id.gallery_toolbar_left)
    public ImageView mToolBarLeft;

    @Bind(R.id.gallery_toolbar_title)
    public TextView mTitle;
    @Bind(R.id.gallery_toolbar_container)
    public FrameLayout mToolBar;


    @Bind(R.id.gallery_bottom_bar_left)
    public ImageView mBottomBarLeft;
    @Bind(R.id.gallery_bottom_bar_right)
    public ImageView mBottomBarRight;
    @Bind(R.id.gallery_bottom_bar_container)
    public View mBottomBar;
    public CGalleryPagerAdapter pagerAdapter;
    /**
     * Remembers that a drag started, so the title is updated once when that drag ends.
     */
    public int lastScrollState;
    public List<Uri> fileList = new ArrayList<>();
    /**
     * Set in onResume and read in onStop to measure how long the gallery was on screen.
     */
    public long resumeTime;


    @Override
    public int getStatusBarColor() {
        return SpUtils.getColor(android.R.color.black);
    }

    @Override
    public void initView(View rootView) {
        showTitleBar(false);

        //获取读写权限
        PermissionUtil.requestPermission(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
        }, new PermissionUtil.PermissionListener() {
            @Override
            public void onGranted() {
                // The grant can arrive after the activity is destroyed, and then no view is
                // touched.
                if (isDestroyed()) {
                    return;
                }
                mToolBarLeft.setOnClickListener(GalleryActivity.this);
                mBottomBarLeft.setOnClickListener(GalleryActivity.this);
                mBottomBarRight.setOnClickListener(GalleryActivity.this);
                pagerAdapter = new CGalleryPagerAdapter(GalleryActivity.this);
                pagerAdapter.setOnGalleryClickListener(GalleryActivity.this);
                mGalleryViewPager.setAdapter(pagerAdapter);
                setPageChangeListener(true);


                // Must come after the adapter is created, because handleIntent only fills the
                // pager when pagerAdapter is non-null.
                handleIntent(getIntent());

                AnalyticsUtil.logEvent("gallery_enter");
            }

            @Override
            public void onDenied() {
                finish();
            }
        });

    }

    public final void handleIntent(Intent intent) {
        if (intent != null) {
            // Reads the "files" list and the "position" to open, which defaults to the first page.
            ArrayList<Uri> files = (ArrayList<Uri>) intent.getSerializableExtra("files");
            int position = intent.getIntExtra("position", 0);
            // fileList is emptied even when there is no adapter yet, so share and delete then find
            // no file; with an adapter it becomes the same list object given to the pager.
            fileList.clear();
            if (pagerAdapter != null) {
                fileList = files;
                pagerAdapter.setData(files);//通知数据源改变
                mGalleryViewPager.setCurrentItem(position);
                // The title is set here directly because this class changes it only after a drag,
                // not when a page is selected in code.
                updatePageTitle(position);
            }
        }
    }


    /**
     * On API level M and above this adds or removes this activity as one of the pager's listeners.
     * Below M it fills or clears the single listener slot, replacing whatever was set before.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void setPageChangeListener(boolean add) {
        if (add) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mGalleryViewPager.addOnPageChangeListener(this);
            } else {
                mGalleryViewPager.setOnPageChangeListener(this);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mGalleryViewPager.removeOnPageChangeListener(this);
            } else {
                mGalleryViewPager.setOnPageChangeListener(null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onEvent(EventInfo event) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gallery_toolbar_left:

                onBackPressed();

                break;
            case R.id.gallery_bottom_bar_left:
                int index = mGalleryViewPager.getCurrentItem();
                // Shares the current page's Uri as a string, and only when that index exists in
                // fileList.
                if (fileList.size() != 0 && fileList.size() > index) {
                    CommonUtil.shareImage(this, "", fileList.get(index).toString());
                }
                break;
            case R.id.gallery_bottom_bar_right:

                int position = mGalleryViewPager.getCurrentItem();

                // With no file for the current page the click is dropped before any dialog is
                // built.
                if (fileList.size() == 0 || fileList.size() <= position) {
                    return;
                }

                Uri uri = fileList.get(position);
                try {
                    // Deleting is left to GalleryDeleteListener, which receives this activity and
                    // the Uri; an exception while building or showing the dialog is logged instead
                    // of thrown.
                    CustomDialog.Builder builder = new CustomDialog.Builder(this)
                            .setTitle(R.string.delete_favorite_title)
                            .setPositiveButton(R.string.delete, new GalleryDeleteListener(this, uri))
                            .setNegativeButton(R.string.cancel, new GalleryDismissListener(this));

                    builder.create().show();
                } catch (Exception e) {
                    LogUtil.logThrowable(e);
                }

                break;


            default:
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Example: a drag reports DRAGGING, which is saved; the next state, such as SETTLING,
        // updates the title from the current item and is saved too, so the following IDLE changes
        // nothing. The title thus updates once per drag.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            lastScrollState = state;
        }
        if (lastScrollState == ViewPager.SCROLL_STATE_DRAGGING && state != ViewPager.SCROLL_STATE_DRAGGING) {
            updatePageTitle(mGalleryViewPager.getCurrentItem());
            lastScrollState = state;
        }
    }

    public final void updatePageTitle(int position) {
        int pageNumber;
        // Clamps the title to the page count. With 5 pages, position 2 shows "3/5" and position 7
        // shows "5/5"; with no pages it shows "0/0".
        if (position >= pagerAdapter.getCount()) {
            pageNumber = pagerAdapter.getCount();
        } else {
            pageNumber = position + 1;
        }
        mTitle.setText(pageNumber + "/" + pagerAdapter.getCount());
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        long stopTime = System.currentTimeMillis();

        // The duration is reported in whole seconds, rounded; for example 2600 ms becomes 2.6 and
        // is logged as "3".
        AnalyticsUtil.logEvent("gallery_show_time", "gallery_time", String.valueOf(Math.round((stopTime - resumeTime) / 1000f)));

        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The listener and adapter exist only if permission was granted, so they are detached and
        // released only in that case.
        if (pagerAdapter != null) {
            setPageChangeListener(false);
            pagerAdapter.release();
        }

        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onGalleryClick(View v) {
        if (mBottomBar != null && mToolBar != null) {
            // A translation of exactly 0 means the bars are fully shown, so they hide; any other
            // value, including one mid-animation, makes them show.
            if (mBottomBar.getTranslationY() == 0) {
                animateBars(false);
            } else {
                animateBars(true);
            }
        }
    }

    public final void animateBars(boolean show) {
        if (show) {
            // Showing slides the toolbar down from its own height above and the bottom bar up from
            // its own height below, back to 0 over 250 ms; hiding runs the same paths in reverse,
            // using the heights at the time of the call.
            final ObjectAnimator objectAnimatorTop = ObjectAnimator.ofFloat(mToolBar, "translationY", -mToolBar.getHeight(), 0);
            objectAnimatorTop.setDuration(250);
            objectAnimatorTop.start();
            final ObjectAnimator objectAnimatorBottom = ObjectAnimator.ofFloat(mBottomBar, "translationY", mBottomBar.getHeight(), 0);
            objectAnimatorBottom.setDuration(250);
            objectAnimatorBottom.start();
        } else {
            final ObjectAnimator objectAnimatorTop = ObjectAnimator.ofFloat(mToolBar, "translationY", 0, -mToolBar.getHeight());
            objectAnimatorTop.setDuration(250);
            objectAnimatorTop.start();
            final ObjectAnimator objectAnimatorBottom = ObjectAnimator.ofFloat(mBottomBar, "translationY", 0, mBottomBar.getHeight());
            objectAnimatorBottom.setDuration(250);
            objectAnimatorBottom.start();
        }
    }
}
