package app.maintenance.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The alarm set for one maintenance item of one generator: table maintenance_calendar, read and
 * written by MaintenanceCalendarDaoImpl. calendarId holds the id the alarm's PendingIntent uses.
 */
@Entity(tableName = "maintenance_calendar")
public class MaintenanceCalendar {
    @PrimaryKey(autoGenerate = true) public Integer id;
    @ColumnInfo(name = "device_id") public String deviceId;
    @ColumnInfo(name = "maintenance_id") public int maintenanceId;
    @ColumnInfo(name = "calendar_id") public long calendarId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
