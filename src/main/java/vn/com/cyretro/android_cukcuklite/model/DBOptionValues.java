package vn.com.cyretro.android_cukcuklite.model;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.android_cukcuklite.util.AppUtils;

/**
 * Đây là model của phần tùy chỉnh (cài đặt)
 *
 * Class
 */
public class DBOptionValues {
    /**
     * cho phép thu ngân chiết khấu hoặc mời món
     */
    private boolean AllowCashierDiscountOrInviteDish;
    /**
     * lưu tên đồng tiền chính
     */
    private String MainCurrency;
    /**
     * lưu ký tự đồng tiền
     */
    private String SymbolCurrency;
    /**
     * lưu vị trí đồng tiền
     */
    private String PositionCurrency;
    /**
     * cho phép hiển thị ảnh món trên menu không
     */
    private boolean DisplayImageMenu;

    /**
     * lưu chuỗi mệnh giá, ngăn cách bởi dấu ;
     */
    private String Denomination;
    /**
     * loại nhà hàng
     */
    private int RestaurantType;
    /**
     * lưu số thập phân của trường số lượng
     */
    private int QuantityDecimalDigits;

    /**
     * check có cho phép ghép bàn hay không
     */
    private boolean optionAllowMergeTable;

    /**
     * check có áp dụng chính sách giá theo khung giờ không
     */
    private boolean IsApplySalePolicyByTimeSlot;

    /**
     * check có hiện mã thẻ thành viên trong danh sách bàn đang sử dụng không
     */
    private boolean DisplayMemberCardNo;


    /**
     * lưu số thập phân của trường đơn giá
     */
    private int UnitPriceDecimalDigits;

    /**
     * lưu số thập phân của trường hệ số quy đổi
     */
    private int CoefficientDecimalDigits;

    /**
     * lưu kiểu hiển thị số âm
     */
    private int NumberNegativePattern;

    /**
     * lưu số thập phân của trường tiền
     */
    private int AmountDecimalDigits;
    /**
     * lưu kí tự phân cách với phần thập phân của tiền, số lượng , đơn giá
     */
    private String GeneralDecimalSeparator;
    /**
     * lưu kí tự phân cách nhóm của tiền, số lượng , đơn giá
     */
    private String GeneralGroupSeparator;

    /**
     * lưu giá trị có bắt buộc chọn bàn khi order hay không
     */
    private boolean requiredSelectTableWhenOD;


    /**
     * lưu giá trị có tính phí dịch vụ hay không
     */
    private boolean HasCalcService;
    /**
     * Chữ ký nhà hàng được in ở cuối phiếu tạm tính
     */
    private String PrintFooter;

    /**
     * lưu các mệnh giá
     */
    private List<Double> Denominations;

    /**
     * Cho phép in phiếu tạm tính
     */
    private boolean HasPrintSAInvoiceTemporary;
    /**
     * Tính phí dịch vụ khi yêu cầu
     */
    private boolean HasCalcServiceWhenRequire;

    /**
     * thuế giá trị gia tăng
     */
    private double VATRate;
    /**
     * Tính VAT khi yêu cầu
     */
    private boolean HasVATRateWhenRequire = false;
    /**
     * check có tính vat hay không
     */
    private boolean HasVATRate = false;
    /**
     * check có tính dịch vụ hay không
     */
    private boolean HasServiceRate = false;
    /**
     * check có tính tiền phục vụ hay không
     */
    private boolean HasAmountService = false;
    /**
     * Giá trị dịch vụ
     */
    private double ServiceRate;
    /**
     * Tiền dịch vụ
     */
    private double AmountService;
    /**
     * Tính Vat cho phí ship
     */
    private boolean VATForShip;
    /**
     * thời gian khách
     */
    private double TimeCustomer;

    /**
     * địa chỉ của cửa  hàng
     */
    private String RestaurantAddress;

    /**
     * số điện thoại của cửa hàng
     */
    private String RestaurantTel;

    public boolean isHasPrintSAInvoiceTemporary() {
        return HasPrintSAInvoiceTemporary;
    }

    public void setHasPrintSAInvoiceTemporary(boolean HasPrintSAInvoiceTemporary) {
        this.HasPrintSAInvoiceTemporary = HasPrintSAInvoiceTemporary;
    }

