/*
 * Stores one planned recording as a row that belongs to a ConnectionInfoModel, with show and
 * channel names, start and end times, a status text and the stream url.
 */
package com.dorvobex.iptv.player.models;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

/**
 * The foreign key ties connection_id to ConnectionInfoModel.uid with CASCADE, so deleting a
 * connection also deletes every scheduled recording that points to it.
 */
@Entity(tableName = "RecordingScheduleModel",
        foreignKeys = @ForeignKey(entity = ConnectionInfoModel.class, parentColumns = "uid", childColumns = "connection_id", onDelete = ForeignKey.CASCADE))
public class RecordingScheduleModel {
    /**
     * A uid of 0 on insert lets SQLite pick the next id.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;
    private long connection_id;
    private String showName;
    private String channelName;
    /**
     * Start and end times are plain longs; this class enforces neither a unit nor that endTime
     * comes after startTime.
     */
    private long startTime;
    private long endTime;
    private String status;
    private String url;

    public RecordingScheduleModel() {
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getConnection_id() {
        return connection_id;
    }

    public void setConnection_id(long connection_id) {
        this.connection_id = connection_id;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
