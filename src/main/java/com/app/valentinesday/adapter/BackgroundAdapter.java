/*
 * Shows a list of ready-made Bitmaps, one per row, and reports the tapped row's index to a
 * ClickListener supplied by the caller. The adapter keeps the caller's list reference, so later
 * changes to that list show only after a RecyclerView notify call.
 */
package com.app.valentinesday.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.valentinesday.R;
import com.app.valentinesday.listener.ClickListener;

import java.util.ArrayList;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.MyViewHolder> {

    Context context;
    ArrayList<Bitmap> background;
    ClickListener listener;
    public BackgroundAdapter(Context context, ArrayList<Bitmap> background,ClickListener listener) {
        this.context = context;
        this.background = background;
        this.listener=listener;
    }
    @Override
    public BackgroundAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.background_list_row, parent, false);

        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Binding only swaps the bitmap, which is all a recycled row carries from its previous
        // position.
        holder.background_frame.setImageBitmap(background.get(position));
    }
    @Override
    public int getItemCount() {
        return background.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView background_frame;
        RelativeLayout rlRoot;
        public MyViewHolder(View itemView) {
            super(itemView);
            background_frame = itemView.findViewById(R.id.frameicon);
            rlRoot = itemView.findViewById(R.id.rlRoot);
            // Taps are taken on the row root, whose id is the only case onClick handles.
            rlRoot.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rlRoot:
                    // getAdapterPosition gives the row's current index, which can be
                    // RecyclerView.NO_POSITION (-1) while the row is being removed or before
                    // layout. The listener receives that value unchanged.
                    listener.onClick(getAdapterPosition());
                    break;
            }
        }
    }
}
