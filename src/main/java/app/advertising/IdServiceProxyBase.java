/*
 * Base for binder client proxies that holds the remote binder, the interface descriptor and a
 * version number, and wraps the raw transact calls. A call takes a parcel from
 * obtainParcelWithToken, appends its arguments, then hands it to one of the transact methods, each
 * of which recycles it in a finally block. Exceptions the remote side wrote into a reply are
 * raised by readException, and checked ones leave the unchecked methods through rethrowUnchecked.
 */
package app.advertising;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class IdServiceProxyBase implements IInterface {
    public final IBinder remote;
    /**
     * Chooses the switch branch in the transact and parcel helpers; every branch shown does the
     * same work.
     */
    public final int version;
    public final String descriptor;

    /**
     * Uses version 0 and a built-in descriptor, which every parcel from obtainParcelWithToken then
     * carries as its interface token.
     */
    public IdServiceProxyBase(IBinder remote) {
        this.version = 0;
        this.remote = remote;
        this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    public IdServiceProxyBase(IBinder remote, String descriptor, int version) {
        this.version = version;
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * Sends with FLAG_ONEWAY (1) and no reply parcel, so it returns without waiting for the remote
     * side and cannot see remote exceptions; the request parcel is recycled even if transact
     * throws.
     */
    public final void transactOneway(Parcel parcel, int i) {
        try {
            try {
                this.remote.transact(i, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Blocking call for methods with no return value: the reply exists only so readException can
     * raise a remote failure, and both parcels are recycled before returning.
     */
    public final void transactAndCheck(Parcel parcel, int i) {
        try {
            int i2 = this.version;
            IBinder iBinder = this.remote;
            switch (i2) {
                case 3:
                    Parcel reply = Parcel.obtain();
                    try {
                        iBinder.transact(i, parcel, reply, 0);
                        reply.readException();
                        return;
                    } finally {
                        parcel.recycle();
                        reply.recycle();
                    }
                default:
                    Parcel reply2 = Parcel.obtain();
                    try {
                        iBinder.transact(i, parcel, reply2, 0);
                        reply2.readException();
                        return;
                    } finally {
                        parcel.recycle();
                        reply2.recycle();
                    }
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Blocking call that returns the reply positioned after its exception header; the caller must
     * read and recycle it. On failure the reply is recycled here before rethrowing, and the
     * request is recycled in every case.
     */
    public final Parcel transactForReply(Parcel parcel, int i) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(i, parcel, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Same contract as transactForReply but with no checked throws clause: the caller owns and
     * must recycle the returned reply, and a runtime exception recycles it before propagating.
     */
    public final Parcel transactWithReply(Parcel parcel, int i) {
        try {
            int i2 = this.version;
            IBinder iBinder = this.remote;
            switch (i2) {
                case 0:
                    Parcel reply = Parcel.obtain();
                    try {
                        iBinder.transact(i, parcel, reply, 0);
                        reply.readException();
                    } catch (RuntimeException e) {
                        reply.recycle();
                        throw e;
                    } finally {
                        parcel.recycle();
                    }
                    return reply;
                case 3:
                    Parcel reply2 = Parcel.obtain();
                    try {
                        iBinder.transact(i, parcel, reply2, 0);
                        reply2.readException();
                    } catch (RuntimeException e2) {
                        reply2.recycle();
                        throw e2;
                    } finally {
                        parcel.recycle();
                    }
                    return reply2;
                default:
                    Parcel reply3 = Parcel.obtain();
                    try {
                        iBinder.transact(i, parcel, reply3, 0);
                        reply3.readException();
                    } catch (RuntimeException e3) {
                        reply3.recycle();
                        throw e3;
                    } finally {
                        parcel.recycle();
                    }
                    return reply3;
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Starts a request parcel with the descriptor as interface token; callers write their
     * arguments after it, in the order the remote expects.
     */
    public final Parcel obtainParcelWithToken() {
        int i = this.version;
        String str = this.descriptor;
        switch (i) {
            case 0:
                Parcel obtain = Parcel.obtain();
                obtain.writeInterfaceToken(str);
                return obtain;
            case 2:
                Parcel obtain2 = Parcel.obtain();
                obtain2.writeInterfaceToken(str);
                return obtain2;
            case 3:
                Parcel obtain3 = Parcel.obtain();
                obtain3.writeInterfaceToken(str);
                return obtain3;
            case 4:
                Parcel obtain4 = Parcel.obtain();
                obtain4.writeInterfaceToken(str);
                return obtain4;
            default:
                Parcel obtain5 = Parcel.obtain();
                obtain5.writeInterfaceToken(str);
                return obtain5;
        }
    }

    // Rethrows checked binder exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable passes through unchanged; the
        // declared return type only lets callers write throw so flow analysis sees the method end.
        throw (T) thrown;
    }
}
