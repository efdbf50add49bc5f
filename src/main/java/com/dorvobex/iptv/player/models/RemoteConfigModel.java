/*
 * Holds app-wide settings as one flat bean: about texts, image and background options, boolean
 * switches, ad ids, service addresses, theme strings, version details and vpn values. Fields and
 * their accessors appear in alphabetical order of name, ignoring case, with the accessors
 * following the fields' order. There is no logic; values stay exactly as set, with Strings and
 * Sets null, booleans false and version_code 0 until a setter runs, except support_email,
 * support_skype, support_telegram and support_whatsapp, which start as "".
 */
package com.dorvobex.iptv.player.models;

import java.util.Set;

/**
 * Settings of the app read from the remote config and the main config document; kept by PrefManager.
 */
public class RemoteConfigModel {
    /**
     * The six about_ Strings are independent free text; none is checked or required, so readers
     * must handle null.
     */
    private String about_description;
    private String about_developed;
    private String about_name;
    private String about_skype;
    private String about_telegram;
    private String about_whatsapp;
    /**
     * app_img is a boolean, while app_logo, app_mobile_icon and app_tv_banner are Strings; nothing
     * here ties the switch to the image fields.
     */
    private boolean app_img;
    private String app_logo;
    private String app_mobile_icon;
    /**
     * app_mode is free text, not an enum, so any value the config sends is kept unchanged.
     */
    private String app_mode;
    private String app_tv_banner;
    /**
     * back_image is a single String beside the imageBackArray Set; the two are stored separately
     * and never merged here.
     */
    private String back_image;
    /**
     * background_auto_change and background_mannual_change are separate booleans, so both can be
     * true or both false at once; no rule here makes them exclusive.
     */
    private boolean background_auto_change;
    private boolean background_mannual_change;
    /**
     * The overlay colour is kept as raw text, not parsed into a colour value, so a malformed code
     * is only noticed wherever something parses it.
     */
    private String background_orverlay_color_code;
    /**
     * base_m3u_to_json_converter is one String kept as given; this class neither calls nor checks
     * it.
     */
    private String base_m3u_to_json_converter;
    private boolean cloudcatchup;
    private boolean cloudTimeShift;
    /**
     * dnsArray is a Set, so each value appears at most once, and any iteration order comes from
     * whichever Set implementation the setter received.
     */
    private Set<String> dnsArray;
    /**
     * domain_url and private_domain_url are two separate Strings; neither falls back to the other
     * here.
     */
    private String domain_url;
    /**
     * The four ad ids are plain Strings; an empty or null id is stored as is.
     */
    private String googleAppAdId;
    private String googleBannerAdId;
    private String googleInterstitialAdID;
    private String googleRewardedAdId;
    private Set<String> imageBackArray;
    /**
     * imdb_api and imdb_image_api are stored separately and never joined in this class.
     */
    private String imdb_api;
    private String imdb_image_api;
    /**
     * Because these field names already start with is_, their getters come out as isIs_4k_on,
     * isIs_cast_on and so on; all six default to false.
     */
    private boolean is_4k_on;
    private boolean is_cast_on;
    private boolean is_private_access_on;
    private boolean is_remote_support;
    private boolean is_subscribed;
    private boolean is_vpn_on;
    /**
     * main_config_url is one String; the model neither fetches nor validates it.
     */
    private String main_config_url;
    /**
     * mqtt_endpoint and mqtt_server are kept apart as two Strings; joining them into a connection
     * address is left to the code that reads them.
     */
    private String mqtt_endpoint;
    private String mqtt_server;
    /**
     * Each online* String holds one value named after an operation on the online lists or account;
     * each is stored on its own and may be null independently of the others.
     */
    private String onlineAddM3uList;
    private String onlineAddXstreamList;
    private String onlineDeleteListItem;
    private String onlineGetList;
    /**
     * onlineHeaderKey and onlineHeaderValue are set separately, so a model can hold one without
     * the other.
     */
    private String onlineHeaderKey;
    private String onlineHeaderValue;
    /**
     * onlineLogin is public, so it can be read or changed directly as well as through
     * getOnlineLogin and setOnlineLogin; both paths reach this same field.
     */
    public String onlineLogin;
    private String onlineRegister;
    private String onlineUpdateM3uEpgUrl;
    /**
     * package_name is kept as plain text with no check against the running app.
     */
    private String package_name;
    /**
     * The private_ values are three Strings and one boolean, private_menu, each set independently
     * of is_private_access_on.
     */
    private String private_4k_gdrive_api_key;
    private String private_4k_url;
    private String private_domain_url;
    private boolean private_menu;
    /**
     * The show_ and show* booleans default to false, so each reads false whenever its setter is
     * never called.
     */
    private boolean show_device_type;
    private boolean show_language_selection;
    private boolean showAds;
    private boolean showAppList;
    private boolean showSettings;
    private boolean showWIFI;
    private String slack_token;
    /**
     * splash_image, like the other image fields, is a String, not loaded image data.
     */
    private String splash_image;
    /**
     * startupMsg is stored as given; empty and null are not told apart here.
     */
    private String startupMsg;
    private boolean sub_in_app_status;
    /**
     * sub_licence_key and sub_product_id are Strings with no format check.
     */
    private String sub_licence_key;
    private String sub_product_id;
    // "" when the config gives none ("#"): SettingsSupportusFragment compares them with "".
    private String support_email = "";
    private String support_skype = "";
    private String support_telegram = "";
    /**
     * support_web has no initializer, so unlike the four other support_ fields it starts as null,
     * not as an empty String.
     */
    private String support_web;
    private String support_whatsapp = "";
    /**
     * The thirty theme_ fields are all Strings with no defaults; each is read and written only
     * through its own getter and setter, and none is checked against a list of allowed values.
     */
    private String theme_account_info;
    private String theme_app_settings;
    private String theme_catchup;
    private String theme_change_language;
    private String theme_check_update;
    private String theme_clear_cache;
    private String theme_default_layout;
    private String theme_device_type;
    private String theme_epg_guide;
    private String theme_external_player;
    private String theme_favorite;
    private String theme_general_setting;
    private String theme_live_tv;
    private String theme_menu_image_status;
    private String theme_movies;
    private String theme_multi_screen;
    private String theme_parent_control;
    private String theme_player_selection;
    private String theme_privacy_policy;
    private String theme_recent;
    private String theme_recording;
    private String theme_search;
    private String theme_series;
    private String theme_share_screen;
    private String theme_speed_test;
    private String theme_stream_format;
    private String theme_support;
    private String theme_system_settings;
    private String theme_time_format;
    private String theme_vpn;
    /**
     * trakt_api_key and yandexKey are plain Strings kept as given.
     */
    private String trakt_api_key;
    /**
     * version_code is a long that starts at 0 until set; the other version_ fields are Strings,
     * except version_force_update, a boolean that starts false.
     */
    private long version_code;
    private boolean version_force_update;
    /**
     * version_message, version_name, version_url and version_url_apk start null; nothing here
     * requires a url when version_force_update is true.
     */
    private String version_message;
    private String version_name;
    private String version_url;
    private String version_url_apk;
    /**
     * The five vpn_ Strings are independent of the is_vpn_on switch; setting them does not change
     * it.
     */
    private String vpn_gate_id;
    private String vpn_gate_url;
    private String vpn_password;
    private String vpn_url;
    private String vpn_user_name;
    /**
     * web_privacy_policy is a String separate from theme_privacy_policy; the two are not linked
     * here.
     */
    private String web_privacy_policy;
    private String yandexKey;

