/*
 * Binder interface for an external certificate provider, through which callers fetch a certificate
 * or a Bundle and ask for data to be signed. Stub receives transactions and sends each code to its
 * matching method. Proxy packs calls on the client side and sends them through a remote binder.
 * Default is a fallback that does nothing. Both sides keep one wire order: the interface token,
 * then a string the stub reads and discards, then the byte payload, and for code 4 an int flag
 * followed by a Bundle.
 */
package de.blinkt.openvpn.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ExternalCertificateProvider extends IInterface {
    Bundle getBundle() throws RemoteException;

    byte[] getCertificate() throws RemoteException;

    byte[] signData(byte[] data) throws RemoteException;

    byte[] signDataWithExtras(byte[] data, Bundle extras) throws RemoteException;

    class _Parcel {
    }

    public static abstract class Stub extends Binder implements ExternalCertificateProvider {
        public static final int DEFAULT_CODE = 0;

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 through 16777215 are the user call range, and for them enforceInterface
            // checks the caller's token against this descriptor before any argument is read.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface("de.blinkt.openvpn.core.ExternalCertificateProvider");
            }
            // This value matches Binder's interface transaction code, and the reply holds only the
            // descriptor string, with no exception header.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("de.blinkt.openvpn.core.ExternalCertificateProvider");
                return true;
            }
            if (code == 3) {
                // The leading string is read and dropped so that the later reads line up with what
                // the proxy wrote.
                data.readString();
                Bundle bundle = getBundle();
                reply.writeNoException();
                // The 1 tells the reader that a Bundle is present before its contents follow; 0
                // stands for a null Bundle.
                if (bundle != null) {
                    reply.writeInt(1);
                    bundle.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            if (code == 4) {
                data.readString();
                // Reads must follow the proxy's write order: the byte array, then the flag int,
                // then the Bundle only when the flag is nonzero, so a zero flag passes null
                // extras.
                byte[] signed = signDataWithExtras(data.createByteArray(), data.readInt() != 0 ? (Bundle) Bundle.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                reply.writeByteArray(signed);
                return true;
            }
            if (code == 1) {
                data.readString();
                byte[] signed = signData(data.createByteArray());
                reply.writeNoException();
                reply.writeByteArray(signed);
                return true;
            }
            // Unknown codes go to Binder's default handling, so only code 2 falls through to the
            // certificate reply below.
            if (code != 2) {
                return super.onTransact(code, data, reply, flags);
            }
            data.readString();
            byte[] certificate = getCertificate();
            reply.writeNoException();
            reply.writeByteArray(certificate);
            return true;
        }

        public static class Proxy implements ExternalCertificateProvider {
            /**
             * Binder that every proxy call is sent through; it must be set before any call.
             */
            public IBinder remote;

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override // de.blinkt.openvpn.core.ExternalCertificateProvider
            public Bundle getBundle() throws RemoteException {
                Parcel dataObtain = Parcel.obtain();
                Parcel parcelObtain = Parcel.obtain();
                try {
                    dataObtain.writeInterfaceToken("de.blinkt.openvpn.core.ExternalCertificateProvider");
                    dataObtain.writeString(null);
                    this.remote.transact(3, dataObtain, parcelObtain, 0);
                    parcelObtain.readException();
                    return parcelObtain.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcelObtain) : null;
                } finally {
                    parcelObtain.recycle();
                    dataObtain.recycle();
                }
            }

            @Override // de.blinkt.openvpn.core.ExternalCertificateProvider
            public final byte[] getCertificate() throws RemoteException {
                Parcel dataObtain = Parcel.obtain();
                Parcel parcelObtain = Parcel.obtain();
                try {
                    dataObtain.writeInterfaceToken("de.blinkt.openvpn.core.ExternalCertificateProvider");
                    dataObtain.writeString(null);
                    this.remote.transact(2, dataObtain, parcelObtain, 0);
                    parcelObtain.readException();
                    return parcelObtain.createByteArray();
                } finally {
                    parcelObtain.recycle();
                    dataObtain.recycle();
                }
            }

            @Override // de.blinkt.openvpn.core.ExternalCertificateProvider
            public final byte[] signData(byte[] data) throws RemoteException {
                // Takes two pooled parcels, one for the request and one for the reply, and the
                // finally block recycles both even when transact or readException throws.
                Parcel dataObtain = Parcel.obtain();
                Parcel parcelObtain = Parcel.obtain();
                try {
                    dataObtain.writeInterfaceToken("de.blinkt.openvpn.core.ExternalCertificateProvider");
                    dataObtain.writeString(null);
                    dataObtain.writeByteArray(data);
                    // Flag 0 makes this a blocking two-way call.
                    this.remote.transact(1, dataObtain, parcelObtain, 0);
                    // Rethrows any exception the remote side recorded before the result is read.
                    parcelObtain.readException();
                    return parcelObtain.createByteArray();
                } finally {
                    parcelObtain.recycle();
                    dataObtain.recycle();
                }
            }

            @Override // de.blinkt.openvpn.core.ExternalCertificateProvider
            public final byte[] signDataWithExtras(byte[] data, Bundle extras) throws RemoteException {
                Parcel dataObtain = Parcel.obtain();
                Parcel parcelObtain = Parcel.obtain();
                try {
                    dataObtain.writeInterfaceToken("de.blinkt.openvpn.core.ExternalCertificateProvider");
                    dataObtain.writeString(null);
                    dataObtain.writeByteArray(data);
                    // The present-flag 1 is followed by the Bundle; 0 stands for null extras.
                    if (extras != null) {
                        dataObtain.writeInt(1);
                        extras.writeToParcel(dataObtain, 0);
                    } else {
                        dataObtain.writeInt(0);
                    }
                    this.remote.transact(4, dataObtain, parcelObtain, 0);
                    parcelObtain.readException();
                    return parcelObtain.createByteArray();
                } finally {
                    parcelObtain.recycle();
                    dataObtain.recycle();
                }
            }
        }
    }

    /**
     * Fallback whose certificate, signing, bundle and asBinder methods all return null, so no binder stands
     * behind it.
     */
    class Default implements ExternalCertificateProvider {
        @Override
        public final byte[] signDataWithExtras(byte[] data, Bundle extras) {
            return null;
        }

        @Override
        public final IBinder asBinder() {
            return null;
        }

        @Override
        public final byte[] signData(byte[] data) {
            return null;
        }

        @Override
        public Bundle getBundle() {
            return null;
        }

        @Override
        public final byte[] getCertificate() {
            return null;
        }
    }
}
