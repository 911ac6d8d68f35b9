/*
 * Shows a single-choice list whose content depends on the status extra: mode 1 picks the search
 * engine and mode 2 picks the language. initView reads the mode, sets the title and the initial
 * selection, and builds the adapter; in mode 2 the adapter assembles the language names and sets
 * selectedIndex. onItemClick stores the engine index in mode 1, or in mode 2 asks for a restart
 * when a different language is picked. It then redraws the list so the check mark follows
 * selectedIndex. The activity and the adapter share the mode and selectedIndex fields.
 */
package com.priverex.profile.activity.settings;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.config.AppSettings;
import app.ui.settings.LanguageSelectListener;
import app.ui.settings.SelectListDismissListener;
import app.util.SpUtils;

import butterknife.Bind;

import com.priverex.profile.R;
import com.priverex.profile.base.BaseActivity;
import com.priverex.profile.bean.EventInfo;
import com.priverex.profile.bean.LanguageItem;
import com.priverex.profile.utils.ChangeLanguageUtil;
import com.priverex.profile.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.iv_back)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.lv_select)
    public ListView lv_select;
    /**
     * Only 1 and 2 are handled. Any other value leaves the title unset, the list empty and taps
     * ignored.
     */
    public int mode = 1;
    public SelectListAdapter adapter;
    public int selectedIndex;

    @Override
    public void initView(View view) {
        // When the status extra is missing, the mode falls back to 1.
        mode = getIntent().getIntExtra("status", 1);

        if (mode == 1) {
            tv_title.setText(R.string.app_engine);
            // Mode 2 gets its selectedIndex later, inside the adapter constructor, so the adapter
            // has to be built after this branch.
            selectedIndex = AppSettings.getSearchEngine();
        } else if (mode == 2) {
            tv_title.setText(R.string.app_language);
        }

        adapter = new SelectListAdapter(this, mode);
        lv_select.setAdapter(adapter);
        lv_select.setOnItemClickListener(this);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (mode == 1) {
            // In mode 1 the check mark moves and the choice is stored.
            selectedIndex = position;
            // The tapped position is stored unchanged under search_engines, and selectedIndex
            // moves with it.
            SpUtils.putPref("search_engines", position);

        } else if (mode == 2) {

            // The row text is compared with the current language name, so tapping the language
            // already in use does nothing. This branch never moves selectedIndex, so the check
            // mark stays on the current language while the dialog is open.
            final String item = adapter.items[position];
            if (!TextUtils.equals(item, AppSettings.getLanguageName())) {
                CustomDialog dialog = new CustomDialog.Builder(this)
                        .setTitle(R.string.language_select_tips)
                        .setPositiveButton(R.string.app_reboot, new LanguageSelectListener(this, item))
                        .setNegativeButton(2131689528, new SelectListDismissListener(this))
                        .create();

                dialog.show();
            }
        }

        // The redraw runs after either branch, so getView compares each position with
        // selectedIndex again.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_list;
    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    /**
     * Rows come from items, which only mode 2 fills; mode 1 lists none.
     */
    public class SelectListAdapter extends BaseAdapter {
        public final LayoutInflater inflater;
        public String[] items = {};

        /**
         * The mode parameter only screens out mode 1. The language branch then tests the
         * activity's mode field, which initView has already set to the same value.
         */
        public SelectListAdapter(Context context, int mode) {
            if (mode != 1) {
                if (SelectListActivity.this.mode == 2) {
                    // Row 0 is always the system-default label. The current language is added as
                    // row 1 only when it differs from that label, and selectedIndex points at
                    // whichever of these two rows is current. Example: with system label S and
                    // current name L different from S, the rows become S, L, then the supported
                    // names other than L, with selectedIndex 1.
                    String system = SpUtils.getResString(R.string.app_system_default);
                    String language = AppSettings.getLanguageName();
                    List<LanguageItem> list = ChangeLanguageUtil.getSupportLanguages();
                    List<String> nameList = new ArrayList<>();
                    nameList.add(system);
                    selectedIndex = 0;
                    if (!TextUtils.equals(system, language)) {
                        nameList.add(language);
                        selectedIndex = 1;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        // Skipping the current name keeps it from appearing twice. When the system
                        // label is current, supported names are filtered against that label
                        // instead.
                        if (!language.equals(list.get(i).name)) {
                            nameList.add(list.get(i).name);
                        }
                    }
                    items = nameList.toArray(new String[nameList.size()]);
                }
            }

            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return items.length;
        }

        public Object getItem(int position) {
            return items[position];
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * A fresh row is inflated on every call and convertView is not reused, so each row's
         * visibility starts from the layout's defaults.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = inflater.inflate(R.layout.activity_select_list_child, parent, false);
            ImageView flag = v.findViewById(R.id.iv_engine_flag);
            TextView name = v.findViewById(R.id.tv_engine_name);
            ImageView cb = v.findViewById(R.id.cb_select);
            ImageView ivSelect = v.findViewById(R.id.child_select);

            name.setText(items[position]);
            // Mode 1 shows the flag plus a check on the selected row, while mode 2 shows the
            // checkbox image with its selected state set instead.
            if (mode == 1) {
                flag.setVisibility(View.VISIBLE);
                if (position == selectedIndex) {
                    ivSelect.setVisibility(View.VISIBLE);
                } else {
                    ivSelect.setVisibility(View.GONE);
                }
            } else if (mode == 2) {
                cb.setVisibility(View.VISIBLE);
                cb.setSelected(position == selectedIndex);
            }
            return v;
        }
    }
}
