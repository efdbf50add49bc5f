/*
 * A plain pair of strings, gmtName and gmttime, with no parcel or database support; both stay null
 * until their setters run.
 */
package com.dorvobex.iptv.player.models;

public class SpinnerModel {
    private String gmtName;
    private String gmttime;

    public SpinnerModel() {
    }

    public String getGmtName() {
        return gmtName;
    }

    public void setGmtName(String gmtName) {
        this.gmtName = gmtName;
    }

    public String getGmttime() {
        return gmttime;
    }

    public void setGmttime(String gmttime) {
        this.gmttime = gmttime;
    }
}
