/*
 * Posts a high-priority notification on the "danger_channel" channel that dismisses itself when
 * tapped, and tapping it sends a broadcast to NotificationReceiver instead of opening an activity.
 */
package com.ralvivia.power.z44.utils

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.app
import com.ralvivia.power.z44.broadcast.NotificationReceiver
import com.ralvivia.power.z44.isAndroid12orLater
import androidx.core.app.NotificationCompat

object NotificationHelper {

    /**
     * The id decides replacement: a call that reuses an id, including the default 0, replaces the
     * notification already shown under it instead of adding another.
     */
    fun notice(title: String, content: String, id: Int = 0) {
        val notificationManager =
            app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val builder = NotificationCompat.Builder(app, "danger_channel").apply {
            // priority: high
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setContentTitle(title)
            setContentText(content)
            setSmallIcon(R.drawable.ic_stat_name)
            setAutoCancel(true)
            // With request code 0 and FLAG_UPDATE_CURRENT, every notification shares one
            // PendingIntent, and Android 12 and later require a mutability flag, so FLAG_IMMUTABLE
            // is added there.
            setContentIntent(PendingIntent.getBroadcast(app, 0, Intent(app, NotificationReceiver::class.java),
                if (isAndroid12orLater()) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                else PendingIntent.FLAG_UPDATE_CURRENT))
        }

        notificationManager.notify(id, builder.build())
    }

}
