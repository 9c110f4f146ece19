/*
 * Checks the app's remote resources under Robolectric. Images and videos are fetched from a cloud
 * bucket kept in a temporary folder, notice texts come from the remote-config defaults of the
 * chosen language, and a start-up failure is stored as a Crashlytics event in the app's files.
 * setUp hands the bucket's root to the app through the cloud.storage.dir property, and put writes
 * objects into it by path. The setup test walks InitialSetupActivity screen by screen with step
 * and back, which click and then give the app time, while find, withText and typeRow locate the
 * views to press. The notice tests leave the app in the background, connect a generator, have it
 * report its CO sensor and read the titles of the notifications posted. The teardown clears the
 * property, the kept histories, ScanController's mode, Host and the Firebase instances.
 */
package com.ralvivia.power.z44.cloud;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.scan.ScanController;

import com.google.firebase.FirebaseApp;
import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.BleSpec;
import com.ralvivia.power.z44.ble.GeneratorModel;
import com.ralvivia.power.z44.ble.PeripheralManager;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.engine.ErrorReason;
import com.ralvivia.power.z44.event.EngineUnlockEvent;
import com.ralvivia.power.z44.ui.activity.DashboardActivity;
import com.ralvivia.power.z44.ui.activity.InitialSetupActivity;
import com.ralvivia.power.z44.ui.activity.SplashActivity;
import com.ralvivia.power.z44.utils.PersistenceHelperKt;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import host.Host;
import stubs.generator.Generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Remote texts, cloud images and videos, crash reports. */
@RunWith(RobolectricTestRunner.class)
public class CloudAndRemoteTest {

