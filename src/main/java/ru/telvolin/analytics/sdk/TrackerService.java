/*
 * Defines a Binder interface for sending events and URIs to a tracker in another process. Stub
 * runs on the receiving side: it checks the interface token, reads the arguments from the Parcel
 * in the order Proxy wrote them and dispatches on transaction codes 1 to 5. Proxy runs on the
 * calling side: it writes the token and arguments, calls transact synchronously and rethrows any
 * exception the reply carries. Both sides must agree on each code and on the field order, or the
 * receiver misreads the parcel.
 */
package ru.telvolin.analytics.sdk;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface TrackerService extends IInterface {
    /**
     * Sent as code 2: id, name, then the params map.
     */
    void sendEvent(String id, String name, Map params) throws RemoteException;

    /**
     * Sent as code 5: id, name, then the data string.
     */
    void sendEventData(String id, String name, String data) throws RemoteException;

    /**
     * Sent as code 1: id, name, data string, then the params map.
     */
    void sendEventWithParams(String id, String name, String data, Map params) throws RemoteException;

    /**
     * Sent as code 4; the uri may be null.
     */
    void sendUri(String id, Uri uri) throws RemoteException;

    /**
     * Sent as code 3; the uri may be null, and the map follows it.
     */
    void sendUriWithParams(String id, Uri uri, Map params) throws RemoteException;

    public static abstract class Stub extends Binder implements TrackerService {
        /**
         * Zero is the flag value for a call that blocks until the reply arrives.
         */
        public static final int DEFAULT_FLAGS;

        static {
            DEFAULT_FLAGS = 0;
        }

        public Stub() {
            // Registers this object under the descriptor, so a same-process lookup with the same
            // string gets this object directly instead of going through parcels.
            this.attachInterface(this, "ru.telvolin.analytics.sdk.tracker.service.ITrackerService");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 to 16777215 are the range open to user-defined calls, so each must carry the
            // matching interface token; enforceInterface throws if the token differs.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("ru.telvolin.analytics.sdk.tracker.service.ITrackerService");
            }

            switch (code) {
                case 1:
                    // Reads in the order Proxy wrote: id, name, data string, then the map, which
                    // is rebuilt with this class's loader.
                    this.sendEventWithParams(data.readString(), data.readString(), data.readString(), data.readHashMap(this.getClass().getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 2:
                    this.sendEvent(data.readString(), data.readString(), data.readHashMap(this.getClass().getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 3:
                    // The leading int tells whether a Uri follows: nonzero means parse one, and 0
                    // means pass null, mirroring Proxy.
                    this.sendUriWithParams(data.readString(), data.readInt() != 0 ? (Uri) Uri.CREATOR.createFromParcel(data) : null, data.readHashMap(this.getClass().getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 4:
                    this.sendUri(data.readString(), data.readInt() != 0 ? (Uri) Uri.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case 5:
                    this.sendEventData(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                // The standard interface query code, which lies outside the user range and so is
                // not token-checked; the reply carries only the descriptor string.
                case 1598968902:
                    reply.writeString("ru.telvolin.analytics.sdk.tracker.service.ITrackerService");
                    return true;
            }

            // Other codes fall back to Binder's default handling, which returns false for codes it
            // does not handle.
            return super.onTransact(code, data, reply, flags);
        }

        public static final class Proxy implements TrackerService {
            /**
             * Binder token of the Stub in the other process; every call goes through it.
             */
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                // Returns the remote token, so this proxy can itself be passed through Binder
                // calls.
                return this.remote;
            }

            @Override
            public final void sendUri(String id, Uri uri) throws RemoteException {
                // Both parcels come from a pool and are recycled in the finally block, so they are
                // returned even if transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    // This descriptor must match the one Stub enforces, or the call is rejected.
                    data.writeInterfaceToken("ru.telvolin.analytics.sdk.tracker.service.ITrackerService");
                    data.writeString(id);
                    // Writes 1 and then the Uri, or writes only 0 for null; Stub reads this int
                    // first to decide.
                    if (uri != null) {
                        data.writeInt(1);
                        uri.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Code 4 matches Stub's sendUri case, and flags 0 make the call wait for the
                    // reply.
                    this.remote.transact(4, data, reply, 0);
                    // Rethrows locally any exception the Stub wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public final void sendUriWithParams(String id, Uri uri, Map params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("ru.telvolin.analytics.sdk.tracker.service.ITrackerService");
                    data.writeString(id);
                    if (uri != null) {
                        data.writeInt(1);
                        uri.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // The map follows the optional Uri, matching the order Stub reads for code 3.
                    data.writeMap(params);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public final void sendEventWithParams(String id, String name, String eventData, Map params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("ru.telvolin.analytics.sdk.tracker.service.ITrackerService");
                    data.writeString(id);
                    data.writeString(name);
                    data.writeString(eventData);
                    data.writeMap(params);
                    // Code 1 selects Stub's sendEventWithParams case, which reads three strings
                    // and then a map.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public final void sendEvent(String id, String name, Map params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("ru.telvolin.analytics.sdk.tracker.service.ITrackerService");
                    data.writeString(id);
                    data.writeString(name);
                    data.writeMap(params);
                    // Code 2 selects Stub's sendEvent case, which reads two strings and then a
                    // map.
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public final void sendEventData(String id, String name, String eventData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("ru.telvolin.analytics.sdk.tracker.service.ITrackerService");
                    data.writeString(id);
                    data.writeString(name);
                    data.writeString(eventData);
                    // Code 5 selects Stub's sendEventData case, which reads three strings.
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}
