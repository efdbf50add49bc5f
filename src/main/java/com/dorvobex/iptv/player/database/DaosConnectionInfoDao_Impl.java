/*
 * Stores, updates and reads rows of the ConnectionInfoModel table for the abstract
 * Daos.ConnectionInfoDao through a RoomDatabase. The constructor builds three entity adapters for
 * whole-row insert, delete and update, plus one reusable statement for each fixed UPDATE or DELETE
 * query. Every write method runs inside a transaction that is committed only when
 * setTransactionSuccessful is reached, so a thrown exception rolls the write back. Read methods
 * bind their arguments, run a query, copy each row's columns into a new ConnectionInfoModel
 * through its setters, and close the cursor and release the query in a finally block. Booleans go
 * to the table as 1 or 0 and are read back as any non-zero value meaning true.
 */
package com.dorvobex.iptv.player.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvobex.iptv.player.models.ConnectionInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete DAO that binds model fields to statement positions by hand, so the column order in each
 * SQL string must match the bind indexes used for it.
 */
@SuppressWarnings("unchecked")
public final class DaosConnectionInfoDao_Impl extends Daos.ConnectionInfoDao {
  /**
   * Database all adapters and statements run against; it also owns the transactions each write
   * method opens and closes.
   */
  private final RoomDatabase __db;

  /**
   * Inserts whole ConnectionInfoModel rows, binding all 18 columns in the order of its INSERT
   * column list.
   */
  private final EntityInsertionAdapter __insertionAdapterOfConnectionInfoModel;

