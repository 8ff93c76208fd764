package com.ixriren.messages.model;

/**
 * Reply to AvailableFavoritImages: error is "0" when the image is a favourite of this device.
 */
public class CheckFav {
    private String error;

    public String getError() {
        return error;
    }
}
