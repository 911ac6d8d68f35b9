/*
 * Base for dialogs anchored to the bottom of the screen: onCreateView inflates getLayoutId, binds
 * views and calls initView, then onStart pins the window to the bottom at full width over a
 * transparent background. show and dismiss add and remove the fragment with
 * commitAllowingStateLoss, so they don't throw after state has been saved.
 */
package com.priverex.profile.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.util.ActivityUtil;
import app.util.LogUtil;

import butterknife.ButterKnife;

import com.priverex.profile.R;

public abstract class BaseDialog extends DialogFragment {

    /**
     * onCreate sets this to the host activity only while it is still null, so a caller can assign
     * another context before showing.
     */
    public Context activity;
    public View contentView;

    public float getDimAmount(){
        return 0.6f;
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public boolean isWindowAnimationEnabled() {
        return true;
    }

    @Override
    public void dismiss() {
        // Removes the fragment rather than dismissing the dialog directly, and does nothing once
        // the fragment is detached.
        if(getFragmentManager() != null && isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(activity == null) {
            activity = getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (isWindowAnimationEnabled()) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
        }
        // Window features must be requested before the window gets content, which DialogFragment
        // sets after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(getLayoutId(), container, false);
        contentView = v;
        ButterKnife.bind(this, v);
        initView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The value is inverted here: the default 0.6 gives a dim of 0.4.
        params.dimAmount = 1-getDimAmount();
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // If the plain add throws, it retries once with a remove and an add in one
            // transaction. A second failure is only printed.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                manager.beginTransaction().remove(this).add(this, tag).commitAllowingStateLoss();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public void show(Context context, String tag) {
        if(ActivityUtil.isActivityAlive(context)) {
            try {
                // Goes through DialogFragment's own show, not the override above. A context that
                // isn't a FragmentActivity fails the cast, and that is only logged.
                super.show(((FragmentActivity) context).getSupportFragmentManager(), tag);
            } catch (Exception e) {
                LogUtil.logInfo("context is not a FragmentActivity's child class");
            }
        }
    }
}
