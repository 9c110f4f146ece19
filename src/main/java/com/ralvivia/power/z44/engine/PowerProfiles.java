/*
 * Holds a fixed, process-wide catalogue of generator profiles and looks one up by frame type. The
 * static block fills the shared supports list once, in a set order, with five PowerProfile
 * objects: four built inline and one from getDefaultEU3200iProfile at index 1. Callers use the
 * single INSTANCE. getByFrameType scans the list in order and returns the first profile whose
 * frame type matches, ignoring case. When that profile's generator model is Z45A, it puts a newly
 * built default in that slot. getSupports returns the same list that the lookup scans and edits.
 */
package com.ralvivia.power.z44.engine;

import androidx.annotation.NonNull;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.GeneratorModel;
import com.ralvivia.power.z44.utils.CloudStorageMovies;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;


@SuppressWarnings("SpellCheckingInspection")
public final class PowerProfiles {
    /**
     * Static fields initialise top to bottom, so INSTANCE already exists when the static block
     * below calls INSTANCE.getDefaultEU3200iProfile(). Moving this declaration under the block
     * would leave INSTANCE null at that call and make class initialisation fail.
     */
    public static final PowerProfiles INSTANCE = new PowerProfiles();
    /**
     * Shared mutable list of all profiles, and its order is the lookup order of getByFrameType.
     * That method can replace an entry in place, so the contents are not a fixed snapshot.
     */
    private static final List<PowerProfile> supports = new ArrayList<>();

