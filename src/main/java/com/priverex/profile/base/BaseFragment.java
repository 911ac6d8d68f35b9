/*
 * Base for fragments: the final onCreateView registers with EventBus, inflates getLayoutId, binds
 * views unless the root is a ViewStub, and calls initView. onDestroyView undoes the binding and
 * the registration. The progress helpers cast the host to BaseActivity, so the host must be one.
 */
package com.priverex.profile.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import com.priverex.profile.AppApplication;
import com.priverex.profile.bean.EventInfo;

public abstract class BaseFragment extends Fragment {

    public boolean loaded = false;

    public void hideProgress() {
        ((BaseActivity)getActivity()).dismissProgressDialog();
    }

    public void checkVisibility(){
        if(!loaded) {
            isHidden();
        }
    }

    public void showProgress() {
        ((BaseActivity)getActivity()).showProgressDialog();
    }

    public abstract void onEvent(EventInfo info);

    public abstract void initView(View view);

    public abstract int getLayoutId();

    /**
     * BaseActivity.dispatchTouchEvent reads this for visible fragments, and returning true
     * swallows every touch on the activity.
     */
    public boolean isTouchHandled(){
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AppApplication.logStartTime(getClass().getSimpleName() + " start");

        // Registers once per view creation and pairs with the unregister in onDestroyView, so a
        // view rebuilt from the back stack subscribes only once.
        EventBus.getDefault().register(this);

        View rootView = inflater.inflate(getLayoutId(), container, false);
        if(!rootView.getClass().equals(ViewStub.class)){
            ButterKnife.bind(this, rootView);
        }

        initView(rootView);

        AppApplication.logStartTime(getClass().getSimpleName() + " end");

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
