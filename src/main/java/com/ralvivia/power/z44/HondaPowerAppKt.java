/*
 * Static shortcuts to the HondaPowerApp instance: each helper except the SDK check goes through
 * getApp and forwards to one method on that instance.
 */
package com.ralvivia.power.z44;

import android.os.Build;
import android.os.Handler;

import kotlin.jvm.internal.Intrinsics;

public final class HondaPowerAppKt {
    public static final HondaPowerApp getApp() {
        HondaPowerApp companion = HondaPowerApp.Companion.getInstance();
        // Throws if getInstance returns null, so any helper called before the instance exists
        // fails here instead of returning null.
        Intrinsics.checkNotNull(companion);
        return companion;
    }

    public static final Handler getGlobalHandler() {
        return getApp().getHandler();
    }

    /**
     * API level 31 is Android 12.
     */
    public static final boolean isAndroid12orLater() {
        return Build.VERSION.SDK_INT >= 31;
    }

    public static final boolean isAppInBackground() {
        return getApp().isAppInBackground();
    }

    public static final boolean isAppInForeground() {
        return !isAppInBackground();
    }

    public static final void saveUserProfile() {
        getApp().updateUserProfile();
    }

    public static final UserProfile getUserProfile() {
        return getApp().getUserProfile();
    }
}
