/*
 * Plain data holder that Gson fills from a JSON object's RouteId and RouteName keys, exposed
 * through read-only getters.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class SchoolbusrouteResponse {
    @SerializedName("RouteId")
    private String RouteId;

    @SerializedName("RouteName")
    private String RouteName;

    public String getRouteId() {
        return RouteId;
    }

    public String getRouteName() {
        return RouteName;
    }
}