    /** The cloud bucket: the folder the Cloud Storage stand-in copies objects from. */
    @Rule
    public TemporaryFolder bucket = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.install(app);
        // Each test gets its own empty bucket, since TemporaryFolder makes a new root per test.
        System.setProperty("cloud.storage.dir", bucket.getRoot().getPath());
    }

    @After
    public void tearDown() throws Exception {
        for (PowerPeripheral peripheral : PeripheralManager.INSTANCE.getHistories()) {
            PeripheralManager.INSTANCE.deleteHistory(peripheral);
        }
        ScanController.setMode(1, 0L);
        System.clearProperty("cloud.storage.dir");
        Host.uninstall();
        FirebaseApp.clearInstancesForTest(); // the next test's app (and files dir) gets its own
    }

    // The first setup, from the program's start; the language chosen picks the images' folder
    @Test
    public void chosenLanguageBringsItsImagesAndTheQrScreenPlaysTheVideo() throws Exception {
        // The image sits in the da folder, the one picked by choosing Dansk below; only the EU2200
        // sketch is put, so the EU3200 row later falls back to the bundled drawable.
        put("images/android/da/img_turn_on_sketch_eu2200.png", png(7, 5));
        // Four bytes are enough for the video files to exist; the playback checked later is only
        // the video view's recorded state.
        put("movie/eu22_qr_code_dark.mp4", new byte[] {0, 0, 0, 24});
        put("movie/eu22_qr_code_light.mp4", new byte[] {0, 0, 0, 24});
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Host.run(app, Duration.ofSeconds(2));
        // No generator is remembered, so the splash routes to first setup; its intent is reused to
        // build that activity.
        Intent setup = shadowOf(app).getNextStartedActivity();
        assertEquals(InitialSetupActivity.class.getName(), setup.getComponent().getClassName());
        FragmentActivity activity = Robolectric.buildActivity(InitialSetupActivity.class, setup).setup().get();
        Host.run(app, Duration.ofMillis(500));

        // ScrollView clamps the offset, so 10000 simply lands at the bottom whatever the terms'
        // length.
        activity.findViewById(R.id.scrollView).scrollTo(0, 10000); // the terms, read to the end
        step(activity, activity.findViewById(R.id.nextButton));
        // withText matches by suffix, so a label that ends with the country or language name is
        // found.
        step(activity, withText(activity, "United States"));
        step(activity, withText(activity, "Dansk"));
        step(activity, typeRow(activity, 0)); // the EU2200i-sized model
        ImageView sketch = activity.findViewById(R.id.sketchMap);
        // A width of 7 can only come from the 7x5 PNG put in the bucket, which tells it apart from
        // the bundled sketch.
        assertEquals(7, ((BitmapDrawable) sketch.getDrawable()).getBitmap().getWidth()); // the downloaded one

        step(activity, activity.findViewById(R.id.nextButton));
        back(activity); // the first visit fetched the video; it plays the next time
        step(activity, activity.findViewById(R.id.nextButton));
        // The video is checked on two screens, the one after the sketch and the serial-number
        // input, both showing productVideo.
        assertPlaysDownloadedVideo(activity);
        step(activity, activity.findViewById(R.id.inputSerialButton));
        assertPlaysDownloadedVideo(activity);

        // Three back presses return to the model list.
        back(activity);
        back(activity);
        back(activity);
        step(activity, typeRow(activity, 1)); // EU3200i: its sketch is not in the bucket
        sketch = activity.findViewById(R.id.sketchMap);
        // getCreatedFromResId shows the drawable came from the app's resources rather than from a
        // download.
        assertEquals(R.drawable.img_turn_on_sketch_eu3200, shadowOf(sketch.getDrawable()).getCreatedFromResId());
    }

    // A generator's message while the app is in the background, in the language chosen
    @Test
    public void messageTextsComeFromTheRemoteDefaultsOfTheChosenLanguage() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop(); // the user left the app
        PersistenceHelperKt.saveLanguage("de"); // what the language screens call
        assertTrue(noticeTitlesAfterACoSensorReport().contains("CO-Sensor-Warnung")); // remoteconfig/messages_de.json
    }

    // No language chosen yet, and the phone's has no remote texts: the message uses the app's own
    @Test
    public void messageTextsOfALanguageWithoutRemoteTextsAreTheAppsOwn() throws Exception {
        Locale phone = Locale.getDefault();
        Locale.setDefault(new Locale("fi")); // no remoteconfig/messages_fi.json
        try {
            // The splash runs first so the app starts as usual, then is paused and stopped to
            // leave it in the background.
            Robolectric.buildActivity(SplashActivity.class).setup().pause().stop();
            // With no remote texts for Finnish, the title is the app's own string resource for
            // this warning.
            assertTrue(noticeTitlesAfterACoSensorReport().contains(app.getString(R.string.messages_warning_M024W_title)));
        } finally {
            // Restored in finally because the default locale is JVM-wide and later tests share it.
            Locale.setDefault(phone);
        }
    }

    // A known generator is not found at start; the failure reaches Crashlytics without a network
    @Test
    public void failureAtStartIsRecordedByCrashlytics() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z44J, BleSpec.DEFAULT_PASSWORD);
        PowerPeripheral peripheral = new PowerPeripheral(generator.getDevice());
        peripheral.setOwnerPassword(BleSpec.DEFAULT_PASSWORD);
        EventBus.getDefault().post(new EngineUnlockEvent(peripheral)); // paired before
        // The generator is remembered as paired and then taken out of range, so the splash's scan
        // cannot find it.
        generator.setInRange(false);

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        Host.run(app, Duration.ofMillis(100));
        splash.start().postCreate(null).resume().visible();
        Host.run(app, Duration.ofSeconds(90)); // the splash's scan gives up after 5 s of real time (here ~9 s)

        // Even after the failed scan, the splash routes to the dashboard.
        assertEquals(DashboardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Closed by try-with-resources; the walk searches the whole files directory for stored
        // files whose names begin with event and whose content holds the reason string.
        try (Stream<Path> files = Files.walk(app.getFilesDir().toPath())) { // Crashlytics' stored events
            assertTrue(files.filter(file -> file.getFileName().toString().startsWith("event"))
                    .anyMatch(file -> read(file).contains("\"reason\":\"BleScanTimeout when SplashActivity\"")));
        }
    }

    /** A paired generator in range reports its CO sensor while the app is in the background; the titles of the notices posted. */
    private List<String> noticeTitlesAfterACoSensorReport() throws InterruptedException {
        Host.run(app, Duration.ofSeconds(1));
        Generator generator = Generator.attach(app, GeneratorModel.Z44J, BleSpec.DEFAULT_PASSWORD);
        PeripheralManager.INSTANCE.connect(new PowerPeripheral(generator.getDevice()), false, null);
        // Eight seconds for the connection to be made before the generator reports its error.
        Host.run(app, Duration.ofSeconds(8));

        generator.reportError(ErrorReason.CO_SENSOR_REPORT);
        // One second after the CO sensor report, its notification is expected among those posted.
        Host.run(app, Duration.ofSeconds(1));
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // String.valueOf turns a missing title into the text null instead of failing, and
        // Stream.toList returns an unmodifiable list.
        return posted.stream().map(notice -> String.valueOf(notice.extras.getCharSequence(Notification.EXTRA_TITLE))).toList();
    }

    private void assertPlaysDownloadedVideo(Activity activity) {
        VideoView video = activity.findViewById(R.id.productVideo);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // The path's folder must be the app's external Movies files directory, so the video plays
        // from the app's own copy and not from the bucket.
        assertTrue(new File(shadowOf(video).getVideoPath()).getParentFile().equals(app.getExternalFilesDir("Movies")));
    }

    /** Clicks a view (or the row around it that takes the click) and lets the screen change. */
    private void step(Activity activity, View view) throws InterruptedException {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // The loop above climbs to the nearest view with a click listener; performClick returns
        // true only when that listener handled the click.
        assertTrue(view.performClick());
        Host.run(app, Duration.ofSeconds(1));
    }

    private void back(FragmentActivity activity) throws InterruptedException {
        // Goes through the OnBackPressedDispatcher so fragment and navigation callbacks get the
        // back press as they would from the system button.
        activity.getOnBackPressedDispatcher().onBackPressed();
        Host.run(app, Duration.ofMillis(500));
    }

    private static View typeRow(Activity activity, int position) {
        // findViewHolderForAdapterPosition returns only rows already laid out, so the position
        // must be on screen.
        return ((RecyclerView) activity.findViewById(R.id.typeListView)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static View withText(Activity activity, String text) {
        // The search starts at the window's decor view, so text anywhere on the screen is found.
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // Depth-first: a matching view is returned before its children are searched, and null
        // comes back when nothing in the tree matches.
        if (view instanceof TextView && ((TextView) view).getText().toString().endsWith(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** An object in the cloud bucket. */
    private void put(String path, byte[] content) throws Exception {
        File file = new File(bucket.getRoot(), path);
        // Creates the folders of nested paths such as images/android/da before writing.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }

    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A black RGB image of the given size, encoded as PNG; only its dimensions matter to the
        // tests.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private static String read(Path file) {
        try {
            // Decoded with the platform default charset; the reason string searched for is plain
            // ASCII.
            return new String(Files.readAllBytes(file));
        } catch (java.io.IOException e) {
            // IOException is checked, so it is wrapped to be usable inside the stream's lambda.
            throw new IllegalStateException(e);
        }
    }
}
