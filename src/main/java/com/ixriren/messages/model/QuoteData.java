package com.ixriren.messages.model;

/**
 * One quote of the day. The field names are the JSON keys.
 */
public class QuoteData {
    private String details;
    private String reg_date;
    private String color_code;

    public String getDetails() {
        return details;
    }

    public String getReg_date() {
        return reg_date;
    }

    public String getColor_code() {
        return color_code;
    }
}
