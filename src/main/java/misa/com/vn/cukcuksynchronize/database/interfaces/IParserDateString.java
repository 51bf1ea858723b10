/*
 * A callback that formats a Date as the text written to a column.
 */
package misa.com.vn.cukcuksynchronize.database.interfaces;

import java.util.Date;

public interface IParserDateString {
	public String parserStringToDateTime(Date date);
}
