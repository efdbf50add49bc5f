/*
 * Holds one VPN server entry as three plain strings (city, country and file), built empty by the
 * no-argument constructor and then filled and read through its getters and setters.
 */
package com.dorvobex.iptv.player.models;

public class VpnModel {
    private String city_name;
    private String country_name;
    private String file;

    public VpnModel() {
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
