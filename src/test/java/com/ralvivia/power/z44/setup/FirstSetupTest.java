package com.ralvivia.power.z44.setup;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.SupportedProfilesProvider;
import app.dialog.MessageDialog;
import app.scan.ScanController;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.BleSpec;
import com.ralvivia.power.z44.ble.GeneratorModel;
import com.ralvivia.power.z44.ble.PeripheralManager;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.engine.PowerProfile;
import com.ralvivia.power.z44.engine.PowerProfiles;
import com.ralvivia.power.z44.ui.activity.DashboardActivity;
import com.ralvivia.power.z44.ui.activity.GuideConnectionActivity;
import com.ralvivia.power.z44.ui.activity.InitialSetupActivity;
import com.ralvivia.power.z44.ui.activity.SplashActivity;
import com.ralvivia.power.z44.ui.fragment.initial.SelectedGeneratorFragment;
import com.ralvivia.power.z44.ui.view.InputPasswordView;
import com.ralvivia.power.z44.viewmodel.PasswordViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import host.Host;
import stubs.camera.BackCamera;
import stubs.generator.Generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first setup, from the splash screen of a fresh install to the dashboard, and the connection
 * guide. (Setting the owner password and the unlock mode follow only for models whose profile allows them: the
 * tests of those give the Z45A profile the function.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BackCamera.Session.class, BackCamera.Frame.class})
public class FirstSetupTest {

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

    /** Terms accepted (they fit the screen, so Accept needs no scroll), then region and language chosen, lead to
     *  the choice of model. */
    @Test
    public void termsRegionLanguage() throws Exception {
        openSetup();
        assertEquals("TermsAndConditions", destination());
        assertTrue(((TextView) view(R.id.terms_of_service)).getText().length() > 0);
        assertFalse(view(R.id.scrollView).canScrollVertically(1));
        assertTrue(view(R.id.nextButton).isEnabled());
        click(R.id.nextButton);
        assertEquals("SelectRegion", destination());
        RecyclerView region = item(view(R.id.regionListView), 0).findViewById(R.id.countryListView);
        click(item(region, 0));
        assertEquals("SelectLanguage", destination());
        click(item(view(R.id.allLanguageView), 0).findViewById(R.id.language));
        assertEquals("selectGeneratorTypeFragment", destination());
    }

