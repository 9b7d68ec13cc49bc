/*
 * Binds an array of image resource ids to 100x100 thumbnails in a RecyclerView and highlights one
 * chosen row. The chosen index starts at 0 and lives only in this adapter; a tap updates it and
 * rebinds the previous and newly tapped rows so their backgrounds swap shades. The adapter exposes
 * no callback, so the selection stays internal.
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

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    private Activity activity;
    private Integer stickerImage[];
    /**
     * Index drawn with grey_500; 0 at start, so the first thumbnail is highlighted before any tap.
     */
    private int selected_position = 0;

    public StickerAdapter(Activity activity, Integer stickerImage[]) {
        this.activity = activity;
        this.stickerImage = stickerImage;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_item_view, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
       // Glide decodes each drawable at 100x100 because of the override, matching the small cell.
       Glide.with(activity).load(stickerImage[position]).apply(new RequestOptions().override(100, 100)).into(viewHolder.imageView);
        if (selected_position == position) {
            viewHolder.itemView.setBackgroundResource(R.color.grey_500);
        } else {
            viewHolder.itemView.setBackgroundResource(R.color.grey_300);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notifying the old index, updating it, then notifying the new one rebinds only
                // those rows; a tap moving from 1 to 4 turns row 1 grey_300 and row 4 grey_500.
                notifyItemChanged(selected_position);
                selected_position = position;
                notifyItemChanged(selected_position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.stickerImage.length;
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
