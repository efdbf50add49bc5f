/*
 * Stores one additional app as a row of the PrivateMenuModel table, with its icon, name, package,
 * url and status all kept as Strings.
 */
package com.dorvobex.iptv.player.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "PrivateMenuModel")
public class PrivateMenuModel {
    /**
     * With autoGenerate, inserting an object whose uid is 0 (the default left by the no-argument
     * constructor) lets SQLite assign the next id; a nonzero uid is inserted as given.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;
    private String addition_app_icon;
    private String addition_app_name;
    private String addition_app_pkg;
    private String addition_app_url;
    /**
     * The status is free text, not a boolean, and no values are checked here.
     */
    private String addition_app_status;

    public PrivateMenuModel() {
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAddition_app_icon() {
        return addition_app_icon;
    }

    public void setAddition_app_icon(String addition_app_icon) {
        this.addition_app_icon = addition_app_icon;
    }

    public String getAddition_app_name() {
        return addition_app_name;
    }

    public void setAddition_app_name(String addition_app_name) {
        this.addition_app_name = addition_app_name;
    }

    public String getAddition_app_pkg() {
        return addition_app_pkg;
    }

    public void setAddition_app_pkg(String addition_app_pkg) {
        this.addition_app_pkg = addition_app_pkg;
    }

    public String getAddition_app_url() {
        return addition_app_url;
    }

    public void setAddition_app_url(String addition_app_url) {
        this.addition_app_url = addition_app_url;
    }

    public String getAddition_app_status() {
        return addition_app_status;
    }

    public void setAddition_app_status(String addition_app_status) {
        this.addition_app_status = addition_app_status;
    }
}
