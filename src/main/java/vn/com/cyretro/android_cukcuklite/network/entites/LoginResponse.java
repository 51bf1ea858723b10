/*
 * Response model for login. Beyond the ResponseService status fields, it carries a token, the
 * stall ID and stall info, the IsGeneratedData flag and a list of AuthMemberShip entries. Plain
 * getters and setters expose each field; nothing is checked or derived here.
 */
package vn.com.cyretro.android_cukcuklite.network.entites;

import java.util.List;

import vn.com.cyretro.android_cukcuklite.model.AuthMemberShip;
import vn.com.cyretro.android_cukcuklite.model.base.StallBase;

public class LoginResponse extends ResponseService {
    private boolean IsGeneratedData;
    private String Token;
    private String StallID;
    private StallBase StallInfo;
    private List<AuthMemberShip> ListOAuth;

    public StallBase getStallInfo() {
        return StallInfo;
    }

    public String getStallID() {
        return StallID;
    }

    public void setStallID(String stallID) {
        StallID = stallID;
    }

    public void setStallInfo(StallBase stallInfo) {
        StallInfo = stallInfo;
    }

    /**
     * The getter keeps the "is" prefix and the setter drops it; both read and write
     * IsGeneratedData.
     */
    public boolean isGeneratedData() {
        return IsGeneratedData;
    }

    public void setGeneratedData(boolean generated) {
        IsGeneratedData = generated;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public List<AuthMemberShip> getListOAuth() {
        return ListOAuth;
    }

    public void setListOAuth(List<AuthMemberShip> listOAuth) {
        ListOAuth = listOAuth;
    }
}
