package com.ixriren.messages.model;

import java.util.List;

/**
 * A page of notifications. The field names are the JSON keys.
 */
public class Notification {
    private List<NotificationData> data;

    public List<NotificationData> getData() {
        return data;
    }
}