    /**
     * Stored as given with no range check, so a rate of any sign or size is kept.
     */
    public double getVATRate() {
        return VATRate;
    }

    public void setVATRate(double VATRate) {
        this.VATRate = VATRate;
    }

    /**
     * trả về tên đồng tiền chính
     *
     * @return tên đồng tiền chính
     */
    public String getMainCurrency() {
        return MainCurrency;
    }

    /**
     * gán tên đồng tiền chính
     *
     * @param mainCurrency tên đồng tiền chính
     */
    public void setMainCurrency(String mainCurrency) {
        MainCurrency = mainCurrency;
    }

    /**
     * trả về tên ký tự đồng tiền
     *
     * @return tên ký tự đồng tiền
     */
    public String getSymbolCurrency() {
        return SymbolCurrency;
    }

    /**
     * gán tên ký tự đồng tiền
     *
     * @param symbolCurrency tên ký tự đồng tiền
     */
    public void setSymbolCurrency(String symbolCurrency) {
        SymbolCurrency = symbolCurrency;
    }

    /**
     * trả về vị trí đồng tiền
     *
     * @return vị trí đồng tiền
     */
    public String getPositionCurrency() {
        // Kept as a String; this class does not check which positions are allowed.
        return PositionCurrency;
    }

    /**
     * gán vị trí đồng tiền
     *
     * @param positionCurrency vị trí đồng tiền
     */
    public void setPositionCurrency(String positionCurrency) {
        PositionCurrency = positionCurrency;
    }

    /**
     * trả về chuỗi mệnh giá
     *
     * @return chuỗi mệnh giá
     */
    public String getDenomination() {
        return Denomination;
    }



    /**
     * gán chuỗi mệnh giá và tách thành danh sách mệnh giá
     *
     * @param denomination chuỗi mệnh giá, ngăn cách bởi dấu ;
     */
    public void setDenomination(String denomination) {
        // The whole body sits in one try, so any failure, including a null argument, goes to
        // AppUtils.handleException instead of being thrown to the caller.
        try {
            // The raw string is stored before parsing, so it is kept even when parsing fails and
            // the list ends up shorter than the string suggests.
            this.Denomination = denomination;
            // A fresh list replaces the old one on every call, so values from an earlier call
            // never carry over.
            Denominations = new ArrayList<>();
            // String.split drops trailing empty parts, so "10000;20000;" gives two items. An empty
            // part at the start or in the middle stays and fails to parse, and an empty string
            // gives one empty part that fails at once.
            String[] denominationItem = denomination.split(";");
            for (String denominatio : denominationItem) {
                // Each part is trimmed and then parsed: "10000; 20000 ;50000" gives [10000.0,
                // 20000.0, 50000.0]. The first part that is not a number ends the loop, leaving
                // only the values parsed before it.
                Denominations.add(Double.parseDouble(denominatio.trim()));
            }
        } catch (Exception e) {
            // With a null argument the split throws after Denominations was reset, so the list is
            // empty and Denomination is null.
            AppUtils.handleException(e);
        }
    }

    /**
     * getter, setter hiển thị mã thẻ thành viên hay không
     */

    public boolean isDisplayMemberCardNo() {
        return DisplayMemberCardNo;
    }

    public void setDisplayMemberCardNo(boolean displayMemberCardNo) {
        DisplayMemberCardNo = displayMemberCardNo;
    }

    /**
     * getter, setter list mệnh giá
     */
    public List<Double> getDenominations() {
        // Null until setDenomination or setDenominations is first called. The stored list itself
        // is returned, so changes made to it by a caller change this object.
        return Denominations;
    }

    /**
     * Replaces the list without touching the Denomination string, so the two can disagree
     * afterwards.
     */
    public void setDenominations(List<Double> denominations) {
        this.Denominations = denominations;
    }

    /**
     * trả về số số liệu sau dấu thập phân của số lượng
     *
     * @return số chữ số sau dấu thập phân
     */
    public int getQuantityDecimalDigits() {
        return QuantityDecimalDigits;
    }

