package com.midevel.shoppinglist.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.midevel.myshoppingcart.R;
import com.midevel.shoppinglist.models.Item;
import com.midevel.shoppinglist.models.ShoppingList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/** What the screen tests share: saving data through the models, and reading what a user sees. */
final class Screens {
    private Screens() {
    }

    /** Saves a list with the given items (quantity 1, unticked) and returns its id. */
    static int addList(String name, String... itemNames) {
        int listId = (int) ShoppingList.addShoppingList(new ShoppingList(name), RuntimeEnvironment.getApplication());
        for (String itemName : itemNames) {
            Item.addItem(new Item(itemName, 1, false, listId), listId, RuntimeEnvironment.getApplication());
        }
        return listId;
    }

    static ArrayList<Item> itemsOf(int listId) {
        return Item.getAllItemsOfTheSelectedShoppingList(listId, RuntimeEnvironment.getApplication());
    }

    /** Runs what the main thread has pending, layout passes included. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Whether the toolbar's menu, as the activity last built it, holds this item. */
    static boolean menuHas(Activity activity, int id) {
        idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id) != null;
    }

    static View row(RecyclerView recyclerView, int position) {
        idle();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    static AlertDialog dialog() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String title(AlertDialog dialog) {
        return text(dialog.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle);
    }

    static void click(AlertDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }
}