    /**
     * Leaves every field at its default, so a model made here and never filled returns null
     * Strings and Sets, false flags, version_code 0, and "" from the four support fields that have
     * an initializer.
     */
    public RemoteConfigModel() {
    }

    public String getAbout_description() {
        return about_description;
    }

    public void setAbout_description(String about_description) {
        this.about_description = about_description;
    }

    public String getAbout_developed() {
        return about_developed;
    }

    public void setAbout_developed(String about_developed) {
        this.about_developed = about_developed;
    }

    public String getAbout_name() {
        return about_name;
    }

    public void setAbout_name(String about_name) {
        this.about_name = about_name;
    }

    public String getAbout_skype() {
        return about_skype;
    }

    public void setAbout_skype(String about_skype) {
        this.about_skype = about_skype;
    }

    public String getAbout_telegram() {
        return about_telegram;
    }

    public void setAbout_telegram(String about_telegram) {
        this.about_telegram = about_telegram;
    }

    public String getAbout_whatsapp() {
        return about_whatsapp;
    }

    public void setAbout_whatsapp(String about_whatsapp) {
        this.about_whatsapp = about_whatsapp;
    }

    public boolean isApp_img() {
        return app_img;
    }

    public void setApp_img(boolean app_img) {
        this.app_img = app_img;
    }

