package com.ixriren.messages.model;

/**
 * One favourite image; id is the image's id. The field names are the JSON keys.
 */
public class ImageFavData {
    private String id;
    private String image;
    private String f_title;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getF_title() {
        return f_title;
    }
}
