/*
 * Dialog button handler that only dismisses the dialog; the activity passed to the constructor is
 * not kept.
 */
package app.ui.settings;

import com.priverex.profile.activity.settings.SelectListActivity;
import com.priverex.profile.widget.dialog.CustomDialog;

/**
 * 关闭监听
 */
public class SelectListDismissListener implements CustomDialog.OnDialogClickListener {
    public SelectListDismissListener(SelectListActivity activity) {
    }

    @Override
    public void onClick(CustomDialog d) {
        d.dismiss();
    }
}
