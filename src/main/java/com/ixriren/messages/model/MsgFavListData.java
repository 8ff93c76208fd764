package com.ixriren.messages.model;

/**
 * One favourite message; id is the message's id. The field names are the JSON keys.
 */
public class MsgFavListData {
    private String id;
    private String details;
    private String color_code;

    public String getId() {
        return id;
    }

    public String getDetails() {
        return details;
    }

    public String getColor_code() {
        return color_code;
    }
}
