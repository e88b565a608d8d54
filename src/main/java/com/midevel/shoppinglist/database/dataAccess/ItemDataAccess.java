/*
 * Reads and writes rows of the Items table for one list or one item. Each method gets the shared
 * database from DatabaseManager.getInstance(context).openDatabase() and ends with one
 * closeDatabase() call, placed in finally where a cursor is used, so opens and closes stay paired.
 * Rows are chosen by ItemListId or ItemId, and the checked flag holds 1 or 0, which the count,
 * delete and sum queries filter on. Exceptions raised while reading a cursor are printed and the
 * method returns what it had gathered, so a failure shows up as 0 or a shorter list rather than an
 * error.
 */
package com.midevel.shoppinglist.database.dataAccess;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.midevel.shoppinglist.database.DatabaseContract;
import com.midevel.shoppinglist.database.DatabaseManager;
import com.midevel.shoppinglist.models.Item;

import java.util.ArrayList;

public class ItemDataAccess {

    public int getCountOfCheckedItems(int listId, Context context) {
        SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();

        // Selects whole rows and counts them from the cursor instead of asking SQL for a count.
        String countString = "SELECT * FROM " + DatabaseContract.ItemEntry.TABLE_NAME +
                " WHERE " + DatabaseContract.ItemEntry.COLUMN_LIST_ID +
                " = " + listId + " AND " + DatabaseContract.ItemEntry.COLUMN_IS_ITEM_CHECKED
                + " = 1";

        Cursor cursor = db.rawQuery(countString, null);

        // Stays 0 if reading the count throws.
        int countOfCheckedItems = 0;

        try {
            countOfCheckedItems = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, so the cursor is released and the database close
            // matches the open above.
            cursor.close();
            DatabaseManager.getInstance(context).closeDatabase();
        }
        return countOfCheckedItems;
    }

    public int getCountOfUncheckedItems(int listId, Context context) {
        SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();

        String countString = "SELECT * FROM " + DatabaseContract.ItemEntry.TABLE_NAME +
                " WHERE " + DatabaseContract.ItemEntry.COLUMN_LIST_ID +
                " = " + listId + " AND " + DatabaseContract.ItemEntry.COLUMN_IS_ITEM_CHECKED
                + " = 0";

        Cursor cursor = db.rawQuery(countString, null);

        int countOfUncheckedItems = 0;

        try {
            countOfUncheckedItems = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            DatabaseManager.getInstance(context).closeDatabase();
        }
        return countOfUncheckedItems;
    }

    public int getCountOfItems(int listId, Context context) {
        SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();

        // Counts every row of the list whatever its checked flag, so it equals the checked count
        // plus the unchecked count.
        String countString = "SELECT * FROM " + DatabaseContract.ItemEntry.TABLE_NAME +
                " WHERE " + DatabaseContract.ItemEntry.COLUMN_LIST_ID +
                " = " + listId;

        Cursor cursor = db.rawQuery(countString, null);

        int countOfItems = 0;

        try {
            countOfItems = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            DatabaseManager.getInstance(context).closeDatabase();
        }
        return countOfItems;
    }

    public void deleteCheckedItems(int listId, Context context) {
        SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();

        // Only rows of this list with the flag at 1 go; its unchecked items and other lists' items
        // stay.
        String query = "DELETE FROM " + DatabaseContract.ItemEntry.TABLE_NAME +
                " WHERE " + DatabaseContract.ItemEntry.COLUMN_LIST_ID +
                "=" + listId + " AND " +
                DatabaseContract.ItemEntry.COLUMN_IS_ITEM_CHECKED + "= 1";

        // execSQL reports no row count, so the caller cannot tell how many items were removed.
        db.execSQL(query);

        DatabaseManager.getInstance(context).closeDatabase();
    }

    public void deleteAllItems (int listId, Context context) {
        SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();

        // Clears every item of the list while leaving its ShoppingLists row in place.
        String query = "DELETE FROM " + DatabaseContract.ItemEntry.TABLE_NAME +
                " WHERE " + DatabaseContract.ItemEntry.COLUMN_LIST_ID +
                "=" + listId;

        db.execSQL(query);

        DatabaseManager.getInstance(context).closeDatabase();
    }

