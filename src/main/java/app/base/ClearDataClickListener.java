/*
 * Click handler that wipes local state and ends the process. It clears all database tables,
 * disconnects each current peripheral connection, removes the stored peripheral history
 * preference, and then exits the JVM.
 */
package app.base;

import android.content.SharedPreferences;
import android.view.View;

import com.ralvivia.power.z44.ble.PeripheralManager;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.data.HondaPowerDatabase;
import com.ralvivia.power.z44.ui.fragment.SettingsFragment;
import com.ralvivia.power.z44.utils.PersistenceHelperKt;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class ClearDataClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int i = SettingsFragment.TAB_INDEX;
        com.ralvivia.power.z44.data.CreateSchemaCallback createSchemaCallback = HondaPowerDatabase.SCHEMA_CALLBACK;
        // The database singleton is cleared first, then connections are dropped. All steps must
        // finish before System.exit, since nothing runs after it.
        HondaPowerDatabase.getInstance().clearAllTables();
        Iterator it = PeripheralManager.INSTANCE.getConnections().iterator();
        while (it.hasNext()) {
            ((PowerPeripheral) it.next()).disconnect();
        }
        SharedPreferences.Editor edit = PersistenceHelperKt.defaultSharedPreferences().edit();
        Intrinsics.checkNotNullExpressionValue(edit, "editor");
        edit.remove("Peripheral.History");
        // commit writes synchronously, so the removal is on disk before exit; an asynchronous
        // apply could be lost when the process ends.
        edit.commit();
        System.exit(0);
        // Reached only if System.exit returns, which it does not when the exit succeeds.
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
}