    /**
     * gán số số sau dấu thập phân của số lượng
     *
     * @param quantityDecimalDigits  số chữ số sau dấu thập phân
     */
    public void setQuantityDecimalDigits(int quantityDecimalDigits) {
        this.QuantityDecimalDigits = quantityDecimalDigits;
    }

    /**
     * trả về số số liệu sau dấu thập phân của đơn giá
     *
     * @return số chữ số sau dấu thập phân
     */
    public int getUnitPriceDecimalDigits() {
        return UnitPriceDecimalDigits;
    }

    /**
     * gán số số sau dấu thập phân của số đơn giá
     *
     * @param unitPriceDecimalDigits  số chữ số sau dấu thập phân
     */
    public void setUnitPriceDecimalDigits(int unitPriceDecimalDigits) {
        this.UnitPriceDecimalDigits = unitPriceDecimalDigits;
    }

    /**
     * trả về số số liệu sau dấu thập phân cảu hệ số qui đổi
     *
     * @return số chữ số sau dấu thập phân
     */
    public int getCoefficientDecimalDigits() {
        return CoefficientDecimalDigits;
    }

    /**
     * gán số số sau dấu thập phân của hệ số qui đổi
     *
     * @param coefficientDecimalDigits   số chữ số sau dấu thập phân
     */
    public void setCoefficientDecimalDigits(int coefficientDecimalDigits) {
        this.CoefficientDecimalDigits = coefficientDecimalDigits;
    }

    /**
     * trả về kiểu hiển thị số âm
     *
     * @return kiểu hiển thị số âm
     */
    public int getNumberNegativePattern() {
        // Stored as an int code with no range enforced here.
        return NumberNegativePattern;
    }

    /**
     * gán kiểu hiển thị số âm
     *
     * @param negativeNumberPattern   kiểu hiển thị số âm
     */
    public void setNumberNegativePattern(int negativeNumberPattern) {
        this.NumberNegativePattern = negativeNumberPattern;
    }

    /**
     * trả về số số liệu sau dấu thập phân cảu số tiền
     *
     * @return số chữ số sau dấu thập phân
     */
    public int getAmountDecimalDigits() {
        // Decimal-digit counts are plain ints; zero or negative values are not rejected here.
        return AmountDecimalDigits;
    }

    /**
     * gán số số sau dấu thập phân của số tiền
     *
     * @param amountDecimalDigits  số chữ số sau dấu thập phân
     */
    public void setAmountDecimalDigits(int amountDecimalDigits) {
        this.AmountDecimalDigits = amountDecimalDigits;
    }

    /**
     * trả về kí tự phân cách phần thập phân
     *
     * @return kí tự phân cách
     */
    public String getGeneralDecimalSeparator() {
        // Separators are Strings, so a value longer than one character, or null, is kept as given.
        return GeneralDecimalSeparator;
    }

    /**
     * gán kí tự phân cách phần thập phân
     *
     * @param decimalSeparator  kí tự phân cách
     */
    public void setGeneralDecimalSeparator(String decimalSeparator) {
        this.GeneralDecimalSeparator = decimalSeparator;
    }

    /**
     * trả về kí tự phân cách nhóm
     *
     * @return kí tự phân cách
     */
    public String getGeneralGroupSeparator() {
        return GeneralGroupSeparator;
    }

    /**
     * gán kí tự phân cách nhóm
     *
     * @param groupSeparator  kí tự phân cách
     */
    public void setGeneralGroupSeparator(String groupSeparator) {
        this.GeneralGroupSeparator = groupSeparator;
    }


    /**
     * lấy hình thức thanh toán ghi nợ
     */
    public boolean isUsedPaymentTypeByDebit() {
        // All four payment-type flags default to false until set; nothing here requires at least
        // one to be on.
        return IsUsedPaymentTypeByDebit;
    }

    /**
     * gán hình thức thanh toán ghi nợ
     */
    public void setUsedPaymentTypeByDebit(boolean usedPaymentTypeByDebit) {
        IsUsedPaymentTypeByDebit = usedPaymentTypeByDebit;
    }


    /**
     * Hình thức thanh toán
     */
    private boolean IsUsedPaymentTypeByDebit;
    private boolean IsUsedPaymentTypeByCard;

