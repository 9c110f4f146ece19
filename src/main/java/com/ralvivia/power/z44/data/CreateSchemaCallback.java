package com.ralvivia.power.z44.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public final class CreateSchemaCallback extends Migration {
    @Override
    public final void migrate(FrameworkSQLiteDatabase database) {
        // IF NOT EXISTS lets this run without error on a database that already has the table.
        database.execSQL("CREATE TABLE IF NOT EXISTS `maintenance_calendar` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `device_id` TEXT NOT NULL, `maintenance_id` INTEGER NOT NULL, `calendar_id` INTEGER NOT NULL)");
    }
}
