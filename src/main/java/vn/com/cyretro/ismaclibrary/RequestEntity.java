package vn.com.cyretro.ismaclibrary;

public class RequestEntity {

    /**
     * Instantiates a new request entity.
     */
    public RequestEntity() {

    }

    /**
     * Instantiates a new request entity.
     *
     * @param requestID              the request id
     * @param applicationID          the application id
     * @param applicationVersion     the application version
     * @param uuid                   the uuid
     * @param userAge                the user age
     * @param userGender             the user gender
     * @param userlanguage           the userlanguage
     * @param userCountry            the user country
     * @param userProvince           the user province
     * @param deviceBrandName        the device brand name
     * @param deviceModel            the device model
     * @param osName                 the os name
     * @param osVersion              the os version
     * @param deviceScreenResolution the device screen resolution
     * @param deviceScreenColor      the device screen color
     * @param networkPovicer         the network povicer
     * @param deviceInputType        the device input type
     * @param wpPushNotificationUri  the wp push notification uri
     * @param viewName               the view name
     * @param ip                     the ip
     * @param gcmDeviceID            the gcm device id
     */
    public RequestEntity(String requestID, String applicationID,
                         String applicationVersion, String uuid, int userAge,
                         int userGender, String userlanguage, String userCountry,
                         String userProvince, String deviceBrandName,
                         String deviceModel, String osName, String osVersion,
                         String deviceScreenResolution, String deviceScreenColor,
                         String networkPovicer, String deviceInputType,
                         String wpPushNotificationUri, String viewName, String ip,
                         String gcmDeviceID) {
        RequestID = requestID;
        ApplicationID = applicationID;
        ApplicationVersion = applicationVersion;
        UUID = uuid;
        UserAge = userAge;
        UserGender = userGender;
        UserLanguage = userlanguage;
        UserCountry = userCountry;
        UserProvince = userProvince;
        DeviceBrandName = deviceBrandName;
        DeviceModel = deviceModel;
        OSName = osName;
        OSVersion = osVersion;
        DeviceScreenResolution = deviceScreenResolution;
        DeviceScreenColor = deviceScreenColor;
        NetworkPovicer = networkPovicer;
        DeviceInputType = deviceInputType;
        WPPushNotificationUri = wpPushNotificationUri;
        ViewName = viewName;
        IP = ip;
        GCMDeviceID = gcmDeviceID;
    }

    /**
     * The Request id.
     */
    String RequestID;

    /**
     * The Application id.
     */
    String ApplicationID;

    /**
     * The Application version.
     */
    String ApplicationVersion;

    /**
     * The Uuid.
     */
    String UUID;

    /**
     * The User age.
     */
    int UserAge;

    /**
     * The User gender.
     */
    int UserGender;

    /**
     * The Userlanguage.
     */
    String UserLanguage;

    /**
     * The User country.
     */
    String UserCountry;

    /**
     * The User province.
     */
    String UserProvince;

    /**
     * The Device brand name.
     */
    String DeviceBrandName;

    /**
     * The Device model.
     */
    String DeviceModel;

    /**
     * The Os name.
     */
    String OSName;

    /**
     * The Os version.
     */
    String OSVersion;

    /**
     * The Device screen resolution.
     */
    String DeviceScreenResolution;

    /**
     * The Device screen color.
     */
    String DeviceScreenColor;

    /**
     * The Network povicer.
     */
    String NetworkPovicer;

    /**
     * The Device input type.
     */
    String DeviceInputType;

    /**
     * The Wp push notification uri.
     */
    String WPPushNotificationUri;

    /**
     * The View name.
     */
    String ViewName;

    /**
     * The Ip.
     */
    String IP;

    /**
     * The Gcm device id.
     */
    String GCMDeviceID;

    /**
     * Gets gcm device id.
     *
     * @return the gcm device id
     */
    public String getGCMDeviceID() {
        return GCMDeviceID;
    }

    /**
     * Sets gcm device id.
     *
     * @param gCMDeviceID the gcm device id
     */
    public void setGCMDeviceID(String gCMDeviceID) {
        GCMDeviceID = gCMDeviceID;
    }

    /**
     * Gets request id.
     *
     * @return the request id
     */
    public String getRequestID() {
        return RequestID;
    }

    /**
     * Sets request id.
     *
     * @param requestID the request id
     */
    public void setRequestID(String requestID) {
        RequestID = requestID;
    }

    /**
     * Gets application id.
     *
     * @return the application id
     */
    public String getApplicationID() {
        return ApplicationID;
    }

    /**
     * Sets application id.
     *
     * @param applicationID the application id
     */
    public void setApplicationID(String applicationID) {
        ApplicationID = applicationID;
    }

    /**
     * Gets application version.
     *
     * @return the application version
     */
    public String getApplicationVersion() {
        return ApplicationVersion;
    }

    /**
     * Sets application version.
     *
     * @param applicationVersion the application version
     */
    public void setApplicationVersion(String applicationVersion) {
        ApplicationVersion = applicationVersion;
    }

    /**
     * Gets uuid.
     *
     * @return the uuid
     */
    public String getUUID() {
        return UUID;
    }

    /**
     * Sets uuid.
     *
     * @param uUID the uuid
     */
    public void setUUID(String uUID) {
        UUID = uUID;
    }

