/*
 * Fills a grid with images decoded from file paths, one cell per path. The constructor takes the
 * album activity and gets the inflater from it. getView reuses a recycled cell when one is passed
 * in, otherwise it inflates a new one, then decodes the file at that position and shows it. The
 * count is the length of the path array.
 */
package com.app.valentinesday.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.valentinesday.R;
import com.app.valentinesday.activity.album.ViewAlbumActivity;

public class ViewPhotoGridAdapter extends BaseAdapter {
    private Activity activity;
    private String[] filename;
    private String[] filepath;
    /**
     * Static and shared by all instances; each constructor call replaces it.
     */
    private static LayoutInflater inflater = null;

    public ViewPhotoGridAdapter(ViewAlbumActivity viewAlbumActivity, String[] filePathStrings, String[] fileNameStrings) {
        this.activity = viewAlbumActivity;
        this.filepath = filePathStrings;
        this.filename = fileNameStrings;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.filepath.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is; only its image is replaced below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridview_item, null);
        }
        ImageView image = convertView.findViewById(R.id.imageview);
        // Decodes at full resolution on the calling thread for every call; an unreadable path
        // yields null, which clears the image view.
        Bitmap bmp = BitmapFactory.decodeFile(this.filepath[position]);
        image.setImageBitmap(bmp);
        return convertView;
    }
}