  /**
   * Deletes a row by matching only its uid; every other field of the passed model is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfConnectionInfoModel;

  /**
   * Rewrites every column of the row whose uid equals the model's uid.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfConnectionInfoModel;

  /**
   * Sets last_live_updated_time to -1 for one uid.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetLastUpdateTime;

  /**
   * Sets last_live_updated_time to a given value for one uid.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastUpdateTime;

  /**
   * Sets last_vod_updated_time to -1 for one uid.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetLastVodUpdateTime;

  /**
   * Sets last_vod_updated_time to a given value for one uid.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastVodUpdateTime;

  /**
   * Sets last_series_updated_time to -1 for one uid.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetLastSeriesUpdateTime;

  /**
   * Sets last_series_updated_time to a given value for one uid.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastSeriesUpdateTime;

  /**
   * Sets last_live_updated_time for one uid by exact equality rather than LIKE.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastLoginPlaylistTime;

  /**
   * Writes '-1' into last_live_updated_time on every row, with no WHERE clause.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetLastLoginPlaylist;

  /**
   * Deletes every row of the table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Deletes rows that match both a friendly name and a domain URL.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteConnection;

  /**
   * Builds every adapter and shared statement up front against the same database; the SQL text of
   * each is supplied by its createQuery override and reused across calls.
   */
  public DaosConnectionInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Adapter used by insert; its bind method fills positions 1 to 18 in the same order as the
    // column list in createQuery.
    this.__insertionAdapterOfConnectionInfoModel = new EntityInsertionAdapter<ConnectionInfoModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a uid of 0 into NULL, so a model that was never given a uid does not insert
        // the literal key 0; INSERT OR ABORT makes a constraint clash, such as an existing uid,
        // fail the statement instead of replacing the row.
        return "INSERT OR ABORT INTO `ConnectionInfoModel`(`uid`,`friendly_name`,`type`,`online`,`domain_url`,`epg_url`,`vod_url`,`username`,`password`,`epg_mode`,`expire_date`,`epg_offset`,`group_channel_numbering`,`last_live_updated_time`,`last_vod_updated_time`,`last_series_updated_time`,`last_login`,`user_agent`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConnectionInfoModel value) {
        // uid is bound as a plain long; the nullif in the SQL, not this line, handles the 0 case.
        stmt.bindLong(1, value.getUid());
        // Each nullable string is bound with bindNull when absent because the Android statement
        // binder rejects a null passed to bindString.
        if (value.getFriendly_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFriendly_name());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        final int _tmp;
        // Booleans are stored as integers: true becomes 1 and false becomes 0.
        _tmp = value.isOnline() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getDomain_url() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDomain_url());
        }
        if (value.getEpg_url() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEpg_url());
        }
        if (value.getVod_url() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVod_url());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUsername());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPassword());
        }
        if (value.getEpg_mode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEpg_mode());
        }
        // expire_date and the three update times are primitive longs, so they are bound directly
        // with no null check.
        stmt.bindLong(11, value.getExpire_date());
        if (value.getEpg_offset() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEpg_offset());
        }
        if (value.getGroup_channel_numbering() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getGroup_channel_numbering());
        }
        // Positions 14 to 16 hold the live, VOD and series update times in that order; the reset
        // methods write -1 into these same columns.
        stmt.bindLong(14, value.getLast_live_updated_time());
        stmt.bindLong(15, value.getLast_vod_updated_time());
        stmt.bindLong(16, value.getLast_series_updated_time());
        final int _tmp_1;
        // last_login is stored as 1 or 0 like online.
        _tmp_1 = value.isLast_login() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        if (value.getUser_agent() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUser_agent());
        }
      }
    };
    // Adapter used by delete; only the uid placeholder needs a value.
    this.__deletionAdapterOfConnectionInfoModel = new EntityDeletionOrUpdateAdapter<ConnectionInfoModel>(__db) {
      @Override
      public String createQuery() {
        // Matches by uid alone, so a model whose uid is not in the table deletes nothing and
        // raises no error.
        return "DELETE FROM `ConnectionInfoModel` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConnectionInfoModel value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    // Adapter used by update; it binds 19 values, 18 for the SET list and one more for the WHERE
    // clause.
    this.__updateAdapterOfConnectionInfoModel = new EntityDeletionOrUpdateAdapter<ConnectionInfoModel>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT fails the statement on a constraint clash; because uid is also set from
        // the same model, the key itself stays unchanged.
        return "UPDATE OR ABORT `ConnectionInfoModel` SET `uid` = ?,`friendly_name` = ?,`type` = ?,`online` = ?,`domain_url` = ?,`epg_url` = ?,`vod_url` = ?,`username` = ?,`password` = ?,`epg_mode` = ?,`expire_date` = ?,`epg_offset` = ?,`group_channel_numbering` = ?,`last_live_updated_time` = ?,`last_vod_updated_time` = ?,`last_series_updated_time` = ?,`last_login` = ?,`user_agent` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConnectionInfoModel value) {
        // Positions 1 to 18 mirror the insert binding exactly, so a change to the column list must
        // be made in both adapters.
        stmt.bindLong(1, value.getUid());
        if (value.getFriendly_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFriendly_name());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        final int _tmp;
        _tmp = value.isOnline() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getDomain_url() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDomain_url());
        }
        if (value.getEpg_url() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEpg_url());
        }
        if (value.getVod_url() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVod_url());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUsername());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPassword());
        }
        if (value.getEpg_mode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEpg_mode());
        }
        stmt.bindLong(11, value.getExpire_date());
        if (value.getEpg_offset() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEpg_offset());
        }
        if (value.getGroup_channel_numbering() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getGroup_channel_numbering());
        }
        stmt.bindLong(14, value.getLast_live_updated_time());
        stmt.bindLong(15, value.getLast_vod_updated_time());
        stmt.bindLong(16, value.getLast_series_updated_time());
        final int _tmp_1;
        _tmp_1 = value.isLast_login() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        if (value.getUser_agent() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUser_agent());
        }
        // Position 19 is the WHERE uid; it repeats the value from position 1 so the row is located
        // by the model's own key.
        stmt.bindLong(19, value.getUid());
      }
    };
    // Each SharedSQLiteStatement compiles its query once and hands the same statement out through
    // acquire and back through release.
    this.__preparedStmtOfResetLastUpdateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With a whole-number uid bound to the LIKE pattern there are no wildcard characters, so
        // it matches the row whose uid has the same text form; for example binding 7 matches uid 7
        // but not 17.
        final String _query = "UPDATE ConnectionInfoModel SET last_live_updated_time = -1 WHERE uid LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastUpdateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // First placeholder is the new time and second is the uid; the bind order in
        // updateLastUpdateTime follows this.
        final String _query = "UPDATE ConnectionInfoModel SET last_live_updated_time = ? WHERE uid LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfResetLastVodUpdateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ConnectionInfoModel SET last_vod_updated_time = -1 WHERE uid LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastVodUpdateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ConnectionInfoModel SET last_vod_updated_time = ? WHERE uid LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfResetLastSeriesUpdateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ConnectionInfoModel SET last_series_updated_time = -1 WHERE uid LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastSeriesUpdateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ConnectionInfoModel SET last_series_updated_time = ? WHERE uid LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastLoginPlaylistTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Despite the method name, this writes last_live_updated_time, the same column the live
        // update and reset statements use; the first placeholder is the time and the second the
        // uid.
        final String _query = "UPDATE ConnectionInfoModel SET last_live_updated_time=? WHERE uid =?";
        return _query;
      }
    };
    this.__preparedStmtOfResetLastLoginPlaylist = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row is reset; getLastLoginPlaylist and getLastPlayedConnection
        // then find no row until some row is given another value.
        final String _query = "UPDATE ConnectionInfoModel SET last_live_updated_time='-1'";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every connection row in one statement.
        final String _query = "DELETE From ConnectionInfoModel";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteConnection = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Plain = comparisons, so a null argument bound here matches no row, because NULL = NULL
        // is not true in SQL.
        final String _query = "DELETE From ConnectionInfoModel WHERE friendly_name =? AND domain_url =?";
        return _query;
      }
    };
  }

  /**
   * Inserts all given models in one transaction; if any row fails, endTransaction runs without the
   * success mark and none of them are kept.
   */
  @Override
  void insert(ConnectionInfoModel... connections) {
    __db.beginTransaction();
    try {
      // Passing several models inserts them one after another with the same compiled statement.
      __insertionAdapterOfConnectionInfoModel.insert(connections);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row with the model's uid inside a transaction; the number of rows removed is not
   * returned.
   */
  @Override
  void delete(ConnectionInfoModel connection) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfConnectionInfoModel.handle(connection);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the row with the model's uid inside a transaction; if no row has that uid nothing
   * changes and no error is raised.
   */
  @Override
  void update(ConnectionInfoModel connection) {
    __db.beginTransaction();
    try {
      __updateAdapterOfConnectionInfoModel.handle(connection);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the superclass's updateConnection inside a transaction, so the statements it issues on
   * this database are committed together or rolled back together.
   */
  @Override
  void updateConnection(ConnectionInfoModel connection) {
    __db.beginTransaction();
    try {
      super.updateConnection(connection);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the superclass's updateLastLoginPlaylist in one transaction in the same way as
   * updateConnection.
   */
  @Override
  void updateLastLoginPlaylist(ConnectionInfoModel connectionInfo) {
    __db.beginTransaction();
    try {
      super.updateLastLoginPlaylist(connectionInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Acquires the shared statement before opening the transaction and releases it after closing it,
   * so the finally block returns it for reuse even when execution throws.
   */
  @Override
  void resetLastUpdateTime(long uid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetLastUpdateTime.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The only placeholder is the uid used in the LIKE match.
      _stmt.bindLong(_argIndex, uid);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetLastUpdateTime.release(_stmt);
    }
  }

  /**
   * Binds the time to position 1 and the uid to position 2, matching the placeholder order of the
   * UPDATE text.
   */
  @Override
  void updateLastUpdateTime(long last_live_updated_time, long uid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastUpdateTime.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, last_live_updated_time);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, uid);
      // The count of changed rows is discarded, so a uid with no row is silently a no-op.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLastUpdateTime.release(_stmt);
    }
  }

  /**
   * Same acquire, bind, execute and release sequence as resetLastUpdateTime, applied to the VOD
   * time column.
   */
  @Override
  void resetLastVodUpdateTime(long uid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetLastVodUpdateTime.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, uid);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetLastVodUpdateTime.release(_stmt);
    }
  }

  /**
   * Sets last_vod_updated_time for the uid; argument order is time first, then uid.
   */
  @Override
  void updateLastVodUpdateTime(long last_vod_updated_time, long uid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastVodUpdateTime.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, last_vod_updated_time);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, uid);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLastVodUpdateTime.release(_stmt);
    }
  }

  /**
   * Same pattern as the other resets, applied to the series time column.
   */
  @Override
  void resetLastSeriesUpdateTime(long uid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetLastSeriesUpdateTime.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, uid);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetLastSeriesUpdateTime.release(_stmt);
    }
  }

  /**
   * Sets last_series_updated_time for the uid; argument order is time first, then uid.
   */
  @Override
  void updateLastSeriesUpdateTime(long last_series_updated_time, long uid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastSeriesUpdateTime.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, last_series_updated_time);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, uid);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLastSeriesUpdateTime.release(_stmt);
    }
  }

  /**
   * The method takes uid before time, but the SQL wants time first, so time is bound to position 1
   * and uid to position 2; swapping these would write the uid as the time.
   */
  @Override
  void updateLastLoginPlaylistTime(long uid, long time) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastLoginPlaylistTime.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, time);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, uid);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLastLoginPlaylistTime.release(_stmt);
    }
  }

  /**
   * No arguments to bind; the statement resets last_live_updated_time on all rows in one
   * transaction.
   */
  @Override
  void resetLastLoginPlaylist() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetLastLoginPlaylist.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetLastLoginPlaylist.release(_stmt);
    }
  }

  /**
   * Empties the table in a transaction; the shared statement is released even if the delete fails.
   */
  @Override
  void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Deletes by friendly name and domain URL; both must match, so for example a matching name with
   * a different URL removes nothing.
   */
  @Override
  void deleteConnection(String friendly_name, String domain_url) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConnection.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null argument is bound as SQL NULL, which the = comparison never matches.
      if (friendly_name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, friendly_name);
      }
      _argIndex = 2;
      if (domain_url == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, domain_url);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteConnection.release(_stmt);
    }
  }

  /**
   * Returns the first row matching both name and URL as a model, or null when none match; it reads
   * data rather than only testing for existence.
   */
  @Override
  ConnectionInfoModel isConnectionAvailable(String friendly_name, String domain_url) {
    final String _sql = "SELECT * From ConnectionInfoModel WHERE friendly_name = ? AND domain_url = ?";
    // Borrows a pooled query object sized for two arguments; it is given back by release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (friendly_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, friendly_name);
    }
    _argIndex = 2;
    if (domain_url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, domain_url);
    }
    // The query runs outside any transaction opened here, since it only reads.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once before reading; getColumnIndexOrThrow throws
      // if the result set lacks a column, such as after a schema change.
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfFriendlyName = _cursor.getColumnIndexOrThrow("friendly_name");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("online");
      final int _cursorIndexOfDomainUrl = _cursor.getColumnIndexOrThrow("domain_url");
      final int _cursorIndexOfEpgUrl = _cursor.getColumnIndexOrThrow("epg_url");
      final int _cursorIndexOfVodUrl = _cursor.getColumnIndexOrThrow("vod_url");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final int _cursorIndexOfEpgMode = _cursor.getColumnIndexOrThrow("epg_mode");
      final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expire_date");
      final int _cursorIndexOfEpgOffset = _cursor.getColumnIndexOrThrow("epg_offset");
      final int _cursorIndexOfGroupChannelNumbering = _cursor.getColumnIndexOrThrow("group_channel_numbering");
      final int _cursorIndexOfLastLiveUpdatedTime = _cursor.getColumnIndexOrThrow("last_live_updated_time");
      final int _cursorIndexOfLastVodUpdatedTime = _cursor.getColumnIndexOrThrow("last_vod_updated_time");
      final int _cursorIndexOfLastSeriesUpdatedTime = _cursor.getColumnIndexOrThrow("last_series_updated_time");
      final int _cursorIndexOfLastLogin = _cursor.getColumnIndexOrThrow("last_login");
      final int _cursorIndexOfUserAgent = _cursor.getColumnIndexOrThrow("user_agent");
      final ConnectionInfoModel _result;
      // Only the first row is read, so when several rows share the same name and URL the rest are
      // ignored.
      if(_cursor.moveToFirst()) {
        _result = new ConnectionInfoModel();
        _result.setUid(_cursor.getLong(_cursorIndexOfUid));
        _result.setFriendly_name(_cursor.getString(_cursorIndexOfFriendlyName));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOnline);
        // Stored integers map back to booleans by non-zero test, so 1 reads as true and 0 as
        // false.
        _result.setOnline(_tmp != 0);
        _result.setDomain_url(_cursor.getString(_cursorIndexOfDomainUrl));
        _result.setEpg_url(_cursor.getString(_cursorIndexOfEpgUrl));
        _result.setVod_url(_cursor.getString(_cursorIndexOfVodUrl));
        _result.setUsername(_cursor.getString(_cursorIndexOfUsername));
        _result.setPassword(_cursor.getString(_cursorIndexOfPassword));
        _result.setEpg_mode(_cursor.getString(_cursorIndexOfEpgMode));
        _result.setExpire_date(_cursor.getLong(_cursorIndexOfExpireDate));
        _result.setEpg_offset(_cursor.getString(_cursorIndexOfEpgOffset));
        _result.setGroup_channel_numbering(_cursor.getString(_cursorIndexOfGroupChannelNumbering));
        _result.setLast_live_updated_time(_cursor.getLong(_cursorIndexOfLastLiveUpdatedTime));
        _result.setLast_vod_updated_time(_cursor.getLong(_cursorIndexOfLastVodUpdatedTime));
        _result.setLast_series_updated_time(_cursor.getLong(_cursorIndexOfLastSeriesUpdatedTime));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLastLogin);
        _result.setLast_login(_tmp_1 != 0);
        _result.setUser_agent(_cursor.getString(_cursorIndexOfUserAgent));
      } else {
        // No matching row gives null, so callers must check before use.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor closing and query release happen in finally so neither leaks when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the uid of the first row with this name and URL, or 0 when there is none.
   */
  @Override
  long getConnectionId(String friendly_name, String domain_url) {
    final String _sql = "SELECT uid From ConnectionInfoModel WHERE friendly_name = ? AND domain_url = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (friendly_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, friendly_name);
    }
    _argIndex = 2;
    if (domain_url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, domain_url);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is used directly because the query selects only uid.
        _result = _cursor.getLong(0);
      } else {
        // 0 is the not-found value; it is the same uid the insert turns into NULL, so it is not
        // expected for a stored row.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose last_live_updated_time is not -1, or null if every row has been
   * reset or the table is empty.
   */
  @Override
  ConnectionInfoModel getLastPlayedConnection() {
    // There is no ORDER BY, so if several rows are not -1 the query does not define which one
    // comes first.
    final String _sql = "SELECT * From ConnectionInfoModel WHERE last_live_updated_time != -1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfFriendlyName = _cursor.getColumnIndexOrThrow("friendly_name");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("online");
      final int _cursorIndexOfDomainUrl = _cursor.getColumnIndexOrThrow("domain_url");
      final int _cursorIndexOfEpgUrl = _cursor.getColumnIndexOrThrow("epg_url");
      final int _cursorIndexOfVodUrl = _cursor.getColumnIndexOrThrow("vod_url");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final int _cursorIndexOfEpgMode = _cursor.getColumnIndexOrThrow("epg_mode");
      final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expire_date");
      final int _cursorIndexOfEpgOffset = _cursor.getColumnIndexOrThrow("epg_offset");
      final int _cursorIndexOfGroupChannelNumbering = _cursor.getColumnIndexOrThrow("group_channel_numbering");
      final int _cursorIndexOfLastLiveUpdatedTime = _cursor.getColumnIndexOrThrow("last_live_updated_time");
      final int _cursorIndexOfLastVodUpdatedTime = _cursor.getColumnIndexOrThrow("last_vod_updated_time");
      final int _cursorIndexOfLastSeriesUpdatedTime = _cursor.getColumnIndexOrThrow("last_series_updated_time");
      final int _cursorIndexOfLastLogin = _cursor.getColumnIndexOrThrow("last_login");
      final int _cursorIndexOfUserAgent = _cursor.getColumnIndexOrThrow("user_agent");
      final ConnectionInfoModel _result;
      // Reads only the first qualifying row, mapping columns exactly as isConnectionAvailable
      // does.
      if(_cursor.moveToFirst()) {
        _result = new ConnectionInfoModel();
        _result.setUid(_cursor.getLong(_cursorIndexOfUid));
        _result.setFriendly_name(_cursor.getString(_cursorIndexOfFriendlyName));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOnline);
        _result.setOnline(_tmp != 0);
        _result.setDomain_url(_cursor.getString(_cursorIndexOfDomainUrl));
        _result.setEpg_url(_cursor.getString(_cursorIndexOfEpgUrl));
        _result.setVod_url(_cursor.getString(_cursorIndexOfVodUrl));
        _result.setUsername(_cursor.getString(_cursorIndexOfUsername));
        _result.setPassword(_cursor.getString(_cursorIndexOfPassword));
        _result.setEpg_mode(_cursor.getString(_cursorIndexOfEpgMode));
        _result.setExpire_date(_cursor.getLong(_cursorIndexOfExpireDate));
        _result.setEpg_offset(_cursor.getString(_cursorIndexOfEpgOffset));
        _result.setGroup_channel_numbering(_cursor.getString(_cursorIndexOfGroupChannelNumbering));
        _result.setLast_live_updated_time(_cursor.getLong(_cursorIndexOfLastLiveUpdatedTime));
        _result.setLast_vod_updated_time(_cursor.getLong(_cursorIndexOfLastVodUpdatedTime));
        _result.setLast_series_updated_time(_cursor.getLong(_cursorIndexOfLastSeriesUpdatedTime));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLastLogin);
        _result.setLast_login(_tmp_1 != 0);
        _result.setUser_agent(_cursor.getString(_cursorIndexOfUserAgent));
      } else {
        // Null means no row has a live update time other than -1.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row as a list, in whatever order the query yields; an empty table gives an empty
   * list rather than null.
   */
  @Override
  List<ConnectionInfoModel> getAllConnections() {
    final String _sql = "SELECT * From ConnectionInfoModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfFriendlyName = _cursor.getColumnIndexOrThrow("friendly_name");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("online");
      final int _cursorIndexOfDomainUrl = _cursor.getColumnIndexOrThrow("domain_url");
      final int _cursorIndexOfEpgUrl = _cursor.getColumnIndexOrThrow("epg_url");
      final int _cursorIndexOfVodUrl = _cursor.getColumnIndexOrThrow("vod_url");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final int _cursorIndexOfEpgMode = _cursor.getColumnIndexOrThrow("epg_mode");
      final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expire_date");
      final int _cursorIndexOfEpgOffset = _cursor.getColumnIndexOrThrow("epg_offset");
      final int _cursorIndexOfGroupChannelNumbering = _cursor.getColumnIndexOrThrow("group_channel_numbering");
      final int _cursorIndexOfLastLiveUpdatedTime = _cursor.getColumnIndexOrThrow("last_live_updated_time");
      final int _cursorIndexOfLastVodUpdatedTime = _cursor.getColumnIndexOrThrow("last_vod_updated_time");
      final int _cursorIndexOfLastSeriesUpdatedTime = _cursor.getColumnIndexOrThrow("last_series_updated_time");
      final int _cursorIndexOfLastLogin = _cursor.getColumnIndexOrThrow("last_login");
      final int _cursorIndexOfUserAgent = _cursor.getColumnIndexOrThrow("user_agent");
      // The list is sized from the cursor's row count so it does not need to grow while filling.
      final List<ConnectionInfoModel> _result = new ArrayList<ConnectionInfoModel>(_cursor.getCount());
      // moveToNext starts before the first row, so this loop visits every row once, including the
      // first.
      while(_cursor.moveToNext()) {
        final ConnectionInfoModel _item;
        // A new model is made for each row, so the list never holds the same object twice.
        _item = new ConnectionInfoModel();
        _item.setUid(_cursor.getLong(_cursorIndexOfUid));
        _item.setFriendly_name(_cursor.getString(_cursorIndexOfFriendlyName));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOnline);
        _item.setOnline(_tmp != 0);
        _item.setDomain_url(_cursor.getString(_cursorIndexOfDomainUrl));
        _item.setEpg_url(_cursor.getString(_cursorIndexOfEpgUrl));
        _item.setVod_url(_cursor.getString(_cursorIndexOfVodUrl));
        _item.setUsername(_cursor.getString(_cursorIndexOfUsername));
        _item.setPassword(_cursor.getString(_cursorIndexOfPassword));
        _item.setEpg_mode(_cursor.getString(_cursorIndexOfEpgMode));
        _item.setExpire_date(_cursor.getLong(_cursorIndexOfExpireDate));
        _item.setEpg_offset(_cursor.getString(_cursorIndexOfEpgOffset));
        _item.setGroup_channel_numbering(_cursor.getString(_cursorIndexOfGroupChannelNumbering));
        _item.setLast_live_updated_time(_cursor.getLong(_cursorIndexOfLastLiveUpdatedTime));
        _item.setLast_vod_updated_time(_cursor.getLong(_cursorIndexOfLastVodUpdatedTime));
        _item.setLast_series_updated_time(_cursor.getLong(_cursorIndexOfLastSeriesUpdatedTime));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLastLogin);
        _item.setLast_login(_tmp_1 != 0);
        _item.setUser_agent(_cursor.getString(_cursorIndexOfUserAgent));
        // Each finished model is appended in cursor order.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all rows whose type matches the given LIKE pattern, or an empty list when none do.
   */
  @Override
  List<ConnectionInfoModel> getConnections(String type) {
    // LIKE is case-insensitive for ASCII letters and treats % and _ in the argument as wildcards;
    // for example a type of "m%" would match any type starting with m or M.
    final String _sql = "SELECT * From ConnectionInfoModel WHERE type LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type binds SQL NULL, and NULL LIKE anything is never true, so the result is then
    // empty.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfFriendlyName = _cursor.getColumnIndexOrThrow("friendly_name");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("online");
      final int _cursorIndexOfDomainUrl = _cursor.getColumnIndexOrThrow("domain_url");
      final int _cursorIndexOfEpgUrl = _cursor.getColumnIndexOrThrow("epg_url");
      final int _cursorIndexOfVodUrl = _cursor.getColumnIndexOrThrow("vod_url");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final int _cursorIndexOfEpgMode = _cursor.getColumnIndexOrThrow("epg_mode");
      final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expire_date");
      final int _cursorIndexOfEpgOffset = _cursor.getColumnIndexOrThrow("epg_offset");
      final int _cursorIndexOfGroupChannelNumbering = _cursor.getColumnIndexOrThrow("group_channel_numbering");
      final int _cursorIndexOfLastLiveUpdatedTime = _cursor.getColumnIndexOrThrow("last_live_updated_time");
      final int _cursorIndexOfLastVodUpdatedTime = _cursor.getColumnIndexOrThrow("last_vod_updated_time");
      final int _cursorIndexOfLastSeriesUpdatedTime = _cursor.getColumnIndexOrThrow("last_series_updated_time");
      final int _cursorIndexOfLastLogin = _cursor.getColumnIndexOrThrow("last_login");
      final int _cursorIndexOfUserAgent = _cursor.getColumnIndexOrThrow("user_agent");
      // Rows are gathered the same way as in getAllConnections, only filtered by type.
      final List<ConnectionInfoModel> _result = new ArrayList<ConnectionInfoModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConnectionInfoModel _item;
        _item = new ConnectionInfoModel();
        _item.setUid(_cursor.getLong(_cursorIndexOfUid));
        _item.setFriendly_name(_cursor.getString(_cursorIndexOfFriendlyName));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOnline);
        _item.setOnline(_tmp != 0);
        _item.setDomain_url(_cursor.getString(_cursorIndexOfDomainUrl));
        _item.setEpg_url(_cursor.getString(_cursorIndexOfEpgUrl));
        _item.setVod_url(_cursor.getString(_cursorIndexOfVodUrl));
        _item.setUsername(_cursor.getString(_cursorIndexOfUsername));
        _item.setPassword(_cursor.getString(_cursorIndexOfPassword));
        _item.setEpg_mode(_cursor.getString(_cursorIndexOfEpgMode));
        _item.setExpire_date(_cursor.getLong(_cursorIndexOfExpireDate));
        _item.setEpg_offset(_cursor.getString(_cursorIndexOfEpgOffset));
        _item.setGroup_channel_numbering(_cursor.getString(_cursorIndexOfGroupChannelNumbering));
        _item.setLast_live_updated_time(_cursor.getLong(_cursorIndexOfLastLiveUpdatedTime));
        _item.setLast_vod_updated_time(_cursor.getLong(_cursorIndexOfLastVodUpdatedTime));
        _item.setLast_series_updated_time(_cursor.getLong(_cursorIndexOfLastSeriesUpdatedTime));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLastLogin);
        _item.setLast_login(_tmp_1 != 0);
        _item.setUser_agent(_cursor.getString(_cursorIndexOfUserAgent));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose last_live_updated_time differs from '-1', or null if none; this
   * uses the same marker that resetLastLoginPlaylist writes.
   */
  @Override
  ConnectionInfoModel getLastLoginPlaylist() {
    // Compares against the quoted literal '-1', matching the quoted value resetLastLoginPlaylist
    // writes, while getLastPlayedConnection uses the bare number -1.
    final String _sql = "SELECT * From ConnectionInfoModel WHERE last_live_updated_time != '-1'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfFriendlyName = _cursor.getColumnIndexOrThrow("friendly_name");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("online");
      final int _cursorIndexOfDomainUrl = _cursor.getColumnIndexOrThrow("domain_url");
      final int _cursorIndexOfEpgUrl = _cursor.getColumnIndexOrThrow("epg_url");
      final int _cursorIndexOfVodUrl = _cursor.getColumnIndexOrThrow("vod_url");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final int _cursorIndexOfEpgMode = _cursor.getColumnIndexOrThrow("epg_mode");
      final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expire_date");
      final int _cursorIndexOfEpgOffset = _cursor.getColumnIndexOrThrow("epg_offset");
      final int _cursorIndexOfGroupChannelNumbering = _cursor.getColumnIndexOrThrow("group_channel_numbering");
      final int _cursorIndexOfLastLiveUpdatedTime = _cursor.getColumnIndexOrThrow("last_live_updated_time");
      final int _cursorIndexOfLastVodUpdatedTime = _cursor.getColumnIndexOrThrow("last_vod_updated_time");
      final int _cursorIndexOfLastSeriesUpdatedTime = _cursor.getColumnIndexOrThrow("last_series_updated_time");
      final int _cursorIndexOfLastLogin = _cursor.getColumnIndexOrThrow("last_login");
      final int _cursorIndexOfUserAgent = _cursor.getColumnIndexOrThrow("user_agent");
      final ConnectionInfoModel _result;
      // As in the other single-row reads, only the first row is used and no ORDER BY decides which
      // that is.
      if(_cursor.moveToFirst()) {
        _result = new ConnectionInfoModel();
        _result.setUid(_cursor.getLong(_cursorIndexOfUid));
        _result.setFriendly_name(_cursor.getString(_cursorIndexOfFriendlyName));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOnline);
        _result.setOnline(_tmp != 0);
        _result.setDomain_url(_cursor.getString(_cursorIndexOfDomainUrl));
        _result.setEpg_url(_cursor.getString(_cursorIndexOfEpgUrl));
        _result.setVod_url(_cursor.getString(_cursorIndexOfVodUrl));
        _result.setUsername(_cursor.getString(_cursorIndexOfUsername));
        _result.setPassword(_cursor.getString(_cursorIndexOfPassword));
        _result.setEpg_mode(_cursor.getString(_cursorIndexOfEpgMode));
        _result.setExpire_date(_cursor.getLong(_cursorIndexOfExpireDate));
        _result.setEpg_offset(_cursor.getString(_cursorIndexOfEpgOffset));
        _result.setGroup_channel_numbering(_cursor.getString(_cursorIndexOfGroupChannelNumbering));
        _result.setLast_live_updated_time(_cursor.getLong(_cursorIndexOfLastLiveUpdatedTime));
        _result.setLast_vod_updated_time(_cursor.getLong(_cursorIndexOfLastVodUpdatedTime));
        _result.setLast_series_updated_time(_cursor.getLong(_cursorIndexOfLastSeriesUpdatedTime));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLastLogin);
        _result.setLast_login(_tmp_1 != 0);
        _result.setUser_agent(_cursor.getString(_cursorIndexOfUserAgent));
      } else {
        // Null is returned when no row qualifies, for example right after resetLastLoginPlaylist
        // has run on every row.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
