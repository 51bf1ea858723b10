/*
 * Groups the app's enums. Most of them bind each constant to a fixed int or a label through a
 * constructor field and a getter. PaymentType adds a reverse lookup from a numeric code to its
 * constant.
 */
package misa.com.vn.cukcuksynchronize.common;

public class CommonEnum {

    /**
     * EditMode codes run from 1 to 3, unlike Passcode, which starts at 0.
     */
    public enum EditMode {
        Add(1),
        Edit(2),
        Delete(3);
        int value;

        EditMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Passcode codes run from 0 to 3, with FromSplash last.
     */
    public enum Passcode {
        Add(0),
        Edit(1),
        Delete(2),
        FromSplash(3);

        int value;

        Passcode(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Each constant carries a display label string, which getValue returns.
     */
    public enum Color {

        While("Tr\u00e1\u00ba\u00afng"),
        Black("\u00c4\ufffden"),
        Yellow("V\u00c3\u00a0ng"),
        Red("\u00c4\ufffd\u00e1\u00bb\ufffd");
        String value;

        Color(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Each payment type pairs a numeric code, read by getType, with a display label, read by
     * getValue.
     */
    public enum PaymentType {

        Cash(1, "Ti\u00e1\u00bb\ufffdn m\u00e1\u00ba\u00b7t"),
        CARD(2, "Th\u00e1\u00ba\u00bb ATM"),
        VOUCHER(3, "Voucher"),
        SCORE(4, "\u00c4\ufffdi\u00e1\u00bb\u0192m");
        String value;
        private int type;

        /**
         * Scans values() in order, so getPaymentType(2) returns CARD. An unknown code such as 5
         * returns null, so callers must check for it.
         */
        public static PaymentType getPaymentType(int type) {
            for (PaymentType ow : PaymentType.values()) {
                if (ow.getType() == type) {
                    return ow;
                }
            }

            return null;
        }

        PaymentType(int type, String value) {
            this.value = value;
            this.type = type;
        }

        public int getType() {
            return this.type;
        }

        public String getValue() {
            return this.value;
        }

    }


    /**
     * Codes run from 0 to 2 in declaration order.
     */
    public enum ChooseAvatarImageType {
        GET_IMAGE_LOCAL(0),
        GET_IMAGE_CAPTURE(1),
        GET_IMAGE_DEFAULT(2);

        int valueCode;

        ChooseAvatarImageType(int valueCode) {
            this.valueCode = valueCode;
        }

        public int getValueCode() {
            return this.valueCode;
        }
    }

    /**
     * Queue actions are coded 1 to 3, matching the EditMode numbering.
     */
    public enum QueueAction {
        INSERT(1), UPDATE(2), DELETE(3);

        int value;

        QueueAction(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }


    public enum Role {
        Role_Saler(1), Role_Full(2);

        int value;

        Role(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    /**
     * RefType codes start at 0: INVOICE is 0, RETURN is 1 and ORDER is 2.
     */
    public enum RefType {
        INVOICE(0), RETURN(1), ORDER(2);

        int value;

        RefType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Condition codes run from 1 to 3 and are read through getType.
     */
    public enum PromotionConditionType {
        NO_CONDITION(1), CONDITION_AMOUT(2), CONDITION_QUANTITY(3);

        private int type;

        PromotionConditionType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }

    }

    /**
     * Promotion codes run from 1 to 5 in declaration order.
     */
    public enum PromotionType {
        DISCOUNT_INVOICE(1), DISCOUNT_ITEM(2), DISCOUNT_100(3), DISCOUNT_ITEM_CUSTOM(
                4), DISCOUNT_INVOICE_CUSTOM(5);

        private int type;

        PromotionType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }

    }


    /**
     * These constants have no explicit codes, so only their name and declaration order identify
     * them, and reordering them changes ordinal().
     */
    public enum MenuItemType {
        LIST_INVOICE, BOOKING_NOTE, DELIVERY_NOTE, DEBIT, REPORT_ACTION_IN_SHIFT_RECORD, CANCEL_INVOICE, CONNECTION_MEMORY,
        ORDER,MAP, ABOUT, LOGOUT, INVITE_FRIEND, RATING_APP, FEED_BACK, HELP, NOTIFICATION,
        CHANGE_PASS, SERVE, SYNC,IMAGE_FOOD, SETTINGS,REPORTINCOME,REVERSATION,SAINVOICE,IMAGE_ORDER,INVENTORY_ITEM,INVENTORY_ITEM_CATEGORY
    }

    /**
     * Like MenuItemType, these constants have no explicit codes.
     */
    public enum SettingReportType {
        TIME, GUEST, INFO_APP, FEED_BACK, PASS_CODE, COMPANY
    }
}
