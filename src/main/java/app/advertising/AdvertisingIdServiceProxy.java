/*
 * Sends both AdvertisingIdService queries over a binder: each call takes a token-stamped parcel
 * from the base class, transacts it under its own code (1 for the id, 2 for the flag), reads the
 * reply and recycles it, since the base leaves the reply to the caller.
 */
package app.advertising;

import android.os.IBinder;
import android.os.Parcel;

public final class AdvertisingIdServiceProxy extends IdServiceProxyBase implements AdvertisingIdService {
    @Override // app.advertising.AdvertisingIdService
    public final boolean isLimitAdTrackingEnabled() {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        // static read; the value itself is not used
        int unused = ServiceCodes.DEFAULT_FLAGS;
        obtainParcelWithToken.writeInt(1);
        Parcel transactWithReply = transactWithReply(obtainParcelWithToken, 2);
        // Any nonzero reply int counts as enabled.
        boolean z = transactWithReply.readInt() != 0;
        transactWithReply.recycle();
        return z;
    }

    @Override // app.advertising.AdvertisingIdService
    public final String getAdvertisingId() {
        Parcel transactWithReply = transactWithReply(obtainParcelWithToken(), 1);
        String readString = transactWithReply.readString();
        transactWithReply.recycle();
        return readString;
    }

    public AdvertisingIdServiceProxy(IBinder iBinder) {
        super(iBinder);
    }
}
