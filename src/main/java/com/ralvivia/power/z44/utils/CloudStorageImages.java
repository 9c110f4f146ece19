/*
 * Maps image file names to bundled drawable resource ids that serve as defaults. Each constant
 * gets a file name and a resource id through its constructor, and two getters expose them. The
 * companion's getEnumByResId does the reverse lookup, from a resource id back to the constant.
 */
package com.ralvivia.power.z44.utils;

import com.ralvivia.power.z44.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Every entry's resource id is distinct, and its name matches the file name minus the extension.
 * getEnumByResId returns the first match in declaration order, so if two entries ever shared an
 * id, the earlier one would win.
 */
public enum CloudStorageImages {
    /**
     * The first five entries use .jpg names and the rest use .png, so callers must not assume one
     * extension.
     */
    IMG_ALLOW_APP_LOCATION("img_allow_app_location.jpg", R.drawable.img_allow_app_location),
    IMG_ALLOW_LOCATION("img_allow_location.jpg", R.drawable.img_allow_location),
    IMG_BLUETOOTH_FORGET_ANDROID("img_bluetooth_forget_android.jpg", R.drawable.img_bluetooth_forget_android),
    IMG_BLUETOOTH_LIST_ANDROID("img_bluetooth_list_android.jpg", R.drawable.img_bluetooth_list_android),
    IMG_BLUETOOTH_MENU_ANDROID("img_bluetooth_menu_android.jpg", R.drawable.img_bluetooth_menu_android),
    IMG_CARBON_GUIDE("img_carbon_guide.png", R.drawable.img_carbon_guide),
    IMG_CARBON_RESET_SKETCH_2200_DARK("img_carbon_reset_sketch_2200_dark.png", R.drawable.img_carbon_reset_sketch_2200_dark),
    IMG_CARBON_RESET_SKETCH_2200_LIGHT("img_carbon_reset_sketch_2200_light.png", R.drawable.img_carbon_reset_sketch_2200_light),
    IMG_CARBON_RESET_SKETCH_3200_DARK("img_carbon_reset_sketch_3200_dark.png", R.drawable.img_carbon_reset_sketch_3200_dark),
    IMG_CARBON_RESET_SKETCH_3200_LIGHT("img_carbon_reset_sketch_3200_light.png", R.drawable.img_carbon_reset_sketch_3200_light),
    IMG_CARBON_RESET_SKETCH_6500_DARK("img_carbon_reset_sketch_6500_dark.png", R.drawable.img_carbon_reset_sketch_6500_dark),
    IMG_CARBON_RESET_SKETCH_6500_LIGHT("img_carbon_reset_sketch_6500_light.png", R.drawable.img_carbon_reset_sketch_6500_light),
    IMG_CARBON_RESET_SKETCH_7000_DARK("img_carbon_reset_sketch_7000_dark.png", R.drawable.img_carbon_reset_sketch_7000_dark),
    IMG_CARBON_RESET_SKETCH_7000_LIGHT("img_carbon_reset_sketch_7000_light.png", R.drawable.img_carbon_reset_sketch_7000_light),
    IMG_ENGINE_START_CONFIRM("img_engine_start_confirm.png", R.drawable.img_engine_start_confirm),
    IMG_TURN_OFF_SKETCH_EM5000("img_turn_off_sketch_em5000.png", R.drawable.img_turn_off_sketch_em5000),
    IMG_TURN_OFF_SKETCH_EM6500("img_turn_off_sketch_em6500.png", R.drawable.img_turn_off_sketch_em6500),
    IMG_TURN_OFF_SKETCH_EU2000_1("img_turn_off_sketch_eu2000_1.png", R.drawable.img_turn_off_sketch_eu2000_1),
    IMG_TURN_OFF_SKETCH_EU2000_2("img_turn_off_sketch_eu2000_2.png", R.drawable.img_turn_off_sketch_eu2000_2),
    IMG_TURN_OFF_SKETCH_EU3200("img_turn_off_sketch_eu3200.png", R.drawable.img_turn_off_sketch_eu3200),
    IMG_TURN_OFF_SKETCH_EU7000("img_turn_off_sketch_eu7000.png", R.drawable.img_turn_off_sketch_eu7000),
    IMG_TURN_ON_OFF_SKETCH_EM5000_LIGHT("img_turn_on_off_sketch_em5000_light.png", R.drawable.img_turn_on_off_sketch_em5000_light),
    IMG_TURN_ON_OFF_SKETCH_EM5000("img_turn_on_off_sketch_em5000.png", R.drawable.img_turn_on_off_sketch_em5000),
    IMG_TURN_ON_SKETCH_EM5000("img_turn_on_sketch_em5000.png", R.drawable.img_turn_on_sketch_em5000),
    IMG_TURN_ON_SKETCH_EU2200("img_turn_on_sketch_eu2200.png", R.drawable.img_turn_on_sketch_eu2200),
    IMG_TURN_ON_SKETCH_EU3200("img_turn_on_sketch_eu3200.png", R.drawable.img_turn_on_sketch_eu3200),
    IMG_TURN_ON_SKETCH_EU7000("img_turn_on_sketch_eu7000.png", R.drawable.img_turn_on_sketch_eu7000);
    
    /**
     * The extension is part of the name, e.g. img_carbon_guide.png.
     */
    private final String fileName;
    /**
     * This is also the key that getEnumByResId searches by.
     */
    private final int defaultResId;
    /**
     * Callers reach getEnumByResId through this single static instance. The null argument only
     * selects the public constructor, which ignores it.
     */
    public static final CloudStorageImages.Companion Companion = new CloudStorageImages.Companion(null);
    
    public final String getFileName() {
        return fileName;
    }
    
    public final int getDefaultResId() {
        return defaultResId;
    }
    
    private CloudStorageImages(String fileName, int defaultResId) {
        this.fileName = fileName;
        this.defaultResId = defaultResId;
    }
    
    public static final class Companion {
        
        /**
         * Compares defaultResId against each constant and returns the first match, or null when no
         * constant uses resId. For example, R.drawable.img_carbon_guide yields IMG_CARBON_GUIDE,
         * while any drawable not listed here yields null.
         */
        public final CloudStorageImages getEnumByResId(int resId) {
            // values() builds a new array on each call, so each lookup allocates once and makes up
            // to 27 comparisons.
            CloudStorageImages[] images = CloudStorageImages.values();
            int length = images.length;
            CloudStorageImages image;
            for (int i = 0; i < length; i++) {
                image = images[i];
                if (image.getDefaultResId() == resId) {
                    return image;
                }
            }
            image = null;
            return image;
        }
        
        private Companion() {
            super();
        }
        
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
