package com.ralvivia.power.z44.data;

import androidx.room.RoomDatabase;

import app.event.DriveStatusChangeEvent;
import app.maintenance.MaintenanceCalendarDao;
import app.maintenance.MaintenanceDao;
import app.maintenance.NotificationDao;
import app.util.LazyValue;

public abstract class HondaPowerDatabase extends RoomDatabase {
    public static final CreateSchemaCallback SCHEMA_CALLBACK = new CreateSchemaCallback();

    public static final class Companion {
        public static HondaPowerDatabase getInstance() {
            return (HondaPowerDatabase) instance.getValue();
        }

    }

    /**
     * Built on first use from DatabaseBuilder.INSTANCE. getInstance casts the stored value, so the
     * builder must return a HondaPowerDatabase.
     */
    public static final LazyValue instance = DriveStatusChangeEvent.lazy(DatabaseBuilder.INSTANCE);



    public abstract MaintenanceCalendarDao getMaintenanceCalendarDao();

    public abstract MaintenanceDao getMaintenanceDao();

    public abstract NotificationDao getNotificationDao();

    // Converters

    public static final class DateConverters {
        /**
         * Null maps to null in both directions, so nullable date columns keep their nulls.
         * Otherwise the value is milliseconds since the epoch: 1500 maps to 1.5 s past it.
         */
        public static java.lang.Long dateToTimestamp(java.util.Date date) {
            return date != null ? java.lang.Long.valueOf(date.getTime()) : null;
        }

        public static java.util.Date timestampToDate(java.lang.Long timestamp) {
            return timestamp != null ? new java.util.Date(timestamp.longValue()) : null;
        }
    }
}