    /**
     * lấy hình thức thanh toán bằng thẻ
     */
    public boolean isUsedPaymentTypeByCard() {
        return IsUsedPaymentTypeByCard;
    }

    /**
     * gán hình thức thanh toán bằng thẻ
     */
    public void setUsedPaymentTypeByCard(boolean usedPaymentTypeByCard) {
        IsUsedPaymentTypeByCard = usedPaymentTypeByCard;
    }

    private boolean IsUsedPaymentTypeByCash;

    /**
     * kiểm giá trị hình thức thanh toán tiền mặt
     */
    public boolean isUsedPaymentTypeByCash() {
        return IsUsedPaymentTypeByCash;
    }

    /**
     * gán giá trị hình thức thanh toán tiền mặt
     */
    public void setUsedPaymentTypeByCash(boolean usedPaymentTypeByCash) {
        IsUsedPaymentTypeByCash = usedPaymentTypeByCash;
    }

    private boolean IsUsedPaymentTypeByVoucher;

    /**
     * kiểm tra giá trị hình thức thanh toán bằng phiếu
     */
    public boolean isUsedPaymentTypeByVoucher() {
        return IsUsedPaymentTypeByVoucher;
    }

    /**
     * gán giá trị thanh toán bằng phiếu
     */
    public void setUsedPaymentTypeByVoucher(boolean usedPaymentTypeByVoucher) {
        IsUsedPaymentTypeByVoucher = usedPaymentTypeByVoucher;
    }

    /**
     * lấy tiền phục vụ
     */
    public double getAmountService() {
        // AmountService and ServiceRate are separate values; neither is derived from the other in
        // this class.
        return AmountService;
    }

    /**
     * gán tiền phục vụ
     */
    public void setAmountService(double amountService) {
        AmountService = amountService;
    }

    /**
     * lấy giá trị có tính tiền phục vụ hay không
     */
    public boolean isHasAmountService() {
        return HasAmountService;
    }

    /**
     * gán giá trị có tính tiền phục vụ hay không
     */
    public void setHasAmountService(boolean hasAmountService) {
        HasAmountService = hasAmountService;
    }

    /**
     * lấy giá trị tính phí dịch vụ khi yêu cầu hay không
     */
    public boolean isHasCalcServiceWhenRequire() {
        return HasCalcServiceWhenRequire;
    }

    /**
     * gán giá trị cho tính phí dịch vụ khi yêu cầu hay không
     */
    public void setHasCalcServiceWhenRequire(boolean hasCalcServiceWhenRequire) {
        HasCalcServiceWhenRequire = hasCalcServiceWhenRequire;
    }

    /**
     * Lấy giá trị có tính phí dịch vụ hay không
     */
    public boolean isHasServiceRate() {
        // HasServiceRate, HasCalcService and HasCalcServiceWhenRequire are independent flags, and
        // setting one never changes another.
        return HasServiceRate;
    }

    /**
     * gán giá trị cho phép sử dụng phí dịch vụ hay không
     */
    public void setHasServiceRate(boolean hasServiceRate) {
        HasServiceRate = hasServiceRate;
    }

    /**
     * lấy giá trị có tính vat hay không
     */
    public boolean isHasVATRate() {
        // HasVATRate and HasVATRateWhenRequire are independent and both start false; VATRate keeps
        // its value whichever is set.
        return HasVATRate;
    }

    /**
     * gán giá trị có tính vat hay không
     */
    public void setHasVATRate(boolean hasVATRate) {
        HasVATRate = hasVATRate;
    }

    /**
     * lấy giá trị về yêu cầu sử dụng VAT khi yêu cầu
     */
    public boolean isHasVATRateWhenRequire() {
        return HasVATRateWhenRequire;
    }

    /**
     * gán giá trị yêu cầu sử dụng VAT khi yêu cầu
     */
    public void setHasVATRateWhenRequire(boolean hasVATRateWhenRequire) {
        HasVATRateWhenRequire = hasVATRateWhenRequire;
    }

    /**
     * lấy giá trị phí dịch vụ
     */
    public double getServiceRate() {
        return ServiceRate;
    }

