/*
 * Holds a stall record. It has an ID, a full name, an integer gender, a birthday, mobile, country,
 * province and email text, and a restaurant type ID. It also has boolean flags for random email,
 * inactive, language, currency, and whether an email and password have been set. Every field has a
 * plain getter and setter with no checks.
 */
package vn.com.cyretro.android_cukcuklite.model.base;

import java.util.Date;

/**
 * @ClassName: StallBase
 */
public class StallBase {
    private String StallID;
    private String FullName;
    /**
     * Gender is a plain int whose codes are not defined here, and an unset value reads as 0.
     */
    private int Gender;
    /**
     * Birthday is stored as the given Date object and returned as is, and null means it was never
     * set.
     */
    private Date Birthday;
    private String Mobile;
    private String Country;
    private String Province;
    private String Email;
    /**
     * The accessors for IsRandomEmail drop the Is prefix and are named isRandomEmail and
     * setRandomEmail. HasSetEmailAndPassword's getter, by contrast, keeps the full field name.
     */
    private boolean IsRandomEmail;
    private String RestaurantTypeID;
    private boolean Inactive;
    /**
     * Language and Currency are booleans, not codes or names, so each holds only a yes or no state
     * and defaults to false.
     */
    private boolean Language;
    private boolean Currency;
    private boolean HasSetEmailAndPassword;

    public boolean isRandomEmail() {
        return IsRandomEmail;
    }

    public void setRandomEmail(boolean randomEmail) {
        IsRandomEmail = randomEmail;
    }

    public boolean isHasSetEmailAndPassword() {
        return HasSetEmailAndPassword;
    }

    public void setHasSetEmailAndPassword(boolean hasSetEmailAndPassword) {
        HasSetEmailAndPassword = hasSetEmailAndPassword;
    }

    public String getStallID() {
        return StallID;
    }

    public void setStallID(String stallID) {
        StallID = stallID;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    public Date getBirthday() {
        return Birthday;
    }

    public void setBirthday(Date birthday) {
        Birthday = birthday;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getRestaurantTypeID() {
        return RestaurantTypeID;
    }

    public void setRestaurantTypeID(String restaurantTypeID) {
        RestaurantTypeID = restaurantTypeID;
    }

    public boolean isInactive() {
        return Inactive;
    }

    public void setInactive(boolean inactive) {
        Inactive = inactive;
    }

    public boolean isLanguage() {
        return Language;
    }

    public void setLanguage(boolean language) {
        Language = language;
    }

    public boolean isCurrency() {
        return Currency;
    }

    public void setCurrency(boolean currency) {
        Currency = currency;
    }
}