    // Get all items of the selected shopping list
    public ArrayList<Item> getAllItemsOfTheSelectedShoppingList (int listId, Context context) {
        Item item;
        ArrayList<Item> itemsList = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();
        // Rows come back sorted by item name, ascending.
        String selectItemsQuery = "SELECT * FROM " + DatabaseContract.ItemEntry.TABLE_NAME +
                " WHERE " + DatabaseContract.ItemEntry.COLUMN_LIST_ID +
                "=" + listId + " ORDER BY " +
                DatabaseContract.ItemEntry.COLUMN_ITEM_NAME + " ASC, " +
                DatabaseContract.ItemEntry.COLUMN_ITEM_NAME + " ASC";

        Cursor cursor = db.rawQuery(selectItemsQuery, null);

        try {
            while(cursor.moveToNext()) {
                // Any nonzero stored check value becomes true in the Item.
                item = new Item(
                        cursor.getInt(cursor.getColumnIndex(DatabaseContract.ItemEntry.COLUMN_ITEM_ID)),
                        cursor.getString(cursor.getColumnIndex(DatabaseContract.ItemEntry.COLUMN_ITEM_NAME)),
                        cursor.getInt(cursor.getColumnIndex(DatabaseContract.ItemEntry.COLUMN_ITEM_QUANTITY)),
                        cursor.getInt(cursor.getColumnIndex(DatabaseContract.ItemEntry.COLUMN_IS_ITEM_CHECKED)) != 0,
                        cursor.getInt(cursor.getColumnIndex(DatabaseContract.ItemEntry.COLUMN_LIST_ID)));
                itemsList.add(item);
            }
        } catch (Exception e) {
            // The list built so far is still returned, so an error mid-read yields only the rows
            // read before it.
            e.printStackTrace();
        } finally {
            cursor.close();
            DatabaseManager.getInstance(context).closeDatabase();
        }

        return itemsList;
    }

    public ArrayList<Item> getAllCheckedItemsOfTheSelectedShoppingList (int listId, Context context) {
        Item item;
        ArrayList<Item> checkedItemsList = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();
        // Same row mapping as getAllItemsOfTheSelectedShoppingList, limited to rows whose flag is
        // 1, so every returned Item is checked.
        String selectItemsQuery = "SELECT * FROM " + DatabaseContract.ItemEntry.TABLE_NAME +
                " WHERE " + DatabaseContract.ItemEntry.COLUMN_LIST_ID +
                "=" + listId + " AND " +
                DatabaseContract.ItemEntry.COLUMN_IS_ITEM_CHECKED + "= 1 " +
                "ORDER BY " + DatabaseContract.ItemEntry.COLUMN_ITEM_NAME + " ASC, " +
                DatabaseContract.ItemEntry.COLUMN_ITEM_NAME + " ASC";

        Cursor cursor = db.rawQuery(selectItemsQuery, null);

        try {
            while(cursor.moveToNext()) {
                item = new Item(cursor.getInt(cursor.getColumnIndex(DatabaseContract.ItemEntry.COLUMN_ITEM_ID)),
                        cursor.getString(cursor.getColumnIndex(DatabaseContract.ItemEntry.COLUMN_ITEM_NAME)),
                        cursor.getInt(cursor.getColumnIndex(DatabaseContract.ItemEntry.COLUMN_ITEM_QUANTITY)),
                        cursor.getInt(cursor.getColumnIndex(DatabaseContract.ItemEntry.COLUMN_IS_ITEM_CHECKED)) != 0,
                        cursor.getInt(cursor.getColumnIndex(DatabaseContract.ItemEntry.COLUMN_LIST_ID)));
                checkedItemsList.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            DatabaseManager.getInstance(context).closeDatabase();
        }

        return checkedItemsList;

    }

    public void addItem(Item item, int selectedListId, Context context ) {
        SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseContract.ItemEntry.COLUMN_ITEM_NAME, item.getItemName());
        contentValues.put(DatabaseContract.ItemEntry.COLUMN_ITEM_QUANTITY, item.getItemQuantity());
        contentValues.put(DatabaseContract.ItemEntry.COLUMN_IS_ITEM_CHECKED, 0); // sets item to unchecked by default
        // The owning list is taken from selectedListId.
        contentValues.put(DatabaseContract.ItemEntry.COLUMN_LIST_ID, selectedListId);
        // ItemId is not put in the values, and the row id that insert returns is not passed back,
        // so callers reload the list to get the stored Item.
        db.insert(DatabaseContract.ItemEntry.TABLE_NAME, null, contentValues);
        DatabaseManager.getInstance(context).closeDatabase();
    }

