/*
 * Wraps the app's Room database behind one facade that screens call for connections, live
 * channels, EPG, VOD, series, favourites, history, external players, recording schedules, app
 * design images and private menus. Nearly every method forwards to one DAO reached through the db
 * field, and most pass a connection id that keeps each playlist's rows apart. The category-list
 * methods add synthetic "All" and "Favourites" entries from extra_category. The by-category
 * readers route those same ids to dedicated queries, so the two sides must agree on the strings.
 * The move methods copy one category's rows into another content table and then delete the source
 * rows; deleteAllDesignData is the one method that hands its work to a background AsyncTask.
 */
package com.dorvobex.iptv.player.database;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorvobex.iptv.player.models.AppDesignModel;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.ExternalPlayerModel;
import com.dorvobex.iptv.player.models.HistoryModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.PrivateMenuModel;
import com.dorvobex.iptv.player.models.RecordingScheduleModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;
import com.dorvobex.iptv.player.models.XstreamUserInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances come only from with(), because the constructor is private; each instance holds the
 * database handle returned by AppDatabase.getAppDatabase for the given context.
 */
public class DatabaseRoom {
    private static DatabaseRoom instance;
    private static final String TAG = DatabaseRoom.class.getName();
    /**
     * Synthetic categories placed at the head of every category list. Index 0 always gets the
     * total count and index 1 the favourites count. The ByGroupName and ByCategory readers match
     * the same strings case-insensitively as category ids, so reordering or renaming an entry
     * changes both the lists and the routing.
     */
    public static String[] extra_category = new String[]{"All" , "Favourites"};

    /**
     * Every method reaches its DAO through this handle, set once in the constructor.
     */
    AppDatabase db;

    private DatabaseRoom(Context context) {
        db = AppDatabase.getAppDatabase(context);
    }

    /**
     * Builds a new wrapper on every call rather than returning the stored instance; the database
     * handle comes from AppDatabase.getAppDatabase(context).
     */
    public static DatabaseRoom with(Context context) {
        instance = new DatabaseRoom(context);
        return instance;
    }

    // ===================================================X-Stream Info====================================================
    public void addXstreamUserInfo(XstreamUserInfoModel xstreamUserInfoModel) {
        // The user-info table is emptied before the insert, so rows saved for earlier connections
        // do not survive this call; getXstreamUserInfo later looks the saved model up by its
        // connection id.
        db.XstreamUserInfoDao().deleteAll();
        db.XstreamUserInfoDao().insertAll(xstreamUserInfoModel);
    }

    public XstreamUserInfoModel getXstreamUserInfo(long connectionId) {
        return db.XstreamUserInfoDao().getXstreamUserInfo(connectionId);
    }
    // ===================================================Delete Old Data====================================================
    public void deleteAllData(ConnectionInfoModel connectionInfoModel){
        // Only the EPG rows keyed by the connection's uid are removed here; channel, VOD and
        // series rows have their own delete-by-connection methods further down.
        db.EPGModelDao().deleteAllEPGByConnectionId(connectionInfoModel.getUid());
    }

    // ===================================================Connection====================================================

    public void addConnection(ConnectionInfoModel connectionInfoModel) {
        // Adding goes through the DAO's updateConnection method, not through update(), which
        // updateConnection in this class uses for edits.
        db.ConnectionInfoDao().updateConnection(connectionInfoModel);
    }

    /**
     * A connection is identified by its playlist name together with its user name;
     * deleteConnection uses the same pair.
     */
    public long getConnectionId(String name, String userName) {
        return db.ConnectionInfoDao().getConnectionId(name, userName);
    }
    public void deleteConnection(String name, String userName){
        db.ConnectionInfoDao().deleteConnection(name, userName);    }
    /**
     * Reads the marker that updateLastLoginPlaylist sets and resetLastLoginPlayList clears.
     */
    public ConnectionInfoModel getLastLoginPlaylist() {
        return db.ConnectionInfoDao().getLastLoginPlaylist();
    }

    public void updateLastLoginPlaylist(ConnectionInfoModel connectionInfoModel) {
        db.ConnectionInfoDao().updateLastLoginPlaylist(connectionInfoModel);
    }
    public void resetLastLoginPlayList(){
        db.ConnectionInfoDao().resetLastLoginPlaylist();
    }
    /**
     * Live, VOD and series each have their own update-time setter, so the refresh of each content
     * type is recorded separately for the connection id.
     */
    public void updateLastUpdateTime(long id, long time) {
        db.ConnectionInfoDao().updateLastUpdateTime(id, time);
    }

