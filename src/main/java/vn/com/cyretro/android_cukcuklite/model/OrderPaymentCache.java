package vn.com.cyretro.android_cukcuklite.model;

/**
 * <p>
 * Lớp lưu thông tin order cần thanh toán và nơi thanh toán
 * </p>
 */

public class OrderPaymentCache {

    private OrderPaymentType type;
    private String orderId;

    /**
     * Neither argument is checked; both may be null.
     */
    public OrderPaymentCache(OrderPaymentType type, String orderId) {
        this.type = type;
        this.orderId = orderId;
    }

    public OrderPaymentType getType() {
        return type;
    }

    public void setType(OrderPaymentType type) {
        this.type = type;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public enum OrderPaymentType {
        //Order thanh toán trực tiếp từ màn hình chính
        PAYMENT_FROM_MAIN,
        //Order thanh toán từ màn hình thêm mới order
        PAYMENT_FROM_ADD_ORDER;


        /**
         * Maps PAYMENT_FROM_MAIN to 0 and PAYMENT_FROM_ADD_ORDER to 1. The final return is there
         * only to satisfy the compiler, since the switch covers both constants.
         */
        public int getValue() {
            switch (this) {
                case PAYMENT_FROM_MAIN:
                    return 0;
                case PAYMENT_FROM_ADD_ORDER:
                    return 1;
            }
            return 0;
        }

        /**
         * Inverse of getValue; any other value, e.g. 7, gives PAYMENT_FROM_MAIN.
         */
        public OrderPaymentType getOrderPaymentType(int value) {
            switch (value) {
                case 0:
                    return PAYMENT_FROM_MAIN;
                case 1:
                    return PAYMENT_FROM_ADD_ORDER;
            }
            return PAYMENT_FROM_MAIN;
        }
    }
}
