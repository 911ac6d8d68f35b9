package com.priverex.profile;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import app.util.SpUtils;

import com.priverex.profile.activity.settings.SelectListActivity;
import com.priverex.profile.activity.settings.SettingsActivity;
import com.priverex.profile.utils.CommonUtil;
import com.priverex.profile.widget.dialog.CustomDialog;
import com.priverex.profile.widget.dialog.InDialogListItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsRulesTest extends AppTestBase {

    @Test
    public void languageListPutsTheCurrentLanguageSecondOnceAndRestartingToSystemDefaultStoresAnEmptyName() {
        SpUtils.putPref("language_name", "Français");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectListActivity.class).putExtra("status", 2);
        SelectListActivity select = start(SelectListActivity.class, intent);
        assertEquals(Arrays.asList("System default", "Français", "English", "Deutsch", "Español", "Português", "Русский"),
                Arrays.asList(select.adapter.items));
        assertEquals(1, select.selectedIndex);
        assertTrue(((ImageView) select.lv_select.getChildAt(1).findViewById(R.id.cb_select)).isSelected());
        assertFalse(((ImageView) select.lv_select.getChildAt(0).findViewById(R.id.cb_select)).isSelected());

        shadowOf(select.lv_select).performItemClick(1);
        assertNull(dialog(select, SelectListActivity.class.getName()));
        shadowOf(select.lv_select).performItemClick(0);
        CustomDialog restart = dialog(select, SelectListActivity.class.getName());
        click(restart.negativeButton);
        assertFalse(restart.isAdded());
        assertEquals("Français", SpUtils.getPrefString("language_name"));
        shadowOf(select.lv_select).performItemClick(0);
        click(AppTestBase.<CustomDialog>dialog(select, SelectListActivity.class.getName()).positiveButton);
        assertEquals("", SpUtils.getPrefStringOr("language_name", null));

        SelectListActivity engines = start(SelectListActivity.class);
        assertEquals("the search engine mode opens", "Search engine", engines.tv_title.getText().toString());
        assertEquals(0, engines.lv_select.getCount());
    }

    @Test
    public void listDialogMarksTheRowWhoseSelectIdIsItsPositionAndReportsTheTappedItem() {
        SettingsActivity activity = start(SettingsActivity.class);
        List<InDialogListItem> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            InDialogListItem item = new InDialogListItem();
            item.setDisplayStr("row " + i);
            item.setId(10 + i);
            item.setSelectId(1);
            items.add(item);
        }
        final List<Integer> tapped = new ArrayList<>();
        CustomDialog dialog = new CustomDialog.Builder(activity).setRecyclerData(items, new CustomDialog.OnItemClick() {
            @Override
            public void onItemClick(InDialogListItem item) {
                tapped.add(item.getId());
            }
        }).create();
        dialog.show();
        idle();
        for (int i = 0; i < 3; i++) {
            CustomDialog.MyViewHolder row = (CustomDialog.MyViewHolder) dialog.recyclerView.findViewHolderForAdapterPosition(i);
            assertEquals("row " + i, row.titleText.getText().toString());
            assertEquals(i == 1, row.iconView.getDrawable() != null);
        }
        click(dialog.recyclerView.findViewHolderForAdapterPosition(2).itemView);
        assertEquals(Collections.singletonList(12), tapped);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void euCheckTakesTheDeveloperCountryBeforeTheDevices() {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimCountryIso("fr");
        assertTrue("device country", CommonUtil.isEU());
        SpUtils.putPref("country_custom_key", "US");
        assertFalse(CommonUtil.isEU());
        shadowOf(telephony).setSimCountryIso("us");
        SpUtils.putPref("country_custom_key", "de");
        assertTrue(CommonUtil.isEU());
    }

    @Test
    public void putPrefStoresTheSupportedTypesAndIgnoresOthers() {
        SpUtils.putPref("s", "text");
        SpUtils.putPref("i", 3);
        SpUtils.putPref("l", 4L);
        SpUtils.putPref("f", 1.5f);
        SpUtils.putPref("b", true);
        SpUtils.putPref("set", Collections.singleton("x"));
        SpUtils.putPref("d", 2.5d);
        SpUtils.putPref("n", null);
        SpUtils.putPref(null, "text");
        assertEquals("text", SpUtils.pref().getString("s", null));
        assertEquals(3, SpUtils.pref().getInt("i", 0));
        assertEquals(4L, SpUtils.pref().getLong("l", 0));
        assertEquals(1.5f, SpUtils.pref().getFloat("f", 0), 0);
        assertTrue(SpUtils.pref().getBoolean("b", false));
        assertEquals(Collections.singleton("x"), SpUtils.pref().getStringSet("set", null));
        assertFalse(SpUtils.pref().contains("d"));
        assertFalse(SpUtils.pref().contains("n"));
        assertFalse(SpUtils.pref().getAll().containsKey(null));
    }
}
