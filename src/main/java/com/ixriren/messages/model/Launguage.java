package com.ixriren.messages.model;

import java.util.List;

/**
 * Reply to the Language request. The field names are the JSON keys.
 */
public class Launguage {
    private List<LaunguageData> data;

    public List<LaunguageData> getData() {
        return data;
    }
}
