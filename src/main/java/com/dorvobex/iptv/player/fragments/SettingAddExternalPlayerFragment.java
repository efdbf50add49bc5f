/*
 * Maintains the stored list of external players. PlayerTask inserts or deletes one
 * ExternalPlayerModel in DatabaseRoom on a background thread, then reads all of them back and
 * rebuilds the grid, so every change ends in the same reload. The header's add view swaps the grid
 * for a list of installed apps that handle a video URL; choosing one builds a model from its
 * package name and label, closes that list and runs an insert. Tapping an added player runs a
 * delete. addedPlayers holds the rows of the last load, and grid click positions index into it.
 */
package com.dorvobex.iptv.player.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.models.ExternalPlayerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The external players the player selection offers: the added ones are listed (click removes),
 * the header's add button opens the installed video players (click adds). Back closes that
 * inner list first.
 */
public class SettingAddExternalPlayerFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * The cast requires a SettingsFragmentActivity, whose header_view provides the add button.
     */
    private SettingsFragmentActivity mContext;

    private RecyclerView recycler_external_player, recycler_installed_player;
    private LinearLayout ll_installed_player;
    private TextView text_error, text_no_installed, tv_btn_back;
    /**
     * Starts empty and is replaced whole by each PlayerTask result. onBackPressed uses its size to
     * decide on the empty text.
     */
    private List<ExternalPlayerModel> addedPlayers = new ArrayList<>();

    public static SettingAddExternalPlayerFragment newInstance(String param1, String param2) {
        SettingAddExternalPlayerFragment fragment = new SettingAddExternalPlayerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = (SettingsFragmentActivity) getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_external_player, container, false);
        recycler_external_player = view.findViewById(R.id.recycler_external_player);
        recycler_installed_player = view.findViewById(R.id.recycler_installed_player);
        ll_installed_player = view.findViewById(R.id.ll_installed_player);
        text_error = view.findViewById(R.id.text_error);
        text_no_installed = view.findViewById(R.id.text_no_installed);
        tv_btn_back = view.findViewById(R.id.tv_btn_back);
        tv_btn_back.setOnClickListener(this);
        // The activity's header add view is bound to this fragment, so its clicks arrive in
        // onClick here.
        mContext.header_view.header_ll_add_view.setOnClickListener(this);
        // Both grids use six columns on a television and four elsewhere.
        int columns = CommonMethods.checkIsTelevision(mContext) ? 6 : 4;
        recycler_external_player.setLayoutManager(new GridLayoutManager(mContext, columns));
        recycler_installed_player.setLayoutManager(new GridLayoutManager(mContext, columns));
        // Initial load, with nothing to add or delete.
        new PlayerTask(null, null).execute();
        return view;
    }

    @Override
    public void onClick(View v) {
        // The back button first closes the installed-player list; only when that list is not open
        // does it finish the activity.
        if (v.getId() == R.id.tv_btn_back) {
            if (!onBackPressed()) {
                mContext.finish();
            }
        } else if (v == mContext.header_view.header_ll_add_view) {
            openInstalledPlayers();
        }
    }

    /**
     * @return true when the installed-player list was open and is now closed.
     */
    public boolean onBackPressed() {
        if (ll_installed_player != null && ll_installed_player.getVisibility() == View.VISIBLE) {
            ll_installed_player.setVisibility(View.GONE);
            recycler_external_player.setVisibility(View.VISIBLE);
            // The empty text returns only when no player is stored.
            text_error.setVisibility(addedPlayers.isEmpty() ? View.VISIBLE : View.GONE);
            return true;
        }
        return false;
    }

    private void openInstalledPlayers() {
        // Lists activities able to view a video stream at an http URL. The URL serves only to
        // match intent filters, and nothing is started with it.
        Intent query = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("http://localhost/video.mp4"), "video/*");
        // getPackagesFor drops duplicate packages and this app itself, and sorts the rest by
        // label.
        final List<String> players = SettingsAppListFragment.getPackagesFor(mContext, query);
        recycler_external_player.setVisibility(View.GONE);
        text_error.setVisibility(View.GONE);
        ll_installed_player.setVisibility(View.VISIBLE);
        // With no matching app installed, the inner list shows its own empty text.
        text_no_installed.setVisibility(players.isEmpty() ? View.VISIBLE : View.GONE);
        recycler_installed_player.setAdapter(new SettingsAppListFragment.AppListAdapter(mContext, players, (holder, position) -> {
            ExternalPlayerModel model = new ExternalPlayerModel();
            model.setPlayer_package_name(players.get(position));
            model.setPlayer_name(SettingsAppListFragment.getLabel(mContext.getPackageManager(), players.get(position)));
            // The inner list is closed before the insert, so PlayerTask's empty-text check sees it
            // hidden.
            onBackPressed();
            new PlayerTask(model, null).execute();
        }));
    }

    /**
     * Inserts or deletes the given player (if any) off the main thread, then shows the stored list.
     */
    private class PlayerTask extends AsyncTask<Void, Void, List<ExternalPlayerModel>> {
        /**
         * Normally at most one is set. If both are set, the insert runs before the delete, and the
         * toast reports "added".
         */
        private final ExternalPlayerModel toAdd, toDelete;

        PlayerTask(ExternalPlayerModel toAdd, ExternalPlayerModel toDelete) {
            this.toAdd = toAdd;
            this.toDelete = toDelete;
        }

        @Override
        protected List<ExternalPlayerModel> doInBackground(Void... voids) {
            if (toAdd != null) {
                DatabaseRoom.with(mContext).insertExternalPlayer(toAdd);
            }
            if (toDelete != null) {
                DatabaseRoom.with(mContext).deleteExternalPlayer(toDelete);
            }
            // The list is read after the change, so it already reflects the insert or delete.
            return DatabaseRoom.with(mContext).getAllExternalPlayer();
        }

        @Override
        protected void onPostExecute(List<ExternalPlayerModel> players) {
            // Replaced before the adapter is built, so click positions match this list.
            addedPlayers = players;
            if (toAdd != null || toDelete != null) {
                // The initial load, with neither model set, shows no toast.
                Toast.makeText(mContext, mContext.getString(toAdd != null ? R.string.set_external_player_added : R.string.set_external_player_removed), Toast.LENGTH_SHORT).show();
            }
            final List<String> packages = new ArrayList<>();
            for (ExternalPlayerModel model : players) {
                packages.add(model.getPlayer_package_name());
            }
            // Example: with zero stored players, the empty text shows only while the
            // installed-player list is closed.
            text_error.setVisibility(packages.isEmpty() && ll_installed_player.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
            recycler_external_player.setAdapter(new SettingsAppListFragment.AppListAdapter(mContext, packages,
                    (holder, position) -> new PlayerTask(null, addedPlayers.get(position)).execute()));
        }
    }
}
