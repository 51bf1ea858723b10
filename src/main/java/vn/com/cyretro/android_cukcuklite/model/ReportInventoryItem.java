package vn.com.cyretro.android_cukcuklite.model;

/**
 * <p>
 * Báo cáo danh sách mặt hàng bán chạy
 * </p>
 */

public class ReportInventoryItem {

    /**
     * tên sản phẩm.
     */
    private String InventoryItemName;

    /**
     * tên đơn vị tính
     */
    private String UnitName;

    /**
     * Số lượng
     */
    private double Quantity;

    /**
     * thành tiền
     */
    private double Amount;

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public String getInventoryItemName() {
        return InventoryItemName;
    }

    public void setInventoryItemName(String inventoryItemName) {
        InventoryItemName = inventoryItemName;
    }

    /**
     * Line total for the item, separate from any unit price.
     */
    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public double getQuantity() {
        return Quantity;
    }

    public void setQuantity(double quantity) {
        Quantity = quantity;
    }

}