    static {
        //EU2200i
        PowerProfile profile0 = new PowerProfile();
        profile0.setName("");
        profile0.setVideoQRCodeFile(CloudStorageMovies.MOV_QR_CODE_EU2200);
        profile0.setIconResource(R.drawable.eu2200i);
        profile0.setPictureResource(R.drawable.eu2200i);
        profile0.setTurnOnSketchResource(R.drawable.img_turn_on_sketch_eu2200);
        // Turn-off sketches are an int array so that a profile can carry more than one image. This
        // profile has two; every other profile has one.
        profile0.setTurnOffSketchResource(new int[]{R.drawable.img_turn_off_sketch_eu2000_1, R.drawable.img_turn_off_sketch_eu2000_2});
        profile0.setCarbonResetGuideResourceKey("label_reset_carbon_2200");
        // Carbon-reset entries are resource key strings, not resource ids like the icon fields,
        // and the literal {theme} token stays in the key as written.
        profile0.setCarbonResetSketchResourceKey("img_carbon_reset_sketch_2200_{theme}");
        profile0.setBleUnitName("EAMT");
        profile0.setEngineUnitName("");
        profile0.setFrameType("EAMT");
        profile0.setAllowActionStart(false);
        profile0.setAllowActionFuelLevel(false);
        profile0.setAllowAutoThrottle(false);
        profile0.setAllowFunctionSetPassword(false);
        profile0.setAllowFunctionSetGuestMode(false);
        profile0.setWarningMoveOut(true);
        profile0.setFuelTankVolume(3.6f);
        // DashboardSpec arguments are positional, so compare profiles position by position. For
        // example, the second argument is 22.0f here and 32.0f, 5.0f, 6.5f and 7.0f in the other
        // profiles.
        profile0.setDashboardSpec(new PowerProfile.DashboardSpec(0.0f, 22.0f, 2, 100, 22.0f, 18.0f, 1));
        profile0.setAmpDashboardSpec(new PowerProfile.DashboardSpec(0.0f, 18.33f, 2, 1, 22.0f, 15f, 2));
        profile0.setEcuId("");
        profile0.setControlSequence(new byte[]{});
        profile0.setUnknownGuide(R.string.message_pair_time_out_2200);
        // Every profile built inside this static block uses Z44J. Only getDefaultEU3200iProfile
        // produces Z45A, which is the model getByFrameType handles specially.
        profile0.setGeneratorModel(GeneratorModel.Z44J);
        supports.add(profile0);
        //EU3200i
        supports.add(INSTANCE.getDefaultEU3200iProfile());
        //EM5000sx
        PowerProfile profile1 = new PowerProfile();
        profile1.setName("");
        profile1.setVideoQRCodeFile(CloudStorageMovies.MOV_QR_CODE_EM5000);
        profile1.setIconResource(R.drawable.em5000sx);
        profile1.setPictureResource(R.drawable.em5000sx);
        profile1.setTurnOnSketchResource(R.drawable.img_turn_on_sketch_em5000);
        profile1.setTurnOffSketchResource(new int[]{R.drawable.img_turn_off_sketch_em6500});
        profile1.setCarbonResetGuideResourceKey("label_reset_carbon_6500");
        profile1.setCarbonResetSketchResourceKey("img_carbon_reset_sketch_6500_{theme}");
        profile1.setBleUnitName("");
        profile1.setEngineUnitName("");
        profile1.setFrameType("");
        profile1.setAllowActionStart(true);
        profile1.setAllowActionFuelLevel(false);
        profile1.setAllowAutoThrottle(true);
        profile1.setAllowFunctionSetPassword(true);
        profile1.setAllowFunctionSetGuestMode(true);
        profile1.setWarningMoveOut(false);
        profile1.setFuelTankVolume(23.47f);
        // Neither this profile nor the next calls setAmpDashboardSpec, so both keep PowerProfile's
        // default for that field.
        profile1.setDashboardSpec(new PowerProfile.DashboardSpec(0.0f, 5.0f, 1, 1000, 5.0f, 4.5f, 1));
        profile1.setEcuId("");
        profile1.setControlSequence(new byte[]{});
        profile1.setUnknownGuide(R.string.message_pair_time_out_5000_6500);
        profile1.setGeneratorModel(GeneratorModel.Z44J);
        supports.add(profile1);
        //EM6500sx
        PowerProfile profile2 = new PowerProfile();
        profile2.setName("");
        profile2.setVideoQRCodeFile(CloudStorageMovies.MOV_QR_CODE_EM5000);
        profile2.setIconResource(R.drawable.em5000sx);
        profile2.setPictureResource(R.drawable.em5000sx);
        profile2.setTurnOnSketchResource(R.drawable.img_turn_on_sketch_em5000);
        profile2.setTurnOffSketchResource(new int[]{R.drawable.img_turn_off_sketch_em6500});
        profile2.setCarbonResetGuideResourceKey("label_reset_carbon_6500");
        profile2.setCarbonResetSketchResourceKey("img_carbon_reset_sketch_6500_{theme}");
        profile2.setBleUnitName("");
        profile2.setEngineUnitName("");
        profile2.setFrameType("");
        profile2.setAllowActionStart(true);
        profile2.setAllowActionFuelLevel(false);
        profile2.setAllowAutoThrottle(true);
        profile2.setAllowFunctionSetPassword(true);
        profile2.setAllowFunctionSetGuestMode(true);
        profile2.setWarningMoveOut(false);
        profile2.setFuelTankVolume(23.47f);
        profile2.setDashboardSpec(new PowerProfile.DashboardSpec(0.0f, 6.5f, 1, 1000, 6.5f, 5.5f, 1));
        profile2.setEcuId("");
        profile2.setControlSequence(new byte[]{});
        profile2.setUnknownGuide(R.string.message_pair_time_out_5000_6500);
        profile2.setGeneratorModel(GeneratorModel.Z44J);
        supports.add(profile2);
        //EU7000is
        PowerProfile profile3 = new PowerProfile();
        profile3.setName("");
        profile3.setVideoQRCodeFile(CloudStorageMovies.MOV_QR_CODE_EU7000);
        profile3.setIconResource(R.drawable.eu7000is);
        profile3.setPictureResource(R.drawable.eu7000is);
        profile3.setTurnOnSketchResource(R.drawable.img_turn_on_sketch_eu7000);
        profile3.setTurnOffSketchResource(new int[]{R.drawable.img_turn_off_sketch_eu7000});
        profile3.setCarbonResetGuideResourceKey("label_reset_carbon_7000");
        profile3.setCarbonResetSketchResourceKey("img_carbon_reset_sketch_7000_{theme}");
        profile3.setBleUnitName("");
        profile3.setEngineUnitName("");
        profile3.setFrameType("");
        profile3.setAllowActionStart(true);
        profile3.setAllowActionFuelLevel(true);
        profile3.setAllowAutoThrottle(false);
        profile3.setAllowFunctionSetPassword(true);
        profile3.setAllowFunctionSetGuestMode(true);
        profile3.setWarningMoveOut(false);
        profile3.setFuelTankVolume(19.31f);
        profile3.setDashboardSpec(new PowerProfile.DashboardSpec(0.0f, 7.0f, 1, 1000, 7.0f, 5.5f, 1));
        profile3.setAmpDashboardSpec(new PowerProfile.DashboardSpec(0.0f, 58.33f, 10, 1, 60f, 45.83f, 2));
        profile3.setEcuId("");
        profile3.setControlSequence(new byte[]{});
        profile3.setUnknownGuide(R.string.message_pair_time_out_7000);
        profile3.setGeneratorModel(GeneratorModel.Z44J);
        supports.add(profile3);
    }

