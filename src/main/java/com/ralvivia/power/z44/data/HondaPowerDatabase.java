/*
 * Room database type for maintenance records, notifications and maintenance calendar links.
 * Callers reach it through getInstance, which reads a Kotlin Lazy that runs DatabaseBuilder once
 * and returns the generated implementation. The abstract DAO getters are filled in by that
 * implementation. DateConverters maps dates and enum values to column values and back.
 */
package com.ralvivia.power.z44.data;

import androidx.room.RoomDatabase;

import com.ralvivia.power.z44.engine.MaintenanceSpec;
import app.maintenance.MaintenanceCalendarDao;
import app.maintenance.MaintenanceDao;
import app.maintenance.NotificationDao;
import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class HondaPowerDatabase extends RoomDatabase {
    /**
     * The same migration object goes into the builder's migration container and is called from the
     * implementation's createAllTables.
     */
    public static final CreateSchemaCallback SCHEMA_CALLBACK = new CreateSchemaCallback();

    public static final class Companion {
        public static HondaPowerDatabase getInstance() {
            // Same Lazy as the static getInstance below.
            return (HondaPowerDatabase) instance.getValue();
        }

    }

    /** RoomDatabase's own static Companion field hides the nested class from callers; this is the way in. */
    public static HondaPowerDatabase getInstance() {
        return (HondaPowerDatabase) instance.getValue();
    }

    /**
     * LazyKt.lazy with only an initializer uses synchronized mode, so concurrent first calls still
     * build one database.
     */
    public static final Lazy instance = LazyKt.lazy(DatabaseBuilder.INSTANCE);



    /**
     * Each getter returns a DAO that the implementation caches, so repeated calls give the same
     * object.
     */
    public abstract MaintenanceCalendarDao getMaintenanceCalendarDao();

    public abstract MaintenanceDao getMaintenanceDao();

    public abstract NotificationDao getNotificationDao();

    // Converters

    public static final class DateConverters {
        /**
         * Null stays null both ways; other dates become milliseconds since the epoch, e.g. 1000
         * maps to a Date one second after it.
         */
        public static java.lang.Long dateToTimestamp(java.util.Date date) {
            return date != null ? java.lang.Long.valueOf(date.getTime()) : null;
        }

        public static java.util.Date timestampToDate(java.lang.Long timestamp) {
            return timestamp != null ? new java.util.Date(timestamp.longValue()) : null;
        }

        /** Items and operations are stored by their enum names. */
        public String fromItemToString(MaintenanceSpec.Item item) {
            return item != null ? item.name() : null;
        }

        public MaintenanceSpec.Item fromStringToItem(String value) {
            // A stored name that no longer matches a constant makes valueOf throw
            // IllegalArgumentException.
            return value != null ? MaintenanceSpec.Item.valueOf(value) : null;
        }

        public String fromOperateToString(MaintenanceSpec.Operate operate) {
            return operate != null ? operate.name() : null;
        }

        public MaintenanceSpec.Operate fromStringToOperate(String value) {
            return value != null ? MaintenanceSpec.Operate.valueOf(value) : null;
        }
    }
}
