package vn.com.cyretro.android_cukcuklite.util;

import vn.com.cyretro.android_cukcuklite.database.dao.InventoryDao;

/**
 * tạo mã tắt cho tên viết tắt
 */
public class NameAbbreviator {
    /**
     * Lấy tên viết tắt, được kiểm tra trong database để tránh trùng
     */
    public static String getUniqueAbbreviation(String value) {
        // Stays empty if an exception occurs before the first candidate is set. A later exception
        // returns the last candidate reached.
        String result = "";
        try {
            // Bỏ dấu
            value = AppUtils.removeDiacritics(value);
            // Upper-casing happens first, so every candidate checked against stored codes is in
            // upper case.
            value = value.toUpperCase();
            // Lấy chữ cái đầu của mỗi từ
            result = firstLetters(value);

            // Nếu bị trùng thì lấy 2 chữ cái đầu của mỗi từ
            if (InventoryDao.getInstance().isInventoryItemCodeExisting(result)) {
                // Example: "Ca phe sua" first tries "CPS", then "CAPHSU", then "CAPHESUA".
                result = firstTwoLetters(value);

                // Nếu tiếp tục bị trùng thì lấy chuỗi gồm các từ nối liền nhau
                if (InventoryDao.getInstance().isInventoryItemCodeExisting(result)) {
                    // This last candidate is returned without being checked against the database.
                    result = joinWords(value);
                }
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return result;
    }

    /**
     * Lấy chuỗi gồm các ký tự đầu tiên của mỗi từ
     */
    public static String firstLetters(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        // Cắt chuỗi thành từng từ một
        String[] fullWordNameTemp = value.trim().split(" ");
        for (String str : fullWordNameTemp) {
            str = str.trim();
            if (str.length() < 1) {
                continue;
            }
            result.append(str.charAt(0));
        }
        // Upper-cases again because this method is public and may receive mixed-case input
        // directly.
        return result.toString().toUpperCase();
    }

    /**
     * Lấy chuỗi gồm 2 ký tự đầu tiên của mỗi từ
     */
    public static String firstTwoLetters(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        // Cắt chuỗi thành từng từ một
        String[] fullWordNameTemp = value.trim().split(" ");
        for (String str : fullWordNameTemp) {
            str = str.trim();
            if (str.length() >= 2) {
                result.append(str.substring(0, 2));
            } else {
                result.append(str);
            }
        }
        return result.toString().toUpperCase();
    }

    /**
     * Lấy chuỗi gồm các từ nối liền nhau
     */
    public static String joinWords(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        // Cắt chuỗi thành từng từ một
        String[] fullWordNameTemp = value.trim().split(" ");
        for (String str : fullWordNameTemp) {
            str = str.trim();
            if (str.length() >= 3) {
                result.append(str);
            } else {
                result.append(str);
            }
        }
        return result.toString().toUpperCase();
    }
}
