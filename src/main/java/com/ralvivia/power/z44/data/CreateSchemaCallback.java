/*
 * Room migration from schema version 1 to 2 that adds the maintenance_calendar table; its migrate
 * method also creates that table when a fresh database is built.
 */
package com.ralvivia.power.z44.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CreateSchemaCallback extends Migration {
    /** Version 1 had no maintenance_calendar table; version 2, the current one, has it. */
    public CreateSchemaCallback() {
        super(1, 2);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // IF NOT EXISTS lets this statement run both on upgrade and during fresh table creation.
        database.execSQL("CREATE TABLE IF NOT EXISTS `maintenance_calendar` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `device_id` TEXT NOT NULL, `maintenance_id` INTEGER NOT NULL, `calendar_id` INTEGER NOT NULL)");
    }
}
