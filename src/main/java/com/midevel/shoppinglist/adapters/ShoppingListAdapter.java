/*
 * Shows each ShoppingList as a row with its name and a comma-separated summary of its item names.
 * Every bind reads that list's items from the database through
 * Item.getAllItemsOfTheSelectedShoppingList. It strikes the summary through when every item is
 * checked, and shows a grey-italic placeholder for a list with no items. Clicks on the row and on
 * its rename and delete buttons, and long presses on the row, go with the adapter position to the
 * one ItemClickListener set by setClickListener.
 */
package com.midevel.shoppinglist.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midevel.myshoppingcart.R;
import com.midevel.shoppinglist.models.Item;
import com.midevel.shoppinglist.models.ShoppingList;

import java.util.ArrayList;

public class ShoppingListAdapter extends RecyclerView.Adapter<ShoppingListAdapter.ViewHolder>{
    private final LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private final ArrayList<ShoppingList> mShoppingLists;
    private final Context mContext;

    public ShoppingListAdapter(Context context, ArrayList<ShoppingList> shoppingLists) {
        mInflater = LayoutInflater.from(context);
        mShoppingLists = shoppingLists;
        mContext = context;
    }

    @Override
    public ShoppingListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_shoppinglist, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ShoppingListAdapter.ViewHolder holder, int position) {
        ShoppingList list = mShoppingLists.get(position);
        StringBuilder itemsStringBuilder = new StringBuilder();

        // This query runs for each row every time it is bound, on whatever thread binds rows.
        ArrayList<Item> items = Item.getAllItemsOfTheSelectedShoppingList(list.getListId(), mContext);
        // Starts true so the loop only has to find one unchecked item to clear it; a list with no
        // items therefore stays true here, and the empty branch below resets the flags so it is
        // not struck through.
        boolean isShoppingListChecked = true;

        for(Item i: items) {
            if (!i.isItemChecked()) {
                isShoppingListChecked = false;
                break;
            }
        }

        if(isShoppingListChecked) {
            // setPaintFlags replaces the whole flag set rather than adding to it, and only the
            // summary line is struck.
            holder.lblListItems.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Rows are recycled, so this resets both labels that an earlier bind may have struck
            // through.
            holder.lblListName.setPaintFlags(Paint.LINEAR_TEXT_FLAG);
            holder.lblListItems.setPaintFlags(Paint.LINEAR_TEXT_FLAG);
        }

        // Concatenate the items of this shopping list into a single string
        if(items.size() > 0) {
            // Undoes the italic style and color a recycled holder may still carry from showing an
            // empty list.
            holder.lblListItems.setTypeface(null, Typeface.NORMAL);
            holder.lblListItems.setTextColor(mContext.getResources().getColor(R.color.grey, mContext.getTheme()));

            // Joins names with ", " and skips the separator after the last one, so "Milk", "Eggs",
            // "Bread" give "Milk, Eggs, Bread".
            for (int i = 0; i < items.size(); i++) {
                if (i == items.size() - 1) {
                    itemsStringBuilder.append(items.get(i).getItemName());
                } else {
                    itemsStringBuilder.append(items.get(i).getItemName());
                    itemsStringBuilder.append(", ");
                }
            }
        } else {
            itemsStringBuilder.append("--empty list--");

            holder.lblListItems.setTypeface(null, Typeface.ITALIC);
            holder.lblListItems.setPaintFlags(Paint.LINEAR_TEXT_FLAG);
            holder.lblListItems.setTextColor(mContext.getResources().
                    getColor(R.color.search_layover_bg, mContext.getTheme()));
        }


        // Selection mode highlights rows; every bind shows the row unselected again.
        holder.shoppingListLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_white, mContext.getTheme()));

        //Set values for the two list text views
        holder.lblListName.setText(list.getListName());
        holder.lblListItems.setText(itemsStringBuilder.toString());

        //Set tag for each clickable UI element
        holder.shoppingListLayout.setTag(list);
        // Each control carries its ShoppingList so a handler can get the list from the clicked
        // view without going through the position.
        holder.btnRename.setTag(list);
        holder.btnDelete.setTag(list);
    }

    @Override
    public int getItemCount() {
        return mShoppingLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        TextView lblListItems;
        TextView lblListName;
        RelativeLayout shoppingListLayout;
        ImageButton btnRename;
        ImageButton btnDelete;
        RelativeLayout tickerLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            lblListItems = itemView.findViewById(R.id.lblListItems);
            lblListName = itemView.findViewById(R.id.lblListName);
            shoppingListLayout = itemView.findViewById(R.id.listLayout);
            btnRename = itemView.findViewById(R.id.btnRename);
            btnDelete = itemView.findViewById(R.id.btnDelete);


            tickerLayout = itemView.findViewById(R.id.layoutTicker);

            shoppingListLayout.setOnClickListener(this);
            shoppingListLayout.setOnLongClickListener(this);
            btnRename.setOnClickListener(this);
            btnDelete.setOnClickListener(this);

        }

        //Implement the onClick for every UI element
        @Override
        public void onClick(View v) {
            if(mClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or laid out, and that value is passed on as is.
                mClickListener.onItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if(mClickListener != null) {
                mClickListener.onItemLongClick(view, getAdapterPosition());
                // True consumes the long press so no click follows it; false leaves it unhandled
                // when no listener is set.
                return true;
            }
            return false;
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        // Only one listener is kept; a later call replaces it and null stops forwarding.
        mClickListener = itemClickListener;
    }
}
