/*
 * Shows one wallpaper list in a grid: favorites when wallpaper_type is 0, otherwise one database
 * page chosen by page and size_db. onCreate reads the arguments, LoadWallpapersTask fetches the
 * list off the main thread, and the grid adapter is built when the task finishes. Taps open
 * DetailWallpaperActivity through openWallpaper, but every tenth tap, counted in the shared
 * AppConfig.clickCount, goes through the interstitialAd path first. A banner is added only when
 * ConnectionUtil reports a connection.
 */
package com.talviren.wallpaper.girls;

import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.h;
import com.talviren.wallpaper.girls.util.AppConfig;
import com.talviren.wallpaper.girls.util.ConnectionUtil;
import com.talviren.wallpaper.girls.util.WallpaperDb;
import com.talviren.wallpaper.girls.util.WallpaperItem;
import com.talviren.wallpaper.girls.adapter.WallpaperGridAdapter;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

public class WallpaperFragment extends Fragment {

    /**
     * Replaced as a whole by the background load. The click listener indexes into this same list,
     * so tap positions match the adapter built from it.
     */
    private ArrayList<WallpaperItem> wallpapers = new ArrayList<WallpaperItem>();
    private int wallpaperType = 0, page = 0, sizeDb = 0;
    private GridViewWithHeaderAndFooter gridView;
    private WallpaperDb db;

    private WallpaperGridAdapter gridAdapter;
    private TextView emptyView;
    private ProgressBar progressBar;

    private e_2 adView;
    private h interstitialAd;
    /**
     * Set on each tap so the interstitial listener can open it later.
     */
    private WallpaperItem selectedWallpaper;

    private void loadInterstitialAd() {
        c_2 adRequest = new c_2.a().a();
        interstitialAd.a(adRequest);
    }

    /**
     * from_favorite is 1 only for the favorites list. The page and size_db values are forwarded
     * unchanged from this fragment's arguments, and the type and favorite flag come from the
     * tapped item.
     */
    public void openWallpaper(WallpaperItem wallpaper) {
        Intent it = new Intent(getActivity(), DetailWallpaperActivity.class);

        if (wallpaperType == 0) {
            it.putExtra("from_favorite", 1);
        } else {
            it.putExtra("from_favorite", 0);
        }

        it.putExtra("check_favorite", wallpaper.getFavorite());
        it.putExtra(AppConfig.EXTRA_WALLPAPER_ID, wallpaper.getId());
        it.putExtra("wallpaper_type", wallpaper.getType());
        it.putExtra("page", page);
        it.putExtra("size_db", sizeDb);

        getActivity().startActivity(it);
        getActivity().overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_top);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires arguments, which MainActivity.selectItem always sets before committing. A
        // missing key defaults to 0, which selects the favorites list.
        Bundle bundle = this.getArguments();
        wallpaperType = bundle.getInt("wallpaper_type", 0);
        page = bundle.getInt("page", 0);
        sizeDb = bundle.getInt("size_db", 0);

    }

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {

        db = new WallpaperDb(getActivity());
        View v = inflater.inflate(R.layout.list_grid, container, false);

        gridView = (GridViewWithHeaderAndFooter) v.findViewById(R.id.the_grid);
        progressBar = (ProgressBar) v.findViewById(R.id.list_grid_progressBar1);
        emptyView = (TextView) v.findViewById(R.id.list_grid_text_state);

        // Started before the ad setup. Its results arrive through onPostExecute on the main
        // thread.
        new LoadWallpapersTask().execute();

        // Without a connection adView stays null, which is why onPause, onResume and onDestroyView
        // check it.
        if (ConnectionUtil.isConnected(getActivity())) {
            adView = new e_2(getActivity());
            adView.setAdSize(d_2.g);
            LinearLayout ll = (LinearLayout) v.findViewById(R.id.list_grid_ll_ad);
            ll.addView(adView);
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            c_2 adRequest = new c_2.a()
                    .a();
            adView.setAdListener(new a_2() {
                @Override
                public void a(int i) {
                    super.a(i);
                    // retry loading the banner after a failure
                    c_2 adRequest = new c_2.a().a();
                    adView.a(adRequest);
                }
            });
            adView.a(adRequest);
        }

        // Unlike the banner, the interstitial is created and requested whether or not there is a
        // connection.
        interstitialAd = new h(getActivity());
        interstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");
        loadInterstitialAd();

        // When this listener's c() runs, a new request is made and the wallpaper from the last tap
        // is opened, so a tap routed through the interstitial still reaches the detail screen.
        interstitialAd.a(new a_2() {
            public void c() {

                loadInterstitialAd();
                openWallpaper(selectedWallpaper);
            }
        });
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroyView() {
        if (adView != null) {
            // The banner goes with this view; the next onCreateView builds a new one.
            adView.destroy();
        }
        super.onDestroyView();
    }

    private class LoadWallpapersTask extends
            AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Called on the worker thread by doInBackground. It assigns the field rather than adding
         * to it, and returns null because the task carries no result.
         */
        protected Void loadWallpapers(Void... params) {
            if (wallpaperType == 0) {
                wallpapers = db.getFavorites();
            } else {
                wallpapers = db.getWallpapers(page, sizeDb);
            }
            return null;
        }

        @Override
        protected Void doInBackground(
                Void... params) {
            return loadWallpapers(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            onWallpapersLoaded(result);
        }

        /**
         * Runs on the main thread. The empty-state text shows only when the loaded list has no
         * items.
         */
        protected void onWallpapersLoaded(Void result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            gridAdapter = new WallpaperGridAdapter(getActivity(), wallpapers);
            gridView.setAdapter(gridAdapter);
            if (wallpapers.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // clickCount is static in AppConfig, so it keeps counting across pages and
                    // fragment instances: taps 1 to 9 open directly, and tap 10 resets it to 0 and
                    // takes the interstitial branch.
                    AppConfig.clickCount++ ;
                    selectedWallpaper = wallpapers.get(position);
                    // show the interstitial on every 10th click when one is loaded
                    if (AppConfig.clickCount % 10 == 0) {
                        AppConfig.clickCount = 0;
                        // If interstitialAd.a() is false, the wallpaper opens at once. Otherwise
                        // b() is called, and the wallpaper opens only from the listener set in
                        // onCreateView.
                        if (interstitialAd.a()) {
                            interstitialAd.b();
                        } else {
                            openWallpaper(selectedWallpaper);
                        }
                    } else {
                        openWallpaper(selectedWallpaper);
                    }
                }
            });
        }
    }

}
