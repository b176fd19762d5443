/*
 * Lets a same-process client get the RegisterService object directly after binding. A client in
 * another process gets a proxy that cannot be cast to this class.
 */
package cn.selrezo.login;

import android.os.Binder;

/**
 * Hands the running RegisterService to clients bound in the same process.
 */
public class LoginBinder extends Binder {
    final RegisterService service;

    LoginBinder(RegisterService service) {
        this.service = service;
    }

    public RegisterService getService() {
        return this.service;
    }
}
