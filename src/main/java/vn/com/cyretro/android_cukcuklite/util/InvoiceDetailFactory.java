/*
 * Builds a new invoice detail line from one inventory item: a generated detail ID, the given
 * invoice ID as its parent reference, the item's ID, name, unit, quantity and price copied over,
 * and edit mode ADD.
 */
package vn.com.cyretro.android_cukcuklite.util;

import vn.com.cyretro.android_cukcuklite.enums.EditMode;
import vn.com.cyretro.android_cukcuklite.model.InventoryItem;
import vn.com.cyretro.android_cukcuklite.model.SAInvoiceDetail;

public class InvoiceDetailFactory {

    public static SAInvoiceDetail createInvoiceDetail(InventoryItem inventoryItem, String InvoiceId) {
        SAInvoiceDetail saInvoiceDetail = new SAInvoiceDetail();
        saInvoiceDetail.setRefDetailID(AppUtils.generateId());
        saInvoiceDetail.setRefID(InvoiceId);
        saInvoiceDetail.setInventoryItemID(inventoryItem.getInventoryItemID());
        saInvoiceDetail.setInventoryItemName(inventoryItem.getInventoryItemName());
        saInvoiceDetail.setUnitID(inventoryItem.getUnitID());
        saInvoiceDetail.setUnitName(inventoryItem.getUnitName());
        saInvoiceDetail.setQuantity(inventoryItem.getQuantity());
        saInvoiceDetail.setUnitPrice(inventoryItem.getPrice());
        // Amount is price times quantity through PreciseNumber, e.g. 25000 × 3 = 75000.
        saInvoiceDetail.setAmount(PreciseNumber.multiply2(inventoryItem.getPrice(), inventoryItem.getQuantity()).getValue());
        saInvoiceDetail.setEEditMode(EditMode.ADD);
        return saInvoiceDetail;
    }
}
