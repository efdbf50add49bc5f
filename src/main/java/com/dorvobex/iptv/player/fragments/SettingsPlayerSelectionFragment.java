/*
 * Shows and edits which player handles each content type: live TV, movies, series, EPG and private
 * media. Each choice is kept as a package name in the app-wide preference manager, and each label
 * shows the app name resolved from that package. Tapping a row loads the stored external players
 * from the Room database on a background task, then opens a popup under that row. Picking an entry
 * in the popup writes the preference for that row and relabels it. Reset writes the default-player
 * constant to all five preferences. The host must be a SettingsFragmentActivity, and onCreate must
 * run before onCreateView, because view binding reads the cast host.
 */
package com.dorvobex.iptv.player.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.adapters.PopupAdapter;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.ExternalPlayerModel;
import com.dorvobex.iptv.player.utils.Config;
import com.dorvobex.iptv.player.utils.UtilMethods;

import java.util.ArrayList;
import java.util.List;

public class SettingsPlayerSelectionFragment extends Fragment implements View.OnClickListener {


    /**
     * Bundle keys used by newInstance to store the two arguments and by onCreate to read them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private TextView tv_btn_back;
    private LinearLayout ll_tv_prime_video;
    private TextView tv_btn_reset;
    private TextView ps_tv_prime_video;
    private TextView ps_tv_epg;
    private TextView ps_tv_series;
    private TextView ps_tv_movie;
    private TextView ps_tv_live_tv;
    /**
     * Copied from the host activity in bindData and passed on to the external-players screen
     * opened from the header button.
     */
    private ConnectionInfoModel connectionInfoModel;
    /**
     * Holds the popup currently on screen so that opening another one can dismiss it first; it is
     * replaced on every open.
     */
    private PopupWindow popupWindow;
    /**
     * Set in onCreate by casting getActivity(); a host of any other type makes that cast throw
     * ClassCastException.
     */
    private SettingsFragmentActivity mContext;

    private String mParam1;
    private String mParam2;

