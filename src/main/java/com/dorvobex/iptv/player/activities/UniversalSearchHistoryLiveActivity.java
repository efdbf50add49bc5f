/*
 * Shows favourites, history or search results for one connection, grouped into live, movie and
 * series tabs. The "media_type" extra picks the mode: favourites and history load at once, while
 * search waits for queries from the header's search field. Each load runs getDataTask, which
 * queries DatabaseRoom on a background thread and splits the rows by model type into the public
 * list fields. Then, back on the main thread, it rebuilds the ViewPager adapter and the custom tab
 * views. A page listener records the selected page so that key events reach that page's fragment.
 */
package com.dorvobex.iptv.player.activities;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.microsoft.appcenter.analytics.Analytics;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.adapters.FragmentAdapter;
import com.dorvobex.iptv.player.base.BaseActivity;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.fragments.UniversalSearchHistoryLiveFragment;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;
import com.dorvobex.iptv.player.utils.UtilMethods;
import com.dorvobex.iptv.player.views.PageHeaderView;
import com.dorvobex.iptv.player.views.SearchEditTextView;

import java.util.ArrayList;
import java.util.List;

public class UniversalSearchHistoryLiveActivity extends BaseActivity {

    //region objects
    private UniversalSearchHistoryLiveActivity mContext;
    /**
     * Its uid scopes every database query made by getDataTask.
     */
    public ConnectionInfoModel connectionInfoModel;
    //endregion

    //region view objects
    private PageHeaderView header_view;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    private ProgressBar progressBar;
    private TextView text_no_data_found;
    private LinearLayout ll_data;
    //endregion

