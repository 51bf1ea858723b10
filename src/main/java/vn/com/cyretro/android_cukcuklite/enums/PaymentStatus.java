package vn.com.cyretro.android_cukcuklite.enums;

/**
 * trạng thái thanh toán của hóa đơn (cột SAInvoice.PaymentStatus)
 */
public enum PaymentStatus {
    /**
     * Chưa thanh toán: hóa đơn mới không gán trạng thái nên mặc định là 0
     */
    NOT_PAID(0),
    /**
     * Đã thanh toán: các proc báo cáo lọc PaymentStatus = 1
     */
    PAID(1);

    private final int value;

    public int getValue() {
        return value;
    }

    PaymentStatus(int value) {
        this.value = value;
    }

    /**
     * Giá trị không biết trả về NOT_PAID
     */
    public static PaymentStatus getPaymentStatus(int value) {
        switch (value) {
            case 1:
                return PAID;
            default:
                return NOT_PAID;
        }
    }
}
