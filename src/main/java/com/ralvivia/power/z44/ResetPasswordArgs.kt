/*
 * Carries one mandatory string array, keyed "disableStatusArray", and rebuilds it from a Bundle or
 * SavedStateHandle or writes it back into either. Each reader throws IllegalArgumentException if
 * the key is missing or its value is null, so an instance built by them never holds null. The
 * writers use the same key string, and a maintainer renaming it must change all four methods
 * together.
 */
package com.ralvivia.power.z44

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

data class ResetPasswordArgs(val disableStatusArray:Array<String>) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle):ResetPasswordArgs {
            // The class loader is attached before the first read, so the bundle is read with the
            // loader of this class.
            bundle.classLoader = ResetPasswordArgs::class.java.classLoader
            val __disableStatusArray : Array<String>?
            if (bundle.containsKey("disableStatusArray")) {
                __disableStatusArray = bundle.getStringArray("disableStatusArray")
                if (__disableStatusArray == null) {
                    throw IllegalArgumentException("Argument \"disableStatusArray\" is marked as non-null but was passed a null value.")
                }
            } else {
                // No default value exists for this argument, so its absence is reported instead of
                // silently substituted.
                throw IllegalArgumentException("Required argument \"disableStatusArray\" is missing and does not have an" +
                        " android:defaultValue")
            }
            return ResetPasswordArgs(__disableStatusArray)
        }
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ResetPasswordArgs {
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
            return ResetPasswordArgs(__disableStatusArray)
        }
    }
    fun toBundle(): Bundle {
        val __result = Bundle()
            // Stores the array under the key fromBundle checks, so the resulting Bundle satisfies
            // that reader's containsKey and null checks.
            __result.putStringArray("disableStatusArray", this.disableStatusArray)
        return __result
    }
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
            __result["disableStatusArray"] = this.disableStatusArray
        return __result
    }
}
