/*
 * Shows a numeric keypad dialog for entering the cash received for the invoice held by
 * PaymentActivity, and must be hosted by that activity. When the view is created, it fills the
 * amount box with the invoice's current receive amount and selects all of it. It also fills a
 * two-column grid of suggested cash amounts, built by CashSuggestion from a fixed list of
 * denominations and the invoice amount. Pressing OK or tapping a suggestion both pass an amount to
 * the listener and dismiss the dialog. With no listener set, neither action closes it. Keypad
 * presses are forwarded to MISAEditTextCalculator, which holds the amount being typed.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.payment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.customview.MISAEditTextCalculator;
import vn.com.cyretro.android_cukcuklite.enums.EnumKeyboard;
import vn.com.cyretro.android_cukcuklite.model.SAInvoice;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.CashSuggestion;
import vn.com.cyretro.android_cukcuklite.util.GridSpacingDecoration;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseDialogFragment;

public class CalculatorDialog extends BaseDialogFragment implements View.OnClickListener{

    private MISAEditTextCalculator amountEditText;
    private TextView okButton;
    private ImageButton backButton;
    private TextView key7Button;
    private TextView key8Button;
    private TextView key9Button;
    private TextView key4Button;
    private TextView key5Button;
    private TextView key6Button;
    private TextView key1Button;
    private TextView key2Button;
    private TextView key3Button;
    private TextView key0Button;
    private TextView key000Button;
    private TextView decimalSeparatorButton;
    private TextView clearButton;
    private TextView suggestTitleTextView;
    private RecyclerView suggestMoneyRecycler;
    private RecycleViewSuggestMoneyAdapter suggestMoneyAdapter;
    /**
     * Set through setListener before the dialog is used. While it is null, OK and suggestion taps
     * do nothing.
     */
    private ICalculatorDialog listener;
    private PaymentActivity paymentActivity;
    private SAInvoice invoice;

    public interface ICalculatorDialog {
        void calculatorDialogDone(double amount);
    }

    public void setListener(ICalculatorDialog listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_payment_calculator;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Casting to PaymentActivity throws if the dialog is hosted by another activity. The
            // error is only logged, leaving the amount box unfilled and no suggestions shown.
            paymentActivity = (PaymentActivity) getActivity();
            invoice = paymentActivity.getInvoice();
            amountEditText.setText(AppUtils.formatMoney(invoice.getReceiveAmount()));
            // Selects the whole prefilled text.
            amountEditText.setSelection(0, amountEditText.length());
            setupSuggestMoney(invoice.getAmount());
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    protected void initView(View view) {
        okButton = (TextView) view.findViewById(R.id.btnOK);
        amountEditText = (MISAEditTextCalculator) view.findViewById(R.id.MISA_edit_Amount);
        backButton = (ImageButton) view.findViewById(R.id.dialog_key_btnKeyBack);
        key7Button = (TextView) view.findViewById(R.id.dialog_key_btnKey7);
        key8Button = (TextView) view.findViewById(R.id.dialog_key_btnKey8);
        key9Button = (TextView) view.findViewById(R.id.dialog_key_btnKey9);
        key4Button = (TextView) view.findViewById(R.id.dialog_key_btnKey4);
        key5Button = (TextView) view.findViewById(R.id.dialog_key_btnKey5);
        key6Button = (TextView) view.findViewById(R.id.dialog_key_btnKey6);
        key1Button = (TextView) view.findViewById(R.id.dialog_key_btnKey1);
        key2Button = (TextView) view.findViewById(R.id.dialog_key_btnKey2);
        key3Button = (TextView) view.findViewById(R.id.dialog_key_btnKey3);
        key0Button = (TextView) view.findViewById(R.id.dialog_key_btnKey0);
        key000Button = (TextView) view.findViewById(R.id.dialog_key_btnKey000);
        decimalSeparatorButton = (TextView) view.findViewById(R.id.tvDecimalSperator);
        clearButton = (TextView) view.findViewById(R.id.dialog_key_btnKeyClear);
        suggestTitleTextView = (TextView) view.findViewById(R.id.tv_title_suggest_money);
        suggestMoneyRecycler = (RecyclerView) view.findViewById(R.id.rcv_suggest_money);
        decimalSeparatorButton.setText(getString(R.string.general_decimal_separator));
        // Sets the box to money keyboard mode.
        amountEditText.setEnumKeyboard(EnumKeyboard.MONEY);
        okButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        decimalSeparatorButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        key7Button.setOnClickListener(this);
        key8Button.setOnClickListener(this);
        key9Button.setOnClickListener(this);
        key4Button.setOnClickListener(this);
        key5Button.setOnClickListener(this);
        key6Button.setOnClickListener(this);
        key1Button.setOnClickListener(this);
        key2Button.setOnClickListener(this);
        key3Button.setOnClickListener(this);
        key0Button.setOnClickListener(this);
        key000Button.setOnClickListener(this);
    }

    /**
     * Thiết lập gợi ý số tiền phải trả
     */
    private void setupSuggestMoney(double totalAmount) {
        try {
            List<Double> denominations = new ArrayList<>();
            //set default denominations
            AppUtils.denominationConfig.setDenomination("500000;200000;100000;50000;20000;10000;5000;2000;1000");

            // If the config yields no list, denominations stays empty and CashSuggestion gets an
            // empty list.
            if (AppUtils.denominationConfig.getDenominations() != null && AppUtils.denominationConfig.getDenominations().size() > 0) {
                denominations.addAll(AppUtils.denominationConfig.getDenominations());
            }
            suggestMoneyAdapter = new RecycleViewSuggestMoneyAdapter(getContext(), new RecycleViewSuggestMoneyAdapter.ISuggestMoneyOnHandler() {
                @Override
                public void getSuggestValue(double amount) {
                    // A suggestion tap is passed on as the received amount exactly like OK, and
                    // closes the dialog only when a listener is set.
                    if (listener != null) {
                        listener.calculatorDialogDone(amount);
                        close();
                    }
                }
            });
            // A zero or negative invoice amount gives no suggestions, but the grid is still set
            // up, so it stays empty.
            if (totalAmount > 0) {
                suggestMoneyAdapter.addAll(CashSuggestion.suggestAmounts(denominations, totalAmount));
            }

            // The span count of 2 here must match the 2 given to GridSpacingDecoration, or the
            // spacing will not line up with the columns.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
            suggestMoneyRecycler.setLayoutManager(gridLayoutManager);
            suggestMoneyRecycler.addItemDecoration(new GridSpacingDecoration(2, getContext().getResources().getDimensionPixelSize(R.dimen.payment_padding_item_suggest_money), false));
            suggestMoneyRecycler.setAdapter(suggestMoneyAdapter);
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    public String getTAG() {
        return CalculatorDialog.class.getSimpleName();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back press or touching outside dismisses the dialog without calling the listener, so the
        // received amount stays unchanged.
        setCancelable(true);
    }

    /**
     * bắt sự kiện click vào các button
     *
     * @param view View bắt sự kiện click
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                //Button OK
                case R.id.btnOK:
                    confirmAmount();
                    break;
                case R.id.dialog_key_btnKey1:
                case R.id.dialog_key_btnKey2:
                case R.id.dialog_key_btnKey3:
                case R.id.dialog_key_btnKey4:
                case R.id.dialog_key_btnKey5:
                case R.id.dialog_key_btnKey6:
                case R.id.dialog_key_btnKey7:
                case R.id.dialog_key_btnKey8:
                case R.id.dialog_key_btnKey9:
                case R.id.dialog_key_btnKey0:
                case R.id.dialog_key_btnKey000:
                    // Each digit key inserts its own label text, so the "000" key inserts three
                    // zeros at once. A key's label must be exactly the digits it should type.
                    TextView textView = (TextView) view;
                    String number = textView.getText().toString();
                    amountEditText.inputNumber(number);
                    break;
                case R.id.tvDecimalSperator:
                    // The separator key's label comes from a string resource, but the key calls
                    // inputDecimal rather than typing its label.
                    amountEditText.inputDecimal();
                    break;
                case R.id.dialog_key_btnKeyBack:
                    amountEditText.backspace();
                    break;
                case R.id.dialog_key_btnKeyClear:
                    amountEditText.clear();
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            AppUtils.logError(ex);
        }
    }

    /**
     * đóng popup
     */
    private void close() {
        dismiss();
    }

    /**
     * xác nhận nhập liệu
     */
    private void confirmAmount() {
        if (listener != null) {
            // The amount is taken as a double from the edit box's current text. No range check is
            // done here, so zero or any typed value is passed on.
            listener.calculatorDialogDone(amountEditText.getDoubleValue());
            close();
        }
    }
}
