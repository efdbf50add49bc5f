package com.dorvobex.iptv.player.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.utils.UtilMethods;

import java.util.List;

/**
 * One text row per menu entry of a popup or long-press menu. Callers match the clicked entry by
 * its text; an entry containing a dot is an external player's package name and is shown by its
 * app name.
 */
public class PopupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * The caller's list is held, not copied; callers match clicks back to it by position.
     */
    List<String> list;
    BluetoothClickInterface listener;
    LayoutInflater inflater;

    public PopupAdapter(Context mContext, List<String> list, BluetoothClickInterface listener) {
        this.mContext = mContext;
        this.list = list;
        this.listener = listener;
        inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cardview_popup, parent, false);
        return new PopupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PopupViewHolder) {
            PopupViewHolder popupHolder = (PopupViewHolder) holder;
            String item = list.get(position);
            // A null entry skips the package lookup and shows as empty text.
            if (item != null && item.contains(".")) {
                popupHolder.text_popup.setText(UtilMethods.getAppNameFromPackageName(mContext, item));
            } else {
                popupHolder.text_popup.setText(item);
            }
            // The first entry takes focus, so a D-pad user can move through the menu at once.
            if (position == 0) {
                popupHolder.itemView.requestFocus();
            }
            popupHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The position is read at click time; it is RecyclerView.NO_POSITION (-1)
                        // while the row is being removed.
                        listener.onClick(popupHolder, popupHolder.getAdapterPosition());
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
     * Single method, so callers may pass a lambda.
     */
    public interface BluetoothClickInterface {
        void onClick(PopupViewHolder holder, int position);
    }

    public class PopupViewHolder extends RecyclerView.ViewHolder {
        private final TextView text_popup;

        public PopupViewHolder(@NonNull View itemView) {
            super(itemView);
            text_popup = itemView.findViewById(R.id.text_popup);
        }
    }
}
