package vn.com.cyretro.android_cukcuklite.model;

/**
 * Tùy chọn cấu hình lưu trong DB
 *
 * Class
 */
public class DBOption {

    /**
     * lưu key, giá trị quản lý bàn
     */
    public static final String IS_MANGE_TABLE = "IsManageTable";
    /**
     * lưu key, giá trị  2 nút (bếp/bar)
     */
    public static final String RESTAURANT_TYPE = "RestaurantType";
    /**
     * lưu key, giá trị hiện ảnh trên menu
     */
    public static final String DisplayImageMenu = "DisplayImageMenu";
    /**
     * khóa cho phép ghép bàn hay không
     */
    public static final String ALLOW_MERGE_TABLE = "AllowMergeTable";

    /**
     * lưu key, giá trị có bếp hay không
     */
    public static final String HAS_KITCHEN = "HasKitchen";

    /**
     * lưu key, giá trị có bar hay không
     */
    public static final String HAS_BAR = "HasBar";
    /**
     * lưu key, giá trị có đồ uống hay không
     */
    public static final String HasDrink = "HasDrink";
    /**
     * lưu key, giá trị có đồ ăn hay không
     */
    public static final String HasFood = "HasFood";
    /**
     * lưu key, giá trị đơn vị tiền tệ
     */
    public static final String MainCurrency = "MainCurrency";
    /**
     * lưu key, giá trị hiển thị dấu tiền tệ
     */
    public static final String SymbolCurrency = "SymbolCurrency";
    /**
     * lưu key, giá trị vị trí tiền tệ
     */
    public static final String PositionCurrency = "PositionCurrency";

    /**
     * lưu key, giá trị mệnh giá
     */
    public static final String Denomination = "Denomination";

    /**
     * lưu key, giá trị kiểu hiển thị số âm
     */
    public static final String NumberNegativePattern = "NumberNegativePattern";

    /**
     * lưu key, giá trị số chữ số thập phân của số lượng
     */
    public static final String QuantityDecimalDigits = "QuantityDecimalDigits";

    /**
     * lưu key, giá trị số chữ số thập phân của đơn giá
     */
    public static final String UnitPriceDecimalDigits = "UnitPriceDecimalDigits";

    /**
     * lưu key, giá trị số cột thập phân hệ số quy đổi đơn vị tính
     */
    public static final String CoefficientDecimalDigits = "CoefficientDecimalDigits";

    /**
     * lưu key, giá trị số chữ số thập phân của số tiền
     */
    public static final String AmountDecimalDigits = "AmountDecimalDigits";

    /**
     * lưu key, giá trị số Dấu phân cách giữa các bộ số
     */
    public static final String GeneralGroupSeparator = "GeneralGroupSeparator";

    /**
     * lưu key, giá trị số Dấu phân cách giữa phần nguyên và phần thập phân
     */
    public static final String GeneralDecimalSeparator = "GeneralDecimalSeparator";

    /**
     * key kiểm tra có sử dụng hình thức thanh toán tiền mặt hay không
     */
    public static final String IsUsedPaymentTypeByCash = "IsUsedPaymentTypeByCash";
    /**
     * key kiểm tra có sử dụng hình thức thanh toán bằng thẻ hay không
     */
    public static final String IsUsedPaymentTypeByCard = "IsUsedPaymentTypeByCard";
    /**
     * key kiểm tra có sử dụng hình thức thanh toán ghi nợ hay không
     */
    public static final String IsUsedPaymentTypeByDebit = "IsUsedPaymentTypeByDebit";
    /**
     * key kiểm tra có sử dụng hình thức thanh toán bằng phiếu hay không
     */
    public static final String IsUsedPaymentTypeByVoucher = "IsUsedPaymentTypeByVoucher";
    /**
     * key kiểm tra có cho phép áp dụng chính sách giá theo các khung giờ khác nhau hay không
     */
    public static final String IsApplySalePolicyByTimeSlot = "IsApplySalePolicyByTimeSlot";

    /**
     * Key yêu cầu chọn bàn khi order
     */
    public static final String RequiredSelectTableWhenOD = "RequiredSelectTableWhenOD";

    /**
     * Key địa chỉ cửa hàng
     */
    public static final String RestaurantAddress = "RestaurantAddress";
    /**
     * Key điện thoại cửa hàng
     */
    public static final String RestaurantTel = "RestaurantTel";
    /**
     * Option cho phép in phiếu tạm tính
     */
    public static final String HasPrintSAInvoiceTemporary = "HasPrintSAInvoiceTemporary";
    /**
     * Lưu option check có tính VAT hay không
     */
    public static final String HasVATRate = "HasVATRate";
    /**
     * Check vat có yêu cầu hay không
     */
    public static final String HasVATRateWhenRequire = "HasVATRateWhenRequire";

