/*
 * Compiles the maintenance insert and copies one entity into its eleven placeholders, in the same
 * column order as the SQL. Absent values bind SQL NULL. item and operate become text through the
 * owning DAO's converters, and booleans become 1 or 0. Dates become timestamps through the static
 * date converter. The converters come from the DAO passed in, so this adapter works only alongside
 * that DAO.
 */
package app.maintenance;

import com.ralvivia.power.z44.data.HondaPowerDatabase;
import com.ralvivia.power.z44.data.HondaPowerDatabase.DateConverters;

import androidx.sqlite.db.SupportSQLiteStatement;
import app.maintenance.entity.Maintenance;
import androidx.room.EntityInsertionAdapter;

public final class MaintenanceInsertionAdapter extends EntityInsertionAdapter {
    /**
     * Used only to reach the DAO's converters instance while binding.
     */
    public final MaintenanceDaoImpl dao;

    public MaintenanceInsertionAdapter(final MaintenanceDaoImpl dao,
            final HondaPowerDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // order is backquoted because ORDER is an SQL keyword. OR ABORT makes a constraint
        // conflict throw instead of overwriting the existing row.
        return "INSERT OR ABORT INTO `maintenance` (`id`,`device_id`,`item`,"
                + "`operate`,`is_self_do`,`is_notified`,`is_allow_notify`,`last_updated`,`next_date`,"
                + "`next_hour`,`order`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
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
        // A null result from the converter binds NULL instead of a string.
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
        // Booleans are stored as 1 or 0. The DAO's findByDeviceId reads any nonzero value back as
        // true.
        final int int_isSelfDo = entity.isSelfDo ? 1 : 0;
        statement.bindLong(5, int_isSelfDo);
        final int int_isNotified = entity.isNotified ? 1 : 0;
        statement.bindLong(6, int_isNotified);
        final int int_isAllowNotify = entity.isAllowNotify ? 1 : 0;
        statement.bindLong(7, int_isAllowNotify);
        // A null timestamp from the converter binds NULL; otherwise the value is bound as a long.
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
        // nextHour and order are ints, widened to long for binding.
        statement.bindLong(10, entity.nextHour);
        statement.bindLong(11, entity.order);
    }
}
