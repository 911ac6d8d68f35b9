/*
 * Drives the favorites page of HomeActivity under Robolectric by writing rows straight into
 * FavoriteDao, then checks what the list, the row menu and edit mode show against what the DAO
 * holds afterwards. The first test seeds rows after the page is already showing, so it has to make
 * the list reload. The second test seeds rows before the page opens. Both read rows through the
 * view holders of the page's RecyclerView. names turns any user list into one ordered string, so
 * each comparison checks both the contents and the order.
 */
package com.priverex.profile;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import app.favorite.FavoriteDao;

import com.priverex.profile.activity.FullImageActivity;
import com.priverex.profile.activity.HomeActivity;
import com.priverex.profile.activity.favorite.FavoriteAdapter;
import com.priverex.profile.activity.favorite.FavoriteFragment;
import com.priverex.profile.bean.FavoriteItem;
import com.priverex.profile.bean.InstaUser;
import com.priverex.profile.utils.CheckDoubleClick;
import com.priverex.profile.utils.EventUtil;
import com.priverex.profile.widget.dialog.CustomDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FavoritesTest extends AppTestBase {

    @Test
    public void favoritesPageListsNewestFirstOpensAndDeletesOne() throws Exception {
        HomeActivity home = favoritesPage();
        FavoriteFragment page = home.favoriteFragment;
        // No favorites exist yet, so the empty view is visible before anything is seeded.
        assertEquals(View.VISIBLE, page.ll_empty.getVisibility());

        // The rows are inserted out of order, so the expected [newest, middle, older] can only
        // come from a descending sort on createAt (3000, 2000, 1000), not from insertion order.
        favorite("older", 1000);
        favorite("newest", 3000);
        favorite("middle", 2000);
        // The rows were written around the page, so the test posts event 9006 and waits for the
        // adapter to reach three items instead of asserting at once.
        EventUtil.post(9006);
        idleUntil(() -> page.adapter.getItemCount() == 3);
        assertEquals(View.GONE, page.ll_empty.getVisibility());
        assertEquals("[newest, middle, older]", names(page.adapter.getItems()));

        // Outside edit mode, tapping row 0 (newest) starts FullImageActivity with that row's user
        // serialized under the "user" extra.
        click(row(page, 0).itemView);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(FullImageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("newest", ((InstaUser) open.getSerializableExtra("user")).username);

        // Row 1 is "middle". Its more button opens a popup whose ListView lists "Delete" first,
        // and choosing that item asks for confirmation in a CustomDialog tagged with
        // HomeActivity's class name.
        click(row(page, 1).iv_my_file_more);
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Delete", menu.getAdapter().getItem(0));
        menu.performItemClick(null, 0, 0);
        CustomDialog confirm = dialog(home, HomeActivity.class.getName());
        // There are still three rows before confirming, so choosing the menu item alone deletes
        // nothing.
        assertEquals(3, FavoriteDao.getInstance().getFavorites().size());
        click(confirm.positiveButton);
        // After confirming, the adapter and the DAO both drop only "middle", and newest and older
        // keep their order.
        idleUntil(() -> page.adapter.getItemCount() == 2);
        assertEquals("[newest, older]", names(FavoriteDao.getInstance().getFavorites()));
    }

    @Test
    public void editModeSelectsAllOrNoneAndDeletesOnlyTheSelected() throws Exception {
        // These rows are seeded before the page opens, so the first load already shows a, b, c
        // (createAt 3000, 2000, 1000).
        favorite("a", 3000);
        favorite("b", 2000);
        favorite("c", 1000);
        HomeActivity home = favoritesPage();
        FavoriteFragment page = home.favoriteFragment;
        idleUntil(() -> page.adapter.getItemCount() == 3);
        View editBar = home.findViewById(R.id.rl_top);
        View bottomBar = home.findViewById(R.id.ll_bottom_bar);

        // Calling isFastDoubleClick here records a click time, so the next tap on tv_edit falls
        // inside the double-click window and is ignored. Setting lastClickTime to 0 afterwards
        // lets the following tap through.
        CheckDoubleClick.isFastDoubleClick();
        click(home.findViewById(R.id.tv_edit));
        assertFalse("a tap within the double-click time changes nothing", page.adapter.isEditMode());
        assertEquals(View.GONE, editBar.getVisibility());
        CheckDoubleClick.lastClickTime = 0;
        click(home.findViewById(R.id.tv_edit));
        assertTrue(page.adapter.isEditMode());
        assertEquals(View.VISIBLE, editBar.getVisibility());
        assertEquals(View.VISIBLE, bottomBar.getVisibility());
        // Edit mode shows the top edit bar, the bottom delete bar and a selection checkbox on each
        // row.
        assertEquals(View.VISIBLE, row(page, 0).iv_checkbox_item.getVisibility());

        View selectAll = home.findViewById(R.id.tv_select_all);
        // Select all is a toggle: the first tap selects all three rows and the second clears the
        // selection.
        click(selectAll);
        assertEquals(3, page.adapter.getSelectedItems().size());
        click(selectAll);
        assertEquals(0, page.adapter.getSelectedItems().size());
        // With nothing selected, the delete button shows no dialog.
        click(home.findViewById(R.id.ll_delete_layout));
        assertNull("nothing selected, nothing asked", dialog(home, HomeActivity.class.getName()));

        // In edit mode a row tap toggles that row's selection instead of opening the picture. Rows
        // 0 and 2 are a and c.
        click(row(page, 0).itemView);
        click(row(page, 2).itemView);
        assertNull("a tap in edit mode opens nothing", shadowOf(home).getNextStartedActivity());
        assertTrue(row(page, 2).iv_checkbox_item.isSelected());
        click(home.findViewById(R.id.ll_delete_layout));
        CustomDialog confirm = dialog(home, HomeActivity.class.getName());
        // The dialog alone changes nothing. After confirming, only b is left in both the DAO and
        // the adapter, and the adapter updates without any wait.
        assertEquals(3, FavoriteDao.getInstance().getFavorites().size());
        click(confirm.positiveButton);
        assertEquals("[b]", names(FavoriteDao.getInstance().getFavorites()));
        assertEquals("[b]", names(page.adapter.getItems()));

        // Cancel leaves edit mode and hides both bars.
        click(home.findViewById(R.id.tv_cancel_edit));
        assertFalse(page.adapter.isEditMode());
        assertEquals(View.GONE, editBar.getVisibility());
        assertEquals(View.GONE, bottomBar.getVisibility());

        // lastClickTime is reset before each tap so that no tap is swallowed as a double click.
        // Two taps on Edit enter edit mode and then leave it.
        CheckDoubleClick.lastClickTime = 0;
        click(home.findViewById(R.id.tv_edit));
        CheckDoubleClick.lastClickTime = 0;
        click(home.findViewById(R.id.tv_edit));
        assertFalse(page.adapter.isEditMode());
        assertEquals("Edit again leaves edit mode and its bars", View.GONE, bottomBar.getVisibility());
        // Deleting every row empties the page and shows the empty view, and it also leaves edit
        // mode without a cancel tap.
        CheckDoubleClick.lastClickTime = 0;
        click(home.findViewById(R.id.tv_edit));
        click(selectAll);
        click(home.findViewById(R.id.ll_delete_layout));
        click(FavoritesTest.<CustomDialog>dialog(home, HomeActivity.class.getName()).positiveButton);
        idleUntil(() -> page.ll_empty.getVisibility() == View.VISIBLE);
        assertFalse("all deleted: edit mode left", page.adapter.isEditMode());
    }

    /**
     * Starts HomeActivity and picks the favorites item in the bottom navigation. The favorites
     * page is item 1 of the view pager, which is checked after the looper idles.
     */
    public static HomeActivity favoritesPage() {
        HomeActivity home = start(HomeActivity.class);
        home.bottomNavView.setSelectedItemId(R.id.myFavorite);
        idle();
        assertEquals(1, home.viewpager.getCurrentItem());
        return home;
    }

    /**
     * Writes a FavoriteItem through the DAO's inner dao rather than through the page. The picture
     * URL is built from the name, so each seeded item gets a different URL.
     */
    public static void favorite(String name, long createAt) throws Exception {
        FavoriteItem item = new FavoriteItem();
        item.username = name;
        item.profile_pic_url = "https://scontent.cdninstagram.com/pics/" + name + ".png";
        item.createAt = createAt;
        FavoriteDao.getInstance().dao.create(item);
    }

    /**
     * Returns the holder at position in the page's RecyclerView, typed as FavoriteAdapter's holder
     * so that its checkbox and more button can be reached.
     */
    public static FavoriteAdapter.FavoriteViewHolder row(FavoriteFragment page, int position) {
        return holder(page.rv_favorite, position);
    }

    /**
     * Collects usernames in list order and uses List.toString, giving for example "[newest,
     * middle, older]", so order is part of every comparison.
     */
    public static String names(List<? extends InstaUser> users) {
        List<String> names = new ArrayList<>();
        for (InstaUser user : users) {
            names.add(user.username);
        }
        return names.toString();
    }
}