    public void updateLastVodUpdateTime(long id, long time) {
        db.ConnectionInfoDao().updateLastVodUpdateTime(id, time);
    }
    public void updateLastSeriesUpdateTime(long id, long time) {
        db.ConnectionInfoDao().updateLastSeriesUpdateTime(id, time);
    }

    public ConnectionInfoModel getLastPlayedConnection(){

       return db.ConnectionInfoDao().getLastPlayedConnection();

    }

    /**
     * Narrows the result to connections matching dbName, whereas getAllConnections returns every
     * row.
     */
    public List<ConnectionInfoModel> getConnection(String dbName) {
        return db.ConnectionInfoDao().getConnections(dbName);
    }

    public List<ConnectionInfoModel> getAllConnections() {
        return db.ConnectionInfoDao().getAllConnections();
    }

    public void updateConnection(ConnectionInfoModel connectionInfoModel) {
        db.ConnectionInfoDao().update(connectionInfoModel);
    }

    public void deleteAllConnection() {
        db.ConnectionInfoDao().deleteAll();
    }

    // ===================================================Live TV ====================================================

    public void updateLiveTVChanel(List<LiveChannelModel> channelModels, long id) {
        db.LiveTVModelDao().updateLiveChannelList(channelModels, id);
    }

    public void insertLiveTVChanel(List<LiveChannelModel> channelModels) {
        db.LiveTVModelDao().insert(channelModels);
    }

    /**
     * Builds the live category list for a connection and passes filterParentalLocking through to
     * the DAO query. When addExtra is true and the DAO returned at least one category, "All" and
     * "Favourites" are put at indices 0 and 1 with counts from the DAO totals; an empty result is
     * returned as is. Example: categories [Sports, News] with 120 channels and 5 favourites become
     * [All(120), Favourites(5), Sports, News].
     */
    public List<LiveChannelModel> getLiveCategoryList(long Id, boolean addExtra,String filterParentalLocking) {
        List<LiveChannelModel> liveTVModels = db.LiveTVModelDao().getCategoryList(Id,filterParentalLocking);
        if (addExtra && liveTVModels.size()>0){
            // Inserting at index i in ascending order keeps the extras in extra_category order,
            // ahead of the real categories. List.add(int, E) requires the list returned by the DAO
            // to be mutable.
            for (int i = 0; i < extra_category.length; i++) {
                LiveChannelModel liveTVModel = new LiveChannelModel();
                liveTVModel.setCategory_name(extra_category[i]);
                liveTVModel.setCategory_id(extra_category[i]);
                if (i == 0){
                    // The long count is cast to int to fit the model's per-group count field.
                    liveTVModel.setChannel_count_per_group((int) db.LiveTVModelDao().getTotalLiveChannels(Id));
                }else if (i == 1){
                    liveTVModel.setChannel_count_per_group((int) db.LiveTVModelDao().getTotalFavouriteChannels(Id));
                }
                liveTVModels.add(i,liveTVModel);
            }
        }
        return liveTVModels;
    }

    /**
     * Same prepend as getLiveCategoryList, but there is no addExtra switch, so the extras appear
     * whenever the DAO returns a category; counts come from the EPG totals.
     */
    public List<LiveChannelModel> getEPGCategoryList(long Id, String filterParentalLocking) {
        List<LiveChannelModel> liveTVModels = db.LiveTVModelDao().getEPGCategoryList(Id);
        if (liveTVModels.size() >0){
            for (int i = 0; i < extra_category.length; i++) {
                LiveChannelModel liveTVModel = new LiveChannelModel();
                liveTVModel.setCategory_name(extra_category[i]);
                liveTVModel.setCategory_id(extra_category[i]);
                if (i == 0){
                    liveTVModel.setChannel_count_per_group((int) db.LiveTVModelDao().getTotalEPGChannels(Id));
                }else if (i == 1){
                    liveTVModel.setChannel_count_per_group((int) db.LiveTVModelDao().getTotalEPGFavouriteChannels(Id));
                }
                liveTVModels.add(i,liveTVModel);
            }
        }
        return liveTVModels;

    }

