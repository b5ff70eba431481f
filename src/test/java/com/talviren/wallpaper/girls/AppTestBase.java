/*
 * Shared Robolectric helpers. Each test starts with clickCount reset and AsyncTasks run in place,
 * and ends by destroying the ImageLoader singleton. startMain, selectRow and tap drive the real
 * MainActivity through its views, idling the paused main looper after each step so posted work has
 * run before assertions.
 */
package com.talviren.wallpaper.girls;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talviren.wallpaper.girls.util.AppConfig;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the main screen as the splash does, with the grid's AsyncTask run in place. */
public abstract class AppTestBase {

    @Before
    public void runTasksInPlace() {
        // The counter is static, so without this reset taps from an earlier test would carry over.
        AppConfig.clickCount = 0;
        // Runs each AsyncTask's background work on the calling thread, so the grid's rows are in
        // place once the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Lets the next test's app start configure the loader afresh.
        ImageLoader.getInstance().destroy();
    }

    MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    void selectRow(Activity main, int position) {
        ((ListView) main.findViewById(R.id.list_slidermenu)).performItemClick(null, position, 0);
        shadowOf(getMainLooper()).idle();
    }

    GridViewWithHeaderAndFooter grid(Activity main) {
        return (GridViewWithHeaderAndFooter) main.findViewById(R.id.the_grid);
    }

    /** Taps a grid cell and returns the intent that started the detail screen, if any. */
    Intent tap(Activity main, int position) {
        grid(main).performItemClick(null, position, 0);
        // Returns null when the tap started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    DetailWallpaperActivity openDetail(Activity main, int position) {
        return Robolectric.buildActivity(DetailWallpaperActivity.class, tap(main, position))
                .setup().get();
    }
}
