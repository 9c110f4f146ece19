package app.maintenance.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * One stored notice of one generator: table notification, read and written by NotificationDaoImpl.
 * maintenanceId is set for maintenance notices; diagnosticCode and generalCode hold the message
 * codes the DAO looks notices up by.
 */
@Entity(tableName = "notification")
public class Notification2 {
    @PrimaryKey(autoGenerate = true) public Integer id;
    @ColumnInfo(name = "device_id") public String deviceId;
    @ColumnInfo(name = "title") public String title;
    @ColumnInfo(name = "content") public String content;
    @ColumnInfo(name = "maintenance_id") public Integer maintenanceId;
    @ColumnInfo(name = "diagnostic_code") public String diagnosticCode;
    @ColumnInfo(name = "general_code") public String generalCode;
    @ColumnInfo(name = "read_flag") public boolean readFlag;
    @ColumnInfo(name = "create_date") public Date createDate = new Date();
    @ColumnInfo(name = "update_date") public Date updateDate = new Date();

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }
}
