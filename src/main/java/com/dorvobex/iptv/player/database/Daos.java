/*
 * Declares the data-access contracts for the app's database, grouped per table, where each nested
 * type pairs abstract queries with a few concrete helpers that combine them. The helpers depend on
 * call order: a list is replaced by deleting one playlist's rows before inserting the new ones, a
 * default or last-login mark is cleared before it is set, and a lookup decides whether an insert
 * happens at all. Many queries take a playlist_id so rows from different connections stay apart.
 * The favourites, history and search helpers merge live, movie and series results into one
 * BaseModel list.
 */
package com.dorvobex.iptv.player.database;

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
import com.dorvobex.iptv.player.utils.UtilMethods;

import java.util.ArrayList;
import java.util.List;

public class Daos {

    /**
     * Per-playlist account details: insertAll accepts any number of models in one call, and
     * getXstreamUserInfo returns a single model for a playlist id.
     */
    public interface XstreamUserInfoDao {
        void insertAll(XstreamUserInfoModel... xstreamUserInfoModels);

        XstreamUserInfoModel getXstreamUserInfo(long playlist_id);

        void deleteAll();
    }

    /**
     * Live channel access; lists come in three families (live, EPG and catchup), each offered for
     * the whole playlist, by category and as favourites, with a matching count query for each.
     */
    public static abstract class LiveChannelModelDao {

        abstract void insert(List<LiveChannelModel> liveChannelModels);

        public abstract List<LiveChannelWithEpgModel> getALLLiveTVChannelListWithEpg(long playlist_id);

        public abstract List<LiveChannelWithEpgModel> getALLLiveTVChannelListWithEpgwithparentlock(long playlist_id,boolean parentalLock);

        public abstract List<LiveChannelWithEpgModel> getALLEPGTVChannelListWithEpg(long playlist_id);

        public abstract List<LiveChannelWithEpgModel> getALLCatchupChannelListWithEpg(long playlist_id);

        public abstract List<LiveChannelWithEpgModel> getLiveTVChannelListWithEpgByGroupName(long playlist_id, String category_id);

        public abstract List<LiveChannelWithEpgModel> getEPGTVChannelListWithEpgByGroupName(long playlist_id, String category_id);

        public abstract List<LiveChannelWithEpgModel> getCatchupChannelListWithEpgByGroupName(long playlist_id, String category_id);

        public abstract List<LiveChannelWithEpgModel> getFavouritesLiveTVChannelListWithEpg(long playlist_id);

        public abstract List<LiveChannelWithEpgModel> getFavouritesEPGTVChannelListWithEpg(long playlist_id);

        public abstract List<LiveChannelWithEpgModel> getFavouriteCatchupChannelListWithEpg(long playlist_id);

        public abstract LiveChannelWithEpgModel getLiveTVChannelByStreamId(long playlist_id, String stream_id);

        public abstract LiveChannelWithEpgModel getLiveTVChannelByChannelNo(long playlist_id, long channelnum);

        public abstract List<LiveChannelModel> getLiveTVChannelByCategoryId(long playlist_id,String groupID);

        public abstract LiveChannelWithEpgModel getDefaultChannelWithEpg(long playlist_id);

        public abstract List<LiveChannelModel> getCategoryList(long playlist_id,String groupID);

        public abstract List<LiveChannelModel> getEPGCategoryList(long playlist_id);

        public abstract List<LiveChannelModel> getCatchupCategoryList(long playlist_id);

        abstract void updateStreamType(long playlist_id, String stream_id, String stream_type);

        abstract void updateCategoryName(String category_id, String category_name);

        abstract void deleteLiveByCategoryID(long playlist_id, String category_id);

        /**
         * Replaces a playlist's channels by deleting them first and inserting afterwards; in the
         * reverse order the delete would remove the freshly inserted list. An empty list leaves
         * the playlist with no channels.
         */
        void updateLiveChannelList(List<LiveChannelModel> liveChannelModels, long playlist_id) {
            deleteAllChannelsByConnectionId(playlist_id);
            UtilMethods.LogMethod("MovieSeriesActivity123_vod_list123_","updateVodList");
            insert(liveChannelModels);
        }

