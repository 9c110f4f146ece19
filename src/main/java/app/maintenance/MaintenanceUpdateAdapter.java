package app.maintenance;

import com.ralvivia.power.z44.data.HondaPowerDatabase;
import com.ralvivia.power.z44.data.HondaPowerDatabase.DateConverters;

import d2.e_2;
import entity.Maintenance;
import z1.d;

/**
 * Supplies the maintenance update SQL; binds the same eleven values as the insert, plus the key.
 */
public final class MaintenanceUpdateAdapter extends d {
    public final MaintenanceDaoImpl dao;

    public MaintenanceUpdateAdapter(final MaintenanceDaoImpl dao,
            final HondaPowerDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String b() {
        // Twelve placeholders: 1 to 11 mirror the insert columns and 12 is the WHERE id. With id
        // 7, the row is matched on id 7 and its id is set back to 7.
        return "UPDATE OR ABORT `maintenance` SET `id` = ?,`device_id` = ?,`item` = ?,"
                + "`operate` = ?,`is_self_do` = ?,`is_notified` = ?,`is_allow_notify` = ?,`last_updated` = ?,`next_date` = ?,"
                + "`next_hour` = ?,`order` = ? WHERE `id` = ?";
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
        final int int_isSelfDo = entity.isSelfDo ? 1 : 0;
        statement.B(5, int_isSelfDo);
        final int int_isNotified = entity.isNotified ? 1 : 0;
        statement.B(6, int_isNotified);
        final int int_isAllowNotify = entity.isAllowNotify ? 1 : 0;
        statement.B(7, int_isAllowNotify);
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
        statement.B(10, entity.nextHour);
        statement.B(11, entity.order);
        // Position 12 must repeat entity.id. A different value here would rewrite some other row.
        if (entity.id == null) {
            statement.s(12);
        } else {
            statement.B(12, entity.id);
        }
    }
}
