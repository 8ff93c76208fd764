/*
 * Mirrors ImageListData with details in place of image: each JSON key becomes a String field with
 * a getter and, for all but c_name, a setter.
 */
package com.ixriren.messages.model;

/**
 * One message of a category. The field names are the JSON keys.
 */
public class MsgListData {
    /**
     * Ids, dates and status stay as raw strings and compare as text, so "0" and "00" are different
     * values.
     */
    private String id;
    private String reg_date;
    private String status;
    private String details;
    private String category;
    private String language;
    private String color_code;
    private String c_name;

    public String getId() {
        return id;
    }

    /**
     * Gson fills the fields by reflection, so these setters matter only when a row is changed
     * after parsing.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getColor_code() {
        return color_code;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public String getC_name() {
        return c_name;
    }
}
