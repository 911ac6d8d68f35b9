/*
 * Dialog handler whose click only closes the dialog; the fragment passed to the constructor is not
 * kept.
 */
package app.favorite.dialog;

import com.priverex.profile.activity.favorite.FavoriteFragment;
import com.priverex.profile.widget.dialog.CustomDialog;

public class FavoriteDismissListener implements CustomDialog.OnDialogClickListener {

    public FavoriteDismissListener(FavoriteFragment fragment) {
    }

    @Override
    public void onClick(final CustomDialog dialog) {
        dialog.dismiss();
    }
}
