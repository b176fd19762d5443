/*
 * Server-side Binder stub that answers for the SetupCheck descriptor and routes the first call
 * code to getSetupStatus, which subclasses supply. The integer it returns is written into the
 * reply parcel; every other code goes to Binder's default handling.
 */
package cn.selrezo.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SetupCheckStub extends Binder implements SetupCheckInterface {
    public SetupCheckStub() {
        // The same descriptor string is written and enforced in onTransact, so changing one copy
        // alone makes callers fail enforceInterface.
        attachInterface(this, "cn.selrezo.app_login.SetupCheck");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean result = true;
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString("cn.selrezo.app_login.SetupCheck");
                break;
            case FIRST_CALL_TRANSACTION:
                data.enforceInterface("cn.selrezo.app_login.SetupCheck");
                int status = getSetupStatus();
                // The exception header goes before the int so a client can check for a remote
                // exception before reading the status.
                reply.writeNoException();
                reply.writeInt(status);
                break;
            default:
                result = super.onTransact(code, data, reply, flags);
                break;
        }
        return result;
    }
}
