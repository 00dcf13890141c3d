/*
 * Lists saved images from a list of URIs, loading each one into its row with Glide. Rows are
 * inflated from one layout, and each bind loads the URI at that position. The public URI list
 * drives the item count, so callers changing it must notify the adapter themselves. A helper
 * decodes a file path into a bitmap and also JPEG-compresses it into memory.
 */
package com.app.valentinesday.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.valentinesday.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class MyCreationAdapter extends RecyclerView.Adapter<MyCreationAdapter.MyViewHolder> {
    /**
     * Public and read on every bind and count, so edits to it show after the adapter is notified.
     */
    public ArrayList<Uri> filepath;
    private String[] filename;
    private Context mContext;
    private Activity activity;

    public MyCreationAdapter(Context mContext, ArrayList<Uri> filePathStrings, String[] fileNameStrings) {
        this.mContext = mContext;
        this.filepath = filePathStrings;
        this.filename = fileNameStrings;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.background_list1_row, parent, false);
        return new MyViewHolder(itemView);
    }

    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // With disk and memory caching both turned off, every bind reads the image again from its
        // URI, so a file replaced under the same URI shows its new content.
        Glide.with(mContext).load(filepath.get(position)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.background_frame);
    }

    public int getItemCount() {
        return filepath.size();
    }

    /**
     * Returns the full-size decoded bitmap; quality only affects the JPEG bytes written to the
     * in-memory stream. A path that cannot be decoded makes decodeFile return null, and the
     * compress call then throws NullPointerException.
     */
    Bitmap getSmallBitmap(String strPath, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(strPath);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        bos.toByteArray();
        return bitmap;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView background_frame;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.background_frame = itemView.findViewById(R.id.frameicon);
        }
    }
}
