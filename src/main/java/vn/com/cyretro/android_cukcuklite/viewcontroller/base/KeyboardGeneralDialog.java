/*
 * Shows a numeric keypad dialog that edits one number in a calculator text field and hands the
 * accepted value back through a callback. A caller builds it with a starting value, an optional
 * minimum, a listener and a keyboard kind. onCreateView inflates the layout, and initView wires
 * the keys to onClick, which forwards digit, sign, decimal and operator presses to the calculator
 * field; that field switches between the accept and equals keys through keyboardHandler. On
 * accept, the value is checked first against an upper bound for its kind and then against the
 * minimum; either the listener is told or a toast names the broken limit. The keyboard kind also
 * chooses the display format, the allowed decimal digits and the message wording.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.math.BigDecimal;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.customview.MISAEditTextCalculator;
import vn.com.cyretro.android_cukcuklite.customview.CustomToast;
import vn.com.cyretro.android_cukcuklite.enums.EnumKeyboard;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;

public class KeyboardGeneralDialog extends DialogFragment implements View.OnClickListener {
    /**
     * tvMinus is the decrement key; the text watcher set up in onActivityCreated enables or
     * disables it as the text changes.
     */
    private TextView tvMinus, tvPlus, tv_title;
    private EnumKeyboard enumKeyboard = EnumKeyboard.QUANTITY;
    private MISAEditTextCalculator etMoney;
    /**
     * The starting value, formatted into the field by initView according to enumKeyboard.
     */
    private Double value = 0d;
    /**
     * Null means accept requires a value strictly above zero. The constructors that take a
     * primitive double minimum box it, so dialogs built with them always have a non-null minimum.
     */
    private Double minValue = null;
    private String titleDialog;
    private TextView dialog_key_btnKeyComma, dialog_key_btnAccept;
    private OnClickKeyboardDialog listener;
    private Context context;
    /**
     * Holds the value read from the field at the last accept press.
     */
    private double calculatorResult = 0;
    private TextView tv_key_minus;
    private TextView tv_key_plus;
    private TextView tv_key_equal;
    /**
     * Callbacks from the calculator field: showButtonDone shows accept and hides equals, and
     * showButtonEqual does the reverse, so after either call exactly one of the two keys is
     * visible.
     */
    private MISAEditTextCalculator.IKeyboardGeneral keyboardHandler = new MISAEditTextCalculator.IKeyboardGeneral() {
        @Override
        public void showButtonDone() {
            dialog_key_btnAccept.setVisibility(View.VISIBLE);
            tv_key_equal.setVisibility(View.GONE);
        }

        @Override
        public void showButtonEqual() {
            dialog_key_btnAccept.setVisibility(View.GONE);
            tv_key_equal.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Chooses whether showMessage reports the lower or the upper limit.
     */
    public enum KeyboardInputInvalid {
        MIN_INPUT,
        MAX_INPUT
    }


    /**
     * Needed so the framework can recreate the fragment; a dialog built this way has no context,
     * listener or starting value.
     */
    public KeyboardGeneralDialog() {
    }


    public interface OnClickKeyboardDialog {
        void onClickAccept(KeyboardGeneralDialog keyboardDialog,
                           Double strValueMoney);

        void onClickCancel(KeyboardGeneralDialog keyboardDialog,
                           Double strValueMoney);
    }

    /**
     * Only these constructors set context, enumKeyboard and the listener. onClick depends on
     * them; the no-arg constructor leaves context and the listener null and keeps QUANTITY.
     */
    @SuppressLint("ValidFragment")
    public KeyboardGeneralDialog(Context context, Double value,
                                 double minValue,
                                 OnClickKeyboardDialog listener, EnumKeyboard enumKeyboard) {
        // The title is always the quantity string, whatever enumKeyboard is. context.getString
        // runs before any field is set, so a null context throws here, the exception is logged,
        // and every field keeps its default.
        try {
            this.titleDialog = context.getString(R.string.quantity);
            this.context = context;
            this.value = value;
            this.listener = listener;
            this.minValue = minValue;
            this.enumKeyboard = enumKeyboard;
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @SuppressLint("ValidFragment")
    public KeyboardGeneralDialog(Context context, String title, Double value,
                                 double minValue,
                                 OnClickKeyboardDialog listener, EnumKeyboard enumKeyboard) {
        try {
            this.context = context;
            this.value = value;
            this.listener = listener;
            this.minValue = minValue;
            this.titleDialog = title;
            this.enumKeyboard = enumKeyboard;

        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * This constructor leaves minValue null, so accept requires a value greater than zero, and a
     * failure shows the zero-value message instead of a formatted minimum.
     */
    @SuppressLint("ValidFragment")
    public KeyboardGeneralDialog(Context context, String title, Double value,
                                 OnClickKeyboardDialog listener, EnumKeyboard enumKeyboard) {
        try {
            this.context = context;
            this.value = value;
            this.listener = listener;
            this.titleDialog = title;
            this.enumKeyboard = enumKeyboard;
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Drops the title bar. This has to happen before the dialog's content is set, which the
        // fragment does after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // This inflates with the activity (a recreated dialog has no stored context) and a null
        // parent, so the window's layout decides the size, not the container.
        View view = ((LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(
                        R.layout.dialog_keyboard_general,
                        null, false);

        try {
            // If wiring fails, the error is logged and the view is still returned, so the dialog
            // can appear with some keys not connected.
            initView(view);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Selects the whole text once layout is done, replacing the caret that initView put at
            // the end.
            etMoney.setSelection(0, etMoney.getText().toString().length());
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The watcher is attached after initView has filled in the starting text, so it only
        // reacts to later edits; the starting value does not pass through it.
        etMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the exact texts "0" and "" disable decrement. Text such as "0.0" or "-1"
                // leaves it enabled.
                if (s.toString().equalsIgnoreCase("0") || s.toString().equalsIgnoreCase("")) {
                    tvMinus.setEnabled(false);
                    tvMinus.setClickable(false);
                } else {
                    tvMinus.setEnabled(true);
                    tvMinus.setClickable(true);
                }
            }
        });
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            // This local TypedValue shadows the value field. The dimension is read as a fraction
            // of the screen width: for example, a 1080 px screen and 0.9 give a dialog 972 px
            // wide, with height wrapping its content.
            TypedValue value = new TypedValue();
            getResources().getValue(R.dimen.width_dialog_keyboard,
                    value, true);
            int screenWidth = AppUtils
                    .getScreenWidth(getActivity());
            getDialog().getWindow().setLayout(
                    (int) (screenWidth * value.getFloat()),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void onClick(final View v) {
        try {

            // Every key registered in initView reaches this switch. Each exception is logged, so a
            // failed key press does nothing visible.
            switch (v.getId()) {
                // Cancel reports the field's original value, not the edited one, and this dialog
                // dismisses itself. Accept does not dismiss, which leaves that to the listener.
                case R.id.btn_title_close:
                    listener.onClickCancel(KeyboardGeneralDialog.this, etMoney.getOriginalText());
                    dismiss();
                    break;
                case R.id.tv_key_minus:
                    etMoney.inputMinus();

                    break;
                case R.id.tv_key_plus:
                    etMoney.inputPlus();

                    break;
                case R.id.tv_key_equal:
                    etMoney.evaluate();

                    break;
                // Each digit key passes its own label text, so the 000 key inputs three zeros in
                // one press.
                case R.id.dialog_key_btnKey0:
                case R.id.dialog_key_btnKey1:
                case R.id.dialog_key_btnKey2:
                case R.id.dialog_key_btnKey3:
                case R.id.dialog_key_btnKey4:
                case R.id.dialog_key_btnKey5:
                case R.id.dialog_key_btnKey6:
                case R.id.dialog_key_btnKey7:
                case R.id.dialog_key_btnKey8:
                case R.id.dialog_key_btnKey9:
                case R.id.dialog_key_btnKey000:
                    etMoney.inputNumber(((TextView) v).getText().toString());
                    break;

                case R.id.dialog_key_btnKeyNegative:
                    etMoney.toggleSign();
                    break;


                // This case is reachable only when the kind allows decimals, because initView
                // registers the comma key only then.
                case R.id.dialog_key_btnKeyComma:
                    etMoney.inputDecimal();
                    break;

                case R.id.dialog_key_btnKeyBack:
                    etMoney.backspace();

                    break;
                case R.id.dialog_key_btnKeyClear:
                    etMoney.clear();
                    break;
                case R.id.dialog_key_btnKeyMinus:
                    etMoney.decrement();
                    break;
                case R.id.dialog_key_btnKeyPlus:
                    etMoney.increment();
                    break;
                case R.id.dialog_key_btnAccept:
                    AppUtils.hideKeyboard(v);
                    // The keyboard is hidden first, and the value is read as a double from the
                    // field's current contents.
                    calculatorResult = etMoney.getDoubleValue();
                    // The upper bound is checked before the minimum, so a value that is too large
                    // always gets the maximum message.
                    if (validMaxValue(calculatorResult)) {
                        // && binds tighter than ||. With minimum 1, 0.5 fails and 1 passes. With
                        // no minimum, 0 fails and 0.01 passes.
                        if (minValue != null && calculatorResult >= minValue || minValue == null && calculatorResult > 0) {
                            listener.onClickAccept(KeyboardGeneralDialog.this, calculatorResult);
                        } else {
                            // Without a minimum the failure can only be a value of zero or less,
                            // so the kind's zero-value message is shown.
                            if (minValue == null) {
                                showMessage(KeyboardInputInvalid.MIN_INPUT);
                            } else {
                                // The message includes the minimum, formatted for the kind.
                                // INTEGER and any other kind fall to the quantity wording.
                                String strMessage = "";
                                switch (enumKeyboard) {
                                    case QUANTITY:
                                        strMessage = getString(R.string.toast_min_value_number_quantity_keyboard, convertDoubleToStringFormat(minValue));
                                        break;
                                    case UNIT_PRICE:
                                    case MONEY:
                                        strMessage = getString(R.string.toast_min_value_number_money_keyboard, convertDoubleToStringFormat(minValue));
                                        break;
                                    case PERCENTAGE:
                                        strMessage = getString(R.string.toast_min_value_number_percent_keyboard, convertDoubleToStringFormat(minValue));
                                        break;
                                    default:
                                        strMessage = getString(R.string.toast_min_value_number_quantity_keyboard, convertDoubleToStringFormat(minValue));
                                        break;
                                }
                                CustomToast customToast = new CustomToast(getActivity(), strMessage);
                                customToast.show();

                            }
                        }
                    } else {
                        showMessage(KeyboardInputInvalid.MAX_INPUT);
                    }
                    break;
            }

        } catch (Exception e) {
            AppUtils.logException(e);
        }

    }


    /**
     * Picks a message for the kind and the broken limit and shows it as a toast. It uses the
     * stored context, so on a dialog built without one the lookup throws, the error is logged, and
     * no toast appears. Every kind formats the maximum with formatMoney, and PERCENTAGE uses the
     * general maximum wording.
     */
    private void showMessage(KeyboardInputInvalid keyboardInputInvalid) {
        try {
            String strMessage = "";
            switch (enumKeyboard) {
                case QUANTITY:
                    switch (keyboardInputInvalid) {
                        case MIN_INPUT:
                            strMessage = context
                                    .getString(R.string.toast_0_number_quantity_keyboard);
                            break;
                        case MAX_INPUT:
                            strMessage = context.getString(
                                    R.string.toast_invalid_max_value_number_quantity_keyboard,
                                    AppUtils.formatMoney(getMaxValue()));
                            break;
                    }
                    break;
                case UNIT_PRICE:
                case MONEY:
                    switch (keyboardInputInvalid) {
                        case MIN_INPUT:
                            strMessage = context
                                    .getString(R.string.toast_0_number_money_keyboard);
                            break;
                        case MAX_INPUT:
                            strMessage = context.getString(
                                    R.string.toast_invalid_max_value_number_money_keyboard,
                                    AppUtils.formatMoney(getMaxValue()));
                            break;
                    }
                    break;
                case PERCENTAGE:
                    switch (keyboardInputInvalid) {
                        case MIN_INPUT:
                            strMessage = context
                                    .getString(R.string.toast_0_number_percent_keyboard);
                            break;
                        case MAX_INPUT:
                            strMessage = context.getString(
                                    R.string.toast_invalid_max_value_number_general_keyboard,
                                    AppUtils.formatMoney(getMaxValue()));
                            break;
                    }
                    break;
                default:
                    switch (keyboardInputInvalid) {
                        case MIN_INPUT:
                            strMessage = context
                                    .getString(R.string.toast_0_number_quantity_keyboard);
                            break;
                        case MAX_INPUT:
                            strMessage = context.getString(
                                    R.string.toast_invalid_max_value_number_quantity_keyboard,
                                    AppUtils.formatMoney(getMaxValue()));
                            break;
                    }
                    break;
            }
            CustomToast customToast = new CustomToast(getActivity(), strMessage);
            customToast.show();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Public and called from onCreateView. It connects the field, its kind and its show/hide
     * callbacks, then registers every key with this fragment as the click listener.
     */
    public void initView(View view) {

        etMoney = (MISAEditTextCalculator) view
                .findViewById(R.id.dialog_key_txtMoney);

        // The starting value goes in already formatted for the kind, and the caret is then placed
        // after its last character.
        etMoney.setText(convertDoubleToStringFormat(value));
        tv_key_minus = (TextView) view.findViewById(R.id.tv_key_minus);
        tv_key_plus = (TextView) view.findViewById(R.id.tv_key_plus);
        tv_key_equal = (TextView) view.findViewById(R.id.tv_key_equal);
        etMoney.setSelection(etMoney.getText().length());
        // The field receives the same kind as the dialog, so both sides agree on how input is
        // treated.
        etMoney.setEnumKeyboard(enumKeyboard);
        etMoney.setiKeyboardGeneralListener(keyboardHandler);
        dialog_key_btnAccept = (TextView) view
                .findViewById(R.id.dialog_key_btnAccept);
        view.findViewById(R.id.btn_title_close)
                .setOnClickListener(this);
        view.findViewById(R.id.dialog_key_btnKeyNegative).setOnClickListener(this);
        view.findViewById(R.id.dialog_key_btnKeyBack)
                .setOnClickListener(this);
        view.findViewById(R.id.dialog_key_btnKeyClear).setOnClickListener(this);
        view.findViewById(R.id.dialog_key_btnKey0)
                .setOnClickListener(this);
        view.findViewById(R.id.dialog_key_btnKey000)
                .setOnClickListener(this);
        view.findViewById(R.id.dialog_key_btnKey1)
                .setOnClickListener(this);
        view.findViewById(R.id.dialog_key_btnKey2)
                .setOnClickListener(this);
        view.findViewById(R.id.dialog_key_btnKey3)
                .setOnClickListener(this);
        view.findViewById(R.id.dialog_key_btnKey4)
                .setOnClickListener(this);
        view.findViewById(R.id.dialog_key_btnKey5)
                .setOnClickListener(this);
        view.findViewById(R.id.dialog_key_btnKey6)
                .setOnClickListener(this);
        view.findViewById(R.id.dialog_key_btnKey7)
                .setOnClickListener(this);
        view.findViewById(R.id.dialog_key_btnKey8)
                .setOnClickListener(this);
        view.findViewById(R.id.dialog_key_btnKey9)
                .setOnClickListener(this);
        tv_key_minus.setOnClickListener(this);
        tv_key_plus.setOnClickListener(this);
        tv_key_equal.setOnClickListener(this);


        dialog_key_btnAccept.setOnClickListener(this);

        tvMinus = (TextView) view
                .findViewById(R.id.dialog_key_btnKeyMinus);
        tvMinus.setOnClickListener(this);
        tvPlus = (TextView) view
                .findViewById(R.id.dialog_key_btnKeyPlus);
        tvPlus.setOnClickListener(this);

        dialog_key_btnKeyComma = (TextView) view
                .findViewById(R.id.dialog_key_btnKeyComma);
        // The comma key shows the app's decimal separator, not a fixed character.
        dialog_key_btnKeyComma.setText(String.valueOf(AppUtils.decimalFormatSymbols.getDecimalSeparator()));
        // With zero decimal digits, which INTEGER always has, the comma key is disabled and gets
        // no listener, so no decimal point can be typed.
        if (getNumberDigits() > 0) {
            dialog_key_btnKeyComma.setEnabled(true);
            dialog_key_btnKeyComma.setOnClickListener(this);
        } else {
            dialog_key_btnKeyComma.setEnabled(false);
        }

        tv_title = (TextView) view
                .findViewById(R.id.tv_title);
        // The title comes from the constructor. The first constructor always sets the quantity
        // string here.
        tv_title.setText(titleDialog);

    }

    /**
     * Formats a value for display by kind. INTEGER and any kind not listed fall back to quantity
     * formatting.
     */
    private String convertDoubleToStringFormat(Double value) {
        switch (enumKeyboard) {
            case MONEY:
                return AppUtils.formatMoney(value);
            case UNIT_PRICE:
                return AppUtils.formatUnitPrice(value);
            case QUANTITY:
                return AppUtils.formatQuantity(value);
            case INTEGER:
                return AppUtils.formatQuantity(value);
            case PERCENTAGE:
                return AppUtils.formatPercentage(value);
            default:
                return AppUtils.formatQuantity(value);
        }
    }

    /**
     * Gives the number of decimal places allowed for the kind. INTEGER is fixed at zero, and the
     * other kinds read the app's digit settings.
     */
    private int getNumberDigits() {
        switch (enumKeyboard) {
            case MONEY:
                return AppUtils.decimalDigitSettings.getAmountDecimalDigits();
            case UNIT_PRICE:
                return AppUtils.decimalDigitSettings.getUnitPriceDecimalDigits();
            case QUANTITY:
                return AppUtils.decimalDigitSettings.getQuantityDecimalDigits();
            case INTEGER:
                return 0;
            case PERCENTAGE:
                return AppUtils.decimalDigitSettings.getCoefficientDecimalDigits();
            default:
                return AppUtils.decimalDigitSettings.getQuantityDecimalDigits();
        }
    }

    /**
     * Returns true only when the value is strictly below the kind's bound: 10^15 for money and
     * unit price, and 10^8 for everything else. For quantity, 99,999,999 passes and 100,000,000
     * fails. Negative values pass this check and are left to the minimum test. A NaN or infinite
     * value makes BigDecimal.valueOf throw, which is logged and yields false.
     */
    private boolean validMaxValue(double money) {
        try {
            switch (enumKeyboard) {
                case MONEY:
                case UNIT_PRICE:
                    // The 1000L literal makes the product long arithmetic, because 10^15 does not
                    // fit in an int.
                    BigDecimal maxQuantity = BigDecimal.valueOf(1000L * 1000 * 1000 * 1000 * 1000);
                    BigDecimal compareMoneyValue = BigDecimal.valueOf(money);
                    // the value must stay below the maximum
                    if (maxQuantity.compareTo(compareMoneyValue) == 1) {
                        return true;
                    }
                    break;
                default:
                    // 1000 * 1000 * 100 is 100,000,000, which fits in an int.
                    BigDecimal maxQuantity1 = BigDecimal.valueOf(1000 * 1000 * 100);
                    BigDecimal compareMoneyValue1 = BigDecimal.valueOf(money);
                    // the value must stay below the maximum
                    if (maxQuantity1.compareTo(compareMoneyValue1) == 1) {
                        return true;
                    }
                    break;
            }

        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return false;
    }

    /**
     * Gives the largest whole number that validMaxValue accepts, for the maximum-value message:
     * 999,999,999,999,999 for money and unit price, and 99,999,999 otherwise. Both are exact as
     * doubles because they are below 2^53.
     */
    private double getMaxValue() {
        try {
            switch (enumKeyboard) {
                case MONEY:
                case UNIT_PRICE:
                    BigDecimal maxQuantity = BigDecimal.valueOf(1000L * 1000 * 1000 * 1000 * 1000);
                    return maxQuantity.subtract(BigDecimal.ONE).doubleValue();
                default:
                    BigDecimal maxQuantity1 = BigDecimal.valueOf(1000 * 1000 * 100);
                    return maxQuantity1.subtract(BigDecimal.ONE).doubleValue();
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        // Reached only if the computation throws. It returns the bound itself, 100,000,000, not
        // the bound minus one.
        return 1000 * 1000 * 100;

    }

}
