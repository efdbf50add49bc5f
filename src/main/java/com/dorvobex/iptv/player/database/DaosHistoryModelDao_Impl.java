/*
 * Implements the abstract history DAO on Room's RoomDatabase. It inserts, deletes and looks up
 * HistoryModel rows by connection id, and it fetches the single live channel, VOD or series row
 * that a history entry points to. Writes use a shared prepared statement that is acquired before a
 * transaction and released in a finally block. Reads bind their arguments to a pooled
 * RoomSQLiteQuery, map cursor columns by name onto model setters, and close the cursor and release
 * the query in finally. The live-channel lookup attaches EPG programmes in a second pass. It
 * registers one list per epg_channel_id in a map, and the relationship helper then fills those
 * same lists with an IN query, split into batches when there are too many keys.
 */
package com.dorvobex.iptv.player.database;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.HistoryModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Hides the unchecked warnings that come from the raw EntityInsertionAdapter field. Its element
 * type HistoryModel is given only where the adapter is created in the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaosHistoryModelDao_Impl extends Daos.HistoryModelDao {
    // Every statement, query and transaction in this class goes through this database. The write
    // paths call beginTransaction, setTransactionSuccessful and endTransaction on it in that
    // order.
    private final RoomDatabase __db;

    // Builds and binds the INSERT for one HistoryModel. The insert method uses it, always inside a
    // transaction.
    private final EntityInsertionAdapter __insertionAdapterOfHistoryModel;

    // Reusable DELETE that matches on connection, stream id and stream type. Only
    // deleteSingleHistory uses it, and it pairs every acquire with a release in finally.
    private final SharedSQLiteStatement __preparedStmtOfDeleteSingleHistory;

    // Reusable DELETE for every history row of one connection id. Only deleteAllHistory uses it.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllHistory;

    // Only builds the adapter and statement holders here. Each SQL string comes from a createQuery
    // override that the Room base class calls when it compiles the statement.
    public DaosHistoryModelDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHistoryModel = new EntityInsertionAdapter<HistoryModel>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL in uid when the model's uid is 0 and stores any other
                // uid as given. OR ABORT means a constraint clash fails this statement, and the
                // exception leaves insert before the transaction is marked successful.
                return "INSERT OR ABORT INTO `HistoryModel`(`uid`,`connection_id`,`stream_id`,`stream_type`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HistoryModel value) {
                // Positions 1 to 4 follow the column list in createQuery. uid and connection_id
                // are primitives and are bound directly. The two string fields are checked first
                // so that a null value goes to bindNull instead of bindString.
                stmt.bindLong(1, value.getUid());
                stmt.bindLong(2, value.getConnection_id());
                if (value.stream_id == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.stream_id);
                }
                if (value.stream_type == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.stream_type);
                }
            }
        };
        this.__preparedStmtOfDeleteSingleHistory = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Every column is matched with =. So if stream_id or stream_type is bound as NULL,
                // no row is deleted, because NULL = NULL is not true in SQL.
                final String _query = "DELETE From HistoryModel WHERE connection_id = ? AND stream_id = ? AND stream_type =?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllHistory = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The single placeholder receives the playlist id as a long from deleteAllHistory,
                // and every history row of that connection is removed.
                final String _query = "DELETE From HistoryModel WHERE connection_id LIKE ?";
                return _query;
            }
        };
    }

    @Override
    void insert(final HistoryModel historyModel) {
        // setTransactionSuccessful is reached only if the adapter's insert returns normally. If
        // the insert throws, endTransaction in finally rolls back, so a failed insert leaves the
        // table unchanged.
        __db.beginTransaction();
        try {
            __insertionAdapterOfHistoryModel.insert(historyModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    void insertOrUpDateLiveHistoryData(final long selectedPlaylistId, final HistoryModel live_history_model) {
        // The superclass body does the actual insert-or-update work. Wrapping it here runs all its
        // queries and writes in one transaction, so an exception part way through leaves no
        // partial change.
        __db.beginTransaction();
        try {
            super.insertOrUpDateLiveHistoryData(selectedPlaylistId, live_history_model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    List<BaseModel> getAllHistoryData(final long selectedPlaylistId) {
        // The superclass builds the list, and that can take several queries. Running them in one
        // transaction gives them one consistent view. The result is captured before success is
        // marked, and endTransaction still runs in finally before the list returns.
        __db.beginTransaction();
        try {
            final List<BaseModel> _result = super.getAllHistoryData(selectedPlaylistId);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    void deleteSingleHistory(final long selectedPlaylistId, final String stream_id,
                             final String stream_type) {
        // The statement is acquired before the transaction opens and released only after
        // endTransaction. The shared holder gets it back even when binding or execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSingleHistory.acquire();
        __db.beginTransaction();
        try {
            // Indexes 1, 2 and 3 follow the order of the placeholders in the DELETE:
            // connection_id, then stream_id, then stream_type.
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, selectedPlaylistId);
            _argIndex = 2;
            if (stream_id == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, stream_id);
            }
            _argIndex = 3;
            if (stream_type == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, stream_type);
            }
            // The count of deleted rows is ignored, so deleting an entry that does not exist is
            // not an error and commits normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteSingleHistory.release(_stmt);
        }
    }

    @Override
    void deleteAllHistory(final long selectedPlaylistId) {
        // Same pattern as deleteSingleHistory with only one argument. The statement is acquired
        // first, the delete runs in a transaction, and the statement is released after the
        // transaction ends.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHistory.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, selectedPlaylistId);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllHistory.release(_stmt);
        }
    }

    @Override
    public List<HistoryModel> getHistoryStreamId(final long selectedPlaylistId) {
        // Read without a transaction. ORDER BY uid DESC returns the highest uid first. For
        // example, rows with uids 3, 7 and 5 come back as 7, 5, 3.
        final String _sql = "SELECT DISTINCT * FROM HistoryModel WHERE connection_id =? ORDER BY uid DESC";
        // The 1 is the number of bind arguments. The query object comes from Room's shared pool
        // and must go back through release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, selectedPlaylistId);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Each column index is resolved once, before the loop. A missing column throws
            // IllegalArgumentException here instead of failing later with index -1.
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfConnectionId = _cursor.getColumnIndexOrThrow("connection_id");
            final int _cursorIndexOfStreamId = _cursor.getColumnIndexOrThrow("stream_id");
            final int _cursorIndexOfStreamType = _cursor.getColumnIndexOrThrow("stream_type");
            // The capacity is sized from the row count. An empty cursor gives an empty list, never
            // null.
            final List<HistoryModel> _result = new ArrayList<HistoryModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final HistoryModel _item;
                _item = new HistoryModel();
                final long _tmpUid;
                _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                _item.setUid(_tmpUid);
                final long _tmpConnection_id;
                _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
                _item.setConnection_id(_tmpConnection_id);
                final String _tmpStream_id;
                // getString returns null for a NULL column, so stream_id and stream_type may be
                // null on the returned items. They are assigned straight to the public fields, not
                // through setters.
                _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
                _item.stream_id = _tmpStream_id;
                final String _tmpStream_type;
                _tmpStream_type = _cursor.getString(_cursorIndexOfStreamType);
                _item.stream_type = _tmpStream_type;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    HistoryModel isHistoryAvailable(final long selectedPlaylistId, final String stream_id,
                                    final String stream_type) {
        // There is no ORDER BY or LIMIT, so when several rows match, only the first row the cursor
        // yields is mapped.
        final String _sql = "SELECT * FROM HistoryModel WHERE connection_id =? AND stream_id =? AND stream_type =?";
        // Three bind arguments, in placeholder order: the connection id, then the stream id and
        // the stream type, each bound as NULL when the caller passes null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, selectedPlaylistId);
        _argIndex = 2;
        if (stream_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stream_id);
        }
        _argIndex = 3;
        if (stream_type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stream_type);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfConnectionId = _cursor.getColumnIndexOrThrow("connection_id");
            final int _cursorIndexOfStreamId = _cursor.getColumnIndexOrThrow("stream_id");
            final int _cursorIndexOfStreamType = _cursor.getColumnIndexOrThrow("stream_type");
            final HistoryModel _result;
            // moveToFirst is false on an empty result, and the method then returns null. Callers
            // can test for null to learn whether the stream is already in the history.
            if (_cursor.moveToFirst()) {
                _result = new HistoryModel();
                final long _tmpUid;
                _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                _result.setUid(_tmpUid);
                final long _tmpConnection_id;
                _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
                _result.setConnection_id(_tmpConnection_id);
                final String _tmpStream_id;
                _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
                _result.stream_id = _tmpStream_id;
                final String _tmpStream_type;
                _tmpStream_type = _cursor.getString(_cursorIndexOfStreamType);
                _result.stream_type = _tmpStream_type;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    LiveChannelWithEpgModel getLiveChannelByStreamID(final long connectionId,
                                                     final String streamId) {
        // Reads from LiveChannelModel rather than HistoryModel. The caller passes the ids stored
        // in a history row, and this returns that channel with its EPG list.
        final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND stream_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, connectionId);
        _argIndex = 2;
        if (streamId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, streamId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Maps each epg_channel_id to the list that becomes the result's epg_list. The list
            // starts empty and is filled only after the row is mapped, by the relationship helper
            // called below.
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
            final int _cursorIndexOfCustomSid = _cursor.getColumnIndexOrThrow("custom_sid");
            final int _cursorIndexOfTvArchive = _cursor.getColumnIndexOrThrow("tv_archive");
            final int _cursorIndexOfDirectSource = _cursor.getColumnIndexOrThrow("direct_source");
            final int _cursorIndexOfTvArchiveDuration = _cursor.getColumnIndexOrThrow("tv_archive_duration");
            final int _cursorIndexOfParentalControl = _cursor.getColumnIndexOrThrow("parental_control");
            final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("favourite");
            final int _cursorIndexOfChannelCountPerGroup = _cursor.getColumnIndexOrThrow("channel_count_per_group");
            final int _cursorIndexOfDefaultCategoryIndex = _cursor.getColumnIndexOrThrow("default_category_index");
            final int _cursorIndexOfSetAsDefault = _cursor.getColumnIndexOrThrow("set_as_default");
            final LiveChannelWithEpgModel _result;
            if (_cursor.moveToFirst()) {
                final LiveChannelModel _tmpLiveTVModel;
                // When every selected column is NULL, liveTVModel is set to null. The wrapper
                // object is still created and returned, so a matching row never gives a null
                // result.
                if (! (_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfConnectionId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfCategoryName) && _cursor.isNull(_cursorIndexOfNum) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStreamType) && _cursor.isNull(_cursorIndexOfStreamId) && _cursor.isNull(_cursorIndexOfStreamIcon) && _cursor.isNull(_cursorIndexOfEpgChannelId) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfAdded) && _cursor.isNull(_cursorIndexOfCustomSid) && _cursor.isNull(_cursorIndexOfTvArchive) && _cursor.isNull(_cursorIndexOfDirectSource) && _cursor.isNull(_cursorIndexOfTvArchiveDuration) && _cursor.isNull(_cursorIndexOfParentalControl) && _cursor.isNull(_cursorIndexOfFavourite) && _cursor.isNull(_cursorIndexOfChannelCountPerGroup) && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex) && _cursor.isNull(_cursorIndexOfSetAsDefault))) {
                    _tmpLiveTVModel = new LiveChannelModel();
                    final long _tmpUid;
                    _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                    _tmpLiveTVModel.setUid(_tmpUid);
                    final long _tmpConnection_id;
                    _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
                    _tmpLiveTVModel.setConnection_id(_tmpConnection_id);
                    final String _tmpCategory_id;
                    _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
                    _tmpLiveTVModel.setCategory_id(_tmpCategory_id);
                    final String _tmpCategory_name;
                    _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
                    _tmpLiveTVModel.setCategory_name(_tmpCategory_name);
                    final long _tmpNum;
                    _tmpNum = _cursor.getLong(_cursorIndexOfNum);
                    _tmpLiveTVModel.setNum(_tmpNum);
                    final String _tmpName;
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    _tmpLiveTVModel.setName(_tmpName);
                    final String _tmpStream_type;
                    _tmpStream_type = _cursor.getString(_cursorIndexOfStreamType);
                    _tmpLiveTVModel.setStream_type(_tmpStream_type);
                    final String _tmpStream_id;
                    _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
                    _tmpLiveTVModel.setStream_id(_tmpStream_id);
                    final String _tmpStream_icon;
                    _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
                    _tmpLiveTVModel.setStream_icon(_tmpStream_icon);
                    final String _tmpEpg_channel_id;
                    _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
                    _tmpLiveTVModel.setEpg_channel_id(_tmpEpg_channel_id);
                    final String _tmpUser_agent;
                    _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
                    _tmpLiveTVModel.setUser_agent(_tmpUser_agent);
                    final String _tmpAdded;
                    _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
                    _tmpLiveTVModel.setAdded(_tmpAdded);
                    final String _tmpCustom_sid;
                    _tmpCustom_sid = _cursor.getString(_cursorIndexOfCustomSid);
                    _tmpLiveTVModel.setCustom_sid(_tmpCustom_sid);
                    final String _tmpTv_archive;
                    _tmpTv_archive = _cursor.getString(_cursorIndexOfTvArchive);
                    _tmpLiveTVModel.setTv_archive(_tmpTv_archive);
                    final String _tmpDirect_source;
                    _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
                    _tmpLiveTVModel.setDirect_source(_tmpDirect_source);
                    final String _tmpTv_archive_duration;
                    _tmpTv_archive_duration = _cursor.getString(_cursorIndexOfTvArchiveDuration);
                    _tmpLiveTVModel.setTv_archive_duration(_tmpTv_archive_duration);
                    final boolean _tmpParental_control;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
                    // Booleans are stored as integers: any nonzero value reads as true. For
                    // example, 1 gives true, while 0, or a NULL that getInt returns as 0, gives
                    // false.
                    _tmpParental_control = _tmp != 0;
                    _tmpLiveTVModel.setParental_control(_tmpParental_control);
                    final boolean _tmpFavourite;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
                    _tmpFavourite = _tmp_1 != 0;
                    _tmpLiveTVModel.setFavourite(_tmpFavourite);
                    final int _tmpChannel_count_per_group;
                    _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
                    _tmpLiveTVModel.setChannel_count_per_group(_tmpChannel_count_per_group);
                    final int _tmpDefault_category_index;
                    _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
                    _tmpLiveTVModel.setDefault_category_index(_tmpDefault_category_index);
                    final boolean _tmpSet_as_default;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfSetAsDefault);
                    _tmpSet_as_default = _tmp_2 != 0;
                    _tmpLiveTVModel.setSet_as_default(_tmpSet_as_default);
                } else {
                    _tmpLiveTVModel = null;
                }
                _result = new LiveChannelWithEpgModel();
                // When the row's epg_channel_id is NULL, no key is registered, and epg_list stays
                // as the LiveChannelWithEpgModel constructor left it.
                if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                    final String _tmpKey_1;
                    _tmpKey_1 = _cursor.getString(_cursorIndexOfEpgChannelId);
                    // A second row with the same key would reuse the existing list. The same list
                    // object goes both into the map and onto the result, and that shared reference
                    // is how the later fetch fills the result's programmes.
                    ArrayList<EPGModel> _tmpEpgListCollection_1 = _collectionEpgList.get(_tmpKey_1);
                    if (_tmpEpgListCollection_1 == null) {
                        _tmpEpgListCollection_1 = new ArrayList<EPGModel>();
                        _collectionEpgList.put(_tmpKey_1, _tmpEpgListCollection_1);
                    }
                    _result.epg_list = _tmpEpgListCollection_1;
                }
                // Assigned after the EPG list is wired, so the wrapper holds both the channel,
                // which may be null, and the list to be filled.
                _result.liveTVModel = _tmpLiveTVModel;
            } else {
                _result = null;
            }
            // Runs after the cursor row is mapped. When there was no matching row, or its
            // epg_channel_id was NULL, the map is empty and the helper returns without querying.
            __fetchRelationshipEPGModelAscomPurpleIptvPlayerModelsEPGModel(_collectionEpgList);
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    VodModel getVodByStreamID(final long connectionId, final String streamId) {
        // Only the first matching VOD row is mapped. With no match, the method returns null.
        final String _sql = "SELECT * FROM VodModel WHERE connection_id =? AND stream_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, connectionId);
        _argIndex = 2;
        if (streamId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, streamId);
        }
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
            final int _cursorIndexOfRating5basedRating5based = _cursor.getColumnIndexOrThrow("rating_5based");
            final int _cursorIndexOfAdded = _cursor.getColumnIndexOrThrow("added");
            final int _cursorIndexOfCustomSid = _cursor.getColumnIndexOrThrow("custom_sid");
            final int _cursorIndexOfContainerExtension = _cursor.getColumnIndexOrThrow("container_extension");
            final int _cursorIndexOfDirectSource = _cursor.getColumnIndexOrThrow("direct_source");
            final int _cursorIndexOfParentalControl = _cursor.getColumnIndexOrThrow("parental_control");
            final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("favourite");
            final int _cursorIndexOfChannelCountPerGroup = _cursor.getColumnIndexOrThrow("channel_count_per_group");
            final int _cursorIndexOfEpgChannelId = _cursor.getColumnIndexOrThrow("epg_channel_id");
            final int _cursorIndexOfUserAgent = _cursor.getColumnIndexOrThrow("user_agent");
            final int _cursorIndexOfDefaultCategoryIndex = _cursor.getColumnIndexOrThrow("default_category_index");
            final VodModel _result;
            if (_cursor.moveToFirst()) {
                _result = new VodModel();
                final long _tmpUid;
                _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                _result.setUid(_tmpUid);
                final long _tmpConnection_id;
                _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
                _result.setConnection_id(_tmpConnection_id);
                final String _tmpCategory_id;
                _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
                _result.setCategory_id(_tmpCategory_id);
                final String _tmpCategory_name;
                _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
                _result.setCategory_name(_tmpCategory_name);
                final long _tmpNum;
                _tmpNum = _cursor.getLong(_cursorIndexOfNum);
                _result.setNum(_tmpNum);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpStream_type;
                _tmpStream_type = _cursor.getString(_cursorIndexOfStreamType);
                _result.setStream_type(_tmpStream_type);
                final String _tmpStream_id;
                _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
                _result.setStream_id(_tmpStream_id);
                final String _tmpStream_icon;
                _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
                _result.setStream_icon(_tmpStream_icon);
                final int _tmpRating;
                // rating and rating_5based are read with getInt, so the model receives whole
                // numbers only.
                _tmpRating = _cursor.getInt(_cursorIndexOfRating);
                _result.setRating(_tmpRating);
                final int _tmpRating_5based;
                _tmpRating_5based = _cursor.getInt(_cursorIndexOfRating5basedRating5based);
                _result.setRating_5based(_tmpRating_5based);
                final String _tmpAdded;
                _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
                _result.setAdded(_tmpAdded);
                final String _tmpCustom_sid;
                _tmpCustom_sid = _cursor.getString(_cursorIndexOfCustomSid);
                _result.setCustom_sid(_tmpCustom_sid);
                final String _tmpContainer_extension;
                _tmpContainer_extension = _cursor.getString(_cursorIndexOfContainerExtension);
                _result.setContainer_extension(_tmpContainer_extension);
                final String _tmpDirect_source;
                _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
                _result.setDirect_source(_tmpDirect_source);
                final boolean _tmpParental_control;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
                _tmpParental_control = _tmp != 0;
                _result.setParental_control(_tmpParental_control);
                final boolean _tmpFavourite;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
                _tmpFavourite = _tmp_1 != 0;
                _result.setFavourite(_tmpFavourite);
                final int _tmpChannel_count_per_group;
                _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
                _result.setChannel_count_per_group(_tmpChannel_count_per_group);
                final String _tmpEpg_channel_id;
                _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
                _result.setEpg_channel_id(_tmpEpg_channel_id);
                final String _tmpUser_agent;
                _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
                _result.setUser_agent(_tmpUser_agent);
                final int _tmpDefault_category_index;
                _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
                _result.setDefault_category_index(_tmpDefault_category_index);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    SeriesModel getSeriesByStreamID(final long connectionId, final String streamId) {
        // The streamId argument is compared against series_id here, not against a stream_id
        // column. The series table is keyed by series_id in this query.
        final String _sql = "SELECT * FROM SeriesModel WHERE connection_id =? AND series_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, connectionId);
        _argIndex = 2;
        if (streamId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, streamId);
        }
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
            final int _cursorIndexOfRating5basedRating5based = _cursor.getColumnIndexOrThrow("rating_5based");
            // The backdrop_image column feeds setBackdrop_path. The column name and the model
            // property differ, so a rename must update both sides.
            final int _cursorIndexOfBackdropPath = _cursor.getColumnIndexOrThrow("backdrop_image");
            final int _cursorIndexOfYoutubeTrailer = _cursor.getColumnIndexOrThrow("youtube_trailer");
            final int _cursorIndexOfEpisodeRunTime = _cursor.getColumnIndexOrThrow("episode_run_time");
            final int _cursorIndexOfParentalControl = _cursor.getColumnIndexOrThrow("parental_control");
            final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("favourite");
            final int _cursorIndexOfChannelCountPerGroup = _cursor.getColumnIndexOrThrow("channel_count_per_group");
            final int _cursorIndexOfEpgChannelId = _cursor.getColumnIndexOrThrow("epg_channel_id");
            final int _cursorIndexOfUserAgent = _cursor.getColumnIndexOrThrow("user_agent");
            final int _cursorIndexOfDefaultCategoryIndex = _cursor.getColumnIndexOrThrow("default_category_index");
            final SeriesModel _result;
            if (_cursor.moveToFirst()) {
                _result = new SeriesModel();
                final long _tmpUid;
                _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                _result.setUid(_tmpUid);
                final long _tmpConnection_id;
                _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
                _result.setConnection_id(_tmpConnection_id);
                final String _tmpCategory_id;
                _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
                _result.setCategory_id(_tmpCategory_id);
                final String _tmpCategory_name;
                _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
                _result.setCategory_name(_tmpCategory_name);
                final long _tmpNum;
                _tmpNum = _cursor.getLong(_cursorIndexOfNum);
                _result.setNum(_tmpNum);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpSeries_id;
                _tmpSeries_id = _cursor.getString(_cursorIndexOfSeriesId);
                _result.setSeries_id(_tmpSeries_id);
                final String _tmpStream_icon;
                _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
                _result.setStream_icon(_tmpStream_icon);
                final String _tmpPlot;
                _tmpPlot = _cursor.getString(_cursorIndexOfPlot);
                _result.setPlot(_tmpPlot);
                final String _tmpCast;
                _tmpCast = _cursor.getString(_cursorIndexOfCast);
                _result.setCast(_tmpCast);
                final String _tmpDirector;
                _tmpDirector = _cursor.getString(_cursorIndexOfDirector);
                _result.setDirector(_tmpDirector);
                final String _tmpGenre;
                _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
                _result.setGenre(_tmpGenre);
                final String _tmpReleaseDate;
                _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
                _result.setReleaseDate(_tmpReleaseDate);
                final String _tmpLast_modified;
                _tmpLast_modified = _cursor.getString(_cursorIndexOfLastModified);
                _result.setLast_modified(_tmpLast_modified);
                final int _tmpRating;
                _tmpRating = _cursor.getInt(_cursorIndexOfRating);
                _result.setRating(_tmpRating);
                final int _tmpRating_5based;
                _tmpRating_5based = _cursor.getInt(_cursorIndexOfRating5basedRating5based);
                _result.setRating_5based(_tmpRating_5based);
                final String _tmpBackdrop_path;
                _tmpBackdrop_path = _cursor.getString(_cursorIndexOfBackdropPath);
                _result.setBackdrop_path(_tmpBackdrop_path);
                final String _tmpYoutube_trailer;
                _tmpYoutube_trailer = _cursor.getString(_cursorIndexOfYoutubeTrailer);
                _result.setYoutube_trailer(_tmpYoutube_trailer);
                final String _tmpEpisode_run_time;
                _tmpEpisode_run_time = _cursor.getString(_cursorIndexOfEpisodeRunTime);
                _result.setEpisode_run_time(_tmpEpisode_run_time);
                final boolean _tmpParental_control;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
                _tmpParental_control = _tmp != 0;
                _result.setParental_control(_tmpParental_control);
                final boolean _tmpFavourite;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
                _tmpFavourite = _tmp_1 != 0;
                _result.setFavourite(_tmpFavourite);
                final int _tmpChannel_count_per_group;
                _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
                _result.setChannel_count_per_group(_tmpChannel_count_per_group);
                final String _tmpEpg_channel_id;
                _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
                _result.setEpg_channel_id(_tmpEpg_channel_id);
                final String _tmpUser_agent;
                _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
                _result.setUser_agent(_tmpUser_agent);
                final int _tmpDefault_category_index;
                _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
                _result.setDefault_category_index(_tmpDefault_category_index);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Fills each list in _map with the EPGModel rows whose epg_channel_id equals that list's key.
    // Keys with no programmes keep their empty lists, and nothing is returned because results land
    // in the caller's lists.
    private void __fetchRelationshipEPGModelAscomPurpleIptvPlayerModelsEPGModel(
            final ArrayMap<String, ArrayList<EPGModel>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        // An empty key set means no query at all, for example when the channel had no
        // epg_channel_id.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // SQLite limits how many parameters one statement can bind, so too many keys are split
        // into batches of at most MAX_BIND_PARAMETER_CNT. With a limit of 999 and 2003 keys, the
        // batches are 999, 999 and then 5 from the leftover check.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            ArrayMap<String, ArrayList<EPGModel>> _tmpInnerMap = new ArrayMap<String, ArrayList<EPGModel>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // The batch map holds the same list objects as _map. Each recursive call therefore
                // fills the caller's lists directly, and nothing has to be copied back.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // A full batch is sent as soon as the counter reaches the limit. The counter then
                // resets on a new map, so each recursive call stays within the bind limit.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshipEPGModelAscomPurpleIptvPlayerModelsEPGModel(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, ArrayList<EPGModel>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Sends the final partial batch. When the key count is an exact multiple of the limit,
            // _tmpIndex is 0 here and no extra query runs.
            if (_tmpIndex > 0) {
                __fetchRelationshipEPGModelAscomPurpleIptvPlayerModelsEPGModel(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // One placeholder per key goes inside the IN list. The keys are bound below in the same
        // order the key set iterates them.
        _stringBuilder.append("SELECT `uid`,`connection_id`,`programme_title`,`programme_desc`,`epg_channel_id`,`start_time`,`end_time` FROM `EPGModel` WHERE `epg_channel_id` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The keys are the only arguments, so the argument count equals the number of keys.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            // The caller in this class never registers a null key. A null key would still be bound
            // as NULL, and IN matches no rows for it.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        final Cursor _cursor = __db.query(_stmt);
        try {
            // Uses getColumnIndex rather than the throwing variant. When the key column is absent,
            // the method returns and every list in the map stays empty.
            final int _itemKeyIndex = _cursor.getColumnIndex("epg_channel_id");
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
            while (_cursor.moveToNext()) {
                // Rows with a NULL key are skipped. A key that is not in the map also gives null
                // from get, so that row is dropped instead of creating a new list.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey;
                    _tmpKey = _cursor.getString(_itemKeyIndex);
                    final ArrayList<EPGModel> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final EPGModel _item_1;
                        _item_1 = new EPGModel();
                        final long _tmpUid;
                        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                        _item_1.setUid(_tmpUid);
                        final long _tmpConnection_id;
                        _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
                        _item_1.setConnection_id(_tmpConnection_id);
                        final String _tmpProgramme_title;
                        _tmpProgramme_title = _cursor.getString(_cursorIndexOfProgrammeTitle);
                        _item_1.setProgramme_title(_tmpProgramme_title);
                        final String _tmpProgramme_desc;
                        _tmpProgramme_desc = _cursor.getString(_cursorIndexOfProgrammeDesc);
                        _item_1.setProgramme_desc(_tmpProgramme_desc);
                        final String _tmpEpg_channel_id;
                        _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
                        _item_1.setEpg_channel_id(_tmpEpg_channel_id);
                        final long _tmpStart_time;
                        _tmpStart_time = _cursor.getLong(_cursorIndexOfStartTime);
                        _item_1.setStart_time(_tmpStart_time);
                        final long _tmpEnd_time;
                        _tmpEnd_time = _cursor.getLong(_cursorIndexOfEndTime);
                        _item_1.setEnd_time(_tmpEnd_time);
                        // Programmes are appended in the order the cursor returns them. The query
                        // has no ORDER BY, so callers should not rely on them being sorted by
                        // start_time.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
