/*
 * Persists the private menu, a list of extra apps each with icon, name, package, URL and status
 * text. insert adds a list in one transaction, deleteAllPrivateMenu empties the table with a
 * shared statement, insertPrivateMenu runs the base class's replace inside a transaction, and
 * getAllPrivateMenu reads every row back.
 */
package com.dorvobex.iptv.player.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvobex.iptv.player.models.PrivateMenuModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of PrivateMenuModelDao; each write runs in its own transaction.
 */
@SuppressWarnings("unchecked")
public final class DaosPrivateMenuModelDao_Impl extends Daos.PrivateMenuModelDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfPrivateMenuModel;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPrivateMenu;

  public DaosPrivateMenuModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrivateMenuModel = new EntityInsertionAdapter<PrivateMenuModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a uid of 0 into NULL, letting the table pick the key; a repeated uid
        // makes the whole list insert abort.
        return "INSERT OR ABORT INTO `PrivateMenuModel`(`uid`,`addition_app_icon`,`addition_app_name`,`addition_app_pkg`,`addition_app_url`,`addition_app_status`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrivateMenuModel value) {
        stmt.bindLong(1, value.getUid());
        // The five text fields map to parameters 2 to 6 in column order: i = 0 (icon) binds 2 and
        // i = 4 (status) binds 6, and a null field is stored as NULL. This order must match the
        // column list in the INSERT.
        String[] _values = {value.getAddition_app_icon(), value.getAddition_app_name(), value.getAddition_app_pkg(),
            value.getAddition_app_url(), value.getAddition_app_status()};
        for (int i = 0; i < _values.length; i++) {
          if (_values[i] == null) {
            stmt.bindNull(i + 2);
          } else {
            stmt.bindString(i + 2, _values[i]);
          }
        }
      }
    };
    this.__preparedStmtOfDeleteAllPrivateMenu = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE From PrivateMenuModel";
        return _query;
      }
    };
  }

  @Override
  void insert(List<PrivateMenuModel> privateMenuModel) {
    __db.beginTransaction();
    try {
      // One failing row throws past setTransactionSuccessful, so none of the list is kept.
      __insertionAdapterOfPrivateMenuModel.insert(privateMenuModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the delete-then-insert of the base method in one transaction, so a failed insert keeps
   * the old menu.
   */
  @Override
  void insertPrivateMenu(List<PrivateMenuModel> privateMenuModel) {
    __db.beginTransaction();
    try {
      // An exception from the base method still reaches the caller after endTransaction has rolled
      // back.
      super.insertPrivateMenu(privateMenuModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void deleteAllPrivateMenu() {
    // The shared statement is acquired before the transaction and released in finally after it
    // ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPrivateMenu.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllPrivateMenu.release(_stmt);
    }
  }

  @Override
  List<PrivateMenuModel> getAllPrivateMenu() {
    final String _sql = "SELECT * From PrivateMenuModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved once from the names, so the mapping below does not depend on
      // the table's column order.
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("addition_app_icon");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("addition_app_name");
      final int _cursorIndexOfPkg = _cursor.getColumnIndexOrThrow("addition_app_pkg");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("addition_app_url");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("addition_app_status");
      // An empty table gives an empty list.
      final List<PrivateMenuModel> _result = new ArrayList<PrivateMenuModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PrivateMenuModel _item = new PrivateMenuModel();
        _item.setUid(_cursor.getLong(_cursorIndexOfUid));
        _item.setAddition_app_icon(_cursor.getString(_cursorIndexOfIcon));
        _item.setAddition_app_name(_cursor.getString(_cursorIndexOfName));
        _item.setAddition_app_pkg(_cursor.getString(_cursorIndexOfPkg));
        _item.setAddition_app_url(_cursor.getString(_cursorIndexOfUrl));
        _item.setAddition_app_status(_cursor.getString(_cursorIndexOfStatus));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the query object are released whether or not reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