        /**
         * reset_set_as_default runs for the whole playlist before add_set_as_default marks
         * stream_id, so the reset cannot clear the new mark.
         */
        void updateSetAsDefault(long playlist_id,String stream_id) {
            reset_set_as_default(playlist_id);
            add_set_as_default(playlist_id,stream_id);
        }

        abstract void deleteAll();

        abstract void updateParentalControlLiveChannel(long playlist_id, String stream_id, boolean isLocked);

        abstract void updateFavouriteLiveChannel(long playlist_id, String stream_id, boolean isFavourite);

        abstract void deleteAllChannelsByConnectionId(long playlist_id);

        abstract long getTotalLiveChannels(long playlist_id);

        abstract long getTotalFavouriteChannels(long playlist_id);

        abstract long getTotalEPGChannels(long playlist_id);

        abstract long getTotalEPGFavouriteChannels(long playlist_id);

        abstract long getTotalCatchupChannels(long playlist_id);

        abstract long getTotalFavouriteCatchupChannels(long playlist_id);

        //Count channels by Category id
        abstract int totalChannelCountByCategory(String category_id);

        /**
         * Unlike most lookups here, this one filters by category_id alone, with no playlist_id.
         */
        abstract List<LiveChannelModel> getChannelsByCategory(String category_id);


        abstract void add_set_as_default(long playlist_id, String streamId);

        abstract void reset_set_as_default(long playlist_id);
    }

    /**
     * Series access scoped by playlist_id, with category, favourite, parental-lock and search
     * queries plus per-playlist counts.
     */
    static abstract class SeriesModelDao {

        abstract void insert(List<SeriesModel> seriesModels);

        abstract void update(SeriesModel series);

        abstract List<SeriesModel> getAllSeries(long playlist_id);


        abstract List<SeriesModel> getSeriesByCategory(long playlist_id, String category_id);

        public abstract List<SeriesModel> getFavouritesSeries(long playlist_id);

        abstract List<SeriesModel> getSeriesCategoryList(long playlist_id);

        abstract void updateFavouriteSeries(long playlist_id, String series_id, boolean isFavourite);

        abstract void updateParentalControlSeries(long playlist_id, String series_id, boolean isLocked);

        abstract List<SeriesModel> getSeriesSearchResult(long playlist_id, String query);

        abstract void deleteAllSeriesByConnectionId(long playlist_id);

        abstract void deleteSeriesByCategoryID(long playlist_id, String category_id);

        /**
         * Same delete-then-insert replacement as the channel list: every series of playlist_id is
         * removed before seriesModels is inserted.
         */
        void updateSeriesList(List<SeriesModel> seriesModels, long playlist_id) {
            deleteAllSeriesByConnectionId(playlist_id);
            insert(seriesModels);
        }

        abstract long getTotalSeries(long playlist_id);

        abstract long getTotalFavouriteSeries(long playlist_id);

        abstract void deleteAll();

        //Count Series by Category id
        abstract long totalSeriesCountByCategory(String category_id);
    }

    /**
     * Movie (VOD) access with the same shape as the series DAO: list, category, favourite, lock,
     * search and count queries.
     */
    static abstract class VodModelDao {

        abstract void insert(List<VodModel> vodModels);

        abstract void update(VodModel vod);

        abstract List<VodModel> getAllVod(long playlist_id);

        abstract List<VodModel> getVodByCategory(long playlist_id, String category_id);

        public abstract List<VodModel> getFavouritesVod(long playlist_id);

        abstract void updateFavouriteVod(long playlist_id, String stream_id, boolean isFavourite);

        abstract void updateParentalControlVod(long playlist_id, String stream_id, boolean isLocked);

        abstract List<VodModel> getVodCategoryList(long playlist_id);

        abstract List<VodModel> getVodSearchResult(long playlist_id, String query);

        abstract void deleteVodByCategoryID(long playlist_id, String category_id);

