/*
 * Defines the JPush message permission name as a string constant.
 */
package com.brivofen.hs.carlot;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.brivofen.hs.carlot.permission.JPUSH_MESSAGE";
    }
}
