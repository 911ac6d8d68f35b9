/*
 * Runs when the privacy dialog closes: it logs the params map as a "gdpr" analytics event and,
 * when the recorded choice is CANCEL, ends the whole process.
 */
package app.page;

import android.text.TextUtils;

import com.priverex.profile.activity.HomeActivity;
import com.priverex.profile.analyze.AnalyticsUtil;
import com.priverex.profile.widget.dialog.CustomDialog;

import java.util.HashMap;

public class GdprDismissListener implements CustomDialog.OnDismissListener{
    public final HashMap params;
    public GdprDismissListener(HomeActivity activity,HashMap params){
        this.params = params;
    }

    @Override
    public void onDismiss() {
        AnalyticsUtil.logEventMap("gdpr", params);
        // Any other value, including a missing key (null), lets the app keep running, since
        // TextUtils.equals compares null without throwing.
        if(TextUtils.equals((CharSequence) params.get("dialog_event_type"), "CANCEL")){
            System.exit(0);
        }
    }
}
