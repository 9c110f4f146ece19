package host;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.ralvivia.power.z44.HondaPowerApp;

/**
 * Stand-in for the part of Android's process start that Robolectric (the host here) leaves out: before
 * the Application's onCreate, Android creates the content providers that the manifest declares (here
 * Firebase's FirebaseInitProvider, which sets up the default FirebaseApp). Named in robolectric.properties.
 */
public class HostApplication extends HondaPowerApp {

    @Override
    public void onCreate() {
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers != null) {
                for (ProviderInfo info : providers) {
                    ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
                    provider.attachInfo(this, info);
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
