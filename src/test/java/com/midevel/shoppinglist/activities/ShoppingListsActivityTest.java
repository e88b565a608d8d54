/*
 * Drives the screen that shows every shopping list, using Robolectric. Tests save lists and items
 * through the models, start the screen with start(), then act as a user would, with taps, long
 * presses, menu items, dialogs and the search view. Results are read from row texts and styles,
 * toolbar state, toasts, the intents the activity started and, for changes that must be stored,
 * from the models. getNextStartedActivity() returns and removes the oldest recorded intent, so
 * each check reads the intent its own action started.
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

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.midevel.myshoppingcart.R;
import com.midevel.shoppinglist.models.Item;
import com.midevel.shoppinglist.models.ShoppingList;
import com.midevel.shoppinglist.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListsActivityTest {
    private ShoppingListsActivity activity;
    private RecyclerView lists;

    /**
     * Builds a new screen from the current database; tests call it again after changing data
     * through the models.
     */
    private void start() {
        activity = Robolectric.buildActivity(ShoppingListsActivity.class).setup().get();
        lists = activity.findViewById(R.id.lvShoppingLists);
        idle();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Reads each row's list name in adapter order; row() idles so the positions are laid out.
        for (int i = 0; i < lists.getAdapter().getItemCount(); i++) {
            names.add(text(row(lists, i), R.id.lblListName));
        }
        return names;
    }

    private boolean upShown() {
        // Tests whether the up arrow is shown, which the tests expect only in selection mode.
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void emptyStateShowsOnlyWithoutLists() {
        start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.NoShoppingListLayout).getVisibility());
        addList("Groceries");
        // A second screen is needed to see the new list; the first was built while the database
        // was empty.
        start();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.NoShoppingListLayout).getVisibility());
    }

    @Test
    public void rowsAreSortedAndShowItemNamesEmptyPlaceholderAndStrikeThrough() {
        // Lists are added as Weekend, Party, Beach, so the sorted order differs from the order
        // they were saved in.
        addList("Weekend", "Milk", "Eggs", "Bread");
        int party = addList("Party", "Chips");
        // Party's only item is ticked, so all of that list's items are ticked.
        Item.updateItemCheckStatus(itemsOf(party).get(0).getItemId(), true, RuntimeEnvironment.getApplication());
        addList("Beach");
        start();

        assertEquals(List.of("Beach", "Party", "Weekend"), names());
        TextView empty = row(lists, 0).findViewById(R.id.lblListItems);
        // A list with no items shows a placeholder in italics, without strike-through.
        assertEquals("--empty list--", empty.getText().toString());
        assertEquals(Typeface.ITALIC, empty.getTypeface().getStyle());
        assertEquals(0, empty.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        TextView ticked = row(lists, 1).findViewById(R.id.lblListItems);
        // Party's names are struck through because all its items are ticked.
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, ticked.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        TextView open = row(lists, 2).findViewById(R.id.lblListItems);
        // Item names are joined in name order with ", ", though they were added as Milk, Eggs,
        // Bread.
        assertEquals("Bread, Eggs, Milk", open.getText().toString());
        assertEquals(0, open.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Test
    public void addSavesTheTypedOrDefaultNameAndOpensItsItems() {
        start();
        shadowOf(activity).clickMenuItem(R.id.action_add_shopping_list);
        AlertDialog add = dialog();
        assertEquals("ADD", text(add.getWindow().getDecorView(), R.id.btnPositiveAction));
        ((EditText) add.findViewById(R.id.txtShoppingListName)).setText("  Groceries ");
        click(add, R.id.btnPositiveAction);
        // Saving closes the dialog and opens the new list's items screen at once, passing the list
        // as a serializable extra under "SelectedShoppingList".
        assertFalse(add.isShowing());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemsActivity.class.getName(), opened.getComponent().getClassName());
        ShoppingList list = (ShoppingList) opened.getSerializableExtra("SelectedShoppingList");
        assertEquals("Groceries", list.getListName());
        // Reading the list back by its id shows it was stored, not only passed on.
        assertEquals("Groceries", ShoppingList.getShoppingListById(activity, list.getListId()).getListName());

        shadowOf(activity).clickMenuItem(R.id.action_add_shopping_list);
        // Pressing ADD without typing a name stores the default "New Shopping List".
        click(dialog(), R.id.btnPositiveAction);
        list = (ShoppingList) shadowOf(activity).getNextStartedActivity().getSerializableExtra("SelectedShoppingList");
        assertEquals("New Shopping List", list.getListName());
    }

    @Test
    public void renameChangesTheNameUnlessBlank() {
        addList("Groceries");
        start();
        row(lists, 0).findViewById(R.id.btnRename).performClick();
        AlertDialog rename = dialog();
        EditText name = rename.findViewById(R.id.txtShoppingListName);
        // The rename dialog comes prefilled with the current name.
        assertEquals("Groceries", name.getText().toString());
        assertEquals("RENAME", text(rename.getWindow().getDecorView(), R.id.btnPositiveAction));
        name.setText("Weekly");
        click(rename, R.id.btnPositiveAction);
        assertEquals(List.of("Weekly"), names());

        row(lists, 0).findViewById(R.id.btnRename).performClick();
        rename = dialog();
        ((EditText) rename.findViewById(R.id.txtShoppingListName)).setText("   ");
        click(rename, R.id.btnPositiveAction);
        assertEquals(List.of("Weekly"), names());
    }

    @Test
    public void deleteRemovesTheListAndItsItemsAfterConfirming() {
        int groceries = addList("Groceries", "Milk");
        addList("Party", "Chips");
        start();
        // Row 0 is Groceries, which sorts before Party.
        row(lists, 0).findViewById(R.id.btnDelete).performClick();
        AlertDialog delete = dialog();
        assertEquals("Delete \"Groceries\"?", title(delete));
        click(delete, R.id.btnPositiveAction);

        assertEquals(List.of("Party"), names());
        // Both the list and its items are removed: no list for that id, and an item count of 0.
        assertNull(ShoppingList.getShoppingListById(activity, groceries));
        assertEquals(0, Item.getCountOfItems(groceries, activity));
    }

    @Test
    public void searchFiltersByNameAndClearingOrClosingRestoresAll() {
        addList("Weekend");
        addList("Beach");
        addList("Bread run");
        start();
        MaterialSearchView search = activity.findViewById(R.id.search_view);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        assertTrue(search.isSearchOpen());
        // The text field is taken as the first child of the search view's layout.
        EditText field = (EditText) ((FrameLayout) search).getChildAt(0);

        // Filtering is a case-insensitive substring match: "EA" finds "Beach" and "Bread run" but
        // not "Weekend".
        field.setText("EA");
        assertEquals(List.of("Beach", "Bread run"), names());
        field.setText("");
        // Clearing the text shows every list again, in sorted order.
        assertEquals(List.of("Beach", "Bread run", "Weekend"), names());

        field.setText("wee");
        assertEquals(List.of("Weekend"), names());
        // Back closes the search and restores the full list instead of leaving the screen.
        activity.onBackPressed();
        assertFalse(search.isSearchOpen());
        assertFalse(activity.isFinishing());
        assertEquals(List.of("Beach", "Bread run", "Weekend"), names());
    }

    @Test
    public void selectionEmptiesEverySelectedListAfterConfirming() {
        int beach = addList("Beach", "Towel");
        int party = addList("Party", "Chips", "Cake");
        int weekend = addList("Weekend", "Milk");
        start();
        int white = activity.getColor(R.color.color_white);
        int highlight = activity.getColor(R.color.color_primary_light);

        // A long press selects row 0 and switches the menu to the selection action with the up
        // arrow shown.
        assertTrue(row(lists, 0).performLongClick());
        assertEquals(highlight, background(row(lists, 0)));
        assertTrue(menuHas(activity, R.id.action_empty_selected_shopping_list));
        assertTrue(upShown());
        row(lists, 1).performClick();
        assertEquals(highlight, background(row(lists, 1)));
        // In selection mode a tap selects the row instead of opening its items screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity).clickMenuItem(R.id.action_empty_selected_shopping_list);
        AlertDialog empty = dialog();
        assertEquals("Empty shopping lists?", title(empty));
        // Confirming empties only the selected lists: Beach and Party lose their items and Weekend
        // keeps its one.
        click(empty, R.id.btnPositiveAction);

        assertEquals(0, Item.getCountOfItems(beach, activity));
        assertEquals(0, Item.getCountOfItems(party, activity));
        assertEquals(1, Item.getCountOfItems(weekend, activity));
        assertEquals("All list items deleted", ShadowToast.getTextOfLatestToast());
        // Emptying also ends selection mode: the add action is back, the up arrow is hidden and
        // both rows are white again.
        assertTrue(menuHas(activity, R.id.action_add_shopping_list));
        assertFalse(upShown());
        assertEquals(white, background(row(lists, 0)));
        assertEquals(white, background(row(lists, 1)));
    }

    @Test
    public void backUpOrDeselectingTheLastRowLeavesSelection() {
        addList("Beach");
        addList("Party");
        start();
        int white = activity.getColor(R.color.color_white);
        // Three ways out of selection mode, each tried from the same start: back, the up button,
        // and tapping the last selected row.
        Runnable[] ways = {
                () -> activity.onBackPressed(),
                () -> shadowOf(activity).clickMenuItem(android.R.id.home),
                () -> row(lists, 0).performClick()};
        for (Runnable leave : ways) {
            row(lists, 0).performLongClick();
            // Tapping row 1 twice selects and then deselects it, leaving row 0 selected, so the
            // selection menu stays.
            row(lists, 1).performClick();
            row(lists, 1).performClick();
            assertEquals(white, background(row(lists, 1)));
            assertTrue(menuHas(activity, R.id.action_empty_selected_shopping_list));

            leave.run();
            assertTrue(menuHas(activity, R.id.action_add_shopping_list));
            assertFalse(upShown());
            assertEquals(white, background(row(lists, 0)));
            // Neither back nor up finishes the screen while leaving selection mode.
            assertFalse(activity.isFinishing());
        }
        // Out of selection mode a tap opens the list's items screen.
        row(lists, 0).performClick();
        assertEquals(ItemsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareOffersTheStoreLinkAsPlainText() {
        start();
        shadowOf(activity).clickMenuItem(R.id.action_share_app);
        // The share action starts a chooser wrapping a plain-text send intent whose text is the
        // store link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(Constants.PLAYSTORE_APP_URL, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStoreLink() {
        start();
        shadowOf(activity).clickMenuItem(R.id.action_rate_review);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Rating opens a view intent on the same store link.
        assertEquals(Uri.parse(Constants.PLAYSTORE_APP_URL), view.getData());
    }

    @Test
    public void aboutShowsADialogThatCloseDismisses() {
        start();
        shadowOf(activity).clickMenuItem(R.id.action_about);
        AlertDialog about = dialog();
        assertTrue(about.isShowing());
        assertEquals("About", title(about));
        // The dialog's close button dismisses it.
        click(about, R.id.btnClose);
        assertFalse(about.isShowing());
    }
}
