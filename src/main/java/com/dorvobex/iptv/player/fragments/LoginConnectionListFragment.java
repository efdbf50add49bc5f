/*
 * Lists the saved connections of type "playlist" and "portal" inside PlaylistLoginActivity and
 * opens the one the user picks. On start, checkLastLoginPlaylist reads the last-used connection
 * from the local database and tries to reopen it at once. Portal entries are first checked against
 * the server's player_api.php through checkAccountStatus. If there is no last connection, or that
 * check fails, bindData shows the online-user header and either syncs the user's lists from the
 * remote config endpoint into the database or goes straight to getConnectionsTask, which loads and
 * shows the grid. Chosen connections go through goNext to the dashboard or to a fresh data fetch,
 * and long-press deletes an entry on the server and then locally. The field
 * currentlySelectedConnectionModel carries the chosen connection into the account-check callbacks,
 * and the to_delete_* fields carry the delete target into the delete request and the database
 * delete.
 */
package com.dorvobex.iptv.player.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.CustomLoginActivity;
import com.dorvobex.iptv.player.activities.DashBoardActivity;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.activities.PlaylistLoginActivity;
import com.dorvobex.iptv.player.adapters.ConnectionsAdapter;
import com.dorvobex.iptv.player.adapters.PopupAdapter;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.common.MyAsyncClass;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.OnlineUserModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;
import com.dorvobex.iptv.player.utils.UtilMethods;
import com.dorvobex.iptv.player.views.LiveVerticalGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also the click listener for the four header and empty-state buttons wired in bindViews; onClick
 * tells them apart by view id.
 */
