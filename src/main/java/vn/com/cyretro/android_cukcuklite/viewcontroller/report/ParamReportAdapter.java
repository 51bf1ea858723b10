/*
 * Renders each report period option as a row with its subtitle. A check mark shows when the option
 * is selected, and a bottom divider shows on every row but the last. Rows reuse their views
 * through a ViewHolder kept in the view's tag. A tap on a row's content area is passed to the item
 * click listener as the row's position.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.event.OnClickItemListener;
import vn.com.cyretro.android_cukcuklite.model.ParamReport;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseAdapter;

/**
 * Adapter hien thi param bao cao
 */
public class ParamReportAdapter extends BaseAdapter<ParamReport> {

    /**
     * Set by the owner; taps are ignored while it is null.
     */
    private OnClickItemListener itemClickListener;

    public void setItemClickListener(OnClickItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ParamReportAdapter(Context context) {
        super(context, R.layout.item_listview_simple);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        ParamReport model = getItem(position);

        if (convertView == null) {
            // New row: look up its views once and keep them in the tag, so reused rows skip the
            // lookups.
            convertView = inflater.inflate(R.layout.item_listview_simple, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.lnBottom);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.lnContent);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.ivCheck);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // gan lai listener moi lan de dung vi tri khi view duoc tai su dung
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after the rows were bound
                // still receives the tap.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });

        // Every visual field below is set in both branches because a recycled row still shows the
        // state of the item it last held.
        holder.nameView.setText(model.getSubTitle());

        // danh dau param dang chon
        if (model.isSelected()) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }
        // check last line to hide bottoms
        if (position == (getCount() - 1)) {
            // With three items, positions 0 and 1 show the divider and position 2 hides it.
            holder.bottomLayout.setVisibility(View.GONE);
        } else {
            holder.bottomLayout.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches a row's views; one instance lives in each inflated row's tag.
     */
    private static class ViewHolder {
        public LinearLayout contentLayout;
        public LinearLayout bottomLayout;
        public TextView nameView;
        public ImageView checkIcon;
    }
}
