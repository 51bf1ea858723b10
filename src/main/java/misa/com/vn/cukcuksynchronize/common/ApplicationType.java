/*
 * Enumerates application kinds; CUKCUK_BAR is the only one.
 */
package misa.com.vn.cukcuksynchronize.common;

public enum ApplicationType {
    CUKCUK_BAR
}
