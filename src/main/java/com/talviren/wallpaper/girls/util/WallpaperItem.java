/*
 * A read-only row value built by WallpaperDb.query. It holds the id, asset URI and favourite flag
 * as stored, plus the type passed by the caller, which is not read from the table.
 */
package com.talviren.wallpaper.girls.util;

/**
 * One wallpaper row. The type is the wallpaper_type of the list it was read for: 0 favorites,
 * 1 a page.
 */
public class WallpaperItem {

    private int id, favorite, type;
    private String image;

    public WallpaperItem(int id, String image, int favorite, int type) {
        this.id = id;
        this.image = image;
        this.favorite = favorite;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getFavorite() {
        return favorite;
    }

    public int getType() {
        return type;
    }
}
