/*
 * Shows a grid of movies, series or episodes for the host MovieSeriesActivity, reading the
 * connection, selected group model, media type, series info and season number from public fields
 * of that activity. onCreateView binds the views, starts getDataTask to fill mediaList in the
 * background and sets up the header; when the task finishes, setChannelAdapter builds the grid.
 * The header's search box and sort menu both work from mediaList: search rebuilds the adapter from
 * a filtered copy, while sorting reorders mediaList in place and refreshes the adapter. Clicks go
 * through onMediaClick, which either opens the detail screen or starts playback.
 */
package com.dorvobex.iptv.player.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.MovieSeriesActivity;
import com.dorvobex.iptv.player.activities.MovieSeriesDetailActivity;
import com.dorvobex.iptv.player.adapters.VodSeriesListAdapter;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.common.CustomInterface;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.SeriesInfoModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;
import com.dorvobex.iptv.player.utils.Config;
import com.dorvobex.iptv.player.utils.UtilMethods;
import com.dorvobex.iptv.player.views.PageHeaderView;
import com.dorvobex.iptv.player.views.SearchEditTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MovieSeriesListFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Grid width on both TV and touch layouts; onKeyDown also uses it to tell whether the
     * selection is in the first row.
     */
    public static final int NUM_OF_COLUMNS = 6;
    private String mParam1;
    private String mParam2;

    /**
     * Host activity, set in onCreate; loading, the header and click handling all read shared state
     * from its public fields.
     */
    private MovieSeriesActivity mContext;
    private ProgressBar progressBar;
    private VerticalGridView list_recycler;
    private TextView text_no_data_found;
    private PageHeaderView page_header_view;
    private ConnectionInfoModel connectionInfoModel;
    private VodSeriesListAdapter adapter;
    /**
     * Full list loaded by getDataTask; search filters from it without changing it, and sorting
     * reorders it in place.
     */
    private List<BaseModel> mediaList;
    /**
     * Adapter position of the grid child most recently selected, updated by the selection listener
     * in setChannelAdapter.
     */
    private int currentSelectedPosition;
    private String media_type;
    private BaseModel currentlySelectedGroupModel;

    public MovieSeriesListFragment() {
    }

    public static MovieSeriesListFragment newInstance(String param1, String param2) {
        MovieSeriesListFragment fragment = new MovieSeriesListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast means this fragment must be attached to a MovieSeriesActivity; any other host
        // throws ClassCastException here.
        mContext = (MovieSeriesActivity) getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_series_list, container, false);
        bindViews(view);
        bindData();
        return view;
    }

    private void bindViews(View view) {
        progressBar = view.findViewById(R.id.progressBar);
        list_recycler = view.findViewById(R.id.list_recycler);
        text_no_data_found = view.findViewById(R.id.text_no_data_found);
        page_header_view = view.findViewById(R.id.page_header_view);

    }

    private void bindData() {
        // The activity's current choices are copied once, so later changes on the activity are not
        // seen until the view is created again.
        connectionInfoModel = mContext.connectionInfoModel;
        currentlySelectedGroupModel = mContext.currentlySelectedGroupModel;
        media_type = mContext.media_type;

        // Without a connection or media type no load starts and the progress bar never shows; the
        // header is still set up below.
        if (connectionInfoModel != null && media_type != null) {
            new getDataTask(media_type).execute();

        }
        setHeaderView();
    }


    /**
     * Moves focus from the first grid row up to the header. With six columns, positions 0 to 5
     * form the first row, so position 4 jumps to the search box (when the search header is
     * visible) or else to the back button, while position 7 returns false and lets the grid move
     * up itself. It reacts only while the activity's focused view has id frame_vod, and returns
     * true only when it handled the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && mContext.getCurrentFocus() != null && mContext.getCurrentFocus().getId() == R.id.frame_vod) {
                if (currentSelectedPosition < NUM_OF_COLUMNS) {
                    if (page_header_view.header_rl_search_header.getVisibility() == View.VISIBLE) {
                        page_header_view.et_search.requestFocus();
                    } else {
                        page_header_view.header_btn_back.requestFocus();
                    }
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Replaces the grid's adapter with one for the given list, so it runs both after loading and
     * after every search. A null or empty list hides the grid, shows the no-data text and gives
     * that text focus.
     */
    private void setChannelAdapter(final List<BaseModel> mediaList) {
        // One-element array so the anonymous selection listener can swap the remembered view; it
        // starts empty for each new adapter.
        final View[] previousSelectedView = {null};
        if (mediaList != null && mediaList.size() > 0) {
            list_recycler.setVisibility(View.VISIBLE);
            text_no_data_found.setVisibility(View.GONE);

            adapter = new VodSeriesListAdapter(mContext, mediaList, new VodSeriesListAdapter.adapterInterface() {
                @Override
                public void onClick(RecyclerView.ViewHolder holder, BaseModel model, int position) {
                    String playerName = "";
                    // onMediaClick uses this player name only for episodes; for movies and series
                    // it picks the player itself.
                    if (model instanceof VodModel) {
                        playerName = MyApplication.getInstance().getPrefManager().getPlayerForMovie();
                    } else if (model instanceof SeriesInfoModel.Episodes) {
                        playerName = MyApplication.getInstance().getPrefManager().getPlayerForSeries();
                    }

                    // The list passed here is the same one the adapter shows, so a position from a
                    // filtered grid indexes the filtered list.
                    onMediaClick(mContext, connectionInfoModel, mediaList, position, playerName);
                }

            });
            // On a television the leanback grid sets its own column count; on other devices a
            // six-column GridLayoutManager is installed instead.
            if (CommonMethods.checkIsTelevision(mContext)) {
                list_recycler.setNumColumns(NUM_OF_COLUMNS);
            } else {
                list_recycler.setLayoutManager(new GridLayoutManager(mContext, NUM_OF_COLUMNS));
            }
            list_recycler.setVerticalSpacing(10);
            list_recycler.setHorizontalSpacing(10);
            list_recycler.setPreserveFocusAfterLayout(true);
            list_recycler.setAdapter(adapter);


            list_recycler.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);

                    // Only one title is marked selected at a time: the previous holder's text is
                    // cleared before the new one is set. The cast assumes every child holder is a
                    // VodItemViewHolder.
                    if (previousSelectedView[0] != null) {
                        previousSelectedView[0].setSelected(false);
                    }
                    previousSelectedView[0] = ((VodSeriesListAdapter.VodItemViewHolder) child).text_name;
                    previousSelectedView[0].setSelected(true);

                    currentSelectedPosition = position;
                }
            });


        } else {
            list_recycler.setVisibility(View.GONE);
            text_no_data_found.setVisibility(View.VISIBLE);
            text_no_data_found.requestFocus();
        }
    }

    /**
     * Loads the list for one media type off the main thread and hands it to setChannelAdapter on
     * the main thread. It writes the fragment's mediaList directly, replacing it with a new list
     * at the start of each run.
     */
    private class getDataTask extends AsyncTask<Void, Void, Void> {
        private String media_type;

        public getDataTask(String media_type) {
            this.media_type = media_type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            UtilMethods.LogMethod("progressBar123_groupList", String.valueOf(progressBar));
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            mediaList = new ArrayList<>();
            // Media type is matched ignoring case; a value other than the four below leaves
            // mediaList empty, which ends in the no-data view.
            if (media_type.equalsIgnoreCase("movie")) {
                // Movie and series loads need the activity's selected group to be a VodModel or
                // SeriesModel respectively; the database query uses the connection's uid and that
                // group's category id.
                VodModel model = (VodModel) currentlySelectedGroupModel;
                List<VodModel> vodList = DatabaseRoom.with(mContext).getVodListByCategory(connectionInfoModel.getUid(), model.getCategory_id());
                mediaList.addAll(vodList);
            } else if (media_type.equalsIgnoreCase("series")) {
                SeriesModel model = (SeriesModel) currentlySelectedGroupModel;
                List<SeriesModel> seriesList = DatabaseRoom.with(mContext).getSeriesListByCategory(connectionInfoModel.getUid(), model.getCategory_id());
                mediaList.addAll(seriesList);
            } else if (media_type.equalsIgnoreCase("seasons")) {
                // Keeps only episodes whose season equals the activity's season_number; a missing
                // series info or episode list gives an empty result.
                if (mContext.series_info_model != null) {
                    SeriesInfoModel infoModel = (SeriesInfoModel) mContext.series_info_model;
                    ArrayList<SeriesInfoModel.Episodes> episodesList = infoModel.getEpisodesList();
                    if (episodesList != null) {
                        for (int a = 0; a < episodesList.size(); a++) {
                            SeriesInfoModel.Episodes episodes = episodesList.get(a);
                            String season = episodes.getSeason();
                            if (season.equals(mContext.season_number)) {
                                mediaList.add(episodes);
                            }
                        }
                    }
                }
            } else if (media_type.equalsIgnoreCase("episodes")) {
                // All episodes of the series, in the order the series info lists them.
                if (mContext.series_info_model != null) {
                    SeriesInfoModel infoModel = (SeriesInfoModel) mContext.series_info_model;
                    ArrayList<SeriesInfoModel.Episodes> episodesList = infoModel.getEpisodesList();
                    if (episodesList != null) {
                        mediaList.addAll(episodesList);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar.setVisibility(View.GONE);
            setChannelAdapter(mediaList);
        }
    }


    /**
     * Episodes go straight to the player with the given player name. Anything else opens
     * MovieSeriesDetailActivity when the connection has both a username and a password, passing
     * the connection and the clicked model as extras; without them it plays directly, using the
     * movie or series player preference, or Config.SETTINGS_DEFAULT_PLAYER for other types.
     */
    public void onMediaClick(Context context, ConnectionInfoModel connectionInfoModel, List<BaseModel> mediaList, int position, String playerName) {

        BaseModel model = mediaList.get(position);
        if (model instanceof SeriesInfoModel.Episodes) {
            CommonMethods.goToPlayer(context, connectionInfoModel, model, playerName);
        } else {
            if (connectionInfoModel != null && !TextUtils.isEmpty(connectionInfoModel.getUsername()) && !TextUtils.isEmpty(connectionInfoModel.getPassword())) {
                UtilMethods.LogMethod("pac123_", String.valueOf(context));
                UtilMethods.LogMethod("pac123_connectionInfoModel", String.valueOf(connectionInfoModel));
                Intent intent = new Intent(context, MovieSeriesDetailActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_model", mediaList.get(position));
                context.startActivity(intent);
            } else {
                String playerType = Config.SETTINGS_DEFAULT_PLAYER;
                if (model instanceof VodModel) {
                    playerType = MyApplication.getInstance().getPrefManager().getPlayerForMovie();
                } else if (model instanceof SeriesModel) {
                    playerType = MyApplication.getInstance().getPrefManager().getPlayerForSeries();
                }
                CommonMethods.goToPlayer(context, connectionInfoModel, model, playerType);

            }
        }

    }

    private void onMediaLongClick(List<BaseModel> mediaList, int position) {
    }


    /**
     * Fills the header for the media type: movie and series show the section name and the group's
     * category name, seasons shows the series name and "Season " plus the season number, episodes
     * shows the series name and "All Episodes". The cast frame is shown for all but series. For
     * seasons and episodes without series info the texts are left unchanged. It then wires the
     * search box and the sort menu.
     */
    private void setHeaderView() {
        page_header_view.header_date.setVisibility(View.GONE);
        page_header_view.header_time.setVisibility(View.GONE);
        if (media_type.equalsIgnoreCase("movie")) {
            page_header_view.header_pre_title.setText(mContext.getString(R.string.str_dashboard_movie));
            VodModel currentlySelectedGroupModel = (VodModel) this.currentlySelectedGroupModel;
            page_header_view.header_title.setText(currentlySelectedGroupModel.getCategory_name());
            page_header_view.frame_cast.setVisibility(View.VISIBLE);
        } else if (media_type.equalsIgnoreCase("series")) {
            page_header_view.header_pre_title.setText(mContext.getString(R.string.str_dashboard_series));
            SeriesModel currentlySelectedGroupModel = (SeriesModel) this.currentlySelectedGroupModel;
            page_header_view.header_title.setText(currentlySelectedGroupModel.getCategory_name());
            page_header_view.frame_cast.setVisibility(View.GONE);
        } else if (media_type.equalsIgnoreCase("seasons")) {
            if (mContext.series_info_model != null) {
                SeriesInfoModel infoModel = (SeriesInfoModel) mContext.series_info_model;
                page_header_view.header_pre_title.setText(infoModel.getName());
                page_header_view.header_title.setText("Season " + mContext.season_number);
                page_header_view.frame_cast.setVisibility(View.VISIBLE);
            }
        } else if (media_type.equalsIgnoreCase("episodes")) {
            if (mContext.series_info_model != null) {
                SeriesInfoModel infoModel = (SeriesInfoModel) mContext.series_info_model;
                page_header_view.header_pre_title.setText(infoModel.getName());
                page_header_view.header_title.setText("All Episodes");
                page_header_view.frame_cast.setVisibility(View.VISIBLE);
            }
        }
        page_header_view.et_search.setSearchListener(new SearchEditTextView.SearchEditTextListener() {
            @Override
            public void onSearch(CharSequence s) {
                onSearchFromList(s.toString());
            }
        });
        page_header_view.header_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup reports the chosen sort type, which onSortClick maps to an order.
                page_header_view.openPopup(page_header_view.header_menu, new CustomInterface.SortByListener() {
                    @Override
                    public void onSortData(Dialog dialog, int sort_type) {
                        onSortClick(sort_type);
                    }
                });

            }
        });
    }


    /**
     * Case-insensitive substring match on the name (VodModel, SeriesModel) or title (episodes),
     * always filtering the full mediaList, so each search starts from all items; "ma" keeps
     * "Matrix" and "Batman", and an empty query keeps every item that has a name. Items of other
     * types or with a null name are dropped. Nothing happens before the first load has set
     * mediaList.
     */
    private void onSearchFromList(String s) {
        if (mediaList != null) {
            List<BaseModel> listFiltered = new ArrayList<>();
            for (int a = 0; a < mediaList.size(); a++) {
                BaseModel baseModel = mediaList.get(a);
                String name = null;
                if (baseModel instanceof VodModel) {
                    name = ((VodModel) baseModel).getName();
                } else if (baseModel instanceof SeriesModel) {
                    name = ((SeriesModel) baseModel).getName();
                } else if (baseModel instanceof SeriesInfoModel.Episodes) {
                    name = ((SeriesInfoModel.Episodes) baseModel).getTitle();
                }
                if (name != null) {
                    if (name.toLowerCase().contains(s.toLowerCase())) {
                        listFiltered.add(baseModel);
                    }
                }

            }

            setChannelAdapter(listFiltered);
        }
    }

    /**
     * Sorts mediaList in place and redraws through the current adapter; nothing happens until an
     * adapter exists. Any exception thrown while sorting is dropped and the adapter is still
     * notified.
     */
    private void onSortClick(int sort_type) {
        if (adapter != null) {
            try {
                final int finalSort_type = sort_type;
                Collections.sort(mediaList, new Comparator<BaseModel>() {
                    @Override
                    public int compare(BaseModel o1, BaseModel o2) {
                        // 1: by number, 3: name A-Z, 4: name Z-A
                        switch (finalSort_type) {
                            // Number order uses the difference of the two nums cast to int: nums
                            // 12 and 5 give 7, so the item numbered 12 goes after the one numbered
                            // 5.
                            case 1:
                                if (o1 instanceof VodModel && o2 instanceof VodModel) {
                                    return (int) (((VodModel) o1).getNum() - ((VodModel) o2).getNum());
                                } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {
                                    return (int) (((SeriesModel) o1).getNum() - ((SeriesModel) o2).getNum());
                                }
                            case 3:
                                if (o1 instanceof VodModel && o2 instanceof VodModel) {
                                    return ((VodModel) o1).getName().compareToIgnoreCase(((VodModel) o2).getName());
                                } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {
                                    return ((SeriesModel) o1).getName().compareToIgnoreCase(((SeriesModel) o2).getName());
                                }
                            // Z-A swaps the operands of the A-Z comparison, so "beta" comes before
                            // "Alpha".
                            case 4:
                                if (o1 instanceof VodModel && o2 instanceof VodModel) {
                                    return ((VodModel) o2).getName().compareToIgnoreCase(((VodModel) o1).getName());
                                } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {
                                    return ((SeriesModel) o2).getName().compareToIgnoreCase(((SeriesModel) o1).getName());
                                }
                            // A pair that is not two VodModels or two SeriesModels fails each type
                            // check, falls through the later cases and reaches here, so it
                            // compares equal; since Collections.sort is stable, such items,
                            // episodes for example, keep their order.
                            default:
                                return 0;
                        }
                    }

                });
            } catch (Exception e) {
            }

            adapter.notifyDataSetChanged();
        }
    }
}
