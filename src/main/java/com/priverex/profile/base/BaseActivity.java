/*
 * Base for the app's screens: the final onCreate runs a fixed setup that subclasses fill in
 * through preInit, getLayoutId and initView, and it ends the process if remote config hasn't
 * loaded. From onCreate to onDestroy each instance is an EventBus subscriber that receives
 * EventInfo through onEvent. Touch events and activity results pass through the fragments held by
 * the support FragmentManager. onResume and onPause update a non-counted wake lock and the static
 * resumeCount as a pair.
 */
package com.priverex.profile.base;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.core.permission.PermissionManager;
import app.util.LogUtil;
import app.util.SpUtils;
import app.util.StatusBarUtil;
import app.config.AppSettings;
import app.config.RemoteConfigManager;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import com.hot.swipe.SwipeBackActivity;
import com.priverex.profile.AppApplication;
import com.priverex.profile.R;
import com.priverex.profile.bean.EventInfo;
import com.priverex.profile.utils.ChangeLanguageUtil;

import java.util.List;

public abstract class BaseActivity extends SwipeBackActivity {

    /**
     * Shared by all instances: every onResume adds 1 and every onPause takes 1 away, so it holds
     * the net number of BaseActivity screens between resume and pause. With one screen open it
     * reads 1 in front and 0 once paused.
     */
    public static int resumeCount = 0;

    /**
     * Created in the first onResume and reused after that. It is not reference counted, so one
     * release drops it however many acquire calls came before.
     */
    public PowerManager.WakeLock wakeLock = null;

    public ProgressDialog progressDialog;

    /**
     * Gives the result to the fragment first, then recursively to each non-null child, depth
     * first, so nested fragments at any level get results the host activity received.
     */
    public final void dispatchActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data){
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
        if(fragments != null){
            for (Fragment fragmentGrand : fragments) {
                if(fragmentGrand != null){
                    dispatchActivityResult(fragmentGrand, requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void attachBaseContext(Context context) {
        // On API 24 and up the locale goes in through a wrapped context. Before that, the given
        // context's configuration is changed in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            super.attachBaseContext(ChangeLanguageUtil.wrapContext(context));
        }else{
            ChangeLanguageUtil.updateLanguage(context);
            super.attachBaseContext(context);
        }
    }

    /**
     * Nulling the field lets the next showProgressDialog build a new dialog.
     */
    public void dismissProgressDialog(){
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Overridable. initStatusBar reads it, and onCreate reads it again to pick light or dark
     * status-bar icons.
     */
    public int getStatusBarColor() {
        return SpUtils.getColor(R.color.color_pri);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The first visible BaseFragment whose isTouchHandled returns true takes the event, and
        // normal dispatch is skipped. Any exception here is logged and dispatch goes on as usual.
        try {
            FragmentManager fm = getSupportFragmentManager();
            if(fm.getFragments() != null) {
                for (Fragment fragment : fm.getFragments()) {
                    if (fragment instanceof BaseFragment && !fragment.isHidden()) {
                        if(((BaseFragment) fragment).isTouchHandled()){
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.logThrowable(e);
        }
        return super.dispatchTouchEvent(ev);
    }

    public abstract int getLayoutId();

    public void initStatusBar() {
        if(isStatusBarEnabled()){
            StatusBarUtil.setColor(this, getStatusBarColor(), 0);
        }
    }

    public abstract void initView(View view);

    /**
     * Shows or hides the window's action bar, when the theme gives one.
     */
    public void showTitleBar(boolean show) {
        if (getActionBar() != null) {
            if (show) {
                getActionBar().show();
            } else {
                getActionBar().hide();
            }
        }
    }

    /**
     * Returning false stops initStatusBar from tinting the bar, but the icon-contrast step in
     * onCreate still runs.
     */
    public boolean isStatusBarEnabled() {
        return true;
    }

    public abstract void onEvent(EventInfo eventInfo);

    /**
     * Hook that runs after EventBus registration and before setContentView.
     */
    public void preInit(){}

    /**
     * Keeps it to one dialog: calls made while one exists do nothing.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(BaseActivity.this);
            progressDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After super, passes each result to every top-level fragment and, through
        // dispatchActivityResult, to all of their descendants.
        FragmentManager fm = getSupportFragmentManager();
        if(fm.getFragments() != null) {
            for (Fragment fragment : fm.getFragments()) {
                dispatchActivityResult(fragment, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Final, so the order below always holds: config check, EventBus registration, preInit, layout, binding,
     * initView, then bar styling.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AppApplication.logStartTime(getClass().getSimpleName() + " start");

        // Without loaded remote config the process ends here, before registration or layout, so no
        // subclass hook runs.
        if(RemoteConfigManager.getInstance().config == null) {
            System.exit(0);
            return;
        }

        EventBus.getDefault().register(this);

        preInit();

        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // initView receives the decor's root view, not the inflated layout's root.
        View rootView = getWindow().getDecorView().getRootView();
        initView(rootView);

        initStatusBar();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(SpUtils.getColor(R.color.bottomColor));
        }

        // A dark bar color gets light icons and a light one gets dark icons. On API 23 and up,
        // setSystemUiVisibility replaces all flags, and LIGHT_STATUS_BAR is added only in the
        // light case.
        if(StatusBarUtil.isDarkColor(getStatusBarColor())){
            StatusBarUtil.setStatusBarLightMode(this, false);
            StatusBarUtil.setStatusBarLightModeCompat(this, false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }else{
            StatusBarUtil.setStatusBarLightMode(this, true);
            StatusBarUtil.setStatusBarLightModeCompat(this, true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        AppApplication.logStartTime(getClass().getSimpleName() + " end");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        // Empties the singleton's whole callback collection.
        PermissionManager.getInstance().callbacks.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here lets the screen dim whenever this activity is not in front.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        resumeCount--;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // Results go to PermissionManager before super, and the request code is not passed on.
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(wakeLock == null){
            wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "phoenix:brightness");
            wakeLock.setReferenceCounted(false);
        }
        // With auto brightness on, the lock is held with no timeout until onPause. Otherwise any
        // hold left over is dropped.
        if (AppSettings.isBrightnessAuto()) {
            wakeLock.acquire();// keep screen bright
        }else if(wakeLock.isHeld()){
            wakeLock.release();
        }

        AppSettings.setFullScreen(this, AppSettings.isFullScreen());

        resumeCount++;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
