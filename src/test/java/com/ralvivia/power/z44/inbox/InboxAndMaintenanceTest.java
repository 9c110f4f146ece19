/*
 * Robolectric UI tests that start from the dashboard: the notification inbox and its filter, the
 * stand-alone notice detail, the maintenance list and detail with its remind switch, and the
 * wrong-password limit. Before each test a stub generator is attached and an unlock event is
 * posted so the app keeps it in its history. The splash then runs until the dashboard is started,
 * and the dashboard is built from the intent the splash started. Robolectric only records activity
 * starts and never launches them, so each screen is opened from nextIntent and open(). Each tap is
 * followed by a short Host.run so the app settles before the next check, and forgetGenerators
 * deletes every history entry and clears the tables afterwards.
 */
package com.ralvivia.power.z44.inbox;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.MaintenanceListAdapter;
import app.dashboard.NotificationListAdapter;
import app.dialog.MaintenanceThanksDialog;
import app.dialog.MessageDialog;
import app.maintenance.entity.Maintenance;
import app.maintenance.entity.Notification2;
import app.scan.ScanController;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.BleSpec;
import com.ralvivia.power.z44.ble.GeneratorModel;
import com.ralvivia.power.z44.ble.PeripheralManager;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.broadcast.MaintenanceNoticeReceiver;
import com.ralvivia.power.z44.data.HondaPowerDatabase;
import com.ralvivia.power.z44.engine.ErrorReason;
import com.ralvivia.power.z44.engine.MaintenanceCenter;
import com.ralvivia.power.z44.engine.NotificationCenter;
import com.ralvivia.power.z44.event.EngineUnlockEvent;
import com.ralvivia.power.z44.ui.activity.DashboardActivity;
import com.ralvivia.power.z44.ui.activity.NotificationDetailActivity;
import com.ralvivia.power.z44.ui.activity.SplashActivity;
import com.ralvivia.power.z44.ui.activity.dashboard.InputPasswordActivity;
import com.ralvivia.power.z44.ui.activity.dashboard.NotificationActivity;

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

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import host.Host;
import stubs.generator.Generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notification inbox, the stand-alone notice and the maintenance schedule, from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class InboxAndMaintenanceTest {

    /**
     * The Robolectric application, used as the context for every lookup and wait.
     */
    private Application app;
    /**
     * Taken from the manager's history once the dashboard is open, not the object posted in the
     * unlock event.
     */
    private PowerPeripheral peripheral;
    private DashboardActivity dashboard;
    /**
     * The stub generator, kept so tests can report errors from it.
     */
    private Generator generator;

    @Before
    public void openDashboard() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.install(app);
        generator = Generator.attach(app, GeneratorModel.Z44J, BleSpec.DEFAULT_PASSWORD);
        PowerPeripheral paired = new PowerPeripheral(generator.getDevice());
        // The owner password is set before the event is posted, so the object carries it when the
        // unlock is handled.
        paired.setOwnerPassword(BleSpec.DEFAULT_PASSWORD);
        EventBus.getDefault().post(new EngineUnlockEvent(paired));
        // The splash is only created at first and given 100 ms; its lifecycle then continues
        // through start, postCreate, resume and visible.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        Host.run(app, Duration.ofMillis(100));
        splash.start().postCreate(null).resume().visible();
        // Eight seconds for the splash to finish and start the dashboard, whose intent nextIntent
        // then finds.
        Host.run(app, Duration.ofSeconds(8));
        dashboard = open(DashboardActivity.class, nextIntent());
        peripheral = PeripheralManager.INSTANCE.obtainHistory(generator.getAddress());
    }

    @After
    public void forgetGenerators() throws Exception {
        // Waits before cleanup so the app's pending work finishes first.
        Host.run(app, Duration.ofMillis(300));
        // Deletes each generator in the history, not only this test's, so none carries over into
        // the next test.
        for (PowerPeripheral known : PeripheralManager.INSTANCE.getHistories()) {
            PeripheralManager.INSTANCE.deleteHistory(known);
        }
        HondaPowerDatabase.getInstance().clearAllTables();
        // Puts the scan mode back with setMode(1, 0L) before Host is uninstalled.
        ScanController.setMode(1, 0L);
        Host.uninstall();
    }

    // The inbox

    @Test
    public void inboxListsTheRaisedNoticesAndEachOpensItsDetail() throws Exception {
        raiseNotices();
        NotificationActivity inbox = openInbox();
        assertEquals(app.getString(R.string.title_notifications), inbox.binding.toolbar.<TextView>findViewById(R.id.title).getText().toString());
        // The inbox shows as many rows as the database holds for this device.
        assertEquals(rows().size(), list(inbox).getAdapter().getItemCount());

        // Opening the "C-14" notice must switch to the detail destination, show the row's content
        // and mark the row read in the database.
        clickRow(inbox, rowWithCode("C-14"));
        assertEquals(R.id.notificationDetailFragment, nav(inbox).getCurrentDestination().getId());
        ViewGroup content = inbox.findViewById(R.id.notificationContent);
        assertEquals(rowWithCode("C-14").content, ((TextView) content.getChildAt(0)).getText().toString());
        assertTrue(HondaPowerDatabase.getInstance().getNotificationDao().findById(rowWithCode("C-14").id).readFlag);
        // Back returns to the list before the next row is opened.
        back(inbox);

        // The CO sensor notice's detail shows the carbon guide image.
        clickRow(inbox, rowWithCode(NotificationCenter.ERROR_CUSTOMER_CO_SENSOR_REPORT));
        assertNotNull(inbox.findViewById(R.id.imgCarbonGuide));
        back(inbox);

        Notification2 due = null;
        // Keeps the last row that has a maintenance id, which is a maintenance-due notice rather
        // than an error notice.
        for (Notification2 row : rows()) if (row.maintenanceId != null) due = row;
        clickRow(inbox, due);
        assertEquals(R.id.maintenanceDetailFragment, nav(inbox).getCurrentDestination().getId());
        assertTrue(((TextView) inbox.findViewById(R.id.remainingHours)).getText().length() > 0);
        inbox.findViewById(R.id.buttonComplete).performClick(); // completing it returns to the inbox
        Host.run(app, Duration.ofSeconds(1));
        // Completing raises a message titled like the toolbar, and its positive button must bring
        // the list back.
        message(inbox, inbox.binding.toolbar.<TextView>findViewById(R.id.title).getText().toString())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.run(app, Duration.ofSeconds(1));
        assertEquals(R.id.notificationListFragment, nav(inbox).getCurrentDestination().getId());
    }

    @Test
    public void filterNarrowsTheInboxToUnreadAndToChosenGenerators() throws Exception {
        raiseNotices();
        NotificationActivity inbox = openInbox();
        // The full count, taken before any filter is applied.
        int all = list(inbox).getAdapter().getItemCount();
        // Opening "C-14" marks it read, so the unread filter below should remove exactly that one
        // row: with 5 rows, 4 remain.
        clickRow(inbox, rowWithCode("C-14"));
        back(inbox);

        // Each filter change is applied once back leaves the filter screen.
        filter(inbox).findViewById(R.id.unreadFilter).performClick();
        back(inbox);
        assertEquals(all - 1, list(inbox).getAdapter().getItemCount());

        RecyclerView generators = filter(inbox).findViewById(R.id.generatorNameList);
        generators.findViewHolderForAdapterPosition(0).itemView.performClick();
        back(inbox);
        // After the first generator entry is tapped, no rows are shown.
        assertEquals(0, list(inbox).getAdapter().getItemCount());
    }

    // The stand-alone notice, opened from the message's detail button

    @Test
    public void detailButtonOfAForegroundNoticeOpensTheStandaloneDetail() throws Exception {
        generator.reportError(ErrorReason.CO_SENSOR_REPORT);
        Host.run(app, Duration.ofSeconds(1));
        Notification2 notice = rowWithCode(NotificationCenter.ERROR_CUSTOMER_CO_SENSOR_REPORT);
        // Clears earlier starts so nextIntent returns the detail's intent.
        shadowOf(app).clearNextStartedActivities();
        // A foreground error shows a message on the dashboard titled like its row; the negative
        // button opens the detail.
        message(dashboard, notice.title).getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "detail"
        Host.run(app, Duration.ofMillis(200));

        NotificationDetailActivity detail = open(NotificationDetailActivity.class, nextIntent());
        assertNotNull(detail.findViewById(R.id.imgCarbonGuide));
        // The stand-alone detail shows the CO warning's title string.
        assertEquals(app.getString(R.string.messages_warning_M024W_title), ((TextView) detail.findViewById(R.id.title)).getText().toString());
    }

    // The maintenance schedule

    @Test
    public void maintenanceTabListsTheItemsAndCompletingOneSavesItAndSetsItsNextAlarm() throws Exception {
        // The maintenance rows must exist before the tab lists them.
        MaintenanceCenter.INSTANCE.register(peripheral, true);
        dashboard.binding.bottomNav.setSelectedItemId(R.id.maintenance);
        Host.run(app, Duration.ofSeconds(1));
        assertEquals(R.id.maintenanceListFragment, nav(dashboard).getCurrentDestination().getId());
        // Opening the tab also shows the thanks dialog.
        assertNotNull(dashboard.getSupportFragmentManager().findFragmentByTag(MaintenanceThanksDialog.class.getSimpleName()));
        RecyclerView list = list(dashboard);
        // The list's layout is a header at 0, the self-maintenance subtitle at 1, and the first
        // maintenance item at 2.
        List<Object> items = ((MaintenanceListAdapter) list.getAdapter()).getItems();
        assertTrue(items.get(0) instanceof MaintenanceListAdapter.ListHeader);
        assertEquals(app.getString(R.string.maintenance_type_self), ((MaintenanceListAdapter.ListSubTitle) items.get(1)).getTitle());
        int row = 2;
        Maintenance item = ((MaintenanceListAdapter.ListMaintenance) items.get(row)).getMaintenance();

        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Host.run(app, Duration.ofSeconds(1));
        assertEquals(R.id.maintenanceDetailFragment, nav(dashboard).getCurrentDestination().getId());
        // The item's detail shows a remaining-months value.
        assertTrue(((TextView) dashboard.findViewById(R.id.remainingMonths)).getText().length() > 0);

        ShadowAlarmManager.setCanScheduleExactAlarms(false); // switching notices on asks for exact alarms
        CompoundButton allowNotice = dashboard.findViewById(R.id.allowNotice);
        allowNotice.performClick();
        // Two taps: the first turns the switch off and the second turns it back on, which needs
        // exact alarms, so the permission prompt appears.
        allowNotice.performClick();
        Host.run(app, Duration.ofSeconds(1));
        // The prompt is found in the nav host's child fragment manager, by its class name.
        MessageDialog prompt = (MessageDialog) navHost(dashboard).getChildFragmentManager().findFragmentByTag(MessageDialog.class.getName());
        assertEquals(app.getString(R.string.perms_schedule_exact_alarm_title), prompt.title);
        shadowOf(app).clearNextStartedActivities();
        Button settings = ((AlertDialog) prompt.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        // The button that opens the settings uses the notification-permission dialog's
        // negative-button text.
        assertEquals(app.getString(R.string.dialog_negative_button_request_notification_permission), settings.getText().toString());
        settings.performClick();
        Host.run(app, Duration.ofMillis(200));
        // The tap starts the system screen for granting exact alarms.
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(app).getNextStartedActivity().getAction());

        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        ShadowAlarmManager alarms = shadowOf(alarmManager);
        alarms.getScheduledAlarms().forEach(alarm -> alarmManager.cancel(alarm.operation)); // only the save sets them again
        dashboard.findViewById(R.id.buttonComplete).performClick();
        Host.run(app, Duration.ofSeconds(1));
        // The completion message is titled with the item label and the operation label, formatted
        // by the label format string.
        String label = app.getString(R.string.maintenance_label_format, app.getString(item.item.getLabelRes()), app.getString(item.operate.getLabelRes()));
        message(dashboard, label).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // "dismiss"
        Host.run(app, Duration.ofSeconds(1));
        assertEquals(R.id.maintenanceListFragment, nav(dashboard).getCurrentDestination().getId());
        // The saved row for this item has its lastUpdated set, and an alarm for
        // MaintenanceNoticeReceiver exists again.
        Maintenance saved = HondaPowerDatabase.getInstance().getMaintenanceDao().findByDeviceId(peripheral.getDeviceAddress())
                .stream().filter(m -> m.id.equals(item.id)).findFirst().get();
        assertNotNull(saved.lastUpdated);
        assertTrue(alarms.getScheduledAlarms().stream().anyMatch(alarm -> alarm.operation != null
                && MaintenanceNoticeReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())));
    }

    @Test
    public void remindSwitchedOffStaysOffAndOnlyTheItemLeftOnIsReminded() throws Exception {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        MaintenanceCenter.INSTANCE.register(peripheral, true);
        dashboard.binding.bottomNav.setSelectedItemId(R.id.maintenance);
        Host.run(app, Duration.ofSeconds(1));
        List<Object> items = ((MaintenanceListAdapter) list(dashboard).getAdapter()).getItems();
        // Positions 2 and 3 hold the first two maintenance items: the first is switched off and
        // the second is left on.
        Maintenance off = ((MaintenanceListAdapter.ListMaintenance) items.get(2)).getMaintenance();
        Maintenance on = ((MaintenanceListAdapter.ListMaintenance) items.get(3)).getMaintenance();
        list(dashboard).findViewHolderForAdapterPosition(2).itemView.performClick();
        Host.run(app, Duration.ofSeconds(1));
        dashboard.findViewById(R.id.allowNotice).performClick(); // "Remind me" off
        back(dashboard);
        // The detail is reopened to check that the off state was saved, both on the switch and in
        // isAllowNotify.
        list(dashboard).findViewHolderForAdapterPosition(2).itemView.performClick();
        Host.run(app, Duration.ofSeconds(1));
        assertFalse(((CompoundButton) dashboard.findViewById(R.id.allowNotice)).isChecked());
        assertFalse(HondaPowerDatabase.getInstance().getMaintenanceDao().findByDeviceId(peripheral.getDeviceAddress())
                .stream().filter(m -> m.id.equals(off.id)).findFirst().get().isAllowNotify);

        // Subtracting the address hash from each request code recovers a maintenance id. For
        // example, a hash of 1000 and a request code of 1007 give id 7, and int wraparound cancels
        // out even when the addition overflowed.
        List<Integer> alarmed = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .filter(alarm -> alarm.operation != null)
                .map(alarm -> shadowOf(alarm.operation).getRequestCode() - peripheral.getDeviceAddress().hashCode()).collect(Collectors.toList());
        peripheral.setEngineHours(10_000); // both fall due
        MaintenanceCenter.INSTANCE.checkAndNotice(peripheral);
        // The maintenance id of each notice row for this device.
        List<Integer> reminded = rows().stream().map(row -> row.maintenanceId).collect(Collectors.toList());
        assertTrue(alarmed.contains(on.id) && reminded.contains(on.id));
        // The item left on has both an alarm and a notice, and the item switched off has neither.
        assertFalse(alarmed.contains(off.id) || reminded.contains(off.id));
    }

    // Too many wrong passwords

    @Test
    public void wrongPasswordsPastTheLimitRaiseTheNoticeAndTheRightOneStillUnlocks() throws Exception {
        // The password screen, as the app opens it when the generator refuses a password
        InputPasswordActivity input = Robolectric.buildActivity(InputPasswordActivity.class, new Intent(app, InputPasswordActivity.class)
                .putExtra("Unlock.Device.Address", peripheral.getDeviceAddress())).setup().get();
        // The text field inside the password widget.
        EditText field = input.findViewById(R.id.password).findViewById(R.id.input);
        // Runs one past the limit: a limit of 5 gives six wrong tries, numbered 0 through 5.
        for (int wrong = 0; wrong <= app.getResources().getInteger(R.integer.max_count_password_error); wrong++) {
            field.setText("9999");
            input.findViewById(R.id.nextButton).performClick();
            Host.run(app, Duration.ofSeconds(1));
        }
        // The over-limit message must appear; it is dismissed so the right password can be tried.
        message(input, app.getString(R.string.message_pwd_error_count_over_limit_title)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        field.setText("0000"); // the right one, as four digits
        input.findViewById(R.id.nextButton).performClick();
        Host.run(app, Duration.ofSeconds(1));
        // The screen finishing shows that the right password still unlocks.
        assertTrue(input.isFinishing());
    }

    /** The shown message dialog with the given title. */
    private static AlertDialog message(FragmentActivity activity, String title) {
        // Searches only the activity's own fragments, not child fragment managers, which is why
        // the remind prompt is found through navHost instead.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageDialog && title.equals(((MessageDialog) fragment).title)) {
                return (AlertDialog) ((MessageDialog) fragment).getDialog();
            }
        }
        // Fails the test when no shown message has that title.
        throw new AssertionError("no message " + title);
    }

    /** The generator reports two faults; the maintenance centre finds the items due at 10,000 engine hours. */
    private void raiseNotices() throws InterruptedException {
        // Each error gets a second to be handled before the next one is reported and before the
        // maintenance items are made due.
        generator.reportError(ErrorReason.CONTINUOUS_STARTING_OVER);
        Host.run(app, Duration.ofSeconds(1));
        generator.reportError(ErrorReason.CO_SENSOR_REPORT);
        Host.run(app, Duration.ofSeconds(1));
        MaintenanceCenter.INSTANCE.register(peripheral, true);
        peripheral.setEngineHours(10_000);
        MaintenanceCenter.INSTANCE.checkAndNotice(peripheral);
    }

    private List<Notification2> rows() {
        // Every notice row stored for this test's generator.
        return HondaPowerDatabase.getInstance().getNotificationDao().findByDeviceIds(new String[] {peripheral.getDeviceAddress()});
    }

    private Notification2 rowWithCode(String code) {
        // Returns the first row with that code.
        for (Notification2 row : rows()) if (code.equals(row.generalCode)) return row;
        throw new AssertionError("no notice " + code);
    }

    /** The toolbar bell on the dashboard. */
    private NotificationActivity openInbox() throws InterruptedException {
        Toolbar toolbar = dashboard.findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.menu_item_notification).getActionView().performClick();
        Host.run(app, Duration.ofSeconds(1));
        // The bell starts the inbox, which is built from the started intent.
        return open(NotificationActivity.class, nextIntent());
    }

    private View filter(NotificationActivity inbox) throws InterruptedException {
        Toolbar toolbar = inbox.findViewById(R.id.toolbar);
        // Opens the filter screen and checks that navigation reached it.
        toolbar.getMenu().findItem(R.id.menu_notification_filter).getActionView().performClick();
        Host.run(app, Duration.ofSeconds(1));
        assertEquals(R.id.notificationFilterFragment, nav(inbox).getCurrentDestination().getId());
        // Returns the nav host view, where the filter screen's content is shown.
        return inbox.findViewById(R.id.navHost);
    }

    private static RecyclerView list(FragmentActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Measures and lays out the list at 480 by 4000 so it binds its rows; without a layout,
        // findViewHolderForAdapterPosition returns null. This runs on each call, so changes made
        // since the last call are bound too.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** Taps the inbox row that shows the given notice. */
    private void clickRow(NotificationActivity inbox, Notification2 notice) throws InterruptedException {
        RecyclerView list = list(inbox);
        // The adapter's items in shown order, so an index is also the row's adapter position.
        List<?> shown = ((NotificationListAdapter) list.getAdapter()).items;
        for (int i = 0; i < shown.size(); i++) {
            if (((Notification2) shown.get(i)).id.equals(notice.id)) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                Host.run(app, Duration.ofSeconds(1));
                return;
            }
        }
        // Fails when the notice isn't in the shown list, for instance when it has been filtered
        // out.
        throw new AssertionError("row not shown: " + notice.title);
    }

    private void back(FragmentActivity activity) throws InterruptedException {
        // Back goes through the dispatcher, so the navigation and fragment back handlers run.
        activity.getOnBackPressedDispatcher().onBackPressed();
        Host.run(app, Duration.ofSeconds(1));
    }

    private <T extends FragmentActivity> T open(Class<T> type, Intent intent) throws InterruptedException {
        assertNotNull(intent);
        // The intent must target the expected activity before it is built, with setup driving it
        // to visible.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Host.run(app, Duration.ofSeconds(1));
        return activity;
    }

    /** The next of the app's own activities started (system prompts are passed over). */
    private Intent nextIntent() {
        Intent intent;
        // Drains the recorded starts, skipping intents with no component; the skipped ones are
        // consumed. Returns null when none is left, which open() then rejects.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) return intent;
        }
        return null;
    }

    private static NavController nav(FragmentActivity activity) {
        return navHost(activity).getNavController();
    }

    private static NavHostFragment navHost(FragmentActivity activity) {
        // Returns the first visible nav host among the activity's own fragments.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NavHostFragment && fragment.isVisible()) return (NavHostFragment) fragment;
        }
        throw new AssertionError("no nav host shown");
    }
}
