package com.jalnodex.analogfilter.pineapplefilter2_adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalnodex.analogfilter.R;
import com.jalnodex.analogfilter.pineapplefilter2_utils.filter2_MethodUtils;

import java.util.ArrayList;

public class filter2_OverlayAdapter extends RecyclerView.Adapter<filter2_OverlayAdapter.ViewHolder> {
    private Context filter2_context;
    private OnClickListener filter2_listener;

    private ArrayList<String> filter2_listOverlay;
    /**
     * -1 means no row is selected, so nothing is highlighted until a tap or setSelected.
     */
    private int filter2_selected = -1;

    public void setSelected(int selected) {
        filter2_selected = selected;
        notifyDataSetChanged();
    }

    public filter2_OverlayAdapter(Context filter2_context, OnClickListener filter2_listener) {
        this.filter2_context = filter2_context;
        this.filter2_listener = filter2_listener;
        // The size of this list sets the row count, and its order sets the row order.
        filter2_listOverlay = filter2_MethodUtils.filter2_getAllFileAssets(filter2_context, "overlay/thumb");

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(filter2_context).inflate(R.layout.filter2_item_overlay, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final String url = filter2_listOverlay.get(position);
        Glide.with(filter2_context).load(Uri.parse("file:///android_asset/overlay/thumb/" + url)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning true stops Glide from setting the image itself, so the rounded copy
                // set here is what appears. The cast requires the loaded drawable to be a
                // BitmapDrawable.
                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(filter2_context.getResources(), ((BitmapDrawable) resource).getBitmap());
                roundedBitmapDrawable.setCornerRadius(filter2_MethodUtils.filter2_dpToPx(filter2_context, 2));
                holder.filter2_imgScratch.setImageDrawable(roundedBitmapDrawable);
                return true;
            }
        }).into(holder.filter2_imgScratch);

        // The label is the text before the first dot: "rain.png" gives "rain" and "a.b.png" gives
        // "a". A name with no dot makes indexOf return -1, and substring then throws.
        holder.filter2_tvName.setText(url.substring(0, url.indexOf(".")));
        if (position == filter2_selected) {
            holder.imgSelected.setVisibility(View.VISIBLE);
            holder.filter2_tvName.setTextColor(Color.parseColor("#72006a"));
        } else {
            holder.imgSelected.setVisibility(View.GONE);
            holder.filter2_tvName.setTextColor(Color.BLACK);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thumbnail and the full image share a file name, so "rain.png" is reported as
                // "overlay/overlay/rain.png". The listener runs before the selection moves, so the
                // old row is still marked during the callback.
                filter2_listener.onClickItemOverlay(position, "overlay/overlay/" + url);
                filter2_selected = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return filter2_listOverlay.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSelected,
                filter2_imgScratch;

        TextView filter2_tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgSelected = itemView.findViewById(R.id.imgSelected);
            filter2_imgScratch = itemView.findViewById(R.id.filter2_imgScratch);
            filter2_tvName = itemView.findViewById(R.id.filter2_tvName);
        }
    }

    public interface OnClickListener {
        void onClickItemOverlay(int position, String url);
    }
}
