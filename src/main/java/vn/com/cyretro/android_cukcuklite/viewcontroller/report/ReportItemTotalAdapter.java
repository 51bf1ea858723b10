/*
 * Binds the period summary rows to list items, each showing a title, a formatted amount and, for
 * five known period types, a colored oval with a calendar icon. Every bind attaches a click
 * handler to the row's content layout. That handler forwards the bound position to the listener
 * set through setOnItemClickListener, but only for rows whose amount is above zero. As in the
 * inventory adapter, setData only stores the list, so the owner sets the data before attaching the
 * adapter to the list view.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.report;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.customview.OvalColorDrawable;
import vn.com.cyretro.android_cukcuklite.enums.ReportItemTypeEnum;
import vn.com.cyretro.android_cukcuklite.event.OnClickItemListener;
import vn.com.cyretro.android_cukcuklite.model.ReportItemTotal;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.AbstractListAdapter;

/**
 * Use for current report recyclerview
 */
public class ReportItemTotalAdapter extends AbstractListAdapter<ReportItemTotal, ReportItemTotalAdapter.ReportItemViewHolder>{

    /**
     * Read when a row is tapped, not when it is bound, so a listener set after binding still
     * receives taps on rows already shown.
     */
    private OnClickItemListener listener;

    public void setOnItemClickListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public ReportItemTotalAdapter(Context context) {
        super(context);
    }
    @Override
    public Filter getFilter() {
        return null;
    }

    @Override
    public ReportItemTotal getItem(int position) {
        return mData.get(position);
    }

    @Override
    public ReportItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReportItemViewHolder(mInflater.inflate(R.layout.item_report, parent, false));
    }

    @Override
    public void onBindViewHolder(ReportItemViewHolder holder, int position) {
        // The position is passed to bind so the click handler can report it and the last row can
        // hide its separator.
        holder.bind(getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void setData(List<ReportItemTotal> mData) {
        // Stores the caller's list itself; ReportCurrentFragment reads the same list when a tap
        // arrives, so positions in both refer to the same rows.
        this.mData = mData;
    }

    public class ReportItemViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout contentLayout;

        private TextView titleView;

        private TextView amountView;

        private RelativeLayout iconLayout;

        private ImageView iconImage;

        private ImageView backgroundImage;

        private View separatorView;

        public ReportItemViewHolder(View view) {
            super(view);
            contentLayout = (LinearLayout) view.findViewById(R.id.lnContent);
            iconLayout = (RelativeLayout) view.findViewById(R.id.rlIcon);
            backgroundImage = (ImageView) view.findViewById(R.id.ivBackgroundColor);
            iconImage = (ImageView) view.findViewById(R.id.ivIcon);
            titleView = (TextView) view.findViewById(R.id.tvTitle);
            amountView = (TextView) view.findViewById(R.id.tvAmount);
            separatorView = view.findViewById(R.id.vSparator);
        }

        public void bind(final ReportItemTotal reportItem, final int position) {
            // A new handler replaces the previous one on each bind, so a recycled holder always
            // forwards its current row's position and amount.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on rows with a zero or negative amount are ignored, so empty periods
                    // never open a detail view; with no listener set, every tap is dropped.
                    if (listener != null && reportItem.getAmount() > 0) {
                        listener.onItemClick(position);
                    }
                }
            });

            titleView.setText(reportItem.getTitle());
            amountView.setText(AppUtils.formatMoney(reportItem.getAmount()));

            // Only the last row hides its separator; both branches are needed because holders are
            // recycled.
            if (position == getItemCount() - 1) {
               separatorView.setVisibility(View.GONE);
            } else {
                separatorView.setVisibility(View.VISIBLE);
            }

            // Each known period gets its own oval color and calendar icon; the icon area and both
            // views are made visible because a recycled holder may have been hidden before.
            iconLayout.setVisibility(View.VISIBLE);
            // Types are compared by their int value. Yesterday uses color_report_8, today
            // color_report_1, this week color_report_2, this month color_report_3 and this year
            // color_report_5, each with its matching calendar drawable.
            if (reportItem.getReportType() == ReportItemTypeEnum.YESTERDAY.getValue()) {
                backgroundImage.setVisibility(View.VISIBLE);
                iconImage.setVisibility(View.VISIBLE);

                // The resource color is converted to a hex string because OvalColorDrawable is
                // built from a color string here, the same form as the accent colors used by the
                // inventory adapter.
                String color = AppUtils.colorToHex(context.getResources().getColor(R.color.color_report_8));
                OvalColorDrawable background = new OvalColorDrawable(color);
                backgroundImage.setImageDrawable(background);
                iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_calendar_yesterday));

            } else if (reportItem.getReportType() == ReportItemTypeEnum.TODAY.getValue()) {
                backgroundImage.setVisibility(View.VISIBLE);
                iconImage.setVisibility(View.VISIBLE);

                String color = AppUtils.colorToHex(context.getResources().getColor(R.color.color_report_1));
                OvalColorDrawable background = new OvalColorDrawable(color);
                backgroundImage.setImageDrawable(background);
                iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_calendar_today));

            } else if (reportItem.getReportType() == ReportItemTypeEnum.THIS_WEEK.getValue()) {
                backgroundImage.setVisibility(View.VISIBLE);
                iconImage.setVisibility(View.VISIBLE);

                String color = AppUtils.colorToHex(context.getResources().getColor(R.color.color_report_2));
                OvalColorDrawable background = new OvalColorDrawable(color);
                backgroundImage.setImageDrawable(background);
                iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_calendar_week));

            } else if (reportItem.getReportType() == ReportItemTypeEnum.THIS_MONTH.getValue()) {
                backgroundImage.setVisibility(View.VISIBLE);
                iconImage.setVisibility(View.VISIBLE);

                String color = AppUtils.colorToHex(context.getResources().getColor(R.color.color_report_3));
                OvalColorDrawable background = new OvalColorDrawable(color);
                backgroundImage.setImageDrawable(background);
                iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_calendar_month));

            } else if (reportItem.getReportType() == ReportItemTypeEnum.THIS_YEAR.getValue()) {
                backgroundImage.setVisibility(View.VISIBLE);
                iconImage.setVisibility(View.VISIBLE);

                String color = AppUtils.colorToHex(context.getResources().getColor(R.color.color_report_5));
                OvalColorDrawable background = new OvalColorDrawable(color);
                backgroundImage.setImageDrawable(background);
                iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_calendar_year));
            } else {
                // Any other type hides the whole icon area and leaves only the title and amount; a
                // later bind of a known type makes it visible again.
                iconLayout.setVisibility(View.GONE);
            }
        }
    }
}