    /**
     * Catchup version of the same pattern: the extras are added whenever the DAO returns any
     * category, and their counts come from the catchup totals.
     */
    public List<LiveChannelModel> getCatchupCategoryList(long Id, String filterParentalLocking) {
        List<LiveChannelModel> liveTVModels = db.LiveTVModelDao().getCatchupCategoryList(Id);
        if (liveTVModels.size() >0){
            for (int i = 0; i < extra_category.length; i++) {
                LiveChannelModel liveTVModel = new LiveChannelModel();
                liveTVModel.setCategory_name(extra_category[i]);
                liveTVModel.setCategory_id(extra_category[i]);
                if (i == 0){
                    liveTVModel.setChannel_count_per_group((int) db.LiveTVModelDao().getTotalCatchupChannels(Id));
                }else if (i == 1){
                    liveTVModel.setChannel_count_per_group((int) db.LiveTVModelDao().getTotalFavouriteCatchupChannels(Id));
                }
                liveTVModels.add(i,liveTVModel);
            }
        }
        return liveTVModels;

    }

    /**
     * Routes the synthetic ids from extra_category to dedicated queries and treats any other value
     * as a real category id. The comparison ignores case, so a provider category whose id is "all"
     * is also served the all-channels query. A null categoryId throws NullPointerException at the
     * first comparison.
     */
    public List<LiveChannelWithEpgModel> getLiveTVChannelListWithEpgByGroupName(long id, String categoryId) {
        if (categoryId.equalsIgnoreCase("All")) {
            return db.LiveTVModelDao().getALLLiveTVChannelListWithEpg(id);
        } else if (categoryId.equalsIgnoreCase("Favourites")) {
            return db.LiveTVModelDao().getFavouritesLiveTVChannelListWithEpg(id);
        }else {
            return db.LiveTVModelDao().getLiveTVChannelListWithEpgByGroupName(id, categoryId);
        }
    }
    /**
     * Differs from the method above only for "All", which calls the parent-lock query with false;
     * "Favourites" and real categories run the same queries as the plain variant.
     */
    public List<LiveChannelWithEpgModel> getLiveTVChannelListWithEpgByGroupNamewithparentlock(long id, String categoryId) {
        if (categoryId.equalsIgnoreCase("All")) {
            return db.LiveTVModelDao().getALLLiveTVChannelListWithEpgwithparentlock(id,false);
        } else if (categoryId.equalsIgnoreCase("Favourites")) {
            return db.LiveTVModelDao().getFavouritesLiveTVChannelListWithEpg(id);
        }else {
            return db.LiveTVModelDao().getLiveTVChannelListWithEpgByGroupName(id, categoryId);
        }
    }

    /**
     * EPG counterpart of the routing above, with the same case-insensitive matching and the same
     * NullPointerException on a null id.
     */
    public List<LiveChannelWithEpgModel> getEPGTVChannelListWithEpgByGroupName(long id, String categoryId) {
        if (categoryId.equalsIgnoreCase("All")) {
            return db.LiveTVModelDao().getALLEPGTVChannelListWithEpg(id);
        } else if (categoryId.equalsIgnoreCase("Favourites")) {
            return db.LiveTVModelDao().getFavouritesEPGTVChannelListWithEpg(id);
        }else {
            return db.LiveTVModelDao().getEPGTVChannelListWithEpgByGroupName(id, categoryId);
        }
    }

    /**
     * Catchup counterpart of the routing above; the ids it matches come from
     * getCatchupCategoryList.
     */
    public List<LiveChannelWithEpgModel> getCatchupChannelListWithEpgByGroupName(long id, String categoryId) {
        if (categoryId.equalsIgnoreCase("All")) {
            return db.LiveTVModelDao().getALLCatchupChannelListWithEpg(id);
        } else if (categoryId.equalsIgnoreCase("Favourites")) {
            return db.LiveTVModelDao().getFavouriteCatchupChannelListWithEpg(id);
        }else {
            return db.LiveTVModelDao().getCatchupChannelListWithEpgByGroupName(id, categoryId);
        }
    }


    /**
     * A channel number is looked up only within the given connection id, so two playlists can use
     * the same number.
     */
    public LiveChannelWithEpgModel getLiveTVChannelByChannelNo(long id, long channelNo) {
        return db.LiveTVModelDao().getLiveTVChannelByChannelNo(id, channelNo);
    }

    public LiveChannelWithEpgModel getLiveTVChannelByStreamId(long connectionId, String streamId) {
        return db.LiveTVModelDao().getLiveTVChannelByStreamId(connectionId, streamId);
    }

    public long getTotalLiveChannels(long id) {
        return db.LiveTVModelDao().getTotalLiveChannels(id);
    }

