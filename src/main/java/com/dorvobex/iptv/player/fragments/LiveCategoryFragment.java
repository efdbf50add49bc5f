/*
 * Shows a two-column grid of content categories for one connection (live, EPG, catch-up,
 * multi-screen, movie, series, or a series' seasons) and opens the matching screen when a category
 * is chosen. bindData picks a loader from media_type. Each loader queries the Room database on an
 * AsyncTask, stores the result in the shared channel_list field, and hands it to setRecycler on
 * the main thread, which builds the adapter and wires the click, long-press and selection
 * callbacks. Header search and sort work on channel_list. On playlist connections, long-press
 * opens a popup that moves a category between the live, movie, series and All groups in the
 * database and then drops it from the grid.
 */
package com.dorvobex.iptv.player.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.CatchupActivity;
import com.dorvobex.iptv.player.activities.CategoryListActivity;
import com.dorvobex.iptv.player.activities.LiveTVActivity;
import com.dorvobex.iptv.player.activities.MovieSeriesActivity;
import com.dorvobex.iptv.player.adapters.CategoryAdapter;
import com.dorvobex.iptv.player.adapters.PopupAdapter;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.common.CustomDialogs;
import com.dorvobex.iptv.player.common.CustomInterface;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.SeriesInfoModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;
import com.dorvobex.iptv.player.utils.UtilMethods;
import com.dorvobex.iptv.player.views.LiveVerticalGridView;
import com.dorvobex.iptv.player.views.PageHeaderView;
import com.dorvobex.iptv.player.views.SearchEditTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LiveCategoryFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "LiveCategoryFragment";
    /**
     * Bundle keys that newInstance writes and onCreate reads back. Without these arguments,
     * connectionInfoModel and media_type stay null and bindData starts no loader.
     */
    private static final String ARG_PARAM1 = "connectionInfoModel";
    private static final String ARG_PARAM2 = "media_type";
    /**
     * Adapter position last reported by the grid's selection listener. onKeyDown treats 0 and 1 as
     * the top row, because the grid always has two columns.
     */
    private int currentSelectedPosition;
    /**
     * At most one long-press menu is open at a time. openPopup dismisses the previous window
     * before building a new one, and every menu click dismisses the current one.
     */
    private PopupWindow popupWindow;
    /**
     * Kind of list on screen: live, series, movie, epg, catch_up, multi_screen, or All after
     * Explore All. It chooses which popup entries appear and which database move runs, and stays
     * null if media_type matches no branch in bindData.
     */
    private String dataType = null;

    private LiveVerticalGridView live_category_recycler;
    private BrowseFrameLayout browse_frame_layout;
    private ProgressBar progressBar;

    private ConnectionInfoModel connectionInfoModel;
    /**
     * Starts as the argument value, but onExploreAllClick overwrites it with Unknown. From then on
     * that value is sent in intents and changes how onLongClick reads items.
     */
    private String media_type;

    /**
     * Host activity, captured in onCreate. Database calls, string lookups, intents and the popup
     * use it as their Context.
     */
    private Activity mContext;
    /**
     * Empty-state panel holding the Explore All button. setRecycler shows it only when a playlist
     * connection yields no categories.
     */
    public LinearLayout ll_no_arrangement;
    private TextView btn_explore_all;
    private PageHeaderView page_header_view;
    private CategoryAdapter adapter;
    /**
     * Category list from the latest load, replaced with a new list by each loader's background
     * step. Search reads it without changing it, and sort reorders it in place.
     */
    List<BaseModel> channel_list;

    private TextView text_no_data_found;
    /**
     * Static, so each newInstance call replaces the listener for every instance of this fragment.
     * When it is set, live category clicks go to it instead of opening LiveTVActivity.
     */
    private static CustomInterface.onMultiListener multiListener;
    /**
     * Set only for multi_screen. That mode reuses the plain live loader, and this flag is what
     * lets the selection listener tell it apart.
     */
    private String main_data_type = "";

    /**
     * Public no-argument constructor the framework uses to recreate the fragment. Values must
     * arrive through newInstance, whose arguments Bundle is restored on recreation.
     */
    public LiveCategoryFragment() {

    }

    /**
     * Puts the connection and media type into the arguments Bundle so they survive recreation. It
     * then stores the listener in the static field, overwriting one given to any earlier instance.
     */
    public static LiveCategoryFragment newInstance(ConnectionInfoModel connectionInfoModel, String media_type, CustomInterface.onMultiListener onMultiListener) {
        LiveCategoryFragment fragment = new LiveCategoryFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, connectionInfoModel);
        args.putString(ARG_PARAM2, media_type);
        fragment.setArguments(args);
        multiListener = onMultiListener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once here. The loaders, the header and goNext all read mContext later instead
        // of calling getActivity again.
        mContext = getActivity();
        if (getArguments() != null) {
            connectionInfoModel = getArguments().getParcelable(ARG_PARAM1);
            media_type = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_category, container, false);
        Log.e(TAG, "onCreateView: called" );
        // Views must be bound first, because the loader's onPreExecute and setHeaderView touch
        // progressBar, the empty-state views and the header at once.
        bindViews(view);
        bindData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindViews(View view) {
        live_category_recycler = view.findViewById(R.id.live_category_recycler);
        browse_frame_layout = view.findViewById(R.id.browse_frame_layout);
        progressBar = view.findViewById(R.id.progressBar);
        ll_no_arrangement = view.findViewById(R.id.ll_no_arrangement);
        btn_explore_all = view.findViewById(R.id.btn_explore_all);
        page_header_view = view.findViewById(R.id.page_header_view);
        text_no_data_found = view.findViewById(R.id.text_no_data_found);
        btn_explore_all.setOnClickListener(this);
    }

    private void bindData() {
        // Each branch sets dataType and starts exactly one loader. epg and catch_up reuse the live
        // loader with their own query key. multi_screen loads the plain live list and also sets
        // main_data_type. Any other value, such as seasons, starts no loader and leaves the grid
        // to setHeaderView.
        if (connectionInfoModel != null && media_type != null) {
            if (media_type.equals("live")) {
                dataType = "live";
                new getLiveCategoryList("live").execute();

            } else if (media_type.equals("series")) {
                dataType = "series";
                new getSeriesCategoryList().execute();

            } else if (media_type.equals("movie")) {
                dataType = "movie";
                new getVodCategoryList().execute();

            } else if (media_type.equals("epg")) {
                dataType = "epg";
                new getLiveCategoryList("epg").execute();

            }else if (media_type.equals("catch_up")) {
                dataType = "catch_up";
                new getLiveCategoryList("catch_up").execute();

            }
            else if (media_type.equals("multi_screen")) {
                main_data_type = "multi_screen";
                dataType = "multi_screen";
                new getLiveCategoryList("live").execute();
            }
            // Runs as soon as the loader starts, before its results arrive. For seasons it fills
            // the grid itself, because no loader was started.
            setHeaderView();
        }
    }

    private void setHeaderView() {
        // The header is only configured inside CategoryListActivity. There the date, time,
        // pre-title and helper parts are hidden, and the title follows media_type.
        if (mContext instanceof CategoryListActivity) {
            page_header_view.header_pre_title.setVisibility(View.GONE);
            page_header_view.header_helper_view.setVisibility(View.GONE);
            page_header_view.header_date.setVisibility(View.GONE);
            page_header_view.header_time.setVisibility(View.GONE);

            if (media_type.equals("live")) {
                page_header_view.header_title.setText(mContext.getString(R.string.str_dashboard_live_tv));
            } else if (media_type.equals("series")) {
                page_header_view.header_title.setText(mContext.getString(R.string.str_dashboard_series));
            } else if (media_type.equals("movie")) {
                page_header_view.header_title.setText(mContext.getString(R.string.str_dashboard_movie));
            } else if (media_type.equals("epg")) {
                page_header_view.header_title.setText(mContext.getString(R.string.str_dashboard_epg));
            }  else if (media_type.equals("catch_up")) {
                page_header_view.header_title.setText(mContext.getString(R.string.str_dashboard_catch_up));
            }else if (media_type.equals("seasons")) {
                page_header_view.header_title.setText(mContext.getString(R.string.fragment_info_seasons));

                // For seasons, the series name from the host activity becomes the pre-title, and
                // the season list is built straight from that series info.
                if (mContext instanceof CategoryListActivity && ((CategoryListActivity) mContext).series_info_model != null) {
                    page_header_view.header_pre_title.setVisibility(View.VISIBLE);
                    page_header_view.header_helper_view.setVisibility(View.VISIBLE);

                    page_header_view.header_pre_title.setText(((SeriesInfoModel) ((CategoryListActivity) mContext).series_info_model).getName());

                    showSeasonList();
                }
            }

            // Each search change filters the full channel_list. The sort choice from the header
            // menu is passed to onSortClick.
            page_header_view.et_search.setSearchListener(new SearchEditTextView.SearchEditTextListener() {
                @Override
                public void onSearch(CharSequence s) {
                    onSearchFromList(s.toString());

                    // Filtering rebuilds the grid and its adapter, which can pull focus into the
                    // grid. Focus is returned to the search box while it is visible, so typing can
                    // continue.
                    if (page_header_view.et_search.getVisibility() == View.VISIBLE) {
                        page_header_view.et_search.requestFocus();
                    }
                }
            });

            page_header_view.header_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    page_header_view.openPopup(page_header_view.header_menu, new CustomInterface.SortByListener() {
                        @Override
                        public void onSortData(Dialog dialog, int sort_type) {
                            onSortClick(sort_type);
                        }
                    });
                }
            });
        } else {
            // In any other host the whole header is hidden, and search and sort are never wired.
            page_header_view.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the seasons into a BaseModel list so the shared CategoryAdapter can show them. A null
     * season list gives an empty grid and the empty-state branch of setRecycler. channel_list is
     * left untouched here, so search and sort act on whatever it held before.
     */
    private void showSeasonList() {
        if (mContext instanceof CategoryListActivity && ((CategoryListActivity) mContext).series_info_model != null) {
            List<BaseModel> seasonsList = new ArrayList<>();

            List<SeriesInfoModel.Seasons> response_seasonList = ((SeriesInfoModel) ((CategoryListActivity) mContext).series_info_model).getSeasonList();

            if (response_seasonList != null) {
                for (int a = 0; a < response_seasonList.size(); a++) {
                    seasonsList.add(response_seasonList.get(a));
                }
            }

            setRecycler(seasonsList);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the Explore All button is registered with this listener, in bindViews.
        if (view.getId() == R.id.btn_explore_all) {
            onExploreAllClick();
        }
    }

    // Moves focus from the first grid row up to the page header
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // Acts only while a category tile has focus and the selection sits in the top row.
                // Focus goes to the search box when the search header is visible, otherwise to the
                // back button. Returning true consumes the key so the grid does not also move.
                if (mContext.getCurrentFocus() != null && mContext.getCurrentFocus().getId() == R.id.frame_category_item) {
                    if (currentSelectedPosition < 2) {
                        if (page_header_view.header_rl_search_header.getVisibility() == View.VISIBLE) {
                            page_header_view.et_search.requestFocus();
                        } else {
                            page_header_view.header_btn_back.requestFocus();
                        }

                        return true;
                    }
                }
            }
        }
        // Any other key returns false, so the caller handles it normally.
        return false;
    }

    /**
     * Builds a new adapter on each call from the given list, which may be the full channel_list or
     * a search result. The click and long-press callbacks index into that same list, so positions
     * always match what is on screen.
     */
    private void setRecycler(List<BaseModel> channel_list) {
        // A non-empty list shows the grid and the search and menu controls, and hides both
        // empty-state views.
        if (channel_list != null && channel_list.size() > 0) {
            page_header_view.header_search.setVisibility(View.VISIBLE);
            page_header_view.header_menu.setVisibility(View.VISIBLE);

            live_category_recycler.setVisibility(View.VISIBLE);
            text_no_data_found.setVisibility(View.GONE);
            ll_no_arrangement.setVisibility(View.GONE);

            adapter = new CategoryAdapter(mContext, channel_list, false, new CategoryAdapter.adapterInterface() {
                @Override
                public void onClick(CategoryAdapter.CategoryViewHolder holder, int position) {
                    // The position indexes the list this adapter was built from, so a click on a
                    // filtered grid opens the filtered item.
                    checkParentalControl(channel_list.get(position));
                }

                @Override
                public void onLongPressed(CategoryAdapter.CategoryViewHolder holder, int position) {
                    onLongClick(channel_list, position, holder);
                }
            });

            // On television devices, the leanback grid sets its own two columns with wrap-around
            // off. Other devices get a standard two-column GridLayoutManager.
            if (CommonMethods.checkIsTelevision(mContext)) {
                live_category_recycler.setNumColumns(2);
                live_category_recycler.setLoop(false);
            } else {
                live_category_recycler.setLayoutManager(new GridLayoutManager(mContext, 2));
            }

            live_category_recycler.setAdapter(adapter);

            // Selection starts on the first tile, so the top-row check in onKeyDown holds until
            // the listener reports a different position.
            live_category_recycler.setSelectedPosition(0);
            live_category_recycler.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);
                    UtilMethods.LogMethod("adaad123_position", String.valueOf(position));
                    UtilMethods.LogMethod("adaad123_media_type", String.valueOf(dataType));
                    // In multi_screen mode, selecting position 0 also requests focus on that
                    // tile's view explicitly. Every mode then records the position for onKeyDown.
                    if (main_data_type.equals("multi_screen")) {
                        if (position == 0){
                            UtilMethods.LogMethod("adaad123_position", "iffff");
                            ((CategoryAdapter.CategoryViewHolder) child).itemView.requestFocus();

                        }
                    }
                    currentSelectedPosition = position;
                }
            });
        } else {
            // Empty list: the search and menu controls are hidden in every case, including an
            // empty search result. Playlist connections show the Explore All panel and focus its
            // button; other connection types show only the no-data text.
            if (connectionInfoModel.getType().equals("playlist")) {
                page_header_view.header_search.setVisibility(View.GONE);
                page_header_view.header_menu.setVisibility(View.GONE);

                live_category_recycler.setVisibility(View.GONE);
                text_no_data_found.setVisibility(View.GONE);
                ll_no_arrangement.setVisibility(View.VISIBLE);
                btn_explore_all.requestFocus();
            } else {
                live_category_recycler.setVisibility(View.GONE);
                page_header_view.header_search.setVisibility(View.GONE);
                page_header_view.header_menu.setVisibility(View.GONE);
                text_no_data_found.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reloads the grid through the live loader with Unknown as the query key and titles the page
     * All. dataType All gives the popup moves to live, movie and series. media_type Unknown makes
     * onLongClick cast every item to LiveChannelModel.
     */
    private void onExploreAllClick() {
        new getLiveCategoryList("Unknown").execute();
        page_header_view.header_title.setText(mContext.getString(R.string.str_all));
        dataType = "All";
        media_type = "Unknown";
    }

    private void checkParentalControl(final BaseModel baseModel) {
        // Reads the parental flag from the three category model types. Other models, such as
        // seasons, keep false and open without a dialog.
        boolean parental_control = false;
        if (baseModel instanceof LiveChannelModel) {
            parental_control = ((LiveChannelModel) baseModel).isParental_control();
        } else if (baseModel instanceof VodModel) {
            parental_control = ((VodModel) baseModel).isParental_control();
        } else if (baseModel instanceof SeriesModel) {
            parental_control = ((SeriesModel) baseModel).isParental_control();
        }

        // A protected item opens only from the dialog's submit callback. Cancel does nothing, so
        // the grid stays as it was.
        if (parental_control) {
            CustomDialogs.showParentalDialog(mContext, new CustomInterface.onParentalListener() {
                @Override
                public void onSubmit(Dialog dialog) {
                    goNext(baseModel);
                }

                @Override
                public void onCancel(Dialog dialog) {

                }
            });
        } else {
            goNext(baseModel);
        }
    }

    /**
     * Live categories with a null name are ignored. Otherwise, catch_up opens CatchupActivity;
     * every other live type, epg included, goes to the static listener if one is set, or else to
     * LiveTVActivity. The group is identified by its name.
     */
    private void goNext(BaseModel model) {
        if (model instanceof LiveChannelModel) {
            String category_name = ((LiveChannelModel) model).getCategory_name();
            if (category_name != null) {
                if (media_type.equals("catch_up")) {
                    Intent intent = new Intent(mContext, CatchupActivity.class);
                    intent.putExtra("media_type", media_type);
                    intent.putExtra("connectionInfoModel", connectionInfoModel);
                    intent.putExtra("currentlySelectedGroupName", category_name);
                    startActivity(intent);
                } else {
                    if (multiListener != null) {
                        multiListener.onCategoryClicked(category_name);
                    } else {
                        Intent intent = new Intent(mContext, LiveTVActivity.class);
                        intent.putExtra("media_type", media_type);
                        intent.putExtra("connectionInfoModel", connectionInfoModel);
                        intent.putExtra("currentlySelectedGroupName", category_name);
                        startActivity(intent);
                    }
                }
            }
        } else if (model instanceof VodModel || model instanceof SeriesModel) {
            Intent intent = new Intent(mContext, MovieSeriesActivity.class);
            intent.putExtra("media_type", media_type);
            intent.putExtra("connectionInfoModel", connectionInfoModel);
            intent.putExtra("currentlySelectedGroupModel", model);
            startActivity(intent);
        } else if (model instanceof SeriesInfoModel.Seasons) {
            SeriesInfoModel.Seasons seasons_model = (SeriesInfoModel.Seasons) model;

            Intent intent = new Intent(mContext, MovieSeriesActivity.class);
            intent.putExtra("media_type", media_type);
            intent.putExtra("connectionInfoModel", connectionInfoModel);
            intent.putExtra("series_info_model", ((CategoryListActivity) mContext).series_info_model);
            intent.putExtra("season_number", seasons_model.getSeason_number());
            startActivity(intent);
        }
    }

    private void onLongClick(List<BaseModel> channel_list, int position, CategoryAdapter.CategoryViewHolder holder) {
        BaseModel model = channel_list.get(position);
        // In Unknown mode every item is cast to LiveChannelModel, whatever its class. Otherwise a
        // live item counts only when media_type is live, so live items shown for epg, catch_up or
        // multi_screen match no branch and open no menu; seasons open none either.
        if ((model instanceof LiveChannelModel && media_type.equals("live")) || media_type.equals("Unknown")) {
            LiveChannelModel liveChannelModel = (LiveChannelModel) model;
            openPopup(holder.itemView, liveChannelModel.getCategory_id(), channel_list, position);
        } else if (model instanceof VodModel) {
            VodModel vodModel = (VodModel) model;
            openPopup(holder.itemView, vodModel.getCategory_id(), channel_list, position);
        } else if (model instanceof SeriesModel) {
            SeriesModel seriesModel = (SeriesModel) model;
            openPopup(holder.itemView, seriesModel.getCategory_id(), channel_list, position);
        }
    }

    /**
     * Builds the move menu from dataType. Entries exist only for playlist connections and cover
     * every target except the current one, plus Close. For example, dataType movie gives live,
     * series, all and close. epg, catch_up and multi_screen match no entry list, so the menu stays
     * empty and nothing is shown.
     */
    private void openPopup(View item_view, String category_id, List<BaseModel> channel_list, int position) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_popup, null);

        RecyclerView recycler_popup = view.findViewById(R.id.recycler_popup);
        recycler_popup.setLayoutManager(new LinearLayoutManager(mContext));
        // The window width comes from a dimension resource and the height wraps the list.
        // Focusable true lets the popup take key focus, so D-pad navigation moves inside the menu.
        popupWindow = new PopupWindow(view, (int) mContext.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final ArrayList<String> menuList = new ArrayList<>();
        if (connectionInfoModel.getType().equals("playlist") && dataType != null) {
            if (dataType.equalsIgnoreCase("All")) {
                menuList.add(mContext.getString(R.string.popup_move_to_live));
                menuList.add(mContext.getString(R.string.popup_move_to_movie));
                menuList.add(mContext.getString(R.string.popup_move_to_series));
            } else if (dataType.equalsIgnoreCase("live")){
                menuList.add(mContext.getString(R.string.popup_move_to_movie));
                menuList.add(mContext.getString(R.string.popup_move_to_series));
                menuList.add(mContext.getString(R.string.popup_move_to_all));
            }else if (dataType.equalsIgnoreCase("movie")){
                menuList.add(mContext.getString(R.string.popup_move_to_live));
                menuList.add(mContext.getString(R.string.popup_move_to_series));
                menuList.add(mContext.getString(R.string.popup_move_to_all));
            }else if (dataType.equalsIgnoreCase("series")){
                menuList.add(mContext.getString(R.string.popup_move_to_live));
                menuList.add(mContext.getString(R.string.popup_move_to_movie));
                menuList.add(mContext.getString(R.string.popup_move_to_all));
            }
        }
        if (menuList.size() > 0) {
            menuList.add(mContext.getString(R.string.popup_close));
            PopupAdapter adapter = new PopupAdapter(mContext, menuList, new PopupAdapter.BluetoothClickInterface() {
                @Override
                public void onClick(PopupAdapter.PopupViewHolder holder, int menuPosition) {
                    // Entries are matched by their localized label, so the labels must stay
                    // distinct. Close matches no branch and only dismisses the popup.
                    String name = menuList.get(menuPosition);

                    if (name.equals(mContext.getString(R.string.popup_move_to_all))) {
                        onMoveToALL(category_id, channel_list, position);
                    } else if (name.equals(mContext.getString(R.string.popup_move_to_live))) {
                        onMoveToLive(category_id, channel_list, position);
                    } else if (name.equals(mContext.getString(R.string.popup_move_to_movie))) {
                        onMoveToMovie(category_id, channel_list, position);
                    } else if (name.equals(mContext.getString(R.string.popup_move_to_series))) {
                        onMoveToSeries(category_id, channel_list, position);
                    } else if (name.equals(mContext.getString(R.string.recording_add_schedule_recording))) {
                    }
                    popupWindow.dismiss();
                }
            });
            recycler_popup.setAdapter(adapter);

            // The menu is also withheld for category ids listed in DatabaseRoom.extra_category and
            // whenever media_type is epg. Its entries are built either way.
            if (popupWindow != null && item_view != null
                    && !Arrays.asList(DatabaseRoom.extra_category).contains(category_id)
                    && !media_type.equals("epg")) {
                popupWindow.showAsDropDown(item_view, 0, 0);
            }
        }
    }

    /**
     * Moves the category into the group named by the localized unknown string, using the database
     * call that matches the current dataType. Nothing is written when dataType is All or null, but
     * the item is still removed from the grid afterwards.
     */
    private void onMoveToALL(String category_id, List<BaseModel> channel_list, int position) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The spinner runs on the main thread before the write. The database work happens
                // in doInBackground, off the main thread.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                if (dataType != null && !dataType.equalsIgnoreCase("All")) {
                    if (dataType.equalsIgnoreCase("live")) {
                        DatabaseRoom.with(mContext)
                                .moveToLiveAllFromLiveTVChannel(connectionInfoModel.getUid(), mContext.getString(R.string.str_unknown), category_id);
                    } else if (dataType.equalsIgnoreCase("movie")) {
                        DatabaseRoom.with(mContext)
                                .moveToLiveAllFromVOD(connectionInfoModel.getUid(), mContext.getString(R.string.str_unknown), category_id);
                    } else if (dataType.equalsIgnoreCase("series")) {
                        DatabaseRoom.with(mContext)
                                .moveToLiveAllFromSeries(connectionInfoModel.getUid(), mContext.getString(R.string.str_unknown), category_id);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                progressBar.setVisibility(View.GONE);
                // Removal by position runs on the main thread after the write. The list is the one
                // the adapter was built from, so a full refresh keeps the grid and the list
                // aligned.
                channel_list.remove(position);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }

    /**
     * Passes the literal target live. With dataType All it calls moveToLiveAllFromLiveTVChannel,
     * and movie and series use the VOD and series variants. A live dataType writes nothing, yet
     * the item is still removed once the background step ends.
     */
    private void onMoveToLive(String category_id, List<BaseModel> channel_list, int position) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                if (dataType != null) {
                    if (dataType.equalsIgnoreCase("All")) {
                        DatabaseRoom.with(mContext)
                                .moveToLiveAllFromLiveTVChannel(connectionInfoModel.getUid(), "live", category_id);
                    } else if (dataType.equalsIgnoreCase("live")) {

                    } else if (dataType.equalsIgnoreCase("movie")) {
                        DatabaseRoom.with(mContext)
                                .moveToLiveAllFromVOD(connectionInfoModel.getUid(), "live", category_id);
                    } else if (dataType.equalsIgnoreCase("series")) {
                        DatabaseRoom.with(mContext)
                                .moveToLiveAllFromSeries(connectionInfoModel.getUid(), "live", category_id);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                progressBar.setVisibility(View.GONE);
                channel_list.remove(position);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }

    /**
     * Targets series. All and live both call moveToSeriesFromLiveTVChannel, and movie calls
     * moveToSeriesFromVOD. A series dataType writes nothing, though the item is still removed.
     */
    private void onMoveToSeries(String category_id, List<BaseModel> channel_list, int position) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                if (dataType != null) {
                    if (dataType.equalsIgnoreCase("All")) {
                        DatabaseRoom.with(mContext)
                                .moveToSeriesFromLiveTVChannel(connectionInfoModel.getUid(), category_id);
                    } else if (dataType.equalsIgnoreCase("live")) {
                        DatabaseRoom.with(mContext)
                                .moveToSeriesFromLiveTVChannel(connectionInfoModel.getUid(), category_id);
                    } else if (dataType.equalsIgnoreCase("movie")) {
                        DatabaseRoom.with(mContext)
                                .moveToSeriesFromVOD(connectionInfoModel.getUid(), category_id);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                progressBar.setVisibility(View.GONE);
                channel_list.remove(position);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }

    /**
     * Targets movies. All and live call moveToVodFromLiveTVChannel, and series calls
     * moveToVodFromSeries. A movie dataType writes nothing, and the item is removed either way.
     */
    private void onMoveToMovie(String category_id, List<BaseModel> channel_list, int position) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                if (dataType != null) {
                    if (dataType.equalsIgnoreCase("All")) {
                        DatabaseRoom.with(mContext)
                                .moveToVodFromLiveTVChannel(connectionInfoModel.getUid(), category_id);
                    } else if (dataType.equalsIgnoreCase("live")) {
                        DatabaseRoom.with(mContext)
                                .moveToVodFromLiveTVChannel(connectionInfoModel.getUid(), category_id);
                    } else if (dataType.equalsIgnoreCase("series")) {
                        DatabaseRoom.with(mContext)
                                .moveToVodFromSeries(connectionInfoModel.getUid(), category_id);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                progressBar.setVisibility(View.GONE);
                channel_list.remove(position);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }

    /**
     * Case-insensitive substring match on category names, always over the full channel_list, so
     * each query starts from all items rather than the last result. Items without a name never
     * match. An empty query keeps every named item, and the query spo keeps Sports HD because
     * sports hd contains it. Before any load, channel_list is null and nothing happens.
     */
    private void onSearchFromList(String searchText) {
        if (channel_list != null) {
            ArrayList<BaseModel> search_list = new ArrayList<>();

            for (int a = 0; a < channel_list.size(); a++) {
                String category_name = null;

                BaseModel baseModel = channel_list.get(a);

                if (channel_list.get(a) instanceof LiveChannelModel) {
                    category_name = ((LiveChannelModel) baseModel).getCategory_name();
                } else if (channel_list.get(a) instanceof VodModel) {
                    category_name = ((VodModel) baseModel).getCategory_name();
                } else if (channel_list.get(a) instanceof SeriesModel) {
                    category_name = ((SeriesModel) baseModel).getCategory_name();
                }

                if (category_name != null) {
                    String lowerCase_title = category_name.toLowerCase();
                    String lowerCase_searchText = searchText.toLowerCase();

                    if (lowerCase_title.contains(lowerCase_searchText)) {
                        search_list.add(baseModel);
                    }
                }
            }

            setRecycler(search_list);
        }
    }

    // sort_type: 1 = default order, 3 = A-Z, 4 = Z-A
    private void onSortClick(int sort_type) {
        // Does nothing until an adapter exists. Mixed model pairs and sort types other than 1, 3
        // and 4 compare as equal. Any exception during sorting, such as one from a null name, is
        // swallowed, and the adapter is refreshed anyway.
        if (adapter != null) {
            try {
                Collections.sort(channel_list, new Comparator<BaseModel>() {
                    @Override
                    public int compare(BaseModel m1, BaseModel m2) {
                        if (sort_type == 1) {
                            if (m1 instanceof LiveChannelModel && m2 instanceof LiveChannelModel) {
                                LiveChannelModel first = (LiveChannelModel) m1;
                                LiveChannelModel second = (LiveChannelModel) m2;
                                // Subtracting the indexes orders them ascending. Indexes 2 and 5
                                // give -3, so the item with index 2 comes first.
                                return first.getDefault_category_index() - second.getDefault_category_index();
                            }

                            if (m1 instanceof VodModel && m2 instanceof VodModel) {
                                VodModel first = (VodModel) m1;
                                VodModel second = (VodModel) m2;
                                return first.getDefault_category_index() - second.getDefault_category_index();
                            }

                            if (m1 instanceof SeriesModel && m2 instanceof SeriesModel) {
                                SeriesModel first = (SeriesModel) m1;
                                SeriesModel second = (SeriesModel) m2;
                                return first.getDefault_category_index() - second.getDefault_category_index();
                            }
                        } else if (sort_type == 3) {
                            if (m1 instanceof LiveChannelModel && m2 instanceof LiveChannelModel) {
                                LiveChannelModel m1_live = (LiveChannelModel) m1;
                                LiveChannelModel m2_live = (LiveChannelModel) m2;
                                // compareToIgnoreCase makes the ordering case-insensitive, so
                                // apple sorts before Banana.
                                return m1_live.getCategory_name().compareToIgnoreCase(m2_live.getCategory_name());
                            }

                            if (m1 instanceof VodModel && m2 instanceof VodModel) {
                                VodModel m1_vod = (VodModel) m1;
                                VodModel m2_vod = (VodModel) m2;
                                return m1_vod.getCategory_name().compareToIgnoreCase(m2_vod.getCategory_name());
                            }

                            if (m1 instanceof SeriesModel && m2 instanceof SeriesModel) {
                                SeriesModel m1_series = (SeriesModel) m1;
                                SeriesModel m2_series = (SeriesModel) m2;
                                return m1_series.getCategory_name().compareToIgnoreCase(m2_series.getCategory_name());
                            }
                        } else if (sort_type == 4) {
                            if (m1 instanceof LiveChannelModel && m2 instanceof LiveChannelModel) {
                                LiveChannelModel m1_live = (LiveChannelModel) m1;
                                LiveChannelModel m2_live = (LiveChannelModel) m2;
                                // The arguments are swapped relative to sort type 3, which
                                // reverses the order: Zoo comes before apple.
                                return m2_live.getCategory_name().compareToIgnoreCase(m1_live.getCategory_name());
                            }

                            if (m1 instanceof VodModel && m2 instanceof VodModel) {
                                VodModel m1_vod = (VodModel) m1;
                                VodModel m2_vod = (VodModel) m2;
                                return m2_vod.getCategory_name().compareToIgnoreCase(m1_vod.getCategory_name());
                            }

                            if (m1 instanceof SeriesModel && m2 instanceof SeriesModel) {
                                SeriesModel m1_series = (SeriesModel) m1;
                                SeriesModel m2_series = (SeriesModel) m2;
                                return m2_series.getCategory_name().compareToIgnoreCase(m1_series.getCategory_name());
                            }
                        }
                        return 0;
                    }
                });
            } catch (Exception ignored) {

            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Loader shared by live, epg, catch_up, multi_screen and Explore All. Its own media_type field
     * shadows the fragment's and selects the query: epg and catch_up use their dedicated lists,
     * and any other value goes to getLiveCategoryList with true and that key.
     */
    private class getLiveCategoryList extends AsyncTask<Void, Void, Void> {
        String media_type;

        public getLiveCategoryList(String media_type) {
            this.media_type = media_type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the spinner and hides both empty-state views before querying, so an empty
            // state left from an earlier load is cleared while loading.
            progressBar.setVisibility(View.VISIBLE);
            ll_no_arrangement.setVisibility(View.GONE);
            text_no_data_found.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            List<LiveChannelModel> models;
            if (media_type.equals("epg")) {
                models = DatabaseRoom.with(mContext).getEPGCategoryList(connectionInfoModel.getUid(), media_type);
            }else if (media_type.equals("catch_up")) {
                models = DatabaseRoom.with(mContext).getCatchupCategoryList(connectionInfoModel.getUid(), media_type);
            } else {
                models = DatabaseRoom.with(mContext).getLiveCategoryList(connectionInfoModel.getUid(), true, media_type);
            }
            UtilMethods.LogMethod("live123_",String.valueOf(models));
            // A null result leaves channel_list as it was. setRecycler then shows the previous
            // list, or the empty state if nothing had been loaded yet.
            if (models != null) {
                UtilMethods.LogMethod("live123_",String.valueOf(models.size()));

                // A new list is assigned rather than clearing the old one, so the current adapter
                // keeps its items until setRecycler builds a new adapter.
                channel_list = new ArrayList<>();
                channel_list.addAll(models);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            progressBar.setVisibility(View.GONE);
            // Runs on the main thread after the query, which is why the grid and header views can
            // be touched here.
            setRecycler(channel_list);
        }
    }

    /**
     * Loads the movie categories for the connection with the true flag and shows them through the
     * same setRecycler path as the live list.
     */
    private class getVodCategoryList extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            ll_no_arrangement.setVisibility(View.GONE);
            text_no_data_found.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            List<VodModel> models = DatabaseRoom.with(mContext).getAllVodCategoryList(connectionInfoModel.getUid(), true);
            if (models != null) {
                channel_list = new ArrayList<>();
                channel_list.addAll(models);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            progressBar.setVisibility(View.GONE);
            setRecycler(channel_list);
        }
    }

    /**
     * Loads the series categories the same way the movie loader does, replacing channel_list only
     * when the query returns a list.
     */
    private class getSeriesCategoryList extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            ll_no_arrangement.setVisibility(View.GONE);
            text_no_data_found.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            List<SeriesModel> models = DatabaseRoom.with(mContext).getAllSeriesCategoryList(connectionInfoModel.getUid(), true);
            if (models != null) {
                channel_list = new ArrayList<>();
                channel_list.addAll(models);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            progressBar.setVisibility(View.GONE);
            setRecycler(channel_list);
        }
    }
}
