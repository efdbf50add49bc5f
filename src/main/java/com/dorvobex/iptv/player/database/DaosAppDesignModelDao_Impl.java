/*
 * Implements the app-design DAO on a RoomDatabase: the constructor prepares one insert adapter and
 * two reusable delete statements, and each write runs in its own transaction that commits only if
 * setTransactionSuccessful is reached before endTransaction. insertAppDesignData wraps the
 * inherited delete-then-insert in an outer transaction, so the inner ones join it and both steps
 * commit or roll back together. The image lookup runs a parameterised SELECT and releases its
 * cursor and query in finally.
 */
package com.dorvobex.iptv.player.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvobex.iptv.player.models.AppDesignModel;

public final class DaosAppDesignModelDao_Impl extends Daos.AppDesignModelDao {
  private final RoomDatabase __db;
  /**
   * Builds and binds the INSERT for one AppDesignModel; the two shared statements below are
   * compiled once and reused across calls.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAppDesignModel;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAppDesign;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAppDesign;

  public DaosAppDesignModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppDesignModel = new EntityInsertionAdapter<AppDesignModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a uid of 0 into NULL, so a model whose uid is still 0 gets a key chosen by
        // the database instead of 0; OR ABORT makes a constraint conflict throw.
        return "INSERT OR ABORT INTO `AppDesignModel`(`uid`,`type`,`media_type`,`byteArray`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppDesignModel value) {
        stmt.bindLong(1, value.getUid());
        // Each nullable field is bound as SQL NULL rather than as a string or blob when the getter
        // returns null.
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getMedia_type() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMedia_type());
        }
        if (value.getByteArray() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, value.getByteArray());
        }
      }
    };
    this.__preparedStmtOfDeleteAppDesign = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE From AppDesignModel WHERE type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllAppDesign = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE From AppDesignModel";
        return _query;
      }
    };
  }

  @Override
  void insert(AppDesignModel privateMenuModel) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppDesignModel.insert(privateMenuModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void insertAppDesignData(AppDesignModel appDesignModel) {
    // This outer transaction makes the delete and the insert inside super.insertAppDesignData one
    // unit, so a failed insert also undoes the delete.
    __db.beginTransaction();
    try {
      super.insertAppDesignData(appDesignModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void deleteAppDesign(String type) {
    // The shared statement is acquired before the transaction and released in finally, so later
    // calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAppDesign.acquire();
    __db.beginTransaction();
    try {
      // A null type binds NULL, and since "type = NULL" is never true in SQL, no rows are deleted.
      if (type == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, type);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAppDesign.release(_stmt);
    }
  }

  @Override
  void deleteAllAppDesign() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAppDesign.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAppDesign.release(_stmt);
    }
  }

  @Override
  byte[] getAppDesignImageByteArray(String type) {
    final String _sql = "SELECT byteArray From AppDesignModel WHERE type =?";
    // Takes a pooled query with one bind slot; release in finally returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final byte[] _result;
      // Only the first matching row is read; with no match the result is null, and a stored NULL
      // blob also comes back as null.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getBlob(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