    public String getApp_logo() {
        return app_logo;
    }

    public void setApp_logo(String app_logo) {
        this.app_logo = app_logo;
    }

    public String getApp_mobile_icon() {
        return app_mobile_icon;
    }

    public void setApp_mobile_icon(String app_mobile_icon) {
        this.app_mobile_icon = app_mobile_icon;
    }

    public String getApp_mode() {
        return app_mode;
    }

    public void setApp_mode(String app_mode) {
        this.app_mode = app_mode;
    }

    public String getApp_tv_banner() {
        return app_tv_banner;
    }

    public void setApp_tv_banner(String app_tv_banner) {
        this.app_tv_banner = app_tv_banner;
    }

    public String getBack_image() {
        return back_image;
    }

    public void setBack_image(String back_image) {
        this.back_image = back_image;
    }

    public boolean isBackground_auto_change() {
        return background_auto_change;
    }

    public void setBackground_auto_change(boolean background_auto_change) {
        this.background_auto_change = background_auto_change;
    }

    public boolean isBackground_mannual_change() {
        return background_mannual_change;
    }

    public void setBackground_mannual_change(boolean background_mannual_change) {
        this.background_mannual_change = background_mannual_change;
    }

    public String getBackground_orverlay_color_code() {
        return background_orverlay_color_code;
    }

    public void setBackground_orverlay_color_code(String background_orverlay_color_code) {
        this.background_orverlay_color_code = background_orverlay_color_code;
    }

    public String getBase_m3u_to_json_converter() {
        return base_m3u_to_json_converter;
    }

    public void setBase_m3u_to_json_converter(String base_m3u_to_json_converter) {
        this.base_m3u_to_json_converter = base_m3u_to_json_converter;
    }

    public boolean isCloudcatchup() {
        return cloudcatchup;
    }

    public void setCloudcatchup(boolean cloudcatchup) {
        this.cloudcatchup = cloudcatchup;
    }

    public boolean isCloudTimeShift() {
        return cloudTimeShift;
    }

    public void setCloudTimeShift(boolean cloudTimeShift) {
        this.cloudTimeShift = cloudTimeShift;
    }

    /**
     * Returns the stored Set itself, not a copy, so changes made through it alter this model;
     * returns null if setDnsArray was never called.
     */
    public Set<String> getDnsArray() {
        return dnsArray;
    }

    /**
     * Keeps the caller's Set rather than copying it, so later changes to that Set show up here
     * too.
     */
    public void setDnsArray(Set<String> dnsArray) {
        this.dnsArray = dnsArray;
    }

    public String getDomain_url() {
        return domain_url;
    }

    public void setDomain_url(String domain_url) {
        this.domain_url = domain_url;
    }

    /**
     * Each ad id getter returns null until its setter runs.
     */
    public String getGoogleAppAdId() {
        return googleAppAdId;
    }

    public void setGoogleAppAdId(String googleAppAdId) {
        this.googleAppAdId = googleAppAdId;
    }

    public String getGoogleBannerAdId() {
        return googleBannerAdId;
    }

    public void setGoogleBannerAdId(String googleBannerAdId) {
        this.googleBannerAdId = googleBannerAdId;
    }

    public String getGoogleInterstitialAdID() {
        return googleInterstitialAdID;
    }

    public void setGoogleInterstitialAdID(String googleInterstitialAdID) {
        this.googleInterstitialAdID = googleInterstitialAdID;
    }

    public String getGoogleRewardedAdId() {
        return googleRewardedAdId;
    }