    /**
     * No rows are copied here: the category's channels stay in the live table and only their
     * stream type is set to streamType, unlike the VOD and series moves below.
     */
    public void moveToLiveAllFromLiveTVChannel(long connectionId , String streamType,String category_id) {
        db.LiveTVModelDao().updateStreamType(connectionId, streamType,category_id);
    }
    /**
     * Reads every live channel in the category, converts each one into a VodModel, inserts the
     * batch and then deletes the category from the live table. If the insert throws, the delete is
     * never reached and the channels stay live. An empty category leads to an empty insert.
     */
    public void moveToVodFromLiveTVChannel(long connectionId , String category_id) {

        List<LiveChannelModel> channelModels = db.LiveTVModelDao().getLiveTVChannelByCategoryId(connectionId,category_id);
        List<VodModel> vodModels =  new ArrayList<>();
        for (int i=0; i<channelModels.size() ; i++){
            LiveChannelModel liveChannelModel = channelModels.get(i);
            // Only the fields set below are carried over. The connection id comes from the
            // argument, not from the source row.
            VodModel vodModel = new VodModel();
            vodModel.setConnection_id(connectionId);
            vodModel.setNum(liveChannelModel.getNum());
            vodModel.setName(liveChannelModel.getName());
            vodModel.setStream_icon(liveChannelModel.getStream_icon());
            vodModel.setStream_id(liveChannelModel.getStream_id());
            vodModel.setCategory_id(liveChannelModel.getCategory_id());
            vodModel.setCategory_name(liveChannelModel.getCategory_name());
            vodModel.setUser_agent(liveChannelModel.getUser_agent());
            vodModel.setEpg_channel_id(liveChannelModel.getEpg_channel_id());
            vodModels.add(vodModel);
        }

        // The insert comes before the delete, so the items are in the VOD table before they are
        // removed from the live table.
        db.VodModelDao().insert(vodModels);
        db.LiveTVModelDao().deleteLiveByCategoryID(connectionId,category_id);
    }
    /**
     * Same copy-then-delete flow as moveToVodFromLiveTVChannel, with SeriesModel as the target
     * type.
     */
    public void moveToSeriesFromLiveTVChannel(long connectionId , String category_id) {

        List<LiveChannelModel> channelModels = db.LiveTVModelDao().getLiveTVChannelByCategoryId(connectionId,category_id);
        List<SeriesModel> seriesModels =  new ArrayList<>();
        for (int i=0; i<channelModels.size() ; i++){
            LiveChannelModel liveChannelModel = channelModels.get(i);
            SeriesModel seriesModel = new SeriesModel();
            seriesModel.setConnection_id(connectionId);
            seriesModel.setNum(liveChannelModel.getNum());
            seriesModel.setName(liveChannelModel.getName());
            seriesModel.setStream_icon(liveChannelModel.getStream_icon());
            // The live stream id is stored as the series id, since SeriesModel keys on series_id
            // where live channels use stream_id.
            seriesModel.setSeries_id(liveChannelModel.getStream_id());
            seriesModel.setCategory_id(liveChannelModel.getCategory_id());
            seriesModel.setCategory_name(liveChannelModel.getCategory_name());
            seriesModel.setUser_agent(liveChannelModel.getUser_agent());
            seriesModel.setEpg_channel_id(liveChannelModel.getEpg_channel_id());
            seriesModels.add(seriesModel);
        }

        db.SeriesModelDao().insert(seriesModels);
        db.LiveTVModelDao().deleteLiveByCategoryID(connectionId,category_id);
    }

    /**
     * Favourite and parental-lock flags are changed per stream id within one connection; the
     * Favourites category counts and lists read these flags.
     */
    public void updateFavouriteLiveChannels(long id, String streamId, boolean isFavourite) {
        db.LiveTVModelDao().updateFavouriteLiveChannel(id, streamId, isFavourite);
    }
    public void updateParentalControlLiveChannels(long id, String streamId, boolean isLocked) {
        db.LiveTVModelDao().updateParentalControlLiveChannel(id, streamId, isLocked);
    }

    public void deleteAllChannelsByConnectionId(long connectionId) {
        db.LiveTVModelDao().deleteAllChannelsByConnectionId(connectionId);
    }

    public void updateDefaultChannel(long connectionId, String defaultChannel) {
        db.LiveTVModelDao().updateSetAsDefault(connectionId, defaultChannel);
    }

    public LiveChannelWithEpgModel getDefaultChannelWithEpg(long connectionId) {
        return db.LiveTVModelDao().getDefaultChannelWithEpg(connectionId);
    }


