/*
 * Lists open orders, one row per SAInvoice, and hands row actions back to an
 * IRecyclerViewOrderListener. bind fills each row and tags the take-money strip, the cancel strip
 * and the row itself with the row position. The three click listeners read that tag to fetch the
 * invoice from mData. Taking money and editing go straight to the listener, while cancelling first
 * asks for confirmation in a dialog.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.customview.OvalColorDrawable;
import vn.com.cyretro.android_cukcuklite.enums.ConfirmType;
import vn.com.cyretro.android_cukcuklite.model.SAInvoice;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.AbstractListAdapter;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.ConfirmDialog;

/**
 * Adapter of the order list
 */

@SuppressLint("DefaultLocale")
public class RecycleViewOrderAdapter extends AbstractListAdapter<SAInvoice, RecyclerView.ViewHolder> {

    /**
     * May be null. The take-money and edit taps are then ignored, and a confirmed cancel does
     * nothing.
     */
    private IRecyclerViewOrderListener listener;
    /**
     * Used only for its support fragment manager, which hosts the cancel confirmation.
     */
    private AppCompatActivity activity;

    public interface IRecyclerViewOrderListener {
        void takeMoneyOnClick(SAInvoice invoice);

        void cancelOrderOnClick(SAInvoice invoice);

        void editOrderOnClick(SAInvoice invoice);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItemViewHolder((OrderViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * The activity must be an AppCompatActivity, or this cast throws ClassCastException. Its support
     * fragment manager hosts the cancel confirmation.
     */
    public RecycleViewOrderAdapter(Activity activity, IRecyclerViewOrderListener listener) {
        super(activity);
        this.activity = (AppCompatActivity) activity;
        this.listener = listener;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public OrderViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(mInflater.inflate(R.layout.item_sale, parent, false));
    }

    public void bindItemViewHolder(OrderViewHolder viewHolder, int position) {
        viewHolder.bind(mData.get(position), position);
    }

    /**
     * Each holder creates its three click listeners once, as fields. bind re-attaches those same
     * objects and refreshes the position tags, so after recycling they act on the row now shown.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView tableText, personText, contentText, amountText;
        private LinearLayout takeMoneyLayout, cancelLayout;
        private ImageView backgroundImage;

        public OrderViewHolder(View view) {
            super(view);
            rootView = view;
            tableText = (TextView) itemView.findViewById(R.id.tvTable);
            personText = (TextView) itemView.findViewById(R.id.tvPerson);
            contentText = (TextView) itemView.findViewById(R.id.tvContent);
            amountText = (TextView) itemView.findViewById(R.id.tvAmount);
            takeMoneyLayout = (LinearLayout) itemView.findViewById(R.id.lnTakeMoney);
            cancelLayout = (LinearLayout) itemView.findViewById(R.id.lnCancel);
            backgroundImage = (ImageView) itemView.findViewById(R.id.imgBackground);
        }

        public void bind(SAInvoice invoice, int position) {
            try {
                backgroundImage.setImageDrawable(createAvatar(invoice.getColorTable()));
                tableText.setText(invoice.getTableName());

                // The people count is hidden when it is zero or less, though its text is still set
                // below.
                if (invoice.getNumberOfPeople() > 0) {
                    personText.setVisibility(View.VISIBLE);
                } else {
                    personText.setVisibility(View.GONE);
                }

                personText.setText(AppUtils.formatNumber(invoice.getNumberOfPeople()));
                // The item names are parsed as HTML, so any markup in them is rendered rather than
                // shown as text.
                contentText.setText(Html.fromHtml(invoice.getListItemName()));
                amountText.setText(AppUtils.formatMoney(invoice.getAmount()));

                // The tag is what tells the shared listener which row was tapped; without it the
                // cast in the listener fails.
                takeMoneyLayout.setOnClickListener(takeMoneyListener);
                takeMoneyLayout.setTag(position);

                cancelLayout.setOnClickListener(cancelListener);
                cancelLayout.setTag(position);

                rootView.setOnClickListener(editListener);
                rootView.setTag(position);
            } catch (Exception e) {
                AppUtils.handleException(e);
            }
        }

        private Drawable createAvatar(String color) {
            return new OvalColorDrawable(color);
        }

        private View.OnClickListener takeMoneyListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AppUtils.hideKeyboard(view);

                    if (listener != null) {
                        int position = (int) view.getTag();
                        SAInvoice invoice = mData.get(position);
                        listener.takeMoneyOnClick(invoice);
                    }
                } catch (Exception e) {
                    AppUtils.handleException(e);
                }
            }
        };

        private View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                try {
                    AppUtils.hideKeyboard(view);
                    // Cancelling asks for confirmation first. Nothing is passed to the listener
                    // unless the user accepts. The order is the one tapped, even if the list is
                    // refreshed while the dialog is open.
                    final SAInvoice invoice = mData.get((int) view.getTag());
                    ConfirmDialog dialog = new ConfirmDialog(context.getString(R.string.msg_confirm_delete_order),
                            ConfirmType.YES_NO, new ConfirmDialog.IConfirmDialog() {
                        @Override
                        public void onClickAccept(ConfirmDialog confirmFragment) {
                            if (listener != null) {
                                listener.cancelOrderOnClick(invoice);
                            }
                        }

                        @Override
                        public void onClickCancel(ConfirmDialog confirmFragment) {
                        }
                    });
                    dialog.show(activity.getSupportFragmentManager());
                } catch (Exception e) {
                    AppUtils.handleException(e);
                }
            }
        };

        private View.OnClickListener editListener = new View.OnClickListener() {
            // A tap anywhere else on the row hands the order to the listener for editing.
            @Override
            public void onClick(View view) {
                try {
                    AppUtils.hideKeyboard(view);

                    if (listener != null) {
                        int position = (int) view.getTag();
                        SAInvoice invoice = mData.get(position);
                        listener.editOrderOnClick(invoice);
                    }

                } catch (Exception e) {
                    AppUtils.handleException(e);
                }
            }
        };
    }
}
