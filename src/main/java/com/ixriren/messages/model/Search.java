package com.ixriren.messages.model;

import java.util.List;

/**
 * A page of search results; error is "0" when something matched. The field names are the JSON keys.
 */
public class Search {
    private String error;
    private List<SearchData> data;

    public String getError() {
        return error;
    }

    public List<SearchData> getData() {
        return data;
    }
}
