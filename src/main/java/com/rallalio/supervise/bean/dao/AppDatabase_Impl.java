/*
 * Room's concrete database for the SelectedApp table. Room.databaseBuilder instantiates it for
 * AppDatabase. createOpenHelper supplies a delegate that creates, validates and drops the table
 * when SQLite opens the file. createInvalidationTracker registers the table for change
 * notifications, and selectedAppDao lazily creates one shared DAO. The delegate's version, the
 * identity hash and the column layout must all agree with the @Database and AppInfo declarations,
 * or opening the database fails.
 */
package com.rallalio.supervise.bean.dao;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.rallalio.supervise.bean.SelectedAppDao;
import com.rallalio.supervise.bean.SelectedAppDao_Impl;

import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the form Room 2.6.1's annotation processor generates (the build runs no
 * processor). The schema must match AppInfo and the statements in SelectedAppDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that the unlocked first check in selectedAppDao sees a DAO fully built by another
  // thread.
  private volatile SelectedAppDao _selectedAppDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate's version 1 must equal the @Database version. RoomOpenHelper compares the
    // hashes passed after the delegate with the one stored in room_master_table to decide whether
    // the file's schema is the expected one.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Column types and NOT NULL flags follow AppInfo's fields: the int fields uid and
        // versionCode are NOT NULL, and the String fields may be null. AUTOINCREMENT makes SQLite
        // choose a new uid when none is supplied.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SelectedApp` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appName` TEXT, `packageName` TEXT, `versionName` TEXT, `versionCode` INTEGER NOT NULL)");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        // Records the identity hash that later opens compare against; it must stay identical to
        // the identity hash passed to RoomOpenHelper.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '221e53e16cfb64f2bf4617eb94ea863f')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs on a destructive migration, after which RoomOpenHelper rebuilds the schema through
        // createAllTables; registered callbacks are told of the drop.
        db.execSQL("DROP TABLE IF EXISTS `SelectedApp`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Keeps the opened database on RoomDatabase and starts invalidation tracking on it before
        // any registered callback's onOpen runs.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes FTS sync triggers before a migration; this schema has no FTS table, so nothing
        // matches.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Expected layout of SelectedApp. Each Column gives the name, the type, the NOT NULL flag
        // and the primary-key position: uid is 1, and 0 means the column is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsSelectedApp = new HashMap<String, TableInfo.Column>(5);
        _columnsSelectedApp.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelectedApp.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelectedApp.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelectedApp.put("versionName", new TableInfo.Column("versionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelectedApp.put("versionCode", new TableInfo.Column("versionCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSelectedApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSelectedApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSelectedApp = new TableInfo("SelectedApp", _columnsSelectedApp, _foreignKeysSelectedApp, _indicesSelectedApp);
        // Reads the table as it exists on disk. Any difference in columns, types, nullability, key
        // position, foreign keys or indices returns false, and the Expected/Found text becomes the
        // error that stops the open.
        final TableInfo _existingSelectedApp = TableInfo.read(db, "SelectedApp");
        if (!_infoSelectedApp.equals(_existingSelectedApp)) {
          return new RoomOpenHelper.ValidationResult(false, "SelectedApp(com.rallalio.supervise.bean.AppInfo).\n"
                  + " Expected:\n" + _infoSelectedApp + "\n"
                  + " Found:\n" + _existingSelectedApp);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "221e53e16cfb64f2bf4617eb94ea863f", "f1373977633edcb383c936e3a5dbf4c5");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // SelectedApp is the only table whose changes are tracked. The empty maps mean there are no
    // FTS shadow tables and no views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SelectedApp");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The delete commits inside a transaction. The finally block then forces a full WAL checkpoint
    // and runs VACUUM only when no outer transaction is open, since SQLite cannot vacuum inside
    // one.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SelectedApp`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // SelectedAppDao_Impl uses no type converters.
    _typeConvertersMap.put(SelectedAppDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because the schema has only ever had version 1, so there are no auto-migrations or
    // specs.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public SelectedAppDao selectedAppDao() {
    // Double-checked locking. The fast path reads the volatile field without the lock, and the
    // second check inside synchronized stops two threads from each creating a DAO.
    if (_selectedAppDao != null) {
      return _selectedAppDao;
    } else {
      synchronized(this) {
        if(_selectedAppDao == null) {
          _selectedAppDao = new SelectedAppDao_Impl(this);
        }
        return _selectedAppDao;
      }
    }
  }
}
