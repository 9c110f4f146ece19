/*
 * Compiles the maintenance update and binds one entity to its twelve placeholders. The first
 * eleven rewrite every column in the same order and with the same conversions as the insert. The
 * twelfth binds the entity's id again to select the row in the WHERE clause. item and operate are
 * converted through the owning DAO's converters, and dates go through the static date converter.
 */
package app.maintenance;

import com.ralvivia.power.z44.data.HondaPowerDatabase;
import com.ralvivia.power.z44.data.HondaPowerDatabase.DateConverters;

import androidx.sqlite.db.SupportSQLiteStatement;
import app.maintenance.entity.Maintenance;
import androidx.room.EntityDeletionOrUpdateAdapter;

public final class MaintenanceUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * Used only to reach the DAO's converters instance while binding.
     */
    public final MaintenanceDaoImpl dao;

    public MaintenanceUpdateAdapter(final MaintenanceDaoImpl dao,
            final HondaPowerDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // Every column, id included, is rewritten. The final placeholder picks the row by id, and
        // OR ABORT makes a constraint conflict throw.
        return "UPDATE OR ABORT `maintenance` SET `id` = ?,`device_id` = ?,`item` = ?,"
                + "`operate` = ?,`is_self_do` = ?,`is_notified` = ?,`is_allow_notify` = ?,`last_updated` = ?,`next_date` = ?,"
                + "`next_hour` = ?,`order` = ? WHERE `id` = ?";
    }

    public final void bind(final SupportSQLiteStatement statement, final Object object) {
        // Unchecked cast: a non-maintenance object throws ClassCastException.
        final Maintenance entity = (Maintenance) object;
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
        // A null converter result binds NULL.
        final String mItem = dao.converters.fromItemToString(entity.item);
        if (mItem == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, mItem);
        }
        final String mOperate = dao.converters.fromOperateToString(entity.operate);
        if (mOperate == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, mOperate);
        }
        // Booleans are stored as 1 or 0, matching how the insert writes them and how
        // findByDeviceId reads them.
        final int int_isSelfDo = entity.isSelfDo ? 1 : 0;
        statement.bindLong(5, int_isSelfDo);
        final int int_isNotified = entity.isNotified ? 1 : 0;
        statement.bindLong(6, int_isNotified);
        final int int_isAllowNotify = entity.isAllowNotify ? 1 : 0;
        statement.bindLong(7, int_isAllowNotify);
        // A null timestamp binds NULL.
        final Long mLastUpdated = DateConverters.dateToTimestamp(entity.lastUpdated);
        if (mLastUpdated == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, mLastUpdated);
        }
        final Long mNextDate = DateConverters.dateToTimestamp(entity.nextDate);
        if (mNextDate == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, mNextDate);
        }
        // ints widened to long.
        statement.bindLong(10, entity.nextHour);
        statement.bindLong(11, entity.order);
        // The WHERE placeholder gets the same id as the first one, so the row keeps its id. A null
        // id binds NULL; since id = NULL matches nothing, no row is updated.
        if (entity.id == null) {
            statement.bindNull(12);
        } else {
            statement.bindLong(12, entity.id);
        }
    }
}
