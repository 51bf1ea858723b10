package misa.com.vn.cukcuksynchronize.model;

/**
 * Chứa các giá trị sử dụng trong Sharedpref đồng bộ
 */
public class MISASyncConstant {

    /**
     * DeviceID thiết bị
     */
    public static final String Cache_DeviceID = "Cache_DeviceID";

    /**
     * DeviceID của service phần mềm
     */
    public static final String Cache_ServiceDeviceID = "Cache_ServiceDeviceID";

    /**
     * Token đăng nhập
     */
    public static final String Cache_Token = "Cache_Token";

    /**
     * Mã công ty
     */
    public static final String Cache_CompanyCode = "Cache_CompanyCode";

    /**
     * ID người dùng đăng nhập
     */
    public static final String Cache_UserID = "Cache_UserID";

    /**
     * Thông tin người dùng đăng nhập
     */
    public static final String Cache_UserInfo = "Cache_UserInfo";

    /**
     * Người dùng đã đăng nhập
     */
    public static final String Cache_UserLogined = "Cache_UserLogined";

    /**
     * Đã đăng nhập hay chưa
     */
    public static final String Is_Login = "Is_Login";

    /**
     * Danh sách chi nhánh
     */
    public static final String Cache_ListBranch = "Cache_ListBranch";

    /**
     * Mã chi nhánh đang chọn
     */
    public static final String Cache_BranchID = "Cache_BranchID";

    /**
     * Mã quầy đang chọn
     */
    public static final String Cache_StallID = "Cache_StallID";

    /**
     * Mã công ty online
     */
    public static final String Cache_CompanyCode_Online = "Cache_CompanyCode_Online";

    /**
     * Mã công ty offline
     */
    public static final String Cache_CompanyCode_Offline = "Cache_CompanyCode_Offline";

    /**
     * Kiểu đăng nhập
     */
    public static final String Cache_LoginType = "Cache_LoginType";

    /**
     * Ngày đồng bộ gần nhất
     */
    public static final String Cache_LastSyncDate = "Cache_LastSyncDate";

    /**
     * Quyền người dùng
     */
    public static final String UserRole = "UserRole";

    /**
     * Tùy chọn DB
     */
    public static final String Cache_DBOption = "Cache_DBOption";


}
