/*
 * Base for the Robolectric tests: every test gets a new Application, but static singletons live on
 * in the JVM, so the @Before step clears them and they are rebuilt for the current application.
 * The helpers start activities, click and then run the paused main looper, so work posted by the
 * app has finished before assertions run. ensureStubServer launches a separate JVM serving
 * stubs/instagram on port 443, and tests that need the network call it themselves.
 */
package com.priverex.profile;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.config.RemoteConfigManager;
import app.core.permission.PermissionManager;
import app.favorite.DatabaseHelper;
import app.favorite.FavoriteDao;
import app.favorite.UserDao;
import app.util.SpUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.priverex.profile.utils.CheckDoubleClick;

import butterknife.internal.DebouncingOnClickListener;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up: a device-like host (memory and storage that pass StartupChecker), the app's
 * singletons reset for each test's fresh application, and helpers to run the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Set only when ensureStubServer launched the process itself; a shutdown hook destroys that
     * process when the JVM exits.
     */
    public static Process stubServer;

    @Before
    public void setUpHost() throws Exception {
        deviceLikeHost();
        // Clearing these instances makes the app create them again against this test's
        // application.
        DatabaseHelper.instance = null;
        FavoriteDao.instance = null;
        UserDao.instance = null;
        RemoteConfigManager.instance = null;
        FirebaseRemoteConfig.instance = null;
        PermissionManager.instance = null;
        // Reset so a click time left by a previous test cannot make this test's first click count
        // as a double click.
        CheckDoubleClick.lastClickTime = 0;
        setStatic(EventBus.class, "defaultInstance", null);
        // ButterKnife's debouncer turns this flag off on a click and turns it back on through a
        // posted task; forcing it on means a task left unrun by a previous test cannot swallow the
        // first click.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(Glide.class, "glide", null);
        Field manager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
        manager.setAccessible(true);
        // The retriever returned by get() keeps its application-level manager in this private
        // field, and it is cleared along with the Glide singleton.
        manager.set(RequestManagerRetriever.get(), null);
    }

    /** Free memory and storage as on a device, so StartupChecker lets the app run. */
    public static void deviceLikeHost() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 2L << 30 bytes, which is 2 GiB of available memory.
        memory.availMem = 2L << 30;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // The data directory gets 1<<20 blocks in total, with 1<<19 free and 1<<19 available, so
        // half is free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    /**
     * getDeclaredField finds only fields declared on the given class, not inherited ones;
     * setAccessible allows private fields to be set.
     */
    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Stores a login as LoginWebViewClient does after the sign-in page. */
    public static void storeLogin() {
        SpUtils.putPref("instagram_login_success", true);
        SpUtils.putPref("instagram_cookie", "sessionid=test");
    }

    /** Starts stubs/instagram unless something already answers on its port. */
    public static void ensureStubServer() throws Exception {
        // A server already answering, for example one started by an earlier test in this run, is
        // reused.
        if (isListening()) {
            return;
        }
        // Runs the single source file with the java binary of the current JDK, using a path
        // relative to the working directory; inheritIO sends the server's output to the test
        // output.
        stubServer = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/instagram/InstagramServer.java").inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(stubServer::destroy));
        // Polls every 100 ms, up to 200 times (about 20 s), and then returns whether or not the
        // port answers.
        for (int i = 0; i < 200 && !isListening(); i++) {
            Thread.sleep(100);
        }
    }

    public static boolean isListening() {
        // Any failure to connect counts as not listening, and try-with-resources closes the probe
        // connection at once.
        try (Socket socket = new Socket("localhost", 443)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void idle() {
        // Runs every task that is due now on the paused main looper, without moving its clock
        // forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Moves the looper clock forward by millis and runs tasks that come due, such as
        // postDelayed work.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Up to 1000 rounds with a 20 ms sleep each, about 20 s of real time, giving background
        // threads time to post back; the condition is checked after each idle.
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, and idle then
        // drains what those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Builds the activity that the given one started last, as the system would. */
    public static <T extends Activity> T startNext(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so a second call sees the next start or
        // null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent fails here before getComponent is reached.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return start(type, intent);
    }

    public static void click(View view) {
        // performClick runs the listener at once, and idle then runs whatever it posted.
        view.performClick();
        idle();
    }

    /** The list's holder at the position, after laying the list out on a 480x800 area. */
    @SuppressWarnings("unchecked")
    public static <T extends RecyclerView.ViewHolder> T holder(RecyclerView list, int position) {
        // A RecyclerView binds holders only during layout, so without measure and layout the
        // lookup returns null; the 800-pixel height limits which positions are bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return (T) list.findViewHolderForAdapterPosition(position);
    }

    /** The dialog fragment shown with the given tag, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends DialogFragment> T dialog(FragmentActivity activity, String tag) {
        // The idle runs a pending fragment transaction from show() first; otherwise the fragment
        // would not be found by its tag yet.
        idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return (T) fragment;
    }
}
