/*
 * Shows the detail page for one movie or series item handed in through the fragment arguments,
 * hosted inside MovieSeriesDetailActivity, whose connection settings it reads. On view creation,
 * bindViews looks up the widgets and registers click handling. Then bindData chooses the data
 * source. If the connection has both a username and a password, it posts to player_api.php through
 * MyAsyncClass, and the movieInfo or seriesInfo callbacks parse the JSON reply into a
 * MediaInfoModel. For series, those callbacks also build seriesInfoModel with its seasons and
 * episodes. Otherwise makeM3uDataModel builds a minimal model from the list item. Both paths end
 * in setInfo, which fills the texts, rating, images and favourite buttons. The buttons open the
 * player, trailer, seasons or episodes screens, or change the stored favourite flag on a
 * background task.
 */
package com.dorvobex.iptv.player.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.CategoryListActivity;
import com.dorvobex.iptv.player.activities.MovieSeriesActivity;
import com.dorvobex.iptv.player.activities.MovieSeriesDetailActivity;
import com.dorvobex.iptv.player.activities.TrailerActivity;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.common.MyAsyncClass;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.MediaInfoModel;
import com.dorvobex.iptv.player.models.SeriesInfoModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;
import com.dorvobex.iptv.player.utils.UtilMethods;
import com.dorvobex.iptv.player.views.PageHeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieSeriesDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the movie or series model as a Parcelable and
     * onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "baseModel";
    private static final String ARG_PARAM2 = "param2";
    final private String TAG = "MovieSeriesDetailFragment123_";
    /**
     * mediaId is set in bindData and read later by setParams when the request body is built, and
     * youtube_id is set by setInfo and handed to the trailer screen.
     */
    String mediaExtension, mediaId, youtube_id;
    /**
     * Copied from the list item in bindData; setInfo uses it to choose which favourite button to
     * show.
     */
    boolean isMediaFavourite;
    private String mParam1, mParam2;

    private BaseModel baseModel;
    /**
     * Created only in seriesInfo.parseJson when the reply has a seasons array; it is passed to the
     * seasons and episodes screens and stays null on the makeM3uDataModel path.
     */
    private SeriesInfoModel seriesInfoModel;
    /**
     * Hosting activity; onCreate casts getActivity() to this type, so hosting the fragment in any
     * other activity fails with a ClassCastException.
     */
    private MovieSeriesDetailActivity mContext;
    private ConnectionInfoModel connectionInfoModel;

    private PageHeaderView header_view;
    private TextView tv_name, tv_directedBy, tv_releaseDate, tv_genre, tv_duration, tv_cast, tv_plot, tv_btn_play,
            tv_btn_trailer, tv_btn_seasons, tv_btn_episodes, tv_btn_add_favourite, tv_btn_remove_favourite;
    private TextView tv_error, tv_description;
    private ImageView iv_poster,iv_favourite,image_backdrop;
    private LinearLayout ll_directedBy, ll_releaseDate, ll_genre, ll_duration, ll_cast, ll_plot, ll_series_btn, ll_main;
    private ProgressBar progressBar;
    private RatingBar rb;

    public MovieSeriesDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Factory that packs the model as a Parcelable and the second string into the argument bundle,
     * which the framework keeps when it recreates the fragment.
     */
    public static MovieSeriesDetailFragment newInstance(BaseModel baseModel, String param2) {
        MovieSeriesDetailFragment fragment = new MovieSeriesDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, baseModel);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    // <editor-fold defaultstate="collapsed" desc="OnCreate">
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The connection is read from the activity's public field at this point, so the activity
        // must set it before the fragment's onCreate runs.
        mContext = (MovieSeriesDetailActivity) getActivity();
        connectionInfoModel = mContext.connectionInfoModel;

        // Without arguments baseModel stays null, bindData then does nothing, and the layout is
        // shown as inflated.
        if (getArguments() != null) {
            baseModel = getArguments().getParcelable(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="OnCreteView">
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_movie_series_detail, container, false);

        // bindViews must run first because bindData, through updateHeader and setInfo, writes to
        // the view fields it assigns.
        bindViews(view);
        bindData();

        return view;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="OnClick">
    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; only the six buttons registered in bindViews
        // reach here.
        switch (v.getId()) {

            case R.id.tv_btn_play:

                // The player chosen in preferences for movies is passed along with the connection
                // and the item to CommonMethods.goToPlayer.
                String playerForMovie = MyApplication.getInstance().getPrefManager().getPlayerForMovie();
                CommonMethods.goToPlayer(mContext, connectionInfoModel, baseModel, playerForMovie);
                break;

            case R.id.tv_btn_trailer:

                // youtube_id holds whatever setInfo last stored; setInfo hides the trailer button
                // when that value is null.
                Intent intent = new Intent(mContext, TrailerActivity.class);
                intent.putExtra("youtube_id", youtube_id);

                startActivity(intent);

                break;

            case R.id.tv_btn_seasons:

                // The seasons screen gets the seasonsList parsed from the reply; if no seasons
                // array was parsed, the extra carries null.
                intent = new Intent(mContext, CategoryListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("media_type", "seasons");
                intent.putExtra("series_info_model", seriesInfoModel);

                mContext.startActivity(intent);

                break;

            case R.id.tv_btn_episodes:

                // The episodes screen receives the same seriesInfoModel, whose episode list is
                // attached only when the reply had both seasons and episodes.
                intent = new Intent(mContext, MovieSeriesActivity.class);
                intent.putExtra("media_type", "episodes");
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                intent.putExtra("series_info_model", seriesInfoModel);

                startActivity(intent);

                break;

            case R.id.tv_btn_add_favourite:

                // The shared field baseModel is passed, so favouriteTask updates the same model
                // object that bindData read.
                favouriteTask("add", baseModel);

                break;

            case R.id.tv_btn_remove_favourite:

                favouriteTask("remove", baseModel);

                break;

        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="BindViews">
    private void bindViews(View view) {

        // Each id must exist in fragment_movie_series_detail; findViewById returns null for a
        // missing id, and the later setVisibility or setText calls then throw.
        header_view = view.findViewById(R.id.header_view);

        tv_name = view.findViewById(R.id.tv_name);

        iv_poster = view.findViewById(R.id.iv_poster);
        iv_favourite = view.findViewById(R.id.iv_favourite);

        ll_directedBy = view.findViewById(R.id.ll_directedBy);
        tv_directedBy = view.findViewById(R.id.tv_directedBy);

        ll_releaseDate = view.findViewById(R.id.ll_releaseDate);
        tv_releaseDate = view.findViewById(R.id.tv_releaseDate);

        ll_genre = view.findViewById(R.id.ll_genre);
        tv_genre = view.findViewById(R.id.tv_genre);

        ll_duration = view.findViewById(R.id.ll_duration);
        tv_duration = view.findViewById(R.id.tv_duration);

        ll_cast = view.findViewById(R.id.ll_cast);
        tv_cast = view.findViewById(R.id.tv_cast);

        ll_plot = view.findViewById(R.id.ll_plot);
        tv_plot = view.findViewById(R.id.tv_plot);

        tv_btn_play = view.findViewById(R.id.tv_btn_play);
        tv_btn_trailer = view.findViewById(R.id.tv_btn_trailer);

        ll_series_btn = view.findViewById(R.id.ll_series_btn);
        tv_btn_seasons = view.findViewById(R.id.tv_btn_seasons);
        tv_btn_episodes = view.findViewById(R.id.tv_btn_episodes);

        tv_btn_add_favourite = view.findViewById(R.id.tv_btn_add_favourite);
        tv_btn_remove_favourite = view.findViewById(R.id.tv_btn_remove_favourite);

        tv_error = view.findViewById(R.id.tv_error);
        tv_description = view.findViewById(R.id.tv_description);
        ll_main = view.findViewById(R.id.ll_main);

        progressBar = view.findViewById(R.id.pb);
        rb = view.findViewById(R.id.rb);

        image_backdrop= view.findViewById(R.id.image_backdrop);
        // ClickListeners
        tv_btn_play.setOnClickListener(this);
        // Only these six buttons get this fragment as listener, matching the cases handled in
        // onClick.
        tv_btn_trailer.setOnClickListener(this);
        tv_btn_seasons.setOnClickListener(this);
        tv_btn_episodes.setOnClickListener(this);
        tv_btn_add_favourite.setOnClickListener(this);
        tv_btn_remove_favourite.setOnClickListener(this);

    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="BindData">
    private void bindData() {

        // Both the item and the connection are required; if either is null the header and all
        // fields keep their layout defaults.
        if (baseModel != null && connectionInfoModel != null) {

            updateHeader();

            // The request URL is the connection's domain with the path /player_api.php appended;
            // the action and item id are sent in the form body, not in the URL.
            String url = connectionInfoModel.getDomain_url() + "/player_api.php";
            if (baseModel instanceof VodModel) {

                // The movie's stream id becomes the vod_id form field in movieInfo.setParams.
                mediaId = ((VodModel) baseModel).getStream_id();
                mediaExtension = ((VodModel) baseModel).getContainer_extension();
                isMediaFavourite = ((VodModel) baseModel).isFavourite();

                UtilMethods.LogMethod("MovieSeriesDetailFragment123_url", String.valueOf(url + "_" + mediaId));

                // Only when both username and password are non-empty is a request made; a missing
                // credential sends the item to makeM3uDataModel, which uses the list item's own
                // name and icon.
                if (!TextUtils.isEmpty(connectionInfoModel.getUsername()) && !TextUtils.isEmpty(connectionInfoModel.getPassword())) {
                    // Credentials Provided
                    new MyAsyncClass(mContext, MyAsyncClass.REQ_POST, url, null, movieInfo).execute();
                } else {
                    makeM3uDataModel(baseModel);
                }
            } else if (baseModel instanceof SeriesModel) {

                // For series the series id becomes the series_id form field in
                // seriesInfo.setParams; no container extension is read.
                mediaId = ((SeriesModel) baseModel).getSeries_id();
                isMediaFavourite = ((SeriesModel) baseModel).isFavourite();

                UtilMethods.LogMethod("MovieSeriesDetailFragment123_url", String.valueOf(url + "_" + mediaId));

                if (!TextUtils.isEmpty(connectionInfoModel.getUsername()) && !TextUtils.isEmpty(connectionInfoModel.getPassword())) {
                    // Credentials Provided
                    new MyAsyncClass(mContext, MyAsyncClass.REQ_POST, url, null, seriesInfo).execute();
                } else {
                    makeM3uDataModel(baseModel);
                }
            }
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="AsyncTasks">
    private MyAsyncClass.AsyncInterface movieInfo = new MyAsyncClass.AsyncInterface() {

        // Replaced only when a reply contains an info object, so a reply without one leaves the
        // earlier value, which is null on the first request.
        MediaInfoModel movieModel;
        String jError = null;

        @Override
        public void onPreExecute() {
            // Loading state: the spinner is shown while the content and error views are hidden.
            progressBar.setVisibility(View.VISIBLE);
            ll_main.setVisibility(View.GONE);
            tv_error.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess() {

            progressBar.setVisibility(View.GONE);
            tv_error.setVisibility(View.GONE);
            ll_main.setVisibility(View.VISIBLE);

            // setInfo returns early if movieModel is null, leaving the content area visible with
            // its layout defaults.
            setInfo("movie", movieModel);
        }

        @Override
        public void onError(String error) {
            progressBar.setVisibility(View.GONE);
            // Failure state: the error view replaces the content, and the error text passed in is
            // not displayed.
            tv_error.setVisibility(View.VISIBLE);
            ll_main.setVisibility(View.GONE);
        }

        @Override
        public void parseJson(String response) {
            try {
                // A JSONException ends parsing at the failing field; fields already copied stay in
                // movieModel, and onSuccess can still show them.
                JSONObject jsonObject = new JSONObject(response);

                if (jsonObject.has("info")) {
                    movieModel = new MediaInfoModel();
                    JSONObject infoObj = jsonObject.getJSONObject("info");

                    // Movies take their name from o_name, while series read name.
                    if (infoObj.has("o_name")) {
                        movieModel.setName(infoObj.getString("o_name"));
                    }
                    if (infoObj.has("movie_image")) {
                        movieModel.setPoster_image(infoObj.getString("movie_image"));
                    }
                    // The backdrop is read only when backdrop_path is a JSON array. The other
                    // fields are read whether or not it is present.
                    if (infoObj.has("backdrop_path") && infoObj.get("backdrop_path") instanceof JSONArray) {
                        JSONArray jsonArray=infoObj.getJSONArray("backdrop_path");

                        if(jsonArray.length()>0) {
                            movieModel.setBack_image((String) jsonArray.get(0));
                        }
                    }

                    if (infoObj.has("youtube_trailer")) {
                        movieModel.setYoutube_id(infoObj.getString("youtube_trailer"));
                    }
                    if (infoObj.has("genre")) {
                        movieModel.setGenre(infoObj.getString("genre"));
                    }
                    if (infoObj.has("plot")) {
                        movieModel.setPlot(infoObj.getString("plot"));
                    }
                    if (infoObj.has("cast")) {
                        movieModel.setCasts(infoObj.getString("cast"));
                    }
                    // optString turns a present value into text so an empty rating can be skipped;
                    // getDouble on an empty or non-numeric string throws, which would abort all
                    // fields after this one.
                    if (infoObj.has("rating") && !TextUtils.isEmpty(infoObj.optString("rating"))) {
                        movieModel.setRating(infoObj.getDouble("rating"));
                    }
                    if (infoObj.has("director")) {
                        movieModel.setDirector(infoObj.getString("director"));
                    }
                    if (infoObj.has("releasedate")) {
                        movieModel.setRelease_date(infoObj.getString("releasedate"));
                    }
                    if (infoObj.has("tmdb_id")) {
                        movieModel.setTmdb_id(infoObj.getString("tmdb_id"));
                    }
                    // duration_secs is stored twice: as text for setInfo to format, and as a long
                    // below; a non-numeric value passes the first read but makes getLong throw.
                    if (infoObj.has("duration_secs")) {
                        movieModel.setDuration(infoObj.getString("duration_secs"));
                    }

                    if (infoObj.has("duration_secs")) {
                        movieModel.setDuration_sec(infoObj.getLong("duration_secs"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

                jError = mContext.getString(R.string.unknown);
            }
        }

        @Override
        public RequestBody setParams() {
            // Multipart form with the credentials, action get_vod_info and vod_id taken from
            // mediaId as bindData set it.
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", connectionInfoModel.getUsername())
                    .addFormDataPart("password", connectionInfoModel.getPassword())
                    .addFormDataPart("action", "get_vod_info")
                    .addFormDataPart("vod_id", mediaId).build();
        }

        @Override
        public HashMap<String, String> setHeaders() {
            // No extra headers are supplied for this request.
            return null;
        }
    };

    /**
     * Callbacks for the series info request; besides the display model they fill the shared
     * seriesInfoModel used by the seasons and episodes buttons.
     */
    private MyAsyncClass.AsyncInterface seriesInfo = new MyAsyncClass.AsyncInterface() {

        MediaInfoModel seriesDetailModel;
        String jError = null;

        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            ll_main.setVisibility(View.GONE);
            tv_error.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess() {

            progressBar.setVisibility(View.GONE);
            tv_error.setVisibility(View.GONE);
            ll_main.setVisibility(View.VISIBLE);

            setInfo("series", seriesDetailModel);
        }

        @Override
        public void onError(String error) {
            progressBar.setVisibility(View.GONE);
            tv_error.setVisibility(View.VISIBLE);
            ll_main.setVisibility(View.GONE);
        }

        @Override
        public void parseJson(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("info")) {

                    seriesDetailModel = new MediaInfoModel();
                    JSONObject infoObj = jsonObject.getJSONObject("info");

                    // Series use the keys name, cover and releaseDate where movies use o_name,
                    // movie_image and releasedate.
                    if (infoObj.has("name")) {
                        seriesDetailModel.setName(infoObj.getString("name"));
                    }
                    if (infoObj.has("cover")) {
                        seriesDetailModel.setPoster_image(infoObj.getString("cover"));
                    }
                    if (infoObj.has("plot")) {
                        seriesDetailModel.setPlot(infoObj.getString("plot"));
                    }
                    if (infoObj.has("cast")) {
                        seriesDetailModel.setCasts(infoObj.getString("cast"));
                    }
                    if (infoObj.has("director")) {
                        seriesDetailModel.setDirector(infoObj.getString("director"));
                    }
                    if (infoObj.has("genre")) {
                        seriesDetailModel.setGenre(infoObj.getString("genre"));
                    }
                    if (infoObj.has("releaseDate")) {
                        seriesDetailModel.setRelease_date(infoObj.getString("releaseDate"));
                    }
                    if (infoObj.has("rating") && !TextUtils.isEmpty(infoObj.optString("rating"))) {
                        seriesDetailModel.setRating(infoObj.getDouble("rating"));
                    }
                    if (infoObj.has("youtube_trailer")) {
                        seriesDetailModel.setYoutube_id(infoObj.getString("youtube_trailer"));
                    }
                    // Same array check as for movies; String.valueOf turns the first element into
                    // text whatever its JSON type.
                    if (infoObj.has("backdrop_path") && infoObj.get("backdrop_path") instanceof JSONArray) {
                        JSONArray jsonArray=infoObj.getJSONArray("backdrop_path");

                        if(jsonArray.length()>0) {
                            seriesDetailModel.setBack_image(String.valueOf(jsonArray.get(0)));
                        }

                    }
                }

                // Each reply that contains seasons replaces seriesInfoModel with a new object; its
                // name is copied from the details parsed above.
                if (jsonObject.has("seasons")) {

                    seriesInfoModel = new SeriesInfoModel();
                    seriesInfoModel.setName(seriesDetailModel.getName());
                    ArrayList<SeriesInfoModel.Seasons> seasonsList = new ArrayList<>();

                    JSONArray seasonsArray = jsonObject.getJSONArray("seasons");
                    // Every season object is copied field by field; seasons whose season_number
                    // equals "0" are dropped, so numbers 0, 1 and 2 give a list of two.
                    for (int j = 0; j < seasonsArray.length(); j++) {
                        JSONObject jsonSeasonObject = seasonsArray.getJSONObject(j);

                        SeriesInfoModel.Seasons seasons = new SeriesInfoModel.Seasons();

                        if (jsonSeasonObject.has("air_date")) {
                            seasons.setAir_date(jsonSeasonObject.getString("air_date"));
                        }
                        if (jsonSeasonObject.has("episode_count")) {
                            seasons.setEpisode_count(jsonSeasonObject.getString("episode_count"));
                        }
                        if (jsonSeasonObject.has("id")) {
                            seasons.setId(jsonSeasonObject.getString("id"));
                        }
                        if (jsonSeasonObject.has("name")) {
                            seasons.setName(jsonSeasonObject.getString("name"));
                        }
                        if (jsonSeasonObject.has("overview")) {
                            seasons.setOverview(jsonSeasonObject.getString("overview"));
                        }
                        if (jsonSeasonObject.has("season_number")) {
                            seasons.setSeason_number(jsonSeasonObject.getString("season_number"));
                        }
                        if (jsonSeasonObject.has("cover")) {
                            seasons.setCover(jsonSeasonObject.getString("cover"));
                        }
                        if (jsonSeasonObject.has("cover_big")) {
                            seasons.setCover_big(jsonSeasonObject.getString("cover_big"));
                        }

                        if(!seasons.getSeason_number().equalsIgnoreCase("0")) {
                            seasonsList.add(seasons);
                        }
                    }
                    seriesInfoModel.setSeasonList(seasonsList);
                }

                // The episodes object maps each key to an array of episodes; the keys are
                // collected first and all arrays are flattened into one list in the order keys()
                // returns them.
                if (jsonObject.has("episodes")) {

                    JSONObject episodesObj = jsonObject.getJSONObject("episodes");

                    ArrayList<String> keysList = new ArrayList<>();
                    Iterator<String> keys = episodesObj.keys();
                    while (keys.hasNext()) {
                        keysList.add(keys.next());
                    }

                    ArrayList<SeriesInfoModel.Episodes> episodesList = new ArrayList<>();

                    for (int i = 0; i < keysList.size(); i++) {
                        JSONArray episodesArray = episodesObj.getJSONArray(keysList.get(i));

                        for (int k = 0; k < episodesArray.length(); k++) {
                            JSONObject jsonEpisodesObject = episodesArray.getJSONObject(k);

                            SeriesInfoModel.Episodes episodes = new SeriesInfoModel.Episodes();
                            // Series id, name and category come from the list item; the cast holds
                            // because bindData starts this request only for a SeriesModel.
                            episodes.setSeries_id(((SeriesModel) baseModel).getSeries_id());
                            episodes.setSeries_name(((SeriesModel) baseModel).getName());
                            episodes.setCategory_id(((SeriesModel) baseModel).getCategory_id());

                            if (jsonEpisodesObject.has("id")) {
                                episodes.setId(jsonEpisodesObject.getString("id"));
                            }
                            if (jsonEpisodesObject.has("episode_num")) {
                                episodes.setEpisode_num(jsonEpisodesObject.getString("episode_num"));
                            }
                            if (jsonEpisodesObject.has("title")) {
                                episodes.setTitle(jsonEpisodesObject.getString("title"));
                            }
                            if (jsonEpisodesObject.has("container_extension")) {
                                episodes.setContainer_extension(jsonEpisodesObject.getString("container_extension"));
                            }
                            if (jsonEpisodesObject.has("custom_sid")) {
                                episodes.setCustom_sid(jsonEpisodesObject.getString("custom_sid"));
                            }
                            if (jsonEpisodesObject.has("added")) {
                                episodes.setAdded(jsonEpisodesObject.getString("added"));
                            }
                            if (jsonEpisodesObject.has("season")) {
                                episodes.setSeason(jsonEpisodesObject.getString("season"));
                            }
                            if (jsonEpisodesObject.has("direct_source")) {
                                episodes.setDirect_source(jsonEpisodesObject.getString("direct_source"));
                            }

                            // The nested info object supplies image, plot, date, rating, name and
                            // duration; a missing info leaves those fields unset.
                            if (jsonEpisodesObject.has("info")) {
                                JSONObject infoJsonObject = jsonEpisodesObject.getJSONObject("info");
                                if (infoJsonObject.has("movie_image")) {
                                    episodes.setMovie_image(String.valueOf(infoJsonObject.getString("movie_image")));
                                }
                                if (infoJsonObject.has("plot")) {
                                    episodes.setPlot(String.valueOf(infoJsonObject.getString("plot")));
                                }
                                if (infoJsonObject.has("releasedate")) {
                                    episodes.setReleasedate(String.valueOf(infoJsonObject.getString("releasedate")));
                                }
                                if (infoJsonObject.has("rating")) {
                                    episodes.setRating(String.valueOf(infoJsonObject.getString("rating")));
                                }
                                if (infoJsonObject.has("name")) {
                                    episodes.setName(String.valueOf(infoJsonObject.getString("name")));
                                }
                                if (infoJsonObject.has("duration_secs")) {
                                    episodes.setDuration_secs(String.valueOf(infoJsonObject.getString("duration_secs")));
                                }
                                if (infoJsonObject.has("duration")) {
                                    episodes.setDuration(String.valueOf(infoJsonObject.getString("duration")));
                                }
                                if (infoJsonObject.has("bitrate")) {
                                    episodes.setBitrate(String.valueOf(infoJsonObject.getString("bitrate")));
                                }
                            }

                            episodesList.add(episodes);
                        }
                    }

                    // The episode list is attached only if a seasons array created
                    // seriesInfoModel; otherwise the parsed episodes are dropped.
                    if (seriesInfoModel != null) {
                        seriesInfoModel.setEpisodesList(episodesList);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();

                jError = mContext.getString(R.string.unknown);
            }
        }

        @Override
        public RequestBody setParams() {
            // Multipart form with the credentials, action get_series_info and series_id taken from
            // mediaId.
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", connectionInfoModel.getUsername())
                    .addFormDataPart("password", connectionInfoModel.getPassword())
                    .addFormDataPart("action", "get_series_info")
                    .addFormDataPart("series_id", mediaId).build();
        }

        @Override
        public HashMap<String, String> setHeaders() {
            return null;
        }
    };

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="UpdateUi">
    private void setInfo(String type, MediaInfoModel mediaInfoModel) {

        // The spinner is hidden before the null checks, so even an early return leaves no progress
        // bar.
        progressBar.setVisibility(View.GONE);

        if (mediaInfoModel == null) {
            return;
        }

        if (mContext == null) {
            return;
        }

        String directedBy = mediaInfoModel.getDirector();
        String releaseDate = mediaInfoModel.getRelease_date();
        String genre = mediaInfoModel.getGenre();
        String cast = mediaInfoModel.getCasts();
        String plot = mediaInfoModel.getPlot();
        // Plot feeds both tv_plot and tv_description; ll_plot is hidden for both types, so the
        // plot is seen through tv_description.
        String description = mediaInfoModel.getPlot();
        String streamIcon = mediaInfoModel.getPoster_image();
        String back_image = mediaInfoModel.getBack_image();
        String rating = String.valueOf(mediaInfoModel.getRating());
        String name = mediaInfoModel.getName();
        youtube_id = mediaInfoModel.getYoutube_id();
        String duration = mediaInfoModel.getDuration();

        // Any non-null trailer id, even an empty string, shows the trailer button.
        if (youtube_id != null) {
            tv_btn_trailer.setVisibility(View.VISIBLE);
        }
        else {
            tv_btn_trailer.setVisibility(View.GONE);
        }

        // type picks the button set and initial focus: movies show Play and focus it, series show
        // the seasons and episodes row and focus Seasons. Any other type leaves visibility
        // unchanged.
        if (type.equals("movie")) {

            ll_series_btn.setVisibility(View.GONE);
            tv_btn_play.setVisibility(View.VISIBLE);
            ll_plot.setVisibility(View.GONE);
            ll_duration.setVisibility(View.VISIBLE);
            tv_description.setVisibility(View.VISIBLE);
            tv_btn_play.requestFocus();
        } else if (type.equals("series")) {

            ll_series_btn.setVisibility(View.VISIBLE);
            tv_btn_play.setVisibility(View.GONE);
            ll_plot.setVisibility(View.GONE);
            ll_duration.setVisibility(View.GONE);
            tv_description.setVisibility(View.VISIBLE);
            tv_btn_seasons.requestFocus();
        }

        // Each text field falls back to N/A when its value is null or empty.
        if (directedBy != null && directedBy.length() > 0) {
            tv_directedBy.setText(directedBy);
        } else {
            tv_directedBy.setText("N/A");
        }
        if (releaseDate != null && releaseDate.length() > 0) {
            tv_releaseDate.setText(releaseDate);
        } else {
            tv_releaseDate.setText("N/A");
        }
        if (genre != null && genre.length() > 0) {
            tv_genre.setText(genre);
        } else {
            tv_genre.setText("N/A");
        }

        if (cast != null && cast.length() > 0) {
            tv_cast.setText(cast);
        } else {
            tv_cast.setText("N/A");
        }
        if (plot != null && plot.length() > 0) {
            tv_plot.setText(plot);
        } else {
            tv_plot.setText("N/A");
        }

        // Unlike the other fields, an empty description shows as blank instead of N/A.
        if (description != null && description.length() > 0) {
            tv_description.setText(description);
        } else {
            tv_description.setText("");
        }

        // The duration text is seconds; for example 5400 becomes 5,400,000 ms for
        // convertMilliToTime. A non-numeric value makes parseLong throw, the exception is ignored,
        // and the raw text is shown.
        if (duration != null && !duration.equalsIgnoreCase("N/A")) {
            try {
                duration = UtilMethods.convertMilliToTime((Long.parseLong(duration)*1000), true);
            } catch (Exception e) {

            }
        }
        if (duration != null && duration.length() > 0) {
            tv_duration.setText(duration);
        } else {
            tv_duration.setText("N/A");
        }


        // The rating is halved for the bar, so 7.4 shows 3.7 stars; a value Float.valueOf cannot
        // parse hides the bar.
        if (rating != null && !rating.equalsIgnoreCase("")) {
            rb.setVisibility(View.VISIBLE);
            try {
                float f = Float.valueOf(rating) / 2;
                rb.setRating(f);
            } catch (Exception e) {
                rb.setVisibility(View.GONE);
            }
        } else {
            rb.setVisibility(View.GONE);
        }

        UtilMethods.LogMethod("name123_", String.valueOf(name));
        if (name != null && name.length() > 0) {
            tv_name.setText(name);
        } else {
            tv_name.setText("N/A");
        }

        // The poster gets cover_vod as placeholder while loading or when there is no URL; the
        // backdrop is loaded without a placeholder.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.cover_vod);

        Glide.with(mContext).load(streamIcon).apply(requestOptions).into(iv_poster);
        Glide.with(mContext).load(back_image).into(image_backdrop);

        // The favourite badge and buttons follow the flag captured in bindData.
        if (isMediaFavourite) {
            iv_favourite.setVisibility(View.VISIBLE);
            tv_btn_add_favourite.setVisibility(View.GONE);
            tv_btn_remove_favourite.setVisibility(View.VISIBLE);

        } else {
            iv_favourite.setVisibility(View.GONE);
            tv_btn_add_favourite.setVisibility(View.VISIBLE);
            tv_btn_remove_favourite.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the search box, title and search button of the header and sets the pre-title to the
     * movie or series info string by model type.
     */
    private void updateHeader() {

        header_view.et_search.setVisibility(View.GONE);
        header_view.header_title.setVisibility(View.GONE);
        header_view.header_search.setVisibility(View.GONE);

        if (baseModel instanceof VodModel) {
            header_view.header_pre_title.setText(mContext.getString(R.string.ongpressed_popup_movie_info));
        } else if (baseModel instanceof SeriesModel) {
            header_view.header_pre_title.setText(mContext.getString(R.string.ongpressed_popup_series_info));
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="FavouriteTask">
    private void favouriteTask(final String action, final BaseModel baseModel) {

        // The database write runs in doInBackground off the main thread, and the views are changed
        // only in onPostExecute on the main thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                if (baseModel instanceof VodModel) {

                    VodModel vodModel = ((VodModel) baseModel);

                    // Any action other than add, compared ignoring case, is treated as remove.
                    if (action.equalsIgnoreCase("add")) {

                        // The stored favourite row is found by the item's connection id and stream
                        // id, and the in-memory model gets the same flag.
                        DatabaseRoom.with(mContext).updateFavouriteVod(vodModel.getConnection_id(), vodModel.getStream_id(), true);
                        vodModel.setFavourite(true);
                    } else {

                        UtilMethods.LogMethod("favo1234_eee", "elseee");
                        DatabaseRoom.with(mContext).updateFavouriteVod(vodModel.getConnection_id(), vodModel.getStream_id(), false);
                        vodModel.setFavourite(false);
                    }
                } else if (baseModel instanceof SeriesModel) {
                    SeriesModel seriesModel = ((SeriesModel) baseModel);

                    if (action.equalsIgnoreCase("add")) {

                        // Series favourites are keyed by connection id and series id.
                        DatabaseRoom.with(mContext).updateFavouriteSeries(seriesModel.getConnection_id(), seriesModel.getSeries_id(), true);
                        seriesModel.setFavourite(true);
                    } else {

                        DatabaseRoom.with(mContext).updateFavouriteSeries(seriesModel.getConnection_id(), seriesModel.getSeries_id(), false);
                        seriesModel.setFavourite(false);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);

                // The buttons follow the requested action, and focus moves to the now-visible
                // counterpart so it does not stay on the button just hidden.
                if (action.equalsIgnoreCase("add")) {
                    iv_favourite.setVisibility(View.VISIBLE);
                    tv_btn_add_favourite.setVisibility(View.GONE);
                    tv_btn_remove_favourite.setVisibility(View.VISIBLE);
                    tv_btn_remove_favourite.requestFocus();
                } else {
                    iv_favourite.setVisibility(View.GONE);
                    tv_btn_add_favourite.setVisibility(View.VISIBLE);
                    tv_btn_remove_favourite.setVisibility(View.GONE);
                    tv_btn_add_favourite.requestFocus();
                }
            }
        }.execute();
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="MakeM3UDataModel">
    private void makeM3uDataModel(BaseModel baseModel) {

        // Only name and poster are filled, so setInfo shows N/A for the other texts and hides the
        // trailer button.
        MediaInfoModel mediaInfoModel = new MediaInfoModel();

        if (baseModel instanceof VodModel) {

            VodModel vodModel = ((VodModel) baseModel);

            mediaInfoModel.setName(vodModel.getName());
            mediaInfoModel.setPoster_image(vodModel.getStream_icon());

            setInfo("movie", mediaInfoModel);
        } else if (baseModel instanceof SeriesModel) {

            SeriesModel seriesModel = ((SeriesModel) baseModel);

            mediaInfoModel.setName(seriesModel.getName());
            mediaInfoModel.setPoster_image(seriesModel.getStream_icon());

            // On this path seriesInfoModel is not created, so the seasons and episodes screens
            // receive null.
            setInfo("series", mediaInfoModel);
        }
    }

    // </editor-fold>
}
