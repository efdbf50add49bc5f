/*
 * Keeps the app's settings as typed key-value pairs in one private SharedPreferences file.
 * Settings are written through apply and read back with a default supplied in each getter. Two
 * whole models, the remote config and the logged-in user, are stored as single JSON strings:
 * toJson builds them by reflection over the model's fields, and fromJson fills a fresh instance
 * from them. Other classes reach it through the application instance, as the boot receiver does
 * with the start-on-boot flag and the recording service with the set of names being recorded.
 */
package com.dorvobex.iptv.player.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.models.OnlineUserModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.views.FlowLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The app's settings, kept in one SharedPreferences file. String getters that callers compare
 * with equals return a default instead of null.
 */
public class PreferenceManager {
    private static final String TAG = "PreferenceManager";
    /**
     * Every setting lives in this one file; a different name would start from an empty file, where
     * every getter returns its default.
     */
    private static final String PREF_NAME = "app_preferences";

    /**
     * These key strings are the names on disk, so renaming one makes existing installs read that
     * setting's default; each key must stay unique within the file.
     */
    private static final String KEY_REMOTE_CONFIG = "remote_config";
    private static final String KEY_ONLINE_USER = "online_user";
    private static final String KEY_APP_TYPE = "app_type";
    private static final String KEY_LANGUAGE_CODE = "language_code";
    private static final String KEY_LANGUAGE_SELECTION_SHOWN = "language_selection_shown";
    private static final String KEY_UNIVERSAL_CODE = "universal_code";
    private static final String KEY_START_ON_BOOT_UP = "start_on_boot_up";
    private static final String KEY_AUTO_BACKGROUND = "auto_background";
    private static final String KEY_WANT_TV_LAYOUT = "want_tv_layout";
    private static final String KEY_DEVICE_LAYOUT_SELECTION_SHOWN = "device_layout_selection_shown";
    private static final String KEY_PLAYER_LIVE_TV = "player_live_tv";
    private static final String KEY_PLAYER_MOVIE = "player_movie";
    private static final String KEY_PLAYER_SERIES = "player_series";
    private static final String KEY_PLAYER_EPG = "player_epg";
    private static final String KEY_PLAYER_PRIVATE_MEDIA = "player_private_media";
    private static final String KEY_STREAM_FORMAT = "stream_format";
    private static final String KEY_TIME_FORMAT = "time_format";
    private static final String KEY_TIME_ZONE = "time_zone";
    private static final String KEY_SHOW_MULTI_SCREEN_LAYOUT_DIALOG = "show_multi_screen_layout_dialog";
    private static final String KEY_DEFAULT_MULTI_SCREEN_LAYOUT = "default_multi_screen_layout";
    private static final String KEY_PARENTAL_CONTROL_PASSWORD = "parental_control_password";
    private static final String KEY_RECORDING_STORAGE_PATH = "recording_storage_path";
    private static final String KEY_EXTERNAL_STORAGE_URI = "external_storage_uri";
    private static final String KEY_REWARDED_AD_TIME = "rewarded_ad_time";
    private static final String KEY_CURRENTLY_RECORDING_LIST = "currently_recording_list";
    private static final String KEY_IS_LOGIN_SHOWN = "is_login_shown";

    /**
     * Kept only to read resource strings for defaults that depend on the current language and the
     * app name.
     */
    private final Context mContext;
    private final SharedPreferences pref;

