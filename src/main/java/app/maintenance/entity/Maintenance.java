package app.maintenance.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.ralvivia.power.z44.engine.MaintenanceSpec;

import java.util.Date;

/**
 * One maintenance item of one generator: table maintenance, read and written by MaintenanceDaoImpl.
 */
@Entity(tableName = "maintenance")
public class Maintenance {
    @PrimaryKey(autoGenerate = true) public Integer id;
    @ColumnInfo(name = "device_id") public String deviceId;
    @ColumnInfo(name = "item") public MaintenanceSpec.Item item;
    @ColumnInfo(name = "operate") public MaintenanceSpec.Operate operate;
    @ColumnInfo(name = "is_self_do") public boolean isSelfDo;
    @ColumnInfo(name = "is_notified") public boolean isNotified;
    @ColumnInfo(name = "is_allow_notify") public boolean isAllowNotify = true;
    @ColumnInfo(name = "last_updated") public Date lastUpdated;
    @ColumnInfo(name = "next_date") public Date nextDate;
    @ColumnInfo(name = "next_hour") public int nextHour;
    @ColumnInfo(name = "order") public int order;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setItem(MaintenanceSpec.Item item) {
        this.item = item;
    }

    public void setOperate(MaintenanceSpec.Operate operate) {
        this.operate = operate;
    }

    /** Due by date at a time still to come: its notice waits for an alarm at that date. */
    public boolean isDelayed() {
        return nextDate != null && nextDate.after(new Date());
    }

    /** A waiting notice can be set again when notices are allowed for this item. */
    public boolean enableResetDelay() {
        return isAllowNotify && isDelayed();
    }
}
