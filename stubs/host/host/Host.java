package host;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for what Android does around the app that Robolectric (the host here) leaves to the caller:
 * it creates and starts the services the app starts, answers the app's bindService calls with the binder
 * of its own service, and lets time pass on the main looper (the app's BLE queue and timeouts are delayed
 * posts), giving its background threads a moment at each step.
 */
public final class Host {

    /** The app's running services: those that answer binds with the intent each was bound with, and those started. */
    private static final List<Object[]> running = new ArrayList<>();

    private Host() {
    }

    /** Answers bindService for each of the app's own services with the binder that service returns. */
    public static void install(Application app) throws Exception {
        ServiceInfo[] services = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        if (services == null) return;
        for (ServiceInfo info : services) {
            if (!info.name.startsWith(app.getPackageName())) continue;
            Class<? extends Service> type = Class.forName(info.name).asSubclass(Service.class);
            Intent intent = new Intent(app, type);
            Service service = Robolectric.buildService(type, intent).create().get();
            IBinder binder = service.onBind(intent);
            if (binder != null) {
                running.add(new Object[] {service, intent});
                shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), binder);
            } else {
                service.onDestroy(); // not running until the app starts it
            }
        }
    }

    /**
     * Ends the app's process as far as a test needs: the services are unbound and destroyed, and the
     * process-wide event bus goes with the process (Robolectric keeps static state between tests).
     */
    public static void uninstall() throws ReflectiveOperationException {
        for (int i = running.size() - 1; i >= 0; i--) {
            Service service = (Service) running.get(i)[0];
            if (running.get(i)[1] != null) service.onUnbind((Intent) running.get(i)[1]);
            service.onDestroy();
        }
        running.clear();
        Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Lets the given time pass: main-looper work runs as it falls due, and started services start. */
    public static void run(Application app, Duration time) throws InterruptedException {
        ShadowApplication shadow = shadowOf(app);
        for (long passed = 0; passed < time.toMillis(); passed += 100) {
            Intent started;
            while ((started = shadow.getNextStartedService()) != null) {
                try {
                    Class<? extends Service> type =
                            Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
                    running.add(new Object[] {Robolectric.buildService(type, started).create().startCommand(0, 1).get(), null});
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
