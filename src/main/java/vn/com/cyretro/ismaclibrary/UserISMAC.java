package vn.com.cyretro.ismaclibrary;

/**
 * Thong tin nguoi dung gui len iSMAC
 */
public class UserISMAC {
    /**
     * The user age.
     */
    int userAge;
    /**
     * The user gender.
     */
    int userGender;
    /**
     * The user language.
     */
    String userLanguage;

    public UserISMAC(int userAge, int userGender, String userLanguage) {
        this.userAge = userAge;
        this.userGender = userGender;
        this.userLanguage = userLanguage;
    }

    public int getUserAge() {
        return userAge;
    }

    public int getUserGender() {
        return userGender;
    }

    public String getUserLanguage() {
        return userLanguage;
    }
}
