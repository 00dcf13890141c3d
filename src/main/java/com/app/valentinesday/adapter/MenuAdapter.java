/*
 * Shows tappable menu tiles, each drawing one drawable resource from the array given at
 * construction, and reports each tap to the shared ClickListener as an adapter position. Each
 * holder registers itself as click handler on its row root. Binding only swaps the tile's
 * background, and the item count follows the array length.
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

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MyViewHolder> {
    /**
     * Drawable resource ids indexed by adapter position; its length is the item count.
     */
    Integer[] background;
    Context context;
    ClickListener listener;

    public MenuAdapter(Context context, Integer[] background, ClickListener listener) {
        this.context=context;
        this.background=background;
        this.listener=listener;
    }
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_menu, parent, false);
        return new MyViewHolder(itemView);
    }

    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Resource 0 removes the background left from the row's previous binding before the new
        // one is applied.
        holder.background_frame.setBackgroundResource(0);
        holder.background_frame.setBackgroundResource(background[position]);
    }

    public int getItemCount() {
        return background.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView background_frame;
        RelativeLayout rlRoot;

        public MyViewHolder(View itemView) {
            super(itemView);
            background_frame = itemView.findViewById(R.id.frameicon);
            rlRoot = itemView.findViewById(R.id.rlRoot);
            // Only the root gets this handler, so it is the only id the switch in onClick sees.
            rlRoot.setOnClickListener(this);
        }

        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rlRoot:
                    // The position is read at tap time, so it reflects any moves since binding,
                    // and it is passed to the listener unchanged.
                    listener.onClick(getAdapterPosition());
                    break;
            }
        }
    }
}
