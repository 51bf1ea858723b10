/*
 * Shows the invoice's detail lines as rows of item name, quantity, unit price and line amount on
 * the payment screen. The RecyclerView callbacks forward to createHolder and bindHolder, which
 * inflate the bill-item layout and read each row from the mData list inherited from
 * AbstractListAdapter. The bottom separator line is hidden on the last row only, so the list ends
 * without a trailing divider.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.payment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.model.SAInvoiceDetail;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.AbstractListAdapter;

public class PaymentDetailAdapter extends AbstractListAdapter<SAInvoiceDetail, RecyclerView.ViewHolder> {


    //region Constructor
    public PaymentDetailAdapter(Context context) {
        super(context);
    }
    //endregion

    @Override
    public Filter getFilter() {
        // Returns null, so this list offers no filtering.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates an InvoiceDetailViewHolder for every
        // view type.
        bindHolder((InvoiceDetailViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    //region ViewHolder
    public class InvoiceDetailViewHolder extends RecyclerView.ViewHolder {

        private TextView tvInventoryItemName, tvQuantity, tvUnitPrice, tvAmount;
        private View line;

        public InvoiceDetailViewHolder(View itemView) {
            super(itemView);
            tvInventoryItemName = itemView.findViewById(R.id.tvInventoryItemName);
            tvQuantity = itemView.findViewById(R.id.tvQuantity);
            tvUnitPrice = itemView.findViewById(R.id.tvUnitPrice);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            line = itemView.findViewById(R.id.line_bottom);
        }

        /**
         * Gán giá trị lên view
         */
        public void bind(SAInvoiceDetail item, int positioin) {
            tvInventoryItemName.setText(item.getInventoryItemName());
            tvQuantity.setText(AppUtils.formatQuantity(item.getQuantity()));
            tvUnitPrice.setText(AppUtils.formatAmount(item.getUnitPrice()));
            tvAmount.setText(AppUtils.formatAmount(item.getAmount()));
            // Compared with the adapter's current count at bind time. For example, with 3 lines
            // position 2 hides the divider while positions 0 and 1 show it. Visibility is set on
            // every bind, so a recycled last-row holder shows the line again when it is reused for
            // another row.
            if(positioin == getItemCount()-1){
                this.line.setVisibility(View.GONE);
            }else{
                this.line.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Tạo viewholder
     */
    public InvoiceDetailViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent; RecyclerView attaches it itself.
        View view = mInflater.inflate(R.layout.view_sainvoice_detail_item_bill, parent, false);
        return new InvoiceDetailViewHolder(view);
    }

    /**
     * THực hiện bind view holder
     */
    public void bindHolder(InvoiceDetailViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }
    //endregion ViewHolder

}
