/*
 * Builds rows for a list-based menu, each pairing a label from menu with an icon resource from
 * image at the same index. The count comes from image, so menu needs at least as many entries or
 * getView throws. Every getView call inflates a fresh row and fills it.
 */
package com.app.valentinesday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.valentinesday.R;

public class SettingAdapter extends BaseAdapter {
    Context context;
    String[] menu;
    int[] image;
    /**
     * Static, so all instances share one inflater, replaced by each constructor call.
     */
    private static LayoutInflater inflater = null;

    public SettingAdapter(Context context, String[] menu, int[] image) {
        this.context = context;
        this.menu = menu;
        this.image = image;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return image.length;
    }

    /**
     * Item and id are both just the position.
     */
    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view passed in is ignored, so each call inflates and fills a new row.
        Holder holder = new Holder();
        View rowView = inflater.inflate(R.layout.activity_drawerlistview, null);
        holder.textView = rowView.findViewById(R.id.menuname);
        holder.imageView = rowView.findViewById(R.id.menuicon);
        holder.textView.setText(this.menu[i]);
        holder.imageView.setImageResource(this.image[i]);
        return rowView;
    }

    private class Holder {
        ImageView imageView;
        TextView textView;
    }
}
