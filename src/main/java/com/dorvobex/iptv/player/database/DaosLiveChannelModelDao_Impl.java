/*
 * Maps the LiveChannelModel table to Java objects through Room: channel rows are inserted,
 * updated, deleted, counted and read back, and some reads also attach programme-guide rows from
 * the EPGModel table. Most write methods take one of the compiled statements built in the
 * constructor, bind their arguments by position and run inside a transaction that commits only if
 * nothing throws. Read methods take a pooled RoomSQLiteQuery, walk the cursor, copy each column
 * into a new model, and close the cursor and release the query in a finally block. Reads that
 * return LiveChannelWithEpgModel first gather one shared list per distinct epg_channel_id in an
 * ArrayMap. They then pass that map to the relationship helper at the end of the class, which
 * fills the lists before the result is returned. The only state kept between calls is the database
 * handle and the prepared statements.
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

import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements the abstract channel DAO against one RoomDatabase. Fixed writes use the prepared
 * statements held in the fields below, and reads build a RoomSQLiteQuery per call.
 * updateLiveChannelList and updateSetAsDefault take their logic from the parent class, and this
 * class only supplies the surrounding transaction. No method caches a result, so each call reads
 * the table as it stands at that moment.
 */
public final class DaosLiveChannelModelDao_Impl extends Daos.LiveChannelModelDao {
  /**
   * The one database handle behind every transaction, query and statement in this class. The
   * insertion adapter and each SharedSQLiteStatement are built against this same handle in the
   * constructor, so they all act on the same database.
   */
  private final RoomDatabase __db;

  /**
   * Holds the compiled INSERT for LiveChannelModel and binds one entity per execution. Only
   * insert(List) uses it, and that method always runs it inside a transaction it opened itself.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLiveChannelModel;

  /**
   * Reusable UPDATE that renames a category. Each SharedSQLiteStatement field here belongs to
   * exactly one method, which acquires it, binds fresh arguments, executes it and releases it in a
   * finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCategoryName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStreamType;

  /**
   * Statement with no arguments and no WHERE clause. Executing it empties the table for every
   * connection at once, not just the current one.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLiveByCategoryID;

  /**
   * Its WHERE clause uses LIKE on connection_id, so the bound number is compared as text;
   * deleteAllChannelsByConnectionId traces a worked case.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllChannelsByConnectionId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFavouriteLiveChannel;

  private final SharedSQLiteStatement __preparedStmtOfUpdateParentalControlLiveChannel;

  /**
   * Raises the default flag for one stream of one connection without clearing any other flag.
   * Pairing it with the reset statement below is what limits how many rows carry the flag.
   */
  private final SharedSQLiteStatement __preparedStmtOfAdd_set_as_default;

  /**
   * Clears the default flag on every channel of one connection, whatever stream it belongs to.
   */
  private final SharedSQLiteStatement __preparedStmtOfReset_set_as_default;

