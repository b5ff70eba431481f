/*
 * Drives the detail screen through the grid. A favourite set from page 1 must reach the database
 * and appear checked when the same wallpaper is opened from Favorites. The set button must pass
 * the shown asset to WallpaperManager. NATIVE graphics mode gives bitmaps real pixels, so the set
 * image can be compared with the shipped file.
 */
package com.talviren.wallpaper.girls;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.CheckBox;

import com.talviren.wallpaper.girls.util.WallpaperDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailWallpaperActivityTest extends AppTestBase {

    @Test
    public void favoriteToggleIsStoredAndStartsFromTheGrid() {
        MainActivity main = startMain();
        WallpaperDb db = new WallpaperDb(main);
        CheckBox favorite = (CheckBox) openDetail(main, 6).findViewById(R.id.detail_favorite);
        assertFalse(favorite.isChecked());
        favorite.performClick();
        assertEquals(1, db.getFavoriteCount());
        // Position 6 on page 1 is the seventh row in id order, so id 7.
        assertEquals(7, db.getFavorites().get(0).getId());

        // Drawer row 2 is Favorites, so position 0 is the wallpaper just marked, and its checkbox
        // starts checked.
        selectRow(main, 2);
        favorite = (CheckBox) openDetail(main, 0).findViewById(R.id.detail_favorite);
        assertTrue(favorite.isChecked());
        favorite.performClick();
        // Unchecking writes 0, so no favourite remains.
        assertEquals(0, db.getFavoriteCount());
    }

    @Test
    public void setWallpaperUsesThatImage() throws Exception {
        // Position 2 on page 1 is id 3, the third asset by name, wallpaper_03.png.
        DetailWallpaperActivity detail = openDetail(startMain(), 2);
        detail.findViewById(R.id.detail_set_wallpaper).performClick();

        Bitmap set = shadowOf(WallpaperManager.getInstance(detail))
                .getBitmap(WallpaperManager.FLAG_SYSTEM);
        Bitmap shipped = BitmapFactory.decodeStream(
                detail.getAssets().open("wallpapers/wallpaper_03.png"));
        // Width and one corner pixel are compared, not the whole bitmap.
        assertEquals(shipped.getWidth(), set.getWidth());
        assertEquals(shipped.getPixel(0, 0), set.getPixel(0, 0));
    }
}
