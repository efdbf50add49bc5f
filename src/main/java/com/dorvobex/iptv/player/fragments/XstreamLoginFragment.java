/*
 * Logs a user in to an Xtream-style portal by posting the username and password to player_api.php
 * on the configured DNS hosts, then saves the active account and opens a data-fetch or dashboard
 * screen. When the view is built, the DNS list is read from the remote config and
 * getConnectionsTask reloads the saved connections; if the last one belongs to a configured host,
 * that account is checked again without user input, otherwise the login form is shown. A login
 * click sends one request per host, and each request gets its own callback from
 * checkAccountStatusMethod. These callbacks share current_dns_number, total_dns_count and
 * currentlySelectedConnectionModel: an active account is stored and passed to goNext, and the form
 * and a toast come back only when the failure count equals the number of hosts tried.
 */
package com.dorvobex.iptv.player.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.DashBoardActivity;
import com.dorvobex.iptv.player.activities.FetchDataActivity;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.common.MyAsyncClass;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;
import com.dorvobex.iptv.player.utils.UtilMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XstreamLoginFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "XstreamLoginFragment123_";
    private String mParam1;
    private String mParam2;
    private FragmentActivity mContext;
    private RemoteConfigModel remote_config;
    private String portal_url;
    /**
     * Holds only the most recently started account request, so onPause can cancel it; each new
     * request overwrites the previous reference.
     */
    private AsyncTask<Void, Void, Integer> myTask;
    private ArrayList<String> dnsArray;
    private LinearLayout ll_main_data;
    private EditText et_user_name, et_password;
    private String user_name, password;
    /**
     * Counts failed host responses for the current attempt, whether errors or inactive accounts;
     * successes never increase it.
     */
    private int current_dns_number = 0;
    /**
     * Number of hosts whose failure must be seen before the form is shown again: the DNS list size
     * for a manual login, or 1 for the automatic re-check.
     */
    private int total_dns_count;
    private TextView btn_login;
    private ProgressBar progress_login, progress_main;
    /**
     * Shared by all pending callbacks; the first active account recorded here is the one handed to
     * goNext.
     */
    private ConnectionInfoModel currentlySelectedConnectionModel;
    private String xt_username, xt_password;
    /**
     * Written by parseJson just before addPlaylistToLocalDatabase reads it in the same call, so it
     * must be parsed first.
     */
    private long expire_date;
    private ImageView app_logo;
    /**
     * Makes sure navigation happens at most once, even when several hosts report an active
     * account.
     */
    private boolean isGoNextCalled = false;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them from
     * saved state.
     */
    public XstreamLoginFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the parameters in the arguments Bundle instead of the constructor, so they survive when
     * the fragment is recreated.
     */
    public static XstreamLoginFragment newInstance(String param1, String param2) {
        XstreamLoginFragment fragment = new XstreamLoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is cached here and later used for strings, toasts, database access and
        // finish().
        mContext = getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_xstream_login, container, false);
        // Views must be bound before bindData, because bindData starts a task whose onPreExecute
        // changes progress_main and ll_main_data.
        bindView(view);
        bindData();
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancels with interruption allowed, but only for the request referenced by myTask.
        if(myTask != null && myTask.getStatus() == AsyncTask.Status.RUNNING){
            myTask.cancel(true);
        }
    }

    //==============================================================================================
// Click Listener
//==============================================================================================
    @Override
    public void onClick(View v) {
        // Validation runs first, and currentlySelectedConnectionModel is reset to null so that
        // parseJson records the freshly built connection, whose online flag is false, rather than
        // the one getConnectionsTask may have set.
        if (v.getId() == R.id.btn_login) {
            if (isLoginValid()) {
                currentlySelectedConnectionModel = null;
                user_name = et_user_name.getText().toString();
                password = et_password.getText().toString();
                // If the remote config was missing, dnsArray is null and a valid login click does
                // nothing.
                if(dnsArray != null && dnsArray.size()>0){
                    // The counters are reset before any request starts so failures from an earlier
                    // attempt are not counted; with 3 hosts, the form returns only after the third
                    // failure.
                    total_dns_count = dnsArray.size();
                    current_dns_number = 0;
                    // Try every configured DNS; the first active account found is used
                    for(int i=0; i<dnsArray.size(); i++){
                            String auth_url = dnsArray.get(i) + "/player_api.php";
                            UtilMethods.LogMethod(TAG + "_auth1234_", auth_url);
                            // Each host gets a separate callback object, so json_error and
                            // json_status are kept per host, and the host URL passed in is the one
                            // stored if that account is active.
                            myTask = new MyAsyncClass(mContext, MyAsyncClass.REQ_POST,
                                    auth_url, null,
                                    checkAccountStatusMethod(dnsArray.get(i))).execute();

                    }
                }
            }
        }
    }

    //==============================================================================================
