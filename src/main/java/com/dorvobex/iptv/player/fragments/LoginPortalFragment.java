/*
 * Collects a playlist name, credentials and server address from a login form, posts the
 * credentials to the server's player_api.php endpoint, and saves the playlist plus the parsed
 * account details through DatabaseRoom when the reported status is Active. The click handler
 * validates the form, copies it into the fragment's fields, and starts a MyAsyncClass request
 * whose callbacks are checkAccountStatus; those callbacks read the same fields to build the form
 * body and the saved record. When a stored online user and a remote config are present, a second
 * request through addOnlineTask sends the playlist to the online list URL. Otherwise, or once that
 * request ends either way, the host activity switches to the connection list fragment.
 */
package com.dorvobex.iptv.player.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.PlaylistLoginActivity;
import com.dorvobex.iptv.player.common.MyAsyncClass;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.OnlineUserModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;
import com.dorvobex.iptv.player.utils.UtilMethods;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen for a portal-type playlist; it must be hosted by a PlaylistLoginActivity, because
 * onCreate casts the host to that class and later steps use its strings, remote config and
 * fragment switching.
 */
public class LoginPortalFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Host activity, set in onCreate; every toast, string lookup, database call and fragment
     * switch goes through it.
     */
    private PlaylistLoginActivity mContext;
    private OnlineUserModel onlineModel;
    private EditText et_xstream_name, et_xstream_username, et_xstream_password, et_xstream_url;
    private TextView btn_xstream_login, btn_xstream_show_playlist;
    private ProgressBar progress_xstream;
    /**
     * These four fields are filled by onClick just before the request starts and are read later by
     * setParams, addPlaylistToLocalDatabase and addOnlineTask, so they hold the values of the
     * latest login attempt.
     */
    private String friendly_name;
    private String portal_url;
    private String username;
    private String password;
    /**
     * Defaults stored with each new connection; onClick sets them again on every login attempt.
     */
    private String epg_mode = "Normal";
    private String epg_offset = "0";
    private String group_numbering = "Yes";
    /**
     * Stays -1 unless a response carries exp_date as a JSON string, in which case parseJson
     * overwrites it before the connection is saved.
     */
    private long expire_date = -1;

    public LoginPortalFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both strings into the argument bundle under the two keys, which onCreate reads back;
     * arguments survive the framework re-creating the fragment, unlike constructor parameters.
     */
    public static LoginPortalFragment newInstance(String param1, String param2) {
        LoginPortalFragment fragment = new LoginPortalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the fragment is attached to any other activity type.
        mContext = ((PlaylistLoginActivity) getActivity());
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login_portal_fragment, container, false);
        // Views and click listeners must be set up before the view is returned, since onClick and
        // the callbacks touch these widgets directly.
        bindViews(view);

        // Loads the stored online user; a null result makes onSuccess skip the online registration
        // step.
        bindData();
        return view;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_xstream_login:
                // Nothing is read or sent unless every field passes validation; the failing field
                // shows its own error.
                if (isPortalFormValid()) {
                    portal_url = et_xstream_url.getText().toString();
                    if (!portal_url.contains("http")) {
                        portal_url = ("http://" + portal_url);
                    }
                    friendly_name = et_xstream_name.getText().toString();
                    username = et_xstream_username.getText().toString();
                    password = et_xstream_password.getText().toString();

                    //adding default data
                    epg_mode = "Normal";
                    epg_offset = "0";
                    group_numbering = "Yes";

                    String connectionURL = portal_url + "/player_api.php";
                    UtilMethods.LogMethod("auth1234_", connectionURL);
                    // The fields above must be assigned first, because checkAccountStatus builds
                    // its form body from username and password when the request runs.
                    new MyAsyncClass(mContext, MyAsyncClass.REQ_POST, connectionURL, null, checkAccountStatus).execute();


                }

                break;
            // Skips login and goes straight to the saved connection list.
            case R.id.btn_xstream_show_playlist:
                goNext();
                break;
        }
    }

    private void bindViews(View view) {
        et_xstream_name = view.findViewById(R.id.et_xstream_name);
        et_xstream_username = view.findViewById(R.id.et_xstream_username);
        et_xstream_password = view.findViewById(R.id.et_xstream_password);
        et_xstream_url = view.findViewById(R.id.et_xstream_url);
        btn_xstream_login = view.findViewById(R.id.btn_xstream_login);
        btn_xstream_show_playlist = view.findViewById(R.id.btn_xstream_show_playlist);
        progress_xstream = view.findViewById(R.id.progress_xstream);

        btn_xstream_login.setOnClickListener(this);
        btn_xstream_show_playlist.setOnClickListener(this);
    }

    private void bindData() {
        onlineModel = MyApplication.getInstance().getPrefManager().getOnlineUser();
    }

    /**
     * Checks run in a fixed order and stop at the first failure: name empty, username empty,
     * username with a space, password with a space, password empty, URL with a space, URL empty.
     * With an empty name and a spaced username, only the name field shows an error.
     */
    private boolean isPortalFormValid() {
        boolean isValid;

        if (et_xstream_name.getText().toString().length() <= 0) {
            et_xstream_name.setError(mContext.getString(R.string.login_enter_friendly_name));
            isValid = false;
        } else if (et_xstream_username.getText().toString().length() <= 0) {
            et_xstream_username.setError(mContext.getString(R.string.login_enter_user_name));
            isValid = false;
        } else if (et_xstream_username.getText().toString().contains(" ")) {
            et_xstream_username.setError(mContext.getString(R.string.login_enter_user_namevalid));
            isValid = false;
        } else if (et_xstream_password.getText().toString().contains(" ")) {
            et_xstream_password.setError(mContext.getString(R.string.login_enter_pass_valid));
            isValid = false;
        } else if (et_xstream_password.getText().toString().length() <= 0) {
            et_xstream_password.setError(mContext.getString(R.string.login_enter_password));
            isValid = false;
        } else if (et_xstream_url.getText().toString().contains(" ")) {
            et_xstream_url.setError(mContext.getString(R.string.login_enter_valid_url));
            isValid = false;
        } else if (et_xstream_url.getText().toString().length() <= 0) {
            et_xstream_url.setError(mContext.getString(R.string.login_enter_valid_url));
            isValid = false;
        } else {
            isValid = true;
        }
        return isValid;

    }

    /**
     * Builds a connection of type "portal" marked offline from the last login's fields, including
     * expire_date from the parsed response, and stores it; parseJson calls this only for an Active
     * account.
     */
    private void addPlaylistToLocalDatabase() {
        ConnectionInfoModel connectionModel = new ConnectionInfoModel();
        connectionModel.setFriendly_name(friendly_name);
        connectionModel.setDomain_url(portal_url);
        connectionModel.setUsername(username);
        connectionModel.setPassword(password);
        connectionModel.setType("portal");
        connectionModel.setEpg_mode(epg_mode);
        connectionModel.setEpg_offset(epg_offset);
        connectionModel.setGroup_channel_numbering(group_numbering);
        connectionModel.setOnline(false);
        connectionModel.setExpire_date(expire_date);
        DatabaseRoom.with(mContext).addConnection(connectionModel);

    }

    /**
     * Callback sequence for the account check: onPreExecute swaps the login button for the
     * progress bar, parseJson fills json_status and json_error from the response, and onSuccess
     * either proceeds or restores the button and shows json_error.
     */
    private MyAsyncClass.AsyncInterface checkAccountStatus = new MyAsyncClass.AsyncInterface() {
        String json_status = null;
        String json_error = null;
        private boolean isActive = false;

        @Override
        public void onPreExecute() {
            // The same instance serves every login click, so results from an earlier attempt are
            // cleared here.
            json_error = null;
            json_status = null;
            btn_xstream_login.setVisibility(View.GONE);
            progress_xstream.setVisibility(View.VISIBLE);
            progress_xstream.requestFocus();
        }

        @Override
        public void onSuccess() {
            UtilMethods.LogMethod("test123_", String.valueOf(json_error));
            // json_error is null after an Active account was saved, and also when parseJson
            // received a null response.
            if (json_error == null) {
                // Online registration needs a signed-in user id and the remote config that
                // supplies the target URL.
                if (onlineModel != null && onlineModel.getUserId() != null && mContext.remoteConfigModel != null) {
                    UtilMethods.LogMethod("online123_add_xstream", String.valueOf(mContext.remoteConfigModel.getOnlineAddXstreamList()));
                    new MyAsyncClass(mContext, MyAsyncClass.REQ_POST, mContext.remoteConfigModel.getOnlineAddXstreamList(), null, addOnlineTask).execute();
                } else {
                    goNext();
                }
            } else {
                // Restores the login button so the user can edit the form and try again.
                btn_xstream_login.setVisibility(View.VISIBLE);
                progress_xstream.setVisibility(View.GONE);
                btn_xstream_login.requestFocus();
                Toast.makeText(mContext, json_error, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(String error) {
            btn_xstream_login.setVisibility(View.VISIBLE);
            progress_xstream.setVisibility(View.GONE);
            btn_xstream_login.requestFocus();
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }

        @Override
        public void parseJson(String response) {
            // Sets json_error to the unknown-error string when user_info or its status is missing
            // or the JSON cannot be parsed, and to the no-longer-active string when status is
            // anything other than Active.
            if (response != null) {
                try {
                    XstreamUserInfoModel userInfo;
                    JSONObject jsonObject = new JSONObject(response);

                    //Check if user_info is available or not
                    if (jsonObject.has("user_info")) {
                        JSONObject user = jsonObject.getJSONObject("user_info");

                        //Check if status is available or not
                        if (user.has("status")) {
                            userInfo = new XstreamUserInfoModel();


                            // Check for username
                            if (user.has("username")) {
                                String name = user.getString("username");
                                userInfo.setUser_name(name);
                            }

                            //Check for status (comparing the status)
                            if (user.has("status") && user.get("status") instanceof String) {
                                json_status = user.getString("status");
                                userInfo.setAccount_status(user.getString("status"));
                            }

                            // Check for expiry date (saving to local db)
                            if (user.has("exp_date") && user.get("exp_date") instanceof String) {
                                // getLong parses a numeric string such as "1700000000" into the
                                // long; a non-numeric string throws JSONException, which is
                                // reported as an unknown error.
                                expire_date = user.getLong("exp_date");
                                userInfo.setExpiry_date(user.getString("exp_date"));
                            }

                            //Check for is_trial
                            if (user.has("is_trial")) {
                                String is_trial = user.getString("is_trial");
                                // "0" maps to "No"; any other value, such as "1", maps to "Yes".
                                if (is_trial != null && is_trial.equalsIgnoreCase("0")) {
                                    userInfo.setIs_trial("No");
                                } else {
                                    userInfo.setIs_trial("Yes");
                                }
                            }

                            //Check for active_cons
                            if (user.has("active_cons")) {
                                String active_cons = user.getString("active_cons");
                                userInfo.setActive_connection(active_cons);
                            }

                            //Check for created_at
                            if (user.has("created_at")) {
                                String created_at = user.getString("created_at");
                                userInfo.setCreated_at(created_at);
                            }

                            //Check for max_connections
                            if (user.has("max_connections")) {
                                String max_connections = user.getString("max_connections");
                                userInfo.setMax_connection(max_connections);
                            }

                            // Retrieve allowed output formats
                            if (user.has("allowed_output_formats")) {
                                // Collects the listed formats except entries equal to "rtmp",
                                // compared ignoring case.
                                if (user.get("allowed_output_formats") instanceof JSONArray) {
                                    ArrayList<String> allowed_output_formats = new ArrayList<>();
                                    JSONArray allow_array = user.getJSONArray("allowed_output_formats");
                                    for (int j = 0; j < allow_array.length(); j++) {
                                        String allowedFormat = (String) allow_array.get(j);
                                        if (!allowedFormat.equalsIgnoreCase("rtmp")) {
                                            allowed_output_formats.add(allowedFormat);
                                        }
                                    }
                                }
                            }

                            // Retrieve server information
                            if (jsonObject.has("server_info")) {
                                JSONObject server = jsonObject.getJSONObject("server_info");

                                if (server.has("timezone")) {
                                    String timezone = server.getString("timezone");
                                    userInfo.setTimezone(timezone);
                                }
                            }
                            // Compared ignoring case, so "active" and "ACTIVE" also count.
                            if (json_status.equalsIgnoreCase("Active")) {
                                isActive = true;
                                //Adding playlist to local database
                                addPlaylistToLocalDatabase();
                                userInfo.setConnection_id(DatabaseRoom.with(mContext).getConnectionId(friendly_name, portal_url));

                                DatabaseRoom.with(mContext).addXstreamUserInfo(userInfo);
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
                    json_error = mContext.getString(R.string.str_error_unknown);
                }
            }
        }

        @Override
        public RequestBody setParams() {
            // Sends the credentials as multipart form fields named username and password.
            return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("username", username).addFormDataPart("password", password).build();
        }

        @Override
        public HashMap<String, String> setHeaders() {
            return null;
        }

    };

    /**
     * Callbacks for sending the new playlist to the online list URL; both success and failure
     * continue to the connection list, since the playlist is already stored locally.
     */
    MyAsyncClass.AsyncInterface addOnlineTask = new MyAsyncClass.AsyncInterface() {
        String error_msg = "";
        private boolean jError;

        @Override
        public void onPreExecute() {

        }

        @Override
        public void onSuccess() {
            goNext();
        }

        @Override
        public void onError(String error) {
            // Navigation happens first, then the toast tells the user the online copy was not
            // added.
            goNext();
            Toast.makeText(mContext, mContext.getString(R.string.str_can_not_add_to_online_server), Toast.LENGTH_LONG).show();
        }

        @Override
        public void parseJson(String response) {
            // Records the error flag and status text in fields; onSuccess continues to the next
            // screen whatever they contain.
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("error")) {
                    jError = jsonObject.getBoolean("error");
                }
                if (jsonObject.has("status")) {
                    error_msg = jsonObject.getString("status");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public RequestBody setParams() {
            // onlineModel.getUserId() is only reached after onSuccess confirmed both the model and
            // its id are non-null.
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("userid", onlineModel.getUserId())
                    .addFormDataPart("url", portal_url)
                    .addFormDataPart("name", friendly_name)
                    .addFormDataPart("pwd", password)
                    .addFormDataPart("username", username).build();
        }

        @Override
        public HashMap<String, String> setHeaders() {
            return null;
        }

    };

    /**
     * Shows the list of saved connections through the host activity.
     */
    private void goNext() {
        mContext.setFragment(mContext.LOGIN_CONNECTION_LIST_FRAGMENT);
    }
}
