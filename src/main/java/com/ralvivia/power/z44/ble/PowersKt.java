/*
 * Lookups over the supported power profiles. One maps a frame type to a product name, and the
 * other tests whether a BLE unit name belongs to a supported profile.
 */
package com.ralvivia.power.z44.ble;

import com.ralvivia.power.z44.engine.PowerProfile;
import com.ralvivia.power.z44.engine.PowerProfiles;

import java.util.NoSuchElementException;

import kotlin.text.StringsKt;

public final class PowersKt {
    // 未知のフレームタイプの場合は NoSuchElementException
    public static String frameTypeToProductName(String frameType){
        // Matches case-insensitively. When several profiles share a frame type, the first one in
        // the list wins.
        return PowerProfiles.INSTANCE.getSupports()
            .stream().filter(el -> StringsKt.equals(el.getFrameType(), frameType, true))
            .findFirst()
            .map(PowerProfile::getName)
            .orElseThrow(() -> new NoSuchElementException("Collection contains no element matching the predicate."));
    }

    public static boolean supportPeripheral(String bleUnitName){
        // Also matches case-insensitively, and returns true as soon as any profile's BLE unit name
        // matches.
        return PowerProfiles.INSTANCE.getSupports()
            .stream().filter(el -> StringsKt.equals(el.getBleUnitName(), bleUnitName, true)).findFirst()
            .orElse(null) != null;
    }
}
