/*
 * Cancel action for the country dialog of DeveloperActivity. It keeps the activity so it can clear
 * that activity's countryDialog field after force-dismissing the dialog it is given.
 */
package app.ui.settings;

import com.priverex.profile.activity.settings.DeveloperActivity;
import com.priverex.profile.widget.dialog.CustomDialog;

/**
 * 关闭对话框监听
 */
public class CountryCancelListener implements CustomDialog.OnDialogClickListener {
    public final DeveloperActivity activity;

    public CountryCancelListener(DeveloperActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancel path: closes the dialog without saving and drops the activity's reference to it.
     */
    @Override
    public void onClick(CustomDialog d) {
        d.forceDismiss();
        activity.countryDialog = null;
    }
}
