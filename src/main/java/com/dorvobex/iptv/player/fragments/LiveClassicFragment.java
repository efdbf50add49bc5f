/*
 * Runs the classic live-TV screen. It shows a category header with left and right arrows, a
 * one-column channel list for the current group, a player area, and an info bar with the current
 * programme and the next two. Most state lives on the host LiveTVActivity: the current group name,
 * the channel that is playing, the group list and a cached map from group to channels. This
 * fragment reads those fields and writes back to them, so it must be hosted by that activity. Data
 * flows from onCreateView to bindData, then openChannelList, then a background load in
 * getChannelDataFromDatabase, then setChannelAdapter, whose selection listener keeps the info bar
 * up to date. onKeyDown and onBackPressed are public and return whether they consumed the event.
 */
package com.dorvobex.iptv.player.fragments;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.connectsdk.device.ConnectableDevice;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.DashBoardActivity;
import com.dorvobex.iptv.player.activities.LiveTVActivity;
import com.dorvobex.iptv.player.activities.SettingListActivity;
import com.dorvobex.iptv.player.adapters.ClassicChannelAdapter;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.common.CustomDialogs;
import com.dorvobex.iptv.player.common.CustomInterface;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.utils.Config;
import com.dorvobex.iptv.player.utils.UtilConstant;
import com.dorvobex.iptv.player.utils.UtilMethods;
import com.dorvobex.iptv.player.views.LiveVerticalGridView;
import com.dorvobex.iptv.player.views.SearchEditTextView;
import com.dorvobex.iptv.player.views.WDate;
import com.dorvobex.iptv.player.views.WDigitalClock;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Serves as the click listener for the header, search, cast and player views, and routes every
 * click through onClick by view id.
 */
public class LiveClassicFragment extends Fragment implements View.OnClickListener {

    /**
     * Keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * The host activity, cast in onCreate, holds the group and channel state this screen shares.
     */
    private LiveTVActivity mContext;
    /**
     * Copied from the host in onCreate; it is used for database lookups, for building stream urls
     * and as an extra for the dashboard and settings screens.
     */
    public ConnectionInfoModel connectionInfoModel;
    private RelativeLayout ll_channel;
    private LinearLayout ll_live;
    private RelativeLayout rl_channel_top;
    private TextView text_channel_category_name;
    private ImageView iv_left_category;
    private ImageView iv_right_category;
    private LiveVerticalGridView recycler_channels;
    private ProgressBar channel_progressBar;
    private TextView live_classic_no_channel;
    private WDate live_date;
    private WDigitalClock live_clock;
    private TextView live_classic_channel_name;
    private LinearLayout ll_epg_details;
    private TextView live_classic_current_epg_time;
    private TextView live_classic_current_epg_name;
    private TextView live_classic_current_epg_description;
    private ProgressBar live_classic_epg_progress;
    private View player_view;
    private TextView live_classic_next_epg_time;
    private TextView live_classic_next_epg_name;
    private TextView live_classic_sec_next_epg_name;
    private TextView live_classic_sec_next_epg_time;
    private TextView live_classic_no_epg;
    private FrameLayout frame_cast;
    private ImageView btn_cast_on;
    private ImageView btn_cast_off;
    private ImageView live_search;
    private ImageView live_menu;
    private PopupWindow popupWindow;
    private RelativeLayout rl_search_header;
    private ImageView iv_search_back;
    private SearchEditTextView et_search;
    private ImageView btn_search_cancel;

    /**
     * The full channel list of the displayed group, filled by the background load; search builds
     * filtered copies so this stays complete, while sorting reorders it in place.
     */
    List<LiveChannelWithEpgModel> channelList;
    /**
     * Adapter position last reported by the selection listener; onKeyDown treats 0 as the top row
     * when deciding whether Up should leave the list.
     */
    int currentlySelectedPosition;
    /**
     * Replaced on every setChannelAdapter call; onSortClick only notifies it when one exists.
     */
    private ClassicChannelAdapter adapter;

    /**
     * Formats EPG start and end times as shown in the info bar; it is taken from the host's
     * settings in onCreate.
     */
    private SimpleDateFormat simpleDateFormat;

