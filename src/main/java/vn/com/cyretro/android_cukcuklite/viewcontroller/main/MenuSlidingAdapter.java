/*
 * Draws the rows of the sliding menu from a list of MenuSlidingItem values. Each row is either a
 * hint title or a regular entry with an icon, a label, an optional count badge and a highlight
 * when it is the selected position. Notification items use their own layout and their own view
 * type, so a recycled view always fits its row. setSelectedPosition and updateSyncCount change the
 * adapter's state or its items, then call notifyDataSetChanged so getView redraws every visible
 * row.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.enums.MenuItemType;
import vn.com.cyretro.android_cukcuklite.model.MenuSlidingItem;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseAdapter;

/**
 * Adapter cho menu sliding
 */
public class MenuSlidingAdapter extends BaseAdapter<MenuSlidingItem> {
    /**
     * Index of the highlighted row, compared with each position in getView. It starts at 0, so the
     * first row is highlighted until setSelectedPosition is called. It is not range-checked.
     */
    private int selectedPosition = 0;

    /**
     * constructor.
     *
     * @param context the context
     */
    public MenuSlidingAdapter(Context context) {
        super(context, R.layout.item_menu_sliding);
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        try {
            final MenuSlidingItem item = getItem(position);

            // The layout is chosen only when a new view is made. A recycled view comes from a row
            // of the same view type, so it already has the right layout.
            if (view == null) {
                if (item.getType() == MenuItemType.NOTIFICATION) {
                    view = inflater.inflate(R.layout.item_menu_sliding_notification, null);
                } else {
                    view = inflater.inflate(R.layout.item_menu_sliding, null);
                }
                // The holder caches every child lookup once per inflated view, so a recycled view
                // skips findViewById.
                holder = new ViewHolder();
                holder.menu = (TextView) view.findViewById(R.id.tvMenu);
                holder.icon = (ImageView) view.findViewById(R.id.ivIcon);
                holder.bottomView = view.findViewById(R.id.viewBottom);
                holder.hintGroup = view.findViewById(R.id.group1);
                holder.menuGroup = view.findViewById(R.id.group2);
                holder.menuText = (TextView) view.findViewById(R.id.tvMenuText);
                holder.leftMarginView = view.findViewById(R.id.vMarginLeftContentMenu);
                // findViewById returns null when the inflated layout has no such child, so
                // countText can be null; the check in getView depends on this.
                holder.countText = (TextView) view.findViewById(R.id.tvCountItemWantSync);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Each visibility is set in both branches because a recycled view may still carry the
            // state of the row it showed before.
            if (item.isHasViewBottom()) {
                holder.bottomView.setVisibility(View.VISIBLE);
            } else {
                holder.bottomView.setVisibility(View.GONE);
            }

            // A hint title shows only the hint group and its text. Its icon, badge and selection
            // background are left as they are, because the whole menu group is hidden.
            if (item.isHintTitle()) {
                holder.hintGroup.setVisibility(View.VISIBLE);
                holder.menuGroup.setVisibility(View.GONE);
                holder.menuText.setText(item.getMenu());
            } else {
                holder.menuGroup.setVisibility(View.VISIBLE);
                holder.hintGroup.setVisibility(View.GONE);
                holder.icon.setImageResource(item.getIcon());
                holder.menu.setText(item.getMenu());

                if (holder.countText != null) {
                    holder.countText.setText(item.getCountDescription());
                    // An empty or null description hides the badge. updateSyncCount sets "" when
                    // the count is zero or less.
                    if (AppUtils.isNullOrEmpty(item.getCountDescription())) {
                        holder.countText.setVisibility(View.GONE);
                    } else {
                        holder.countText.setVisibility(View.VISIBLE);
                    }
                }
                // Only regular rows can be highlighted. The else branch restores the plain
                // background, because a recycled view may have been the selected row.
                if (position == selectedPosition) {
                    holder.menuGroup.setBackgroundResource(R.color.color_primary_15);
                } else {
                    holder.menuGroup.setBackgroundResource(R.drawable.bg_white_no_border_no_radius_menu_sliding);
                }
            }

            if (item.isIconVector()) {
                holder.leftMarginView.setVisibility(View.VISIBLE);
            } else {
                holder.leftMarginView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // This must match the values getItemViewType returns, 0 and 1, or the list would hand a
        // view of one layout to a row of the other.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType() == MenuItemType.NOTIFICATION ? 1 : 0;
    }

    /**
     * update sync count
     *
     * @param count The Count
     */
    public void updateSyncCount(int count) {
        try {
            // Every SYNC item is updated. A count of 3 sets "3", which shows the badge; a count of
            // 0 or -1 sets "", which hides it. The list is redrawn once for each SYNC item found.
            for (int i = 0; i < getCount(); i++) {
                if (getItem(i).getType() == MenuItemType.SYNC) {
                    if (count > 0) {
                        getItem(i).setCountDescription(String.valueOf(count));
                    } else {
                        getItem(i).setCountDescription("");
                    }
                    notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    /**
     * view holder.
     */
    private static class ViewHolder {
        public TextView menu;
        public TextView menuText;
        public ImageView icon;
        public View bottomView;
        public View hintGroup;
        public View menuGroup;
        public View leftMarginView;
        public TextView countText;
    }

    public void setSelectedPosition(int position){
        // A redraw is needed because the highlight is only applied inside getView.
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
