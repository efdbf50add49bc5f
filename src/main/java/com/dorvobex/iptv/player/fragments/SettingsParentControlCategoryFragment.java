/*
 * Lists the categories of one content kind (live, movie or series) for the host activity's current
 * connection, and lets a tap switch parental control on or off for a category. The kind comes from
 * the "req_tag" argument set by newInstance. loadData reads the connection from
 * SettingsFragmentActivity and starts a background load that fills a BaseModel list from
 * DatabaseRoom. When loading ends, the list is bound to a CategoryAdapter. Each tap flips the flag
 * on that same model object and writes it to the database off the main thread, after which the
 * adapter is refreshed. The host must be a SettingsFragmentActivity, since onCreate casts to it.
 */
package com.dorvobex.iptv.player.fragments;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.adapters.CategoryAdapter;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;
import com.dorvobex.iptv.player.utils.UtilMethods;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class SettingsParentControlCategoryFragment extends Fragment {

    private static final String ARG_PARAM1 = "req_tag";
    /**
     * Both the host activity and the holder of connectionInfoModel, whose uid every database call
     * here uses.
     */
    private SettingsFragmentActivity mContext;
    private ProgressBar progressBar;
    private TextView text_no_data;
    private String req_tag;
    private RecyclerView recycler_category;
    private int currentSelectedPosition;
    private CategoryAdapter adapter;
    /**
     * Cached by loadData for the load task; the toggle task reads the activity's field directly
     * instead.
     */
    private ConnectionInfoModel connectionInfoModel;

    public SettingsParentControlCategoryFragment() {
        // Required empty public constructor
    }

    public static SettingsParentControlCategoryFragment newInstance(String param1) {
        SettingsParentControlCategoryFragment fragment = new SettingsParentControlCategoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = (SettingsFragmentActivity) getActivity();
        if (getArguments() != null) {
            req_tag = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings_parent_control_category, container, false);
        bindView(view);
        loadData();
        return view;
    }

    private void bindView(View view) {
        recycler_category = view.findViewById(R.id.recycler_category);
        progressBar = view.findViewById(R.id.progressBar);
        text_no_data = view.findViewById(R.id.text_no_data);
    }

    private void loadData() {
        connectionInfoModel = mContext.connectionInfoModel;
        // Without a connection or a tag nothing is loaded, the progress bar is never shown and the
        // list keeps its layout state.
        if (connectionInfoModel != null && req_tag != null) {
            new loadCategoryDataTask(req_tag).execute();
        }
    }

    private void setRecyclerCategories(List<BaseModel> channel_list) {
        // A null or empty result hides the list and shows the no-data text; an unknown tag also
        // ends here, because the task then returns an empty list.
        if (channel_list != null && channel_list.size() > 0) {
            recycler_category.setVisibility(View.VISIBLE);
            text_no_data.setVisibility(View.GONE);
            // The adapter receives the same list whose models the toggle task mutates, so
            // notifyDataSetChanged after a toggle redraws the changed flag without a reload. The
            // third argument, true, is passed as is.
            adapter = new CategoryAdapter(mContext, channel_list, true, new CategoryAdapter.adapterInterface() {
                @Override
                public void onClick(CategoryAdapter.CategoryViewHolder holder, int position) {
                    updateParentalControlStatus(channel_list.get(position));
                }

                @Override
                public void onLongPressed(CategoryAdapter.CategoryViewHolder holder, int position) {

                }
            });
            // A grid with a span of 1 lays the categories out as a single column.
            recycler_category.setLayoutManager(new GridLayoutManager(mContext, 1));
            recycler_category.setAdapter(adapter);
        } else {
            recycler_category.setVisibility(View.GONE);
            text_no_data.setVisibility(View.VISIBLE);
        }
    }

    private void updateParentalControlStatus(BaseModel channel_list) {
        // Each branch flips the in-memory flag and then writes the new value for the whole
        // category, keyed by the connection uid and the model's category id, so the row and the
        // database agree. For example, a live category whose flag is true becomes false, and
        // updateParentalControlLiveChannels is called with false. A model of any other type falls
        // through unchanged.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                if (channel_list instanceof LiveChannelModel) {
                    LiveChannelModel model = (LiveChannelModel) channel_list;
                    if (model.isParental_control()) {
                        model.setParental_control(false);
                        DatabaseRoom.with(mContext)
                                .updateParentalControlLiveChannels(mContext.connectionInfoModel.getUid(), model.getCategory_id(), false);
                    } else {
                        model.setParental_control(true);
                        DatabaseRoom.with(mContext)
                                .updateParentalControlLiveChannels(mContext.connectionInfoModel.getUid(), model.getCategory_id(), true);
                    }
                } else if (channel_list instanceof VodModel) {
                    VodModel model = (VodModel) channel_list;
                    if (model.isParental_control()) {
                        model.setParental_control(false);
                        DatabaseRoom.with(mContext)
                                .updateParentalControlVod(mContext.connectionInfoModel.getUid(), model.getCategory_id(), false);
                    } else {
                        model.setParental_control(true);
                        DatabaseRoom.with(mContext)
                                .updateParentalControlVod(mContext.connectionInfoModel.getUid(), model.getCategory_id(), true);
                    }
                } else if (channel_list instanceof SeriesModel) {
                    SeriesModel model = (SeriesModel) channel_list;
                    if (model.isParental_control()) {
                        model.setParental_control(false);
                        DatabaseRoom.with(mContext)
                                .updateParentalControlSeries(mContext.connectionInfoModel.getUid(), model.getCategory_id(), false);
                    } else {
                        model.setParental_control(true);
                        DatabaseRoom.with(mContext)
                                .updateParentalControlSeries(mContext.connectionInfoModel.getUid(), model.getCategory_id(), true);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                UtilMethods.LogMethod("parental123_adapter", String.valueOf(adapter));
                // onPostExecute runs on the main thread, where the adapter can be notified;
                // adapter is only set once a non-empty list has been bound.
                if (adapter != null) {
                    UtilMethods.LogMethod("parental123_", "ifff");
                    adapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private class loadCategoryDataTask extends AsyncTask<Void, Void, Void> {
        String req_tag;
        List<BaseModel> channel_list;

        public loadCategoryDataTask(String req_tag) {
            this.req_tag = req_tag;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the query starts and hidden again in onPostExecute, which also hands
            // the result to setRecyclerCategories.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Starting from an empty list means an unrecognised tag yields an empty result rather
            // than null.
            channel_list = new ArrayList<>();
            if (req_tag.equals("live")) {
                List<LiveChannelModel> liveChannelList = DatabaseRoom.with(mContext)
                        .getLiveCategoryList(connectionInfoModel.getUid(), false, "live");
                // addAll places the typed results in the BaseModel list, so the toggle code later
                // recovers the concrete type with instanceof.
                channel_list.addAll(liveChannelList);
            } else if (req_tag.equals("movie")) {
                List<VodModel> vodChannelList = DatabaseRoom.with(mContext)
                        .getAllVodCategoryList(connectionInfoModel.getUid(), false);
                channel_list.addAll(vodChannelList);
            } else if (req_tag.equals("series")) {
                List<SeriesModel> seriesChannelList = DatabaseRoom.with(mContext)
                        .getAllSeriesCategoryList(connectionInfoModel.getUid(), false);
                channel_list.addAll(seriesChannelList);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar.setVisibility(View.GONE);
            setRecyclerCategories(channel_list);
        }
    }
}
