/*
 * Click listener that GeneratorListAdapter creates for each own-device row. clickType 0 passes the
 * peripheral to the adapter's onItemClick, and any other value passes it to onIconClick. Both
 * callbacks are read from the adapter at click time, and a null callback makes the click a no-op.
 */
package app.dashboard;

import android.view.View;

import com.ralvivia.power.z44.ble.PowerPeripheral;

import kotlin.jvm.functions.Function1;

public final class PeripheralClickListener2
        implements android.view.View.OnClickListener {
    public final GeneratorListAdapter owner;
    public final PowerPeripheral peripheral;
    public final int clickType;

    public PeripheralClickListener2(
            GeneratorListAdapter generatorListAdapter,
            PowerPeripheral powerPeripheral, int action) {
        this.clickType = action;
        this.owner = generatorListAdapter;
        this.peripheral = powerPeripheral;
    }

    @Override
    public void onClick(View view) {

        switch (clickType) {
            case 0: {
                Function1 itemClick = owner.onItemClick;
                if (itemClick != null) {
                    itemClick.invoke(this.peripheral);
                }
                break;
            }
            // Any non-zero clickType comes here, including the 1 used for the Bluetooth icon.
            default: {
                Function1 iconClick = this.owner.onIconClick;
                if (iconClick != null) {
                    iconClick.invoke(this.peripheral);
                }

                break;
            }
        }
    }
}