    // ===================================================EPG====================================================

    public void addEpg(List<EPGModel> channel) {
        db.EPGModelDao().insert(channel);
    }

    /**
     * Despite the name, this updates a single EPGModel row, not a live channel.
     */
    public void updateLiveTVChannel(EPGModel channel) {
        db.EPGModelDao().update(channel);
    }

    public void deleteAllEpgByConnectionId(long connectionId) {
        db.EPGModelDao().deleteAllEPGByConnectionId(connectionId);
    }

    public EPGModel getCurrentEPGData(String epgId) {
        // The current wall-clock time in milliseconds is passed, so the result depends on when the
        // call is made; the EPG times it is compared with must use the same unit.
        return db.EPGModelDao().getCurrentEPGData(epgId, System.currentTimeMillis());
    }
    /**
     * Uses the same millisecond timestamp as getCurrentEPGData.
     */
    public List<EPGModel> getEPGDataFromCurrent(String epgId) {
        return db.EPGModelDao().getEPGDataFromCurrent(epgId, System.currentTimeMillis());
    }

    // ===================================================VOD====================================================

    public void updateVodList(List<VodModel> vodModels, long id) {
        db.VodModelDao().updateVodList(vodModels, id);
    }

    public void insertVod(List<VodModel> vodModels ) {
        db.VodModelDao().insert(vodModels);
    }

    /**
     * VOD counterpart of getLiveCategoryList. With addExtra set and a non-empty result, "All" and
     * "Favourites" go to indices 0 and 1 with counts from getTotalVod and getTotalFavouriteVod.
     * Example: 300 films, 12 favourites and categories [Action] give [All(300), Favourites(12),
     * Action].
     */
    public List<VodModel> getAllVodCategoryList(long id , boolean addExtra) {
        List<VodModel> vodModels = db.VodModelDao().getVodCategoryList(id);
        if (addExtra && vodModels.size()>0){
            for (int i = 0; i <extra_category.length ; i++) {
                VodModel vodmodel =  new VodModel();
                vodmodel.setCategory_name(extra_category[i]);
                vodmodel.setCategory_id(extra_category[i]);
                if (i == 0){
                    vodmodel.setChannel_count_per_group((int) db.VodModelDao().getTotalVod(id));

                }else if (i ==1){
                    vodmodel.setChannel_count_per_group((int) db.VodModelDao().getTotalFavouriteVod(id));
                }
                vodModels.add(i,vodmodel);
            }
        }
        return vodModels;
    }

    /**
     * Routes "All" and "Favourites" case-insensitively to their own queries; any other id is a
     * real category, and a null id throws NullPointerException.
     */
    public List<VodModel> getVodListByCategory(long connectionId, String categoryID) {
        if (categoryID.equalsIgnoreCase("All")) {
            return db.VodModelDao().getAllVod(connectionId);
        } else if (categoryID.equalsIgnoreCase("Favourites")) {
            return db.VodModelDao().getFavouritesVod(connectionId);
        }else{
            return db.VodModelDao().getVodByCategory(connectionId, categoryID);
        }
    }
    /**
     * Copies the category's VOD items into live channels with the given streamType, inserts them
     * through insertLiveTVChanel and then deletes the VOD category. Unlike
     * moveToLiveAllFromLiveTVChannel, this creates new rows and sets stream_type on each one.
     */
    public void moveToLiveAllFromVOD(long connectionId , String streamType,String category_id) {
        List<VodModel> channelModels = db.VodModelDao().getVodByCategory(connectionId,category_id);
        List<LiveChannelModel> liveModels =  new ArrayList<>();
        for (int i=0; i<channelModels.size() ; i++){
            VodModel vodModel = channelModels.get(i);
            LiveChannelModel liveChannelModel = new LiveChannelModel();
            liveChannelModel.setConnection_id(connectionId);
            liveChannelModel.setNum(vodModel.getNum());
            liveChannelModel.setName(vodModel.getName());
            liveChannelModel.setStream_icon(vodModel.getStream_icon());
            liveChannelModel.setStream_id(vodModel.getStream_id());
            liveChannelModel.setCategory_id(vodModel.getCategory_id());
            liveChannelModel.setCategory_name(vodModel.getCategory_name());
            liveChannelModel.setStream_type(streamType);
            liveChannelModel.setUser_agent(vodModel.getUser_agent());
            liveChannelModel.setEpg_channel_id(vodModel.getEpg_channel_id());
            liveModels.add(liveChannelModel);
        }

        insertLiveTVChanel(liveModels);
        db.VodModelDao().deleteVodByCategoryID(connectionId,category_id);
    }
    /**
     * The VOD stream id becomes the series id. The insert through insertSeries runs before the VOD
     * rows are deleted, so a failed insert leaves them in place.
     */
    public void moveToSeriesFromVOD(long connectionId , String category_id) {
        List<VodModel> channelModels = db.VodModelDao().getVodByCategory(connectionId,category_id);
        List<SeriesModel> seriesModels =  new ArrayList<>();
        for (int i=0; i<channelModels.size() ; i++){
            VodModel vodModel = channelModels.get(i);
            SeriesModel series = new SeriesModel();
            series.setConnection_id(connectionId);
            series.setNum(vodModel.getNum());
            series.setName(vodModel.getName());
            series.setStream_icon(vodModel.getStream_icon());
            series.setSeries_id(vodModel.getStream_id());
            series.setCategory_id(vodModel.getCategory_id());
            series.setCategory_name(vodModel.getCategory_name());
            series.setUser_agent(vodModel.getUser_agent());
            series.setEpg_channel_id(vodModel.getEpg_channel_id());
            seriesModels.add(series);

        }

        insertSeries(seriesModels);
        db.VodModelDao().deleteVodByCategoryID(connectionId,category_id);
    }


