/*
 * Lets the user pick inventory items and their quantities for an order, and keeps a running order
 * total in step with those picks. Rows are bound from mData, and bind stamps each clickable view
 * with its row position. Every click handler reads that tag back to find the item in mData. It
 * then changes the item's quantity, adjusts totalPrice by the difference only, redraws that row
 * and reports the new total through IUpdateTotalPrice. An item with a quantity above zero counts
 * as selected: its row shows a quantity strip, a gray background and a selected mark in place of
 * the icon.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.customview.OvalColorDrawable;
import vn.com.cyretro.android_cukcuklite.enums.EnumKeyboard;
import vn.com.cyretro.android_cukcuklite.model.InventoryItem;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.PreciseNumber;
import vn.com.cyretro.android_cukcuklite.util.PreferenceCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.AbstractListAdapter;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.KeyboardGeneralDialog;

/**
 * Select items into the order
 */

@SuppressLint("DefaultLocale")
public class RecycleViewAddOrderAdapter extends AbstractListAdapter<InventoryItem, RecyclerView.ViewHolder> {
    /**
     * Optional. Every handler checks it for null before reporting, so an adapter built with the
     * constructor alone still works but reports no totals.
     */
    private IUpdateTotalPrice totalPriceListener;
    /**
     * Running order total. It is never summed from mData; handlers only add or subtract deltas. It
     * is therefore correct only if it starts equal to the sum of price times quantity over the
     * items already in mData.
     */
    private double totalPrice = 0;
    /**
     * Hosts the quantity keyboard dialog. Like activity, it is set only by create and stays null
     * when the constructor is used alone.
     */
    private FragmentManager fragmentManager;
    /**
     * Anchors the one-time guide overlay shown by showGuide.
     */
    private Activity activity;
    private Context adapterContext;

