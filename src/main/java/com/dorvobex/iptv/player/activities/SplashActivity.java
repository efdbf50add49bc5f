/*
 * Runs the app's startup sequence. It checks a package list from native code, fetches Firebase
 * Remote Config, downloads a JSON configuration whose URL and Base64 nesting depth come from that
 * config, and merges it into a RemoteConfigModel. The shared JSON callback then either asks for a
 * universal code, or stores the model and downloads design images into the database, counting
 * completions before the package-name and version checks. Update, device-layout and boot dialogs
 * lead to gotoNext, which opens the language screen, the login activity or a fallback panel whose
 * one button acts as retry or login. The activity, the JSON callback and the download tasks share
 * remoteModel, enc_level and a counter, so these steps depend on running in this order.
 */
package com.dorvobex.iptv.player.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.common.collect.Maps;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.common.CustomDialogs;
import com.dorvobex.iptv.player.common.CustomInterface;
import com.dorvobex.iptv.player.common.DownloadFileFromServer;
import com.dorvobex.iptv.player.common.InAppPurchaseClass;
import com.dorvobex.iptv.player.common.MyAsyncClass;
import com.dorvobex.iptv.player.common.NativeLibClass;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.models.AppDesignModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.PrivateMenuModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.mqttclients.PahoMqttClient;
import com.dorvobex.iptv.player.presenter.Constants;
import com.dorvobex.iptv.player.services.MqttMessageService;
import com.dorvobex.iptv.player.utils.Config;
import com.dorvobex.iptv.player.utils.UtilConstant;
import com.dorvobex.iptv.player.utils.UtilMethods;
import com.dorvobex.iptv.player.views.FullScreenVideoView;
import com.dorvobex.iptv.player.views.SplashSubBtnTextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the four buttons on the fallback panel. The retry and
 * change-Wi-Fi text views in the no-internet layout get their own anonymous listeners in
 * bindViews.
 */
