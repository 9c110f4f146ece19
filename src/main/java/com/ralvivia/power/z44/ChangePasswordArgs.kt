/*
 * Wraps one required string array under the key "disableStatusArray" and converts it to and from a
 * Bundle or a SavedStateHandle. Both readers throw IllegalArgumentException when the key is absent
 * or holds null, so every constructed instance carries a non-null array. The writers store it
 * under the same key, so toBundle followed by fromBundle gives back the same strings.
 */
package com.ralvivia.power.z44

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

data class ChangePasswordArgs(val disableStatusArray:Array<String>) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle):ChangePasswordArgs {
            // Sets the bundle's class loader to the one that loaded this class before any value is
            // read from it.
            bundle.classLoader = ChangePasswordArgs::class.java.classLoader
            val __disableStatusArray : Array<String>?
            if (bundle.containsKey("disableStatusArray")) {
                __disableStatusArray = bundle.getStringArray("disableStatusArray")
                if (__disableStatusArray == null) {
                    throw IllegalArgumentException("Argument \"disableStatusArray\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key is an error because there is no fallback value; an empty array
                // passes both checks and is accepted.
                throw IllegalArgumentException("Required argument \"disableStatusArray\" is missing and does not have an" +
                        " android:defaultValue")
            }
            return ChangePasswordArgs(__disableStatusArray)
        }
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChangePasswordArgs {
            val __disableStatusArray :Array<String>?
            if (savedStateHandle.contains("disableStatusArray")) {
                // Reads the same key as fromBundle; a key that is present but maps to null is
                // rejected just below.
                __disableStatusArray = savedStateHandle["disableStatusArray"]
                if (__disableStatusArray == null) {
                    throw IllegalArgumentException("Argument \"disableStatusArray\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"disableStatusArray\" is missing and does not have an" +
                        " android:defaultValue")
            }
            return ChangePasswordArgs(__disableStatusArray)
        }
    }
    fun toBundle(): Bundle {
        val __result = Bundle()
            __result.putStringArray("disableStatusArray", this.disableStatusArray)
        return __result
    }
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
            __result["disableStatusArray"] = this.disableStatusArray
        return __result
    }
}
