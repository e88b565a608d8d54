/*
 * Exposes the app's version code and version name as hardcoded constants through static getters.
 */
package com.midevel.shoppinglist.utils;

public class AppHelper {

    public AppHelper(){

    }

    public static String getApplicationVersionName() {
        return APPLICATION_VERSION_NAME;
    }

    public static int getApplicationVersionCode() {
        return APPLICATION_VERSION_CODE;
    }

    /*************************** Application version details **************************************/
    private static final int APPLICATION_VERSION_CODE = 5;
    /**
     * These values change only when they are edited here.
     */
    private static final String APPLICATION_VERSION_NAME = "1.3.0";

}