    public void setGoogleRewardedAdId(String googleRewardedAdId) {
        this.googleRewardedAdId = googleRewardedAdId;
    }

    /**
     * Like getDnsArray, returns the live Set or null.
     */
    public Set<String> getImageBackArray() {
        return imageBackArray;
    }

    /**
     * Stores the reference as passed; passing null clears the value.
     */
    public void setImageBackArray(Set<String> imageBackArray) {
        this.imageBackArray = imageBackArray;
    }

    public String getImdb_api() {
        return imdb_api;
    }

    public void setImdb_api(String imdb_api) {
        this.imdb_api = imdb_api;
    }

    public String getImdb_image_api() {
        return imdb_image_api;
    }

    public void setImdb_image_api(String imdb_image_api) {
        this.imdb_image_api = imdb_image_api;
    }

    /**
     * Reads the field directly, so it returns false both when set false and when never set.
     */
    public boolean isIs_4k_on() {
        return is_4k_on;
    }

    public void setIs_4k_on(boolean is_4k_on) {
        this.is_4k_on = is_4k_on;
    }

    public boolean isIs_cast_on() {
        return is_cast_on;
    }

    public void setIs_cast_on(boolean is_cast_on) {
        this.is_cast_on = is_cast_on;
    }

    public boolean isIs_private_access_on() {
        return is_private_access_on;
    }

    public void setIs_private_access_on(boolean is_private_access_on) {
        this.is_private_access_on = is_private_access_on;
    }

    public boolean isIs_remote_support() {
        return is_remote_support;
    }

    public void setIs_remote_support(boolean is_remote_support) {
        this.is_remote_support = is_remote_support;
    }

    public boolean isIs_subscribed() {
        return is_subscribed;
    }