public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "SplashActivity";
    private LinearLayout linear_no_internet;
    private SplashSubBtnTextView text_retry_login, text_app_list, text_network_setting, text_system_setting;
    private TextView text_retry, text_error, text_change_wifi;
    /**
     * Holds this activity so that anonymous callbacks, dialogs and background tasks can use it as
     * their context.
     */
    private SplashActivity mContext;
    private ImageView app_splash, app_logo, img_logo_extra;
    private FullScreenVideoView videoView;
    private ProgressBar progressBar;
    /**
     * Set only when the user picks the APK update path. While it is non-null, permission results
     * are forwarded to it.
     */
    private DownloadFileFromServer downloadFileFromServer;
    private RelativeLayout rl_extra_screen;
    private TextView text_error_extra;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Holds the result of the latest Remote Config fetch. The completion handler sets it and then
     * branches on it in the same call.
     */
    boolean fetchDataSuccessfully = false;
    /**
     * Built fresh on each successful fetch, with Remote Config values as defaults. parseJson then
     * overwrites the fields that the downloaded JSON supplies. It stays null until the first
     * successful fetch, which is why the click handler, onSuccess and gotoNext test it.
     */
    private RemoteConfigModel remoteModel;
    /**
     * Maps a database type key to an image URL, in insertion order. Its size is the number of
     * design downloads that must finish before the package check runs.
     */
    private LinkedHashMap<String, String> appDesignArray;
    /**
     * Defaults to true, so the version comparison runs unless the JSON's version block sets
     * version_check to false.
     */
    boolean is_version_check_on = true;
    String package_name;
    /**
     * -1 means no level has been read yet, and parseJson ignores responses while it holds that
     * value. Any other value is the number of Base64 layers to strip; for example, 2 means the
     * body is decoded twice before JSON parsing.
     */
    long enc_level = -1;
    /**
     * Counts the design download tasks of the current batch that have reached onPostExecute.
     * buildAppDesignArray resets it before starting a batch.
     */
    int currentAppDesignCount = 0;
    boolean isSplashVideoCompleted = false;
    /**
     * Request codes for the update flows. onActivityResult restarts the splash screen when either
     * comes back, whatever the result code.
     */
    public static int REQUEST_APP_INSTALL_PLAYSTORE = 1101;
    public static int REQUEST_APP_INSTALL_CUSTOM = 1102;
    private Timer myTimer;
    private PahoMqttClient pahoMqttClient;
    /**
     * The client that PahoMqttClient returns for the broker in the config. setMqttClient attaches
     * its callbacks and subscribes it once it is connected.
     */
    private MqttAndroidClient client;
    /**
     * URL prefix taken from the JSON key app_mode_universal. The code the user types, or the saved
     * one, is appended to it to form the next request URL.
     */
    private String app_mode_universal = "";
    /**
     * Written by the background task in isSplashAvailable and read by gotoNext. It is false by
     * default and stays false when there are no saved connections.
     */
    private boolean isConnectionOnline;
    /**
     * Random client id of the form mqtt followed by a number; it is also published in
     * Constants.CLIENT_ID.
     */
    private String clientid = "";
    /**
     * Read from app_conf in the JSON. When true, showDeviceLayoutDialog may show the device-type
     * dialog before moving on.
     */
    boolean startup_device_select;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mContext = this;
        // Views are bound before bindData because bindData loads the stored splash into app_splash
        // and starts the config fetch, and the fetch callbacks use the progress bar and error
        // views.
        bindViews();
        bindData();
        UtilMethods.LogMethod("scrren_density", String.valueOf(getResources().getDisplayMetrics().density));

        // These feature checks are only logged; no branch in this activity depends on them.
        UtilMethods.LogMethod("hdmi123_touch", String.valueOf(getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)));
        UtilMethods.LogMethod("hdmi123_telephone", String.valueOf(getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)));
        UtilMethods.LogMethod("hdmi123_camera", String.valueOf(getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)));
        UtilMethods.LogMethod("hdmi123_getLanguageCode", String.valueOf(MyApplication.getInstance().getPrefManager().getLanguageCode()));
        // Applies the stored application language on a background thread. It runs alongside the
        // config fetch that bindData has already started.
        changeLanguageTask();
    }

    @Override
    public void onBackPressed() {
        // A back press opens the exit dialog instead of closing the splash screen.
        CustomDialogs.showExitDialog(mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_retry_login:
                // The button's label doubles as its state. openSubSplashScreen sets it to the
                // retry text after an error and to the login text otherwise, so comparing it with
                // the retry string decides whether the whole config fetch starts again.
                if (text_retry_login.text_dashboard_mastermind.getText().equals(mContext.getString(R.string.str_retry))) {
                    // Hides the fallback panel before the new fetch starts. If that fetch fails,
                    // the panel is shown again in error mode.
                    rl_extra_screen.setVisibility(View.GONE);
                    initFirebaseConfig();
                } else if (remoteModel.getApp_mode().equalsIgnoreCase("Universal")) {
                    showCodeDialog();
                } else {
                    // Follows the same steps as the online branch of gotoNext. Billing is set up
                    // with the licence key from the JSON and a fixed app type is stored. Then the
                    // language page opens if the JSON asks for it and it has not been shown yet;
                    // otherwise the login activity opens and the splash finishes.
                    if (remoteModel != null) {
                        progressBar.setVisibility(View.GONE);
                        InAppPurchaseClass.initInAppPurchase(mContext, remoteModel.getSub_licence_key());
                        MyApplication.getInstance().getPrefManager().setAppType("Purple IPTV");
                        if (!MyApplication.getInstance().getPrefManager().getLanguageSelectionShown() && remoteModel.isShow_language_selection()) {
                            openLanguageFragment();
                        } else {
                            startActivity(new Intent(mContext, CustomLoginActivity.class));
                            finish();
                        }
                    }
                }
                break;
            case R.id.text_app_list:
                // Opens the settings host on its app-list page without finishing the splash, so
                // Back returns here.
                Intent intent1 = new Intent(mContext, SettingsFragmentActivity.class);
                intent1.putExtra("req_tag", Config.SETTINGS_APP_LIST);
                startActivity(intent1);
                break;
            case R.id.text_network_setting:
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                break;
            case R.id.text_system_setting:
                Intent intent2;
                // Uses the TV settings app's main screen when that package is installed, and the
                // generic system settings action otherwise. NEW_TASK is set only on the explicit
                // component intent.
                if (UtilMethods.appInstalledOrNot(mContext, "com.android.tv.settings")) {
                    intent2 = new Intent();
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.MainSettings"));
                } else {
                    intent2 = new Intent(android.provider.Settings.ACTION_SETTINGS);
                }
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The downloader needs these results, for example a storage permission for the APK
        // download. When no download has been started, the results are not forwarded anywhere.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (downloadFileFromServer != null) {
            downloadFileFromServer.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the outcome, returning from a store page or an APK install relaunches the
        // splash screen and finishes this instance. The new instance runs the full fetch, package
        // and version checks again.
        if (requestCode == REQUEST_APP_INSTALL_PLAYSTORE || requestCode == REQUEST_APP_INSTALL_CUSTOM) {
            startActivity(new Intent(mContext, SplashActivity.class));
            finish();
        }
    }

    private void bindViews() {
        linear_no_internet = findViewById(R.id.linear_no_internet);
        text_retry = findViewById(R.id.text_retry);
        text_error = findViewById(R.id.text_error);
        text_change_wifi = findViewById(R.id.text_change_wifi);
        app_splash = findViewById(R.id.app_splash);
        app_logo = findViewById(R.id.app_logo);
        videoView = findViewById(R.id.videoView);
        progressBar = findViewById(R.id.progressBar);
        rl_extra_screen = findViewById(R.id.rl_extra_screen);
        img_logo_extra = findViewById(R.id.img_logo_extra);
        text_error_extra = findViewById(R.id.text_error_extra);
        text_retry_login = findViewById(R.id.text_retry_login);
        text_app_list = findViewById(R.id.text_app_list);
        text_network_setting = findViewById(R.id.text_network_setting);
        text_system_setting = findViewById(R.id.text_system_setting);
        // Each sub-panel button gets its label, text size 17, an icon and a size from the
        // splash_sub_btn_size dimension. The retry button starts with the retry label, and
        // openSubSplashScreen may swap it for the login label later.
        text_retry_login.setTextAndSize(mContext.getString(R.string.str_retry), 17, R.drawable.reset, (int) mContext.getResources().getDimension(R.dimen.splash_sub_btn_size));
        text_app_list.setTextAndSize(mContext.getString(R.string.str_dashboard_app_list), 17, R.drawable.ic_settings_app, (int) mContext.getResources().getDimension(R.dimen.splash_sub_btn_size));
        text_network_setting.setTextAndSize(mContext.getString(R.string.str_network_setting), 17, R.drawable.ic_wifi_svg, (int) mContext.getResources().getDimension(R.dimen.splash_sub_btn_size));
        text_system_setting.setTextAndSize(mContext.getString(R.string.str_system_settings), 17, R.drawable.ic_settings_main_svg, (int) mContext.getResources().getDimension(R.dimen.splash_sub_btn_size));
        text_retry_login.setOnClickListener(this);
        text_app_list.setOnClickListener(this);
        text_network_setting.setOnClickListener(this);
        text_system_setting.setOnClickListener(this);
        // This retry link in the no-internet layout restarts the fetch directly, without touching
        // the fallback panel.
        text_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initFirebaseConfig();
            }
        });
        text_change_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });
    }

    private void bindData() {
        // The list comes from native code and gates the whole startup. Only its membership test
        // below is used here; its contents are logged once.
        List<String> packageList = new ArrayList<>(Arrays.asList(NativeLibClass.packageArrayFromJNI()));
        UtilMethods.LogMethod("jni_packages123", String.valueOf(Arrays.asList(NativeLibClass.packageArrayFromJNI())));

        // Startup goes on only when the native list contains the fixed package name. Otherwise an
        // error toast is shown and finishAffinity closes every activity of this task below this
        // one.
        if (packageList.contains("com.maxconnect.iptv.player")) {
            MyApplication.getInstance().getPrefManager().setAppType("Purple IPTV");
            // Shows the splash image stored under the app_splash type by a previous design
            // download. When nothing is stored, a transparent drawable is used.
            CommonMethods.getBitmapFromDataBase(mContext, "app_splash", app_splash, R.drawable.bg_transparent_drawable);
            // Starts the background check that sets isConnectionOnline, which gotoNext reads much
            // later, after the config and dialog steps.
            isSplashAvailable();
            initFirebaseConfig();
        } else {
            Toast.makeText(mContext, "ERROR", Toast.LENGTH_LONG).show();
            finishAffinity();
        }
    }

    /**
     * Called at startup and by both retry controls, so a successful retry rebuilds remoteModel
     * from scratch. Developer mode is off, so the library's normal fetch throttling applies.
     */
    private void initFirebaseConfig() {
        linear_no_internet.setVisibility(View.GONE);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        fetchDataFromFirebase();
    }

    private void fetchDataFromFirebase() {
        // The progress bar stays visible until the fallback panel, onError or a later step hides
        // it.
        progressBar.setVisibility(View.VISIBLE);
        // Three fetch calls are made. The first two only log failure or success, and the third
        // carries the completion handler that drives the rest of startup.
        mFirebaseRemoteConfig.fetch()
                .addOnFailureListener(mContext, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        UtilMethods.LogMethod("config123_failure", "onFailure");
                        UtilMethods.LogMethod("config123_eeee", String.valueOf(e));
                    }
                });
        mFirebaseRemoteConfig.fetch()
                .addOnSuccessListener(mContext, new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        UtilMethods.LogMethod("config123_onSuccess", "onSuccess");
                    }
                });
        // The fetch argument is in seconds, so a fetched result younger than 30000 seconds, about
        // 8.3 hours, can be served from the cache instead of the network.
        long cacheExpiration = 30000;
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(SplashActivity.this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            UtilMethods.LogMethod("config123_isSuccessful", "Successful");
                            UtilMethods.LogMethod("config123_isSuccessful", String.valueOf(mFirebaseRemoteConfig.getAll()));
                            fetchDataSuccessfully = true;
                            // activateFetched makes the fetched values visible to the getString,
                            // getLong and getBoolean calls below; without it they would read the
                            // previously active values.
                            mFirebaseRemoteConfig.activateFetched();
                        } else {
                            fetchDataSuccessfully = false;
                            UtilMethods.LogMethod("config123_isSuccessful", "fail");
                            // A failed fetch shows the generic error and the fallback panel in
                            // error mode, whose retry button calls initFirebaseConfig again.
                            text_error.setText(mContext.getString(R.string.str_error_unknown));
                            openSubSplashScreen(true);
                        }
                        if (fetchDataSuccessfully) {
                            // Every value copied below is a default that parseJson replaces when
                            // the JSON carries the same setting with a value other than "#".
                            remoteModel = new RemoteConfigModel();
                            // The API key goes into a static field of Config, not the model, so
                            // other screens can read it directly.
                            Config.API_KEY = mFirebaseRemoteConfig.getString("api_key");
                            remoteModel.setMqtt_server(mFirebaseRemoteConfig.getString("mqtt_server"));
                            Log.e(TAG, "onComplete: BUTTERFLY_E:" + mFirebaseRemoteConfig.getString("mqtt_endpoint"));
                            List<String> packageList = new ArrayList<>(Arrays.asList(NativeLibClass.packageArrayFromJNI()));
                            // The MQTT topic is the base endpoint from the config plus the app
                            // name, lowercased with spaces turned into underscores; for the name
                            // "My App" that suffix is my_app. When the native list lacks the fixed
                            // package name, a fixed suffix is appended instead.
                            if (packageList.contains("com.maxconnect.iptv.player")) {
                                remoteModel.setMqtt_endpoint(mFirebaseRemoteConfig.getString("mqtt_endpoint") + mContext.getResources().getString(R.string.app_name_firebase).replace(" ", "_").toLowerCase());
                            } else {
                                remoteModel.setMqtt_endpoint(mFirebaseRemoteConfig.getString("mqtt_endpoint") + "cmFtYm8K");
                            }
                            remoteModel.setBase_m3u_to_json_converter(mFirebaseRemoteConfig.getString("m3u_parse"));
                            remoteModel.setPrivate_domain_url(mFirebaseRemoteConfig.getString("private_video_url"));
                            remoteModel.setOnlineRegister(mFirebaseRemoteConfig.getString("register"));
                            remoteModel.setOnlineLogin(mFirebaseRemoteConfig.getString("login"));
                            remoteModel.setOnlineAddM3uList(mFirebaseRemoteConfig.getString("list_m3u_update"));
                            remoteModel.setOnlineAddXstreamList(mFirebaseRemoteConfig.getString("list_xstream_update"));
                            remoteModel.setOnlineUpdateM3uEpgUrl(mFirebaseRemoteConfig.getString("list_update_epg"));
                            remoteModel.setOnlineGetList(mFirebaseRemoteConfig.getString("list_get"));
                            remoteModel.setOnlineDeleteListItem(mFirebaseRemoteConfig.getString("deleteurl"));
                            remoteModel.setYandexKey(mFirebaseRemoteConfig.getString("yandex_key"));
                            remoteModel.setImdb_api(mFirebaseRemoteConfig.getString("imdb_api"));
                            remoteModel.setImdb_image_api(mFirebaseRemoteConfig.getString("image_imdb"));
                            remoteModel.setTrakt_api_key(mFirebaseRemoteConfig.getString("trakt_api_key"));
                            remoteModel.setSlack_token(mFirebaseRemoteConfig.getString("slack_token"));
                            remoteModel.setVersion_code(mFirebaseRemoteConfig.getLong("version_code"));
                            remoteModel.setVersion_name(mFirebaseRemoteConfig.getString("version_name"));
                            remoteModel.setVersion_message(mFirebaseRemoteConfig.getString("version_update_msg"));
                            remoteModel.setVersion_url(mFirebaseRemoteConfig.getString("version_download_url"));
                            remoteModel.setVersion_url_apk(mFirebaseRemoteConfig.getString("version_download_url_apk"));
                            remoteModel.setVersion_force_update(mFirebaseRemoteConfig.getBoolean("version_force_update"));
                            remoteModel.setWeb_privacy_policy(mFirebaseRemoteConfig.getString("privacy_policy"));
                            remoteModel.setStartupMsg(mFirebaseRemoteConfig.getString("startup_msg"));
                            remoteModel.setShowAds(mFirebaseRemoteConfig.getBoolean("ads_status"));
                            remoteModel.setGoogleAppAdId(mFirebaseRemoteConfig.getString("ads_app_id"));
                            remoteModel.setGoogleBannerAdId(mFirebaseRemoteConfig.getString("ads_banner"));
                            remoteModel.setGoogleInterstitialAdID(mFirebaseRemoteConfig.getString("ads_intrestial"));
                            remoteModel.setGoogleRewardedAdId(mFirebaseRemoteConfig.getString("ads_rewarded"));
                            remoteModel.setIs_4k_on(mFirebaseRemoteConfig.getBoolean("allow_4k"));
                            remoteModel.setPrivate_4k_url(mFirebaseRemoteConfig.getString("content_4k"));
                            remoteModel.setPrivate_4k_gdrive_api_key(mFirebaseRemoteConfig.getString("g_api_key"));
                            remoteModel.setOnlineHeaderKey(mFirebaseRemoteConfig.getString("header_key"));
                            remoteModel.setOnlineHeaderValue(mFirebaseRemoteConfig.getString("header_value"));
                            remoteModel.setIs_cast_on(mFirebaseRemoteConfig.getBoolean("allow_cast"));
                            remoteModel.setVpn_url(mFirebaseRemoteConfig.getString("vpn_url"));
                            remoteModel.setVpn_gate_url(mFirebaseRemoteConfig.getString("vpngate"));
                            remoteModel.setVpn_gate_id(mFirebaseRemoteConfig.getString("vpn_id"));
                            remoteModel.setVpn_user_name(mFirebaseRemoteConfig.getString("vpn_username"));
                            remoteModel.setVpn_password(mFirebaseRemoteConfig.getString("vpn_password"));
                            // The per-app keys come from the app_name_firebase string, lowercased,
                            // with spaces turned into underscores and a suffix added. For a name
                            // "My App" they are my_app_url, my_app_enc_level and my_app_pkg.
                            String keyUrl = mContext.getString(R.string.app_name_firebase).replace(" ", "_").toLowerCase() + "_url";
                            String keyEncLevel = mContext.getString(R.string.app_name_firebase).replace(" ", "_").toLowerCase() + "_enc_level";
                            String keyPkg = mContext.getString(R.string.app_name_firebase).replace(" ", "_").toLowerCase() + "_pkg";
                            UtilMethods.LogMethod("config123_keys", keyUrl + "--" + keyEncLevel + "--" + keyPkg);
                            String url = mFirebaseRemoteConfig.getString(keyUrl);
                            remoteModel.setMain_config_url(url);
                            // The package name is kept in the model and in the package_name field.
                            // checkPackageName compares the model's copy with the fixed package
                            // name.
                            remoteModel.setPackage_name(mFirebaseRemoteConfig.getString(keyPkg));
                            package_name = mFirebaseRemoteConfig.getString(keyPkg);
                            UtilMethods.LogMethod("remotepackge_get", remoteModel.getPackage_name());
                            // Sets how many Base64 layers parseJson strips. Remote Config returns
                            // 0 for a missing long key, which means the body is parsed as plain
                            // JSON.
                            enc_level = mFirebaseRemoteConfig.getLong(keyEncLevel);
                            UtilMethods.LogMethod("config123_main_json_url", String.valueOf(url));
                            // The MQTT client is created before the JSON request, so it uses the
                            // broker and topic from Remote Config; JSON values cannot change them.
                            setMqttClient(remoteModel);
                            // An empty URL skips the request, so no JSON callback runs and startup
                            // goes no further along this path.
                            if (!url.equalsIgnoreCase(""))
                                new MyAsyncClass(mContext, MyAsyncClass.REQ_GET, url, null, dataInterface).execute();
                        }
                    }
                });
    }

    /**
     * Creates a client for the configured broker with a random id and publishes the broker, id and
     * topic into static Constants fields. It then attaches the callbacks and starts
     * MqttMessageService. Subscription happens in connectComplete, with QoS 1, only when the
     * client is connected and the topic is non-empty.
     */
    private void setMqttClient(RemoteConfigModel remoteModel) {
        pahoMqttClient = new PahoMqttClient();
        Random rand = new Random();
        // nextInt(4999) yields 0 to 4998, so with the +1 the ids run from mqtt1 to mqtt4999.
        int n = rand.nextInt(4999) + 1;
        clientid = "mqtt" + n;

        client = pahoMqttClient.getMqttClient(getApplicationContext(), remoteModel.getMqtt_server(),
                clientid, "", "");
        mqttCallback();
        // These statics are filled in before MqttMessageService starts, so they already hold this
        // run's values when it begins.
        Constants.MQTT_BROKER_URL = remoteModel.getMqtt_server();
        Constants.CLIENT_ID = clientid;
        Constants.TOPICS = remoteModel.getMqtt_endpoint();
        // Captured as a local so that connectComplete subscribes to the topic that was current
        // when the client was built, even if Constants.TOPICS changes later.
        String topic = remoteModel.getMqtt_endpoint();
        client.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                Log.e(TAG, "connectComplete: reconnect" + reconnect);
                Log.e(TAG, "connectComplete: serverURI" + serverURI);
                // Checks the connection through PahoMqttClient's own client field before
                // subscribing. A subscribe failure is only printed and does not stop startup.
                if (pahoMqttClient.mqttAndroidClient.isConnected()) {
                    if (!topic.isEmpty()) {
                        try {
                            pahoMqttClient.subscribe(client,
                                    topic, 1);
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void connectionLost(Throwable cause) {
                // Only logs the cause of the lost connection; no reconnect is started here.
                Log.e(TAG, "connectionLost: cause" + cause.getMessage());
            }

            @Override
            public void messageArrived(String topic1, MqttMessage message)
                    throws Exception {

            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        startService(new Intent(this, MqttMessageService.class));
    }

    /**
     * Re-subscribes to the topic in Constants.TOPICS when the client is connected and that topic
     * is non-empty. Otherwise it only logs the disconnected state.
     */
    private Runnable RunScheduledTasks = new Runnable() {
        public void run() {
            if (pahoMqttClient.mqttAndroidClient.isConnected()) {
                Log.e(TAG, "run: its now " + "Connected\r\n");
                if (!Constants.TOPICS.isEmpty()) {
                    try {
                        pahoMqttClient.subscribe(client,
                                Constants.TOPICS, 1);
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Log.e(TAG, "run: its now " + "Disconnected\r\n");
            }
        }
    };

    private void ScheduleTasks() {
        // Posts the re-subscribe check to the main thread.
        runOnUiThread(RunScheduledTasks);
    }

    /**
     * Attaches a plain MqttCallback. It ignores messages on the two fixed test topics and builds a
     * topic-and-message text for any other topic.
     */
    protected void mqttCallback() {
        //configure callback interface and attach it to mqtt client
        client.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {

            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                // called when a new message has been received on a topic that the client is subscribed on
                if (topic.equals("mycustomtopic1") || topic.equals("mycustomtopic2")) {
                    //Do nothing.
                } else {
                    String msg = "topic: " + topic + "\r\n" +
                            "Message: " + message.toString() + "\r\n";
                }
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {

            }
        });
    }

    /**
     * One instance serves every JSON request, both the config URL and the universal-code URL, so
     * isExpired and jMsg carry over from one response to the next. parseJson decodes and merges a
     * response into remoteModel, and onSuccess picks the next step from the merged state.
     */
    private MyAsyncClass.AsyncInterface dataInterface = new MyAsyncClass.AsyncInterface() {
        // Set to true when a response has licence "Expired", and set back to false only when a
        // response has no licence key at all. Any other licence value leaves it as it was.
        boolean isExpired = false;
        // Text from the response's Msg key, shown as a toast when the licence is expired. It keeps
        // its earlier value when a later response has no Msg.
        String jMsg = "";

        @Override
        public HashMap<String, String> setHeaders() {
            return null;
        }

        @Override
        public RequestBody setParams() {
            return null;
        }

        @Override
        public void onPreExecute() {
            UtilMethods.LogMethod("config123_onPreExecute", "onPreExecute");
            // Resets the error text to the generic unknown-error message, hides the no-internet
            // layout and shows the progress bar for the request.
            text_error.setText(mContext.getString(R.string.str_error_unknown));
            linear_no_internet.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess() {
            UtilMethods.LogMethod("config123_model", String.valueOf(remoteModel));
            if (remoteModel != null) {
                if (isExpired) {
                    MyApplication.getInstance().getPrefManager().setUniversalCode(null);
                    showCodeDialog();
                    Toast.makeText(mContext, jMsg, Toast.LENGTH_LONG).show();
                } else if (remoteModel.getApp_mode().equalsIgnoreCase("Universal")) {
                    // The universal code is kept in preferences; it is set when the user submits
                    // the code dialog and cleared when a response reports an expired licence.
                    String code = MyApplication.getInstance().getPrefManager().getUniversalCode();
                    if (code == null) {
                        openSubSplashScreen(false);
                    } else {
                        // If the prefix is P and the saved code is 1234, the request goes to
                        // P1234. Its response comes back through this same callback, so onSuccess
                        // runs again. If that response still reports Universal mode while a code
                        // is saved, another request follows.
                        String path = app_mode_universal + code;
                        new MyAsyncClass(mContext, MyAsyncClass.REQ_GET, path, null, dataInterface).execute();
                    }
                } else {
                    UtilMethods.LogMethod("config123_getApp_mode", String.valueOf(remoteModel.getApp_mode()));
                    // The model must be stored before buildAppDesignArray, because
                    // checkVersionUpdate and the update handlers read it back from preferences
                    // rather than from the remoteModel field.
                    MyApplication.getInstance().getPrefManager().storeRemoteConfig(remoteModel);
                    buildAppDesignArray();
                }
            }
        }

        @Override
        public void onError(String error) {
            // Hides the progress bar, puts the request's error text on screen and shows the
            // fallback panel in retry mode.
            progressBar.setVisibility(View.GONE);
            text_error.setText(error);
            openSubSplashScreen(true);
        }

        @Override
        public void parseJson(String response) {
            if (response != null && enc_level != -1) {
                String str = response;
                try {
                    // Each pass Base64-decodes the current text and reads the bytes as UTF-8. With
                    // enc_level 0 the loop does not run and the body must already be JSON; with 3
                    // it is decoded three times.
                    for (int i = 0; i < enc_level; i++) {
                        byte[] nData = Base64.decode(str, Base64.DEFAULT);
                        String data = new String(nData, "UTF-8");
                        str = data;
                    }
                    UtilMethods.LogMethod("config123_ssss", String.valueOf(str.length()));
                    // A JSONException anywhere below stops parsing at that key. Fields set earlier
                    // stay in remoteModel, later keys keep their previous values, and the
                    // exception is only printed.
                    JSONObject root = new JSONObject(str);
                    if (root.has("licence")) {
                        String licence = root.getString("licence");
                        if (licence.equals("Expired")) {
                            isExpired = true;
                        }
                    } else {
                        isExpired = false;
                    }
                    if (root.has("Msg")) {
                        jMsg = root.getString("Msg");
                    }
                    // app_mode decides the branch in onSuccess. Without this key, the model keeps
                    // whatever mode it already had.
                    if (root.has("app_mode")) {
                        remoteModel.setApp_mode(root.getString("app_mode"));
                    }
                    // Stored for onSuccess and showCodeDialog, which append a universal code to
                    // it.
                    if (root.has("app_mode_universal")) {
                        app_mode_universal = root.getString("app_mode_universal");
                    }
                    // Only firstime_select_language changes the model. It decides whether the
                    // language page opens before login.
                    if (root.has("language")) {
                        JSONObject object = root.getJSONObject("language");
                        if (object.has("defult_language")) {
                            String defult_language = object.getString("defult_language");
                            if (!defult_language.equals("#")) {
                            }
                        }
                        if (object.has("firstime_select_language")) {
                            boolean f_st_lang = object.getBoolean("firstime_select_language");
                            remoteModel.setShow_language_selection(f_st_lang);
                        }
                    }
                    // The licence key set here is what billing is initialised with just before the
                    // login or language screen opens.
                    if (root.has("in_app_purchase")) {
                        JSONObject object = root.getJSONObject("in_app_purchase");
                        if (object.has("in_app_purchase_id")) {
                            String purchase_id = object.getString("in_app_purchase_id");
                            if (!purchase_id.equals("#")) {
                                remoteModel.setSub_product_id(purchase_id);
                            }
                        }
                        if (object.has("lic_key")) {
                            String licence_key = object.getString("lic_key");
                            if (!licence_key.equals("#")) {
                                remoteModel.setSub_licence_key(licence_key);
                            }
                        }
                        if (object.has("in_app_status")) {
                            boolean app_status = object.getBoolean("in_app_status");
                            remoteModel.setSub_in_app_status(app_status);
                        }
                    }
                    // Ad ids override the Remote Config ids unless they are "#". ads_status turns
                    // ads on or off as given.
                    if (root.has("ads")) {
                        JSONObject object = root.getJSONObject("ads");
                        if (object.has("ads_app_id")) {
                            String app_id = object.getString("ads_app_id");
                            if (!app_id.equals("#")) {
                                remoteModel.setGoogleAppAdId(app_id);
                            }
                        }
                        if (object.has("ads_banner")) {
                            String ads_banner = object.getString("ads_banner");
                            if (!ads_banner.equals("#")) {
                                remoteModel.setGoogleBannerAdId(ads_banner);
                            }
                        }
                        if (object.has("ads_intrestial")) {
                            String ads_intrestial = object.getString("ads_intrestial");
                            if (!ads_intrestial.equals("#")) {
                                remoteModel.setGoogleInterstitialAdID(ads_intrestial);
                            }
                        }
                        if (object.has("ads_rewarded")) {
                            String ads_rewarded = object.getString("ads_rewarded");
                            if (!ads_rewarded.equals("#")) {
                                remoteModel.setGoogleRewardedAdId(ads_rewarded);
                            }
                        }
                        if (object.has("ads_native")) {
                            String ads_native = object.getString("ads_native");
                            if (!ads_native.equals("#")) {
                            }
                        }
                        if (object.has("ads_status")) {
                            boolean ads_status = object.getBoolean("ads_status");
                            remoteModel.setShowAds(ads_status);
                        }
                    }
                    // App behaviour switches. startup_device_select is kept in an activity field
                    // read by showDeviceLayoutDialog, and startup_auto_boot is written straight to
                    // preferences instead of the model.
                    if (root.has("app_conf")) {
                        JSONObject object = root.getJSONObject("app_conf");
                        if (object.has("allow_4k")) {
                            boolean allow_4k = object.getBoolean("allow_4k");
                            remoteModel.setIs_4k_on(allow_4k);
                        }
                        if (object.has("content_4k")) {
                            String content_4k = object.getString("content_4k");
                            if (!content_4k.equals("#")) {
                                remoteModel.setPrivate_4k_url(content_4k);
                            }
                        }
                        if (object.has("domain_url")) {
                            String private_domain_url = object.getString("domain_url");
                            if (!private_domain_url.equals("#")) {
                                remoteModel.setDomain_url(private_domain_url);
                            }
                        }
                        if (object.has("login_url")) {
                            String private_login_url = object.getString("login_url");
                            if (!private_login_url.equals("#")) {
                            }
                        }
                        if (object.has("privacy_policy")) {
                            String privacy_policy = object.getString("privacy_policy");
                            if (!privacy_policy.equals("#")) {
                                remoteModel.setWeb_privacy_policy(privacy_policy);
                            }
                        }
                        if (object.has("private_access")) {
                            boolean private_access = object.getBoolean("private_access");
                            remoteModel.setIs_private_access_on(private_access);
                        }
                        if (object.has("private_video_url")) {
                            String private_video_url = object.getString("private_video_url");
                            if (!private_video_url.equals("#")) {
                                remoteModel.setPrivate_domain_url(private_video_url);
                            }
                        }
                        if (object.has("startup_msg")) {
                            String startup_msg = object.getString("startup_msg");
                            if (!startup_msg.equals("#")) {
                                remoteModel.setStartupMsg(startup_msg);
                            }
                        }
                        if (object.has("vpn")) {
                            boolean is_vpn_on = object.getBoolean("vpn");
                            remoteModel.setIs_vpn_on(is_vpn_on);
                        }
                        if (object.has("allow_cast")) {
                            boolean allow_cast = object.getBoolean("allow_cast");
                            remoteModel.setIs_cast_on(allow_cast);
                        }
                        if (object.has("remote_support")) {
                            boolean is_remote_support = object.getBoolean("remote_support");
                            remoteModel.setIs_remote_support(is_remote_support);
                        }
                        if (object.has("wifi_option")) {
                            boolean wifi_option = object.getBoolean("wifi_option");
                            remoteModel.setShowWIFI(wifi_option);
                        }
                        if (object.has("setting_option")) {
                            boolean setting_option = object.getBoolean("setting_option");
                            remoteModel.setShowSettings(setting_option);
                        }
                        if (object.has("startup_device_select")) {
                            startup_device_select = object.getBoolean("startup_device_select");
                        }
                        if (object.has("manual_device_select")) {
                            boolean manual_device_select = object.getBoolean("manual_device_select");
                            remoteModel.setShow_device_type(manual_device_select);
                        }
                        if (object.has("startup_auto_boot")) {
                            boolean startup_auto_boot = object.getBoolean("startup_auto_boot");
                            MyApplication.getInstance().getPrefManager().showStartOnBootUp(startup_auto_boot);
                        }
                        if (object.has("app_list_status")) {
                            boolean app_list_status = object.getBoolean("app_list_status");
                            remoteModel.setShowAppList(app_list_status);
                        }
                        if (object.has("private_menu")) {
                            boolean private_menu = object.getBoolean("private_menu");
                            remoteModel.setPrivate_menu(private_menu);
                        }
                        if (object.has("epg_timeshift")) {
                            // One flag drives both cloud time shift and catch-up.
                            boolean epg_timeshift = object.getBoolean("epg_timeshift");
                            remoteModel.setCloudTimeShift(epg_timeshift);
                            remoteModel.setCloudcatchup(epg_timeshift);
                        }
                        if (object.has("default_device_select")) {
                            JSONObject default_device_select = object.getJSONObject("default_device_select");
                            if (default_device_select.has("detect")) {
                                // detect is read as a string and compared with "true", so both a
                                // JSON boolean true and the text "true" enable it. When it is
                                // enabled, a device of "TV" in any letter case selects the TV
                                // layout and any other value the non-TV layout. When it is
                                // disabled, the stored preference is left alone.
                                boolean detect = default_device_select.getString("detect").equals("true");
                                if (detect) {
                                    if (default_device_select.getString("device").equalsIgnoreCase("TV")) {
                                        MyApplication.getInstance().getPrefManager().wantTVLayout(true);
                                    } else {
                                        MyApplication.getInstance().getPrefManager().wantTVLayout(false);
                                    }
                                    UtilMethods.LogMethod("tv123_want_123", String.valueOf(MyApplication.getInstance().getPrefManager().getWantTVLayout()));
                                }
                            }
                        }
                    }
                    // Applied only when app_dns is an array. Entries without a url key are
                    // skipped, and duplicate URLs collapse into one entry of the set.
                    if (root.has("app_dns")) {
                        Object object2 = root.get("app_dns");
                        if (object2 instanceof JSONArray) {
                            JSONArray dns = root.getJSONArray("app_dns");
                            if (dns != null) {
                                Set<String> array = new HashSet<>();
                                for (int i = 0; i < dns.length(); i++) {
                                    JSONObject jsonObject = dns.getJSONObject(i);
                                    if (jsonObject.has("url")) {
                                        array.add(jsonObject.getString("url"));
                                    }
                                }
                                remoteModel.setDnsArray(array);
                            }
                        }
                    }
                    // Image URLs that are not "#" are stored in the model. buildAppDesignArray
                    // later downloads the non-empty ones when app_img is true.
                    if (root.has("app_image")) {
                        JSONObject object = root.getJSONObject("app_image");
                        if (object.has("app_img")) {
                            boolean app_img = object.getBoolean("app_img");
                            UtilMethods.LogMethod("appdesign123_value", String.valueOf(app_img));
                            remoteModel.setApp_img(app_img);
                        }
                        if (object.has("app_logo")) {
                            String app_logo = object.getString("app_logo");
                            if (!app_logo.equals("#")) {
                                remoteModel.setApp_logo(app_logo);
                            }
                        }
                        if (object.has("app_mobile_icon")) {
                            String app_mobile_icon = object.getString("app_mobile_icon");
                            if (!app_mobile_icon.equals("#")) {
                                remoteModel.setApp_mobile_icon(app_mobile_icon);
                            }
                        }
                        if (object.has("app_tv_banner")) {
                            String app_tv_banner = object.getString("app_tv_banner");
                            if (!app_tv_banner.equals("#")) {
                                remoteModel.setApp_tv_banner(app_tv_banner);
                            }
                        }
                        if (object.has("splash_image")) {
                            String splash_image = object.getString("splash_image");
                            if (!splash_image.equals("#")) {
                                remoteModel.setSplash_image(splash_image);
                            }
                        }
                        if (object.has("back_image")) {
                            String back_image = object.getString("back_image");
                            if (!back_image.equals("#")) {
                                remoteModel.setBack_image(back_image);
                            }
                        }
                    }
                    if (root.has("about")) {
                        JSONObject object = root.getJSONObject("about");
                        if (object.has("description")) {
                            String description = object.getString("description");
                            if (!description.equals("#")) {
                                remoteModel.setAbout_description(description);
                            }
                        }
                        if (object.has("developed")) {
                            String developed = object.getString("developed");
                            if (!developed.equals("#")) {
                                remoteModel.setAbout_developed(developed);
                            }
                        }
                        if (object.has("name")) {
                            String name = object.getString("name");
                            if (!name.equals("#")) {
                                remoteModel.setAbout_name(name);
                            }
                        }
                        if (object.has("skype")) {
                            String skype = object.getString("skype");
                            if (!skype.equals("#")) {
                                remoteModel.setAbout_skype(skype);
                            }
                        }
                        if (object.has("telegram")) {
                            String telegram = object.getString("telegram");
                            if (!telegram.equals("#")) {
                                remoteModel.setAbout_telegram(telegram);
                            }
                        }
                        if (object.has("whatsapp")) {
                            String whatsapp = object.getString("whatsapp");
                            if (!whatsapp.equals("#")) {
                                remoteModel.setAbout_whatsapp(whatsapp);
                            }
                        }
                    }
                    if (root.has("support")) {
                        JSONObject object = root.getJSONObject("support");
                        if (object.has("email")) {
                            String email = object.getString("email");
                            if (!email.equals("#")) {
                                remoteModel.setSupport_email(email);
                            }
                        }
                        if (object.has("skype")) {
                            String skype = object.getString("skype");
                            if (!skype.equals("#")) {
                                remoteModel.setSupport_skype(skype);
                            }
                        }
                        if (object.has("telegram")) {
                            String telegram = object.getString("telegram");
                            if (!telegram.equals("#")) {
                                remoteModel.setSupport_telegram(telegram);
                            }
                        }
                        if (object.has("web")) {
                            String web = object.getString("web");
                            if (!web.equals("#")) {
                                remoteModel.setSupport_web(web);
                            }
                        }
                        if (object.has("whatsapp")) {
                            String whatsapp = object.getString("whatsapp");
                            if (!whatsapp.equals("#")) {
                                remoteModel.setSupport_whatsapp(whatsapp);
                            }
                        }
                    }
                    UtilMethods.LogMethod("config123_has", String.valueOf(root.has("version")));
                    // Version values from the JSON replace those from Remote Config;
                    // checkVersionUpdate compares them after the model has been stored.
                    if (root.has("version")) {
                        UtilMethods.LogMethod("version123_version_code", "version");
                        JSONObject object = root.getJSONObject("version");
                        if (object.has("version_check")) {
                            is_version_check_on = object.getBoolean("version_check");
                        }
                        if (object.has("version_code")) {
                            String version_code = object.getString("version_code");
                            UtilMethods.LogMethod("version123_version_code", String.valueOf(version_code));
                            if (!version_code.equals("#")) {
                                // version_code arrives as a string and is parsed into a long, so
                                // "21" becomes 21.
                                remoteModel.setVersion_code(Long.parseLong(version_code));
                            }
                        }
                        if (object.has("version_name")) {
                            String version_name = object.getString("version_name");
                            if (!version_name.equals("#")) {
                                remoteModel.setVersion_name(version_name);
                            }
                        }
                        if (object.has("version_download_url")) {
                            String version_download_url = object.getString("version_download_url");
                            if (!version_download_url.equals("#")) {
                                remoteModel.setVersion_url(version_download_url);
                            }
                        }
                        if (object.has("version_download_url_apk")) {
                            String version_download_url_apk = object.getString("version_download_url_apk");
                            if (!version_download_url_apk.equals("#")) {
                                remoteModel.setVersion_url_apk(version_download_url_apk);
                            }
                        }
                        if (object.has("version_update_msg")) {
                            String version_update_msg = object.getString("version_update_msg");
                            if (!version_update_msg.equals("#")) {
                                remoteModel.setVersion_message(version_update_msg);
                            }
                        }
                        if (object.has("version_force_update")) {
                            boolean version_force_update = object.getBoolean("version_force_update");
                            remoteModel.setVersion_force_update(version_force_update);
                        }
                    }
                    // Server endpoints for login, registration and the list operations, each
                    // replacing its Remote Config value unless it is "#".
                    if (root.has("endpoint")) {
                        JSONObject object = root.getJSONObject("endpoint");
                        if (object.has("m3u_parse")) {
                            String m3u_to_json_converter = object.getString("m3u_parse");
                            if (!m3u_to_json_converter.equals("#")) {
                                remoteModel.setBase_m3u_to_json_converter(m3u_to_json_converter);
                            }
                        }
                        if (object.has("login")) {
                            String login = object.getString("login");
                            if (!login.equals("#")) {
                                remoteModel.setOnlineLogin(login);
                            }
                        }
                        if (object.has("register")) {
                            String register = object.getString("register");
                            if (!register.equals("#")) {
                                remoteModel.setOnlineRegister(register);
                            }
                        }
                        if (object.has("list_get")) {
                            String list_get = object.getString("list_get");
                            if (!list_get.equals("#")) {
                                remoteModel.setOnlineGetList(list_get);
                            }
                        }
                        if (object.has("list_xstream_update")) {
                            String list_xstream_update = object.getString("list_xstream_update");
                            if (!list_xstream_update.equals("#")) {
                                remoteModel.setOnlineAddXstreamList(list_xstream_update);
                            }
                        }
                        if (object.has("deleteurl")) {
                            String deleteUrl = object.getString("deleteurl");
                            if (!deleteUrl.equals("#")) {
                                remoteModel.setOnlineDeleteListItem(deleteUrl);
                            }
                        }
                        if (object.has("list_m3u_update")) {
                            String list_m3u_update = object.getString("list_m3u_update");
                            if (!list_m3u_update.equals("#")) {
                                remoteModel.setOnlineAddM3uList(list_m3u_update);
                            }
                        }
                        if (object.has("list_update_epg")) {
                            String list_update_epg = object.getString("list_update_epg");
                            if (!list_update_epg.equals("#")) {
                                remoteModel.setOnlineUpdateM3uEpgUrl(list_update_epg);
                            }
                        }
                    }
                    // Third-party API keys and VPN credentials, each replacing its Remote Config
                    // value unless it is "#".
                    if (root.has("api_key")) {
                        JSONObject object = root.getJSONObject("api_key");
                        if (object.has("imdb_api")) {
                            String imdb_api = object.getString("imdb_api");
                            if (!imdb_api.equals("#")) {
                                remoteModel.setImdb_api(imdb_api);
                            }
                        }
                        if (object.has("g_api_key")) {
                            String g_api_key = object.getString("g_api_key");
                            if (!g_api_key.equals("#")) {
                                remoteModel.setPrivate_4k_gdrive_api_key(g_api_key);
                            }
                        }
                        if (object.has("image_imdb")) {
                            String image_imdb = object.getString("image_imdb");
                            if (!image_imdb.equals("#")) {
                                remoteModel.setImdb_image_api(image_imdb);
                            }
                        }
                        if (object.has("trakt_api_key")) {
                            String trakt_api_key = object.getString("trakt_api_key");
                            if (!trakt_api_key.equals("#")) {
                                remoteModel.setTrakt_api_key(trakt_api_key);
                            }
                        }
                        if (object.has("vpn_url")) {
                            String vpn_url = object.getString("vpn_url");
                            if (!vpn_url.equals("#")) {
                                remoteModel.setVpn_url(vpn_url);
                            }
                        }
                        if (object.has("vpn_username")) {
                            String vpn_username = object.getString("vpn_username");
                            if (!vpn_username.equals("#")) {
                                remoteModel.setVpn_user_name(vpn_username);
                            }
                        }
                        if (object.has("vpn_password")) {
                            String vpn_password = object.getString("vpn_password");
                            if (!vpn_password.equals("#")) {
                                remoteModel.setVpn_password(vpn_password);
                            }
                        }
                    }
                    // Background settings. The two change flags are read before the URL list in
                    // this block, so the image choice below uses the values from this response
                    // when they are present.
                    if (root.has("background")) {
                        JSONObject jsonObject = root.getJSONObject("background");
                        if (jsonObject.has("background_auto_change")) {
                            boolean background_auto_change = jsonObject.getBoolean("background_auto_change");
                            remoteModel.setBackground_auto_change(background_auto_change);
                        }
                        if (jsonObject.has("background_mannual_change")) {
                            boolean background_mannual_change = jsonObject.getBoolean("background_mannual_change");
                            remoteModel.setBackground_mannual_change(background_mannual_change);
                        }
                        if (jsonObject.has("background_orverlay_color_code")) {
                            String background_orverlay_color_code = jsonObject.getString("background_orverlay_color_code");
                            if (!background_orverlay_color_code.equals("#")) {
                                remoteModel.setBackground_orverlay_color_code(background_orverlay_color_code);
                            }
                        }
                        if (jsonObject.has("background_url")) {
                            Object object = jsonObject.get("background_url");
                            if (object instanceof JSONArray) {
                                JSONArray background_url = jsonObject.getJSONArray("background_url");
                                if (background_url != null) {
                                    // The set drops duplicate URLs and does not keep JSON order.
                                    // The image used for manual change is therefore the first in
                                    // the set's iteration order, not the first in the JSON.
                                    Set<String> array = new HashSet<>();
                                    for (int i = 0; i < background_url.length(); i++) {
                                        JSONObject jsonObject1 = background_url.getJSONObject(i);
                                        if (jsonObject1.has("url")) {
                                            array.add(jsonObject1.getString("url"));
                                        }
                                    }
                                    if (array != null && array.size() > 0) {
                                        ArrayList<String> mList = new ArrayList<>();
                                        mList.addAll(array);
                                        // Manual change takes priority over auto change. Auto
                                        // change picks a random index; for example, 4 URLs give an
                                        // index from 0 to 3. With neither flag, no image is
                                        // selected, and an empty URL list leaves the current
                                        // selection unchanged.
                                        if (remoteModel.isBackground_mannual_change()) {
                                            UtilConstant.currently_selected_background_image = mList.get(0);
                                        } else if (remoteModel.isBackground_auto_change()) {
                                            Random random = new Random();
                                            int rand = random.nextInt(mList.size());
                                            UtilConstant.currently_selected_background_image = mList.get(rand);
                                        } else {
                                            UtilConstant.currently_selected_background_image = null;
                                        }
                                    }
                                    remoteModel.setImageBackArray(array);
                                }
                            }
                        }
                    }
                    // Theme values are copied without the "#" check, so a "#" value is stored as
                    // it is.
                    if (root.has("themes")) {
                        JSONObject object = root.getJSONObject("themes");
                        if (object != null) {
                            if (object.has("theme_defult_layout")) {
                                remoteModel.setTheme_default_layout(object.getString("theme_defult_layout"));
                            }
                            if (object.has("theme_layout_menu_img")) {
                                JSONObject theme_layout_menu_img = object.getJSONObject("theme_layout_menu_img");
                                if (theme_layout_menu_img != null) {
                                    if (theme_layout_menu_img.has("menu_image_status")) {
                                        remoteModel.setTheme_menu_image_status(theme_layout_menu_img.getString("menu_image_status"));
                                    }
                                    if (theme_layout_menu_img.has("live_tv")) {
                                        remoteModel.setTheme_live_tv(theme_layout_menu_img.getString("live_tv"));
                                    }
                                    if (theme_layout_menu_img.has("epg_guide")) {
                                        remoteModel.setTheme_epg_guide(theme_layout_menu_img.getString("epg_guide"));
                                    }
                                    if (theme_layout_menu_img.has("movies")) {
                                        remoteModel.setTheme_movies(theme_layout_menu_img.getString("movies"));
                                    }
                                    if (theme_layout_menu_img.has("series")) {
                                        remoteModel.setTheme_series(theme_layout_menu_img.getString("series"));
                                    }
                                    if (theme_layout_menu_img.has("vpn")) {
                                        remoteModel.setTheme_vpn(theme_layout_menu_img.getString("vpn"));
                                    }
                                    if (theme_layout_menu_img.has("favorite")) {
                                        remoteModel.setTheme_favorite(theme_layout_menu_img.getString("favorite"));
                                    }
                                    if (theme_layout_menu_img.has("recording")) {
                                        remoteModel.setTheme_recording(theme_layout_menu_img.getString("recording"));
                                    }
                                    if (theme_layout_menu_img.has("multi_screen")) {
                                        remoteModel.setTheme_multi_screen(theme_layout_menu_img.getString("multi_screen"));
                                    }
                                    if (theme_layout_menu_img.has("catchup")) {
                                        remoteModel.setTheme_catchup(theme_layout_menu_img.getString("catchup"));
                                    }
                                    if (theme_layout_menu_img.has("app_settings")) {
                                        remoteModel.setTheme_app_settings(theme_layout_menu_img.getString("app_settings"));
                                    }
                                    if (theme_layout_menu_img.has("system_settings")) {
                                        remoteModel.setTheme_system_settings(theme_layout_menu_img.getString("system_settings"));
                                    }
                                    if (theme_layout_menu_img.has("search")) {
                                        remoteModel.setTheme_search(theme_layout_menu_img.getString("search"));
                                    }
                                    if (theme_layout_menu_img.has("recent")) {
                                        remoteModel.setTheme_recent(theme_layout_menu_img.getString("recent"));
                                    }
                                    if (theme_layout_menu_img.has("account_info")) {
                                        remoteModel.setTheme_account_info(theme_layout_menu_img.getString("account_info"));
                                    }
                                    if (theme_layout_menu_img.has("stream_format")) {
                                        remoteModel.setTheme_stream_format(theme_layout_menu_img.getString("stream_format"));
                                    }
                                    if (theme_layout_menu_img.has("parent_control")) {
                                        remoteModel.setTheme_parent_control(theme_layout_menu_img.getString("parent_control"));
                                    }
                                    if (theme_layout_menu_img.has("player_selection")) {
                                        remoteModel.setTheme_player_selection(theme_layout_menu_img.getString("player_selection"));
                                    }
                                    if (theme_layout_menu_img.has("external_player")) {
                                        remoteModel.setTheme_external_player(theme_layout_menu_img.getString("external_player"));
                                    }
                                    if (theme_layout_menu_img.has("share_screen")) {
                                        remoteModel.setTheme_share_screen(theme_layout_menu_img.getString("share_screen"));
                                    }
                                    if (theme_layout_menu_img.has("time_format")) {
                                        remoteModel.setTheme_time_format(theme_layout_menu_img.getString("time_format"));
                                    }
                                    if (theme_layout_menu_img.has("clear_cache")) {
                                        remoteModel.setTheme_clear_cache(theme_layout_menu_img.getString("clear_cache"));
                                    }
                                    if (theme_layout_menu_img.has("change_language")) {
                                        remoteModel.setTheme_change_language(theme_layout_menu_img.getString("change_language"));
                                    }
                                    if (theme_layout_menu_img.has("privacy_policy")) {
                                        remoteModel.setTheme_privacy_policy(theme_layout_menu_img.getString("privacy_policy"));
                                    }
                                    if (theme_layout_menu_img.has("support")) {
                                        remoteModel.setTheme_support(theme_layout_menu_img.getString("support"));
                                    }
                                    if (theme_layout_menu_img.has("check_update")) {
                                        remoteModel.setTheme_check_update(theme_layout_menu_img.getString("check_update"));
                                    }
                                    if (theme_layout_menu_img.has("speed_test")) {
                                        remoteModel.setTheme_speed_test(theme_layout_menu_img.getString("speed_test"));
                                    }
                                    if (theme_layout_menu_img.has("genral_setting")) {
                                        remoteModel.setTheme_general_setting(theme_layout_menu_img.getString("genral_setting"));
                                    }
                                    if (theme_layout_menu_img.has("device_type")) {
                                        remoteModel.setTheme_device_type(theme_layout_menu_img.getString("device_type"));
                                    }
                                }
                            }
                        }
                    }
                    // A private_menu array is turned into models and passed to insertPrivateMenu,
                    // and fields missing from an entry stay unset. When the key is absent or not
                    // an array, the stored private menu list is deleted.
                    if (root.has("private_menu") && root.get("private_menu") instanceof JSONArray) {
                        JSONArray menu_list = root.getJSONArray("private_menu");
                        List<PrivateMenuModel> mList = new ArrayList<>();
                        for (int i = 0; i < menu_list.length(); i++) {
                            JSONObject jsonObject = menu_list.getJSONObject(i);
                            PrivateMenuModel model = new PrivateMenuModel();
                            if (jsonObject.has("addtion_app_icon")) {
                                model.setAddition_app_icon(jsonObject.getString("addtion_app_icon"));
                            }
                            if (jsonObject.has("addtion_app_name")) {
                                model.setAddition_app_name(jsonObject.getString("addtion_app_name"));
                            }
                            if (jsonObject.has("addtion_app_pkg")) {
                                model.setAddition_app_pkg(jsonObject.getString("addtion_app_pkg"));
                            }
                            if (jsonObject.has("addtion_app_url")) {
                                model.setAddition_app_url(jsonObject.getString("addtion_app_url"));
                            }
                            if (jsonObject.has("addtion_app_status")) {
                                model.setAddition_app_status(jsonObject.getString("addtion_app_status"));
                            }
                            mList.add(model);
                        }
                        DatabaseRoom.with(mContext).insertPrivateMenu(mList);
                    } else {
                        DatabaseRoom.with(mContext).deletePrivateMenuList();
                    }
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Moves on only when isSplashAvailable found a saved connection with a live update time.
     * Otherwise the login panel is shown and the user goes on from there. The online branch
     * matches the login branch of onClick.
     */
    private void gotoNext() {
        if (isConnectionOnline) {
            if (remoteModel != null) {
                progressBar.setVisibility(View.GONE);
                InAppPurchaseClass.initInAppPurchase(mContext, remoteModel.getSub_licence_key());
                MyApplication.getInstance().getPrefManager().setAppType("Purple IPTV");
                if (!MyApplication.getInstance().getPrefManager().getLanguageSelectionShown() && remoteModel.isShow_language_selection()) {
                    openLanguageFragment();
                } else {
                    startActivity(new Intent(mContext, CustomLoginActivity.class));
                    finish();
                }
            }
        } else {
            openSubSplashScreen(false);
        }
    }

    /**
     * The package name from Remote Config must equal the fixed package name. On a match the
     * version check follows; otherwise a toast is shown and startup goes no further.
     */
    private void checkPackageName(String package_name) {
        UtilMethods.LogMethod("app_id123_", "com.maxconnect.iptv.player");
        UtilMethods.LogMethod("app_id123_onlinePackage", String.valueOf(package_name));
        if ("com.maxconnect.iptv.player".equals(package_name)) {
            checkVersionUpdate();
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.str_error_not_your_property), Toast.LENGTH_LONG).show();
        }
    }

    private void checkVersionUpdate() {
        if (is_version_check_on) {
            UtilMethods.LogMethod("version1234_default", "1.0.0.35" + "__-__" + 20);
            RemoteConfigModel remoteModel = MyApplication.getInstance().getPrefManager().getRemoteConfig();
            UtilMethods.LogMethod("version1234_config", remoteModel.getVersion_name() + "__-__" + remoteModel.getVersion_code());
            if (remoteModel != null && remoteModel.getVersion_code() <= 20
                    && remoteModel.getVersion_name().equalsIgnoreCase("1.0.0.35")) {
                showDeviceLayoutDialog();
            } else {
                // Remind me skips the update and continues to the device-layout step, while update
                // opens the choice of how to update.
                CustomDialogs.showVersionUpdateDialog(mContext, new CustomInterface.versionUpdateInterface() {
                    @Override
                    public void onRemindMe(Dialog dialog) {
                        showDeviceLayoutDialog();
                    }

                    @Override
                    public void onUpdate(Dialog dialog) {
                        showUpdateByDialog();
                    }
                });
            }
        } else {
            showDeviceLayoutDialog();
        }
    }

    /**
     * Choice 1 opens the fixed package's store page through a market URI, and falls back to
     * version_download_url when no activity handles that URI. Choice 2 downloads
     * version_download_url_apk. Both store paths use REQUEST_APP_INSTALL_PLAYSTORE, so coming back
     * restarts the splash.
     */
    private void showUpdateByDialog() {
        RemoteConfigModel remoteModel = MyApplication.getInstance().getPrefManager().getRemoteConfig();
        if (remoteModel != null) {
            CustomDialogs.showUpdateByDialog(mContext, new CustomInterface.updateByListener() {
                @Override
                public void UpdateBy(Dialog dialog, int id) {
                    if (id == 1) {
                        try {
                            startActivityForResult(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + "com.maxconnect.iptv.player")), REQUEST_APP_INSTALL_PLAYSTORE);
                        } catch (ActivityNotFoundException anfe) {
                            startActivityForResult(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(remoteModel.getVersion_url())), REQUEST_APP_INSTALL_PLAYSTORE);
                        }
                    } else if (id == 2) {
                        updateAppByApk(remoteModel.getVersion_url_apk());
                    }
                }

                @Override
                public void onCancelClick(Dialog dialog) {
                    // With force update on, cancelling runs checkVersionUpdate again, which
                    // reopens the update dialog because the stored version values have not
                    // changed. Otherwise startup continues without updating.
                    if (MyApplication.getInstance().getPrefManager().getRemoteConfig().isVersion_force_update()) {
                        checkVersionUpdate();
                    } else {
                        showDeviceLayoutDialog();
                    }
                }
            });
        }
    }

    /**
     * Keeps the downloader in a field so that permission results reach it. Its cancel callback
     * follows the same force-update rule as the update dialog's cancel button.
     */
    private void updateAppByApk(String url) {
        RemoteConfigModel remoteModel = MyApplication.getInstance().getPrefManager().getRemoteConfig();
        if (remoteModel != null) {
            downloadFileFromServer = new DownloadFileFromServer(mContext, url, false, null, 0, new CustomInterface.onCancelUpdateListener() {
                @Override
                public void onCancel() {
                    if (remoteModel.isVersion_force_update()) {
                        checkVersionUpdate();
                    } else {
                        showDeviceLayoutDialog();
                    }
                }
            });
        }
    }

    private void openLanguageFragment() {
        // Opens the language page of the settings host and finishes the splash, so Back does not
        // return here.
        Intent intent = new Intent(mContext, SettingsFragmentActivity.class);
        intent.putExtra("req_tag", Config.SETTINGS_CHANGE_LANGUAGE);
        startActivity(intent);
        finish();
    }

    /**
     * When the model enables app images, each non-empty image URL becomes a download task keyed by
     * its database type, and the last task to finish calls checkPackageName. For example, a logo,
     * splash and background give three tasks, and the third onPostExecute sees a count of 3 equal
     * to the map size of 3. With images off, stored design data is deleted and the package check
     * runs at once.
     */
    private void buildAppDesignArray() {
        appDesignArray = Maps.newLinkedHashMap();
        UtilMethods.LogMethod("appdesign123_", String.valueOf(remoteModel.isApp_img()));
        if (remoteModel.isApp_img()) {
            if (!TextUtils.isEmpty(remoteModel.getApp_logo())) {
                appDesignArray.put("app_logo", remoteModel.getApp_logo());
            }
            if (!TextUtils.isEmpty(remoteModel.getApp_mobile_icon())) {
                appDesignArray.put("app_mobile_icon", remoteModel.getApp_mobile_icon());
            }
            if (!TextUtils.isEmpty(remoteModel.getApp_tv_banner())) {
                appDesignArray.put("app_tv_banner", remoteModel.getApp_tv_banner());
            }
            if (!TextUtils.isEmpty(remoteModel.getSplash_image())) {
                // The splash is stored under the app_splash type, the key that bindData and
                // isSplashAvailable read on the next start.
                appDesignArray.put("app_splash", remoteModel.getSplash_image());
            }
            if (!TextUtils.isEmpty(remoteModel.getBack_image())) {
                appDesignArray.put("app_back_image", remoteModel.getBack_image());
            }
            // Reset before the tasks start so that completions from an earlier batch, for example
            // before a retry, do not end this batch early.
            currentAppDesignCount = 0;
            ArrayList<String> keys = new ArrayList<>(appDesignArray.keySet());
            UtilMethods.LogMethod("appdesign123_keys.size", String.valueOf(keys.size()));
            for (int i = 0; i < keys.size(); i++) {
                // execute runs these tasks one after another on AsyncTask's serial executor, so
                // the downloads do not overlap.
                new fetchAppDesignTask(keys.get(i)).execute(appDesignArray.get(keys.get(i)));
            }
            // no download task will report back, so continue right away
            if (keys.isEmpty()) {
                checkPackageName(remoteModel.getPackage_name());
            }
        } else {
            UtilMethods.LogMethod("appdesign123_elseee", "elseee");
            DatabaseRoom.with(mContext).deleteAllDesignData();
            checkPackageName(remoteModel.getPackage_name());
        }
    }

    /**
     * Downloads one image URL with OkHttp and stores the bytes in the database under the task's
     * type. Each task that finishes counts toward completion in onPostExecute, whether it
     * succeeded or not, so a failed image does not hold up startup.
     */
    private class fetchAppDesignTask extends AsyncTask<String, String, Void> {
        String error_msg = "";
        String type;
        private int result;

        public fetchAppDesignTask(String type) {
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            UtilMethods.LogMethod("appdesign123_strings", "onPreExecute");
        }

        @Override
        protected Void doInBackground(String... strings) {
            UtilMethods.LogMethod("appdesign123_doInBackground", "doInBackground");
            UtilMethods.LogMethod("appdesign123_isCancelled", String.valueOf(isCancelled()));
            // Values without "http" are rejected as invalid URLs, and no request is made for them.
            if (!isCancelled()) {
                UtilMethods.LogMethod("appdesign123_strings", String.valueOf(strings[0]));
                if (strings[0] != null && strings[0].contains("http")) {
                    Request.Builder okHttp = new Request.Builder();
                    okHttp.url(strings[0]).get();
                    Request request = okHttp.build();
                    UtilMethods.LogMethod("appdesign123_strings", String.valueOf(strings[0]));
                    // Each task builds its own client with three-minute connect, read and write
                    // timeouts.
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(3, TimeUnit.MINUTES)
                            .readTimeout(3, TimeUnit.MINUTES)
                            .writeTimeout(3, TimeUnit.MINUTES)
                            .build();


                    try {
                        Response response = okHttpClient.newCall(request).execute();
                        // networkResponse is null when a response did not come from the network;
                        // that case is treated as a server error.
                        if (response != null && response.networkResponse() != null) {
                            int statusCode = response.networkResponse().code();
                            UtilMethods.LogMethod("appdesign123_status", String.valueOf(statusCode));
                            // Status 401 is accepted like 200, and its body is stored as the image
                            // bytes.
                            if (statusCode == 200 || statusCode == 401) {
                                if (response.body() != null) {
                                    InputStream is = response.body().byteStream();
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    long contentLength = response.body().contentLength();
                                    byte[] buffer = new byte[1024];
                                    int read;
                                    // Reads the whole body into memory in 1024-byte chunks before
                                    // storing it.
                                    while ((read = is.read(buffer)) != -1) {
                                        baos.write(buffer, 0, read);
                                    }
                                    byte[] bytes = baos.toByteArray();
                                    UtilMethods.LogMethod("appdesign123_status", String.valueOf(statusCode));

                                    // Runs on the background thread, so the database insert does
                                    // not block the UI.
                                    insertIntoDatabase(bytes);
                                    baos.close();
                                    is.close();
                                    result = 1;
                                } else {
                                    result = 0;
                                    error_msg = mContext.getString(R.string.str_error_internal_server_error);
                                }
                            } else {
                                result = 0;
                                error_msg = mContext.getString(R.string.str_error_no_internet_connection);
                            }
                        } else {
                            result = 0;
                            error_msg = mContext.getString(R.string.str_error_internal_server_error);
                        }
                    } catch (Exception e) {
                        result = 0;
                        e.printStackTrace();
                        UtilMethods.LogMethod("appdesign123_eeeee", String.valueOf(e));
                        error_msg = mContext.getString(R.string.str_error_unknown);
                    }
                } else {
                    result = 0;
                    error_msg = mContext.getString(R.string.str_error_invalid_url);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void bytes1) {
            super.onPostExecute(bytes1);
            currentAppDesignCount++;
            if (currentAppDesignCount == appDesignArray.size()) {
                UtilMethods.LogMethod("remotepackge_get_post", remoteModel.getPackage_name());
                checkPackageName(remoteModel.getPackage_name());
            }
        }

        /**
         * A null array stores nothing; otherwise one row holding the type and the bytes is
         * inserted.
         */
        public void insertIntoDatabase(byte[] bytes) {
            if (bytes != null) {
                AppDesignModel appDesignModel = new AppDesignModel();
                appDesignModel.setType(type);
                appDesignModel.setByteArray(bytes);
                DatabaseRoom.with(mContext).insertAppDesign(appDesignModel);
            }
        }
    }

    /**
     * Shows the device-type dialog when startup_device_select is on and the preference says it has
     * not been shown yet. After it closes, the start-on-boot dialog appears if that preference is
     * set, and then gotoNext runs. In every other case gotoNext runs at once.
     */
    private void showDeviceLayoutDialog() {
        if (startup_device_select) {
            if (!MyApplication.getInstance().getPrefManager().getDeviceLayoutSelectionShown()) {
                CustomDialogs.showDeviceTypeDialog(mContext, new CustomInterface.deviceTypeListener() {
                    @Override
                    public void onDone(Dialog dialog) {
                        // Recording the flag before moving on keeps the device-type dialog from
                        // appearing on later starts.
                        MyApplication.getInstance().getPrefManager().setDeviceLayoutSelectionShown(true);
                        if (MyApplication.getInstance().getPrefManager().getStartOnBootUp()) {
                            showStartOnBootUpDialog();
                        } else {
                            gotoNext();
                        }
                    }
                });
            } else {
                gotoNext();
            }
        } else {
            gotoNext();
        }
    }

    private void showStartOnBootUpDialog() {
        // Goes on to gotoNext once the auto-boot dialog is done.
        CustomDialogs.autoBootDialog(mContext, new CustomInterface.dialogBootOnStartup() {
            @Override
            public void onDone(Dialog dialog) {
                gotoNext();
            }
        });
    }

    /**
     * Hides the progress bar and asks for a universal code. A submitted code is saved before the
     * request, so a universal response finds it in onSuccess. Closing the dialog ends the task's
     * activities.
     */
    private void showCodeDialog() {
        progressBar.setVisibility(View.GONE);
        CustomDialogs.showSmartTVCodeDialog(mContext, new CustomInterface.smartTVCodeListener() {
            @Override
            public void onSubmit(Dialog dialog, String code1) {
                String path = app_mode_universal + code1;
                UtilMethods.LogMethod("data123_", path);
                // The test passes whenever the prefix or the code is non-empty, so an empty code
                // with a non-empty prefix still sends a request to the bare prefix.
                if (!path.equalsIgnoreCase("")) {
                    MyApplication.getInstance().getPrefManager().setUniversalCode(code1);
                    new MyAsyncClass(mContext, MyAsyncClass.REQ_GET, path, null, dataInterface).execute();
                }
            }

            @Override
            public void onCloseApp(Dialog dialog) {
                finishAffinity();
            }
        });
    }

    /**
     * Shows the fallback panel with the logo hidden. In error mode the button reads retry and the
     * extra error text is shown; otherwise the button reads login and the error text is hidden.
     * onClick tests the label chosen here.
     */
    private void openSubSplashScreen(boolean is_error) {
        progressBar.setVisibility(View.GONE);
        if (is_error) {
            text_retry_login.setTextAndSize(mContext.getString(R.string.str_retry), 17, R.drawable.reset, (int) mContext.getResources().getDimension(R.dimen.splash_sub_btn_size));
            text_error_extra.setVisibility(View.VISIBLE);
            app_logo.setVisibility(View.GONE);
        } else {
            text_retry_login.setTextAndSize(mContext.getString(R.string.str_login_login), 17, R.drawable.ic_person_black_24dp, (int) mContext.getResources().getDimension(R.dimen.splash_sub_btn_size));
            text_error_extra.setVisibility(View.GONE);
            app_logo.setVisibility(View.GONE);
        }
        rl_extra_screen.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the stored splash bytes and all saved connections on a background thread. The first
     * connection with a live update time other than -1 sets isConnectionOnline and ends the scan.
     * Times of -1, -1, 42 give true at the third; times of -1, -1 give false.
     */
    private void isSplashAvailable() {
        new AsyncTask<Void, Void, Void>() {
            byte[] byteArray;

            @Override
            protected Void doInBackground(Void... voids) {
                byteArray = DatabaseRoom.with(mContext).getAppDesignImageByte("app_splash");
                List<ConnectionInfoModel> mConnectionsList = DatabaseRoom.with(mContext).getAllConnections();
                UtilMethods.LogMethod("Splash123_mConnectionsList", String.valueOf(mConnectionsList));
                if (mConnectionsList != null && mConnectionsList.size() > 0) {
                    UtilMethods.LogMethod("Splash123_size", String.valueOf(mConnectionsList.size()));
                    for (int i = 0; i < mConnectionsList.size(); i++) {
                        ConnectionInfoModel infoModel = mConnectionsList.get(i);
                        UtilMethods.LogMethod("Splash123_getLast_live_updated_time", String.valueOf(infoModel.getLast_live_updated_time()));
                        UtilMethods.LogMethod("Splash123_getFriendly_name", String.valueOf(infoModel.getFriendly_name()));
                        if (infoModel.getLast_live_updated_time() != -1) {
                            isConnectionOnline = true;
                            break;
                        } else {
                            isConnectionOnline = false;
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                // With no stored splash image, the extra logo on the fallback panel is shown in
                // its place.
                if (byteArray == null) {
                    img_logo_extra.setVisibility(View.VISIBLE);
                } else {
                    img_logo_extra.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    /**
     * Applies the stored language setting on a background thread and logs the default locale's
     * display language once it finishes.
     */
    private void changeLanguageTask() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                UtilMethods.LogMethod("hdmi123_getLanguageCode", "doInBackground");
                CommonMethods.setApplicationLanguage(mContext);
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                UtilMethods.LogMethod("hdmi123_getDisplayLanguageCode", String.valueOf(Locale.getDefault().getDisplayLanguage()));
            }
        }.execute();
    }
}
