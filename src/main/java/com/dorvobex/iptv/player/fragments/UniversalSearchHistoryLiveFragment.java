/*
 * Shows one category of search-history results (live channels, movies, series or unknown-type
 * channels) in a grid inside a tabbed host activity. The media type argument chooses which of the
 * host activity's result lists is shown and which adapter draws it. Channel results use a
 * two-column grid and play either in the app's full-screen live screen or in an external player.
 * Movie and series results use a six-column grid and open a detail screen, except episodes, which
 * go straight to a player. Each grid records the selected position so that onKeyDown can send
 * D-pad up from the top row back to the tab bar.
 */
package com.dorvobex.iptv.player.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.LiveTVActivity;
import com.dorvobex.iptv.player.activities.MovieSeriesDetailActivity;
import com.dorvobex.iptv.player.activities.UniversalSearchHistoryLiveActivity;
import com.dorvobex.iptv.player.adapters.ClassicChannelAdapter;
import com.dorvobex.iptv.player.adapters.VodSeriesListAdapter;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.SeriesInfoModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;
import com.dorvobex.iptv.player.utils.Config;
import com.dorvobex.iptv.player.utils.UtilMethods;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class UniversalSearchHistoryLiveFragment extends Fragment {
    private static final String TAG = UniversalSearchHistoryLiveFragment.class.getSimpleName();
    /**
     * Bundle keys for the arguments read in onCreateView; ARG_PARAM1 holds the media type that
     * bindData branches on.
     */
    private static final String ARG_PARAM1 = "media_type";
    private static final String ARG_PARAM2 = "mLiveList";
    private static final String ARG_PARAM3 = "mVodList";
    private static final String ARG_PARAM4 = "mSeriesList";
    private static final String ARG_PARAM5 = "mUnknownList";


    /**
     * One of "live", "movie", "series" or "Unknown" in bindData; any other value leaves the grid
     * without an adapter.
     */
    private String media_type;
    private String mParam2;
    private String media_format;
    /**
     * Host activity, cast from getActivity() in onCreate; it provides the result lists, connection
     * info, tab layout and current page index.
     */
    private UniversalSearchHistoryLiveActivity mContext;
    private ArrayList<LiveChannelWithEpgModel> mLiveList;
    private ArrayList<VodModel> mVodList;
    private ArrayList<SeriesModel> mSeriesList;
    private ArrayList<LiveChannelWithEpgModel> mUnknownList;
    public UniversalSearchHistoryLiveFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a fresh fragment whose arguments bundle carries the media type under ARG_PARAM1.
     */
    public UniversalSearchHistoryLiveFragment newInstance(String media_type, ArrayList<LiveChannelWithEpgModel> mLiveList, ArrayList<VodModel> mVodList, ArrayList<SeriesModel> mSeriesList, ArrayList<LiveChannelWithEpgModel> mUnknownList, UniversalSearchHistoryLiveActivity mContext) {
        UniversalSearchHistoryLiveFragment fragment = new UniversalSearchHistoryLiveFragment();
        Bundle args = new Bundle();
        this.mContext = mContext;
        args.putString(ARG_PARAM1, media_type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the fragment to be attached to a UniversalSearchHistoryLiveActivity;
        // bindData and the click handlers read its fields.
        this.mContext = (UniversalSearchHistoryLiveActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        UtilMethods.LogMethod("search123_onCreateView", "onCreateView");
        UtilMethods.LogMethod("search123_getArguments", String.valueOf(getArguments()));
        // Inflate the layout for this fragment
        if (getArguments() != null) {
            media_type = getArguments().getString(ARG_PARAM1);
            mLiveList = getArguments().getParcelableArrayList(ARG_PARAM2);
            mVodList = getArguments().getParcelableArrayList(ARG_PARAM3);
            mSeriesList = getArguments().getParcelableArrayList(ARG_PARAM4);
            mUnknownList = getArguments().getParcelableArrayList(ARG_PARAM5);
        }
        View view = inflater.inflate(R.layout.fragment_universal_search_history_live, container, false);

        bindView(view);
        // bindView must run first, because bindData configures recycler_list.
        bindData();
        return view;
    }

    private VerticalGridView recycler_list;
    /**
     * Adapter position of the most recently selected grid item, set by the selection listeners; it
     * starts at 0, so before any selection the grid counts as being on its top row.
     */
    private int currentlySelectedPosition =0;

    /**
     * Returns true when D-pad up is consumed by moving focus to the current page's tab. The check
     * is whether the focused item is in the top row: a channel item (two columns) at position 0 or
     * 1, or a movie/series frame (six columns) at positions 0 to 5. For example, a movie at
     * position 4 is in row 0, so up goes to the tab; position 7 is in row 1, so false is returned
     * and the grid moves focus itself.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && mContext != null && mContext.getCurrentFocus() != null
                && mContext.getCurrentFocus().getId() == R.id.ll_live_channel_item
                && currentlySelectedPosition < 2) {
            // Both requireNonNull calls throw if the tab for currentlySelectedPage or its custom
            // view is missing, instead of failing later on a null.
            Objects.requireNonNull(Objects.requireNonNull(mContext.tabLayout.getTabAt(mContext.currentlySelectedPage)).getCustomView()).requestFocus();
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && mContext != null && mContext.getCurrentFocus() != null
                && mContext.getCurrentFocus().getId() == R.id.frame_vod
                && currentlySelectedPosition < 6) {
            Objects.requireNonNull(Objects.requireNonNull(mContext.tabLayout.getTabAt(mContext.currentlySelectedPage)).getCustomView()).requestFocus();
            return true;
        }

        return false;
    }

    private void bindView(View view) {
        recycler_list = view.findViewById(R.id.recycler_list);
    }

    /**
     * Takes the lists from the host activity rather than from the bundle, so the activity's fields
     * must be filled before the view is created.
     */
    private void bindData() {
        mLiveList = mContext.liveChannelList;
        mVodList = mContext.vodList;
        mSeriesList = mContext.seriesList;
        mUnknownList = mContext.unknownList;
        UtilMethods.LogMethod("search123_mLiveList", String.valueOf(mLiveList.size()));
        UtilMethods.LogMethod("search123_mVodList", String.valueOf(mVodList.size()));
        UtilMethods.LogMethod("search123_mSeriesList", String.valueOf(mSeriesList.size()));
        // Each branch runs only when its list is non-empty; if none match, no adapter is set and
        // the grid keeps the visibility it has in the layout.
        if (media_type.equals("live") && (mLiveList != null) && (mLiveList.size() > 0)){
            setChannelAdapter(mLiveList);
        } else if (media_type.equals("movie") && (mVodList != null) && (mVodList.size() > 0)){
            // A List<VodModel> cannot be passed where List<BaseModel> is expected, so the items
            // are copied into a new list of the base type.
            List<BaseModel> list = new ArrayList<>();
            list.addAll(mVodList);
            setSeriesVodAdapter(list);
        } else if (media_type.equals("series") && (mSeriesList != null) && (mSeriesList.size() > 0)){
            List<BaseModel> list = new ArrayList<>();
            list.addAll(mSeriesList);
            setSeriesVodAdapter(list);
        } else if (media_type.equals("Unknown") && (mUnknownList != null) && (mUnknownList.size() > 0)){
            setChannelAdapter(mUnknownList);
        }

    }

    /**
     * Shows live or unknown-type channels in a two-column grid, or hides the grid if the list is
     * null or empty.
     */
    private void setChannelAdapter(List<LiveChannelWithEpgModel> channelList) {
        if (channelList != null && channelList.size() > 0) {
            recycler_list.setVisibility(View.VISIBLE);
            ClassicChannelAdapter adapter = new ClassicChannelAdapter(mContext, channelList, null, true, new ClassicChannelAdapter.adapterInterface() {
                @Override
                public void onClick(RecyclerView.ViewHolder holder, LiveChannelModel channelModel, int position) {

                    // A plain click uses the player chosen in settings for live TV; the popup play
                    // action instead passes the player type the user picked.
                    String defaultPlayer = MyApplication.getInstance().getPrefManager().getPlayerForLiveTV();
                    onLiveChannelClick(channelList, position, defaultPlayer);
                }

                @Override
                public void onPopupPlayClick(RecyclerView.ViewHolder holder, LiveChannelModel channelModel, int position, String playerType) {
                    onLiveChannelClick(channelList, position, playerType);

                }
            });
            // On a TV device the leanback grid's own column count is set; on other devices its
            // layout manager is replaced with a two-span GridLayoutManager.
            if (CommonMethods.checkIsTelevision(mContext)) {
                recycler_list.setNumColumns(2);
            } else {
                recycler_list.setLayoutManager(new GridLayoutManager(mContext, 2));
            }
            recycler_list.setVerticalSpacing(10);
            recycler_list.setHorizontalSpacing(10);
            recycler_list.setPreserveFocusAfterLayout(true);
            recycler_list.setAdapter(adapter);
            recycler_list.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(@NonNull RecyclerView parent, @Nullable RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);

                    // Keeps the position for onKeyDown's top-row test.
                    currentlySelectedPosition = position;
                }
            });
        } else {
            recycler_list.setVisibility(View.GONE);
        }

    }

    private void setSeriesVodAdapter(List<BaseModel> mediaList) {
        // A one-element array so the anonymous listener can change which view it holds, since a
        // captured local must be effectively final.
        View[] previousSelectedView = {null};

        if (mediaList != null && mediaList.size() > 0) {
            recycler_list.setVisibility(View.VISIBLE);

            VodSeriesListAdapter adapter = new VodSeriesListAdapter(mContext, mediaList, new VodSeriesListAdapter.adapterInterface() {
                @Override
                public void onClick(RecyclerView.ViewHolder holder, BaseModel baseModel, int position) {
                    // Stays empty for any model that is neither a VodModel nor an episode;
                    // onSeriesVodClick only uses the player type for episodes.
                    String playerType = "";
                    if (baseModel instanceof VodModel){
                        playerType = MyApplication.getInstance().getPrefManager().getPlayerForMovie();
                    } else if (baseModel instanceof SeriesInfoModel.Episodes){
                        playerType = MyApplication.getInstance().getPrefManager().getPlayerForSeries();

                    }
                    onSeriesVodClick(mContext, mContext.connectionInfoModel, mediaList, position, playerType
                    );
                }
            });
            if (CommonMethods.checkIsTelevision(mContext)) {
                // Six columns here match the position < 6 top-row test in onKeyDown.
                recycler_list.setNumColumns(6);
            } else {
                recycler_list.setLayoutManager(new GridLayoutManager(mContext, 6));
            }

            recycler_list.setVerticalSpacing(10);
            recycler_list.setHorizontalSpacing(10);
            recycler_list.setPreserveFocusAfterLayout(true);
            recycler_list.setAdapter(adapter);
            recycler_list.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(@NonNull RecyclerView parent, @Nullable RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);

                    currentlySelectedPosition = position;
                    /*
                     * Only the title of the focused item stays in the selected state
                     * */
                    if (previousSelectedView[0] != null) {
                        // Clears the previous title first so that only one title is in the
                        // selected state at a time.
                        previousSelectedView[0].setSelected(false);
                    }
                    VodSeriesListAdapter.VodItemViewHolder viewHolder = ((VodSeriesListAdapter.VodItemViewHolder) child);
                    previousSelectedView[0] = viewHolder.text_name;
                    previousSelectedView[0].setSelected(true);

                }
            });
        } else {
            recycler_list.setVisibility(View.GONE);
        }

    }

    /**
     * Episodes are handed straight to the player with the given player type. Any other model (a
     * movie or series) opens MovieSeriesDetailActivity with the connection info and the model as
     * extras, and there the player type is not used.
     */
    public void onSeriesVodClick(Context context,
                                 ConnectionInfoModel connectionInfoModel,
                                 List<BaseModel> mediaList, int position, String defaultPlayer){
        BaseModel currentChannel = (BaseModel) mediaList.get(position);
        if (currentChannel instanceof SeriesInfoModel.Episodes) {
            CommonMethods.goToPlayer(context, connectionInfoModel, currentChannel, defaultPlayer);
        } else {
            UtilMethods.LogMethod("pac123_", String.valueOf(context));
            UtilMethods.LogMethod("pac123_connectionInfoModel", String.valueOf(connectionInfoModel));
            Intent intent = new Intent(context, MovieSeriesDetailActivity.class);
            intent.putExtra("connectionInfoModel", connectionInfoModel);
            intent.putExtra("media_model", (BaseModel) mediaList.get(position));

            context.startActivity(intent);


        }
    }
    /**
     * defaultPlayer must be non-null, since it is compared with equals. The setting value
     * Config.SETTINGS_DEFAULT_PLAYER opens the in-app full-screen live screen; any other value is
     * treated as an external player name.
     */
    private void onLiveChannelClick(List<LiveChannelWithEpgModel> channelList, int position, String defaultPlayer) {
        String url = "";
        LiveChannelWithEpgModel currentChannel = channelList.get(position);
        /*
         * To open as fullscreen mode
         * */
        if (defaultPlayer.equals(Config.SETTINGS_DEFAULT_PLAYER)) {
            Intent intent = new Intent(mContext, LiveTVActivity.class);
            intent.putExtra("media_type", "live_fullscreen");
            intent.putExtra("connectionInfoModel", mContext.connectionInfoModel);
            intent.putExtra("currentPlayingChannel", currentChannel);
            // The category name is sent along with the channel so the live screen receives the
            // group the channel belongs to.
            intent.putExtra("currentlySelectedGroupName", currentChannel.getLiveTVModel().getCategory_name());
            mContext.startActivity(intent);
        } else {

            // A stream id that already contains "http" is used as the full URL. Otherwise a live
            // URL with a "ts" extension is built from the stream id and the host's connection
            // info.
            if (currentChannel.getLiveTVModel().getStream_id().contains("http")) {
                url = currentChannel.getLiveTVModel().getStream_id();
            } else {
                url = CommonMethods.makeMediaUrl(mContext, mContext.connectionInfoModel,
                        "live", currentChannel.getLiveTVModel().getStream_id(), "ts");
            }
            /*
             * To open play with external player
             * */
            if (url != null) {
                // The external player is launched only when a URL was produced.
                CommonMethods.launchExternalPlayer(mContext, defaultPlayer, url);
            }

        }
    }
}
