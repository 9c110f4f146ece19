/*
 * Shows a reminder notification whenever its broadcast arrives, using a title and text taken from
 * string resources and a random notice id from 0 to 9999; the incoming intent's contents are never
 * read.
 */
package com.ralvivia.power.z44.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.utils.NotificationHelper;
import com.ralvivia.power.z44.utils.ResourceHelperKt;

public final class NonUserRemindReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        NotificationHelper.INSTANCE.notice(ResourceHelperKt.stringRes(R.string.messages_non_user_reminder_title), ResourceHelperKt.stringRes(R.string.messages_non_user_reminder_content), (int) (Math.random() * ((double) 10000)));
    }
}
