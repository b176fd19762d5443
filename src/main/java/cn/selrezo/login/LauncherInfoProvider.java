/*
 * Server side of a hand-written binder interface. Subclasses supply the three values, and
 * onTransact maps each transaction code to one of them, writing a no-exception header and then the
 * value into the reply. A client must write DESCRIPTOR as the interface token first, or
 * enforceInterface throws a SecurityException. Unknown codes fall through to Binder's own
 * handling.
 */
package cn.selrezo.login;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder that other apps reach through CheckService: 1 the device code (licence status), 2 the
 * user id, 3 the update sign.
 */
public abstract class LauncherInfoProvider extends Binder implements IInterface {
    static final String DESCRIPTOR = "cn.selrezo.login.LauncherInfoProvider";

    public LauncherInfoProvider() {
        // Registering itself as the local interface lets a same-process queryLocalInterface return
        // this object without marshalling.
        attachInterface(this, DESCRIPTOR);
    }

    public abstract String getDeviceCode();

    public abstract int getUserId();

    public abstract String getUpdateSign();

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean result = true;
        switch (code) {
            case INTERFACE_TRANSACTION:
                // Answers the standard interface query with DESCRIPTOR so clients can check what
                // they are bound to.
                reply.writeString(DESCRIPTOR);
                break;
            case 1:
                data.enforceInterface(DESCRIPTOR);
                String deviceCode = getDeviceCode();
                // Clients must read the exception header before the value, in the same order it is
                // written here.
                reply.writeNoException();
                reply.writeString(deviceCode);
                break;
            case 2:
                data.enforceInterface(DESCRIPTOR);
                int userId = getUserId();
                reply.writeNoException();
                reply.writeInt(userId);
                break;
            case 3:
                data.enforceInterface(DESCRIPTOR);
                String updateSign = getUpdateSign();
                reply.writeNoException();
                reply.writeString(updateSign);
                break;
            default:
                result = super.onTransact(code, data, reply, flags);
                break;
        }
        return result;
    }
}
