/*
 * Holds one advertised app's icon, name, URL and float id through plain getters and setters.
 * AppResponse keeps a list of these next to a single AppDetail.
 */
package com.dallarix.litemessengerforfacebook.model;

public class AdsDetail {
    private String app_icon;
    private String app_name;
    private String app_url;
    private float id;

    public String getApp_icon() {
        return app_icon;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_url() {
        return app_url;
    }

    public float getId() {
        return id;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public void setId(float id) {
        this.id = id;
    }
}
