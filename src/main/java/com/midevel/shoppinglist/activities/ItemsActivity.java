package com.midevel.shoppinglist.activities;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midevel.myshoppingcart.R;
import com.midevel.shoppinglist.adapters.ItemAdapter;
import com.midevel.shoppinglist.models.Item;
import com.midevel.shoppinglist.models.ShoppingList;

import java.util.ArrayList;

/**
 * Screen listing the items of one shopping list, with add, edit, delete and tick actions. It
 * expects the launching intent to carry a ShoppingList under "SelectedShoppingList". The title and
 * every database call depend on that list, so it must not be null.
 */
public class ItemsActivity extends AppCompatActivity implements ItemAdapter.ItemClickListener
{

    //region Class attributes
    private static final String TAG = ItemsActivity.class.getSimpleName();

    // UI Elements
    RecyclerView recyclerView;
    /**
     * Shown only while the selected list has no items. It is toggled on every reload.
     */
    RelativeLayout noItemsLayout;

    // Adapters
    ItemAdapter itemDataAdapter;

    // Other Instances
    ShoppingList shoppingList;

    // Other variables
    int itemQuantity = 1;
    /**
     * These bounds apply only to the increase and decrease buttons. A typed quantity is checked
     * against the lower bound only.
     */
    int MIN_ITEM_QUANTITY = 1;
    int MAX_ITEM_QUANTITY = 999;

    // Multi-select variables
    private ArrayList<Item> mListItems = new ArrayList<>();
    private ArrayList<Item> selectedListItems = new ArrayList<>();
    /**
     * Selection mode is on exactly while this flag is true. It is cleared by back, by the home
     * button, or by unselecting the last selected item. onCreateOptionsMenu reads it to pick which
     * menu to inflate.
     */
    boolean longPressed = false;
    //endregion

