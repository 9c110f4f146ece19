package app.maintenance;

import com.ralvivia.power.z44.data.HondaPowerDatabase;

import d2.e_2;
import entity.Notification2;
import z1.d;

/**
 * Supplies the notification update SQL; binds the ten insert values plus the id for WHERE.
 */
public final class NotificationUpdateAdapter extends d {
    public final NotificationDaoImpl dao;

    public NotificationUpdateAdapter(final NotificationDaoImpl dao,
            final HondaPowerDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String b() {
        // Eleven placeholders: 1 to 10 follow the insert columns and 11 is the WHERE id. With id
        // 5, the row whose id is 5 gets its id set back to 5.
        return "UPDATE OR ABORT `notification` SET `id` = ?,`device_id` = ?,`title` = ?,"
                + "`content` = ?,`maintenance_id` = ?,`diagnostic_code` = ?,`general_code` = ?,`read_flag` = ?,`create_date` = ?,`update_date` = ? "
                + "WHERE `id` = ?";
    }

    public final void bind(final e_2 statement, final Object object) {
        // A non-Notification2 argument throws ClassCastException.
        final Notification2 entity = (Notification2) object;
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
        if (entity.title == null) {
            statement.s(3);
        } else {
            statement.P(entity.title, 3);
        }
        if (entity.content == null) {
            statement.s(4);
        } else {
            statement.P(entity.content, 4);
        }
        if (entity.maintenanceId == null) {
            statement.s(5);
        } else {
            statement.B(5, entity.maintenanceId);
        }
        if (entity.diagnosticCode == null) {
            statement.s(6);
        } else {
            statement.P(entity.diagnosticCode, 6);
        }
        if (entity.generalCode == null) {
            statement.s(7);
        } else {
            statement.P(entity.generalCode, 7);
        }
        final int int_readFlag = entity.readFlag ? 1 : 0;
        statement.B(8, int_readFlag);
        final Long mCreateDate = dao.converter.dateToTimestamp(entity.createDate);
        if (mCreateDate == null) {
            statement.s(9);
        } else {
            statement.B(9, mCreateDate);
        }
        final Long mUpdateDate = dao.converter.dateToTimestamp(entity.updateDate);
        if (mUpdateDate == null) {
            statement.s(10);
        } else {
            statement.B(10, mUpdateDate);
        }
        // Position 11 must repeat entity.id. A different value would rewrite another row.
        if (entity.id == null) {
            statement.s(11);
        } else {
            statement.B(11, entity.id);
        }
    }
}
