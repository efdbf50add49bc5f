/*
 * Lets the user pick a VPN server from a list fetched from a remote URL, then connect to it or
 * disconnect through an embedded OpenVPN service. When the view is created, a status receiver is
 * registered and MyAsyncClass fetches JSON, which parseJson turns into a label-to-config-URL map
 * that feeds the picker popup. Connect asks the system for VPN consent, then onActivityResult
 * downloads the chosen config in a background task and passes its text to OpenVpnApi with
 * credentials from the remote config. The static UtilConstant.connectedServerKey records which
 * label was started, so checkStatus reports the tunnel only for the label shown here. onResume
 * binds the OpenVPN service and onPause unbinds it, and the bound service gives stopVpn its
 * management handle.
 */
package com.dorvobex.iptv.player.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.adapters.PopupAdapter;
import com.dorvobex.iptv.player.common.MyAsyncClass;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.VpnModel;
import com.dorvobex.iptv.player.utils.UtilConstant;
import com.dorvobex.iptv.player.utils.UtilMethods;

import de.blinkt.openvpn.OpenVpnApi;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;
import de.blinkt.openvpn.util.PropertiesService;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsVpnFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Request code for the VPN consent dialog, matched in onActivityResult. checkVpnPermissionVpn
     * also passes it when consent already exists, so both cases take the same download path.
     */
    private static final int START_VPN_PROFILE = 70;
    private String mParam1;
    private String mParam2;
    private LinearLayout ll_vpn_main;
    /**
     * Maps a label "Country ( City )" to its config file URL, in the order the server sent them (a
     * LinkedHashMap, see parseJson). It stays null until the first parse, and onSuccess and the
     * picker treat null as no list. Entries with the same label overwrite each other, so this map
     * can hold fewer entries than serverList.
     */
    private HashMap<String, String> mLinkedList;
    private SettingsFragmentActivity mContext;
    private RemoteConfigModel remoteConfigModel;
    private ProgressBar progressBar_main, progressBar;
    private TextView tv_vpn_country_name, tv_vpn_server_name, tv_vpn_no_server_found, tv_btn_disconnect, tv_btn_connect, tv_vpn_status;
    private RelativeLayout rl_server_name;
    private PopupWindow popupWindow;
    /**
     * Holds every parsed entry, including those whose labels collide in mLinkedList.
     */
    private ArrayList<VpnModel> serverList;
    private WaitConnectionAsync waitConnection;
    /**
     * Label of the server the user chose. It is set on a connect click or restored from the shared
     * key in onResume, then used for the config lookup and compared in checkStatus.
     */
    private String currentServerKey;
    private BroadcastReceiver br;
    /**
     * Set true on LEVEL_CONNECTED. Cleared on intermediate states and in prepareStopVPN.
     * WaitConnectionAsync reads it after its delay to decide whether to abort.
     */
    private boolean statusConnection = false;

    /**
     * Action the receiver listens for. Its intents carry the "status" and "detailstatus" extras
     * read in receiveStatus.
     */
    public static final String BROADCAST_ACTION = "de.blinkt.openvpn.VPN_STATUS";
    private boolean isBindedService = false;

    /**
     * True from onPause until the next onResume.
     */
    private boolean inBackground;

    private OpenVPNService mVPNService;

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder ibinder) {

            UtilMethods.LogMethod("vpn1234_", "onServiceConnected");
            // The cast relies on OpenVPNService returning its LocalBinder for this bind intent.
            OpenVPNService.LocalBinder binder = (OpenVPNService.LocalBinder) ibinder;
            mVPNService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

            UtilMethods.LogMethod("vpn1234_", "onServiceDisconnected");
            // Cleared so stopVpn skips the management call once the service has gone.
            mVPNService = null;

        }
    };

    /**
     * Callbacks for the list fetch. onPreExecute shows only the spinner, parseJson fills the
     * collections, then onSuccess or onError decides between the server panel and the not-found
     * message.
     */
    MyAsyncClass.AsyncInterface getVPNDataTask = new MyAsyncClass.AsyncInterface() {
        @Override
        public void onPreExecute() {
            ll_vpn_main.setVisibility(View.GONE);
            tv_vpn_no_server_found.setVisibility(View.GONE);
            progressBar_main.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess() {
            progressBar_main.setVisibility(View.GONE);
            // parseJson creates the map before parsing, so even a malformed response leaves an
            // empty, non-null map here. In that case the panel is shown with no default label
            // rather than the not-found message.
            if (mLinkedList != null) {
                tv_vpn_no_server_found.setVisibility(View.GONE);
                ll_vpn_main.setVisibility(View.VISIBLE);
                List<String> sKey = Lists.newArrayList(mLinkedList.keySet());
                // The first label is pre-filled only when no server is chosen, so a label restored
                // in onResume from the shared key is not replaced.
                if (currentServerKey == null && sKey.size() > 0)
                    tv_vpn_server_name.setText(sKey.get(0));
            } else {
                tv_vpn_no_server_found.setVisibility(View.VISIBLE);
                ll_vpn_main.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(String message) {
            tv_vpn_no_server_found.setVisibility(View.VISIBLE);
            ll_vpn_main.setVisibility(View.GONE);
        }

        @Override
        public void parseJson(String response) {

            // Both collections are rebuilt from scratch for each response.
            serverList = new ArrayList<>();
            mLinkedList = Maps.newLinkedHashMap();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("files")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("files");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject childObj = jsonArray.getJSONObject(i);
                        VpnModel vpnModel = new VpnModel();

                        // Each key is optional. An absent key leaves that model field at its
                        // default, and that default then flows into the label or URL.
                        if (childObj.has("city"))
                            vpnModel.setCity_name(childObj.getString("city"));

                        if (childObj.has("country"))
                            vpnModel.setCountry_name(childObj.getString("country"));

                        if (childObj.has("file"))
                            vpnModel.setFile(childObj.getString("file"));

                        // For example, {"country":"France","city":"Paris","file":"f1"} stores the
                        // key "France ( Paris )" with the value "f1".
                        mLinkedList.put(vpnModel.getCountry_name() + " ( " + vpnModel.getCity_name() + " )", vpnModel.getFile());
                        serverList.add(vpnModel);

                    }
                }
            } catch (JSONException e) {
                // A JSONException ends the loop early, but entries parsed before the bad element
                // stay in both collections.
                e.printStackTrace();
            }
        }

        @Override
        public RequestBody setParams() {
            // No request body or extra headers are supplied for this GET request.
            return null;
        }

        @Override
        public HashMap<String, String> setHeaders() {
            return null;
        }
    };

    public SettingsVpnFragment() {
        // Required empty public constructor
    }


    /**
     * Stores the two strings in the fragment arguments so they survive recreation; onCreate copies
     * them into mParam1 and mParam2.
     */
    public static SettingsVpnFragment newInstance(String param1, String param2) {
        SettingsVpnFragment fragment = new SettingsVpnFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a SettingsFragmentActivity, otherwise this cast throws
        // ClassCastException.
        mContext = (SettingsFragmentActivity) getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings_vpn, container, false);
        bindViews(v);
        // Must follow bindViews, because loadData starts the fetch whose callbacks touch the views
        // found there.
        bindData();
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_server_name:
                // The picker opens only after a list has been parsed.
                if (mLinkedList != null) {
                    List<String> sKey = Lists.newArrayList(mLinkedList.keySet());
                    ArrayList<String> menuItemList = new ArrayList<>();
                    menuItemList.addAll(sKey);
                    openLongPressedPopupWindow(menuItemList, rl_server_name);
                }
                break;
            case R.id.tv_btn_connect:
                // The label shown at click time becomes the key used later in onActivityResult to
                // look up the config URL.
                currentServerKey = tv_vpn_server_name.getText().toString();
                checkVpnPermissionVpn();
                break;
            case R.id.tv_btn_disconnect:
                stopVpn();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UtilMethods.LogMethod("vpn1234_", "onResume");
        inBackground = false;
        // Restores the last started label from the static field, so it survives this fragment
        // being recreated.
        if (UtilConstant.connectedServerKey != null) {
            currentServerKey = UtilConstant.connectedServerKey;
            tv_vpn_server_name.setText(currentServerKey);
        }

        Intent intent = new Intent(mContext, OpenVPNService.class);
        intent.setAction(OpenVPNService.START_SERVICE);
        // BIND_AUTO_CREATE creates the service if it is not running. The returned flag lets
        // onPause unbind only when the bind succeeded.
        isBindedService = Objects.requireNonNull(getActivity()).bindService(intent, mConnection, Context.BIND_AUTO_CREATE);

        // checkStatus is true only when the restored label matches and a tunnel is active. A
        // second check after one second tells a tunnel that stays up from one shutting down, and
        // in the latter case the shared key is cleared.
        if (checkStatus()) {
            try {
                TimeUnit.SECONDS.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!checkStatus()) {
                UtilConstant.connectedServerKey = null;
                toggleButtonProgress(tv_btn_connect);
                tv_vpn_status.setText(R.string.server_not_connected);
            } else {
                toggleButtonProgress(tv_btn_disconnect);
                tv_vpn_status.setText(R.string.state_connected);
            }
        } else {
            toggleButtonProgress(tv_btn_connect);
            tv_vpn_status.setText(R.string.server_not_connected);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UtilMethods.LogMethod("vpn1234_", "onPause");
        inBackground = true;
        // The flag is reset before unbinding, so a second onPause without a new bind does not
        // unbind again.
        if (isBindedService) {
            isBindedService = false;
            Objects.requireNonNull(getActivity()).unbindService(mConnection);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that bindData registered during onCreateView.
        mContext.unregisterReceiver(br);
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }


    @Override
    public void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        UtilMethods.LogMethod("vpn1234_", "onActivityResult");
        // Runs both for the real consent dialog and for the direct call made when consent already
        // exists. A cancelled dialog returns a non-OK result, and then nothing happens.
        if (result == Activity.RESULT_OK && request == START_VPN_PROFILE) {
            // The label captured on the connect click selects the config URL to download.
            String fileName = mLinkedList.get(currentServerKey);
            UtilMethods.LogMethod("filepath123_", String.valueOf(fileName));
            loadVpnConfigFile loadConfig_task = new loadVpnConfigFile(fileName);
            loadConfig_task.execute();
        }
    }

    /**
     * Finds the views and routes the picker row and both buttons to onClick.
     */
    private void bindViews(View v) {

        tv_vpn_country_name = v.findViewById(R.id.tv_vpn_country_name);
        tv_vpn_server_name = v.findViewById(R.id.tv_vpn_server_name);
        progressBar = v.findViewById(R.id.progressBar);
        progressBar_main = v.findViewById(R.id.progressBar_main);
        tv_btn_connect = v.findViewById(R.id.tv_btn_connect);
        tv_btn_disconnect = v.findViewById(R.id.tv_btn_disconnect);
        ll_vpn_main = v.findViewById(R.id.ll_vpn_main);
        tv_vpn_no_server_found = v.findViewById(R.id.tv_vpn_no_server_found);
        tv_vpn_status = v.findViewById(R.id.tv_vpn_status);
        rl_server_name = v.findViewById(R.id.rl_server_name);

        rl_server_name.setOnClickListener(this);
        tv_vpn_server_name.setOnClickListener(this);
        tv_btn_connect.setOnClickListener(this);
        tv_btn_disconnect.setOnClickListener(this);
    }

    private void bindData() {

        // The remote config supplies the list URL here and, later, the VPN credentials used by
        // startVpn.
        remoteConfigModel = MyApplication.getInstance().getPrefManager().getRemoteConfig();
        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                receiveStatus(context, intent);
            }
        };
        // Registered on the activity, so status broadcasts reach the fragment while it exists;
        // onDestroy unregisters it.
        mContext.registerReceiver(br, new IntentFilter(BROADCAST_ACTION));
        loadData();
    }

    private void loadData() {
        // Without a remote config nothing is fetched, and the views keep their layout defaults.
        if (remoteConfigModel != null) {
            new MyAsyncClass(mContext, MyAsyncClass.REQ_GET, remoteConfigModel.getVpn_url(), null, getVPNDataTask).execute();
        }
    }

    /**
     * Dismisses any previous popup first, so only one list is shown. The new popup is as wide as
     * the anchor and is created focusable.
     */
    private void openLongPressedPopupWindow(ArrayList<String> menuList, View anchorView) {
        if (popupWindow != null)
            popupWindow.dismiss();
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.layout_popup, null);

        RecyclerView recyclerView = customView.findViewById(R.id.recycler_popup);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        popupWindow = new PopupWindow(customView, anchorView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        PopupAdapter popupAdapter = new PopupAdapter(mContext, menuList, new PopupAdapter.BluetoothClickInterface() {
            @Override
            public void onClick(PopupAdapter.PopupViewHolder holder, int pos) {
                // Picking an item only changes the displayed label. Connecting waits for the
                // connect button.
                String str = menuList.get(pos);
                tv_vpn_server_name.setText(str);
                popupWindow.dismiss();
            }
        });
        recyclerView.setAdapter(popupAdapter);

        if (popupWindow != null && anchorView != null) {
            // Display the popup window at anchor view
            popupWindow.showAsDropDown(anchorView, 0, 0);
        }
    }

    /**
     * Reports the tunnel only for the current selection. For example, with "A" connected and "B"
     * selected, this returns false even if the tunnel is up.
     */
    private boolean checkStatus() {
        UtilMethods.LogMethod("vpn1234_", "checkStatus");
        if (UtilConstant.connectedServerKey != null && UtilConstant.connectedServerKey.equals(currentServerKey)) {
            UtilMethods.LogMethod("vpn12345_isVPNActive", String.valueOf(VpnStatus.isVPNActive()));
            return VpnStatus.isVPNActive();
        } else {
            return false;
        }
    }

    /**
     * Hides the spinner and both buttons, then shows the given view, so exactly one of the three
     * is visible. Passing progressBar shows the spinner.
     */
    private void toggleButtonProgress(View view) {
        progressBar.setVisibility(View.GONE);
        tv_btn_connect.setVisibility(View.GONE);
        tv_btn_disconnect.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    private void receiveStatus(Context context, Intent intent) {
        // Status and button changes are applied only for the server this fragment tracks. The
        // "status" extra must name a ConnectionStatus constant for valueOf.
        if (checkStatus()) {
            UtilMethods.LogMethod("vpn12345_", String.valueOf(VpnStatus.ConnectionStatus.valueOf(intent.getStringExtra("status"))));
            changeServerStatus(VpnStatus.ConnectionStatus.valueOf(intent.getStringExtra("status")));
            tv_vpn_status.setText(VpnStatus.getLastCleanLogMessage(mContext));
        }
        // Checked for every broadcast, whatever checkStatus returned. After a one-second wait, if
        // no tunnel is active, the UI resets to disconnected and the shared key is cleared.
        if (intent.getStringExtra("detailstatus").equals("NOPROCESS")) {
            try {
                TimeUnit.SECONDS.sleep(1);
                if (!VpnStatus.isVPNActive()) {
                    prepareStopVPN();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void changeServerStatus(VpnStatus.ConnectionStatus status) {
        UtilMethods.LogMethod("vpn1234_", "changeServerStatus");
        // Connected shows the disconnect button and not-connected shows the connect button. Every
        // other level (connecting, waiting and so on) shows the spinner and clears
        // statusConnection.
        switch (status) {
            case LEVEL_CONNECTED:
                statusConnection = true;
                if (!inBackground) {

                }
                toggleButtonProgress(tv_btn_disconnect);
                break;
            case LEVEL_NOTCONNECTED:
                toggleButtonProgress(tv_btn_connect);
                break;
            default:
                toggleButtonProgress(progressBar);
                statusConnection = false;
                break;
        }

    }

    /**
     * Waits the automatic-switching delay configured in PropertiesService. If the connection has
     * not been reported by then, it stops the VPN and shows an error toast.
     */
    private class WaitConnectionAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                TimeUnit.SECONDS.sleep(PropertiesService.getAutomaticSwitchingSeconds(mContext));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (!statusConnection) {
                stopVpn();
                Toast toast = Toast.makeText(mContext, mContext.getString(R.string.vpn_server_error), Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }

    /**
     * The shared key is set before starting, so status broadcasts that arrive during the connect
     * already pass checkStatus. The credentials from the remote config are trimmed before use.
     */
    private void startVpn(String vpnData) {

        UtilConstant.connectedServerKey = currentServerKey;

        try {
            UtilMethods.LogMethod("vpn1234_config", String.valueOf(vpnData));
            UtilMethods.LogMethod("vpn1234_getVpn_user_name", String.valueOf(remoteConfigModel.getVpn_user_name().trim()));

            OpenVpnApi.startVpn(mContext, vpnData, remoteConfigModel.getVpn_user_name().trim(), remoteConfigModel.getVpn_password().trim());
        } catch (Exception e) {
            Toast.makeText(mContext, "Error occured", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Downloads the config text for one URL off the UI thread, with an indeterminate dialog shown
     * until onPostExecute.
     */
    private class loadVpnConfigFile extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        String file_url;
        int result = 0;
        /**
         * Stays empty on a non-200 response or an IOException, which onPostExecute treats as
         * failure.
         */
        String config = "";

        public loadVpnConfigFile(String file_url) {
            this.file_url = file_url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Getting data from server...");
            progressDialog.show();


        }

        @Override
        protected Void doInBackground(Void... arg0) {
            UtilMethods.LogMethod("filter123_doInBackground", "doInBackground");

            URL url;
            try {
                url = new URL(file_url);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                int status = connection.getResponseCode();
                UtilMethods.LogMethod("app1234_status", String.valueOf(status));

                // The body is read only after a 200 response code.
                if (status == HttpURLConnection.HTTP_OK) {

                    int lenghtOfFile = connection.getContentLength();
                    // input stream to read file - with 8k buffer
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);
                    InputStreamReader in = new InputStreamReader(input);
                    BufferedReader buff = new BufferedReader(in);
                    String line;
                    // Each line is re-appended with "\n", so the lines "client" and "dev tun"
                    // become "client\ndev tun\n".
                    while ((line = buff.readLine()) != null) {
                        config += line + "\n";
                    }

                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void resultData) {
            super.onPostExecute(resultData);

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // Only non-empty config text is handed to startVpn; otherwise a toast reports the
            // failure.
            if (!TextUtils.isEmpty(config)) {
                startVpn(config);
            } else {
                Toast.makeText(mContext, "Something went wrong...", Toast.LENGTH_LONG).show();
            }

        }
    }

    private void checkVpnPermissionVpn() {

        UtilMethods.LogMethod("vpn1234_", "startVpn");
        // VpnService.prepare returns a consent intent when the app is not yet the approved VPN
        // app, and null when it already is.
        Intent intent = VpnService.prepare(mContext);
        if (intent != null) {
            // Puts the library status into waiting-for-user-input while the consent dialog is
            // open.
            VpnStatus.updateStateString("USER_VPN_PERMISSION", "", R.string.state_user_vpn_permission, VpnStatus.ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT);

            // Ask the user for VPN permission
            try {
                startActivityForResult(intent, START_VPN_PROFILE);
            } catch (ActivityNotFoundException ane) {
                // On a device with no activity to handle consent, an error is logged to VpnStatus
                // and no connection starts.
                VpnStatus.logError(R.string.no_vpn_support_image);
            }
        } else {
            onActivityResult(START_VPN_PROFILE, Activity.RESULT_OK, null);
        }
    }

    /**
     * Resets only local state: it cancels any pending wait, shows the connect button and clears
     * the shared key, without touching the service.
     */
    private void prepareStopVPN() {

        UtilMethods.LogMethod("vpn1234_", "prepareStopVPN");
        statusConnection = false;
        if (waitConnection != null)
            waitConnection.cancel(false);
        toggleButtonProgress(tv_btn_connect);
        tv_vpn_status.setText(R.string.server_not_connected);
        UtilConstant.connectedServerKey = null;
    }

    private void stopVpn() {

        UtilMethods.LogMethod("vpn1234_", "stopVpn");
        // Marks the connected profile as disconnected, then asks the bound service's management
        // interface to stop. The resulting status broadcasts update the UI through receiveStatus.
        ProfileManager.setConntectedVpnProfileDisconnected(mContext);
        if (mVPNService != null && mVPNService.getManagement() != null)
            mVPNService.getManagement().stopVPN(false);
    }
}