        /**
         * Deletes every VOD row of playlist_id before inserting vodModels; the order matters
         * because the delete is scoped only by playlist, not by the new rows.
         */
        void updateVodList(List<VodModel> vodModels, long playlist_id) {
            deleteAllVodByConnectionId(playlist_id);
            UtilMethods.LogMethod("MovieSeriesActivity123_vod_list123_","updateVodList");
            insert(vodModels);
        }

        abstract void deleteAllVodByConnectionId(long playlist_id);

        abstract void deleteAll();

        abstract long getTotalVod(long playlist_id);

        abstract long getTotalFavouriteVod(long playlist_id);

        //Count Vod by Category id
        abstract long totalVodCountByCategory(String category_id);
    }

    /**
     * Programme-guide access keyed by epg_channel_id and a start time in the same units as
     * EPGModel.getStart_time().
     */
    public static abstract class EPGModelDao {

        abstract void insert(List<EPGModel> epgModels);

        abstract void update(EPGModel epgModels);

        abstract void deleteAll();

        abstract List<EPGModel> getEPGById(String epg_id);

        abstract void deleteAllEPGByConnectionId(long playlistId);

        abstract EPGModel isEpgAvailable(String epg_channel_id, long startTime);

        abstract EPGModel getCurrentEPGData(String epg_channel_id, long startTime);

        abstract List<EPGModel> getEPGDataFromCurrent(String epg_channel_id, long startTime);

        abstract List<EPGModel> getAllEPG();

        /**
         * Calls isEpgAvailable once per entry in list order; an empty list makes no calls, and a
         * null list throws NullPointerException at size().
         */
        void insertOrUpdateEpgList(List<EPGModel> epgModels) {
            // only looks up each entry; nothing is inserted or updated
            for(int i=0;i<epgModels.size();i++){
                EPGModel epgModel =  epgModels.get(i);
                isEpgAvailable(epgModel.getEpg_channel_id(),epgModel.getStart_time());
            }

        }
    }

    /**
     * Playlist connections, found by a friendly name plus server URL pair, with per-connection
     * timestamps for the last live, VOD and series refresh and for the last login.
     */
    public static abstract class ConnectionInfoDao {

        abstract void insert(ConnectionInfoModel... connections);

        abstract void update(ConnectionInfoModel connections);

        abstract List<ConnectionInfoModel> getAllConnections();

        abstract List<ConnectionInfoModel> getConnections(String connection_name);

        abstract ConnectionInfoModel getLastPlayedConnection();

        abstract ConnectionInfoModel isConnectionAvailable(String connection_name, String server_url);

        /**
         * Inserts only when no connection matches the model's friendly name and domain URL; when
         * one matches, nothing is written, so the stored connection keeps its old fields.
         */
        void updateConnection(ConnectionInfoModel connectionInfoModel) {
            ConnectionInfoModel connectionInfoModel1 = isConnectionAvailable(connectionInfoModel.getFriendly_name(), connectionInfoModel.getDomain_url());
            UtilMethods.LogMethod("MovieSeriesActivity123_vod_list123_",String.valueOf(connectionInfoModel1));
            if (connectionInfoModel1 == null) {
                insert(connectionInfoModel);
            }
        }

        abstract void deleteConnection(String connection_name, String server_url);

        abstract void delete(ConnectionInfoModel connections);

        abstract void deleteAll();

        // update Last Update Time
        abstract void updateLastUpdateTime(long playlist_id, long lastUpdatedTime);

        // reset Last Update Time
        abstract void resetLastUpdateTime(long playlist_id);

        // update Last Vod Update Time
        abstract void updateLastVodUpdateTime(long playlist_id, long lastUpdatedTime);

        // reset Last Vod Update Time
        abstract void resetLastVodUpdateTime(long playlist_id);

        // update Last Series Update Time
        abstract void updateLastSeriesUpdateTime(long playlist_id, long lastUpdatedTime);

        // reset Last Series Update Time
        abstract void resetLastSeriesUpdateTime(long playlist_id);

        abstract void updateLastLoginPlaylistTime(long connection_id,long currentTimeMillis);

