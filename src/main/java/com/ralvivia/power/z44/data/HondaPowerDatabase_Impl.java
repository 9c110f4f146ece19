/*
 * Concrete Room database for the maintenance, notification and maintenance_calendar tables. It
 * builds the open helper whose delegate creates tables on a new file, checks existing tables
 * against expected column lists, and on open stores the connection and starts invalidation
 * tracking. It also registers those three tables with the invalidation tracker and wipes all rows
 * on request. Each DAO is created lazily once per database object and cached in a volatile field.
 */
package com.ralvivia.power.z44.data;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.maintenance.MaintenanceCalendarDao;
import app.maintenance.MaintenanceCalendarDaoImpl;
import app.maintenance.MaintenanceDao;
import app.maintenance.MaintenanceDaoImpl;
import app.maintenance.NotificationDao;
import app.maintenance.NotificationDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HondaPowerDatabase_Impl extends HondaPowerDatabase {
    /** Stored in room_master_table when the tables are created and checked on every open. */
    private static final String IDENTITY_HASH = "HondaPowerDb-2";

    /**
     * Volatile so the lock-free first read in each getter sees a fully built DAO published by
     * another thread.
     */
    public volatile MaintenanceCalendarDaoImpl maintenanceCalendarDao;

    public volatile MaintenanceDaoImpl maintenanceDao;

    public volatile NotificationDaoImpl notificationDao;

    @Override
    public final void clearAllTables() {
        // Throws if called on the main thread while the configuration forbids main-thread queries.
        assertNotMainThread();
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            // The three deletes run in one transaction, so either all tables are emptied or none
            // are.
            beginTransaction();
            _db.execSQL("DELETE FROM `maintenance`");
            _db.execSQL("DELETE FROM `notification`");
            _db.execSQL("DELETE FROM `maintenance_calendar`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // The checkpoint moves write-ahead log pages into the main file first. VACUUM runs
            // only outside a transaction, because SQLite rejects VACUUM inside one, for example
            // when clearAllTables is called within an outer transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views; change notifications cover the three
        // named tables.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(
            0), "maintenance", "notification", "maintenance_calendar");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 2 here matches the migration's end version and the suffix of IDENTITY_HASH.
        final RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `maintenance` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `device_id` TEXT NOT NULL, `item` TEXT NOT NULL, `operate` TEXT NOT NULL, `is_self_do` INTEGER NOT NULL, `is_notified` INTEGER NOT NULL, `is_allow_notify` INTEGER NOT NULL, `last_updated` INTEGER, `next_date` INTEGER, `next_hour` INTEGER NOT NULL, `order` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `device_id` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT, `maintenance_id` INTEGER, `diagnostic_code` TEXT, `general_code` TEXT, `read_flag` INTEGER NOT NULL, `create_date` INTEGER NOT NULL, `update_date` INTEGER NOT NULL)");
                // The calendar table comes from the migration, so fresh and upgraded files share
                // one definition; it must run before the master table is written.
                HondaPowerDatabase.SCHEMA_CALLBACK.migrate(_db);
                _db.execSQL(RoomMasterTable.CREATE_QUERY);
                // Recording the hash last marks the schema as complete; later opens compare
                // against it.
                _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops the three data tables only; room_master_table is left in place.
                _db.execSQL("DROP TABLE IF EXISTS `maintenance`");
                _db.execSQL("DROP TABLE IF EXISTS `notification`");
                _db.execSQL("DROP TABLE IF EXISTS `maintenance_calendar`");
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored before tracker setup, which works on this same
                // database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                // Column arguments are name, type, not-null and primary-key position. For example,
                // id is INTEGER, nullable and key position 1, matching INTEGER PRIMARY KEY
                // AUTOINCREMENT; device_id is not-null with position 0, matching TEXT NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsMaintenance = new HashMap<String, TableInfo.Column>(11);
                _columnsMaintenance.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsMaintenance.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 0, null, 1));
                _columnsMaintenance.put("item", new TableInfo.Column("item", "TEXT", true, 0, null, 1));
                _columnsMaintenance.put("operate", new TableInfo.Column("operate", "TEXT", true, 0, null, 1));
                _columnsMaintenance.put("is_self_do", new TableInfo.Column("is_self_do", "INTEGER", true, 0, null, 1));
                _columnsMaintenance.put("is_notified", new TableInfo.Column("is_notified", "INTEGER", true, 0, null, 1));
                _columnsMaintenance.put("is_allow_notify", new TableInfo.Column("is_allow_notify", "INTEGER", true, 0, null, 1));
                _columnsMaintenance.put("last_updated", new TableInfo.Column("last_updated", "INTEGER", false, 0, null, 1));
                _columnsMaintenance.put("next_date", new TableInfo.Column("next_date", "INTEGER", false, 0, null, 1));
                _columnsMaintenance.put("next_hour", new TableInfo.Column("next_hour", "INTEGER", true, 0, null, 1));
                _columnsMaintenance.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMaintenance = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMaintenance = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMaintenance = new TableInfo("maintenance", _columnsMaintenance, _foreignKeysMaintenance, _indicesMaintenance);
                // Reads the live table's columns, foreign keys and indices for comparison.
                final TableInfo _existingMaintenance = TableInfo.read(_db, "maintenance");
                // The first mismatching table ends validation; later tables are not checked, and
                // the message shows the expected and found definitions.
                if (! _infoMaintenance.equals(_existingMaintenance)) {
                    return new RoomOpenHelper.ValidationResult(false, "maintenance(app.maintenance.entity.Maintenance).\n"
                            + " Expected:\n" + _infoMaintenance + "\n"
                            + " Found:\n" + _existingMaintenance);
                }
                final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(10);
                _columnsNotification.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsNotification.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 0, null, 1));
                _columnsNotification.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsNotification.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                _columnsNotification.put("maintenance_id", new TableInfo.Column("maintenance_id", "INTEGER", false, 0, null, 1));
                _columnsNotification.put("diagnostic_code", new TableInfo.Column("diagnostic_code", "TEXT", false, 0, null, 1));
                _columnsNotification.put("general_code", new TableInfo.Column("general_code", "TEXT", false, 0, null, 1));
                _columnsNotification.put("read_flag", new TableInfo.Column("read_flag", "INTEGER", true, 0, null, 1));
                _columnsNotification.put("create_date", new TableInfo.Column("create_date", "INTEGER", true, 0, null, 1));
                _columnsNotification.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNotification = new TableInfo("notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
                final TableInfo _existingNotification = TableInfo.read(_db, "notification");
                if (! _infoNotification.equals(_existingNotification)) {
                    return new RoomOpenHelper.ValidationResult(false, "notification(app.maintenance.entity.Notification2).\n"
                            + " Expected:\n" + _infoNotification + "\n"
                            + " Found:\n" + _existingNotification);
                }
                // These four columns must match the CREATE statement in CreateSchemaCallback,
                // which builds this table on both the fresh and the upgrade path.
                final HashMap<String, TableInfo.Column> _columnsMaintenanceCalendar = new HashMap<String, TableInfo.Column>(4);
                _columnsMaintenanceCalendar.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsMaintenanceCalendar.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 0, null, 1));
                _columnsMaintenanceCalendar.put("maintenance_id", new TableInfo.Column("maintenance_id", "INTEGER", true, 0, null, 1));
                _columnsMaintenanceCalendar.put("calendar_id", new TableInfo.Column("calendar_id", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMaintenanceCalendar = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMaintenanceCalendar = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMaintenanceCalendar = new TableInfo("maintenance_calendar", _columnsMaintenanceCalendar, _foreignKeysMaintenanceCalendar, _indicesMaintenanceCalendar);
                final TableInfo _existingMaintenanceCalendar = TableInfo.read(_db, "maintenance_calendar");
                if (! _infoMaintenanceCalendar.equals(_existingMaintenanceCalendar)) {
                    return new RoomOpenHelper.ValidationResult(false, "maintenance_calendar(app.maintenance.entity.MaintenanceCalendar).\n"
                            + " Expected:\n" + _infoMaintenanceCalendar + "\n"
                            + " Found:\n" + _existingMaintenanceCalendar);
                }
                // Reached only when all three tables match their expected definitions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final Context context = config.context;
        // Checked again here because the framework helper configuration cannot be built without a
        // context.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The RoomOpenHelper is the framework callback, so create, upgrade and open events reach
        // the delegate above, under the configured file name.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(config.name).callback(openHelper).build());
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations; version changes rely only on the manual migration in the
        // configuration.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each of the three DAOs is listed with no converter classes, so none needs a converter
        // instance supplied at build time.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(MaintenanceDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(NotificationDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(MaintenanceCalendarDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final MaintenanceCalendarDao getMaintenanceCalendarDao() {
        // Double-checked creation: the fast path reads the volatile field without locking. The
        // second check inside the lock stops two racing threads from each building a DAO.
        if (maintenanceCalendarDao != null) {
            return maintenanceCalendarDao;
        } else {
            synchronized(this) {
                if(maintenanceCalendarDao == null) {
                    maintenanceCalendarDao = new MaintenanceCalendarDaoImpl(this);
                }
                return maintenanceCalendarDao;
            }
        }
    }

    @Override
    public final MaintenanceDao getMaintenanceDao() {
        // Same locked lazy creation as the calendar DAO, guarded by the same monitor.
        if (maintenanceDao != null) {
            return maintenanceDao;
        } else {
            synchronized(this) {
                if(maintenanceDao == null) {
                    maintenanceDao = new MaintenanceDaoImpl(this);
                }
                return maintenanceDao;
            }
        }
    }

    @Override
    public final NotificationDao getNotificationDao() {
        // Same pattern again; all three getters lock on this database object.
        if (notificationDao != null) {
            return notificationDao;
        } else {
            synchronized(this) {
                if(notificationDao == null) {
                    notificationDao = new NotificationDaoImpl(this);
                }
                return notificationDao;
            }
        }
    }
}
