/*
 * Shows a fixed list of filter previews in which every row draws the same icon and runs one
 * Effects method on it, chosen by position. The row count is a constant that is not derived from
 * the switch, so the two have to be kept in step by hand. Taps report the row index to a
 * ClickListener supplied by the caller.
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
import com.app.valentinesday.masking.Effects;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.MyViewHolder> {

    Context context;
    ClickListener listener;
    /**
     * No data list is held, because every row comes from the switch in onBindViewHolder. The
     * constructor only stores the context and the listener.
     */
    public FilterAdapter(Context context,ClickListener listener) {
        this.context = context;
        this.listener=listener;
    }
    @Override
    public FilterAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.background_list_row, parent, false);

        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each bind restores the base icon first, so an effect always starts from the plain icon
        // rather than from whatever a recycled row last showed.
        holder.background_frame.setImageResource(R.drawable.icn_filter);

        // Row 14 shows the plain icon, like row 0, clearing any filter that a recycled row held,
        // and each later row n runs effect n-1.
        switch (position){
            case 0:
            case 14:
                Effects.applyEffectNone(holder.background_frame);
                break;
            case 1:
                Effects.applyEffect1(holder.background_frame);
                break;
            case 2:
                Effects.applyEffect2(holder.background_frame);
                break;
            case 3:
                Effects.applyEffect3(holder.background_frame);
                break;
            case 4:
                Effects.applyEffect4(holder.background_frame);
                break;
            case 5:
                Effects.applyEffect5(holder.background_frame);
                break;
            case 6:
                Effects.applyEffect6(holder.background_frame);
                break;
            case 7:
                Effects.applyEffect7(holder.background_frame);
                break;
            case 8:
                Effects.applyEffect8(holder.background_frame);
                break;
            case 9:
                Effects.applyEffect9(holder.background_frame);
                break;
            case 10:
                Effects.applyEffect10(holder.background_frame);
                break;
            case 11:
                Effects.applyEffect11(holder.background_frame);
                break;
            case 12:
                Effects.applyEffect12(holder.background_frame);
                break;
            case 13:
                Effects.applyEffect13(holder.background_frame);
                break;
            // From here the effect number lags the position by one: 15 runs effect 14, 16 runs
            // effect 15, and so on. With the count at 22, positions run 0 to 21, so row 21 with
            // effect 20 is the last one shown.
            case 15:
                Effects.applyEffect14(holder.background_frame);
                break;
            case 16:
                Effects.applyEffect15(holder.background_frame);
                break;
            case 17:
                Effects.applyEffect16(holder.background_frame);
                break;
            case 18:
                Effects.applyEffect17(holder.background_frame);
                break;
            case 19:
                Effects.applyEffect18(holder.background_frame);
                break;
            case 20:
                Effects.applyEffect19(holder.background_frame);
                break;
            case 21:
                Effects.applyEffect20(holder.background_frame);
                break;
            case 22:
                Effects.applyEffect21(holder.background_frame);
                break;
            case 23:
                Effects.applyEffect22(holder.background_frame);
                break;
        }
    }
    @Override
    public int getItemCount() {
        // Fixed at 22 rows. Any position without a case in the switch would show the base icon
        // with no effect applied.
        return 22;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView background_frame;
        RelativeLayout rlRoot;
        public MyViewHolder(View itemView) {
            super(itemView);
            background_frame = itemView.findViewById(R.id.frameicon);
            rlRoot = itemView.findViewById(R.id.rlRoot);
            // Only the row root listens, matching the single id handled in onClick.
            rlRoot.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rlRoot:
                    // Passes the raw row index, including 14, which shows no effect, and
                    // NO_POSITION (-1) if the row is being removed.
                    listener.onClick(getAdapterPosition());
                    break;
            }
        }
    }
}
