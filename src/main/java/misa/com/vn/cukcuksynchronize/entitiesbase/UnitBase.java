/*
 * Plain data holder for a unit: UnitID as the primary key, plus a name, a description and an
 * inactive flag, all read and written directly by accessors.
 */
package misa.com.vn.cukcuksynchronize.entitiesbase;

import misa.com.vn.cukcuksynchronize.model.interfaces.IPrimaryKeyAnnotation;

public class UnitBase {
    /**
     * UnitDB builds its UnitID='...' lookup clauses from this field, and a null ID becomes the
     * text null in that clause.
     */
    @IPrimaryKeyAnnotation(isPrimaryKey = true)
    private String UnitID;

    private String UnitName;

    private String Description;

    private boolean Inactive;

    public String getUnitID() {
        return UnitID;
    }

    public void setUnitID(String value) {
        this.UnitID = value;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String value) {
        this.UnitName = value;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String value) {
        this.Description = value;
    }

    public boolean isInactive() {
        return Inactive;
    }

    public void setInactive(boolean value) {
        this.Inactive = value;
    }
}
