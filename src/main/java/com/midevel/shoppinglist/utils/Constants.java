/*
 * Holds app-wide constants: a store link built from the package name, and the support mail
 * recipients.
 */
package com.midevel.shoppinglist.utils;

public class Constants {
    /**
     * This forward reference works because APP_PACKAGE_NAME is a compile-time constant and is
     * inlined.
     */
    public static final String PLAYSTORE_APP_URL = "https://play.google.com/store/apps/details?id=" + Constants.APP_PACKAGE_NAME;
    public static final String APP_PACKAGE_NAME = "com.example.myshoppingcart";

    public static final String[] MAIL_TO = {"support@shoppinglist.example"};
}
