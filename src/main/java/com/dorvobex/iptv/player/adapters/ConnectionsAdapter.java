/*
 * Binds each ConnectionInfoModel to a card with its friendly name, domain URL and type, and sets
 * the status view's activated state from isOnline. The first row asks for focus when it is bound,
 * which gives D-pad users a starting point. Taps and long presses go to the listener with the
 * holder and the row's current adapter position.
 */
package com.dorvobex.iptv.player.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;

import java.util.List;

/**
 * Saved connections: name, address and type of each, and a mark that is lit when the
 * connection's data is recent (isOnline) and dim when it has to be fetched again.
 */
public class ConnectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * Held by reference, not copied; changes to it appear only after the caller notifies the
     * adapter.
     */
    List<ConnectionInfoModel> list;
    adapterInterface listener;
    LayoutInflater inflater;

    public ConnectionsAdapter(Context mContext, List<ConnectionInfoModel> list, adapterInterface listener) {
        this.mContext = mContext;
        this.list = list;
        this.listener = listener;
        inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cardview_connections, parent, false);
        return new ConnectionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ConnectionsViewHolder) {
            ConnectionsViewHolder connectionHolder = (ConnectionsViewHolder) holder;
            ConnectionInfoModel model = list.get(position);
            connectionHolder.text_connection_name.setText(model.getFriendly_name());
            connectionHolder.text_connection_url.setText(model.getDomain_url());
            connectionHolder.text_connection_type.setText(model.getType());
            // Set to true or false on every bind, so a recycled card never keeps another
            // connection's state.
            connectionHolder.view_connection_online.setActivated(model.isOnline());
            // This runs on every bind of position 0, including when that row scrolls back into
            // view, so focus can move back to the top row.
            if (position == 0) {
                connectionHolder.itemView.requestFocus();
            }
            connectionHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The position is read at click time and is NO_POSITION (-1) if the row
                        // has been removed.
                        listener.onClick(connectionHolder, connectionHolder.getAdapterPosition());
                    }
                }
            });
            // Returns true only when a listener handled the press; without a listener the long
            // press is not consumed.
            connectionHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (listener != null) {
                        listener.onLongPressed(connectionHolder, connectionHolder.getAdapterPosition());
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
     * Both callbacks get the holder as well as the position, so the caller can act on the row's
     * view.
     */
    public interface adapterInterface {
        void onClick(ConnectionsViewHolder holder, int position);

        void onLongPressed(ConnectionsViewHolder holder, int position);
    }

    public class ConnectionsViewHolder extends RecyclerView.ViewHolder {
        private final TextView text_connection_name, text_connection_url, text_connection_type;
        private final View view_connection_online;

        public ConnectionsViewHolder(@NonNull View itemView) {
            super(itemView);
            text_connection_name = itemView.findViewById(R.id.text_connection_name);
            text_connection_url = itemView.findViewById(R.id.text_connection_url);
            text_connection_type = itemView.findViewById(R.id.text_connection_type);
            view_connection_online = itemView.findViewById(R.id.view_connection_online);
        }
    }
}
