/*
 * Handles a tap on the privacy policy link span on HomeActivity: it opens
 * PrivacyPolicyDetailActivity and logs a "gdpr" analytics event with dialog_event_type set to
 * policy_detail.
 */
package app.page;

import android.content.Intent;
import android.view.View;

import com.priverex.profile.activity.HomeActivity;
import com.priverex.profile.activity.PrivacyPolicyDetailActivity;
import com.priverex.profile.analyze.AnalyticsUtil;
import com.priverex.profile.widget.ClickColorSpan;

public class PolicyClickListener implements ClickColorSpan.OnClickListener{
    public final HomeActivity activity;
    public PolicyClickListener(HomeActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, PrivacyPolicyDetailActivity.class));
        // The event name and key are the same ones GdprDismissListener logs, so policy views and
        // dialog choices land in one event.
        AnalyticsUtil.logEvent("gdpr","dialog_event_type","policy_detail");
    }
}
