/*
 * Shows inventory items as rows in a RecyclerView, each with its name, formatted price, icon, an
 * oval in the item's color and a notice when the item is inactive. Data arrives as a raw list
 * through setData and is read back by position with a cast to InventoryItem, so every element must
 * be an InventoryItem. onCreateViewHolder inflates a row and onBindViewHolder fills it. A row tap
 * reaches the listener set through setOnItemClickListener as the bound position, and the owner
 * maps that position back to an item with getInventoryItem.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.menu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.customview.OvalColorDrawable;
import vn.com.cyretro.android_cukcuklite.event.OnClickItemListener;
import vn.com.cyretro.android_cukcuklite.model.InventoryItem;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.AbstractListAdapter;

public class InventoryItemAdapter extends AbstractListAdapter{
    /**
     * Optional; while it is null, a row tap only goes through AppUtils.handleViewClick and nothing
     * else happens.
     */
    private OnClickItemListener itemClickListener;

    public void setOnItemClickListener(OnClickItemListener listener){
        this.itemClickListener = listener;
    }
    public InventoryItemAdapter(Context context) {
        super(context);
    }
    @Override
    public Filter getFilter() {
        return null;
    }

    @Override
    public void setData(List mData) {
        // Swaps the list reference without telling the RecyclerView, so callers must call
        // notifyDataSetChanged afterwards, as the menu fragment does after each load.
        this.mData = mData;
    }

    @Override
    public int getItemCount() {
        // Reads mData directly, so the adapter assumes setData was given a non-null list before
        // the RecyclerView asks for a count.
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds every holder through
        // createItemViewHolder, which ignores viewType.
        bindItemViewHolder((InventoryItemViewHolder) holder, position);
    }
    public InventoryItemViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.view_inventory_item, viewGroup, false);
        return new InventoryItemViewHolder(view);
    }
    @Override
    public Object getItem(int position) {
        return getInventoryItem(position);
    }
    public void bindItemViewHolder(InventoryItemViewHolder holder, int position) {
        InventoryItem info = getInventoryItem(position);
        holder.bind(info, position);
    }
    public InventoryItem getInventoryItem(int position) {
        // Unchecked cast; an element of any other type throws ClassCastException here rather than
        // in setData.
        return (InventoryItem) mData.get(position);
    }
    /**
     * Looks up the row's child views once, when the row is inflated, and refills them on every
     * bind as rows are recycled.
     */
    public class InventoryItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout contentLayout;
        private TextView nameView;
        private TextView priceView;
        private ImageView iconView;
        private ImageView colorBackgroundView;
        private LinearLayout inactiveNotifyLayout;

        public InventoryItemViewHolder(View view) {
            super(view);
            contentLayout = (LinearLayout) view.findViewById(R.id.lnContent);
            nameView = (TextView) view.findViewById(R.id.tvInventoryItemName);
            priceView = (TextView) view.findViewById(R.id.tvUnitPrice);
            iconView = (ImageView) view.findViewById(R.id.imgIcon);
            colorBackgroundView = (ImageView) view.findViewById(R.id.img_bg_icon_color);
            inactiveNotifyLayout = (LinearLayout) view.findViewById(R.id.lnInactiveNotify);
        }

        public void bind(final InventoryItem inventoryItem, final int position) {
            // A fresh listener is attached on each bind so the captured position matches the item
            // now shown; otherwise a recycled row would report the position it was first bound to.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.handleViewClick(v);
                    if (itemClickListener != null) itemClickListener.onItemClick(position);
                }
            });
            // Both branches are needed because rows are reused; setting only VISIBLE would leave
            // the notice showing on a recycled row that now holds an active item.
            if(inventoryItem.isInactive()) {
                inactiveNotifyLayout.setVisibility(View.VISIBLE);
            } else {
                inactiveNotifyLayout.setVisibility(View.GONE);
            }
            nameView.setText(inventoryItem.getInventoryItemName());
            priceView.setText(AppUtils.formatPrice(inventoryItem.getPrice()));
            // A new oval drawable is built on every bind from the item's color value.
            OvalColorDrawable ovalColorDrawable = new OvalColorDrawable(inventoryItem.getColor());
            colorBackgroundView.setImageDrawable(ovalColorDrawable);
            AppUtils.loadIcon(iconView,inventoryItem.getIconFileName());
        }
    }
}