    public void setIs_subscribed(boolean is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public boolean isIs_vpn_on() {
        return is_vpn_on;
    }

    public void setIs_vpn_on(boolean is_vpn_on) {
        this.is_vpn_on = is_vpn_on;
    }

    public String getMain_config_url() {
        return main_config_url;
    }

    public void setMain_config_url(String main_config_url) {
        this.main_config_url = main_config_url;
    }

    public String getMqtt_endpoint() {
        return mqtt_endpoint;
    }

    public void setMqtt_endpoint(String mqtt_endpoint) {
        this.mqtt_endpoint = mqtt_endpoint;
    }

    public String getMqtt_server() {
        return mqtt_server;
    }

    public void setMqtt_server(String mqtt_server) {
        this.mqtt_server = mqtt_server;
    }

    public String getOnlineAddM3uList() {
        return onlineAddM3uList;
    }

    public void setOnlineAddM3uList(String onlineAddM3uList) {
        this.onlineAddM3uList = onlineAddM3uList;
    }

    public String getOnlineAddXstreamList() {
        return onlineAddXstreamList;
    }

    public void setOnlineAddXstreamList(String onlineAddXstreamList) {
        this.onlineAddXstreamList = onlineAddXstreamList;
    }

    public String getOnlineDeleteListItem() {
        return onlineDeleteListItem;
    }

    public void setOnlineDeleteListItem(String onlineDeleteListItem) {
        this.onlineDeleteListItem = onlineDeleteListItem;
    }

    public String getOnlineGetList() {
        return onlineGetList;
    }

    public void setOnlineGetList(String onlineGetList) {
        this.onlineGetList = onlineGetList;
    }

    public String getOnlineHeaderKey() {
        return onlineHeaderKey;
    }

    public void setOnlineHeaderKey(String onlineHeaderKey) {
        this.onlineHeaderKey = onlineHeaderKey;
    }

    public String getOnlineHeaderValue() {
        return onlineHeaderValue;
    }

    public void setOnlineHeaderValue(String onlineHeaderValue) {
        this.onlineHeaderValue = onlineHeaderValue;
    }

    public String getOnlineLogin() {
        return onlineLogin;
    }

    public void setOnlineLogin(String onlineLogin) {
        this.onlineLogin = onlineLogin;
    }

    public String getOnlineRegister() {
        return onlineRegister;
    }

    public void setOnlineRegister(String onlineRegister) {
        this.onlineRegister = onlineRegister;
    }

    public String getOnlineUpdateM3uEpgUrl() {
        return onlineUpdateM3uEpgUrl;
    }

    public void setOnlineUpdateM3uEpgUrl(String onlineUpdateM3uEpgUrl) {
        this.onlineUpdateM3uEpgUrl = onlineUpdateM3uEpgUrl;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPrivate_4k_gdrive_api_key() {
        return private_4k_gdrive_api_key;
    }

    public void setPrivate_4k_gdrive_api_key(String private_4k_gdrive_api_key) {
        this.private_4k_gdrive_api_key = private_4k_gdrive_api_key;
    }

    public String getPrivate_4k_url() {
        return private_4k_url;
    }

    public void setPrivate_4k_url(String private_4k_url) {
        this.private_4k_url = private_4k_url;
    }

    public String getPrivate_domain_url() {
        return private_domain_url;
    }

    public void setPrivate_domain_url(String private_domain_url) {
        this.private_domain_url = private_domain_url;
    }

    public boolean isPrivate_menu() {
        return private_menu;
    }

    public void setPrivate_menu(boolean private_menu) {
        this.private_menu = private_menu;
    }

    public boolean isShow_device_type() {
        return show_device_type;
    }

    public void setShow_device_type(boolean show_device_type) {
        this.show_device_type = show_device_type;
    }

    public boolean isShow_language_selection() {
        return show_language_selection;
    }

    public void setShow_language_selection(boolean show_language_selection) {
        this.show_language_selection = show_language_selection;
    }

    public boolean isShowAds() {
        return showAds;
    }

    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    public boolean isShowAppList() {
        return showAppList;
    }

    public void setShowAppList(boolean showAppList) {
        this.showAppList = showAppList;
    }

    public boolean isShowSettings() {
        return showSettings;
    }

    public void setShowSettings(boolean showSettings) {
        this.showSettings = showSettings;
    }

    public boolean isShowWIFI() {
        return showWIFI;
    }

    public void setShowWIFI(boolean showWIFI) {
        this.showWIFI = showWIFI;
    }

    public String getSlack_token() {
        return slack_token;
    }

    public void setSlack_token(String slack_token) {
        this.slack_token = slack_token;
    }

    public String getSplash_image() {
        return splash_image;
    }

    public void setSplash_image(String splash_image) {
        this.splash_image = splash_image;
    }

    public String getStartupMsg() {
        return startupMsg;
    }

    public void setStartupMsg(String startupMsg) {
        this.startupMsg = startupMsg;
    }

    /**
     * Named with get rather than is, unlike the other boolean getters here, so the accessor to
     * call is getSub_in_app_status.
     */
    public boolean getSub_in_app_status() {
        return sub_in_app_status;
    }

    public void setSub_in_app_status(boolean sub_in_app_status) {
        this.sub_in_app_status = sub_in_app_status;
    }

    public String getSub_licence_key() {
        return sub_licence_key;
    }

    public void setSub_licence_key(String sub_licence_key) {
        this.sub_licence_key = sub_licence_key;
    }

    public String getSub_product_id() {
        return sub_product_id;
    }

    public void setSub_product_id(String sub_product_id) {
        this.sub_product_id = sub_product_id;
    }

    public String getSupport_email() {
        return support_email;
    }

    /**
     * Overwrites the "" default; passing null makes getSupport_email return null, so the
     * empty-String default holds only until a setter runs.
     */
    public void setSupport_email(String support_email) {
        this.support_email = support_email;
    }

    public String getSupport_skype() {
        return support_skype;
    }

    /**
     * Same rule as setSupport_email: null replaces the empty-String default.
     */
    public void setSupport_skype(String support_skype) {
        this.support_skype = support_skype;
    }

    public String getSupport_telegram() {
        return support_telegram;
    }

    /**
     * Same rule as setSupport_email: null replaces the empty-String default.
     */
    public void setSupport_telegram(String support_telegram) {
        this.support_telegram = support_telegram;
    }

    public String getSupport_web() {
        return support_web;
    }

    /**
     * Because support_web starts null, this getter can return null even before any setter runs,
     * unlike the other support getters.
     */
    public void setSupport_web(String support_web) {
        this.support_web = support_web;
    }

    public String getSupport_whatsapp() {
        return support_whatsapp;
    }

    /**
     * Same rule as setSupport_email: null replaces the empty-String default.
     */
    public void setSupport_whatsapp(String support_whatsapp) {
        this.support_whatsapp = support_whatsapp;
    }

    public String getTheme_account_info() {
        return theme_account_info;
    }

    public void setTheme_account_info(String theme_account_info) {
        this.theme_account_info = theme_account_info;
    }

    public String getTheme_app_settings() {
        return theme_app_settings;
    }

    public void setTheme_app_settings(String theme_app_settings) {
        this.theme_app_settings = theme_app_settings;
    }

    public String getTheme_catchup() {
        return theme_catchup;
    }

    public void setTheme_catchup(String theme_catchup) {
        this.theme_catchup = theme_catchup;
    }

    public String getTheme_change_language() {
        return theme_change_language;
    }

    public void setTheme_change_language(String theme_change_language) {
        this.theme_change_language = theme_change_language;
    }

    public String getTheme_check_update() {
        return theme_check_update;
    }

    public void setTheme_check_update(String theme_check_update) {
        this.theme_check_update = theme_check_update;
    }

    public String getTheme_clear_cache() {
        return theme_clear_cache;
    }

    public void setTheme_clear_cache(String theme_clear_cache) {
        this.theme_clear_cache = theme_clear_cache;
    }

    public String getTheme_default_layout() {
        return theme_default_layout;
    }

    public void setTheme_default_layout(String theme_default_layout) {
        this.theme_default_layout = theme_default_layout;
    }

    public String getTheme_device_type() {
        return theme_device_type;
    }

    public void setTheme_device_type(String theme_device_type) {
        this.theme_device_type = theme_device_type;
    }

    public String getTheme_epg_guide() {
        return theme_epg_guide;
    }

    public void setTheme_epg_guide(String theme_epg_guide) {
        this.theme_epg_guide = theme_epg_guide;
    }

    public String getTheme_external_player() {
        return theme_external_player;
    }

    public void setTheme_external_player(String theme_external_player) {
        this.theme_external_player = theme_external_player;
    }

    public String getTheme_favorite() {
        return theme_favorite;
    }

    public void setTheme_favorite(String theme_favorite) {
        this.theme_favorite = theme_favorite;
    }

    public String getTheme_general_setting() {
        return theme_general_setting;
    }

    public void setTheme_general_setting(String theme_general_setting) {
        this.theme_general_setting = theme_general_setting;
    }

    public String getTheme_live_tv() {
        return theme_live_tv;
    }

    public void setTheme_live_tv(String theme_live_tv) {
        this.theme_live_tv = theme_live_tv;
    }

    public String getTheme_menu_image_status() {
        return theme_menu_image_status;
    }

    public void setTheme_menu_image_status(String theme_menu_image_status) {
        this.theme_menu_image_status = theme_menu_image_status;
    }

    public String getTheme_movies() {
        return theme_movies;
    }

    public void setTheme_movies(String theme_movies) {
        this.theme_movies = theme_movies;
    }

    public String getTheme_multi_screen() {
        return theme_multi_screen;
    }

    public void setTheme_multi_screen(String theme_multi_screen) {
        this.theme_multi_screen = theme_multi_screen;
    }

    public String getTheme_parent_control() {
        return theme_parent_control;
    }

    public void setTheme_parent_control(String theme_parent_control) {
        this.theme_parent_control = theme_parent_control;
    }

    public String getTheme_player_selection() {
        return theme_player_selection;
    }

    public void setTheme_player_selection(String theme_player_selection) {
        this.theme_player_selection = theme_player_selection;
    }

    public String getTheme_privacy_policy() {
        return theme_privacy_policy;
    }

    public void setTheme_privacy_policy(String theme_privacy_policy) {
        this.theme_privacy_policy = theme_privacy_policy;
    }

    public String getTheme_recent() {
        return theme_recent;
    }

    public void setTheme_recent(String theme_recent) {
        this.theme_recent = theme_recent;
    }

    public String getTheme_recording() {
        return theme_recording;
    }

    public void setTheme_recording(String theme_recording) {
        this.theme_recording = theme_recording;
    }

    public String getTheme_search() {
        return theme_search;
    }

    public void setTheme_search(String theme_search) {
        this.theme_search = theme_search;
    }

    public String getTheme_series() {
        return theme_series;
    }

    public void setTheme_series(String theme_series) {
        this.theme_series = theme_series;
    }

    public String getTheme_share_screen() {
        return theme_share_screen;
    }

    public void setTheme_share_screen(String theme_share_screen) {
        this.theme_share_screen = theme_share_screen;
    }

    public String getTheme_speed_test() {
        return theme_speed_test;
    }

    public void setTheme_speed_test(String theme_speed_test) {
        this.theme_speed_test = theme_speed_test;
    }

    public String getTheme_stream_format() {
        return theme_stream_format;
    }

    public void setTheme_stream_format(String theme_stream_format) {
        this.theme_stream_format = theme_stream_format;
    }

    public String getTheme_support() {
        return theme_support;
    }

    public void setTheme_support(String theme_support) {
        this.theme_support = theme_support;
    }

    public String getTheme_system_settings() {
        return theme_system_settings;
    }

    public void setTheme_system_settings(String theme_system_settings) {
        this.theme_system_settings = theme_system_settings;
    }

    public String getTheme_time_format() {
        return theme_time_format;
    }

    public void setTheme_time_format(String theme_time_format) {
        this.theme_time_format = theme_time_format;
    }

    public String getTheme_vpn() {
        return theme_vpn;
    }

    public void setTheme_vpn(String theme_vpn) {
        this.theme_vpn = theme_vpn;
    }

    public String getTrakt_api_key() {
        return trakt_api_key;
    }

    public void setTrakt_api_key(String trakt_api_key) {
        this.trakt_api_key = trakt_api_key;
    }

    /**
     * Returns 0 when no version was set.
     */
    public long getVersion_code() {
        return version_code;
    }

    public void setVersion_code(long version_code) {
        this.version_code = version_code;
    }

    /**
     * Returns false unless set, so an unfilled model never reports a forced update.
     */
    public boolean isVersion_force_update() {
        return version_force_update;
    }

    public void setVersion_force_update(boolean version_force_update) {
        this.version_force_update = version_force_update;
    }

    public String getVersion_message() {
        return version_message;
    }

    public void setVersion_message(String version_message) {
        this.version_message = version_message;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getVersion_url() {
        return version_url;
    }

    public void setVersion_url(String version_url) {
        this.version_url = version_url;
    }

    public String getVersion_url_apk() {
        return version_url_apk;
    }

    public void setVersion_url_apk(String version_url_apk) {
        this.version_url_apk = version_url_apk;
    }

    public String getVpn_gate_id() {
        return vpn_gate_id;
    }

    public void setVpn_gate_id(String vpn_gate_id) {
        this.vpn_gate_id = vpn_gate_id;
    }

    public String getVpn_gate_url() {
        return vpn_gate_url;
    }

    public void setVpn_gate_url(String vpn_gate_url) {
        this.vpn_gate_url = vpn_gate_url;
    }

    public String getVpn_password() {
        return vpn_password;
    }

    public void setVpn_password(String vpn_password) {
        this.vpn_password = vpn_password;
    }

    public String getVpn_url() {
        return vpn_url;
    }

    public void setVpn_url(String vpn_url) {
        this.vpn_url = vpn_url;
    }

    public String getVpn_user_name() {
        return vpn_user_name;
    }

    public void setVpn_user_name(String vpn_user_name) {
        this.vpn_user_name = vpn_user_name;
    }

    public String getWeb_privacy_policy() {
        return web_privacy_policy;
    }

    public void setWeb_privacy_policy(String web_privacy_policy) {
        this.web_privacy_policy = web_privacy_policy;
    }

    public String getYandexKey() {
        return yandexKey;
    }

    /**
     * This is the last accessor pair; a field added after yandexKey would keep the alphabetical
     * order.
     */
    public void setYandexKey(String yandexKey) {
        this.yandexKey = yandexKey;
    }
}
