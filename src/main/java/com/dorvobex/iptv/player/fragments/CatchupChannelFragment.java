/*
 * Shows one category's channels in a list and hands the chosen channel to a listener. The
 * arguments hold the connection and the category name. onCreateView starts a background load from
 * DatabaseRoom, and which query it runs depends on the hosting activity. The result then fills a
 * ClassicChannelAdapter. Playing with another player skips the listener and launches that player
 * with a live stream URL.
 */
package com.dorvobex.iptv.player.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.CatchupActivity;
import com.dorvobex.iptv.player.adapters.ClassicChannelAdapter;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.common.CustomInterface;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.utils.Config;
import com.dorvobex.iptv.player.views.LiveVerticalGridView;

import java.util.List;

/**
 * Channels of one category. Inside CatchupActivity it lists the channels with an archive; in
 * multi-screen it lists the live channels. A pick goes to the listener given to newInstance.
 */
public class CatchupChannelFragment extends Fragment {
    /**
     * These are the keys under which newInstance stores the connection and category in the
     * fragment's arguments. onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "connectionInfoModel";
    private static final String ARG_PARAM2 = "category";

    private Activity mContext;
    private ConnectionInfoModel connectionInfoModel;
    private String category;
    /**
     * The listener is not in the arguments bundle, only in this field, so a fragment the system
     * recreates from arguments has none. Every use checks it for null.
     */
    private CustomInterface.onMultiListener listener;

    private LiveVerticalGridView recycler_channels;
    private ProgressBar progressBar;
    private TextView text_no_data, text_category_name;

    public CatchupChannelFragment() {
    }

    public static CatchupChannelFragment newInstance(ConnectionInfoModel connectionInfoModel, String category, CustomInterface.onMultiListener listener) {
        CatchupChannelFragment fragment = new CatchupChannelFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, connectionInfoModel);
        args.putString(ARG_PARAM2, category);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            connectionInfoModel = getArguments().getParcelable(ARG_PARAM1);
            category = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_catchup_channel, container, false);
        recycler_channels = view.findViewById(R.id.recycler_channels);
        progressBar = view.findViewById(R.id.progressBar);
        text_no_data = view.findViewById(R.id.text_no_data);
        text_category_name = view.findViewById(R.id.text_category_name);
        text_category_name.setText(category);
        // Without both arguments no load starts, and the progress and empty views stay as the
        // layout sets them.
        if (connectionInfoModel != null && category != null) {
            new getChannelList().execute();
        }
        return view;
    }

    private class getChannelList extends AsyncTask<Void, Void, List<LiveChannelWithEpgModel>> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            text_no_data.setVisibility(View.GONE);
        }

        @Override
        protected List<LiveChannelWithEpgModel> doInBackground(Void... voids) {
            // Catch-up shows only channels that keep an archive; multi-screen shows every channel.
            if (mContext instanceof CatchupActivity) {
                return DatabaseRoom.with(mContext).getCatchupChannelListWithEpgByGroupName(connectionInfoModel.getUid(), category);
            }
            return DatabaseRoom.with(mContext).getLiveTVChannelListWithEpgByGroupName(connectionInfoModel.getUid(), category);
        }

        @Override
        protected void onPostExecute(List<LiveChannelWithEpgModel> channelList) {
            // The task can finish after the fragment is detached. In that case the result is
            // dropped rather than touching views that may no longer be shown.
            if (!isAdded()) return;
            progressBar.setVisibility(View.GONE);
            setRecycler(channelList);
        }
    }

    private void setRecycler(final List<LiveChannelWithEpgModel> channelList) {
        // A null or empty result hides the list and shows the no-data text instead.
        if (channelList == null || channelList.isEmpty()) {
            recycler_channels.setVisibility(View.GONE);
            text_no_data.setVisibility(View.VISIBLE);
            return;
        }
        recycler_channels.setVisibility(View.VISIBLE);
        ClassicChannelAdapter adapter = new ClassicChannelAdapter(mContext, channelList, null, true, new ClassicChannelAdapter.adapterInterface() {
            @Override
            public void onClick(RecyclerView.ViewHolder holder, LiveChannelModel liveTVModel, int position) {
                if (listener != null) listener.onChannelClicked(channelList.get(position));
            }

            @Override
            public void onPopupPlayClick(RecyclerView.ViewHolder holder, LiveChannelModel liveTVModel, int position, String playerName) {
                // The built-in player is this screen's own pick; any other entry is an external
                // player's package, which gets the channel's live stream.
                if (playerName.equals(Config.SETTINGS_DEFAULT_PLAYER)) {
                    if (listener != null) listener.onChannelClicked(channelList.get(position));
                } else {
                    // A stream id that already contains "http" is used as the URL as-is. Otherwise
                    // a live ".ts" URL is built from the connection and the id.
                    String url = liveTVModel.getStream_id();
                    if (url == null || !url.contains("http")) {
                        url = CommonMethods.makeMediaUrl(mContext, connectionInfoModel, "live", liveTVModel.getStream_id(), "ts");
                    }
                    CommonMethods.launchExternalPlayer(mContext, playerName, url);
                }
            }
        });
        // On a television the grid is a single non-looping column, while other devices get a plain
        // vertical LinearLayoutManager.
        if (CommonMethods.checkIsTelevision(mContext)) {
            recycler_channels.setNumColumns(1);
            recycler_channels.setLoop(false);
        } else {
            recycler_channels.setLayoutManager(new LinearLayoutManager(mContext));
        }
        recycler_channels.setAdapter(adapter);
        // Focus goes to the list so D-pad navigation starts there as soon as the channels appear.
        recycler_channels.requestFocus();
    }
}
