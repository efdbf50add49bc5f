/*
 * Shows live channels with their programme guide data in a RecyclerView list. Each row shows the
 * channel number and logo, and icons for favourite, lock, recording and catch-up. It also shows
 * the current programme and highlights the channel that is playing. Binding a row fills what is
 * known at once and starts small AsyncTasks that read the database or the guide list off the main
 * thread, then update the same holder in onPostExecute. A tap moves the highlight and reports to
 * the listener. A long press first loads the external players, then opens a popup menu whose
 * chosen text decides the action, such as recording, favourites, casting, time shift, catch-up,
 * default channel, history removal or playing in another player.
 */
package com.dorvobex.iptv.player.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.LiveTVActivity;
import com.dorvobex.iptv.player.activities.UniversalSearchHistoryLiveActivity;
import com.dorvobex.iptv.player.activities.VideoPlayerActivity;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.common.CustomDialogs;
import com.dorvobex.iptv.player.common.RuntimePermissionClass;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.fragments.LiveFullScreenFragment;
import com.dorvobex.iptv.player.fragments.RecordingFragment;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.ExternalPlayerModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.PlayerModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;
import com.dorvobex.iptv.player.utils.Config;
import com.dorvobex.iptv.player.utils.UtilConstant;
import com.dorvobex.iptv.player.utils.UtilMethods;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * One view type is used for every row, and the adapter writes directly into the caller's list when
 * a history entry is removed.
 */
