/*
 * Hosts the app's navigation drawer and swaps wallpaper grids into R.id.frame_container. onCreate
 * reads the favorite and wallpaper counts from WallpaperDb, builds the drawer rows (store review,
 * more apps, favorites, then one row per page of 20 wallpapers) and opens the first page. Drawer
 * taps go through selectItem, which either launches a store intent or replaces the content with a
 * WallpaperFragment whose arguments say which list to show. The ActionBarDrawerToggle ties the
 * drawer to the action bar and refreshes the menu, so onPrepareOptionsMenu can hide the cache
 * items while the drawer is open.
 */
package com.talviren.wallpaper.girls;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talviren.wallpaper.girls.util.NavItem;
import com.talviren.wallpaper.girls.util.WallpaperDb;
import com.talviren.wallpaper.girls.adapter.NavDrawerAdapter;

import java.util.ArrayList;

public class MainActivity extends Activity {

    private CharSequence title, drawerTitle;
    private TypedArray navIcons;
    private ArrayList<NavItem> navItems;

    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private ActionBarDrawerToggle drawerToggle;

    private WallpaperDb db;
    private NavDrawerAdapter navAdapter;
    /**
     * Read only in onCreate, so later database changes show up in the drawer rows and in size_db
     * only after the activity is created again.
     */
    private int favoriteCount = 0, wallpaperCount = 0;
    /**
     * Number of page rows in the drawer, the ceiling of wallpaperCount / 20.
     */
    int pageCount = 0;

    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectItem(position);
        }
    }

    /**
     * Maps a drawer row index to an action. Rows 0 and 1 only launch external store intents and
     * leave the content alone, row 2 shows favorites, and every later row N shows page N - 2, so
     * row 3 is page 1 and row 5 is page 3. The wallpaper count read at startup travels as size_db
     * so the fragment can query its page.
     */
    private void selectItem(int position) {
        Fragment fragment = null;
        Bundle args = new Bundle();
        switch (position) {
            case 0:
                try {
                    // Tries the store app's market: scheme first; if no activity handles it,
                    // ActivityNotFoundException falls back to the web listing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + "com.wallpaper.girls")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + "com.wallpaper.girls")));
                }
                break;

            case 1:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id="
                            + "Sample+Studio")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/"
                                    + "developer?id=Sample+Studio")));
                }
                break;
            case 2:
                fragment = new WallpaperFragment();
                args.putInt("wallpaper_type", 0);
                break;

            default:
                fragment = new WallpaperFragment();
                args.putInt("wallpaper_type", 1);
                args.putInt("page", position - 2);
                args.putInt("size_db", wallpaperCount);
                break;
        }

        // For rows 0 and 1 fragment stays null, so they reach the else branch, which logs and
        // leaves the drawer open while the external screen starts.
        if (fragment != null) {
            fragment.setArguments(args);
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();

            // The row is highlighted and the drawer closed only after the content has been
            // swapped.
            drawerList.setItemChecked(position, true);
            drawerList.setSelection(position);
            drawerLayout.closeDrawer(drawerList);

        } else {
            Log.e("MainActivity", "Error in creating fragment");
        }
    }

    /**
     * Overrides without calling super, so setTitle calls on this activity leave the shown title
     * unchanged.
     */
    @Override
    public void setTitle(CharSequence title) {
    }

    /**
     * Back with the drawer closed just opens the drawer. Back with the drawer open shows an exit
     * dialog: OK finishes the activity, and the rate button finishes it and opens this app's store
     * listing with the same market-then-web fallback. The drawer is opened in both cases.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(drawerList)) {
            AlertDialog.Builder myDialog = new AlertDialog.Builder(this)
                    .setPositiveButton(R.string.dialog_button_ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    finish();
                                }
                            })
                    .setNegativeButton(R.string.dialog_button_rate,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    finish();
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id="
                                                        + "com.talviren.wallpaper.girls")));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("http://play.google.com/store/"
                                                        + "apps/details?id="
                                                        + "com.talviren.wallpaper.girls")));
                                    }
                                }

                            });

            myDialog.setMessage(R.string.exit_msg);
            myDialog.create().show();

        }
        drawerLayout.openDrawer(drawerList);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Lets the toggle recompute its indicator for the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Opened with the application context, so the database object does not hold a reference to
        // this activity.
        db = new WallpaperDb(getApplicationContext());

        favoriteCount = db.getFavoriteCount();
        wallpaperCount = db.getWallpaperCount();

        title = drawerTitle = getTitle();
        navIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.list_slidermenu);

        navItems = new ArrayList<NavItem>();

        // 20 wallpapers per page
        if (wallpaperCount % 20 == 0) {
            // Ceiling division: 40 wallpapers give 2 pages, 45 give 45 / 20 = 2 plus 1 = 3, and 0
            // gives no page rows.
            pageCount = wallpaperCount / 20;
        } else {
            pageCount = (wallpaperCount / 20) + 1;
        }

        // The order of these adds fixes the positions selectItem switches on: 0 review, 1 more
        // apps, 2 favorites, 3 onward pages. Icons come from indices 0, 2, 3 and 4 of
        // nav_drawer_icons, with -1 when an entry has no resource.
        navItems.add(new NavItem(getString(R.string.menu_review), navIcons.getResourceId(0, -1)));

        navItems.add(new NavItem(getString(R.string.menu_more), navIcons.getResourceId(2, -1)));

        // The extra arguments give this row the favorite count as text.
        navItems.add(new NavItem(getString(R.string.menu_favorite), navIcons.getResourceId(3, -1),
                true, String.valueOf(favoriteCount)));
        for (int i = 0; i < pageCount; i++) {
            navItems.add(new NavItem(getString(R.string.menu_page) + " " + (i + 1), navIcons
                    .getResourceId(4, -1)));
        }

        // Recycled only after the last getResourceId call, because the TypedArray must not be read
        // after this.
        navIcons.recycle();
        drawerList.setOnItemClickListener(new DrawerItemClickListener());

        navAdapter = new NavDrawerAdapter(getApplicationContext(), navItems);
        drawerList.setAdapter(navAdapter);

        // Both drawer callbacks invalidate the options menu so onPrepareOptionsMenu runs again and
        // updates the cache items' visibility.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                R.drawable.ic_drawer, R.string.app_name, R.string.app_name) {
            public void onDrawerClosed(View view) {
                invalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                invalidateOptionsMenu();
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);

        // Shows page 1 (row 3) only on a fresh start. After recreation the FragmentManager
        // restores the previous fragment, and selecting again would replace it.
        if (savedInstanceState == null) {
            selectItem(3);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;
        // The toggle gets the item first, so the home icon opens or closes the drawer instead of
        // reaching the switch.
        if (drawerToggle.onOptionsItemSelected(item))
            return result;

        switch (item.getItemId()) {
            // Both cache items act on the ImageLoader singleton, which MyApplication.onCreate
            // configures before any activity starts.
            case R.id.item_clear_memory_cache:
                ImageLoader.getInstance().clearMemoryCache();
                break;

            case R.id.item_clear_disc_cache:
                ImageLoader.getInstance().clearDiskCache();
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Aligns the drawer indicator with the drawer's state once any restoring in onCreate is
        // done.
        drawerToggle.syncState();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // If the nav drawer is open, hide action items related to the content
        // view
        boolean drawerOpen = drawerLayout.isDrawerOpen(drawerList);
        menu.findItem(R.id.item_clear_memory_cache).setVisible(!drawerOpen);
        menu.findItem(R.id.item_clear_disc_cache).setVisible(!drawerOpen);
        return super.onPrepareOptionsMenu(menu);
    }

}
