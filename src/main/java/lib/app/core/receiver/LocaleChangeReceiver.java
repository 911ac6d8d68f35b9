/*
 * Only an intent whose action is ACTION_LOCALE_CHANGED does anything, and any other action is
 * ignored.
 */
package lib.app.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.AppContext;

import com.priverex.profile.utils.ChangeLanguageUtil;

/**
 * When the device language changes, the language chosen in the app is applied again to the
 * application's resources, so it keeps winning over the new system one.
 */
public class LocaleChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            // The update runs on the application-wide context held by AppContext, not on the
            // context passed to onReceive, so the language is applied to the app's own resources.
            ChangeLanguageUtil.updateLanguage(AppContext.getInstance().context);
        }
    }
}
