/*
 * Holds one transport assignment: the route, area, bus number, pick-up or drop point and the
 * pick-up and drop times. Gson reads each one from the capitalised JSON key in its annotation into
 * a camelCase Java field, and the setters let code edit the values afterwards.
 */
package com.elnenex.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransportResponse {
    @Expose
    @SerializedName("RouteName")
    private String routeName;
    @Expose
    @SerializedName("Area")
    private String area;
    @Expose
    @SerializedName("BusNo")
    private String busNo;
    @Expose
    @SerializedName("PickingDropPoint")
    private String pickingDropPoint;
    /**
     * Both times are kept as the text sent, so comparing or reformatting them needs parsing by the
     * caller.
     */
    @Expose
    @SerializedName("PickingTime")
    private String pickingTime;
    @Expose
    @SerializedName("DropTime")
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
