/*
 * Holds movies in dark and light variants, each with a bundled drawable fallback, and picks the
 * variant for the user's current theme mode. getDefaultImageId returns the fallback drawable for
 * the theme. getMovieFile looks for the themed file in the app's external movies directory and,
 * when it is missing, hands the name to loadMovie. Both methods read the theme from the user
 * profile on every call, so a theme change shows up on the next call without any stored state.
 */
package com.ralvivia.power.z44.utils;

import kotlin.NoWhenBranchMatchedException;

import android.os.Environment;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.R;

import java.io.File;

public enum CloudStorageMovies {
    MOV_QR_CODE_EU2200("eu22_qr_code_dark.mp4", "eu22_qr_code_light.mp4", R.drawable.eu22_qr_code_dark, R.drawable.eu22_qr_code_light),
    MOV_QR_CODE_EM5000("em50_qr_code_dark.mp4", "em50_qr_code_light.mp4", R.drawable.em50_qr_code_dark, R.drawable.em50_qr_code_light),
    MOV_QR_CODE_EU7000("eu70_qr_code_dark.mp4", "eu70_qr_code_light.mp4", R.drawable.eu70_qr_code_dark, R.drawable.eu70_qr_code_light),
    /**
     * This entry has no movie names, so getMovieFile returns null for it without starting a
     * download. Both themes fall back to the same drawable.
     */
    MOV_QR_CODE_EU3200(null, null, R.drawable.img_scan_serial_number_eu3200, R.drawable.img_scan_serial_number_eu3200);
    
    private final String darkFileName;
    private final String lightFileName;
    private final int defaultDarkImageId;
    private final int defaultLightImageId;
    
    /**
     * Any theme value other than DARK or LIGHT throws NoWhenBranchMatchedException instead of
     * returning an id.
     */
    public final int getDefaultImageId() {
        ThemeMode themeMode = HondaPowerAppKt.getUserProfile().getThemeMode();
        int imageId;
        switch (themeMode) {
            case DARK:
                imageId = this.defaultDarkImageId;
                break;
            case LIGHT:
                imageId = defaultLightImageId;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return imageId;
    }
    
    public final String getDarkFileName() {
        return darkFileName;
    }
    
    public final String getLightFileName() {
        return lightFileName;
    }
    
    public final int getDefaultDarkImageId() {
        return defaultDarkImageId;
    }
    
    public final int getDefaultLightImageId() {
        return defaultLightImageId;
    }
    
    // Returns the locally cached movie for the current theme; starts a download and returns null when it is missing
    public final File getMovieFile() {
        ThemeMode themeMode = HondaPowerAppKt.getUserProfile().getThemeMode();
        File file = null;
        String fileName;
        switch (themeMode) {
            case DARK:
                fileName = this.darkFileName;
                break;
            case LIGHT:
                fileName = lightFileName;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // A null name, as in MOV_QR_CODE_EU3200, skips both the file lookup and the download.
        if (fileName != null) {
            File movieFile = new File(HondaPowerAppKt.getApp().getApplicationContext()
                    .getExternalFilesDir(Environment.DIRECTORY_MOVIES), fileName);
            // When the file is missing, loadMovie is called and null is returned for this call, so
            // callers need a fallback such as getDefaultImageId.
            if (movieFile.exists()) {
                file = movieFile;
            } else {
                FirebaseCloudStorageHelperKt.loadMovie(fileName);
            }
        }
        return file;
    }
    
    private CloudStorageMovies(String darkFileName, String lightFileName, int defaultDarkImageId, int defaultLightImageId) {
        this.darkFileName = darkFileName;
        this.lightFileName = lightFileName;
        this.defaultDarkImageId = defaultDarkImageId;
        this.defaultLightImageId = defaultLightImageId;
    }
}
