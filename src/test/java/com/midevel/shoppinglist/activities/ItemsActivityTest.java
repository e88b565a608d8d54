/*
 * Drives one shopping list's items screen through Robolectric, reaching it the way a user does.
 * Each test saves a list and its items through the models, opens the lists screen, taps the list's
 * row and starts the items screen from the intent that tap recorded. Assertions then read what the
 * screen shows (row texts, tick boxes, toolbar, dialogs, toasts) and, where storage matters, read
 * the database back through the models. The helpers keep the list id, the running activity and its
 * recycler view in fields, so open() or reopen() must run before any other helper.
 */
package com.midevel.shoppinglist.activities;

import static com.midevel.shoppinglist.activities.Screens.addList;
import static com.midevel.shoppinglist.activities.Screens.background;
import static com.midevel.shoppinglist.activities.Screens.click;
import static com.midevel.shoppinglist.activities.Screens.dialog;
import static com.midevel.shoppinglist.activities.Screens.idle;
import static com.midevel.shoppinglist.activities.Screens.itemsOf;
import static com.midevel.shoppinglist.activities.Screens.menuHas;
import static com.midevel.shoppinglist.activities.Screens.row;
import static com.midevel.shoppinglist.activities.Screens.text;
import static com.midevel.shoppinglist.activities.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.midevel.myshoppingcart.R;
import com.midevel.shoppinglist.models.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemsActivityTest {
    /**
     * Id of the list under test, set by open() and reused by the model calls that check what was
     * stored.
     */
    private int listId;
    private ItemsActivity activity;
    private RecyclerView items;

    /** Saves a list and opens its items screen by tapping its row on the lists screen. */
    private void open(String listName, String... itemNames) {
        // The tests expect this to be the only saved list, so reopen() can always tap row 0.
        listId = addList(listName, itemNames);
        reopen();
    }

    private void reopen() {
        // A new lists screen is built on each call, so changes made straight through the models
        // since the last open are read again.
        ShoppingListsActivity lists = Robolectric.buildActivity(ShoppingListsActivity.class).setup().get();
        row(lists.findViewById(R.id.lvShoppingLists), 0).performClick();
        // The items screen is started from the intent the tap recorded, so it gets exactly the
        // extras the lists screen puts in, not ones built here.
        activity = Robolectric.buildActivity(ItemsActivity.class, shadowOf(lists).getNextStartedActivity()).setup().get();
        items = activity.findViewById(R.id.lvItems);
        // Lets the recycler view lay out its rows; row() and rows() read the view holders this
        // creates.
        idle();
    }

    private void tick(int position) {
        // Clicks the row's check box, not the row itself; a plain row tap does nothing outside
        // selection mode.
        row(items, position).findViewById(R.id.cbItemChecked).performClick();
    }

    private List<String> rows() {
        // Builds one string per adapter position, "name quantity" plus " ticked" when the box is
        // checked, such as "Eggs (x12)" or "Bread (x1) ticked". Used only on short lists, because
        // row() finds no view holder for a position that is not laid out.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            View row = row(items, i);
            rows.add(text(row, R.id.lblItemName) + " " + text(row, R.id.lblItemQuantity)
                    + (((CheckBox) row.findViewById(R.id.cbItemChecked)).isChecked() ? " ticked" : ""));
        }
        return rows;
    }

    private CharSequence toolbarTitle() {
        // Idles first so that a title set by a pending main-thread task is already applied.
        idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle();
    }

    @Test
    public void showsTheListNameAndItsItemsSortedWithQuantityAndTick() {
        open("Groceries", "Milk", "Bread");
        // Added through the model after open(), so the screen on show does not hold it until
        // reopen().
        Item.addItem(new Item("Eggs", 12, false, listId), listId, activity);
        // itemsOf() returns Bread, Eggs, Milk in name order here, so index 0 ticks Bread, which
        // matches the first expected row.
        Item.updateItemCheckStatus(itemsOf(listId).get(0).getItemId(), true, activity);
        reopen();

        assertEquals("Groceries", toolbarTitle());
        // Rows are sorted by name, not by the order added (Milk, Bread, Eggs), and each quantity
        // shows as "(x" n ")".
        assertEquals(List.of("Bread (x1) ticked", "Eggs (x12)", "Milk (x1)"), rows());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.NoItemsLayout).getVisibility());
        // The toolbar's up button finishes the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyListShowsTheEmptyStateAndBackLeaves() {
        open("Groceries");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.NoItemsLayout).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addKeepsTheDialogOpenWithResetFieldsAndStoresQuantityAtLeastOne() {
        open("Groceries");
        // The add action opens a dialog titled "New Item" whose positive button reads ADD.
        shadowOf(activity).clickMenuItem(R.id.action_add_item);
        AlertDialog add = dialog();
        assertEquals("New Item", title(add));
        assertEquals("ADD", text(add.getWindow().getDecorView(), R.id.btnPositiveAction));
        EditText name = add.findViewById(R.id.txtItemName);
        EditText quantity = add.findViewById(R.id.txtItemQuantity);

        name.setText("Milk");
        // An empty quantity is stored as 1, as the expected row "Milk (x1)" shows.
        quantity.setText("");
        click(add, R.id.btnPositiveAction);
        // After ADD the dialog stays open, with the name cleared and the quantity back at "1" for
        // the next item.
        assertTrue(add.isShowing());
        assertEquals("", name.getText().toString());
        assertEquals("1", quantity.getText().toString());
        name.setText("Eggs");
        // A quantity of 0 is stored as 1.
        quantity.setText("0");
        click(add, R.id.btnPositiveAction);
        name.setText("Tea");
        quantity.setText("7");
        click(add, R.id.btnPositiveAction);
        name.setText("Rice");
        // A value too large for an int is stored as 1, not as a clipped or wrapped number.
        quantity.setText("99999999999");
        click(add, R.id.btnPositiveAction);
        // A name of only spaces adds nothing: five presses give four rows. The quantity field
        // still holds the reset "1".
        name.setText("  ");
        click(add, R.id.btnPositiveAction);

        assertEquals(List.of("Eggs (x1)", "Milk (x1)", "Rice (x1)", "Tea (x7)"), rows());
        click(add, R.id.btnClose);
        assertFalse(add.isShowing());
    }

    @Test
    public void plusAndMinusKeepTheQuantityWithinOneTo999() {
        open("Groceries");
        shadowOf(activity).clickMenuItem(R.id.action_add_item);
        AlertDialog add = dialog();
        EditText quantity = add.findViewById(R.id.txtItemQuantity);

        // From the default 1, plus gives 2. Two minus presses then give 1, not 0, so 1 is the
        // floor.
        click(add, R.id.btnIncrease);
        assertEquals("2", quantity.getText().toString());
        click(add, R.id.btnDecrease);
        click(add, R.id.btnDecrease);
        assertEquals("1", quantity.getText().toString());
        // From 998, two plus presses stop at 999.
        quantity.setText("998");
        click(add, R.id.btnIncrease);
        click(add, R.id.btnIncrease);
        assertEquals("999", quantity.getText().toString());
        // Minus on an empty field leaves 1.
        quantity.setText("");
        click(add, R.id.btnDecrease);
        assertEquals("1", quantity.getText().toString());
        // A number too large for an int is replaced by 1 on either button rather than moved by
        // one.
        quantity.setText("99999999999");
        click(add, R.id.btnIncrease);
        assertEquals("1", quantity.getText().toString());
        quantity.setText("99999999999");
        click(add, R.id.btnDecrease);
        assertEquals("1", quantity.getText().toString());
    }

    @Test
    public void editSavesNameAndQuantityAndCloses() {
        open("Groceries", "Milk");
        // With a single item, row 0 is Milk. Its edit dialog comes prefilled with the stored name
        // and quantity.
        row(items, 0).findViewById(R.id.btnEdit).performClick();
        AlertDialog edit = dialog();
        assertEquals("Update Item", title(edit));
        assertEquals("UPDATE", text(edit.getWindow().getDecorView(), R.id.btnPositiveAction));
        EditText name = edit.findViewById(R.id.txtItemName);
        assertEquals("Milk", name.getText().toString());
        assertEquals("1", ((EditText) edit.findViewById(R.id.txtItemQuantity)).getText().toString());

        name.setText("Oat milk");
        // Plus starts from the stored quantity 1, giving 2.
        click(edit, R.id.btnIncrease);
        click(edit, R.id.btnPositiveAction);
        // Unlike ADD, UPDATE closes its dialog.
        assertFalse(edit.isShowing());
        assertEquals(List.of("Oat milk (x2)"), rows());
    }

    @Test
    public void deleteRemovesOneItemAfterConfirming() {
        open("Groceries", "Milk", "Bread");
        // The rows sort to Bread, Milk, so position 1 is Milk, as the dialog title confirms.
        row(items, 1).findViewById(R.id.btnDelete).performClick();
        AlertDialog delete = dialog();
        assertEquals("Delete \"Milk\"?", title(delete));
        click(delete, R.id.btnPositiveAction);
        assertEquals(List.of("Bread (x1)"), rows());
        // Checks the database, not only the adapter.
        assertEquals(1, Item.getCountOfItems(listId, activity));
    }

    @Test
    public void tickingStoresTheStateSeenAgainOnScrollingBackAndOnReturn() {
        // With thirty rows, scrolling to the last one and back makes the recycler view lay row 0
        // out again. The tick read afterwards is therefore the one the adapter binds, not a
        // leftover view state.
        String[] names = new String[30];
        for (int i = 0; i < names.length; i++) {
            // Two-digit padding keeps name order equal to index order ("Item 02" before "Item 10";
            // unpadded, "Item 10" would sort before "Item 2"). itemsOf(listId).get(0) is therefore
            // the item at row 0.
            names[i] = String.format("Item %02d", i);
        }
        open("Groceries", names);
        tick(0);
        // The tick is stored as soon as the box is clicked.
        assertTrue(itemsOf(listId).get(0).isItemChecked());
        items.scrollToPosition(names.length - 1);
        // Lets the scroll to the end lay out before scrolling back; row() idles again for the
        // return.
        idle();
        items.scrollToPosition(0);
        assertTrue(((CheckBox) row(items, 0).findViewById(R.id.cbItemChecked)).isChecked());
        // A new screen reads the tick back from the database.
        reopen();
        assertTrue(((CheckBox) row(items, 0).findViewById(R.id.cbItemChecked)).isChecked());
        tick(0);
        // A second click unticks the item and stores that too.
        assertFalse(itemsOf(listId).get(0).isItemChecked());
    }

    @Test
    public void untickAllUnticksEveryItem() {
        open("Groceries", "Milk", "Bread");
        tick(0);
        tick(1);
        shadowOf(activity).clickMenuItem(R.id.action_untick_all_items);
        // After the menu action no row ends in " ticked"; the stored count confirms it.
        assertEquals(List.of("Bread (x1)", "Milk (x1)"), rows());
        assertEquals(0, Item.getCountOfCheckedItems(listId, activity));
    }

    @Test
    public void deleteTickedNamesTheCountOrSaysThereAreNone() {
        open("Groceries", "Milk", "Bread", "Tea");
        // With nothing ticked the action only shows a toast. getLatestDialog() stays null because
        // this test has shown no dialog yet.
        shadowOf(activity).clickMenuItem(R.id.action_delete_ticked_items);
        assertEquals("No ticked items to delete", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        tick(0);
        // In name order, positions 0 and 2 are Bread and Tea, so Milk is left.
        tick(2);
        shadowOf(activity).clickMenuItem(R.id.action_delete_ticked_items);
        AlertDialog delete = dialog();
        assertEquals("Delete ticked items?", title(delete));
        // The message counts the ticked items: 2.
        assertEquals("You are about to delete 2 items from your shopping list.",
                text(delete.getWindow().getDecorView(), R.id.lblDeleteText));
        click(delete, R.id.btnPositiveAction);
        assertEquals("2 items deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Milk (x1)"), rows());
    }

    @Test
    public void deleteAllEmptiesTheListOrSaysThereIsNothing() {
        open("Groceries", "Milk", "Bread");
        shadowOf(activity).clickMenuItem(R.id.action_delete_all_items);
        AlertDialog delete = dialog();
        assertEquals("Delete all items?", title(delete));
        click(delete, R.id.btnPositiveAction);
        assertEquals("All items deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Item.getCountOfItems(listId, activity));
        // Once the list is empty, the empty-state layout shows again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.NoItemsLayout).getVisibility());

        // A second attempt on the empty list only shows a toast. The latest dialog is still the
        // first confirmation, so no new one opened.
        shadowOf(activity).clickMenuItem(R.id.action_delete_all_items);
        assertEquals("No items to delete", ShadowToast.getTextOfLatestToast());
        assertEquals(delete, ShadowDialog.getLatestDialog());
    }

    @Test
    public void selectionTogglesRowsAndBackUpOrDeselectingTheLastLeavesIt() {
        open("Groceries", "Milk", "Bread");
        int white = activity.getColor(R.color.color_white);
        int highlight = activity.getColor(R.color.color_primary_light);
        // Three ways out of selection mode, each tried from the same start: back, the toolbar's up
        // button, and tapping the only selected row.
        Runnable[] ways = {
                () -> activity.onBackPressed(),
                () -> shadowOf(activity).clickMenuItem(android.R.id.home),
                () -> row(items, 0).performClick()};
        for (Runnable leave : ways) {
            // A long press enters selection mode and selects row 0; performLongClick() returns
            // true when the press is handled.
            assertTrue(row(items, 0).performLongClick());
            assertEquals(highlight, background(row(items, 0)));
            // In selection mode the title is cleared and the add action leaves the menu.
            assertEquals("", toolbarTitle().toString());
            assertFalse(menuHas(activity, R.id.action_add_item));
            // Taps now toggle selection: row 1 is selected and then deselected. Row 0 is left as
            // the only selection, so the third way deselects the last selected row.
            row(items, 1).performClick();
            assertEquals(highlight, background(row(items, 1)));
            row(items, 1).performClick();
            assertEquals(white, background(row(items, 1)));

            leave.run();
            assertEquals("Groceries", toolbarTitle());
            assertTrue(menuHas(activity, R.id.action_add_item));
            assertEquals(white, background(row(items, 0)));
            // Leaving selection mode does not finish the screen, even though back and up finish it
            // outside selection mode.
            assertFalse(activity.isFinishing());
        }
        // Outside selection mode a tap on the row changes nothing.
        row(items, 0).performClick();
        // A plain tap leaves the row white and the add action in the menu.
        assertEquals(white, background(row(items, 0)));
        assertTrue(menuHas(activity, R.id.action_add_item));
    }
}
