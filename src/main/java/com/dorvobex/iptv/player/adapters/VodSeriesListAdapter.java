/*
 * Shows movies, series and episodes as poster cards in a RecyclerView, each sized to a fixed share
 * of the screen width. Binding fills in the title, subtitle, favourite and lock badges and loads
 * the poster with Glide, then wires click, long-press and focus listeners. A tap goes to the
 * caller's listener. A long press loads the stored external players on a background task, then
 * opens a popup menu whose entries depend on the model type, the cast connection and the host
 * activity; the chosen entry is matched by its label text. The fields previous_focused_view and
 * popupWindow are shared by all cards, so only one card is enlarged and only one popup is open at
 * a time.
 */
package com.dorvobex.iptv.player.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.MovieSeriesActivity;
import com.dorvobex.iptv.player.activities.UniversalSearchHistoryLiveActivity;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.common.FocusAnimation;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.fragments.MovieSeriesListFragment;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ExternalPlayerModel;
import com.dorvobex.iptv.player.models.SeriesInfoModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;
import com.dorvobex.iptv.player.utils.Config;
import com.dorvobex.iptv.player.utils.UtilConstant;
import com.dorvobex.iptv.player.utils.UtilMethods;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row uses the same layout and holder class, so onCreateViewHolder ignores viewType.
 */
