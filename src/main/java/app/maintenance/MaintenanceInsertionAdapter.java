package app.maintenance;

import com.ralvivia.power.z44.data.HondaPowerDatabase;
import com.ralvivia.power.z44.data.HondaPowerDatabase.DateConverters;

import d2.e_2;
import entity.Maintenance;
import z1.d;

/**
 * Supplies the maintenance insert SQL and binds all eleven columns from a Maintenance.
 */
public final class MaintenanceInsertionAdapter extends d {
    public final MaintenanceDaoImpl dao;

    public MaintenanceInsertionAdapter(final MaintenanceDaoImpl dao,
            final HondaPowerDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String b() {
        // `order` is backquoted because ORDER is an SQL keyword. The column order here fixes
        // parameter positions 1 to 11.
        return "INSERT OR ABORT INTO `maintenance` (`id`,`device_id`,`item`,"
                + "`operate`,`is_self_do`,`is_notified`,`is_allow_notify`,`last_updated`,`next_date`,"
                + "`next_hour`,`order`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    public final void bind(final e_2 statement, final Object object) {
        // A non-Maintenance argument throws ClassCastException.
        final Maintenance entity = (Maintenance) object;
        if (entity.id == null) {
            statement.s(1);
        } else {
            statement.B(1, entity.id);
        }
        if (entity.deviceId == null) {
            statement.s(2);
        } else {
            statement.P(entity.deviceId, 2);
        }
        // Item and operate go through the DAO's converters instance, which is why the adapter
        // keeps the DAO.
        final String mItem = dao.converters.fromItemToString(entity.item);
        if (mItem == null) {
            statement.s(3);
        } else {
            statement.P(mItem, 3);
        }
        final String mOperate = dao.converters.fromOperateToString(entity.operate);
        if (mOperate == null) {
            statement.s(4);
        } else {
            statement.P(mOperate, 4);
        }
        // Booleans are stored as 1 or 0; reads treat any nonzero value as true.
        final int int_isSelfDo = entity.isSelfDo ? 1 : 0;
        statement.B(5, int_isSelfDo);
        final int int_isNotified = entity.isNotified ? 1 : 0;
        statement.B(6, int_isNotified);
        final int int_isAllowNotify = entity.isAllowNotify ? 1 : 0;
        statement.B(7, int_isAllowNotify);
        // Dates use the static converter. The null and non-null branches must use the same
        // position.
        final Long mLastUpdated = DateConverters.dateToTimestamp(entity.lastUpdated);
        if (mLastUpdated == null) {
            statement.s(8);
        } else {
            statement.B(8, mLastUpdated);
        }
        final Long mNextDate = DateConverters.dateToTimestamp(entity.nextDate);
        if (mNextDate == null) {
            statement.s(9);
        } else {
            statement.B(9, mNextDate);
        }
        // nextHour and order are primitives, so they have no null branch.
        statement.B(10, entity.nextHour);
        statement.B(11, entity.order);
    }
}
