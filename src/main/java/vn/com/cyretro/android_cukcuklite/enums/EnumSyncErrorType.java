/*
 * Translates sync statuses to and from integer codes, which come in two groups: 0 to 6 plus 99,
 * and a block from 1412 to 1420. getValue encodes each constant and getCapacity decodes it, so the
 * two switches must be edited together. Declaration order differs from code order (Other is 3,
 * ResetVersion 4), so ordinal() cannot stand in for getValue.
 */
package vn.com.cyretro.android_cukcuklite.enums;

/**
 * Enum loại status
 */
public enum EnumSyncErrorType {

    None,
    ForceUpgrade,
    TokenInvalid,
    ResetVersion,
    ChangeServerDeviceID,//Lỗi deviceid khi login lại => reset việc active
    Other,
    ParamInvalid,
    ErrorService,
    ErrorSynData,
    ErrorPaser,
    Success,
    ErrorDeleteAfterUpload,
    LoginFaild,
    NEW_BRANCH_OUT_SYNC,
    OFFLINE_OUT_SYNC,
    INACTION;

    /**
     * Codes are not contiguous: Success is 1412, ErrorDeleteAfterUpload 1413, ErrorPaser 1415 and
     * ErrorService 1416, and no constant uses 1414.
     */
    public int getValue() {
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
            default:
                return 0;
        }
    }

    /**
     * Any unlisted code, such as 1414 or 7, decodes to None, which is also the result for code 0.
     * A caller therefore cannot tell an unknown status from an explicit None.
     */
    public static EnumSyncErrorType getCapacity(int value) {
        switch (value) {
            case 0:
                return None;
            case 1:
                return ForceUpgrade;
            case 2:
                return TokenInvalid;
            case 3:
                return Other;
            case 4:
                return ResetVersion;
            case 5:
                return ChangeServerDeviceID;
            case 6:
                return INACTION;
            case 99:
                return ParamInvalid;
            case 1416:
                return ErrorService;
            case 1417:
                return ErrorSynData;
            case 1415:
                return ErrorPaser;
            case 1412:
                return Success;
            case 1413:
                return ErrorDeleteAfterUpload;
            case 1418:
                return LoginFaild;
            case 1419:
                return NEW_BRANCH_OUT_SYNC;
            case 1420:
                return OFFLINE_OUT_SYNC;
            default:
                return None;
        }
    }

}
