/*
 * Response model that adds the StallID returned by registration to the ResponseService status
 * fields.
 */
package vn.com.cyretro.android_cukcuklite.network.entites;

public class RegisterResponse extends ResponseService {
    private String StallID;

    public String getStallID() {
        return StallID;
    }

    public void setStallID(String stallID) {
        StallID = stallID;
    }
}