public class VodSeriesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list is stored as given, so removeFromRecentTask removes entries from the
     * caller's own list.
     */
    private List<BaseModel> mList;
    /**
     * May be null, in which case a tap only writes a log line.
     */
    private adapterInterface listener;

    LayoutInflater inflater;
    /**
     * A focused card scales to 116% on both axes; UNFOCUSED_FLOAT brings it back to normal size.
     */
    private static final float FOCUSED_FLOAT = 1.16f;
    private static final float UNFOCUSED_FLOAT = 1.0f;
    private View previouslySelectedView;

    public VodSeriesListAdapter(Context mContext, List<BaseModel> list, adapterInterface listener) {
        this.mContext = mContext;
        this.mList = list;
        this.listener = listener;
        this.inflater = LayoutInflater.from(mContext);

    }

    private final int TYPE_GROUP_NAME = 1, TYPE_VOD_LIST = 2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.cardview_vod_item, parent, false);
        // Sizes the card for six columns with 50dp of total margin; see resizeCardItem for the
        // arithmetic.
        resizeCardItem(view, 6, 50);
        return new VodItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The model and position read here are captured by the listeners below, so they keep the
        // values from this bind until the holder is bound again.
        BaseModel model = mList.get(position);
        if (holder instanceof VodItemViewHolder) {
            VodItemViewHolder itemHolder = (VodItemViewHolder) holder;
            // Defaults apply to any model type not matched below, which leaves both badges hidden.
            String name = "";
            String categoryName = "";
            String image = "";
            boolean is_favourite = false;
            boolean isParental_control = false;
            if (model instanceof VodModel) {
                VodModel vodModel = (VodModel) model;
                name = vodModel.getName();
                categoryName = vodModel.getCategory_name();
                image = vodModel.getStream_icon();
                is_favourite = vodModel.isFavourite();
                isParental_control = vodModel.isParental_control();
                itemHolder.media_image.setScaleType(ImageView.ScaleType.FIT_XY);
            } else if (model instanceof SeriesModel) {
                SeriesModel seriesModel = (SeriesModel) model;
                name = seriesModel.getName();
                categoryName = seriesModel.getCategory_name();
                image = seriesModel.getStream_icon();
                is_favourite = seriesModel.isFavourite();
                isParental_control = seriesModel.isParental_control();
                itemHolder.media_image.setScaleType(ImageView.ScaleType.FIT_XY);
            } else if (model instanceof SeriesInfoModel.Episodes) {
                SeriesInfoModel.Episodes episodesModel = (SeriesInfoModel.Episodes) model;
                name = episodesModel.getTitle();
                categoryName = "Season " + episodesModel.getSeason();
                image = episodesModel.getMovie_image();
                // Episode images are cropped to fill the card, while movie and series posters are
                // stretched with FIT_XY.
                itemHolder.media_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            itemHolder.text_name.setText(name);
            itemHolder.text_description.setText(categoryName);
            // The same cover drawable is used as placeholder and error image, so the card shows
            // the cover while loading and when loading fails.
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.cover_vod);
            options.error(R.drawable.cover_vod);

            // Both branches set visibility because holders are recycled; without the GONE branch a
            // badge from an earlier item would stay on a reused card.
            if (is_favourite) {
                itemHolder.img_favourite.setVisibility(View.VISIBLE);
            } else {
                itemHolder.img_favourite.setVisibility(View.GONE);
            }
            if (isParental_control) {
                itemHolder.img_lock.setVisibility(View.VISIBLE);
            } else {
                itemHolder.img_lock.setVisibility(View.GONE);
            }
            Glide.with(mContext).load(image).apply(options).into(itemHolder.media_image);
            // Listeners are set again on every bind, replacing the ones left on a recycled view.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UtilMethods.LogMethod("click123_", "click123");

                    if (listener != null) {
                        listener.onClick(holder, model, position);
                    }
                }
            });


            // Returning true consumes the long press, so the click listener does not also fire.
            itemHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onPlayerSelectionClick(v, itemHolder, model, position);
                    return true;
                }
            });

            // Any focus change first shrinks the last focused card, and a gain then enlarges this
            // one. The field is not cleared on focus loss, so a later event shrinks that card
            // again to 1.0, which has no visible effect.
            itemHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (previous_focused_view != null) {
                        FocusAnimation.scaleXAnim(previous_focused_view, UNFOCUSED_FLOAT);
                        FocusAnimation.scaleYAnim(previous_focused_view, UNFOCUSED_FLOAT);
                        previous_focused_view.setSelected(false);
                    }
                    if (hasFocus) {

                        previous_focused_view = itemHolder.itemView;
                        FocusAnimation.scaleXAnim(previous_focused_view, FOCUSED_FLOAT);
                        FocusAnimation.scaleYAnim(previous_focused_view, FOCUSED_FLOAT);
                        previous_focused_view.setSelected(true);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The last card to gain focus. It is shared by every holder so that the enlarged card can be
     * shrunk when another one takes focus.
     */
    private View previous_focused_view;


    /**
     * Width is the display width minus the margin (given in dp), divided by gridSpan; height is
     * 1.5 times the width. For example, a 1920px display where dpToPx(50) is 100 gives (1920 -
     * 100) / 6 = 303px wide and 303 * 231 / 154 = 454px high. The view must already have layout
     * params, which inflating with a parent provides, and gridSpan must not be zero.
     */
    public void resizeCardItem(View view, int gridSpan, int margin) {
        int calculatedWidth = UtilMethods.getDisplayWidth(mContext);
        int spanCard = gridSpan;
        int mCardWidth = (calculatedWidth - UtilMethods.dpToPx(margin)) / spanCard;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = mCardWidth;
        // The multiplication comes before the integer division, so only the final result is
        // truncated.
        layoutParams.height = mCardWidth * 231 / 154;
    }

    /**
     * Holds the single open popup; openPopup dismisses it before building a new one.
     */
    private PopupWindow popupWindow;

    private void openPopup(View v, List<ExternalPlayerModel> externalPlayerModelList, VodItemViewHolder holder, BaseModel baseModel, int position) {

        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_popup, null);
        RecyclerView recyclerPopup = popupView.findViewById(R.id.recycler_popup);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerPopup.setLayoutManager(layoutManager);
        // The width comes from a dimension resource and the height wraps the menu. The focusable
        // flag lets the popup take key and touch input while it is shown.
        popupWindow = new PopupWindow(popupView, (int) mContext.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);


        // Entries by type: a movie gets play, info, a favourite toggle, cast when a device is
        // connected, and remove-from-recent in the universal history screen. A series gets info,
        // the toggle and remove-from-recent; an episode gets play and cast.
        List<String> menuList = new ArrayList<>();
        if (baseModel instanceof VodModel) {
            menuList.add(mContext.getString(R.string.longpressed_popup_play));
            menuList.add(mContext.getString(R.string.ongpressed_popup_movie_info));
            if (((VodModel) baseModel).isFavourite()) {
                menuList.add(mContext.getString(R.string.str_remove_from_favourite));
            } else {
                menuList.add(mContext.getString(R.string.str_add_to_favourite));
            }
            if (UtilConstant.connected_device != null) {
                menuList.add(mContext.getString(R.string.longpressed_popup_play_with_cast));
            }
            if (mContext instanceof UniversalSearchHistoryLiveActivity && ((UniversalSearchHistoryLiveActivity) mContext).media_type.equals("universal_history")) {
                menuList.add(mContext.getString(R.string.longpressed_popup_remove_from_recent));
            }

        } else if (baseModel instanceof SeriesModel) {
            menuList.add(mContext.getString(R.string.ongpressed_popup_series_info));
            if (((SeriesModel) baseModel).isFavourite()) {
                menuList.add(mContext.getString(R.string.str_remove_from_favourite));
            } else {
                menuList.add(mContext.getString(R.string.str_add_to_favourite));
            }
            if (mContext instanceof UniversalSearchHistoryLiveActivity && ((UniversalSearchHistoryLiveActivity) mContext).media_type.equals("universal_history")) {
                menuList.add(mContext.getString(R.string.longpressed_popup_remove_from_recent));
            }
        } else if (baseModel instanceof SeriesInfoModel.Episodes) {

            menuList.add(mContext.getString(R.string.longpressed_popup_play));
            if (UtilConstant.connected_device != null) {
                menuList.add(mContext.getString(R.string.longpressed_popup_play_with_cast));
            }
        }
        // For movies and episodes, each stored external player adds its package name as a menu
        // entry, except the one saved as the default player for that media type.
        String default_player = "";
        if (baseModel instanceof VodModel || baseModel instanceof SeriesInfoModel.Episodes) {
            if (externalPlayerModelList != null) {
                if (baseModel instanceof VodModel) {
                    default_player = MyApplication.getInstance().getPrefManager().getPlayerForMovie();


                } else if (baseModel instanceof SeriesInfoModel.Episodes) {
                    default_player = MyApplication.getInstance().getPrefManager().getPlayerForSeries();
                }
                for (int i = 0; i < externalPlayerModelList.size(); i++) {

                    ExternalPlayerModel externalPlayerModel = externalPlayerModelList.get(i);
                    if (!default_player.equals(externalPlayerModel.getPlayer_package_name())) {
                        menuList.add(externalPlayerModel.getPlayer_package_name());
                    }

                }
            }
        }

        // Close is added last for every type. Choosing it matches no branch below and only
        // dismisses the popup.
        menuList.add(mContext.getString(R.string.popup_close));
        PopupAdapter adapter = new PopupAdapter(mContext, menuList, (PopupAdapter.PopupViewHolder holder1, int pos) -> {

            String popupItem = menuList.get(pos);

            // The default player is read again when an entry is chosen. It stays "" for series,
            // which only reach the info, favourite and recent branches.
            String default_player1 = "";

            if (baseModel instanceof VodModel) {
                default_player1 = MyApplication.getInstance().getPrefManager().getPlayerForMovie();


            } else if (baseModel instanceof SeriesInfoModel.Episodes) {
                default_player1 = MyApplication.getInstance().getPrefManager().getPlayerForSeries();
            }

            // Plays with the default player, using the connection held by whichever of the two
            // host activities this is. In any other context nothing is started, but the popup
            // still closes.
            if (popupItem.equals(mContext.getString(R.string.longpressed_popup_play))) {
                if (mContext instanceof MovieSeriesActivity) {
                    CommonMethods.goToPlayer(mContext, ((MovieSeriesActivity) mContext).connectionInfoModel, baseModel, default_player1);
                } else if (mContext instanceof UniversalSearchHistoryLiveActivity) {
                    CommonMethods.goToPlayer(mContext, ((UniversalSearchHistoryLiveActivity) mContext).connectionInfoModel, baseModel, default_player1);
                }
            } else if (popupItem.equals(mContext.getString(R.string.dialog_start_recording))) {

            } else if (popupItem.equals(mContext.getString(R.string.ongpressed_popup_movie_info)) || popupItem.equals(mContext.getString(R.string.ongpressed_popup_series_info))) {
                if (mContext instanceof MovieSeriesActivity) {
                    // A new fragment instance is created only to run onMediaClick with the full
                    // list and this card's bind-time position.
                    new MovieSeriesListFragment().onMediaClick(mContext, ((MovieSeriesActivity) mContext).connectionInfoModel, mList, position, default_player1);
                } else if (mContext instanceof UniversalSearchHistoryLiveActivity) {
                    new MovieSeriesListFragment().onMediaClick(mContext, ((UniversalSearchHistoryLiveActivity) mContext).connectionInfoModel, mList, position, default_player1);
                }
            } else if (popupItem.equals(mContext.getString(R.string.str_remove_from_favourite))) {
                // The "add" or "remove" string selects the branch inside favouriteTask.
                favouriteTask("remove", baseModel, holder, pos);
            } else if (popupItem.equals(mContext.getString(R.string.str_add_to_favourite))) {
                favouriteTask("add", baseModel, holder, pos);
            } else if (popupItem.equals(Config.SETTINGS_DEFAULT_PLAYER) || popupItem.contains(".")) {
                if (mContext instanceof MovieSeriesActivity) {
                    CommonMethods.goToPlayer(mContext, ((MovieSeriesActivity) mContext).connectionInfoModel, baseModel, popupItem);
                } else if (mContext instanceof UniversalSearchHistoryLiveActivity) {
                    CommonMethods.goToPlayer(mContext, ((UniversalSearchHistoryLiveActivity) mContext).connectionInfoModel, baseModel, popupItem);
                }

            } else if (popupItem.equals(mContext.getString(R.string.longpressed_popup_play_with_cast))) {


                if (mContext instanceof MovieSeriesActivity) {


                    CommonMethods.castMedia(mContext, ((MovieSeriesActivity) mContext).connectionInfoModel, baseModel);


                } else if (mContext instanceof UniversalSearchHistoryLiveActivity) {
                    CommonMethods.castMedia(mContext, ((UniversalSearchHistoryLiveActivity) mContext).connectionInfoModel, baseModel);
                }
            } else if (popupItem.equals(mContext.getString(R.string.longpressed_popup_remove_from_recent))) {
                // Uses the position captured when the card was bound.
                removeFromRecentTask(baseModel, position);
            }
            // Every choice, including Close, ends by dismissing the popup.
            popupWindow.dismiss();

        });
        recyclerPopup.setAdapter(adapter);
        if (popupWindow != null && v != null) {
            // showAsDropDown places the popup's top-left at the anchor's bottom-left plus the
            // offsets. Half the width to the right and half the height up puts the corner at the
            // card's centre; on a 300x450 card that is 150px right and 225px up.
            popupWindow.showAsDropDown(v, v.getWidth() / 2, -v.getHeight() / 2);
        }
    }

    /**
     * Writes the favourite flag to the database and to the model off the main thread, then updates
     * the badge in onPostExecute on the UI thread. Only VodModel and SeriesModel touch the
     * database.
     */
    private void favouriteTask(String addOrRemove, BaseModel baseModel, VodItemViewHolder holder, int position) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                if (baseModel instanceof VodModel) {
                    VodModel vod = (VodModel) baseModel;
                    // Any string other than "add", compared without case, is treated as a removal.
                    if (addOrRemove.equalsIgnoreCase("add")) {
                        DatabaseRoom.with(mContext).updateFavouriteVod(vod.getConnection_id(), vod.getStream_id(), true);
                        vod.setFavourite(true);
                    } else {
                        UtilMethods.LogMethod("favo1234_eee", "elseee");
                        DatabaseRoom.with(mContext).updateFavouriteVod(vod.getConnection_id(), vod.getStream_id(), false);
                        vod.setFavourite(false);
                    }
                } else if (baseModel instanceof SeriesModel) {
                    SeriesModel series = (SeriesModel) baseModel;
                    if (addOrRemove.equalsIgnoreCase("add")) {
                        DatabaseRoom.with(mContext).updateFavouriteSeries(series.getConnection_id(), series.getSeries_id(), true);
                        series.setFavourite(true);
                    } else {
                        DatabaseRoom.with(mContext).updateFavouriteSeries(series.getConnection_id(), series.getSeries_id(), false);
                        series.setFavourite(false);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                // Updates the badge on the holder captured at long press, without rebinding the
                // row.
                if (addOrRemove.equalsIgnoreCase("add")) {
                    holder.img_favourite.setVisibility(View.VISIBLE);
                } else {
                    holder.img_favourite.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    /**
     * Deletes one history row, keyed by connection id, stream or series id and media type ("movie"
     * or "series"), then removes the entry from the list and refreshes the whole adapter on the UI
     * thread.
     */
    private void removeFromRecentTask(BaseModel baseModel, int position) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                long connection_id = 0;
                String stream_id = "";
                String media_type = "";
                if (baseModel instanceof VodModel) {
                    connection_id = ((VodModel) baseModel).getConnection_id();
                    stream_id = ((VodModel) baseModel).getStream_id();
                    media_type = "movie";
                } else if (baseModel instanceof SeriesModel) {
                    connection_id = ((SeriesModel) baseModel).getConnection_id();
                    stream_id = ((SeriesModel) baseModel).getSeries_id();
                    media_type = "series";
                }
                DatabaseRoom.with(mContext).deleteSingleHistory(connection_id, stream_id, media_type);
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                // Runs only after the delete has finished in the background, so the list and the
                // database change in that order.
                mList.remove(position);
                notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * Loads all stored external players from the database off the main thread. The popup opens
     * only afterwards on the UI thread, and the item field carries the result between the two
     * steps.
     */
    private void onPlayerSelectionClick(View v, VodItemViewHolder holder, BaseModel baseModel, int position) {
        new AsyncTask<Void, Void, Void>() {
            List<ExternalPlayerModel> item;

            @Override
            protected Void doInBackground(Void... voids) {
                item = DatabaseRoom.with(mContext).getAllExternalPlayer();
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                openPopup(v, item, holder, baseModel, position);
            }
        }.execute();

    }

    /**
     * An inner, non-static class, so it can read the adapter's mContext. On a device that
     * CommonMethods.checkIsTelevision reports as a television, the frame gets a foreground
     * drawable; other devices get none.
     */
    public class VodItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView text_name, text_description;
        public final LinearLayout linear_bottom;
        private final ImageView media_image;
        private final FrameLayout frame_vod;
        private final ImageView img_favourite, img_lock;

        public VodItemViewHolder(View v) {
            super(v);
            text_name = v.findViewById(R.id.text_name);
            text_description = v.findViewById(R.id.text_description);
            linear_bottom = v.findViewById(R.id.linear_bottom);
            media_image = v.findViewById(R.id.media_image);
            frame_vod = v.findViewById(R.id.frame_vod);
            img_favourite = v.findViewById(R.id.img_favourite);
            img_lock = v.findViewById(R.id.img_lock);
            if (CommonMethods.checkIsTelevision(mContext)) {
                frame_vod.setForeground(mContext.getDrawable(R.drawable.fg_vertical_media_card));
            }
        }
    }

    /**
     * Callback for a single tap on a card. It receives the holder, the model and the position
     * captured when the card was bound.
     */
    public interface adapterInterface {
        public void onClick(RecyclerView.ViewHolder holder, BaseModel baseModel, int position);
    }
}
