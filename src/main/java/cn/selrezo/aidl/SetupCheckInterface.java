/*
 * Binder interface with one call that returns an integer setup status.
 */
package cn.selrezo.aidl;

import android.os.IInterface;

public interface SetupCheckInterface extends IInterface {
    int getSetupStatus();
}
