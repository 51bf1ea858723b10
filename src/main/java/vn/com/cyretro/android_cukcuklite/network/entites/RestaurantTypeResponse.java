/*
 * Response model holding the restaurant types in Data, alongside the common ResponseService status
 * fields.
 */
package vn.com.cyretro.android_cukcuklite.network.entites;

import java.util.List;

import vn.com.cyretro.android_cukcuklite.model.RestaurantType;

public class RestaurantTypeResponse extends ResponseService {
    private List<RestaurantType> Data;

    public List<RestaurantType> getData() {
        return Data;
    }

    public void setData(List<RestaurantType> data) {
        this.Data = data;
    }
}