        /**
         * Clears the last-login mark with resetLastLoginPlaylist, then stamps the given
         * connection's uid with System.currentTimeMillis(); doing the reset second would wipe the
         * new stamp.
         */
        void updateLastLoginPlaylist(ConnectionInfoModel connectionInfoModel) {
            resetLastLoginPlaylist();
            UtilMethods.LogMethod("Splash123_MovieSeriesActivity123_vod_list123_","updateVodList");
            updateLastLoginPlaylistTime(connectionInfoModel.getUid() , System.currentTimeMillis());
        }

        abstract void resetLastLoginPlaylist();

        abstract ConnectionInfoModel getLastLoginPlaylist();

        /**
         * Looks up a connection's id by the same name and URL pair that updateConnection uses to
         * detect duplicates.
         */
        abstract long getConnectionId(String connection_name, String server_url);
    }

    /**
     * Private menu entries are stored only as a full set.
     */
    static abstract class PrivateMenuModelDao {

        abstract void insert(List<PrivateMenuModel> privateMenuModel);

        /**
         * Deletes every private menu row before inserting the new list, so the table ends up
         * holding just this list.
         */
        void insertPrivateMenu(List<PrivateMenuModel> privateMenuModel) {
            deleteAllPrivateMenu();
            insert(privateMenuModel);
        }

        abstract void deleteAllPrivateMenu();

        abstract List<PrivateMenuModel> getAllPrivateMenu();
    }

    /**
     * Design assets (type, media type and raw bytes) keyed by their type string.
     */
    static abstract class AppDesignModelDao {

        abstract void insert(AppDesignModel privateMenuModel);

        /**
         * Deletes the rows of the same type before inserting, so a type ends up with one row as
         * long as writes go through this helper; the implementation runs both steps in one
         * transaction.
         */
        void insertAppDesignData(AppDesignModel appDesignModel) {
            deleteAppDesign(appDesignModel.getType());
            insert(appDesignModel);
        }

        abstract void deleteAppDesign(String type);

        abstract void deleteAllAppDesign();

        /**
         * Returns the stored bytes for one design type, or null when no row has that type.
         */
        abstract byte[] getAppDesignImageByteArray(String type);
    }

    /**
     * External players identified by their package name.
     */
    static abstract class ExternalPlayerModelDao {

        abstract void insertExternalPlayer(ExternalPlayerModel privateMenuModel);

        abstract void deleteExternalPlayer(ExternalPlayerModel externalPlayerModel);

        abstract List<ExternalPlayerModel> getAllExternalPlayer();

        /**
         * Adds the player only when no row has the same package name; an existing row is kept as
         * it is, not updated.
         */
        void insertOrUpDateExternalPlayerData(ExternalPlayerModel externalPlayerModel) {
            ExternalPlayerModel isAvailable = isPlayerAvailable(externalPlayerModel.getPlayer_package_name());
            if (isAvailable == null){
                insertExternalPlayer(externalPlayerModel);
            }
        }
        abstract ExternalPlayerModel isPlayerAvailable(String player_package_name);
    }


    /**
     * Favourites drawn from the live, VOD and series tables for one playlist.
     */
    static abstract class FavouriteModelDao {
        abstract List<LiveChannelWithEpgModel> getFavouriteLive(long playlist_id);

        abstract List<VodModel> getFavouriteVod(long playlist_id);

        abstract List<SeriesModel> getFavouriteSeries(long playlist_id);

        /**
         * Concatenates live favourites, then VOD, then series into one list; each group keeps its
         * query's order, and an empty group adds nothing.
         */
        List<BaseModel> getAllFavouriteData(long playlist_id) {
            List<BaseModel> list = new ArrayList<>();
            list.addAll(getFavouriteLive(playlist_id));
            list.addAll(getFavouriteVod(playlist_id));
            list.addAll(getFavouriteSeries(playlist_id));
            return list;
        }
    }


    /**
     * Watch history keyed by playlist, stream_id and stream_type, with lookups that resolve a
     * history row back to its channel, movie or series.
     */
    static abstract class HistoryModelDao {

        abstract void insert(HistoryModel historyModel);

        abstract void deleteSingleHistory(long playlist_id,String stream_id,String stream_type);

        abstract void deleteAllHistory(long playlist_id);

        public abstract List<HistoryModel> getHistoryStreamId(long playlist_id);

