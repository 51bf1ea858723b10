package vn.com.cyretro.android_cukcuklite.event;

import java.util.Date;

/**
 * Phương thức chuyển date thành string
 *
 * Interface
 */
public interface IParserDateString {
    /**
     * Takes a Date and returns its text form; null handling is left to each implementation.
     */
    public String parserStringToDateTime(Date date);
}
