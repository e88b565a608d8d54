/*
 * Reads and writes rows of the ShoppingLists table, turning each read row into a ShoppingList
 * built from its ListId and ListName. As with the item access class, every method opens the shared
 * database through DatabaseManager and closes it once before returning normally, in finally where
 * a cursor is open. Lookups return null, an empty list or the rows read so far when nothing
 * matches or reading fails, and only getAllShoppingLists sorts its result.
 */
package com.midevel.shoppinglist.database.dataAccess;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.midevel.shoppinglist.database.DatabaseContract;
import com.midevel.shoppinglist.database.DatabaseManager;
import com.midevel.shoppinglist.models.ShoppingList;

import java.util.ArrayList;

public class ShoppingListDataAccess {

    public ShoppingList getShoppingListById(Context context, long shoppingListId) {
        SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();
        String query = "SELECT * FROM " + DatabaseContract.ShoppingListEntry.TABLE_NAME +
                " WHERE " + DatabaseContract.ShoppingListEntry.COLUMN_LIST_ID +
                " =" + shoppingListId;

        Cursor cursor = db.rawQuery(query, null);
        // Stays null when no row has this id or the read throws, so callers must check for null.
        ShoppingList shoppingList = null;
        try {
            // Only the first matching row is read.
            if(cursor.moveToFirst()){
                shoppingList = new ShoppingList(
                        cursor.getInt(cursor.getColumnIndex(DatabaseContract.ShoppingListEntry.COLUMN_LIST_ID)),
                        cursor.getString(cursor.getColumnIndex(DatabaseContract.ShoppingListEntry.COLUMN_LIST_NAME)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            DatabaseManager.getInstance(context).closeDatabase();
        }
        return shoppingList;
    }

    public ArrayList<ShoppingList> getShoppingListsByName(Context context, String name) {
        ArrayList<ShoppingList> similarShoppingLists = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();
        String query = "SELECT * FROM " + DatabaseContract.ShoppingListEntry.TABLE_NAME +
                " WHERE " + DatabaseContract.ShoppingListEntry.COLUMN_LIST_NAME + " LIKE ?";
        // The name goes in as a bound argument wrapped in % signs, so it matches anywhere in the
        // list name: "food" finds "Weekly food run". SQLite's LIKE ignores ASCII letter case, and
        // a % or _ in the name acts as a wildcard too.
        Cursor cursor = db.rawQuery(query, new String[]{"%" + name + "%"});
        ShoppingList shoppingList;
        try {
            // There is no ORDER BY, so matches come back in whatever order SQLite returns them.
            while (cursor.moveToNext()) {
                shoppingList = new ShoppingList(
                        cursor.getInt(cursor.getColumnIndex(DatabaseContract.ShoppingListEntry.COLUMN_LIST_ID)),
                        cursor.getString(cursor.getColumnIndex(DatabaseContract.ShoppingListEntry.COLUMN_LIST_NAME)));
                similarShoppingLists.add(shoppingList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            DatabaseManager.getInstance(context).closeDatabase();
        }
        return similarShoppingLists;
    }

    // Get all shopping lists and order them alphabetically
    public ArrayList<ShoppingList> getAllShoppingLists(Context context) {
        ArrayList<ShoppingList> shoppingLists = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();
        String query = "SELECT * FROM " + DatabaseContract.ShoppingListEntry.TABLE_NAME +
                " ORDER BY " + DatabaseContract.ShoppingListEntry.COLUMN_LIST_NAME + " ASC";

        Cursor cursor = db.rawQuery(query, null);
        ShoppingList shoppingList;
        try {
            while(cursor.moveToNext()) {
                shoppingList = new ShoppingList(
                        cursor.getInt(cursor.getColumnIndex(DatabaseContract.ShoppingListEntry.COLUMN_LIST_ID)),
                        cursor.getString(cursor.getColumnIndex(DatabaseContract.ShoppingListEntry.COLUMN_LIST_NAME)));
                shoppingLists.add(shoppingList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            DatabaseManager.getInstance(context).closeDatabase();
        }
        return shoppingLists;
    }

    // Add new shopping list
    public long addShoppingList(ShoppingList shoppingList, Context context) {
        SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(DatabaseContract.ShoppingListEntry.COLUMN_LIST_NAME, shoppingList.getListName());
        // Only the name is stored; insert returns the new row's id, or -1 when the insert fails,
        // and that value is handed back to the caller.
        long insertedId = db.insert(DatabaseContract.ShoppingListEntry.TABLE_NAME, null, contentValues);
        DatabaseManager.getInstance(context).closeDatabase();
        return insertedId;
    }

    // Update shopping list name
    public void updateShoppingListName(int selectedListId, String newListName, Context context) {
        SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseContract.ShoppingListEntry.COLUMN_LIST_NAME, newListName);
        // Only the row whose ListId equals selectedListId is renamed; an id with no row changes
        // nothing.
        db.update(DatabaseContract.ShoppingListEntry.TABLE_NAME, contentValues, DatabaseContract.ShoppingListEntry.COLUMN_LIST_ID + "=" + selectedListId, null);
        DatabaseManager.getInstance(context).closeDatabase();
    }

    // Delete selected shopping list
    public void deleteShoppingList (int selectedListId, Context context) {
        SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();
        // Removes only the ShoppingLists row; Items rows carrying this ListId are not touched
        // here, and ItemDataAccess.deleteAllItems is what removes those.
        db.execSQL("DELETE FROM " + DatabaseContract.ShoppingListEntry.TABLE_NAME +
                " WHERE " + DatabaseContract.ShoppingListEntry.COLUMN_LIST_ID +
                "=" + selectedListId);

        DatabaseManager.getInstance(context).closeDatabase();
    }
}
