/*
 * Names the two tables and their columns so queries and inserts share one spelling: ShoppingLists
 * holds ListId and ListName, and each Items row points at its list through ItemListId.
 */
package com.midevel.shoppinglist.database;

import android.provider.BaseColumns;

public class DatabaseContract {
    public static final class ShoppingListEntry implements BaseColumns {
        public static final String TABLE_NAME = "ShoppingLists";
        public static final String COLUMN_LIST_ID = "ListId";
        public static final String COLUMN_LIST_NAME = "ListName";
    }

    public static final class ItemEntry implements BaseColumns {
        public static final String TABLE_NAME = "Items";
        public static final String COLUMN_ITEM_ID = "ItemId";
        /**
         * Holds the owning list's ListId; every per-list item query filters on it.
         */
        public static final String COLUMN_LIST_ID = "ItemListId";
        public static final String COLUMN_ITEM_NAME = "ItemName";
        public static final String COLUMN_ITEM_QUANTITY = "ItemQuantity";
        public static final String COLUMN_IS_ITEM_CHECKED = "IsItemChecked";
    }
}
