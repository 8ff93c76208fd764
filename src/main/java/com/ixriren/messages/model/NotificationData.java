/*
 * One notification as read from JSON: four String fields with getters only, filled by Gson, with
 * added_date kept as unparsed text.
 */
package com.ixriren.messages.model;

/**
 * One notification. The field names are the JSON keys.
 */
public class NotificationData {
    private String title;
    private String message;
    private String added_date;
    private String color_code;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getAdded_date() {
        return added_date;
    }

    public String getColor_code() {
        return color_code;
    }
}
