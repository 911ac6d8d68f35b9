/*
 * Covers two Settings sub-screens. Download configuration shows the folder, stores a parallel task
 * count picked from a list dialog, and stores two switches that survive reopening. Language choice
 * lists the languages, asks for a restart, stores the chosen name, finishes and kills the process,
 * and applies the language on the next start. Dialogs are found by their activity's class name as
 * fragment tag. The checked helper reads the selection mark from a dialog row.
 */
package com.priverex.profile;

import android.os.Environment;
import android.os.Process;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.SpUtils;

import com.priverex.profile.activity.settings.DownloadConfigActivity;
import com.priverex.profile.activity.settings.SelectListActivity;
import com.priverex.profile.activity.settings.SettingsActivity;
import com.priverex.profile.widget.dialog.CustomDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadLanguageTest extends AppTestBase {

    public static CustomDialog taskDialog(DownloadConfigActivity config) {
        // Returns null if tapping the row showed no dialog.
        click(config.item_settings_view_download_task_num);
        return dialog(config, DownloadConfigActivity.class.getName());
    }

    /** Row i of a list dialog, with its check icon shown or not. */
    public static boolean checked(CustomDialog dialog, int i) {
        RecyclerView list = dialog.recyclerView;
        // A row counts as selected when its icon has a drawable; only holders the dialog's list
        // has already bound can be read.
        return ((CustomDialog.MyViewHolder) list.findViewHolderForAdapterPosition(i)).iconView.getDrawable() != null;
    }

    @Test
    public void downloadSettingsShowThePathStoreTheTaskCountAndFlipTheSwitches() {
        SettingsActivity settings = start(SettingsActivity.class);
        click(settings.findViewById(R.id.siv_download));
        DownloadConfigActivity config = startNext(settings, DownloadConfigActivity.class);
        // The download folder shown is the public Downloads directory plus "/InsProfile".
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/InsProfile",
                config.item_settings_view_download_path.subTextView.getText().toString());
        assertEquals("3", config.item_settings_view_download_task_num.descView.getText().toString());

        CustomDialog tasks = taskDialog(config);
        // The task-count dialog offers four choices.
        assertEquals(4, tasks.recyclerView.getAdapter().getItemCount());
        click(tasks.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        // The stored value is the zero-based row index while the row shows the count: index 0 is
        // stored and "1" is shown.
        assertEquals(0, (int) SpUtils.getPrefInt("download_task_num", -1));
        assertEquals("1", config.item_settings_view_download_task_num.descView.getText().toString());
        // Picking a row also dismisses the dialog.
        assertFalse(tasks.isAdded());

        tasks = taskDialog(config);
        // Reopening marks only the stored row.
        assertTrue("the stored choice", checked(tasks, 0));
        assertFalse(checked(tasks, 1));

        click(config.item_settings_view_external_download);
        assertTrue(SpUtils.getPrefBoolean("third_party_downloader"));
        assertTrue(config.item_settings_view_external_download.isChecked());
        click(config.item_settings_view_video_sniffer);
        assertTrue(SpUtils.getPrefBoolean("download_resource_sniffer"));
        click(config.item_settings_view_video_sniffer);
        assertFalse(SpUtils.getPrefBoolean("download_resource_sniffer"));
        assertFalse(config.item_settings_view_video_sniffer.isChecked());

        // Settings is still running, so a second tap starts a new configuration screen that reads
        // the switches from preferences.
        click(settings.findViewById(R.id.siv_download));
        DownloadConfigActivity again = startNext(settings, DownloadConfigActivity.class);
        assertTrue("reopened with the stored switches", again.item_settings_view_external_download.isChecked());
        assertFalse(again.item_settings_view_video_sniffer.isChecked());
    }

    @Test
    public void languageChoiceAsksToRestartStoresTheNameClosesTheAppAndAppliesOnTheNextStart() {
        SettingsActivity settings = start(SettingsActivity.class);
        click(settings.siv_set_language);
        SelectListActivity select = startNext(settings, SelectListActivity.class);
        ListView list = select.lv_select;
        assertEquals(Arrays.asList("System default", "English", "Deutsch", "Español", "Français", "Português", "Русский"),
                Arrays.asList(select.adapter.items));

        shadowOf(list).performItemClick(0);
        // Row 0, "System default", matches the empty stored name, so choosing it shows no dialog.
        assertNull("the current language asks nothing", dialog(select, SelectListActivity.class.getName()));
        shadowOf(list).performItemClick(2);
        CustomDialog restart = dialog(select, SelectListActivity.class.getName());
        assertNotNull(restart);
        // Nothing is stored until the restart is confirmed.
        assertEquals("", SpUtils.getPrefString("language_name"));
        click(restart.positiveButton);
        assertEquals("Deutsch", SpUtils.getPrefString("language_name"));
        assertTrue(select.isFinishing());
        // ShadowProcess records the kill of this process id instead of ending the JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        SettingsActivity next = start(SettingsActivity.class);
        // A newly started activity picks up the stored language, and the row shows its name.
        assertEquals("de", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Deutsch", next.siv_set_language.descView.getText().toString());
    }
}
