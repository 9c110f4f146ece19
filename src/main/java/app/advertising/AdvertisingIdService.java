/*
 * Contract for reading an advertising identifier and its limit-tracking flag.
 */
package app.advertising;

import android.os.IInterface;

public interface AdvertisingIdService extends IInterface {
    String getAdvertisingId();

    boolean isLimitAdTrackingEnabled();
}
