/*
 * Tests Item's counting, listing, summing and deleting queries against SQLite under Robolectric,
 * with data saved through the models. It also checks that DatabaseManager's shared connection
 * closes only when its open count returns to zero.
 */
package com.midevel.shoppinglist.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.midevel.shoppinglist.database.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private int addList(String name) {
        return (int) ShoppingList.addShoppingList(new ShoppingList(name), context);
    }

    /**
     * Items are always saved unticked. The tick is then applied by finding the saved item by name,
     * since its id is known only after reading the list back; a repeated name would tick every
     * item with that name.
     */
    private void addItem(int listId, String name, int quantity, boolean ticked) {
        Item.addItem(new Item(name, quantity, false, listId), listId, context);
        for (Item item : Item.getAllItemsOfTheSelectedShoppingList(listId, context)) {
            if (ticked && item.getItemName().equals(name)) {
                Item.updateItemCheckStatus(item.getItemId(), true, context);
            }
        }
    }

    @Test
    public void countsCheckedItemsAndQuantitiesOfOneListFromTheDatabase() {
        int groceries = addList("Groceries");
        addItem(groceries, "Tea", 5, true);
        addItem(groceries, "Bread", 3, false);
        addItem(groceries, "Milk", 2, true);
        // A second list with a ticked item, which must not count toward Groceries.
        int other = addList("Other");
        addItem(other, "Cake", 4, true);

        // Groceries has 3 items: Tea and Milk are ticked, Bread is not.
        assertEquals(3, Item.getCountOfItems(groceries, context));
        assertEquals(2, Item.getCountOfCheckedItems(groceries, context));
        assertEquals(1, Item.getCountOfUncheckedItems(groceries, context));
        List<String> checked = new ArrayList<>();
        for (Item item : Item.getAllCheckedItemsOfTheSelectedShoppingList(groceries, context)) {
            checked.add(item.getItemName() + " x" + item.getItemQuantity());
        }
        // Checked items come back in name order, Milk before Tea, each with its quantity.
        assertEquals(List.of("Milk x2", "Tea x5"), checked);
        // Quantities are summed rather than rows counted: 5 + 3 + 2 = 10 in all, and 5 + 2 = 7 for
        // the ticked items.
        assertEquals(10, Item.getItemQuantityOfSelectedList(groceries, context));
        assertEquals(7, Item.getCheckedItemQuantityOfSelectedList(groceries, context));

        // Removes Tea and Milk, leaving Bread's 3; the other list keeps its 4.
        Item.deleteCheckedItems(groceries, context);
        assertEquals(0, Item.getCheckedItemQuantityOfSelectedList(groceries, context));
        assertEquals(3, Item.getItemQuantityOfSelectedList(groceries, context));
        assertEquals(4, Item.getItemQuantityOfSelectedList(other, context));
    }

    @Test
    public void theConnectionClosesOnlyWithTheLastPairedClose() {
        int groceries = addList("Groceries");
        // Holding one extra open keeps the count above zero, so the connection stays open through
        // the model calls that follow.
        SQLiteDatabase outer = DatabaseManager.getInstance(context).openDatabase();
        addItem(groceries, "Milk", 1, false);
        assertTrue(outer.isOpen());
        assertEquals(1, Item.getCountOfItems(groceries, context));
        // This close brings the count to zero only if every model call in between balanced its own
        // opens and closes. The shared connection then closes.
        DatabaseManager.getInstance(context).closeDatabase();
        assertFalse(outer.isOpen());
        // A later model read still succeeds after the connection was closed.
        assertEquals("Groceries", ShoppingList.getShoppingListById(context, groceries).getListName());
    }
}
