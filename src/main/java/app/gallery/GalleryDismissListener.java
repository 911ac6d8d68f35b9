/*
 * Dialog handler whose click only closes the dialog; the activity passed to the constructor is not
 * kept.
 */
package app.gallery;

import com.priverex.profile.activity.gallery.GalleryActivity;
import com.priverex.profile.widget.dialog.CustomDialog;

public class GalleryDismissListener implements CustomDialog.OnDialogClickListener {

    public GalleryDismissListener(GalleryActivity activity) {
    }

    @Override
    public void onClick(final CustomDialog dialog) {
        dialog.dismiss();
    }
}
