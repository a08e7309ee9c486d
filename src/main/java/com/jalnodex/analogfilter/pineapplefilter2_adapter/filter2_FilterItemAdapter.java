/*
 * Lists filter items, each drawn as a rounded thumbnail of the item's bitmap above its name, and
 * tracks one selected position. The selected row gets a check image and purple text. The owner
 * supplies the list through setListAnalogjapan1FilterItem and hears about taps through
 * onListenerFilterItem. Tapping a different row selects it and reports it with onClickItem.
 * Tapping the row that is already selected calls onClick2Item instead, except for position 0.
 * Selection starts at 0, and every change calls notifyDataSetChanged so both the old and the new
 * highlight are redrawn.
 */
package com.jalnodex.analogfilter.pineapplefilter2_adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnodex.analogfilter.R;
import com.jalnodex.analogfilter.pineapplefilter2_model.filter2_FilterItem;
import com.jalnodex.analogfilter.pineapplefilter2_utils.filter2_MethodUtils;

import java.util.ArrayList;

public class filter2_FilterItemAdapter extends RecyclerView.Adapter<filter2_FilterItemAdapter.ViewHolder> {
    private Context filter2_context;
    private onListenerFilterItem filter2_listener;

    /**
     * Starts empty, so the list shows no rows until the owner sets one. The setter keeps the
     * caller's list reference rather than a copy.
     */
    private ArrayList<filter2_FilterItem> filter2_listAnalogjapan1FilterItem = new ArrayList<>();
    private int selected = 0;

    /**
     * Changes the highlight without calling the listener. A value outside the list leaves no row
     * highlighted.
     */
    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public int getSelected() {
        return selected;
    }

    public filter2_FilterItemAdapter(Context filter2_context, onListenerFilterItem filter2_listener) {
        this.filter2_context = filter2_context;
        this.filter2_listener = filter2_listener;
    }

    public void setListAnalogjapan1FilterItem(ArrayList<filter2_FilterItem> filter2_listAnalogjapan1FilterItem) {
        this.filter2_listAnalogjapan1FilterItem = filter2_listAnalogjapan1FilterItem;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(filter2_context).inflate(R.layout.filter2_item_filter, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // position is captured at bind time for the click handler. Each selection change rebinds
        // every row, so the captured positions stay current.
        final filter2_FilterItem filter2_filteritem = filter2_listAnalogjapan1FilterItem.get(position);
        RoundedBitmapDrawable roundedbitmapdrawable = RoundedBitmapDrawableFactory.create(filter2_context.getResources(), filter2_filteritem.getBitmap());
        // Rounds the thumbnail corners with a radius of 2 dp, converted through filter2_dpToPx.
        roundedbitmapdrawable.setCornerRadius(filter2_MethodUtils.filter2_dpToPx(filter2_context, 2));
        holder.filter2_imgBitmap.setImageDrawable(roundedbitmapdrawable);
        holder.filter2_tvName.setText(filter2_filteritem.getName());
        if (position == selected) {
            holder.imgSelect.setVisibility(View.VISIBLE);
            holder.filter2_tvName.setTextColor(Color.parseColor("#72006a"));
        } else {
            holder.imgSelect.setVisibility(View.GONE);
            holder.filter2_tvName.setTextColor(Color.BLACK);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with row 2 selected: tapping row 5 sets selected to 5, calls
                // onClickItem(5, item) and redraws. Tapping row 5 again calls onClick2Item(5).
                // Tapping row 0 while it is selected does nothing.
                if (selected != position) {
                    // selected is updated before the listener runs, so getSelected already returns
                    // the new row inside onClickItem.
                    selected = position;
                    filter2_listener.onClickItem(position, filter2_filteritem);
                    notifyDataSetChanged();
                } else {
                    if (position != 0) {
                        filter2_listener.onClick2Item(position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return filter2_listAnalogjapan1FilterItem.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSelect,
                filter2_imgBitmap;
        TextView filter2_tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgSelect = itemView.findViewById(R.id.imgSelected);
            filter2_imgBitmap = itemView.findViewById(R.id.filter2_imgBitMap);
            filter2_tvName = itemView.findViewById(R.id.filter2_tvName);
        }
    }

    public interface onListenerFilterItem {
        void onClickItem(int position, filter2_FilterItem filter2FilterItem);

        void onClick2Item(int position);
    }

}
