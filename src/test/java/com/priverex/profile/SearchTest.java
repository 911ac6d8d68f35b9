package com.priverex.profile;

import com.priverex.profile.activity.HomeActivity;
import com.priverex.profile.activity.ins.dialog.LoginDialog;
import com.priverex.profile.bean.InstaUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTestBase {

    /** Types the query on the search page, clicks search and returns the listed usernames once answered. */
    public static List<String> search(HomeActivity home, String query) throws Exception {
        home.searchFragment.et_url.setText(query);
        click(home.findViewById(R.id.search));
        idleUntil(() -> home.progressDialog == null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < home.searchFragment.listview.getAdapter().getCount(); i++) {
            names.add(((InstaUser) home.searchFragment.listview.getAdapter().getItem(i)).username);
        }
        return names;
    }

    @Test
    public void searchListsTheUsersMatchingANameOrASharedProfileLink() throws Exception {
        ensureStubServer();
        storeLogin();
        HomeActivity home = start(HomeActivity.class);

        assertEquals(Arrays.asList("anna.kowalska", "annabelle_lee", "joanna_travels", "daniel.park", "ryan.oconnor"),
                search(home, "an"));
        assertEquals(Arrays.asList("anna.kowalska", "annabelle_lee", "joanna_travels"), search(home, "anna"));
        assertEquals(Collections.singletonList("daniel.park"),
                search(home, "https://www.instagram.com/daniel.park?igshid=1x2y3z"));
    }

    @Test
    public void searchGateAndLinkCutting() throws Exception {
        ensureStubServer();
        HomeActivity home = start(HomeActivity.class);
        home.searchFragment.et_url.setText("anna");
        click(home.findViewById(R.id.search));
        click(home.findViewById(R.id.search));
        int dialogs = 0;
        for (Object fragment : home.getSupportFragmentManager().getFragments()) {
            dialogs += fragment instanceof LoginDialog ? 1 : 0;
        }
        assertEquals("without a login the login dialog opens, once", 1, dialogs);
        assertNull("and nothing is sent", home.progressDialog);
        home.searchFragment.loginDialog.dismiss();
        idle();
        click(home.findViewById(R.id.search));
        assertTrue("closed without logging in: asked again", home.searchFragment.loginDialog.isAdded());

        storeLogin();
        home.searchFragment.et_url.setText("");
        click(home.findViewById(R.id.search));
        assertEquals(home.getString(R.string.search_user_tip), ShadowToast.getTextOfLatestToast());
        assertNull("empty input sends nothing", home.progressDialog);

        assertEquals("a link without ?igshid is searched as typed", Collections.emptyList(),
                search(home, "https://www.instagram.com/daniel.park"));
    }
}
