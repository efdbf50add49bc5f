/*
 * Shows the account details stored for the host's current connection and offers logout and back
 * buttons. onCreateView binds the views, then bindData copies the connection from
 * SettingsFragmentActivity. If a connection exists, it queries the Room database for the user info
 * on a background AsyncTask, and setData writes the result into the text views on the main thread.
 * Logout either deletes every saved connection or only resets the last-login playlist, depending
 * on the app mode in the remote config. It then replaces the host with the matching login screen.
 */
package com.dorvobex.iptv.player.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.CustomLoginActivity;
import com.dorvobex.iptv.player.activities.PlaylistLoginActivity;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;
import com.dorvobex.iptv.player.utils.UtilMethods;
import com.dorvobex.iptv.player.views.CustomBaseView;

import java.util.Objects;

public class SettingsAccountInfo extends Fragment implements View.OnClickListener {
    /**
     * Argument key named like the "req_tag" intent extra; newInstance stores the tag under it and
     * onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "req_tag";
    private SettingsFragmentActivity mContext;
    private String req_tag;

    private TextView xi_tv_username, xi_tv_account_status, xi_tv_expiry_date, xi_tv_is_trial, xi_tv_active_connection,
            xi_tv_max_connection, xi_tv_created_at, tv_btn_logout,tv_btn_back;
    private static CustomBaseView customBaseview;
    ConnectionInfoModel connectionInfoModel;
    /**
     * Loaded in bindData; resetLastLoginPlayList reads its app mode to choose what to delete and
     * which login screen to open.
     */
    private RemoteConfigModel remoteConfigModel;


    public SettingsAccountInfo() {
        // Required empty public constructor
    }

