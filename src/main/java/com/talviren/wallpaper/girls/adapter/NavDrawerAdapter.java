/*
 * Binds each NavItem to a drawer_list_item row. ListView may pass back a recycled row, so every
 * view in it is set on each call. The counter is filled and then shown or hidden from the item's
 * flag.
 */
package com.talviren.wallpaper.girls.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talviren.wallpaper.girls.R;
import com.talviren.wallpaper.girls.util.NavItem;

import java.util.ArrayList;

/** Drawer rows: icon and title, and the count only where the item asks for it. */
public class NavDrawerAdapter extends ArrayAdapter<NavItem> {

    public NavDrawerAdapter(Context context, ArrayList<NavItem> navItems) {
        super(context, R.layout.drawer_list_item, navItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with attachToRoot false because the ListView adds the row itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.drawer_list_item,
                    parent, false);
        }
        NavItem item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.drawer_item_icon)).setImageResource(
                item.getIcon());
        ((TextView) convertView.findViewById(R.id.drawer_item_title)).setText(item.getTitle());
        TextView counter = (TextView) convertView.findViewById(R.id.drawer_item_counter);
        // The text is set even when the counter is hidden, so a recycled row never keeps another
        // item's count. Items from the two-argument NavItem constructor pass a null count here.
        counter.setText(item.getCount());
        counter.setVisibility(item.isCounterVisible() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
