/*
 * Packs a required string array named "disableStatusArray" into a Bundle or SavedStateHandle and
 * unpacks it again. The two readers run the same checks in the same order: presence of the key
 * first, then a non-null value, throwing IllegalArgumentException if either fails. Both writers
 * put the array back under that key, so output from toBundle or toSavedStateHandle can be passed
 * straight to the matching reader.
 */
package com.ralvivia.power.z44

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

data class SwitchGuestModeArgs(val disableStatusArray:Array<String>) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle):SwitchGuestModeArgs {
            // Before reading, the bundle is given the class loader that loaded this class.
            bundle.classLoader = SwitchGuestModeArgs::class.java.classLoader
            val __disableStatusArray : Array<String>?
            if (bundle.containsKey("disableStatusArray")) {
                __disableStatusArray = bundle.getStringArray("disableStatusArray")
                if (__disableStatusArray == null) {
                    throw IllegalArgumentException("Argument \"disableStatusArray\" is marked as non-null but was passed a null value.")
                }
            } else {
                // Without the key there is nothing to construct from, so an exception is thrown;
                // an array of length zero would pass.
                throw IllegalArgumentException("Required argument \"disableStatusArray\" is missing and does not have an" +
                        " android:defaultValue")
            }
            return SwitchGuestModeArgs(__disableStatusArray)
        }
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                SwitchGuestModeArgs {
            val __disableStatusArray :Array<String>?
            if (savedStateHandle.contains("disableStatusArray")) {
                // Same lookup as in fromBundle; a stored null makes the next check throw rather
                // than build an instance.
                __disableStatusArray = savedStateHandle["disableStatusArray"]
                if (__disableStatusArray == null) {
                    throw IllegalArgumentException("Argument \"disableStatusArray\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"disableStatusArray\" is missing and does not have an" +
                        " android:defaultValue")
            }
            return SwitchGuestModeArgs(__disableStatusArray)
        }
    }
    fun toBundle(): Bundle {
        val __result = Bundle()
            __result.putStringArray("disableStatusArray", this.disableStatusArray)
        return __result
    }
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
            // Writes under the key fromSavedStateHandle reads, so a handle built here passes its
            // presence and null checks.
            __result["disableStatusArray"] = this.disableStatusArray
        return __result
    }
}