    //region Activity Lifecycle methods
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_items);

        // Initialize UI element
        recyclerView = findViewById(R.id.lvItems);
        noItemsLayout = findViewById(R.id.NoItemsLayout);

        // Set our toolbar as the Options Menu
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null)
        {
            // Add "Back" button on the Actionbar
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Retrieve the currently selected Shopping List from the intent
        shoppingList = (ShoppingList) getIntent().getSerializableExtra("SelectedShoppingList");
        // Set the title of the activity to match the name of the selected shopping list
        setTitle(shoppingList.getListName());

        // Prevent autolock while on this Activity
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Recycler view initialization
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // DividerItemDecoration.VERTICAL matches the vertical LinearLayoutManager. It draws
        // horizontal lines between rows, which is why the variable is named for horizontal
        // dividers.
        final DividerItemDecoration horizontalDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable horizontalDivider = ContextCompat.getDrawable(this, R.drawable.recyclerview_divider);
        horizontalDecoration.setDrawable(horizontalDivider);
        recyclerView.addItemDecoration(horizontalDecoration);

        // The adapter keeps this exact list instance. loadSelectedShoppingListItems refills it in
        // place rather than replacing it, so the adapter sees the new contents.
        itemDataAdapter = new ItemAdapter(this, mListItems);
        itemDataAdapter.setClickListener(this);
        // Routes row taps and long presses to onItemClick and onItemLongClick below.
        recyclerView.setAdapter(itemDataAdapter);
    }

    /**
     * onResume runs after onCreate and on every return to this screen, so the list is loaded here
     * rather than in onCreate. Edits made elsewhere appear when the user comes back.
     */
    @Override
    protected void onResume()
    {
        // Load the current information regarding the shopping lists from the database
        loadSelectedShoppingListItems(shoppingList);
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        // Re-enable autolock of the screen when leaving the current Activity
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Undoes the FLAG_KEEP_SCREEN_ON added in onCreate.
        super.onDestroy();
    }
    //endregion

    //region Options Menu Item handling
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // When items are selected, change menu to options related to items
        if(longPressed)
        {
            // invalidateOptionsMenu calls this again, so the menu follows longPressed. In
            // selection mode the title is blanked to leave room for the selection actions.
            getMenuInflater().inflate(R.menu.menu_options_activity_items, menu);

            // Change label for the Back button of the Options Menu
            if(getSupportActionBar() != null)
            {
                getSupportActionBar().setTitle("");
            }
        }
        else // Reload default Menu
        {
            getMenuInflater().inflate(R.menu.menu_activity_items, menu);

            // Change label for the Back button of the Options Menu
            if(getSupportActionBar() != null)
            {
                getSupportActionBar().setTitle(shoppingList.getListName());
            }
        }

        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public void onBackPressed()
    {
        // Unselect everything in case the user is in multiselect mode
        if (longPressed)
        {
            // Unselect all items
            longPressed = false;
            // The flag is already false here, so the rebuilt menu is the default one. The reload
            // rebinds every row after the selection is cleared.
            invalidateOptionsMenu();
            selectedListItems.clear();
            // Refresh the list and load the options menu
            loadSelectedShoppingListItems(shoppingList);
        }
        else
        {
            // Only outside selection mode does back leave the screen.
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle presses on the action bar items
        switch (item.getItemId())
        {
            // The app bar arrow behaves like the system back button: it first leaves selection
            // mode, and only then closes the screen.
            case android.R.id.home:
                if(longPressed)
                {
                    // Unselect all items
                    longPressed = false;
                    invalidateOptionsMenu();
                    selectedListItems.clear();
                    // Refresh the list and load the options menu
                    loadSelectedShoppingListItems(shoppingList);
                }
                else
                {
                    // Back button pressed on the app bar
                    finish();
                }
                break;
            case R.id.action_add_item:
                // Add New Item button pressed
                // Show dialog to add a new item to the list
                showEditAddItemDialog("Add", null);
                break;
            // The count is read from the database, not from the in-memory list. This avoids
            // opening a confirmation dialog for an empty list.
            case R.id.action_delete_all_items:
                // If the list has at least one item, then we allow to delete all items
                if(Item.getCountOfItems(shoppingList.getListId(), getApplicationContext()) != 0)
                {
                    // A confirmation dialog will be shown, where the user will either confirm
                    // or cancel the deletion process of all items
                    showDeleteItemsDialog(null,
                            "Delete all items?",
                            "You are about to delete ALL items from your shopping list.",
                            false, null, true, RecyclerView.NO_POSITION);
                }
                else
                {
                    // Item list is already empty, do nothing and notify the user
                    Toast.makeText(getApplicationContext(),
                            "No items to delete",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_delete_ticked_items:
                // Get the number of ticked items, so to determine whether the plural needs to be used
                // in the Toast message

                int countOfCheckedItems = Item.getCountOfCheckedItems(shoppingList.getListId(), getApplicationContext());
                // Picks singular or plural for the dialog text. For example, 1 gives "delete 1
                // item" and 3 gives "delete 3 items".
                String itemsLabel = (countOfCheckedItems > 1) ? " items" : " item";

                // If there are ticked items, then we allow to delete them
                if(countOfCheckedItems != 0)
                {
                    // A confirmation dialog will be shown, where the user will either confirm
                    // or cancel the deletion process of ticked items
                    showDeleteItemsDialog(null,
                            "Delete ticked items?",
                            "You are about to delete " + countOfCheckedItems + itemsLabel + " from your shopping list.",
                            false,
                            countOfCheckedItems,
                            false,
                            RecyclerView.NO_POSITION);
                }
                else
                {
                    // The list contains no ticked items, do nothing and let the user know
                    Toast.makeText(getApplicationContext(),
                            "No ticked items to delete",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            // The reload below reads from the database, so the per-item database updates are what
            // the list shows afterwards.
            case R.id.action_untick_all_items:
                // The user wishes to untick all the ticked items

                // Retrieve all items from the database, regardless of ticked status
                ArrayList<Item> dbShoppingListItems = Item.getAllItemsOfTheSelectedShoppingList(shoppingList.getListId(),
                        getApplicationContext());
                // Iterate through all items and update the ticked status in the database,
                // as well as in the ArrayList that holds them
                for(Item dbItem: dbShoppingListItems)
                {
                    Item.updateItemCheckStatus(dbItem.getItemId(),false, getApplicationContext());
                    dbItem.setItemChecked(false);
                }
                // After updating their respective tick status, reload the list
                loadSelectedShoppingListItems(shoppingList);
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    //endregion

    //region Other Methods
    private void showDeleteItemsDialog(final Item item, String title, String message, final boolean deleteOneItem, final Integer countOfCheckedItems, final Boolean deleteAllItems, final int position)
    {
        // Get access to the layout from the "dialog_deleteshoppinglistoritem" XML
        LayoutInflater li = getLayoutInflater();
        // Inflating with a null parent is intentional: the AlertDialog supplies the parent through
        // setView.
        @SuppressLint("InflateParams")
        View dialogView = li.inflate(R.layout.dialog_deleteshoppinglistoritem, null);

        // Reference the UI elements for ease of use
        final Button btnPositiveAction = dialogView.findViewById(R.id.btnPositiveAction);
        Button btnCancel = dialogView.findViewById(R.id.btnCancel);
        final TextView lblDeleteText = dialogView.findViewById(R.id.lblDeleteText);

        // Set the text in the dialog and on the positive action button
        lblDeleteText.setText(message);
        btnPositiveAction.setText("DELETE");

        // Initialize the Alert Dialog and attach the XML layout
        final AlertDialog dialog = new AlertDialog.Builder(ItemsActivity.this)
                .setView(dialogView)
                .setTitle(title)
                .show();

        // Set an event handler to the Positive Action button
        btnPositiveAction.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // If this method is triggered by the deletion of a single item
                if(deleteOneItem)
                {
                    // Delete the selected item from the database and from the array list
                    // which is used by the RecyclerAdapter that we use to populate the ListView
                    Item.deleteItem(item.getItemId(), getApplicationContext());
                    // A single deletion updates the adapter list directly and animates only that
                    // row. For this, position must be the row's current adapter position.
                    mListItems.remove(item);
                    itemDataAdapter.notifyItemRemoved(position);
                    // Deleting the last item shows the "No items to display" layout, as a reload does.
                    if (mListItems.isEmpty())
                        noItemsLayout.setVisibility(RelativeLayout.VISIBLE);
                }
                else // Multiple items will be removed
                    {
                    // If only the ticked items are to be deleted
                    if(!deleteAllItems)
                    {
                        // Delete all ticked items for the currently selected shopping list
                        Item.deleteCheckedItems(shoppingList.getListId(), getApplicationContext());

                        // Prepare the content of the Toast message
                        String itemsLabel = (countOfCheckedItems > 1) ? " items" : " item";

                        // Display a toast message to the user to let them know
                        // how many items have been removed
                        Toast.makeText(getApplicationContext(),
                                String.valueOf(countOfCheckedItems) + itemsLabel + " deleted",
                                Toast.LENGTH_SHORT).show();
                    }
                    else // Delete all items
                    {
                        Item.deleteAllItems(shoppingList.getListId(), getApplicationContext());
                        Toast.makeText(getApplicationContext(),
                                "All items deleted",
                                Toast.LENGTH_SHORT).show();
                    }
                    // Bulk deletions change rows that are not tracked locally, so the whole list
                    // is reloaded from the database.
                    loadSelectedShoppingListItems(shoppingList);
                }
                // The dialog closes only after the chosen deletion has run.
                dialog.dismiss();
            }
        });

        // Set an event handler to the Cancel button
        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
    }

    /**
     * title selects the mode, matched case-insensitively: "add" or "update". The uppercased title
     * is also written onto the positive button, and the click handler below reads that button text
     * to decide what to do. Any other title leaves the button with its layout text and no title.
     * "update" requires a non-null item.
     */
    private void showEditAddItemDialog(String title, final Item item)
    {
        // Get access to the layout from the "dialog_editadditem" XML
        LayoutInflater li = getLayoutInflater();
        @SuppressLint("InflateParams")
        View dialogView = li.inflate(R.layout.dialog_editadditem, null);

        // Reference the UI elements for the dialog for ease of use
        final Button btnPositiveAction = dialogView.findViewById(R.id.btnPositiveAction);
        Button btnClose = dialogView.findViewById(R.id.btnClose);
        ImageButton btnIncrease = dialogView.findViewById(R.id.btnIncrease);
        ImageButton btnDecrease = dialogView.findViewById(R.id.btnDecrease);
        final EditText txtItemName = dialogView.findViewById(R.id.txtItemName);
        final EditText txtItemQuantity = dialogView.findViewById(R.id.txtItemQuantity);

        // Based on the parameter, we determine if we are adding or updating an item
        if(title.toLowerCase().equals("add"))
        {
            // Change the name of the dialog and its positive action button text
            btnPositiveAction.setText(title.toUpperCase());
            // The title becomes "New Item" while the button reads "ADD".
            title = "New Item";
        }
        else
        {
            if(title.toLowerCase().equals("update"))
            {
                // Change the name of the dialog and its positive action button text
                btnPositiveAction.setText(title.toUpperCase());

                // Pre-fill the fields with the information regarding the selected item
                txtItemName.setText(item.getItemName());
                // Concatenating with "" passes a String. TextView.setText(int) would treat the
                // number as a string resource id.
                txtItemQuantity.setText(item.getItemQuantity() + "");
                // For example, "Update" becomes "Update Item".
                title =  title + " Item";
            }
            else
            {
                // Unknown mode, leave the dialog without a title
                title = "";
            }
        }

        // Initialize the Alert Dialog
        final AlertDialog dialog = new AlertDialog.Builder(ItemsActivity.this)
                .setView(dialogView)
                .setTitle(title)
                .show();

        // Set an event handler to the Positive Action button
        btnPositiveAction.setOnClickListener(new View.OnClickListener()
        {
            // The button text, not the title, decides the action, so renaming the button label
            // changes behaviour.
            @Override
            public void onClick(View v)
            {
                // Reference the button in case we need to use it to determine its text
                Button clickedButton = (Button) v;

                // We check to see if some quantity has been selected by the user
                if(!txtItemQuantity.getText().toString().trim().equals("")
                        && getTypedQuantity(txtItemQuantity) >= 1)
                {
                    // Retrieve the currently selected quantity from the Edit Text control
                    itemQuantity = Integer.parseInt(txtItemQuantity.getText().toString());
                }
                else // In any other case, fall back on the default quantity value of 1
                {
                    // An empty field, a value of 0 or less, or one too long for an int, is stored as
                    // quantity 1.
                    itemQuantity = 1;
                }

                // If the button text was set as "Add", then add the item
                if(clickedButton.getText().toString().equalsIgnoreCase("add"))
                {
                    // If the name of the item is not empty
                    if(!txtItemName.getText().toString().trim().isEmpty())
                    {
                        // Add the item in the database and notify the list adapter
                        Item.addItem(new Item(txtItemName.getText().toString().trim(),
                                        itemQuantity,
                                        false,
                                        shoppingList.getListId()),
                                shoppingList.getListId(),
                                getApplicationContext());

                        // Clean the edit text controls, to let the user know we added the item
                        txtItemName.setText("");
                        // The add dialog stays open and resets its fields, so several items can be
                        // entered in a row. An empty name does nothing and keeps the typed text.
                        txtItemQuantity.setText("1");

                        // Reload the lists, to take into account the item we added
                        loadSelectedShoppingListItems(shoppingList);
                    }
                }
                else
                {
                    // If not, then check to see if this was the "Update" button
                    if(clickedButton.getText().toString().equalsIgnoreCase("update"))
                    {
                        // If the name of the item is not empty
                        if(!txtItemName.getText().toString().trim().isEmpty())
                        {
                            // Update the selected item in the database
                            Item.updateItem(item.getItemId(),
                                    txtItemName.getText().toString().trim(),
                                    itemQuantity,
                                    getApplicationContext());

                            // Close the dialog since there's no need to keep it opened
                            dialog.dismiss();

                            // Reload the lists, to take into account the item we updated
                            loadSelectedShoppingListItems(shoppingList);
                        }
                    }
                }
            }
        });

        // Set an event handler to the Close button
        btnClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        // Set an event handler to the Increase Item Quantity button
        btnIncrease.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!txtItemQuantity.getText().toString().trim().equals("")
                        && getTypedQuantity(txtItemQuantity) >= 1)
                {
                    // Retrieve the currently selected quantity from the Edit Text control
                    // and increase it by 1
                    itemQuantity = Integer.parseInt(txtItemQuantity.getText().toString());
                    // The quantity stops at MAX_ITEM_QUANTITY: pressing increase at 999 leaves it
                    // at 999.
                    if(itemQuantity < MAX_ITEM_QUANTITY)
                    {
                        itemQuantity++;
                        // Update the Edit Text control to let the user know about the
                        // new quantity for this item
                        txtItemQuantity.setText(itemQuantity + "");
                    }
                }
                else
                {
                    // The value was invalid, so we set it to 1 to make sure 
                    // that future increase or decrease actions
                    // are performed on a valid value
                    itemQuantity = 1;
                    // Resetting the field here means the next press starts from a valid 1.
                    txtItemQuantity.setText("1");
                }
            }
        });

        // Set an event handler to the Decrease Item Quantity button
        btnDecrease.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if(!txtItemQuantity.getText().toString().trim().equals("")
                        && getTypedQuantity(txtItemQuantity) >= 1)
                {
                    // Retrieve the currently selected quantity from the Edit Text control
                    // and decrease it by 1
                    itemQuantity = Integer.parseInt(txtItemQuantity.getText().toString());
                    // The quantity stops at MIN_ITEM_QUANTITY: pressing decrease at 1 leaves it at
                    // 1.
                    if(itemQuantity > MIN_ITEM_QUANTITY)
                    {
                        itemQuantity--;
                        // Update the Edit Text control to let the user know about the
                        // new quantity for this item
                        txtItemQuantity.setText(itemQuantity + "");
                    }
                }
                else
                {
                    // The value was invalid, so we set it to 1 to make sure
                    // that future increase or decrease actions
                    // are performed on a valid value
                    itemQuantity = 1;
                    // Resetting the field here means the next press starts from a valid 1.
                    txtItemQuantity.setText("1");
                }
            }
        });
    }

    /**
     * The quantity typed in the field, or 0 when it is no whole number that an int can hold, so
     * that the callers treat it like any other invalid quantity.
     */
    private int getTypedQuantity(EditText txtItemQuantity)
    {
        try
        {
            return Integer.parseInt(txtItemQuantity.getText().toString());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    /**
     * Always reads the items of the given list from the database and refills the adapter's list.
     * It is called after every change that touches more than one row.
     */
    private void loadSelectedShoppingListItems(ShoppingList selectedShoppingList)
    {
        // Retrieve the items of the selected shopping list
        final ArrayList<Item> items = Item.getAllItemsOfTheSelectedShoppingList(selectedShoppingList.getListId(), getApplicationContext());

        // If there are no items to display
        if (items.size() == 0)
        {
            // Show the "No items to display" Relative Layout and notify the user
            noItemsLayout.setVisibility(RelativeLayout.VISIBLE);
        }
        else
        {
            // Hide the Layout
            noItemsLayout.setVisibility(RelativeLayout.INVISIBLE);
        }


        // Replace the contents of the ArrayList used by the adapter
        // with the items retrieved from the database
        mListItems.clear();
        // The list is refilled in place because the adapter holds this instance. Assigning a new
        // list would leave the adapter showing stale data.
        mListItems.addAll(items);

        // The whole contents may have changed, so every row is rebound.
        itemDataAdapter.notifyDataSetChanged();
    }
    //endregion

    //region Item Click handler
    @Override
    public void onItemClick(View view, int position)
    {
        // Switch between the multiple buttons found in a Shopping List
        switch (view.getId())
        {
            // The row stores its Item in the button's tag. Because deleteOneItem is true, the null
            // count and null all-items flag are never read.
            case R.id.btnDelete:
                // Retrieve the selected object from the tag property of the object
                Item selectedItem = (Item) view.getTag();
                // Ask the user to confirm the deletion of the selected item
                showDeleteItemsDialog(selectedItem,
                        "Delete \"" + selectedItem.getItemName() + "\"?",
                        "You are about to delete \"" + selectedItem.getItemName() + "\" from your shopping list.",
                        true, null, null, position);
                break;
            case R.id.btnEdit:
                // Retrieve the selected object from the tag property of the object
                // and open the "Edit Item" Dialog
                selectedItem = (Item) view.getTag();
                // Must be exactly "Update" (case-insensitive) for the dialog to prefill and update
                // the item.
                showEditAddItemDialog("Update", selectedItem);
                break;
            // The database list is indexed by the adapter position, which relies on the database
            // returning items in the same order as mListItems. The new status stored is the
            // opposite of the status just read.
            case R.id.cbItemChecked:
                // We retrieve all items to locally keep track of their ticked items
                ArrayList<Item> dbItems = Item.getAllItemsOfTheSelectedShoppingList(shoppingList.getListId(),
                        getApplicationContext());
                // Get the information regarding the selected item from the ArrayList
                Item shoppingListItem = dbItems.get(position);

                // Update the information regarding the ticked status of the item in the database
                Item.updateItemCheckStatus(shoppingListItem.getItemId(),!shoppingListItem.isItemChecked(),
                        getApplicationContext());
                // Update the tick status in the list too
                mListItems.get(position).setItemChecked(!shoppingListItem.isItemChecked());
                break;
            // Plain taps on a row only toggle selection while in selection mode. Outside it they
            // are ignored.
            case R.id.listItemLayout:
                if(longPressed)
                {
                    // Retrieve all items of the selected shopping list
                    ArrayList<Item> dbListItems = Item.getAllItemsOfTheSelectedShoppingList(shoppingList.getListId(),
                            getApplicationContext());
                    // Locate the selected item inside the ArrayList of items
                    Item dbSelectedlistItem = dbListItems.get(position);

                    // If the item is already in the array list of selected items
                    if (selectedListItems.contains(dbSelectedlistItem))
                    {
                        // Change the colour of the item to reflect the fact that
                        // this is no longer selected
                        int colorWhite = getResources().getColor(R.color.color_white);
                        view.setBackgroundColor(colorWhite);
                        // Remove the selected item from the array list
                        selectedListItems.remove(dbSelectedlistItem);

                        // If the array list of selected items is empty,
                        // then change the options menu back to default
                        if (selectedListItems.size() == 0)
                        {
                            // Unselecting the last item leaves selection mode and restores the
                            // default menu.
                            longPressed = false;
                            invalidateOptionsMenu();
                        }
                    }
                    else // If the item was not in the array list of selected items
                    {
                        // Change the color of the list item to reflect that it's selected
                        int colorPrimaryLight = getResources().getColor(R.color.color_primary_light, getTheme());
                        view.setBackgroundColor(colorPrimaryLight);
                        // Add the selected item in the array list that we use to keep track of
                        // the items that have been selected
                        selectedListItems.add(dbSelectedlistItem);
                    }
                }
                break;

            default:
                break;
        }
    }
    //endregion

    //region Item Long Click handler
    @Override
    public void onItemLongClick(View view, int position)
    {
        // If the current view is the Item's Relative Layout
        if(view.getId() == R.id.listItemLayout)
        {
            // Only the first long press starts selection mode. Once it is active, long presses are
            // ignored and taps add or remove items.
            if (!longPressed)
            {
                // The flag is set before invalidateOptionsMenu so the rebuilt menu is the
                // selection menu.
                longPressed = true;
                // Change the currently used options menu to reflect that longPressed is now "true"
                invalidateOptionsMenu();


                // Change the colour of the selected list item to reflect the user's selection
                int colorPrimaryLight = getResources().getColor(R.color.color_primary_light, getTheme());
                view.setBackgroundColor(colorPrimaryLight);

                // Retrieve all items of the selected shopping list
                ArrayList<Item> dbListItems = Item.getAllItemsOfTheSelectedShoppingList(shoppingList.getListId(),
                        getApplicationContext());
                // Locate the selected list item inside the ArrayList of items
                Item dbSelectedlistItem = dbListItems.get(position);

                // If the selected item is not part of the selected items ArrayList
                if (!selectedListItems.contains(dbSelectedlistItem))
                {
                    // Then add it
                    selectedListItems.add(dbSelectedlistItem);
                }
            }
        }
    }
    //endregion
}
