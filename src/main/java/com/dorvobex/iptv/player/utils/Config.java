package com.dorvobex.iptv.player.utils;

import java.util.TimeZone;

public class Config {

    // Set from the remote config at start-up.
    public static String API_KEY = "";

    // Stored as a player preference, so the text must stay the same across versions; it holds no
    // dot, as popup labels with a dot are taken for package names.
    public static String SETTINGS_DEFAULT_PLAYER = "Default Player";
    public static String SETTINGS_DEFAULT_STREAM_TYPE = "Default";
    /**
     * Read once when Config loads; a later change of the device zone is not seen. Used as the
     * default of PreferenceManager.getTimeZone.
     */
    public static String SETTINGS_TIMEZONE = TimeZone.getDefault().getID();

    //region request tags of SettingsFragmentActivity, also shown as the page title
    public static String SETTINGS_ACCOUNT_INFO = "Account Info";
    public static String SETTINGS_APP_LIST = "Apps";
    public static String SETTINGS_APP_PRIVATE_MENU = "Private Menu";
    public static String SETTINGS_CHANGE_LANGUAGE = "Change Language";
    public static String SETTINGS_CHECK_UPDATE = "Check Update";
    public static String SETTINGS_CLEAR_CATCH = "Clear Cache";
    public static String SETTINGS_DEVICE_TYPE = "Device Type";
    public static String SETTINGS_EXTERNAL_PLAYERS = "External Players";
    public static String SETTINGS_GENERAL_SETTINGS = "General Settings";
    public static String SETTINGS_PARENTAL_CONTROL = "Parental Control";
    public static String SETTINGS_PLAYER_SELECTIONS = "Player Selection";
    public static String SETTINGS_PRIVACY_POLICY = "Privacy Policy";
    public static String SETTINGS_WEBSITE = "Website";
    public static String SETTINGS_REFRESH_DATA = "Refresh Data";
    public static String SETTINGS_REMOVE_ADS = "Remove Ads";
    public static String SETTINGS_SHARE_SCREEN = "Share Screen";
    public static String SETTINGS_SPEED_TEST = "Speed Test";
    public static String SETTINGS_STREAM_FORMATS = "Stream Format";
    public static String SETTINGS_SUPPORT_US = "Support Us";
    public static String SETTINGS_TIME_FORMAT = "Time Format";
    public static String SETTINGS_VPN = "VPN";
    //endregion
}
