/*
 * Compiles the notification update and binds one entity to its eleven placeholders. The first ten
 * rewrite every column in the same order and with the same conversions as the insert. The eleventh
 * binds the entity's id again to choose the row in the WHERE clause. Dates are converted through a
 * converter field on the DAO passed in.
 */
package app.maintenance;

import com.ralvivia.power.z44.data.HondaPowerDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;
import app.maintenance.entity.Notification2;
import androidx.room.EntityDeletionOrUpdateAdapter;

public final class NotificationUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * Used only to reach the DAO's date converter field while binding.
     */
    public final NotificationDaoImpl dao;

    public NotificationUpdateAdapter(final NotificationDaoImpl dao,
            final HondaPowerDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // Every column, id included, is set. The last placeholder selects the row by id, and OR
        // ABORT makes a constraint conflict throw.
        return "UPDATE OR ABORT `notification` SET `id` = ?,`device_id` = ?,`title` = ?,"
                + "`content` = ?,`maintenance_id` = ?,`diagnostic_code` = ?,`general_code` = ?,`read_flag` = ?,`create_date` = ?,`update_date` = ? "
                + "WHERE `id` = ?";
    }

    public final void bind(final SupportSQLiteStatement statement, final Object object) {
        // Unchecked cast: any other object type throws ClassCastException.
        final Notification2 entity = (Notification2) object;
        if (entity.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, entity.id);
        }
        if (entity.deviceId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.deviceId);
        }
        if (entity.title == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.title);
        }
        if (entity.content == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.content);
        }
        // maintenanceId is nullable and is bound as an integer when present.
        if (entity.maintenanceId == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, entity.maintenanceId);
        }
        if (entity.diagnosticCode == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.diagnosticCode);
        }
        if (entity.generalCode == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.generalCode);
        }
        // true gives 1 and false gives 0.
        final int int_readFlag = entity.readFlag ? 1 : 0;
        statement.bindLong(8, int_readFlag);
        // A null timestamp from the converter binds NULL.
        final Long mCreateDate = dao.__dateConverters.dateToTimestamp(entity.createDate);
        if (mCreateDate == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, mCreateDate);
        }
        final Long mUpdateDate = dao.__dateConverters.dateToTimestamp(entity.updateDate);
        if (mUpdateDate == null) {
            statement.bindNull(10);
        } else {
            statement.bindLong(10, mUpdateDate);
        }
        // Same id as the first placeholder, so the row keeps its id. A null id binds NULL, which
        // matches no row, so nothing is updated.
        if (entity.id == null) {
            statement.bindNull(11);
        } else {
            statement.bindLong(11, entity.id);
        }
    }
}
