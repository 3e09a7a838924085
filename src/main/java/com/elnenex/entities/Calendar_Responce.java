/*
 * Holds one calendar entry mapped by Gson: a Date together with separate Day, Month and Year
 * values, plus a category, description and color, each a String from its annotated key. The class
 * does not check that Date agrees with Day, Month and Year, because each field is filled
 * independently from the JSON.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class Calendar_Responce {

    @SerializedName("Date")
    private String Date;

    @SerializedName("Day")
    private String Day;

    @SerializedName("Month")
    private String Month;

    @SerializedName("Year")
    private String Year;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getMonth() {
        return Month;
    }

    public void setMonth(String month) {
        Month = month;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    @SerializedName("Category")
    private String Category;

    @SerializedName("Description")
    private String Description;

    /**
     * Color is kept as raw text; turning it into a usable color value is left to whatever reads
     * it.
     */
    @SerializedName("Color")
    private String Color;
}
