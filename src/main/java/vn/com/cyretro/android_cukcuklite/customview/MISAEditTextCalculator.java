/*
 * A numeric entry field driven by an in-app calculator keyboard instead of the system soft
 * keyboard, which it hides on every focus change and click. Keyboard handlers edit the text at the
 * cursor. insertText is the central path: it splices the key in, rebuilds the text through
 * appendExpression and reformatValue so each number is regrouped and cut to the allowed decimals,
 * then moves the cursor by the length change. evaluate, toggleSign, increment, decrement and
 * getDoubleValue fold a plus/minus expression into the shared accumulatedValue through
 * parseExpression and applyOperation. setEnumKeyboard must be called before input, since
 * formatting, decimal digits and limits all switch on keyboardType.
 */
package vn.com.cyretro.android_cukcuklite.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.enums.EnumKeyboard;
import vn.com.cyretro.android_cukcuklite.enums.OperationEnum;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.PreciseNumber;

/**
 * Custom Edit text dùng để hiện thị bàn phím số
 */
public class MISAEditTextCalculator extends EditText {
    /**
     * Trạng thái nhập liệu của bàn phím số
     */
    public interface IKeyboardGeneral {
        /**
         * Hiển thị dấu = lên bàn phím
         */
        void showButtonEqual();

        /**
         * Hiển thị dấu done trên bàn phím
         */
        void showButtonDone();
    }
    /**
     * Working copy of the text shared by backspace, insertText and removeOperatorAtCursor; each
     * reloads it from getText() before editing it.
     */
    private String currentText = "";
    /**
     * Optional listener told whether the keyboard should show "=" (an operator remains) or Done;
     * every use is null-checked.
     */
    private IKeyboardGeneral keyboardListener;
    /**
     * Characters reformatValue treats as separators between numbers when regrouping an expression.
     */
    private String operators = "+-*/";
    /**
     * Kept so the plus, minus and key000 string resources can be compared against typed keys.
     */
    private Context context;
    private EnumKeyboard keyboardType;
    /**
     * Result of the last parseExpression run; it is reset only when a parse starts with
     * isFirstElement true, so callers read it right after parsing.
     */
    private double accumulatedValue = 0;
    /**
     * Rebuilt by appendExpression on each call with isFirstElement true; insertText reads it right
     * afterwards as the regrouped text to show.
     */
    private StringBuilder displayBuffer;