        abstract HistoryModel isHistoryAvailable(long playlist_id,String stream_id,String stream_type);

        abstract SeriesModel getSeriesByStreamID(long playlist_id,String series_id);

        abstract VodModel getVodByStreamID(long playlist_id,String stream_id);

        abstract LiveChannelWithEpgModel getLiveChannelByStreamID(long playlist_id,String stream_id);

        /**
         * Deletes any entry with the same stream_id and stream_type before inserting, so watching
         * live stream "12" twice leaves one history row for it rather than two.
         */
        void insertOrUpDateLiveHistoryData(long playlist_id,HistoryModel historyModel) {
            HistoryModel historyModel1 = isHistoryAvailable(playlist_id,historyModel.getStream_id(),historyModel.getStream_type());
            if (historyModel1 != null){
                deleteSingleHistory(playlist_id,historyModel.getStream_id(),historyModel.getStream_type());
            }
            insert(historyModel);
        }
        /**
         * Walks the history rows in the order getHistoryStreamId returns them and swaps each one
         * for the model it points to; a null history list yields an empty result.
         */
        List<BaseModel> getAllHistoryData(long playlist_id) {
            List<BaseModel> list = new ArrayList<>();
            List<HistoryModel> historyModels =  getHistoryStreamId(playlist_id);
            if (historyModels != null) {
                for (int i=0;i<historyModels.size();i++){
                    HistoryModel historyModel = historyModels.get(i);
                    BaseModel baseModel;
                    // Stream types are matched exactly against "live", "movie" and "series"; any
                    // other value, including a different case such as "Live", is skipped and adds
                    // nothing to the list.
                    if (historyModel.getStream_type().equals("live")) {
                        baseModel = getLiveChannelByStreamID(playlist_id,historyModel.getStream_id());
                        list.add(baseModel);
                    } else if (historyModel.getStream_type().equals("movie")) {
                        baseModel = getVodByStreamID(playlist_id, historyModel.getStream_id());
                        list.add(baseModel);
                    } else if (historyModel.getStream_type().equals("series")) {
                        // The history row's stream_id is passed as the series_id of the series
                        // lookup.
                        baseModel = getSeriesByStreamID(playlist_id, historyModel.getStream_id());
                        list.add(baseModel);
                    }
                }
            }
            return list;
        }
    }

    /**
     * Runs one search string against the live, VOD and series tables of a playlist.
     */
    static abstract class SearchDao {
        /**
         * Results are appended live first, then VOD, then series, each group in its own query's
         * order.
         */
        List<BaseModel> getAllSearchData(long playlist_id, String search_query) {
            UtilMethods.LogMethod("search123_search_query11111",String.valueOf(search_query));
            List<BaseModel> list = new ArrayList<>();
            list.addAll(getLiveSearchResult(playlist_id,search_query));
            list.addAll(getVodSearchResult(playlist_id,search_query));
            list.addAll(getSeriesSearchResult(playlist_id,search_query));
            return list;
        }
        abstract List<LiveChannelWithEpgModel> getLiveSearchResult(long playlist_id, String search_query);

        abstract List<VodModel> getVodSearchResult(long playlist_id,String search_query);

        abstract List<SeriesModel> getSeriesSearchResult(long playlist_id,String search_query);
    }


    /**
     * Recording schedules per playlist, found by EPG channel, show name and start time; status
     * changes address one schedule by its id.
     */
    abstract static class RecordingScheduleDao {

        abstract void insertScheduleRecording(RecordingScheduleModel scheduleModel);

        abstract RecordingScheduleModel getScheduleRecordingByShowName(long playlistId, String epgChannelId, String name, long startTime);

        abstract List<RecordingScheduleModel> getAllScheduleRecording(long playlistId);

        abstract void deleteScheduleRecording(long playlistId);

        abstract void updateScheduleRecordingStatus(long playlistId,long scheduleId,String status);

        abstract String getScheduleRecordingByName(long playlistId,String name);

        abstract long getScheduleRecordingUid(long playlistId,String name);

        abstract String getScheduleRecordingShow(long playlistId,String epgChannelId,String name,long startTime);
    }

}
