/*
 * Starts the app under Robolectric with native graphics and reports what it shows on standard
 * output and in PNG files, with no assertions. launch goes through SplashActivity's timed
 * hand-over, builds HomeActivity from the intent the splash started, and walks both bottom
 * navigation items. print and screenshot are the two ways it reports a screen.
 */
package com.priverex.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import app.util.SpUtils;

import com.priverex.profile.activity.HomeActivity;
import com.priverex.profile.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does: SplashActivity, then the HomeActivity it hands over to.
 * Prints what the screen shows and writes target/screenshots/home.png; then taps each bottom
 * navigation item and prints the header and page it gives. With -Dsearch=QUERY it
 * then stores a login as the sign-in page does, searches QUERY on the search page (against
 * stubs/instagram) and shows the result (target/screenshots/search.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        AppTestBase.deviceLikeHost();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Splash shows:");
        print(splash.getWindow().getDecorView(), "  ");
        // Four seconds of main-looper time let the splash's delays run out so that it starts its
        // next activity.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash finished: " + splash.isFinishing() + ", starts " + next.getComponent().getShortClassName());

        // Home is built from the intent the splash started, so it receives whatever extras the
        // splash put in.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Home shows:");
        print(home.getWindow().getDecorView(), "  ");
        screenshot(home, "home");
        // Favorites comes first and search second, so the search page is current again for the
        // optional query below.
        for (int item : new int[]{R.id.myFavorite, R.id.action_insta}) {
            home.bottomNavView.findViewById(item).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Bottom navigation " + home.getResources().getResourceEntryName(item) + ": header "
                    + home.tv_logo.getText() + ", page " + home.viewpager.getCurrentItem() + " ("
                    + home.currentFragment.getClass().getSimpleName() + ")");
            screenshot(home, "home_" + home.getResources().getResourceEntryName(item));
        }

        String query = System.getProperty("search");
        if (query != null) {
            // These are the same two preferences that a successful sign-in writes in LoginTest, so
            // the search runs as signed in.
            SpUtils.putPref("instagram_login_success", true);
            SpUtils.putPref("instagram_cookie", "sessionid=launch");
            home.searchFragment.et_url.setText(query);
            home.findViewById(R.id.search).performClick();
            // Polls at most 500 times, idling the looper and sleeping 20 ms each time, so it waits
            // roughly 10 s of wall time for results. If none arrive, the screen is printed anyway.
            for (int i = 0; i < 500 && home.searchFragment.userAdapter.getCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            System.out.println("Search for \"" + query + "\" shows:");
            print(home.getWindow().getDecorView(), "  ");
            screenshot(home, "search");
        }
    }

    /**
     * Walks the view tree depth first. An invisible view is skipped along with all of its
     * children. Each TextView with text is printed with its resource entry name, or with no name
     * when its id is not positive.
     */
    public static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    /**
     * The bitmap takes the decor view's laid-out size. createBitmap rejects a zero width or
     * height, so the window must already have been laid out.
     */
    public static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and missing parent folders are created.
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
