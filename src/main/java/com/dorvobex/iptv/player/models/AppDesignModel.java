/*
 * Room entity for one stored design item: a type label, a media type and raw bytes, which Room
 * keeps as a BLOB column. A uid left at 0 on insert is assigned by the database.
 */
package com.dorvobex.iptv.player.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "AppDesignModel")
public class AppDesignModel {
    @PrimaryKey(autoGenerate = true)
    private long uid;
    private String type;
    private String media_type;
    private byte[] byteArray;

    public AppDesignModel() {
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public byte[] getByteArray() {
        return byteArray;
    }

    public void setByteArray(byte[] byteArray) {
        this.byteArray = byteArray;
    }
}
