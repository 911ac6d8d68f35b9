/*
 * Covers the path from a search result to FullImageActivity and what that activity does with a
 * user: the history list, the full image with pinch zoom, improve quality, and favorites keyed by
 * picture URL. openFirst signs in, searches against the stub server and opens the first result,
 * leaving the HomeActivity in home so tests can check its pages afterwards. open starts
 * FullImageActivity directly with a fixed user. touch builds the two-finger events for the pinch.
 */
package com.priverex.profile;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.favorite.FavoriteDao;
import app.util.SpUtils;

import com.priverex.profile.activity.FullImageActivity;
import com.priverex.profile.activity.HomeActivity;
import com.priverex.profile.activity.favorite.FavoriteFragment;
import com.priverex.profile.activity.search.HistoryFragment;
import com.priverex.profile.activity.search.SearchFragment;
import com.priverex.profile.bean.InstaUser;
import com.priverex.profile.widget.dialog.CustomDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestBase {

    /**
     * Set by openFirst and read later by assertions and by open, which uses it as the intent's
     * context, so open must be called after openFirst.
     */
    public HomeActivity home;

    /** Logs in, searches from Home and taps the first user's row. */
    public FullImageActivity openFirst(String query) throws Exception {
        ensureStubServer();
        storeLogin();
        home = start(HomeActivity.class);
        SearchFragment search = home.searchFragment;
        search.et_url.setText(query);
        click(home.findViewById(R.id.search));
        // Results arrive asynchronously, so the first row is built only after the adapter holds at
        // least one user.
        idleUntil(() -> search.userAdapter.getCount() > 0);
        click(search.userAdapter.getView(0, null, search.listview));
        return startNext(home, FullImageActivity.class);
    }

    @Test
    public void openedProfilesAreListedOnTheSearchPageUntilLogout() throws Exception {
        openFirst("daniel");
        // Opening a profile adds it to the history list under the search page.
        HistoryFragment history = (HistoryFragment) home.searchFragment.getChildFragmentManager()
                .findFragmentById(R.id.historyfragment);
        assertEquals(1, history.adapter.getCount());
        assertEquals("daniel.park", ((InstaUser) history.adapter.getItem(0)).username);

        // On the search page tv_edit asks to log out, and confirming empties the history.
        click(home.findViewById(R.id.tv_edit));
        CustomDialog confirm = dialog(home, HomeActivity.class.getName());
        click(confirm.positiveButton);
        assertEquals(0, history.adapter.getCount());
    }

    @Test
    public void fullImageShowsThePictureZoomsOnPinchAndCloses() throws Exception {
        FullImageActivity full = openFirst("anna.kowalska");
        // The spinner hides once the picture has loaded and is shown.
        idleUntil(() -> full.iv_fill_image.getVisibility() == View.VISIBLE && full.iv_fill_image.getDrawable() != null);
        assertEquals(View.GONE, full.spin_kit.getVisibility());

        float before = scale(full.iv_fill_image.getImageMatrix());
        long t = SystemClock.uptimeMillis();
        // The second finger goes down at x 260, with pointer index 1 encoded in the action. Each
        // of the five moves spreads the fingers 20 px further, taking them from 200 px apart (60
        // to 260) to 300 px apart (10 to 310), a 1.5 ratio.
        touch(full.iv_fill_image, t, MotionEvent.ACTION_DOWN, 60, 0);
        touch(full.iv_fill_image, t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 60, 260);
        for (int i = 1; i <= 5; i++) {
            touch(full.iv_fill_image, t + 10 * i, MotionEvent.ACTION_MOVE, 60 - 10 * i, 260 + 10 * i);
        }
        assertTrue("a pinch zooms in", scale(full.iv_fill_image.getImageMatrix()) > before * 1.2f);

        // With activity checks on, starting an intent that no activity resolves makes
        // startActivity throw. The open button must handle that and leave the activity running.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(full.findViewById(R.id.tv_open));
        assertFalse("no Instagram app: nothing happens", full.isFinishing());
        click(full.findViewById(R.id.iv_back));
        assertTrue(full.isFinishing());

        // Started without a user extra, the activity still stops the spinner and keeps user null.
        FullImageActivity none = start(FullImageActivity.class);
        idleUntil(() -> none.spin_kit.getVisibility() == View.GONE);
        assertNull("opened without a user", none.user);
    }

    @Test
    public void improveQualityShowsTheHdSizeAndGreysTheButton() throws Exception {
        FullImageActivity full = openFirst("joanna");
        idleUntil(() -> full.spin_kit.getVisibility() == View.GONE);
        // An empty cookie gets the quality request refused, which leaves the button enabled and
        // its text unchanged.
        SpUtils.putPref("instagram_cookie", "");
        click(full.ll_improve_quality);
        idleUntil(() -> full.spin_kit.getVisibility() == View.GONE);
        assertTrue("a refused request leaves the button", full.ll_improve_quality.isEnabled());
        assertEquals(full.getString(R.string.full_improve_quality), full.tv_quality.getText().toString());

        // With the login stored again, the request returns the HD size, for example "480x480". The
        // button is then disabled and its icon greyed with a colour filter.
        storeLogin();
        click(full.ll_improve_quality);
        idleUntil(() -> "480x480".equals(full.tv_quality.getText().toString()));
        assertFalse(full.ll_improve_quality.isEnabled());
        assertNotNull(full.iv_improve_quality.getColorFilter());
    }

    @Test
    public void favoriteTogglesAndReloadsTheFavoritesPage() throws Exception {
        FullImageActivity full = openFirst("mike");
        FavoriteFragment favorites = home.favoriteFragment;
        // Selecting stores the user's picture URL. After idling, the favorites page on Home lists
        // it and hides its empty view. A second tap removes it again.
        click(full.iv_favorite);
        assertTrue(full.iv_favorite.isSelected());
        assertTrue(FavoriteDao.getInstance().hasPicUrl(full.user.profile_pic_url));
        idleUntil(() -> favorites.adapter.getItemCount() == 1 && favorites.ll_empty.getVisibility() == View.GONE);

        click(full.iv_favorite);
        assertFalse(full.iv_favorite.isSelected());
        assertFalse(FavoriteDao.getInstance().hasPicUrl(full.user.profile_pic_url));
        idleUntil(() -> favorites.ll_empty.getVisibility() == View.VISIBLE);
        assertEquals("the last one removed empties the list", 0, favorites.adapter.getItemCount());
    }

    @Test
    public void favoritesAreKeptByPictureUrl() throws Exception {
        FullImageActivity full = openFirst("mike");
        click(full.iv_favorite);
        // Favorites are matched by picture URL, not by user, so the same user with _hd.png in the
        // URL counts as a new favorite and the DAO ends up with two rows.
        assertTrue("reopened with the same picture", open(full.user.profile_pic_url).iv_favorite.isSelected());

        FullImageActivity moved = open(full.user.profile_pic_url.replace(".png", "_hd.png"));
        assertFalse("the same user with a new picture is no favorite", moved.iv_favorite.isSelected());
        click(moved.iv_favorite);
        assertTrue(moved.iv_favorite.isSelected());
        assertEquals(2, FavoriteDao.getInstance().getFavorites().size());
    }

    /** Opens the full image of mike.chen with the given picture, as a user row does. */
    public FullImageActivity open(String picUrl) {
        InstaUser user = new InstaUser();
        user.pk = 1006;
        user.username = "mike.chen";
        user.profile_pic_url = picUrl;
        return start(FullImageActivity.class, new Intent(home, FullImageActivity.class).putExtra("user", user));
    }

    /**
     * Reads the horizontal scale, entry MSCALE_X of the 3x3 matrix values.
     */
    public static float scale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Sends a touch event with one pointer at (x, 300), or two at (x, 300) and (x2, 300) for other actions. */
    public static void touch(View view, long time, int action, float x, float x2) {
        // Only ACTION_DOWN gets one pointer. Every other action carries two, so this helper cannot
        // send a one-finger move.
        int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x : x2;
            coords[i].y = 300;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Down time and event time are both the given time, and the pointer ids 0 and 1 match
        // their indexes.
        MotionEvent event = MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
