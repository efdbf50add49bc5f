/*
 * Binds each image URL in the list to a card that Glide loads with a placeholder. The card whose
 * URL equals UtilConstant.currently_selected_background_image is marked selected.
 * previouslySelected holds the card view last shown as selected, so a click can clear it before
 * marking the clicked card. Clicks and focus changes go to the listener together with the adapter
 * position and the URL.
 */
package com.dorvobex.iptv.player.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.utils.UtilConstant;

import java.util.ArrayList;

/**
 * Thumbnails of the background images offered by the config. The image in use is marked
 * selected; a click marks the new one and hands its URL to the listener.
 */
public class BackgroundImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    ArrayList<String> list;
    adapterClickInterface listener;
    LayoutInflater inflater;
    /**
     * Set both when the current image is bound and on each click.
     */
    private View previouslySelected;

    public BackgroundImageAdapter(Context mContext, ArrayList<String> list, adapterClickInterface listener) {
        this.mContext = mContext;
        this.list = list;
        this.listener = listener;
        inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cardview_background_image, parent, false);
        return new PlayerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlayerViewHolder) {
            PlayerViewHolder imageHolder = (PlayerViewHolder) holder;
            String image = list.get(position);
            Glide.with(mContext).load(image).placeholder(R.drawable.bg_adapter_image_placeholder).into(imageHolder.image_background_item);
            // The check is an exact string comparison, so the same image under a different URL
            // text (e.g. with a trailing slash) is not marked.
            boolean selected = image.equals(UtilConstant.currently_selected_background_image);
            // Set on every bind, true or false, because recycled card views would otherwise keep
            // the mark of the item they showed before.
            imageHolder.itemView.setSelected(selected);
            if (selected) {
                previouslySelected = imageHolder.itemView;
            }
            // The old mark is cleared and this card marked before the listener runs, so the
            // listener sees the new selection already drawn. The URL is the one captured at bind
            // time; the position is read at click time and is NO_POSITION (-1) if the row has been
            // removed.
            imageHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (previouslySelected != null) {
                        previouslySelected.setSelected(false);
                    }
                    previouslySelected = imageHolder.itemView;
                    previouslySelected.setSelected(true);
                    if (listener != null) {
                        listener.onClick(imageHolder, imageHolder.getAdapterPosition(), image);
                    }
                }
            });
            // Focus moves, such as D-pad navigation, report hasFocus as isSelectable and leave the
            // selected mark unchanged.
            imageHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (listener != null) {
                        listener.onSelected(imageHolder, imageHolder.getAdapterPosition(), image, hasFocus);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * onSelected fires both when a card gains focus and when it loses it.
     */
    public interface adapterClickInterface {
        void onClick(PlayerViewHolder holder, int position, String image);

        void onSelected(PlayerViewHolder holder, int position, String image, boolean isSelectable);
    }

    public class PlayerViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image_background_item;

        public PlayerViewHolder(@NonNull View itemView) {
            super(itemView);
            image_background_item = itemView.findViewById(R.id.image_background_item);
        }
    }
}
