/*
 * A dialog with a numeric keypad for entering a count of people, which returns the result through
 * OnClickKeyboardDialog. The three-argument constructor stores the starting quantity and listener,
 * and setTitle, setMinQuantity and setAllowEmpty configure the dialog before it is shown.
 * onCreateView inflates the layout and wires every key in initViews. onViewCreated then sets the
 * title and selects the text, onActivityCreated adds a watcher that toggles the minus key, and
 * onStart sizes the window. onClick handles all keys. Accept checks the value against minQuantity,
 * or requires it above zero, and when allowEmpty is set an empty entry is accepted as null.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.order;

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

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.customview.CustomToast;
import vn.com.cyretro.android_cukcuklite.customview.MISAEditTextCalculator;
import vn.com.cyretro.android_cukcuklite.enums.EnumKeyboard;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;

/**
 * Chức năng: Dialog bàn phím số người
 */
public class KeyboardNumberPersonDialog extends DialogFragment implements View.OnClickListener {
    private TextView minusButton;
    private TextView plusButton;
    private MISAEditTextCalculator calculatorEditText;
    private TextView titleTextView;
    /**
     * When true, Clear and a backspace on one character leave the field empty, and Accept on empty
     * text returns null.
     */
    private boolean allowEmpty;
    /**
     * Null means Accept requires a value above zero; otherwise the value must be at least this
     * number.
     */
    private Integer minQuantity = null;
    private Context context;
    /**
     * Null starts the field empty; otherwise only its integer part is shown.
     */
    private Double initialQuantity;
    private OnClickKeyboardDialog listener;
    private String title;

    /**
     * Sets no starting quantity or listener, so the field starts empty.
     */
    public KeyboardNumberPersonDialog() {
        super();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Suppresses the lint check that flags fragment constructors taking arguments.
     */
    @SuppressLint("ValidFragment")
    public KeyboardNumberPersonDialog(Context context, Double initialQuantity, OnClickKeyboardDialog listener) {
        super();
        try {
            this.context = context;
            this.initialQuantity = initialQuantity;
            this.listener = listener;
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Window features must be requested before content is added, so this comes before the view
        // is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the root's layout params are dropped; onStart sets the
        // window size instead.
        View rootView = layoutInflater.inflate(R.layout.dialog_keyboard_number_person, null, false);
        try {
            initViews(rootView);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            if (AppUtils.isNullOrEmpty(title)) {
                titleTextView.setText(getString(R.string.enter_quantity_person));
            }
            else {
                titleTextView.setText(title);
            }
            // Runs after initViews has set the text, so the selection spans the whole starting
            // quantity.
            calculatorEditText.setSelection(0, calculatorEditText.getText().toString().length());
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Added after initViews set the starting text, so it does not fire for that text; the
        // minus key's state updates only on later edits.
        calculatorEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, "0" or "" disables minus, while "1" enables it.
                if (s.toString().equalsIgnoreCase("0") || s.toString().equalsIgnoreCase("")) {
                    minusButton.setEnabled(false);
                    minusButton.setClickable(false);
                }
                else {
                    minusButton.setEnabled(true);
                    minusButton.setClickable(true);
                }
            }
        });
    }