    /** The model chosen, the power-on guide leads on to the serial-number scan. */
    @Test
    public void modelAndPowerOnGuide() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z44J, BleSpec.DEFAULT_PASSWORD);
        toModelChoice();
        chooseModelOf(generator);
        assertEquals("powerOnExplanationFragment", destination());
        click(R.id.nextButton);
        assertEquals("scanQrCodeFragment", destination());
    }

    /** The search finds the generator of the chosen model. */
    @Test
    public void searchFindsTheGenerator() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z44J, BleSpec.DEFAULT_PASSWORD);
        toSearch(generator);
        assertEquals("selectedGeneratorFragment", await("selectedGeneratorFragment"));
    }

    /** With no generator in range the search ends on the failure screen, whose retry searches again. */
    @Test
    public void searchFindsNothingThenRetries() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z44J, BleSpec.DEFAULT_PASSWORD);
        generator.setInRange(false);
        toSearch(generator);
        assertEquals("searchingFailureFragment", await("searchingFailureFragment"));
        clickLink(R.id.note, 1);
        assertEquals("allowLocationFragment", destination());
        clickLink(R.id.guideText1, 0);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        nav().navigateUp();
        Host.run(app, Duration.ofSeconds(1));
        click(R.id.retryButton);
        assertEquals("searchingGeneratorFragment", destination());
        generator.setInRange(true);
        assertEquals("selectedGeneratorFragment", await("selectedGeneratorFragment"));
    }

    /** The generator found is picked, connected and unlocked with the default password. */
    @Test
    public void pickAndConnect() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z45A, BleSpec.DEFAULT_PASSWORD);
        toSearch(generator);
        await("selectedGeneratorFragment");
        click(R.id.nextButton);
        assertEquals("generatorConditionFragment", await("generatorConditionFragment"));
        assertTrue(generator.isConnected());
    }

    /** Only a generator of another model in range: the search lists it, and the one tapped is connected. */
    @Test
    public void pickFromTheList() throws Exception {
        Generator mine = Generator.attach(app, GeneratorModel.Z44J, BleSpec.DEFAULT_PASSWORD);
        mine.setInRange(false);
        Generator other = Generator.attach(app, GeneratorModel.Z45A, BleSpec.DEFAULT_PASSWORD);
        toSearch(mine);
        assertEquals("advertisingGeneratorsFragment", await("advertisingGeneratorsFragment"));
        click(item(view(R.id.generatorList), 0));
        assertEquals("generatorConditionFragment", await("generatorConditionFragment"));
        assertTrue(other.isConnected());
    }

    /**
     * The default password refused, the password is typed: a wrong one shows the error, the right one unlocks the
     * generator. (What follows the unlock for this model compares control sequences the first commit leaves blank.)
     */
    @Test
    public void passwordTyped() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z44J, "1234");
        toSearch(generator);
        await("selectedGeneratorFragment");
        click(R.id.nextButton);
        assertEquals("inputPasswordFragment", await("inputPasswordFragment"));
        type(R.id.password, "9999");
        click(R.id.nextButton);
        assertEquals(View.VISIBLE, await(R.id.errorMessage));
        type(R.id.password, "1234");
        click(R.id.nextButton);
        Host.run(app, Duration.ofSeconds(5));
        assertEquals(View.INVISIBLE, view(R.id.errorMessage).getVisibility());
        assertEquals("1234", new ViewModelProvider(shown).get(PasswordViewModel.class).peripheral.getOwnerPassword());
    }

    /** A wrong default password leads to the QR password; with no code read, its manual entry unlocks the generator. */
    @Test
    public void passwordByHandWhenNoQr() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z45A, "A1B2C3D4");
        toSearch(generator);
        await("selectedGeneratorFragment");
        click(R.id.nextButton);
        Host.run(app, Duration.ofSeconds(5));
        DialogFragment error = (DialogFragment) screen().getChildFragmentManager().getFragments().get(0);
        click(((AlertDialog) error.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("scanQrCodePasswordFragment", destination());
        scan(picture(null));
        click(R.id.inputPasswordManualButton);
        assertEquals("inputPasswordManualFragment", destination());
        ((EditText) view(R.id.inputPasswordText)).setText("A1B2C3D4");
        click(R.id.nextButton);
        assertEquals("selectedGeneratorFragment", destination());
        click(R.id.nextButton);
        assertEquals("generatorConditionFragment", await("generatorConditionFragment"));
    }

    /** The password read from the generator's QR label unlocks it. */
    @Test
    public void passwordByQr() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z45A, "A1B2C3D4");
        toSearch(generator);
        await("selectedGeneratorFragment");
        click(R.id.nextButton);
        Host.run(app, Duration.ofSeconds(5));
        DialogFragment error = (DialogFragment) screen().getChildFragmentManager().getFragments().get(0);
        click(((AlertDialog) error.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("scanQrCodePasswordFragment", destination());
        scan(picture("EU3200i," + generator.getOwnerPassword()));
        assertEquals("selectedGeneratorFragment", destination());
        click(R.id.nextButton);
        assertEquals("generatorConditionFragment", await("generatorConditionFragment"));
    }

    /** The serial-number QR label read by the camera starts the search with its number; a blank picture or another code does not. */
    @Test
    public void serialNumberByQr() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z44J, BleSpec.DEFAULT_PASSWORD);
        toModelChoice();
        chooseModelOf(generator);
        click(R.id.nextButton);
        scan(picture(null));
        scan(picture("not a label"));
        assertEquals("scanQrCodeFragment", destination());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        scan(picture(generator.getFrameNumber()));
        assertEquals("selectedGeneratorFragment", await("selectedGeneratorFragment"));
        assertEquals(generator.getFrameNumber(), new ViewModelProvider(shown).get(PasswordViewModel.class).candidateFrameNumber);
    }

    /** Shows the picture to the back camera: its frame goes through the CameraX binding and analyzer of the scan screen. */
    private void scan(File picture) throws Exception {
        for (int i = 0; i < 50 && !BackCamera.show(screen().requireView(), picture); i++) Host.run(app, Duration.ofMillis(200));
        Host.run(app, Duration.ofSeconds(1));
    }

    /** A picture file of a QR code with the text, or of a blank label for null. */
    private static File picture(String text) throws Exception {
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        BitMatrix code = text == null ? new BitMatrix(300) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
        }
        File file = File.createTempFile("label", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Unlocked with the default password, a new one is set, confirmed (a wrong one refused) and shared. */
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

    /** A generator whose guest use is open asks owner or guest; the guest unlocks and goes on to the condition. */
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

    /** The connected generator's condition and name; the dashboard opens with it. */
    @Test
    public void nameThenDashboard() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z45A, BleSpec.DEFAULT_PASSWORD);
        toSearch(generator);
        await("selectedGeneratorFragment");
        click(R.id.nextButton);
        await("generatorConditionFragment");
        click(R.id.firstCheckBox);
        click(R.id.nextButton);
        assertEquals("inputGeneratorNameFragment", destination());
        ((EditText) view(R.id.inputName)).setText("Cabin");
        click(R.id.nextButton);
        Intent dashboard = nextActivity();
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertEquals(generator.getAddress(), dashboard.getStringExtra("Peripheral.Address"));
        assertEquals("Cabin", PeripheralManager.INSTANCE.getHistories().get(0).getNickname());
    }

    /** The connection guide, opened from the failed search: forget the device, then turn the generator off and on. */
    @Test
    public void connectionGuide() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z44J, BleSpec.DEFAULT_PASSWORD);
        generator.setInRange(false);
        toSearch(generator);
        await("searchingFailureFragment");
        clickLink(R.id.note, 0);
        shown = Robolectric.buildActivity(GuideConnectionActivity.class, nextActivity()).setup().get();
        Host.run(app, Duration.ofSeconds(1));
        assertEquals("forgetBluetoothDeviceFragment", destination());
        click(R.id.nextButton);
        assertEquals("turnOnOffWhenUnavailableFragment", destination());
        click(R.id.nextButton);
        assertTrue(shown.isFinishing());
    }

    /** Taps the index-th link of a text. */
    private void clickLink(int textId, int index) throws Exception {
        TextView text = view(textId);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.getText().length(), ClickableSpan.class);
        links[index].onClick(text);
        Host.run(app, Duration.ofSeconds(1));
    }

    /** Terms, region and language of a fresh install passed: the setup asks for the model. */
    private void toModelChoice() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.CAMERA);
        BackCamera.attach(app);
        openSetup();
        click(R.id.nextButton);
        assertNull(ShadowDialog.getLatestDialog()); // Bluetooth on and its permissions granted: no rationale
        click(item(item(view(R.id.regionListView), 0).findViewById(R.id.countryListView), 0));
        click(item(view(R.id.allLanguageView), 0).findViewById(R.id.language));
    }

    /** Lets time pass (the scan's time-out runs on a wall-clock timer) until the screen is shown, at most 150 s. */
    private String await(String screen) throws Exception {
        for (int i = 0; i < 150 && !screen.equals(destination()); i++) Host.run(app, Duration.ofSeconds(1));
        return destination();
    }

    /** The visibility of a view of the screen once the generator has had time to answer. */
    private int await(int id) throws Exception {
        Host.run(app, Duration.ofSeconds(5));
        return view(id).getVisibility();
    }

    /** Taps the model of the generator (its frame type is the unit name it advertises). */
    private void chooseModelOf(Generator generator) throws Exception {
        String frameType = PowerProfiles.INSTANCE.getByFrameType(generator.getDevice().getName()).getBleUnitName();
        RecyclerView list = view(R.id.typeListView);
        @SuppressWarnings("unchecked") List<PowerProfile> profiles = (List<PowerProfile>) SupportedProfilesProvider.INSTANCE.invoke();
        for (int i = 0; i < profiles.size(); i++) {
            if (profiles.get(i).getFrameType().equals(frameType)) {
                list.scrollToPosition(i);
                Host.run(app, Duration.ofMillis(200));
                click(item(list, i));
                return;
            }
        }
        throw new AssertionError("no model " + frameType);
    }

    /** From the start to the search for the generator, the serial number typed in. */
    private void toSearch(Generator generator) throws Exception {
        toModelChoice();
        chooseModelOf(generator);
        click(R.id.nextButton);
        click(R.id.inputSerialButton);
        ((EditText) view(R.id.inputSerialNumber)).setText(generator.getFrameNumber().split("-")[1]);
        click(R.id.nextButton);
    }

    /** Opens the splash screen of a fresh install and the setup it starts. */
    private void openSetup() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Host.run(app, Duration.ofSeconds(2));
        shown = Robolectric.buildActivity(InitialSetupActivity.class, nextActivity()).setup().get();
        Host.run(app, Duration.ofSeconds(1));
    }

    private Intent nextActivity() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null || Intent.ACTION_CHOOSER.equals(intent.getAction())) return intent;
        }
        return null;
    }

    /** The screen shown: the current destination's fragment. */
    private Fragment screen() {
        NavHostFragment host = (NavHostFragment) shown.getSupportFragmentManager().findFragmentById(R.id.navHost);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) screen().requireView().findViewById(id);
    }

    private NavController nav() {
        return ((NavHostFragment) shown.getSupportFragmentManager().findFragmentById(R.id.navHost)).getNavController();
    }

    private String destination() {
        return app.getResources().getResourceEntryName(nav().getCurrentDestination().getId());
    }

    private void click(int id) throws Exception {
        click(view(id));
    }

    private void click(View view) throws Exception {
        view.performClick();
        Host.run(app, Duration.ofSeconds(1));
    }

    /** Types the digits into a password view of the screen. */
    private void type(int passwordView, String digits) throws Exception {
        ((InputPasswordView) view(passwordView)).getInputView().setText(digits);
        Host.run(app, Duration.ofMillis(500));
    }

    /** The row at the position of a list on screen. */
    private static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
