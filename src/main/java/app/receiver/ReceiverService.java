/*
 * Binder IPC contract with a single call, deliverBundle, which sends a Bundle across processes and
 * returns an int. Stub.asInterface returns the binder's own implementation when it is local, and
 * otherwise wraps it in a Proxy that marshals each call into parcels. Both sides must use the same
 * descriptor string and transaction code 1.
 */
package app.receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ReceiverService extends IInterface {
    int deliverBundle(Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements ReceiverService {
        public static final int DEFAULT_VALUE;

        static {
            DEFAULT_VALUE = 0;
        }

        public static ReceiverService asInterface(IBinder iBinder) {
            // queryLocalInterface returns non-null only for an object in this process registered
            // under this descriptor; remote binders get a Proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof ReceiverService)) ? new Proxy(iBinder) : (ReceiverService) queryLocalInterface;
        }

        public static final class Proxy implements ReceiverService {
            public final IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final int deliverBundle(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The receiver checks this token against its own descriptor before reading the
                    // rest.
                    data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    // The 1 marks the Bundle as present, as in the AIDL layout for Parcelable
                    // arguments, and the receiving side reads it before the Bundle's contents.
                    data.writeInt(1);
                    bundle.writeToParcel(data, 0);
                    // the remote side did not handle the transaction
                    if (!this.remote.transact(1, data, reply, 0)) {
                        int value = ReceiverService.Stub.DEFAULT_VALUE;
                    }
                    // readException rethrows any exception the remote side wrote before the int
                    // result is read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both parcels come from a pool and are recycled here even if transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
