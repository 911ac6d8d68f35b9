/*
 * Handles the OK button of the privacy policy dialog: it stores that the dialog should not show
 * again, records OK under dialog_event_type in the params map, then force-dismisses the dialog.
 */
package app.page;

import app.util.SpUtils;

import com.priverex.profile.activity.HomeActivity;
import com.priverex.profile.widget.dialog.CustomDialog;

import java.util.HashMap;

public class GdprClickListener implements CustomDialog.OnDialogClickListener{
    public final HashMap params;
    public GdprClickListener(HomeActivity activity,HashMap params){
        this.params = params;
    }
    @Override
    public void onClick(CustomDialog customDialog) {
        SpUtils.putPref("privacy_policy_dialog", false);
        params.put("dialog_event_type", "OK");
        customDialog.forceDismiss();
    }
}