    public static SettingsAccountInfo newInstance(String param1) {
        SettingsAccountInfo fragment = new SettingsAccountInfo();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_account_info, container, false);
        bindViews(view);
        bindData();
        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_logout:
                resetLastLoginPlayList();
                break;
            case R.id.tv_btn_back:
                // Closes the host activity; requireNonNull throws NullPointerException if the
                // fragment is already detached.
                Objects.requireNonNull(getActivity()).finish();
                break;
        }

    }


    private void bindViews(View view) {

        xi_tv_username = view.findViewById(R.id.xi_tv_username);
        xi_tv_account_status = view.findViewById(R.id.xi_tv_account_status);
        xi_tv_expiry_date = view.findViewById(R.id.xi_tv_expiry_date);
        xi_tv_is_trial = view.findViewById(R.id.xi_tv_is_trial);
        xi_tv_created_at = view.findViewById(R.id.xi_tv_created_at);
        xi_tv_active_connection = view.findViewById(R.id.xi_tv_active_connection);
        xi_tv_max_connection = view.findViewById(R.id.xi_tv_max_connection);
        tv_btn_logout = view.findViewById(R.id.tv_btn_logout);
        tv_btn_back = view.findViewById(R.id.tv_btn_back);

        tv_btn_back.setOnClickListener(this);
        tv_btn_logout.setOnClickListener(this);
    }


    private void bindData() {
        connectionInfoModel = mContext.connectionInfoModel;
        remoteConfigModel = MyApplication.getInstance().getPrefManager().getRemoteConfig();

        // Without a connection no query runs and setData is never called, so the text views keep
        // whatever the layout supplies.
        if (connectionInfoModel != null) {
            getXstreamUserInfo();
        }
    }


    /**
     * Each field falls back to "N/A" when the model or that field is null, except expiry, which
     * falls back to the unlimited string. Expiry and creation are also treated as missing when
     * empty.
     */
    private void setData(XstreamUserInfoModel xstreamUserInfoModel) {
        String expDate = "";
        // Expiry and creation hold epoch seconds as text: "1700000000" becomes 1700000000000 ms
        // before formatting as "dd MMM yyyy". Non-numeric text makes Long.parseLong throw
        // NumberFormatException, which is not caught here.
        if (xstreamUserInfoModel != null && xstreamUserInfoModel.getExpiry_date() != null && !xstreamUserInfoModel.getExpiry_date().equalsIgnoreCase(""))
            expDate = UtilMethods.getTimeFromMilli(Long.parseLong(xstreamUserInfoModel.getExpiry_date()) * 1000, "dd MMM yyyy");
        else
            expDate = mContext.getString(R.string.str_unlimited);

        String crt_date = "N/A";
        if (xstreamUserInfoModel != null && xstreamUserInfoModel.getCreated_at() != null && !xstreamUserInfoModel.getCreated_at().equalsIgnoreCase("")) {
            crt_date = UtilMethods.getTimeFromMilli(Long.parseLong(xstreamUserInfoModel.getCreated_at()) * 1000, "dd MMM yyyy");
        }

        String username = "N/A";
        if (xstreamUserInfoModel != null && xstreamUserInfoModel.getUser_name() != null) {
            username = xstreamUserInfoModel.getUser_name();
        }

        String status = "N/A";
        if (xstreamUserInfoModel != null && xstreamUserInfoModel.getAccount_status() != null) {
            status = xstreamUserInfoModel.getAccount_status();
        }
        String is_trial = "N/A";
        if (xstreamUserInfoModel != null && xstreamUserInfoModel.getIs_trial() != null) {
            is_trial = xstreamUserInfoModel.getIs_trial();
        }

        String active_connection = "N/A";
        if (xstreamUserInfoModel != null && xstreamUserInfoModel.getActive_connection() != null) {
            active_connection = xstreamUserInfoModel.getActive_connection();
        }

        String max_connection = "N/A";
        if (xstreamUserInfoModel != null && xstreamUserInfoModel.getMax_connection() != null) {
            max_connection = xstreamUserInfoModel.getMax_connection();
        }


        xi_tv_username.setText(username);
        xi_tv_account_status.setText(status);
        xi_tv_expiry_date.setText(expDate);
        xi_tv_is_trial.setText(is_trial);
        xi_tv_active_connection.setText(active_connection);
        xi_tv_max_connection.setText(max_connection);
        xi_tv_created_at.setText(crt_date);
        // Focus moves to back only after the fields are filled, so key navigation starts from that
        // button.
        tv_btn_back.requestFocus();
    }


    /* -----------  Xstream Code Block   ---------------- */
    private void getXstreamUserInfo() {
        // The lookup runs in doInBackground off the main thread, and onPostExecute runs on the
        // main thread, where setData may touch views. The anonymous task holds a reference to this
        // fragment until it finishes.
        new AsyncTask<Void, Void, Void>() {
            XstreamUserInfoModel xstreamUserInfoModel;

            @Override
            protected Void doInBackground(Void... voids) {
                // Looks up by the connection's uid; a null result is absorbed by setData's
                // fallbacks.
                xstreamUserInfoModel = DatabaseRoom.with(mContext).getXstreamUserInfo(connectionInfoModel.getUid());
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                setData(xstreamUserInfoModel);
            }
        }.execute();
    }

    /**
     * Does the database change off the main thread, then navigates. App mode is compared
     * case-sensitively to "Xstream": a match deletes all connections and opens
     * CustomLoginActivity. Any other mode, or a null config, resets the last-login playlist and
     * opens PlaylistLoginActivity. A non-null config with a null app mode makes equals throw.
     */
    public void resetLastLoginPlayList() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                if (remoteConfigModel != null && remoteConfigModel.getApp_mode().equals("Xstream")) {
                    DatabaseRoom.with(mContext).deleteAllConnection();
                } else {
                    DatabaseRoom.with(mContext).resetLastLoginPlayList();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                // Repeats the mode test from doInBackground against the same field, so the login
                // screen matches what was changed.
                if (remoteConfigModel != null && remoteConfigModel.getApp_mode().equals("Xstream")){
                    Intent intent = new Intent(mContext, CustomLoginActivity.class);
                    startActivity(intent);
                    // Finishing the host after starting the login screen keeps Back from returning
                    // to settings.
                    mContext.finish();
                }else {
                    Intent intent = new Intent(mContext, PlaylistLoginActivity.class);
                    startActivity(intent);
                    mContext.finish();
                }
            }
        }.execute();
    }


}