    @Override
    public void onStart() {
        try {
            int currentWidth = 0;
            super.onStart();
            TypedValue valueWidth = new TypedValue();
            getResources().getValue(R.dimen.width_dialog_keyboard, valueWidth, true);
            currentWidth = AppUtils.getScreenWidth(getActivity());
            // Width is the screen width times the float in width_dialog_keyboard, truncated to an
            // int; for example, a 1080-pixel screen and a value of 0.8 give 864. Height wraps the
            // content.
            getDialog().getWindow().setLayout((int) (currentWidth * valueWidth.getFloat()), ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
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
                    // The key's label text is what gets entered, so each digit key's label must be
                    // its digit.
                    String txt = ((TextView) v).getText().toString();
                    calculatorEditText.inputNumber(txt);
                    break;
                case R.id.dialog_key_btnKeyClear:
                    // With allowEmpty the field becomes the empty string resource with the cursor
                    // at its end; otherwise the calculator's own clear runs.
                    if (allowEmpty) {
                        calculatorEditText.setText(getString(R.string.empty));
                        calculatorEditText.setSelection(calculatorEditText.length());
                    } else {
                        calculatorEditText.clear();
                    }
                    break;
                case R.id.dialog_key_btnKeyBack:
                    // With allowEmpty, "5" becomes empty, while "12" goes through the normal
                    // backspace.
                    if (allowEmpty && calculatorEditText.length() <= 1) {
                        calculatorEditText.setText(getString(R.string.empty));
                        calculatorEditText.setSelection(calculatorEditText.length());
                    } else {
                        calculatorEditText.backspace();
                    }
                    break;
                case R.id.btn_title_close:
                    // Reports the calculator's original text, not the edited value, then closes
                    // the dialog.
                    listener.onClickCancel(calculatorEditText.getOriginalText());
                    this.dismiss();
                    break;
                case R.id.dialog_key_btnAccept:
                    // Checks run in order: empty text with allowEmpty gives null, then the
                    // minQuantity bound, then the above-zero rule. With minQuantity 0, a value of
                    // 0 is accepted; without minQuantity, 0 shows the toast and the dialog stays
                    // open.
                    if (allowEmpty && AppUtils.isNullOrEmpty(calculatorEditText.getText().toString())) {
                        listener.onClickAccept(null);
                        this.dismiss();
                    }
                    else if (minQuantity != null) {
                        if (calculatorEditText.getDoubleValue() >= minQuantity) {
                            listener.onClickAccept(calculatorEditText.getDoubleValue());
                            this.dismiss();
                        }
                        else {
                            CustomToast mToast = new CustomToast(getActivity(), getString(R.string.toast_fill_out_quantity_customer_failed));
                            mToast.show();
                        }
                    }
                    else {
                        if (calculatorEditText.getDoubleValue() > 0) {
                            listener.onClickAccept(calculatorEditText.getDoubleValue());
                            this.dismiss();
                        }
                        else {
                            CustomToast mToast = new CustomToast(getActivity(), getString(R.string.toast_fill_out_quantity_customer_failed));
                            mToast.show();
                        }
                    }
                    break;
                case R.id.dialog_key_btnKeyMinus:
                    // Minus and plus leave the stepping to the calculator field.
                    calculatorEditText.decrement();
                    break;
                case R.id.dialog_key_btnKeyPlus:
                    calculatorEditText.increment();
                    break;
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Khởi tạo các view dùng chung trong xml
     *
     * @param layout : view truyền vào
     */
    public void initViews(View layout) {
        try {
            calculatorEditText = (MISAEditTextCalculator) layout.findViewById(R.id.dialog_key_txtMoney);
            // The QUANTITY mode is set before the starting text is written.
            calculatorEditText.setEnumKeyboard(EnumKeyboard.QUANTITY);

            if (initialQuantity == null) {
                calculatorEditText.setText(getString(R.string.empty));
            } else {
                // intValue truncates, so a starting quantity of 2.7 shows as formatNumber(2).
                calculatorEditText.setText(AppUtils.formatNumber(initialQuantity.intValue()));
            }
            // Puts the cursor after the starting text.
            calculatorEditText.setSelection(calculatorEditText.getText().length());

            layout.findViewById(R.id.dialog_key_btnAccept).setOnClickListener(this);
            layout.findViewById(R.id.btn_title_close).setOnClickListener(this);
            layout.findViewById(R.id.dialog_key_btnKeyBack).setOnClickListener(this);
            layout.findViewById(R.id.dialog_key_btnKeyClear).setOnClickListener(this);
            titleTextView = (TextView) layout.findViewById(R.id.tv_title);

            layout.findViewById(R.id.dialog_key_btnKey0).setOnClickListener(this);
            layout.findViewById(R.id.dialog_key_btnKey1).setOnClickListener(this);
            layout.findViewById(R.id.dialog_key_btnKey2).setOnClickListener(this);
            layout.findViewById(R.id.dialog_key_btnKey3).setOnClickListener(this);
            layout.findViewById(R.id.dialog_key_btnKey4).setOnClickListener(this);
            layout.findViewById(R.id.dialog_key_btnKey5).setOnClickListener(this);
            layout.findViewById(R.id.dialog_key_btnKey6).setOnClickListener(this);
            layout.findViewById(R.id.dialog_key_btnKey7).setOnClickListener(this);
            layout.findViewById(R.id.dialog_key_btnKey8).setOnClickListener(this);
            layout.findViewById(R.id.dialog_key_btnKey9).setOnClickListener(this);
            minusButton = (TextView) layout.findViewById(R.id.dialog_key_btnKeyMinus);
            minusButton.setOnClickListener(this);
            plusButton = (TextView) layout.findViewById(R.id.dialog_key_btnKeyPlus);
            plusButton.setOnClickListener(this);
            layout.findViewById(R.id.dialog_key_btnKeyPlus).setOnClickListener(this);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Interface chuyển dữ liêu qua View khác
     */
    public interface OnClickKeyboardDialog {
        /**
         * Receives null only when allowEmpty is set and the text is empty; otherwise it receives a
         * value that passed the minimum check.
         */
        void onClickAccept(Double value);

        /**
         * Receives the calculator's original text value from the close key.
         */
        void onClickCancel(Double value);
    }

    /**
     * Read when Accept is pressed, so it must be set before then.
     */
    public void setMinQuantity(Integer minQuantity) {
        this.minQuantity = minQuantity;
    }

    /**
     * Read on each Clear, Back and Accept press, so setting it before showing the dialog covers
     * every key.
     */
    public void setAllowEmpty(boolean allowEmpty) {
        this.allowEmpty = allowEmpty;
    }
}
