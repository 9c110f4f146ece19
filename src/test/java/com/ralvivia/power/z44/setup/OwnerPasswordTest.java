package com.ralvivia.power.z44.setup;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.SupportedProfilesProvider;
import app.dialog.MessageDialog;
import app.scan.ScanController;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.BleSpec;
import com.ralvivia.power.z44.ble.GeneratorModel;
import com.ralvivia.power.z44.ble.PeripheralManager;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.engine.PowerProfile;
import com.ralvivia.power.z44.engine.PowerProfiles;
import com.ralvivia.power.z44.ui.activity.DashboardActivity;
import com.ralvivia.power.z44.ui.activity.InitialSetupActivity;
import com.ralvivia.power.z44.ui.activity.SplashActivity;
import com.ralvivia.power.z44.ui.fragment.initial.SelectedGeneratorFragment;
import com.ralvivia.power.z44.ui.view.InputPasswordView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import host.Host;
import stubs.generator.Generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J15: first setup sets the owner password (set, confirm, changed, share), then goes on from the connected-generator
 * screen to the dashboard. The models whose profiles allow setting a password have blank frame types and BLE unit
 * names in the first commit (left blank), so the stand-in generator's own profile is given the function here.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerPasswordTest {

    private Application app;
    private FragmentActivity shown;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.install(app);
    }

    @After
    public void tearDown() throws Exception {
        for (PowerPeripheral peripheral : PeripheralManager.INSTANCE.getHistories()) {
            PeripheralManager.INSTANCE.deleteHistory(peripheral);
        }
        ScanController.setMode(1, 0L);
        Host.uninstall();
    }

    /** J15, J16: unlocked with the default password, a new one is set, confirmed (a wrong one refused) and shared. */
    @Test
    public void ownerPasswordSetConfirmedAndShared() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z45A, BleSpec.DEFAULT_PASSWORD);
        toSearch(generator);
        await("selectedGeneratorFragment");
        // The unlock's frame-number read applies the Z45A entry of PowerProfiles to the generator (each Z45A lookup
        // hands that entry out and puts a fresh default in its place): that entry is given the function.
        for (PowerProfile profile : PowerProfiles.INSTANCE.getSupports()) {
            if (profile.getGeneratorModel() == GeneratorModel.Z45A) profile.setAllowFunctionSetPassword(true);
        }
        click(R.id.nextButton);
        assertEquals("connectedGeneratorFragment", await("connectedGeneratorFragment"));
        click(R.id.passwordSetting);
        assertEquals("passwordSettingFragment", destination());
        assertTrue(shown.getSupportFragmentManager().findFragmentByTag("MessageDialog") instanceof MessageDialog); // the warning
        type(R.id.password, "4321");
        click(R.id.nextButton);
        assertEquals("passwordConfirmFragment", destination());
        type(R.id.password, "4322");
        click(R.id.nextButton);
        assertEquals(View.VISIBLE, view(R.id.errorMessage).getVisibility());
        type(R.id.password, "4321");
        click(R.id.nextButton);
        assertEquals("passwordChangedFragment", await("passwordChangedFragment"));
        assertEquals("4321", generator.getOwnerPassword());

        click(R.id.sendPassword);
        Intent share = nextActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("4321"));
        click(R.id.nextButton);
        assertEquals("generatorConditionFragment", destination());
        click(R.id.firstCheckBox);
        click(R.id.nextButton);
        ((EditText) view(R.id.inputName)).setText("Cabin");
        click(R.id.nextButton);
        Intent dashboard = nextActivity();
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("4321", PeripheralManager.INSTANCE.getHistories().get(0).getOwnerPassword());
    }

    /** J13: a generator whose guest use is open asks owner or guest; the guest unlocks and goes on to the condition. */
    @Test
    public void unlockModeGuest() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z45A, BleSpec.DEFAULT_PASSWORD);
        generator.openGuest(BleSpec.DEFAULT_PASSWORD);
        toSearch(generator);
        await("selectedGeneratorFragment");
        // The guest flag is read before the unlock, so the generator's profile as selected is given guest mode.
        ((SelectedGeneratorFragment) screen()).selectedPeripheral.getPowerProfile().setAllowFunctionSetGuestMode(true);
        click(R.id.nextButton);
        assertEquals("selectUnlockModeFragment", await("selectUnlockModeFragment"));
        click(R.id.guestButton);
        assertEquals("generatorConditionFragment", await("generatorConditionFragment"));
    }

    /** From the splash of a fresh install through terms, region, language and model to the search (serial typed). */
    private void toSearch(Generator generator) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Host.run(app, Duration.ofSeconds(2));
        shown = Robolectric.buildActivity(InitialSetupActivity.class, nextActivity()).setup().get();
        Host.run(app, Duration.ofSeconds(1));
        view(R.id.scrollView).scrollBy(0, 400);
        click(R.id.nextButton);
        click(item(item(view(R.id.regionListView), 0).findViewById(R.id.countryListView), 0));
        click(item(view(R.id.allLanguageView), 0).findViewById(R.id.language));
        @SuppressWarnings("unchecked") List<PowerProfile> models = (List<PowerProfile>) SupportedProfilesProvider.INSTANCE.invoke();
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getGeneratorModel() == GeneratorModel.Z45A) click(item(view(R.id.typeListView), i));
        }
        click(R.id.nextButton);
        click(R.id.inputSerialButton);
        ((EditText) view(R.id.inputSerialNumber)).setText(generator.getFrameNumber().split("-")[1]);
        click(R.id.nextButton);
    }

    /** Lets time pass (the scan's time-out runs on a wall-clock timer) until the screen is shown, at most 150 s. */
    private String await(String screen) throws Exception {
        for (int i = 0; i < 150 && !screen.equals(destination()); i++) Host.run(app, Duration.ofSeconds(1));
        return destination();
    }

    private Intent nextActivity() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null || Intent.ACTION_CHOOSER.equals(intent.getAction())) return intent;
        }
        return null;
    }

    private Fragment screen() {
        NavHostFragment host = (NavHostFragment) shown.getSupportFragmentManager().findFragmentById(R.id.navHost);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) screen().requireView().findViewById(id);
    }

    private String destination() {
        NavController nav = ((NavHostFragment) shown.getSupportFragmentManager().findFragmentById(R.id.navHost)).getNavController();
        return app.getResources().getResourceEntryName(nav.getCurrentDestination().getId());
    }

    private void click(int id) throws Exception {
        click(view(id));
    }

    private void click(View view) throws Exception {
        view.performClick();
        Host.run(app, Duration.ofSeconds(1));
    }

    private void type(int passwordView, String digits) throws Exception {
        ((InputPasswordView) view(passwordView)).getInputView().setText(digits);
        Host.run(app, Duration.ofMillis(500));
    }

    private static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
