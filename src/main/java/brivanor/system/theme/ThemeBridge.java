/*
 * Defines a one-method Binder interface that sends a key and value string pair to another
 * component, possibly in another process. A service subclasses Stub and implements setString, and
 * callers turn the service's IBinder into a ThemeBridge with Stub.asInterface. In the same process
 * that returns the Stub itself, so calls are direct. Otherwise a Proxy writes the interface token,
 * key and value into a Parcel, and onTransact reads them back in the same order before calling
 * setString.
 */
package brivanor.system.theme;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ThemeBridge extends IInterface {
    void setString(String key, String value) throws RemoteException;
    public abstract static class Stub extends Binder implements ThemeBridge {
        /**
         * The Proxy writes this token and enforceInterface checks it, so both sides must use the
         * same string or the call is rejected.
         */
        private static final String DESCRIPTOR = "brivanor.system.theme.WallpaperBridgeService";
        static final int TRANSACTION_setString = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ThemeBridge asInterface(IBinder object) {
            if (object == null) {
                return null;
            }
            // Returns the Stub itself only when the binder lives in this process.
            IInterface iin = object.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ThemeBridge) {
                return (ThemeBridge) iin;
            }
            return new Proxy(object);
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setString: {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read key first, then value, matching the order the Proxy
                    // writes them.
                    this.setString(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ThemeBridge {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setString(String key, String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    data.writeString(value);
                    // Flags 0 make the call synchronous, so the reply holds any exception for
                    // readException below.
                    remote.transact(TRANSACTION_setString, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}
