/*
 * Drives a full-screen live TV overlay inside LiveTVActivity, whose public fields
 * (currentPlayingChannel, currentlySelectedGroupName, groupList, map, connectionInfoModel) it
 * reads and rewrites as shared state. On view creation it loads the selected group's channels on a
 * background task, then builds the channel list and the info bar from that list. Remote keys reach
 * it through the public onKeyDown and onBackPressed, which return whether the key was consumed,
 * and each key shows, steps or hides one of four overlays: channel list, info bar, number entry
 * and catch-up list. One handler hides whichever overlay is recorded in currently_visible_view
 * five seconds after the last interaction. Number entry collects digits for three seconds and then
 * looks the channel up in the database, while the catch-up panel posts to the server's player API,
 * lists today's archived shows and starts the video player with a timeshift URL.
 */
package com.dorvobex.iptv.player.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.LiveTVActivity;
import com.dorvobex.iptv.player.activities.VideoPlayerActivity;
import com.dorvobex.iptv.player.adapters.CatchupShowAdapter;
import com.dorvobex.iptv.player.adapters.ClassicChannelAdapter;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.common.CustomDialogs;
import com.dorvobex.iptv.player.common.CustomInterface;
import com.dorvobex.iptv.player.common.MyAsyncClass;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.models.CatchupShowModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.PlayerModel;
import com.dorvobex.iptv.player.utils.Config;
import com.dorvobex.iptv.player.utils.UtilMethods;
import com.dorvobex.iptv.player.views.LiveVerticalGridView;
import com.dorvobex.iptv.player.views.WDate;
import com.dorvobex.iptv.player.views.WDigitalClock;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that the five views registered in bindViews share one
 * onClick, which tells them apart by view id.
 */
public class LiveFullScreenFragment extends Fragment implements View.OnClickListener {
    /**
     * Tag for the Log.e call in onChannelClick.
     */
    private static final String TAG = "LiveFullScreenFragment";
    /**
     * Keys under which newInstance stores its two strings and onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Channel list panel; its visibility is the main state the key handlers test before deciding
     * what a key does.
     */
    private RelativeLayout ll_channel;
    /**
     * Info bar panel showing one channel's name, number, logo and up to three programmes; shown by
     * up, down, a tap on the player area or a found channel number.
     */
    private RelativeLayout rl_info;
    private RelativeLayout rl_channel_top;
    private TextView text_channel_category_name;
    private ImageView iv_left_category;
    private ImageView iv_right_category;
    /**
     * Leanback-style grid used as a one-column list; on television it is configured through
     * setNumColumns and setLoop, elsewhere through a plain layout manager.
     */
    private LiveVerticalGridView recycler_channels;
    private ProgressBar channel_progressBar;
    private TextView live_classic_no_channel;
    private WDate live_date;
    private WDigitalClock live_clock;
    private TextView live_classic_channel_name;
    private TextView live_full_channel_no;
    private ImageView live_full_channel_logo;
    private LinearLayout ll_epg_details;
    private TextView live_classic_current_epg_time;
    private TextView live_classic_current_epg_name;
    private TextView live_classic_current_epg_description;
    private ProgressBar live_classic_epg_progress;
    private View player_view;
    private TextView live_classic_next_epg_time;
    private TextView live_classic_next_epg_name;
    private TextView live_classic_sec_next_epg_time;
    private TextView live_classic_sec_next_epg_name;
    private TextView live_classic_no_epg;
    private ImageView open_channel_list;
    /**
     * Number-entry panel; it is never stored in currently_visible_view, so only its own delayed
     * runnables and onBackPressed hide it.
     */
    private RelativeLayout rl_channel_by_number;
    private TextView tv_channel_by_number;
    private View view_channel_by_number;
    private TextView text_channel_by_number_not_found;
    /**
     * Catch-up panel listing archived shows of the playing channel, filled by getCatchupTask.
     */
    private RelativeLayout ll_catch_up;
    private RelativeLayout rl_catch_up_channel_top;
    private TextView text_catch_up_channel_name;
    private LiveVerticalGridView recycler_catch_up_channels;
    private ProgressBar catch_up_channel_progressBar;
    private TextView live_catch_up_no_channel;
    /**
     * Host activity, cast in onCreate, so the fragment can only be attached to a LiveTVActivity;
     * any other host fails that cast with a ClassCastException.
     */
    private LiveTVActivity mContext;
    /**
     * EPG time format from CommonMethods, used to render each programme as "start - end".
     */
    private SimpleDateFormat simpleDateFormat;
    /**
     * Channels of the group loaded last; assigned inside doInBackground and read on the main
     * thread by the key handlers, and null until the first load finishes, which is why every
     * handler checks it before indexing.
     */
    private List<LiveChannelWithEpgModel> current_channelList;
    /**
     * Copied once from the activity in onCreate; supplies the uid for database queries and the
     * server details for external-player URLs.
     */
    private ConnectionInfoModel connectionInfoModel;
    private ImageView btn_subtitle;

    public LiveFullScreenFragment() {
        // Required empty public constructor
    }


