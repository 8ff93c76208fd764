package com.ixriren.messages.model;

/**
 * Reply to AvailableFavoritText: error is "0" when the message is a favourite of this device.
 */
public class AvaMsgFav {
    private String error;

    public String getError() {
        return error;
    }
}
