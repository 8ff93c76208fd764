package com.ixriren.messages.model;

/**
 * One language of the Language reply. The field names are the JSON keys.
 */
public class LaunguageData {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
