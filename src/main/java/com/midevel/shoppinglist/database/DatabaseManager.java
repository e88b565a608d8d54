package com.midevel.shoppinglist.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the tables that DatabaseContract names and hands out one shared connection. Every
 * openDatabase() is paired with one closeDatabase(); the connection closes with the last close.
 */
public class DatabaseManager extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "ShoppingList.db";
    private static final int DATABASE_VERSION = 1;

    private static DatabaseManager instance;
    private final Context mContext;
    private int mOpenCounter;

    private DatabaseManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    /**
     * One instance per application: a new application (as each Robolectric test starts) gets its
     * own.
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.mContext != appContext) {
            instance = new DatabaseManager(appContext);
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        mOpenCounter++;
        return getWritableDatabase();
    }

    public synchronized void closeDatabase() {
        if (--mOpenCounter == 0) {
            close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + DatabaseContract.ShoppingListEntry.TABLE_NAME + " (" +
                DatabaseContract.ShoppingListEntry.COLUMN_LIST_ID + " INTEGER PRIMARY KEY, " +
                DatabaseContract.ShoppingListEntry.COLUMN_LIST_NAME + " TEXT)");
        db.execSQL("CREATE TABLE " + DatabaseContract.ItemEntry.TABLE_NAME + " (" +
                DatabaseContract.ItemEntry.COLUMN_ITEM_ID + " INTEGER PRIMARY KEY, " +
                DatabaseContract.ItemEntry.COLUMN_LIST_ID + " INTEGER, " +
                DatabaseContract.ItemEntry.COLUMN_ITEM_NAME + " TEXT, " +
                DatabaseContract.ItemEntry.COLUMN_ITEM_QUANTITY + " INTEGER, " +
                DatabaseContract.ItemEntry.COLUMN_IS_ITEM_CHECKED + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }
}
