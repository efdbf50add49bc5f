/*
 * Shows one day's archived programmes for a single channel as a focusable list and starts catch-up
 * playback when one is clicked. The parent pager builds each page through newInstance with that
 * day's shows. onCreate reads them back from the arguments, and onCreateView binds the views and
 * fills the list. Selecting a row records its position, which onKeyDown uses to hand focus from
 * the first row up to the parent's back button. A click turns the show's timestamps into a
 * timeshift URL on the host activity's server and opens the video player with it.
 */
package com.dorvobex.iptv.player.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.CatchupActivity;
import com.dorvobex.iptv.player.activities.VideoPlayerActivity;
import com.dorvobex.iptv.player.adapters.CatchupShowAdapter;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.models.CatchupShowModel;
import com.dorvobex.iptv.player.models.PlayerModel;
import com.dorvobex.iptv.player.utils.UtilMethods;

import java.util.ArrayList;

public class CatchupShowsFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "dataArray";
    private CatchupActivity mContext;
    private String mParam1;
    /**
     * Shows for this page, restored from the arguments bundle; null when the fragment was built
     * without arguments.
     */
    ArrayList<CatchupShowModel> mList;
    private VerticalGridView recycler_category;
    private ProgressBar progressBar;
    private TextView text_no_data;

    public CatchupShowsFragment() {
        // Required empty public constructor
    }

    /**
     * The list travels as a parcelable array in the arguments bundle, so onCreate can read it
     * again when the system recreates the fragment.
     */
    public static CatchupShowsFragment newInstance(String param1, ArrayList<CatchupShowModel> modelList) {
        CatchupShowsFragment fragment = new CatchupShowsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putParcelableArrayList(ARG_PARAM2, modelList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException unless the host is a CatchupActivity; focus lookups and
        // connection data later depend on it.
        mContext = (CatchupActivity) getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mList = getArguments().getParcelableArrayList(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_catchup_shows, container, false);

        bindView(mView);
        // bindView must run first, as setRecycler writes to the views it looks up.
        setRecycler(mList);

        return mView;
    }

    /**
     * Adapter position of the row last reported by the grid's selection listener; starts at 0,
     * matching the initial selection set in setRecycler.
     */
    int currentSelectedPosition;
    /**
     * Consumes a D-pad up press only when a show row has focus and it is the first row, moving
     * focus to the parent pager's header back button. Any other key or position returns false, so
     * normal focus search handles it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == 19) {//up
            if (mContext.getCurrentFocus() != null && mContext.getCurrentFocus().getId() == R.id.frame_catchup_show_item && currentSelectedPosition == 0) {
                // Focus only moves when this page sits inside CatchupViewpagerFragment, but the
                // key is consumed either way.
                if (getParentFragment() instanceof CatchupViewpagerFragment) {
                    ((CatchupViewpagerFragment) getParentFragment()).header_view.header_btn_back.requestFocus();
                }
                return true;
            }
        }
        return false;
    }

    private void bindView(View mView) {
        recycler_category = mView.findViewById(R.id.recycler_category);
        text_no_data = mView.findViewById(R.id.text_no_data);
        progressBar = mView.findViewById(R.id.progressBar);
    }

    private void setRecycler(ArrayList<CatchupShowModel> mList) {

        // A null or empty list takes the else branch and shows the no-data message instead of the
        // grid.
        if (mList != null && mList.size() > 0) {
            recycler_category.setVisibility(View.VISIBLE);
            text_no_data.setVisibility(View.GONE);

            CatchupShowAdapter adapter = new CatchupShowAdapter(mContext, mList, false, new CatchupShowAdapter.adpterInterface() {
                @Override
                public void onClick(CatchupShowAdapter.CatchupShowViewHolder holder, int position) {
                    playMedia(mList.get(position));
                }

                @Override
                public void onLongPressed(CatchupShowAdapter.CatchupShowViewHolder holder, int position) {

                }
            });

            recycler_category.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(@NonNull RecyclerView parent, @Nullable RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);
                    // Kept current so onKeyDown can tell whether the focused row is the top one.
                    currentSelectedPosition = position;
                }
            });
            // On a TV device the leanback grid keeps its own layout as a single column; elsewhere
            // a plain LinearLayoutManager replaces it.
            if (CommonMethods.checkIsTelevision(mContext)) {
                recycler_category.setNumColumns(1);
            } else {
                recycler_category.setLayoutManager(new LinearLayoutManager(mContext));
            }
            recycler_category.setAdapter(adapter);
            recycler_category.setSelectedPosition(0);
        } else {
            recycler_category.setVisibility(View.GONE);

            text_no_data.setVisibility(View.VISIBLE);
            text_no_data.setText("No Shows Found.");
            // Puts focus on the message so the empty page still holds focus.
            text_no_data.requestFocus();
        }
    }

    private void playMedia(CatchupShowModel catchupShowModel) {
        if (catchupShowModel != null) {
            UtilMethods.LogMethod("catchplay12_", String.valueOf(catchupShowModel));
            // Both timestamps are stored as strings and parsed here; -1 in either one means
            // nothing is played.
            long starttimestamp = Long.parseLong(catchupShowModel.getStart_timestamp());
            long stoptimestamp = Long.parseLong(catchupShowModel.getStop_timestamp());
            if (starttimestamp != -1 && stoptimestamp != -1) {
                // Timestamps are in seconds, so dividing the difference by 60 gives minutes: start
                // 1000 and stop 4600 give 3600 / 60 = 60.
                long duration = (stoptimestamp - starttimestamp) / 60;
                // Reformats the textual start time from date, space and time with seconds into the
                // date:hour-minute form that goes into the start parameter.
                String startTime = UtilMethods.convertTime(catchupShowModel.getStart(), "yyyy-MM-dd HH:mm:ss","yyyy-MM-dd:HH-mm");
                UtilMethods.LogMethod("catchplay12_duration", String.valueOf(duration));
                UtilMethods.LogMethod("catchplay12_startTime", String.valueOf(startTime));

                if (mContext.connectionInfoModel != null) {
                    // The timeshift request carries credentials, stream id, start and duration as
                    // query parameters.
                    String url = mContext.connectionInfoModel.getDomain_url() + "/streaming/timeshift.php?username=" + mContext.connectionInfoModel.getUsername() + "&password=" + mContext.connectionInfoModel.getPassword() + "&stream=" +
                            catchupShowModel.getStream_id() + "&start=" + startTime
                            + "&duration=" + duration;

                    // the password is masked before logging
                    UtilMethods.LogMethod("catchplay12_url", String.valueOf(url).replace("&password=" + mContext.connectionInfoModel.getPassword(), "&password=***"));
                    // Only a URL containing http reaches the player.
                    if (url.contains("http") || url.contains("https")) {
                        PlayerModel playerModel = new PlayerModel();
                        playerModel.setMedia_name(catchupShowModel.getProgramTitle());
                        playerModel.setMedia_url(url);

                        Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                        // VideoPlayerActivity receives the title and URL through the player_model
                        // extra.
                        intent.putExtra("player_model", playerModel);
                        mContext.startActivity(intent);
                    }
                }
            }
        }
    }
}
