/*
 * Describes a unit of measure with its name, description, inactive flag, timestamps and edit
 * version, and gives units a natural order by name for sorting.
 */
package vn.com.cyretro.android_cukcuklite.model;

import java.util.Date;

import vn.com.cyretro.android_cukcuklite.util.AppUtils;

/**
 * @ClassName: Unit
 */
public class Unit implements Comparable<Unit> {
    private String UnitID;
    private String UnitName;
    private String Description;
    private boolean Inactive;
    private Date CreatedDate;
    private Date ModifiedDate;
    private String EditVersion;


    public Date getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public String getUnitID() {
        return UnitID;
    }

    public void setUnitID(String unitID) {
        UnitID = unitID;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public boolean isInactive() {
        return Inactive;
    }

    public void setInactive(boolean inactive) {
        Inactive = inactive;
    }

    public Date getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(Date createdDate) {
        CreatedDate = createdDate;
    }

    public String getEditVersion() {
        return EditVersion;
    }

    public void setEditVersion(String editVersion) {
        EditVersion = editVersion;
    }

    @Override
    public int compareTo(Unit o) {
        // Orders by UnitName only: both names pass through AppUtils.normalizeText and are then
        // compared ignoring case. For normalized names "box" and "Can" the result is negative, so
        // the unit whose name normalizes to "box" sorts first. Two units with the same name
        // compare as 0 whatever their UnitID, and a null o throws NullPointerException.
        return AppUtils.normalizeText(this.getUnitName()).compareToIgnoreCase(AppUtils.normalizeText(o.getUnitName()));
    }
}
