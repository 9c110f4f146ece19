package com.ralvivia.power.z44.data;

import android.app.ActivityManager;
import android.content.Context;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.SQLiteCopyOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.ralvivia.power.z44.HondaPowerAppKt;

import java.util.ArrayDeque;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument factory that assembles the database by hand: configuration, the generated
 * implementation, migrations, auto-migration specs and type converters.
 */
public final class DatabaseBuilder extends Lambda implements Function0 {
    public static final DatabaseBuilder INSTANCE = new DatabaseBuilder();

    public DatabaseBuilder() {
        super(0);
    }

    @Override
    public final Object invoke() {
        Context app = HondaPowerAppKt.getApp();
        RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
        Migration[] migrations = new Migration[]{HondaPowerDatabase.SCHEMA_CALLBACK};
        HashSet migrationVersions = new HashSet();
        Migration migration = migrations[0];
        migrationVersions.add(Integer.valueOf(migration.startVersion));
        migrationVersions.add(Integer.valueOf(migration.endVersion));
        // Registers the schema migration in the container passed to the configuration below.
        migrationContainer.addMigrations(migrations);
        // A null application context stops the build here, before any configuration or class
        // loading.
        if (app == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        Executor executor = ArchTaskExecutor.ioThreadExecutor;
        FrameworkSQLiteOpenHelperFactory factory = new FrameworkSQLiteOpenHelperFactory();
        ActivityManager activityManager = (ActivityManager) app.getSystemService("activity");
        // Journal mode 3 turns on write-ahead logging; low-RAM devices get mode 2
        int journalMode = activityManager != null && !activityManager.isLowRamDevice() ? 3 : 2;
        DatabaseConfiguration config = new DatabaseConfiguration(app, "HondaPowerDb", factory, migrationContainer, true,
                journalMode, executor, executor);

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
            // Each lookup or construction failure becomes a RuntimeException naming the database
            // class.
            implInstance = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName, true,
                    HondaPowerDatabase.class.getClassLoader()).newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("cannot find implementation for " + HondaPowerDatabase.class.getCanonicalName()
                    + ". " + implName + " does not exist");
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot access the constructor" + HondaPowerDatabase.class.getCanonicalName());
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to create an instance of " + HondaPowerDatabase.class.getCanonicalName());
        }

        RoomDatabase database = (RoomDatabase) implInstance;
        // The open helper must exist before the steps below, which unwrap it and set its
        // write-ahead logging.
        database.openHelper = database.createOpenHelper(config);

        Set<Class<? extends AutoMigrationSpec>> requiredSpecs = database.getRequiredAutoMigrationSpecs();
        BitSet usedSpecs = new BitSet();
        List<?> providedSpecs = config.autoMigrationSpecs;
        // Each required spec must match a provided instance. The search runs from the end, so the
        // last matching entry wins, and a missing one throws.
        for (Class<? extends AutoMigrationSpec> spec : requiredSpecs) {
            int foundIndex = -1;
            for (int index = providedSpecs.size() - 1; index >= 0; index--) {
                if (spec.isAssignableFrom(providedSpecs.get(index).getClass())) {
                    usedSpecs.set(index);
                    foundIndex = index;
                    break;
                }
            }
            if (foundIndex < 0) {
                throw new IllegalArgumentException("A required auto migration spec (" + spec.getCanonicalName()
                        + ") is missing in the database configuration.");
            }
            database.autoMigrationSpecs.put(spec, (AutoMigrationSpec) providedSpecs.get(foundIndex));
        }
        // Any provided spec that no required class claimed is rejected, so with no required specs
        // any provided spec fails the build.
        for (int index = providedSpecs.size() - 1; index >= 0; index--) {
            if (!usedSpecs.get(index)) {
                throw new IllegalArgumentException("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
            }
        }

        // An auto migration is added only when no migration already starts at its version, so a
        // registered migration for that version takes precedence.
        for (Migration autoMigration : (List<Migration>) database.getAutoMigrations()) {
            RoomDatabase.MigrationContainer container = config.migrationContainer;
            if (!Collections.unmodifiableMap(container.migrations).containsKey(autoMigration.startVersion)) {
                container.addMigration(autoMigration);
            }
        }

        // A helper that copies a prepackaged database receives the final configuration.
        SQLiteCopyOpenHelper copyOpenHelper = (SQLiteCopyOpenHelper) RoomDatabase.unwrap(SQLiteCopyOpenHelper.class, database.openHelper);
        if (copyOpenHelper != null) {
            copyOpenHelper.databaseConfiguration = config;
        }

        if ((AutoClosingRoomOpenHelper) RoomDatabase.unwrap(AutoClosingRoomOpenHelper.class, database.openHelper) != null) {
            database.invalidationTracker.getClass();
            throw null;
        }

        // Write-ahead logging is on only for mode 3, matching the journal mode chosen above.
        boolean writeAheadLogging = config.journalMode == 3;
        database.openHelper.setWriteAheadLoggingEnabled(writeAheadLogging);
        database.callbacks = null;
        database.transactionExecutor = config.transactionExecutor;
        new ArrayDeque();
        database.queryExecutor = config.queryExecutor;

        Map<Class<?>, List<Class<?>>> requiredConverters = database.getTypeConverters();
        BitSet usedConverters = new BitSet();
        List<?> providedConverters = config.typeConverters;
        // Same rules as for specs: every converter listed for a DAO must be provided, the last
        // match wins, and unclaimed converters throw below.
        for (Map.Entry<Class<?>, List<Class<?>>> entry : requiredConverters.entrySet()) {
            Class<?> daoClass = entry.getKey();
            for (Class<?> converterClass : entry.getValue()) {
                int foundIndex = -1;
                for (int index = providedConverters.size() - 1; index >= 0; index--) {
                    if (converterClass.isAssignableFrom(providedConverters.get(index).getClass())) {
                        usedConverters.set(index);
                        foundIndex = index;
                        break;
                    }
                }
                if (foundIndex < 0) {
                    throw new IllegalArgumentException("A required type converter (" + converterClass + ") for "
                            + daoClass.getCanonicalName() + " is missing in the database configuration.");
                }
                database.typeConverters.put(converterClass, providedConverters.get(foundIndex));
            }
        }
        for (int index = providedConverters.size() - 1; index >= 0; index--) {
            if (!usedConverters.get(index)) {
                Object converter = providedConverters.get(index);
                throw new IllegalArgumentException("Unexpected type converter " + converter
                        + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.");
            }
        }

        return (HondaPowerDatabase) database;
    }
}
