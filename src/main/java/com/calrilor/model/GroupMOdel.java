/*
 * A selectable group row: id and title are fixed, and setSelected is the one mutable flag that a
 * multi-select list toggles.
 */
package com.calrilor.model;

/**
 * A group the student can pick in a multi-select list.
 */
public class GroupMOdel {

    private String id, title;
    private boolean setSelected;

    public GroupMOdel(String id, String title, boolean setSelected) {
        this.id = id;
        this.title = title;
        this.setSelected = setSelected;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSetSelected() {
        return setSelected;
    }

    /**
     * The only setter; it changes the checked state in place, so the list must redraw the row to
     * show it.
     */
    public void setSetSelected(boolean setSelected) {
        this.setSelected = setSelected;
    }
}
