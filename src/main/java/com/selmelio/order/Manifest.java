/*
 * Permission name strings, one in the platform namespace and one under this app's package.
 */
package com.selmelio.order;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
        public static final String JPUSH_MESSAGE="com.selmelio.order.permission.JPUSH_MESSAGE";
    }
}
