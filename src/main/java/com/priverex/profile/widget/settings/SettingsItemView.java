/*
 * A settings row inflated from view_settings_item. The constructor reads siv_title and
 * siv_show_switch from XML; the setters change the texts, and the switch helpers read or set the
 * switch's state. For list-type settings, setItemChildArray stores the choice labels, and
 * getItemChildList turns them into dialog items marked with the index stored in preferences.
 */
package com.priverex.profile.widget.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.SpUtils;

import com.priverex.profile.R;
import com.priverex.profile.widget.dialog.InDialogListItem;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a settings screen: a title with an optional sub text under it, a description on the
 * right and an optional switch (attribute siv_show_switch). The row takes every touch, so a tap on
 * the switch also reaches the row's click listener, which flips the switch.
 */
public class SettingsItemView extends LinearLayout {
    public TextView titleView;
    public TextView subTextView;
    public TextView descView;
    public SwitchButton switchButton;
    /**
     * Labels for a choice dialog; they must be set before getItemChildList, which reads their
     * length.
     */
    public String[] itemChildArray;

    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_settings_item, this);
        titleView = findViewById(R.id.siv_item_title);
        subTextView = findViewById(R.id.siv_item_sub_text);
        descView = findViewById(R.id.siv_item_desc);
        switchButton = findViewById(R.id.siv_item_switch);

        // Only the title and the switch's visibility come from XML; the other texts are set only
        // through the setters.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingsItemView);
        titleView.setText(a.getString(R.styleable.SettingsItemView_siv_title));
        switchButton.setVisibility(a.getBoolean(R.styleable.SettingsItemView_siv_show_switch, false) ? VISIBLE : GONE);
        // TypedArrays are pooled, so each must be recycled once it has been read.
        a.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every touch to this row's own onTouchEvent, so child views, the
        // switch included, never receive touches directly.
        return true;
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    /**
     * An empty sub text hides its line.
     */
    public void setSubText(String text) {
        subTextView.setText(text);
        subTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setDescTxt(String text) {
        descView.setText(text);
    }

    /**
     * Title size from a dimen resource, in the given TypedValue unit (0 = pixels).
     */
    public void setTextSize(int unit, int dimenRes) {
        // getDimension already returns screen-scaled pixels, so the unit should be pixels.
        // Example: a 16sp dimen on a 2x screen returns 32, which as pixels shows 16sp; read as sp
        // it would become 64 pixels.
        titleView.setTextSize(unit, getResources().getDimension(dimenRes));
    }

    /**
     * Sets the switch at once (no animation, so isChecked reads the new state right after) and,
     * when the state changes, tells the switch's listener.
     */
    public void changeSelectStatus(boolean checked) {
        // Example: if the switch is on and true is asked, nothing happens; if false is asked, it
        // toggles once.
        if (switchButton.isChecked() != checked) {
            switchButton.toggle(false);
        }
    }

    public boolean isChecked() {
        return switchButton.isChecked();
    }

    public void setOnCheckedChangeListener(SwitchButton.OnCheckedChangeListener listener) {
        switchButton.setOnCheckedChangeListener(listener);
    }

    public void setItemChildArray(String[] itemChildArray) {
        this.itemChildArray = itemChildArray;
    }

    /**
     * One dialog item per child string; id is its index and selectId the index stored under
     * prefKey, so CustomDialog marks the stored choice (-1, none, when nothing is stored).
     */
    public List<InDialogListItem> getItemChildList(String prefKey) {
        // Example: with stored value 2 and children ["Low", "Medium", "High"], the result is three
        // items with ids 0, 1 and 2, each carrying selectId 2.
        int selected = SpUtils.getPrefInt(prefKey, -1);
        List<InDialogListItem> items = new ArrayList<>();
        for (int i = 0; i < itemChildArray.length; i++) {
            InDialogListItem item = new InDialogListItem();
            item.setDisplayStr(itemChildArray[i]);
            item.setId(i);
            item.setSelectId(selected);
            items.add(item);
        }
        return items;
    }
}