    /**
     * Constructor
     * @param context Context
     * @param attrs AttributeSet
     */
    public MISAEditTextCalculator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Hiding the soft keyboard whenever focus changes keeps the custom keyboard the only input
        // source.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                AppUtils.hideKeyboard(view);
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(view);
            }
        });
        // Returning true consumes the long click, so the default long-press handling of the
        // EditText does not run.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
    }

    //region Action bàn phím

    /**
     * Xoá ký tự trước con trỏ hoặc đoạn đang được chọn
     */
    public void backspace(){
        try {
            currentText = getText().toString();
            // "0" is the minimum text, so there is nothing to delete.
            if(currentText.equals("0")){
                return;
            }
            // With a collapsed cursor at position 0 nothing lies before it, so the key is ignored;
            // a selection ending after 0 still passes.
            if((getSelectionStart() > 0 | getSelectionEnd() > 0)){
                if(getSelectionStart() == getSelectionEnd()){
                    switch (currentText.length()){
                        case 0:
                            setText(currentText);
                            break;
                        // A single character is replaced by "0" instead of leaving the field
                        // empty.
                        case 1:
                            currentText = "0";
                            setText(currentText);
                            setSelection(length());
                            break;
                        default:
                            int cursorPosition = getSelectionStart();
                            int backSpaceRange = 1;
                            // When the character before the cursor is a grouping separator, the
                            // digit before it is deleted together with it. E.g. "1,234" with the
                            // cursor at 2 becomes "234" and the cursor moves to 0.
                            if(cursorPosition > 1 && currentText.substring(cursorPosition - 1,cursorPosition).equals(String.valueOf(AppUtils.formatSymbols.getGroupingSeparator()))){
                                currentText = currentText.substring(0, cursorPosition - 2) + currentText.substring(cursorPosition);
                                backSpaceRange++;
                            } else {
                                currentText = currentText.substring(0, cursorPosition - 1) + currentText.substring(cursorPosition);
                            }
                            String textReformat = reformatValue(currentText);
                            // Regrouping can add or drop separators, so the cursor is shifted by
                            // the length change. E.g. "1,234" with the cursor at 5 gives "1,23",
                            // reformatted to "123": shift -1, cursor 5 - 1 - 1 = 3, the end.
                            int positionRangeReformat = textReformat.length() - currentText.length();
                            setText(textReformat);
                            if(textReformat.equals("0"))
                                setSelection(textReformat.length());
                            else
                                setSelection(cursorPosition - backSpaceRange + positionRangeReformat);
                            break;
                    }
                    this.requestFocus();
                } else {
                    // A selection is cut out whole; an empty result falls back to "0" and the
                    // cursor lands at the old selection start plus the regrouping shift.
                    int cursorPosition = getSelectionStart();
                    int cursorPositionEnd = getSelectionEnd();
                    currentText = currentText.substring(0, cursorPosition) + currentText.substring(cursorPositionEnd);
                    if(currentText.isEmpty()){
                        currentText = "0";
                    }
                    String textReformat = reformatValue(currentText);
                    int positionRangeReformat = textReformat.length() - currentText.length();
                    setText(textReformat);
                    this.requestFocus();
                    int cursorPositionActual = cursorPosition + positionRangeReformat;
                    setSelection(cursorPositionActual);
                    if(currentText.equals("0")){
                        setSelection(currentText.length());
                    }else {
                        setSelection(cursorPositionActual);
                    }
                }
            }
        } catch (Exception e) {
            AppUtils.logError(e, "Calculator click_Back");
        }
    }
    //endregion
    //region Text

    /**
     * Lấy giá trị kiểu số
     *
     * @return double
     */
    public double getDoubleValue() {
        try {
            String editExpression = getText().toString();
            // If parsing throws, parseExpression logs it and accumulatedValue keeps the sum of the
            // terms read so far, which is what gets returned.
            parseExpression(editExpression, OperationEnum.PLUS, true);
        } catch (Exception e) {
            AppUtils.logError(e);
        }
        return accumulatedValue;
    }

    /**
     * Đổi dấu
     */
    public void toggleSign() {
        try {
            String editExpression = getText().toString();
            parseExpression(editExpression, OperationEnum.PLUS, true);
            accumulatedValue *= -1;
            // Clearing the text first makes insertText take its empty-text branch, which shows the
            // formatted result as given with the cursor at the end.
            setText("");
            String formatCal = formatByType(accumulatedValue);
            insertText(formatCal);
            if (keyboardListener != null)
                this.keyboardListener.showButtonDone();
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    /**
     * Tính toán kết quả biểu thức.
     */
    public void evaluate() {
        try {
            String editExpression = getText().toString();
            // The whole expression is summed left to right, e.g. "10-3+2" gives 9, then shown with
            // the formatter of the keyboard type.
            parseExpression(editExpression, OperationEnum.PLUS, true);
            this.setText("");
            String formatCal = formatByType(accumulatedValue);
            insertText(formatCal);
            if (keyboardListener != null)
                this.keyboardListener.showButtonDone();
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    /**
     * Nhập dấu cộng
     */
    public void inputPlus() {
        try {
            // A non-empty selection starting at 0 is not replaced; the cursor jumps to the end
            // instead. Otherwise an operator just before the cursor is removed so the new sign
            // replaces it instead of doubling.
            if (getSelectionStart() != getSelectionEnd() && getSelectionStart() == 0) {
                setSelection(getText().toString().length());
            } else {
                removeOperatorAtCursor();
            }
            // Also drops a plus or minus directly next to the cursor, so the inserted sign never
            // sits beside another one.
            deleteSelectedChar();
            insertText(context.getString(R.string.plus));
        } catch (Exception e) {
            AppUtils.logError(e);
        }

    }

    /**
     * Nhập dấu trừ.
     */
    public void inputMinus() {
        try {
            if (getSelectionStart() != getSelectionEnd() && getSelectionStart() == 0) {
                setSelection(getText().toString().length());
            } else {
                removeOperatorAtCursor();
            }
            deleteSelectedChar();
            insertText(context.getString(R.string.minus));
        } catch (Exception e) {
            AppUtils.logError(e);
        }

    }

    /**
     * Nhập dấu phẩy.
     */
    public void inputDecimal() {
        try {
            if (getSelectionStart() != getSelectionEnd() && getSelectionStart() == 0) {
                setSelection(getText().toString().length());
            } else {
                removeOperatorAtCursor();
            }
            // Only one decimal separator is allowed in the number under the cursor; otherwise the
            // key is ignored.
            if (canAddDecimal()) insertText(String.valueOf(AppUtils.formatSymbols.getDecimalSeparator()));
        } catch (Exception e) {
            AppUtils.logError(e);
        }

    }

    /**
     * Xoá số trong ô nhập
     */
    public void clear() {
        setText("0");
        this.requestFocus();
        setSelection(getText().toString().length());

    }

    /**
     * Tăng số lên 1
     */
    public void increment() {
        try {
            String editExpression = getText().toString();
            // The whole expression is evaluated before adding 1, so "2+3" becomes "6"; the result
            // is capped at getMaxValue.
            parseExpression(editExpression, OperationEnum.PLUS, true);
            accumulatedValue += 1;
            if (accumulatedValue >= getMaxValue())
                accumulatedValue = getMaxValue();
            // Formats with AppUtils.formatSymbols, like the rest of this view. The value is
            // capped at getMaxValue.
            setText(formatNumber(accumulatedValue, AppUtils.formatSymbols));
            setSelection(getText().toString().length());
        } catch (Exception e) {
            AppUtils.logError(e);
        }

    }

    /**
     * Giảm số xuống 1.
     */
    public void decrement() {
        try {
            String text = getText().toString();
            parseExpression(text, OperationEnum.PLUS, true);
            // Values of 1 or less, including fractions and negatives, become 0, so decrement never
            // goes below zero.
            if (accumulatedValue > 1) {
                accumulatedValue -= 1;
            } else {
                accumulatedValue = 0;
            }
            setText(formatNumber(accumulatedValue, AppUtils.formatSymbols));
            setSelection(getText().toString().length());
        } catch (Exception e) {
            AppUtils.logError(e);
        }

    }

    /**
     * Nhập số
     *
     * @param text Text truyền từ Keyboard
     */
    public void inputNumber(String text) {
        try {
            // The digits are appended to the number under the cursor and its absolute value
            // checked against the type limit; Math.abs matters because that number can carry its
            // leading sign. With the whole text selected the key always goes in, since it replaces
            // everything. E.g. for QUANTITY "9999999" plus "9" gives 99999999 < 1E8 and is
            // accepted, another "9" is refused.
            if (isWithinLimit(Math.abs(AppUtils.parseNumber(getNumberAtPositionCusor() + text).doubleValue())) ||
                    (getSelectionStart() == 0 && getSelectionEnd() == getText().length())) {
                this.insertText(text);
            }
        } catch (Exception e) {
            AppUtils.logError(e);
        }

    }

    /**
     * Cập nhập thay đổi vào currentText
     *
     * @param text Chuỗi cần nhập vào tại vị trí con trỏ
     */

    public void insertText(String text) {
        try {
            currentText = getText().toString();
            // Empty text or "0": a decimal separator gives "0" followed by the separator, a sign
            // or the key000 key leaves "0", and any other key replaces the 0.
            if (currentText.length() == 0 || currentText.equals("0")) {
                if (text.equals(String.valueOf(AppUtils.formatSymbols.getDecimalSeparator()))) {
                    currentText = "0" + text;
                } else if (text.equals(context.getString(R.string.minus)) || text.equals(context.getString(R.string.plus))) {
                    currentText = "0";
                } else if (text.equals(context.getString(R.string.key000))) {
                    currentText = "0";
                } else {
                    currentText = text;
                }
                setText(currentText);
                this.requestFocus();
                setSelection(currentText.length());
            } else {
                int startSelect = getSelectionStart();
                int endSelect = getSelectionEnd();
                boolean maskFirstCharacterMinus = false;
                String textShow = "";
                //Loại bỏ dấu âm
                if (currentText.substring(0, 1).equals(context.getString(R.string.minus))) {
                    maskFirstCharacterMinus = true;
                    currentText = currentText.substring(1);
                    startSelect--;
                    endSelect--;
                    if (endSelect < 0) endSelect = 0;
                    if (startSelect < 0) startSelect = 0;
                }
                int shiftPosition = 0;
                //maskCursorEndText: đặt con trỏ về cuối chuỗi sau khi hiển thị
                boolean maskCursorEndText = false;
                //Xử lý khi nhấn dấu phẩy
                if (text.equals(String.valueOf(AppUtils.formatSymbols.getDecimalSeparator()))) {
                    if (endSelect != currentText.length()) {
                        String textEndEnd = currentText.substring(endSelect);
                        // When the text after the cursor holds no operator and parses to zero,
                        // regrouping will drop it together with the new separator, so the
                        // separator is re-added at the end. E.g. with a dot as separator, "1200"
                        // with the cursor at 2 becomes "12.00", regrouped to "12", shown as "12."
                        // with the cursor at the end.
                        if (!textEndEnd.contains(context.getString(R.string.plus)) && !textEndEnd.contains(context.getString(R.string.minus))
                                && AppUtils.parseNumber(currentText.substring(endSelect)).doubleValue() == 0 && text.equals(String.valueOf(AppUtils.formatSymbols.getDecimalSeparator())))
                            maskCursorEndText = true;
                        currentText = currentText.substring(0, startSelect) + text + currentText.substring(endSelect);
                        //trim last char if plus or minus
                        String lastStartCharacter = currentText.substring(startSelect - 1, startSelect);
                        if (lastStartCharacter.equals(context.getString(R.string.minus)) || lastStartCharacter.equals(context.getString(R.string.plus))) {
                            currentText = currentText.substring(0, startSelect - 1) + currentText.substring(startSelect);
                            startSelect--;
                        }

                        appendExpression(currentText, OperationEnum.PLUS, true);
                        textShow = displayBuffer.toString();
                        shiftPosition = textShow.length() - currentText.length();
                        if (maskCursorEndText) {
                            textShow += String.valueOf(AppUtils.formatSymbols.getDecimalSeparator());
                        }
                    } else {
                        //cat start string
                        currentText = currentText.substring(0, startSelect);
                        //trim last char if plus or minus
                        String lastStartCharacter = currentText.substring(currentText.length() - 1);
                        if (lastStartCharacter.equals(context.getString(R.string.minus)) || lastStartCharacter.equals(context.getString(R.string.plus))) {
                            currentText = currentText.substring(0, currentText.length() - 1);
                            startSelect--;
                        }
                        appendExpression(currentText, OperationEnum.PLUS, true);
                        shiftPosition = displayBuffer.toString().length() - currentText.length();
                        textShow = currentText + text;
                        currentText = textShow;
                    }
                }
                //Xử lý khi nhấn dấu + hoặc -
                else if (text.equals(context.getString(R.string.minus)) || text.equals(context.getString(R.string.plus))) {
                    if (endSelect != currentText.length()) {
                        if (AppUtils.parseNumber(currentText.substring(endSelect)).doubleValue() == 0 && text.equals(String.valueOf(AppUtils.formatSymbols.getDecimalSeparator())))
                            maskCursorEndText = true;
                        currentText = currentText.substring(0, startSelect) + text + currentText.substring(endSelect);
                        //trim last char if dot
                        String lastStartCharacter = currentText.substring(startSelect - 1, startSelect);
                        if (lastStartCharacter.equals(String.valueOf(AppUtils.formatSymbols.getDecimalSeparator()))) {
                            currentText = currentText.substring(0, startSelect - 1) + currentText.substring(startSelect);
                            startSelect--;
                        }
                        appendExpression(currentText, OperationEnum.PLUS, true);
                        textShow = displayBuffer.toString();
                        shiftPosition = textShow.length() - currentText.length();
                    } else {
                        //cat start string
                        currentText = currentText.substring(0, startSelect);
                        //trim last char if dot
                        String lastStartCharacter = currentText.substring(currentText.length() - 1);
                        if (lastStartCharacter.equals(String.valueOf(AppUtils.formatSymbols.getDecimalSeparator()))) {
                            currentText = currentText.substring(0, currentText.length() - 1);
                            startSelect--;
                        }
                        appendExpression(currentText, OperationEnum.PLUS, true);
                        shiftPosition = displayBuffer.toString().length() - currentText.length();
                        textShow = currentText + text;
                        currentText = textShow;
                    }
                } else {
                    if (AppUtils.parseNumber(currentText.substring(endSelect)).doubleValue() == 0 && text.equals(String.valueOf(AppUtils.formatSymbols.getDecimalSeparator())))
                        maskCursorEndText = true;
                    //Replace text
                    String suffix = String.valueOf(AppUtils.formatSymbols.getDecimalSeparator()) + "0";
                    // A zero typed at the end after a trailing separator would be lost when
                    // regrouping parses "12." as 12, so the text is regrouped first and the
                    // separator plus "0" appended by hand; e.g. "12." with "0" shows "12.0", and a
                    // later "0" after "12.0" keeps showing "12.0".
                    if (text.equals("0") && endSelect == length() &&
                            (currentText.substring(endSelect - 1).equals(String.valueOf(AppUtils.formatSymbols.getDecimalSeparator())) ||
                                    (endSelect >= 2 && currentText.substring(endSelect - 2).equals(suffix)))) {
                        appendExpression(currentText, OperationEnum.PLUS, true);
                        displayBuffer.append(suffix);
                        maskCursorEndText = true;
                    } else {
                        // Ordinary digit: spliced in place of the selection and the whole
                        // expression regrouped. E.g. with comma grouping, "1234" with the cursor
                        // at the end and "5" gives "12,345": shift 1, cursor 4 + 1 + 1 = 6, the
                        // end.
                        currentText = currentText.substring(0, startSelect) + text + currentText.substring(endSelect);
                        appendExpression(currentText, OperationEnum.PLUS, true);
                    }
                    textShow = displayBuffer.toString();
                    shiftPosition = textShow.length() - currentText.length();

                }
                if (maskFirstCharacterMinus) {
                    // The restored minus adds one character before the cursor, so the shift grows
                    // by one.
                    shiftPosition++;
                    textShow = String.format("%s%s", context.getString(R.string.minus), textShow);
                }
                //Set status

                if (textShow.length() > 0 && (textShow.lastIndexOf(context.getString(R.string.minus)) > 0 || textShow.lastIndexOf(context.getString(R.string.plus)) > 0)) {
                    if (keyboardListener != null)
                        this.keyboardListener.showButtonEqual();
                } else {
                    if (keyboardListener != null)
                        this.keyboardListener.showButtonDone();
                }

                setText(textShow);
                this.requestFocus();
                if (maskCursorEndText) setSelection(textShow.length());
                else if (text.equals(String.valueOf(AppUtils.formatSymbols.getDecimalSeparator())))
                    setSelection(startSelect + text.length());
                else {
                    int position = startSelect + text.length();
                    position += shiftPosition;
                    // The cursor is clamped to the text length because the computed shift can
                    // overshoot.
                    setSelection(position > textShow.length() ? textShow.length() : position);
                }
            }
        } catch (Exception e) {
            AppUtils.logError(e);

        }
    }

    /**
     * Chuyển định dạng số theo kiểu nhập liệu
     *
     * @param value giá trị cần chuyển
     * @return String
     */
    private String formatByType(Double value) {
        switch (keyboardType) {
            case MONEY:
                return AppUtils.formatMoney(value);
            case QUANTITY:
                return AppUtils.formatQuantity(value);
            case UNIT_PRICE:
                return AppUtils.formatUnitPrice(value);
            case PERCENTAGE:
                return AppUtils.formatPercentage(value);
            // Any other keyboard type, INTEGER included, is formatted as a quantity.
            default:
                return AppUtils.formatQuantity(value);
        }
    }

    /**
     * Xoá kí tự ở vị trí được chọn
     */
    private void deleteSelectedChar() {
        try {
            String text = this.getText().toString();
            int cursorPosition = this.getSelectionStart();
            int cursorPositionEnd = this.getSelectionEnd();
            // Nothing to do on empty text or when the whole text is selected, since insertText
            // will replace it all.
            if (text.length() == 0 || (cursorPosition == 0 && cursorPositionEnd == text.length()))
                return;
            String currentCharStart = "";
            String currentCharEnd = "";
            // Collects the character just before and just after the cursor or selection, so an
            // adjacent plus or minus can be removed together with the selection.
            if (cursorPosition == cursorPositionEnd) {
                if (cursorPosition == 0)
                    currentCharEnd = text.substring(0, 1);
                else if (cursorPositionEnd == text.length())
                    currentCharStart = text.substring(text.length() - 1);
                else {
                    currentCharStart = text.substring(cursorPosition - 1, cursorPosition);
                    currentCharEnd = text.substring(cursorPositionEnd, cursorPositionEnd + 1);
                }
            } else {
                currentCharStart = text.substring(cursorPosition - 1, cursorPosition);
                currentCharEnd = text.substring(cursorPositionEnd, cursorPositionEnd + 1);
            }

            String newString = "";
            if (!context.getString(R.string.minus).equals(currentCharStart) && !context.getString(R.string.plus).equals(currentCharStart)) {
                newString = text.substring(0, cursorPosition);
            } else {
                // A sign before the cursor is removed by moving the cut point back one character,
                // and the cursor follows it.
                cursorPosition--;
                newString = text.substring(0, cursorPosition);
            }
            if (!context.getString(R.string.minus).equals(currentCharEnd) && !context.getString(R.string.plus).equals(currentCharEnd)) {
                newString = newString + text.substring(cursorPositionEnd, text.length());
            } else {
                // A sign right after the cursor or selection is skipped as well. E.g. "12+|34"
                // with a collapsed cursor becomes "12|34".
                newString = newString + text.substring(cursorPositionEnd + 1, text.length());
            }

            setText(newString);
            this.setSelection(cursorPosition);
        } catch (Exception e) {
            AppUtils.logError(e);
        }

    }

    /**
     * Xoá toán tử ở vị trí được chọn.
     */
    private void removeOperatorAtCursor() {
        try {
            currentText = this.getText().toString();
            int startSelect = this.getSelectionStart();
            int endSelect = this.getSelectionEnd();
            // With a collapsed cursor this is the single character before the cursor.
            String lastStartCharacter = currentText.substring(startSelect - 1, endSelect);
            if (lastStartCharacter.equals(context.getString(R.string.minus)) || lastStartCharacter.equals(context.getString(R.string.plus))) {
                // At the end of the text the trailing operator is simply removed and the cursor
                // moves back one.
                if (endSelect == this.length()) {
                    currentText = currentText.substring(0, startSelect - 1);
                    startSelect--;
                } else {
                    // In the middle, the text before still contains that operator; only a second
                    // sign or separator right after the cursor is removed, so two operators never
                    // end up adjacent.
                    String textBeforOperator = currentText.substring(0, startSelect);
                    String textAfterOperator = currentText.substring(endSelect);
                    /**
                     * Nếu text trước Operator là rỗng thì kiểm tra xem text sau có kí tự đầu là Operator không.
                     * Nếu có thì xóa kí tự đầu đi.
                     * Nếu không thì thôi.
                     * Nếu text trước Operator không rỗng thì kiểm tra xem kí tự cuối text có phải là ký tự đặc biệt không.
                     * Và text sau bắt đầu có phải là Operator không. Nếu có mới xóa kí tự đầu đi.
                     */
                    if (textBeforOperator.isEmpty()) {
                        if (!textAfterOperator.isEmpty() && isOperatorOrDecimal(textAfterOperator.substring(0, 1))) {
                            textAfterOperator = textAfterOperator.substring(1);
                        }
                    } else if (isOperatorOrDecimal(textBeforOperator.substring(textBeforOperator.length() - 1)) &&
                            !textAfterOperator.isEmpty() && isOperatorOrDecimal(textAfterOperator.substring(0, 1))) {
                        textAfterOperator = textAfterOperator.substring(1);
                    }
                    currentText = textBeforOperator + textAfterOperator;
                }
            }
            // setText followed by setSelection(startSelect) leaves a collapsed cursor at the
            // selection start, so a non-empty selection is dropped rather than deleted.
            this.setText(currentText);
            this.setSelection(startSelect);
        } catch (Exception e) {
            AppUtils.logError(e);
        }

    }

    /**
     * Kiểm tra có thể thêm dấu thập phân.
     *
     * @return boolean
     */
    private boolean canAddDecimal() {
        try {
            String text = getNumberAtPositionCusor();
            return !text.contains(String.valueOf(AppUtils.formatSymbols.getDecimalSeparator()));
        } catch (Exception e) {
            AppUtils.logError(e);
        }
        // Any error refuses the separator instead of risking a second one.
        return false;
    }

    /**
     * Phương thức kiểm tra kí tự đầu truyền vào.
     * Trả về true nếu là: Operator, dấu âm, dấu thập phân
     * Trả về false nếu không
     *
     * @param str ký tự cần kiểm tra
     * @return boolean
     */
    private boolean isOperatorOrDecimal(String str) {
        try {
            // True when the string equals the decimal separator, plus or minus; false for anything
            // else.
            return !(!str.equals(String.valueOf(AppUtils.formatSymbols.getDecimalSeparator())) &&
                    !str.equals(context.getString(R.string.plus)) &&
                    !str.equals(context.getString(R.string.minus)));
        } catch (Exception e) {
            AppUtils.logError(e);
        }
        return false;
    }
    //endregion

    //region Calculator expression value

    /**
     * Tách expression , cập nhập biến accumulatedValue
     *
     * @param expression     expression cần thực hiện
     * @param previousOp     toán tử trước
     * @param isFirstElement true nếu là phần tử đầu tiên (đặt lại accumulatedValue về 0)
     */
    private void parseExpression(String expression, OperationEnum previousOp, boolean isFirstElement) {
        try {
            // Only the outermost call resets the total; recursive calls keep adding to it.
            if (isFirstElement) accumulatedValue = 0;
            //region parse expression to get plus, minus operator
            int plusIndex = expression.indexOf("+");
            int minusIndex = expression.indexOf("-");
            //endregion
            //region if it is final element , perform operation and set accumulated value similar to the expression
            if (plusIndex == -1 && minusIndex == -1) {
                // No operator left: the remaining text is the last term, applied with the sign
                // that preceded it.
                applyOperation(previousOp, AppUtils.parseNumber(expression).doubleValue());
                return;
            }
            //endregion
            //region perform same procedure for minus operator if exists, otherwise perform same procedure for plus operator and split string
            if (minusIndex != -1 && (plusIndex == -1 || plusIndex >= minusIndex)) {
                applyOperation(previousOp, AppUtils.parseNumber(expression.substring(0, minusIndex)).doubleValue());
                parseExpression(expression.substring(minusIndex + 1), OperationEnum.MINUS, false);
            } else {
                applyOperation(previousOp, AppUtils.parseNumber(expression.substring(0, plusIndex)).doubleValue());
                parseExpression(expression.substring(plusIndex + 1), OperationEnum.PLUS, false);
            }
            //endregion
        } catch (Exception e) {
            AppUtils.logError(e);
        }

    }

    /**
     * thực hiện thao tác cộng ,trừ của biến accumulatedValue
     *
     * @param op       enum cộng trừ
     * @param operand2 giá trị cộng hoặc trừ vào accumulatedValue
     */
    private void applyOperation(OperationEnum op, double operand2) {
        switch (op) {
            case PLUS:
                // Every change to the total goes through PreciseNumber; any other operation value
                // is treated as addition.
                accumulatedValue = PreciseNumber.add2(accumulatedValue, operand2).getValue();
                break;
            case MINUS:
                accumulatedValue = PreciseNumber.subtract2(accumulatedValue, operand2).getValue();
                break;
            default:
                accumulatedValue = PreciseNumber.add2(accumulatedValue, operand2).getValue();
        }
    }

    /**
     * Nối kí tự biểu thức
     *
     * @param expression     biểu thức tính toán
     * @param previousOp     dấu cộng trừ trước
     * @param isFirstElement true nếu là phần tử đầu tiên (tạo mới displayBuffer)
     */
    private void appendExpression(String expression, OperationEnum previousOp, boolean isFirstElement) {
        try {
            // Starts a fresh buffer only on the outermost call; recursive calls append to it.
            if (isFirstElement) displayBuffer = new StringBuilder();
            int plus_index = expression.indexOf(context.getString(R.string.plus));
            int minus_index = expression.indexOf(context.getString(R.string.minus));
            String textAppend = "";
            // The operator that preceded this term is re-emitted only when something is already
            // buffered, so a leading operator is dropped: "+5" becomes "5", while "5+" keeps its
            // trailing "+".
            if (!displayBuffer.toString().isEmpty()) {
                if (previousOp == OperationEnum.PLUS)
                    displayBuffer.append(context.getString(R.string.plus));
                else displayBuffer.append(context.getString(R.string.minus));
            }
            //if it is final element
            if (plus_index == -1 && minus_index == -1) {
                textAppend = reformatValue(expression);
                displayBuffer.append(textAppend);
                return;
            }
            //else parse string and dig further
            else if (minus_index != -1 && (plus_index == -1 || plus_index >= minus_index)) {
                textAppend = reformatValue(expression.substring(0, minus_index));
                displayBuffer.append(textAppend);
                appendExpression(expression.substring(minus_index + 1), OperationEnum.MINUS, false);
            } else {
                textAppend = reformatValue(expression.substring(0, plus_index));
                displayBuffer.append(textAppend);
                appendExpression(expression.substring(plus_index + 1), OperationEnum.PLUS, false);
            }
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }
    //endregion

    //region Other
    /**
     * Format lại giá trị nhập vào
     *     + Cắt phần thập phân theo số chữ số cho phép
     *     + Định dạng lại từng số trong biểu thức
     * @param value Chuỗi cân convert format
     * @return String
     */
    private String reformatValue(String value) {
        String reIntegerValue = "";
        try {
            // Blank input returns the empty string.
            if (AppUtils.isBlankValue(value)) return reIntegerValue;

            int textLength = value.length();
            // Fraction digits beyond the type's limit are cut off as text at the first decimal
            // separator. E.g. with 2 digits "1.2345" becomes "1.23" without rounding.
            if (textLength > (getNumberDigits() + 1) && value.contains(String.valueOf(AppUtils.formatSymbols.getDecimalSeparator()))) {
                int dotPosition = value.indexOf(AppUtils.formatSymbols.getDecimalSeparator());
                if (value.length() > dotPosition + getNumberDigits() + 1) {
                    value = value.substring(0, value.indexOf(AppUtils.formatSymbols.getDecimalSeparator()) + getNumberDigits() + 1);
                }
            }
            //Bỏ group, decimal
            String textBOG = value.replace(String.valueOf(AppUtils.formatSymbols.getGroupingSeparator()), "");
            String textBOGD = textBOG.replace(String.valueOf(AppUtils.formatSymbols.getDecimalSeparator()), ".");

            int operatorPosition = textBOGD.indexOf("+");
            if (operatorPosition == -1) operatorPosition = textBOGD.indexOf("-");
            if (operatorPosition == -1) operatorPosition = textBOGD.indexOf("*");
            if (operatorPosition == -1) operatorPosition = textBOGD.indexOf("/");

            // A single number is formatted directly; otherwise the string is walked character by
            // character, formatting each digit run and copying operators as they are.
            if (operatorPosition == -1) {
                reIntegerValue = formatNumber(Double.parseDouble(textBOGD), AppUtils.formatSymbols);
            } else {
                String digitsBuffer = "", textInsert = "";
                for (int i = 0; i < textBOGD.length(); i++) {
                    //Nếu không phải là ký tự operator => append vào digitsBuffer
                    if (!operators.contains(String.valueOf(textBOGD.charAt(i)))) {
                        digitsBuffer = digitsBuffer.concat(String.valueOf(textBOGD.charAt(i)));
                    } else {
                        // An empty run between two operators adds nothing, so consecutive
                        // operators are kept side by side.
                        if (!AppUtils.isBlankValue(digitsBuffer)) textInsert = formatNumber(Double.parseDouble(digitsBuffer), AppUtils.formatSymbols);
                        reIntegerValue += textInsert + String.valueOf(textBOGD.charAt(i));
                        textInsert = digitsBuffer = "";
                    }
                }

                if (!AppUtils.isBlankValue(digitsBuffer))
                    reIntegerValue = operators.contains(digitsBuffer) ? reIntegerValue + digitsBuffer : reIntegerValue + formatNumber(Double.parseDouble(digitsBuffer), AppUtils.formatSymbols);
            }
        } catch (Exception e) {
            // On error the partly built string is returned, which is the empty string if nothing
            // was appended yet.
            AppUtils.logError(e, "CalculatorActivity reFormatValue");
        }
        return reIntegerValue;
    }

    /**
     * Định dạng số, dùng AppUtils.formatSymbols nếu symbols là null
     * @param value Double
     * @param symbols Các kí tự đặc biệt
     * @return String
     */
    private String formatNumber(double value, DecimalFormatSymbols symbols) {
        DecimalFormatSymbols formatSymbols = symbols;
        if (symbols == null) {
            formatSymbols = AppUtils.formatSymbols;
        }
        // A new DecimalFormat on the default pattern with the app's symbols, grouping on and the
        // type's maximum fraction digits; DecimalFormat rounds half-even and drops trailing
        // fraction zeros, e.g. with 2 digits 1234.567 gives 1,234.57 and 12.0 gives 12.
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setDecimalFormatSymbols(formatSymbols);
        decimalFormat.setMaximumFractionDigits(getNumberDigits());
        decimalFormat.setGroupingUsed(true);
        return decimalFormat.format(value);
    }

    /**
     * Kiểm tra trong khoảng giá trị có thể nhập vào
     * @param value Giá trị  Double
     * @return Boolean
     */
    private boolean isWithinLimit(double value) {
        try {
            switch (keyboardType) {
                case MONEY:
                case UNIT_PRICE:
                    // Strict upper bounds: below 1E15 for money and unit price, below 1E8
                    // otherwise. compareTo returns 1 only when the bound is larger; an error
                    // returns false, which blocks the key.
                    return BigDecimal.valueOf(1E15).compareTo(BigDecimal.valueOf(value)) == 1;
                default:
                    return BigDecimal.valueOf(1E08).compareTo(BigDecimal.valueOf(value)) == 1;
            }
        } catch (Exception e) {
            AppUtils.logError(e);
        }
        return false;
    }

    /**
     * Lấy chuỗi số tại vị trí con trỏ.
     * Nếu trước hoặc sau con trỏ là dấu + - thì không tính chuỗi con trước hoặc sau dấu + -
     *
     * @return String
     */
    private String getNumberAtPositionCusor() {
        try {
            String calText = getText().toString();
            int cursorPositionStart = getSelectionStart();
            int cursorPositionEnd = getSelectionEnd();

            int indexOfPlus = calText.indexOf("+");
            int indexOfMinus = calText.indexOf("-");
            // Without any plus or minus the whole text is the current number.
            if (indexOfPlus != -1 || indexOfMinus != -1) {
                //get cursor position in string
                String strBeforeCursor = calText.substring(0, cursorPositionStart);
                String strAfterCursor = calText.substring(cursorPositionEnd);

                int indexOfPlusBeforeCursor = strBeforeCursor.lastIndexOf("+");
                int indexOfMinusBeforeCursor = strBeforeCursor.lastIndexOf("-");
                int indexOfPlusAfterCursor = strAfterCursor.indexOf("+");
                int indexOfMinusAfterCursor = strAfterCursor.indexOf("-");

                // Before the cursor, the text from the last operator on is kept, sign included;
                // after it, the text up to the first operator. Selected text is left out. E.g.
                // "12+345-6" with the cursor at 5 gives "+34" and "5", so "+345".
                if (indexOfPlusBeforeCursor != -1 && indexOfPlusBeforeCursor > indexOfMinusBeforeCursor) {
                    strBeforeCursor = strBeforeCursor.substring(indexOfPlusBeforeCursor);
                } else if (indexOfMinusBeforeCursor != -1 && indexOfMinusBeforeCursor > indexOfPlusBeforeCursor) {
                    strBeforeCursor = strBeforeCursor.substring(indexOfMinusBeforeCursor);
                }

                //Cắt tại toán tử đầu tiên sau con trỏ
                if (indexOfPlusAfterCursor != -1 && (indexOfMinusAfterCursor == -1 || indexOfPlusAfterCursor < indexOfMinusAfterCursor)) {
                    strAfterCursor = strAfterCursor.substring(0, indexOfPlusAfterCursor);
                } else if (indexOfMinusAfterCursor != -1) {
                    strAfterCursor = strAfterCursor.substring(0, indexOfMinusAfterCursor);
                }
                return strBeforeCursor + strAfterCursor;
            } else return calText;
        } catch (Exception e) {
            AppUtils.logError(e);
            return "";
        }
    }

    /**
     * Lấy  NumberDigits theo kiểu nhập liệu
     * @return int
     */
    private int getNumberDigits() {
        switch (keyboardType) {
            case MONEY:
                return AppUtils.numberSettings.getAmountDecimalDigits();
            case QUANTITY:
                return AppUtils.numberSettings.getQuantityDecimalDigits();
            case UNIT_PRICE:
                return AppUtils.numberSettings.getUnitPriceDecimalDigits();
            case PERCENTAGE:
                return AppUtils.numberSettings.getCoefficientDecimalDigits();
            case INTEGER:
                // INTEGER allows no fraction digits; unlisted types use the quantity setting.
                return 0;
            default:
                return AppUtils.numberSettings.getQuantityDecimalDigits();
        }
    }

    /**
     * Lấy giá trị MaxValue của kiểu nhập liệu
     * @return Double
     */
    private double getMaxValue() {
        try {
            switch (keyboardType) {
                case MONEY:
                case UNIT_PRICE:
                    // One below the isWithinLimit bounds: 999999999999999 for money and unit
                    // price, 99999999 otherwise; 100000000 is returned only if this fails.
                    return BigDecimal.valueOf(1E15).subtract(BigDecimal.ONE).doubleValue();
                default:
                    return BigDecimal.valueOf(1E08).subtract(BigDecimal.ONE).doubleValue();
            }
        } catch (Exception e) {
            AppUtils.logError(e);
        }
        return 100000000;
    }

    public void setiKeyboardGeneralListener(IKeyboardGeneral listener) {
        this.keyboardListener = listener;
    }

    /**
     * Must be set before any input or formatting, because the switches in formatByType,
     * getNumberDigits, isWithinLimit and getMaxValue all read this value.
     */
    public void setEnumKeyboard(EnumKeyboard enumKeyboard) {
        this.keyboardType = enumKeyboard;
    }

    public Double getOriginalText() {
        // The text is parsed with the money parser whatever the keyboard type.
        return AppUtils.parseMoney(getText().toString());
    }

    @Override
    public boolean isTextSelectable() {
        return true;
    }

    /**
     * Luôn coi view này là ô nhập liệu
     *
     * @return true
     */
    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }
    //endregion
}
