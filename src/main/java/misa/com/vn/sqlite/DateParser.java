/*
 * Turns column text into a Date; parseDateUtc serves fields whose DateOption sets isUtc.
 */
package misa.com.vn.sqlite;

import java.util.Date;

public interface DateParser {
  Date parseDate(String dateString);

  Date parseDateUtc(String dateString);
}
