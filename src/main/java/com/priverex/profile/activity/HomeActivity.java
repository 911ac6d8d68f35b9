/*
 * Runs the main screen: a pager with a search page at index 0 and a favorites page at index 1. The
 * bottom navigation switches pages, and currentFragment tracks the visible page so the edit button
 * and back key act on it. On start, a consent dialog is shown to EU users while the stored
 * privacy_policy_dialog flag is true, which is its default. highlightSpans makes each occurrence
 * of the "read more" text in that dialog a clickable colored span.
 */
package com.priverex.profile.activity;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.util.SpUtils;
import app.page.GdprClickListener;
import app.page.GdprDismissListener;
import app.page.PolicyClickListener;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.priverex.profile.AppApplication;
import com.priverex.profile.R;
import com.priverex.profile.activity.favorite.FavoriteFragment;
import com.priverex.profile.activity.ins.HomePageAdapter;
import com.priverex.profile.activity.search.SearchFragment;
import com.priverex.profile.analyze.AnalyticsUtil;
import com.priverex.profile.base.BaseActivity;
import com.priverex.profile.base.BaseFragment;
import com.priverex.profile.bean.EventInfo;
import com.priverex.profile.utils.CommonUtil;
import com.priverex.profile.widget.ClickColorSpan;
import com.priverex.profile.widget.CustomViewPager;
import com.priverex.profile.widget.PagerSlidingTabStrip;
import com.priverex.profile.widget.dialog.CustomDialog;
import com.priverex.profile.widget.dialog.MorePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public SearchFragment searchFragment;
    public FavoriteFragment favoriteFragment;

    @Bind(R.id.tv_logo)
    public TextView tv_logo;

    @Bind(R.id.sliding_tab)
    public PagerSlidingTabStrip sliding_tab;

    @Bind(R.id.viewpager)
    public CustomViewPager viewpager;

    @Bind(R.id.bottomNavView)
    public BottomNavigationView bottomNavView;

    public HomePageAdapter pagerAdapter;
    /**
     * Starts as the search page and changes only in onPageSelected; the edit branch of onClick
     * picks its action by this field's type.
     */
    public BaseFragment currentFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public int getStatusBarColor() {
        return SpUtils.getColor(R.color.action_bar_bg);
    }

    @Override
    public void initView(View view) {
        setSwipeBackEnabled(false);
        // The anonymous list subclass fills both fragment fields while building the list. This
        // puts search at index 0 and favorites at index 1, the indexes the nav listener,
        // onPageSelected and onBackPressed rely on.
        pagerAdapter = new HomePageAdapter(getSupportFragmentManager(), new ArrayList<BaseFragment>() {{
            add(searchFragment = new SearchFragment());//search
            currentFragment = searchFragment;
            add(favoriteFragment = new FavoriteFragment());//favorites
        }});
        viewpager.setScanScroll(false);
        viewpager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive while the other is showing.
        viewpager.setOffscreenPageLimit(2);
        sliding_tab.setViewPager(viewpager);
        sliding_tab.setOnPageChangeListener(this);
        // Because of &&, CommonUtil.isEU is only called while the flag is still true.
        boolean needShowDialog = SpUtils.getPrefBooleanOr("privacy_policy_dialog", true) && CommonUtil.isEU();
        if (needShowDialog) {
            final View gdprView = View.inflate(this, R.layout.dialog_gdpr_layout, null);
            TextView textView = gdprView.findViewById(R.id.tv_text);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(SpUtils.getColor(android.R.color.transparent));
            String text = SpUtils.getResString(R.string.text_gdpr);
            String key = SpUtils.getResString(R.string.text_read_more);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // Starting at index 0 makes every occurrence of the "read more" string in the consent
            // text clickable.
            highlightSpans(text, key, builder, new PolicyClickListener(this), 0);
            textView.setText(builder);
            HashMap<String, String> info = new HashMap<>();//GDPR弹窗事件
            info.put("dialog_event_type", "DISPLAY");
            // The map is logged with DISPLAY, then the same map object is set to CANCEL before
            // both listeners receive it.
            AnalyticsUtil.logEventMap("gdpr", info);
            info.put("dialog_event_type", "CANCEL");
            CustomDialog dialog = new CustomDialog.Builder(this).setView(gdprView).setCustomStyle(CustomDialog.STYLE_GUIDE).setCloseIcon()
                    .setCancelable(false).setPositiveButton(getString(R.string.btn_i_consent),
                            new GdprClickListener(this, info)).setDismissListener(new GdprDismissListener(this, info)).create();
            dialog.show();
        }

        bottomNavView.setOnNavigationItemSelectedListener
                (item -> {
                    // The top title follows the chosen item's menu title, and returning true shows
                    // that item as selected.
                    String title = item.getTitle().toString();
                    tv_logo.setText(title);
                    switch (item.getItemId()) {
                        case R.id.action_insta:
                            viewpager.setCurrentItem(0);
                            break;
                        case R.id.myFavorite:
                            viewpager.setCurrentItem(1);
                            break;
                    }
                    return true;
                });

    }

    @OnClick({R.id.iv_more, R.id.tv_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                MorePopupWindow popupWindow = new MorePopupWindow(this);
                popupWindow.show(findViewById(R.id.iv_more));
                break;
            case R.id.tv_edit:
                // On the search page this asks to confirm logout; on the favorites page it toggles
                // edit mode; any other type does nothing.
                if (currentFragment instanceof SearchFragment) {
                    ((SearchFragment) currentFragment).showLogoutConfirm();
                } else if (currentFragment instanceof FavoriteFragment) {
                    ((FavoriteFragment) currentFragment).toggleEditMode();
                }
                break;
        }
    }

    /**
     * Each call finds the next occurrence at or after startIndex, spans it, and recurses from one
     * character past its start, so overlapping matches are spanned too. Example: text "a read more
     * b read more" with key "read more" spans 2..11, searches from 3 and spans 14..23, then
     * searches from 15, finds nothing and stops.
     */
    public final void highlightSpans(String text, String key, SpannableStringBuilder builder, ClickColorSpan.OnClickListener clickListener, int startIndex) {
        int index = text.indexOf(key, startIndex);
        if (index != -1) {
            builder.setSpan(new ClickColorSpan(SpUtils.getColor(R.color.action_bar_bg), clickListener),
                    index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            highlightSpans(text, key, builder, clickListener, index + 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // On the favorites page, back calls that page's checkVisibility instead of leaving. On the
        // search page, it shows the exit dialog. super.onBackPressed is never called here.
        if (viewpager.getCurrentItem() == 1) {
            pagerAdapter.getFragment(1).checkVisibility();
        } else {
            AppApplication.showExitDialog(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(EventInfo message) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 is the search page; any other position maps to favorites.
        if (position == 0) {
            currentFragment = searchFragment;
        } else {
            currentFragment = favoriteFragment;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
