package misa.com.vn.cukcuksynchronize.model;

/**
 * Tham số đăng nhập, gửi dạng {UserName, Password}
 */
public class LoginParam {
    private String UserName;
    private String Password;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