    public static LiveClassicFragment newInstance(String param1, String param2) {
        LiveClassicFragment fragment = new LiveClassicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set here, before onCreateView, because bindViews and bindData both read host
        // fields; a host of any other activity type fails this cast.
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

        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_live_classic, container, false);
        bindViews(view);
        // Runs after bindViews because the load writes into the bound views and adapter.
        bindData();
        return view;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_left_category:
                onLeftClick();
                break;
            case R.id.iv_right_category:
                onRightClick();
                break;

            case R.id.live_search:

                // INVISIBLE keeps the top bar's space reserved while the search header takes its
                // place.
                rl_channel_top.setVisibility(View.INVISIBLE);
                rl_search_header.setVisibility(View.VISIBLE);
                et_search.requestFocus();
                break;

            case R.id.live_menu:
                // The sort dialog's choice is passed to onSortClick; the dialog reference is not
                // used.
                openPopup(view, new CustomInterface.SortByListener() {
                    @Override
                    public void onSortData(Dialog openDialog, int sort_type) {
                        onSortClick(sort_type);
                    }
                });
                break;

            case R.id.btn_cast_on:
                openCastDialog();
                break;

            case R.id.btn_cast_off:
                // Casting is gated behind a rewarded ad only when the user is not subscribed, a
                // rewarded ad object exists, the in-app subscription flag is on, and an ad is
                // loaded. In that case the ad dialog is shown instead of the cast dialog. In every
                // other case the cast dialog opens directly.
                if (!mContext.remoteConfigModel.isIs_subscribed() && mContext.rewardedVideoAd != null && mContext.remoteConfigModel.getSub_in_app_status()) {
                    if (CommonMethods.hasRewardedAd(mContext.rewardedVideoAd))
                        CommonMethods.showRewardedAdDialog(mContext, mContext.getString(R.string.str_rewarded_unlock_cast_header),
                                mContext.getString(R.string.str_rewarded_unlock_cast_text), mContext.rewardedVideoAd);
                    else openCastDialog();
                } else openCastDialog();
                break;

            case R.id.iv_search_back:
                // Clears the query and restores the unfiltered channel list before leaving search
                // mode.
                et_search.setText("");
                setChannelAdapter(channelList);
                rl_channel_top.setVisibility(View.VISIBLE);
                rl_search_header.setVisibility(View.GONE);
                break;

            case R.id.btn_search_cancel:
                // Cancel resets the query and the list but leaves the search header open, unlike
                // the back arrow.
                et_search.setText("");
                setChannelAdapter(channelList);
                break;