    public void deleteItem(int itemId, Context context) {
        SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();
        // Removes one row by its ItemId, whatever list it belongs to.
        db.execSQL("DELETE FROM " + DatabaseContract.ItemEntry.TABLE_NAME +
                " WHERE " + DatabaseContract.ItemEntry.COLUMN_ITEM_ID +
                "=" + itemId);

        DatabaseManager.getInstance(context).closeDatabase();

    }

    /**
     * This returns the sum of the quantities of the list's items. For example, two items with
     * quantity 3 give 6.
     */
    public int getItemQuantityOfSelectedList(int selectedListId, Context context) {
        int itemQuantity = 0;
        SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();
        String selectItemsQuery = "SELECT * FROM " + DatabaseContract.ItemEntry.TABLE_NAME +
                " WHERE " + DatabaseContract.ItemEntry.COLUMN_LIST_ID +
                "=" + selectedListId;
        Cursor cursor = db.rawQuery(selectItemsQuery, null);

        try {
            while (cursor.moveToNext()) {
                // Adds each row's quantity in turn; a list with no rows gives 0.
                itemQuantity += cursor.getInt(cursor.getColumnIndex(DatabaseContract.ItemEntry.COLUMN_ITEM_QUANTITY));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            DatabaseManager.getInstance(context).closeDatabase();
        }

        return itemQuantity;
    }

    /**
     * This returns the sum of the quantities of the list's checked items.
     */
    public int getCheckedItemQuantityOfSelectedList(int selectedListId, Context context){
        int itemQuantity = 0;
        SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();

        String selectCheckedItemsQuery = "SELECT * FROM " + DatabaseContract.ItemEntry.TABLE_NAME +
                " WHERE " + DatabaseContract.ItemEntry.COLUMN_LIST_ID +
                "=" + selectedListId + " AND " + DatabaseContract.ItemEntry.COLUMN_IS_ITEM_CHECKED + "=1";

        Cursor cursor = db.rawQuery(selectCheckedItemsQuery, null);

        try {
            // Only checked rows count: quantities 2 (checked) and 4 (unchecked) give 2.
            while (cursor.moveToNext()) {
                itemQuantity += cursor.getInt(cursor.getColumnIndex(DatabaseContract.ItemEntry.COLUMN_ITEM_QUANTITY));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            DatabaseManager.getInstance(context).closeDatabase();
        }

        return itemQuantity;
    }

    public void updateItem(int selectedItemId, String newItemName, int newItemQuantity, Context context) {
        SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseContract.ItemEntry.COLUMN_ITEM_NAME, newItemName);
        contentValues.put(DatabaseContract.ItemEntry.COLUMN_ITEM_QUANTITY, newItemQuantity);
        // Changes name and quantity only; the checked flag and owning list stay as they were.
        db.update(DatabaseContract.ItemEntry.TABLE_NAME, contentValues,
                DatabaseContract.ItemEntry.COLUMN_ITEM_ID +
                        "=" + selectedItemId, null);
        DatabaseManager.getInstance(context).closeDatabase();
    }

    public void updateItemCheckStatus(int itemId, boolean checked, Context context) {
        SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();
        ContentValues contentValues = new ContentValues();
        // The boolean is stored as 1 or 0, the values the checked and unchecked queries compare
        // against.
        contentValues.put(DatabaseContract.ItemEntry.COLUMN_IS_ITEM_CHECKED, checked);
        db.update(DatabaseContract.ItemEntry.TABLE_NAME, contentValues,
                DatabaseContract.ItemEntry.COLUMN_ITEM_ID +
                        "=" + itemId, null);
        DatabaseManager.getInstance(context).closeDatabase();
    }
}