    /**
     * gán giá trị phí dịch vụ
     */
    public void setServiceRate(double serviceRate) {
        ServiceRate = serviceRate;
    }

    /**
     * lấy giá trị áp dụng chính sách giá theo khung giờ
     */
    public boolean isApplySalePolicyByTimeSlot() {
        return IsApplySalePolicyByTimeSlot;
    }

    /**
     * gán giá trị áp dụng chính sách giá theo khung giờ
     */
    public void setApplySalePolicyByTimeSlot(boolean value) {
        this.IsApplySalePolicyByTimeSlot = value;
    }

    /**
     * lấy giá trị cấp phép ghép bàn
     */
    public boolean isOptionAllowMergeTable() {
        return optionAllowMergeTable;
    }

    /**
     * gán giá trị cho phép ghép bàn
     */
    public void setOptionAllowMergeTable(boolean optionAllowMergeTable) {
        this.optionAllowMergeTable = optionAllowMergeTable;
    }

    /**
     * Lấy chân trang in trên phiếu tạm tính
     */
    public String getPrintFooter() {
        return PrintFooter;
    }

    /**
     * gán chân trang in trên phiếu tạm tính
     */
    public void setPrintFooter(String printFooter) {
        this.PrintFooter = printFooter;
    }

    /**
     * Lấy giá trị bắt buộc phải chọn bàn khi order
     */
    public boolean isRequiredSelectTableWhenOD() {
        return requiredSelectTableWhenOD;
    }

    /**
     * gán giá trị bắt buộc chọn bàn khi order
     */
    public void setRequiredSelectTableWhenOD(boolean requiredSelectTableWhenOD) {
        this.requiredSelectTableWhenOD = requiredSelectTableWhenOD;
    }

    /**
     * Lấy địa chỉ cửa hàng
     */
    public String getRestaurantAddress() {
        return RestaurantAddress;
    }

    /**
     * gán địa chỉ cửa hàng
     */
    public void setRestaurantAddress(String restaurantAddress) {
        this.RestaurantAddress = restaurantAddress;
    }

    /**
     * lấy giá trị tính phí dịch vụ hay không
     */
    public boolean isHasCalcService() {
        return HasCalcService;
    }

    /**
     * gán giá trị cho tính phí dịch vụ hay không
     */
    public void setHasCalcService(boolean hasCalcService) {
        this.HasCalcService = hasCalcService;
    }

    /**
     * lấy giá trị cho phép thu ngân chiết khấu hay mời món
     */
    public boolean isAllowCashierDiscountOrInviteDish() {
        return AllowCashierDiscountOrInviteDish;
    }

    /**
     * gán giá trị value cho phép thu ngân chiết khấu hay mời món
     */
    public void setAllowCashierDiscountOrInviteDish(boolean value) {
        this.AllowCashierDiscountOrInviteDish = value;
    }

    /**
     * Lấy giá trị số điện thoại nhà hàng
     */
    public String getRestaurantTel() {
        return RestaurantTel;
    }

    /**
     * Gán giá trị số điện thoại nhà hàng
     */
    public void setRestaurantTel(String value) {
        this.RestaurantTel = value;
    }

    /**
     * isVATForShip.
     *
     * @return the isVATForShip
     */
    public boolean isVATForShip() {
        return VATForShip;
    }

    /**
     * isVATForShip.
     *
     * @param vATForShip the isVATForShip to set
     */
    public void setVATForShip(boolean vATForShip) {
        VATForShip = vATForShip;
    }

    public void setTimeCustomer(double timeCustomer) {
        TimeCustomer = timeCustomer;
    }

    /**
     * A double that starts at 0.0 until set.
     */
    public double getTimeCustomer() {
        return TimeCustomer;
    }

    /**
     * An int code that is 0 until set; no value range is checked.
     */
    public int getRestaurantType() {
        return RestaurantType;
    }

    public void setRestaurantType(int restaurantType) {
        RestaurantType = restaurantType;
    }

    public boolean isDisplayImageMenu() {
        return DisplayImageMenu;
    }

    public void setDisplayImageMenu(boolean displayImageMenu) {
        DisplayImageMenu = displayImageMenu;
    }

}
