/*
 * Shows suggested cash amounts as tappable labels and reports the tapped amount to the
 * ISuggestMoneyOnHandler given at construction. onCreateViewHolder and onBindViewHolder forward to
 * createSuggestHolder and bindSuggestHolder, and each bind formats one Double from mData and sets
 * a new click listener on its label. The handler may be null, in which case taps do nothing.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.payment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.AbstractListAdapter;

/**
 * Adapter hiển thị suggest money
 */
public class RecycleViewSuggestMoneyAdapter extends AbstractListAdapter<Double, RecyclerView.ViewHolder> {

    //region Constructor
    ISuggestMoneyOnHandler suggestHandler;

    /**
     * The handler is kept for every holder's click listener, and null is accepted.
     */
    public RecycleViewSuggestMoneyAdapter(Context context, ISuggestMoneyOnHandler suggestHandler) {
        super(context);
        this.suggestHandler = suggestHandler;
    }
    //endregion

    @Override
    public Filter getFilter() {
        // Returns null, so no filtering is offered.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SuggestMoneyViewHolder instances.
        bindSuggestHolder((SuggestMoneyViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSuggestHolder(parent, viewType);
    }

    //region ViewHolder
    public class SuggestMoneyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAmount;
        /**
         * The amount most recently bound to this holder.
         */
        private double amount;

        public SuggestMoneyViewHolder(View itemView) {
            super(itemView);
            tvAmount = itemView.findViewById(R.id.tv_money_suggest);

        }

        /**
         * Gán giá trị lên view
         */
        public void bind(double amount) {
            this.amount = amount;
            tvAmount.setText(AppUtils.formatAmount(this.amount));
            // The listener is replaced on each bind and captures that bind's amount, so a recycled
            // holder reports the row it now shows. For example, a holder rebound from 50,000 to
            // 100,000 reports 100,000.
            tvAmount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(suggestHandler != null){
                        suggestHandler.getSuggestValue(amount);
                    }
                }
            });
        }
    }

    /**
     * Tạo viewholder
     */
    public SuggestMoneyViewHolder createSuggestHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_suggest_money, parent, false);
        return new SuggestMoneyViewHolder(view);
    }

    /**
     * THực hiện bind view holder
     */
    public void bindSuggestHolder(SuggestMoneyViewHolder holder, int position) {
        // The Double entry is auto-unboxed for bind.
        holder.bind(mData.get(position));
    }
    //endregion ViewHolder


    //region Interface

    /**
     * Interface xử lý sự kiện khi chọn tiền gợi ý cho khách
     */
    public interface ISuggestMoneyOnHandler{
        /**
         * Called with the amount of the tapped suggestion.
         */
        void getSuggestValue(double value);
    }
    // endregion
}
