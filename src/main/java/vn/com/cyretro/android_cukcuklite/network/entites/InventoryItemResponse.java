/*
 * Response model for the inventory-by-restaurant-type call: besides the common ResponseService
 * status fields, it carries the list of inventory items and the list of units, filled by the
 * response parsing.
 */
package vn.com.cyretro.android_cukcuklite.network.entites;

import java.util.List;

import vn.com.cyretro.android_cukcuklite.model.InventoryItem;
import vn.com.cyretro.android_cukcuklite.model.Unit;

public class InventoryItemResponse extends ResponseService {
    private List<InventoryItem> ListInventoryItem;
    private List<Unit> ListUnit;

    public List<InventoryItem> getListInventoryItem() {
        return ListInventoryItem;
    }

    public void setListInventoryItem(List<InventoryItem> listInventoryItem) {
        this.ListInventoryItem = listInventoryItem;
    }

    public List<Unit> getListUnit() {
        return ListUnit;
    }

    public void setListUnit(List<Unit> listUnit) {
        ListUnit = listUnit;
    }
}
