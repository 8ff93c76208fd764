package com.ixriren.messages.model;

import java.util.List;

/**
 * A page of messages. data is null when the server has no more. The field names are the JSON keys.
 */
public class MsgList {
    private List<MsgListData> data;

    public List<MsgListData> getData() {
        return data;
    }
}
