/*
 * Fills the grid with one cell per WallpaperItem. The grid_item layout's root is used directly as
 * the cell, and the row's URI goes to the shared ImageLoader, which loads it asynchronously and
 * sets it when ready.
 */
package com.talviren.wallpaper.girls.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talviren.wallpaper.girls.R;
import com.talviren.wallpaper.girls.util.WallpaperItem;

import java.util.ArrayList;

/** One grid cell per wallpaper, its image shown through the image loader. */
public class WallpaperGridAdapter extends ArrayAdapter<WallpaperItem> {

    public WallpaperGridAdapter(Context context, ArrayList<WallpaperItem> wallpapers) {
        super(context, R.layout.grid_item, wallpapers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout root must be an ImageView for this cast. A recycled cell is reused, and the
        // loader is asked again for the new position's URI.
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.grid_item,
                    parent, false);
        }
        ImageLoader.getInstance().displayImage(getItem(position).getImage(), image);
        return image;
    }
}