    /**
     * Puts both strings into the arguments Bundle, which the Fragment keeps across recreation;
     * onCreate reads them back under the same keys.
     */
    public static SettingsPlayerSelectionFragment newInstance(String param1, String param2) {
        SettingsPlayerSelectionFragment fragment = new SettingsPlayerSelectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, since bindViews dereferences mContext to reach the host's
        // header view.
        mContext = (SettingsFragmentActivity) getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings_player_selection, container, false);
        // bindViews must come first: bindData calls setText on the TextView fields that bindViews
        // assigns.
        bindViews(view);
        bindData();
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // All five player rows share one handler that tells them apart by the clicked view itself,
        // reset rewrites every preference, and back finishes the whole host activity rather than
        // popping the fragment.
        switch (id) {
            case R.id.ps_tv_epg:
            case R.id.ps_tv_live_tv:
            case R.id.ps_tv_movie:
            case R.id.ps_tv_prime_video:
            case R.id.ps_tv_series:
                onPlayerSelectionClick(v);
                break;
            case R.id.tv_btn_reset:
                onResetClick();
                break;
            case R.id.tv_btn_back:
                mContext.finish();
                break;
        }
    }


    private void bindViews(View view) {
        ps_tv_live_tv = view.findViewById(R.id.ps_tv_live_tv);
        ps_tv_movie = view.findViewById(R.id.ps_tv_movie);
        ps_tv_series = view.findViewById(R.id.ps_tv_series);
        ps_tv_epg = view.findViewById(R.id.ps_tv_epg);
        ps_tv_prime_video = view.findViewById(R.id.ps_tv_prime_video);
        tv_btn_reset = view.findViewById(R.id.tv_btn_reset);
        tv_btn_back = view.findViewById(R.id.tv_btn_back);
        ll_tv_prime_video = view.findViewById(R.id.ll_tv_prime_video);
        ps_tv_live_tv.setOnClickListener(this);
        ps_tv_movie.setOnClickListener(this);
        ps_tv_series.setOnClickListener(this);
        ps_tv_epg.setOnClickListener(this);
        ps_tv_prime_video.setOnClickListener(this);
        tv_btn_reset.setOnClickListener(this);
        tv_btn_back.setOnClickListener(this);
        // Takes over the click on the host's header add view. It opens a new
        // SettingsFragmentActivity on the external-players screen and marks that it came from
        // player selection. connectionInfoModel is read when the click happens, so the value
        // bindData assigned is the one sent.
        mContext.header_view.header_ll_add_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SettingsFragmentActivity.class);
                intent.putExtra("req_tag", Config.SETTINGS_EXTERNAL_PLAYERS);
                intent.putExtra("isFromPlayerSelection", true);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                startActivity(intent);
            }
        });
    }


    private void bindData() {
        connectionInfoModel = mContext.connectionInfoModel;
        // Each label turns the stored package name into a display name with UtilMethods. The
        // default-player value goes through the same lookup.
        ps_tv_live_tv.setText(UtilMethods.getAppNameFromPackageName(mContext, MyApplication.getInstance().getPrefManager().getPlayerForLiveTV()));
        ps_tv_movie.setText(UtilMethods.getAppNameFromPackageName(mContext, MyApplication.getInstance().getPrefManager().getPlayerForMovie()));
        ps_tv_series.setText(UtilMethods.getAppNameFromPackageName(mContext, MyApplication.getInstance().getPrefManager().getPlayerForSeries()));
        ps_tv_epg.setText(UtilMethods.getAppNameFromPackageName(mContext, MyApplication.getInstance().getPrefManager().getPlayerForEPG()));
        ps_tv_prime_video.setText(UtilMethods.getAppNameFromPackageName(mContext, MyApplication.getInstance().getPrefManager().getPlayerForPrivateMedia()));
    }

    private void onPlayerSelectionClick(final View clickView) {
        // The database read runs in doInBackground and the popup is built in onPostExecute on the
        // main thread. The anonymous class's playerList field carries the result between the two.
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
                // The clicked view is passed through so the popup can anchor under it and the
                // selection handler knows which preference to write.
                openPopupWindow(clickView, playerList);
            }
        }.execute();
    }

    private void openPopupWindow(final View clickedView, final List<ExternalPlayerModel> list) {
        // Closes any popup left over from an earlier tap so that only one is on screen.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.layout_popup, null);
        RecyclerView recycler = customView.findViewById(R.id.recycler_popup);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Width comes from the popup_dialog_width dimension and height wraps the content. The last
        // argument makes the popup focusable, so it receives key and touch input.
        popupWindow = new PopupWindow(customView, (int) mContext.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Builds the menu in a fixed order: the default-player entry first, then one package name
        // per stored player in database order, then the close label. For example, two stored
        // players give four rows: position 0 is the default, positions 1 and 2 are the packages,
        // and position 3 is close. A null list gives just the default and close rows.
        final ArrayList<String> menuList = new ArrayList<>();
        menuList.add(Config.SETTINGS_DEFAULT_PLAYER);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                menuList.add(list.get(i).getPlayer_package_name());
            }
        }
        menuList.add(mContext.getString(R.string.popup_close));
        PopupAdapter popupAdapter = new PopupAdapter(mContext, menuList, new PopupAdapter.BluetoothClickInterface() {
            @Override
            public void onClick(PopupAdapter.PopupViewHolder holder, int position) {
                // position indexes menuList directly, so PopupAdapter must render the items in the
                // same order as the list.
                String selectedItem = menuList.get(position);
                // The close entry only dismisses the popup and is never stored as a player
                if (clickedView instanceof TextView && !selectedItem.equals(mContext.getString(R.string.popup_close))) {
                    // The row is identified by reference comparison against the bound fields. A
                    // view matching none of them writes no preference, but its label is still
                    // updated below.
                    if (clickedView == ps_tv_live_tv) {
                        MyApplication.getInstance().getPrefManager().setPlayerForLiveTV(selectedItem);
                    } else if (clickedView == ps_tv_movie) {
                        MyApplication.getInstance().getPrefManager().setPlayerForMovie(selectedItem);
                    } else if (clickedView == ps_tv_series) {
                        MyApplication.getInstance().getPrefManager().setPlayerForSeries(selectedItem);
                    } else if (clickedView == ps_tv_epg) {
                        MyApplication.getInstance().getPrefManager().setPlayerForEPG(selectedItem);
                    } else if (clickedView == ps_tv_prime_video) {
                        MyApplication.getInstance().getPrefManager().setPlayerForPrivateMedia(selectedItem);
                    }
                    ((TextView) clickedView).setText(UtilMethods.getAppNameFromPackageName(mContext, selectedItem));
                }
                // Runs for every choice, including close, so the popup always goes away after one
                // selection.
                popupWindow.dismiss();
            }
        });
        recycler.setAdapter(popupAdapter);
        if (popupWindow != null && clickedView != null) {
            // The popup drops down directly below the tapped row with no offset.
            popupWindow.showAsDropDown(clickedView, 0, 0);
        }
    }

    /**
     * Writes the default-player constant to all five preferences. The labels are then set to the
     * constant's own text directly, without the app-name lookup used in bindData.
     */
    private void onResetClick() {
        MyApplication.getInstance().getPrefManager().setPlayerForLiveTV(Config.SETTINGS_DEFAULT_PLAYER);
        MyApplication.getInstance().getPrefManager().setPlayerForMovie(Config.SETTINGS_DEFAULT_PLAYER);
        MyApplication.getInstance().getPrefManager().setPlayerForSeries(Config.SETTINGS_DEFAULT_PLAYER);
        MyApplication.getInstance().getPrefManager().setPlayerForEPG(Config.SETTINGS_DEFAULT_PLAYER);
        MyApplication.getInstance().getPrefManager().setPlayerForPrivateMedia(Config.SETTINGS_DEFAULT_PLAYER);
        ps_tv_live_tv.setText(Config.SETTINGS_DEFAULT_PLAYER);
        ps_tv_movie.setText(Config.SETTINGS_DEFAULT_PLAYER);
        ps_tv_series.setText(Config.SETTINGS_DEFAULT_PLAYER);
        ps_tv_epg.setText(Config.SETTINGS_DEFAULT_PLAYER);
        ps_tv_prime_video.setText(Config.SETTINGS_DEFAULT_PLAYER);
    }
}
