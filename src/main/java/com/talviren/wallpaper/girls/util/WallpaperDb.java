/*
 * SQLite helper for a single wallpapers table. onCreate runs only when the database file is first
 * made, and inserts one row per asset under assets/wallpapers in name order, so ids 1, 2, 3 follow
 * file names. All reads go through query, which turns cursor rows into WallpaperItems tagged with
 * a list type. setFavorite is the only write after creation.
 */
package com.talviren.wallpaper.girls.util;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/** The wallpapers table, filled on creation with one row per file in assets/wallpapers. */
public class WallpaperDb extends SQLiteOpenHelper {

    private Context context;

    public WallpaperDb(Context context) {
        super(context, "wallpapers.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE wallpapers (id INTEGER PRIMARY KEY AUTOINCREMENT, image TEXT,"
                + " favorite INTEGER DEFAULT 0)");
        try {
            String[] files = context.getAssets().list("wallpapers");
            // Sorting makes ids follow file names whatever order list returns. For example,
            // wallpaper_03.png sorts third and gets id 3, which DetailWallpaperActivityTest relies
            // on.
            Arrays.sort(files);
            for (String file : files) {
                db.execSQL("INSERT INTO wallpapers (image) VALUES (?)",
                        new Object[] {"assets://wallpapers/" + file});
            }
        } catch (IOException e) {
            // onCreate cannot declare IOException, so a failed asset listing is rethrown unchecked
            // and creation stops.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int getWallpaperCount() {
        // Counts every row, favourite or not. The total is what getWallpapers takes as sizeDb.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "wallpapers");
    }

    public int getFavoriteCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "wallpapers",
                "favorite = 1");
    }

    public ArrayList<WallpaperItem> getFavorites() {
        // Tagged type 0, the favourites list; page reads pass 1.
        return query("SELECT * FROM wallpapers WHERE favorite = 1 ORDER BY id", null, 0);
    }

    /**
     * Page 1 is the first 20 rows in id order; page p holds the rows from (p - 1) * 20 up to
     * min(p * 20, sizeDb).
     */
    public ArrayList<WallpaperItem> getWallpapers(int page, int sizeDb) {
        // With 25 rows, page 2 gives from 20 and limit min(40, 25) - 20 = 5, so it returns ids 21
        // to 25. Page 1 gives limit 20, offset 0.
        int from = (page - 1) * 20;
        return query("SELECT * FROM wallpapers ORDER BY id LIMIT ? OFFSET ?", new String[] {
                String.valueOf(Math.min(page * 20, sizeDb) - from), String.valueOf(from)}, 1);
    }

    public WallpaperItem getWallpaper(int id) {
        // get(0) throws when no row has this id.
        return query("SELECT * FROM wallpapers WHERE id = ?", new String[] {String.valueOf(id)}, 1)
                .get(0);
    }

    public void setFavorite(int id, int favorite) {
        getWritableDatabase().execSQL("UPDATE wallpapers SET favorite = ? WHERE id = ?",
                new Object[] {favorite, id});
    }

    /**
     * SELECT * is read by column index, so this relies on the CREATE TABLE order: id, image,
     * favorite.
     */
    private ArrayList<WallpaperItem> query(String sql, String[] args, int type) {
        ArrayList<WallpaperItem> items = new ArrayList<WallpaperItem>();
        Cursor c = getReadableDatabase().rawQuery(sql, args);
        while (c.moveToNext()) {
            items.add(new WallpaperItem(c.getInt(0), c.getString(1), c.getInt(2), type));
        }
        c.close();
        return items;
    }
}
