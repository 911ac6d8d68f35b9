/*
 * Confirm handler for the country dialog: it saves the typed code in upper case, closes the dialog
 * and shows the stored value on the developer screen.
 */
package app.ui.settings;

import android.widget.EditText;

import app.util.SpUtils;

import com.priverex.profile.activity.settings.DeveloperActivity;
import com.priverex.profile.widget.dialog.CustomDialog;

/**
 * 国家 点击监听
 */
public class CountryConfirmListener implements CustomDialog.OnDialogClickListener {

    public final DeveloperActivity activity;

    public final EditText input;

    public CountryConfirmListener(DeveloperActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(CustomDialog d) {
        // The text is upper-cased before saving, so "us" is stored as "US"; the label further down
        // reads the value back from preferences, not from the field.
        SpUtils.putPref("country_custom_key",
                input.getText().toString().toUpperCase());

        d.forceDismiss();
        // Clears the activity's reference to the dismissed dialog.
        activity.countryDialog = null;
        activity.siv_set_mcc.setDescTxt(SpUtils.getPrefStringOr(
                "country_custom_key", ""));
    }
}
