package com.midevel.shoppinglist.utils;

public class Constants {
    /**
     * The id in this URL repeats APP_PACKAGE_NAME by hand, so keep both in step.
     */
    public static final String PLAYSTORE_APP_URL = "https://play.google.com/store/apps/details?id=com.example.myshoppingcart";
    public static final String APP_PACKAGE_NAME = "com.example.myshoppingcart";

    public static final String[] MAIL_TO = {"support@shoppinglist.example"};
}
