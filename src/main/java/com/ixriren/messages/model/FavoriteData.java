/*
 * Holds one image favourite record as three strings: the record id, the device id and image_id.
 * The f_diviceid spelling matches the form field RestClient sends for device ids.
 */
package com.ixriren.messages.model;

public class FavoriteData {
    private String f_diviceid;
    private String f_id;
    private String image_id;

    public String getF_diviceid() {
        return f_diviceid;
    }

    public void setF_diviceid(String f_diviceid) {
        this.f_diviceid = f_diviceid;
    }

    public String getF_id() {
        return f_id;
    }

    public void setF_id(String f_id) {
        this.f_id = f_id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }
}
