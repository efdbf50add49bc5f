/*
 * Binds each CatchupShowModel to a card that shows its title, a start-to-end time range and its
 * description, and hides the description when isCompact is set. The times come from epoch-second
 * strings, formatted with the EPG time format from CommonMethods; that format is built once in the
 * constructor and reused on every bind. Clicks and long presses go to the listener with the holder
 * and the row's current adapter position.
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
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.models.CatchupShowModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Catch-up shows of one channel: title, start and end time and description. The compact form
 * (the overlay of the full-screen player) leaves the description out.
 */
public class CatchupShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    ArrayList<CatchupShowModel> list;
    /**
     * Fixed for the adapter's lifetime and applied on every bind.
     */
    boolean isCompact;
    adpterInterface listener;
    LayoutInflater inflater;
    SimpleDateFormat timeFormat;

    public CatchupShowAdapter(Context mContext, ArrayList<CatchupShowModel> list, boolean isCompact, adpterInterface listener) {
        this.mContext = mContext;
        this.list = list;
        this.isCompact = isCompact;
        this.listener = listener;
        inflater = LayoutInflater.from(mContext);
        timeFormat = CommonMethods.getEPGTimeFormat(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cardview_catchup_show, parent, false);
        return new CatchupShowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CatchupShowViewHolder) {
            CatchupShowViewHolder showHolder = (CatchupShowViewHolder) holder;
            CatchupShowModel model = list.get(position);
            showHolder.text_show_title.setText(model.getProgramTitle());
            // Example: start "1700000000" and stop "1700003600" give two times one hour apart. A
            // value that is not a number, such as "abc", appears as it is.
            showHolder.text_show_time.setText(formatTime(model.getStart_timestamp()) + " - " + formatTime(model.getStop_timestamp()));
            showHolder.text_show_description.setText(model.getDescription());
            // Set both ways on each bind, because holders are recycled across rows.
            showHolder.text_show_description.setVisibility(isCompact ? View.GONE : View.VISIBLE);
            showHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(showHolder, showHolder.getAdapterPosition());
                    }
                }
            });
            // Returns true only when a listener took the press; without a listener the long press
            // is not consumed.
            showHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (listener != null) {
                        listener.onLongPressed(showHolder, showHolder.getAdapterPosition());
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * The timestamps are epoch seconds in text; anything else is shown as it is.
     */
    private String formatTime(String timestamp) {
        try {
            // Seconds are multiplied by 1000 to give the milliseconds the formatter takes, e.g.
            // "1700000000" becomes 1700000000000. Parsing as long keeps values beyond the int
            // range intact.
            return timeFormat.format(Long.parseLong(timestamp) * 1000L);
        } catch (NumberFormatException e) {
            // Null input also ends up here, because Long.parseLong(null) throws
            // NumberFormatException; String.valueOf then returns the text "null".
            return String.valueOf(timestamp);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The position is read when the event arrives, so it is NO_POSITION (-1) if the row was
     * removed in the meantime.
     */
    public interface adpterInterface {
        void onClick(CatchupShowViewHolder holder, int position);

        void onLongPressed(CatchupShowViewHolder holder, int position);
    }

    public class CatchupShowViewHolder extends RecyclerView.ViewHolder {
        private final TextView text_show_title, text_show_time, text_show_description;

        public CatchupShowViewHolder(@NonNull View itemView) {
            super(itemView);
            text_show_title = itemView.findViewById(R.id.text_show_title);
            text_show_time = itemView.findViewById(R.id.text_show_time);
            text_show_description = itemView.findViewById(R.id.text_show_description);
        }
    }
}
