/*
 * Lists image resource ids as 100x100 thumbnails in a RecyclerView and marks a single row as
 * selected by its background color. The selected index starts at 0 and is held only here; a tap
 * moves it and rebinds the previous and new rows so their grey shades swap. No listener outside
 * the adapter learns of the choice.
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

public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.ViewHolder> {
    private Activity activity;
    private Integer overlayImage[];
    /**
     * Highlighted index, initially 0, so the first item appears selected before the user taps.
     */
    private int selected_position = 0;

    public OverlayAdapter(Activity activity, Integer overlayImage[]) {
        this.activity = activity;
        this.overlayImage = overlayImage;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.overlay_item_view, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
       // The 100x100 override keeps Glide from decoding each drawable at full size for a small
       // cell.
       Glide.with(activity).load(overlayImage[position]).apply(new RequestOptions().override(100, 100)).into(viewHolder.imageView);
        if (selected_position == position) {
            viewHolder.itemView.setBackgroundResource(R.color.grey_500);
        } else {
            viewHolder.itemView.setBackgroundResource(R.color.grey_300);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinding the old row first and then the new one changes just two items; a tap
                // moving selection from 2 to 5 recolors row 2 to grey_300 and row 5 to grey_500.
                notifyItemChanged(selected_position);
                selected_position = position;
                notifyItemChanged(selected_position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.overlayImage.length;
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