    public PreferenceManager(Context context) {
        mContext = context;
        // MODE_PRIVATE keeps the file to this app, and Android caches SharedPreferences per name,
        // so separate PreferenceManager instances see the same values.
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private void putString(String key, String value) {
        // apply updates the in-memory values at once, so a getter called right after sees the new
        // value; the disk write happens in the background and reports no failure. A null value
        // removes the key, so the getter falls back to its default.
        pref.edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }

    //region remote config and online user
    public void storeRemoteConfig(RemoteConfigModel remoteConfigModel) {
        // Replaces the whole stored config; fields that are null in the model are not written and
        // come back at the model's own defaults.
        putString(KEY_REMOTE_CONFIG, toJson(remoteConfigModel));
    }

    /**
     * Null until the splash screen has stored a config.
     */
    public RemoteConfigModel getRemoteConfig() {
        // A fresh model is passed in so fromJson fills only the keys present; stored text that
        // fails to parse also gives null here.
        return fromJson(pref.getString(KEY_REMOTE_CONFIG, null), new RemoteConfigModel());
    }

    public void storeOnlineUser(OnlineUserModel onlineUserModel) {
        putString(KEY_ONLINE_USER, toJson(onlineUserModel));
    }

    /**
     * Null when no user is logged in.
     */
    public OnlineUserModel getOnlineUser() {
        // Also null when the stored text cannot be parsed back into the model.
        return fromJson(pref.getString(KEY_ONLINE_USER, null), new OnlineUserModel());
    }

    public void clearOnlineUser() {
        // Removing the key, rather than storing an empty value, is what makes getOnlineUser return
        // null afterwards.
        pref.edit().remove(KEY_ONLINE_USER).apply();
    }

    /**
     * Writes every String, boolean, int, long and Set of Strings field of the model, by name, so
     * the whole model comes back from fromJson. Other field types (lists of nested models) are
     * not kept.
     */
    private static String toJson(Object model) {
        JSONObject json = new JSONObject();
        try {
            // getDeclaredFields covers only fields declared in the model's own class, not
            // inherited ones; its order is not fixed, which JSON keys read by name do not need.
            for (Field field : model.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // The model fields are private, so access must be opened first. The catch sits
                // outside the loop, so an exception here drops this field and every field after
                // it.
                field.setAccessible(true);
                Object value = field.get(model);
                // A null value fails both instanceof tests and leaves no key. A Set becomes a JSON
                // array in the set's iteration order, e.g. a set holding "a" then "b" is written
                // as ["a","b"].
                if (value instanceof Set) {
                    json.put(field.getName(), new JSONArray((Set<?>) value));
                } else if (value instanceof String || value instanceof Boolean || value instanceof Integer || value instanceof Long) {
                    json.put(field.getName(), value);
                }
            }
        } catch (IllegalAccessException | JSONException e) {
            // No error reaches the caller: the fields written before the failure are returned and
            // stored as a partial JSON object.
            UtilMethods.LogMethod(TAG, String.valueOf(e));
        }
        return json.toString();
    }

    private static <T> T fromJson(String stored, T model) {
        // A null string means nothing was stored under the key.
        if (stored == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stored);
            for (Field field : model.getClass().getDeclaredFields()) {
                String name = field.getName();
                // A key absent from the JSON leaves the field as the passed-in instance set it, so
                // a field added to a model later takes its constructor value when older stored
                // data is read.
                if (Modifier.isStatic(field.getModifiers()) || !json.has(name)) {
                    continue;
                }
                field.setAccessible(true);
                // Dispatch goes by the declared field type. Only String and primitive boolean, int
                // and long are restored this way, so a field declared as a boxed type keeps its
                // initial value even though toJson wrote it.
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(model, json.getString(name));
                } else if (type == boolean.class) {
                    field.setBoolean(model, json.getBoolean(name));
                } else if (type == int.class) {
                    field.setInt(model, json.getInt(name));
                } else if (type == long.class) {
                    field.setLong(model, json.getLong(name));
                } else if (type.isAssignableFrom(LinkedHashSet.class)) {
                    JSONArray array = json.getJSONArray(name);
                    Set<String> set = new LinkedHashSet<>();
                    for (int i = 0; i < array.length(); i++) {
                        set.add(array.getString(i));
                    }
                    field.set(model, set);
                }
            }
        } catch (IllegalAccessException | JSONException e) {
            UtilMethods.LogMethod(TAG, String.valueOf(e));
            // A type mismatch, e.g. text that getInt cannot read as a number, discards the partly
            // filled model. Callers then get null, the same result as when nothing is stored.
            return null;
        }
        return model;
    }
    //endregion

    //region start-up
    public void setAppType(String appType) {
        putString(KEY_APP_TYPE, appType);
    }

    public String getAppType() {
        // Empty string rather than null until an app type is stored, so callers can compare it
        // with equals.
        return pref.getString(KEY_APP_TYPE, "");
    }

    public void setLanguageCode(String languageCode) {
        putString(KEY_LANGUAGE_CODE, languageCode);
    }

    public String getLanguageCode() {
        // English until a language code is stored.
        return pref.getString(KEY_LANGUAGE_CODE, "en");
    }

    public void setLanguageSelectionShown(boolean shown) {
        putBoolean(KEY_LANGUAGE_SELECTION_SHOWN, shown);
    }

    public boolean getLanguageSelectionShown() {
        return pref.getBoolean(KEY_LANGUAGE_SELECTION_SHOWN, false);
    }

    /**
     * Null means no smart-TV code is stored.
     */
    public void setUniversalCode(String universalCode) {
        putString(KEY_UNIVERSAL_CODE, universalCode);
    }

    public String getUniversalCode() {
        // A null default, and storing null removes the key through putString, so a cleared code
        // also reads back as null.
        return pref.getString(KEY_UNIVERSAL_CODE, null);
    }

    /**
     * Setter of the start-on-boot flag.
     */
    public void showStartOnBootUp(boolean startOnBootUp) {
        putBoolean(KEY_START_ON_BOOT_UP, startOnBootUp);
    }

    public boolean getStartOnBootUp() {
        // BootReceiver reads this on ACTION_BOOT_COMPLETED; it is false by default, so the app
        // does not open at boot until true is stored.
        return pref.getBoolean(KEY_START_ON_BOOT_UP, false);
    }

    public void setAutoBackground(boolean autoBackground) {
        putBoolean(KEY_AUTO_BACKGROUND, autoBackground);
    }

    public boolean getAutoBackground() {
        return pref.getBoolean(KEY_AUTO_BACKGROUND, false);
    }

    /**
     * Setter of the TV-layout flag; the phone layout is used until something sets it.
     */
    public void wantTVLayout(boolean wantTVLayout) {
        putBoolean(KEY_WANT_TV_LAYOUT, wantTVLayout);
    }

    public boolean getWantTVLayout() {
        return pref.getBoolean(KEY_WANT_TV_LAYOUT, false);
    }

    public void setDeviceLayoutSelectionShown(boolean shown) {
        putBoolean(KEY_DEVICE_LAYOUT_SELECTION_SHOWN, shown);
    }

    public boolean getDeviceLayoutSelectionShown() {
        return pref.getBoolean(KEY_DEVICE_LAYOUT_SELECTION_SHOWN, false);
    }

    public void setIsLoginShown(boolean isLoginShown) {
        putBoolean(KEY_IS_LOGIN_SHOWN, isLoginShown);
    }

    public boolean getIsLoginShown() {
        return pref.getBoolean(KEY_IS_LOGIN_SHOWN, false);
    }
    //endregion

    //region players: Config.SETTINGS_DEFAULT_PLAYER or an external player's package name
    public void setPlayerForLiveTV(String player) {
        putString(KEY_PLAYER_LIVE_TV, player);
    }

    public String getPlayerForLiveTV() {
        // With nothing stored this returns Config.SETTINGS_DEFAULT_PLAYER itself, so comparing it
        // with equals against that constant selects the built-in player; the other player getters
        // below work the same way.
        return pref.getString(KEY_PLAYER_LIVE_TV, Config.SETTINGS_DEFAULT_PLAYER);
    }

    public void setPlayerForMovie(String player) {
        putString(KEY_PLAYER_MOVIE, player);
    }

    public String getPlayerForMovie() {
        return pref.getString(KEY_PLAYER_MOVIE, Config.SETTINGS_DEFAULT_PLAYER);
    }

    public void setPlayerForSeries(String player) {
        putString(KEY_PLAYER_SERIES, player);
    }

    public String getPlayerForSeries() {
        return pref.getString(KEY_PLAYER_SERIES, Config.SETTINGS_DEFAULT_PLAYER);
    }

    public void setPlayerForEPG(String player) {
        putString(KEY_PLAYER_EPG, player);
    }

    public String getPlayerForEPG() {
        return pref.getString(KEY_PLAYER_EPG, Config.SETTINGS_DEFAULT_PLAYER);
    }

    public void setPlayerForPrivateMedia(String player) {
        putString(KEY_PLAYER_PRIVATE_MEDIA, player);
    }

    public String getPlayerForPrivateMedia() {
        return pref.getString(KEY_PLAYER_PRIVATE_MEDIA, Config.SETTINGS_DEFAULT_PLAYER);
    }
    //endregion

    //region formats
    public void setStreamFormat(String streamFormat) {
        putString(KEY_STREAM_FORMAT, streamFormat);
    }

    public String getStreamFormat() {
        return pref.getString(KEY_STREAM_FORMAT, Config.SETTINGS_DEFAULT_STREAM_TYPE);
    }

    /**
     * Stores the display text of the chosen format; a text containing "24" selects the 24-hour
     * clock.
     */
    public void setTimeFormat(String timeFormat) {
        putString(KEY_TIME_FORMAT, timeFormat);
    }

    public String getTimeFormat() {
        // The default label is read from resources on each call in the current language, so until
        // a format is stored the default follows the language; the label is the 24-hour option's
        // own.
        return pref.getString(KEY_TIME_FORMAT, mContext.getString(R.string.setting_24_hour));
    }

    public void setTimeZone(String timeZone) {
        putString(KEY_TIME_ZONE, timeZone);
    }

    public String getTimeZone() {
        // Config.SETTINGS_TIMEZONE is the device's default zone ID, taken when Config was first
        // loaded, so with nothing stored a later change of the device zone is not seen until the
        // process restarts.
        return pref.getString(KEY_TIME_ZONE, Config.SETTINGS_TIMEZONE);
    }
    //endregion

    //region multi screen
    public boolean toShowMultiScreenLayoutDialog() {
        // True when the key is absent, so the dialog is shown until false is stored under this
        // key.
        return pref.getBoolean(KEY_SHOW_MULTI_SCREEN_LAYOUT_DIALOG, true);
    }

    public int getDefaultMultiScreenLayout() {
        // Read as an int; a value of another type stored under this key would make getInt throw
        // ClassCastException.
        return pref.getInt(KEY_DEFAULT_MULTI_SCREEN_LAYOUT, FlowLayout.SCREEN_OF_4);
    }
    //endregion

    //region parental control
    /**
     * Null means no password is set.
     */
    public void setParentalControlPassword(String password) {
        putString(KEY_PARENTAL_CONTROL_PASSWORD, password);
    }

    public String getParentalControlPassword() {
        // A null default, and passing null to the setter removes the key, so a cleared password
        // reads back as null.
        return pref.getString(KEY_PARENTAL_CONTROL_PASSWORD, null);
    }
    //endregion

    //region recording
    public void setRecordingStoragePath(String path) {
        putString(KEY_RECORDING_STORAGE_PATH, path);
    }

    /**
     * Defaults to the app's folder on the external storage, beside the downloads.
     */
    public String getRecordingStoragePath() {
        // The default is built on each call and never stored, so it follows the current app_name
        // resource until a path is set.
        return pref.getString(KEY_RECORDING_STORAGE_PATH,
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mContext.getString(R.string.app_name));
    }

    /**
     * Tree URI granted through the storage access framework, for a recording folder outside the
     * emulated storage.
     */
    public void setExternalStorageUri(String uri) {
        putString(KEY_EXTERNAL_STORAGE_URI, uri);
    }

    public String getExternalStorageUri() {
        // Null until a folder tree has been granted and stored.
        return pref.getString(KEY_EXTERNAL_STORAGE_URI, null);
    }

    public void setCurrentlyRecordingList(Set<String> list) {
        // RecordingService reads this set, adds or removes one file name and writes the whole set
        // back, so a name stays listed only from the start to the end of its recording.
        pref.edit().putStringSet(KEY_CURRENTLY_RECORDING_LIST, list).apply();
    }

    /**
     * A copy: the set SharedPreferences returns must not be modified.
     */
    public Set<String> getCurrentlyRecordingList() {
        // Never null: an absent key gives an empty set, which the copy wraps.
        return new HashSet<>(pref.getStringSet(KEY_CURRENTLY_RECORDING_LIST, new HashSet<String>()));
    }
    //endregion

    //region ads
    public void setRewardedAdTime(long time) {
        pref.edit().putLong(KEY_REWARDED_AD_TIME, time).apply();
    }

    public long getRewardedAdTime() {
        // 0 when nothing has been stored.
        return pref.getLong(KEY_REWARDED_AD_TIME, 0);
    }
    //endregion
}
