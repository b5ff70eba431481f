/*
 * Checks MainActivity's screen-level behaviour: splash timing, the drawer's rows and default page,
 * and the two store rows with market and web fallbacks. It also covers back-press handling with
 * the exit dialog, and the home button and cache menu items. Activities come from AppTestBase.
 * Local helpers read drawer rows and settle the drawer, whose animation never advances without
 * drawing.
 */
package com.talviren.wallpaper.girls;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talviren.wallpaper.girls.util.WallpaperDb;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    /** DrawerLayout moves only in computeScroll, which nothing draws here. */
    private static boolean settleDrawer(MainActivity main) {
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // The 700 ms idle lets the drawer's scroller run past the end of its animation, so the
        // computeScroll calls below move it to its final place.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(700));
        // Called twice so the movement reaches its end and the drawer's open state is updated
        // before the looper runs again.
        drawer.computeScroll();
        drawer.computeScroll();
        shadowOf(getMainLooper()).idle();
        return drawer.isDrawerOpen(main.findViewById(R.id.list_slidermenu));
    }

    private static String row(ListAdapter rows, int position, int id) {
        // getView with a null parent inflates a fresh row each time, so rows are read without a
        // ListView layout.
        TextView text = (TextView) rows.getView(position, null, null).findViewById(id);
        // A hidden view reads as null, which is how rows without a counter are told apart.
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : null;
    }

    private static String started(MainActivity main) {
        // Throws if nothing was started, since getDataString is called on the result.
        return shadowOf(main).getNextStartedActivity().getDataString();
    }

    @Test
    public void splashOpensMainAfterDelayAndFinishes() {
        // Checked before any activity exists, so the loader must be set up when the application
        // starts.
        assertTrue(ImageLoader.getInstance().isInited());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 1400 ms the delay has not run out; another 100 ms reaches 1500, when the main screen
        // is started and the splash finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void drawerListsStoreFavoritesAndPagesAndOpensPageOne() {
        // Marked before startMain so the Favorites counter reads 1 when the drawer is built.
        new WallpaperDb(RuntimeEnvironment.getApplication()).setFavorite(3, 1);
        MainActivity main = startMain();
        ListView list = (ListView) main.findViewById(R.id.list_slidermenu);
        ListAdapter rows = list.getAdapter();

        // The 25 assets at 20 per page give two page rows after the two store rows and Favorites.
        String[] titles = {"Review", "More apps", "Favorites", "Page 1", "Page 2"};
        assertEquals(titles.length, rows.getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], row(rows, i, R.id.drawer_item_title));
        }
        assertEquals("1", row(rows, 2, R.id.drawer_item_counter));
        // Page rows have no counter, so row returns null.
        assertNull(row(rows, 3, R.id.drawer_item_counter));
        // Page 1 is checked and loaded at start, filling the grid with 20.
        assertEquals(3, list.getCheckedItemPosition());
        assertEquals(20, grid(main).getAdapter().getCount());
    }

    @Test
    public void storeRowsOpenMarketOrElseTheWeb() {
        MainActivity main = startMain();
        // Robolectric records any started intent by default, so the market URIs appear as they
        // are.
        selectRow(main, 0);
        assertEquals("market://details?id=com.wallpaper.girls", started(main));
        selectRow(main, 1);
        assertEquals("market://developer?id=Sample+Studio", started(main));

        // With activity checking on, an intent that nothing resolves throws
        // ActivityNotFoundException, as on a device without the market app. Only the http filter
        // below is registered, so both rows fall back to their web URLs.
        shadowOf(main.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, web);
        selectRow(main, 0);
        assertEquals("http://play.google.com/store/apps/details?id=com.wallpaper.girls",
                started(main));
        selectRow(main, 1);
        assertEquals("http://play.google.com/store/apps/developer?id=Sample+Studio",
                started(main));
    }

    private static MainActivity exitDialog(MainActivity main, int button) {
        // The first back press opens the drawer and shows no dialog.
        main.onBackPressed();
        assertTrue(settleDrawer(main));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The second back press, with the drawer open, shows the exit dialog.
        main.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.isFinishing());
        return main;
    }

    @Test
    public void backOpensDrawerThenAsksToExitOrRate() {
        // Positive exits without starting anything.
        MainActivity main = exitDialog(startMain(), DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(main).getNextStartedActivity());
        // Clears the first dialog so the next run's null check starts from none.
        ShadowAlertDialog.reset();
        main = exitDialog(startMain(), DialogInterface.BUTTON_NEGATIVE);
        // Negative opens this app's own market page and still finishes.
        assertEquals("market://details?id=com.talviren.wallpaper.girls", started(main));
    }

    @Test
    public void homeTogglesDrawerAndCacheItemsClearCachesWhileShown() throws Exception {
        MainActivity main = startMain();
        ImageLoader loader = ImageLoader.getInstance();
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // The same 2 by 2 bitmap goes into both caches, so each menu item can be seen to clear
        // only its own cache.
        loader.getMemoryCache().put("memory", bitmap);
        loader.getDiskCache().save("disc", bitmap);
        shadowOf(main).clickMenuItem(R.id.item_clear_memory_cache);
        assertTrue(loader.getMemoryCache().keys().isEmpty());
        // The disk entry survives clearing memory.
        assertNotNull(loader.getDiskCache().get("disc"));
        shadowOf(main).clickMenuItem(R.id.item_clear_disc_cache);
        assertNull(loader.getDiskCache().get("disc"));

        // A separate menu inflated from R.menu.main and passed to onPrepareOptionsMenu, so the
        // visibility it sets can be read.
        Menu menu = new RoboMenu(main);
        main.getMenuInflater().inflate(R.menu.main, menu);
        // The first pass opens the drawer and expects both cache items hidden. The second closes
        // it and expects them shown.
        for (boolean open : new boolean[] {true, false}) {
            shadowOf(main).clickMenuItem(android.R.id.home);
            assertEquals(open, settleDrawer(main));
            main.onPrepareOptionsMenu(menu);
            assertEquals(!open, menu.findItem(R.id.item_clear_memory_cache).isVisible());
            assertEquals(!open, menu.findItem(R.id.item_clear_disc_cache).isVisible());
        }
    }
}
