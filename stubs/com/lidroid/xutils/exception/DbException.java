/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.exception.DbException): the checked exception the
 * app catches around every DbUtils call.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable throwable) {
        super(throwable);
    }
}
