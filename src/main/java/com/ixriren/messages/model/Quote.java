package com.ixriren.messages.model;

import java.util.List;

/**
 * A page of quotes of the day. The field names are the JSON keys.
 */
public class Quote {
    private List<QuoteData> data;

    public List<QuoteData> getData() {
        return data;
    }
}
