/*
 * Lists languages as selectable rows and marks the one whose code matches the language code stored
 * in the app's preference manager. Binding selects that row, gives it focus once, and records it
 * as previouslySelected. A tap clears the selection on the recorded view, selects the tapped row
 * and passes the holder and position to the BluetoothClickInterface listener. The recorded view
 * and the one-shot focus flag are the only state shared between binds and clicks.
 */
package com.dorvobex.iptv.player.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.models.LanguageModel;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    ArrayList<LanguageModel> list;
    BluetoothClickInterface listener;
    LayoutInflater inflater;
    /**
     * The row view currently shown as selected, kept so that a tap can deselect it before
     * selecting the new row.
     */
    private View previouslySelected;
    private int previouslySelectedPosition;
    /**
     * Never reset once set, so focus is only moved to the saved language again by a new adapter
     * instance.
     */
    boolean staticFocusDone = false;

    public LanguageAdapter(Context mContext, ArrayList<LanguageModel> list, BluetoothClickInterface listener) {
        this.mContext = mContext;
        this.list = list;
        this.listener = listener;
        inflater = LayoutInflater.from(mContext);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cardview_language, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LanguageViewHolder) {
            LanguageViewHolder languageHolder = (LanguageViewHolder) holder;
            LanguageModel model = list.get(position);
            // A null entry gets no text, selection state or click listener from this bind.
            if (model != null) {
                // The code is null-checked because equals is called on it. A null stored code
                // simply matches no row.
                if (model.getCode() != null && model.getCode().equals(MyApplication.getInstance().getPrefManager().getLanguageCode())) {
                    languageHolder.itemView.setSelected(true);
                    // Requesting focus during bind moves focus to the saved language only the
                    // first time that row is bound, not on scroll rebinds.
                    if (!staticFocusDone) {
                        languageHolder.itemView.requestFocus();
                        staticFocusDone = true;
                    }
                    // Recording this view lets the first tap remove the highlight from the saved
                    // language.
                    previouslySelected = languageHolder.itemView;
                } else {
                    // Cleared explicitly because a recycled view may still be selected from the
                    // row it showed before.
                    languageHolder.itemView.setSelected(false);
                }
                languageHolder.language_text.setText(model.getName());
                languageHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no listener a tap changes nothing, not even the highlight.
                        if (listener != null) {
                            if (previouslySelected != null) {
                                previouslySelected.setSelected(false);
                            }
                            previouslySelected = languageHolder.itemView;
                            previouslySelected.setSelected(true);
                            listener.onClick(languageHolder, position);
                        }
                    }
                });
            }


        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public interface BluetoothClickInterface {
        void onClick(LanguageViewHolder holder, int position);
    }

    /**
     * Holds the row's text view and container, looked up once when the holder is created.
     */
    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout language_linear;
        private final TextView language_text;

        public LanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            language_linear = itemView.findViewById(R.id.language_linear);
            language_text = itemView.findViewById(R.id.language_text);
        }
    }
}
