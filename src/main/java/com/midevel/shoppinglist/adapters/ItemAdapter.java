/*
 * Shows each Item of a caller-owned list as a row with its name, quantity, check box, edit and
 * delete buttons. onCreateViewHolder inflates a row, and onBindViewHolder fills it from the Item
 * at that position and tags its controls. Each ViewHolder hands clicks and long presses, with the
 * row's adapter position, to the single ItemClickListener given to setClickListener. The adapter
 * keeps the very list passed to its constructor, so the caller changes that same list and then
 * notifies the adapter.
 */
package com.midevel.shoppinglist.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midevel.myshoppingcart.R;
import com.midevel.shoppinglist.models.Item;

import java.util.ArrayList;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private final ArrayList<Item> mListItems;
    private Context mContext;


    public ItemAdapter(Context context, ArrayList<Item> items){
        mInflater = LayoutInflater.from(context);
        mListItems = items;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params resolve against it.
        View view =  mInflater.inflate(R.layout.layout_item, parent, false);
        return new ViewHolder(view);
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Set the data
        Item listItem = mListItems.get(position);

        holder.lblItemName.setText(listItem.getItemName());
        holder.cbItemChecked.setChecked(listItem.isItemChecked());
        // A quantity of 3 shows as "(x3)".
        holder.lblItemQuantity.setText("(x" + String.valueOf(listItem.getItemQuantity()) + ")");
        // The check box is tagged with its Integer position while the other controls carry the
        // Item, so a handler reading tags must cast per control.
        holder.cbItemChecked.setTag(position);

        holder.btnEdit.setTag(listItem);
        holder.btnDelete.setTag(listItem);
        holder.itemLayout.setTag(listItem);
        // Selection mode highlights rows; every bind shows the row unselected again.
        holder.itemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_white, mContext.getTheme()));
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView lblItemName;
        TextView lblItemQuantity;
        ImageButton btnEdit;
        ImageButton btnDelete;
        CheckBox cbItemChecked;
        RelativeLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            lblItemName = itemView.findViewById(R.id.lblItemName);
            lblItemQuantity = itemView.findViewById(R.id.lblItemQuantity);
            btnEdit = itemView.findViewById(R.id.btnEdit);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            cbItemChecked = itemView.findViewById(R.id.cbItemChecked);
            itemLayout = itemView.findViewById(R.id.listItemLayout);


            // The checkbox, the two buttons and the row itself forward clicks here; the row also
            // forwards long presses.
            cbItemChecked.setOnClickListener(this);
            btnEdit.setOnClickListener(this);
            btnDelete.setOnClickListener(this);
            itemLayout.setOnClickListener(this);
            itemLayout.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or is not yet laid out, and that value reaches the listener unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            if (mClickListener != null) {
                mClickListener.onItemLongClick(view, getAdapterPosition());
                // Returning true consumes the long press so the row's click is not also delivered;
                // with no listener the press is left unhandled.
                return true;
            }
            return false;
        }
    }



    @Override
    public int getItemCount() {
        return mListItems.size();
    }


    //Allows click events to be caught by parent
    public interface ItemClickListener {
        void onItemClick(View v, int position);
        void onItemLongClick(View v, int position);
    }

    /**
     * Only one listener is kept; a later call replaces it and null stops forwarding.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        mClickListener = itemClickListener;
    }
}
