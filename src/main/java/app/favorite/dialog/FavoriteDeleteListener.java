/*
 * Confirms deleting the selected favorites. The dialog closes first, then each item is deleted
 * from the database and the adapter, and an emptied list is refreshed and reloaded.
 */
package app.favorite.dialog;

import app.favorite.FavoriteDao;

import com.priverex.profile.activity.favorite.FavoriteFragment;
import com.priverex.profile.bean.FavoriteItem;
import com.priverex.profile.widget.dialog.CustomDialog;
import com.j256.ormlite.dao.Dao;

import java.util.List;

/**
 * Confirm action that deletes each item returned by the adapter's getSelectedItems from the
 * database and the list.
 */
public class FavoriteDeleteListener implements CustomDialog.OnDialogClickListener {

    public final FavoriteFragment fragment;

    public FavoriteDeleteListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(CustomDialog dialog) {
        dialog.dismiss();
        List<FavoriteItem> items = fragment.adapter.getSelectedItems();
        for (FavoriteItem item : items) {
            Dao<FavoriteItem, Integer> dao = FavoriteDao.getInstance().dao;
            // A null DAO skips the database delete, but the item is still removed from the list
            // below.
            if (dao != null) {
                try {
                    dao.delete(item);
                } catch (Exception e) {
                    // A failed delete is only printed, and the loop moves on.
                    e.printStackTrace();
                }
            }
        }
        fragment.adapter.removeItems(items);
        // Unselected items keep the adapter non-empty, so the reload only follows deleting
        // everything.
        if (fragment.adapter.getItemCount() == 0) {
            fragment.checkVisibility();
            fragment.loadFavorites();
        }
    }
}
