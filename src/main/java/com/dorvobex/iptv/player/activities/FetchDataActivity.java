/*
 * Downloads a connection's live channels, movies or series, stores them in the Room database per
 * connection uid, and then leaves for the next screen. bindData reads the connection, the fromMain
 * flag and media_type from the Intent, and fetchData picks a path. A playlist goes through the
 * remote config's converter in a single request. A portal first requests a category list, whose
 * parseJson fills the shared hashMap, and then requests the streams, resolving each item's
 * category through that map. Every path that gets a response ends in goNext, which opens
 * CategoryListActivity or DashBoardActivity and finishes this activity; asyncArray keeps the
 * running tasks so onDestroy can cancel them.
 */
package com.dorvobex.iptv.player.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.base.BaseActivity;
import com.dorvobex.iptv.player.common.MyAsyncClass;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;
import com.dorvobex.iptv.player.services.EpgDownloadService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.dorvobex.iptv.player.utils.UtilMethods.LogMethod;

public class FetchDataActivity extends BaseActivity {

    /**
     * Holds this activity so the anonymous listeners and the inner task can use it as their
     * Context for toasts, string resources, database access and Intents.
     */
    private FetchDataActivity mContext;
    private RemoteConfigModel remoteConfigModel;
    private ConnectionInfoModel connectionInfoModel;

    private ProgressBar progressBar;
    private TextView text_connecting_to,text_percent;

