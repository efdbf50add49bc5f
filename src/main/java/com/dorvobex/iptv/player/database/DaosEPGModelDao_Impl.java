/*
 * Stores and reads programme-guide rows. Writes run in their own transactions: a list insert
 * either adds every row or, if one fails, none, and the delete statements are shared, acquired and
 * released around each run. Reads go through queryList, which binds a channel id and an optional
 * time, and through read, which maps each cursor row to a new EPGModel. first turns a list into
 * its first item or null.
 */
package com.dorvobex.iptv.player.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvobex.iptv.player.models.EPGModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of EPGModelDao. Times are epoch milliseconds; the "current" queries take the
 * caller's clock as the time.
 */
@SuppressWarnings("unchecked")
public final class DaosEPGModelDao_Impl extends Daos.EPGModelDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfEPGModel;
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfEPGModel;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEPGByConnectionId;

  public DaosEPGModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEPGModel = new EntityInsertionAdapter<EPGModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a uid of 0 as NULL, so a new programme gets its key from the table;
        // INSERT OR ABORT makes a duplicate key throw instead of replacing the row.
        return "INSERT OR ABORT INTO `EPGModel`(`uid`,`connection_id`,`programme_title`,`programme_desc`,`epg_channel_id`,`start_time`,`end_time`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EPGModel value) {
        // Insert and update share this binder, so columns 1 to 7 line up in both statements.
        bindEpg(stmt, value);
      }
    };
    this.__updateAdapterOfEPGModel = new EntityDeletionOrUpdateAdapter<EPGModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `EPGModel` SET `uid` = ?,`connection_id` = ?,`programme_title` = ?,`programme_desc` = ?,`epg_channel_id` = ?,`start_time` = ?,`end_time` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EPGModel value) {
        bindEpg(stmt, value);
        // Parameter 8 is the WHERE key, so a programme keeps its uid; with no matching row the
        // update changes nothing.
        stmt.bindLong(8, value.getUid());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE From EPGModel";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllEPGByConnectionId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE From EPGModel WHERE connection_id = ?";
        return _query;
      }
    };
  }

  private static void bindEpg(SupportSQLiteStatement stmt, EPGModel value) {
    stmt.bindLong(1, value.getUid());
    stmt.bindLong(2, value.getConnection_id());
    // The three text columns are bound in a loop: i = 0, 1, 2 go to parameters 3, 4, 5, and a null
    // text is stored as NULL.
    String[] _texts = {value.getProgramme_title(), value.getProgramme_desc(), value.getEpg_channel_id()};
    for (int i = 0; i < _texts.length; i++) {
      if (_texts[i] == null) {
        stmt.bindNull(i + 3);
      } else {
        stmt.bindString(i + 3, _texts[i]);
      }
    }
    stmt.bindLong(6, value.getStart_time());
    stmt.bindLong(7, value.getEnd_time());
  }

  @Override
  void insert(List<EPGModel> epgModels) {
    __db.beginTransaction();
    try {
      // If any row fails, the exception skips setTransactionSuccessful and endTransaction rolls
      // back the rows already inserted.
      __insertionAdapterOfEPGModel.insert(epgModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void update(EPGModel epgModels) {
    __db.beginTransaction();
    try {
      __updateAdapterOfEPGModel.handle(epgModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction ends, whether or not the delete
      // threw.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  void deleteAllEPGByConnectionId(long playlistId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEPGByConnectionId.acquire();
    __db.beginTransaction();
    try {
      // Only the rows of this connection are removed; the guides of other playlists stay.
      _stmt.bindLong(1, playlistId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllEPGByConnectionId.release(_stmt);
    }
  }

  @Override
  List<EPGModel> getEPGById(String epg_id) {
    return queryList("SELECT * From EPGModel WHERE epg_channel_id = ? ORDER BY start_time ASC", epg_id, null);
  }

  @Override
  EPGModel isEpgAvailable(String epg_channel_id, long startTime) {
    // Matches an exact start time; a programme starting a minute later is not found, and null is
    // returned.
    return first(queryList("SELECT * From EPGModel WHERE epg_channel_id = ? AND start_time = ? LIMIT 1", epg_channel_id, startTime));
  }

  /**
   * The programme running at startTime: it started at or before that time and ends after it.
   */
  @Override
  EPGModel getCurrentEPGData(String epg_channel_id, long startTime) {
    // ?2 is bound once and used twice. With programmes from 10:00 to 11:00 and from 11:00 to
    // 12:00, a time of 11:00 gives the second, because the first does not end after 11:00. DESC
    // picks the latest start if rows overlap.
    return first(queryList("SELECT * From EPGModel WHERE epg_channel_id = ?1 AND start_time <= ?2 AND end_time > ?2 ORDER BY start_time DESC LIMIT 1", epg_channel_id, startTime));
  }

  /**
   * The running programme and the ones after it, in start order.
   */
  @Override
  List<EPGModel> getEPGDataFromCurrent(String epg_channel_id, long startTime) {
    // end_time > time keeps the running programme and every later one, but drops a programme that
    // ends exactly at time.
    return queryList("SELECT * From EPGModel WHERE epg_channel_id = ? AND end_time > ? ORDER BY start_time ASC", epg_channel_id, startTime);
  }

  @Override
  List<EPGModel> getAllEPG() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * From EPGModel", 0);
    // Reads every stored programme of every connection into memory.
    return read(_statement);
  }

  private static EPGModel first(List<EPGModel> list) {
    return list.isEmpty() ? null : list.get(0);
  }

  /** Binds the channel id and, when given, the time, then reads every row. */
  private List<EPGModel> queryList(String _sql, String epg_channel_id, Long time) {
    // The argument count must match the placeholders: 1 for id-only queries and 2 when a time is
    // given, even though the current-programme query names ?2 twice.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, time == null ? 1 : 2);
    if (epg_channel_id == null) {
      // A null channel id is bound as NULL, and "= NULL" matches no row in SQL, so lists come back
      // empty and single look-ups come back null.
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, epg_channel_id);
    }
    if (time != null) {
      _statement.bindLong(2, time);
    }
    return read(_statement);
  }

  private List<EPGModel> read(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are found once, before the loop, and reused for every row.
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfConnectionId = _cursor.getColumnIndexOrThrow("connection_id");
      final int _cursorIndexOfProgrammeTitle = _cursor.getColumnIndexOrThrow("programme_title");
      final int _cursorIndexOfProgrammeDesc = _cursor.getColumnIndexOrThrow("programme_desc");
      final int _cursorIndexOfEpgChannelId = _cursor.getColumnIndexOrThrow("epg_channel_id");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final List<EPGModel> _result = new ArrayList<EPGModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EPGModel _item = new EPGModel();
        _item.setUid(_cursor.getLong(_cursorIndexOfUid));
        _item.setConnection_id(_cursor.getLong(_cursorIndexOfConnectionId));
        _item.setProgramme_title(_cursor.getString(_cursorIndexOfProgrammeTitle));
        _item.setProgramme_desc(_cursor.getString(_cursorIndexOfProgrammeDesc));
        _item.setEpg_channel_id(_cursor.getString(_cursorIndexOfEpgChannelId));
        _item.setStart_time(_cursor.getLong(_cursorIndexOfStartTime));
        _item.setEnd_time(_cursor.getLong(_cursorIndexOfEndTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
