/*
 * Room DAO for account-info rows, each tied to a connection by connection_id. The constructor
 * prepares the insert adapter and the shared delete statement. insertAll and deleteAll each run
 * their statement inside a transaction on __db. getXstreamUserInfo reads back the first row that
 * matches a connection id.
 */
package com.dorvobex.iptv.player.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvobex.iptv.player.models.XstreamUserInfoModel;

/**
 * Room implementation of XstreamUserInfoDao; DatabaseRoom clears the table before each insert, so
 * it holds the account info of the last portal login only.
 */
@SuppressWarnings("unchecked")
public final class DaosXstreamUserInfoDao_Impl implements Daos.XstreamUserInfoDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfXstreamUserInfoModel;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaosXstreamUserInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfXstreamUserInfoModel = new EntityInsertionAdapter<XstreamUserInfoModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a uid of 0 into NULL, and OR ABORT makes a row that breaks a constraint
        // fail the statement. The ten placeholders follow the column list, so bind must use
        // indexes 1 to 10 in this same order.
        return "INSERT OR ABORT INTO `XstreamUserInfoModel`(`uid`,`connection_id`,`user_name`,`account_status`,`expiry_date`,`is_trial`,`active_connection`,`created_at`,`max_connection`,`timezone`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, XstreamUserInfoModel value) {
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getConnection_id());
        bindString(stmt, 3, value.getUser_name());
        bindString(stmt, 4, value.getAccount_status());
        bindString(stmt, 5, value.getExpiry_date());
        bindString(stmt, 6, value.getIs_trial());
        bindString(stmt, 7, value.getActive_connection());
        bindString(stmt, 8, value.getCreated_at());
        bindString(stmt, 9, value.getMax_connection());
        bindString(stmt, 10, value.getTimezone());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE From XstreamUserInfoModel";
        return _query;
      }
    };
  }

  /**
   * SupportSQLiteStatement needs an explicit bindNull for null text, so a model whose string
   * fields are unset is stored with NULL columns.
   */
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insertAll(XstreamUserInfoModel... xstreamUserInfoModels) {
    // All models passed in one call share one transaction. If any insert throws,
    // setTransactionSuccessful is never reached, endTransaction rolls back, and none of them are
    // kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfXstreamUserInfoModel.insert(xstreamUserInfoModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is borrowed here and handed back in finally. Another deleteAll can then
    // reuse it, even after a failure.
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

  @Override
  public XstreamUserInfoModel getXstreamUserInfo(long playlist_id) {
    final String _sql = "SELECT * From XstreamUserInfoModel WHERE connection_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, playlist_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final XstreamUserInfoModel _result;
      // Only the first matching row is read. When no row has this connection_id the result is
      // null, so callers must handle a missing account.
      if (_cursor.moveToFirst()) {
        _result = new XstreamUserInfoModel();
        _result.setUid(_cursor.getLong(_cursor.getColumnIndexOrThrow("uid")));
        _result.setConnection_id(_cursor.getLong(_cursor.getColumnIndexOrThrow("connection_id")));
        _result.setUser_name(_cursor.getString(_cursor.getColumnIndexOrThrow("user_name")));
        _result.setAccount_status(_cursor.getString(_cursor.getColumnIndexOrThrow("account_status")));
        _result.setExpiry_date(_cursor.getString(_cursor.getColumnIndexOrThrow("expiry_date")));
        _result.setIs_trial(_cursor.getString(_cursor.getColumnIndexOrThrow("is_trial")));
        _result.setActive_connection(_cursor.getString(_cursor.getColumnIndexOrThrow("active_connection")));
        _result.setCreated_at(_cursor.getString(_cursor.getColumnIndexOrThrow("created_at")));
        _result.setMax_connection(_cursor.getString(_cursor.getColumnIndexOrThrow("max_connection")));
        _result.setTimezone(_cursor.getString(_cursor.getColumnIndexOrThrow("timezone")));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, including when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
