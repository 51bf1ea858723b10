/*
 * Response model that adds one list of AuthMemberShip records, held in Data, to the common
 * success, message and error fields of ResponseService.
 */
package vn.com.cyretro.android_cukcuklite.network.entites;

import java.util.List;

import vn.com.cyretro.android_cukcuklite.model.AuthMemberShip;

public class LinkOAuthResponse extends ResponseService {
    List<AuthMemberShip> Data;

    public List<AuthMemberShip> getData() {
        return Data;
    }

    public void setData(List<AuthMemberShip> data) {
        Data = data;
    }
}
