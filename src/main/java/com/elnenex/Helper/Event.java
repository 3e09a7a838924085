package com.elnenex.Helper;

import java.util.Date;

/**
 * A day of the calendar that has an event, with the colour it is marked in.
 */
public class Event {

    private final Date date;
    private final String color;

    public Event(Date date, String color) {
        this.date = date;
        this.color = color;
    }

    public Date getDate() {
        return date;
    }

    public String getColor() {
        return color;
    }
}
