package com.ixriren.messages.model;

import java.util.List;

/**
 * Reply to the Category and CategoryImage requests. The field names are the JSON keys.
 */
public class Category {
    private List<CategoryData> data;

    public List<CategoryData> getData() {
        return data;
    }
}
