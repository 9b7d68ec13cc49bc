/*
 * Shows an array of image resource ids as 100x100 thumbnails in a RecyclerView and keeps exactly
 * one row highlighted. The highlighted index lives only in this adapter and starts at 0; a tap
 * moves it and rebinds the old and new rows so their colors swap. Nothing outside the adapter is
 * told which item was picked.
 */
package com.renbevo.backgrounderaser.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevo.backgrounderaser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class BGAdapter extends RecyclerView.Adapter<BGAdapter.ViewHolder> {
    private Activity activity;
    private Integer bgImage[];
    /**
     * Index of the highlighted item; it starts at 0, so the first item shows as selected before
     * any tap.
     */
    private int selected_position = 0;

    public BGAdapter(Activity activity, Integer bgImage[]) {
        this.activity = activity;
        this.bgImage = bgImage;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bg_item_view, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
       // override(100, 100) makes Glide decode a small thumbnail instead of the full-size
       // drawable.
       Glide.with(activity).load(bgImage[position]).apply(new RequestOptions().override(100, 100)).into(viewHolder.imageView);
        if (selected_position == position) {
            viewHolder.itemView.setBackgroundResource(R.color.grey_500);
        } else {
            viewHolder.itemView.setBackgroundResource(R.color.grey_300);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old row is notified before the index changes and the new row after, so only
                // those two rebind; moving from 0 to 3 redraws items 0 and 3 with grey_300 and
                // grey_500.
                notifyItemChanged(selected_position);
                selected_position = position;
                notifyItemChanged(selected_position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.bgImage.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout myBackground;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.sticker_image);
            this.myBackground = itemView.findViewById(R.id.myBackground);
        }
    }
}
