package app.maintenance;

import com.ralvivia.power.z44.data.HondaPowerDatabase;

import d2.e_2;
import entity.Notification2;
import z1.d;

/**
 * Supplies the notification insert SQL and binds ten columns from a Notification2.
 */
public final class NotificationInsertionAdapter extends d {
    public final NotificationDaoImpl dao;

    public NotificationInsertionAdapter(final NotificationDaoImpl dao,
            final HondaPowerDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String b() {
        // The column order here fixes positions 1 to 10. The update statement repeats the same
        // order.
        return "INSERT OR ABORT INTO `notification` (`id`,"
                + "`device_id`,`title`,`content`,`maintenance_id`,`diagnostic_code`,`general_code`,`read_flag`,`create_date`,`update_date`) "
                + "VALUES (?,?,?,?,?,?,?,?,?,?)";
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
        // maintenanceId is nullable and takes the same call as id, not the one used for the string
        // columns.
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
        // readFlag is stored as 1 or 0.
        final int int_readFlag = entity.readFlag ? 1 : 0;
        statement.B(8, int_readFlag);
        // Dates go through the DAO's converter field, not the static calls used by the maintenance
        // adapters; either date may be null.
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
    }
}
