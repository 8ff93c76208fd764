package com.ixriren.messages.model;

/**
 * One search result. Every item carries the number of result pages. The field names are the JSON keys.
 */
public class SearchData {
    private String id;
    private String details;
    private String color_code;
    private String total_page;

    public String getId() {
        return id;
    }

    public String getDetails() {
        return details;
    }

    public String getColor_code() {
        return color_code;
    }

    public String getTotal_page() {
        return total_page;
    }
}
