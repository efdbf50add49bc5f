/*
 * Binds a list of PrivateMenuModel entries to cardview_private_menu rows, all with the one view
 * holder type. Each row shows the entry's name and an icon that Glide loads, with a placeholder
 * shown until the image arrives. Clicks and long presses go to the adapterClick listener with the
 * holder's adapter position as it is at the moment of the press, not at bind time.
 */
package com.dorvobex.iptv.player.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.models.PrivateMenuModel;

import java.util.List;

/**
 * Apps of the config's private menu, each with its icon and name.
 */
public class PrivateMenuListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    List<PrivateMenuModel> list;
    adapterClick listener;
    LayoutInflater inflater;

    /**
     * Keeps the given list itself, without copying it; binding and getItemCount read it directly,
     * so it must not be null.
     */
    public PrivateMenuListAdapter(Context mContext, List<PrivateMenuModel> list, adapterClick listener) {
        this.mContext = mContext;
        this.list = list;
        this.listener = listener;
        // The inflater is built once from the context and reused for every row.
        inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = inflater.inflate(R.layout.cardview_private_menu, parent, false);
        return new ExternalPlayerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ExternalPlayerViewHolder) {
            ExternalPlayerViewHolder appHolder = (ExternalPlayerViewHolder) holder;
            PrivateMenuModel model = list.get(position);
            appHolder.text_app_name.setText(model.getAddition_app_name());
            Glide.with(mContext).load(model.getAddition_app_icon()).placeholder(R.drawable.bg_adapter_image_placeholder).into(appHolder.image_app_icon);
            // The first row asks for focus so that the list opens with it focused; this runs again
            // each time row 0 is rebound.
            if (position == 0) {
                appHolder.itemView.requestFocus();
            }
            appHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener a click does nothing.
                    if (listener != null) {
                        // getAdapterPosition is read at click time, so the position stays correct
                        // if rows moved after this bind.
                        listener.onClick(appHolder, appHolder.getAdapterPosition());
                    }
                }
            });
            appHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true consumes the long press; returning false without a listener
                    // leaves it unhandled by this row.
                    if (listener != null) {
                        listener.onLongPressed(appHolder, appHolder.getAdapterPosition());
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Callbacks for a row press; position is the holder's adapter position when pressed.
     */
    public interface adapterClick {
        void onClick(ExternalPlayerViewHolder holder, int position);

        void onLongPressed(ExternalPlayerViewHolder holder, int position);
    }

    /**
     * Caches the icon and name views once per row view, so binding does no lookups.
     */
    public class ExternalPlayerViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image_app_icon;
        private final TextView text_app_name;

        public ExternalPlayerViewHolder(@NonNull View itemView) {
            super(itemView);
            image_app_icon = itemView.findViewById(R.id.image_app_icon);
            text_app_name = itemView.findViewById(R.id.text_app_name);
        }
    }
}
