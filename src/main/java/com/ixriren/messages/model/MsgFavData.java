/*
 * Same shape as FavoriteData but keyed by text_id instead of image_id, matching the text-favourite
 * calls in RestClient that send text_id with f_diviceid.
 */
package com.ixriren.messages.model;

public class MsgFavData {
    private String f_id;
    private String f_diviceid;
    private String text_id;

    public String getF_diviceid() {
        return f_diviceid;
    }

    public void setF_diviceid(String f_diviceid) {
        this.f_diviceid = f_diviceid;
    }

    public String getText_id() {
        return text_id;
    }

    public void setText_id(String text_id) {
        this.text_id = text_id;
    }

    public String getF_id() {
        return f_id;
    }

    public void setF_id(String f_id) {
        this.f_id = f_id;
    }
}
