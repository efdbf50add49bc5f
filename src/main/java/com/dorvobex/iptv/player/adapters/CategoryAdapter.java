/*
 * Shows a RecyclerView list of mixed models (live, VOD and series categories, plus series seasons)
 * as cards with a name, an item count and optional lock icons. onBindViewHolder picks the text
 * from the runtime type of each entry. It then combines the entry's parental-control flag with the
 * constructor's fromParentalControl flag to decide which lock views appear. Taps and long presses
 * go to the adapterInterface listener with the bound holder and position, except that long presses
 * on seasons are not forwarded.
 */
package com.dorvobex.iptv.player.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.SeriesInfoModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;

import java.text.SimpleDateFormat;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    List<BaseModel> list;
    adapterInterface listener;
    LayoutInflater inflater;
    SimpleDateFormat simpleDateFormat;
    /**
     * When true, every row shows the lock frame with either the locked or the unlocked icon; when
     * false, only locked rows show the frame, as a badge.
     */
    boolean fromParentalControl;
    private static final float UNFOCUSED_FLOAT = 1.0f;
    private static final float FOCUSED_FLOAT = 1.07f;

    /**
     * The list is kept by reference, so changes made to it later need a notify call before the
     * RecyclerView redraws. The listener may be null, in which case taps and long presses do
     * nothing.
     */
    public CategoryAdapter(Context mContext, List<BaseModel> list, boolean fromParentalControl, adapterInterface listener) {
        this.mContext = mContext;
        this.list = list;
        this.listener = listener;
        this.fromParentalControl = fromParentalControl;
        inflater = LayoutInflater.from(mContext);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every entry uses the same card layout whatever its model type.
        View view = inflater.inflate(R.layout.cardview_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryViewHolder) {
            BaseModel model = list.get(position);
            CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            boolean parental_control;
            // Category models show their category name and per-group count. A season shows "Season
            // N" and its episode count, so season 2 with 10 episodes reads "Season 2" and "10",
            // and a season is never treated as locked.
            if (model instanceof LiveChannelModel) {
                LiveChannelModel getModel = (LiveChannelModel) list.get(position);
                categoryHolder.text_name.setText(getModel.getCategory_name());
                // Appending "" turns the count into a String, so setText(CharSequence) is called
                // rather than setText(int), which would read the number as a string resource id.
                categoryHolder.text_category_item_size.setText(getModel.getChannel_count_per_group() + "");
                parental_control = getModel.isParental_control();
            } else if (model instanceof VodModel) {
                VodModel getModel = (VodModel) list.get(position);
                categoryHolder.text_name.setText(getModel.getCategory_name());
                categoryHolder.text_category_item_size.setText(getModel.getChannel_count_per_group() + "");
                parental_control = getModel.isParental_control();
            } else if (model instanceof SeriesModel) {
                SeriesModel getModel = (SeriesModel) list.get(position);
                categoryHolder.text_name.setText(getModel.getCategory_name());
                categoryHolder.text_category_item_size.setText(getModel.getChannel_count_per_group() + "");
                parental_control = getModel.isParental_control();
            } else if (model instanceof SeriesInfoModel.Seasons) {
                SeriesInfoModel.Seasons getModel = (SeriesInfoModel.Seasons) list.get(position);
                categoryHolder.text_name.setText("Season " + getModel.getSeason_number());
                categoryHolder.text_category_item_size.setText(getModel.getEpisode_count() + "");
                parental_control = false;
            } else {
                // Any other model type sets no text and counts as unlocked.
                parental_control = false;
            }

            if (fromParentalControl) {
                categoryHolder.frame_parent_lock.setVisibility(View.VISIBLE);
                // In parental-control mode the two icons are swapped rather than hidden, so a
                // locked row shows only the lock and an unlocked row shows only the unlock icon.
                if (parental_control) {
                    categoryHolder.iv_parent_lock.setVisibility(View.VISIBLE);
                    categoryHolder.iv_parent_unlock.setVisibility(View.GONE);
                } else {
                    categoryHolder.iv_parent_lock.setVisibility(View.GONE);
                    categoryHolder.iv_parent_unlock.setVisibility(View.VISIBLE);
                }
            } else {
                // Outside parental-control mode an unlocked row hides the whole frame, so the icon
                // states inside it do not matter.
                if (parental_control) {
                    categoryHolder.frame_parent_lock.setVisibility(View.VISIBLE);
                    categoryHolder.iv_parent_lock.setVisibility(View.VISIBLE);
                    categoryHolder.iv_parent_unlock.setVisibility(View.GONE);
                } else {
                    categoryHolder.frame_parent_lock.setVisibility(View.GONE);
                }
            }

            // Listeners are set again on every bind so that a recycled view reports the position
            // and model it now shows.
            categoryHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(categoryHolder, position);
                    }
                }
            });
            categoryHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning false for a season, or when there is no listener, leaves the long
                    // press unconsumed by this listener.
                    if (!(model instanceof SeriesInfoModel.Seasons)) {
                        if (listener != null) {
                            listener.onLongPressed(categoryHolder, position);
                            return true;
                        }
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
     * Callbacks for row taps and long presses. The position is the one captured when the row was
     * bound.
     */
    public interface adapterInterface {
        void onClick(CategoryViewHolder holder, int position);

        void onLongPressed(CategoryViewHolder holder, int position);
    }

    /**
     * Looks up the card's views once when the holder is created, so binding does not repeat
     * findViewById calls.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final TextView text_name;
        private final TextView text_category_item_size;
        private final ImageView iv_parent_lock;
        private final ImageView iv_parent_unlock;
        private final FrameLayout frame_parent_lock;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            text_name = itemView.findViewById(R.id.text_category_name);
            text_category_item_size = itemView.findViewById(R.id.text_category_item_size);
            iv_parent_lock = itemView.findViewById(R.id.iv_parent_lock);
            iv_parent_unlock = itemView.findViewById(R.id.iv_parent_unlock);
            frame_parent_lock = itemView.findViewById(R.id.frame_parent_lock);
        }
    }

}