    /**
     * Giá trị tính phí giao hàng có VAT hay không
     */
    public static final String VATForShip = "VATForShip";
    /**
     * Lưu option check có tính dịch vụ hay không
     */
    public static final String HasServiceRate = "HasServiceRate";
    /**
     * Lưu option tính phí dịch vụ khi yêu cầu hay không
     */
    public static final String HasCalcServiceWhenRequire = "HasCalcServiceWhenRequire";
    /**
     * Option kiểm tra có tính phí dịch vụ hay không
     */
    public static final String HasCalcService = "HasCalcService";
    /**
     * Giá trị VAT
     */
    public static final String VATRate = "VATRate";
    /**
     * Tỷ lệ phí dịch vụ
     */
    public static final String ServiceRate = "ServiceRate";
    /**
     * Số tiền phục vụ
     */
    public static final String AmountService = "AmountService";
    /**
     * option có tính tiền phục vụ hay không
     */
    public static final String HasAmountService = "HasAmountService";

    /**
     * Lưu option hiển thị mã thẻ thành viên
     */
    public static final String DisplayMemberCardNo = "DisplayMemberCardNo";
    /**
     * Lưu option chân trang in trên phiếu tạm tính
     */
    public static final String PrintFootterDraft = "PrintFootterDraft";
    /**
     * Key thời gian khách
     */
    public static final String TimeCustomer = "TimeCustomer";

    /**
     * Nút cho phép nhân viên thu ngân chiết khấu hoặc mời món
     */
    public static final String AllowCashierDiscountOrInviteDish = "AllowCashierDiscountOrInviteDish";

    /**
     * Danh sách các key của option Db
     */
    public static final String[] listKeyDbOption = {
            ALLOW_MERGE_TABLE,
            IS_MANGE_TABLE,
            RESTAURANT_TYPE,
            QuantityDecimalDigits,
            AmountDecimalDigits,
            GeneralGroupSeparator,
            GeneralDecimalSeparator,
            UnitPriceDecimalDigits,
            CoefficientDecimalDigits,
            "NumberDecimalDigits",
            "StartTime",
            RequiredSelectTableWhenOD,
            NumberNegativePattern,
            MainCurrency,
            SymbolCurrency,
            PositionCurrency,
            Denomination,
            IsApplySalePolicyByTimeSlot,
            PrintFootterDraft,
            RestaurantAddress,
            RestaurantTel,
            VATForShip,
            HasVATRateWhenRequire,
            HasVATRate,
            HasServiceRate,
            ServiceRate,
            AmountService,
            HasAmountService,
            VATRate,
            HasCalcServiceWhenRequire
    };

    /**
     * Each instance holds one option row. OptionValue is always a String whatever ValueType says,
     * so callers convert it themselves.
     */
    private String DBOptionID;
    private String OptionID;
    private String UserID;
    private String BranchID;
    private String OptionValue;
    /**
     * Stored as given; this class does not map the code to a Java type.
     */
    private int ValueType;
    /**
     * The boolean flags default to false until set.
     */
    private boolean IsDefault;
    private String Description;
    private boolean IsUserOption;
    private boolean IsSynchronizeOption;

    public String getDBOptionID() {
        return DBOptionID;
    }

    public void setDBOptionID(String DBOptionID) {
        this.DBOptionID = DBOptionID;
    }

    public String getOptionID() {
        return OptionID;
    }

    public void setOptionID(String OptionID) {
        this.OptionID = OptionID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String BranchID) {
        this.BranchID = BranchID;
    }

    public String getOptionValue() {
        return OptionValue;
    }

    public void setOptionValue(String OptionValue) {
        this.OptionValue = OptionValue;
    }

    public int getValueType() {
        return ValueType;
    }

    public void setValueType(int ValueType) {
        this.ValueType = ValueType;
    }

    public boolean isIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(boolean IsDefault) {
        this.IsDefault = IsDefault;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public boolean isIsUserOption() {
        return IsUserOption;
    }

    public void setIsUserOption(boolean IsUserOption) {
        this.IsUserOption = IsUserOption;
    }

    public boolean isIsSynchronizeOption() {
        return IsSynchronizeOption;
    }

    public void setIsSynchronizeOption(boolean IsSynchronizeOption) {
        this.IsSynchronizeOption = IsSynchronizeOption;
    }

    /**
     * Joins every entry of listKeyDbOption in array order, each followed by " , ", the last one
     * included. With keys A and B the result is "A , B , ". Only keys in that array appear, so
     * constants left out of it, such as HAS_KITCHEN, HAS_BAR or the payment-type keys, are never
     * included. Two entries, "NumberDecimalDigits" and "StartTime", are literal strings with no
     * constant in this class.
     */
    public static String getListKeyDbOption() {
        // A new builder on each call; the static array is only read here.
        StringBuilder query = new StringBuilder();
        for (String str : DBOption.listKeyDbOption) {
            query.append(str).append(" , ");
        }
        return query.toString();
    }


}
