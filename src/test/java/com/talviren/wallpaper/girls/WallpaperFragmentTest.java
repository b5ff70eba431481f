/*
 * Checks the grid that MainActivity shows for each drawer row: page sizes, the favourites list
 * with its empty-state text, and a banner only when a network is present. It also checks the tap
 * handling that builds the detail intent and sends every tenth tap through the interstitial. The
 * ad classes here are stubs whose interstitial closes at once, so the detail screen still starts.
 */
package com.talviren.wallpaper.girls;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.e_2;
import com.talviren.wallpaper.girls.util.AppConfig;
import com.talviren.wallpaper.girls.util.WallpaperDb;
import com.talviren.wallpaper.girls.util.WallpaperItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperFragmentTest extends AppTestBase {

    @Test
    public void pagesHoldTwentyAndTheRest() {
        MainActivity main = startMain();
        assertEquals(20, grid(main).getAdapter().getCount());
        selectRow(main, 4);
        // The 25 rows leave 5 for page 2, starting at id 21.
        assertEquals(5, grid(main).getAdapter().getCount());
        assertEquals(21, ((WallpaperItem) grid(main).getAdapter().getItem(0)).getId());
    }

    @Test
    public void favoritesShowStateTextUntilThereAreSome() {
        MainActivity main = startMain();
        selectRow(main, 2);
        // With no favourites yet, the grid is empty and the state text is shown.
        assertEquals(0, grid(main).getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.list_grid_text_state).getVisibility());

        WallpaperDb db = new WallpaperDb(main);
        db.setFavorite(4, 1);
        db.setFavorite(22, 1);
        // Selecting the row again reloads from the database, so both favourites appear in id
        // order: 4, then 22.
        selectRow(main, 2);
        assertEquals(2, grid(main).getAdapter().getCount());
        assertEquals(22, ((WallpaperItem) grid(main).getAdapter().getItem(1)).getId());
        assertEquals(View.GONE, main.findViewById(R.id.list_grid_text_state).getVisibility());
    }

    @Test
    public void bannerOnlyWhenConnected() {
        LinearLayout ad = (LinearLayout) startMain().findViewById(R.id.list_grid_ll_ad);
        // Robolectric's default network is connected, so one banner view is added.
        assertEquals(1, ad.getChildCount());
        assertTrue(ad.getChildAt(0) instanceof e_2);

        // With no active network, ConnectionUtil.isConnected returns false, so the next main
        // screen adds no banner.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        ad = (LinearLayout) startMain().findViewById(R.id.list_grid_ll_ad);
        assertEquals(0, ad.getChildCount());
    }

    @Test
    public void tapOpensDetailAndEveryTenthGoesThroughInterstitial() {
        MainActivity main = startMain();
        selectRow(main, 4);
        Intent detail = tap(main, 1);
        assertEquals(DetailWallpaperActivity.class.getName(),
                detail.getComponent().getClassName());
        assertEquals(0, detail.getIntExtra("from_favorite", -1));
        assertEquals(0, detail.getIntExtra("check_favorite", -1));
        // Position 1 on page 2 is id 22. Type 1 marks a page list, page is 2, and size_db is the
        // 25-row total.
        assertEquals(22, detail.getIntExtra(AppConfig.EXTRA_WALLPAPER_ID, -1));
        assertEquals(1, detail.getIntExtra("wallpaper_type", -1));
        assertEquals(2, detail.getIntExtra("page", -1));
        assertEquals(25, detail.getIntExtra("size_db", -1));

        // Taps 2 to 9 bring clickCount to 9 without reaching the interstitial.
        for (int i = 2; i < 10; i++) {
            tap(main, 0);
        }
        assertEquals(9, AppConfig.clickCount);
        // The tenth tap resets the counter to 0. Because the stub interstitial closes at once, the
        // detail intent for position 4, id 25, is still started.
        detail = tap(main, 4);
        assertEquals(0, AppConfig.clickCount);
        assertEquals(25, detail.getIntExtra(AppConfig.EXTRA_WALLPAPER_ID, -1));
    }
}
