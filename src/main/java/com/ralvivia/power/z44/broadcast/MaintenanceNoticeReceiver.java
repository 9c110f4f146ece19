/*
 * Turns a scheduled maintenance broadcast into a notification. PendingIntentFactory packs a title
 * and content as extras on an explicit intent aimed at this receiver. onReceive reads them back
 * and shows them through NotificationHelper.
 */
package com.ralvivia.power.z44.broadcast;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.utils.NotificationHelper;

public final class MaintenanceNoticeReceiver extends BroadcastReceiver {
    public static final int DEFAULT_REQUEST_CODE = 0;

    public static final class PendingIntentFactory {

        /**
         * Flags pass straight to PendingIntent.getBroadcast; extras don't make intents distinct,
         * so two calls with the same requestCode address one pending intent, and the flags decide
         * whether its extras are replaced.
         */
        public static PendingIntent createBroadcast(String title, int requestCode, String content, int flags) {
            Intent intent = new Intent(HondaPowerAppKt.getApp(), MaintenanceNoticeReceiver.class);
            intent.putExtra("push_title", title);
            intent.putExtra("push_content", content);
            PendingIntent broadcast = PendingIntent.getBroadcast(HondaPowerAppKt.getApp(), requestCode, intent, flags);
            return broadcast;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        NotificationHelper notificationHelper = NotificationHelper.INSTANCE;
        String stringExtra = intent.getStringExtra("push_title");
        if (stringExtra == null) {
            stringExtra = "";
        }
        String stringExtra2 = intent.getStringExtra("push_content");
        if (stringExtra2 == null) {
            stringExtra2 = "";
        }
        // Missing extras become empty strings, and the notice id is random in 0 to 9999; for
        // example, a random value of 0.4217 gives id 4217.
        notificationHelper.notice(stringExtra, stringExtra2, (int) (Math.random() * ((double) 10000)));
    }
}
