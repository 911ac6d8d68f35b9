/*
 * Exercises GalleryActivity as it is opened from the downloads list, with MediaProvider installed
 * so that three pictures under Pictures/InsProfile/ exist in the media table. The first test
 * shares a picture, hides and shows the bars by tapping, and deletes pictures one by one until the
 * gallery closes, while checking that DownloadActivity reloads alongside. The second test delivers
 * a new intent before the storage permission is granted. The third drives PhotoView's drag
 * handling directly. tap and touch build single-pointer MotionEvents at y 50.
 */
package com.priverex.profile;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.gallery.gesture.DraggableLayerFrame;

import com.priverex.profile.activity.DownloadActivity;
import com.priverex.profile.activity.gallery.GalleryActivity;
import com.priverex.profile.activity.gallery.view.photoview.PhotoView;
import com.priverex.profile.widget.dialog.CustomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static com.priverex.profile.DownloadTest.count;
import static com.priverex.profile.DownloadTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GalleryTest extends AppTestBase {

    @Test
    public void galleryPagesSharesDeletesAndSlidesTheBars() throws Exception {
        MediaProvider.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The number passed to picture sets the order. The downloads list shows the newest picture
        // first, so position 1 is middle, which the gallery opens as page 2 of 3.
        Uri older = picture("Pictures/InsProfile/", 100);
        Uri middle = picture("Pictures/InsProfile/", 200);
        Uri newest = picture("Pictures/InsProfile/", 300);
        DownloadActivity downloads = start(DownloadActivity.class);
        idleUntil(() -> downloads.adapter.getItemCount() == 3);
        click(holder(downloads.recycler_view, 1).itemView);
        GalleryActivity gallery = startNext(downloads, GalleryActivity.class);
        assertEquals(1, gallery.mGalleryViewPager.getCurrentItem());
        assertEquals("2/3", gallery.mTitle.getText().toString());

        // The left bottom button shares. The started intent wraps, under EXTRA_INTENT, an
        // ACTION_SEND that carries the current picture's Uri in EXTRA_STREAM.
        click(gallery.mBottomBarLeft);
        Intent share = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(middle, share.getParcelableExtra(Intent.EXTRA_STREAM));

        // A tap on the page slides the bars away. After 300 ms the bottom bar sits its own height
        // lower and the toolbar its own height higher, and a second tap brings both back to 0.
        tap((View) gallery.mGalleryViewPager.getChildAt(0));
        idleFor(300);
        assertTrue(gallery.mBottomBar.getHeight() > 0);
        assertEquals(gallery.mBottomBar.getHeight(), gallery.mBottomBar.getTranslationY(), 0);
        assertEquals(-gallery.mToolBar.getHeight(), gallery.mToolBar.getTranslationY(), 0);
        tap((View) gallery.mGalleryViewPager.getChildAt(0));
        idleFor(300);
        assertEquals(0, gallery.mBottomBar.getTranslationY(), 0);
        assertEquals(0, gallery.mToolBar.getTranslationY(), 0);

        // The row leaves the media table only after the confirm button, and the downloads page
        // then reloads to [newest, older].
        click(gallery.mBottomBarRight);
        CustomDialog confirm = dialog(gallery, GalleryActivity.class.getName());
        assertEquals(3, count());
        click(confirm.positiveButton);
        assertEquals(2, count());
        idleUntil(() -> downloads.adapter.getItemCount() == 2);
        assertEquals("Downloads reloads on 9001", Arrays.asList(newest, older), downloads.adapter.uris);
        // The gallery rebuilds its own pages after a delay. After 500 ms idle it has two pages and
        // stays on the second, so the title reads "2/2".
        idleFor(500);
        assertEquals(2, gallery.pagerAdapter.getCount());
        assertEquals("2/2", gallery.mTitle.getText().toString());

        // Two more deletions follow, and left counts the pictures remaining after each one. The
        // activity finishes only when none is left, and the title keeps its last value "1/1".
        for (int left = 1; left >= 0; left--) {
            click(gallery.mBottomBarRight);
            click(GalleryTest.<CustomDialog>dialog(gallery, GalleryActivity.class.getName()).positiveButton);
            idleFor(500);
            assertEquals(left == 0, gallery.isFinishing());
        }
        assertEquals("1/1", gallery.mTitle.getText().toString());
        assertEquals(0, count());
        idleUntil(() -> downloads.adapter.getItemCount() == 0);
    }

    @Test
    public void aNewIntentWhileThePermissionIsAskedShowsNothingYet() {
        // No permission is granted here, so the activity is still asking for it when the new
        // intent arrives. That intent must neither build the pager adapter nor set a title.
        ActivityController<GalleryActivity> gallery = Robolectric.buildActivity(GalleryActivity.class).setup();
        gallery.newIntent(new Intent().putExtra("position", 1));
        assertNull(gallery.get().pagerAdapter);
        assertEquals("", gallery.get().mTitle.getText().toString());
    }

    @Test
    public void aMoveShorterThanTheTouchSlopDoesNotDragALongerOneDoes() {
        // The PhotoView is given a parent and laid out at 100x100 so its frame has a display rect.
        // Scaling by 2 around the centre makes the image larger than the view, so it can be
        // dragged sideways.
        PhotoView view = new PhotoView(RuntimeEnvironment.getApplication());
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(view);
        view.setImageDrawable(new BitmapDrawable(view.getResources(), Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        view.layout(0, 0, 100, 100);
        new DraggableLayerFrame.GestureListener(view.frame).onScale(2f, 50, 50);
        float left = view.frame.getDisplayRect().left;
        // The slop comes from ViewConfiguration, so the two moves fall 2 px on either side of it
        // at any density.
        float slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();

        touch(view, MotionEvent.ACTION_DOWN, 50);
        touch(view, MotionEvent.ACTION_MOVE, 50 + slop - 2);
        assertEquals("under the slop", left, view.frame.getDisplayRect().left, 0);
        // Once the slop is passed, the drag counts from the down point rather than from where the
        // slop was crossed, so the image moves the full slop + 2.
        touch(view, MotionEvent.ACTION_MOVE, 50 + slop + 2);
        assertEquals("dragged the whole way from the touch", left + slop + 2, view.frame.getDisplayRect().left, 0.01);
    }

    /**
     * Sends a down and an up at the same point, then idles so the tap's posted handling can run.
     */
    public static void tap(View page) {
        touch(page, MotionEvent.ACTION_DOWN, 50);
        touch(page, MotionEvent.ACTION_UP, 50);
        idle();
    }

    /**
     * Both the down time and the event time are now, and the event is recycled once it has been
     * dispatched.
     */
    public static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 50, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
