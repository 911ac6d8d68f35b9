/*
 * Covers HomeActivity's two pages. The bottom navigation switches the view pager, the header text
 * and the current fragment, and the shared tv_edit button means edit on favorites but log out on
 * search. Back is routed first to favorites edit mode and otherwise shows ExitDialog. The last two
 * tests set the country preference, which decides whether the consent dialog appears on start.
 */
package com.priverex.profile;

import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;

import app.util.SpUtils;

import com.priverex.profile.activity.HomeActivity;
import com.priverex.profile.activity.PrivacyPolicyDetailActivity;
import com.priverex.profile.activity.favorite.FavoriteFragment;
import com.priverex.profile.activity.search.SearchFragment;
import com.priverex.profile.activity.settings.DeveloperActivity;
import com.priverex.profile.widget.ClickColorSpan;
import com.priverex.profile.widget.dialog.CustomDialog;
import com.priverex.profile.widget.dialog.ExitDialog;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTestBase {

    /**
     * Finds the CustomDialog tagged with HomeActivity's class name, or null when none is shown.
     */
    public static CustomDialog shownDialog(HomeActivity home) {
        return dialog(home, HomeActivity.class.getName());
    }

    @Test
    public void bottomNavigationSwitchesPagesAndHeaderAndTheEditButtonFollows() {
        HomeActivity home = start(HomeActivity.class);
        click(home.bottomNavView.findViewById(R.id.myFavorite));
        assertEquals(1, home.viewpager.getCurrentItem());
        assertEquals("Favorites", home.tv_logo.getText().toString());
        assertTrue(home.currentFragment instanceof FavoriteFragment);

        // On favorites, tv_edit enters edit mode and shows no dialog. On search, the same button
        // asks to log out.
        click(home.findViewById(R.id.tv_edit));
        assertTrue("edit mode on the favorites page", home.favoriteFragment.adapter.isEditMode());
        assertNull(shownDialog(home));

        click(home.bottomNavView.findViewById(R.id.action_insta));
        assertEquals(0, home.viewpager.getCurrentItem());
        assertEquals("Search", home.tv_logo.getText().toString());
        assertTrue(home.currentFragment instanceof SearchFragment);
        click(home.findViewById(R.id.tv_edit));
        assertEquals(home.getString(R.string.settings_logout_title), shownDialog(home).titleText);
    }

    @Test
    public void backShowsTheExitDialogOnSearchAndGoesToTheFavoritesBackHandling() {
        HomeActivity home = start(HomeActivity.class);
        // On the search page, back opens ExitDialog, and its ad container holds a child view.
        home.onBackPressed();
        ExitDialog exit = dialog(home, "ExitDialog");
        assertNotNull(exit);
        assertNotNull("ad banner stand-in in the dialog", exit.fl_ad_container.getChildAt(0));
        exit.dismiss();
        idle();

        click(home.bottomNavView.findViewById(R.id.myFavorite));
        // With edit mode on, the first back only leaves edit mode. The next back reaches the exit
        // dialog, whose exit button finishes the activity.
        click(home.findViewById(R.id.tv_edit));
        home.onBackPressed();
        idle();
        assertFalse("back leaves edit mode first", home.favoriteFragment.adapter.isEditMode());
        assertNull(dialog(home, "ExitDialog"));
        home.onBackPressed();
        exit = dialog(home, "ExitDialog");
        click(exit.getView().findViewById(R.id.btn_exit));
        assertTrue(home.isFinishing());
    }

    @Test
    public void gdprDialogShowsForTheDeveloperCountryLinksThePolicyAndRemembersConsent() {
        // The country starts as US. The developer screen's country dialog then sets "de", which
        // puts the next Home start inside the EU.
        SpUtils.putPref("country_custom_key", "US");
        DeveloperActivity developer = start(DeveloperActivity.class);
        click(developer.siv_set_mcc);
        ((EditText) developer.countryDialog.customView).setText("de");
        click(developer.countryDialog.positiveButton);
        HomeActivity home = start(HomeActivity.class);
        CustomDialog gdpr = shownDialog(home);
        TextView text = gdpr.customView.findViewById(R.id.tv_text);
        // The dialog text carries exactly one ClickColorSpan, and clicking it opens
        // PrivacyPolicyDetailActivity.
        ClickColorSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickColorSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(text);
        startNext(home, PrivacyPolicyDetailActivity.class);

        // Accepting stores false under privacy_policy_dialog, removes the dialog and keeps Home
        // running. A fresh Home start then shows no dialog.
        click(gdpr.positiveButton);
        assertFalse(SpUtils.getPrefBoolean("privacy_policy_dialog"));
        assertFalse(gdpr.isAdded());
        assertFalse(home.isFinishing());
        assertNull("consent is asked once", shownDialog(start(HomeActivity.class)));
    }

    @Test
    public void gdprDialogStaysAwayOutsideTheEu() {
        // With US as the country, the very first start shows no consent dialog.
        SpUtils.putPref("country_custom_key", "US");
        assertNull(shownDialog(start(HomeActivity.class)));
    }
}