    public long getTotalVod(long id) {
        return db.VodModelDao().getTotalVod(id);
    }

    public void updateFavouriteVod(long id, String streamId, boolean isFavourite) {
        db.VodModelDao().updateFavouriteVod(id, streamId, isFavourite);
    }


    public void updateParentalControlVod(long id, String streamId, boolean isLocked) {
        db.VodModelDao().updateParentalControlVod(id, streamId, isLocked);
    }

    /**
     * The appended % makes a prefix pattern: "bat" becomes "bat%", matching names that start with
     * it. A null query becomes "null%" through string concatenation.
     */
    public List<VodModel> getVodSearchResult(long connectionId, String query) {
        return db.VodModelDao().getVodSearchResult(connectionId, query + "%");
    }

    public void deleteAllVodByConnectionId(long connectionId) {
        db.VodModelDao().deleteAllVodByConnectionId(connectionId);
    }

    // ===================================================Series====================================================

    public void updateSeriesList(List<SeriesModel> seriesModels, long id) {
        db.SeriesModelDao().updateSeriesList(seriesModels, id);
    }

    public void insertSeries(List<SeriesModel> series) {
        db.SeriesModelDao().insert(series);
    }

    /**
     * Series counterpart of the category-list pattern: the extras are added only when addExtra is
     * set and at least one category exists, with counts from getTotalSeries and
     * getTotalFavouriteSeries.
     */
    public List<SeriesModel> getAllSeriesCategoryList(long id, boolean addExtra) {
        List<SeriesModel> seriesModels = db.SeriesModelDao().getSeriesCategoryList(id);
        if (addExtra && seriesModels.size()>0){

            for (int i = 0; i <extra_category.length ; i++) {
                SeriesModel seriesModel = new SeriesModel();
                seriesModel.setCategory_name(extra_category[i]);
                seriesModel.setCategory_id(extra_category[i]);
                if ( i ==0){
                    seriesModel.setChannel_count_per_group((int) db.SeriesModelDao().getTotalSeries(id));
                }else if (i ==1){
                    seriesModel.setChannel_count_per_group((int) db.SeriesModelDao().getTotalFavouriteSeries(id));
                }
                seriesModels.add(i,seriesModel);
            }
        }
        return seriesModels;
    }

    /**
     * Routing matches getVodListByCategory: the synthetic ids are matched case-insensitively, and
     * every other id is queried as a real series category.
     */
    public List<SeriesModel> getSeriesListByCategory(long connectionId, String categoryID) {

        if (categoryID.equalsIgnoreCase("All")) {
            return db.SeriesModelDao().getAllSeries(connectionId);
        } else if (categoryID.equalsIgnoreCase("Favourites")) {
            return db.SeriesModelDao().getFavouritesSeries(connectionId);
        }else{
            return db.SeriesModelDao().getSeriesByCategory(connectionId, categoryID);
        }
    }

    public long getTotalSeries(long id) {
        return db.SeriesModelDao().getTotalSeries(id);
    }