public class LoginConnectionListFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * Cast from getActivity() in onCreate, so the fragment must be hosted by PlaylistLoginActivity
     * or onCreate throws ClassCastException. Its setFragment, remoteConfigModel and finish are
     * used throughout.
     */
    private PlaylistLoginActivity mContext;

    private LinearLayout ll_no_user_found;
    private LinearLayout ll_add_new_user_top;
    private LiveVerticalGridView recycler_connections;
    /**
     * Replaced on a background thread by getConnectionsTask and read on the main thread by
     * setRecycler. Adapter click positions index straight into it, so it must stay the list the
     * adapter was built with.
     */
    List<ConnectionInfoModel> mConnectionsList;
    private ProgressBar progress_playlist;
    private LinearLayout ll_login;
    private LinearLayout ll_logout;
    private View online_view;
    private InterstitialAd mInterstitialAd;
    private PopupWindow popupWindow;
    private ImageView app_logo_top;
    private OnlineUserModel onlineModel;
    /**
     * Must be set before checkAccountStatus runs, because that callback's setParams sends this
     * model's username and password and parseJson links the stored user info to its uid.
     */
    private ConnectionInfoModel currentlySelectedConnectionModel;
    /**
     * These three fields are written together in the popup's delete branch. They are read later by
     * deleteOnlineData.setParams and deleteConnectionFromDatabase, so a second delete started
     * before the first finishes overwrites the target.
     */
    private String to_delete_url = "";
    private String to_delete_type = "";
    private String to_delete_friendly_name = "";
    private TextView tv_online_username;
    /**
     * Freshness window in milliseconds: 3600 * 12 * 1000 = 43,200,000, which is 12 hours and fits
     * in int arithmetic. A connection whose live data was updated within this window counts as
     * online and skips the refetch.
     */
    public static final long UPDATE_DURATION = 3600 * 12 * 1000;

    public LoginConnectionListFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both strings in the arguments Bundle so they survive fragment recreation; onCreate
     * reads them back.
     */
    public static LoginConnectionListFragment newInstance(String param1, String param2) {
        LoginConnectionListFragment fragment = new LoginConnectionListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned here, before onCreateView, so bindViews and the tasks started from onCreateView
        // can already use the activity.
        mContext = (PlaylistLoginActivity) getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.fragment_login_connection_list_fragment, container, false);
        bindViews(mView);

        // Runs after bindViews because the task's onPreExecute immediately toggles
        // progress_playlist and the list views.
        checkLastLoginPlaylist();
        return mView;
    }

    @Override
    public void onClick(View v) {
        // The add-new and empty-state buttons both open the host's login-portal fragment. Login
        // resets the pref flag, and logout clears the stored online user; both then leave for
        // CustomLoginActivity.
        switch (v.getId()) {
            case R.id.ll_add_new_user_top:
            case R.id.ll_no_user_found:
                // Asks the host activity to swap in its login-portal fragment in place of this
                // list.
                mContext.setFragment(mContext.LOGIN_PORTAL_FRAGMENT);
                break;
            case R.id.ll_login:
                UtilMethods.LogMethod("login123_", "linear_login");
                MyApplication.getInstance().getPrefManager().setIsLoginShown(false);
                goToLoginPage();
                break;
            case R.id.ll_logout:
                // Clearing the online user means the next bindData hides the username header and
                // skips the server sync.
                MyApplication.getInstance().getPrefManager().clearOnlineUser();
                goToLoginPage();
                break;

        }
    }

    /**
     * Must run before any task or callback here, since they all toggle these views and would hit
     * null fields otherwise.
     */
    private void bindViews(View mView) {
        ll_no_user_found = mView.findViewById(R.id.ll_no_user_found);
        ll_add_new_user_top = mView.findViewById(R.id.ll_add_new_user_top);
        recycler_connections = mView.findViewById(R.id.recycler_connections);
        progress_playlist = mView.findViewById(R.id.progress_playlist);
        ll_login = mView.findViewById(R.id.ll_login);
        ll_logout = mView.findViewById(R.id.ll_logout);
        online_view = mView.findViewById(R.id.online_view);
        tv_online_username = mView.findViewById(R.id.tv_online_username);
        app_logo_top = mView.findViewById(R.id.app_logo_top);

        ll_no_user_found.setOnClickListener(this);
        ll_add_new_user_top.setOnClickListener(this);
        ll_login.setOnClickListener(this);
        ll_logout.setOnClickListener(this);
    }

    /**
     * Called when auto-open is not possible. It shows the header, then loads the list either after
     * a server sync or directly from the database.
     */
    private void bindData() {
        CommonMethods.getBitmapFromDataBase(mContext, "app_logo", app_logo_top, R.drawable.logo_wide);

        onlineModel = MyApplication.getInstance().getPrefManager().getOnlineUser();
        UtilMethods.LogMethod("userMiodel123", String.valueOf(onlineModel));

        // The header check needs a non-empty user id, while the sync check below only needs it
        // non-null. For example, an id of "" hides the header but still triggers the sync when
        // remoteConfigModel exists.
        if (onlineModel != null && onlineModel.getUserId() != null && !onlineModel.getUserId().equalsIgnoreCase("")) {

            tv_online_username.setVisibility(View.VISIBLE);
            online_view.setVisibility(View.VISIBLE);
            ll_logout.setVisibility(View.VISIBLE);
            ll_login.setVisibility(View.GONE);
            tv_online_username.setText(onlineModel.getUserId());

        } else {

            tv_online_username.setVisibility(View.GONE);
            online_view.setVisibility(View.GONE);
            ll_logout.setVisibility(View.GONE);
            ll_login.setVisibility(View.VISIBLE);
        }

        if (onlineModel != null && onlineModel.getUserId() != null && mContext.remoteConfigModel != null) {
            UtilMethods.LogMethod("online123_getOnlineData", String.valueOf(mContext.remoteConfigModel.getOnlineGetList()));
            // Both onSuccess and onError of getOnlineData start getConnectionsTask, so the grid is
            // loaded from the database whether the sync succeeds or fails.
            new MyAsyncClass(mContext, MyAsyncClass.REQ_POST, mContext.remoteConfigModel.getOnlineGetList(), null, getOnlineData).execute();

        } else {
            new getConnectionsTask().execute();
        }
    }


    /**
     * A null or empty list, or a missing activity, shows the "no user found" view instead of the
     * grid.
     */
    private void setRecycler() {
        if (mContext != null && mConnectionsList != null && mConnectionsList.size() > 0) {

            ll_no_user_found.setVisibility(View.GONE);
            recycler_connections.setVisibility(View.VISIBLE);

            ConnectionsAdapter mAdapter = new ConnectionsAdapter(mContext, mConnectionsList, new ConnectionsAdapter.adapterInterface() {

                @Override
                public void onClick(ConnectionsAdapter.ConnectionsViewHolder holder, int position) {

                    // The model is taken from mConnectionsList at click time and kept in the
                    // shared field for checkAccountStatus to use.
                    currentlySelectedConnectionModel = mConnectionsList.get(position);

                    // Only portal entries are checked with the server first. For a domain_url D
                    // the request goes to D/player_api.php with the credentials from setParams;
                    // playlists go straight to goNext.
                    if (currentlySelectedConnectionModel.getType().equals("portal")) {

                        String xstream_api = currentlySelectedConnectionModel.getDomain_url() + "/player_api.php";
                        UtilMethods.LogMethod("auth1234_", xstream_api);
                        new MyAsyncClass(mContext, MyAsyncClass.REQ_POST, xstream_api, null, checkAccountStatus).execute();
                    } else {
                        goNext(currentlySelectedConnectionModel);
                    }
                }

                @Override
                public void onLongPressed(ConnectionsAdapter.ConnectionsViewHolder holder, int position) {
                    // Long-press does not change currentlySelectedConnectionModel; the popup gets
                    // the model directly.
                    ConnectionInfoModel model = mConnectionsList.get(position);
                    openLongPressedPopupWindow(holder.itemView, model);

                }
            });

            // On a television the custom vertical grid is set to 2 columns, with a column width of
            // 0. Elsewhere a 2-span GridLayoutManager gives the same two-column layout.
            if (CommonMethods.checkIsTelevision(mContext)) {
                recycler_connections.setNumColumns(2);
                recycler_connections.setColumnWidth(0);
            } else {
                recycler_connections.setLayoutManager(new GridLayoutManager(mContext, 2));
            }
            recycler_connections.setAdapter(mAdapter);
        } else {
            ll_no_user_found.setVisibility(View.VISIBLE);
            recycler_connections.setVisibility(View.GONE);
        }

    }


    // Checks whether the selected portal account is still active
    private MyAsyncClass.AsyncInterface checkAccountStatus = new MyAsyncClass.AsyncInterface() {
        // These fields live in one anonymous instance that is reused for every account check, so
        // onPreExecute resets them each time; otherwise a previous error or active flag would leak
        // into the next check.
        String json_error = null;
        String json_status = null;
        private ProgressDialog progressDialog;
        private boolean isActive = false;

        @Override
        public void onPreExecute() {
            json_error = null;
            json_status = null;
            isActive = false;
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage(mContext.getString(R.string.str_checking));
            progressDialog.setIndeterminate(true);
            // Not cancelable, so the user cannot start another action while the account check is
            // in flight.
            progressDialog.setCancelable(false);

            progressDialog.show();
        }

        @Override
        public void onSuccess() {
            UtilMethods.LogMethod("test123_", String.valueOf(json_error));

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (json_error == null) {
                if (isActive) {
                    goNext(currentlySelectedConnectionModel);
                } else {
                    bindData();
                    Toast.makeText(mContext, mContext.getString(R.string.str_error_account_no_longer_active), Toast.LENGTH_LONG).show();
                }
            } else {
                bindData();
                Toast.makeText(mContext, json_error, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(String error_msg) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(mContext, error_msg, Toast.LENGTH_LONG).show();
            bindData();
        }

        @Override
        public void parseJson(String response) {
            if (response != null) {
                try {

                    JSONObject jsonObj = new JSONObject(response);
                    if (jsonObj.has("user_info")) {
                        JSONObject obj_user_info = jsonObj.getJSONObject("user_info");

                        if (obj_user_info.has("status")) {
                            XstreamUserInfoModel model = new XstreamUserInfoModel();
                            if (obj_user_info.has("username")) {
                                model.setUser_name(obj_user_info.getString("username"));
                            }
                            // json_status is set only when "status" is a string. Later code
                            // compares it directly, so a non-string status reaches
                            // equalsIgnoreCase as null, and MyAsyncClass reports the exception
                            // through onError.
                            if (obj_user_info.has("status") && obj_user_info.get("status") instanceof String) {
                                json_status = obj_user_info.getString("status");
                                model.setAccount_status(obj_user_info.getString("status"));
                            }
                            // Only a string exp_date is stored, so a JSON null or a number for
                            // that key is ignored.
                            if (obj_user_info.has("exp_date") && obj_user_info.get("exp_date") instanceof String) {
                                model.setExpiry_date(obj_user_info.getString("exp_date"));
                            }
                            // A value of "0" maps to "No"; any other value, such as "1" or "true",
                            // maps to "Yes".
                            if (obj_user_info.has("is_trial")) {
                                String is_trial = obj_user_info.getString("is_trial");
                                if (is_trial != null && is_trial.equalsIgnoreCase("0")) {
                                    model.setIs_trial("No");
                                } else {
                                    model.setIs_trial("Yes");
                                }
                            }
                            if (obj_user_info.has("active_cons")) {
                                model.setActive_connection(obj_user_info.getString("active_cons"));
                            }
                            if (obj_user_info.has("created_at")) {
                                model.setCreated_at(obj_user_info.getString("created_at"));
                            }
                            if (obj_user_info.has("max_connections")) {
                                model.setMax_connection(obj_user_info.getString("max_connections"));
                            }
                            if (obj_user_info.has("allowed_output_formats") && obj_user_info.get("allowed_output_formats") instanceof JSONArray) {
                                ArrayList<String> list = new ArrayList<>();
                                JSONArray jsonArray = obj_user_info.getJSONArray("allowed_output_formats");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String val = (String) jsonArray.get(i);
                                    if (!val.equalsIgnoreCase("rtmp")) {
                                        list.add((String) jsonArray.get(i));
                                    }
                                }

                            }
                            // The timezone is read from the sibling server_info object, not from
                            // user_info.
                            if (jsonObj.has("server_info")) {
                                JSONObject server_info = jsonObj.getJSONObject("server_info");
                                if (server_info.has("timezone")) {
                                    model.setTimezone(server_info.getString("timezone"));
                                }
                            }

                            // The comparison ignores case, so "active" and "ACTIVE" both pass. For
                            // an active account, the parsed user info is saved against the
                            // selected connection's uid before onSuccess opens it.
                            if (json_status.equalsIgnoreCase("Active")) {
                                isActive = true;
                                model.setConnection_id(currentlySelectedConnectionModel.getUid());
                                DatabaseRoom.with(mContext).addXstreamUserInfo(model);

                            } else {
                                json_error = mContext.getString(R.string.str_error_account_no_longer_active);
                            }


                        }
                    } else {
                        json_error = mContext.getString(R.string.str_error_unknown);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public RequestBody setParams() {

            // Sends the selected connection's username and password as multipart form fields.
            return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("username", currentlySelectedConnectionModel.getUsername()).addFormDataPart("password", currentlySelectedConnectionModel.getPassword()).build();

        }

        @Override
        public HashMap<String, String> setHeaders() {
            return null;
        }
    };

    private void goNext(ConnectionInfoModel model) {
        // A null model does nothing. Otherwise the last-login record is updated in the background,
        // and the isOnline flag set by getConnectionsTask or checkLastLoginPlaylist chooses
        // between the dashboard and a refetch.
        if (model != null) {
            updateLastLoginPlaylist(model);

            if (!model.isOnline()) {
                // Stale or never-loaded data (last update -1 or 12 hours or more ago) goes through
                // goToFetchData.
                goToFetchData(model);
            } else {
                // Data is recent enough, go straight to the dashboard
                Intent intent = new Intent(mContext, DashBoardActivity.class);
                intent.putExtra("connectionInfoModel", model);
                startActivity(intent);
                // Finishing the host activity removes the login screen from the back stack.
                mContext.finish();
            }

        }

    }

    /**
     * Deletes the connection's stored data off the main thread first, and only then starts
     * FetchDataActivity. This order makes the new fetch begin on an empty store for that
     * connection.
     */
    private void goToFetchData(final ConnectionInfoModel model) {

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                UtilMethods.LogMethod("previouslyFavourite123_login123_model", String.valueOf(model));
                // Logs the favourites count for this uid before deleteAllData runs.
                UtilMethods.LogMethod("previouslyFavourite123_login123_", String.valueOf(DatabaseRoom.with(mContext).getAllFavourites(model.getUid()).size()));

                DatabaseRoom.with(mContext).deleteAllData(model);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                Intent intent = new Intent(mContext, FetchDataActivity.class);
                intent.putExtra("connectionInfoModel", model);
                startActivity(intent);
                mContext.finish();
            }
        }.execute();
    }

    /**
     * Opens CustomLoginActivity and finishes the host so back does not return here.
     */
    private void goToLoginPage() {
        Intent intent = new Intent(mContext, CustomLoginActivity.class);
        startActivity(intent);
        mContext.finish();
    }

    /**
     * Loads every saved connection and marks each online or not. onPreExecute hides both list
     * views and shows the spinner, and onPostExecute hides it and hands off to setRecycler.
     */
    private class getConnectionsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            ll_no_user_found.setVisibility(View.GONE);
            recycler_connections.setVisibility(View.GONE);
            progress_playlist.setVisibility(View.VISIBLE);
            progress_playlist.requestFocus();

        }

        @Override
        protected Void doInBackground(Void... voids) {

            mConnectionsList = new ArrayList<>();
            mConnectionsList = DatabaseRoom.with(mContext).getAllConnections();

            if (mConnectionsList != null) {
                for (int i = 0; i < mConnectionsList.size(); i++) {
                    ConnectionInfoModel model = mConnectionsList.get(i);
                    // A value of -1 means never loaded. For example, an update 11 hours ago gives
                    // 39,600,000 < 43,200,000, so online; an update 13 hours ago gives 46,800,000,
                    // so offline.
                    if (model.getLast_live_updated_time() != -1 && System.currentTimeMillis() - model.getLast_live_updated_time() < UPDATE_DURATION) {
                        model.setOnline(true);
                    } else {
                        model.setOnline(false);
                    }
                }
            }


            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            progress_playlist.setVisibility(View.GONE);
            UtilMethods.LogMethod("connection123_", String.valueOf(mConnectionsList));
            UtilMethods.LogMethod("connection123_size", String.valueOf(mConnectionsList.size()));


            // setRecycler decides between the grid and the empty view based on the list just
            // loaded.
            setRecycler();

        }
    }

    /**
     * Turns one server m3u entry into a local "playlist" connection with default EPG settings
     * ("Normal", offset "0"), group numbering "Yes", no VOD URL, offline and expire date -1, then
     * inserts it.
     */
    private void addPlaylistToLocalDatabase(OnlineUserModel.M3uList list) {
        ConnectionInfoModel model = new ConnectionInfoModel();
        model.setFriendly_name(list.getName());
        model.setDomain_url(list.getUrl());
        model.setEpg_url(list.getEpg_url());
        model.setVod_url("");
        model.setType("playlist");
        model.setEpg_mode("Normal");
        model.setEpg_offset("0");
        model.setGroup_channel_numbering("Yes");
        model.setOnline(false);
        model.setExpire_date(-1);

        DatabaseRoom.with(mContext).addConnection(model);

    }

    /**
     * Same mapping for a server xstream entry, stored as type "portal" with its username and
     * password, so a tap on it goes through the player_api.php account check.
     */
    private void addPortalToLocalDatabase(OnlineUserModel.XstreamList list) {
        ConnectionInfoModel model = new ConnectionInfoModel();
        model.setFriendly_name(list.getName());
        model.setDomain_url(list.getUrl());
        model.setUsername(list.getUsername());
        model.setPassword(list.getPwd());
        model.setType("portal");
        model.setEpg_mode("Normal");
        model.setEpg_offset("0");
        model.setGroup_channel_numbering("Yes");
        model.setOnline(false);
        model.setExpire_date(-1);

        DatabaseRoom.with(mContext).addConnection(model);

    }


    /**
     * Sync of the online user's lists. parseJson writes each server entry into the local database
     * as it is read, and both completion paths then reload the grid from the database, so the grid
     * shows whatever reached the database.
     */
    private MyAsyncClass.AsyncInterface getOnlineData = new MyAsyncClass.AsyncInterface() {
        String error_msg = "";
        boolean jError;
        OnlineUserModel mainModel;

        @Override
        public void onPreExecute() {

            ll_no_user_found.setVisibility(View.GONE);
            recycler_connections.setVisibility(View.GONE);
            progress_playlist.setVisibility(View.VISIBLE);
            progress_playlist.requestFocus();

        }

        @Override
        public void onSuccess() {

            new getConnectionsTask().execute();

        }

        @Override
        public void onError(String error_msg) {

            new getConnectionsTask().execute();

        }

        @Override
        public void parseJson(String response) {
            try {

                JSONObject jsonObjMain = new JSONObject(response);

                if (jsonObjMain.has("error")) {
                    jError = jsonObjMain.getBoolean("error");
                }
                if (jsonObjMain.has("status")) {
                    error_msg = jsonObjMain.getString("status");
                }

                mainModel = new OnlineUserModel();

                // The instanceof check skips a missing or non-array "m3u" value instead of
                // throwing.
                if (jsonObjMain.has("m3u") && jsonObjMain.get("m3u") instanceof JSONArray) {
                    JSONArray m3uArray = jsonObjMain.getJSONArray("m3u");

                    ArrayList<OnlineUserModel.M3uList> arrayList = new ArrayList<>();
                    for (int i = 0; i < m3uArray.length(); i++) {
                        // An element that is not a JSON object throws here, which stops both loops
                        // and jumps to the catch.
                        JSONObject jsonObject = m3uArray.getJSONObject(i);
                        OnlineUserModel.M3uList innerModel = new OnlineUserModel.M3uList();
                        if (jsonObject.has("_id")) {
                            innerModel.setId(jsonObject.getString("_id"));
                        }
                        if (jsonObject.has("name")) {
                            innerModel.setName(jsonObject.getString("name"));
                        }
                        if (jsonObject.has("userid")) {
                            innerModel.setUserid(jsonObject.getString("userid"));
                        }
                        if (jsonObject.has("url")) {
                            innerModel.setUrl(jsonObject.getString("url"));
                        }
                        if (jsonObject.has("epg")) {
                            innerModel.setEpg_url(jsonObject.getString("epg"));
                        }
                        if (jsonObject.has("useragent")) {
                            innerModel.setUserAgent(jsonObject.getString("useragent"));
                        }


                        arrayList.add(innerModel);
                        // Each playlist is inserted as soon as it is parsed, not after the whole
                        // array.
                        addPlaylistToLocalDatabase(innerModel);
                    }

                    mainModel.setM3uArrayList(arrayList);
                }

                if (jsonObjMain.has("xstream") && jsonObjMain.get("xstream") instanceof JSONArray) {
                    JSONArray xstreamArray = jsonObjMain.getJSONArray("xstream");

                    ArrayList<OnlineUserModel.XstreamList> arrayList = new ArrayList<>();
                    for (int i = 0; i < xstreamArray.length(); i++) {
                        JSONObject jsonObject = xstreamArray.getJSONObject(i);
                        OnlineUserModel.XstreamList innerModel = new OnlineUserModel.XstreamList();
                        if (jsonObject.has("_id")) {
                            innerModel.setId(jsonObject.getString("_id"));
                        }
                        if (jsonObject.has("name")) {
                            innerModel.setName(jsonObject.getString("name"));
                        }
                        if (jsonObject.has("userid")) {
                            innerModel.setUserid(jsonObject.getString("userid"));
                        }
                        if (jsonObject.has("url")) {
                            innerModel.setUrl(jsonObject.getString("url"));
                        }
                        if (jsonObject.has("username")) {
                            innerModel.setUsername(jsonObject.getString("username"));
                        }
                        if (jsonObject.has("pwd")) {
                            innerModel.setPwd(jsonObject.getString("pwd"));
                        }
                        if (jsonObject.has("useragent")) {
                            innerModel.setUserAgent(jsonObject.getString("useragent"));
                        }


                        arrayList.add(innerModel);

                        // Each portal is inserted as soon as it is parsed, with the credentials
                        // from "username" and "pwd".
                        addPortalToLocalDatabase(innerModel);
                    }

                    mainModel.setXstreamArrayList(arrayList);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                UtilMethods.LogMethod("fetch1231_eee", String.valueOf(ex));
            }

        }

        @Override
        public RequestBody setParams() {

            // Reads onlineModel.getUserId(), so this request is only started on paths that checked
            // onlineModel and its user id for null.
            return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("userid", onlineModel.getUserId()).build();

        }

        @Override
        public HashMap<String, String> setHeaders() {
            return null;
        }
    };


    /**
     * Removes one list entry on the server for the online user. The target comes from the
     * to_delete_* fields. A success removes the local row as well; an error only shows a toast and
     * keeps the local entry and the current grid.
     */
    private MyAsyncClass.AsyncInterface deleteOnlineData = new MyAsyncClass.AsyncInterface() {
        String error_msg = "";
        boolean jError;
        OnlineUserModel mainModel;
        private ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {

            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage(mContext.getString(R.string.str_deleting));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);

            progressDialog.show();
        }

        @Override
        public void onSuccess() {

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // The local row is removed only after the server request has succeeded.
            deleteConnectionFromDatabase();


        }

        @Override
        public void onError(String error_msg) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(mContext, error_msg, Toast.LENGTH_LONG).show();


        }

        @Override
        public void parseJson(String response) {
            try {

                JSONObject jsonObjMain = new JSONObject(response);

                if (jsonObjMain.has("error")) {
                    jError = jsonObjMain.getBoolean("error");
                }
                if (jsonObjMain.has("status")) {
                    error_msg = jsonObjMain.getString("status");
                }
            } catch (JSONException ex) {
                ex.printStackTrace();

            }

        }

        @Override
        public RequestBody setParams() {

            // The type is "m3u" for playlists and "xstream" for everything else, and the url is
            // the connection's domain_url, both set in the popup.
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("userid", onlineModel.getUserId())
                    .addFormDataPart("type", to_delete_type)
                    .addFormDataPart("url", to_delete_url)
                    .build();

        }

        @Override
        public HashMap<String, String> setHeaders() {
            return null;
        }
    };

    /**
     * Deletes the local row matched by friendly name and URL in the background. It then reloads
     * through the same branch as bindData: a server sync when an online user and remote config
     * exist, otherwise a direct database load.
     */
    private void deleteConnectionFromDatabase() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {


                DatabaseRoom.with(mContext).deleteConnection(to_delete_friendly_name, to_delete_url);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (onlineModel != null && onlineModel.getUserId() != null && mContext.remoteConfigModel != null) {
                    UtilMethods.LogMethod("online123_getOnlineData", String.valueOf(mContext.remoteConfigModel.getOnlineGetList()));
                    new MyAsyncClass(mContext, MyAsyncClass.REQ_POST, mContext.remoteConfigModel.getOnlineGetList(), null, getOnlineData).execute();

                } else {
                    new getConnectionsTask().execute();
                }
            }
        }.execute();
    }

    /**
     * Shows a two-entry menu, delete and close, under the long-pressed item. Any earlier popup is
     * dismissed first so only one is open at a time.
     */
    private void openLongPressedPopupWindow(View anchorView, ConnectionInfoModel connectionInfoModel) {

        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        LayoutInflater inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_popup, null);

        RecyclerView recycler_popup = popupView.findViewById(R.id.recycler_popup);
        recycler_popup.setLayoutManager(new LinearLayoutManager(mContext));
        // The width comes from a dimension resource and the height wraps the content. Passing true
        // for focusable lets the popup take key and touch focus.
        popupWindow = new PopupWindow(popupView, (int) mContext.getResources().getDimension(R.dimen.popup_dialog_width), WindowManager.LayoutParams.WRAP_CONTENT, true);
        final ArrayList<String> menuList = new ArrayList<>();

        menuList.add(mContext.getString(R.string.str_delete));
        menuList.add(mContext.getString(R.string.popup_close));

        PopupAdapter mAdapter = new PopupAdapter(mContext, menuList, new PopupAdapter.BluetoothClickInterface() {
            @Override
            public void onClick(PopupAdapter.PopupViewHolder holder, int position) {

                String menu = menuList.get(position);

                // Entries are matched by their localized label, so close simply falls through to
                // the dismiss below.
                if (menu.equals(mContext.getString(R.string.str_delete))) {
                    if (connectionInfoModel.getType().equals("playlist")) {
                        to_delete_type = "m3u";
                    } else {
                        to_delete_type = "xstream";
                    }
                    to_delete_friendly_name = connectionInfoModel.getFriendly_name();
                    to_delete_url = connectionInfoModel.getDomain_url();
                    // With an online user and remote config, the server entry is deleted first and
                    // deleteOnlineData's onSuccess removes the local row; otherwise only the local
                    // row is removed.
                    if (onlineModel != null && onlineModel.getUserId() != null && mContext.remoteConfigModel != null) {
                        new MyAsyncClass(mContext, MyAsyncClass.REQ_POST, mContext.remoteConfigModel.getOnlineDeleteListItem(), null, deleteOnlineData).execute();
                    } else {
                        deleteConnectionFromDatabase();
                    }
                }
                popupWindow.dismiss();
            }
        });

        recycler_popup.setAdapter(mAdapter);

        if (popupWindow != null && anchorView != null) {
            // Offset 100 px right and half the anchor height up. For example, a 200 px tall item
            // gives a y offset of -100, so the popup overlaps its lower half.
            popupWindow.showAsDropDown(anchorView, 100, -(anchorView.getHeight() / 2));
        }


    }


    /**
     * Startup path. If a last-used connection exists it is reopened without showing the list;
     * otherwise bindData builds the list screen.
     */
    private void checkLastLoginPlaylist() {
        new AsyncTask<Void, Void, Void>() {
            ConnectionInfoModel connectionInfoModel;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progress_playlist.setVisibility(View.VISIBLE);
                ll_no_user_found.setVisibility(View.GONE);
                recycler_connections.setVisibility(View.GONE);
            }

            @Override
            protected Void doInBackground(Void... voids) {

                // The database read runs off the main thread; the result is handed to
                // onPostExecute through the field.
                connectionInfoModel = DatabaseRoom.with(mContext).getLastLoginPlaylist();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                progress_playlist.setVisibility(View.GONE);
                ll_no_user_found.setVisibility(View.GONE);
                recycler_connections.setVisibility(View.VISIBLE);

                UtilMethods.LogMethod("auth1234_", String.valueOf(connectionInfoModel));

                if (connectionInfoModel != null) {
                    currentlySelectedConnectionModel = connectionInfoModel;
                    UtilMethods.LogMethod("auth1234_", String.valueOf(connectionInfoModel));
                    // Recomputes the online flag because the stored model may be stale. It uses
                    // the same rule as getConnectionsTask: an update exactly 12 hours old gives
                    // age == UPDATE_DURATION and counts as offline.
                    if (currentlySelectedConnectionModel.getLast_live_updated_time() == -1 || System.currentTimeMillis() - currentlySelectedConnectionModel.getLast_live_updated_time() >= UPDATE_DURATION) {
                        currentlySelectedConnectionModel.setOnline(false);
                    } else {
                        currentlySelectedConnectionModel.setOnline(true);
                    }

                    // Portal connections are checked through checkAccountStatus, which falls back
                    // to bindData if the account is not active; playlists open directly through
                    // goNext.
                    if (currentlySelectedConnectionModel.getType().equals("portal")) {

                        String xstream_api = connectionInfoModel.getDomain_url() + "/player_api.php";
                        UtilMethods.LogMethod("auth1234_", xstream_api);
                        new MyAsyncClass(mContext, MyAsyncClass.REQ_POST, xstream_api, null, checkAccountStatus).execute();
                    } else {
                        goNext(currentlySelectedConnectionModel);
                    }
                } else {
                    bindData();
                }
            }
        }.execute();
    }

    /**
     * Background write with no completion callback. goNext does not wait for it before starting
     * the next activity and finishing the host.
     */
    private void updateLastLoginPlaylist(final ConnectionInfoModel connectionInfoModel) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {


                DatabaseRoom.with(mContext).updateLastLoginPlaylist(connectionInfoModel);

                return null;
            }

        }.execute();
    }

}