    /**
     * Slot 0 holds the first request (category list or playlist) and slot 1 holds the stream
     * request started from that request's onSuccess. Either slot may still be null when the
     * activity is destroyed.
     */
    private AsyncTask[] asyncArray = new AsyncTask[2] ;
    private String m3u_Url;
    /**
     * When true and media_type is set, fetchData loads only that one kind of content, and a
     * successful goNext opens CategoryListActivity instead of the dashboard.
     */
    private boolean fromMain;
    private String media_type;
    private final String TAG = "FetchDataActivity123_";
    /**
     * Maps a category_id to "category_name_position", where position is the category's index in
     * the server's array. For example, the entry at index 3 with id "12" and name "Sports" is
     * stored as "12" -> "Sports_3". The stream parsers split that value at its last underscore, so
     * names that themselves contain underscores keep them. A repeated category_id overwrites the
     * earlier entry.
     */
    HashMap<String, String> hashMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetch_data);
        mContext = this;

        bindViews();
        bindData();
    }

    @Override
    protected void onDestroy() {
        // cancel(true) asks each started task to stop and may interrupt its thread, so no late
        // callback navigates away from a destroyed activity.
        for (AsyncTask task : asyncArray) {
            if (task != null) task.cancel(true);
        }
        super.onDestroy();
    }

    private void bindViews() {

        text_connecting_to = findViewById(R.id.text_connecting_to);
        progressBar = findViewById(R.id.progressBar);
        text_percent = findViewById(R.id.text_percent);
    }

    private void bindData() {
        remoteConfigModel = MyApplication.getInstance().getPrefManager().getRemoteConfig();
        // When no connection was passed, nothing is fetched and the screen stays as it is, since
        // neither fetchData nor goNext is reached.
        connectionInfoModel = (ConnectionInfoModel) getIntent().getParcelableExtra("connectionInfoModel");
        fromMain = getIntent().getBooleanExtra("fromMain",false);
        media_type = getIntent().getStringExtra("media_type");
        LogMethod(TAG+"_stream_type",  String.valueOf(media_type));

        if (connectionInfoModel != null) {
            // The connecting_to resource is used as a format string, with the connection's
            // friendly name filling its placeholder.
            text_connecting_to.setText(String.format(mContext.getString(R.string.connecting_to), connectionInfoModel.getFriendly_name()));
            fetchData();
        }
    }


    private void fetchData() {
        // Requires getType to be non-null. A type other than "portal" or "playlist" starts no
        // request.
        if(connectionInfoModel.getType().equals("portal")){
            // Only an entry from the main screen with a media_type loads a single kind of content.
            // Any other media_type value starts nothing, and any entry without fromMain loads live
            // channels.
            if (fromMain && media_type != null) {
                if (media_type.equals("live")) {
                    fetchPortalLive();
                } else if (media_type.equals("movie")) {
                    fetchMovies();
                } else if (media_type.equals("series")) {
                    fetchSeries();
                }
            } else fetchPortalLive();
        }else if(connectionInfoModel.getType().equals("playlist")){
            fetchPlaylist();
        }
    }

    private void fetchPortalLive() {

        // All three portal paths post to the same player_api.php endpoint. The "action" form field
        // sent by each listener's setParams selects what the server returns.
        String url_live_category = connectionInfoModel.getDomain_url() + "/player_api.php";
        asyncArray[0] = new MyAsyncClass(mContext, MyAsyncClass.REQ_POST, url_live_category, null, liveCategoryListener).execute();
        LogMethod(TAG+"live_category", String.valueOf(url_live_category));
    }

    private void fetchMovies() {

        String url_movies_category = connectionInfoModel.getDomain_url() + "/player_api.php";
        LogMethod(TAG+"movie_category", String.valueOf(url_movies_category));
        asyncArray[0] = new MyAsyncClass(mContext, MyAsyncClass.REQ_POST,url_movies_category, null, movieCategoryListener).execute();
    }

    private void fetchSeries() {

        String url_series_category = connectionInfoModel.getDomain_url() + "/player_api.php";
        LogMethod(TAG+"series_category", String.valueOf(url_series_category));
        asyncArray[0] = new MyAsyncClass(mContext, MyAsyncClass.REQ_POST,url_series_category, null, seriesCategoryListener).execute();
    }

    private void fetchPlaylist() {

        if (remoteConfigModel != null) {
            // The playlist's own URL is appended straight onto the converter's base URL, and
            // setParams also sends it as the "url" form field. With no remote config cached, no
            // request starts and the activity stays open.
            String base_url = remoteConfigModel.getBase_m3u_to_json_converter();
            m3u_Url = connectionInfoModel.getDomain_url();
            String download_url = base_url + m3u_Url;
            LogMethod("url1234_1111", String.valueOf(download_url));
            asyncArray[0] = new MyAsyncClass(mContext, MyAsyncClass.REQ_POST, download_url, null, livePlaylistListener).execute();
        }
    }

    /**
     * Turns the converter's JSON array of playlist entries into LiveChannelModel rows for this
     * connection. It uses the converter's own field names (tvtitle, tvmedia, tvgroup and so on)
     * rather than the portal's.
     */
    MyAsyncClass.AsyncInterface livePlaylistListener = new MyAsyncClass.AsyncInterface() {
        // Stays null unless parseJson hits a JSONException. onSuccess reads it, so it relies on
        // parseJson having run first.
        String jError =null;

        @Override
        public void onPreExecute() {

            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        public void onSuccess() {
            progressBar.setVisibility(View.GONE);
            // goNext runs before startEpgService. finish only marks the activity to close, so the
            // service is still started in the same call.
            if(jError ==null) {
                goNext(true);
                // The EPG download starts only when the connection has an EPG URL containing
                // "http"; otherwise the playlist loads without guide data.
                if (connectionInfoModel.getEpg_url() != null && connectionInfoModel.getEpg_url().contains("http")) {
                    startEpgService();
                }
            }
            else {
                Toast.makeText(mContext, jError, Toast.LENGTH_LONG).show();
                goNext(false);
            }
        }

        @Override
        public void onError(String error_msg) {
            Toast.makeText(mContext, error_msg, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
            goNext(false);
        }

        @Override
        public void parseJson(String result) {
            try {
                // Every entry is parsed before anything is written. A JSONException partway
                // through skips both database writes and reports the error through jError.
                JSONArray jsonArray = new JSONArray(result);
                List<LiveChannelModel> temp_list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    LiveChannelModel liveChannelModel = new LiveChannelModel();

                    liveChannelModel.setConnection_id(connectionInfoModel.getUid());
                    // The converter output carries no stream type, so every playlist channel is
                    // stored as "Unknown".
                    liveChannelModel.setStream_type("Unknown");
                    if (jsonObject.has("id"))
                        liveChannelModel.setNum(jsonObject.getLong("id"));
                    if (jsonObject.has("tvtitle"))
                        liveChannelModel.setName(jsonObject.getString("tvtitle"));
                    if (jsonObject.has("tvmedia"))
                        liveChannelModel.setStream_id(jsonObject.getString("tvmedia"));
                    if (jsonObject.has("tvlogo"))
                        liveChannelModel.setStream_icon(jsonObject.getString("tvlogo"));
                    if (jsonObject.has("tvid"))
                        liveChannelModel.setEpg_channel_id(jsonObject.getString("tvid"));
                    // The group text serves as both category id and name. A missing, non-string or
                    // empty group falls back to the localised "unknown" string for both.
                    if (jsonObject.has("tvgroup") && jsonObject.get("tvgroup") instanceof String && !TextUtils.isEmpty(jsonObject.getString("tvgroup"))) {
                        liveChannelModel.setCategory_name(jsonObject.getString("tvgroup"));
                        liveChannelModel.setCategory_id(jsonObject.getString("tvgroup"));
                    } else {
                        liveChannelModel.setCategory_name(mContext.getString(R.string.str_unknown));
                        liveChannelModel.setCategory_id(mContext.getString(R.string.str_unknown));
                    }
                    if (jsonObject.has("User-Agent"))
                        liveChannelModel.setUser_agent(jsonObject.getString("User-Agent"));

                    temp_list.add(liveChannelModel);
                }
                // The parsed list and the refresh timestamp are both saved under this connection's
                // uid.
                DatabaseRoom.with(mContext).updateLiveTVChanel(temp_list, connectionInfoModel.getUid());
                DatabaseRoom.with(mContext).updateLastUpdateTime(System.currentTimeMillis(), connectionInfoModel.getUid());
            } catch (JSONException e) {
                e.printStackTrace();
                jError = mContext.getString(R.string.str_error_unknown);
            }
        }

        @Override
        public RequestBody setParams() {
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("url",m3u_Url)
                    .build();
        }

        @Override
        public HashMap<String, String> setHeaders() {
            return null;
        }
    };

    /**
     * First step of the live portal path. It collects the live categories into hashMap and then
     * hands that map to fetchLiveTVChannelsTask, which downloads and stores the streams.
     */
    MyAsyncClass.AsyncInterface liveCategoryListener = new MyAsyncClass.AsyncInterface() {

        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        public void onSuccess() {
            // The bar is hidden only briefly, because the task started next shows it again in its
            // own onPreExecute.
            progressBar.setVisibility(View.GONE);
            progressBar.setIndeterminate(false);
            String url = connectionInfoModel.getDomain_url() + "/player_api.php";
            LogMethod(TAG+"hashMap", String.valueOf(hashMap));
            // Unlike the movie and series listeners, this one does not check for a parse failure.
            // The stream download still runs, using whatever entries the map received, even an
            // empty map.
            asyncArray[1] = new fetchLiveTVChannelsTask(hashMap).execute(url);

            LogMethod(TAG+"live_category_success", String.valueOf(url));
            // Starts the EPG download at the same time as the stream download, without checking
            // the connection's EPG URL.
            startEpgService();
        }

        @Override
        public void onError(String error_msg) {
            Toast.makeText(mContext, error_msg, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
            goNext(false);
        }

        @Override
        public void parseJson(String result) {
            // The map is replaced before parsing, so a JSONException on a later entry keeps the
            // entries read before it. For example, if entry 2 lacks "category_name", entries 0 and
            // 1 stay in the map.
            hashMap = new HashMap<>();
            try {
                JSONArray jsonArray = new JSONArray(result);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String category_id = jsonObject.getString("category_id");
                    // Joins the name with the loop index, which later becomes the item's
                    // default_category_index.
                    String category_id_ = jsonObject.getString("category_name") + "_" + i;
                    hashMap.put(category_id, category_id_);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogMethod(TAG+"live_category_ee", String.valueOf(e));
            }
        }

        @Override
        public RequestBody setParams() {
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("username", connectionInfoModel.getUsername())
                    .addFormDataPart("password", connectionInfoModel.getPassword())
                    .addFormDataPart("action", "get_live_categories")
                    .build();
        }

        @Override
        public HashMap<String, String> setHeaders() {
            return null;
        }
    };

    /**
     * Fetches the VOD categories into hashMap and, when at least one category was read, chains
     * VodListener to fetch and store the movies themselves.
     */
    MyAsyncClass.AsyncInterface movieCategoryListener = new MyAsyncClass.AsyncInterface() {

        private String jError = null;

        @Override
        public void onPreExecute() {

            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        public void onSuccess() {

            // A parse error is shown in a toast and sends the user to the dashboard. No movie
            // request is made in that case.
            if (jError == null) {
                LogMethod(TAG+"_movieCategoryListener", "movieCategoryListener");
                // When the server returned no categories, the movie list is not requested at all,
                // and the app moves on as if the load succeeded.
                if (hashMap != null && hashMap.size() > 0) {

                    String url = connectionInfoModel.getDomain_url() + "/player_api.php";
                    LogMethod(TAG+"movie_url", String.valueOf(url));
                    // Stored in slot 1 so onDestroy can also cancel the movie download.
                    asyncArray[1] = new MyAsyncClass(mContext, MyAsyncClass.REQ_POST,  url, null, VodListener).execute();
                } else goNext(true);
            } else {
                Toast.makeText(mContext, jError, Toast.LENGTH_LONG).show();
                goNext(false);
            }
        }

        @Override
        public void onError(String error_msg) {

            Toast.makeText(mContext, error_msg, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
            goNext(false);
        }

        @Override
        public void parseJson(String result) {

            hashMap = new HashMap<>();
            try {
                JSONArray jsonArray = new JSONArray(result);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String category_id = jsonObject.getString("category_id");
                    String category_id_ = jsonObject.getString("category_name") + "_" + i;
                    hashMap.put(category_id, category_id_);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                jError = mContext.getString(R.string.unknown);
            }
        }

        @Override
        public RequestBody setParams() {
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("username", connectionInfoModel.getUsername())
                    .addFormDataPart("password", connectionInfoModel.getPassword())
                    .addFormDataPart("action", "get_vod_categories")
                    .build();
        }

        @Override
        public HashMap<String, String> setHeaders() {
            return null;
        }
    };

    /**
     * Downloads all movies of the connection, resolves their categories through hashMap, keeps
     * earlier favourite flags, and replaces the stored VOD list. onPreExecute is empty because the
     * category step has already shown the progress bar.
     */
    MyAsyncClass.AsyncInterface VodListener = new MyAsyncClass.AsyncInterface() {

        private String jError = null;

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onSuccess() {
            LogMethod(TAG+"onSuccess", "onSuccess");
            if (jError == null) {
                goNext(true);
            } else {
                Toast.makeText(mContext, jError, Toast.LENGTH_LONG).show();
                goNext(false);
            }
        }

        @Override
        public void onError(String error_msg) {
            LogMethod(TAG+"onError", "onError");
            LogMethod(TAG+"error", String.valueOf(error_msg));

            Toast.makeText(mContext, error_msg, Toast.LENGTH_LONG).show();
            goNext(false);
        }

        @Override
        public void parseJson(String result) {

            try {
                JSONArray jsonArray = new JSONArray(result);
                List<VodModel> temp_list = new ArrayList<>();
                // Favourite names are read before the new list is written, so items that were
                // favourites before the refresh can be marked again by matching their name.
                ArrayList<String> previouslyFavourite = getPreviouslyFavouriteList();
                LogMethod("previouslyFavourite123_", String.valueOf(Arrays.asList(previouslyFavourite)));
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    VodModel vodModel = new VodModel();
                    vodModel.setConnection_id(connectionInfoModel.getUid());
                    if (jsonObject.has("num"))
                        vodModel.setNum(jsonObject.getLong("num"));
                    if (jsonObject.has("name"))
                        vodModel.setName(jsonObject.getString("name"));
                    if (jsonObject.has("stream_type"))
                        vodModel.setStream_type(jsonObject.getString("stream_type"));
                    if (jsonObject.has("stream_id"))
                        vodModel.setStream_id(jsonObject.getString("stream_id"));
                    if (jsonObject.has("stream_icon"))
                        vodModel.setStream_icon(jsonObject.getString("stream_icon"));
                    // The rating is stored only when the JSON value is an Integer. A rating sent
                    // as a string or decimal is left unset instead of causing an error.
                    if (jsonObject.has("rating") && jsonObject.get("rating") instanceof Integer)
                        vodModel.setRating(jsonObject.getInt("rating"));
                    if (jsonObject.has("rating_5based") && jsonObject.get("rating_5based") instanceof Integer)
                        vodModel.setRating_5based(jsonObject.getInt("rating_5based"));
                    if (jsonObject.has("added"))
                        vodModel.setAdded(jsonObject.getString("added"));
                    // There are four outcomes. A string id found in hashMap gets that category's
                    // name and index. A string id missing from the map, or a non-string id such as
                    // a number or JSON null, becomes "Uncategorised". An item with no category_id
                    // key gets no category at all.
                    if (jsonObject.has("category_id")) {
                        if (jsonObject.get("category_id") instanceof String) {
                            vodModel.setCategory_id(jsonObject.getString("category_id"));

                            // When hashMap is null, the raw id is kept without any name or index.
                            if (hashMap != null) {
                                String category_name = hashMap.get(vodModel.getCategory_id());
                                if (category_name != null && category_name.contains("_")) {
                                    String cat_name = category_name.substring(0, category_name.lastIndexOf("_"));
                                    LogMethod("category123_category_name", cat_name);

                                    // The part after the last underscore is always the loop index
                                    // that the category parser appended. For "Sports_3", cat_name
                                    // is "Sports" and the index is 3.
                                    int default_category_index = Integer.parseInt(category_name.substring(category_name.lastIndexOf("_") + 1));
                                    LogMethod("category123_default_category_index", String.valueOf(default_category_index));

                                    vodModel.setCategory_name(cat_name);
                                    vodModel.setDefault_category_index(default_category_index);
                                } else {
                                    addUncategoriedData(vodModel);
                                }
                            }
                        } else addUncategoriedData(vodModel);
                    }
                    if (jsonObject.has("custom_sid"))
                        vodModel.setCustom_sid(jsonObject.getString("custom_sid"));
                    if (jsonObject.has("container_extension"))
                        vodModel.setContainer_extension(jsonObject.getString("container_extension"));
                    if (jsonObject.has("direct_source"))
                        vodModel.setDirect_source(jsonObject.getString("direct_source"));
                    LogMethod("previouslyFavourite123_getName", String.valueOf(vodModel.getName()));
                    // Matching is by name, so every movie sharing a favourite's name is flagged,
                    // and a favourite whose name changed on the server loses its flag.
                    if (previouslyFavourite!=null && previouslyFavourite.size() > 0 && previouslyFavourite.contains(vodModel.getName())) {
                        LogMethod("previouslyFavourite123_getName", "iffff");
                        vodModel.setFavourite(true);
                    } else {
                        vodModel.setFavourite(false);
                    }
                    temp_list.add(vodModel);
                }
                LogMethod(TAG+"vod_list123_", String.valueOf(temp_list));
                LogMethod(TAG+"vod_list123_size", String.valueOf(temp_list.size()));
                // Saved under this connection's uid, followed by the VOD refresh timestamp.
                DatabaseRoom.with(mContext).updateVodList(temp_list, connectionInfoModel.getUid());
                DatabaseRoom.with(mContext).updateLastVodUpdateTime(System.currentTimeMillis(), connectionInfoModel.getUid());

            } catch (JSONException e) {
                LogMethod(TAG+"eeeeee_", String.valueOf(e));
                e.printStackTrace();
                jError = mContext.getString(R.string.unknown);
            }
        }

        @Override
        public RequestBody setParams() {
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("username", connectionInfoModel.getUsername())
                    .addFormDataPart("password", connectionInfoModel.getPassword())
                    .addFormDataPart("action", "get_vod_streams")
                    .build();
        }

        @Override
        public HashMap<String, String> setHeaders() {
            return null;
        }
    };

    /**
     * Series counterpart of movieCategoryListener. It fills hashMap from get_series_categories and
     * chains SeriesListener only when at least one category was read.
     */
    MyAsyncClass.AsyncInterface seriesCategoryListener = new MyAsyncClass.AsyncInterface() {

        private String jError = null;

        @Override
        public void onPreExecute() {

            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        public void onSuccess() {

            if (jError == null) {
                LogMethod(TAG+"_seriesCategoryListener", "seriesCategoryListener");
                // With an empty or missing map, no series request is made and goNext(true) moves
                // on without storing any series.
                if (hashMap != null && hashMap.size() > 0) {

                    String url = connectionInfoModel.getDomain_url() + "/player_api.php";
                    LogMethod(TAG+"movie_url", String.valueOf(url));
                    asyncArray[1] = new MyAsyncClass(mContext, MyAsyncClass.REQ_POST,  url, null, SeriesListener).execute();
                } else goNext(true);
            } else {
                Toast.makeText(mContext, jError, Toast.LENGTH_LONG).show();
                goNext(false);
            }
        }

        @Override
        public void onError(String error_msg) {

            Toast.makeText(mContext, error_msg, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
            goNext(false);
        }

        @Override
        public void parseJson(String result) {

            hashMap = new HashMap<>();
            try {
                JSONArray jsonArray = new JSONArray(result);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String category_id = jsonObject.getString("category_id");
                    String category_id_ = jsonObject.getString("category_name") + "_" + i;
                    hashMap.put(category_id, category_id_);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                jError = mContext.getString(R.string.unknown);
            }
        }

        @Override
        public RequestBody setParams() {
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("username", connectionInfoModel.getUsername())
                    .addFormDataPart("password", connectionInfoModel.getPassword())
                    .addFormDataPart("action", "get_series_categories")
                    .build();
        }

        @Override
        public HashMap<String, String> setHeaders() {
            return null;
        }
    };

    /**
     * Downloads all series of the connection, resolves each one's category through hashMap, keeps
     * earlier favourite flags by name, and saves the list and timestamp for this connection.
     */
    MyAsyncClass.AsyncInterface SeriesListener = new MyAsyncClass.AsyncInterface() {

        private String jError = null;

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onSuccess() {
            LogMethod(TAG+"onSuccess", "onSuccess");
            if (jError == null) {
                goNext(true);
            } else {
                Toast.makeText(mContext, jError, Toast.LENGTH_LONG).show();
                goNext(false);
            }
        }

        @Override
        public void onError(String error_msg) {
            LogMethod(TAG+"onError", "onError");
            LogMethod(TAG+"error", String.valueOf(error_msg));

            Toast.makeText(mContext, error_msg, Toast.LENGTH_LONG).show();
            goNext(false);
        }

        @Override
        public void parseJson(String result) {

            try {
                JSONArray jsonArray = new JSONArray(result);
                List<SeriesModel> temp_list = new ArrayList<>();
                ArrayList<String> previouslyFavourite = getPreviouslyFavouriteList();
                LogMethod("previouslyFavourite123_", String.valueOf(Arrays.asList(previouslyFavourite)));
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    SeriesModel seriesModel = new SeriesModel();
                    seriesModel.setConnection_id(connectionInfoModel.getUid());
                    if (jsonObject.has("num"))
                        seriesModel.setNum(jsonObject.getLong("num"));
                    if (jsonObject.has("name"))
                        seriesModel.setName(jsonObject.getString("name"));
                    if (jsonObject.has("category_id")) {
                        Object category_id_ = jsonObject.get("category_id");
                        // Series ids follow the same rules as movies. A string id is looked up in
                        // hashMap, and any other JSON type makes the series "Uncategorised".
                        if (category_id_ instanceof String) {
                            seriesModel.setCategory_id(jsonObject.getString("category_id"));

                            if (hashMap != null) {
                                String category_name = hashMap.get(seriesModel.getCategory_id());
                                LogMethod("category123_id", category_id_+"--"+seriesModel.getName()+"--"+category_name);
                                // TextUtils.isEmpty also covers a null lookup result, so an id not
                                // in the map falls through to addUncategoriedData.
                                if (!TextUtils.isEmpty(category_name) && category_name.contains("_")) {
                                    String cat_name = category_name.substring(0, category_name.lastIndexOf("_"));
                                    LogMethod("category123_category_name", cat_name);

                                    int default_category_index = Integer.parseInt(category_name.substring(category_name.lastIndexOf("_") + 1));
                                    LogMethod("category123_default_category_index", String.valueOf(default_category_index));

                                    seriesModel.setCategory_name(cat_name);
                                    seriesModel.setDefault_category_index(default_category_index);
                                } else {
                                    addUncategoriedData(seriesModel);
                                }
                            }
                        } else addUncategoriedData(seriesModel);
                    }
                    if (jsonObject.has("series_id"))
                        seriesModel.setSeries_id(jsonObject.getString("series_id"));
                    if (jsonObject.has("cover"))
                        seriesModel.setStream_icon(jsonObject.getString("cover"));
                    if (jsonObject.has("plot"))
                        seriesModel.setPlot(jsonObject.getString("plot"));
                    if (jsonObject.has("cast"))
                        seriesModel.setCast(jsonObject.getString("cast"));
                    if (jsonObject.has("director"))
                        seriesModel.setDirector(jsonObject.getString("director"));
                    if (jsonObject.has("genre"))
                        seriesModel.setGenre(jsonObject.getString("genre"));
                    // These ratings are read with getInt and no type check. A value that is not
                    // numeric throws JSONException, which drops the whole series list and sets
                    // jError.
                    if (jsonObject.has("rating"))
                        seriesModel.setRating(jsonObject.getInt("rating"));
                    if (jsonObject.has("rating_5based"))
                        seriesModel.setRating_5based(jsonObject.getInt("rating_5based"));
                    if (jsonObject.has("releaseDate"))
                        seriesModel.setReleaseDate(jsonObject.getString("releaseDate"));
                    if (jsonObject.has("last_modified"))
                        seriesModel.setLast_modified(jsonObject.getString("last_modified"));
                    if (jsonObject.has("youtube_trailer"))
                        seriesModel.setYoutube_trailer(jsonObject.getString("youtube_trailer"));
                    if (jsonObject.has("episode_run_time"))
                        seriesModel.setEpisode_run_time(jsonObject.getString("episode_run_time"));
                    // Only the first backdrop in the array is kept. An empty array or a non-array
                    // value leaves the backdrop unset.
                    if (jsonObject.has("backdrop_path") && jsonObject.get("backdrop_path") instanceof JSONArray) {
                        JSONArray backdrop_path = jsonObject.getJSONArray("backdrop_path");
                        if (backdrop_path.length() > 0) {
                            seriesModel.setBackdrop_path(String.valueOf(backdrop_path.get(0)));
                        }
                    }
                    LogMethod("previouslyFavourite123_getName", String.valueOf(seriesModel.getName()));
                    if (previouslyFavourite!= null && previouslyFavourite.size() > 0 && previouslyFavourite.contains(seriesModel.getName())) {
                        LogMethod("previouslyFavourite123_getName", "iffff");
                        seriesModel.setFavourite(true);
                    } else {
                        seriesModel.setFavourite(false);
                    }
                    temp_list.add(seriesModel);
                }
                // Nothing is written unless every series entry parsed, because both writes come
                // after the loop inside the try block.
                DatabaseRoom.with(mContext).updateSeriesList(temp_list, connectionInfoModel.getUid());
                DatabaseRoom.with(mContext).updateLastSeriesUpdateTime(System.currentTimeMillis(), connectionInfoModel.getUid());

            } catch (JSONException e) {
                e.printStackTrace();
                jError = mContext.getString(R.string.unknown);
            }
        }

        @Override
        public RequestBody setParams() {
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("username", connectionInfoModel.getUsername())
                    .addFormDataPart("password", connectionInfoModel.getPassword())
                    .addFormDataPart("action", "get_series")
                    .build();
        }

        @Override
        public HashMap<String, String> setHeaders() {
            return null;
        }
    };

    /**
     * Downloads the live streams itself with OkHttp instead of MyAsyncClass. This lets it report
     * progress from the byte count, parse on the background thread, and leave result and error_msg
     * for onPostExecute to act on.
     */
    private class fetchLiveTVChannelsTask extends AsyncTask<String, String, Void> {

        /**
         * Bytes returned by the latest read. It stays -1 after the loop ends.
         */
        private long count;
        /**
         * 1 means the streams were parsed and stored, and 0 means failure with error_msg
         * explaining why. It starts at 0, so any path that never sets it counts as a failure.
         */
        int result = 0;
        String error_msg = "";
        HashMap<String, String> category_map;

        public fetchLiveTVChannelsTask(HashMap<String, String> category_map) {
            this.category_map = category_map;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The percent label is reset and then hidden. From here on the bar runs as an
            // indeterminate spinner.
            text_percent.setText("0%");
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
            text_percent.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(String... parm) {
            // If the task was cancelled before it started, no request is made. onCancelled then
            // runs instead of onPostExecute, so nothing navigates.
            if (!isCancelled()) {
                // parm[0] is the player_api.php URL built by liveCategoryListener. Anything
                // without "http" in it gets the invalid-URL message.
                if (parm[0] != null && parm[0].contains("http")) {

                    MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("username", connectionInfoModel.getUsername())
                            .addFormDataPart("password", connectionInfoModel.getPassword())
                            .addFormDataPart("action", "get_live_streams")
                            .build();

                    Request.Builder builder = new Request.Builder();
                    builder.url(parm[0]);
                    builder.post(body);
                    Request request = builder.build();

                    // Connect, read and write each get three minutes, which leaves room for large
                    // channel lists on slow servers.
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(3, TimeUnit.MINUTES)
                            .readTimeout(3, TimeUnit.MINUTES)
                            .writeTimeout(3, TimeUnit.MINUTES).build();

                    try {
                        Response response = okHttpClient.newCall(request).execute();
                        // A response with no network part is treated as a server error, the same
                        // as a missing body.
                        if (response.networkResponse() != null) {
                            int response_code = response.networkResponse().code();

                            LogMethod(TAG+"fetch1231_status", String.valueOf(response_code));

                            // Both 200 and 401 have their body read and parsed. Any other status
                            // code produces the no-internet message.
                            if (response_code == 200 || response_code == 401) {

                                if (response.body() != null) {
                                    InputStream inputStream = response.body().byteStream();
                                    // contentLength is -1 when the server sends no length, and
                                    // then each chunk reports an empty progress string instead of
                                    // a percentage.
                                    long length = response.body().contentLength();
                                    LogMethod(TAG+"fetch1231_lengthoffile", String.valueOf(length));
                                    long total = 0;
                                    byte[] buffer = new byte[1024];
                                    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

                                    while ((count = inputStream.read(buffer)) != -1) {
                                        total += count;
                                        // The raw bytes are collected and decoded as UTF-8
                                        // once the download ends.
                                        byteStream.write(buffer, 0, (int) count);
                                        if (length != -1) {
                                            // total is a long, so total * 100 cannot overflow for
                                            // large bodies. For example, 512000 bytes read of
                                            // 1024000 gives 51200000 / 1024000 = 50.
                                            int percentage = (int) ((total * 100) / length);
                                            publishProgress("" + percentage);
                                        } else {
                                            publishProgress("");
                                        }
                                    }
                                    String streamsJson = byteStream.toString("UTF-8");
                                    LogMethod(TAG+"fetch1231_stringBuilder", streamsJson);
                                    // result is set to 1 first, and parseJson sets it back to 0
                                    // when the body cannot be parsed.
                                    result = 1;
                                    // Parsing and the database writes run here on the background
                                    // thread, before onPostExecute decides where to navigate.
                                    parseJson(streamsJson);
                                    inputStream.close();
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
                        LogMethod(TAG+"fetch1231_eeeee", String.valueOf(e));
                        error_msg = mContext.getString(R.string.str_error_internal_server_error);
                    }
                } else {
                    result = 0;
                    error_msg = mContext.getString(R.string.str_error_invalid_url);
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // In both branches the bar stays indeterminate and the label is hidden, so a
            // percentage only changes the bar's stored progress and the label's text.
            if (!progress[0].equalsIgnoreCase("")) {
                progressBar.setIndeterminate(true);
                text_percent.setVisibility(View.GONE);
                if (progressBar != null) {
                    progressBar.setProgress(Integer.parseInt(progress[0]));
                }
                if (text_percent != null) {
                    try {
                        // The try block catches a NumberFormatException from a progress string
                        // that is not a number.
                        text_percent.setText(Integer.parseInt(progress[0]) + "%");
                        if (progress[0].equalsIgnoreCase("100")) {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setIndeterminate(true);
                            text_percent.setVisibility(View.GONE);
                        }
                    } catch (Exception ignored) {
                    }
                }
            } else {
                progressBar.setIndeterminate(true);
                text_percent.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // A failure shows the reason and goes to the dashboard even when fromMain is set,
            // because goNext(false) always takes the else branch.
            if (result == 0) {
                Toast.makeText(mContext, error_msg, Toast.LENGTH_LONG).show();
                goNext(false);
            } else {
                goNext(true);
            }
        }

        /**
         * Overridden with an empty body so a cancelled download neither shows a toast nor
         * navigates.
         */
        @Override
        protected void onCancelled(Void aVoid) {
        }


        /**
         * Turns the portal's live stream array into LiveChannelModel rows. It resolves categories
         * through the map given to the constructor, restores favourites by name, and replaces this
         * connection's stored live channels. A JSONException sets result back to 0.
         */
        public void parseJson(String result) {

            try {
                JSONArray jsonArray = new JSONArray(result);
                List<LiveChannelModel> temp_list = new ArrayList<>();
                ArrayList<String> previouslyFavourite = getPreviouslyFavouriteList();
                LogMethod("previouslyFavourite123_", String.valueOf(Arrays.asList(previouslyFavourite)));
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    LiveChannelModel liveChannelModel = new LiveChannelModel();
                    liveChannelModel.setConnection_id(connectionInfoModel.getUid());
                    if (jsonObject.has("num"))
                        liveChannelModel.setNum(jsonObject.getLong("num"));
                    if (jsonObject.has("name"))
                        liveChannelModel.setName(jsonObject.getString("name"));
                    // The server's "created_live" stream type is stored as "live"; any other value
                    // is stored unchanged.
                    if (jsonObject.has("stream_type"))
                        liveChannelModel.setStream_type
                                (jsonObject.getString("stream_type").equals("created_live")? "live":
                                        jsonObject.getString("stream_type"));
                    if (jsonObject.has("stream_id"))
                        liveChannelModel.setStream_id(jsonObject.getString("stream_id"));
                    if (jsonObject.has("stream_icon"))
                        liveChannelModel.setStream_icon(jsonObject.getString("stream_icon"));
                    if (jsonObject.has("epg_channel_id"))
                        liveChannelModel.setEpg_channel_id(jsonObject.getString("epg_channel_id"));
                    if (jsonObject.has("added"))
                        liveChannelModel.setAdded(jsonObject.getString("added"));
                    // Uses the same category rules as the movie parser: a string id found in the
                    // map gets its name and index, and a missing or non-string id becomes
                    // "Uncategorised".
                    if (jsonObject.has("category_id")) {
                        if(jsonObject.get("category_id") instanceof String) {
                            liveChannelModel.setCategory_id(jsonObject.getString("category_id"));
                            if (category_map != null) {
                                String category_name = category_map.get(liveChannelModel.getCategory_id());
                                if (category_name != null && category_name.contains("_")) {

                                    String cat_name = category_name.substring(0, category_name.lastIndexOf("_"));
                                    LogMethod("category123_category_name", cat_name);

                                    int default_category_index = Integer.parseInt(category_name.substring(category_name.lastIndexOf("_") + 1));
                                    LogMethod("category123_default_category_index", String.valueOf(default_category_index));

                                    liveChannelModel.setCategory_name(cat_name);
                                    liveChannelModel.setDefault_category_index(default_category_index);
                                }else {
                                    addUncategoriedData(liveChannelModel);
                                }
                            }
                        }else addUncategoriedData(liveChannelModel);
                    }
                    if (jsonObject.has("custom_sid"))
                        liveChannelModel.setCustom_sid(jsonObject.getString("custom_sid"));
                    if (jsonObject.has("tv_archive"))
                        liveChannelModel.setTv_archive(jsonObject.getString("tv_archive"));
                    if (jsonObject.has("direct_source"))
                        liveChannelModel.setDirect_source(jsonObject.getString("direct_source"));
                    if (jsonObject.has("tv_archive_duration"))
                        liveChannelModel.setTv_archive_duration(jsonObject.getString("tv_archive_duration"));

                    LogMethod("previouslyFavourite123_getName", String.valueOf(liveChannelModel.getName()));
                    // Favourites are matched by name only, so every channel sharing a favourite's
                    // name is flagged.
                    if (previouslyFavourite!=null && previouslyFavourite.size() > 0 && previouslyFavourite.contains(liveChannelModel.getName())) {
                        LogMethod("previouslyFavourite123_getName", "iffff");
                        liveChannelModel.setFavourite(true);
                    } else {
                        liveChannelModel.setFavourite(false);
                    }
                    temp_list.add(liveChannelModel);
                }
                DatabaseRoom.with(mContext).updateLiveTVChanel(temp_list, connectionInfoModel.getUid());
                DatabaseRoom.with(mContext).updateLastUpdateTime(System.currentTimeMillis(), connectionInfoModel.getUid());
            } catch (JSONException e) {
                e.printStackTrace();
                LogMethod(TAG+"_eeee", String.valueOf(e));
                // this.result names the task's field, because the method's parameter is also
                // called result.
                this.result = 0;
                error_msg = mContext.getString(R.string.str_error_unknown);
            }
        }
    }

    /**
     * Only a successful load started from the main screen opens CategoryListActivity with the
     * requested media_type. Failures, and every load not started from the main screen, go to
     * DashBoardActivity. finish() keeps this loading screen out of the back stack.
     */
    private void goNext(boolean isDataSet) {
        if (fromMain && isDataSet) {
            Intent intent = new Intent(mContext, CategoryListActivity.class);
            intent.putExtra("connectionInfoModel", connectionInfoModel);
            intent.putExtra("media_type", media_type);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, DashBoardActivity.class);
            intent.putExtra("connectionInfoModel", connectionInfoModel);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Passes the connection to EpgDownloadService so the guide downloads in the background after
     * this activity has finished.
     */
    private void startEpgService() {
        Intent intent = new Intent(mContext, EpgDownloadService.class);
        intent.putExtra("connectionInfoModel", connectionInfoModel);
        startService(intent);
    }

    /**
     * Gives an item the fixed "Uncategorised" id and name with index 10000, which is higher than
     * any index a category list of fewer than 10000 entries can produce. A model of any other type
     * is left unchanged.
     */
    private void addUncategoriedData(BaseModel tModel) {
        if (tModel instanceof LiveChannelModel) {
            ((LiveChannelModel) tModel).setCategory_id("Uncategorised");
            ((LiveChannelModel) tModel).setCategory_name("Uncategorised");
            ((LiveChannelModel) tModel).setDefault_category_index(10000);
        } else if (tModel instanceof VodModel) {
            ((VodModel) tModel).setCategory_id("Uncategorised");
            ((VodModel) tModel).setCategory_name("Uncategorised");
            ((VodModel) tModel).setDefault_category_index(10000);
        } else if (tModel instanceof SeriesModel) {
            ((SeriesModel) tModel).setCategory_id("Uncategorised");
            ((SeriesModel) tModel).setCategory_name("Uncategorised");
            ((SeriesModel) tModel).setDefault_category_index(10000);
        }
    }

    /**
     * Collects the names of the favourites stored for this connection. Live favourites arrive
     * wrapped in LiveChannelWithEpgModel, so their inner channel model is unwrapped first. Each
     * entry's connection_id is checked again against this connection's uid.
     */
    private ArrayList<String> getPreviouslyFavouriteList() {
        ArrayList<String> temp_list = new ArrayList<>();
        List<BaseModel> favouriteList = DatabaseRoom.with(mContext).getAllFavourites(connectionInfoModel.getUid());
        LogMethod("previouslyFavourite123_connectionInfoModel", String.valueOf(connectionInfoModel));
        LogMethod("previouslyFavourite123_favouriteList", String.valueOf(favouriteList.size()));
        // An empty favourites list gives an empty result, and then no item in the new list is
        // flagged.
        if(favouriteList!=null){
            for (int i=0;i<favouriteList.size();i++) {
                BaseModel baseModel = favouriteList.get(i);
                LogMethod("previouslyFavourite123_baseModel", String.valueOf(baseModel));
                if (baseModel instanceof LiveChannelWithEpgModel) {
                    LiveChannelWithEpgModel liveChannelWithEpgModel = (LiveChannelWithEpgModel) baseModel;
                    if (liveChannelWithEpgModel.getLiveTVModel().getConnection_id() == connectionInfoModel.getUid()) {
                        temp_list.add(liveChannelWithEpgModel.getLiveTVModel().getName());
                    }
                } else if (baseModel instanceof VodModel) {
                    VodModel vodModel = (VodModel) baseModel;
                    if (vodModel.getConnection_id() == connectionInfoModel.getUid()) {
                        temp_list.add(vodModel.getName());
                    }
                } else if (baseModel instanceof SeriesModel) {
                    SeriesModel seriesModel = (SeriesModel) baseModel;
                    if (seriesModel.getConnection_id() == connectionInfoModel.getUid()) {
                        temp_list.add(seriesModel.getName());
                    }
                }
            }
        }
        return temp_list;
    }
}
