/*
 * Shows a programme guide for the channel group chosen in the hosting LiveTVActivity, beside a
 * preview player and a detail bar for the focused programme. Channels come from the activity's
 * in-memory group map, or from a background database query when that map is empty, and are kept in
 * channelList. Every guide callback indexes channelList by the channel position it receives. A
 * double click runs a chain of steps: load external players in the background, check whether the
 * show is already scheduled, then open an action popup. From the popup a show can be played,
 * recorded now, scheduled, or removed from the schedule along with its alarm.
 */
package com.dorvobex.iptv.player.fragments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.LiveTVActivity;
import com.dorvobex.iptv.player.adapters.PopupAdapter;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.epg.EPGView;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.ExternalPlayerModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.RecordingScheduleModel;
import com.dorvobex.iptv.player.services.RecordingService;
import com.dorvobex.iptv.player.utils.Config;
import com.dorvobex.iptv.player.utils.UtilMethods;
import com.dorvobex.iptv.player.views.LiveVerticalGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LiveEPGFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys under which newInstance stores its two string arguments and onCreate reads them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private View player_view;
    /**
     * Host activity, cast once in onCreate; the fragment reads and writes its shared playback
     * state (current channel, group map, group name) through this reference.
     */
    private LiveTVActivity mContext;
    private ImageView btn_back;
    private TextView epg_current_programme_time;
    private TextView epg_current_programme_name;
    private TextView live_current_epg_description;
    private LinearLayout ll_group;
    private RelativeLayout rl_epg_detail;
    private TextView text_top_group_name;
    private LiveVerticalGridView recycler_group;
    private TextView text_header_group_name;
    /**
     * Channel rows shown in the guide, written either from the activity's map or by the database
     * task; guide positions passed to the callbacks are indexes into this list.
     */
    List<LiveChannelWithEpgModel> channelList;
    private EPGView epg_view;
    private ProgressBar epg_progressBar;
    private TextView epg_text_no_information;
    private ConnectionInfoModel connectionInfoModel;
    /**
     * At most one action popup is kept; openPopup dismisses the previous one before building a new
     * one.
     */
    private PopupWindow popupWindow;
    /**
     * Time format for the detail bar's start and end times, taken from the activity once at
     * creation.
     */
    private SimpleDateFormat simpleDateFormat;

    public LiveEPGFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LiveEPGFragment.
     */
    public static LiveEPGFragment newInstance(String param1, String param2) {
        LiveEPGFragment fragment = new LiveEPGFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments go in a Bundle rather than fields so the framework can restore them when it
        // recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws a ClassCastException unless the fragment is hosted by LiveTVActivity;
        // every later step depends on that activity's fields and methods.
        mContext = (LiveTVActivity) getActivity();
        simpleDateFormat = CommonMethods.getEPGTimeFormat(mContext);
        // The connection is captured once here; the database query and URL building below use this
        // copy.
        connectionInfoModel = mContext.connectionInfoModel;
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_live_epg, container, false);
        // Views must be bound before bindData, because bindData writes into the header and the
        // guide view.
        bindViews(view);
        bindData();
        return view;
    }

    @Override
    public void onClick(View v) {
        // Clicks on the group header are registered in bindViews but match no case below, so they
        // are only logged.
        UtilMethods.LogMethod("onclick1232_", String.valueOf(v));

        switch (v.getId()) {
            case R.id.epg_back_icon1:
                UtilMethods.LogMethod("onclick1232_", "epg_back_icon1");
                // The back icon closes the whole activity, not only this fragment.
                mContext.finish();
                break;
            case R.id.player_view:
                mContext.setFragments(mContext.LIVE_FULL_SCREEN_FRAGMENT);
                break;
        }
    }


    /**
     * Always reports the back press as not handled, leaving the caller to decide what to do.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Receives guide events: a click plays the channel in the preview, a selection only refreshes
     * the detail bar, and a double click opens the action popup.
     */
    private EPGView.performActionOnEvent epgListener = new EPGView.performActionOnEvent() {
        @Override
        public void onClick(int channelPosition, EPGModel epgModel) {
            UtilMethods.LogMethod("epgClick3211_", "onClick");
            UtilMethods.LogMethod("epgClick3211_onClick", String.valueOf(epgModel));
            // A click that carries no programme does nothing, so the playing channel and detail
            // bar stay unchanged.
            if (epgModel != null) {
                // Records the clicked row as the activity's current channel before playing it, so
                // later views and reselection in the guide see the same channel.
                mContext.currentPlayingChannel = channelList.get(channelPosition);
                mContext.playMedia(mContext.currentPlayingChannel.getLiveTVModel());
                setLiveTVInfoBar(epgModel);
            }
        }

        @Override
        public void onDoubleClick(int channelPosition, EPGModel epgModel) {
            UtilMethods.LogMethod("epgClick3211_", "onDoubleClick");
            UtilMethods.LogMethod("epgClick3211_onDoubleClick", epgModel.getProgramme_title());
            onPlayerSelectionClick(channelPosition, epgModel);
        }

        @Override
        public void onSelected(int channelPosition, EPGModel epgModel) {
            UtilMethods.LogMethod("epgClick3211_", "onSelected");
            UtilMethods.LogMethod("epgClick3211_onClick", String.valueOf(epgModel));
            if (epgModel != null) {
                setLiveTVInfoBar(epgModel);
            }
        }
    };

    /**
     * Returns true only when the key was consumed; key-up events and unlisted keys always return
     * false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (epg_view != null) {
                        // Left and right move through time in the guide, so they are handed
                        // straight to the guide view, and its answer is returned.
                        return epg_view.onKeyDown(keyCode, event);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up on the first channel row moves focus to the back icon, which is made
                    // focusable only at this moment.
                    if (epg_view != null && epg_view.currentSelectedChannelPosition == 0) {
                        btn_back.setFocusable(true);
                        btn_back.requestFocus();
                        return true;
                    }
                // Up on any other row falls through to this case; in both cases the back icon
                // loses its focusability once it holds focus, and false lets the key continue to
                // default handling.
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (btn_back != null && btn_back.isFocused()) {
                        btn_back.setFocusable(false);
                    }
                    return false;
            }
        }
        return false;
    }

    private void bindViews(View view) {
        btn_back = view.findViewById(R.id.epg_back_icon1);
        text_header_group_name = view.findViewById(R.id.epg_group_name1);
        epg_text_no_information = view.findViewById(R.id.epg_text_no_information);
        rl_epg_detail = view.findViewById(R.id.rl_epg_detail);
        epg_current_programme_time = view.findViewById(R.id.epg_current_programme_time);
        epg_current_programme_name = view.findViewById(R.id.epg_current_programme_name);
        live_current_epg_description = view.findViewById(R.id.live_current_epg_description);
        ll_group = view.findViewById(R.id.ll_group);
        text_top_group_name = view.findViewById(R.id.text_top_group_name);
        recycler_group = view.findViewById(R.id.recycler_group);
        epg_view = view.findViewById(R.id.epg_view);
        epg_progressBar = view.findViewById(R.id.epg_progressBar);
        player_view = view.findViewById(R.id.player_view);
        player_view.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        text_header_group_name.setOnClickListener(this);
        // Without this listener the guide's clicks, selections and double clicks would not reach
        // the fragment.
        epg_view.setOnActionListener(epgListener);
    }

    private void bindData() {
        setChannelList(mContext.currentlySelectedGroupName);
    }


    /**
     * A null group name leaves the header and guide unchanged. A non-empty group map is used
     * directly, and the current channel is highlighted; only an empty or missing map triggers the
     * slower database load.
     */
    private void setChannelList(String groupName) {
        UtilMethods.LogMethod("key123_currentlyPlayingModel", String.valueOf(groupName));
        if (groupName != null) {
            text_header_group_name.setText(groupName);
            if (mContext.map != null && mContext.map.size() > 0) {
                channelList = mContext.map.get(groupName);
                UtilMethods.LogMethod("key123_channelList", String.valueOf(channelList));
                epg_view.setEpgList(channelList);
                epg_view.selectCurrentSelected(mContext.currentPlayingChannel);
            } else {
                getChannelDataFromDatabase(groupName);
            }
        }
    }

    private void setLiveTVInfoBar(EPGModel liveTVModel) {
        if (liveTVModel != null) {
            epg_current_programme_name.setText(liveTVModel.getProgramme_title());
            live_current_epg_description.setText(liveTVModel.getProgramme_desc());
            // DateFormat.format accepts the numeric millisecond value, so a programme from 20:00
            // to 21:30 becomes the start and end text joined by " - ".
            String startTime = simpleDateFormat.format(liveTVModel.getStart_time());
            String endTime = simpleDateFormat.format(liveTVModel.getEnd_time());
            String timeRange = startTime + " - " + endTime;
            epg_current_programme_time.setText(timeRange);
        }
    }

    private void getChannelDataFromDatabase(String group_name) {
        // Runs the query off the main thread, while onPreExecute and onPostExecute run on it and
        // may touch views.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // While loading, only the progress bar is visible; the guide and the empty-state
                // text are both hidden.
                epg_progressBar.setVisibility(View.VISIBLE);
                epg_view.setVisibility(View.GONE);
                epg_text_no_information.setVisibility(View.GONE);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                if (connectionInfoModel != null) {
                    // Assigns the shared field directly; with no connection the query is skipped
                    // and channelList keeps whatever it held before.
                    channelList = DatabaseRoom.with(mContext).getEPGTVChannelListWithEpgByGroupName(connectionInfoModel.getUid(), group_name);
                }
                UtilMethods.LogMethod("channelEPG123_", String.valueOf(channelList));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                epg_progressBar.setVisibility(View.GONE);
                // A null or empty result shows the no-information text instead of the guide.
                if (channelList != null && channelList.size() > 0) {
                    epg_view.setVisibility(View.VISIBLE);
                    epg_view.setEpgList(channelList);
                    epg_view.selectCurrentSelected(mContext.currentPlayingChannel);
                } else {
                    epg_text_no_information.setVisibility(View.VISIBLE);
                    epg_view.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    /**
     * Builds the menu in this order: Play; then add or remove schedule, only while the programme's
     * end time lies ahead; then external players; then Close. For example, with two installed
     * players, one of them saved as the guide player, a future programme not yet scheduled gives
     * Play, Add, the other player's package name, Close.
     */
    private void openPopup(int channelPosition, EPGModel epgModel, final List<ExternalPlayerModel> mExternalList, boolean isRecordingSchedule) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.layout_popup, null);

        RecyclerView recycler_popup = customView.findViewById(R.id.recycler_popup);
        recycler_popup.setLayoutManager(new LinearLayoutManager(mContext));
        int popupWidth = (int) (mContext.getResources().getDimension(R.dimen.popup_dialog_width));
        // The last argument makes the popup focusable, so it receives remote and key input while
        // shown.
        popupWindow = new PopupWindow(customView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final List<String> menuList = new ArrayList<>();
        menuList.add(mContext.getString(R.string.longpressed_popup_play));
        if (epgModel.getEnd_time() > System.currentTimeMillis()) {
            if (isRecordingSchedule) {
                menuList.add(mContext.getString(R.string.recording_remove_schedule_recording));
            } else {
                menuList.add(mContext.getString(R.string.recording_add_schedule_recording));
            }
        }
        if (mExternalList != null) {
            String str = MyApplication.getInstance().getPrefManager().getPlayerForEPG();
            for (int i = 0; i < mExternalList.size(); i++) {
                ExternalPlayerModel externalPlayerModel = mExternalList.get(i);
                // The player already saved as the guide's player is left out, since Play launches
                // it.
                if (!str.equals(externalPlayerModel.getPlayer_package_name())) {
                    menuList.add(externalPlayerModel.getPlayer_package_name());
                }
            }
        }


        menuList.add(mContext.getString(R.string.popup_close));
        recycler_popup.setAdapter(new PopupAdapter(mContext, menuList, new PopupAdapter.BluetoothClickInterface() {
            @Override
            public void onClick(PopupAdapter.PopupViewHolder holder, int position) {
                String title = menuList.get(position);
                // Items are matched by their visible text, so each branch compares against the
                // same string resources used to build menuList.
                if (title.equals(mContext.getString(R.string.longpressed_popup_play))) {
                    String str = MyApplication.getInstance().getPrefManager().getPlayerForEPG();
                    // Play uses the built-in player and switches to full screen when the
                    // preference equals the default; otherwise it opens the saved external
                    // package.
                    if (str.equals(Config.SETTINGS_DEFAULT_PLAYER)) {
                        mContext.currentPlayingChannel = channelList.get(channelPosition);
                        mContext.playMedia(mContext.currentPlayingChannel.getLiveTVModel());
                        mContext.setFragments(mContext.LIVE_FULL_SCREEN_FRAGMENT);
                    } else {
                        playOnExternalPlayer(epgModel, channelPosition, str);
                    }
                } else if (title.equals(mContext.getString(R.string.recording_add_schedule_recording))) {
                    // Only one recording may run at a time, as tracked by the service's static
                    // flag; a second request is refused with a message.
                    if (RecordingService.isrunningdownloadtask) {
                        Toast.makeText(mContext, "You have already Recording started , first complete/stop the recording to do next Recording ", Toast.LENGTH_LONG).show();
                    } else {
                        addToScheduleRecording(epgModel, channelPosition);
                    }
                } else {
                    // Any entry containing a dot is treated as an external player package name,
                    // which is how the player entries added above are recognised.
                    if (title.equals(Config.SETTINGS_DEFAULT_PLAYER) || title.contains(".")) {
                        if (title.equals(Config.SETTINGS_DEFAULT_PLAYER)) {
                            mContext.setFragments(mContext.LIVE_FULL_SCREEN_FRAGMENT);
                        } else {
                            playOnExternalPlayer(epgModel, channelPosition, title);
                        }
                    } else if (title.equals(mContext.getString(R.string.recording_remove_schedule_recording))) {
                        removeFromScheduleRecording(epgModel, channelPosition);
                    }
                }
                // Every choice, including Close, ends by dismissing the popup.
                popupWindow.dismiss();
            }
        }));

        // The popup is shown only while the fragment still has a view to anchor it, since the
        // background steps before it may finish after the view is gone.
        if (popupWindow != null && getView() != null) {
            popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        }
    }


    /**
     * First step of the double-click chain: loads the stored external players off the main thread,
     * then hands them to the schedule check.
     */
    private void onPlayerSelectionClick(int channelPosition, EPGModel epgModel) {
        new AsyncTask<Void, Void, Void>() {
            List<ExternalPlayerModel> playerList;

            @Override
            protected Void doInBackground(Void... voids) {
                playerList = DatabaseRoom.with(mContext).getAllExternalPlayer();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                isShowRecordingRunning(channelPosition, epgModel, playerList);
            }
        }.execute();
    }

    private void playOnExternalPlayer(EPGModel event, int channelPosition, String packageName) {
        if (channelList != null) {
            LiveChannelModel liveChannelModel = channelList.get(channelPosition).getLiveTVModel();
            String url = null;
            // A stream id containing "http" is treated as a complete URL; any other id is turned
            // into a live "ts" URL from the connection details.
            if (liveChannelModel != null && liveChannelModel.getStream_id().contains("http")) {
                url = liveChannelModel.getStream_id();
            } else {
                url = CommonMethods.makeMediaUrl(mContext, connectionInfoModel, "live", liveChannelModel.getStream_id(), "ts");
            }

            if (url != null) {
                CommonMethods.launchExternalPlayer(mContext, packageName, url);
            }
        }
    }

    private void addToScheduleRecording(EPGModel event, int channelPosition) {
        LiveChannelModel liveChannelModel = channelList.get(channelPosition).getLiveTVModel();
        String url = null;
        if (liveChannelModel != null && liveChannelModel.getStream_id().contains("http")) {
            url = liveChannelModel.getStream_id();
        } else {
            url = CommonMethods.makeMediaUrl(mContext, connectionInfoModel, "live", liveChannelModel.getStream_id(), "ts");
        }

        // A programme that has already started is recorded at once from now; one still to come is
        // scheduled at its own start time.
        long sTime = System.currentTimeMillis();
        boolean isRecordingRunningNow = false;
        if (event.getStart_time() < System.currentTimeMillis()) {
            sTime = System.currentTimeMillis();
            isRecordingRunningNow = true;
        } else {
            sTime = event.getStart_time();
        }

        if (isRecordingRunningNow) {
            long endTime = event.getEnd_time();
            long durationInMilli = endTime - sTime;

            UtilMethods.LogMethod("schedule123_startTime", String.valueOf(sTime));
            UtilMethods.LogMethod("schedule123_endTime", String.valueOf(endTime));
            UtilMethods.LogMethod("schedule123_durationInMilli", String.valueOf(durationInMilli));

            // Integer division truncates to whole minutes. For example, a start ten minutes ago
            // and an end 45 minutes from now give a duration of 2,700,000 ms, so the service is
            // told 45 minutes; 150,000 ms would give 2.
            int minutes = (int) (durationInMilli / (60 * 1000));
            // The programme title is trimmed and passed through customFileName before it becomes
            // the recording file name.
            String program_name = CommonMethods.customFileName(event.getProgramme_title().trim());
            Intent intent = new Intent(mContext, RecordingService.class);
            intent.putExtra("recoding_file_name", program_name);
            intent.putExtra("downloadUrl", url);
            intent.putExtra("minute", minutes);
            mContext.startService(intent);
            Toast.makeText(mContext, mContext.getString(R.string.recording_started), Toast.LENGTH_LONG).show();
        } else {
            // A future show is stored as a pending schedule entry with ".mp4" appended to its
            // title. Its start and end times are later matched, along with channel and title, by
            // the removal and lookup queries.
            RecordingScheduleModel recordingScheduleModel = new RecordingScheduleModel();
            recordingScheduleModel.setConnection_id(connectionInfoModel.getUid());
            recordingScheduleModel.setShowName(event.getProgramme_title() + ".mp4");
            recordingScheduleModel.setChannelName(liveChannelModel.getName());
            recordingScheduleModel.setStartTime(sTime);
            recordingScheduleModel.setEndTime(event.getEnd_time());
            recordingScheduleModel.setUrl(url);
            recordingScheduleModel.setChannelName(liveChannelModel.getName());
            recordingScheduleModel.setStatus(mContext.getString(R.string.recording_panding));

            CommonMethods.setScheduleRecording(mContext, recordingScheduleModel);
            Toast.makeText(mContext, "Add to schedule recording successfully.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Second step of the double-click chain. It sets result to true when a schedule entry exists
     * for this connection, channel name, programme title and start time. The popup then offers
     * removal instead of adding. With no channel list, result stays false.
     */
    private void isShowRecordingRunning(int channelPosition, EPGModel event, List<ExternalPlayerModel> mExternalList) {
        new AsyncTask<Void, Void, Void>() {
            boolean result = false;

            @Override
            protected Void doInBackground(Void... voids) {
                if (channelList != null) {
                    LiveChannelModel liveChannelModel = channelList.get(channelPosition).getLiveTVModel();
                    UtilMethods.LogMethod("recording12345_liveChannelModel", String.valueOf(liveChannelModel));
                    UtilMethods.LogMethod("recording12345_event", String.valueOf(event));
                    result = DatabaseRoom.with(mContext).isShowInScheduleRecording(liveChannelModel.getConnection_id(),
                            liveChannelModel.getName(), event.getProgramme_title(), event.getStart_time());
                    UtilMethods.LogMethod("recording12345_result", String.valueOf(result));
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                openPopup(channelPosition, event, mExternalList, result);
            }
        }.execute();
    }

    /**
     * Deletes the matching schedule row in the background, then cancels its alarm on the main
     * thread, but only when a row was found.
     */
    private void removeFromScheduleRecording(EPGModel event, int currentChannelPosition) {
        new AsyncTask<Void, Void, Void>() {

            RecordingScheduleModel model = null;

            @Override
            protected Void doInBackground(Void... voids) {
                if (channelList != null) {
                    LiveChannelModel liveChannelModel = channelList.get(currentChannelPosition).getLiveTVModel();
                    model = DatabaseRoom.with(mContext).getScheduleRecordingByShowName(liveChannelModel.getConnection_id(),
                            liveChannelModel.getName(), event.getProgramme_title(), event.getStart_time());
                    if (model != null) {
                        DatabaseRoom.with(mContext).deleteScheduleRecording(model.getUid());
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (model != null) {
                    AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                    Intent intent = new Intent(mContext, RecordingService.class);
                    // The PendingIntent is rebuilt with the row's uid as request code and the same
                    // service intent. AlarmManager.cancel removes any alarm whose PendingIntent
                    // matches in both.
                    PendingIntent pendingIntent = PendingIntent.getService(
                            mContext, (int) model.getUid(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    alarmManager.cancel(pendingIntent);
                }
                Toast.makeText(mContext, "Removed successfully.", Toast.LENGTH_LONG).show();
            }
        }.execute();
    }
}
