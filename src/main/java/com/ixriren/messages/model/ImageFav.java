package com.ixriren.messages.model;

import java.util.List;

/**
 * This device's favourite images. The field names are the JSON keys.
 */
public class ImageFav {
    private List<ImageFavData> data;

    public List<ImageFavData> getData() {
        return data;
    }
}
