/*
 * Builds the single HondaPowerDatabase when the Lazy in HondaPowerDatabase first asks for it. It
 * registers the 1-to-2 migration, picks a journal mode from the device's memory class and fills a
 * DatabaseConfiguration. It then loads the generated <Database>_Impl class by reflection and
 * initialises it with that configuration. The result is the ready database, which the Lazy keeps
 * for later calls.
 */
package com.ralvivia.power.z44.data;

import android.app.ActivityManager;
import android.content.Context;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.ralvivia.power.z44.HondaPowerAppKt;

import java.util.HashSet;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DatabaseBuilder extends Lambda implements Function0 {
    /**
     * Shared instance handed to LazyKt.lazy; invoke runs once per Lazy, not once per access.
     */
    public static final DatabaseBuilder INSTANCE = new DatabaseBuilder();

    public DatabaseBuilder() {
        // Arity 0 matches Function0: invoke takes no arguments.
        super(0);
    }

    @Override
    public final Object invoke() {
        // The application context comes from a static holder, so the app must be created before
        // the first database access.
        Context app = HondaPowerAppKt.getApp();
        RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
        Migration[] migrations = new Migration[]{HondaPowerDatabase.SCHEMA_CALLBACK};
        HashSet migrationVersions = new HashSet();
        Migration migration = migrations[0];
        migrationVersions.add(Integer.valueOf(migration.startVersion));
        migrationVersions.add(Integer.valueOf(migration.endVersion));
        // The container holds the migration that the open helper runs when it finds a version-1
        // file.
        migrationContainer.addMigrations(migrations);
        // A missing context fails here with IllegalArgumentException, before any executor or
        // factory is obtained.
        if (app == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        // The same IO executor is passed twice in the configuration below.
        Executor executor = ArchTaskExecutor.getIOThreadExecutor();
        FrameworkSQLiteOpenHelperFactory factory = new FrameworkSQLiteOpenHelperFactory();
        // A null ActivityManager falls through to TRUNCATE.
        ActivityManager activityManager = (ActivityManager) app.getSystemService("activity");
        // Write-ahead logging, except on low-RAM devices
        RoomDatabase.JournalMode journalMode = activityManager != null && !activityManager.isLowRamDevice() ? RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING : RoomDatabase.JournalMode.TRUNCATE;
        // HondaPowerDb is the database file name.
        DatabaseConfiguration config = new DatabaseConfiguration(app, "HondaPowerDb", factory, migrationContainer, null, true,
                journalMode, executor, executor, false, true, false, null);

        // The generated implementation is named <Database>_Impl in the same package
        String packageName = HondaPowerDatabase.class.getPackage().getName();
        String canonicalName = HondaPowerDatabase.class.getCanonicalName();
        // Example: package com.ralvivia.power.z44.data with canonical name
        // com.ralvivia.power.z44.data.HondaPowerDatabase gives HondaPowerDatabase_Impl; a nested
        // Outer.Inner would give Outer_Inner_Impl.
        String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                .replace('.', '_') + "_Impl";

        Object implInstance;
        try {
            // The class is initialised and loaded through HondaPowerDatabase's own class loader,
            // then built with its no-argument constructor.
            implInstance = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName, true,
                    HondaPowerDatabase.class.getClassLoader()).newInstance();
        } catch (ClassNotFoundException e) {
            // Each reflection failure is rethrown unchecked, so callers of the Lazy see a
            // RuntimeException that names the database class.
            throw new RuntimeException("cannot find implementation for " + HondaPowerDatabase.class.getCanonicalName()
                    + ". " + implName + " does not exist");
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot access the constructor" + HondaPowerDatabase.class.getCanonicalName());
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to create an instance of " + HondaPowerDatabase.class.getCanonicalName());
        }

        // The generated class extends HondaPowerDatabase, so both casts succeed for the class
        // loaded above.
        RoomDatabase database = (RoomDatabase) implInstance;
        // Opens helper, migrations, journal mode, executors and type converters from the configuration.
        database.init(config);

        return (HondaPowerDatabase) database;
    }
}
