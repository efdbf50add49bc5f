/*
 * Stores and reads SeriesModel rows in the SeriesModel table of a Room database on behalf of the
 * abstract Daos.SeriesModelDao. Writes go through one insert adapter, one update adapter and five
 * reusable single-statement updates or deletes. Each write runs inside its own database
 * transaction, so a thrown error rolls the change back instead of leaving it half done. Reads bind
 * their arguments into a pooled RoomSQLiteQuery, copy every cursor row field by field into a new
 * SeriesModel, and close the cursor and release the query in finally. Most operations are scoped
 * by connection_id, so rows of different connections share one table; boolean flags travel as 1 or
 * 0 in both directions.
 */
package com.dorvobex.iptv.player.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvobex.iptv.player.models.SeriesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete DAO whose statement helpers are all built once in the constructor and then reused by
 * every call. Each helper is bound to the database passed in, so one instance serves exactly one
 * RoomDatabase.
 */
@SuppressWarnings("unchecked")
public final class DaosSeriesModelDao_Impl extends Daos.SeriesModelDao {
  /**
   * Database handle used by every method to open transactions and run queries. The adapters and
   * shared statements below were built against this same instance, so their transactions and
   * statements belong to the same database.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole SeriesModel objects with an INSERT OR ABORT statement. Its 25 placeholders follow
   * the column list order given in createQuery.
   */
  private final EntityInsertionAdapter<SeriesModel> __insertionAdapterOfSeriesModel;

