/*
 * Saves the chosen language name when the dialog is confirmed, dismisses the dialog, and then
 * closes the application through CommonUtil.
 */
package app.ui.settings;

import android.text.TextUtils;

import app.config.AppSettings;
import app.util.SpUtils;

import com.priverex.profile.activity.settings.SelectListActivity;
import com.priverex.profile.utils.CommonUtil;
import com.priverex.profile.widget.dialog.CustomDialog;

/**
 * 语言选择监听
 */
public class LanguageSelectListener implements CustomDialog.OnDialogClickListener {

    public final String languageName;

    public final SelectListActivity activity;

    public LanguageSelectListener(SelectListActivity activity,String languageName) {
        this.activity = activity;
        this.languageName = languageName;
    }

    @Override
    public void onClick(CustomDialog d) {
        // Choosing the entry equal to the string resource label stores an empty name, which
        // AppSettings.getLanguageName turns back into that label.
        if (TextUtils.equals(SpUtils.getResString(2131689630), languageName)) {
            AppSettings.setLanguageName("");
        } else {
            AppSettings.setLanguageName(languageName);
        }
        d.dismiss();
        CommonUtil.closeApplication(activity);
    }
}
