/*
 * Feeds a ViewPager with one image page per Uri, loading each with Glide when the page is created
 * and removing its view when the pager drops it. A static helper also pulls the Bitmap out of an
 * ImageView and keeps it in a shared static field for other code to read.
 */
package com.app.valentinesday.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.valentinesday.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

/**
 * Pages through images given as Uris, one inflated layout per page; the page root must be a
 * LinearLayout because of the cast below.
 */
public class AlbumViewPagerAdapter extends PagerAdapter {

    Context context;
    LayoutInflater layoutInflater;
    /**
     * Static, so the last bitmap taken by SendImage is shared by every instance and outlives any
     * one adapter until SendImage runs again.
     */
    public static Bitmap returnedBitmap;
    ArrayList<Uri> filepath;


    public AlbumViewPagerAdapter(Context context, ArrayList<Uri> filepath) {
        this.context = context;
        this.filepath = filepath;
        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        // The list must not be null, and its size is the page count.
        return filepath.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View itemView = layoutInflater.inflate(R.layout.inflate_view_pager, container, false);

        ImageView imageview = itemView.findViewById(R.id.image);

        // Both caches are off, so each page decodes its file again every time the page is created
        // and shows the file's current content.
        Glide.with(context)
                .load(filepath.get(position))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imageview);

        // The page must be added to the container here, or the pager has nothing to show for this
        // position.
        container.addView(itemView);

        return itemView;
    }
    public static Bitmap SendImage(ImageView SendImg){
        // Throws ClassCastException if the drawable is not a BitmapDrawable, and
        // NullPointerException if the view has no drawable.
        returnedBitmap=((BitmapDrawable)SendImg.getDrawable()).getBitmap();
        return returnedBitmap;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so the LinearLayout cast applies.
        container.removeView((LinearLayout) object);
    }
}
