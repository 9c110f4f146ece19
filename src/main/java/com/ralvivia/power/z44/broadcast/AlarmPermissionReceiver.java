/*
 * Rebuilds each known peripheral's state when the exact-alarm permission changes. Every peripheral
 * in PeripheralManager's history is initialized, has its maintenance records reloaded from the
 * database by device address, and then has its delayed notice reset through MaintenanceCenter.
 * After the loop, the live history is set up once for all of them.
 */
package com.ralvivia.power.z44.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvivia.power.z44.ble.PeripheralManager;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.data.HondaPowerDatabase;
import com.ralvivia.power.z44.engine.MaintenanceCenter;

import java.util.Iterator;

public final class AlarmPermissionReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // The hash code is compared first as a quick filter, and equals confirms the match; a
            // null intent or any other action does nothing.
            if (action != null && action.hashCode() == -1918634688 && action.equals("android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED")) {
                Iterator it = PeripheralManager.INSTANCE.getHistories().iterator();
                while (it.hasNext()) {
                    PowerPeripheral powerPeripheral = (PowerPeripheral) it.next();
                    powerPeripheral.initialize();
                    HondaPowerDatabase instance = HondaPowerDatabase.getInstance();
                    String deviceAddress = powerPeripheral.getDeviceAddress();
                    powerPeripheral.setMaintenances(instance.getMaintenanceDao().findByDeviceId(deviceAddress));
                    MaintenanceCenter.INSTANCE.resetDelayedNotice(powerPeripheral);
                }
                PeripheralManager.INSTANCE.initialLiveHistory();
            }
        }
    }
}
