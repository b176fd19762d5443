/*
 * Stand-in for xUtils 2's com.lidroid.xutils.exception.DbException (the library is not served by
 * any registry): thrown by DbUtils when a database operation fails.
 */
package com.lidroid.xutils.exception;

/**
 * xUtils 2's DbException extends BaseException; this one extends Exception directly.
 */
public class DbException extends Exception {

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable throwable) {
        super(throwable);
    }
}
