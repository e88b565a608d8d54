/*
 * Holds one shopping-list item (id, name, quantity, checked flag and owning list id) and offers
 * static methods that pass counts, queries, inserts, updates and deletes to ItemDataAccess
 * together with the caller's Context. Each static method creates a new ItemDataAccess for its
 * single call. Each one catches any exception, prints its stack trace and falls back to a default:
 * 0 for counts, null for lists, and nothing for void methods. Because of this, a caller cannot
 * tell a failed query from an empty result.
 */
package com.midevel.shoppinglist.models;

import android.content.Context;

import com.midevel.shoppinglist.database.dataAccess.ItemDataAccess;

import java.util.ArrayList;

public class Item {
    private int _itemId;
    private String _itemName;
    private int _itemQuantity;
    private boolean _isItemChecked;
    private int _listId;

    public Item(){}

    /**
     * Leaves the id at 0, so this item compares equal to any other item whose id is also 0 until
     * setItemId assigns a real one.
     */
    public Item(String item_name, int item_quantity, boolean item_checked, int list_id) {
        this._itemName = item_name;
        this._itemQuantity = item_quantity;
        this._isItemChecked = item_checked;
        this._listId = list_id;
    }

    public Item(int item_id, String item_name, int item_quantity, boolean item_checked, int list_id) {
        this._itemId = item_id;
        this._itemName = item_name;
        this._itemQuantity = item_quantity;
        this._isItemChecked = item_checked;
        this._listId = list_id;
    }

    public int getItemId() {
        return _itemId;
    }

    public void setItemId(int _id) {
        this._itemId = _id;
    }

    public String getItemName() {
        return _itemName;
    }

    public void setItemName(String _name) {
        this._itemName = _name;
    }

    public int getItemQuantity() {
        return _itemQuantity;
    }

    public void setItemQuantity(int _quantity) {
        this._itemQuantity = _quantity;
    }

    public int getListId() {
        return _listId;
    }

    public void setListId(int _listId) {
        this._listId = _listId;
    }

    public boolean isItemChecked() {
        return _isItemChecked;
    }

    public void setItemChecked(boolean _itemChecked) {
        this._isItemChecked = _itemChecked;
    }

    /**
     * Items are the same row when their stored ids match, so an item read again from the database
     * equals the one read before.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Item && ((Item) o)._itemId == _itemId;
    }

    @Override
    public int hashCode() {
        // Returns the id so that items equal under equals share a hash code, which keeps HashSet
        // and HashMap lookups consistent with equals.
        return _itemId;
    }

    /**
     * Returns 0 both when the list has no checked items and when the data-access call throws.
     */
    public static int getCountOfCheckedItems(int listId, Context context) {
        int checkedItemsCount = 0;

        try
        {
            ItemDataAccess itemDAO = new ItemDataAccess();
            checkedItemsCount = itemDAO.getCountOfCheckedItems(listId, context);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return checkedItemsCount;
    }

    public static int getCountOfUncheckedItems(int listId, Context context) {
        int uncheckedItemsCount = 0;

        try {
            ItemDataAccess itemDAO = new ItemDataAccess();
            uncheckedItemsCount = itemDAO.getCountOfUncheckedItems(listId, context);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return uncheckedItemsCount;
    }

    public static int getCountOfItems(int listId, Context context) {
        int itemsCount = 0;

        try {
            ItemDataAccess itemDAO = new ItemDataAccess();
            itemsCount = itemDAO.getCountOfItems(listId, context);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return itemsCount;
    }

    public static void deleteCheckedItems(int listId, Context context) {
        try {
            ItemDataAccess itemDAO = new ItemDataAccess();
            itemDAO.deleteCheckedItems(listId, context);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteAllItems(int listId, Context context) {
        try {
            ItemDataAccess itemDAO = new ItemDataAccess();
            itemDAO.deleteAllItems(listId, context);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts as null and stays null if the data-access call throws, so callers must check for null
     * as well as for an empty list.
     */
    public static ArrayList<Item> getAllItemsOfTheSelectedShoppingList(int listId, Context context) {
        ArrayList<Item> items = null;

        try {
            ItemDataAccess itemDAO = new ItemDataAccess();
            items = itemDAO.getAllItemsOfTheSelectedShoppingList(listId, context);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return items;
    }

    /**
     * Like the full-list query, this returns null rather than an empty list when the data-access
     * call throws.
     */
    public static ArrayList<Item> getAllCheckedItemsOfTheSelectedShoppingList(int listId, Context context) {
        ArrayList<Item> items = null;

        try {
            ItemDataAccess itemDAO = new ItemDataAccess();
            items = itemDAO.getAllCheckedItemsOfTheSelectedShoppingList(listId, context);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return items;
    }

    /**
     * The list id travels as its own argument next to the item, which also carries a _listId; both
     * reach ItemDataAccess unchanged.
     */
    public static void addItem(Item item, int listId, Context context) {
        try {
            ItemDataAccess itemDAO = new ItemDataAccess();
            itemDAO.addItem(item, listId, context);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes by id alone, so no Item object is needed; a failure is only printed and the caller
     * is not told.
     */
    public static void deleteItem(int itemId, Context context) {
        try {
            ItemDataAccess itemDAO = new ItemDataAccess();
            itemDAO.deleteItem(itemId,context);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getItemQuantityOfSelectedList(int listId, Context context) {
        int itemQuantityOfSelectedList = 0;

        try {
            ItemDataAccess itemDAO = new ItemDataAccess();
            itemQuantityOfSelectedList = itemDAO.getItemQuantityOfSelectedList(listId, context);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return itemQuantityOfSelectedList;
    }

    public static int getCheckedItemQuantityOfSelectedList(int listId, Context context) {
        int checkedItemQuantityOfSelectedList = 0;

        try {
            ItemDataAccess itemDAO = new ItemDataAccess();
            checkedItemQuantityOfSelectedList = itemDAO.getCheckedItemQuantityOfSelectedList(listId, context);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return checkedItemQuantityOfSelectedList;
    }

    /**
     * Changes only the name and quantity of the row; the checked flag is changed separately
     * through updateItemCheckStatus.
     */
    public static void updateItem(int itemId, String itemName, int itemQuantity, Context context){
        try {
            ItemDataAccess itemDAO = new ItemDataAccess();
            itemDAO.updateItem(itemId, itemName, itemQuantity, context);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateItemCheckStatus(int itemId, boolean isItemChecked, Context context){
        try {
            ItemDataAccess itemDAO = new ItemDataAccess();
            itemDAO.updateItemCheckStatus(itemId, isItemChecked, context);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
