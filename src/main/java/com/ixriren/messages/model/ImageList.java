package com.ixriren.messages.model;

import java.util.List;

/**
 * A page of images. data is null when the server has no more. The field names are the JSON keys.
 */
public class ImageList {
    private List<ImageListData> data;

    public List<ImageListData> getData() {
        return data;
    }
}