public class ClassicChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_ADD = 1;
    private final int TYPE_PLAYLIST = 2;
    private Context mContext;
    private List<LiveChannelWithEpgModel> mList;
    /**
     * Gets row taps and play-with-player choices from the popup. It may be null, and every call
     * checks it first.
     */
    private adapterInterface listener;
    /**
     * When true, onCreateViewHolder inflates the classic row layout, and the guide progress bar is
     * filled in getCurrentEPGData.
     */
    private boolean fromClassic = false;

    /**
     * The row whose channel number equals this one is drawn selected. A tap replaces it only when
     * a channel was passed in at construction.
     */
    private LiveChannelWithEpgModel currentPlayingChannel;
    private LayoutInflater inflater;
    /**
     * The row view last marked selected, so the next tap can clear it before selecting its own
     * row.
     */
    private View previousSelected;
    /**
     * At most one popup is open, because openPopup dismisses the previous one before building a
     * new one.
     */
    private PopupWindow popupWindow;
    /**
     * Names of channels being recorded, read from preferences once in the constructor. Later
     * changes appear only in a new adapter.
     */
    List<String> currently_recording_list;


    public ClassicChannelAdapter(Context context, List<LiveChannelWithEpgModel> list, LiveChannelWithEpgModel currentPlayingChannel, boolean fromClassic, adapterInterface listener) {
        this.mContext = context;
        this.mList = list;
        this.listener = listener;
        this.fromClassic = fromClassic;
        this.currentPlayingChannel = currentPlayingChannel;
        this.inflater = LayoutInflater.from(context);

        Set<String> hashSet = MyApplication.getInstance().getPrefManager().getCurrentlyRecordingList();

        // Copying the set into a list allows index access in the binding loop. The order follows
        // the set's iteration order.
        this.currently_recording_list = new ArrayList<>(hashSet);
        UtilMethods.LogMethod("currentRecording123_", Arrays.toString(new List[]{this.currently_recording_list}));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // viewType is not consulted, so every position gets a ChannelViewHolder.
        if (fromClassic) {
            view = inflater.inflate(R.layout.cardview_channel_classic, parent, false);

        }

        return new ChannelViewHolder(view);
    }

    // Bind data to visible items
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ChannelViewHolder) {
            final ChannelViewHolder channelHolder = (ChannelViewHolder) holder;
            // position is captured by the click, long-press and popup code below. Those handlers
            // act on the index the row had when it was last bound.
            LiveChannelWithEpgModel liveChannelWithEpgModel = mList.get(position);
            final LiveChannelModel liveTVModel = liveChannelWithEpgModel.getLiveTVModel();
            channelHolder.text_channel_name.setText(liveTVModel.getName());
            channelHolder.text_num.setText(String.valueOf(liveTVModel.getNum()));
            // Runs asynchronously, so img_recording is set only after the database answers and may
            // still show the recycled row's old state until then.
            isRecordingRunning(liveTVModel, channelHolder);
            UtilMethods.LogMethod("stream_icon123", String.valueOf(liveTVModel.getStream_icon()));
            // A logo is only loaded for an icon string containing "http". Otherwise channel_logo
            // shows the default icon.
            if(liveTVModel.getStream_icon()!=null && liveTVModel.getStream_icon().contains("http")) {
                UtilMethods.LogMethod("stream_icon123", String.valueOf(liveTVModel.getStream_icon()));
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.ic_smart_tv_svg);
                requestOptions.error(R.drawable.ic_smart_tv_svg);
                Glide.with(mContext).load(liveTVModel.getStream_icon()).apply(requestOptions).into(channelHolder.channel_logo);
            } else {
                Glide.with(mContext).clear(channelHolder.channel_logo);
                channelHolder.channel_logo.setImageResource(R.drawable.ic_smart_tv_svg);
            }

            // Holders are recycled, so the icon is reset for every bind before the recording list
            // is checked.
            channelHolder.img_catch_up.setVisibility(View.GONE);
            if (currently_recording_list.size()>0) {
                for (int i = 0; i < currently_recording_list.size(); i++) {
                    String channelName= currently_recording_list.get(i);
                    // img_catch_up is hidden above and is only shown again for a matching entry.
                    if (channelName.contains(liveTVModel.getName())) {
                        channelHolder.img_catch_up.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }

            if (liveTVModel.isFavourite()) {
                channelHolder.img_favourite.setVisibility(View.VISIBLE);
            } else {
                channelHolder.img_favourite.setVisibility(View.GONE);
            }
            if (liveTVModel.isParental_control()) {
                channelHolder.img_lock.setVisibility(View.VISIBLE);
            } else {
                channelHolder.img_lock.setVisibility(View.GONE);
            }

            // Fills the programme title and progress later on the main thread. Rows without a
            // current programme get those views hidden.
            getCurrentEPGData(liveChannelWithEpgModel, channelHolder);

            // Channels are compared by number, not by identity, so two list entries with the same
            // number would both be drawn selected.
            if (currentPlayingChannel != null && currentPlayingChannel.getLiveTVModel().getNum() == liveChannelWithEpgModel.getLiveTVModel().getNum()) {
                channelHolder.itemView.setSelected(true);
                // Remembered here so a later tap on another row can clear this highlight even if
                // no tap has happened yet.
                previousSelected = channelHolder.itemView;
            } else {
                channelHolder.itemView.setSelected(false);
            }
            channelHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Only one row stays highlighted, because the old view is cleared before the
                    // tapped one is set.
                    if (previousSelected != null) {
                        previousSelected.setSelected(false);
                    }
                    previousSelected = channelHolder.itemView;
                    // When the adapter was built with no playing channel, this stays null, and
                    // rebinding highlights nothing even after taps.
                    if (currentPlayingChannel != null)
                        currentPlayingChannel = liveChannelWithEpgModel;
                    previousSelected.setSelected(true);
                    if (listener != null) {
                        listener.onClick(holder, liveTVModel, position);
                    }
                }
            });
            channelHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onPlayerSelectionClick(v, channelHolder, liveTVModel, liveChannelWithEpgModel, position);
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    // Item view holder for linear items
    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        public final TextView text_channel_name;
        private final TextView text_current_epg_programme;
        private final ProgressBar progressBar_epg;
        private final TextView text_num;
        private final RelativeLayout relative_epg_detail;

        private final ImageView channel_logo;
        private final ImageView img_catch_up;
        private final ImageView img_favourite;
        private final ImageView img_lock;
        private final ImageView img_recording;


        public ChannelViewHolder(View view) {
            super(view);
            this.text_channel_name = view.findViewById(R.id.text_channel_name);
            this.text_current_epg_programme = view.findViewById(R.id.text_current_epg_programme);
            this.progressBar_epg = view.findViewById(R.id.progressBar_epg);
            this.text_num = view.findViewById(R.id.text_num);
            this.relative_epg_detail = view.findViewById(R.id.relative_epg_detail);
            this.channel_logo = view.findViewById(R.id.channel_logo);

            this.img_catch_up = view.findViewById(R.id.img_catch_up);
            this.img_favourite = view.findViewById(R.id.img_favourite);
            this.img_lock = view.findViewById(R.id.img_lock);
            this.img_recording = view.findViewById(R.id.img_recording);

        }

    }

    /**
     * Picks the first guide entry, in list order, whose end time is still in the future. For a
     * time-ordered list this is the programme on air, or the next one after a gap. The bar's range
     * is the programme length in milliseconds: start 10:00, end 11:00 and now 10:15 give max
     * 3,600,000 and progress 900,000, so a quarter filled.
     */
    private void getCurrentEPGData(final LiveChannelWithEpgModel liveChannelWithEpgModel, final ChannelViewHolder channelHolder) {
        new AsyncTask<Void, Void, Void>() {
            EPGModel currentEpgModel;

            @Override
            protected Void doInBackground(Void... voids) {
                // With no guide list, currentEpgModel stays null, and onPostExecute hides the
                // detail and title views.
                if (liveChannelWithEpgModel.getEpg_list() == null) {
                    return null;
                }
                for (int i = 0; i < liveChannelWithEpgModel.getEpg_list().size(); i++) {

                    final EPGModel epgModel = (EPGModel) liveChannelWithEpgModel.getEpg_list().get(i);
                    if (epgModel.getEnd_time() > System.currentTimeMillis()) {
                        currentEpgModel = epgModel;
                        break;
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (currentEpgModel != null) {
                    channelHolder.text_current_epg_programme.setText(currentEpgModel.getProgramme_title());
                    // The title is visible only when the adapter lives in LiveTVActivity and that
                    // activity's current fragment is the full-screen one. In every other host it
                    // is hidden.
                    if (mContext instanceof LiveTVActivity && ((LiveTVActivity) mContext).currentFragment instanceof LiveFullScreenFragment) {
                        channelHolder.text_current_epg_programme.setVisibility(View.VISIBLE);
                    } else {
                        channelHolder.text_current_epg_programme.setVisibility(View.GONE);
                    }
                    if (fromClassic) {
                        long programme_start_m_sec = currentEpgModel.getStart_time();
                        long programme_end_m_sec = currentEpgModel.getEnd_time();

                        // Both values are cast to int for the ProgressBar. Millisecond spans of
                        // programme length stay far below the int limit.
                        long total_duration = programme_end_m_sec - programme_start_m_sec;
                        long current_duration = System.currentTimeMillis() - programme_start_m_sec;

                        channelHolder.progressBar_epg.setMax((int) total_duration);
                        channelHolder.progressBar_epg.setProgress((int) current_duration);

                        channelHolder.relative_epg_detail.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Hidden in the empty case so a recycled holder does not keep the previous
                    // channel's programme.
                    channelHolder.relative_epg_detail.setVisibility(View.GONE);
                    channelHolder.text_current_epg_programme.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    /**
     * Callbacks for the host. onClick follows a row tap, and onPopupPlayClick follows a popup
     * choice of the default player or an external player package.
     */
    public interface adapterInterface {
        void onClick(RecyclerView.ViewHolder holder, LiveChannelModel liveTVModel, int position);

        void onPopupPlayClick(RecyclerView.ViewHolder holder, LiveChannelModel liveTVModel, int position, String playerName);
    }


    /**
     * Builds the long-press menu as plain strings. The click handler decides the action by
     * comparing the chosen text with resource strings, so two entries with the same text would run
     * the same branch. Start recording always comes first and Close always comes last. The entries
     * in between depend on the favourite flag, remote config flags, the host activity, a connected
     * cast device and the installed external players.
     */
    private void openPopup(View view, List<ExternalPlayerModel> externalPlayerModelList, ChannelViewHolder channelHolder, LiveChannelWithEpgModel liveTVWithEpg, LiveChannelModel liveTVModel, int position) {
        // Dismisses any popup still open from an earlier long press, so only one is shown.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialoglayout = inflater.inflate(R.layout.layout_popup, null);

        RemoteConfigModel remoteConfigModel = MyApplication.getInstance().getPrefManager().getRemoteConfig();

        RecyclerView recyclerView = dialoglayout.findViewById(R.id.recycler_popup);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        int width = (int) mContext.getResources().getDimension(R.dimen.popup_dialog_width);
        // The height wraps the menu and the width comes from a dimension resource. The last
        // argument makes the window focusable, so it can take key input.
        popupWindow = new PopupWindow(dialoglayout, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        final List<String> menuList = new ArrayList<>();
        menuList.add(mContext.getString(R.string.dialog_start_recording));

        // The favourite entry shows the opposite of the current flag: Remove for a favourite
        // channel and Add otherwise.
        if (liveTVModel != null) {
            if (liveTVModel.isFavourite()) {
                menuList.add(mContext.getString(R.string.str_remove_from_favourite));
            } else {
                menuList.add(mContext.getString(R.string.str_add_to_favourite));
            }
        }
        // Cloud time shift and cloud catch-up are offered only when the remote config enables them
        // and the host is LiveTVActivity, because both branches below need that activity.
        if (remoteConfigModel != null && remoteConfigModel.isCloudTimeShift() && mContext instanceof LiveTVActivity) {
            menuList.add(mContext.getString(R.string.str_cloud_time_shift));
        }
        if (remoteConfigModel != null && remoteConfigModel.isCloudcatchup() && mContext instanceof LiveTVActivity) {
            menuList.add(mContext.getString(R.string.str_cloud_catchup));
        }
        // The default-channel entry appears only for the three layout codes tested here.
        if (remoteConfigModel != null && (remoteConfigModel.getTheme_default_layout().equals("L4") || remoteConfigModel.getTheme_default_layout().equals("L5") || remoteConfigModel.getTheme_default_layout().equals("L6"))) {
            menuList.add(mContext.getString(R.string.str_default_channel));

        }
        // Remove from recent is offered only in the search/history screen when it shows the
        // universal history list.
        if (mContext instanceof UniversalSearchHistoryLiveActivity && ((UniversalSearchHistoryLiveActivity) mContext).media_type.equals("universal_history")) {
            menuList.add(mContext.getString(R.string.longpressed_popup_remove_from_recent));
        }

        if (UtilConstant.connected_device != null) {
            menuList.add(mContext.getString(R.string.longpressed_popup_play_with_cast));
        }

        // Players are listed by package name, leaving out the one already chosen for live TV. With
        // that preference "a.b" and players "a.b" and "c.d", only "c.d" is added.
        if (externalPlayerModelList != null) {
            String player_package_name = MyApplication.getInstance().getPrefManager().getPlayerForLiveTV();

            for (int i = 0; i < externalPlayerModelList.size(); i++) {
                final ExternalPlayerModel externalPlayerModel = externalPlayerModelList.get(i);
                if (!player_package_name.equals(externalPlayerModel.getPlayer_package_name())) {
                    menuList.add(externalPlayerModel.getPlayer_package_name());
                }
            }
        }

        // Close matches no branch below, so choosing it only dismisses the popup.
        menuList.add(mContext.getString(R.string.popup_close));
        PopupAdapter popupAdapter = new PopupAdapter(mContext, menuList, new PopupAdapter.BluetoothClickInterface() {
            @Override
            public void onClick(PopupAdapter.PopupViewHolder holder, int pos) {
                String menuItems = menuList.get(pos);

                // The stream URL is taken directly when the stream id already holds an http
                // address. Otherwise it is built from the host activity's connection info as a
                // live m3u8 URL. If the host is neither known activity, both stay null.
                String streamUrl = null;
                ConnectionInfoModel connectionInfoModel = null;
                if (liveTVModel.getStream_id().contains("http")) {
                    streamUrl = liveTVModel.getStream_id();
                } else {
                    if (mContext instanceof LiveTVActivity) {
                        connectionInfoModel = ((LiveTVActivity) mContext).connectionInfoModel;
                    } else if (mContext instanceof UniversalSearchHistoryLiveActivity) {
                        connectionInfoModel = ((UniversalSearchHistoryLiveActivity) mContext).connectionInfoModel;
                    }
                    if (connectionInfoModel != null) {
                        streamUrl = CommonMethods.makeMediaUrl(mContext, connectionInfoModel, "live", liveTVModel.getStream_id(), "m3u8");
                    }
                }
                // A choice equal to the play string skips every action and only closes the popup.
                if (!menuItems.equals(mContext.getString(R.string.longpressed_popup_play))) {
                    if (menuItems.equals(mContext.getString(R.string.dialog_start_recording))) {
                        // connectionInfoModel stays null when the stream id already held an http
                        // URL. So recording, and casting below, only proceed for channels whose
                        // URL was built from connection info.
                        if (streamUrl != null && connectionInfoModel != null) {
                            openRecordingDialog(liveTVModel, liveTVModel.getName(), streamUrl);
                        }
                    } else if (menuItems.equals(mContext.getString(R.string.str_remove_from_favourite))) {
                        favouriteTask("remove", liveTVModel, channelHolder, pos);
                    } else if (menuItems.equals(mContext.getString(R.string.str_add_to_favourite))) {
                        favouriteTask("add", liveTVModel, channelHolder, pos);
                    } else if (menuItems.equals(Config.SETTINGS_DEFAULT_PLAYER) || menuItems.contains(".")) {
                        // Entries with a dot are external player package names
                        if (listener != null) {
                            listener.onPopupPlayClick(channelHolder, liveTVModel, position, menuItems);
                        }
                    } else if (menuItems.equals(mContext.getString(R.string.longpressed_popup_play_with_cast))) {
                        if (streamUrl != null && connectionInfoModel != null) {
                            CommonMethods.castMedia(mContext, connectionInfoModel, liveTVModel);
                        }
                    } else if (menuItems.equals(mContext.getString(R.string.longpressed_popup_remove_from_recent))) {
                        removeFromRecentTask(liveTVModel, position);
                    } else if (menuItems.equals(mContext.getString(R.string.str_cloud_time_shift))) {
                        if (mContext instanceof LiveTVActivity) {
                            // connectionInfoModel may be null here. playCatchupMedia then skips
                            // the user-info lookup and starts nothing.
                            playCatchupMedia(connectionInfoModel, liveTVWithEpg);
                        }
                    } else if (menuItems.equals(mContext.getString(R.string.str_cloud_catchup))) {
                        if (mContext instanceof LiveTVActivity) {
                            // The static flag is set before the fragment switch, so the
                            // full-screen fragment can see that it was opened for cloud catch-up.
                            LiveTVActivity.from_cloud_shift = true;
                            ((LiveTVActivity) mContext).setFragments(((LiveTVActivity) mContext).LIVE_FULL_SCREEN_FRAGMENT);
                        }
                    } else if (menuItems.equals(mContext.getString(R.string.str_default_channel))) {
                        setDefaultChannel(liveTVModel);
                    }
                }
                // Every choice, including those whose conditions failed, ends by closing the
                // popup.
                popupWindow.dismiss();
            }
        });

        recyclerView.setAdapter(popupAdapter);

        // The popup is anchored just below the long-pressed row with no offset.
        if (popupWindow != null && view != null) {
            popupWindow.showAsDropDown(view, 0, 0);
        }
    }

    /**
     * Any action other than "add" (checked case-insensitively) removes the favourite. The database
     * row and the in-memory model are both updated off the main thread. Only the heart icon is
     * updated afterwards, and the popup menu is rebuilt on the next long press from the new flag.
     */
    private void favouriteTask(final String action, final LiveChannelModel liveChannelModel, final ChannelViewHolder channelHolder, final int position) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                if (action.equalsIgnoreCase("add")) {
                    DatabaseRoom.with(mContext).updateFavouriteLiveChannels(liveChannelModel.getConnection_id(), liveChannelModel.getStream_id(), true);
                    liveChannelModel.setFavourite(true);
                } else {
                    DatabaseRoom.with(mContext).updateFavouriteLiveChannels(liveChannelModel.getConnection_id(), liveChannelModel.getStream_id(), false);
                    liveChannelModel.setFavourite(false);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (action.equalsIgnoreCase("add")) {
                    channelHolder.img_favourite.setVisibility(View.VISIBLE);
                } else {
                    channelHolder.img_favourite.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    /**
     * Deletes the channel's "live" history record in the background, then removes the item at the
     * captured bind position from the shared list. It redraws the whole list, so every row rebinds
     * and restarts its async lookups.
     */
    private void removeFromRecentTask(final LiveChannelModel liveChannelModel, final int position) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                DatabaseRoom.with(mContext).deleteSingleHistory(liveChannelModel.getConnection_id(), liveChannelModel.getStream_id(), "live");
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                mList.remove(position);
                notifyDataSetChanged();

            }
        }.execute();
    }

    /**
     * The external player list comes from the database, so it is loaded off the main thread, and
     * the popup opens only in onPostExecute on the main thread.
     */
    private void onPlayerSelectionClick(final View view, final ChannelViewHolder channelHolder, final LiveChannelModel liveTVModel, final LiveChannelWithEpgModel liveTVWithEpg, final int position) {
        new AsyncTask<Void, Void, Void>() {
            List<ExternalPlayerModel> externalPlayerModelList;

            @Override
            protected Void doInBackground(Void... voids) {
                externalPlayerModelList = DatabaseRoom.with(mContext).getAllExternalPlayer();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                openPopup(view, externalPlayerModelList, channelHolder, liveTVWithEpg, liveTVModel, position);
            }
        }.execute();
    }

    /**
     * mContext is cast to Activity for the permission check, so this path needs an Activity
     * context. If any permission in RecordingFragment's list is not granted, no dialog appears.
     */
    private void openRecordingDialog(LiveChannelModel liveChannelModel, String media_title, String url) {
        if (url != null) {
            if (RuntimePermissionClass.getInstance((Activity) mContext).isPermissionsGranted(RecordingFragment.PERMISSION_LIST)) {
                CustomDialogs.showStartRecordingDialog(mContext, liveChannelModel, media_title, url);
            }

        } else {
            Toast.makeText(mContext, "Url null", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stores the channel as the default for its connection. Nothing in the list changes on
     * completion.
     */
    private void setDefaultChannel(LiveChannelModel liveChannelModel) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                DatabaseRoom.with(mContext).updateDefaultChannel(liveChannelModel.getConnection_id(), liveChannelModel.getStream_id());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.execute();
    }

    /**
     * The check is by connection id and channel name, not stream id, so channels sharing a name on
     * one connection share the result.
     */
    private void isRecordingRunning(LiveChannelModel liveChannelModel, ChannelViewHolder channelViewHolder) {
        new AsyncTask<Void, Void, Void>() {
            boolean result = false;

            @Override
            protected Void doInBackground(Void... voids) {
                result = DatabaseRoom.with(mContext).isChannelInScheduleRecording(liveChannelModel.getConnection_id(), liveChannelModel.getName());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (result) {
                    channelViewHolder.img_recording.setVisibility(View.VISIBLE);
                } else {
                    channelViewHolder.img_recording.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    /**
     * Loads the account info for the connection in the background. On the main thread it then
     * takes the first unfinished programme of the channel, builds a timeshift URL from the domain,
     * credentials, stream id, start time and duration, and opens VideoPlayerActivity with a
     * PlayerModel extra. Without the account info, a guide list or connection info, nothing is
     * started.
     */
    public void playCatchupMedia(ConnectionInfoModel connectionInfoModel, LiveChannelWithEpgModel liveTVWithEpg) {
        new AsyncTask<Void, Void, Void>() {
            private XstreamUserInfoModel xstreamUserInfoModel;
            String url = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected Void doInBackground(Void... voids) {

                if (connectionInfoModel != null) {
                    xstreamUserInfoModel = DatabaseRoom.with(mContext).getXstreamUserInfo(connectionInfoModel.getUid());
                }
                UtilMethods.LogMethod("catchplay12_xstreamUserInfoModel",String.valueOf(xstreamUserInfoModel));

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (liveTVWithEpg != null) {
                    if(xstreamUserInfoModel!=null ) {
                        LiveChannelModel liveTVModel = liveTVWithEpg.getLiveTVModel();
                        if (liveTVWithEpg.getEpg_list() != null && liveTVWithEpg.getEpg_list().size() > 0) {
                            // Counts matches, so the loop keeps running, but only the first
                            // unfinished programme passes the condition and starts playback.
                            int index_track = 0;
                            for (int i = 0; i < liveTVWithEpg.getEpg_list().size(); i++) {
                                final EPGModel epgModel = (EPGModel) liveTVWithEpg.getEpg_list().get(i);

                                // Only the first programme that has not ended yet is played
                                if (epgModel.getEnd_time() > System.currentTimeMillis() && index_track == 0) {
                                    index_track++;

                                    long start_time_milli = epgModel.getStart_time();
                                    long end_time_milli = epgModel.getEnd_time();
                                    // A start or end of -1 means the time is unknown, and such a
                                    // programme is skipped without trying a later one.
                                    if (start_time_milli != -1 && end_time_milli != -1) {
                                        long duration_milli = end_time_milli - start_time_milli;

                                        // Whole minutes, truncated: a programme from 10:00 to
                                        // 10:45 spans 2,700,000 ms and gives 45, and 90,500 ms
                                        // gives 1.
                                        long duration = duration_milli / (60 * 1000);

                                        // The start time is converted using the timezone stored in
                                        // the account info rather than the device timezone.
                                        String startTime = UtilMethods.convertTimeToTimezone(start_time_milli,xstreamUserInfoModel.getTimezone());
                                        UtilMethods.LogMethod("catchplay12_start_milli",String.valueOf(start_time_milli));
                                        UtilMethods.LogMethod("catchplay12_getProgramme_title",String.valueOf(epgModel.getProgramme_title()));
                                        UtilMethods.LogMethod("catchplay12_duration",String.valueOf(duration));
                                        UtilMethods.LogMethod("catchplay12_startTime",String.valueOf(startTime));

                                        if (connectionInfoModel != null) {
                                            String domain_url = connectionInfoModel.getDomain_url();

                                            // The stream id is used as is, so this path expects an
                                            // id and not the full http URL used for some channels.
                                            url = domain_url + "/streaming/timeshift.php?username=" + connectionInfoModel.getUsername() + "&password=" + connectionInfoModel.getPassword()
                                                    + "&stream=" + liveTVModel.getStream_id() +
                                                    "&start=" + startTime + "&duration=" + duration;

                                            PlayerModel playerModel = new PlayerModel();
                                            playerModel.setMedia_name(liveTVModel.getName());
                                            playerModel.setMedia_url(url);
                                            playerModel.setUser_agent(liveTVModel.getUser_agent());

                                            // The player reads name, URL and user agent from the
                                            // PlayerModel sent under the "player_model" key.
                                            Intent intent = new Intent(mContext, VideoPlayerActivity.class);

                                            intent.putExtra("player_model", playerModel);

                                            mContext.startActivity(intent);
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }.execute();

    }
}
