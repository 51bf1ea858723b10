/*
 * Carries one customer feedback entry as sixteen string fields: the customer's name, full name,
 * job role, company, email, phone, domain and tax code, plus project name, version, screen,
 * subsystem, rating, feedback type, user agent text and the feedback detail. Each field has its
 * own getter and setter that read or replace it directly, with no checks, trimming or conversion.
 */
package vn.com.cyretro.android_cukcuklite.model;

/**
 * thông tin góp ý của khách hàng
 *
 * Class
 */
public class FeedbackCust {
    /**
     * With no constructor declared, every field starts null until its setter is called.
     */
    private String CustomerName;
    private String CustomerFullName;
    private String CustomerJobRole;
    private String CustomerCompany;
    private String CustomerEmail;
    private String CustomerTel;
    private String CustomerDomain;
    private String TaxCode;
    private String ProjectName;
    /**
     * Stored as plain text; no version format is imposed here.
     */
    private String Version;
    private String FeedbackScreen;
    private String SubSystem;
    /**
     * The rating is kept as a string rather than a number, so any text is accepted and no range is
     * checked.
     */
    private String CustomerRating;
    private String FeedbackType;
    private String UserAgentInfo;
    /**
     * Free-text body of the feedback; its length is not limited here.
     */
    private String FeedbackDetail;


    public String getCustomerName() {
        return CustomerName;
    }


    public void setCustomerName(String value) {
        this.CustomerName = value;
    }


    public String getCustomerFullName() {
        return CustomerFullName;
    }


    public void setCustomerFullName(String value) {
        this.CustomerFullName = value;
    }


    public String getCustomerJobRole() {
        return CustomerJobRole;
    }


    public void setCustomerJobRole(String value) {
        this.CustomerJobRole = value;
    }


    public String getCustomerCompany() {
        return CustomerCompany;
    }


    public void setCustomerCompany(String value) {
        this.CustomerCompany = value;
    }


    public String getCustomerEmail() {
        return CustomerEmail;
    }


    public void setCustomerEmail(String value) {
        this.CustomerEmail = value;
    }


    public String getCustomerTel() {
        return CustomerTel;
    }


    public void setCustomerTel(String value) {
        this.CustomerTel = value;
    }


    public String getTaxCode() {
        return TaxCode;
    }


    public void setTaxCode(String value) {
        this.TaxCode = value;
    }


    public String getProjectName() {
        return ProjectName;
    }


    public void setProjectName(String value) {
        this.ProjectName = value;
    }


    public String getVersion() {
        return Version;
    }


    public void setVersion(String value) {
        this.Version = value;
    }


    public String getFeedbackScreen() {
        return FeedbackScreen;
    }


    public void setFeedbackScreen(String value) {
        this.FeedbackScreen = value;
    }


    public String getSubSystem() {
        return SubSystem;
    }


    public void setSubSystem(String value) {
        this.SubSystem = value;
    }


    public String getCustomerRating() {
        return CustomerRating;
    }


    public void setCustomerRating(String value) {
        this.CustomerRating = value;
    }


    public String getFeedbackType() {
        return FeedbackType;
    }


    public void setFeedbackType(String value) {
        this.FeedbackType = value;
    }


    public String getUserAgentInfo() {
        return UserAgentInfo;
    }


    public void setUserAgentInfo(String value) {
        this.UserAgentInfo = value;
    }


    /**
     * The CustomerDomain getter and setter sit apart from the other customer fields but work the
     * same way.
     */
    public String getCustomerDomain() {
        return CustomerDomain;
    }


    public void setCustomerDomain(String value) {
        this.CustomerDomain = value;
    }


    public String getFeedbackDetail() {
        return FeedbackDetail;
    }


    /**
     * Like every setter in this class, it overwrites the field directly, including with null.
     */
    public void setFeedbackDetail(String value) {
        this.FeedbackDetail = value;
    }
}
