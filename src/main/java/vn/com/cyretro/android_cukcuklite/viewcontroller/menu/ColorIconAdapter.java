/*
 * Displays ColorIconInventoryItem entries in a RecyclerView as oval color swatches, with a check
 * mark on the item whose isSelected is true. The RecyclerView callbacks onCreateViewHolder and
 * onBindViewHolder hand off to newViewHolder and bindViewHolder. Those inflate the color item
 * layout and pass the item at each position to ColorViewHolder.bind. The list lives in the
 * inherited mData field and is replaced by setData. Taps are reported by adapter position to the
 * listener given through setOnItemClickListener.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.menu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.customview.OvalColorDrawable;
import vn.com.cyretro.android_cukcuklite.event.OnClickItemListener;
import vn.com.cyretro.android_cukcuklite.model.ColorIconInventoryItem;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.AbstractListAdapter;

public class ColorIconAdapter extends AbstractListAdapter {

    /**
     * May stay null; a tap then still runs AppUtils.onViewClicked but reports nothing.
     */
    private OnClickItemListener itemClickListener;

    @Override
    public Object getItem(int position) {
        // Returns the same element as getItemAt, so an element that is not a
        // ColorIconInventoryItem throws ClassCastException here as well.
        return getItemAt(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder returns a ColorViewHolder for every view type.
        bindViewHolder((ColorViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnClickItemListener itemClickListener) {
        // The click handlers read this field when a tap happens, not when they are bound, so a
        // listener set after items are shown still receives taps.
        this.itemClickListener = itemClickListener;
    }

    public ColorIconAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void setData(List list) {
        // Keeps the caller's list reference instead of copying it, and does not notify the
        // RecyclerView, so the caller has to trigger a refresh after calling this.
        mData = list;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public ColorIconInventoryItem getItemAt(int index) {
        return (ColorIconInventoryItem) mData.get(index);
    }

    public ColorViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches item views itself; passing
        // parent still lets the item's layout params be applied.
        return new ColorViewHolder(mInflater.inflate(R.layout.view_inventoryitem_color, parent, false));
    }

    public void bindViewHolder(ColorViewHolder mViewHolder, int mPosition) {
        mViewHolder.bind(getItemAt(mPosition), mPosition);
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        private ImageView colorImage;
        private ImageView checkImage;
        private RelativeLayout contentLayout;

        public ColorViewHolder(View itemView) {
            super(itemView);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.realContent);
            colorImage = (ImageView) itemView.findViewById(R.id.imgLayout);
            checkImage = (ImageView) itemView.findViewById(R.id.imgcheck);
        }

        public void bind(ColorIconInventoryItem mColorIconInventoryItem, final int position) {
            // A new click handler replaces the old one on every bind, so a recycled holder reports
            // the position from its latest bind.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.onViewClicked(view);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            // Builds a fresh drawable on each bind from the item's getcolorHTML value.
            OvalColorDrawable mColorDrawable = new OvalColorDrawable(mColorIconInventoryItem.getcolorHTML());
            colorImage.setImageDrawable(mColorDrawable);

            // Both branches are needed because holders are recycled: without the GONE branch, a
            // check mark from an earlier selected item would stay on an unselected one.
            if (mColorIconInventoryItem.isSelected())
                checkImage.setVisibility(View.VISIBLE);
            else
                checkImage.setVisibility(View.GONE);

        }
    }


}
