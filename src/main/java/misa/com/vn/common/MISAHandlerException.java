/*
 * Exception hook whose handler accepts an exception and does nothing with it.
 */
package misa.com.vn.common;

public class MISAHandlerException {

	public static void handlerException(Exception e){
	}
}