    /**
     * Copies the category's series into live channels. The series id becomes the stream id and
     * streamType is set on each row; the series category is deleted only after insertLiveTVChanel
     * returns.
     */
    public void moveToLiveAllFromSeries(long connectionId , String streamType,String category_id) {
        List<SeriesModel> seriesModels = db.SeriesModelDao().getSeriesByCategory(connectionId,category_id);
        List<LiveChannelModel> liveModels =  new ArrayList<>();
        for (int i=0; i<seriesModels.size() ; i++){
            SeriesModel seriesModel = seriesModels.get(i);
            LiveChannelModel liveChannelModel = new LiveChannelModel();
            liveChannelModel.setConnection_id(connectionId);
            liveChannelModel.setNum(seriesModel.getNum());
            liveChannelModel.setName(seriesModel.getName());
            liveChannelModel.setStream_icon(seriesModel.getStream_icon());
            liveChannelModel.setStream_id(seriesModel.getSeries_id());
            liveChannelModel.setCategory_id(seriesModel.getCategory_id());
            liveChannelModel.setCategory_name(seriesModel.getCategory_name());
            liveChannelModel.setStream_type(streamType);
            liveChannelModel.setUser_agent(seriesModel.getUser_agent());
            liveChannelModel.setEpg_channel_id(seriesModel.getEpg_channel_id());
            liveModels.add(liveChannelModel);
        }

        insertLiveTVChanel(liveModels);
        db.SeriesModelDao().deleteSeriesByCategoryID(connectionId,category_id);
    }
    /**
     * The series id becomes the VOD stream id. Insert before delete keeps the items in the series
     * table if insertVod throws.
     */
    public void moveToVodFromSeries(long connectionId , String category_id) {
        List<SeriesModel> seriesModels = db.SeriesModelDao().getSeriesByCategory(connectionId,category_id);
        List<VodModel> vodModels =  new ArrayList<>();
        for (int i=0; i<seriesModels.size() ; i++){
            SeriesModel series = seriesModels.get(i);
            VodModel vodModel = new VodModel();
            vodModel.setConnection_id(connectionId);
            vodModel.setNum(series.getNum());
            vodModel.setName(series.getName());
            vodModel.setStream_icon(series.getStream_icon());
            vodModel.setStream_id(series.getSeries_id());
            vodModel.setCategory_id(series.getCategory_id());
            vodModel.setCategory_name(series.getCategory_name());
            vodModel.setUser_agent(series.getUser_agent());
            vodModel.setEpg_channel_id(series.getEpg_channel_id());
            vodModels.add(vodModel);

        }

        insertVod(vodModels);
        db.SeriesModelDao().deleteSeriesByCategoryID(connectionId,category_id);
    }

    public void updateFavouriteSeries(long id, String streamId, boolean isFavourite) {
        db.SeriesModelDao().updateFavouriteSeries(id, streamId, isFavourite);
    }

    public void updateParentalControlSeries(long id, String streamId, boolean isLocked) {
        db.SeriesModelDao().updateParentalControlSeries(id, streamId, isLocked);
    }

    /**
     * Prefix search like getVodSearchResult: "lost" becomes "lost%".
     */
    public List<SeriesModel> getSeriesSearchResult(long connectionId, String query) {
        return db.SeriesModelDao().getSeriesSearchResult(connectionId, query + "%");
    }
    public void deleteAllSeriesByConnectionId(long connectionId) {
        db.SeriesModelDao().deleteAllSeriesByConnectionId(connectionId);
    }

   // =================================================== FAVOURITE ====================================================

    public List<BaseModel> getAllFavourites(long id){
      return   db.favouriteModelDao().getAllFavouriteData(id);
    }

    // =================================================== History ====================================================

    public void insertHistory(long connectionId , HistoryModel historyModel){
        // The connection id is passed next to the model, so the same history entry is kept apart
        // for each playlist.
        db.historyModelDao().insertOrUpDateLiveHistoryData(connectionId,historyModel);

    }
    public List<BaseModel> getAllHistoryData(long connectionId){
     return   db.historyModelDao().getAllHistoryData(connectionId);
    }
    /**
     * A history entry is identified by connection, uid and stream type together, so the same uid
     * stored under another stream type is not touched.
     */
    public void deleteSingleHistory(long connectionId, String uid, String streamType){
        db.historyModelDao().deleteSingleHistory( connectionId, uid, streamType);
    }
    public void deleteAllHistory(long connectionId){
        db.historyModelDao().deleteAllHistory( connectionId );
    }
    public List<BaseModel> getAllSearchData(long connectionId, String name){
        // '%' is a char, but adding it to the String name gives a String, so the pattern is
        // "%name%" and matches the text anywhere: "news" becomes "%news%". This differs from the
        // prefix-only VOD and series searches above.
        return   db.searchDao().getAllSearchData(connectionId,'%'+name+'%');

    }
    // ======================================================== External Player ===============================================================
    public void insertExternalPlayer(ExternalPlayerModel model){
        // External players are global and carry no connection id, unlike most tables in this
        // class.
        db.externalPlayerModelDao().insertOrUpDateExternalPlayerData(model);

    }
    public List<ExternalPlayerModel> getAllExternalPlayer(){
        return   db.externalPlayerModelDao().getAllExternalPlayer();

    }

