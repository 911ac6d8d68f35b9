/*
 * Tests saving a picture from FullImageActivity into MediaStore, the Downloads grid that lists
 * only the app's own folder newest first, and the rating dialog Downloads may show.
 * MediaProvider.install() is called before any MediaStore access, and its cursors list lets a test
 * check that every query cursor was closed. download taps the button and waits for the Downloads
 * intent, while rateFrom opens Downloads with the "rate" extra and waits out the dialog delay.
 * picture inserts rows and count counts all image rows.
 */
package com.priverex.profile;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.util.SpUtils;

import com.priverex.profile.activity.DownloadActivity;
import com.priverex.profile.activity.FullImageActivity;
import com.priverex.profile.activity.gallery.GalleryActivity;
import com.priverex.profile.bean.InstaUser;
import com.priverex.profile.widget.dialog.CustomDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadTest extends AppTestBase {

    public static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    @Test
    public void downloadSavesThePictureAndOpensDownloadsOfferingTheRatingUntilRated() throws Exception {
        // Makes sure something answers on localhost:443 before the download runs.
        ensureStubServer();
        MediaProvider.install();
        // Storage permissions are granted up front, so the download does not stop to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String url = "https://scontent.cdninstagram.com/pics/1001.png";
        InstaUser user = new InstaUser();
        user.profile_pic_url = url;
        FullImageActivity full = start(FullImageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FullImageActivity.class).putExtra("user", user));

        Intent opened = download(full);
        // A user who has not rated yet gets "rate" set to true on the Downloads intent.
        assertTrue(opened.getBooleanExtra("rate", false));
        DownloadActivity downloads = start(DownloadActivity.class, opened);
        // The grid loads in the background, so the test waits until the saved picture shows up.
        idleUntil(() -> downloads.adapter.getItemCount() == 1);
        // The saved name is the MD5 of the URL's UTF-8 bytes as 32 lower-case hex digits:
        // BigInteger(1, …) keeps it positive and %032x keeps leading zeros. It is saved with
        // ".jpg" although the source is a PNG.
        String name = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))));
        ContentResolver resolver = full.getContentResolver();
        try (Cursor saved = resolver.query(IMAGES, null, "relative_path=? and _display_name=?",
                new String[]{"Pictures/InsProfile/", name + ".jpg"}, null)) {
            assertEquals(1, saved.getCount());
            saved.moveToFirst();
            // Column 0 is taken as the row id appended to IMAGES.
            assertEquals("in the Downloads grid", Uri.withAppendedPath(IMAGES, saved.getString(0)), downloads.adapter.uris.get(0));
            InputStream in = resolver.openInputStream(Uri.withAppendedPath(IMAGES, saved.getString(0)));
            // The stored bytes must equal the served file byte for byte.
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/instagram/pics/1001.png")), in.readAllBytes());
        }

        SpUtils.putPref("has_5_star", true);
        // The default of true means the extra must be present and false.
        assertFalse("rated: no more rating", download(full).getBooleanExtra("rate", true));
        // The name comes from the URL, so a second download of the same URL adds no row.
        assertEquals("saved again in place", 1, count());
    }

    @Test
    public void downloadsGridNewestFirstOpensTheGalleryAndDeletesOnLongPress() throws Exception {
        MediaProvider.install();
        // Rows are inserted out of date order, and the row in Pictures/Other must be left out.
        Uri older = picture("Pictures/InsProfile/", 100);
        Uri newest = picture("Pictures/InsProfile/", 300);
        picture("Pictures/Other/", 400);
        Uri middle = picture("Pictures/InsProfile/", 200);
        DownloadActivity downloads = start(DownloadActivity.class);
        idleUntil(() -> downloads.adapter.getItemCount() == 3);
        // The rows are sorted by date_added descending (300, 200, 100); the Other row at 400 is
        // excluded even though it is newest.
        assertEquals(Arrays.asList(newest, middle, older), downloads.adapter.uris);
        assertTrue("the grid's query closes its cursor", MediaProvider.cursors.stream().allMatch(Cursor::isClosed));
        assertEquals(2, ((GridLayoutManager) downloads.recycler_view.getLayoutManager()).getSpanCount());

        // Tapping position 1 opens the gallery with the whole list and that position.
        click(holder(downloads.recycler_view, 1).itemView);
        Intent gallery = shadowOf(downloads).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(Arrays.asList(newest, middle, older), gallery.getSerializableExtra("files"));
        assertEquals(1, gallery.getIntExtra("position", -1));

        // The holder is looked up again after a fresh layout.
        View item = holder(downloads.recycler_view, 1).itemView;
        GalleryTest.touch(item, MotionEvent.ACTION_DOWN, 10);
        // The looper clock passes the long-press timeout by 100 ms while the finger is still down,
        // so the long press fires before the release.
        idleFor(ViewConfiguration.getLongPressTimeout() + 100);
        GalleryTest.touch(item, MotionEvent.ACTION_UP, 10);
        idle();
        assertNull("a long press opens no gallery", shadowOf(downloads).getNextStartedActivity());
        CustomDialog confirm = dialog(downloads, DownloadActivity.class.getName());
        // Four rows before deletion: three in InsProfile and one in Other.
        assertEquals(4, count());
        click(confirm.positiveButton);
        // Confirming removes the middle picture from both the grid and the store.
        assertEquals(Arrays.asList(newest, older), downloads.adapter.uris);
        assertEquals(3, count());
    }

    @Test
    public void ratingDialogLightsStarsAndSendsFeedbackOrOpensTheStore() {
        DownloadActivity downloads = rateFrom();
        View stars = ratingDialog(downloads);
        View rateUs = stars.findViewById(R.id.tv_rate_us);
        // Rate us stays disabled until a star is chosen.
        assertFalse(rateUs.isEnabled());
        click(stars.findViewById(R.id.star3));
        assertTrue(rateUs.isEnabled());
        int[] ids = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};
        for (int i = 0; i < 5; i++) {
            ImageView star = stars.findViewById(ids[i]);
            // Stars up to the chosen one use the high drawable: choosing star3 makes stars 1 to 3
            // high and stars 4 and 5 low.
            assertEquals("star " + (i + 1), i < 3 ? R.drawable.ic_star_high : R.drawable.ic_star_low,
                    shadowOf(star.getDrawable()).getCreatedFromResId());
        }
        click(rateUs);
        // Fewer than five stars leads to mail; the started intent carries the SENDTO intent in
        // EXTRA_INTENT, as a chooser does.
        Intent mail = shadowOf(downloads).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());

        downloads = rateFrom();
        stars = ratingDialog(downloads);
        click(stars.findViewById(R.id.star5));
        click(stars.findViewById(R.id.tv_rate_us));
        // Five stars opens the store page for the app instead.
        assertEquals("market://details?id=com.priverex.profile",
                shadowOf(downloads).getNextStartedActivity().getDataString());
    }

    /** Taps download and returns the Downloads intent it leads to. */
    public static Intent download(FullImageActivity full) throws Exception {
        click(full.findViewById(R.id.iv_download));
        // peek does not consume the intent, so the wait leaves it for getNextStartedActivity.
        idleUntil(() -> shadowOf(full).peekNextStartedActivity() != null);
        Intent next = shadowOf(full).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Downloads opened with the "rate" extra, after the rating dialog's delay. */
    public static DownloadActivity rateFrom() {
        DownloadActivity downloads = start(DownloadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class).putExtra("rate", true));
        // The dialog is not shown at start; it appears once 500 ms of looper time have passed.
        assertNull(dialog(downloads, DownloadActivity.class.getName()));
        idleFor(500);
        return downloads;
    }

    public static View ratingDialog(DownloadActivity downloads) {
        // The explicit type argument lets getContentView be called on the generic result.
        return DownloadTest.<CustomDialog>dialog(downloads, DownloadActivity.class.getName()).getContentView();
    }

    public static Uri picture(String folder, long dateAdded) {
        ContentValues values = new ContentValues();
        values.put("relative_path", folder);
        // The display name comes from dateAdded, so different dates give distinct names even in
        // one folder.
        values.put("_display_name", dateAdded + ".jpg");
        values.put("date_added", dateAdded);
        return RuntimeEnvironment.getApplication().getContentResolver().insert(IMAGES, values);
    }

    public static int count() {
        // Counts rows in every folder, not only the app's own.
        try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(IMAGES, null, null, null, null)) {
            return rows.getCount();
        }
    }
}
