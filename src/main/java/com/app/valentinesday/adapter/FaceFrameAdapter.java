/*
 * Works like EmojiAdapter, but it draws each resource id as the ImageView's background rather than
 * its image, using the background_list_row layout. Taps report the row index to a ClickListener
 * supplied by the caller.
 */
package com.app.valentinesday.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.valentinesday.R;
import com.app.valentinesday.listener.ClickListener;

public class FaceFrameAdapter extends RecyclerView.Adapter<FaceFrameAdapter.MyViewHolder> {

    Context context;
    Integer[] background;
    ClickListener listener;
    public FaceFrameAdapter(Context context,Integer[] background,ClickListener listener) {
        this.context = context;
        this.background = background;
        this.listener=listener;
    }
    @Override
    public FaceFrameAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.background_list_row, parent, false);

        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Resource 0 removes the current background before the row's own is set. The view's image
        // content is not touched.
        holder.background_frame.setBackgroundResource(0);
        // A null entry in the boxed Integer array throws NullPointerException on unboxing.
        holder.background_frame.setBackgroundResource(background[position]);
    }
    @Override
    public int getItemCount() {
        // One row per array entry.
        return background.length;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView background_frame;
        RelativeLayout rlRoot;
        public MyViewHolder(View itemView) {
            super(itemView);
            background_frame = itemView.findViewById(R.id.frameicon);
            rlRoot = itemView.findViewById(R.id.rlRoot);
            rlRoot.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rlRoot:
                    // The index can be RecyclerView.NO_POSITION (-1) during removal, and the
                    // listener gets it unchanged.
                    listener.onClick(getAdapterPosition());
                    break;
            }
        }
    }
}
