package com.midevel.shoppinglist.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.midevel.myshoppingcart.R;
import com.midevel.shoppinglist.adapters.ShoppingListAdapter;
import com.midevel.shoppinglist.models.Item;
import com.midevel.shoppinglist.models.ShoppingList;
import com.midevel.shoppinglist.utils.Constants;

import java.util.ArrayList;

/**
 * Main screen listing every saved shopping list. It has two modes: normal, and a selection mode
 * entered by long-pressing a row, where taps toggle selection and the toolbar shows a different
 * menu.
 */
public class ShoppingListsActivity extends AppCompatActivity implements ShoppingListAdapter.ItemClickListener {

    private static final String TAG = ShoppingListsActivity.class.getSimpleName();
    /**
     * Lists picked in selection mode. Every path that leaves selection mode also clears this.
     */
    private ArrayList<ShoppingList> selectedShoppingLists = new ArrayList<>();
    /**
     * The adapter holds this same instance, so refreshes must clear and refill it in place.
     * Assigning a new list would leave the adapter showing the old data.
     */
    private ArrayList<ShoppingList> shoppingListsList = new ArrayList<>();
    private ShoppingListAdapter shoppingListsDataAdapter;
    private RelativeLayout noShoppingListLayout;
    private MaterialSearchView searchView;
    /**
     * True while in selection mode. Each change is followed by invalidateOptionsMenu() so
     * onCreateOptionsMenu rebuilds the matching menu.
     */
    private boolean longPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppinglists);

        noShoppingListLayout = findViewById(R.id.NoShoppingListLayout);
        RecyclerView recyclerView = findViewById(R.id.lvShoppingLists);
        // Set a Toolbar to replace the ActionBar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_activity_lists);
        setSupportActionBar(toolbar);

        //Search bar
        searchView = findViewById(R.id.search_view);
        searchView.setHintTextColor(getResources().getColor(R.color.grey, getTheme()));
        searchView.setHint(getString(R.string.search_list_text));
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the search view. Filtering already
                // happens on each keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query restores the full list from the database instead of searching for
                // an empty keyword.
                if (!newText.isEmpty())
                    searchShoppingLists(newText);
                else
                    loadShoppingLists();
                return true;
            }

        });
        // Keep screen awake
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Setup the RecyclerView
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list; data arrives in onResume.
        shoppingListsDataAdapter = new ShoppingListAdapter(this, shoppingListsList);
        shoppingListsDataAdapter.setClickListener(this);
        recyclerView.setAdapter(shoppingListsDataAdapter);
    }

    /**
     * Reloads on every resume, so additions, renames and emptied lists made in other screens show
     * up when returning.
     */
    @Override
    protected void onResume() {
        // Load all saved Shopping Lists
        loadShoppingLists();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        //Clear the KEEP_SCREEN_AWAKE flag
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Clears the keep-screen-on flag that onCreate added.
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The selection menu shows an Up arrow and no title. Only the normal menu has the search
        // item, so the search view is bound to it only there.
        if (longPressed) {
            getMenuInflater().inflate(R.menu.menu_options_activity_shopping_lists, menu);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle("");
            }
        } else {
            getMenuInflater().inflate(R.menu.menu_activity_shopping_lists, menu);
            MenuItem item = menu.findItem(R.id.action_search);
            searchView.setMenuItem(item);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setTitle(R.string.title_activity_lists);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        switch (id) {
            // Back button
            case android.R.id.home:
                // The Up arrow is shown only in selection mode. Leaving the mode restores the
                // normal menu, drops the selection and reloads, which rebinds every row.
                if (longPressed) {
                    longPressed = false;
                    invalidateOptionsMenu();
                    selectedShoppingLists.clear();
                    loadShoppingLists();
                }
                break;
            //Add a new Shopping List
            case R.id.action_add_shopping_list:
                showEditAddShoppingListDialog("Add", null);
                break;
            // Share the app
            case R.id.action_share_app:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, Constants.PLAYSTORE_APP_URL);
                startActivity(Intent.createChooser(sendIntent, getString(R.string.app_name)));
                break;
            // Rate the application
            case R.id.action_rate_review:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.PLAYSTORE_APP_URL)));
                break;
            // About section
            case R.id.action_about:
                showAboutDialog();
                break;
            // Clear all items from the selected Shopping List(s)
            case R.id.action_empty_selected_shopping_list:
                emptySelectedLists(selectedShoppingLists);
                break;
            default:
                break;
        }

        // Handled items are still passed to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back first closes an open search, then leaves selection mode. Only when neither applies does
     * it leave the screen.
     */
    @Override
    public void onBackPressed() {
        // Close SearchView if is visible
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            // If screen on long press
            if (longPressed) {
                longPressed = false;
                invalidateOptionsMenu();
                selectedShoppingLists.clear();
                loadShoppingLists();
            } else {
                super.onBackPressed();
            }
        }
    }

    private void showAboutDialog() {
        // Inflate the layout for the dialog
        LayoutInflater fragmentInflater = getLayoutInflater();
        View dialogView = fragmentInflater.inflate(R.layout.dialog_about, null);

        //Get the button
        Button btnClose = dialogView.findViewById(R.id.btnClose);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setTitle("About")
                .show();

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void showDeleteDialog(final ShoppingList shoppingList, final int position) {
        // Inflate the layout for the dialog
        LayoutInflater fragmentInflater = getLayoutInflater();
        View dialogView = fragmentInflater.inflate(R.layout.dialog_deleteshoppinglistoritem, null);

        //Get the buttons
        Button btnPositiveAction = dialogView.findViewById(R.id.btnPositiveAction);
        Button btnCancel = dialogView.findViewById(R.id.btnCancel);
        TextView lblDeleteText = dialogView.findViewById(R.id.lblDeleteText);

        // Dialog Title
        String dialogTitle = "Delete \"" +
                shoppingList.getListName() + "\"?";

        // Text message for dialog
        lblDeleteText.setText("You are about to delete \"" +
                shoppingList.getListName() + "\" list" + " and all its items.");

        //Set the positive button name
        btnPositiveAction.setText("DELETE");


        // Build the Alert Dialog
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setTitle(dialogTitle)
                .show();

        btnPositiveAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Items are removed by list id before the list itself, so no items are left keyed
                // to an id that no longer exists.
                Item.deleteAllItems(shoppingList.getListId(), getApplicationContext());
                ShoppingList.deleteShoppingList(shoppingList.getListId(), getApplicationContext());
                // Removes the row by object, then notifies only that position instead of reloading
                // every list.
                shoppingListsList.remove(shoppingList);
                shoppingListsDataAdapter.notifyItemRemoved(position);
                // Deleting the last saved list shows the placeholder, as loadShoppingLists does.
                if (ShoppingList.getAllShoppingLists(getApplicationContext()).isEmpty())
                    noShoppingListLayout.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void showDeleteItemsDialog(String title, String message, final ArrayList<ShoppingList> selectedShoppingLists) {
        // Inflate the layout for the dialog
        LayoutInflater fragmentInflater = getLayoutInflater();
        View dialogView = fragmentInflater.inflate(R.layout.dialog_deleteshoppinglistoritem, null);

        //Get the buttons
        Button btnDeleteItems = dialogView.findViewById(R.id.btnPositiveAction);
        Button btnCancel = dialogView.findViewById(R.id.btnCancel);

        //Set labels' text
        TextView lblDeleteText = dialogView.findViewById(R.id.lblDeleteText);
        // Text message for dialog
        lblDeleteText.setText(message);

        //Set the positive button name
        btnDeleteItems.setText("DELETE");


        // Build the Alert Dialog
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setTitle(title)
                .show();

        btnDeleteItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete all items from each selected list
                for (ShoppingList sl : selectedShoppingLists) {
                    Item.deleteAllItems(sl.getListId(), getApplicationContext());
                }
                Toast.makeText(getApplicationContext(), "All list items deleted", Toast.LENGTH_SHORT).show();
                // After emptying, leaves selection mode the same way the back and Up handlers do.
                longPressed = false;
                invalidateOptionsMenu();
                selectedShoppingLists.clear();
                loadShoppingLists();

                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The action is "Add" or "Rename", matched case-insensitively. Any other value leaves the
     * title empty and the button label as inflated. The shoppingList argument may be null for Add
     * but is dereferenced for Rename.
     */
    private void showEditAddShoppingListDialog(String action, final ShoppingList shoppingList) {
        // Inflate the layout for the dialog
        LayoutInflater fragmentInflater = getLayoutInflater();
        final View dialogView = fragmentInflater.inflate(R.layout.dialog_editaddshoppinglist, null);
        //Get the buttons
        Button btnPositiveAction = dialogView.findViewById(R.id.btnPositiveAction);
        Button btnCancel = dialogView.findViewById(R.id.btnCancel);
        final EditText txtShoppingListName = dialogView.findViewById(R.id.txtShoppingListName);

        // Dialog Title
        String dialogTitle = "";

        // Set the Dialog's title depending on the action (ADD / RENAME)
        if (action.equalsIgnoreCase("add")) {
            // Set the positive button name depending on action
            btnPositiveAction.setText(action.toUpperCase());
            dialogTitle = getString(R.string.new_shopping_list_title);
        } else if (action.equalsIgnoreCase("rename")) {
            // Set the positive button name depending on action
            btnPositiveAction.setText(action.toUpperCase());
            // Set the default list name in the EditText
            txtShoppingListName.setText(shoppingList.getListName());
            dialogTitle = action + " Shopping List";
        }

        // Build the Alert Dialog
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setTitle(dialogTitle)
                .show();

        btnPositiveAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branch is chosen from the button's own label, set above from the action. The
                // label text and these comparisons must stay in step.
                Button btn = (Button) view;

                // Add New Shopping List
                if (btn.getText().toString().equalsIgnoreCase("add")) {
                    //If no name is inserted use default list name
                    String insertedListName = txtShoppingListName.getText().toString().trim();
                    // A blank or whitespace-only name falls back to "New Shopping List".
                    String newListName = (!insertedListName.isEmpty()) ? insertedListName : "New Shopping List";
                    long insertedListId = ShoppingList.addShoppingList(new ShoppingList(newListName), getApplicationContext());
                    // Open new list in detailed view
                    Intent addItemsActivity = new Intent(getApplicationContext(), ItemsActivity.class);
                    // Re-reads the list by the id the insert returned, so the object passed on
                    // carries that id.
                    ShoppingList sl = ShoppingList.getShoppingListById(getApplicationContext(), insertedListId);
                    // putExtra with an object requires ShoppingList to be Parcelable or
                    // Serializable.
                    addItemsActivity.putExtra("SelectedShoppingList", sl);
                    startActivity(addItemsActivity);

                } else if (btn.getText().toString().equalsIgnoreCase("rename")) {
                    // Rename the shopping list with the inserted name
                    if (!txtShoppingListName.getText().toString().trim().isEmpty()) {
                        ShoppingList.updateShoppingListName(shoppingList.getListId(), txtShoppingListName.getText().toString().trim(), getApplicationContext());
                        loadShoppingLists();
                    }
                }
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void emptySelectedLists(ArrayList<ShoppingList> selectedShoppingLists) {
        // Builds singular or plural wording. With 1 list: "Empty shopping list?" and "...(1)
        // selected shopping list." With 3: "Empty shopping lists?" and "...(3) selected shopping
        // lists."
        String plurals = selectedShoppingLists.size() > 1 ? "s." : ".";
        String questionMark = selectedShoppingLists.size() > 1 ? "s?" : "?";
        String dialogTitle = "Empty shopping list" + questionMark;
        String text = "You are about to clear all items from (" + selectedShoppingLists.size() + ") selected shopping list" + plurals;

        showDeleteItemsDialog(dialogTitle, text, selectedShoppingLists);
    }

    /**
     * Method that loads all saved shopping lists and displays them in RecyclerView
     */
    private void loadShoppingLists() {
        // Load from DB all saved shopping lists
        ArrayList<ShoppingList> sLists = ShoppingList.getAllShoppingLists(getApplicationContext());
        // The placeholder is shown only when the database holds no lists at all. Search results
        // never change its visibility.
        if (sLists.size() == 0) {
            //If there are no saved shopping lists. Show MessageInfo and Button
            noShoppingListLayout.setVisibility(View.VISIBLE);
        } else {
            //If at least one list is saved. Hide MessageInfo and Button
            noShoppingListLayout.setVisibility(View.INVISIBLE);
        }

        shoppingListsList.clear();
        shoppingListsList.addAll(sLists);
        shoppingListsDataAdapter.notifyDataSetChanged();
    }

    /**
     * Method that search shopping lists that contains the given keyword in title
     *
     * @param keyword the text to search for in the list names
     */
    private void searchShoppingLists(String keyword) {
        // Load from DB listNames which contain given keyword
        ArrayList<ShoppingList> sLists = ShoppingList.getShoppingListsByName(getApplicationContext(), keyword);
        // Search results replace the adapter's contents in place, like loadShoppingLists.
        shoppingListsList.clear();
        shoppingListsList.addAll(sLists);
        shoppingListsDataAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, final int position) {
        // The clicked view's id tells which part of a row was hit. The ShoppingList is read from
        // that view's tag.
        switch (view.getId()) {
            case R.id.btnRename:
                // Get the tag of current shoppingList
                ShoppingList selectedList = (ShoppingList) view.getTag();
                // Display a dialog to ReName the selected ShoppingList
                showEditAddShoppingListDialog("Rename", selectedList);
                break;
            case R.id.btnDelete:
                // Get the tag of current shoppingList
                ShoppingList selectedListToDelete = (ShoppingList) view.getTag();
                // Delete selected ShoppingList from DB
                showDeleteDialog(selectedListToDelete, position);
                break;
            case R.id.listLayout:
                ShoppingList sList;
                // Check if isn't in "Delete Mode" (Long Clicked)
                if (!longPressed) {
                    // Get the selected Shopping List
                    sList = (ShoppingList) view.getTag();
                    // Open new list in detailed view
                    Intent addItemsActivity = new Intent(getApplicationContext(), ItemsActivity.class);
                    addItemsActivity.putExtra("SelectedShoppingList", sList);
                    startActivity(addItemsActivity);
                    if (searchView.isSearchOpen())//Close search
                        searchView.closeSearch();
                } else {
                    // Get the selected Shopping List
                    sList = (ShoppingList) view.getTag();
                    // contains and remove compare with ShoppingList.equals.
                    if (selectedShoppingLists.contains(sList)) {
                        // Deselect the ShoppingList
                        view.setBackgroundColor(getResources().getColor(R.color.color_white));
                        //Remove ShoppingList from selected list
                        selectedShoppingLists.remove(sList);
                        // Deselecting the last list ends selection mode.
                        if (selectedShoppingLists.size() == 0) {
                            //If there is no selected list, go out of "Delete Mode"
                            longPressed = false;
                            invalidateOptionsMenu();
                        }
                    } else {
                        // Show as selected ShoppingList
                        view.setBackgroundColor(getResources().getColor(R.color.color_primary_light, getTheme()));
                        // Add ShoppingList to selected list
                        selectedShoppingLists.add(sList);
                    }
                }
                break;
            default:
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Layout was long pressed
        if (view.getId() == R.id.listLayout && !longPressed) {
            longPressed = true;
            // Update the menu
            invalidateOptionsMenu();
            // Show as selected Layout
            view.setBackgroundColor(getResources().getColor(R.color.color_primary_light, getTheme()));
            // Get the selected Shopping List
            ShoppingList sList = (ShoppingList) view.getTag();
            // Guards against adding the same list twice.
            if (!selectedShoppingLists.contains(sList))
                // Add ShoppingList to selected list
                selectedShoppingLists.add(sList);
        }
    }
}
