/*
 * Binds inventory report rows to list items, each showing a rank, the item name, the sales amount,
 * the quantity with its unit and a colored oval. setData only stores the list reference and sends
 * no change notification, so the owning fragment sets it before attaching the adapter. Oval colors
 * follow the same accent color order as the detail chart, and rows beyond the color count share
 * the last color.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.report;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.customview.OvalColorDrawable;
import vn.com.cyretro.android_cukcuklite.model.ReportInventoryItem;
import vn.com.cyretro.android_cukcuklite.util.AppConstants;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.AbstractListAdapter;

/**
 * Use for report detail recyclerview
 */
public class ReportInventoryItemAdapter extends AbstractListAdapter<ReportInventoryItem, ReportInventoryItemAdapter.InventoryItemViewHolder>{

    public ReportInventoryItemAdapter(Context context) {
        super(context);
    }
    @Override
    public Filter getFilter() {
        return null;
    }

    @Override
    public ReportInventoryItem getItem(int position) {
        // getItem and getItemCount both read the list given to setData directly, so it must be set
        // before the RecyclerView asks for rows.
        return mData.get(position);
    }

    @Override
    public InventoryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InventoryItemViewHolder(mInflater.inflate(R.layout.item_report_inventoryitem, parent, false));
    }

    @Override
    public void onBindViewHolder(InventoryItemViewHolder holder, int position) {
        // The position is passed along because rank, separator and oval color all depend on where
        // the row sits, not on the item itself.
        holder.bind(getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void setData(List<ReportInventoryItem> mData) {
        // Keeps the caller's list itself rather than a copy, so the fragment and the adapter index
        // the same rows.
        this.mData = mData;
    }

    public class InventoryItemViewHolder extends RecyclerView.ViewHolder {

        private TextView numberView;

        private TextView amountView;

        private TextView quantityView;

        private TextView nameView;

        private ImageView backgroundView;

        private View separatorView;

        public InventoryItemViewHolder(View view) {
            super(view);
            backgroundView = (ImageView) view.findViewById(R.id.ivBackgroundColor);
            numberView = (TextView) view.findViewById(R.id.tvNumber);
            nameView = (TextView) view.findViewById(R.id.tvInventoryItemName);
            amountView = (TextView) view.findViewById(R.id.tvAmount);
            quantityView = (TextView) view.findViewById(R.id.tvQuantity);
            separatorView = view.findViewById(R.id.vSparator);
        }

        public void bind(ReportInventoryItem reportItem, int position) {

            nameView.setText(reportItem.getInventoryItemName());

            amountView.setText(AppUtils.formatMoney(reportItem.getAmount()));

            String unitName = reportItem.getUnitName();
            // A null or empty unit becomes an empty string, so the quantity format never receives
            // a null argument.
            unitName = AppUtils.isNullOrEmpty(unitName) ? "" : unitName;

            String quantityValue = String.format(context.getResources().getString(R.string.report_sale_quantity), AppUtils.formatQuantity(reportItem.getQuantity()), unitName);
            AppUtils.setText(quantityView, quantityValue);

            // The last row hides its separator. Visibility is set in both branches because a
            // recycled holder may carry the state of a previous row.
            if (position == getItemCount() - 1) {
                separatorView.setVisibility(View.GONE);
            } else {
                separatorView.setVisibility(View.VISIBLE);
            }
            // Rank is 1-based: position 0 shows 1.
            numberView.setText(String.valueOf(position + 1));
            // items past the last color share the last color
            int ovalIndex = (position <= AppConstants.accentColors.length - 1) ? position : AppConstants.accentColors.length - 1;
            // For example, with 5 colors, position 6 gets index 4, which is the color of the
            // chart's others slice.
            OvalColorDrawable background = new OvalColorDrawable(AppConstants.accentColors[ovalIndex]);
            backgroundView.setImageDrawable(background);
        }
    }
}
