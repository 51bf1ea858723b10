package misa.com.vn.cukcuksynchronize.model;

/**
 * Tham số lấy AutoID theo loại chứng từ (MappingOrderLedger)
 */
public class MappingOrderLedgerParam {
    private String BranchID;
    private String EmployeeID;
    private int RefType;
    private String UserName;
    private String DeviceID;
    private String DeviceName;

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public int getRefType() {
        return RefType;
    }

    public void setRefType(int refType) {
        RefType = refType;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }
}
