/*
 * Room entity and Parcelable for one guide programme tied to a saved connection. The cascading
 * foreign key removes a connection's programmes when that connection row is deleted.
 * epg_channel_id holds the guide's channel key as text, the same field name and type that
 * LiveChannelModel uses. The parcel form carries all seven fields in a fixed order.
 */
package com.dorvobex.iptv.player.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One programme of the guide; start and end are epoch milliseconds.
 */
@Entity(tableName = "EPGModel",
        foreignKeys = @ForeignKey(entity = ConnectionInfoModel.class, parentColumns = "uid", childColumns = "connection_id", onDelete = ForeignKey.CASCADE))
public class EPGModel implements Parcelable {
    @PrimaryKey(autoGenerate = true)
    private long uid;
    /**
     * Must hold the uid of an existing ConnectionInfoModel row when inserted, or the foreign key
     * check rejects the row.
     */
    private long connection_id;
    private String programme_title;
    private String programme_desc;
    private String epg_channel_id;
    /**
     * Because both are epoch milliseconds, a half-hour programme starting at 1,000,000 ends at
     * 2,800,000, and end_time minus start_time gives 1,800,000.
     */
    private long start_time;
    private long end_time;

    public EPGModel() {
    }

    /**
     * Ignored by Room; reads the seven values in the order writeToParcel writes them.
     */
    @Ignore
    protected EPGModel(Parcel in) {
        uid = in.readLong();
        connection_id = in.readLong();
        programme_title = in.readString();
        programme_desc = in.readString();
        epg_channel_id = in.readString();
        start_time = in.readLong();
        end_time = in.readLong();
    }

    public static final Creator<EPGModel> CREATOR = new Creator<EPGModel>() {
        @Override
        public EPGModel createFromParcel(Parcel in) {
            return new EPGModel(in);
        }

        @Override
        public EPGModel[] newArray(int size) {
            return new EPGModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // uid and connection_id go first as longs, so a parcelled copy still names both its own
        // row and its connection.
        dest.writeLong(uid);
        dest.writeLong(connection_id);
        dest.writeString(programme_title);
        dest.writeString(programme_desc);
        dest.writeString(epg_channel_id);
        dest.writeLong(start_time);
        dest.writeLong(end_time);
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

    public String getProgramme_title() {
        return programme_title;
    }

    public void setProgramme_title(String programme_title) {
        this.programme_title = programme_title;
    }

    public String getProgramme_desc() {
        return programme_desc;
    }

    public void setProgramme_desc(String programme_desc) {
        this.programme_desc = programme_desc;
    }

    public String getEpg_channel_id() {
        return epg_channel_id;
    }

    public void setEpg_channel_id(String epg_channel_id) {
        this.epg_channel_id = epg_channel_id;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
}
