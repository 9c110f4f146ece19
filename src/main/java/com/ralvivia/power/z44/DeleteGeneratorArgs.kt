/*
 * Holds the single required "disableStatusArray" string array and moves it between this typed
 * form, a Bundle and a SavedStateHandle. fromBundle and fromSavedStateHandle check first that the
 * key exists and then that its value is non-null, and they throw IllegalArgumentException
 * otherwise. toBundle and toSavedStateHandle write the array back under that exact key, which the
 * readers expect.
 */
package com.ralvivia.power.z44

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

data class DeleteGeneratorArgs(val disableStatusArray:Array<String>) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle):DeleteGeneratorArgs {
            // Points the bundle at this class's class loader before anything is read out of it.
            bundle.classLoader = DeleteGeneratorArgs::class.java.classLoader
            val __disableStatusArray : Array<String>?
            if (bundle.containsKey("disableStatusArray")) {
                __disableStatusArray = bundle.getStringArray("disableStatusArray")
                if (__disableStatusArray == null) {
                    throw IllegalArgumentException("Argument \"disableStatusArray\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default to fall back on, so an absent key stops construction here; a
                // present but empty array is still valid.
                throw IllegalArgumentException("Required argument \"disableStatusArray\" is missing and does not have an" +
                        " android:defaultValue")
            }
            return DeleteGeneratorArgs(__disableStatusArray)
        }
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                DeleteGeneratorArgs {
            val __disableStatusArray :Array<String>?
            if (savedStateHandle.contains("disableStatusArray")) {
                __disableStatusArray = savedStateHandle["disableStatusArray"]
                if (__disableStatusArray == null) {
                    throw IllegalArgumentException("Argument \"disableStatusArray\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"disableStatusArray\" is missing and does not have an" +
                        " android:defaultValue")
            }
            return DeleteGeneratorArgs(__disableStatusArray)
        }
    }
    fun toBundle(): Bundle {
        val __result = Bundle()
            // The array is stored unchanged under the key the readers look up, so fromBundle on
            // this result yields an instance holding the same strings.
            __result.putStringArray("disableStatusArray", this.disableStatusArray)
        return __result
    }
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
            __result["disableStatusArray"] = this.disableStatusArray
        return __result
    }
}
