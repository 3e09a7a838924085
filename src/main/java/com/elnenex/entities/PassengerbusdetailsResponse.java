/*
 * Gson target for one route entry with a route name, area, bus number, a pick or drop point and
 * two times, all Strings. Unlike the capitalised fields in most classes here, these fields are
 * lowercase. Their JSON keys come only from @SerializedName, and every field also carries @Expose.
 */
package com.elnenex.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PassengerbusdetailsResponse {
    @SerializedName("RouteName")
    @Expose
    private String routeName;
    @SerializedName("Area")
    @Expose
    private String area;
    @SerializedName("BusNo")
    @Expose
    private String busNo;
    @SerializedName("PickingDropPoint")
    @Expose
    private String pickingDropPoint;
    @SerializedName("PickingTime")
    @Expose
    private String pickingTime;
    /**
     * The blank line between the two annotations has no effect; both still apply to dropTime.
     */
    @SerializedName("DropTime")

    @Expose
    private String dropTime;

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBusNo() {
        return busNo;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public String getPickingDropPoint() {
        return pickingDropPoint;
    }

    public void setPickingDropPoint(String pickingDropPoint) {
        this.pickingDropPoint = pickingDropPoint;
    }

    public String getPickingTime() {
        return pickingTime;
    }

    public void setPickingTime(String pickingTime) {
        this.pickingTime = pickingTime;
    }

    public String getDropTime() {
        return dropTime;
    }

    public void setDropTime(String dropTime) {
        this.dropTime = dropTime;
    }
}
