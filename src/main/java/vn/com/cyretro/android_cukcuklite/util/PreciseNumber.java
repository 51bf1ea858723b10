/*
 * Wraps a Double and offers static arithmetic that converts both operands with BigDecimal.valueOf,
 * computes in decimal and turns the result back into a double. For example, 0.1 + 0.2 gives 0.3
 * rather than 0.30000000000000004. Each operation returns a new PreciseNumber.
 */
package vn.com.cyretro.android_cukcuklite.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PreciseNumber {
    private Double value;

    /**
     * Leaves value null, so getValue and getIntValue throw NullPointerException when unboxing it.
     */
    public PreciseNumber() {
        // do nothing
    }

    public PreciseNumber(double value) {
        this.value = value;
    }

    public static PreciseNumber of(double value) {
        return new PreciseNumber(value);
    }

    public double getValue() {
        return value;
    }

    public int getIntValue() {
        return value.intValue();
    }

    public static PreciseNumber add2(double i, double j) {
        BigDecimal ib = BigDecimal.valueOf(i);
        BigDecimal jb = BigDecimal.valueOf(j);
        return of(ib.add(jb).doubleValue());
    }

    public static PreciseNumber subtract2(double i, double j) {
        BigDecimal ib = BigDecimal.valueOf(i);
        BigDecimal jb = BigDecimal.valueOf(j);
        return of(ib.subtract(jb).doubleValue());
    }

    public static PreciseNumber multiply2(double i, double j) {
        BigDecimal ib = BigDecimal.valueOf(i);
        BigDecimal jb = BigDecimal.valueOf(j);
        return of(ib.multiply(jb).doubleValue());
    }

    public static PreciseNumber divide2(double i, double j) {
        BigDecimal ib = BigDecimal.valueOf(i);
        BigDecimal jb = BigDecimal.valueOf(j);
        // Division keeps 16 decimal places, rounding half up, so 1 / 3 becomes 0.3333333333333333
        // before conversion; a zero divisor throws ArithmeticException.
        return of(ib.divide(jb, 16, RoundingMode.HALF_UP).doubleValue());
    }

    public static PreciseNumber remainder2(double i, double j) {
        BigDecimal ib = BigDecimal.valueOf(i);
        BigDecimal jb = BigDecimal.valueOf(j);
        // The remainder takes the dividend's sign, so -7 and 3 give -1.
        return of(ib.remainder(jb).doubleValue());
    }

}
