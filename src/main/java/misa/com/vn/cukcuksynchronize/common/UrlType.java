/*
 * Endpoint kinds that UrlHelper maps to service roots and query parameters.
 */
package misa.com.vn.cukcuksynchronize.common;

public enum UrlType {

    APIUP, APIDOWN, COMPANY_AUTH,COMPANY_CUSTOMDATA,COMPANY_MOBILE
}