    public void deleteExternalPlayer(ExternalPlayerModel externalPlayerModel){
        db.externalPlayerModelDao().deleteExternalPlayer(externalPlayerModel);
    }

    // ======================================================== Scheduled Recording ===============================================================
    public void insertScheduleRecording(RecordingScheduleModel model){

        db.recordingScheduleDao().insertScheduleRecording(model);
    }

    /**
     * Looks up by connection and a start time given as a String, whereas isShowInScheduleRecording
     * and getScheduleRecordingByShowName take the start time as a long.
     */
    public long getScheduleRecordingUid(long connectionId, String startTime){
        return db.recordingScheduleDao().getScheduleRecordingUid(connectionId,startTime);
    }


    public List<RecordingScheduleModel> getAllScheduleRecording(long connectionId ){

        return db.recordingScheduleDao().getAllScheduleRecording(connectionId);
    }

    public void updateScheduleRecordingStatus(long connectionId, long uid, String status){

        db.recordingScheduleDao().updateScheduleRecordingStatus(connectionId, uid, status);
    }

    /**
     * Returns true only when the DAO gives back a non-empty name; both null and "" give false.
     */
    public boolean isChannelInScheduleRecording(long connectionId ,  String channelName){
        String name = db.recordingScheduleDao().getScheduleRecordingByName(connectionId,channelName);
        if (name != null && !TextUtils.isEmpty(name)){
            return true;
        }else {
            return false;
        }
    }
    /**
     * Same emptiness test as isChannelInScheduleRecording, with the lookup narrowed by show name
     * and start time.
     */
    public boolean isShowInScheduleRecording(long connectionId , String channelName, String showName, long startTime){
        String name = db.recordingScheduleDao().getScheduleRecordingShow(connectionId, channelName, showName, startTime);
        if (name != null && !TextUtils.isEmpty(name)){
            return true;
        }else {
            return false;
        }
    }

    public RecordingScheduleModel getScheduleRecordingByShowName(long connectionId , String channelName, String showName, long startTime){

        return db.recordingScheduleDao().getScheduleRecordingByShowName(connectionId , channelName,showName,startTime);
    }


    public void  deleteScheduleRecording(long uid){

         db.recordingScheduleDao().deleteScheduleRecording(uid);
    }
    
    // ======================================================== App Design ===============================================================
    
    public void insertAppDesign(AppDesignModel appDesignModel){
        db.appDesignModelDao().insertAppDesignData(appDesignModel);
    }

    /**
     * Returns the stored image bytes for imgName exactly as the DAO gives them; nothing is decoded
     * here.
     */
    public byte[] getAppDesignImageByte(String imgName){
      return   db.appDesignModelDao().getAppDesignImageByteArray(imgName);
    }

    /**
     * Queues the delete on an AsyncTask and returns at once, so the design rows may still exist
     * when this method returns. An insertAppDesign called right after is not ordered after the
     * delete.
     */
    public void deleteAllDesignData(){

        // This local class reads the enclosing instance's db field when the background work runs.
        class DeleteDesignDataTask extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                db.appDesignModelDao().deleteAllAppDesign();
                return null;
            }
        }
        new DeleteDesignDataTask().execute();
    }

    // ======================================================== Private Menu ===============================================================
    public void insertPrivateMenu(List<PrivateMenuModel> privateMenuModels){
        // The whole list is passed to the DAO in one call; deletePrivateMenuList clears the table,
        // and getPrivateMenuList reads it back with no connection filter.
        db.privateMenuModelDao().insertPrivateMenu(privateMenuModels);
    }
    public List<PrivateMenuModel> getPrivateMenuList(){
        return db.privateMenuModelDao().getAllPrivateMenu();

    }
    public void deletePrivateMenuList(){
        db.privateMenuModelDao().deleteAllPrivateMenu();

    }

}