    public interface IUpdateTotalPrice {
        void updateTotalPrice(double totalPrice);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItemViewHolder((AddOrderViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Leaves the listener, fragment manager and activity unset; create fills them in.
     */
    public RecycleViewAddOrderAdapter(Context context) {
        super(context);
        adapterContext = context;
    }

    /**
     * Builds the adapter with everything its handlers use: the quantity dialog needs the fragment
     * manager and the guide needs the activity.
     */
    public static RecycleViewAddOrderAdapter create(Context context, Activity activity, FragmentManager fragmentManager, IUpdateTotalPrice listener) {
        RecycleViewAddOrderAdapter adapter = new RecycleViewAddOrderAdapter(context);
        adapter.totalPriceListener = listener;
        adapter.fragmentManager = fragmentManager;
        adapter.activity = activity;
        return adapter;
    }

    /**
     * Seeds the running total without touching any item quantity, so the value given must agree
     * with the quantities in mData.
     */
    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    /**
     * Returns a new list of the items whose quantity is above zero, in mData order. If an
     * exception occurs, it returns the items collected up to that point.
     */
    public List<InventoryItem> getSelectedItems() {
        List<InventoryItem> list = new ArrayList<>();
        try {
            for (InventoryItem item : mData) {
                if (item.getQuantity() > 0) {
                    list.add(item);
                }
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
        return list;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public AddOrderViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new AddOrderViewHolder(mInflater.inflate(R.layout.item_add_order, parent, false));
    }

    public void bindItemViewHolder(AddOrderViewHolder viewHolder, int position) {
        viewHolder.bind(mData.get(position), position);
    }

    /**
     * Holds one row's views. Listeners are attached once in the constructor and find their item
     * through the position tag that bind refreshes, so a recycled holder acts on whichever row it
     * now shows.
     */
    public class AddOrderViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView avatarImage, iconImage, selectedImage;
        private TextView nameText, priceText, quantityText;
        private LinearLayout quantityLayout;
        private RelativeLayout iconLayout;
        private InventoryItem item;
        private ImageView minusButton, plusButton;

        public AddOrderViewHolder(View view) {
            super(view);
            rootView = view;
            avatarImage = (ImageView) itemView.findViewById(R.id.img_avatar);
            iconImage = (ImageView) itemView.findViewById(R.id.imgIcon);
            iconLayout = (RelativeLayout) itemView.findViewById(R.id.realIcon);
            selectedImage = (ImageView) itemView.findViewById(R.id.img_selected);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);

            quantityText = (TextView) itemView.findViewById(R.id.tv_quantity);

            quantityLayout = (LinearLayout) itemView.findViewById(R.id.ln_quantity);

            minusButton = (ImageView) itemView.findViewById(R.id.img_minus);
            plusButton = (ImageView) itemView.findViewById(R.id.img_plus);

            // Tapping anywhere on the row adds one unit, the same as the plus button.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Show the quantity guide only once
                    if (!PreferenceCache.getInstance().getBoolean("SHOW_CASE_ADD_ORDER_CHANGE_QUANTITY")) {
                        View view = v.findViewById(R.id.ln_quantity);
                        showGuide(view);
                        // The flag is stored right after the guide is shown, so later taps on any
                        // row skip it.
                        PreferenceCache.getInstance().setBoolean("SHOW_CASE_ADD_ORDER_CHANGE_QUANTITY", true);
                    }
                    // The guide does not consume the tap; the quantity still goes up by one.
                    increaseQuantity(v);
                }
            });

            // The selected mark clears the item at once. Its whole line amount is subtracted and
            // its quantity set to zero; for price 15000 and quantity 3, the total drops by 45000.
            selectedImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int position = (int) v.getTag();
                        InventoryItem item = mData.get(position);
                        // This must run before the quantity is reset on the next line, because it
                        // needs the old quantity.
                        totalPrice = PreciseNumber.subtract2(totalPrice, PreciseNumber.multiply2(item.getPrice(), item.getQuantity()).getValue()).getValue();
                        item.setQuantity(0f);
                        notifyItemChanged(position);

                        if (totalPriceListener != null) {
                            totalPriceListener.updateTotalPrice(totalPrice);
                        }
                        updateIconVisibility(item);
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }
                }
            });

            minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int position = (int) v.getTag();
                        InventoryItem item = mData.get(position);
                        // A zero quantity is left alone, and no total is reported.
                        if (item.getQuantity() > 0) {
                            // Fractional quantities go down by at most what is left. A quantity of
                            // 2.5 loses 1 and becomes 1.5, while 0.5 loses 0.5: the raw
                            // subtraction gives -0.5, which the next check clamps to zero.
                            double removedQuantity = Math.min(item.getQuantity(), 1);
                            item.setQuantity(item.getQuantity() - 1);
                            if (item.getQuantity() < 0) {
                                item.setQuantity(0f);
                            }
                            notifyItemChanged(position);

                            // The unit price times the quantity removed (at most one) is taken
                            // off. The total is held at zero or above.
                            totalPrice = PreciseNumber.subtract2(totalPrice, PreciseNumber.multiply2(item.getPrice(), removedQuantity).getValue()).getValue();
                            if (totalPrice < 0) {
                                totalPrice = 0;
                            }

                            if (totalPriceListener != null) {
                                totalPriceListener.updateTotalPrice(totalPrice);
                            }

                            updateIconVisibility(item);
                        }
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }
                }
            });

            plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    increaseQuantity(v);
                }
            });

            // Tapping the quantity opens a numeric keyboard so the user can type an exact
            // quantity.
            quantityText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AppUtils.hideKeyboard(v);
                        final int position = (int) v.getTag();
                        final InventoryItem item = mData.get(position);
                        // The keyboard opens prefilled with the item's current quantity.
                        KeyboardGeneralDialog dialog = new KeyboardGeneralDialog(adapterContext,
                                adapterContext.getString(R.string.title_input_quantity), item.getQuantity(),
                                0.0, new KeyboardGeneralDialog.OnClickKeyboardDialog() {

                            @Override
                            public void onClickCancel(KeyboardGeneralDialog dialog, Double value) {
                            }

                            @Override
                            public void onClickAccept(KeyboardGeneralDialog dialog,
                                                      Double value) {
                                // Only the change is priced. Going from quantity 2 to 5 at price
                                // 20000 adds (5 - 2) * 20000 = 60000, and a smaller value gives a
                                // negative delta that lowers the total. This must run before
                                // setQuantity overwrites the old quantity.
                                double totalInventoryItem = PreciseNumber.multiply2(PreciseNumber.subtract2((double) value, item.getQuantity()).getValue(), item.getPrice()).getValue();
                                totalPrice =  PreciseNumber.add2(totalPrice, totalInventoryItem).getValue();

                                item.setQuantity(value);
                                notifyItemChanged(position);
                                if (totalPriceListener != null) {
                                    totalPriceListener.updateTotalPrice(totalPrice);
                                }
                                if (dialog != null)
                                    dialog.dismiss();


                                updateIconVisibility(item);
                            }
                        }, EnumKeyboard.QUANTITY);
                        dialog.show(fragmentManager, RecycleViewAddOrderAdapter.class.getSimpleName());
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }
                }
            });
        }

        /**
         * Draws the item and stamps its position on every view whose listener reads a tag. The
         * tags must be refreshed on each bind, because holders are reused for other rows.
         */
        public void bind(InventoryItem item, int position) {
            try {
                this.item = item;

                OvalColorDrawable avatar = new OvalColorDrawable(this.item.getColor());
                avatarImage.setImageDrawable(avatar);
                AppUtils.loadIcon(iconImage, this.item.getIconFileName());
                nameText.setText(this.item.getInventoryItemName());
                priceText.setText(AppUtils.formatMoney(this.item.getPrice()));
                quantityText.setText(AppUtils.formatQuantity(this.item.getQuantity()));

                // A quantity above zero marks the row as selected: the quantity strip shows and
                // the background turns gray.
                if (this.item.getQuantity() > 0) {
                    quantityLayout.setVisibility(View.VISIBLE);
                    rootView.setBackgroundResource(R.drawable.bg_gray_no_border_no_radius_selector);
                } else {
                    quantityLayout.setVisibility(View.GONE);
                    rootView.setBackgroundResource(R.drawable.bg_white_no_border_no_radius_selector);
                }

                updateIconVisibility(item);

                rootView.setTag(position);
                plusButton.setTag(position);
                minusButton.setTag(position);
                quantityText.setTag(position);
                selectedImage.setTag(position);
            } catch (Exception e) {
                AppUtils.handleException(e);
            }
        }

        /**
         * Shows the item icon when the quantity is zero or less and the selected mark when it is
         * above zero. Handlers call it after changing a quantity, alongside notifyItemChanged.
         */
        private void updateIconVisibility(InventoryItem item){
            try {
                if (item.getQuantity() <= 0) {
                    iconLayout.setVisibility(View.VISIBLE);
                    selectedImage.setVisibility(View.GONE);
                } else {
                    iconLayout.setVisibility(View.GONE);
                    selectedImage.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                AppUtils.handleException(e);
            }
        }

        /**
         * Adds one unit to the item at the tagged position and its unit price to the total. The
         * row tap and the plus button share it.
         */
        private void increaseQuantity(View v) {
            try {
                int position = (int) v.getTag();
                InventoryItem item = mData.get(position);
                item.setQuantity(item.getQuantity() + 1);

                // Revert the increment when the quantity reaches the upper limit
                if (item.getQuantity() < 100000000) {
                    totalPrice = PreciseNumber.add2(totalPrice, item.getPrice()).getValue();

                    notifyItemChanged(position);

                    if (totalPriceListener != null)
                        totalPriceListener.updateTotalPrice(totalPrice);

                    updateIconVisibility(item);
                } else {
                    // At 99999999, the increment reaches 100000000 and fails the check. It is
                    // undone here, leaving the total, the row and the listener untouched.
                    item.setQuantity(item.getQuantity() - 1);
                }
            } catch (Exception e) {
                AppUtils.handleException(e);
            }
        }

        /**
         * Show MaterialShowcase
         */
        private void showGuide(View target) {
            try {
                // Draws a circular spotlight around the target that any touch dismisses.
                new MaterialShowcaseView.Builder(activity)
                        .setTarget(target)
                        .setContentAlign(Gravity.CENTER)
                        .setContentText(R.string.guide_content_change_quantity)
                        .setDismissOnTouch(true)
                        .withCircleShape()
                        .setShapePaddingOut(15)
                        .setShapePadding(-5)
                        .setViewWrapContent(true)
                        .show();
            } catch (Exception e) {
                AppUtils.handleException(e);
            }
        }
    }
}
