/*
 * Fetches the archived EPG listings of the channel chosen in the host activity, groups the
 * playable ones by day, and shows one tab per day, each holding a CatchupShowsFragment. When the
 * activity has a connection, group name and channel, onCreateView fills the header and posts a
 * form request to the server's player_api.php. The getDataTask callbacks toggle the progress bar,
 * build the form, and parse the response into mLinkList. On success they create the pager pages
 * and tab labels from that map in the same key order. header_view is public so child pages can
 * move focus to its back button.
 */
package com.dorvobex.iptv.player.fragments;

import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.CatchupActivity;
import com.dorvobex.iptv.player.adapters.FragmentAdapter;
import com.dorvobex.iptv.player.common.MyAsyncClass;
import com.dorvobex.iptv.player.models.CatchupShowModel;
import com.dorvobex.iptv.player.utils.UtilMethods;
import com.dorvobex.iptv.player.views.PageHeaderView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatchupViewpagerFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Public so CatchupShowsFragment.onKeyDown can send focus to header_btn_back from the first
     * row.
     */
    public PageHeaderView header_view;
    private CatchupActivity mContext;
    private String mParam1;
    private String mParam2;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ProgressBar progressBar;
    private LinearLayout ll_main;
    private TextView text_no_data;


    public CatchupViewpagerFragment() {
        // Required empty public constructor
    }

    public static CatchupViewpagerFragment newInstance(String param1, String param2) {
        CatchupViewpagerFragment fragment = new CatchupViewpagerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException unless hosted by CatchupActivity, whose connectionInfoModel,
        // currentlySelectedGroupName and liveChannelWithEpgModel fields drive everything below.
        mContext = (CatchupActivity) getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_catchup_viewpager, container, false);
        bindViews(mView);

        bindData();
        return mView;
    }

    private void bindViews(View mView) {
        header_view = mView.findViewById(R.id.header_view);
        tabLayout = mView.findViewById(R.id.search_tabLayout);
        viewPager = mView.findViewById(R.id.search_viewPager);
        progressBar = mView.findViewById(R.id.progressBar);
        ll_main = mView.findViewById(R.id.ll_search_main);
        text_no_data = mView.findViewById(R.id.text_no_data);

        // Both start hidden; the request callbacks decide whether the content, the spinner or the
        // no-data text becomes visible.
        ll_main.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    private void bindData() {
        // If any of the three activity fields is null, no header is filled and no request is sent,
        // so the content and spinner stay hidden.
        if (mContext.connectionInfoModel != null && mContext.currentlySelectedGroupName != null && mContext.liveChannelWithEpgModel != null) {
            setHeaderLayout();
            loadData();
        }
    }

    private void setHeaderLayout() {

        // The title is the channel name, and the smaller pre-title is the group it was picked
        // from.
        header_view.header_title.setText(mContext.liveChannelWithEpgModel.getLiveTVModel().getName());
        header_view.header_pre_title.setText(mContext.currentlySelectedGroupName);
        header_view.header_search.setVisibility(View.GONE);
        header_view.header_menu.setVisibility(View.GONE);
    }


    /**
     * Maps each day label to that day's archived shows and is filled by parseJson. It holds a
     * LinkedHashMap, so keys iterate in the order each day first appears in the response, which
     * sets the tab order.
     */
    private HashMap<String, ArrayList<CatchupShowModel>> mLinkList;

    private void loadData() {
        UtilMethods.LogMethod("catch121_url", String.valueOf(mContext.connectionInfoModel));
        String url = mContext.connectionInfoModel.getDomain_url() + "/player_api.php";
        UtilMethods.LogMethod("catch121_url", String.valueOf(url));
        UtilMethods.LogMethod("catch121_getStream_id", String.valueOf(mContext.liveChannelWithEpgModel.getLiveTVModel().getStream_id()));
        // The parameters are not in the URL; getDataTask.setParams supplies them as a multipart
        // form body.
        new MyAsyncClass(mContext, MyAsyncClass.REQ_POST, url, null, getDataTask).execute();
    }

    MyAsyncClass.AsyncInterface getDataTask = new MyAsyncClass.AsyncInterface() {
        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.requestFocus();
        }

        @Override
        public void onSuccess() {
            progressBar.setVisibility(View.GONE);
            text_no_data.setVisibility(View.GONE);
            ll_main.setVisibility(View.VISIBLE);

            // Order matters: pages must be set before setupWithViewPager creates one tab per page,
            // and createCustomTabs needs those tabs to exist.
            setupViewPager(viewPager);
            tabLayout.setupWithViewPager(viewPager);
            createCustomTabs();
        }

        @Override
        public void onError(String error) {
            progressBar.setVisibility(View.GONE);
            // A failed request shows the no-data text in place of the tabs.
            text_no_data.setVisibility(View.VISIBLE);
            ll_main.setVisibility(View.GONE);
        }

        @Override
        public RequestBody setParams() {
            // The form fields select the get_simple_data_table action for the current channel's
            // stream id, together with the account credentials.
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("username", mContext.connectionInfoModel.getUsername())
                    .addFormDataPart("password", mContext.connectionInfoModel.getPassword())
                    .addFormDataPart("action", "get_simple_data_table")
                    .addFormDataPart("stream_id", mContext.liveChannelWithEpgModel.getLiveTVModel().getStream_id())
                    .build();

        }

        @Override
        public HashMap<String, String> setHeaders() {
            return null;
        }

        @Override
        public void parseJson(String response) {
            // Day labels already seen, kept alongside the map so each day's list is created once.
            ArrayList<String> mTags = new ArrayList<>();
            // A new map replaces the old one on every parse; if parsing throws midway, the entries
            // added before the failure stay in it.
            mLinkList = Maps.newLinkedHashMap();
            try {
                JSONObject jsonobject = new JSONObject(response);
                if (jsonobject.has("epg_listings")) {
                    JSONArray jsonArray = jsonobject.getJSONArray("epg_listings");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Only entries whose has_archive is the integer 1 become shows. A missing
                        // field, any other number or a non-integer value skips the entry.
                        if (object.has("has_archive") && object.get("has_archive") instanceof Integer && object.getInt("has_archive") == 1) {
                            CatchupShowModel catchupShowModel = new CatchupShowModel();
                            // The stream id is copied from the activity's channel;
                            // CatchupShowsFragment.playMedia puts it into the timeshift URL.
                            catchupShowModel.setStream_id(mContext.liveChannelWithEpgModel.getLiveTVModel().getStream_id());
                            if (object.has("id"))
                                catchupShowModel.setId(object.getString("id"));
                            if (object.has("epg_id"))
                                catchupShowModel.setEpg_id(object.getString("epg_id"));
                            if (object.has("title")) {
                                // Title and description arrive Base64-encoded and are decoded as
                                // UTF-8 text.
                                byte[] data = Base64.decode(object.getString("title"), Base64.DEFAULT);
                                catchupShowModel.setProgramTitle(new String(data, "UTF-8"));
                            }

                            if (object.has("lang"))
                                catchupShowModel.setLang(object.getString("lang"));
                            if (object.has("description")) {
                                byte[] data = Base64.decode(object.getString("description"), Base64.DEFAULT);
                                catchupShowModel.setDescription(new String(data, "UTF-8"));
                            }
                            if (object.has("channel_id"))
                                catchupShowModel.setChannel_id(object.getString("channel_id"));
                            if (object.has("now_playing"))
                                catchupShowModel.setNow_playing(object.getInt("now_playing"));
                            if (object.has("has_archive"))
                                catchupShowModel.setHas_archive(object.getInt("has_archive"));
                            if (object.has("end"))
                                catchupShowModel.setEnd(object.getString("end"));
                            if (object.has("start"))
                                catchupShowModel.setStart(object.getString("start"));
                            // Both timestamps are kept as strings; playMedia parses them later to
                            // work out the duration.
                            if (object.has("stop_timestamp"))
                                catchupShowModel.setStop_timestamp(object.getString("stop_timestamp"));
                            if (object.has("start_timestamp")) {
                                String starttimestamp = object.getString("start_timestamp");
                                catchupShowModel.setStart_timestamp(starttimestamp);
                                // The timestamp is in seconds; multiplying by 1000 gives
                                // milliseconds for getDateFromMilli, whose result becomes the tab
                                // label.
                                long l = Long.parseLong(starttimestamp);
                                String date_string = UtilMethods.getDateFromMilli(l * 1000);

                                UtilMethods.LogMethod("catch121_date_string", String.valueOf(date_string));
                                // Listings without start_timestamp, or whose date string is null,
                                // are never added to any day.
                                if (date_string != null) {
                                    // An existing day gets the show appended to its list, and a
                                    // new day gets its label recorded and a fresh one-item list.
                                    // Shows therefore keep response order within each day.
                                    if (mTags.contains(date_string)) {
                                        ArrayList<CatchupShowModel> list = mLinkList.get(date_string);
                                        if (list != null) {
                                            list.add(catchupShowModel);
                                        }
                                    } else {
                                        mTags.add(date_string);
                                        ArrayList<CatchupShowModel> list = new ArrayList<>();
                                        list.add(catchupShowModel);
                                        mLinkList.put(date_string, list);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (JSONException | UnsupportedEncodingException e) {
                // On a JSON or encoding error the stack trace is printed, and whatever was already
                // grouped stays in mLinkList.
                e.printStackTrace();
            }
        }
    };


    private void setupViewPager(ViewPager viewPager) {
        // mLinkList is null only if parseJson never ran; then no adapter is set.
        if (mLinkList != null) {
            FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager());
            List<String> mTags = Lists.newArrayList(mLinkList.keySet());
            for (int i = 0; i < mTags.size(); i++) {
                // Each day becomes one CatchupShowsFragment page titled by its day label and
                // holding that day's list.
                adapter.addFrag(CatchupShowsFragment.newInstance("", mLinkList.get(mTags.get(i))), mTags.get(i));
            }
            viewPager.setAdapter(adapter);
        }
    }

    private void createCustomTabs() {
        if (mLinkList != null) {
            List<String> mTags = Lists.newArrayList(mLinkList.keySet());
            for (int i = 0; i < mTags.size(); i++) {
                // Replaces each tab's default view with the search tab layout showing the same day
                // label. Index i matches the page built at the same index because both loops walk
                // the same key order.
                View tabOne = LayoutInflater.from(mContext).inflate(R.layout.layout_search_tab, null);
                ((TextView) tabOne.findViewById(R.id.tab_text)).setText(mTags.get(i));
                // requireNonNull throws if there are fewer tabs than keys.
                Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(tabOne);
            }
        }
    }
}