  /**
   * Builds the insertion adapter and the nine shared statements. Each anonymous subclass only
   * supplies SQL text through createQuery, so no SQL is executed by the constructor itself.
   */
  public DaosLiveChannelModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLiveChannelModel = new EntityInsertionAdapter<LiveChannelModel>(__db) {
      @Override
      public String createQuery() {
        // The 21 column names and 21 placeholders line up one to one with the bind indices used
        // below, so adding a column means changing the name list, the VALUES count and every later
        // index together. nullif(?, 0) turns a uid of 0 into NULL, which lets SQLite assign the
        // row id when uid is the integer primary key; a uid of 42 is stored as 42. OR ABORT makes
        // a constraint clash throw instead of skipping or replacing the row.
        return "INSERT OR ABORT INTO `LiveChannelModel`(`uid`,`connection_id`,`category_id`,`category_name`,`num`,`name`,`stream_type`,`stream_id`,`stream_icon`,`epg_channel_id`,`user_agent`,`added`,`custom_sid`,`tv_archive`,`direct_source`,`tv_archive_duration`,`parental_control`,`favourite`,`channel_count_per_group`,`default_category_index`,`set_as_default`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveChannelModel value) {
        // Index 1 feeds the nullif above, so a new model whose uid is still 0 gets a key assigned
        // by the database.
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getConnection_id());
        // Each nullable text field gets bindNull when absent, because the platform's bindString
        // rejects a null argument. The stored value is then SQL NULL, not the four-letter text
        // null.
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
        // num is bound straight through with bindLong and has no null branch, unlike the text
        // columns around it; the same holds for the two counters at indices 19 and 20.
        stmt.bindLong(5, value.getNum());
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getStream_type() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStream_type());
        }
        if (value.getStream_id() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStream_id());
        }
        if (value.getStream_icon() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStream_icon());
        }
        if (value.getEpg_channel_id() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEpg_channel_id());
        }
        if (value.getUser_agent() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUser_agent());
        }
        if (value.getAdded() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAdded());
        }
        if (value.getCustom_sid() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCustom_sid());
        }
        // tv_archive is bound as a string, which is why the catch-up queries compare it with the
        // text '1' rather than with a number.
        if (value.getTv_archive() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTv_archive());
        }
        if (value.getDirect_source() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDirect_source());
        }
        if (value.getTv_archive_duration() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTv_archive_duration());
        }
        final int _tmp;
        // SQL has no boolean type, so true is written as 1 and false as 0. Every reader below
        // converts back with getInt(...) != 0, so any non-zero value already in the table also
        // reads as true.
        _tmp = value.isParental_control() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isFavourite() ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
        // A plain int per row. The grouped category queries return a computed count under this
        // same column name, which is how the field gets a per-category total there.
        stmt.bindLong(19, value.getChannel_count_per_group());
        stmt.bindLong(20, value.getDefault_category_index());
        final int _tmp_2;
        _tmp_2 = value.isSet_as_default() ? 1 : 0;
        // Last of the 21 bindings, so the statement is complete once this line runs; the adapter
        // executes it once per list element.
        stmt.bindLong(21, _tmp_2);
      }
    };
    this.__preparedStmtOfUpdateCategoryName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE makes the category match case-insensitive for ASCII letters and lets a caller pass
        // % or _ wildcards. A plain id such as "12" matches only "12", not "112". The rename is
        // not limited to one connection, so every connection holding that category id is updated.
        final String _query = "UPDATE LiveChannelModel SET category_name = ? WHERE category_id LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStreamType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholder order is new type, connection, category, which differs from the Java
        // parameter order of updateStreamType. The binding there follows the SQL, not the method
        // signature.
        final String _query = "UPDATE LiveChannelModel SET stream_type = ? WHERE connection_id LIKE ? AND category_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LiveChannelModel";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLiveByCategoryID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both filters are plain equality. A category_id bound as NULL compares as unknown, so a
        // null argument deletes nothing.
        final String _query = "DELETE From LiveChannelModel WHERE connection_id = ? AND category_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllChannelsByConnectionId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE From LiveChannelModel WHERE connection_id LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFavouriteLiveChannel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Targets one stream within one connection. If the same stream_id appears twice in that
        // connection, both rows change.
        final String _query = "UPDATE LiveChannelModel SET favourite = ? WHERE connection_id = ? AND stream_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateParentalControlLiveChannel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The filter is a category, not a stream, so one call sets parental_control on every
        // channel in that category for the connection.
        final String _query = "UPDATE LiveChannelModel SET parental_control = ? WHERE connection_id = ? AND category_id= ?";
        return _query;
      }
    };
    this.__preparedStmtOfAdd_set_as_default = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The text '1' is written into set_as_default, and readers convert it to true through
        // getInt(...) != 0. Nothing here clears other rows, so the flag is added, not moved.
        final String _query = "UPDATE LiveChannelModel SET set_as_default = '1' WHERE connection_id = ? AND stream_id= ?";
        return _query;
      }
    };
    this.__preparedStmtOfReset_set_as_default = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no stream filter: every row of the connection gets '0', which reads back as
        // false.
        final String _query = "UPDATE LiveChannelModel SET set_as_default = '0' WHERE connection_id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction. If any row hits a constraint, the OR ABORT clause
   * throws, setTransactionSuccessful is skipped, and endTransaction rolls back every row already
   * inserted from this list. An empty list begins and commits a transaction that changes nothing.
   */
  @Override
  void insert(List<LiveChannelModel> tvstreams) {
    __db.beginTransaction();
    try {
      // The adapter walks the list in order, binding and executing its single compiled statement
      // for each element. A null list fails here, before anything is committed.
      __insertionAdapterOfLiveChannelModel.insert(tvstreams);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both paths, so the transaction is always closed; it commits only when the success
      // mark above was reached.
      __db.endTransaction();
    }
  }

  /**
   * The parent's implementation does the actual work; this override only runs it between
   * beginTransaction and endTransaction. Everything it writes through this database therefore
   * commits together or, if it throws, is rolled back together.
   */
  @Override
  void updateLiveChannelList(List<LiveChannelModel> LiveChannelModels, long connection_id) {
    __db.beginTransaction();
    try {
      // An exception from the parent skips the success mark below, so endTransaction discards the
      // parent's partial changes.
      super.updateLiveChannelList(LiveChannelModels, connection_id);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same wrapping as updateLiveChannelList: the parent's body runs in one transaction. If the
   * parent performs both a reset and a set of the default flag, the two are committed as one step.
   */
  @Override
  void updateSetAsDefault(long connection_id, String stream_id) {
    __db.beginTransaction();
    try {
      super.updateSetAsDefault(connection_id, stream_id);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Renames a category on every row whose category_id matches by LIKE, across all connections.
   * executeUpdateDelete returns the number of rows changed, but the value is dropped, so callers
   * cannot tell whether any row matched.
   */
  @Override
  void updateCategoryName(String new_category_name, String category_id) {
    // The statement is taken before the transaction starts. It is handed back in the finally block
    // after endTransaction, so it returns to the shared holder even when binding or execution
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCategoryName.acquire();
    __db.beginTransaction();
    try {
      // Index 1 is the SET value and index 2 is the WHERE pattern. A null name writes SQL NULL
      // into category_name.
      int _argIndex = 1;
      if (new_category_name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, new_category_name);
      }
      _argIndex = 2;
      // A null id binds NULL, and LIKE NULL is never true, so nothing is renamed.
      if (category_id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, category_id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Commits only if setTransactionSuccessful ran. The release that follows comes after the
      // transaction has ended, so the statement is never handed back while the transaction is
      // still open.
      __db.endTransaction();
      __preparedStmtOfUpdateCategoryName.release(_stmt);
    }
  }

  /**
   * Sets stream_type for one category of one connection. The connection is matched with LIKE and
   * the category with plain equality.
   */
  @Override
  void updateStreamType(long connectionId, String stream_type, String category_id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStreamType.acquire();
    __db.beginTransaction();
    try {
      // Arguments are bound in SQL order (type, connection, category), which is why connectionId,
      // the first Java parameter, goes to index 2.
      int _argIndex = 1;
      if (stream_type == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, stream_type);
      }
      _argIndex = 2;
      // LIKE compares text, so the long is converted first. For example, 12 becomes '12', which
      // matches a stored 12 but not 112 or 120, giving the same result as equality for whole
      // numbers.
      _stmt.bindLong(_argIndex, connectionId);
      _argIndex = 3;
      if (category_id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, category_id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStreamType.release(_stmt);
    }
  }

  /**
   * Deletes every row of the table in one transaction, across all connections. There is nothing to
   * bind, so the statement is executed as acquired.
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
   * Removes one category of one connection. Unlike deleteAllChannelsByConnectionId, it compares
   * the connection with plain equality rather than LIKE.
   */
  @Override
  void deleteLiveByCategoryID(long connection_Id, String category_id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLiveByCategoryID.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Index 1 is the connection and index 2 the category, matching the order of the WHERE
      // clause.
      _stmt.bindLong(_argIndex, connection_Id);
      _argIndex = 2;
      if (category_id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, category_id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLiveByCategoryID.release(_stmt);
    }
  }

  /**
   * Deletes every channel of one connection. For example, with rows for connections 3 and 30,
   * passing 3 binds the number 3 and LIKE compares it as the text '3'. Only the rows of connection
   * 3 are deleted, because '30' does not match a pattern that has no wildcard.
   */
  @Override
  void deleteAllChannelsByConnectionId(long connection_Id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllChannelsByConnectionId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, connection_Id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllChannelsByConnectionId.release(_stmt);
    }
  }

  /**
   * Flags or unflags one stream of one connection. The boolean is bound first because it fills the
   * SET placeholder, even though it is the last Java parameter.
   */
  @Override
  void updateFavouriteLiveChannel(long connection_id, String stream_id, boolean favourite) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavouriteLiveChannel.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      // true becomes 1 and false becomes 0, the same encoding the insertion adapter writes at
      // index 18.
      _tmp = favourite ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, connection_id);
      _argIndex = 3;
      // A null stream id binds NULL, which equality never matches, so the call then changes no
      // rows.
      if (stream_id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, stream_id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFavouriteLiveChannel.release(_stmt);
    }
  }

  /**
   * Sets parental_control for a whole category of one connection, so each channel in that category
   * ends with the same value.
   */
  @Override
  void updateParentalControlLiveChannel(long connection_id, String category_id,
      boolean parental_control) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateParentalControlLiveChannel.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      // Bound at index 1 for the SET clause as 1 for true and 0 for false. These are the same
      // values getALLLiveTVChannelListWithEpgwithparentlock binds for its filter.
      _tmp = parental_control ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, connection_id);
      _argIndex = 3;
      if (category_id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, category_id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateParentalControlLiveChannel.release(_stmt);
    }
  }

  /**
   * Marks one stream of a connection as default without clearing earlier marks.
   * reset_set_as_default is the method that clears them, and the order of the two calls decides
   * what stays flagged.
   */
  @Override
  void add_set_as_default(long connection_id, String stream_id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfAdd_set_as_default.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The connection goes first and the stream second, as in the WHERE clause. There is no SET
      // placeholder, because the value '1' is fixed in the SQL.
      _stmt.bindLong(_argIndex, connection_id);
      _argIndex = 2;
      if (stream_id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, stream_id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfAdd_set_as_default.release(_stmt);
    }
  }

  /**
   * Clears the default mark on all channels of the connection. For example, with streams "a" and
   * "b" both flagged, calling reset and then add_set_as_default(id, "b") leaves only "b" flagged.
   * Calling add and then reset leaves none flagged.
   */
  @Override
  void reset_set_as_default(long connection_id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfReset_set_as_default.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, connection_id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfReset_set_as_default.release(_stmt);
    }
  }

  /**
   * Lists channels whose category_id matches by LIKE, with no connection filter, so the same
   * category id under several connections returns rows from each. When nothing matches, the result
   * is an empty list, never null.
   */
  @Override
  List<LiveChannelModel> getChannelsByCategory(String category_id) {
    final String _sql = "SELECT * From LiveChannelModel WHERE category_id LIKE ?";
    // Takes a query object from Room's shared pool, sized for one argument. The release in the
    // finally block returns it to the pool, so it must not be used after this method ends.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (category_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category_id);
    }
    // The cursor is read to the end and closed before the method returns, so no rows are loaded
    // lazily after the list is handed back.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks a column, which makes the whole read fail
      // rather than return a partly filled model.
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
      // getCount sizes the list up front. The loop then adds exactly one model per row, so the
      // final size equals that count.
      final List<LiveChannelModel> _result = new ArrayList<LiveChannelModel>(_cursor.getCount());
      // moveToNext starts from before the first row, so the first call lands on row one and the
      // loop ends after the last row; an empty cursor skips the loop entirely.
      while(_cursor.moveToNext()) {
        final LiveChannelModel _item;
        _item = new LiveChannelModel();
        final long _tmpUid;
        // On Android's SQLite cursors a NULL integer column reads as 0, so a missing uid or number
        // comes back as 0 instead of failing.
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpConnection_id;
        _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
        _item.setConnection_id(_tmpConnection_id);
        final String _tmpCategory_id;
        // getString returns null for a NULL column, so text fields keep their absence instead of
        // becoming empty text.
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
        final String _tmpStream_type;
        _tmpStream_type = _cursor.getString(_cursorIndexOfStreamType);
        _item.setStream_type(_tmpStream_type);
        final String _tmpStream_id;
        _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
        _item.setStream_id(_tmpStream_id);
        final String _tmpStream_icon;
        _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
        _item.setStream_icon(_tmpStream_icon);
        final String _tmpEpg_channel_id;
        _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
        _item.setEpg_channel_id(_tmpEpg_channel_id);
        final String _tmpUser_agent;
        _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
        _item.setUser_agent(_tmpUser_agent);
        final String _tmpAdded;
        _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
        _item.setAdded(_tmpAdded);
        final String _tmpCustom_sid;
        _tmpCustom_sid = _cursor.getString(_cursorIndexOfCustomSid);
        _item.setCustom_sid(_tmpCustom_sid);
        final String _tmpTv_archive;
        _tmpTv_archive = _cursor.getString(_cursorIndexOfTvArchive);
        _item.setTv_archive(_tmpTv_archive);
        final String _tmpDirect_source;
        _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
        _item.setDirect_source(_tmpDirect_source);
        final String _tmpTv_archive_duration;
        _tmpTv_archive_duration = _cursor.getString(_cursorIndexOfTvArchiveDuration);
        _item.setTv_archive_duration(_tmpTv_archive_duration);
        final boolean _tmpParental_control;
        // Any non-zero stored value gives true. 0 gives false, and so does NULL, because it reads
        // as 0.
        _tmpParental_control = _cursor.getInt(_cursorIndexOfParentalControl) != 0;
        _item.setParental_control(_tmpParental_control);
        final boolean _tmpFavourite;
        _tmpFavourite = _cursor.getInt(_cursorIndexOfFavourite) != 0;
        _item.setFavourite(_tmpFavourite);
        final int _tmpChannel_count_per_group;
        _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
        _item.setChannel_count_per_group(_tmpChannel_count_per_group);
        final int _tmpDefault_category_index;
        _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
        _item.setDefault_category_index(_tmpDefault_category_index);
        final boolean _tmpSet_as_default;
        // The text '1' that add_set_as_default writes converts to 1 under getInt, so such rows
        // read as default.
        _tmpSet_as_default = _cursor.getInt(_cursorIndexOfSetAsDefault) != 0;
        _item.setSet_as_default(_tmpSet_as_default);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, on both the normal and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts every channel row of one connection. COUNT(*) always yields one row, even when nothing
   * matches, so the zero in the else branch applies only if the cursor comes back empty.
   */
  @Override
  long getTotalLiveChannels(long connection_id) {
    final String _sql = "SELECT COUNT(*) From LiveChannelModel WHERE connection_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The value is bound as a number while the SQL uses LIKE. For example, connection 7 becomes
    // the text '7', which matches a stored 7 but not 17 or 70.
    _statement.bindLong(_argIndex, connection_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the channels of one connection whose favourite column equals '1'. Rows written with
   * false, which is stored as 0, are not counted.
   */
  @Override
  long getTotalFavouriteChannels(long connection_id) {
    final String _sql = "SELECT COUNT(*) From LiveChannelModel WHERE connection_id LIKE ? AND favourite = '1'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connection_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the channels of one connection whose tv_archive text is exactly '1'. A NULL tv_archive
   * or any other text is left out of the total.
   */
  @Override
  long getTotalCatchupChannels(long connection_id) {
    final String _sql = "SELECT COUNT(*) From LiveChannelModel WHERE connection_id LIKE ? AND tv_archive = '1'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connection_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts channels that pass both tests at once, so for the same connection the result never
   * exceeds getTotalFavouriteChannels or getTotalCatchupChannels.
   */
  @Override
  long getTotalFavouriteCatchupChannels(long connection_id) {
    final String _sql = "SELECT COUNT(*) From LiveChannelModel WHERE connection_id LIKE ? AND tv_archive = '1' AND favourite = '1'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connection_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the channels that have a usable EPG id. The test != 'null' rejects the literal
   * four-letter text, and != '' rejects empty text. A SQL NULL fails both tests, because comparing
   * with NULL is never true. For example, ids 'ch1', NULL, 'null' and '' give a count of 1.
   */
  @Override
  long getTotalEPGChannels(long connection_id) {
    final String _sql = "SELECT COUNT(*) From LiveChannelModel WHERE connection_id LIKE ? AND epg_channel_id != 'null' AND epg_channel_id != ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connection_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Applies the same EPG-id tests as getTotalEPGChannels, narrowed further to favourites. The
   * result is therefore never larger than either that count or getTotalFavouriteChannels.
   */
  @Override
  long getTotalEPGFavouriteChannels(long connection_id) {
    final String _sql = "SELECT COUNT(*) From LiveChannelModel WHERE connection_id LIKE ? AND favourite = '1' AND epg_channel_id != 'null' AND epg_channel_id != ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connection_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts matching channels across all connections, since only category_id is filtered. With
   * LIKE, a caller can pass a pattern such as "1%" to count several categories at once. The result
   * is read with getInt, unlike the long-returning counts above.
   */
  @Override
  int totalChannelCountByCategory(String category_id) {
    final String _sql = "SELECT COUNT(*) from LiveChannelModel WHERE category_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null category binds NULL, and the count is then 0 because LIKE NULL matches nothing.
    if (category_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category_id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the channels of one connection in one category, both matched by equality. The query
   * has no ORDER BY, so the order is whatever SQLite produces. When nothing matches, the result is
   * an empty list.
   */
  @Override
  public List<LiveChannelModel> getLiveTVChannelByCategoryId(long connectionId, String categoryId) {
    final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id = ? AND category_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The string goes to index 2, after the connection at index 1, matching the order of the two
      // placeholders.
      _statement.bindString(_argIndex, categoryId);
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
      final List<LiveChannelModel> _result = new ArrayList<LiveChannelModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveChannelModel _item;
        _item = new LiveChannelModel();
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
        final String _tmpStream_type;
        _tmpStream_type = _cursor.getString(_cursorIndexOfStreamType);
        _item.setStream_type(_tmpStream_type);
        final String _tmpStream_id;
        _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
        _item.setStream_id(_tmpStream_id);
        final String _tmpStream_icon;
        _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
        _item.setStream_icon(_tmpStream_icon);
        final String _tmpEpg_channel_id;
        _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
        _item.setEpg_channel_id(_tmpEpg_channel_id);
        final String _tmpUser_agent;
        _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
        _item.setUser_agent(_tmpUser_agent);
        final String _tmpAdded;
        _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
        _item.setAdded(_tmpAdded);
        final String _tmpCustom_sid;
        _tmpCustom_sid = _cursor.getString(_cursorIndexOfCustomSid);
        _item.setCustom_sid(_tmpCustom_sid);
        final String _tmpTv_archive;
        _tmpTv_archive = _cursor.getString(_cursorIndexOfTvArchive);
        _item.setTv_archive(_tmpTv_archive);
        final String _tmpDirect_source;
        _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
        _item.setDirect_source(_tmpDirect_source);
        final String _tmpTv_archive_duration;
        _tmpTv_archive_duration = _cursor.getString(_cursorIndexOfTvArchiveDuration);
        _item.setTv_archive_duration(_tmpTv_archive_duration);
        final boolean _tmpParental_control;
        _tmpParental_control = _cursor.getInt(_cursorIndexOfParentalControl) != 0;
        _item.setParental_control(_tmpParental_control);
        final boolean _tmpFavourite;
        _tmpFavourite = _cursor.getInt(_cursorIndexOfFavourite) != 0;
        _item.setFavourite(_tmpFavourite);
        final int _tmpChannel_count_per_group;
        _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
        _item.setChannel_count_per_group(_tmpChannel_count_per_group);
        final int _tmpDefault_category_index;
        _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
        _item.setDefault_category_index(_tmpDefault_category_index);
        final boolean _tmpSet_as_default;
        _tmpSet_as_default = _cursor.getInt(_cursorIndexOfSetAsDefault) != 0;
        _item.setSet_as_default(_tmpSet_as_default);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LiveChannelModel> getCategoryList(long connection_id, String stream_type) {
    // Returns one row per category. GROUP BY category_id collapses the connection's channels of
    // the given stream_type, and COUNT(*) gives how many fell into each group. The other columns
    // come from one row of that group, as SQLite allows bare columns in grouped queries, and ORDER
    // BY sorts the groups by that row's default_category_index. For example, three channels in
    // category 4 and two in category 9 give two models with counts 3 and 2. Rows with a NULL
    // category_id fail != 'null' and are left out.
    final String _sql = "SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = ? AND category_id != 'null' AND stream_type = ? GROUP BY category_id ORDER BY default_category_index";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connection_id);
    _argIndex = 2;
    // A null stream type binds NULL, so the equality test matches no row and the list comes back
    // empty.
    if (stream_type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stream_type);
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
      // The table column and the COUNT alias share the name channel_count_per_group, and this
      // lookup asks for the same name. It therefore returns the same index as the earlier lookup;
      // which of the two same-named columns that index points to is decided by the cursor's name
      // lookup.
      final int _cursorIndexOfChannelCountPerGroup_1 = _cursor.getColumnIndexOrThrow("channel_count_per_group");
      final List<LiveChannelModel> _result = new ArrayList<LiveChannelModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveChannelModel _item;
        _item = new LiveChannelModel();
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
        final String _tmpStream_type;
        _tmpStream_type = _cursor.getString(_cursorIndexOfStreamType);
        _item.setStream_type(_tmpStream_type);
        final String _tmpStream_id;
        _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
        _item.setStream_id(_tmpStream_id);
        final String _tmpStream_icon;
        _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
        _item.setStream_icon(_tmpStream_icon);
        final String _tmpEpg_channel_id;
        _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
        _item.setEpg_channel_id(_tmpEpg_channel_id);
        final String _tmpUser_agent;
        _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
        _item.setUser_agent(_tmpUser_agent);
        final String _tmpAdded;
        _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
        _item.setAdded(_tmpAdded);
        final String _tmpCustom_sid;
        _tmpCustom_sid = _cursor.getString(_cursorIndexOfCustomSid);
        _item.setCustom_sid(_tmpCustom_sid);
        final String _tmpTv_archive;
        _tmpTv_archive = _cursor.getString(_cursorIndexOfTvArchive);
        _item.setTv_archive(_tmpTv_archive);
        final String _tmpDirect_source;
        _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
        _item.setDirect_source(_tmpDirect_source);
        final String _tmpTv_archive_duration;
        _tmpTv_archive_duration = _cursor.getString(_cursorIndexOfTvArchiveDuration);
        _item.setTv_archive_duration(_tmpTv_archive_duration);
        final boolean _tmpParental_control;
        _tmpParental_control = _cursor.getInt(_cursorIndexOfParentalControl) != 0;
        _item.setParental_control(_tmpParental_control);
        final boolean _tmpFavourite;
        _tmpFavourite = _cursor.getInt(_cursorIndexOfFavourite) != 0;
        _item.setFavourite(_tmpFavourite);
        final int _tmpChannel_count_per_group;
        _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
        _item.setChannel_count_per_group(_tmpChannel_count_per_group);
        final int _tmpDefault_category_index;
        _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
        _item.setDefault_category_index(_tmpDefault_category_index);
        final boolean _tmpSet_as_default;
        _tmpSet_as_default = _cursor.getInt(_cursorIndexOfSetAsDefault) != 0;
        _item.setSet_as_default(_tmpSet_as_default);
        final int _tmpChannel_count_per_group_1;
        // Sets the field a second time, from the index found again above. Because that index
        // equals the first one, the model ends with the same value either way.
        _tmpChannel_count_per_group_1 = _cursor.getInt(_cursorIndexOfChannelCountPerGroup_1);
        _item.setChannel_count_per_group(_tmpChannel_count_per_group_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LiveChannelModel> getEPGCategoryList(long connection_id) {
    // Groups the channels of one connection that have a usable EPG id by category, counting them
    // per group and ordering by default_category_index. Unlike getCategoryList, it does not filter
    // on stream type and does not exclude the category text 'null'. Channels with a NULL
    // category_id form one row of their own, because GROUP BY treats NULLs as equal.
    final String _sql = "SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = ? AND epg_channel_id != 'null'  AND epg_channel_id != '' GROUP BY category_id ORDER BY default_category_index";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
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
      // Same duplicate-name lookup as in getCategoryList, so both count indices are equal.
      final int _cursorIndexOfChannelCountPerGroup_1 = _cursor.getColumnIndexOrThrow("channel_count_per_group");
      final List<LiveChannelModel> _result = new ArrayList<LiveChannelModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveChannelModel _item;
        _item = new LiveChannelModel();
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
        final String _tmpStream_type;
        _tmpStream_type = _cursor.getString(_cursorIndexOfStreamType);
        _item.setStream_type(_tmpStream_type);
        final String _tmpStream_id;
        _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
        _item.setStream_id(_tmpStream_id);
        final String _tmpStream_icon;
        _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
        _item.setStream_icon(_tmpStream_icon);
        final String _tmpEpg_channel_id;
        _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
        _item.setEpg_channel_id(_tmpEpg_channel_id);
        final String _tmpUser_agent;
        _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
        _item.setUser_agent(_tmpUser_agent);
        final String _tmpAdded;
        _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
        _item.setAdded(_tmpAdded);
        final String _tmpCustom_sid;
        _tmpCustom_sid = _cursor.getString(_cursorIndexOfCustomSid);
        _item.setCustom_sid(_tmpCustom_sid);
        final String _tmpTv_archive;
        _tmpTv_archive = _cursor.getString(_cursorIndexOfTvArchive);
        _item.setTv_archive(_tmpTv_archive);
        final String _tmpDirect_source;
        _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
        _item.setDirect_source(_tmpDirect_source);
        final String _tmpTv_archive_duration;
        _tmpTv_archive_duration = _cursor.getString(_cursorIndexOfTvArchiveDuration);
        _item.setTv_archive_duration(_tmpTv_archive_duration);
        final boolean _tmpParental_control;
        _tmpParental_control = _cursor.getInt(_cursorIndexOfParentalControl) != 0;
        _item.setParental_control(_tmpParental_control);
        final boolean _tmpFavourite;
        _tmpFavourite = _cursor.getInt(_cursorIndexOfFavourite) != 0;
        _item.setFavourite(_tmpFavourite);
        final int _tmpChannel_count_per_group;
        _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
        _item.setChannel_count_per_group(_tmpChannel_count_per_group);
        final int _tmpDefault_category_index;
        _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
        _item.setDefault_category_index(_tmpDefault_category_index);
        final boolean _tmpSet_as_default;
        _tmpSet_as_default = _cursor.getInt(_cursorIndexOfSetAsDefault) != 0;
        _item.setSet_as_default(_tmpSet_as_default);
        final int _tmpChannel_count_per_group_1;
        _tmpChannel_count_per_group_1 = _cursor.getInt(_cursorIndexOfChannelCountPerGroup_1);
        _item.setChannel_count_per_group(_tmpChannel_count_per_group_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LiveChannelModel> getCatchupCategoryList(long connection_id) {
    // Per-category summary restricted to the catch-up channels (tv_archive = '1') of one
    // connection. Each model's count is the number of such channels in its category, so a category
    // with no catch-up channel does not appear at all.
    final String _sql = "SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = ? AND tv_archive = '1' GROUP BY category_id ORDER BY default_category_index";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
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
      final int _cursorIndexOfChannelCountPerGroup_1 = _cursor.getColumnIndexOrThrow("channel_count_per_group");
      final List<LiveChannelModel> _result = new ArrayList<LiveChannelModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveChannelModel _item;
        _item = new LiveChannelModel();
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
        final String _tmpStream_type;
        _tmpStream_type = _cursor.getString(_cursorIndexOfStreamType);
        _item.setStream_type(_tmpStream_type);
        final String _tmpStream_id;
        _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
        _item.setStream_id(_tmpStream_id);
        final String _tmpStream_icon;
        _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
        _item.setStream_icon(_tmpStream_icon);
        final String _tmpEpg_channel_id;
        _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
        _item.setEpg_channel_id(_tmpEpg_channel_id);
        final String _tmpUser_agent;
        _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
        _item.setUser_agent(_tmpUser_agent);
        final String _tmpAdded;
        _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
        _item.setAdded(_tmpAdded);
        final String _tmpCustom_sid;
        _tmpCustom_sid = _cursor.getString(_cursorIndexOfCustomSid);
        _item.setCustom_sid(_tmpCustom_sid);
        final String _tmpTv_archive;
        _tmpTv_archive = _cursor.getString(_cursorIndexOfTvArchive);
        _item.setTv_archive(_tmpTv_archive);
        final String _tmpDirect_source;
        _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
        _item.setDirect_source(_tmpDirect_source);
        final String _tmpTv_archive_duration;
        _tmpTv_archive_duration = _cursor.getString(_cursorIndexOfTvArchiveDuration);
        _item.setTv_archive_duration(_tmpTv_archive_duration);
        final boolean _tmpParental_control;
        _tmpParental_control = _cursor.getInt(_cursorIndexOfParentalControl) != 0;
        _item.setParental_control(_tmpParental_control);
        final boolean _tmpFavourite;
        _tmpFavourite = _cursor.getInt(_cursorIndexOfFavourite) != 0;
        _item.setFavourite(_tmpFavourite);
        final int _tmpChannel_count_per_group;
        _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
        _item.setChannel_count_per_group(_tmpChannel_count_per_group);
        final int _tmpDefault_category_index;
        _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
        _item.setDefault_category_index(_tmpDefault_category_index);
        final boolean _tmpSet_as_default;
        _tmpSet_as_default = _cursor.getInt(_cursorIndexOfSetAsDefault) != 0;
        _item.setSet_as_default(_tmpSet_as_default);
        final int _tmpChannel_count_per_group_1;
        _tmpChannel_count_per_group_1 = _cursor.getInt(_cursorIndexOfChannelCountPerGroup_1);
        _item.setChannel_count_per_group(_tmpChannel_count_per_group_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the channels of one connection whose category_name equals the given text, each wrapped
   * with its guide entries. Rows are built in one pass over the cursor. Only after that pass does
   * the relationship helper load the EPGModel rows for all collected ids at once, so the number of
   * guide queries does not grow with the number of channels, apart from the 999-key chunks.
   */
  @Override
  public List<LiveChannelWithEpgModel> getLiveTVChannelListWithEpgByGroupName(long connectionId,
      String categoryName) {
    final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND category_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    // Equality with a bound NULL is never true, so a null category name yields an empty list.
    if (categoryName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Maps each distinct epg_channel_id in the result to one list, which every channel with that
      // id will share. The helper fills these lists later and reads keys and lists back by
      // position when it has to split them.
      final ArrayMap<String, ArrayList<EPGModel>> _collectionEpg_list = new ArrayMap<String, ArrayList<EPGModel>>();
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
      // Sized from the row count, because exactly one wrapper is added per cursor row.
      final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveChannelModel _tmpLiveTVModel;
        // The channel part is built only when at least one of its 21 columns is non-NULL. If every
        // column were NULL, the wrapper would carry a null liveTVModel instead of a model full of
        // zeros and nulls.
        if (! (_cursor.isNull(_cursorIndexOfUid)
            && _cursor.isNull(_cursorIndexOfConnectionId)
            && _cursor.isNull(_cursorIndexOfCategoryId)
            && _cursor.isNull(_cursorIndexOfCategoryName)
            && _cursor.isNull(_cursorIndexOfNum)
            && _cursor.isNull(_cursorIndexOfName)
            && _cursor.isNull(_cursorIndexOfStreamType)
            && _cursor.isNull(_cursorIndexOfStreamId)
            && _cursor.isNull(_cursorIndexOfStreamIcon)
            && _cursor.isNull(_cursorIndexOfEpgChannelId)
            && _cursor.isNull(_cursorIndexOfUserAgent)
            && _cursor.isNull(_cursorIndexOfAdded)
            && _cursor.isNull(_cursorIndexOfCustomSid)
            && _cursor.isNull(_cursorIndexOfTvArchive)
            && _cursor.isNull(_cursorIndexOfDirectSource)
            && _cursor.isNull(_cursorIndexOfTvArchiveDuration)
            && _cursor.isNull(_cursorIndexOfParentalControl)
            && _cursor.isNull(_cursorIndexOfFavourite)
            && _cursor.isNull(_cursorIndexOfChannelCountPerGroup)
            && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex)
            && _cursor.isNull(_cursorIndexOfSetAsDefault))) {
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
          _tmpParental_control = _cursor.getInt(_cursorIndexOfParentalControl) != 0;
          _tmpLiveTVModel.setParental_control(_tmpParental_control);
          final boolean _tmpFavourite;
          _tmpFavourite = _cursor.getInt(_cursorIndexOfFavourite) != 0;
          _tmpLiveTVModel.setFavourite(_tmpFavourite);
          final int _tmpChannel_count_per_group;
          _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
          _tmpLiveTVModel.setChannel_count_per_group(_tmpChannel_count_per_group);
          final int _tmpDefault_category_index;
          _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
          _tmpLiveTVModel.setDefault_category_index(_tmpDefault_category_index);
          final boolean _tmpSet_as_default;
          _tmpSet_as_default = _cursor.getInt(_cursorIndexOfSetAsDefault) != 0;
          _tmpLiveTVModel.setSet_as_default(_tmpSet_as_default);
        }  else  {
          _tmpLiveTVModel = null;
        }
        final LiveChannelWithEpgModel _item;
        _item = new LiveChannelWithEpgModel();
        // Channels whose epg_channel_id is NULL get no list from this method, so their epg_list
        // keeps whatever value a new LiveChannelWithEpgModel starts with.
        if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
          // The first channel with a given id creates the list, and later channels with that id
          // reuse it. For example, two channels with id 'x' both point at one ArrayList, so a
          // guide row for 'x' is added once and seen by both. Changing one channel's list also
          // changes the other's.
          ArrayList<EPGModel> _tmpEpg_listCollection = _collectionEpg_list.get(_tmpKey);
          if (_tmpEpg_listCollection == null) {
            _tmpEpg_listCollection = new ArrayList<EPGModel>();
            _collectionEpg_list.put(_tmpKey, _tmpEpg_listCollection);
          }
          _item.epg_list = _tmpEpg_listCollection;
        }
        // Assigned even when null, so every cursor row produces a wrapper and the result size
        // equals the row count.
        _item.liveTVModel = _tmpLiveTVModel;
        _result.add(_item);
      }
      // Runs after every row has registered its id, while the cursor is still open. By the time
      // the list is returned, each shared epg_list holds all matching guide rows, and an id with
      // no guide rows keeps an empty list.
      __fetchRelationshipEPGModelAscomPurpleIptvPlayerModelsEPGModel(_collectionEpg_list);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LiveChannelWithEpgModel> getALLLiveTVChannelListWithEpg(long connectionId) {
    // Returns every channel of one connection with its guide entries, in no guaranteed order. It
    // uses the same map-then-fetch pass as the group query, so channels that share ids still cost
    // one guide query per 999 distinct ids.
    final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final ArrayMap<String, ArrayList<EPGModel>> _collectionEpg_list = new ArrayMap<String, ArrayList<EPGModel>>();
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
      final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveChannelModel _tmpLiveTVModel;
        if (! (_cursor.isNull(_cursorIndexOfUid)
            && _cursor.isNull(_cursorIndexOfConnectionId)
            && _cursor.isNull(_cursorIndexOfCategoryId)
            && _cursor.isNull(_cursorIndexOfCategoryName)
            && _cursor.isNull(_cursorIndexOfNum)
            && _cursor.isNull(_cursorIndexOfName)
            && _cursor.isNull(_cursorIndexOfStreamType)
            && _cursor.isNull(_cursorIndexOfStreamId)
            && _cursor.isNull(_cursorIndexOfStreamIcon)
            && _cursor.isNull(_cursorIndexOfEpgChannelId)
            && _cursor.isNull(_cursorIndexOfUserAgent)
            && _cursor.isNull(_cursorIndexOfAdded)
            && _cursor.isNull(_cursorIndexOfCustomSid)
            && _cursor.isNull(_cursorIndexOfTvArchive)
            && _cursor.isNull(_cursorIndexOfDirectSource)
            && _cursor.isNull(_cursorIndexOfTvArchiveDuration)
            && _cursor.isNull(_cursorIndexOfParentalControl)
            && _cursor.isNull(_cursorIndexOfFavourite)
            && _cursor.isNull(_cursorIndexOfChannelCountPerGroup)
            && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex)
            && _cursor.isNull(_cursorIndexOfSetAsDefault))) {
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
          _tmpParental_control = _cursor.getInt(_cursorIndexOfParentalControl) != 0;
          _tmpLiveTVModel.setParental_control(_tmpParental_control);
          final boolean _tmpFavourite;
          _tmpFavourite = _cursor.getInt(_cursorIndexOfFavourite) != 0;
          _tmpLiveTVModel.setFavourite(_tmpFavourite);
          final int _tmpChannel_count_per_group;
          _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
          _tmpLiveTVModel.setChannel_count_per_group(_tmpChannel_count_per_group);
          final int _tmpDefault_category_index;
          _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
          _tmpLiveTVModel.setDefault_category_index(_tmpDefault_category_index);
          final boolean _tmpSet_as_default;
          _tmpSet_as_default = _cursor.getInt(_cursorIndexOfSetAsDefault) != 0;
          _tmpLiveTVModel.setSet_as_default(_tmpSet_as_default);
        }  else  {
          _tmpLiveTVModel = null;
        }
        final LiveChannelWithEpgModel _item;
        _item = new LiveChannelWithEpgModel();
        // The id is read a second time here as the map key. The copy stored in the model above
        // came from the same column, so the key and the model always agree.
        if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
          ArrayList<EPGModel> _tmpEpg_listCollection = _collectionEpg_list.get(_tmpKey);
          if (_tmpEpg_listCollection == null) {
            _tmpEpg_listCollection = new ArrayList<EPGModel>();
            _collectionEpg_list.put(_tmpKey, _tmpEpg_listCollection);
          }
          _item.epg_list = _tmpEpg_listCollection;
        }
        _item.liveTVModel = _tmpLiveTVModel;
        _result.add(_item);
      }
      // One fetch covers the whole connection. For example, with 2,000 distinct ids the helper
      // splits the work into queries of 999, 999 and 2 keys.
      __fetchRelationshipEPGModelAscomPurpleIptvPlayerModelsEPGModel(_collectionEpg_list);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as getALLLiveTVChannelListWithEpg, but limited to rows whose parental_control equals the
   * boolean passed in. Passing false returns the rows stored with 0, and passing true returns
   * those stored with 1.
   */
  @Override
  public List<LiveChannelWithEpgModel> getALLLiveTVChannelListWithEpgwithparentlock(
      long connectionId, boolean parentallock) {
    final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND parental_control=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    final int _tmp;
    // Encoded with the same 1/0 rule the writers use, so the equality test compares like with like
    // against what updateParentalControlLiveChannel and the adapter stored.
    _tmp = parentallock ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final ArrayMap<String, ArrayList<EPGModel>> _collectionEpg_list = new ArrayMap<String, ArrayList<EPGModel>>();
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
      final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveChannelModel _tmpLiveTVModel;
        if (! (_cursor.isNull(_cursorIndexOfUid)
            && _cursor.isNull(_cursorIndexOfConnectionId)
            && _cursor.isNull(_cursorIndexOfCategoryId)
            && _cursor.isNull(_cursorIndexOfCategoryName)
            && _cursor.isNull(_cursorIndexOfNum)
            && _cursor.isNull(_cursorIndexOfName)
            && _cursor.isNull(_cursorIndexOfStreamType)
            && _cursor.isNull(_cursorIndexOfStreamId)
            && _cursor.isNull(_cursorIndexOfStreamIcon)
            && _cursor.isNull(_cursorIndexOfEpgChannelId)
            && _cursor.isNull(_cursorIndexOfUserAgent)
            && _cursor.isNull(_cursorIndexOfAdded)
            && _cursor.isNull(_cursorIndexOfCustomSid)
            && _cursor.isNull(_cursorIndexOfTvArchive)
            && _cursor.isNull(_cursorIndexOfDirectSource)
            && _cursor.isNull(_cursorIndexOfTvArchiveDuration)
            && _cursor.isNull(_cursorIndexOfParentalControl)
            && _cursor.isNull(_cursorIndexOfFavourite)
            && _cursor.isNull(_cursorIndexOfChannelCountPerGroup)
            && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex)
            && _cursor.isNull(_cursorIndexOfSetAsDefault))) {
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
          _tmpParental_control = _cursor.getInt(_cursorIndexOfParentalControl) != 0;
          _tmpLiveTVModel.setParental_control(_tmpParental_control);
          final boolean _tmpFavourite;
          _tmpFavourite = _cursor.getInt(_cursorIndexOfFavourite) != 0;
          _tmpLiveTVModel.setFavourite(_tmpFavourite);
          final int _tmpChannel_count_per_group;
          _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
          _tmpLiveTVModel.setChannel_count_per_group(_tmpChannel_count_per_group);
          final int _tmpDefault_category_index;
          _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
          _tmpLiveTVModel.setDefault_category_index(_tmpDefault_category_index);
          final boolean _tmpSet_as_default;
          _tmpSet_as_default = _cursor.getInt(_cursorIndexOfSetAsDefault) != 0;
          _tmpLiveTVModel.setSet_as_default(_tmpSet_as_default);
        }  else  {
          _tmpLiveTVModel = null;
        }
        final LiveChannelWithEpgModel _item;
        _item = new LiveChannelWithEpgModel();
        if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
          ArrayList<EPGModel> _tmpEpg_listCollection = _collectionEpg_list.get(_tmpKey);
          if (_tmpEpg_listCollection == null) {
            _tmpEpg_listCollection = new ArrayList<EPGModel>();
            _collectionEpg_list.put(_tmpKey, _tmpEpg_listCollection);
          }
          _item.epg_list = _tmpEpg_listCollection;
        }
        _item.liveTVModel = _tmpLiveTVModel;
        _result.add(_item);
      }
      __fetchRelationshipEPGModelAscomPurpleIptvPlayerModelsEPGModel(_collectionEpg_list);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LiveChannelWithEpgModel> getFavouritesLiveTVChannelListWithEpg(long connectionId) {
    // Returns the favourite channels of one connection with their guide data. The list is rebuilt
    // from the table on every call, so a channel unflagged through updateFavouriteLiveChannel is
    // gone from the next call's result.
    final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND favourite = '1'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final ArrayMap<String, ArrayList<EPGModel>> _collectionEpg_list = new ArrayMap<String, ArrayList<EPGModel>>();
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
      final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveChannelModel _tmpLiveTVModel;
        if (! (_cursor.isNull(_cursorIndexOfUid)
            && _cursor.isNull(_cursorIndexOfConnectionId)
            && _cursor.isNull(_cursorIndexOfCategoryId)
            && _cursor.isNull(_cursorIndexOfCategoryName)
            && _cursor.isNull(_cursorIndexOfNum)
            && _cursor.isNull(_cursorIndexOfName)
            && _cursor.isNull(_cursorIndexOfStreamType)
            && _cursor.isNull(_cursorIndexOfStreamId)
            && _cursor.isNull(_cursorIndexOfStreamIcon)
            && _cursor.isNull(_cursorIndexOfEpgChannelId)
            && _cursor.isNull(_cursorIndexOfUserAgent)
            && _cursor.isNull(_cursorIndexOfAdded)
            && _cursor.isNull(_cursorIndexOfCustomSid)
            && _cursor.isNull(_cursorIndexOfTvArchive)
            && _cursor.isNull(_cursorIndexOfDirectSource)
            && _cursor.isNull(_cursorIndexOfTvArchiveDuration)
            && _cursor.isNull(_cursorIndexOfParentalControl)
            && _cursor.isNull(_cursorIndexOfFavourite)
            && _cursor.isNull(_cursorIndexOfChannelCountPerGroup)
            && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex)
            && _cursor.isNull(_cursorIndexOfSetAsDefault))) {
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
          _tmpParental_control = _cursor.getInt(_cursorIndexOfParentalControl) != 0;
          _tmpLiveTVModel.setParental_control(_tmpParental_control);
          final boolean _tmpFavourite;
          _tmpFavourite = _cursor.getInt(_cursorIndexOfFavourite) != 0;
          _tmpLiveTVModel.setFavourite(_tmpFavourite);
          final int _tmpChannel_count_per_group;
          _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
          _tmpLiveTVModel.setChannel_count_per_group(_tmpChannel_count_per_group);
          final int _tmpDefault_category_index;
          _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
          _tmpLiveTVModel.setDefault_category_index(_tmpDefault_category_index);
          final boolean _tmpSet_as_default;
          _tmpSet_as_default = _cursor.getInt(_cursorIndexOfSetAsDefault) != 0;
          _tmpLiveTVModel.setSet_as_default(_tmpSet_as_default);
        }  else  {
          _tmpLiveTVModel = null;
        }
        final LiveChannelWithEpgModel _item;
        _item = new LiveChannelWithEpgModel();
        if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
          ArrayList<EPGModel> _tmpEpg_listCollection = _collectionEpg_list.get(_tmpKey);
          if (_tmpEpg_listCollection == null) {
            _tmpEpg_listCollection = new ArrayList<EPGModel>();
            _collectionEpg_list.put(_tmpKey, _tmpEpg_listCollection);
          }
          _item.epg_list = _tmpEpg_listCollection;
        }
        _item.liveTVModel = _tmpLiveTVModel;
        _result.add(_item);
      }
      // Guide rows are fetched only for the favourites' ids, not for the whole connection.
      __fetchRelationshipEPGModelAscomPurpleIptvPlayerModelsEPGModel(_collectionEpg_list);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a channel by its number within one connection. Only the first row the cursor returns
   * is used, so if two channels share a number, that first row is the one reported. When no row
   * matches, the result is null rather than an empty wrapper.
   */
  @Override
  public LiveChannelWithEpgModel getLiveTVChannelByChannelNo(long connectionId, long channelNo) {
    final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND num = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, channelNo);
    final Cursor _cursor = __db.query(_statement);
    try {
      final ArrayMap<String, ArrayList<EPGModel>> _collectionEpg_list = new ArrayMap<String, ArrayList<EPGModel>>();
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
      // moveToFirst is false on an empty cursor, which sends control to the null branch.
      if(_cursor.moveToFirst()) {
        final LiveChannelModel _tmpLiveTVModel;
        if (! (_cursor.isNull(_cursorIndexOfUid)
            && _cursor.isNull(_cursorIndexOfConnectionId)
            && _cursor.isNull(_cursorIndexOfCategoryId)
            && _cursor.isNull(_cursorIndexOfCategoryName)
            && _cursor.isNull(_cursorIndexOfNum)
            && _cursor.isNull(_cursorIndexOfName)
            && _cursor.isNull(_cursorIndexOfStreamType)
            && _cursor.isNull(_cursorIndexOfStreamId)
            && _cursor.isNull(_cursorIndexOfStreamIcon)
            && _cursor.isNull(_cursorIndexOfEpgChannelId)
            && _cursor.isNull(_cursorIndexOfUserAgent)
            && _cursor.isNull(_cursorIndexOfAdded)
            && _cursor.isNull(_cursorIndexOfCustomSid)
            && _cursor.isNull(_cursorIndexOfTvArchive)
            && _cursor.isNull(_cursorIndexOfDirectSource)
            && _cursor.isNull(_cursorIndexOfTvArchiveDuration)
            && _cursor.isNull(_cursorIndexOfParentalControl)
            && _cursor.isNull(_cursorIndexOfFavourite)
            && _cursor.isNull(_cursorIndexOfChannelCountPerGroup)
            && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex)
            && _cursor.isNull(_cursorIndexOfSetAsDefault))) {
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
          _tmpParental_control = _cursor.getInt(_cursorIndexOfParentalControl) != 0;
          _tmpLiveTVModel.setParental_control(_tmpParental_control);
          final boolean _tmpFavourite;
          _tmpFavourite = _cursor.getInt(_cursorIndexOfFavourite) != 0;
          _tmpLiveTVModel.setFavourite(_tmpFavourite);
          final int _tmpChannel_count_per_group;
          _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
          _tmpLiveTVModel.setChannel_count_per_group(_tmpChannel_count_per_group);
          final int _tmpDefault_category_index;
          _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
          _tmpLiveTVModel.setDefault_category_index(_tmpDefault_category_index);
          final boolean _tmpSet_as_default;
          _tmpSet_as_default = _cursor.getInt(_cursorIndexOfSetAsDefault) != 0;
          _tmpLiveTVModel.setSet_as_default(_tmpSet_as_default);
        }  else  {
          _tmpLiveTVModel = null;
        }
        // A single wrapper is filled here instead of a list, using the same channel and EPG-list
        // steps as the list queries.
        _result = new LiveChannelWithEpgModel();
        if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
          ArrayList<EPGModel> _tmpEpg_listCollection = _collectionEpg_list.get(_tmpKey);
          if (_tmpEpg_listCollection == null) {
            _tmpEpg_listCollection = new ArrayList<EPGModel>();
            _collectionEpg_list.put(_tmpKey, _tmpEpg_listCollection);
          }
          _result.epg_list = _tmpEpg_listCollection;
        }
        _result.liveTVModel = _tmpLiveTVModel;
      } else {
        // The helper still runs after this branch, with an empty map, and returns at once, so a
        // miss costs only the one channel query.
        _result = null;
      }
      __fetchRelationshipEPGModelAscomPurpleIptvPlayerModelsEPGModel(_collectionEpg_list);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a channel by stream id within one connection, with the same first-row-only and
   * null-on-miss rules as getLiveTVChannelByChannelNo. A null streamId binds NULL, and because
   * equality with NULL never holds, the result is then always null.
   */
  @Override
  public LiveChannelWithEpgModel getLiveTVChannelByStreamId(long connetionId, String streamId) {
    final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND stream_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connetionId);
    _argIndex = 2;
    if (streamId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, streamId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final ArrayMap<String, ArrayList<EPGModel>> _collectionEpg_list = new ArrayMap<String, ArrayList<EPGModel>>();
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
      if(_cursor.moveToFirst()) {
        final LiveChannelModel _tmpLiveTVModel;
        if (! (_cursor.isNull(_cursorIndexOfUid)
            && _cursor.isNull(_cursorIndexOfConnectionId)
            && _cursor.isNull(_cursorIndexOfCategoryId)
            && _cursor.isNull(_cursorIndexOfCategoryName)
            && _cursor.isNull(_cursorIndexOfNum)
            && _cursor.isNull(_cursorIndexOfName)
            && _cursor.isNull(_cursorIndexOfStreamType)
            && _cursor.isNull(_cursorIndexOfStreamId)
            && _cursor.isNull(_cursorIndexOfStreamIcon)
            && _cursor.isNull(_cursorIndexOfEpgChannelId)
            && _cursor.isNull(_cursorIndexOfUserAgent)
            && _cursor.isNull(_cursorIndexOfAdded)
            && _cursor.isNull(_cursorIndexOfCustomSid)
            && _cursor.isNull(_cursorIndexOfTvArchive)
            && _cursor.isNull(_cursorIndexOfDirectSource)
            && _cursor.isNull(_cursorIndexOfTvArchiveDuration)
            && _cursor.isNull(_cursorIndexOfParentalControl)
            && _cursor.isNull(_cursorIndexOfFavourite)
            && _cursor.isNull(_cursorIndexOfChannelCountPerGroup)
            && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex)
            && _cursor.isNull(_cursorIndexOfSetAsDefault))) {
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
          _tmpParental_control = _cursor.getInt(_cursorIndexOfParentalControl) != 0;
          _tmpLiveTVModel.setParental_control(_tmpParental_control);
          final boolean _tmpFavourite;
          _tmpFavourite = _cursor.getInt(_cursorIndexOfFavourite) != 0;
          _tmpLiveTVModel.setFavourite(_tmpFavourite);
          final int _tmpChannel_count_per_group;
          _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
          _tmpLiveTVModel.setChannel_count_per_group(_tmpChannel_count_per_group);
          final int _tmpDefault_category_index;
          _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
          _tmpLiveTVModel.setDefault_category_index(_tmpDefault_category_index);
          final boolean _tmpSet_as_default;
          _tmpSet_as_default = _cursor.getInt(_cursorIndexOfSetAsDefault) != 0;
          _tmpLiveTVModel.setSet_as_default(_tmpSet_as_default);
        }  else  {
          _tmpLiveTVModel = null;
        }
        _result = new LiveChannelWithEpgModel();
        if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
          ArrayList<EPGModel> _tmpEpg_listCollection = _collectionEpg_list.get(_tmpKey);
          if (_tmpEpg_listCollection == null) {
            _tmpEpg_listCollection = new ArrayList<EPGModel>();
            _collectionEpg_list.put(_tmpKey, _tmpEpg_listCollection);
          }
          _result.epg_list = _tmpEpg_listCollection;
        }
        _result.liveTVModel = _tmpLiveTVModel;
      } else {
        _result = null;
      }
      // When one channel is found, the map holds at most one id, so the guide lookup is a single
      // query with one placeholder.
      __fetchRelationshipEPGModelAscomPurpleIptvPlayerModelsEPGModel(_collectionEpg_list);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Combines the group-name filter with the usable-EPG-id filter, returning channels in that
   * category whose id is neither NULL, empty text nor the text 'null'. Every returned wrapper
   * therefore gets an epg_list, since the SQL already excludes NULL ids.
   */
  @Override
  public List<LiveChannelWithEpgModel> getEPGTVChannelListWithEpgByGroupName(long connectionId,
      String groupName) {
    final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND category_name = ? AND epg_channel_id != 'null' AND epg_channel_id != ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    if (groupName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final ArrayMap<String, ArrayList<EPGModel>> _collectionEpg_list = new ArrayMap<String, ArrayList<EPGModel>>();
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
      final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveChannelModel _tmpLiveTVModel;
        if (! (_cursor.isNull(_cursorIndexOfUid)
            && _cursor.isNull(_cursorIndexOfConnectionId)
            && _cursor.isNull(_cursorIndexOfCategoryId)
            && _cursor.isNull(_cursorIndexOfCategoryName)
            && _cursor.isNull(_cursorIndexOfNum)
            && _cursor.isNull(_cursorIndexOfName)
            && _cursor.isNull(_cursorIndexOfStreamType)
            && _cursor.isNull(_cursorIndexOfStreamId)
            && _cursor.isNull(_cursorIndexOfStreamIcon)
            && _cursor.isNull(_cursorIndexOfEpgChannelId)
            && _cursor.isNull(_cursorIndexOfUserAgent)
            && _cursor.isNull(_cursorIndexOfAdded)
            && _cursor.isNull(_cursorIndexOfCustomSid)
            && _cursor.isNull(_cursorIndexOfTvArchive)
            && _cursor.isNull(_cursorIndexOfDirectSource)
            && _cursor.isNull(_cursorIndexOfTvArchiveDuration)
            && _cursor.isNull(_cursorIndexOfParentalControl)
            && _cursor.isNull(_cursorIndexOfFavourite)
            && _cursor.isNull(_cursorIndexOfChannelCountPerGroup)
            && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex)
            && _cursor.isNull(_cursorIndexOfSetAsDefault))) {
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
          _tmpParental_control = _cursor.getInt(_cursorIndexOfParentalControl) != 0;
          _tmpLiveTVModel.setParental_control(_tmpParental_control);
          final boolean _tmpFavourite;
          _tmpFavourite = _cursor.getInt(_cursorIndexOfFavourite) != 0;
          _tmpLiveTVModel.setFavourite(_tmpFavourite);
          final int _tmpChannel_count_per_group;
          _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
          _tmpLiveTVModel.setChannel_count_per_group(_tmpChannel_count_per_group);
          final int _tmpDefault_category_index;
          _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
          _tmpLiveTVModel.setDefault_category_index(_tmpDefault_category_index);
          final boolean _tmpSet_as_default;
          _tmpSet_as_default = _cursor.getInt(_cursorIndexOfSetAsDefault) != 0;
          _tmpLiveTVModel.setSet_as_default(_tmpSet_as_default);
        }  else  {
          _tmpLiveTVModel = null;
        }
        final LiveChannelWithEpgModel _item;
        _item = new LiveChannelWithEpgModel();
        // This check never fails for rows of this query, because the WHERE clause already rejects
        // NULL ids.
        if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
          ArrayList<EPGModel> _tmpEpg_listCollection = _collectionEpg_list.get(_tmpKey);
          if (_tmpEpg_listCollection == null) {
            _tmpEpg_listCollection = new ArrayList<EPGModel>();
            _collectionEpg_list.put(_tmpKey, _tmpEpg_listCollection);
          }
          _item.epg_list = _tmpEpg_listCollection;
        }
        _item.liveTVModel = _tmpLiveTVModel;
        _result.add(_item);
      }
      __fetchRelationshipEPGModelAscomPurpleIptvPlayerModelsEPGModel(_collectionEpg_list);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all channels of a connection that carry a usable EPG id, each with its guide list. As
   * in the group variant, every wrapper here receives a non-null list, shared with any channel
   * that has the same id.
   */
  @Override
  public List<LiveChannelWithEpgModel> getALLEPGTVChannelListWithEpg(long connectionId) {
    final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND epg_channel_id != 'null' AND epg_channel_id != ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final ArrayMap<String, ArrayList<EPGModel>> _collectionEpg_list = new ArrayMap<String, ArrayList<EPGModel>>();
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
      final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveChannelModel _tmpLiveTVModel;
        if (! (_cursor.isNull(_cursorIndexOfUid)
            && _cursor.isNull(_cursorIndexOfConnectionId)
            && _cursor.isNull(_cursorIndexOfCategoryId)
            && _cursor.isNull(_cursorIndexOfCategoryName)
            && _cursor.isNull(_cursorIndexOfNum)
            && _cursor.isNull(_cursorIndexOfName)
            && _cursor.isNull(_cursorIndexOfStreamType)
            && _cursor.isNull(_cursorIndexOfStreamId)
            && _cursor.isNull(_cursorIndexOfStreamIcon)
            && _cursor.isNull(_cursorIndexOfEpgChannelId)
            && _cursor.isNull(_cursorIndexOfUserAgent)
            && _cursor.isNull(_cursorIndexOfAdded)
            && _cursor.isNull(_cursorIndexOfCustomSid)
            && _cursor.isNull(_cursorIndexOfTvArchive)
            && _cursor.isNull(_cursorIndexOfDirectSource)
            && _cursor.isNull(_cursorIndexOfTvArchiveDuration)
            && _cursor.isNull(_cursorIndexOfParentalControl)
            && _cursor.isNull(_cursorIndexOfFavourite)
            && _cursor.isNull(_cursorIndexOfChannelCountPerGroup)
            && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex)
            && _cursor.isNull(_cursorIndexOfSetAsDefault))) {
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
          _tmpParental_control = _cursor.getInt(_cursorIndexOfParentalControl) != 0;
          _tmpLiveTVModel.setParental_control(_tmpParental_control);
          final boolean _tmpFavourite;
          _tmpFavourite = _cursor.getInt(_cursorIndexOfFavourite) != 0;
          _tmpLiveTVModel.setFavourite(_tmpFavourite);
          final int _tmpChannel_count_per_group;
          _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
          _tmpLiveTVModel.setChannel_count_per_group(_tmpChannel_count_per_group);
          final int _tmpDefault_category_index;
          _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
          _tmpLiveTVModel.setDefault_category_index(_tmpDefault_category_index);
          final boolean _tmpSet_as_default;
          _tmpSet_as_default = _cursor.getInt(_cursorIndexOfSetAsDefault) != 0;
          _tmpLiveTVModel.setSet_as_default(_tmpSet_as_default);
        }  else  {
          _tmpLiveTVModel = null;
        }
        final LiveChannelWithEpgModel _item;
        _item = new LiveChannelWithEpgModel();
        if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
          ArrayList<EPGModel> _tmpEpg_listCollection = _collectionEpg_list.get(_tmpKey);
          if (_tmpEpg_listCollection == null) {
            _tmpEpg_listCollection = new ArrayList<EPGModel>();
            _collectionEpg_list.put(_tmpKey, _tmpEpg_listCollection);
          }
          _item.epg_list = _tmpEpg_listCollection;
        }
        _item.liveTVModel = _tmpLiveTVModel;
        _result.add(_item);
      }
      // With the NULL ids filtered out in SQL, every distinct id of the result is a key here, so
      // each channel's list is filled in this one call.
      __fetchRelationshipEPGModelAscomPurpleIptvPlayerModelsEPGModel(_collectionEpg_list);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the catch-up channels of one connection (tv_archive is the text '1'), each with its
   * guide entries. Channels with a NULL EPG id are still included, and their wrappers get no list
   * from this method.
   */
  @Override
  public List<LiveChannelWithEpgModel> getALLCatchupChannelListWithEpg(long connectionId) {
    final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND tv_archive = '1'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final ArrayMap<String, ArrayList<EPGModel>> _collectionEpg_list = new ArrayMap<String, ArrayList<EPGModel>>();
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
      final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveChannelModel _tmpLiveTVModel;
        if (! (_cursor.isNull(_cursorIndexOfUid)
            && _cursor.isNull(_cursorIndexOfConnectionId)
            && _cursor.isNull(_cursorIndexOfCategoryId)
            && _cursor.isNull(_cursorIndexOfCategoryName)
            && _cursor.isNull(_cursorIndexOfNum)
            && _cursor.isNull(_cursorIndexOfName)
            && _cursor.isNull(_cursorIndexOfStreamType)
            && _cursor.isNull(_cursorIndexOfStreamId)
            && _cursor.isNull(_cursorIndexOfStreamIcon)
            && _cursor.isNull(_cursorIndexOfEpgChannelId)
            && _cursor.isNull(_cursorIndexOfUserAgent)
            && _cursor.isNull(_cursorIndexOfAdded)
            && _cursor.isNull(_cursorIndexOfCustomSid)
            && _cursor.isNull(_cursorIndexOfTvArchive)
            && _cursor.isNull(_cursorIndexOfDirectSource)
            && _cursor.isNull(_cursorIndexOfTvArchiveDuration)
            && _cursor.isNull(_cursorIndexOfParentalControl)
            && _cursor.isNull(_cursorIndexOfFavourite)
            && _cursor.isNull(_cursorIndexOfChannelCountPerGroup)
            && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex)
            && _cursor.isNull(_cursorIndexOfSetAsDefault))) {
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
          _tmpParental_control = _cursor.getInt(_cursorIndexOfParentalControl) != 0;
          _tmpLiveTVModel.setParental_control(_tmpParental_control);
          final boolean _tmpFavourite;
          _tmpFavourite = _cursor.getInt(_cursorIndexOfFavourite) != 0;
          _tmpLiveTVModel.setFavourite(_tmpFavourite);
          final int _tmpChannel_count_per_group;
          _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
          _tmpLiveTVModel.setChannel_count_per_group(_tmpChannel_count_per_group);
          final int _tmpDefault_category_index;
          _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
          _tmpLiveTVModel.setDefault_category_index(_tmpDefault_category_index);
          final boolean _tmpSet_as_default;
          _tmpSet_as_default = _cursor.getInt(_cursorIndexOfSetAsDefault) != 0;
          _tmpLiveTVModel.setSet_as_default(_tmpSet_as_default);
        }  else  {
          _tmpLiveTVModel = null;
        }
        final LiveChannelWithEpgModel _item;
        _item = new LiveChannelWithEpgModel();
        if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
          ArrayList<EPGModel> _tmpEpg_listCollection = _collectionEpg_list.get(_tmpKey);
          if (_tmpEpg_listCollection == null) {
            _tmpEpg_listCollection = new ArrayList<EPGModel>();
            _collectionEpg_list.put(_tmpKey, _tmpEpg_listCollection);
          }
          _item.epg_list = _tmpEpg_listCollection;
        }
        _item.liveTVModel = _tmpLiveTVModel;
        _result.add(_item);
      }
      // Only the ids of catch-up channels are looked up, so the guide query is as large as that
      // subset, not the whole connection.
      __fetchRelationshipEPGModelAscomPurpleIptvPlayerModelsEPGModel(_collectionEpg_list);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the channels of one connection that are both catch-up and favourite, with their guide
   * entries. The filters match the tests used by getTotalFavouriteCatchupChannels, except that the
   * connection is compared with equality here.
   */
  @Override
  public List<LiveChannelWithEpgModel> getFavouriteCatchupChannelListWithEpg(long connectionId) {
    final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND tv_archive = '1' AND favourite='1'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final ArrayMap<String, ArrayList<EPGModel>> _collectionEpg_list = new ArrayMap<String, ArrayList<EPGModel>>();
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
      final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveChannelModel _tmpLiveTVModel;
        if (! (_cursor.isNull(_cursorIndexOfUid)
            && _cursor.isNull(_cursorIndexOfConnectionId)
            && _cursor.isNull(_cursorIndexOfCategoryId)
            && _cursor.isNull(_cursorIndexOfCategoryName)
            && _cursor.isNull(_cursorIndexOfNum)
            && _cursor.isNull(_cursorIndexOfName)
            && _cursor.isNull(_cursorIndexOfStreamType)
            && _cursor.isNull(_cursorIndexOfStreamId)
            && _cursor.isNull(_cursorIndexOfStreamIcon)
            && _cursor.isNull(_cursorIndexOfEpgChannelId)
            && _cursor.isNull(_cursorIndexOfUserAgent)
            && _cursor.isNull(_cursorIndexOfAdded)
            && _cursor.isNull(_cursorIndexOfCustomSid)
            && _cursor.isNull(_cursorIndexOfTvArchive)
            && _cursor.isNull(_cursorIndexOfDirectSource)
            && _cursor.isNull(_cursorIndexOfTvArchiveDuration)
            && _cursor.isNull(_cursorIndexOfParentalControl)
            && _cursor.isNull(_cursorIndexOfFavourite)
            && _cursor.isNull(_cursorIndexOfChannelCountPerGroup)
            && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex)
            && _cursor.isNull(_cursorIndexOfSetAsDefault))) {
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
          _tmpParental_control = _cursor.getInt(_cursorIndexOfParentalControl) != 0;
          _tmpLiveTVModel.setParental_control(_tmpParental_control);
          final boolean _tmpFavourite;
          _tmpFavourite = _cursor.getInt(_cursorIndexOfFavourite) != 0;
          _tmpLiveTVModel.setFavourite(_tmpFavourite);
          final int _tmpChannel_count_per_group;
          _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
          _tmpLiveTVModel.setChannel_count_per_group(_tmpChannel_count_per_group);
          final int _tmpDefault_category_index;
          _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
          _tmpLiveTVModel.setDefault_category_index(_tmpDefault_category_index);
          final boolean _tmpSet_as_default;
          _tmpSet_as_default = _cursor.getInt(_cursorIndexOfSetAsDefault) != 0;
          _tmpLiveTVModel.setSet_as_default(_tmpSet_as_default);
        }  else  {
          _tmpLiveTVModel = null;
        }
        final LiveChannelWithEpgModel _item;
        _item = new LiveChannelWithEpgModel();
        if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
          ArrayList<EPGModel> _tmpEpg_listCollection = _collectionEpg_list.get(_tmpKey);
          if (_tmpEpg_listCollection == null) {
            _tmpEpg_listCollection = new ArrayList<EPGModel>();
            _collectionEpg_list.put(_tmpKey, _tmpEpg_listCollection);
          }
          _item.epg_list = _tmpEpg_listCollection;
        }
        _item.liveTVModel = _tmpLiveTVModel;
        _result.add(_item);
      }
      __fetchRelationshipEPGModelAscomPurpleIptvPlayerModelsEPGModel(_collectionEpg_list);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the catch-up channels of one connection in one category, matched by category_name
   * rather than by id. A null name binds NULL and yields an empty list.
   */
  @Override
  public List<LiveChannelWithEpgModel> getCatchupChannelListWithEpgByGroupName(long connectionId,
      String categoryName) {
    final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND category_name = ? AND tv_archive = '1'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    if (categoryName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final ArrayMap<String, ArrayList<EPGModel>> _collectionEpg_list = new ArrayMap<String, ArrayList<EPGModel>>();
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
      final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveChannelModel _tmpLiveTVModel;
        if (! (_cursor.isNull(_cursorIndexOfUid)
            && _cursor.isNull(_cursorIndexOfConnectionId)
            && _cursor.isNull(_cursorIndexOfCategoryId)
            && _cursor.isNull(_cursorIndexOfCategoryName)
            && _cursor.isNull(_cursorIndexOfNum)
            && _cursor.isNull(_cursorIndexOfName)
            && _cursor.isNull(_cursorIndexOfStreamType)
            && _cursor.isNull(_cursorIndexOfStreamId)
            && _cursor.isNull(_cursorIndexOfStreamIcon)
            && _cursor.isNull(_cursorIndexOfEpgChannelId)
            && _cursor.isNull(_cursorIndexOfUserAgent)
            && _cursor.isNull(_cursorIndexOfAdded)
            && _cursor.isNull(_cursorIndexOfCustomSid)
            && _cursor.isNull(_cursorIndexOfTvArchive)
            && _cursor.isNull(_cursorIndexOfDirectSource)
            && _cursor.isNull(_cursorIndexOfTvArchiveDuration)
            && _cursor.isNull(_cursorIndexOfParentalControl)
            && _cursor.isNull(_cursorIndexOfFavourite)
            && _cursor.isNull(_cursorIndexOfChannelCountPerGroup)
            && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex)
            && _cursor.isNull(_cursorIndexOfSetAsDefault))) {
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
          _tmpParental_control = _cursor.getInt(_cursorIndexOfParentalControl) != 0;
          _tmpLiveTVModel.setParental_control(_tmpParental_control);
          final boolean _tmpFavourite;
          _tmpFavourite = _cursor.getInt(_cursorIndexOfFavourite) != 0;
          _tmpLiveTVModel.setFavourite(_tmpFavourite);
          final int _tmpChannel_count_per_group;
          _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
          _tmpLiveTVModel.setChannel_count_per_group(_tmpChannel_count_per_group);
          final int _tmpDefault_category_index;
          _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
          _tmpLiveTVModel.setDefault_category_index(_tmpDefault_category_index);
          final boolean _tmpSet_as_default;
          _tmpSet_as_default = _cursor.getInt(_cursorIndexOfSetAsDefault) != 0;
          _tmpLiveTVModel.setSet_as_default(_tmpSet_as_default);
        }  else  {
          _tmpLiveTVModel = null;
        }
        final LiveChannelWithEpgModel _item;
        _item = new LiveChannelWithEpgModel();
        if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
          ArrayList<EPGModel> _tmpEpg_listCollection = _collectionEpg_list.get(_tmpKey);
          if (_tmpEpg_listCollection == null) {
            _tmpEpg_listCollection = new ArrayList<EPGModel>();
            _collectionEpg_list.put(_tmpKey, _tmpEpg_listCollection);
          }
          _item.epg_list = _tmpEpg_listCollection;
        }
        _item.liveTVModel = _tmpLiveTVModel;
        _result.add(_item);
      }
      __fetchRelationshipEPGModelAscomPurpleIptvPlayerModelsEPGModel(_collectionEpg_list);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the favourite channels of one connection that have a usable EPG id, with their guide
   * lists. It combines the filters of getFavouritesLiveTVChannelListWithEpg and
   * getALLEPGTVChannelListWithEpg, so every wrapper here receives a list.
   */
  @Override
  public List<LiveChannelWithEpgModel> getFavouritesEPGTVChannelListWithEpg(long connectionId) {
    final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND epg_channel_id != 'null' AND epg_channel_id != '' AND favourite = '1'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final ArrayMap<String, ArrayList<EPGModel>> _collectionEpg_list = new ArrayMap<String, ArrayList<EPGModel>>();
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
      final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveChannelModel _tmpLiveTVModel;
        if (! (_cursor.isNull(_cursorIndexOfUid)
            && _cursor.isNull(_cursorIndexOfConnectionId)
            && _cursor.isNull(_cursorIndexOfCategoryId)
            && _cursor.isNull(_cursorIndexOfCategoryName)
            && _cursor.isNull(_cursorIndexOfNum)
            && _cursor.isNull(_cursorIndexOfName)
            && _cursor.isNull(_cursorIndexOfStreamType)
            && _cursor.isNull(_cursorIndexOfStreamId)
            && _cursor.isNull(_cursorIndexOfStreamIcon)
            && _cursor.isNull(_cursorIndexOfEpgChannelId)
            && _cursor.isNull(_cursorIndexOfUserAgent)
            && _cursor.isNull(_cursorIndexOfAdded)
            && _cursor.isNull(_cursorIndexOfCustomSid)
            && _cursor.isNull(_cursorIndexOfTvArchive)
            && _cursor.isNull(_cursorIndexOfDirectSource)
            && _cursor.isNull(_cursorIndexOfTvArchiveDuration)
            && _cursor.isNull(_cursorIndexOfParentalControl)
            && _cursor.isNull(_cursorIndexOfFavourite)
            && _cursor.isNull(_cursorIndexOfChannelCountPerGroup)
            && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex)
            && _cursor.isNull(_cursorIndexOfSetAsDefault))) {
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
          _tmpParental_control = _cursor.getInt(_cursorIndexOfParentalControl) != 0;
          _tmpLiveTVModel.setParental_control(_tmpParental_control);
          final boolean _tmpFavourite;
          _tmpFavourite = _cursor.getInt(_cursorIndexOfFavourite) != 0;
          _tmpLiveTVModel.setFavourite(_tmpFavourite);
          final int _tmpChannel_count_per_group;
          _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
          _tmpLiveTVModel.setChannel_count_per_group(_tmpChannel_count_per_group);
          final int _tmpDefault_category_index;
          _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
          _tmpLiveTVModel.setDefault_category_index(_tmpDefault_category_index);
          final boolean _tmpSet_as_default;
          _tmpSet_as_default = _cursor.getInt(_cursorIndexOfSetAsDefault) != 0;
          _tmpLiveTVModel.setSet_as_default(_tmpSet_as_default);
        }  else  {
          _tmpLiveTVModel = null;
        }
        final LiveChannelWithEpgModel _item;
        _item = new LiveChannelWithEpgModel();
        if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
          ArrayList<EPGModel> _tmpEpg_listCollection = _collectionEpg_list.get(_tmpKey);
          if (_tmpEpg_listCollection == null) {
            _tmpEpg_listCollection = new ArrayList<EPGModel>();
            _collectionEpg_list.put(_tmpKey, _tmpEpg_listCollection);
          }
          _item.epg_list = _tmpEpg_listCollection;
        }
        _item.liveTVModel = _tmpLiveTVModel;
        _result.add(_item);
      }
      __fetchRelationshipEPGModelAscomPurpleIptvPlayerModelsEPGModel(_collectionEpg_list);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the connection's channel flagged set_as_default, with its guide entries, or null when
   * none is flagged. If several rows are flagged, for example after add_set_as_default without a
   * reset, only the first row SQLite returns is used. The query has no ORDER BY, so which row that
   * is is not fixed.
   */
  @Override
  public LiveChannelWithEpgModel getDefaultChannelWithEpg(long connectionId) {
    final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND set_as_default = '1'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final ArrayMap<String, ArrayList<EPGModel>> _collectionEpg_list = new ArrayMap<String, ArrayList<EPGModel>>();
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
      if(_cursor.moveToFirst()) {
        final LiveChannelModel _tmpLiveTVModel;
        if (! (_cursor.isNull(_cursorIndexOfUid)
            && _cursor.isNull(_cursorIndexOfConnectionId)
            && _cursor.isNull(_cursorIndexOfCategoryId)
            && _cursor.isNull(_cursorIndexOfCategoryName)
            && _cursor.isNull(_cursorIndexOfNum)
            && _cursor.isNull(_cursorIndexOfName)
            && _cursor.isNull(_cursorIndexOfStreamType)
            && _cursor.isNull(_cursorIndexOfStreamId)
            && _cursor.isNull(_cursorIndexOfStreamIcon)
            && _cursor.isNull(_cursorIndexOfEpgChannelId)
            && _cursor.isNull(_cursorIndexOfUserAgent)
            && _cursor.isNull(_cursorIndexOfAdded)
            && _cursor.isNull(_cursorIndexOfCustomSid)
            && _cursor.isNull(_cursorIndexOfTvArchive)
            && _cursor.isNull(_cursorIndexOfDirectSource)
            && _cursor.isNull(_cursorIndexOfTvArchiveDuration)
            && _cursor.isNull(_cursorIndexOfParentalControl)
            && _cursor.isNull(_cursorIndexOfFavourite)
            && _cursor.isNull(_cursorIndexOfChannelCountPerGroup)
            && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex)
            && _cursor.isNull(_cursorIndexOfSetAsDefault))) {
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
          _tmpParental_control = _cursor.getInt(_cursorIndexOfParentalControl) != 0;
          _tmpLiveTVModel.setParental_control(_tmpParental_control);
          final boolean _tmpFavourite;
          _tmpFavourite = _cursor.getInt(_cursorIndexOfFavourite) != 0;
          _tmpLiveTVModel.setFavourite(_tmpFavourite);
          final int _tmpChannel_count_per_group;
          _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
          _tmpLiveTVModel.setChannel_count_per_group(_tmpChannel_count_per_group);
          final int _tmpDefault_category_index;
          _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
          _tmpLiveTVModel.setDefault_category_index(_tmpDefault_category_index);
          final boolean _tmpSet_as_default;
          _tmpSet_as_default = _cursor.getInt(_cursorIndexOfSetAsDefault) != 0;
          _tmpLiveTVModel.setSet_as_default(_tmpSet_as_default);
        }  else  {
          _tmpLiveTVModel = null;
        }
        // The wrapper is created only when a row exists, so a null result always means no flagged
        // row rather than a row without data.
        _result = new LiveChannelWithEpgModel();
        if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
          ArrayList<EPGModel> _tmpEpg_listCollection = _collectionEpg_list.get(_tmpKey);
          if (_tmpEpg_listCollection == null) {
            _tmpEpg_listCollection = new ArrayList<EPGModel>();
            _collectionEpg_list.put(_tmpKey, _tmpEpg_listCollection);
          }
          _result.epg_list = _tmpEpg_listCollection;
        }
        _result.liveTVModel = _tmpLiveTVModel;
      } else {
        _result = null;
      }
      __fetchRelationshipEPGModelAscomPurpleIptvPlayerModelsEPGModel(_collectionEpg_list);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fills the per-id lists in the given map with matching EPGModel rows. Callers pass a map whose
   * values are the very lists already attached to their wrappers, so this method returns nothing
   * and only appends to those lists. Ids with no guide rows leave their lists empty.
   */
  private void __fetchRelationshipEPGModelAscomPurpleIptvPlayerModelsEPGModel(
      ArrayMap<String, ArrayList<EPGModel>> _map) {
    // A live view of the map's keys. An empty map means no row had an EPG id, so no query is
    // built.
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits bound variables, so large key sets are fetched in chunks of 999.
    if (_map.size() > 999) {
      // Worked example: 2,500 keys are copied into chunks of 999, 999 and 502. Each chunk passes
      // through this same method again, where it is small enough to take the single-query path
      // below.
      ArrayMap<String, ArrayList<EPGModel>> _tmpInnerMap = new ArrayMap<String, ArrayList<EPGModel>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // The chunk map receives the caller's own list objects, not copies, so rows appended
        // during the recursive call land directly in the lists the wrappers hold.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // When a chunk is full it is fetched and replaced with a fresh map; reusing the old one
        // would resend keys that were already processed.
        if(_tmpIndex == 999) {
          __fetchRelationshipEPGModelAscomPurpleIptvPlayerModelsEPGModel(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<EPGModel>>(999);
          _tmpIndex = 0;
        }
      }
      // Fetches the last partial chunk. When the key count is an exact multiple of 999, such as
      // 1,998, the counter is 0 here and no empty query is made.
      if(_tmpIndex > 0) {
        __fetchRelationshipEPGModelAscomPurpleIptvPlayerModelsEPGModel(_tmpInnerMap);
      }
      // Returning here keeps the oversized map from also reaching the single-query path, which
      // would bind more than 999 arguments.
      return;
    }
    // Builds SELECT ... WHERE epg_channel_id IN (...) with one placeholder per key, so the SQL
    // text depends on the key count and is built on each call.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `uid`,`connection_id`,`programme_title`,`programme_desc`,`epg_channel_id`,`start_time`,`end_time` FROM `EPGModel` WHERE `epg_channel_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends comma-separated question marks; for example, three keys give "?,?,?", making the
    // clause IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is one argument per key and none besides, so the pooled query is acquired with exactly
    // that many bind slots.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in the key set's iteration order, starting at index 1. The placeholders carry
    // no names, so only the count has to match, and any order gives the same matches.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The guide query filters only by epg_channel_id, not by connection, so guide rows stored
    // under another connection with the same id are added too. It has no ORDER BY, so the order
    // within each list is whatever SQLite returns.
    final Cursor _cursor = __db.query(_stmt);
    try {
      // getColumnIndex returns -1 instead of throwing when the column is absent. In that case the
      // method returns with every list left as it was, and the finally block still closes the
      // cursor.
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
      while(_cursor.moveToNext()) {
        // Rows with a NULL id cannot belong to any list and are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // Every key in _map was bound into the IN list, so a matching row normally finds its
          // list here; the null check skips any row whose id does not map to one.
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
            // Each guide row becomes a new EPGModel appended to the shared list, so every channel
            // wrapper holding that id sees it. Several guide rows for one id build up in cursor
            // order.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closes the cursor on every path, including the early return above.
      _cursor.close();
    }
  }
}
