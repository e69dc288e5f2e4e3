package com.calrilor.model;

/**
 * A drawer menu entry: its title and icon resource.
 */
public class DrawerMenu {

    private String name;
    private int icon;

    public DrawerMenu(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