// Bind View
//==============================================================================================
    private void bindView(View view) {
        et_user_name = view.findViewById(R.id.et_user_name);
        et_password = view.findViewById(R.id.et_password);
        btn_login = view.findViewById(R.id.btn_login);
        progress_login = view.findViewById(R.id.progress_login);
        progress_main = view.findViewById(R.id.progress_main);
        ll_main_data = view.findViewById(R.id.ll_main_data);
        app_logo = view.findViewById(R.id.app_logo);

        // The fragment handles the click itself, and onClick tells the button apart by its id.
        btn_login.setOnClickListener(this);
    }


    //==============================================================================================
// Bind Data
//==============================================================================================
    private void bindData() {

        // The DNS list, the logo load and the automatic re-check all depend on this config; when
        // it is null none of them happen.
        remote_config = MyApplication.getInstance().getPrefManager().getRemoteConfig();
        if (remote_config != null) {
            CommonMethods.getBitmapFromDataBase(mContext, "app_logo", app_logo, R.drawable.logo_wide);
            dnsArray = new ArrayList<>();
            // The list is copied into a new ArrayList, so later changes to dnsArray do not touch
            // the config model's list.
            dnsArray.addAll(remote_config.getDnsArray());
            UtilMethods.LogMethod("dnsarray123_", String.valueOf(remote_config.getDnsArray()));

            // Runs only once the DNS list is filled, because onPostExecute checks the saved
            // connection's URL against dnsArray.
            new getConnectionsTask().execute();

        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, setting an error on that field:
     * empty username, empty password, a space in the username, then a space in the password. For
     * example, "john doe" with any password fails on the third check.
     */
    private boolean isLoginValid() {
        if (et_user_name.getText().toString().length() <= 0) {
            et_user_name.setError(mContext.getString(R.string.login_enter_user_name));
            return false;
        } else if (et_password.getText().toString().length() <= 0) {
            et_password.setError(mContext.getString(R.string.login_enter_password));
            return false;
        } else if (et_user_name.getText().toString().contains(" ")) {
            et_user_name.setError(mContext.getString(R.string.login_enter_user_namevalid));
            return false;
        } else if (et_password.getText().toString().contains(" ")) {
            et_password.setError(mContext.getString(R.string.login_enter_pass_valid));
            return false;
        }

        return true;
    }

    //==============================================================================================
// Asynctask to fetch Account Status
//==============================================================================================
    private MyAsyncClass.AsyncInterface checkAccountStatusMethod(String portal_url) {
        // Builds the callback for one host: onPreExecute swaps the button for a spinner, setParams
        // supplies the form body, parseJson turns the reply into a stored account or an error
        // message, and onSuccess or onError then either navigates or counts the failure.
        return new MyAsyncClass.AsyncInterface() {
            // Stays null when the response is null, and onSuccess then takes the success path.
            String json_error = null;
            String json_status = null;
            private boolean isActive = false;

            @Override
            public void onPreExecute() {
                btn_login.setVisibility(View.GONE);
                progress_login.setVisibility(View.VISIBLE);
                progress_login.requestFocus();
            }

            // json_error is null after an active account is stored; goNext then gets the shared
            // model, and goNext itself ignores a null model.
            @Override
            public void onSuccess() {
                UtilMethods.LogMethod(TAG + "onSuccess", "onSuccess");
                UtilMethods.LogMethod(TAG + "json_error", String.valueOf(json_error));
                if (json_error == null) {
                    UtilMethods.LogMethod(TAG + "currentlySelectedConnectionModel", String.valueOf(currentlySelectedConnectionModel));
                    goNext(currentlySelectedConnectionModel);
                } else {
                    // An inactive or unreadable reply counts as a failure for this host; the form
                    // returns only when every tried host has failed.
                    current_dns_number++;
                    UtilMethods.LogMethod(TAG + "current_dns_number", String.valueOf(current_dns_number));
                    UtilMethods.LogMethod(TAG + "total_dns_count", String.valueOf(total_dns_count));
                    // The equality check means the toast shows the message from whichever host
                    // failed last, for example the third of 3.
                    if (current_dns_number == total_dns_count) {

                        ll_main_data.setVisibility(View.VISIBLE);
                        progress_main.setVisibility(View.GONE);
                        btn_login.setVisibility(View.VISIBLE);
                        progress_login.setVisibility(View.GONE);
                        btn_login.requestFocus();
                        Toast.makeText(mContext, json_error, Toast.LENGTH_LONG).show();


                    }
                }
            }

            @Override
            public void onError(String error) {
                UtilMethods.LogMethod(TAG + "onSuccess", "onError");
                UtilMethods.LogMethod(TAG + "error", String.valueOf(error));
                // Transport errors take part in the same failure count as bad replies, so a mix of
                // errors and inactive accounts still brings the form back once the total is
                // reached.
                current_dns_number++;
                UtilMethods.LogMethod(TAG + "current_dns_number", String.valueOf(current_dns_number));
                UtilMethods.LogMethod(TAG + "total_dns_count", String.valueOf(total_dns_count));
                if (current_dns_number == total_dns_count) {
                    ll_main_data.setVisibility(View.VISIBLE);
                    progress_main.setVisibility(View.GONE);
                    btn_login.setVisibility(View.VISIBLE);
                    progress_login.setVisibility(View.GONE);
                    btn_login.requestFocus();
                    Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void parseJson(String response) {
                // Each missing key on the way sets a generic error: no user_info object, no status
                // key, or invalid JSON.
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("user_info")) {
                            JSONObject userObject = jsonObject.getJSONObject("user_info");
                            if (userObject.has("status")) {
                                XstreamUserInfoModel xstreamUserInfoModel = new XstreamUserInfoModel();

                                if (userObject.has("username")) {
                                    xstreamUserInfoModel.setUser_name(userObject.getString("username"));
                                }

                                // status and exp_date are read only when the JSON holds them as
                                // strings; a numeric or null value leaves them unset.
                                if (userObject.has("status") && (userObject.get("status") instanceof String)) {
                                    json_status = userObject.getString("status");
                                    xstreamUserInfoModel.setAccount_status(userObject.getString("status"));
                                }

                                // getLong parses the string value, so an exp_date such as
                                // "1700000000" becomes that number of seconds, while the model
                                // keeps the original string.
                                if (userObject.has("exp_date") && (userObject.get("exp_date") instanceof String)) {
                                    expire_date = userObject.getLong("exp_date");
                                    xstreamUserInfoModel.setExpiry_date(userObject.getString("exp_date"));
                                }

                                // Only the exact text "0", in any case, counts as not a trial; any
                                // other value, "1" or "false" included, is stored as "Yes".
                                if (userObject.has("is_trial")) {
                                    String is_trial = userObject.getString("is_trial");
                                    if (is_trial != null && is_trial.equalsIgnoreCase("0")) {
                                        xstreamUserInfoModel.setIs_trial("No");
                                    } else {
                                        xstreamUserInfoModel.setIs_trial("Yes");
                                    }
                                }

                                if (userObject.has("active_cons")) {
                                    xstreamUserInfoModel.setActive_connection(userObject.getString("active_cons"));
                                }

                                if (userObject.has("created_at")) {
                                    xstreamUserInfoModel.setCreated_at(userObject.getString("created_at"));
                                }

                                if (userObject.has("max_connections")) {
                                    xstreamUserInfoModel.setMax_connection(userObject.getString("max_connections"));
                                }

                                // Output formats are gathered with "rtmp" removed, so
                                // ["m3u8","ts","rtmp"] yields ["m3u8","ts"]; the list is not
                                // stored on the model.
                                if (userObject.has("allowed_output_formats") && (userObject.get("allowed_output_formats") instanceof JSONArray)) {
                                    ArrayList list = new ArrayList();
                                    JSONArray jsonArr = userObject.getJSONArray("allowed_output_formats");
                                    for (int i = 0; i < jsonArr.length(); i++) {
                                        String temp = (String) jsonArr.get(i);
                                        if (!temp.equalsIgnoreCase("rtmp")) {
                                            list.add(temp);
                                        }
                                    }
                                }

                                // Server timezone
                                if (jsonObject.has("server_info")) {
                                    JSONObject serverObject = jsonObject.getJSONObject("server_info");
                                    if (serverObject.has("timezone")) {
                                        xstreamUserInfoModel.setTimezone(serverObject.getString("timezone"));
                                    }
                                }

                                // Only a status of "Active", in any case, is accepted; "Expired",
                                // "Banned" or any other value sets the no-longer-active error.
                                if (json_status.equalsIgnoreCase("Active")) {
                                    UtilMethods.LogMethod(TAG + "portal_url", String.valueOf(portal_url));
                                    isActive = true;
                                    // The connection must be written before getConnectionId runs,
                                    // because the id is looked up by app name and portal URL, and
                                    // the user info is then linked to that id.
                                    ConnectionInfoModel connectionInfoModel = addPlaylistToLocalDatabase(portal_url);
                                    long connection_id = DatabaseRoom.with(mContext).getConnectionId(mContext.getString(R.string.app_name), portal_url);
                                    xstreamUserInfoModel.setConnection_id(connection_id);
                                    DatabaseRoom.with(mContext).addXstreamUserInfo(xstreamUserInfoModel);
                                    connectionInfoModel.setUid(connection_id);
                                    // The first active host wins; later active replies still save
                                    // their own rows but do not replace the chosen model.
                                    if(currentlySelectedConnectionModel == null){
                                        currentlySelectedConnectionModel=connectionInfoModel;
                                    }
                                } else {
                                    json_error = mContext.getString(R.string.str_error_account_no_longer_active);
                                }
                            } else {
                                json_error = mContext.getString(R.string.str_error_unknown);
                            }
                        } else {
                            json_error = mContext.getString(R.string.str_error_unknown);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A JSON parsing failure is turned into the same generic message as a
                        // missing field, so the host is counted as failed.
                        json_error = mContext.getString(R.string.str_error_unknown);
                    }
                }


            }

            @Override
            public RequestBody setParams() {
                return new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("username", user_name)
                        .addFormDataPart("password", password)
                        .build();
            }

            @Override
            public HashMap<String, String> setHeaders() {
                return null;
            }
        };
    }

    //==============================================================================================
// Add Playlist to Local Database
//==============================================================================================
    private ConnectionInfoModel addPlaylistToLocalDatabase(String portal_url) {
        // Builds a connection row of type "portal" with EPG mode, EPG offset and channel numbering
        // set to "0", and offline, so a new login always goes through the fetch-data path in
        // goNext.
        ConnectionInfoModel connectionInfoModel = new ConnectionInfoModel();
        connectionInfoModel.setFriendly_name(mContext.getString(R.string.app_name));
        connectionInfoModel.setDomain_url(portal_url);
        connectionInfoModel.setUsername(user_name);
        connectionInfoModel.setPassword(password);
        connectionInfoModel.setType("portal");
        connectionInfoModel.setEpg_mode("0");
        connectionInfoModel.setEpg_offset("0");
        connectionInfoModel.setGroup_channel_numbering("0");
        connectionInfoModel.setOnline(false);
        // The expiry parsed from this reply is used; it stays at its last value when the reply had
        // no string exp_date.
        connectionInfoModel.setExpire_date(expire_date);
        DatabaseRoom.with(mContext).addConnection(connectionInfoModel);
        return connectionInfoModel;
    }


    private void goNext(ConnectionInfoModel connectionInfoModel) {

        UtilMethods.LogMethod(TAG+"goNext", "goNext");
        UtilMethods.LogMethod(TAG+"goNext_model", String.valueOf(connectionInfoModel));
        // Sets the flag before doing any work, so a second success arriving later returns at once.
        if (connectionInfoModel != null && !isGoNextCalled) {
            isGoNextCalled = true;

            updateLastLoginPlaylist(connectionInfoModel);
            // The online flag picks the route: only getConnectionsTask sets it to true, so a fresh
            // manual login always clears and fetches data, while a re-checked connection updated
            // in the last 12 hours goes straight to the dashboard.
            if (!connectionInfoModel.isOnline()) {
                goToFetchData(connectionInfoModel);
            } else {
                Intent intent = new Intent(mContext, DashBoardActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                startActivity(intent);
                // The host activity is finished so that Back does not return to the login screen.
                mContext.finish();
            }
        }
    }

    private void updateLastLoginPlaylist(ConnectionInfoModel connectionInfoModel) {

        // Saves the last-login record on a background thread; navigation does not wait for it to
        // finish.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                DatabaseRoom.with(mContext).updateLastLoginPlaylist(connectionInfoModel);
                return null;
            }
        }.execute();

    }

    private void goToFetchData(final ConnectionInfoModel connectionInfoModel) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Stored data for the connection is deleted before the fetch screen starts,
                // because the activity launch happens only in onPostExecute after this returns.
                DatabaseRoom.with(mContext).deleteAllData(connectionInfoModel);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Intent intent = new Intent(mContext, FetchDataActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                startActivity(intent);
                mContext.finish();
            }
        }.execute();
    }

    /**
     * Loads the saved connections in the background, marks each one online or offline, then in
     * onPostExecute either re-checks the last connection's account or shows the login form.
     */
    private class getConnectionsTask extends AsyncTask<Void, Void, Void> {
        /**
         * After the loop this holds the last connection in the list, and that is the only one
         * onPostExecute considers.
         */
        ConnectionInfoModel m;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress_main.setVisibility(View.VISIBLE);
            ll_main_data.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            List<ConnectionInfoModel> mConnectionsList = new ArrayList<>();
            mConnectionsList = DatabaseRoom.with(mContext).getAllConnections();
            UtilMethods.LogMethod(TAG + "mConnectionsList", String.valueOf(mConnectionsList));
            if (mConnectionsList != null && mConnectionsList.size() > 0) {
                UtilMethods.LogMethod(TAG + "size", String.valueOf(mConnectionsList.size()));
                for (int i = 0; i < mConnectionsList.size(); i++) {
                    m = mConnectionsList.get(i);
                    // A connection is online when its live data was updated less than 12 hours
                    // ago; -1 means never updated. Updated 5 hours ago gives true, 13 hours gives
                    // false.
                    if (m.getLast_live_updated_time() != -1 && (System.currentTimeMillis() - m.getLast_live_updated_time() < TimeUnit.HOURS.toMillis(12))) {
                        m.setOnline(true);
                    } else {
                        m.setOnline(false);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            UtilMethods.LogMethod(TAG + "model", String.valueOf(m));
            // With no saved connections m stays null, so the login form is shown.
            if (m != null) {

                UtilMethods.LogMethod(TAG + "dnsArray", String.valueOf(dnsArray));
                // The automatic re-check happens only if the saved URL still matches a configured
                // host exactly; a host removed from the config sends the user to the form.
                if (dnsArray != null && dnsArray.contains(m.getDomain_url())) {
                    currentlySelectedConnectionModel = m;
                    user_name = m.getUsername();
                    password = m.getPassword();
                    // One host is tried here, so a single failure brings the form back; because
                    // currentlySelectedConnectionModel is set beforehand, goNext receives this
                    // model with its computed online flag.
                    total_dns_count = 1;
                    String auth_url = m.getDomain_url() + "/player_api.php";
                    UtilMethods.LogMethod(TAG + "auth1234_", auth_url);
                    myTask = new MyAsyncClass(mContext, MyAsyncClass.REQ_POST,
                            auth_url, null,
                            checkAccountStatusMethod(m.getDomain_url())).execute();
                }
                else{
                    UtilMethods.LogMethod(TAG + "return", "return");
                    ll_main_data.setVisibility(View.VISIBLE);
                    progress_main.setVisibility(View.GONE);
                }
            }else{
                UtilMethods.LogMethod(TAG + "return", "return");
                ll_main_data.setVisibility(View.VISIBLE);
                progress_main.setVisibility(View.GONE);
            }
        }
    }

}
