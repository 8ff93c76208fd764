/*
 * Holds one category entry from a Category response; TabImage and TabMassage copy these into the
 * list their adapters read. All eight fields are nullable strings with plain getters and setters
 * and no checks.
 */
package com.ixriren.messages.model;

public class CategoryData {
    /**
     * Setters store values as given, with no trimming or format checks.
     */
    private String c_name;
    private String c_logo;
    private String c_icon;
    private String id;
    /**
     * The total_ and new_total_ counts are held as text, so any arithmetic or comparison needs
     * parsing first; a value never set stays null.
     */
    private String total_text;
    private String total_image;
    private String new_total_image;
    private String new_total_text;

    public String getNew_total_text() {
        return new_total_text;
    }

    public void setNew_total_text(String new_total_text) {
        this.new_total_text = new_total_text;
    }

    public String getNew_total_image() {
        return new_total_image;
    }

    public void setNew_total_image(String new_total_image) {
        this.new_total_image = new_total_image;
    }

    public String getTotal_image() {
        return total_image;
    }

    public void setTotal_image(String total_image) {
        this.total_image = total_image;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getC_logo() {
        return c_logo;
    }

    public void setC_logo(String c_logo) {
        this.c_logo = c_logo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTotal_text() {
        return total_text;
    }

    public void setTotal_text(String total_text) {
        this.total_text = total_text;
    }

    public String getC_icon() {
        return c_icon;
    }

    public void setC_icon(String c_icon) {
        this.c_icon = c_icon;
    }
}
