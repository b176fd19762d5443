/*
 * Carries only the code; receivers fetch the session token and key from the service themselves.
 */
package cn.selrezo.login;

/**
 * Receives the status code of a registration attempt from RegisterService: 1 success, 2 trial or
 * information, -1 and -2 failures.
 */
public interface LoginCallback {
    void onResult(int loginCode);
}
