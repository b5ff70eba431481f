/*
 * An immutable drawer entry: a title, an icon resource id, and an optional counter string. The
 * short constructor leaves the counter hidden and null. NavDrawerAdapter reads all four values
 * when binding a row.
 */
package com.talviren.wallpaper.girls.util;

public class NavItem {

    private String title, count;
    private int icon;
    private boolean counterVisible;

    public NavItem(String title, int icon) {
        this(title, icon, false, null);
    }

    public NavItem(String title, int icon, boolean counterVisible, String count) {
        this.title = title;
        this.icon = icon;
        this.counterVisible = counterVisible;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isCounterVisible() {
        return counterVisible;
    }

    public String getCount() {
        return count;
    }
}