    //region variables
    public String media_type;
    private ArrayList<String> tab_nameArray;
    private FragmentAdapter adapter;
    /**
     * Updated by the page listener and read by onKeyDown to find the fragment on screen.
     */
    public int currentlySelectedPage = 0;
    public ArrayList<LiveChannelWithEpgModel> liveChannelList, unknownList;
    /**
     * The result lists are replaced with fresh ones in doInBackground on each load and read in
     * onPostExecute.
     */
    public ArrayList<VodModel> vodList;
    public ArrayList<SeriesModel> seriesList;

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_universal_search_history_live);
        mContext = UniversalSearchHistoryLiveActivity.this;
        // Views are found before bindData, because setUI touches the header, tabs and pager.
        bindView();
        bindData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go first to the fragment on the page last reported by the listener, and only
        // when the adapter has pages; a true result consumes the event.
        if (adapter != null && adapter.getCount() > 0 && adapter.getItem(currentlySelectedPage) instanceof UniversalSearchHistoryLiveFragment && ((UniversalSearchHistoryLiveFragment) adapter.getItem(currentlySelectedPage)).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //region bindView
    private void bindView() {
        //region initialize objects
        header_view = findViewById(R.id.header_view);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        progressBar = findViewById(R.id.progressBar);
        text_no_data_found = findViewById(R.id.text_no_data_found);
        ll_data = findViewById(R.id.ll_data);
        //endregion

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ((UniversalSearchHistoryLiveActivity) (mContext)).currentlySelectedPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    //endregion

    //region bindData
    private void bindData() {
        //region get intent values
        connectionInfoModel = getIntent().getParcelableExtra("connectionInfoModel");
        media_type = getIntent().getStringExtra("media_type");
        //endregion

        //region setUI
        if (connectionInfoModel != null && media_type != null) {
            // Without both extras, setUI is skipped, so no data loads and the layout stays as
            // inflated.
            setUI();
        }
        //endregion
    }
    //endregion

    //region set ui
    private void setUI() {
        String header_text = "";
        // media_type is known to be non-null here because bindData checked it.
        if (media_type.equals("universal_search")) {
            Analytics.trackEvent("Universal Search");
            header_view.header_rl_normal_header.setVisibility(View.GONE);
            header_view.header_rl_search_header.setVisibility(View.VISIBLE);
            // Focusing the search field lets the user type at once.
            header_view.et_search.requestFocus();
            // Tabs and pager stay hidden until the first results arrive.
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            header_text = mContext.getString(R.string.str_search);

            header_view.header_iv_search_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            header_view.et_search.setSearchListener(new SearchEditTextView.SearchEditTextListener() {
                @Override
                public void onSearch(final CharSequence query) {
                    // Each submitted query starts a new task. With AsyncTask.execute these run one
                    // after another, and each finished task rebuilds the tabs over the previous
                    // ones.
                    new getDataTask(query.toString()).execute();
                }
            });
        } else {
            // The same event name is tracked for both favourites and history.
            Analytics.trackEvent("Universal Favourite");
            // Favourites maps to the favourites string, history to the history string, and
            // anything else to an empty title.
            header_text = media_type.equals("universal_favourite") ? mContext.getString(R.string.str_favourites) : media_type.equals("universal_history") ? mContext.getString(R.string.str_history) : "";
            header_view.header_rl_normal_header.setVisibility(View.VISIBLE);
            header_view.header_rl_search_header.setVisibility(View.GONE);
            header_view.header_search.setVisibility(View.GONE);
            header_view.header_pre_title.setVisibility(View.GONE);
            header_view.header_helper_view.setVisibility(View.GONE);
            header_view.header_date.setVisibility(View.GONE);
            header_view.header_time.setVisibility(View.GONE);
            // Non-search modes pass an empty query; doInBackground ignores it for them.
            new getDataTask("").execute();
        }
        header_view.header_title.setText(header_text);
    }
    //endregion

    //region setup view pager
    private void setupViewPager(ViewPager viewPager, ArrayList<LiveChannelWithEpgModel> liveChannelList, ArrayList<VodModel> vodList, ArrayList<SeriesModel> seriesList, ArrayList<LiveChannelWithEpgModel> unknownList) {
        // A new adapter is built on every load, so the tabs from earlier results are dropped.
        adapter = new FragmentAdapter(getSupportFragmentManager());
        tab_nameArray = new ArrayList<>();

        // A tab is added only for a non-empty list, so tabs keep the order live, movie, series
        // with empty ones left out. For example, results with only movies and series give two
        // tabs, with movies at index 0.
        if (liveChannelList != null && liveChannelList.size() > 0) {
            tab_nameArray.add(mContext.getString(R.string.str_dashboard_live_tv));
            // Each fragment gets only the list for its own type, nulls for the others, and this
            // activity.
            adapter.addFrag(new UniversalSearchHistoryLiveFragment().newInstance("live", liveChannelList, null, null, null, UniversalSearchHistoryLiveActivity.this), mContext.getString(R.string.str_dashboard_live_tv));
        }
        if (vodList != null && vodList.size() > 0) {
            tab_nameArray.add(mContext.getString(R.string.str_dashboard_movie));
            adapter.addFrag(new UniversalSearchHistoryLiveFragment().newInstance("movie", null, vodList, null, null, UniversalSearchHistoryLiveActivity.this), mContext.getString(R.string.str_dashboard_movie));
        }
        if (seriesList != null && seriesList.size() > 0) {
            tab_nameArray.add(mContext.getString(R.string.str_dashboard_series));
            adapter.addFrag(new UniversalSearchHistoryLiveFragment().newInstance("series", null, null, seriesList, null, UniversalSearchHistoryLiveActivity.this), mContext.getString(R.string.str_dashboard_series));
        }


        // When every list is empty, the no-data text replaces the tabs and no adapter is set.
        if (tab_nameArray.size() > 0) {
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            text_no_data_found.setVisibility(View.GONE);
            viewPager.setAdapter(adapter);
        } else {
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            text_no_data_found.setVisibility(View.VISIBLE);
        }
    }
    //endregion

    //region createCustomTabs
    private void createCustomTabs() {
        // tab_nameArray is null until setupViewPager has run once.
        if (tab_nameArray != null && tabLayout != null) {
            // setupWithViewPager creates one tab per adapter page, in the same order tab_nameArray
            // was filled, so index i in the loop refers to the same page.
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tab_nameArray.size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_search_tab, null);
                TextView title_text = view.findViewById(R.id.tab_text);
                title_text.setText(tab_nameArray.get(i));
                // Replaces the default tab look with the inflated layout carrying the page name.
                tabLayout.getTabAt(i).setCustomView(view);
            }
        }
    }
    //endregion

    //region getDataTask
    @SuppressLint("StaticFieldLeak")
    private class getDataTask extends AsyncTask<Void, Void, Void> {

        /**
         * It stays null when the search query is empty or the mode matched no branch.
         */
        List<BaseModel> baseList;

        String search_query = "";

        public getDataTask(String search_query) {
            this.search_query = search_query;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the query: the spinner is shown and any old no-data
            // message is hidden.
            progressBar.setVisibility(View.VISIBLE);
            text_no_data_found.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... para) {
            if (media_type.equals("universal_favourite")) {
                baseList = DatabaseRoom.with(mContext).getAllFavourites(connectionInfoModel.getUid());
            } else if (media_type.equals("universal_history")) {
                baseList = DatabaseRoom.with(mContext).getAllHistoryData(connectionInfoModel.getUid());
            } else if (media_type.equals("universal_search")) {
                UtilMethods.LogMethod("search123_search_query", String.valueOf(search_query));
                // An empty query skips the database, leaving baseList null, so onPostExecute only
                // hides the tabs.
                if (!TextUtils.isEmpty(search_query)) {
                    baseList = DatabaseRoom.with(mContext).getAllSearchData(connectionInfoModel.getUid(), search_query);
                }
            }
            UtilMethods.LogMethod("search123_baseList", String.valueOf(baseList));
            // The lists are rebuilt only when a query ran; otherwise they keep the values from the
            // previous load.
            if (baseList != null) {
                liveChannelList = new ArrayList<>();
                vodList = new ArrayList<>();
                seriesList = new ArrayList<>();

                for (int i = 0; i < baseList.size(); i++) {
                    BaseModel dbModel = baseList.get(i);
                    // Rows of any other BaseModel subtype fall through all three checks and are
                    // dropped.
                    if (dbModel instanceof LiveChannelWithEpgModel) {
                        liveChannelList.add((LiveChannelWithEpgModel) dbModel);
                    } else if (dbModel instanceof VodModel) {
                        vodList.add((VodModel) dbModel);
                    } else if (dbModel instanceof SeriesModel) {
                        seriesList.add((SeriesModel) dbModel);
                    }
                }
                UtilMethods.LogMethod("search123_liveChannelList11111", String.valueOf(liveChannelList.size()));
                UtilMethods.LogMethod("search123_vodList11111", String.valueOf(vodList.size()));
                UtilMethods.LogMethod("search123_seriesList11111", String.valueOf(seriesList.size()));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);

            // A non-null but empty list still goes through setupViewPager, which then shows the
            // no-data text. A null list hides the tabs and leaves the no-data text hidden from
            // onPreExecute, so the area stays blank.
            if (baseList != null) {
                tabLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                setupViewPager(viewPager, liveChannelList, vodList, seriesList, unknownList);
                // Must follow setupViewPager, because it reads the new tab_nameArray and needs the
                // new adapter to create tabs.
                createCustomTabs();
            } else {
                tabLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
            }
        }
    }
    //endregion
}
