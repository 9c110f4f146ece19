package alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.os.Build
import androidx.core.app.AlarmManagerCompat

/**
 * Sets one wake-up alarm: exact when the app may schedule exact alarms (always before Android
 * 12), otherwise the system may move it a little.
 */
object AlarmScheduler {
    fun schedule(alarmManager: AlarmManager, type: Int, triggerAtMillis: Long, operation: PendingIntent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
            AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, type, triggerAtMillis, operation)
        } else {
            AlarmManagerCompat.setAndAllowWhileIdle(alarmManager, type, triggerAtMillis, operation)
        }
    }
}