    private PowerProfiles() {
    }

    /**
     * Builds a brand-new Z45A profile on each call, so the returned objects are independent. It is
     * used once while filling the list and again each time getByFrameType hands out the Z45A
     * entry. It never calls setControlSequence, so that field keeps PowerProfile's default.
     */
    private PowerProfile getDefaultEU3200iProfile() {
        PowerProfile profileZ45A = new PowerProfile();
        profileZ45A.setName("");
        profileZ45A.setVideoQRCodeFile(CloudStorageMovies.MOV_QR_CODE_EU3200);
        profileZ45A.setIconResource(R.drawable.eu3200i);
        profileZ45A.setPictureResource(R.drawable.eu3200i);
        profileZ45A.setTurnOnSketchResource(R.drawable.img_turn_on_sketch_eu3200);
        profileZ45A.setTurnOffSketchResource(new int[]{R.drawable.img_turn_off_sketch_eu3200});
        profileZ45A.setCarbonResetGuideResourceKey("label_reset_carbon_3200");
        profileZ45A.setCarbonResetSketchResourceKey("img_carbon_reset_sketch_3200_{theme}");
        profileZ45A.setBleUnitName("");
        profileZ45A.setEngineUnitName("");
        profileZ45A.setFrameType("");
        profileZ45A.setAllowActionStart(false);
        profileZ45A.setAllowActionFuelLevel(true);
        profileZ45A.setAllowAutoThrottle(false);
        profileZ45A.setAllowFunctionSetPassword(false);
        profileZ45A.setAllowFunctionSetGuestMode(false);
        profileZ45A.setWarningMoveOut(true);
        profileZ45A.setFuelTankVolume(4.7f);
        profileZ45A.setDashboardSpec(new PowerProfile.DashboardSpec(0.0f, 32.0f, 4, 100, 32.0f, 26.0f, 1));
        profileZ45A.setAmpDashboardSpec(new PowerProfile.DashboardSpec(0f, 13.91f, 1, 1, 13.91f, 11.3f, 2));
        profileZ45A.setEcuId("");
        profileZ45A.setUnknownGuide(R.string.message_pair_time_out_2200);
        profileZ45A.setGeneratorModel(GeneratorModel.Z45A);
        return profileZ45A;
    }

    @SuppressWarnings("unused")
    public List<PowerProfile> getSupports() {
        return supports;
    }

    /**
     * Scans supports from front to back and returns the first profile whose frame type equals the
     * argument ignoring case; for example, "eamt" matches the profile set with "EAMT". If nothing
     * matches, it throws NoSuchElementException rather than returning null.
     */
    public PowerProfile getByFrameType(@NonNull String frameType) {
        for (PowerProfile profile : supports) {
            if (kotlin.text.StringsKt.equals(profile.getFrameType(), frameType, true)) {
                // The matched Z45A entry is swapped for a fresh default profile; the matched one is still returned
                if (profile.getGeneratorModel() == GeneratorModel.Z45A) {
                    // Setting at that index keeps the list's size and order. Because the caller
                    // holds the old object, changes made to it never reach later lookups, which
                    // receive the rebuilt default.
                    supports.set(supports.indexOf(profile), getDefaultEU3200iProfile());
                }
                return profile;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
