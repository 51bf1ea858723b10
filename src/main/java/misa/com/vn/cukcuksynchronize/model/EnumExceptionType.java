/*
 * Names five exception kinds; None is declared first, so its ordinal is 0.
 */
package misa.com.vn.cukcuksynchronize.model;

public enum EnumExceptionType {
    None,
    CommandException,
    DataException,
    CallFunctionException,
    NotAuthenticated
}
