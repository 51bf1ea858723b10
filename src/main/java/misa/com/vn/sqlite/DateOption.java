package misa.com.vn.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Read only for Date fields, and only when a DateParser is set.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DateOption {
  /**
   * <b>false</b> nếu kết quả trả về không phải ở UTC</b>
   * <b>true</b> nếu kết quả trả về ở UTC</b>
   */
  boolean isUtc() default false;
}
