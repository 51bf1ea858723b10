package misa.com.vn.cukcuksynchronize.sync.enums;

/**
 * Loại lỗi
 * 
 *
 */
public enum EnumSyncErrorType {
	/**
	 * Thành công, không có lỗi
	 */
	None,
	/**
	 * Bắt buộc nâng cấp app trên device
	 */
	ForceUpgrade,
	/**
	 * Token không hợp lệ
	 */
	TokenInvalid,
	/**
	 * Reset lại version dữ liệu của device
	 */
	ResetVersion,
	/**
	 * Thay đổi DeviceID device
	 */
	ChangeServerDeviceID,
	/**
	 * Lỗi khác ngoại trừ lỗi cần xử lý đặc biệt như ForceUpgrade, TokenInvalid, ResetVersion, ChangeServerDeviceID
	 */
	Other,
	/**
	 * Gọi API có sử dụng tham số, tham số không hợp lệ
	 */
	ParamInvalid,
	
	/**
	 * Lỗi service chưa được khởi tạo
	 */
	ErrorService,
	
	/**
	 * Có lỗi xử lý dữ liệu đồng bộ giữa server và client
	 */
	ErrorSynData,
	/**
	 * Có lỗi trong việc parse dữ liệu 
	 */
	ErrorPaser,
	/**
	 * Đồng bộ thành công 
	 */
	Success,
	/**
	 * Có lỗi khi xóa dữ liệu server sau khi upload thành công 
	 */
	ErrorDeleteAfterUpload,
	/**
	 * Đăng nhập không thành công
	 */
	LoginFaild,
	
	/**
	 * Device thuộc branch ngoài đang kết nối với ngành hàng
	 */
	NEW_BRANCH_OUT_SYNC,
	
	/**
	 * Lỗi Device thuộc branch ngoài đang kết nối với ngành hàng khi tạo mã cho table offline
	 */
	OFFLINE_OUT_SYNC,
	
	/**
	 * chưa thực hiện
	 */
	INACTION,
	EnumSyncErrorType;
	
	/**
	 * Codes differ from ordinal(); e.g. Other is declared sixth but returns 3, and ResetVersion
	 * returns 4. Keep this switch and getCapacity in step when adding a constant.
	 */
	public int getValue(){
		switch (this) {
		case None:
			return 0;
		case ForceUpgrade:
			return 1;
		case TokenInvalid:
			return 2;
		case Other:
			return 3;
		case ResetVersion:
			return 4;
		case ChangeServerDeviceID:
			return 5;
		case INACTION:
			return 6;
		case ParamInvalid:
			return 99;
		case ErrorService:
			return 1416;
		case ErrorSynData:
			return 1417;
		case ErrorPaser:
			return 1415;
		case Success:
			return 1412;
		case ErrorDeleteAfterUpload:
			return 1413;
		case LoginFaild:
			return 1418;
		case NEW_BRANCH_OUT_SYNC:
			return 1419;
		case OFFLINE_OUT_SYNC:
			return 1420;
		}
		return 0;
	}
	
	/**
	 * Reverse of getValue: turns a numeric code back into a constant. Any code without a case,
	 * including unknown ones, comes back as None, the same result as code 0.
	 */
	public static EnumSyncErrorType getCapacity(int i) {
		switch (i) {
		case 0:
			return EnumSyncErrorType.None;
		case 1:
			return EnumSyncErrorType.ForceUpgrade;
		case 2:
			return EnumSyncErrorType.TokenInvalid;
		case 3:
			return EnumSyncErrorType.Other;
		case 4:
			return EnumSyncErrorType.ResetVersion;
		case 5:
			return EnumSyncErrorType.ChangeServerDeviceID;
		case 99:
			return EnumSyncErrorType.ParamInvalid;
			
		case 1417:
			return EnumSyncErrorType.ErrorSynData;
		case 1416:
			return EnumSyncErrorType.ErrorService;

		case 1415:
			return EnumSyncErrorType.ErrorPaser;
		case 1412:
			return EnumSyncErrorType.Success;
		case 1413:
			return EnumSyncErrorType.ErrorDeleteAfterUpload;
		case 1418:
			return EnumSyncErrorType.LoginFaild;
		case 1419:
			return EnumSyncErrorType.NEW_BRANCH_OUT_SYNC;
		case 1420:
			return EnumSyncErrorType.OFFLINE_OUT_SYNC;
		}

		// Falling through to None means an unrecognised code reads as "no error".
		return EnumSyncErrorType.None;
	}
}
