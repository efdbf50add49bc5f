/*
 * Defines the concrete Room database behind AppDatabase: the schema of eleven tables, the open and
 * migration-check logic, change tracking, a full data wipe and lazily created DAO objects.
 * createOpenHelper wraps a RoomOpenHelper.Delegate, and Room calls that delegate to create, drop,
 * validate and open the schema, so the CREATE statements, the expected TableInfo objects in
 * validateMigration and the table list in createInvalidationTracker must all describe the same
 * tables. Seven tables point at ConnectionInfoModel.uid with ON DELETE CASCADE, and onOpen
 * switches foreign keys on so those cascades take effect. The thirteen DAO accessors share one
 * pattern: a volatile field checked first, then filled under a lock on this, so each DAO is built
 * at most once per database instance.
 */
package com.dorvobex.iptv.player.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Every DAO field below starts null and is filled on the first call to its accessor; all accessors
 * lock the same monitor, this, so two threads asking for different DAOs for the first time wait on
 * each other briefly.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so a thread reading a non-null value on the unlocked fast path also sees the fully
   * constructed DAO; without it the double-checked lock in the accessor would not be sound under
   * the Java memory model.
   */
  private volatile Daos.XstreamUserInfoDao _xstreamUserInfoDao;

  private volatile Daos.ConnectionInfoDao _connectionInfoDao;

  private volatile Daos.LiveChannelModelDao _liveChannelModelDao;

  private volatile Daos.EPGModelDao _ePGModelDao;

  private volatile Daos.VodModelDao _vodModelDao;

  private volatile Daos.SeriesModelDao _seriesModelDao;

  /**
   * Filled by favouriteModelDao; like every DAO here, its implementation receives this database
   * instance in its constructor.
   */
  private volatile Daos.FavouriteModelDao _favouriteModelDao;

  private volatile Daos.HistoryModelDao _historyModelDao;

  private volatile Daos.SearchDao _searchDao;

  private volatile Daos.ExternalPlayerModelDao _externalPlayerModelDao;

  private volatile Daos.RecordingScheduleDao _recordingScheduleDao;

  private volatile Daos.AppDesignModelDao _appDesignModelDao;

  private volatile Daos.PrivateMenuModelDao _privateMenuModelDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The number passed to Delegate is the schema version; RoomOpenHelper uses it with the
    // configured migrations when an older file is opened. The two strings passed at the end of
    // this call must match what createAllTables writes into room_master_table, or opening the file
    // fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This table names ConnectionInfoModel in its foreign key before that table is created on
        // the next line; SQLite accepts this because it only checks foreign keys when rows are
        // written, not at CREATE time.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `XstreamUserInfoModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connection_id` INTEGER NOT NULL, `user_name` TEXT, `account_status` TEXT, `expiry_date` TEXT, `is_trial` TEXT, `active_connection` TEXT, `created_at` TEXT, `max_connection` TEXT, `timezone` TEXT, FOREIGN KEY(`connection_id`) REFERENCES `ConnectionInfoModel`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Parent table for seven child tables; their connection_id values point at its uid.
        // Because uid is AUTOINCREMENT, SQLite does not reuse the id of a deleted row, so a stale
        // connection_id held elsewhere will not silently match a new connection.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ConnectionInfoModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `friendly_name` TEXT, `type` TEXT, `online` INTEGER NOT NULL, `domain_url` TEXT, `epg_url` TEXT, `vod_url` TEXT, `username` TEXT, `password` TEXT, `epg_mode` TEXT, `expire_date` INTEGER NOT NULL, `epg_offset` TEXT, `group_channel_numbering` TEXT, `last_live_updated_time` INTEGER NOT NULL, `last_vod_updated_time` INTEGER NOT NULL, `last_series_updated_time` INTEGER NOT NULL, `last_login` INTEGER NOT NULL, `user_agent` TEXT)");
        // Its start_time and end_time are INTEGER NOT NULL, so a row cannot be stored without both
        // times; any edit here must also be made to the expected columns in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EPGModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connection_id` INTEGER NOT NULL, `programme_title` TEXT, `programme_desc` TEXT, `epg_channel_id` TEXT, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, FOREIGN KEY(`connection_id`) REFERENCES `ConnectionInfoModel`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Nullable TEXT columns and INTEGER NOT NULL columns here must agree column by column with
        // the TableInfo built for LiveChannelModel in validateMigration; a type or nullability
        // drift makes every later migration check throw.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LiveChannelModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connection_id` INTEGER NOT NULL, `category_id` TEXT, `category_name` TEXT, `num` INTEGER NOT NULL, `name` TEXT, `stream_type` TEXT, `stream_id` TEXT, `stream_icon` TEXT, `epg_channel_id` TEXT, `user_agent` TEXT, `added` TEXT, `custom_sid` TEXT, `tv_archive` TEXT, `direct_source` TEXT, `tv_archive_duration` TEXT, `parental_control` INTEGER NOT NULL, `favourite` INTEGER NOT NULL, `channel_count_per_group` INTEGER NOT NULL, `default_category_index` INTEGER NOT NULL, `set_as_default` INTEGER NOT NULL, FOREIGN KEY(`connection_id`) REFERENCES `ConnectionInfoModel`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VodModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connection_id` INTEGER NOT NULL, `category_id` TEXT, `category_name` TEXT, `num` INTEGER NOT NULL, `name` TEXT, `stream_type` TEXT, `stream_id` TEXT, `stream_icon` TEXT, `rating` INTEGER NOT NULL, `rating_5based` INTEGER NOT NULL, `added` TEXT, `custom_sid` TEXT, `container_extension` TEXT, `direct_source` TEXT, `parental_control` INTEGER NOT NULL, `favourite` INTEGER NOT NULL, `channel_count_per_group` INTEGER NOT NULL, `epg_channel_id` TEXT, `user_agent` TEXT, `default_category_index` INTEGER NOT NULL, FOREIGN KEY(`connection_id`) REFERENCES `ConnectionInfoModel`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SeriesModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connection_id` INTEGER NOT NULL, `category_id` TEXT, `category_name` TEXT, `num` INTEGER NOT NULL, `name` TEXT, `series_id` TEXT, `stream_icon` TEXT, `plot` TEXT, `cast` TEXT, `director` TEXT, `genre` TEXT, `releaseDate` TEXT, `last_modified` TEXT, `rating` INTEGER NOT NULL, `rating_5based` INTEGER NOT NULL, `backdrop_image` TEXT, `youtube_trailer` TEXT, `episode_run_time` TEXT, `parental_control` INTEGER NOT NULL, `favourite` INTEGER NOT NULL, `channel_count_per_group` INTEGER NOT NULL, `epg_channel_id` TEXT, `user_agent` TEXT, `default_category_index` INTEGER NOT NULL, FOREIGN KEY(`connection_id`) REFERENCES `ConnectionInfoModel`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Each history row belongs to one connection; once foreign keys are on, deleting that
        // connection deletes its history rows through ON DELETE CASCADE.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connection_id` INTEGER NOT NULL, `stream_id` TEXT, `stream_type` TEXT, FOREIGN KEY(`connection_id`) REFERENCES `ConnectionInfoModel`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Has no connection_id, so its rows survive deleting any connection and are only removed
        // by an explicit delete or clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ExternalPlayerModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `player_name` TEXT, `player_package_name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecordingScheduleModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connection_id` INTEGER NOT NULL, `showName` TEXT, `channelName` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `status` TEXT, `url` TEXT, FOREIGN KEY(`connection_id`) REFERENCES `ConnectionInfoModel`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // byteArray is declared BLOB, and validateMigration expects the type string "BLOB" for it,
        // so the two must be changed together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppDesignModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `media_type` TEXT, `byteArray` BLOB)");
        // No foreign key, like ExternalPlayerModel and AppDesignModel; every column apart from uid
        // is nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PrivateMenuModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `addition_app_icon` TEXT, `addition_app_name` TEXT, `addition_app_pkg` TEXT, `addition_app_url` TEXT, `addition_app_status` TEXT)");
        // Room's own bookkeeping table; it is not listed in dropAllTables,
        // createInvalidationTracker or clearAllTables, so it stays put while user tables are
        // wiped.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row, so recreating the tables
        // overwrites the stored identity hash instead of adding a second one; RoomOpenHelper reads
        // this row on open and compares it with the expected hash passed to its constructor.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0f2ee62cfc1c56a81d49b89f731edc99\")");
      }

      // Drops the eleven user tables for a destructive rebuild; room_master_table is left in
      // place, and createAllTables rewrites its single row afterwards.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // XstreamUserInfoModel is dropped before its parent ConnectionInfoModel; IF EXISTS makes
        // each statement a no-op when the table is already gone, so a half-built schema can still
        // be dropped.
        _db.execSQL("DROP TABLE IF EXISTS `XstreamUserInfoModel`");
        _db.execSQL("DROP TABLE IF EXISTS `ConnectionInfoModel`");
        _db.execSQL("DROP TABLE IF EXISTS `EPGModel`");
        _db.execSQL("DROP TABLE IF EXISTS `LiveChannelModel`");
        _db.execSQL("DROP TABLE IF EXISTS `VodModel`");
        _db.execSQL("DROP TABLE IF EXISTS `SeriesModel`");
        _db.execSQL("DROP TABLE IF EXISTS `HistoryModel`");
        _db.execSQL("DROP TABLE IF EXISTS `ExternalPlayerModel`");
        _db.execSQL("DROP TABLE IF EXISTS `RecordingScheduleModel`");
        _db.execSQL("DROP TABLE IF EXISTS `AppDesignModel`");
        _db.execSQL("DROP TABLE IF EXISTS `PrivateMenuModel`");
      }

      // Runs after createAllTables for a brand-new file; mCallbacks is null when the builder
      // registered no callbacks, hence the guard, and callbacks are notified in registration
      // order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before anything else so that internalInitInvalidationTracker and the callbacks
        // below work against an already-set database reference.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker on this connection; it has to run on every open, not
        // only on create, because it is tied to the connection.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called by RoomOpenHelper after migrations have run: for each table it builds the TableInfo
      // the code expects, reads the real one from the file and throws on the first mismatch, so a
      // migration that leaves a wrong column type, nullability, key or index aborts the open
      // instead of corrupting later queries.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Initial capacity 10 equals the number of columns put below, so the map never resizes.
        final HashMap<String, TableInfo.Column> _columnsXstreamUserInfoModel = new HashMap<String, TableInfo.Column>(10);
        // Column arguments are name, declared type, not-null flag and primary-key position:
        // ("uid", "INTEGER", true, 1) means NOT NULL and first column of the primary key, while 0
        // in the other columns means not part of the key.
        _columnsXstreamUserInfoModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        // true here mirrors connection_id INTEGER NOT NULL in the CREATE statement; a false would
        // make the comparison fail even though the live table is correct.
        _columnsXstreamUserInfoModel.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", true, 0));
        _columnsXstreamUserInfoModel.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0));
        _columnsXstreamUserInfoModel.put("account_status", new TableInfo.Column("account_status", "TEXT", false, 0));
        _columnsXstreamUserInfoModel.put("expiry_date", new TableInfo.Column("expiry_date", "TEXT", false, 0));
        _columnsXstreamUserInfoModel.put("is_trial", new TableInfo.Column("is_trial", "TEXT", false, 0));
        _columnsXstreamUserInfoModel.put("active_connection", new TableInfo.Column("active_connection", "TEXT", false, 0));
        _columnsXstreamUserInfoModel.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        _columnsXstreamUserInfoModel.put("max_connection", new TableInfo.Column("max_connection", "TEXT", false, 0));
        _columnsXstreamUserInfoModel.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysXstreamUserInfoModel = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are referenced table, ON DELETE action, ON UPDATE action, local
        // columns and referenced columns; swapping "CASCADE" and "NO ACTION" would not match the
        // CREATE clause and would throw.
        _foreignKeysXstreamUserInfoModel.add(new TableInfo.ForeignKey("ConnectionInfoModel", "CASCADE", "NO ACTION", Arrays.asList("connection_id"), Arrays.asList("uid")));
        // Empty because the CREATE statement defines no indices; adding an index to the table
        // requires adding it here as well.
        final HashSet<TableInfo.Index> _indicesXstreamUserInfoModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoXstreamUserInfoModel = new TableInfo("XstreamUserInfoModel", _columnsXstreamUserInfoModel, _foreignKeysXstreamUserInfoModel, _indicesXstreamUserInfoModel);
        // Reads the live table's columns, foreign keys and indices from the opened file, so the
        // comparison reflects what the migration actually produced.
        final TableInfo _existingXstreamUserInfoModel = TableInfo.read(_db, "XstreamUserInfoModel");
        // TableInfo.equals compares name, columns, foreign keys and indices; on mismatch the
        // message prints both descriptions so the difference can be read off directly.
        if (! _infoXstreamUserInfoModel.equals(_existingXstreamUserInfoModel)) {
          throw new IllegalStateException("Migration didn't properly handle XstreamUserInfoModel(com.dorvobex.iptv.player.models.XstreamUserInfoModel).\n"
                  + " Expected:\n" + _infoXstreamUserInfoModel + "\n"
                  + " Found:\n" + _existingXstreamUserInfoModel);
        }
        // Capacity 18 equals the columns listed for ConnectionInfoModel, eighteen puts below.
        final HashMap<String, TableInfo.Column> _columnsConnectionInfoModel = new HashMap<String, TableInfo.Column>(18);
        _columnsConnectionInfoModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsConnectionInfoModel.put("friendly_name", new TableInfo.Column("friendly_name", "TEXT", false, 0));
        _columnsConnectionInfoModel.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsConnectionInfoModel.put("online", new TableInfo.Column("online", "INTEGER", true, 0));
        _columnsConnectionInfoModel.put("domain_url", new TableInfo.Column("domain_url", "TEXT", false, 0));
        _columnsConnectionInfoModel.put("epg_url", new TableInfo.Column("epg_url", "TEXT", false, 0));
        _columnsConnectionInfoModel.put("vod_url", new TableInfo.Column("vod_url", "TEXT", false, 0));
        _columnsConnectionInfoModel.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        // Declared nullable TEXT, matching the password column in the CREATE statement.
        _columnsConnectionInfoModel.put("password", new TableInfo.Column("password", "TEXT", false, 0));
        _columnsConnectionInfoModel.put("epg_mode", new TableInfo.Column("epg_mode", "TEXT", false, 0));
        _columnsConnectionInfoModel.put("expire_date", new TableInfo.Column("expire_date", "INTEGER", true, 0));
        _columnsConnectionInfoModel.put("epg_offset", new TableInfo.Column("epg_offset", "TEXT", false, 0));
        _columnsConnectionInfoModel.put("group_channel_numbering", new TableInfo.Column("group_channel_numbering", "TEXT", false, 0));
        _columnsConnectionInfoModel.put("last_live_updated_time", new TableInfo.Column("last_live_updated_time", "INTEGER", true, 0));
        _columnsConnectionInfoModel.put("last_vod_updated_time", new TableInfo.Column("last_vod_updated_time", "INTEGER", true, 0));
        _columnsConnectionInfoModel.put("last_series_updated_time", new TableInfo.Column("last_series_updated_time", "INTEGER", true, 0));
        _columnsConnectionInfoModel.put("last_login", new TableInfo.Column("last_login", "INTEGER", true, 0));
        _columnsConnectionInfoModel.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0));
        // Empty set: ConnectionInfoModel references no other table, it is only referenced.
        final HashSet<TableInfo.ForeignKey> _foreignKeysConnectionInfoModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConnectionInfoModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConnectionInfoModel = new TableInfo("ConnectionInfoModel", _columnsConnectionInfoModel, _foreignKeysConnectionInfoModel, _indicesConnectionInfoModel);
        final TableInfo _existingConnectionInfoModel = TableInfo.read(_db, "ConnectionInfoModel");
        if (! _infoConnectionInfoModel.equals(_existingConnectionInfoModel)) {
          throw new IllegalStateException("Migration didn't properly handle ConnectionInfoModel(com.dorvobex.iptv.player.models.ConnectionInfoModel).\n"
                  + " Expected:\n" + _infoConnectionInfoModel + "\n"
                  + " Found:\n" + _existingConnectionInfoModel);
        }
        // Seven entries follow, matching the seven columns of EPGModel.
        final HashMap<String, TableInfo.Column> _columnsEPGModel = new HashMap<String, TableInfo.Column>(7);
        _columnsEPGModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsEPGModel.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", true, 0));
        _columnsEPGModel.put("programme_title", new TableInfo.Column("programme_title", "TEXT", false, 0));
        _columnsEPGModel.put("programme_desc", new TableInfo.Column("programme_desc", "TEXT", false, 0));
        _columnsEPGModel.put("epg_channel_id", new TableInfo.Column("epg_channel_id", "TEXT", false, 0));
        // start_time and end_time are the only NOT NULL columns besides uid and connection_id in
        // this table.
        _columnsEPGModel.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0));
        _columnsEPGModel.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEPGModel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysEPGModel.add(new TableInfo.ForeignKey("ConnectionInfoModel", "CASCADE", "NO ACTION", Arrays.asList("connection_id"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesEPGModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEPGModel = new TableInfo("EPGModel", _columnsEPGModel, _foreignKeysEPGModel, _indicesEPGModel);
        final TableInfo _existingEPGModel = TableInfo.read(_db, "EPGModel");
        if (! _infoEPGModel.equals(_existingEPGModel)) {
          throw new IllegalStateException("Migration didn't properly handle EPGModel(com.dorvobex.iptv.player.models.EPGModel).\n"
                  + " Expected:\n" + _infoEPGModel + "\n"
                  + " Found:\n" + _existingEPGModel);
        }
        // Twenty-one columns, the same count as VodModel but not the same set: this one has
        // tv_archive, tv_archive_duration and set_as_default, which VodModel lacks.
        final HashMap<String, TableInfo.Column> _columnsLiveChannelModel = new HashMap<String, TableInfo.Column>(21);
        _columnsLiveChannelModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsLiveChannelModel.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", true, 0));
        _columnsLiveChannelModel.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0));
        _columnsLiveChannelModel.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0));
        _columnsLiveChannelModel.put("num", new TableInfo.Column("num", "INTEGER", true, 0));
        _columnsLiveChannelModel.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsLiveChannelModel.put("stream_type", new TableInfo.Column("stream_type", "TEXT", false, 0));
        _columnsLiveChannelModel.put("stream_id", new TableInfo.Column("stream_id", "TEXT", false, 0));
        _columnsLiveChannelModel.put("stream_icon", new TableInfo.Column("stream_icon", "TEXT", false, 0));
        _columnsLiveChannelModel.put("epg_channel_id", new TableInfo.Column("epg_channel_id", "TEXT", false, 0));
        _columnsLiveChannelModel.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0));
        _columnsLiveChannelModel.put("added", new TableInfo.Column("added", "TEXT", false, 0));
        _columnsLiveChannelModel.put("custom_sid", new TableInfo.Column("custom_sid", "TEXT", false, 0));
        _columnsLiveChannelModel.put("tv_archive", new TableInfo.Column("tv_archive", "TEXT", false, 0));
        _columnsLiveChannelModel.put("direct_source", new TableInfo.Column("direct_source", "TEXT", false, 0));
        _columnsLiveChannelModel.put("tv_archive_duration", new TableInfo.Column("tv_archive_duration", "TEXT", false, 0));
        _columnsLiveChannelModel.put("parental_control", new TableInfo.Column("parental_control", "INTEGER", true, 0));
        _columnsLiveChannelModel.put("favourite", new TableInfo.Column("favourite", "INTEGER", true, 0));
        _columnsLiveChannelModel.put("channel_count_per_group", new TableInfo.Column("channel_count_per_group", "INTEGER", true, 0));
        _columnsLiveChannelModel.put("default_category_index", new TableInfo.Column("default_category_index", "INTEGER", true, 0));
        // set_as_default is INTEGER NOT NULL, so the live table must declare it NOT NULL for the
        // check to pass.
        _columnsLiveChannelModel.put("set_as_default", new TableInfo.Column("set_as_default", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveChannelModel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLiveChannelModel.add(new TableInfo.ForeignKey("ConnectionInfoModel", "CASCADE", "NO ACTION", Arrays.asList("connection_id"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesLiveChannelModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveChannelModel = new TableInfo("LiveChannelModel", _columnsLiveChannelModel, _foreignKeysLiveChannelModel, _indicesLiveChannelModel);
        final TableInfo _existingLiveChannelModel = TableInfo.read(_db, "LiveChannelModel");
        if (! _infoLiveChannelModel.equals(_existingLiveChannelModel)) {
          throw new IllegalStateException("Migration didn't properly handle LiveChannelModel(com.dorvobex.iptv.player.models.LiveChannelModel).\n"
                  + " Expected:\n" + _infoLiveChannelModel + "\n"
                  + " Found:\n" + _existingLiveChannelModel);
        }
        // Shares many columns with LiveChannelModel but adds rating, rating_5based and
        // container_extension; a change in one table's column set does not carry over to the
        // other.
        final HashMap<String, TableInfo.Column> _columnsVodModel = new HashMap<String, TableInfo.Column>(21);
        _columnsVodModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsVodModel.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", true, 0));
        _columnsVodModel.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0));
        _columnsVodModel.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0));
        _columnsVodModel.put("num", new TableInfo.Column("num", "INTEGER", true, 0));
        _columnsVodModel.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsVodModel.put("stream_type", new TableInfo.Column("stream_type", "TEXT", false, 0));
        _columnsVodModel.put("stream_id", new TableInfo.Column("stream_id", "TEXT", false, 0));
        _columnsVodModel.put("stream_icon", new TableInfo.Column("stream_icon", "TEXT", false, 0));
        _columnsVodModel.put("rating", new TableInfo.Column("rating", "INTEGER", true, 0));
        _columnsVodModel.put("rating_5based", new TableInfo.Column("rating_5based", "INTEGER", true, 0));
        _columnsVodModel.put("added", new TableInfo.Column("added", "TEXT", false, 0));
        _columnsVodModel.put("custom_sid", new TableInfo.Column("custom_sid", "TEXT", false, 0));
        _columnsVodModel.put("container_extension", new TableInfo.Column("container_extension", "TEXT", false, 0));
        _columnsVodModel.put("direct_source", new TableInfo.Column("direct_source", "TEXT", false, 0));
        _columnsVodModel.put("parental_control", new TableInfo.Column("parental_control", "INTEGER", true, 0));
        _columnsVodModel.put("favourite", new TableInfo.Column("favourite", "INTEGER", true, 0));
        _columnsVodModel.put("channel_count_per_group", new TableInfo.Column("channel_count_per_group", "INTEGER", true, 0));
        _columnsVodModel.put("epg_channel_id", new TableInfo.Column("epg_channel_id", "TEXT", false, 0));
        _columnsVodModel.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0));
        _columnsVodModel.put("default_category_index", new TableInfo.Column("default_category_index", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVodModel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysVodModel.add(new TableInfo.ForeignKey("ConnectionInfoModel", "CASCADE", "NO ACTION", Arrays.asList("connection_id"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesVodModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVodModel = new TableInfo("VodModel", _columnsVodModel, _foreignKeysVodModel, _indicesVodModel);
        final TableInfo _existingVodModel = TableInfo.read(_db, "VodModel");
        if (! _infoVodModel.equals(_existingVodModel)) {
          throw new IllegalStateException("Migration didn't properly handle VodModel(com.dorvobex.iptv.player.models.VodModel).\n"
                  + " Expected:\n" + _infoVodModel + "\n"
                  + " Found:\n" + _existingVodModel);
        }
        // SeriesModel is the widest table, with twenty-five columns, and keys on series_id rather
        // than a stream_id column.
        final HashMap<String, TableInfo.Column> _columnsSeriesModel = new HashMap<String, TableInfo.Column>(25);
        _columnsSeriesModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsSeriesModel.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", true, 0));
        _columnsSeriesModel.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0));
        _columnsSeriesModel.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0));
        _columnsSeriesModel.put("num", new TableInfo.Column("num", "INTEGER", true, 0));
        _columnsSeriesModel.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsSeriesModel.put("series_id", new TableInfo.Column("series_id", "TEXT", false, 0));
        _columnsSeriesModel.put("stream_icon", new TableInfo.Column("stream_icon", "TEXT", false, 0));
        _columnsSeriesModel.put("plot", new TableInfo.Column("plot", "TEXT", false, 0));
        _columnsSeriesModel.put("cast", new TableInfo.Column("cast", "TEXT", false, 0));
        _columnsSeriesModel.put("director", new TableInfo.Column("director", "TEXT", false, 0));
        _columnsSeriesModel.put("genre", new TableInfo.Column("genre", "TEXT", false, 0));
        // releaseDate is camelCase while its neighbours use snake_case; names are compared
        // literally, so it must be written exactly this way in any migration.
        _columnsSeriesModel.put("releaseDate", new TableInfo.Column("releaseDate", "TEXT", false, 0));
        _columnsSeriesModel.put("last_modified", new TableInfo.Column("last_modified", "TEXT", false, 0));
        _columnsSeriesModel.put("rating", new TableInfo.Column("rating", "INTEGER", true, 0));
        _columnsSeriesModel.put("rating_5based", new TableInfo.Column("rating_5based", "INTEGER", true, 0));
        _columnsSeriesModel.put("backdrop_image", new TableInfo.Column("backdrop_image", "TEXT", false, 0));
        _columnsSeriesModel.put("youtube_trailer", new TableInfo.Column("youtube_trailer", "TEXT", false, 0));
        _columnsSeriesModel.put("episode_run_time", new TableInfo.Column("episode_run_time", "TEXT", false, 0));
        _columnsSeriesModel.put("parental_control", new TableInfo.Column("parental_control", "INTEGER", true, 0));
        _columnsSeriesModel.put("favourite", new TableInfo.Column("favourite", "INTEGER", true, 0));
        _columnsSeriesModel.put("channel_count_per_group", new TableInfo.Column("channel_count_per_group", "INTEGER", true, 0));
        _columnsSeriesModel.put("epg_channel_id", new TableInfo.Column("epg_channel_id", "TEXT", false, 0));
        _columnsSeriesModel.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0));
        _columnsSeriesModel.put("default_category_index", new TableInfo.Column("default_category_index", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSeriesModel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSeriesModel.add(new TableInfo.ForeignKey("ConnectionInfoModel", "CASCADE", "NO ACTION", Arrays.asList("connection_id"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesSeriesModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSeriesModel = new TableInfo("SeriesModel", _columnsSeriesModel, _foreignKeysSeriesModel, _indicesSeriesModel);
        final TableInfo _existingSeriesModel = TableInfo.read(_db, "SeriesModel");
        if (! _infoSeriesModel.equals(_existingSeriesModel)) {
          throw new IllegalStateException("Migration didn't properly handle SeriesModel(com.dorvobex.iptv.player.models.SeriesModel).\n"
                  + " Expected:\n" + _infoSeriesModel + "\n"
                  + " Found:\n" + _existingSeriesModel);
        }
        // Four columns; the foreign key added below is what ties history rows to a connection.
        final HashMap<String, TableInfo.Column> _columnsHistoryModel = new HashMap<String, TableInfo.Column>(4);
        _columnsHistoryModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsHistoryModel.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", true, 0));
        _columnsHistoryModel.put("stream_id", new TableInfo.Column("stream_id", "TEXT", false, 0));
        _columnsHistoryModel.put("stream_type", new TableInfo.Column("stream_type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryModel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysHistoryModel.add(new TableInfo.ForeignKey("ConnectionInfoModel", "CASCADE", "NO ACTION", Arrays.asList("connection_id"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesHistoryModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryModel = new TableInfo("HistoryModel", _columnsHistoryModel, _foreignKeysHistoryModel, _indicesHistoryModel);
        final TableInfo _existingHistoryModel = TableInfo.read(_db, "HistoryModel");
        if (! _infoHistoryModel.equals(_existingHistoryModel)) {
          throw new IllegalStateException("Migration didn't properly handle HistoryModel(com.dorvobex.iptv.player.models.HistoryModel).\n"
                  + " Expected:\n" + _infoHistoryModel + "\n"
                  + " Found:\n" + _existingHistoryModel);
        }
        // Three columns and, on the next lines, empty foreign key and index sets, matching the
        // plain CREATE statement for this table.
        final HashMap<String, TableInfo.Column> _columnsExternalPlayerModel = new HashMap<String, TableInfo.Column>(3);
        _columnsExternalPlayerModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsExternalPlayerModel.put("player_name", new TableInfo.Column("player_name", "TEXT", false, 0));
        _columnsExternalPlayerModel.put("player_package_name", new TableInfo.Column("player_package_name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExternalPlayerModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExternalPlayerModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExternalPlayerModel = new TableInfo("ExternalPlayerModel", _columnsExternalPlayerModel, _foreignKeysExternalPlayerModel, _indicesExternalPlayerModel);
        final TableInfo _existingExternalPlayerModel = TableInfo.read(_db, "ExternalPlayerModel");
        if (! _infoExternalPlayerModel.equals(_existingExternalPlayerModel)) {
          throw new IllegalStateException("Migration didn't properly handle ExternalPlayerModel(com.dorvobex.iptv.player.models.ExternalPlayerModel).\n"
                  + " Expected:\n" + _infoExternalPlayerModel + "\n"
                  + " Found:\n" + _existingExternalPlayerModel);
        }
        // Eight columns; showName, channelName, startTime and endTime use camelCase in the schema,
        // and TableInfo compares these strings exactly.
        final HashMap<String, TableInfo.Column> _columnsRecordingScheduleModel = new HashMap<String, TableInfo.Column>(8);
        _columnsRecordingScheduleModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsRecordingScheduleModel.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", true, 0));
        _columnsRecordingScheduleModel.put("showName", new TableInfo.Column("showName", "TEXT", false, 0));
        _columnsRecordingScheduleModel.put("channelName", new TableInfo.Column("channelName", "TEXT", false, 0));
        // startTime and endTime are INTEGER NOT NULL, the same as the CREATE statement for this
        // table.
        _columnsRecordingScheduleModel.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0));
        _columnsRecordingScheduleModel.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0));
        _columnsRecordingScheduleModel.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsRecordingScheduleModel.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordingScheduleModel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysRecordingScheduleModel.add(new TableInfo.ForeignKey("ConnectionInfoModel", "CASCADE", "NO ACTION", Arrays.asList("connection_id"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesRecordingScheduleModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordingScheduleModel = new TableInfo("RecordingScheduleModel", _columnsRecordingScheduleModel, _foreignKeysRecordingScheduleModel, _indicesRecordingScheduleModel);
        final TableInfo _existingRecordingScheduleModel = TableInfo.read(_db, "RecordingScheduleModel");
        if (! _infoRecordingScheduleModel.equals(_existingRecordingScheduleModel)) {
          throw new IllegalStateException("Migration didn't properly handle RecordingScheduleModel(com.dorvobex.iptv.player.models.RecordingScheduleModel).\n"
                  + " Expected:\n" + _infoRecordingScheduleModel + "\n"
                  + " Found:\n" + _existingRecordingScheduleModel);
        }
        // Four columns, including the BLOB column byteArray on the last put.
        final HashMap<String, TableInfo.Column> _columnsAppDesignModel = new HashMap<String, TableInfo.Column>(4);
        _columnsAppDesignModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsAppDesignModel.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsAppDesignModel.put("media_type", new TableInfo.Column("media_type", "TEXT", false, 0));
        _columnsAppDesignModel.put("byteArray", new TableInfo.Column("byteArray", "BLOB", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppDesignModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppDesignModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppDesignModel = new TableInfo("AppDesignModel", _columnsAppDesignModel, _foreignKeysAppDesignModel, _indicesAppDesignModel);
        final TableInfo _existingAppDesignModel = TableInfo.read(_db, "AppDesignModel");
        if (! _infoAppDesignModel.equals(_existingAppDesignModel)) {
          throw new IllegalStateException("Migration didn't properly handle AppDesignModel(com.dorvobex.iptv.player.models.AppDesignModel).\n"
                  + " Expected:\n" + _infoAppDesignModel + "\n"
                  + " Found:\n" + _existingAppDesignModel);
        }
        // Last table checked; if it passes along with all earlier ones, the method returns
        // normally and the migration is accepted.
        final HashMap<String, TableInfo.Column> _columnsPrivateMenuModel = new HashMap<String, TableInfo.Column>(6);
        _columnsPrivateMenuModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsPrivateMenuModel.put("addition_app_icon", new TableInfo.Column("addition_app_icon", "TEXT", false, 0));
        _columnsPrivateMenuModel.put("addition_app_name", new TableInfo.Column("addition_app_name", "TEXT", false, 0));
        _columnsPrivateMenuModel.put("addition_app_pkg", new TableInfo.Column("addition_app_pkg", "TEXT", false, 0));
        _columnsPrivateMenuModel.put("addition_app_url", new TableInfo.Column("addition_app_url", "TEXT", false, 0));
        _columnsPrivateMenuModel.put("addition_app_status", new TableInfo.Column("addition_app_status", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrivateMenuModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrivateMenuModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrivateMenuModel = new TableInfo("PrivateMenuModel", _columnsPrivateMenuModel, _foreignKeysPrivateMenuModel, _indicesPrivateMenuModel);
        final TableInfo _existingPrivateMenuModel = TableInfo.read(_db, "PrivateMenuModel");
        if (! _infoPrivateMenuModel.equals(_existingPrivateMenuModel)) {
          throw new IllegalStateException("Migration didn't properly handle PrivateMenuModel(com.dorvobex.iptv.player.models.PrivateMenuModel).\n"
                  + " Expected:\n" + _infoPrivateMenuModel + "\n"
                  + " Found:\n" + _existingPrivateMenuModel);
        }
      }
    }, "0f2ee62cfc1c56a81d49b89f731edc99", "eee7cb0e9909938f640107463117bdc4");
    // The open helper gets the context and file name from the Room configuration and the
    // RoomOpenHelper callback built above, which drives create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The concrete helper comes from whatever factory the Room builder was given, so this class
    // does not fix which SQLite helper implementation is used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only tables named here can trigger change notifications; a table added to createAllTables
    // but missing from this list would never notify observers of writes to it.
    return new InvalidationTracker(this, "XstreamUserInfoModel","ConnectionInfoModel","EPGModel","LiveChannelModel","VodModel","SeriesModel","HistoryModel","ExternalPlayerModel","RecordingScheduleModel","AppDesignModel","PrivateMenuModel");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread (unless the builder allowed main-thread queries), since
    // the deletes, checkpoint and VACUUM below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // LOLLIPOP is API level 21; from there on foreign key checks can be deferred inside the
    // transaction, while older versions need enforcement switched off instead.
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        // Issued before beginTransaction because SQLite ignores changes to foreign_keys inside an
        // open transaction.
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Postpones foreign key checks to commit, so the deletes may run in any order; by commit
        // all tables are empty and no violation remains.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // XstreamUserInfoModel rows are deleted before ConnectionInfoModel; with enforcement on,
      // deleting the connections would also cascade into the remaining child tables, and the later
      // DELETEs clear whatever is left.
      _db.execSQL("DELETE FROM `XstreamUserInfoModel`");
      _db.execSQL("DELETE FROM `ConnectionInfoModel`");
      _db.execSQL("DELETE FROM `EPGModel`");
      _db.execSQL("DELETE FROM `LiveChannelModel`");
      _db.execSQL("DELETE FROM `VodModel`");
      _db.execSQL("DELETE FROM `SeriesModel`");
      _db.execSQL("DELETE FROM `HistoryModel`");
      _db.execSQL("DELETE FROM `ExternalPlayerModel`");
      _db.execSQL("DELETE FROM `RecordingScheduleModel`");
      _db.execSQL("DELETE FROM `AppDesignModel`");
      _db.execSQL("DELETE FROM `PrivateMenuModel`");
      // Reached only if every DELETE succeeded; if one throws, this is skipped and endTransaction
      // rolls the whole wipe back.
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike, so the transaction is always closed before the cleanup
      // steps below.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Forces a full write-ahead-log checkpoint so the deletions reach the main database file;
      // the cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller is still inside
      // an outer one; when it runs, it rebuilds the file and gives back the freed space.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * The first call creates the DAO under the lock and later calls return the cached field without
   * locking; every accessor below follows this same scheme.
   */
  @Override
  public Daos.XstreamUserInfoDao XstreamUserInfoDao() {
    // Fast path: once the field is set, no lock is taken, which is why the field is volatile.
    if (_xstreamUserInfoDao != null) {
      return _xstreamUserInfoDao;
    } else {
      // A second null check inside the lock stops two threads that both saw null from each
      // building their own instance.
      synchronized(this) {
        if(_xstreamUserInfoDao == null) {
          // The DAO receives this database, so it uses the same open helper and invalidation
          // tracker as the rest of the class.
          _xstreamUserInfoDao = new DaosXstreamUserInfoDao_Impl(this);
        }
        return _xstreamUserInfoDao;
      }
    }
  }

  /**
   * Same lazy, locked, single-instance scheme, for the DAO of the parent connection table.
   */
  @Override
  public Daos.ConnectionInfoDao ConnectionInfoDao() {
    if (_connectionInfoDao != null) {
      return _connectionInfoDao;
    } else {
      synchronized(this) {
        if(_connectionInfoDao == null) {
          _connectionInfoDao = new DaosConnectionInfoDao_Impl(this);
        }
        return _connectionInfoDao;
      }
    }
  }

  /**
   * Returns the LiveChannelModelDao instance under the accessor name LiveTVModelDao; callers must
   * use this name.
   */
  @Override
  public Daos.LiveChannelModelDao LiveTVModelDao() {
    if (_liveChannelModelDao != null) {
      return _liveChannelModelDao;
    } else {
      synchronized(this) {
        if(_liveChannelModelDao == null) {
          _liveChannelModelDao = new DaosLiveChannelModelDao_Impl(this);
        }
        return _liveChannelModelDao;
      }
    }
  }

  /**
   * Lazily builds the EPGModel DAO at most once per database instance.
   */
  @Override
  public Daos.EPGModelDao EPGModelDao() {
    if (_ePGModelDao != null) {
      return _ePGModelDao;
    } else {
      synchronized(this) {
        if(_ePGModelDao == null) {
          _ePGModelDao = new DaosEPGModelDao_Impl(this);
        }
        return _ePGModelDao;
      }
    }
  }

  /**
   * Same double-checked pattern; the returned object is cached for the life of this database
   * instance.
   */
  @Override
  public Daos.VodModelDao VodModelDao() {
    if (_vodModelDao != null) {
      return _vodModelDao;
    } else {
      synchronized(this) {
        if(_vodModelDao == null) {
          _vodModelDao = new DaosVodModelDao_Impl(this);
        }
        return _vodModelDao;
      }
    }
  }

  /**
   * Lazily creates the SeriesModel DAO; concurrent first callers get the same object because the
   * second null check runs under the lock.
   */
  @Override
  public Daos.SeriesModelDao SeriesModelDao() {
    if (_seriesModelDao != null) {
      return _seriesModelDao;
    } else {
      synchronized(this) {
        if(_seriesModelDao == null) {
          _seriesModelDao = new DaosSeriesModelDao_Impl(this);
        }
        return _seriesModelDao;
      }
    }
  }

  /**
   * Cached like the others; its implementation class is constructed with this database.
   */
  @Override
  public Daos.FavouriteModelDao favouriteModelDao() {
    if (_favouriteModelDao != null) {
      return _favouriteModelDao;
    } else {
      synchronized(this) {
        if(_favouriteModelDao == null) {
          _favouriteModelDao = new DaosFavouriteModelDao_Impl(this);
        }
        return _favouriteModelDao;
      }
    }
  }

  /**
   * Returns the single HistoryModelDao for this database, creating it on first use.
   */
  @Override
  public Daos.HistoryModelDao historyModelDao() {
    if (_historyModelDao != null) {
      return _historyModelDao;
    } else {
      synchronized(this) {
        if(_historyModelDao == null) {
          _historyModelDao = new DaosHistoryModelDao_Impl(this);
        }
        return _historyModelDao;
      }
    }
  }

  /**
   * Lazily built search DAO, shared by all callers of this database instance.
   */
  @Override
  public Daos.SearchDao searchDao() {
    if (_searchDao != null) {
      return _searchDao;
    } else {
      synchronized(this) {
        if(_searchDao == null) {
          _searchDao = new DaosSearchDao_Impl(this);
        }
        return _searchDao;
      }
    }
  }

  /**
   * Same single-instance scheme for the ExternalPlayerModel DAO.
   */
  @Override
  public Daos.ExternalPlayerModelDao externalPlayerModelDao() {
    if (_externalPlayerModelDao != null) {
      return _externalPlayerModelDao;
    } else {
      synchronized(this) {
        if(_externalPlayerModelDao == null) {
          _externalPlayerModelDao = new DaosExternalPlayerModelDao_Impl(this);
        }
        return _externalPlayerModelDao;
      }
    }
  }

  /**
   * Creates the recording schedule DAO once; after that, the volatile read returns it without
   * synchronization.
   */
  @Override
  public Daos.RecordingScheduleDao recordingScheduleDao() {
    if (_recordingScheduleDao != null) {
      return _recordingScheduleDao;
    } else {
      synchronized(this) {
        if(_recordingScheduleDao == null) {
          _recordingScheduleDao = new DaosRecordingScheduleDao_Impl(this);
        }
        return _recordingScheduleDao;
      }
    }
  }

  /**
   * Lazily creates the AppDesignModel DAO under the shared lock on this.
   */
  @Override
  public Daos.AppDesignModelDao appDesignModelDao() {
    if (_appDesignModelDao != null) {
      return _appDesignModelDao;
    } else {
      synchronized(this) {
        if(_appDesignModelDao == null) {
          _appDesignModelDao = new DaosAppDesignModelDao_Impl(this);
        }
        return _appDesignModelDao;
      }
    }
  }

  /**
   * Last accessor; same pattern, with the field read again inside the lock before construction.
   */
  @Override
  public Daos.PrivateMenuModelDao privateMenuModelDao() {
    if (_privateMenuModelDao != null) {
      return _privateMenuModelDao;
    } else {
      synchronized(this) {
        if(_privateMenuModelDao == null) {
          _privateMenuModelDao = new DaosPrivateMenuModelDao_Impl(this);
        }
        return _privateMenuModelDao;
      }
    }
  }
}
