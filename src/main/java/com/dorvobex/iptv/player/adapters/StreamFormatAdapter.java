/*
 * Shows format strings in cardview_stream_format rows. At bind time a row is marked selected and
 * takes focus when its text matches the stored time format or the stored stream format. A click
 * clears the mark on the last selected row, marks the clicked one and then calls the listener.
 * Focus gains and losses are passed on to the listener as they happen, together with the holder
 * and its current adapter position.
 */
package com.dorvobex.iptv.player.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;

import java.util.ArrayList;

/**
 * A list of format choices (time format, stream format). The row whose text equals the stored
 * time format or stream format is marked selected; a click moves the mark before the callback.
 */
public class StreamFormatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    ArrayList<String> list;
    BluetoothClickInterface listener;
    LayoutInflater inflater;
    /**
     * Row view last marked selected, by binding or by a click; null until one is. The click
     * handler unselects it before marking the new row.
     */
    private View previouslySelected;

    public StreamFormatAdapter(Context mContext, ArrayList<String> list, BluetoothClickInterface listener) {
        this.mContext = mContext;
        this.list = list;
        this.listener = listener;
        inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cardview_stream_format, parent, false);
        return new StreamFormatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StreamFormatViewHolder) {
            StreamFormatViewHolder formatHolder = (StreamFormatViewHolder) holder;
            String item = list.get(position);
            formatHolder.text_format.setText(item);
            // Both stored values are checked, so one adapter serves a list of time formats and a
            // list of stream formats. For example, a row whose text equals the stored stream
            // format is selected and focused.
            if (item.equals(MyApplication.getInstance().getPrefManager().getTimeFormat())
                    || item.equals(MyApplication.getInstance().getPrefManager().getStreamFormat())) {
                formatHolder.itemView.setSelected(true);
                formatHolder.itemView.requestFocus();
                // Remembered so a later click can clear this row's mark.
                previouslySelected = formatHolder.itemView;
            } else {
                // Set to false explicitly because a recycled row view can still carry the selected
                // state from the row it showed before.
                formatHolder.itemView.setSelected(false);
            }
            formatHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Null when no row matched a stored value and nothing has been clicked yet.
                    if (previouslySelected != null) {
                        previouslySelected.setSelected(false);
                    }
                    // The new row is recorded and marked before the listener runs, so the listener
                    // sees the updated selection.
                    previouslySelected = formatHolder.itemView;
                    previouslySelected.setSelected(true);
                    if (listener != null) {
                        listener.onClick(formatHolder, formatHolder.getAdapterPosition());
                    }
                }
            });
            // Fires on both gain and loss of focus; hasFocus tells which.
            formatHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (listener != null) {
                        listener.onFocused(formatHolder, formatHolder.getAdapterPosition(), hasFocus);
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
     * Row callbacks: a click, and each focus change with whether the row now has focus.
     */
    public interface BluetoothClickInterface {
        void onClick(StreamFormatViewHolder holder, int position);

        void onFocused(StreamFormatViewHolder holder, int position, boolean hasFocused);
    }

    /**
     * Caches the row's text view once per row view.
     */
    public class StreamFormatViewHolder extends RecyclerView.ViewHolder {
        private final TextView text_format;

        public StreamFormatViewHolder(@NonNull View itemView) {
            super(itemView);
            text_format = itemView.findViewById(R.id.text_format);
        }
    }
}
