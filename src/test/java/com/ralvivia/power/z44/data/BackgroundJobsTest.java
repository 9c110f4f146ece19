/*
 * Robolectric tests of the app's background work: its Room tables, the alarms it sets through
 * AlarmManager and the notifications it posts. Each test runs against the Robolectric application.
 * setUp installs Host on it and takes the database, and tearDown waits, clears every table and
 * uninstalls Host, so rows never carry over from one test to the next. Tests start the app through
 * startApp. They then find the alarm aimed at a broadcast receiver with alarmFor or alarmOrNull,
 * fire it, and idle the main looper so the receiver's work runs before the posted notices are read
 * through notifications().
 */
package com.ralvivia.power.z44.data;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import app.maintenance.MaintenanceDao;
import app.maintenance.NotificationDao;
import app.maintenance.entity.Maintenance;
import app.maintenance.entity.Notification2;

import com.ralvivia.power.z44.HondaPowerApp;
import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.BleSpec;
import com.ralvivia.power.z44.ble.GeneratorModel;
import com.ralvivia.power.z44.ble.PeripheralManager;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.broadcast.AlarmPermissionReceiver;
import com.ralvivia.power.z44.broadcast.MaintenanceNoticeReceiver;
import com.ralvivia.power.z44.broadcast.NonUserRemindReceiver;
import com.ralvivia.power.z44.engine.ErrorReason;
import com.ralvivia.power.z44.engine.MaintenanceCenter;
import com.ralvivia.power.z44.engine.MaintenanceSpec;
import com.ralvivia.power.z44.engine.NotificationCenter;
import com.ralvivia.power.z44.event.EngineUnlockEvent;
import com.ralvivia.power.z44.ui.activity.SplashActivity;
import com.ralvivia.power.z44.utils.NotificationHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import host.Host;
import stubs.generator.Generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The database, alarms and notifications the app raises in the background. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    /**
     * The Robolectric application, used by every test and helper as the context for system
     * services and strings.
     */
    private Application app;
    private HondaPowerDatabase database;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.install(app);
        // Fetched only after Host.install has run on the application.
        database = HondaPowerDatabase.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        // Running the app first means the clear below comes after any work it was still doing,
        // rather than racing with it.
        Host.run(app, Duration.ofMillis(300)); // lets the app's background rescheduling finish
        database.clearAllTables();
        // Uninstalled last, after the database has been cleared.
        Host.uninstall();
    }

    // The Room database

    @Test
    public void maintenanceRowsAreFoundByDeviceUntilTablesAreCleared() {
        MaintenanceDao dao = database.getMaintenanceDao();
        Maintenance row = new Maintenance();
        row.setDeviceId("00:11:22:33:44:55");
        // The first constants of each enum are used; any valid item and operation would do for a
        // lookup by device.
        row.setItem(MaintenanceSpec.Item.values()[0]);
        row.setOperate(MaintenanceSpec.Operate.values()[0]);
        dao.insertAll(new ArrayList<>(Collections.singletonList(row)));

        List<Maintenance> found = dao.findByDeviceId("00:11:22:33:44:55");
        assertEquals(1, found.size());
        // The row was inserted without an id, so a non-null id here shows the stored row received
        // one on insert.
        assertNotNull(found.get(0).id);
        assertEquals(row.item, found.get(0).item);
        // A different address gives an empty list rather than null.
        assertTrue(dao.findByDeviceId("66:77:88:99:AA:BB").isEmpty());

        database.clearAllTables();
        // The DAO fetched before the clear still works afterwards and now finds nothing.
        assertTrue(dao.findByDeviceId("00:11:22:33:44:55").isEmpty());
    }

    @Test
    public void notificationRowIsInsertedUnreadThenMarkedRead() {
        NotificationDao dao = database.getNotificationDao();
        Notification2 notice = new Notification2();
        notice.deviceId = "00:11:22:33:44:55";
        notice.title = "title";
        // insert returns the new row id as a long; it is narrowed to int for findById, which is
        // exact while ids stay within int range.
        int id = (int) dao.insert(notice);
        // readFlag was never set, and a count of 1 shows that a fresh row counts as unread.
        assertEquals(1, dao.countUnread());

        Notification2 stored = dao.findById(id);
        stored.readFlag = true;
        // update writes the changed flag back to the same row, so the unread count falls from 1 to
        // 0.
        dao.update(stored);

        assertTrue(dao.findById(id).readFlag);
        assertEquals(0, dao.countUnread());
    }

    // The non-user reminder

    @Test
    public void splashSchedulesTheNonUserReminderWhoseAlarmPostsANotification() throws Exception {
        // Switched on before the splash starts, so the splash sees the setting when it schedules.
        HondaPowerAppKt.getUserProfile().setNonUserReminderOn(true);
        SplashActivity splash = startApp().get();

        ShadowAlarmManager alarms = shadowOf(splash.getSystemService(AlarmManager.class));
        // alarmFor fails the test when no alarm targets the receiver.
        ShadowAlarmManager.ScheduledAlarm reminder = alarmFor(alarms, NonUserRemindReceiver.class);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(reminder.getTriggerAtMs());
        // The trigger time is read in the default time zone, so the reminder is due at 05:30 local
        // time.
        assertEquals(5, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));

        // fireAlarm delivers the alarm's PendingIntent. The looper idle then lets the receiver
        // post its notice before it is checked.
        alarms.fireAlarm(reminder);
        shadowOf(Looper.getMainLooper()).idle();
        // onlyNotificationTitle also asserts that exactly one app notice was posted.
        assertEquals(app.getString(R.string.messages_non_user_reminder_title), onlyNotificationTitle());
        assertEquals(app.getString(R.string.messages_non_user_reminder_content), // the body, not the title again
                String.valueOf(notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    // Maintenance due reminders of a known generator

    @Test
    public void overdueMaintenanceRaisesANotificationAndARow() throws Exception {
        // The app is started first, so the splash has set its defaults before maintenance is
        // registered.
        startApp();
        PowerPeripheral peripheral = knownGenerator();
        // Registering with true stores the generator's maintenance rows, which the next line
        // checks for.
        MaintenanceCenter.INSTANCE.register(peripheral, true);
        assertFalse(database.getMaintenanceDao().findByDeviceId(peripheral.getDeviceAddress()).isEmpty());

        // At 10,000 engine hours the registered items are due, so checkAndNotice should write
        // notice rows and post notices.
        peripheral.setEngineHours(10_000);
        MaintenanceCenter.INSTANCE.checkAndNotice(peripheral);

        assertFalse(database.getNotificationDao()
                .findByDeviceIds(new String[] {peripheral.getDeviceAddress()}).isEmpty());
        assertFalse(notifications().isEmpty());
        for (Maintenance row : database.getMaintenanceDao().findByDeviceId(peripheral.getDeviceAddress())) {
            // Each row with a positive nextHour must be marked notified, and each row with
            // nextHour of 0 or less must not be.
            assertEquals(row.nextHour > 0, row.isNotified);
        }
    }

    @Test
    public void nearDueMaintenanceSetsAnExactAlarmWhoseReceiverPostsItsNotification() throws Exception {
        // Exact alarms are allowed before start, so register can set exact alarms.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        startApp();
        PowerPeripheral peripheral = knownGenerator();
        MaintenanceCenter.INSTANCE.register(peripheral, true);

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm due = null;
        // Polls up to 50 times at 20 ms, about one second in all, and stops at the first matching
        // alarm.
        for (int i = 0; i < 50 && due == null; i++) {
            Thread.sleep(20); // register sets the delayed notices off the main thread
            due = alarmOrNull(alarms, MaintenanceNoticeReceiver.class);
        }
        assertNotNull(due);
        // The alarm lies in the future, is exact, and has posted nothing yet.
        assertTrue(due.getTriggerAtMs() > System.currentTimeMillis());
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, due.getWindowLengthMs());
        assertTrue(notifications().isEmpty());

        alarms.fireAlarm(due);
        shadowOf(Looper.getMainLooper()).idle();
        // The posted title equals the "push_title" extra carried in the alarm's intent.
        assertEquals(shadowOf(due.operation).getSavedIntent().getStringExtra("push_title"), onlyNotificationTitle());
    }

    // The exact-alarm permission is given back

    @Test
    public void allowingExactAlarmsSetsTheMaintenanceAlarmAgain() throws Exception {
        // Exact alarms are refused while the app starts and registers.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        startApp();
        PowerPeripheral peripheral = knownGenerator();
        EventBus.getDefault().post(new EngineUnlockEvent(peripheral)); // the unlock puts it in the history
        MaintenanceCenter.INSTANCE.register(peripheral, true);
        // Gives register's background work 500 ms to set its alarms.
        Host.run(app, Duration.ofMillis(500));
        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        ShadowAlarmManager alarms = shadowOf(alarmManager);
        // Robolectric doesn't refuse exact alarms without the permission; drop what the platform refuses.
        for (ShadowAlarmManager.ScheduledAlarm refused; (refused = alarmOrNull(alarms, MaintenanceNoticeReceiver.class)) != null; ) {
            // Cancelling by the same PendingIntent removes that alarm from the shadow's list, so
            // each pass finds the next one until none remain.
            alarmManager.cancel(refused.operation);
        }
        assertNull(alarmOrNull(alarms, MaintenanceNoticeReceiver.class));

        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Delivers the broadcast directly, as the platform sends it when the exact-alarm
        // permission changes.
        new AlarmPermissionReceiver().onReceive(app,
                new Intent(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED));

        // Checked with no wait after onReceive, so the alarm must already be set again by then.
        ShadowAlarmManager.ScheduledAlarm due = alarmFor(alarms, MaintenanceNoticeReceiver.class);
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, due.getWindowLengthMs());
        // tearDown only clears tables, so the history entry added by the unlock is removed here.
        PeripheralManager.INSTANCE.deleteHistory(peripheral);
    }

    // A tap on a notification brings the app's task to the front

    @Test
    public void notificationTapBringsTheAppTaskToFront() throws Exception {
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        // The shadow ActivityManager reports this single task as the app's tasks, so a move to
        // front can be observed on it.
        shadowOf(app.getSystemService(ActivityManager.class)).setAppTasks(Collections.singletonList(task));
        // Posted with id 1; notifications() finding it shows that it uses the danger channel.
        NotificationHelper.INSTANCE.notice("title", "content", 1);

        // Sends the notice's content intent, as a tap would.
        notifications().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(task).hasMovedToFront());
    }

    // A generator event while the app is in the background

    @Test
    public void generatorErrorInBackgroundBecomesARowAndANotification() throws Exception {
        // Pausing and stopping the splash puts the app in the background, which the next assert
        // confirms.
        startApp().pause().stop(); // the user left the app
        assertTrue(HondaPowerAppKt.isAppInBackground());
        Generator generator = Generator.attach(app, GeneratorModel.Z44J, BleSpec.DEFAULT_PASSWORD);
        PowerPeripheral peripheral = new PowerPeripheral(generator.getDevice());
        PeripheralManager.INSTANCE.connect(peripheral, false, null);
        // Eight seconds for the connection to complete before the error is reported.
        Host.run(app, Duration.ofSeconds(8));

        generator.reportError(ErrorReason.CO_SENSOR_REPORT); // the unit's CO sensor trips
        Host.run(app, Duration.ofSeconds(1));

        List<Notification2> rows = database.getNotificationDao()
                .findByDeviceIds(new String[] {peripheral.getDeviceAddress()});
        // Exactly one row for this device, carrying the CO sensor code, and its title matches the
        // single posted notice.
        assertEquals(1, rows.size());
        assertEquals(NotificationCenter.ERROR_CUSTOMER_CO_SENSOR_REPORT, rows.get(0).generalCode);
        assertEquals(rows.get(0).title, onlyNotificationTitle());
        PeripheralManager.INSTANCE.deleteHistory(peripheral); // the unlock kept it
    }

    /** The program's start: the splash screen (which also sets the texts' defaults) with time to do its work. */
    private ActivityController<SplashActivity> startApp() throws InterruptedException {
        // setup drives the activity through create, start and resume to visible.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Host.run(app, Duration.ofSeconds(1));
        return splash;
    }

    /** A generator the app knows: its device as the app's scan would find it. */
    private PowerPeripheral knownGenerator() {
        // Each call attaches a new stub generator and wraps its device.
        return new PowerPeripheral(Generator.attach(app, GeneratorModel.Z44J, BleSpec.DEFAULT_PASSWORD).getDevice());
    }

    private static ShadowAlarmManager.ScheduledAlarm alarmFor(ShadowAlarmManager alarms, Class<?> receiver) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarmOrNull(alarms, receiver);
        assertNotNull(alarm);
        return alarm;
    }

    private static ShadowAlarmManager.ScheduledAlarm alarmOrNull(ShadowAlarmManager alarms, Class<?> receiver) {
        // Scans the alarms in the shadow's order and returns the first one whose PendingIntent
        // targets the receiver's class. Alarms with no PendingIntent are skipped.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.operation != null && receiver.getName().equals(
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) return alarm;
        }
        return null;
    }

    /** The notices the app posts (the Bluetooth service's own notification is left out). */
    private List<Notification> notifications() {
        List<Notification> notices = new ArrayList<>();
        for (Notification posted : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            // Only notices on the danger channel are kept.
            if (HondaPowerApp.CHANNEL_ID_DANGER.equals(posted.getChannelId())) notices.add(posted);
        }
        return notices;
    }

    private String onlyNotificationTitle() {
        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        // The title is read from the notification extras; String.valueOf turns a missing title
        // into "null".
        return String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE));
    }
}