  /**
   * Rewrites every column of one existing row, found by uid. It has 26 placeholders; the extra
   * last one feeds the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<SeriesModel> __updateAdapterOfSeriesModel;

  /**
   * Reusable compiled statement that sets the favourite flag for series matching a connection and
   * a series id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFavouriteSeries;

  /**
   * Reusable compiled statement that sets parental_control for every series in one category of one
   * connection.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateParentalControlSeries;

  /**
   * Reusable compiled statement that empties the whole table, whatever the connection.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable compiled statement that removes the series of one category within one connection.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSeriesByCategoryID;

  /**
   * Reusable compiled statement that removes every series belonging to one connection.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSeriesByConnectionId;

  /**
   * Only creates the helper objects and compiles no SQL. A shared statement compiles its query
   * when it is first acquired, so building this DAO touches no table and cannot fail on SQL
   * errors.
   */
  public DaosSeriesModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSeriesModel = new EntityInsertionAdapter<SeriesModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a uid of 0 into NULL, so a model that still holds 0 does not insert a
        // literal key of 0; any other uid is inserted as given. OR ABORT makes a constraint
        // conflict, such as a duplicate key, throw and undo this one statement. The surrounding
        // transaction decides what happens to rows inserted earlier.
        return "INSERT OR ABORT INTO `SeriesModel`(`uid`,`connection_id`,`category_id`,`category_name`,`num`,`name`,`series_id`,`stream_icon`,`plot`,`cast`,`director`,`genre`,`releaseDate`,`last_modified`,`rating`,`rating_5based`,`backdrop_image`,`youtube_trailer`,`episode_run_time`,`parental_control`,`favourite`,`channel_count_per_group`,`epg_channel_id`,`user_agent`,`default_category_index`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SeriesModel value) {
        // Placeholder numbers must match the column order in createQuery: 1 is uid, 2
        // connection_id, and so on up to 25 for default_category_index. If one side is reordered
        // without the other, values are silently stored in the wrong columns.
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getConnection_id());
        // A null string is bound as SQL NULL rather than passed to bindString, because the
        // framework's bindString rejects a null argument. The same check repeats for every
        // nullable text field below.
        if (value.getCategory_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory_id());
        }
        if (value.getCategory_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategory_name());
        }
        // Primitive numeric fields are bound directly with no null check, so these columns always
        // receive a number from the model.
        stmt.bindLong(5, value.getNum());
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getSeries_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSeries_id());
        }
        if (value.getStream_icon() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStream_icon());
        }
        if (value.getPlot() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPlot());
        }
        if (value.getCast() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCast());
        }
        if (value.getDirector() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDirector());
        }
        if (value.getGenre() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGenre());
        }
        if (value.getReleaseDate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getReleaseDate());
        }
        if (value.getLast_modified() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLast_modified());
        }
        stmt.bindLong(15, value.getRating());
        stmt.bindLong(16, value.getRating_5based());
        // The model's backdrop path is stored in the column named backdrop_image. The readers map
        // that column back to setBackdrop_path, so the two names must stay paired on both sides.
        if (value.getBackdrop_path() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBackdrop_path());
        }
        if (value.getYoutube_trailer() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getYoutube_trailer());
        }
        if (value.getEpisode_run_time() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getEpisode_run_time());
        }
        final int _tmp;
        // true is bound as 1 and false as 0. The readers treat any non-zero value as true, so a
        // row written with parental_control true reads back as true.
        _tmp = value.isParental_control() ? 1 : 0;
        stmt.bindLong(20, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isFavourite() ? 1 : 0;
        stmt.bindLong(21, _tmp_1);
        stmt.bindLong(22, value.getChannel_count_per_group());
        if (value.getEpg_channel_id() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getEpg_channel_id());
        }
        if (value.getUser_agent() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUser_agent());
        }
        // Last placeholder, 25, which closes the value list; nothing is left over for a WHERE
        // clause in an insert.
        stmt.bindLong(25, value.getDefault_category_index());
      }
    };
    this.__updateAdapterOfSeriesModel = new EntityDeletionOrUpdateAdapter<SeriesModel>(__db) {
      @Override
      public String createQuery() {
        // Every column is set, including uid itself, and the row is chosen by WHERE uid = ?. OR
        // ABORT throws on a constraint conflict, such as a unique clash on another column. A uid
        // that matches no row changes nothing and raises no error.
        return "UPDATE OR ABORT `SeriesModel` SET `uid` = ?,`connection_id` = ?,`category_id` = ?,`category_name` = ?,`num` = ?,`name` = ?,`series_id` = ?,`stream_icon` = ?,`plot` = ?,`cast` = ?,`director` = ?,`genre` = ?,`releaseDate` = ?,`last_modified` = ?,`rating` = ?,`rating_5based` = ?,`backdrop_image` = ?,`youtube_trailer` = ?,`episode_run_time` = ?,`parental_control` = ?,`favourite` = ?,`channel_count_per_group` = ?,`epg_channel_id` = ?,`user_agent` = ?,`default_category_index` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SeriesModel value) {
        // Positions 1 to 25 mirror the insert binder exactly. Both target the same column list, so
        // a column change must be made in both binders.
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getConnection_id());
        if (value.getCategory_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory_id());
        }
        if (value.getCategory_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategory_name());
        }
        stmt.bindLong(5, value.getNum());
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getSeries_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSeries_id());
        }
        if (value.getStream_icon() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStream_icon());
        }
        if (value.getPlot() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPlot());
        }
        if (value.getCast() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCast());
        }
        if (value.getDirector() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDirector());
        }
        if (value.getGenre() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGenre());
        }
        if (value.getReleaseDate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getReleaseDate());
        }
        if (value.getLast_modified() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLast_modified());
        }
        stmt.bindLong(15, value.getRating());
        stmt.bindLong(16, value.getRating_5based());
        if (value.getBackdrop_path() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBackdrop_path());
        }
        if (value.getYoutube_trailer() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getYoutube_trailer());
        }
        if (value.getEpisode_run_time() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getEpisode_run_time());
        }
        final int _tmp;
        _tmp = value.isParental_control() ? 1 : 0;
        stmt.bindLong(20, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isFavourite() ? 1 : 0;
        stmt.bindLong(21, _tmp_1);
        stmt.bindLong(22, value.getChannel_count_per_group());
        if (value.getEpg_channel_id() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getEpg_channel_id());
        }
        if (value.getUser_agent() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUser_agent());
        }
        stmt.bindLong(25, value.getDefault_category_index());
        // Position 26 feeds the WHERE clause. Because position 1 writes the same uid back, a row's
        // key never changes through this adapter.
        stmt.bindLong(26, value.getUid());
      }
    };
    this.__preparedStmtOfUpdateFavouriteSeries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The match needs both connection and series id, so the same series_id under another
        // connection keeps its own flag. Every row that matches in this connection is changed, not
        // only the first one.
        final String _query = "UPDATE SeriesModel SET favourite = ? WHERE connection_id = ? AND series_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateParentalControlSeries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Locks or unlocks a whole category at once: every series row with that category_id under
        // the connection gets the same parental_control value.
        final String _query = "UPDATE SeriesModel SET parental_control = ? WHERE connection_id = ? AND category_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so the statement clears rows of all connections, not only the
        // current one.
        final String _query = "DELETE FROM SeriesModel";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSeriesByCategoryID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold, so a category id that also exists under another connection
        // leaves that connection's rows untouched.
        final String _query = "DELETE From SeriesModel WHERE connection_id = ? AND category_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllSeriesByConnectionId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The number is bound as a pattern for LIKE. A number's text form has no % or _ wildcards,
        // so rows match when their connection_id text equals it; for example 3 matches 3 but not
        // 13.
        final String _query = "DELETE From SeriesModel WHERE connection_id LIKE ?";
        return _query;
      }
    };
  }

  @Override
  void insert(final List<SeriesModel> list) {
    // Wraps the whole list in one transaction. If row 3 of 5 aborts, the exception skips
    // setTransactionSuccessful, and endTransaction in finally rolls back rows 1 and 2. An empty
    // list commits without touching the table.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSeriesModel.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void update(final SeriesModel model) {
    // One transaction around the single update, so an aborted update leaves the row as it was. The
    // row count from handle is dropped, so callers cannot tell whether any row matched the uid.
    __db.beginTransaction();
    try {
      __updateAdapterOfSeriesModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void updateSeriesList(final List<SeriesModel> seriesList, final long connectionId) {
    // Runs the base class's own updateSeriesList inside one transaction. Any writes that method
    // makes through this DAO nest inside it: their inner transactions commit only when this outer
    // one is marked successful, and an exception anywhere rolls all of them back.
    __db.beginTransaction();
    try {
      super.updateSeriesList(seriesList, connectionId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void updateFavouriteSeries(final long connectionId, final String seriesId,
      final boolean favorite) {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it stays locked for exactly this call. If it were never released, later callers could not
    // reuse it and would compile a fresh statement each time.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavouriteSeries.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Binding is 1-based: 1 is the new flag as 1 or 0, 2 the connection, and 3 the series id, in
      // the order the placeholders appear in the SQL.
      final int _tmp = favorite ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, connectionId);
      _argIndex = 3;
      // A null seriesId binds NULL. In SQL, series_id = NULL is never true, so the update then
      // matches no rows rather than failing.
      if (seriesId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, seriesId);
      }
      // The affected-row count is discarded. A seriesId with no stored row still commits, with no
      // change.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFavouriteSeries.release(_stmt);
    }
  }

  @Override
  void updateParentalControlSeries(final long connectionId, final String categoryId,
      final boolean isLocked) {
    // Same acquire, bind, execute and release sequence as the favourite update, on the shared
    // statement for parental control.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateParentalControlSeries.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp = isLocked ? 1 : 0;
      // isLocked becomes 1 or 0, the same encoding the readers decode with != 0.
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, connectionId);
      _argIndex = 3;
      // A null categoryId binds NULL, and category_id = NULL matches nothing, so no row changes.
      if (categoryId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, categoryId);
      }
      // Rows already holding the requested value are rewritten too; nothing here checks the
      // current state first.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateParentalControlSeries.release(_stmt);
    }
  }

  @Override
  void deleteAll() {
    // Takes no arguments, so nothing is bound; the statement runs as compiled.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row for every connection in one statement. Because of the transaction,
      // either all rows go or, on an error, none do.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  void deleteSeriesByCategoryID(final long connectionId, final String categoryId) {
    // Same acquire, bind, execute and release sequence as the other shared statements, here with
    // two placeholders.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSeriesByCategoryID.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, connectionId);
      _argIndex = 2;
      // With a null categoryId the equality can never be true, so nothing is deleted.
      if (categoryId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, categoryId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSeriesByCategoryID.release(_stmt);
    }
  }

  @Override
  void deleteAllSeriesByConnectionId(final long connectionId) {
    // Only one placeholder: the connection id, compared with LIKE in the SQL above.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSeriesByConnectionId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, connectionId);
      // Deletes the series of that connection only. Other connections' rows and any other tables
      // are not touched here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllSeriesByConnectionId.release(_stmt);
    }
  }

  @Override
  List<SeriesModel> getSeriesCategoryList(final long connectionId) {
    // Returns one row per category for the connection. GROUP BY category_id collapses each
    // category's series, and COUNT(*) counts them; for example, 3 series in category 5 and 2 in
    // category 7 give two rows with counts 3 and 2. The other columns from * come from one row of
    // each group. != 'null' drops rows whose category_id is the text 'null', and also rows whose
    // category_id is SQL NULL, since comparing NULL is never true. Rows are sorted by
    // default_category_index.
    final String _sql = "SELECT *,COUNT(*) as channel_count_per_group FROM SeriesModel WHERE connection_id = ? AND category_id != 'null' GROUP BY category_id ORDER BY default_category_index";
    // The 1 passed to acquire is the number of placeholders in the SQL. It sizes the pooled
    // query's argument slots and must match the ? count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    // The query returns an open cursor. The finally block below closes it even if mapping a row
    // throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, so each row only needs
      // index-based reads. getColumnIndexOrThrow throws if the result lacks a named column, such
      // as after a column rename that the SQL did not follow.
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
      final int _cursorIndexOfBackdropPath = _cursor.getColumnIndexOrThrow("backdrop_image");
      final int _cursorIndexOfYoutubeTrailer = _cursor.getColumnIndexOrThrow("youtube_trailer");
      final int _cursorIndexOfEpisodeRunTime = _cursor.getColumnIndexOrThrow("episode_run_time");
      final int _cursorIndexOfParentalControl = _cursor.getColumnIndexOrThrow("parental_control");
      final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("favourite");
      // The result has two columns named channel_count_per_group: the stored one from * and the
      // COUNT alias. This lookup and the one at the end of the list both ask for that same name.
      final int _cursorIndexOfChannelCountPerGroup = _cursor.getColumnIndexOrThrow("channel_count_per_group");
      final int _cursorIndexOfEpgChannelId = _cursor.getColumnIndexOrThrow("epg_channel_id");
      final int _cursorIndexOfUserAgent = _cursor.getColumnIndexOrThrow("user_agent");
      final int _cursorIndexOfDefaultCategoryIndex = _cursor.getColumnIndexOrThrow("default_category_index");
      final int _cursorIndexOfChannelCountPerGroup_1 = _cursor.getColumnIndexOrThrow("channel_count_per_group");
      // The row count is only a capacity hint; the list still grows past it if needed.
      final List<SeriesModel> _result = new ArrayList<SeriesModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SeriesModel _item;
        _item = new SeriesModel();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpConnection_id;
        _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
        _item.setConnection_id(_tmpConnection_id);
        final String _tmpCategory_id;
        // getString returns null for a SQL NULL, so nullable text columns come back to the model
        // as null.
        _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
        _item.setCategory_id(_tmpCategory_id);
        final String _tmpCategory_name;
        _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        _item.setCategory_name(_tmpCategory_name);
        final long _tmpNum;
        _tmpNum = _cursor.getLong(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpSeries_id;
        _tmpSeries_id = _cursor.getString(_cursorIndexOfSeriesId);
        _item.setSeries_id(_tmpSeries_id);
        final String _tmpStream_icon;
        _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
        _item.setStream_icon(_tmpStream_icon);
        final String _tmpPlot;
        _tmpPlot = _cursor.getString(_cursorIndexOfPlot);
        _item.setPlot(_tmpPlot);
        final String _tmpCast;
        _tmpCast = _cursor.getString(_cursorIndexOfCast);
        _item.setCast(_tmpCast);
        final String _tmpDirector;
        _tmpDirector = _cursor.getString(_cursorIndexOfDirector);
        _item.setDirector(_tmpDirector);
        final String _tmpGenre;
        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        _item.setGenre(_tmpGenre);
        final String _tmpReleaseDate;
        _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        _item.setReleaseDate(_tmpReleaseDate);
        final String _tmpLast_modified;
        _tmpLast_modified = _cursor.getString(_cursorIndexOfLastModified);
        _item.setLast_modified(_tmpLast_modified);
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _item.setRating(_tmpRating);
        final int _tmpRating_5based;
        _tmpRating_5based = _cursor.getInt(_cursorIndexOfRating5based);
        _item.setRating_5based(_tmpRating_5based);
        final String _tmpBackdrop_path;
        _tmpBackdrop_path = _cursor.getString(_cursorIndexOfBackdropPath);
        _item.setBackdrop_path(_tmpBackdrop_path);
        final String _tmpYoutube_trailer;
        _tmpYoutube_trailer = _cursor.getString(_cursorIndexOfYoutubeTrailer);
        _item.setYoutube_trailer(_tmpYoutube_trailer);
        final String _tmpEpisode_run_time;
        _tmpEpisode_run_time = _cursor.getString(_cursorIndexOfEpisodeRunTime);
        _item.setEpisode_run_time(_tmpEpisode_run_time);
        final boolean _tmpParental_control;
        final int _tmp;
        // A stored 0 becomes false and any other integer becomes true, the reverse of the 1 or 0
        // encoding used by the binders.
        _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
        _tmpParental_control = _tmp != 0;
        _item.setParental_control(_tmpParental_control);
        final boolean _tmpFavourite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_1 != 0;
        _item.setFavourite(_tmpFavourite);
        final int _tmpChannel_count_per_group;
        _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
        _item.setChannel_count_per_group(_tmpChannel_count_per_group);
        final String _tmpEpg_channel_id;
        _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
        _item.setEpg_channel_id(_tmpEpg_channel_id);
        final String _tmpUser_agent;
        _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
        _item.setUser_agent(_tmpUser_agent);
        final int _tmpDefault_category_index;
        _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
        _item.setDefault_category_index(_tmpDefault_category_index);
        final int _tmpChannel_count_per_group_1;
        // This second setter call overwrites the value set a few lines earlier. The item therefore
        // keeps whatever column the second index lookup resolved to.
        _tmpChannel_count_per_group_1 = _cursor.getInt(_cursorIndexOfChannelCountPerGroup_1);
        _item.setChannel_count_per_group(_tmpChannel_count_per_group_1);
        _result.add(_item);
      }
      // A connection with no qualifying rows yields an empty list, never null.
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool for reuse by other
      // reads.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  List<SeriesModel> getAllSeries(final long connectionId) {
    // Every series of one connection, in whatever order SQLite returns them, since there is no
    // ORDER BY.
    final String _sql = "SELECT * From SeriesModel WHERE connection_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    // The same cursor handling as the category list applies: open here and closed in finally.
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
      final int _cursorIndexOfBackdropPath = _cursor.getColumnIndexOrThrow("backdrop_image");
      final int _cursorIndexOfYoutubeTrailer = _cursor.getColumnIndexOrThrow("youtube_trailer");
      final int _cursorIndexOfEpisodeRunTime = _cursor.getColumnIndexOrThrow("episode_run_time");
      final int _cursorIndexOfParentalControl = _cursor.getColumnIndexOrThrow("parental_control");
      final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("favourite");
      // Here channel_count_per_group is simply the stored column, read once, because this query
      // computes no count.
      final int _cursorIndexOfChannelCountPerGroup = _cursor.getColumnIndexOrThrow("channel_count_per_group");
      final int _cursorIndexOfEpgChannelId = _cursor.getColumnIndexOrThrow("epg_channel_id");
      final int _cursorIndexOfUserAgent = _cursor.getColumnIndexOrThrow("user_agent");
      final int _cursorIndexOfDefaultCategoryIndex = _cursor.getColumnIndexOrThrow("default_category_index");
      // Each row becomes a new SeriesModel, so the returned objects are not shared with any other
      // call.
      final List<SeriesModel> _result = new ArrayList<SeriesModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SeriesModel _item;
        _item = new SeriesModel();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpConnection_id;
        _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
        _item.setConnection_id(_tmpConnection_id);
        final String _tmpCategory_id;
        _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
        _item.setCategory_id(_tmpCategory_id);
        final String _tmpCategory_name;
        _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        _item.setCategory_name(_tmpCategory_name);
        final long _tmpNum;
        _tmpNum = _cursor.getLong(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpSeries_id;
        _tmpSeries_id = _cursor.getString(_cursorIndexOfSeriesId);
        _item.setSeries_id(_tmpSeries_id);
        final String _tmpStream_icon;
        _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
        _item.setStream_icon(_tmpStream_icon);
        final String _tmpPlot;
        _tmpPlot = _cursor.getString(_cursorIndexOfPlot);
        _item.setPlot(_tmpPlot);
        final String _tmpCast;
        _tmpCast = _cursor.getString(_cursorIndexOfCast);
        _item.setCast(_tmpCast);
        final String _tmpDirector;
        _tmpDirector = _cursor.getString(_cursorIndexOfDirector);
        _item.setDirector(_tmpDirector);
        final String _tmpGenre;
        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        _item.setGenre(_tmpGenre);
        final String _tmpReleaseDate;
        _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        _item.setReleaseDate(_tmpReleaseDate);
        final String _tmpLast_modified;
        _tmpLast_modified = _cursor.getString(_cursorIndexOfLastModified);
        _item.setLast_modified(_tmpLast_modified);
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _item.setRating(_tmpRating);
        final int _tmpRating_5based;
        _tmpRating_5based = _cursor.getInt(_cursorIndexOfRating5based);
        _item.setRating_5based(_tmpRating_5based);
        final String _tmpBackdrop_path;
        _tmpBackdrop_path = _cursor.getString(_cursorIndexOfBackdropPath);
        _item.setBackdrop_path(_tmpBackdrop_path);
        final String _tmpYoutube_trailer;
        _tmpYoutube_trailer = _cursor.getString(_cursorIndexOfYoutubeTrailer);
        _item.setYoutube_trailer(_tmpYoutube_trailer);
        final String _tmpEpisode_run_time;
        _tmpEpisode_run_time = _cursor.getString(_cursorIndexOfEpisodeRunTime);
        _item.setEpisode_run_time(_tmpEpisode_run_time);
        final boolean _tmpParental_control;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
        _tmpParental_control = _tmp != 0;
        _item.setParental_control(_tmpParental_control);
        final boolean _tmpFavourite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_1 != 0;
        _item.setFavourite(_tmpFavourite);
        final int _tmpChannel_count_per_group;
        _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
        _item.setChannel_count_per_group(_tmpChannel_count_per_group);
        final String _tmpEpg_channel_id;
        _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
        _item.setEpg_channel_id(_tmpEpg_channel_id);
        final String _tmpUser_agent;
        _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
        _item.setUser_agent(_tmpUser_agent);
        final int _tmpDefault_category_index;
        _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
        // All 25 mapped columns are set, so the returned models carry the same fields the insert
        // stored.
        _item.setDefault_category_index(_tmpDefault_category_index);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SeriesModel> getFavouritesSeries(final long connectionId) {
    // Keeps only rows whose favourite column compares equal to '1'. The binders write a true
    // favourite as 1.
    final String _sql = "SELECT * FROM SeriesModel WHERE connection_id =? AND favourite = '1'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Only the connection is bound; the favourite condition is fixed in the SQL text.
    _statement.bindLong(_argIndex, connectionId);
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
      final int _cursorIndexOfBackdropPath = _cursor.getColumnIndexOrThrow("backdrop_image");
      final int _cursorIndexOfYoutubeTrailer = _cursor.getColumnIndexOrThrow("youtube_trailer");
      final int _cursorIndexOfEpisodeRunTime = _cursor.getColumnIndexOrThrow("episode_run_time");
      final int _cursorIndexOfParentalControl = _cursor.getColumnIndexOrThrow("parental_control");
      final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("favourite");
      final int _cursorIndexOfChannelCountPerGroup = _cursor.getColumnIndexOrThrow("channel_count_per_group");
      final int _cursorIndexOfEpgChannelId = _cursor.getColumnIndexOrThrow("epg_channel_id");
      final int _cursorIndexOfUserAgent = _cursor.getColumnIndexOrThrow("user_agent");
      final int _cursorIndexOfDefaultCategoryIndex = _cursor.getColumnIndexOrThrow("default_category_index");
      // An empty result, such as when no favourites are set, gives an empty list.
      final List<SeriesModel> _result = new ArrayList<SeriesModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SeriesModel _item;
        _item = new SeriesModel();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpConnection_id;
        _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
        _item.setConnection_id(_tmpConnection_id);
        final String _tmpCategory_id;
        _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
        _item.setCategory_id(_tmpCategory_id);
        final String _tmpCategory_name;
        _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        _item.setCategory_name(_tmpCategory_name);
        final long _tmpNum;
        _tmpNum = _cursor.getLong(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpSeries_id;
        _tmpSeries_id = _cursor.getString(_cursorIndexOfSeriesId);
        _item.setSeries_id(_tmpSeries_id);
        final String _tmpStream_icon;
        _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
        _item.setStream_icon(_tmpStream_icon);
        final String _tmpPlot;
        _tmpPlot = _cursor.getString(_cursorIndexOfPlot);
        _item.setPlot(_tmpPlot);
        final String _tmpCast;
        _tmpCast = _cursor.getString(_cursorIndexOfCast);
        _item.setCast(_tmpCast);
        final String _tmpDirector;
        _tmpDirector = _cursor.getString(_cursorIndexOfDirector);
        _item.setDirector(_tmpDirector);
        final String _tmpGenre;
        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        _item.setGenre(_tmpGenre);
        final String _tmpReleaseDate;
        _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        _item.setReleaseDate(_tmpReleaseDate);
        final String _tmpLast_modified;
        _tmpLast_modified = _cursor.getString(_cursorIndexOfLastModified);
        _item.setLast_modified(_tmpLast_modified);
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _item.setRating(_tmpRating);
        final int _tmpRating_5based;
        _tmpRating_5based = _cursor.getInt(_cursorIndexOfRating5based);
        _item.setRating_5based(_tmpRating_5based);
        final String _tmpBackdrop_path;
        _tmpBackdrop_path = _cursor.getString(_cursorIndexOfBackdropPath);
        _item.setBackdrop_path(_tmpBackdrop_path);
        final String _tmpYoutube_trailer;
        _tmpYoutube_trailer = _cursor.getString(_cursorIndexOfYoutubeTrailer);
        _item.setYoutube_trailer(_tmpYoutube_trailer);
        final String _tmpEpisode_run_time;
        _tmpEpisode_run_time = _cursor.getString(_cursorIndexOfEpisodeRunTime);
        _item.setEpisode_run_time(_tmpEpisode_run_time);
        final boolean _tmpParental_control;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
        _tmpParental_control = _tmp != 0;
        _item.setParental_control(_tmpParental_control);
        final boolean _tmpFavourite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_1 != 0;
        _item.setFavourite(_tmpFavourite);
        final int _tmpChannel_count_per_group;
        _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
        _item.setChannel_count_per_group(_tmpChannel_count_per_group);
        final String _tmpEpg_channel_id;
        _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
        _item.setEpg_channel_id(_tmpEpg_channel_id);
        final String _tmpUser_agent;
        _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
        _item.setUser_agent(_tmpUser_agent);
        final int _tmpDefault_category_index;
        _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
        _item.setDefault_category_index(_tmpDefault_category_index);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  List<SeriesModel> getSeriesByCategory(final long connectionId, final String categoryId) {
    // category_id is matched with LIKE, so a % or _ in categoryId acts as a wildcard, and ASCII
    // letters compare without regard to case; a plain id with neither behaves like equality. The
    // placeholder order is the category first, then the connection.
    final String _sql = "SELECT * From SeriesModel WHERE category_id LIKE ? AND connection_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null categoryId binds NULL. LIKE NULL is never true, so the method returns an empty list.
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    _argIndex = 2;
    // Position 2 is the connection id, which limits the category match to the current connection.
    _statement.bindLong(_argIndex, connectionId);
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
      final int _cursorIndexOfBackdropPath = _cursor.getColumnIndexOrThrow("backdrop_image");
      final int _cursorIndexOfYoutubeTrailer = _cursor.getColumnIndexOrThrow("youtube_trailer");
      final int _cursorIndexOfEpisodeRunTime = _cursor.getColumnIndexOrThrow("episode_run_time");
      final int _cursorIndexOfParentalControl = _cursor.getColumnIndexOrThrow("parental_control");
      final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("favourite");
      final int _cursorIndexOfChannelCountPerGroup = _cursor.getColumnIndexOrThrow("channel_count_per_group");
      final int _cursorIndexOfEpgChannelId = _cursor.getColumnIndexOrThrow("epg_channel_id");
      final int _cursorIndexOfUserAgent = _cursor.getColumnIndexOrThrow("user_agent");
      final int _cursorIndexOfDefaultCategoryIndex = _cursor.getColumnIndexOrThrow("default_category_index");
      // Rows come back in no set order, since this query has no ORDER BY.
      final List<SeriesModel> _result = new ArrayList<SeriesModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SeriesModel _item;
        _item = new SeriesModel();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpConnection_id;
        _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
        _item.setConnection_id(_tmpConnection_id);
        final String _tmpCategory_id;
        _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
        _item.setCategory_id(_tmpCategory_id);
        final String _tmpCategory_name;
        _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        _item.setCategory_name(_tmpCategory_name);
        final long _tmpNum;
        _tmpNum = _cursor.getLong(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpSeries_id;
        _tmpSeries_id = _cursor.getString(_cursorIndexOfSeriesId);
        _item.setSeries_id(_tmpSeries_id);
        final String _tmpStream_icon;
        _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
        _item.setStream_icon(_tmpStream_icon);
        final String _tmpPlot;
        _tmpPlot = _cursor.getString(_cursorIndexOfPlot);
        _item.setPlot(_tmpPlot);
        final String _tmpCast;
        _tmpCast = _cursor.getString(_cursorIndexOfCast);
        _item.setCast(_tmpCast);
        final String _tmpDirector;
        _tmpDirector = _cursor.getString(_cursorIndexOfDirector);
        _item.setDirector(_tmpDirector);
        final String _tmpGenre;
        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        _item.setGenre(_tmpGenre);
        final String _tmpReleaseDate;
        _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        _item.setReleaseDate(_tmpReleaseDate);
        final String _tmpLast_modified;
        _tmpLast_modified = _cursor.getString(_cursorIndexOfLastModified);
        _item.setLast_modified(_tmpLast_modified);
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _item.setRating(_tmpRating);
        final int _tmpRating_5based;
        _tmpRating_5based = _cursor.getInt(_cursorIndexOfRating5based);
        _item.setRating_5based(_tmpRating_5based);
        final String _tmpBackdrop_path;
        _tmpBackdrop_path = _cursor.getString(_cursorIndexOfBackdropPath);
        _item.setBackdrop_path(_tmpBackdrop_path);
        final String _tmpYoutube_trailer;
        _tmpYoutube_trailer = _cursor.getString(_cursorIndexOfYoutubeTrailer);
        _item.setYoutube_trailer(_tmpYoutube_trailer);
        final String _tmpEpisode_run_time;
        _tmpEpisode_run_time = _cursor.getString(_cursorIndexOfEpisodeRunTime);
        _item.setEpisode_run_time(_tmpEpisode_run_time);
        final boolean _tmpParental_control;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
        _tmpParental_control = _tmp != 0;
        _item.setParental_control(_tmpParental_control);
        final boolean _tmpFavourite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_1 != 0;
        _item.setFavourite(_tmpFavourite);
        final int _tmpChannel_count_per_group;
        _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
        _item.setChannel_count_per_group(_tmpChannel_count_per_group);
        final String _tmpEpg_channel_id;
        _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
        _item.setEpg_channel_id(_tmpEpg_channel_id);
        final String _tmpUser_agent;
        _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
        _item.setUser_agent(_tmpUser_agent);
        final int _tmpDefault_category_index;
        _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
        _item.setDefault_category_index(_tmpDefault_category_index);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  List<SeriesModel> getSeriesSearchResult(final long connectionId, final String seriesName) {
    // name LIKE ? matches the whole name unless the caller adds wildcards. For example, "show"
    // matches only a name equal to "Show" ignoring ASCII case, while "%show%" matches any name
    // containing it.
    final String _sql = "SELECT * From SeriesModel WHERE name LIKE ? AND connection_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null seriesName matches nothing and gives an empty list.
    if (seriesName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, seriesName);
    }
    _argIndex = 2;
    // The connection is bound second, following the order of the placeholders in the SQL.
    _statement.bindLong(_argIndex, connectionId);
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
      final int _cursorIndexOfBackdropPath = _cursor.getColumnIndexOrThrow("backdrop_image");
      final int _cursorIndexOfYoutubeTrailer = _cursor.getColumnIndexOrThrow("youtube_trailer");
      final int _cursorIndexOfEpisodeRunTime = _cursor.getColumnIndexOrThrow("episode_run_time");
      final int _cursorIndexOfParentalControl = _cursor.getColumnIndexOrThrow("parental_control");
      final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("favourite");
      final int _cursorIndexOfChannelCountPerGroup = _cursor.getColumnIndexOrThrow("channel_count_per_group");
      final int _cursorIndexOfEpgChannelId = _cursor.getColumnIndexOrThrow("epg_channel_id");
      final int _cursorIndexOfUserAgent = _cursor.getColumnIndexOrThrow("user_agent");
      final int _cursorIndexOfDefaultCategoryIndex = _cursor.getColumnIndexOrThrow("default_category_index");
      // Each matching row is mapped exactly like getAllSeries, so search results carry full series
      // data.
      final List<SeriesModel> _result = new ArrayList<SeriesModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SeriesModel _item;
        _item = new SeriesModel();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpConnection_id;
        _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
        _item.setConnection_id(_tmpConnection_id);
        final String _tmpCategory_id;
        _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
        _item.setCategory_id(_tmpCategory_id);
        final String _tmpCategory_name;
        _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        _item.setCategory_name(_tmpCategory_name);
        final long _tmpNum;
        _tmpNum = _cursor.getLong(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpSeries_id;
        _tmpSeries_id = _cursor.getString(_cursorIndexOfSeriesId);
        _item.setSeries_id(_tmpSeries_id);
        final String _tmpStream_icon;
        _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
        _item.setStream_icon(_tmpStream_icon);
        final String _tmpPlot;
        _tmpPlot = _cursor.getString(_cursorIndexOfPlot);
        _item.setPlot(_tmpPlot);
        final String _tmpCast;
        _tmpCast = _cursor.getString(_cursorIndexOfCast);
        _item.setCast(_tmpCast);
        final String _tmpDirector;
        _tmpDirector = _cursor.getString(_cursorIndexOfDirector);
        _item.setDirector(_tmpDirector);
        final String _tmpGenre;
        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        _item.setGenre(_tmpGenre);
        final String _tmpReleaseDate;
        _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        _item.setReleaseDate(_tmpReleaseDate);
        final String _tmpLast_modified;
        _tmpLast_modified = _cursor.getString(_cursorIndexOfLastModified);
        _item.setLast_modified(_tmpLast_modified);
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _item.setRating(_tmpRating);
        final int _tmpRating_5based;
        _tmpRating_5based = _cursor.getInt(_cursorIndexOfRating5based);
        _item.setRating_5based(_tmpRating_5based);
        final String _tmpBackdrop_path;
        _tmpBackdrop_path = _cursor.getString(_cursorIndexOfBackdropPath);
        _item.setBackdrop_path(_tmpBackdrop_path);
        final String _tmpYoutube_trailer;
        _tmpYoutube_trailer = _cursor.getString(_cursorIndexOfYoutubeTrailer);
        _item.setYoutube_trailer(_tmpYoutube_trailer);
        final String _tmpEpisode_run_time;
        _tmpEpisode_run_time = _cursor.getString(_cursorIndexOfEpisodeRunTime);
        _item.setEpisode_run_time(_tmpEpisode_run_time);
        final boolean _tmpParental_control;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
        _tmpParental_control = _tmp != 0;
        _item.setParental_control(_tmpParental_control);
        final boolean _tmpFavourite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_1 != 0;
        _item.setFavourite(_tmpFavourite);
        final int _tmpChannel_count_per_group;
        _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
        _item.setChannel_count_per_group(_tmpChannel_count_per_group);
        final String _tmpEpg_channel_id;
        _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
        _item.setEpg_channel_id(_tmpEpg_channel_id);
        final String _tmpUser_agent;
        _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
        _item.setUser_agent(_tmpUser_agent);
        final int _tmpDefault_category_index;
        _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
        _item.setDefault_category_index(_tmpDefault_category_index);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  long getTotalSeries(final long connectionId) {
    // Counts the series of one connection; the number is matched by its text form through LIKE, as
    // in deleteAllSeriesByConnectionId.
    final String _sql = "SELECT COUNT(*) From SeriesModel WHERE connection_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      // COUNT(*) always yields exactly one row, even when nothing matches, so the 0L fallback only
      // guards against an empty cursor.
      if(_cursor.moveToFirst()) {
        // Column 0 is the only column of the result, the count itself.
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if reading the count throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  long getTotalFavouriteSeries(final long connectionId) {
    // Counts the favourite rows of one connection using the same '1' comparison as
    // getFavouritesSeries, so the count and that list agree.
    final String _sql = "SELECT COUNT(*) From SeriesModel WHERE connection_id LIKE ? AND favourite = '1'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // The count of zero favourites still arrives as a row holding 0.
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  long totalSeriesCountByCategory(final String categoryId) {
    // Has no connection filter, so a category id used under several connections is counted across
    // all of them. LIKE wildcards in categoryId widen the match.
    final String _sql = "SELECT COUNT(*) from SeriesModel WHERE category_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null categoryId matches nothing, so the count is 0.
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // Reads the single count value from column 0 of the one result row.
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      // As in the other reads, the cursor closes before the query returns to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
