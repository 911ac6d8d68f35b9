/*
 * Serializable row model for the CustomDialog item list.
 */
package com.priverex.profile.widget.dialog;

import java.io.Serializable;

public class InDialogListItem implements Serializable {
    public String displayStr;
    /**
     * Compared with the row's own position when binding; a match marks the row as selected.
     */
    public int selectId;
    /**
     * -1 marks an item with no id assigned.
     */
    public int id = -1;

    public String getDisplayStr() {
        return displayStr;
    }

    public void setDisplayStr(String displayStr) {
        this.displayStr = displayStr;
    }

    public int getSelectId() {
        return selectId;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
