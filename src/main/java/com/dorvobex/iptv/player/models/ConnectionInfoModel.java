/*
 * Room entity and Parcelable for one saved connection: server addresses, credentials, guide
 * settings, expiry, and the last refresh times of live, movie and series data. Room builds rows
 * through the public no-argument constructor. The @Ignore'd parcel constructor and writeToParcel
 * move every field, uid included, in one fixed order, so a parcelled copy keeps its database
 * identity.
 */
package com.dorvobex.iptv.player.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A saved playlist (Xstream portal or M3U); every other table points at its uid.
 */
@Entity(tableName = "ConnectionInfoModel")
public class ConnectionInfoModel implements Parcelable {
    /**
     * A uid of 0 at insert lets Room assign the key; the foreign keys of the EPG, history and live
     * channel rows refer to this column.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;
    private String friendly_name;
    private String type;
    /**
     * Stored as a boolean column and parcelled as a single byte, 1 or 0.
     */
    private boolean online;
    private String domain_url;
    private String epg_url;
    private String vod_url;
    private String username;
    private String password;
    private String epg_mode;
    private long expire_date;
    private String epg_offset;
    private String group_channel_numbering;
    // -1 until the first download (or after a logout reset): such a connection is never resumed as the last login.
    private long last_live_updated_time = -1;
    /**
     * Unlike the live time, these two start at 0, the Java default, when a connection is built
     * with the no-argument constructor.
     */
    private long last_vod_updated_time;
    private long last_series_updated_time;
    /**
     * Parcelled as a byte in the same way as online.
     */
    private boolean last_login;
    private String user_agent;

    public ConnectionInfoModel() {
    }

    @Ignore
    protected ConnectionInfoModel(Parcel in) {
        uid = in.readLong();
        friendly_name = in.readString();
        type = in.readString();
        // A boolean reads back as true for any nonzero byte; writeToParcel only writes 1 or 0.
        online = in.readByte() != 0;
        domain_url = in.readString();
        epg_url = in.readString();
        vod_url = in.readString();
        username = in.readString();
        password = in.readString();
        epg_mode = in.readString();
        expire_date = in.readLong();
        epg_offset = in.readString();
        group_channel_numbering = in.readString();
        // A connection parcelled before its first download carries -1 here, so the copy keeps the
        // same rule as the original.
        last_live_updated_time = in.readLong();
        last_vod_updated_time = in.readLong();
        last_series_updated_time = in.readLong();
        last_login = in.readByte() != 0;
        user_agent = in.readString();
    }

    /**
     * Each call to createFromParcel returns a new object built by the parcel constructor.
     */
    public static final Creator<ConnectionInfoModel> CREATOR = new Creator<ConnectionInfoModel>() {
        @Override
        public ConnectionInfoModel createFromParcel(Parcel in) {
            return new ConnectionInfoModel(in);
        }

        @Override
        public ConnectionInfoModel[] newArray(int size) {
            return new ConnectionInfoModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same sequence as the parcel constructor: 18 values, with uid first and user_agent last.
        dest.writeLong(uid);
        dest.writeString(friendly_name);
        dest.writeString(type);
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeString(domain_url);
        dest.writeString(epg_url);
        dest.writeString(vod_url);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(epg_mode);
        dest.writeLong(expire_date);
        dest.writeString(epg_offset);
        dest.writeString(group_channel_numbering);
        dest.writeLong(last_live_updated_time);
        dest.writeLong(last_vod_updated_time);
        dest.writeLong(last_series_updated_time);
        dest.writeByte((byte) (last_login ? 1 : 0));
        dest.writeString(user_agent);
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getFriendly_name() {
        return friendly_name;
    }

    public void setFriendly_name(String friendly_name) {
        this.friendly_name = friendly_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getDomain_url() {
        return domain_url;
    }

    public void setDomain_url(String domain_url) {
        this.domain_url = domain_url;
    }

    public String getEpg_url() {
        return epg_url;
    }

    public void setEpg_url(String epg_url) {
        this.epg_url = epg_url;
    }

    public String getVod_url() {
        return vod_url;
    }

    public void setVod_url(String vod_url) {
        this.vod_url = vod_url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEpg_mode() {
        return epg_mode;
    }

    public void setEpg_mode(String epg_mode) {
        this.epg_mode = epg_mode;
    }

    public long getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(long expire_date) {
        this.expire_date = expire_date;
    }

    public String getEpg_offset() {
        return epg_offset;
    }

    public void setEpg_offset(String epg_offset) {
        this.epg_offset = epg_offset;
    }

    public String getGroup_channel_numbering() {
        return group_channel_numbering;
    }

    public void setGroup_channel_numbering(String group_channel_numbering) {
        this.group_channel_numbering = group_channel_numbering;
    }

    public long getLast_live_updated_time() {
        return last_live_updated_time;
    }

    public void setLast_live_updated_time(long last_live_updated_time) {
        this.last_live_updated_time = last_live_updated_time;
    }

    public long getLast_vod_updated_time() {
        return last_vod_updated_time;
    }

    public void setLast_vod_updated_time(long last_vod_updated_time) {
        this.last_vod_updated_time = last_vod_updated_time;
    }

    public long getLast_series_updated_time() {
        return last_series_updated_time;
    }

    public void setLast_series_updated_time(long last_series_updated_time) {
        this.last_series_updated_time = last_series_updated_time;
    }

    public boolean isLast_login() {
        return last_login;
    }

    public void setLast_login(boolean last_login) {
        this.last_login = last_login;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }
}