    /**
     * Gets user age.
     *
     * @return the user age
     */
    public int getUserAge() {
        return UserAge;
    }

    /**
     * Sets user age.
     *
     * @param userAge the user age
     */
    public void setUserAge(int userAge) {
        UserAge = userAge;
    }

    /**
     * Gets user gender.
     *
     * @return the user gender
     */
    public int getUserGender() {
        return UserGender;
    }

    /**
     * Sets user gender.
     *
     * @param userGender the user gender
     */
    public void setUserGender(int userGender) {
        UserGender = userGender;
    }

    /**
     * Gets userlanguage.
     *
     * @return the userlanguage
     */
    public String getUserLanguage() {
        return UserLanguage;
    }

    /**
     * Sets userlanguage.
     *
     * @param userlanguage the userlanguage
     */
    public void setUserLanguage(String userlanguage) {
        UserLanguage = userlanguage;
    }

    /**
     * Gets user country.
     *
     * @return the user country
     */
    public String getUserCountry() {
        return UserCountry;
    }

    /**
     * Sets user country.
     *
     * @param userCountry the user country
     */
    public void setUserCountry(String userCountry) {
        UserCountry = userCountry;
    }

    /**
     * Gets user province.
     *
     * @return the user province
     */
    public String getUserProvince() {
        return UserProvince;
    }

    /**
     * Sets user province.
     *
     * @param userProvince the userProvince
     */
    public void setUserProvince(String userProvince) {
        UserProvince = userProvince;
    }

    /**
     * Gets device brand name.
     *
     * @return the device brand name
     */
    public String getDeviceBrandName() {
        return DeviceBrandName;
    }

    /**
     * Sets device brand name.
     *
     * @param deviceBrandName the deviceBrandName
     */
    public void setDeviceBrandName(String deviceBrandName) {
        DeviceBrandName = deviceBrandName;
    }

    /**
     * Gets device model.
     *
     * @return the device model
     */
    public String getDeviceModel() {
        return DeviceModel;
    }

    /**
     * Sets device model.
     *
     * @param deviceModel the deviceModel
     */
    public void setDeviceModel(String deviceModel) {
        DeviceModel = deviceModel;
    }

    /**
     * Gets os name.
     *
     * @return the os name
     */
    public String getOSName() {
        return OSName;
    }

    /**
     * Sets os name.
     *
     * @param oSName the oSName
     */
    public void setOSName(String oSName) {
        OSName = oSName;
    }

    /**
     * Gets os version.
     *
     * @return the os version
     */
    public String getOSVersion() {
        return OSVersion;
    }

    /**
     * Sets os version.
     *
     * @param oSVersion the oSVersion
     */
    public void setOSVersion(String oSVersion) {
        OSVersion = oSVersion;
    }

    /**
     * Gets device screen resolution.
     *
     * @return the device screen resolution
     */
    public String getDeviceScreenResolution() {
        return DeviceScreenResolution;
    }

    /**
     * Sets device screen resolution.
     *
     * @param deviceScreenResolution the deviceScreenResolution
     */
    public void setDeviceScreenResolution(String deviceScreenResolution) {
        DeviceScreenResolution = deviceScreenResolution;
    }

    /**
     * Gets device screen color.
     *
     * @return the device screen color
     */
    public String getDeviceScreenColor() {
        return DeviceScreenColor;
    }

    /**
     * Sets device screen color.
     *
     * @param deviceScreenColor the deviceScreenColor
     */
    public void setDeviceScreenColor(String deviceScreenColor) {
        DeviceScreenColor = deviceScreenColor;
    }

    /**
     * Gets network povicer.
     *
     * @return the network povicer
     */
    public String getNetworkPovicer() {
        return NetworkPovicer;
    }

    /**
     * Sets network povicer.
     *
     * @param networkPovicer the networkPovicer
     */
    public void setNetworkPovicer(String networkPovicer) {
        NetworkPovicer = networkPovicer;
    }

    /**
     * Gets device input type.
     *
     * @return the device input type
     */
    public String getDeviceInputType() {
        return DeviceInputType;
    }

    /**
     * Sets device input type.
     *
     * @param deviceInputType the deviceInputType
     */
    public void setDeviceInputType(String deviceInputType) {
        DeviceInputType = deviceInputType;
    }

    /**
     * Gets wp push notification uri.
     *
     * @return the wp push notification uri
     */
    public String getWPPushNotificationUri() {
        return WPPushNotificationUri;
    }

    /**
     * Sets wp push notification uri.
     *
     * @param wPPushNotificationUri the wPPushNotificationUri
     */
    public void setWPPushNotificationUri(String wPPushNotificationUri) {
        WPPushNotificationUri = wPPushNotificationUri;
    }

    /**
     * Gets view name.
     *
     * @return the view name
     */
    public String getViewName() {
        return ViewName;

    }

    /**
     * Sets view name.
     *
     * @param viewName the viewName
     */
    public void setViewName(String viewName) {
        ViewName = viewName;
    }

    /**
     * Gets ip.
     *
     * @return the ip
     */
    public String getIP() {
        return IP;

    }

    /**
     * Sets ip.
     *
     * @param iP the iP
     */
    public void setIP(String iP) {
        IP = iP;
    }
}
