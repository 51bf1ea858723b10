package misa.com.vn.cukcuksynchronize.model;

import java.util.List;

/**
 * Lưu thông tin lấy từ kết quả login
 */
public class CommonInfoMobileManagerData {

    /**
     * Danh sách chi nhánh
     */
    private List<Branch> ListBranch;

    /**
     * Thông tin người đăng nhập
     */
    private UserInfo UserInfo;

    //region MethodGetSet

    public List<Branch> getListBranch() {
        // Returns the stored list reference, not a copy. It is null until assigned, so check it
        // before iterating.
        return ListBranch;
    }

    public void setListBranch(List<Branch> listBranch) {
        ListBranch = listBranch;
    }

    public UserInfo getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        UserInfo = userInfo;
    }

    //endregion

}