    /**
     * Standard factory that packs both strings into the argument bundle so they survive fragment
     * recreation.
     */
    public static LiveFullScreenFragment newInstance(String param1, String param2) {
        LiveFullScreenFragment fragment = new LiveFullScreenFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity references are taken here because the fragment is already attached when
        // onCreate runs; the date format and connection info are fixed for the fragment's
        // lifetime.
        mContext = (LiveTVActivity) getActivity();
        connectionInfoModel = mContext.connectionInfoModel;
        simpleDateFormat = CommonMethods.getEPGTimeFormat(mContext);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root_view = inflater.inflate(R.layout.fragment_live_full_screen, container, false);
        // bindViews must run before bindData, since bindData starts a load whose callbacks write
        // to the bound views.
        bindViews(root_view);
        bindData();
        return root_view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_category:
                shiftLeftCategory();
                hideViewHandler();
                break;
            case R.id.iv_right_category:
                shiftRightCategory();
                hideViewHandler();
                break;
            // A tap on the player area only opens the info bar, and only when both the channel
            // list and the info bar are hidden; a tap while either is showing does nothing.
            case R.id.player_view:
                if (ll_channel.getVisibility() == View.GONE) {
                    if (rl_info.getVisibility() == View.GONE) {
                        rl_info.setVisibility(View.VISIBLE);
                        currently_visible_view = rl_info;
                        hideViewHandler();
                        if (current_channelList != null) {
                            // Shows the channel at the local preview index, which may differ from
                            // the playing channel after earlier up/down stepping.
                            setLiveTVInfoBar(current_channelList.get(local_currentSelectedChannel));
                        }

                    }
                }
                break;
            // Rebuilding the adapter restores the list selection to the playing channel each time
            // the list is opened.
            case R.id.open_channel_list:
                rl_info.setVisibility(View.GONE);
                if (current_channelList != null) {
                    setChannelAdapter(current_channelList);
                }
                ll_channel.setVisibility(View.VISIBLE);
                currently_visible_view = ll_channel;
                hideViewHandler();
                break;
            case R.id.btn_subtitle:
                // Subtitle selection is handled entirely by the activity's dialog.
                mContext.openSubtitleDialog();
                break;
        }

    }

    /**
     * Closes at most one overlay per press, checked in the order channel list, catch-up, info bar,
     * number entry, and returns true when it did; false tells the caller nothing was open. The
     * pending auto-hide is cancelled first so it cannot fire against a panel that is reopened
     * later.
     */
    public boolean onBackPressed() {
        hide_view_handler.removeCallbacks(hide_view_runnable);
        if (ll_channel.getVisibility() == View.VISIBLE) {
            ll_channel.setVisibility(View.GONE);
            return true;
        } else if (ll_catch_up.getVisibility() == View.VISIBLE) {
            ll_catch_up.setVisibility(View.GONE);
            return true;
        } else if (rl_info.getVisibility() == View.VISIBLE) {
            // Goes through hideChannelInfo rather than a plain visibility change so the preview
            // index is reset to the playing channel.
            hideChannelInfo();
            return true;
        } else if (rl_channel_by_number.getVisibility() == View.VISIBLE) {
            rl_channel_by_number.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Only ACTION_DOWN events are handled; any other action, and any key not listed, returns false
     * so the caller can apply its default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        UtilMethods.LogMethod("channel_by_num", String.valueOf(keyCode));
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    return onLeftClick();

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return onRightClick();

                case KeyEvent.KEYCODE_DPAD_UP:
                    return onUpClick();

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return onDownClick();

                // Centre and Enter are treated as the same confirm key.
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    return onCenterClick();

                // All ten digit keys go to onNumberClick, which always consumes them.
                case KeyEvent.KEYCODE_0:
                case KeyEvent.KEYCODE_1:
                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_3:
                case KeyEvent.KEYCODE_4:
                case KeyEvent.KEYCODE_5:
                case KeyEvent.KEYCODE_6:
                case KeyEvent.KEYCODE_7:
                case KeyEvent.KEYCODE_8:
                case KeyEvent.KEYCODE_9:
                    return onNumberClick(keyCode);

            }

        }


        return false;
    }

    /**
     * Looks up every view once per inflation; the fields keep pointing at these instances until
     * the next onCreateView.
     */
    private void bindViews(View root_view) {
        //Live Channel Section
        ll_channel = root_view.findViewById(R.id.ll_channel);
        rl_info = root_view.findViewById(R.id.rl_info);
        rl_channel_top = root_view.findViewById(R.id.rl_channel_top);
        btn_subtitle = root_view.findViewById(R.id.btn_subtitle);
        text_channel_category_name = root_view.findViewById(R.id.text_channel_category_name);
        iv_left_category = root_view.findViewById(R.id.iv_left_category);
        iv_right_category = root_view.findViewById(R.id.iv_right_category);
        recycler_channels = root_view.findViewById(R.id.recycler_channels);
        channel_progressBar = root_view.findViewById(R.id.channel_progressBar);
        live_classic_no_channel = root_view.findViewById(R.id.live_classic_no_channel);

        //Live Info Section
        live_date = root_view.findViewById(R.id.live_date);
        live_clock = root_view.findViewById(R.id.live_clock);
        live_classic_channel_name = root_view.findViewById(R.id.live_classic_channel_name);
        live_full_channel_no = root_view.findViewById(R.id.live_full_channel_no);
        live_full_channel_logo = root_view.findViewById(R.id.live_full_channel_logo);
        ll_epg_details = root_view.findViewById(R.id.ll_epg_details);
        live_classic_current_epg_time = root_view.findViewById(R.id.live_classic_current_epg_time);
        live_classic_current_epg_name = root_view.findViewById(R.id.live_classic_current_epg_name);
        live_classic_current_epg_description = root_view.findViewById(R.id.live_classic_current_epg_description);
        live_classic_epg_progress = root_view.findViewById(R.id.live_classic_epg_progress);
        player_view = root_view.findViewById(R.id.player_view);
        live_classic_next_epg_time = root_view.findViewById(R.id.live_classic_next_epg_time);
        live_classic_next_epg_name = root_view.findViewById(R.id.live_classic_next_epg_name);
        live_classic_sec_next_epg_time = root_view.findViewById(R.id.live_classic_sec_next_epg_time);
        live_classic_sec_next_epg_name = root_view.findViewById(R.id.live_classic_sec_next_epg_name);
        live_classic_no_epg = root_view.findViewById(R.id.live_classic_no_epg);
        open_channel_list = root_view.findViewById(R.id.open_channel_list);

        //Channel By Number Section
        rl_channel_by_number = root_view.findViewById(R.id.rl_channel_by_number);
        tv_channel_by_number = root_view.findViewById(R.id.tv_channel_by_number);
        view_channel_by_number = root_view.findViewById(R.id.view_channel_by_number);
        text_channel_by_number_not_found = root_view.findViewById(R.id.text_channel_by_number_not_found);

        //Catch Up Channel Section
        ll_catch_up = root_view.findViewById(R.id.ll_catch_up);
        rl_catch_up_channel_top = root_view.findViewById(R.id.rl_catch_up_channel_top);
        text_catch_up_channel_name = root_view.findViewById(R.id.text_catch_up_channel_name);
        recycler_catch_up_channels = root_view.findViewById(R.id.recycler_catch_up_channels);
        catch_up_channel_progressBar = root_view.findViewById(R.id.catch_up_channel_progressBar);
        live_catch_up_no_channel = root_view.findViewById(R.id.live_catch_up_no_channel);

        // Only these five views get click handling here; the lists are driven by their adapters
        // and by the key handlers.
        iv_left_category.setOnClickListener(this);
        iv_right_category.setOnClickListener(this);
        player_view.setOnClickListener(this);
        btn_subtitle.setOnClickListener(this);
        open_channel_list.setOnClickListener(this);
    }

    /**
     * Loads the activity's current group; when the activity flags a cloud-shift entry the catch-up
     * panel opens at once, and openCatchupRecycler clears that flag so it triggers only once.
     */
    private void bindData() {
        openChannelList(mContext.currentlySelectedGroupName);
        if (LiveTVActivity.from_cloud_shift) {
            openCatchupRecycler();
        }
    }

    /**
     * With a null group name nothing is loaded and the category title keeps its previous text.
     */
    private void openChannelList(String currentlySelectedGroupModel) {
        UtilMethods.LogMethod("key123_currentlyPlayingModel", String.valueOf(currentlySelectedGroupModel));
        if (currentlySelectedGroupModel != null) {
            text_channel_category_name.setText(currentlySelectedGroupModel);
            getChannelDataFromDatabase(currentlySelectedGroupModel);
        }
    }

    /**
     * Rebuilds the channel list for the given channels and aligns the selection and the preview
     * index with the playing channel; a null or empty list shows the empty label instead.
     */
    private void setChannelAdapter(List<LiveChannelWithEpgModel> channelList) {
        // A one-element array so the anonymous selection listener can replace the previously
        // selected view while the local variable stays effectively final.
        View[] previousSelectedView = {null};
        if (channelList != null && channelList.size() > 0) {
            recycler_channels.setVisibility(View.VISIBLE);
            live_classic_no_channel.setVisibility(View.GONE);
            text_channel_category_name.setText(mContext.currentlySelectedGroupName);
            // The adapter is told the playing channel; a plain click plays in the built-in player
            // via Config.SETTINGS_DEFAULT_PLAYER, while the popup passes the chosen player type
            // through to onChannelClick.
            ClassicChannelAdapter adapter = new ClassicChannelAdapter(mContext, channelList, mContext.currentPlayingChannel, true, new ClassicChannelAdapter.adapterInterface() {
                @Override
                public void onClick(RecyclerView.ViewHolder clicked_view, LiveChannelModel channelModel, int position) {
                    onChannelClick(channelList, channelModel, position, Config.SETTINGS_DEFAULT_PLAYER);
                }

                @Override
                public void onPopupPlayClick(RecyclerView.ViewHolder clicked_view, LiveChannelModel channelModel, int position, String type) {
                    onChannelClick(channelList, channelModel, position, type);
                }
            });
            // On television the custom grid is set to one non-looping column; on other devices a
            // one-column GridLayoutManager gives the same single list.
            if (CommonMethods.checkIsTelevision(mContext)) {
                recycler_channels.setNumColumns(1);
                recycler_channels.setLoop(false);  // do not loop recyclerview
            } else {
                recycler_channels.setLayoutManager(new GridLayoutManager(mContext, 1));
            }
            // Keeps the focused row focused across adapter layout passes so D-pad navigation does
            // not jump.
            recycler_channels.setPreserveFocusAfterLayout(true);
            recycler_channels.setAdapter(adapter);

            // The list selection is restored to the playing channel when it belongs to this group.
            // The same index becomes the starting point for up and down stepping in the info bar.
            // With -1, meaning the channel is not in this group, stepping starts from the first channel.
            int index = mContext.getCurrentChannelIndex(channelList);
            if (index != -1) {
                recycler_channels.setSelectedPosition(index);
                local_currentSelectedChannel = index;
            } else {
                local_currentSelectedChannel = 0;
            }

            // Each time a row gains selection, the previous row's name loses its selected state,
            // the new row's name gains it, the info bar follows the selected channel and the
            // auto-hide countdown restarts.
            recycler_channels.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);
                    if (previousSelectedView[0] != null) {
                        previousSelectedView[0].setSelected(false);
                    }
                    ClassicChannelAdapter.ChannelViewHolder channelViewHolder = (ClassicChannelAdapter.ChannelViewHolder) child;
                    previousSelectedView[0] = channelViewHolder.text_channel_name;
                    channelViewHolder.text_channel_name.setSelected(true);
                    setLiveTVInfoBar(channelList.get(position));
                    hideViewHandler();
                }
            });
            // Focus moves into the list so D-pad keys reach the rows; the info bar is then reset
            // to the playing channel.
            recycler_channels.requestFocus();
            setLiveTVInfoBar(mContext.currentPlayingChannel);
        } else {
            recycler_channels.setVisibility(View.GONE);
            live_classic_no_channel.setVisibility(View.VISIBLE);
            live_classic_no_channel.requestFocus();
        }
    }

    /**
     * Fills the info bar for one channel; a null model is ignored. Programmes are scanned in list
     * order and only those whose end time is after now count: the first such one is shown as
     * current with a progress bar, the next two as following programmes.
     */
    private void setLiveTVInfoBar(LiveChannelWithEpgModel channelWithEpgModel) {
        if (channelWithEpgModel != null) {
            LiveChannelModel currentChannelModel = channelWithEpgModel.getLiveTVModel();
            live_classic_channel_name.setText(currentChannelModel.getName());
            live_full_channel_no.setText(String.valueOf((int) currentChannelModel.getNum()));
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ic_smart_tv_svg);
            options.error(R.drawable.ic_smart_tv_svg);
            // Glide loads the channel logo, showing the TV icon while loading and when the load
            // fails.
            Glide.with(mContext).load(currentChannelModel.getStream_icon()).apply(options).into(live_full_channel_logo);
            if (channelWithEpgModel.getEpg_list() != null && channelWithEpgModel.getEpg_list().size() > 0) {
                live_classic_no_epg.setVisibility(View.GONE);
                ll_epg_details.setVisibility(View.VISIBLE);
                // All EPG fields are cleared first so a channel with fewer than three upcoming
                // programmes does not keep text left over from the previous channel.
                live_classic_current_epg_name.setText("");
                live_classic_current_epg_description.setText("");
                live_classic_current_epg_time.setText("");
                live_classic_epg_progress.setProgress(0);
                live_classic_next_epg_name.setText("");
                live_classic_next_epg_time.setText("");
                live_classic_sec_next_epg_name.setText("");
                live_classic_sec_next_epg_time.setText("");
                int epg_position = 0;
                for (int i = 0; i < channelWithEpgModel.getEpg_list().size(); i++) {
                    EPGModel epgModel = channelWithEpgModel.getEpg_list().get(i);
                    // Programmes that have already ended are skipped; epg_position counts how many
                    // upcoming ones have been placed so far.
                    if (epgModel.getEnd_time() > System.currentTimeMillis()) {
                        if (epg_position == 0) {
                            epg_position++;
                            live_classic_current_epg_name.setText(epgModel.getProgramme_title());
                            live_classic_current_epg_description.setText(epgModel.getProgramme_desc());
                            live_classic_current_epg_time.setText(String.format("%s - %s", simpleDateFormat.format(epgModel.getStart_time()), simpleDateFormat.format(epgModel.getEnd_time())));
                            // Progress is elapsed milliseconds over total milliseconds: a
                            // programme from 10:00 to 11:00 gives max 3,600,000, and at 10:15
                            // progress is 900,000, a quarter bar. ProgressBar clamps the value to
                            // 0..max, so a programme that has not started yet shows an empty bar.
                            long totalEpgDuration = epgModel.getEnd_time() - epgModel.getStart_time();
                            long epg_start_time = epgModel.getStart_time();
                            long epg_current_time = System.currentTimeMillis();
                            long epg_current_status_time = epg_current_time - epg_start_time;
                            live_classic_epg_progress.setMax((int) totalEpgDuration);
                            live_classic_epg_progress.setProgress((int) epg_current_status_time);
                        } else if (epg_position == 1) {
                            epg_position++;
                            live_classic_next_epg_name.setText(epgModel.getProgramme_title());
                            live_classic_next_epg_time.setText(String.format("%s - %s", simpleDateFormat.format(epgModel.getStart_time()), simpleDateFormat.format(epgModel.getEnd_time())));
                        } else if (epg_position == 2) {

                            live_classic_sec_next_epg_name.setText(epgModel.getProgramme_title());
                            live_classic_sec_next_epg_time.setText(String.format("%s - %s", simpleDateFormat.format(epgModel.getStart_time()), simpleDateFormat.format(epgModel.getEnd_time())));
                            // The third upcoming programme completes the bar, so the scan stops.
                            break;
                        }
                    }
                }
            } else {
                live_classic_no_epg.setVisibility(View.VISIBLE);
                ll_epg_details.setVisibility(View.GONE);
            }
        }
    }


    /**
     * With the default player type, the activity's playing channel and group are updated and the
     * built-in player starts. Any other type builds a stream URL and hands it to an external
     * player: a stream id containing "http" is used as the URL directly, otherwise one is built
     * from the connection info as a live "ts" stream.
     */
    private void onChannelClick(List<LiveChannelWithEpgModel> channelList, LiveChannelModel channelModel, int itemPosition, String type) {
        Log.e(TAG, "onChannelClick: position" + itemPosition);
        if (channelModel != null) {
            if (type.equals(Config.SETTINGS_DEFAULT_PLAYER)) {
                mContext.currentPlayingChannel = channelList.get(itemPosition);
                mContext.currentlySelectedGroupName = channelModel.getCategory_name();
                mContext.playMedia(mContext.currentPlayingChannel.getLiveTVModel());
            } else {
                String url;
                if (channelModel.getStream_id().contains("http")) {
                    url = channelModel.getStream_id();
                } else {
                    url = CommonMethods.makeMediaUrl(mContext, connectionInfoModel, "live", channelModel.getStream_id(), "ts");
                }
                // When no URL could be built, no external player is launched.
                if (url != null) {
                    CommonMethods.launchExternalPlayer(mContext, type, url);
                }
            }
        }
    }

    /**
     * Left only switches category while focus sits on a channel row or the empty-list label, that
     * is, inside the channel list; elsewhere it returns false and normal focus movement applies.
     */
    private boolean onLeftClick() {
        boolean handled = false;
        if (mContext.getCurrentFocus() != null && (mContext.getCurrentFocus().getId() == R.id.ll_live_channel_item || mContext.getCurrentFocus().getId() == R.id.live_classic_no_channel)) {
            shiftLeftCategory();
            handled = true;
        }

        return handled;
    }

    /**
     * Mirror of onLeftClick for the next category.
     */
    private boolean onRightClick() {
        boolean handled = false;
        if (mContext.getCurrentFocus() != null && (mContext.getCurrentFocus().getId() == R.id.ll_live_channel_item || mContext.getCurrentFocus().getId() == R.id.live_classic_no_channel)) {
            shiftRightCategory();
            handled = true;
        }

        return handled;
    }

    /**
     * Steps to the previous group and wraps from the first to the last: with five groups, index 0
     * becomes 4. The activity's group name is updated before any PIN check, and nothing happens
     * when the group list is null or the current group is not found.
     */
    private void shiftLeftCategory() {
        UtilMethods.LogMethod("groupList123_", String.valueOf(mContext.groupList));
        if (mContext.groupList != null && mContext.getCurrentGroupIndex() != -1) {
            int index = mContext.getCurrentGroupIndex();
            LiveChannelModel currentSelected;
            if (index == 0) {
                currentSelected = mContext.groupList.get(mContext.groupList.size() - 1);
                mContext.currentlySelectedGroupName = currentSelected.getCategory_name();

            } else {
                currentSelected = mContext.groupList.get(index - 1);
                mContext.currentlySelectedGroupName = currentSelected.getCategory_name();
            }
            // A parental-control group goes through the PIN dialog before its channels load; other
            // groups load directly.
            if (currentSelected.isParental_control()) {
                checkParentalControl("right", currentSelected);
            } else {
                openChannelList(currentSelected.getCategory_name());
            }
        }
    }

    /**
     * Steps to the next group and wraps from the last to the first: with five groups, index 4
     * becomes 0.
     */
    private void shiftRightCategory() {
        if (mContext.groupList != null && mContext.getCurrentGroupIndex() != -1) {
            int index = mContext.getCurrentGroupIndex();
            LiveChannelModel currentSelected;
            if (index == mContext.groupList.size() - 1) {
                currentSelected = mContext.groupList.get(0);
                mContext.currentlySelectedGroupName = currentSelected.getCategory_name();
            } else {
                currentSelected = mContext.groupList.get(index + 1);
                mContext.currentlySelectedGroupName = currentSelected.getCategory_name();
            }
            if (currentSelected.isParental_control()) {
                checkParentalControl("right", currentSelected);
            } else {
                openChannelList(currentSelected.getCategory_name());
            }
        }
    }

    /**
     * Shows the PIN dialog for a locked group and opens its channels on submit. On cancel, or when
     * the group is not locked, it calls onLeftClick or onRightClick again depending on type, which
     * only acts if focus is still on a channel row or the empty label.
     */
    private void checkParentalControl(String type, LiveChannelModel currentSelected) {
        if (currentSelected != null && currentSelected.isParental_control()) {
            CustomDialogs.showParentalDialog(mContext, new CustomInterface.onParentalListener() {
                @Override
                public void onSubmit(Dialog dialog) {
                    openChannelList(currentSelected.getCategory_name());
                }

                @Override
                public void onCancel(Dialog dialog) {
                    if (type.equals("left")) {
                        onLeftClick();
                    } else if (type.equals("right")) {
                        onRightClick();
                    }

                }
            });
        } else {
            if (type.equals("left")) {
                onLeftClick();
            } else if (type.equals("right")) {
                onRightClick();
            }
        }
    }

    /**
     * Acts only while the channel list and catch-up panel are hidden. The first press shows the
     * info bar at the preview index; later presses step the preview backwards with wrap-around,
     * for example from 0 to 9 in a ten-channel group. Nothing plays until centre is pressed.
     */
    private boolean onUpClick() {
        boolean handled = false;
        if (ll_channel.getVisibility() == View.GONE && ll_catch_up.getVisibility() == View.GONE) {
            if (rl_info.getVisibility() == View.GONE) {
                rl_info.setVisibility(View.VISIBLE);
                currently_visible_view = rl_info;
                handled = true;
                hideViewHandler();
                if (current_channelList != null) {
                    setLiveTVInfoBar(current_channelList.get(local_currentSelectedChannel));
                }
            } else if (rl_info.getVisibility() == View.VISIBLE) {
                handled = true;
                if (current_channelList != null) {
                    if (local_currentSelectedChannel == 0) {
                        setLiveTVInfoBar(current_channelList.get(current_channelList.size() - 1));
                        local_currentSelectedChannel = current_channelList.size() - 1;
                    } else {
                        setLiveTVInfoBar(current_channelList.get(--local_currentSelectedChannel));
                    }
                }
            }
        }
        return handled;
    }

    /**
     * Same as onUpClick but steps forward, wrapping from the last index to 0, for example from 9
     * to 0 in a ten-channel group.
     */
    private boolean onDownClick() {
        boolean handled = false;
        if (ll_channel.getVisibility() == View.GONE && ll_catch_up.getVisibility() == View.GONE) {
            if (rl_info.getVisibility() == View.GONE) {
                rl_info.setVisibility(View.VISIBLE);
                currently_visible_view = rl_info;
                handled = true;
                hideViewHandler();
                if (current_channelList != null) {
                    setLiveTVInfoBar(current_channelList.get(local_currentSelectedChannel));
                }
            } else if (rl_info.getVisibility() == View.VISIBLE) {
                handled = true;
                if (current_channelList != null) {
                    if (local_currentSelectedChannel == current_channelList.size() - 1) {
                        setLiveTVInfoBar(current_channelList.get(0));
                        local_currentSelectedChannel = 0;
                    } else {
                        setLiveTVInfoBar(current_channelList.get(++local_currentSelectedChannel));
                    }
                }
            }
        }
        return handled;
    }

    /**
     * With no overlay open, centre opens the channel list. With the info bar open, it plays the
     * previewed channel if it differs from the playing one. In every other case it returns false,
     * so the focused list row handles the key itself.
     */
    private boolean onCenterClick() {
        boolean handled = false;
        UtilMethods.LogMethod("center123_", "onCenterClick");
        UtilMethods.LogMethod("center123_ll_channel", String.valueOf(ll_channel.getVisibility()));
        UtilMethods.LogMethod("center123_rl_info", String.valueOf(rl_info.getVisibility()));
        if (ll_channel.getVisibility() == View.GONE && rl_info.getVisibility() == View.GONE && ll_catch_up.getVisibility() == View.GONE) {
            UtilMethods.LogMethod("center123_", "iffff");
            if (current_channelList != null) {
                setChannelAdapter(current_channelList);
            }
            ll_channel.setVisibility(View.VISIBLE);
            currently_visible_view = ll_channel;
            handled = true;
            hideViewHandler();
        } else if (rl_info.getVisibility() == View.VISIBLE) {
            UtilMethods.LogMethod("center123_", "elseeeiffff");
            if (current_channelList != null) {
                // getCurrentChannelIndex returns -1 when the playing channel is outside this
                // group, so any previewed channel then plays.
                int index = mContext.getCurrentChannelIndex(current_channelList);
                if (index != local_currentSelectedChannel) {
                    handled = true;
                    onChannelClick(current_channelList, current_channelList.get(local_currentSelectedChannel).getLiveTVModel(), local_currentSelectedChannel, Config.SETTINGS_DEFAULT_PLAYER);
                }
            }
        }
        return handled;

    }

    /**
     * Hides the info bar and realigns the preview index with the playing channel, so the next up
     * or down starts from it; if that channel is not in the loaded group, the index keeps its last
     * value.
     */
    private void hideChannelInfo() {
        rl_info.setVisibility(View.GONE);
        currently_visible_view = null;
        if (current_channelList != null) {
            int index = mContext.getCurrentChannelIndex(current_channelList);
            if (index != -1) {
                local_currentSelectedChannel = index;

            }
        }
    }

    /**
     * Clears the auto-hide target and cancels its pending run, because the list is being closed
     * directly.
     */
    private void hideChannelListSideBar() {
        currently_visible_view = null;
        ll_channel.setVisibility(View.GONE);
        hide_view_handler.removeCallbacks(hide_view_runnable);
    }

    private Handler mHandler = new Handler();
    /**
     * Digits typed so far; the delayed lookup runnable resets it to empty.
     */
    String number_text = "";

    /**
     * The first digit, when the panel is hidden or the buffer is empty, closes the other overlays,
     * shows the number panel and schedules one lookup three seconds later; later digits only
     * append. Pressing 1 then 2 within three seconds shows "12" and looks up channel 12. The
     * lookup parses the panel's text rather than number_text.
     */
    private boolean onNumberClick(int keyCode) {
        UtilMethods.LogMethod("channel_no123_isEmpty", String.valueOf(TextUtils.isEmpty(number_text)));
        if (rl_channel_by_number.getVisibility() == View.GONE || TextUtils.isEmpty(number_text)) {
            hideChannelInfo();
            hideChannelListSideBar();
            ll_catch_up.setVisibility(View.GONE);
            rl_channel_by_number.setVisibility(View.VISIBLE);
            view_channel_by_number.setVisibility(View.GONE);
            text_channel_by_number_not_found.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UtilMethods.LogMethod("channel_no123_mHandler", String.valueOf(mHandler));
                    long channel_no = Long.parseLong(tv_channel_by_number.getText().toString());
                    findChannelByNumber(channel_no);
                    number_text = "";
                }
            }, 3000);
        }
        // Maps the key code to its digit; it stays -1 for other keys, but onKeyDown only forwards
        // digit codes.
        int number = -1;
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
                number = 0;
                break;
            case KeyEvent.KEYCODE_1:
                number = 1;
                break;
            case KeyEvent.KEYCODE_2:
                number = 2;
                break;
            case KeyEvent.KEYCODE_3:
                number = 3;
                break;
            case KeyEvent.KEYCODE_4:
                number = 4;
                break;
            case KeyEvent.KEYCODE_5:
                number = 5;
                break;
            case KeyEvent.KEYCODE_6:
                number = 6;
                break;
            case KeyEvent.KEYCODE_7:
                number = 7;
                break;
            case KeyEvent.KEYCODE_8:
                number = 8;
                break;
            case KeyEvent.KEYCODE_9:
                number = 9;
                break;
        }
        UtilMethods.LogMethod("channel_no123_number", String.valueOf(number));
        UtilMethods.LogMethod("channel_no123_number_text", String.valueOf(number_text));

        if (number != -1) {
            number_text = number_text + String.valueOf(number);
            UtilMethods.LogMethod("channel_no123_number_text_1111", String.valueOf(number_text));

            tv_channel_by_number.setText(number_text);
        }
        // Always true, so digit keys never fall through to the activity.
        return true;
    }

    /**
     * Queries the database off the main thread for the channel with this number under the current
     * connection uid. When found, it plays the channel, shows the info bar and reloads that
     * channel's group so the list and up/down stepping follow it; when not found, it shows the
     * not-found message and hides the panel two seconds later.
     */
    private void findChannelByNumber(long channel_no) {
        new AsyncTask<Void, Void, Void>() {
            LiveChannelWithEpgModel liveChannelWithEpgModelByNumber;

            @Override
            protected Void doInBackground(Void... voids) {
                liveChannelWithEpgModelByNumber = DatabaseRoom.with(mContext).getLiveTVChannelByChannelNo(connectionInfoModel.getUid(), channel_no);
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                UtilMethods.LogMethod("channel_no123_", String.valueOf(liveChannelWithEpgModelByNumber));
                if (liveChannelWithEpgModelByNumber != null) {
                    rl_channel_by_number.setVisibility(View.GONE);
                    mContext.currentPlayingChannel = liveChannelWithEpgModelByNumber;
                    mContext.playMedia(liveChannelWithEpgModelByNumber.getLiveTVModel());
                    setLiveTVInfoBar(liveChannelWithEpgModelByNumber);
                    rl_info.setVisibility(View.VISIBLE);
                    currently_visible_view = rl_info;
                    hideViewHandler();
                    // The group is set before the reload, and because currentPlayingChannel is
                    // already set, the reload's completion does not switch to the group's first
                    // channel.
                    mContext.currentlySelectedGroupName = liveChannelWithEpgModelByNumber.getLiveTVModel().getCategory_name();
                    getChannelDataFromDatabase(mContext.currentlySelectedGroupName);
                } else {
                    view_channel_by_number.setVisibility(View.VISIBLE);
                    text_channel_by_number_not_found.setVisibility(View.VISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UtilMethods.LogMethod("channel_no123_", String.valueOf(liveChannelWithEpgModelByNumber));

                            rl_channel_by_number.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
            }
        }.execute();

    }

    /**
     * Loads a group's channels, preferring the activity's in-memory map keyed by group name and
     * querying the database otherwise. If connectionInfoModel is null the previous list is kept.
     * On completion, when nothing is playing yet, the group's first channel starts; this is what
     * starts playback on first open. The list adapter is then rebuilt.
     */
    private void getChannelDataFromDatabase(String group_name) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                channel_progressBar.setVisibility(View.VISIBLE);
                live_classic_no_channel.setVisibility(View.GONE);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                if (connectionInfoModel != null) {
                    if (mContext.map != null && mContext.map.containsKey(group_name)) {

                        current_channelList = mContext.map.get(group_name);


                    } else {
                        current_channelList = DatabaseRoom.with(mContext).getLiveTVChannelListWithEpgByGroupName(connectionInfoModel.getUid(), group_name);

                    }

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);

                channel_progressBar.setVisibility(View.GONE);

                if (current_channelList != null && current_channelList.size() > 0 && mContext.currentPlayingChannel == null) {
                    mContext.currentPlayingChannel = current_channelList.get(0);
                    mContext.playMedia(mContext.currentPlayingChannel.getLiveTVModel());
                }
                setChannelAdapter(current_channelList);
            }
        }.execute();
    }

    /**
     * The single overlay the auto-hide runnable will hide; null means there is nothing to hide.
     * Each opener records its panel here.
     */
    View currently_visible_view = null;

    /**
     * Debounces the auto-hide: removing before posting means only the latest interaction counts,
     * so keys at 0 s and 3 s hide the panel at 8 s.
     */
    private void hideViewHandler() {
        hide_view_handler.removeCallbacks(hide_view_runnable);
        hide_view_handler.postDelayed(hide_view_runnable, 5000);
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment.
     */
    Handler hide_view_handler = new Handler();
    Runnable hide_view_runnable = new Runnable() {
        @Override
        public void run() {
            if (currently_visible_view != null) {
                currently_visible_view.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Index into current_channelList of the channel shown in the info bar; while previewing with
     * up/down it can differ from the playing channel.
     */
    private int local_currentSelectedChannel = 0;

    /**
     * Opens the catch-up panel for the playing channel and does nothing if no channel is playing.
     * It hides the channel list and info bar, then posts to the server's player_api.php with
     * getCatchupTask supplying the form body and handling the response.
     */
    public void openCatchupRecycler() {
        mContext.from_cloud_shift = false;
        if (mContext.currentPlayingChannel != null) {
            ll_catch_up.setVisibility(View.VISIBLE);
            ll_channel.setVisibility(View.GONE);
            rl_info.setVisibility(View.GONE);
            text_catch_up_channel_name.setText(mContext.currentPlayingChannel.getLiveTVModel().getName());
            String url = mContext.connectionInfoModel.getDomain_url() + "/player_api.php";
            UtilMethods.LogMethod("catch121_url", String.valueOf(url));
            new MyAsyncClass(mContext, MyAsyncClass.REQ_POST, url, null, getCatchupTask).execute();
        }
    }

    /**
     * Callbacks for the catch-up request: parseJson fills the list field and onSuccess passes
     * whatever parseJson last built to setCatchupRecycler.
     */
    MyAsyncClass.AsyncInterface getCatchupTask = new MyAsyncClass.AsyncInterface() {
        private ArrayList<CatchupShowModel> list;

        @Override
        public void onPreExecute() {
            catch_up_channel_progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess() {
            catch_up_channel_progressBar.setVisibility(View.GONE);
            live_catch_up_no_channel.setVisibility(View.GONE);
            setCatchupRecycler(list);
        }

        @Override
        public void onError(String error) {
            catch_up_channel_progressBar.setVisibility(View.GONE);
            live_catch_up_no_channel.setVisibility(View.VISIBLE);
            currently_visible_view = ll_catch_up;
            hideViewHandler();
        }

        @Override
        public void parseJson(String data) {
            // Starts a fresh list and expects an object with an "epg_listings" array. Only entries
            // whose has_archive is the integer 1 are kept, their title and description are
            // Base64-decoded as UTF-8, and only shows that started on today's date are added. A
            // JSON or encoding error stops parsing, keeps the shows added so far and skips the
            // final reverse.
            list = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("epg_listings")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("epg_listings");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);


                        // The instanceof check means a has_archive sent as a quoted string such as
                        // "1" is treated as not archived.
                        if (jsonObject1.has("has_archive") && jsonObject1.get("has_archive") instanceof Integer && jsonObject1.getInt("has_archive") == 1) {

                            CatchupShowModel catchupShowModel = new CatchupShowModel();
                            // Every show takes the playing channel's stream id, which playMedia
                            // later uses to build the timeshift URL.
                            catchupShowModel.setStream_id(mContext.currentPlayingChannel.getLiveTVModel().getStream_id());

                            if (jsonObject1.has("id")) {
                                catchupShowModel.setId(jsonObject1.getString("id"));
                            }
                            if (jsonObject1.has("epg_id")) {
                                catchupShowModel.setEpg_id(jsonObject1.getString("epg_id"));
                            }
                            if (jsonObject1.has("title")) {
                                byte[] data1 = Base64.decode(jsonObject1.getString("title"), Base64.DEFAULT);
                                String text = new String(data1, "UTF-8");
                                catchupShowModel.setProgramTitle(text);
                            }
                            if (jsonObject1.has("lang")) {
                                catchupShowModel.setLang(jsonObject1.getString("lang"));
                            }
                            if (jsonObject1.has("description")) {
                                byte[] data1 = Base64.decode(jsonObject1.getString("description"), Base64.DEFAULT);
                                String text = new String(data1, "UTF-8");
                                catchupShowModel.setDescription(text);
                            }
                            if (jsonObject1.has("channel_id")) {
                                catchupShowModel.setChannel_id(jsonObject1.getString("channel_id"));
                            }
                            if (jsonObject1.has("now_playing")) {
                                catchupShowModel.setNow_playing(jsonObject1.getInt("now_playing"));
                            }
                            if (jsonObject1.has("has_archive")) {
                                catchupShowModel.setHas_archive(jsonObject1.getInt("has_archive"));
                            }
                            if (jsonObject1.has("end")) {
                                catchupShowModel.setEnd(jsonObject1.getString("end"));
                            }
                            if (jsonObject1.has("start")) {
                                catchupShowModel.setStart(jsonObject1.getString("start"));
                            }
                            if (jsonObject1.has("stop_timestamp")) {
                                catchupShowModel.setStop_timestamp(jsonObject1.getString("stop_timestamp"));
                            }
                            if (jsonObject1.has("start_timestamp")) {

                                String start_timestamp = jsonObject1.getString("start_timestamp");
                                catchupShowModel.setStart_timestamp(start_timestamp);

                                // start_timestamp is in seconds and is multiplied by 1000 for the
                                // millisecond date helper, so 90 becomes 90000 ms; the same helper
                                // formats the current time for comparison.
                                String date_string = UtilMethods.getDateFromMilli((Long.parseLong(start_timestamp) * 1000));
                                UtilMethods.LogMethod("catch121_date_string", String.valueOf(date_string));
                                String current_date_string = UtilMethods.getDateFromMilli(System.currentTimeMillis());

                                // only shows that started today
                                if (date_string != null && date_string.equals(current_date_string)) {
                                    list.add(catchupShowModel);
                                }

                            }

                        }

                    }
                    // The list ends up in the reverse of the server's order.
                    Collections.reverse(list);
                }

            } catch (JSONException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

        // Multipart form with the connection's username and password, the get_simple_data_table
        // action and the playing channel's stream id.
        @Override
        public RequestBody setParams() {
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)

                    .addFormDataPart("username", mContext.connectionInfoModel.getUsername())
                    .addFormDataPart("password", mContext.connectionInfoModel.getPassword())
                    .addFormDataPart("action", "get_simple_data_table")
                    .addFormDataPart("stream_id", mContext.currentPlayingChannel.getLiveTVModel().getStream_id())

                    .build();
        }

        // Returning null adds no extra request headers.
        @Override
        public HashMap<String, String> setHeaders() {
            return null;
        }


    };

    /**
     * A null or empty list shows and focuses "No Shows Found." so D-pad focus stays inside the
     * panel. Otherwise it builds the adapter, where a click plays the show and a long press does
     * nothing, and selects the first row.
     */
    private void setCatchupRecycler(ArrayList<CatchupShowModel> catchupShowModelList) {


        if (catchupShowModelList != null && catchupShowModelList.size() > 0) {
            recycler_catch_up_channels.setVisibility(View.VISIBLE);
            live_catch_up_no_channel.setVisibility(View.GONE);

            CatchupShowAdapter adapter = new CatchupShowAdapter(mContext, catchupShowModelList, true, new CatchupShowAdapter.adpterInterface() {
                @Override
                public void onClick(CatchupShowAdapter.CatchupShowViewHolder viewHolder, int position) {
                    playMedia(catchupShowModelList.get(position));
                }

                @Override
                public void onLongPressed(CatchupShowAdapter.CatchupShowViewHolder viewHolder, int position) {

                }
            });

            recycler_catch_up_channels.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);
                }
            });
            // On television the grid is set to one column; other devices get a vertical
            // LinearLayoutManager.
            if (CommonMethods.checkIsTelevision(mContext)) {
                recycler_catch_up_channels.setNumColumns(1);
            } else {
                recycler_catch_up_channels.setLayoutManager(new LinearLayoutManager(mContext));
            }
            recycler_catch_up_channels.setAdapter(adapter);
            recycler_catch_up_channels.setSelectedPosition(0);

        } else {
            recycler_catch_up_channels.setVisibility(View.GONE);
            live_catch_up_no_channel.setVisibility(View.VISIBLE);
            live_catch_up_no_channel.setText("No Shows Found.");
            live_catch_up_no_channel.requestFocus();

        }
    }

    /**
     * Builds a timeshift URL from the show's times and opens it in VideoPlayerActivity. Timestamps
     * are in seconds and the duration is sent in minutes: start 3600 and stop 9000 give (9000 -
     * 3600) / 60 = 90.
     */
    private void playMedia(CatchupShowModel catchupShowModel) {

        if (catchupShowModel != null) {

            long start_epoc = Long.parseLong(catchupShowModel.getStart_timestamp());
            long stop_epoc = Long.parseLong(catchupShowModel.getStop_timestamp());

            // Values of -1 in either timestamp stop playback; a show only reaches this point with
            // both timestamps parsed as numbers.
            if (start_epoc != -1 && stop_epoc != -1) {
                long duration = (stop_epoc - start_epoc) / 60;
                // The start moves from "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd:HH-mm", so a time of
                // 20:15:00 is sent as 20-15 after the date.
                String startDate = UtilMethods.convertTime(catchupShowModel.getStart(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd:HH-mm");
                UtilMethods.LogMethod("catchplay12_duration", String.valueOf(duration));
                UtilMethods.LogMethod("catchplay12_startTime", String.valueOf(startDate));
                if (mContext.connectionInfoModel != null) {
                    // The URL is built from the connection's domain, the timeshift.php path, the
                    // stream id, the converted start and the duration in minutes.
                    String media_url = mContext.connectionInfoModel.getDomain_url() + "/streaming/timeshift.php?username=" + mContext.connectionInfoModel.getUsername() + "&password=" + mContext.connectionInfoModel.getPassword() + "&stream=" + catchupShowModel.getStream_id() + "&start=" + startDate + "&duration=" + duration;
                    // the url carries the credentials, so only the stream is logged
                    UtilMethods.LogMethod("catchplay12_url", String.valueOf(catchupShowModel.getStream_id()));
                    // The player only starts when the URL contains "http", which depends on the
                    // domain stored in the connection info.
                    if (media_url.contains("http") || media_url.contains("https")) {
                        PlayerModel playerModel = new PlayerModel();
                        playerModel.setMedia_name(catchupShowModel.getProgramTitle());
                        playerModel.setMedia_url(media_url);

                        // The show title and URL travel to the player inside a PlayerModel under
                        // the "player_model" extra.
                        Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                        intent.putExtra("player_model", playerModel);
                        mContext.startActivity(intent);
                    }
                }
            }
        }
    }


}
