package home

import android.os.Bundle

/**
 * Arguments of the notification detail: the generator's address ("deviceId") and the stored
 * notification's id ("id").
 */
class NotificationDetailArgs(@JvmField val address: String?, @JvmField val historyId: Int) {
    companion object {
        fun fromBundle(bundle: Bundle): NotificationDetailArgs {
            bundle.classLoader = NotificationDetailArgs::class.java.classLoader
            require(bundle.containsKey("id")) { "Required argument \"id\" is missing and does not have an android:defaultValue" }
            return NotificationDetailArgs(bundle.getString("deviceId"), bundle.getInt("id"))
        }
    }
}
