/*
 * Represents a shopping list as an id and a name, and offers static methods that look up, add,
 * rename and delete lists through a new ShoppingListDataAccess on each call. Like the item model,
 * every method swallows exceptions after printing them and returns null, -1 or nothing. Instances
 * implement Serializable so a whole list object can be written out with Java serialization.
 */
package com.midevel.shoppinglist.models;

import android.content.Context;

import com.midevel.shoppinglist.database.dataAccess.ShoppingListDataAccess;

import java.io.Serializable;
import java.util.ArrayList;

public class ShoppingList implements Serializable
{
    /**
     * Fixed at 1 so that serialized instances stay readable as long as the fields remain
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private int _listId;
    private String _listName;

    public ShoppingList() {
    }

    public ShoppingList(String list_name) {
        this._listName = list_name;
    }

    public ShoppingList(int list_id, String list_name) {
        this._listId = list_id;
        this._listName = list_name;
    }

    public int getListId() {
        return _listId;
    }

    public void setListId(int _listId) {
        this._listId = _listId;
    }

    public String getListName() {
        return _listName;
    }

    public void setListName(String _listName) {
        this._listName = _listName;
    }

    /**
     * Takes a long id while the model stores an int, and returns null both when nothing matches
     * and when the lookup throws.
     */
    public static ShoppingList getShoppingListById(Context context, long id) {
        ShoppingList shoppingList = null;

        try {
            ShoppingListDataAccess shoppingListDAO = new ShoppingListDataAccess();
            shoppingList = shoppingListDAO.getShoppingListById(context, id);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return shoppingList;
    }

    /**
     * Can return several lists for one name, or null if the query throws.
     */
    public static ArrayList<ShoppingList> getShoppingListsByName(Context context, String name) {
        ArrayList<ShoppingList> shoppingLists = null;

        try {
            ShoppingListDataAccess shoppingListDAO = new ShoppingListDataAccess();
            shoppingLists = shoppingListDAO.getShoppingListsByName(context, name);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return shoppingLists;
    }

    public static ArrayList<ShoppingList> getAllShoppingLists(Context context) {
        ArrayList<ShoppingList> shoppingLists = null;

        try {
            ShoppingListDataAccess shoppingListDAO = new ShoppingListDataAccess();
            shoppingLists = shoppingListDAO.getAllShoppingLists(context);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return shoppingLists;
    }

    /**
     * The -1 default stays when the insert throws, so a negative result signals failure; otherwise
     * the result is whatever ShoppingListDataAccess returns.
     */
    public static long addShoppingList(ShoppingList shoppingList, Context context) {
        long insertedId = -1;

        try {
            ShoppingListDataAccess shoppingListDAO = new ShoppingListDataAccess();
            insertedId = shoppingListDAO.addShoppingList(shoppingList, context);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return insertedId;
    }

    /**
     * Updates only the name of the list with the given id.
     */
    public static void updateShoppingListName(int listId, String listName, Context context){
        try {
            ShoppingListDataAccess shoppingListDAO = new ShoppingListDataAccess();
            shoppingListDAO.updateShoppingListName(listId, listName, context);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteShoppingList (int listId, Context context) {
        try {
            ShoppingListDataAccess shoppingListDAO = new ShoppingListDataAccess();
            shoppingListDAO.deleteShoppingList(listId, context);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
