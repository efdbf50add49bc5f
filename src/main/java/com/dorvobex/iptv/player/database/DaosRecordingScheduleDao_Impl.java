/*
 * Stores scheduled recordings per connection and answers the look-ups the scheduler needs. Writes
 * each run in a transaction, and the delete and status-update statements are shared and released
 * after use. Show look-ups go through showQuery, which matches connection, channel, stored name
 * and start time. Results come back through read for whole rows, readString for one text column,
 * or a direct cursor read for the uid. bindString writes NULL for a null text, so every nullable
 * column is bound the same way.
 */
package com.dorvobex.iptv.player.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvobex.iptv.player.models.RecordingScheduleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of RecordingScheduleDao. Callers pass the channel name where the parameter
 * says epgChannelId, and the raw programme title where the stored showName carries ".mp4".
 */
@SuppressWarnings("unchecked")
public final class DaosRecordingScheduleDao_Impl extends Daos.RecordingScheduleDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfRecordingScheduleModel;
  private final SharedSQLiteStatement __preparedStmtOfDeleteScheduleRecording;
  private final SharedSQLiteStatement __preparedStmtOfUpdateScheduleRecordingStatus;

  public DaosRecordingScheduleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecordingScheduleModel = new EntityInsertionAdapter<RecordingScheduleModel>(__db) {
      @Override
      public String createQuery() {
        // A uid of 0 is bound as NULL, so each new schedule gets a fresh key, which
        // getScheduleRecordingUid can then find by URL.
        return "INSERT OR ABORT INTO `RecordingScheduleModel`(`uid`,`connection_id`,`showName`,`channelName`,`startTime`,`endTime`,`status`,`url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordingScheduleModel value) {
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getConnection_id());
        bindString(stmt, 3, value.getShowName());
        bindString(stmt, 4, value.getChannelName());
        stmt.bindLong(5, value.getStartTime());
        stmt.bindLong(6, value.getEndTime());
        bindString(stmt, 7, value.getStatus());
        bindString(stmt, 8, value.getUrl());
      }
    };
    this.__preparedStmtOfDeleteScheduleRecording = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Callers pass the schedule's own uid, not a connection id.
        final String _query = "DELETE From RecordingScheduleModel WHERE uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateScheduleRecordingStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Numbered parameters make binding follow ?1, ?2, ?3 rather than the order in the text. A
        // row changes only when both the connection and the uid match; otherwise nothing changes
        // and no error is raised.
        final String _query = "UPDATE RecordingScheduleModel SET status = ?3 WHERE connection_id = ?1 AND uid = ?2";
        return _query;
      }
    };
  }

  /**
   * Takes SupportSQLiteProgram so that both the write statements and the RoomSQLiteQuery look-ups
   * can use it.
   */
  private static void bindString(SupportSQLiteProgram stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  void insertScheduleRecording(RecordingScheduleModel scheduleModel) {
    __db.beginTransaction();
    try {
      // A clashing uid aborts the insert, and the transaction rolls back.
      __insertionAdapterOfRecordingScheduleModel.insert(scheduleModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void deleteScheduleRecording(long playlistId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteScheduleRecording.acquire();
    __db.beginTransaction();
    try {
      // A uid with no row deletes nothing and raises no error.
      _stmt.bindLong(1, playlistId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteScheduleRecording.release(_stmt);
    }
  }

  @Override
  void updateScheduleRecordingStatus(long playlistId, long scheduleId, String status) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateScheduleRecordingStatus.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, playlistId);
      _stmt.bindLong(2, scheduleId);
      // A null status is stored as NULL.
      bindString(_stmt, 3, status);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateScheduleRecordingStatus.release(_stmt);
    }
  }

  @Override
  List<RecordingScheduleModel> getAllScheduleRecording(long playlistId) {
    // Schedules come back earliest first, and those of other connections are left out.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * From RecordingScheduleModel WHERE connection_id = ? ORDER BY startTime ASC", 1);
    _statement.bindLong(1, playlistId);
    return read(_statement);
  }

  @Override
  RecordingScheduleModel getScheduleRecordingByShowName(long playlistId, String epgChannelId, String name, long startTime) {
    final List<RecordingScheduleModel> _list = read(showQuery("SELECT *", playlistId, epgChannelId, name, startTime));
    // The query returns at most one row; null is returned when nothing matches.
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  String getScheduleRecordingShow(long playlistId, String epgChannelId, String name, long startTime) {
    // Returns the stored name, which ends in ".mp4", or null when no schedule matches.
    return readString(showQuery("SELECT showName", playlistId, epgChannelId, name, startTime));
  }

  @Override
  String getScheduleRecordingByName(long playlistId, String name) {
    // Returns the name passed in when that channel has a schedule on this connection and null
    // otherwise, so callers can use it as an existence check.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT channelName From RecordingScheduleModel WHERE connection_id = ? AND channelName = ? LIMIT 1", 2);
    _statement.bindLong(1, playlistId);
    bindString(_statement, 2, name);
    return readString(_statement);
  }

  /**
   * The uid of the newest schedule of this connection for the URL (the row just inserted); 0 when
   * there is none.
   */
  @Override
  long getScheduleRecordingUid(long playlistId, String name) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT uid From RecordingScheduleModel WHERE connection_id = ? AND url = ? ORDER BY uid DESC LIMIT 1", 2);
    _statement.bindLong(1, playlistId);
    bindString(_statement, 2, name);
    final Cursor _cursor = __db.query(_statement);
    try {
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static RoomSQLiteQuery showQuery(String select, long playlistId, String channelName, String title, long startTime) {
    // || binds tighter than =, so the stored showName is compared with the title plus ".mp4": a
    // title "News" matches a row saved as "News.mp4". A null title or channel name makes the
    // comparison NULL, so no row matches.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(select
        + " From RecordingScheduleModel WHERE connection_id = ? AND channelName = ? AND showName = ? || '.mp4' AND startTime = ? LIMIT 1", 4);
    // Parameters are bound in placeholder order: connection, channel name, title, then start time.
    _statement.bindLong(1, playlistId);
    bindString(_statement, 2, channelName);
    bindString(_statement, 3, title);
    _statement.bindLong(4, startTime);
    return _statement;
  }

  private String readString(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      // Reads column 0 of the first row; with no row, the result is null.
      return _cursor.moveToFirst() ? _cursor.getString(0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<RecordingScheduleModel> read(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<RecordingScheduleModel> _result = new ArrayList<RecordingScheduleModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RecordingScheduleModel _item = new RecordingScheduleModel();
        // Column indexes are looked up by name for each row rather than once before the loop.
        _item.setUid(_cursor.getLong(_cursor.getColumnIndexOrThrow("uid")));
        _item.setConnection_id(_cursor.getLong(_cursor.getColumnIndexOrThrow("connection_id")));
        _item.setShowName(_cursor.getString(_cursor.getColumnIndexOrThrow("showName")));
        _item.setChannelName(_cursor.getString(_cursor.getColumnIndexOrThrow("channelName")));
        _item.setStartTime(_cursor.getLong(_cursor.getColumnIndexOrThrow("startTime")));
        _item.setEndTime(_cursor.getLong(_cursor.getColumnIndexOrThrow("endTime")));
        _item.setStatus(_cursor.getString(_cursor.getColumnIndexOrThrow("status")));
        _item.setUrl(_cursor.getString(_cursor.getColumnIndexOrThrow("url")));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the query object are freed even if mapping a row fails.
      _cursor.close();
      _statement.release();
    }
  }
}
