/*
 * Brings the app's first listed task back to the front whenever this receiver gets a broadcast,
 * and ignores any failure.
 */
package com.ralvivia.power.z44.broadcast

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NotificationReceiver : BroadcastReceiver() {
    /**
     * 通知を受け取ったら、アプリの先頭のタスクを前面に戻す。
     *
     * @param context
     * @param intent
     */
    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // runCatching swallows any exception from reading or moving tasks, so the broadcast ends
        // quietly; an empty or null list does nothing.
        runCatching {
            val list = manager.appTasks
            if (!list.isNullOrEmpty())
                list[0].moveToFront()
        }
    }
}
