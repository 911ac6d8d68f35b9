/*
 * Popup built on BasePopupWindow: getContentView supplies a bare ListView, and showAsDropDown with
 * items gives it a new adapter and click handler before showing it. Each call therefore replaces
 * the previous items and listener.
 */
package com.priverex.profile.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.ui.popup.BasePopupWindow;
import app.util.SpUtils;

import com.priverex.profile.R;

import java.util.List;

/**
 * Small popup menu: a list of text items shown below an anchor view. A tap closes the menu first
 * and is then passed on to the caller's listener.
 */
public class AMenuDialog extends BasePopupWindow {

    public AMenuDialog(Context context) {
        super(context);
        // Only the width is fixed here, taken from a dimension resource.
        setWidth(context.getResources().getDimensionPixelSize(R.dimen.width_menu_popup));
    }

    @Override
    public View getContentView(Context context) {
        ListView listView = new ListView(context);
        listView.setBackgroundColor(SpUtils.getColor(R.color.menu_popup_bg));
        return listView;
    }

    @Override
    public void initView(View layout) {
    }

    public void showAsDropDown(View anchor, List<String> items, final AdapterView.OnItemClickListener listener) {
        // The cast holds only while getContentView(Context) is the method that supplies the
        // popup's content.
        ListView listView = (ListView) getContentView();
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Because the menu is dismissed before the callback, the listener runs with the
                // menu already closed and may open another popup.
                dismiss();
                listener.onItemClick(parent, view, position, id);
            }
        });
        showAsDropDown(anchor);
    }
}
