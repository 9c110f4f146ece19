package navargs

import android.os.Bundle

/**
 * Arguments of the maintenance detail: the generator's address ("deviceId") and the maintenance
 * item's id ("id").
 */
class MaintenanceArgs(val deviceId: String, val maintenanceId: Int) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MaintenanceArgs {
            bundle.classLoader = MaintenanceArgs::class.java.classLoader
            val deviceId = requireNotNull(bundle.getString("deviceId")) { "Required argument \"deviceId\" is missing" }
            require(bundle.containsKey("id")) { "Required argument \"id\" is missing and does not have an android:defaultValue" }
            return MaintenanceArgs(deviceId, bundle.getInt("id"))
        }
    }
}
