package misa.com.vn.cukcuksynchronize.model;

/**
 * Thông tin người dùng đã đăng nhập
 */
public class UserInfo {
    /**
     * Mã nhân viên
     */
    private String EmployeeID;

    /**
     * Tên người dùng
     */
    private String FullName;
    /**
     * email
     */
    private String Email;
    /**
     * Danh sách quyền được xử lý
     */
    private String ListRole;
    /**
     * AvatarURL
     */
    private String AvartarURL;
    //region MethodGetSet
    public String getEmployeeID() {
        return EmployeeID;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    /**
     * Roles arrive as one string, not a list. Splitting or parsing it is left to the caller.
     */
    public String getListRole() {
        return ListRole;
    }

    public void setListRole(String listRole) {
        ListRole = listRole;
    }

    /**
     * The accessor names follow the field's spelling AvartarURL. Rename the field and its
     * accessors together to keep them matched.
     */
    public String getAvartarURL() {
        return AvartarURL;
    }

    public void setAvartarURL(String avartarURL) {
        AvartarURL = avartarURL;
    }
    //endregion
}
