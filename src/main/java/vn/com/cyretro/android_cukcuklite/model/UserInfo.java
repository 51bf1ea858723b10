/*
 * Carries a signed-in employee's ID, full name, email, role list and avatar URL as plain strings,
 * each read and replaced through its getter and setter with no checks. ListRole is held as one
 * string, so any splitting into separate roles happens outside this class.
 */
package vn.com.cyretro.android_cukcuklite.model;

/**
 * @ClassName: UserInfo
 */
public class UserInfo {
    private String EmployeeID;
    private String FullName;
    private String Email;
    private String ListRole;
    private String AvartarURL;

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

    public String getListRole() {
        return ListRole;
    }

    public void setListRole(String listRole) {
        ListRole = listRole;
    }

    public String getAvartarURL() {
        return AvartarURL;
    }

    public void setAvartarURL(String avartarURL) {
        AvartarURL = avartarURL;
    }
}
