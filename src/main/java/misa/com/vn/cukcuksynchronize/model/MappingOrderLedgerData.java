/*
 * Wraps a single result string. The getter returns null until the setter has been called.
 */
package misa.com.vn.cukcuksynchronize.model;

public class MappingOrderLedgerData {
    private String MappingOrderLedgerResult;

    public String getMappingOrderLedgerResult() {
        return MappingOrderLedgerResult;
    }

    public void setMappingOrderLedgerResult(String mappingOrderLedgerResult) {
        MappingOrderLedgerResult = mappingOrderLedgerResult;
    }
}
