/*
 * Stand-in for the AMap search SDK (com.amap.api.services.core.AMapException): an exception
 * carrying a readable error text (ToastUtil throws and shows it).
 */
package com.amap.api.services.core;

public class AMapException extends Exception {

    public AMapException(String errorMessage) {
        super(errorMessage);
    }
}
