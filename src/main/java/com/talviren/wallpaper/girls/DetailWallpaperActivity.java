/*
 * Loads the wallpaper whose id arrives in the EXTRA_WALLPAPER_ID extra from WallpaperDb, then
 * shows its asset URI through the shared ImageLoader. The id and image fields are set once here
 * and read later by both listeners. The favourite checkbox writes each change straight to that
 * id's row. The set button decodes the same URI on the click and hands the bitmap to
 * WallpaperManager.
 */
package com.talviren.wallpaper.girls;

import android.app.Activity;
import android.app.WallpaperManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talviren.wallpaper.girls.util.AppConfig;
import com.talviren.wallpaper.girls.util.WallpaperDb;

import java.io.IOException;

/**
 * Shows one wallpaper full size, with a favourite toggle that starts from check_favorite and a
 * button that sets the image as the device wallpaper.
 */
public class DetailWallpaperActivity extends Activity {

    private WallpaperDb db;
    private int id;
    private String image;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        db = new WallpaperDb(getApplicationContext());
        id = getIntent().getIntExtra(AppConfig.EXTRA_WALLPAPER_ID, 0);
        // The URI is kept in a field so the set button applies exactly the image being shown.
        image = db.getWallpaper(id).getImage();
        ImageLoader.getInstance().displayImage(image, (ImageView) findViewById(R.id.detail_image));

        CheckBox favorite = (CheckBox) findViewById(R.id.detail_favorite);
        // Checked before the listener is set, so the starting state is not written back.
        favorite.setChecked(getIntent().getIntExtra("check_favorite", 0) == 1);
        favorite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores 1 or 0 in the favorite column, which getFavorites and getFavoriteCount
                // filter on with favorite = 1.
                db.setFavorite(id, isChecked ? 1 : 0);
            }
        });

        findViewById(R.id.detail_set_wallpaper).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // loadImageSync decodes on the calling thread, here the UI thread. An
                    // IOException from setBitmap is only logged, so the user sees no message.
                    WallpaperManager.getInstance(DetailWallpaperActivity.this)
                            .setBitmap(ImageLoader.getInstance().loadImageSync(image));
                } catch (IOException e) {
                    Log.e("DetailWallpaperActivity", "Error in setting the wallpaper", e);
                }
            }
        });
    }
}
