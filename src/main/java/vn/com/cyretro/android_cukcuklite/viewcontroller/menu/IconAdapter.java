/*
 * Displays ColorIconInventoryItem entries in a RecyclerView as icon images, one IconViewHolder per
 * item. onCreateViewHolder and onBindViewHolder hand off to newViewHolder and bindViewHolder,
 * which inflate the icon layout and bind the item at each position. The list is the inherited
 * mData field, set by setData. Taps on an icon are reported by position to the listener given
 * through setOnItemClickListener.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.menu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;

import java.util.List;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.event.OnClickItemListener;
import vn.com.cyretro.android_cukcuklite.model.ColorIconInventoryItem;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.AbstractListAdapter;

public class IconAdapter extends AbstractListAdapter {

    /**
     * When null, taps run only AppUtils.onViewClicked; the handler checks this field at tap time.
     */
    private OnClickItemListener itemClickListener;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Safe to cast because onCreateViewHolder creates only IconViewHolder instances.
        bindViewHolder((IconViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnClickItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public IconAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void setData(List list) {
        // Stores the caller's list itself and triggers no refresh, so the caller must notify the
        // adapter after changing data.
        mData = list;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public ColorIconInventoryItem getItemAt(int index) {
        return (ColorIconInventoryItem) mData.get(index);
    }

    public IconViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // The inflated item must contain the ivIcon view that the holder looks up.
        return new IconViewHolder(mInflater.inflate(R.layout.view_inventoryitem_icon, parent, false));
    }

    public void bindViewHolder(IconViewHolder mViewHolder, int mPosition) {
        mViewHolder.bind(getItemAt(mPosition), mPosition);
    }

    /**
     * Lớp IconViewHolder
     */
    public class IconViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;

        public IconViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.ivIcon);
        }

        public void bind(ColorIconInventoryItem mIcon, final int position) {
            // The handler sits on the image view itself, and is replaced on each bind so it
            // carries the position from the latest bind.
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.onViewClicked(view);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });

            // The image is chosen from the item's getIconName value, so items must carry an icon
            // name for AppUtils.loadIcon.
            AppUtils.loadIcon(iconView, mIcon.getIconName());
        }
    }
}