            case R.id.player_view:
                // Tapping the embedded player switches the host to its full-screen fragment.
                mContext.setFragments(mContext.LIVE_FULL_SCREEN_FRAGMENT);
                break;
        }
    }

    /**
     * Sort type 1 orders by channel number ascending, 3 by name A–Z and 4 by name Z–A, all
     * ignoring case. Any other type returns 0, and since Collections.sort is stable the order
     * stays unchanged. For example, numbers 5, 2, 9 become 2, 5, 9. Any exception during sorting
     * is swallowed, and the adapter is still notified.
     */
    private void onSortClick(int sort_type) {
        if (adapter != null) {
            try {
                Collections.sort(channelList, new Comparator<LiveChannelWithEpgModel>() {
                    @Override
                    public int compare(LiveChannelWithEpgModel o1, LiveChannelWithEpgModel o2) {
                        switch (sort_type) {
                            case 1:
                                return (int) (o1.getLiveTVModel().getNum() - o2.getLiveTVModel().getNum());

                            case 3:
                                return o1.getLiveTVModel().getName().compareToIgnoreCase(o2.getLiveTVModel().getName());

                            case 4:
                                return o2.getLiveTVModel().getName().compareToIgnoreCase(o1.getLiveTVModel().getName());

                            default:
                                return 0;
                        }
                    }
                });
            } catch (Exception ignored) {
            }

            // The adapter is only notified, not rebuilt, so the displayed rows redraw from the
            // list as it now stands.
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Handles only ACTION_DOWN and returns true when it consumes the key. Left and Right switch
     * category when focus is on a channel row or on the empty-list label. Up on the first row
     * moves focus into the search area.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        UtilMethods.LogMethod("keycode12as3_", String.valueOf(keyCode));
        UtilMethods.LogMethod("keycode12as3_getCurrentFocus", String.valueOf(mContext.getCurrentFocus()));
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:

                        // If this focus test fails, the identical test in the right-key case fails
                        // too, so an unconsumed Left press ends up returning false rather than
                        // calling onRightClick.
                        if (mContext.getCurrentFocus() != null) {
                            if (mContext.getCurrentFocus().getId() == R.id.ll_live_channel_item ||
                                    mContext.getCurrentFocus().getId() == R.id.live_classic_no_channel) {
                                onLeftClick();
                                return true;
                            }
                        }
                        // falls through to the right-key check
                    case KeyEvent.KEYCODE_DPAD_RIGHT:

                        if (mContext.getCurrentFocus() != null) {
                            if (mContext.getCurrentFocus().getId() == R.id.ll_live_channel_item ||
                                    mContext.getCurrentFocus().getId() == R.id.live_classic_no_channel) {
                                onRightClick();
                                return true;
                            }
                        }
                        return false;
                    case KeyEvent.KEYCODE_DPAD_UP:

                        if (mContext.getCurrentFocus() != null) {
                            // Up is taken over only from the first row; on any other row it is
                            // left to the list's own focus movement.
                            if (currentlySelectedPosition == 0) {

                                if (mContext.getCurrentFocus().getId() == R.id.ll_live_channel_item ||
                                        mContext.getCurrentFocus().getId() == R.id.live_classic_no_channel) {

                                    // Focus goes to the search field when search mode is open,
                                    // otherwise to the search icon in the top bar.
                                    if (rl_search_header.getVisibility() == View.VISIBLE) {
                                        et_search.requestFocus();
                                    } else {
                                        live_search.requestFocus();
                                    }

                                    return true;
                                }
                            }
                        }
                        return false;
                    default:
                        return false;
                }
        }
        return false;
    }

    /**
     * Closes search mode and restores the full list, returning true; otherwise it returns false so
     * the caller handles Back. The null check covers a call made before views are bound.
     */
    public boolean onBackPressed() {
        if (rl_search_header != null && rl_search_header.getVisibility() == View.VISIBLE) {
            rl_search_header.setVisibility(View.GONE);
            rl_channel_top.setVisibility(View.VISIBLE);
            et_search.setText("");
            setChannelAdapter(channelList);
            return true;
        } else return false;
    }

    /**
     * Looks up every view by id and wires the shared click listener. toggleCastBtn is called last
     * because it needs the cast views to be bound.
     */
    private void bindViews(View view) {

        ll_channel = view.findViewById(R.id.ll_channel);
        ll_live = view.findViewById(R.id.ll_live);
        rl_channel_top = view.findViewById(R.id.rl_channel_top);
        text_channel_category_name = view.findViewById(R.id.text_channel_category_name);
        iv_left_category = view.findViewById(R.id.iv_left_category);
        iv_right_category = view.findViewById(R.id.iv_right_category);
        recycler_channels = view.findViewById(R.id.recycler_channels);
        channel_progressBar = view.findViewById(R.id.channel_progressBar);
        live_classic_no_channel = view.findViewById(R.id.live_classic_no_channel);
        live_date = view.findViewById(R.id.live_date);
        live_clock = view.findViewById(R.id.live_clock);
        live_classic_channel_name = view.findViewById(R.id.live_classic_channel_name);
        ll_epg_details = view.findViewById(R.id.ll_epg_details);
        live_classic_current_epg_time = view.findViewById(R.id.live_classic_current_epg_time);
        live_classic_current_epg_name = view.findViewById(R.id.live_classic_current_epg_name);
        live_classic_current_epg_description = view.findViewById(R.id.live_classic_current_epg_description);
        live_classic_epg_progress = view.findViewById(R.id.live_classic_epg_progress);
        player_view = view.findViewById(R.id.player_view);
        live_classic_next_epg_time = view.findViewById(R.id.live_classic_next_epg_time);
        live_classic_next_epg_name = view.findViewById(R.id.live_classic_next_epg_name);
        live_classic_sec_next_epg_time = view.findViewById(R.id.live_classic_sec_next_epg_time);
        live_classic_sec_next_epg_name = view.findViewById(R.id.live_classic_sec_next_epg_name);
        live_classic_no_epg = view.findViewById(R.id.live_classic_no_epg);
        frame_cast = view.findViewById(R.id.frame_cast);
        btn_cast_on = view.findViewById(R.id.btn_cast_on);
        btn_cast_off = view.findViewById(R.id.btn_cast_off);
        live_search = view.findViewById(R.id.live_search);
        live_menu = view.findViewById(R.id.live_menu);
        rl_search_header = view.findViewById(R.id.rl_search_header);
        iv_search_back = view.findViewById(R.id.iv_search_back);
        et_search = view.findViewById(R.id.et_search);
        btn_search_cancel = view.findViewById(R.id.btn_search_cancel);


        iv_left_category.setOnClickListener(this);
        iv_right_category.setOnClickListener(this);
        live_search.setOnClickListener(this);
        live_menu.setOnClickListener(this);
        btn_cast_on.setOnClickListener(this);
        btn_cast_off.setOnClickListener(this);
        iv_search_back.setOnClickListener(this);
        btn_search_cancel.setOnClickListener(this);
        player_view.setOnClickListener(this);
        // Every query from the search field re-filters the full channelList through
        // onSearchFromList.
        et_search.setSearchListener(new SearchEditTextView.SearchEditTextListener() {
            @Override
            public void onSearch(CharSequence text) {
                onSearchFromList(text.toString());
            }
        });
        toggleCastBtn();
    }

    private void bindData() {
        // The first load uses whichever group the host currently has selected.
        openChannelList(mContext.currentlySelectedGroupName);
    }

    private void openChannelList(String currentlyPlayingModel) {
        UtilMethods.LogMethod("key123_currentlyPlayingModel", String.valueOf(currentlyPlayingModel));

        // A null group name leaves the header and list untouched, and no load starts.
        if (currentlyPlayingModel != null) {
            text_channel_category_name.setText(currentlyPlayingModel);
            getChannelDataFromDatabase(currentlyPlayingModel);
        }
    }

    /**
     * Builds a new adapter for the given list each time it is called; channelList here is the
     * parameter, which may be a search result, not the field. The one-element array lets the
     * anonymous selection listener replace the remembered view, so only one channel name is
     * highlighted at a time.
     */
    private void setChannelAdapter(List<LiveChannelWithEpgModel> channelList) {

        final View[] previousSelectedView = {null};
        if (channelList != null && channelList.size() > 0) {

            recycler_channels.setVisibility(View.VISIBLE);
            live_classic_no_channel.setVisibility(View.GONE);

            // A row click plays with the default player and refreshes the info bar; the popup play
            // action passes the player the user chose.
            adapter = new ClassicChannelAdapter(mContext, channelList, mContext.currentPlayingChannel, true, new ClassicChannelAdapter.adapterInterface() {
                @Override
                public void onClick(RecyclerView.ViewHolder viewHolder, LiveChannelModel currentlyPlayingModel, int pos) {

                    onChannelClick(channelList, currentlyPlayingModel, pos, Config.SETTINGS_DEFAULT_PLAYER);
                    setLiveTVInfoBar(channelList.get(pos));
                }

                @Override
                public void onPopupPlayClick(RecyclerView.ViewHolder viewHolder, LiveChannelModel currentlyPlayingModel, int position, String player_type) {
                    onChannelClick(channelList, currentlyPlayingModel, position, player_type);
                }
            });

            // On a television the leanback grid is set to one column with no wrap-around;
            // otherwise a one-column GridLayoutManager is installed instead.
            if (CommonMethods.checkIsTelevision(mContext)) {
                recycler_channels.setNumColumns(1);
                recycler_channels.setLoop(false);
            } else
                recycler_channels.setLayoutManager(new GridLayoutManager(mContext, 1));

            recycler_channels.setPreserveFocusAfterLayout(true);
            recycler_channels.setAdapter(adapter);

            // Moves the selection to the playing channel when it is in this list; -1 means it
            // belongs to another group, so the selection is left alone.
            int currentIndex = mContext.getCurrentChannelIndex(channelList);
            if (currentIndex != -1) recycler_channels.setSelectedPosition(currentIndex);

            recycler_channels.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);

                    if (previousSelectedView[0] != null)
                        previousSelectedView[0].setSelected(false);

                    // Casts to the adapter's ChannelViewHolder, so this relies on the adapter
                    // creating only that holder type.
                    previousSelectedView[0] = ((ClassicChannelAdapter.ChannelViewHolder) child).text_channel_name;
                    previousSelectedView[0].setSelected(true);
                    // The info bar follows the focused row rather than playback, so browsing shows
                    // each channel's EPG without switching stream.
                    setLiveTVInfoBar(channelList.get(position));
                    currentlySelectedPosition = position;
                }
            });

            recycler_channels.requestFocus();
            // Then shows the playing channel's EPG, which may come from a different group than the
            // one listed.
            setLiveTVInfoBar(mContext.currentPlayingChannel);
        } else {

            // With no channels, the label takes focus so that onKeyDown still has a target for
            // Left and Right category switching.
            recycler_channels.setVisibility(View.GONE);
            live_classic_no_channel.setVisibility(View.VISIBLE);
            live_classic_no_channel.requestFocus();
        }
    }

    /**
     * A click on the channel already playing (same stream id) acts as a second press. It casts if
     * a device is connected, goes full screen if the live-TV player preference is the default
     * player, and otherwise opens the external player. A click on a different channel with the
     * default player makes it current and plays it. Other player types open externally without
     * changing the current channel.
     */
    private void onChannelClick(List<LiveChannelWithEpgModel> channelList, LiveChannelModel currentlyPlayingModel, int pos, String player_type) {
        if (currentlyPlayingModel == null) return;

        if (mContext.currentPlayingChannel != null
                && currentlyPlayingModel.getStream_id().equals(mContext.currentPlayingChannel.getLiveTVModel().getStream_id())) {

            String player_channel = MyApplication.getInstance().getPrefManager().getPlayerForLiveTV();
            if (UtilConstant.connected_device != null) {
                CommonMethods.castMedia(mContext, connectionInfoModel, currentlyPlayingModel);
            } else if (player_channel.equals(Config.SETTINGS_DEFAULT_PLAYER)) {
                mContext.setFragments(mContext.LIVE_FULL_SCREEN_FRAGMENT);
            } else playOnExternalPlayer(currentlyPlayingModel, player_channel);
        } else {
            if (player_type.equals(Config.SETTINGS_DEFAULT_PLAYER)) {

                mContext.currentPlayingChannel = channelList.get(pos);
                // While browsing the group named FAVOURITES (any case), the host's group stays
                // FAVOURITES instead of switching to the channel's own category.
                if (!mContext.currentlySelectedGroupName.equalsIgnoreCase("FAVOURITES"))
                    mContext.currentlySelectedGroupName = currentlyPlayingModel.getCategory_name();

                mContext.playMedia(mContext.currentPlayingChannel.getLiveTVModel());
            } else playOnExternalPlayer(currentlyPlayingModel, player_type);
        }
    }

    /**
     * A stream id containing "http" is used as the url directly. Any other id is built into a url
     * from the connection, with "live" and the "ts" extension; for example, id "1234" goes through
     * makeMediaUrl with those values. A null url launches nothing.
     */
    private void playOnExternalPlayer(LiveChannelModel currentlyPlayingModel, String player_type) {
        String streamUrl;

        if (currentlyPlayingModel.getStream_id().contains("http")) {
            streamUrl = currentlyPlayingModel.getStream_id();
        } else
            streamUrl = CommonMethods.makeMediaUrl(mContext, connectionInfoModel, "live", currentlyPlayingModel.getStream_id(), "ts");

        if (streamUrl != null)
            CommonMethods.launchExternalPlayer(mContext, player_type, streamUrl);
    }

    /**
     * A null channel leaves the info bar unchanged. A channel with no EPG entries shows the no-EPG
     * label and hides the details block.
     */
    private void setLiveTVInfoBar(LiveChannelWithEpgModel channel) {
        if (channel != null) {
            LiveChannelModel cnl = channel.getLiveTVModel();

            live_classic_channel_name.setText(cnl.getName());
            if (channel.getEpg_list() != null && channel.getEpg_list().size() > 0) {

                live_classic_no_epg.setVisibility(View.GONE);
                ll_epg_details.setVisibility(View.VISIBLE);
                EPGModel epg;
                int cntr = 0;

                // Programmes whose end time has already passed are skipped. The first remaining
                // entry is shown as current and the next two as upcoming, so this relies on the
                // EPG list being in time order. The upcoming text views are cleared first, so rows
                // with fewer than three future entries show empty slots.
                live_classic_next_epg_name.setText("");
                live_classic_next_epg_time.setText("");
                live_classic_sec_next_epg_name.setText("");
                live_classic_sec_next_epg_time.setText("");
                for (int i = 0; i < channel.getEpg_list().size(); i++) {
                    epg = channel.getEpg_list().get(i);
                    if (epg.getEnd_time() > System.currentTimeMillis()) {
                        if (cntr == 0) {
                            cntr++;

                            live_classic_current_epg_name.setText(epg.getProgramme_title());
                            live_classic_current_epg_description.setText(epg.getProgramme_desc());
                            live_classic_current_epg_time.setText(String.format("%s - %s", simpleDateFormat.format(epg.getStart_time()), simpleDateFormat.format(epg.getEnd_time())));

                            // Progress is measured in milliseconds. For a programme from 10:00 to
                            // 11:00 viewed at 10:15, max is 3,600,000 and progress is 900,000, a
                            // quarter. The int casts hold durations up to about 24 days.
                            long start = epg.getStart_time();
                            long total = epg.getEnd_time() - start;
                            long current = System.currentTimeMillis() - start;
                            live_classic_epg_progress.setMax((int) total);
                            live_classic_epg_progress.setProgress((int) current);

                        } else if (cntr == 1) {
                            cntr++;
                            live_classic_next_epg_name.setText(epg.getProgramme_title());
                            live_classic_next_epg_time.setText(String.format("%s - %s", simpleDateFormat.format(epg.getStart_time()), simpleDateFormat.format(epg.getEnd_time())));
                        } else if (cntr == 2) {
                            live_classic_sec_next_epg_name.setText(epg.getProgramme_title());
                            live_classic_sec_next_epg_time.setText(String.format("%s - %s", simpleDateFormat.format(epg.getStart_time()), simpleDateFormat.format(epg.getEnd_time())));
                            break;
                        }
                    }
                }
                // The list had entries, but all of them had already ended, so this is treated the
                // same as having no EPG.
                if (cntr == 0) {
                    live_classic_no_epg.setVisibility(View.VISIBLE);
                    ll_epg_details.setVisibility(View.GONE);
                }
            } else {
                live_classic_no_epg.setVisibility(View.VISIBLE);
                ll_epg_details.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Steps to the previous group and wraps from the first to the last; with 5 groups, index 0
     * moves to index 4. The host's group name is updated before any parental check, so the next
     * getCurrentGroupIndex call sees the new position. Nothing happens if the group list is null
     * or the current group is not found.
     */
    private void onLeftClick() {

        if (mContext.groupList != null && mContext.getCurrentGroupIndex() != -1) {
            int index = mContext.getCurrentGroupIndex();
            LiveChannelModel currentlySelectedModel;
            if (index == 0) {
                currentlySelectedModel = mContext.groupList.get(mContext.groupList.size() - 1);
                mContext.currentlySelectedGroupName = currentlySelectedModel.getCategory_name();
            } else {
                currentlySelectedModel = mContext.groupList.get(index - 1);
                mContext.currentlySelectedGroupName = currentlySelectedModel.getCategory_name();
            }

            if (currentlySelectedModel.isParental_control())
                checkParentalControl("left", currentlySelectedModel);
            else openChannelList(currentlySelectedModel.getCategory_name());
        }

    }

    /**
     * Mirror of onLeftClick: steps to the next group and wraps from the last back to index 0.
     */
    private void onRightClick() {
        UtilMethods.LogMethod("right123_", "onRightClick");
        UtilMethods.LogMethod("right123_", String.valueOf(mContext.groupList));
        if (mContext.groupList != null && mContext.getCurrentGroupIndex() != -1) {
            int index = mContext.getCurrentGroupIndex();
            LiveChannelModel currentlySelectedModel;
            if (index == mContext.groupList.size() - 1) {

                currentlySelectedModel = mContext.groupList.get(0);
                mContext.currentlySelectedGroupName = currentlySelectedModel.getCategory_name();
            } else {
                currentlySelectedModel = mContext.groupList.get(index + 1);
                mContext.currentlySelectedGroupName = currentlySelectedModel.getCategory_name();
            }

            if (currentlySelectedModel.isParental_control())
                checkParentalControl("right", currentlySelectedModel);
            else openChannelList(currentlySelectedModel.getCategory_name());
        }
    }

    /**
     * For a locked group, a correct entry in the parental dialog opens it. Cancelling steps once
     * more in the same direction, moving past the locked group, which may prompt again if the next
     * group is locked too. Directions other than "left" or "right" do nothing.
     */
    private void checkParentalControl(String click_direction, LiveChannelModel currentlySelectedModel) {
        if (currentlySelectedModel != null && currentlySelectedModel.isParental_control()) {
            CustomDialogs.showParentalDialog(mContext, new CustomInterface.onParentalListener() {
                @Override
                public void onSubmit(Dialog openDialog) {
                    openChannelList(currentlySelectedModel.getCategory_name());
                }

                @Override
                public void onCancel(Dialog openDialog) {
                    if (click_direction.equals("left")) onLeftClick();
                    else if (click_direction.equals("right")) onRightClick();
                }
            });
        } else {
            if (click_direction.equals("left")) onLeftClick();
            else if (click_direction.equals("right")) onRightClick();
        }
    }


    /**
     * Loads the group's channels off the UI thread. The host's cached map is checked first, and
     * only a miss queries the database by connection uid and group name. When the connection info
     * is null, channelList keeps its previous value.
     */
    private void getChannelDataFromDatabase(String groupName) {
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
                    // The lookup uses containsKey rather than a null result, so a key that maps to
                    // a null list also counts as a hit.
                    if (mContext.map != null && mContext.map.containsKey(groupName)) {
                        channelList = mContext.map.get(groupName);
                    } else {
                        channelList = DatabaseRoom.with(mContext).getLiveTVChannelListWithEpgByGroupNamewithparentlock(connectionInfoModel.getUid(), groupName);
                    }

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);

                channel_progressBar.setVisibility(View.GONE);
                // If nothing is playing yet, the first channel of a non-empty group starts
                // automatically; an existing channel is never replaced here.
                if (channelList != null && channelList.size() > 0) {

                    if (mContext.currentPlayingChannel == null) {
                        mContext.currentPlayingChannel = channelList.get(0);
                        mContext.playMedia(mContext.currentPlayingChannel.getLiveTVModel());
                    }
                }

                // Runs even for an empty or null result, so the no-channel label replaces any
                // earlier list.
                setChannelAdapter(channelList);
            }
        }.execute();

    }

    /**
     * Swaps the cast icons when a device becomes ready or casting stops; cancelling leaves them as
     * they are.
     */
    private void openCastDialog() {
        CustomDialogs.showCastDialog(mContext, new CustomInterface.dialogCastDevicesListener() {
            @Override
            public void onDeviceReady(Dialog openDialog, ConnectableDevice connectableDevice) {
                btn_cast_on.setVisibility(View.VISIBLE);
                btn_cast_off.setVisibility(View.GONE);
            }

            @Override
            public void onCancel(Dialog openDialog) {

            }

            @Override
            public void onStopCasting(Dialog openDialog) {
                btn_cast_on.setVisibility(View.GONE);
                btn_cast_off.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * In television UI mode the whole cast frame is hidden. Otherwise the on or off icon reflects
     * whether a device is connected. It is public, so the icons can be refreshed from outside this
     * fragment.
     */
    public void toggleCastBtn() {

        UiModeManager uiModeManager = (UiModeManager) mContext.getSystemService(Context.UI_MODE_SERVICE);
        boolean isTelevision = uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;

        if (isTelevision) {
            UtilMethods.LogMethod("yiMode123_", String.valueOf(uiModeManager.getCurrentModeType()));
        }

        if (isTelevision) frame_cast.setVisibility(View.GONE);
        else {
            if (UtilConstant.connected_device != null) {
                btn_cast_on.setVisibility(View.VISIBLE);
                btn_cast_off.setVisibility(View.GONE);
            } else {
                btn_cast_off.setVisibility(View.VISIBLE);
                btn_cast_on.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps channels whose name contains the query, ignoring case, and skips null names; an empty
     * query matches every channel. For example, "news" matches "World News HD". The result goes
     * into a new list, so the field keeps the full group. No match shows the no-channel label.
     */
    private void onSearchFromList(String newText) {
        List<LiveChannelWithEpgModel> newlist;
        if (channelList != null) {
            newlist = new ArrayList<>();
            for (int i = 0; i < channelList.size(); i++) {
                LiveChannelWithEpgModel listModel = channelList.get(i);
                String listName = listModel.getLiveTVModel().getName();
                if (listName != null && listName.toLowerCase().contains(newText.toLowerCase()))
                    newlist.add(listModel);
            }

            setChannelAdapter(newlist);
            // setChannelAdapter gives focus to the list, so focus returns to the search field
            // while searching to let typing continue.
            if (rl_search_header.getVisibility() == View.VISIBLE)
                et_search.requestFocus();
        }
    }

    private void openPopup(View anchorView, CustomInterface.SortByListener sortListener) {

        // Dismisses any earlier popup so only one is open at a time.
        if (popupWindow != null) popupWindow.dismiss();

        LayoutInflater layoutInflater
                = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.layout_popup_header, null);

        LinearLayout linear_home = popupView.findViewById(R.id.linear_home);
        LinearLayout linear_sorting = popupView.findViewById(R.id.linear_sorting);
        LinearLayout linear_refresh_data = popupView.findViewById(R.id.linear_refresh_data);
        LinearLayout linear_refresh_epg_data = popupView.findViewById(R.id.linear_refresh_epg_data);
        LinearLayout linear_settings = popupView.findViewById(R.id.linear_settings);
        LinearLayout linear_logout = popupView.findViewById(R.id.linear_logout);
        LinearLayout linear_close = popupView.findViewById(R.id.linear_close);

        // This screen always shows the sorting entry in the shared header popup.
        linear_sorting.setVisibility(View.VISIBLE);
        // The last argument makes the popup focusable, so it takes D-pad focus and dismisses on an
        // outside touch.
        popupWindow = new PopupWindow(
                popupView,
                (int) mContext.getResources().getDimension(R.dimen.popup_dialog_width),
                (int) ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );

        final ConnectionInfoModel info_model = this.connectionInfoModel;
        linear_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) popupWindow.dismiss();

                // The dashboard opens only with connection info; settings below opens regardless.
                if (info_model != null) {
                    Intent intent = new Intent(mContext, DashBoardActivity.class);
                    intent.putExtra("connectionInfoModel", info_model);
                    mContext.startActivity(intent);
                }
            }
        });
        linear_sorting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) popupWindow.dismiss();
                // The chosen sort reaches onSortClick through the listener passed in from onClick.
                if (sortListener != null) CustomDialogs.showSortingDialog(mContext, sortListener);

            }
        });
        linear_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) popupWindow.dismiss();

                Intent intent = new Intent(mContext, SettingListActivity.class);
                intent.putExtra("connectionInfoModel", info_model);
                mContext.startActivity(intent);
            }
        });
        linear_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) popupWindow.dismiss();
            }
        });

        // Shown directly below the menu icon with no offset.
        if (popupWindow != null && anchorView != null)
            popupWindow.showAsDropDown(anchorView, 0, 0);
    }
}
