package vn.com.cyretro.android_cukcuklite.model;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Chuyển dữ liệu giữa model và entity *Base
 */
public class ObjectGeneric {

    /**
     * Copy giá trị các field cùng tên (không phân biệt hoa thường, ví dụ paymentStatus và
     * PaymentStatus) và cùng kiểu từ source sang dest.
     *
     * @param dest   đối tượng nhận
     * @param source đối tượng nguồn
     */
    public static void convertObject(Object dest, Object source) throws Exception {
        Map<String, Field> sourceFields = new HashMap<>();
        for (Class<?> type = source.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                String key = field.getName().toLowerCase();
                if (!Modifier.isStatic(field.getModifiers()) && !sourceFields.containsKey(key)) {
                    sourceFields.put(key, field);
                }
            }
        }
        for (Class<?> type = dest.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                Field sourceField = sourceFields.get(field.getName().toLowerCase());
                if (sourceField == null || Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())
                        || !field.getType().isAssignableFrom(sourceField.getType())) {
                    continue;
                }
                sourceField.setAccessible(true);
                field.setAccessible(true);
                field.set(dest, sourceField.get(source));
            }
        }
    }
}
