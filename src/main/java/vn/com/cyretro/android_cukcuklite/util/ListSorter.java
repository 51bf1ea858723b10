/*
 * Sorts lists in place with Collections.sort, which is stable, so elements that compare equal keep
 * their original order. Inventory items sort either by name or by use count, restaurant types by
 * sort order, and invoice details by name with the same rules as the alphabetical item sort.
 */
package vn.com.cyretro.android_cukcuklite.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import vn.com.cyretro.android_cukcuklite.model.InventoryItem;
import vn.com.cyretro.android_cukcuklite.model.RestaurantType;
import vn.com.cyretro.android_cukcuklite.model.SAInvoiceDetail;

/**
 * Lớp sắp xếp danh sách
 */

public class ListSorter {
    /**
     * Sắp xếp mảng là danh sách mặt hàng
     */
    public static void sortInventoryItems(List<InventoryItem> lstInventoryItem, boolean isSortByAlphabet) {
        if (isSortByAlphabet) {
            Collections.sort(lstInventoryItem, new Comparator<InventoryItem>() {
                @Override
                public int compare(InventoryItem lhs, InventoryItem rhs) {
                    // Compares names after removing diacritics, case-sensitively, so upper-case
                    // letters sort before lower-case. An item with no name sorts first.
                    if (lhs.getInventoryItemName() != null && rhs.getInventoryItemName() != null) {
                        String lname = AppUtils.removeDiacritics(lhs.getInventoryItemName());
                        String rname = AppUtils.removeDiacritics(rhs.getInventoryItemName());
                        return lname.compareTo(rname);
                    }
                    // Two null names compare equal, and a null name sorts before any named item;
                    // for example, [b, null, a] becomes [null, a, b].
                    return lhs.getInventoryItemName() == null ? (rhs.getInventoryItemName() == null ? 0 : -1) : 1;
                }
            });
        } else {
            Collections.sort(lstInventoryItem, new Comparator<InventoryItem>() {
                @Override
                public int compare(InventoryItem lhs, InventoryItem rhs) {
                    // Usage mode puts higher use counts first by negating the difference: counts 5
                    // and 2 give 3, returned as -3, so the item with 5 comes first.
                    int useCountDiff = lhs.getUseCount() - rhs.getUseCount();
                    if (useCountDiff == 0) {
                        // Ties are broken by normalized name ignoring case, unlike the
                        // alphabetical mode, which keeps case.
                        String lname = AppUtils.normalizeName(lhs.getInventoryItemName());
                        String rname = AppUtils.normalizeName(rhs.getInventoryItemName());
                        return lname.compareToIgnoreCase(rname);
                    }
                    return -useCountDiff;
                }
            });
        }
    }

    /**
     * Sắp xếp mảng là thể loại nhà hàng
     *
     * @param restaurantTypes mảng là thể loại nhà hàng
     */
    public static void sortRestaurantTypes(List<RestaurantType> restaurantTypes) {
        Collections.sort(restaurantTypes, new Comparator<RestaurantType>() {
            @Override
            public int compare(RestaurantType lhs, RestaurantType rhs) {
                // Ascending by sort order; equal orders keep their list order because the sort is
                // stable.
                if (lhs.getSortOrder() > rhs.getSortOrder()) {
                    return 1;
                } else if (lhs.getSortOrder() < rhs.getSortOrder()) {
                    return -1;
                } else {
                    return 0;
                }

            }
        });
    }

    /**
     * Sắp xếp danh sách hàng hoá trong Invoice detail
     *
     * @param lstInvoiceItem danh sách hàng hoá
     */
    public static void sortInvoiceDetails(List<SAInvoiceDetail> lstInvoiceItem) {
        Collections.sort(lstInvoiceItem, new Comparator<SAInvoiceDetail>() {
            @Override
            public int compare(SAInvoiceDetail lhs, SAInvoiceDetail rhs) {
                // Same rules as the alphabetical inventory sort: diacritics removed,
                // case-sensitive, and null names first.
                if (lhs.getInventoryItemName() != null && rhs.getInventoryItemName() != null) {
                    String lname = AppUtils.removeDiacritics(lhs.getInventoryItemName());
                    String rname = AppUtils.removeDiacritics(rhs.getInventoryItemName());
                    return lname.compareTo(rname);
                }
                return lhs.getInventoryItemName() == null ? (rhs.getInventoryItemName() == null ? 0 : -1) : 1;
            }
        });
    }
}
