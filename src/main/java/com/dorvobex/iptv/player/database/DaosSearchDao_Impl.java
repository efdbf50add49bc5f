/*
 * Runs keyword searches over the live-channel, movie and series tables for one connection and maps
 * each row into a model object. Each search binds the keyword to a LIKE pattern and the connection
 * id to an equality filter, then copies every column of each matching row into a fresh model
 * through its setters. The live search also groups channels by their EPG channel id and, after the
 * main cursor is read, fills those groups with programme rows in one or more IN queries. The
 * combined search wraps the superclass implementation in a single database transaction.
 */
package com.dorvobex.iptv.player.database;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;

import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaosSearchDao_Impl extends Daos.SearchDao {
  // Database handle shared by every query here; each method opens and closes its own cursor on it,
  // and getAllSearchData also uses it to begin and end a transaction.
  private final RoomDatabase __db;

  public DaosSearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Runs the superclass implementation inside one transaction so that all its reads see the same
  // database state. If the superclass throws, setTransactionSuccessful is skipped and
  // endTransaction in the finally block rolls the transaction back before the exception
  // propagates.
  @Override
  List<BaseModel> getAllSearchData(long connection_id, String keyword) {
    __db.beginTransaction();
    try {
      List<BaseModel> _result = super.getAllSearchData(connection_id, keyword);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the matching live channels, each paired with a list of EPG rows whose epg_channel_id
  // equals the channel's. Those lists are filled only after the cursor loop, by the EPG helper, so
  // the result is complete only once the method returns.
  @Override
  List<LiveChannelWithEpgModel> getLiveSearchResult(long connection_id, String keyword) {
    final String _sql = "SELECT * From LiveChannelModel WHERE name LIKE ? AND connection_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The keyword is bound unchanged, so any % or _ wildcards must already be in it. Without them,
    // LIKE matches only whole names, ignoring ASCII case. A null keyword binds NULL, and in SQLite
    // a LIKE against NULL matches no rows, so the result is an empty list.
    if (keyword == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, keyword);
    }
    int _argIndex = 2;
    _statement.bindLong(_argIndex, connection_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Maps each distinct non-null epg_channel_id to one shared list. Channels with the same id
      // get the same list instance, so the helper fills each list once for all of them.
      final ArrayMap<String, ArrayList<EPGModel>> _collectionEpgList = new ArrayMap<String, ArrayList<EPGModel>>();
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfConnectionId = _cursor.getColumnIndexOrThrow("connection_id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("category_name");
      final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStreamType = _cursor.getColumnIndexOrThrow("stream_type");
      final int _cursorIndexOfStreamId = _cursor.getColumnIndexOrThrow("stream_id");
      final int _cursorIndexOfStreamIcon = _cursor.getColumnIndexOrThrow("stream_icon");
      final int _cursorIndexOfEpgChannelId = _cursor.getColumnIndexOrThrow("epg_channel_id");
      final int _cursorIndexOfUserAgent = _cursor.getColumnIndexOrThrow("user_agent");
      final int _cursorIndexOfAdded = _cursor.getColumnIndexOrThrow("added");
      final int _cursorIndexOfCustomSId = _cursor.getColumnIndexOrThrow("custom_sid");
      final int _cursorIndexOfTvArchive = _cursor.getColumnIndexOrThrow("tv_archive");
      final int _cursorIndexOfDirectSource = _cursor.getColumnIndexOrThrow("direct_source");
      final int _cursorIndexOfTvArchiveDuration = _cursor.getColumnIndexOrThrow("tv_archive_duration");
      final int _cursorIndexOfParentalControl = _cursor.getColumnIndexOrThrow("parental_control");
      final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("favourite");
      final int _cursorIndexOfChannelCountPerGroup = _cursor.getColumnIndexOrThrow("channel_count_per_group");
      final int _cursorIndexOfDefaultCategoryIndex = _cursor.getColumnIndexOrThrow("default_category_index");
      final int _cursorIndexOfSetAsDefault = _cursor.getColumnIndexOrThrow("set_as_default");
      // The cursor's row count is used only as the list's starting capacity; an empty cursor gives
      // an empty list, not null.
      final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveChannelWithEpgModel _item;
        ArrayList<EPGModel> _tmpEpgListCollection = null;
        final LiveChannelModel _tmpLiveTVModel;
        // The channel model is left null only when every selected column is NULL. Otherwise it is
        // built even if some columns are NULL: SQLite cursors return null from getString and 0
        // from getLong and getInt for NULL cells.
        if (!(_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfConnectionId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfCategoryName) && _cursor.isNull(_cursorIndexOfNum) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStreamType) && _cursor.isNull(_cursorIndexOfStreamId) && _cursor.isNull(_cursorIndexOfStreamIcon) && _cursor.isNull(_cursorIndexOfEpgChannelId) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfAdded) && _cursor.isNull(_cursorIndexOfCustomSId) && _cursor.isNull(_cursorIndexOfTvArchive) && _cursor.isNull(_cursorIndexOfDirectSource) && _cursor.isNull(_cursorIndexOfTvArchiveDuration) && _cursor.isNull(_cursorIndexOfParentalControl) && _cursor.isNull(_cursorIndexOfFavourite) && _cursor.isNull(_cursorIndexOfChannelCountPerGroup) && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex) && _cursor.isNull(_cursorIndexOfSetAsDefault))) {
          _tmpLiveTVModel = new LiveChannelModel();
          _tmpLiveTVModel.setUid(_cursor.getLong(_cursorIndexOfUid));
          _tmpLiveTVModel.setConnection_id(_cursor.getLong(_cursorIndexOfConnectionId));
          _tmpLiveTVModel.setCategory_id(_cursor.getString(_cursorIndexOfCategoryId));
          _tmpLiveTVModel.setCategory_name(_cursor.getString(_cursorIndexOfCategoryName));
          _tmpLiveTVModel.setNum(_cursor.getLong(_cursorIndexOfNum));
          _tmpLiveTVModel.setName(_cursor.getString(_cursorIndexOfName));
          _tmpLiveTVModel.setStream_type(_cursor.getString(_cursorIndexOfStreamType));
          _tmpLiveTVModel.setStream_id(_cursor.getString(_cursorIndexOfStreamId));
          _tmpLiveTVModel.setStream_icon(_cursor.getString(_cursorIndexOfStreamIcon));
          _tmpLiveTVModel.setEpg_channel_id(_cursor.getString(_cursorIndexOfEpgChannelId));
          _tmpLiveTVModel.setUser_agent(_cursor.getString(_cursorIndexOfUserAgent));
          _tmpLiveTVModel.setAdded(_cursor.getString(_cursorIndexOfAdded));
          _tmpLiveTVModel.setCustom_sid(_cursor.getString(_cursorIndexOfCustomSId));
          _tmpLiveTVModel.setTv_archive(_cursor.getString(_cursorIndexOfTvArchive));
          _tmpLiveTVModel.setDirect_source(_cursor.getString(_cursorIndexOfDirectSource));
          _tmpLiveTVModel.setTv_archive_duration(_cursor.getString(_cursorIndexOfTvArchiveDuration));
          // Integer columns are converted to booleans by treating any nonzero value as true, so 1
          // and 2 both become true and only 0 becomes false.
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
          _tmpLiveTVModel.setParental_control(_tmp != 0);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
          _tmpLiveTVModel.setFavourite(_tmp_1 != 0);
          _tmpLiveTVModel.setChannel_count_per_group(_cursor.getInt(_cursorIndexOfChannelCountPerGroup));
          _tmpLiveTVModel.setDefault_category_index(_cursor.getInt(_cursorIndexOfDefaultCategoryIndex));
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfSetAsDefault);
          _tmpLiveTVModel.setSet_as_default(_tmp_2 != 0);
        } else {
          _tmpLiveTVModel = null;
        }
        // The key is read before the null check because getString returns null for a NULL cell.
        // Only a non-null key is used to look up or create a list, so channels without an EPG id
        // never reach the IN query.
        final String _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
        if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _tmpEpgListCollection = _collectionEpgList.get(_tmpKey);
          // The first channel with a given key creates and registers the list; later channels with
          // that key reuse it. For example, two channels with id "a" and one with "b" leave two
          // map entries and two distinct list instances.
          if (_tmpEpgListCollection == null) {
            _tmpEpgListCollection = new ArrayList<EPGModel>();
            _collectionEpgList.put(_tmpKey, _tmpEpgListCollection);
          }
        }
        _item = new LiveChannelWithEpgModel();
        // When the channel has no EPG id, epg_list is not assigned, so it keeps whatever value
        // LiveChannelWithEpgModel gives it on construction.
        if (_tmpEpgListCollection != null) {
          _item.epg_list = _tmpEpgListCollection;
        }
        _item.liveTVModel = _tmpLiveTVModel;
        _result.add(_item);
      }
      // Must run after the loop, once every key is in the map. It appends programme rows to the
      // same list objects already held by the result items, so no second pass over the result is
      // needed.
      __fetchRelationshipEPGModelAscomPurpleIptvPlayerModelsEPGModel(_collectionEpgList);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the movie rows whose name matches the keyword for the given connection. The keyword
  // and NULL handling are the same as in the live search: a null keyword binds NULL and yields an
  // empty list.
  @Override
  List<VodModel> getVodSearchResult(long connection_id, String keyword) {
    final String _sql = "SELECT * From VodModel WHERE name LIKE ? AND connection_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (keyword == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, keyword);
    }
    int _argIndex = 2;
    _statement.bindLong(_argIndex, connection_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfConnectionId = _cursor.getColumnIndexOrThrow("connection_id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("category_name");
      final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStreamType = _cursor.getColumnIndexOrThrow("stream_type");
      final int _cursorIndexOfStreamId = _cursor.getColumnIndexOrThrow("stream_id");
      final int _cursorIndexOfStreamIcon = _cursor.getColumnIndexOrThrow("stream_icon");
      final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
      final int _cursorIndexOfRating5based = _cursor.getColumnIndexOrThrow("rating_5based");
      final int _cursorIndexOfAdded = _cursor.getColumnIndexOrThrow("added");
      final int _cursorIndexOfCustomSId = _cursor.getColumnIndexOrThrow("custom_sid");
      final int _cursorIndexOfContainerExtension = _cursor.getColumnIndexOrThrow("container_extension");
      final int _cursorIndexOfDirectSource = _cursor.getColumnIndexOrThrow("direct_source");
      final int _cursorIndexOfParentalControl = _cursor.getColumnIndexOrThrow("parental_control");
      final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("favourite");
      final int _cursorIndexOfChannelCountPerGroup = _cursor.getColumnIndexOrThrow("channel_count_per_group");
      final int _cursorIndexOfEpgChannelId = _cursor.getColumnIndexOrThrow("epg_channel_id");
      final int _cursorIndexOfUserAgent = _cursor.getColumnIndexOrThrow("user_agent");
      final int _cursorIndexOfDefaultCategoryIndex = _cursor.getColumnIndexOrThrow("default_category_index");
      // Each cursor row becomes exactly one VodModel, in cursor order. Since the query has no
      // ORDER BY, that order is whatever SQLite returns.
      final List<VodModel> _result = new ArrayList<VodModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VodModel _item;
        _item = new VodModel();
        _item.setUid(_cursor.getLong(_cursorIndexOfUid));
        _item.setConnection_id(_cursor.getLong(_cursorIndexOfConnectionId));
        _item.setCategory_id(_cursor.getString(_cursorIndexOfCategoryId));
        _item.setCategory_name(_cursor.getString(_cursorIndexOfCategoryName));
        _item.setNum(_cursor.getLong(_cursorIndexOfNum));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setStream_type(_cursor.getString(_cursorIndexOfStreamType));
        _item.setStream_id(_cursor.getString(_cursorIndexOfStreamId));
        _item.setStream_icon(_cursor.getString(_cursorIndexOfStreamIcon));
        _item.setRating(_cursor.getInt(_cursorIndexOfRating));
        _item.setRating_5based(_cursor.getInt(_cursorIndexOfRating5based));
        _item.setAdded(_cursor.getString(_cursorIndexOfAdded));
        _item.setCustom_sid(_cursor.getString(_cursorIndexOfCustomSId));
        _item.setContainer_extension(_cursor.getString(_cursorIndexOfContainerExtension));
        _item.setDirect_source(_cursor.getString(_cursorIndexOfDirectSource));
        // parental_control and favourite become true for any nonzero stored integer and false for
        // 0 or NULL, because getInt returns 0 for NULL.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
        _item.setParental_control(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
        _item.setFavourite(_tmp_1 != 0);
        _item.setChannel_count_per_group(_cursor.getInt(_cursorIndexOfChannelCountPerGroup));
        _item.setEpg_channel_id(_cursor.getString(_cursorIndexOfEpgChannelId));
        _item.setUser_agent(_cursor.getString(_cursorIndexOfUserAgent));
        _item.setDefault_category_index(_cursor.getInt(_cursorIndexOfDefaultCategoryIndex));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the series rows whose name matches the keyword for the given connection, with the same
  // binding rules as the other searches.
  @Override
  List<SeriesModel> getSeriesSearchResult(long connection_id, String keyword) {
    final String _sql = "SELECT * From SeriesModel WHERE name LIKE ? AND connection_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (keyword == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, keyword);
    }
    int _argIndex = 2;
    _statement.bindLong(_argIndex, connection_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfConnectionId = _cursor.getColumnIndexOrThrow("connection_id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("category_name");
      final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSeriesId = _cursor.getColumnIndexOrThrow("series_id");
      final int _cursorIndexOfStreamIcon = _cursor.getColumnIndexOrThrow("stream_icon");
      final int _cursorIndexOfPlot = _cursor.getColumnIndexOrThrow("plot");
      final int _cursorIndexOfCast = _cursor.getColumnIndexOrThrow("cast");
      final int _cursorIndexOfDirector = _cursor.getColumnIndexOrThrow("director");
      final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("genre");
      final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("releaseDate");
      final int _cursorIndexOfLastModified = _cursor.getColumnIndexOrThrow("last_modified");
      final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
      final int _cursorIndexOfRating5based = _cursor.getColumnIndexOrThrow("rating_5based");
      final int _cursorIndexOfBackdropImage = _cursor.getColumnIndexOrThrow("backdrop_image");
      final int _cursorIndexOfYoutubeTrailer = _cursor.getColumnIndexOrThrow("youtube_trailer");
      final int _cursorIndexOfEpisodeRunTime = _cursor.getColumnIndexOrThrow("episode_run_time");
      final int _cursorIndexOfParentalControl = _cursor.getColumnIndexOrThrow("parental_control");
      final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("favourite");
      final int _cursorIndexOfChannelCountPerGroup = _cursor.getColumnIndexOrThrow("channel_count_per_group");
      final int _cursorIndexOfEpgChannelId = _cursor.getColumnIndexOrThrow("epg_channel_id");
      final int _cursorIndexOfUserAgent = _cursor.getColumnIndexOrThrow("user_agent");
      final int _cursorIndexOfDefaultCategoryIndex = _cursor.getColumnIndexOrThrow("default_category_index");
      final List<SeriesModel> _result = new ArrayList<SeriesModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SeriesModel _item;
        _item = new SeriesModel();
        _item.setUid(_cursor.getLong(_cursorIndexOfUid));
        _item.setConnection_id(_cursor.getLong(_cursorIndexOfConnectionId));
        _item.setCategory_id(_cursor.getString(_cursorIndexOfCategoryId));
        _item.setCategory_name(_cursor.getString(_cursorIndexOfCategoryName));
        _item.setNum(_cursor.getLong(_cursorIndexOfNum));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setSeries_id(_cursor.getString(_cursorIndexOfSeriesId));
        _item.setStream_icon(_cursor.getString(_cursorIndexOfStreamIcon));
        _item.setPlot(_cursor.getString(_cursorIndexOfPlot));
        _item.setCast(_cursor.getString(_cursorIndexOfCast));
        _item.setDirector(_cursor.getString(_cursorIndexOfDirector));
        _item.setGenre(_cursor.getString(_cursorIndexOfGenre));
        _item.setReleaseDate(_cursor.getString(_cursorIndexOfReleaseDate));
        _item.setLast_modified(_cursor.getString(_cursorIndexOfLastModified));
        _item.setRating(_cursor.getInt(_cursorIndexOfRating));
        _item.setRating_5based(_cursor.getInt(_cursorIndexOfRating5based));
        // The backdrop_image column is stored through setBackdrop_path, so the column name and the
        // model property differ. Changing either side means keeping this pairing in step.
        _item.setBackdrop_path(_cursor.getString(_cursorIndexOfBackdropImage));
        _item.setYoutube_trailer(_cursor.getString(_cursorIndexOfYoutubeTrailer));
        _item.setEpisode_run_time(_cursor.getString(_cursorIndexOfEpisodeRunTime));
        // Booleans are derived directly from the comparison here, but with the same rule as the
        // other searches: nonzero is true, and 0 or NULL is false.
        final boolean _tmpParental_control;
        _tmpParental_control = _cursor.getInt(_cursorIndexOfParentalControl) != 0;
        _item.setParental_control(_tmpParental_control);
        final boolean _tmpFavourite;
        _tmpFavourite = _cursor.getInt(_cursorIndexOfFavourite) != 0;
        _item.setFavourite(_tmpFavourite);
        _item.setChannel_count_per_group(_cursor.getInt(_cursorIndexOfChannelCountPerGroup));
        _item.setEpg_channel_id(_cursor.getString(_cursorIndexOfEpgChannelId));
        _item.setUser_agent(_cursor.getString(_cursorIndexOfUserAgent));
        _item.setDefault_category_index(_cursor.getInt(_cursorIndexOfDefaultCategoryIndex));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Appends EPG rows to the lists in the map, keyed by epg_channel_id. It mutates the caller's
  // lists in place and returns nothing; an empty map returns at once without running a query.
  private void __fetchRelationshipEPGModelAscomPurpleIptvPlayerModelsEPGModel(
      ArrayMap<String, ArrayList<EPGModel>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are processed in batches of 999 keys per query
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<EPGModel>> _tmpInnerMap = new ArrayMap<String, ArrayList<EPGModel>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full batch is sent through a recursive call. With at most 999 entries it skips this
        // branch and runs a single query. A fresh map is then allocated, so the batch just sent is
        // never altered afterward.
        if (_tmpIndex == 999) {
          __fetchRelationshipEPGModelAscomPurpleIptvPlayerModelsEPGModel(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<EPGModel>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the leftover partial batch. If the key count is an exact multiple of 999, _tmpIndex
      // is 0 here and nothing more is queried.
      if (_tmpIndex > 0) {
        __fetchRelationshipEPGModelAscomPurpleIptvPlayerModelsEPGModel(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `uid`,`connection_id`,`programme_title`,`programme_desc`,`epg_channel_id`,`start_time`,`end_time` FROM `EPGModel` WHERE `epg_channel_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one ? per key, separated by commas, so the number of placeholders always equals the
    // number of keys bound below. Three keys give "IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set iteration order starting at index 1, matching the placeholders one
    // to one. A null key would bind NULL, which an IN test never matches.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("epg_channel_id");
      // If the result has no epg_channel_id column, rows cannot be matched to lists, so the method
      // returns and leaves every list unchanged.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfConnectionId = _cursor.getColumnIndexOrThrow("connection_id");
      final int _cursorIndexOfProgrammeTitle = _cursor.getColumnIndexOrThrow("programme_title");
      final int _cursorIndexOfProgrammeDesc = _cursor.getColumnIndexOrThrow("programme_desc");
      final int _cursorIndexOfEpgChannelId = _cursor.getColumnIndexOrThrow("epg_channel_id");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        // Rows with a NULL channel id cannot match any key and are skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // A row whose id is not in this map is ignored. Matching rows are appended in cursor
        // order, and because the query has no ORDER BY, the order of programmes within a list is
        // not defined here.
        final ArrayList<EPGModel> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final EPGModel _item_1;
          _item_1 = new EPGModel();
          _item_1.setUid(_cursor.getLong(_cursorIndexOfUid));
          _item_1.setConnection_id(_cursor.getLong(_cursorIndexOfConnectionId));
          _item_1.setProgramme_title(_cursor.getString(_cursorIndexOfProgrammeTitle));
          _item_1.setProgramme_desc(_cursor.getString(_cursorIndexOfProgrammeDesc));
          _item_1.setEpg_channel_id(_cursor.getString(_cursorIndexOfEpgChannelId));
          _item_1.setStart_time(_cursor.getLong(_cursorIndexOfStartTime));
          _item_1.setEnd_time(_cursor.getLong(_cursorIndexOfEndTime));
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Only the cursor is closed here. The statement acquired above is not released in this
      // method.
      _cursor.close();
    }
  }
}
