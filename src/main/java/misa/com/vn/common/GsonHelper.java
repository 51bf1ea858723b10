package misa.com.vn.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Gson dùng chung cho cả ứng dụng và đồng bộ (vn...util.GsonHelper trả về cùng đối tượng).
 * Ngày được ghi theo MISAConstants.DateFormat ("yyyy-MM-dd'T'HH:mm:ss.SSS", giờ máy). Khi đọc
 * nhận cả dạng đó, dạng không có phần nghìn giây và dạng WCF "/Date(ms+zone)/" server gửi.
 */
public class GsonHelper {

    private static Gson instance;

    public static synchronized Gson getInstance() {
        if (instance == null) {
            instance = new GsonBuilder().registerTypeAdapter(Date.class, new DateAdapter()).create();
        }
        return instance;
    }

    static class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(new SimpleDateFormat(MISAConstants.DateFormat, Locale.US).format(src));
        }

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            String value = json.getAsString();
            if (value.startsWith("/Date(")) {
                // "/Date(1500000000000+0700)/": số ms tính từ 1970 UTC, múi giờ theo sau không đổi thời điểm
                String number = value.substring(6, value.indexOf(')'));
                int zone = Math.max(number.lastIndexOf('+'), number.lastIndexOf('-'));
                if (zone > 0) {
                    number = number.substring(0, zone);
                }
                return new Date(Long.parseLong(number));
            }
            try {
                return new SimpleDateFormat(MISAConstants.DateFormat, Locale.US).parse(value);
            } catch (Exception e) {
                try {
                    return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(value);
                } catch (Exception ex) {
                    throw new JsonParseException(value, ex);
                }
            }
        }
    }
}
