package com.ixriren.messages.model;

import java.util.List;

/**
 * This device's favourite messages. The field names are the JSON keys.
 */
public class MsgFavList {
    private List<MsgFavListData> data;

    public List<MsgFavListData> getData() {
        return data;
    }
}
