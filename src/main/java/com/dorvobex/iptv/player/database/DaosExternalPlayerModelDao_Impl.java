/*
 * Keeps the list of external players that streams can be handed to, keyed by uid and looked up by
 * package name. Inserts and deletes each run in a transaction, and
 * insertOrUpDateExternalPlayerData wraps the base class's logic in one more. Both reads map rows
 * through __entityCursorConverter.
 */
package com.dorvobex.iptv.player.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvobex.iptv.player.models.ExternalPlayerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of ExternalPlayerModelDao; players are looked up by package name.
 */
@SuppressWarnings("unchecked")
public final class DaosExternalPlayerModelDao_Impl extends Daos.ExternalPlayerModelDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfExternalPlayerModel;
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfExternalPlayerModel;

  public DaosExternalPlayerModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExternalPlayerModel = new EntityInsertionAdapter<ExternalPlayerModel>(__db) {
      @Override
      public String createQuery() {
        // A uid of 0 goes in as NULL, so the table assigns the key; a clashing uid aborts the
        // insert.
        return "INSERT OR ABORT INTO `ExternalPlayerModel`(`uid`,`player_name`,`player_package_name`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExternalPlayerModel value) {
        stmt.bindLong(1, value.getUid());
        if (value.getPlayer_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPlayer_name());
        }
        if (value.getPlayer_package_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPlayer_package_name());
        }
      }
    };
    this.__deletionAdapterOfExternalPlayerModel = new EntityDeletionOrUpdateAdapter<ExternalPlayerModel>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches the uid only, so the model passed in must carry the stored uid. Name
        // and package are ignored, and a uid with no row deletes nothing.
        return "DELETE FROM `ExternalPlayerModel` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExternalPlayerModel value) {
        stmt.bindLong(1, value.getUid());
      }
    };
  }

  @Override
  void insertExternalPlayer(ExternalPlayerModel privateMenuModel) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfExternalPlayerModel.insert(privateMenuModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the look-up and the insert of the base method in one transaction.
   */
  @Override
  void insertOrUpDateExternalPlayerData(ExternalPlayerModel externalPlayerModel) {
    __db.beginTransaction();
    try {
      // Should the base method throw, setTransactionSuccessful is skipped, endTransaction rolls
      // back whatever it wrote, and the exception still reaches the caller.
      super.insertOrUpDateExternalPlayerData(externalPlayerModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void deleteExternalPlayer(ExternalPlayerModel externalPlayerModel) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfExternalPlayerModel.handle(externalPlayerModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  List<ExternalPlayerModel> getAllExternalPlayer() {
    final String _sql = "SELECT * From ExternalPlayerModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The list is sized from the cursor's row count; an empty table gives an empty list, not
      // null.
      final List<ExternalPlayerModel> _result = new ArrayList<ExternalPlayerModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  ExternalPlayerModel isPlayerAvailable(String player_package_name) {
    final String _sql = "SELECT * From ExternalPlayerModel WHERE player_package_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null package binds NULL, which equals nothing in SQL, so the result is null.
    if (player_package_name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, player_package_name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // When several rows share a package name, only the first is returned; when none match, null
      // is returned.
      return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps the row the cursor currently points at, so callers must position the cursor first. Column
   * indexes are looked up again on every call.
   */
  private ExternalPlayerModel __entityCursorConverter(Cursor cursor) {
    final ExternalPlayerModel _entity = new ExternalPlayerModel();
    _entity.setUid(cursor.getLong(cursor.getColumnIndexOrThrow("uid")));
    _entity.setPlayer_name(cursor.getString(cursor.getColumnIndexOrThrow("player_name")));
    _entity.setPlayer_package_name(cursor.getString(cursor.getColumnIndexOrThrow("player_package_name")));
    return _entity;
  }
}
