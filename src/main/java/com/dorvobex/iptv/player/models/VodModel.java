/*
 * Stores one stream entry per connection as a row of the Room table VodModel, and also passes
 * between Android components as a Parcelable. Room creates rows through the no-argument
 * constructor and the getters and setters, while the @Ignore Parcel constructor rebuilds a copy
 * from bytes written by writeToParcel in the same field order. The foreign key on connection_id
 * points at the uid column of ConnectionInfoModel, and its CASCADE rule deletes these rows when
 * their connection row is deleted.
 */
package com.dorvobex.iptv.player.models;

import android.os.Parcel;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "VodModel",
        foreignKeys = @ForeignKey(entity = ConnectionInfoModel.class, parentColumns = "uid", childColumns = "connection_id", onDelete = ForeignKey.CASCADE))
public class VodModel extends BaseModel {
    /**
     * Left at 0, uid lets Room assign a fresh row id on insert; a nonzero value is used as the key
     * itself.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;
    /**
     * Must match the uid of a ConnectionInfoModel row, since the cascade removes this row along
     * with that parent.
     */
    private long connection_id;
    private String category_id;
    private String category_name;
    private long num;
    private String name;
    private String stream_type;
    /**
     * Kept as text, so ids compare by string equality: "7" and "07" count as different ids.
     */
    private String stream_id;
    private String stream_icon;
    /**
     * Both ratings are ints, so fractional scores lose their fractional part when they are
     * converted before storage.
     */
    private int rating;
    private int rating_5based;
    private String added;
    private String custom_sid;
    private String container_extension;
    private String direct_source;
    /**
     * Room stores these flags as integer columns, and the Parcel code writes each one as a single
     * byte of 1 or 0.
     */
    private boolean parental_control;
    private boolean favourite;
    private int channel_count_per_group;
    private String epg_channel_id;
    private String user_agent;
    private int default_category_index;

    public VodModel() {
    }

    @Ignore
    protected VodModel(Parcel in) {
        // The read order and the value widths must match writeToParcel exactly: long, long,
        // strings, long, strings, two ints, strings, two bytes, int, two strings, int. Any
        // mismatch shifts every field after it.
        uid = in.readLong();
        connection_id = in.readLong();
        category_id = in.readString();
        category_name = in.readString();
        num = in.readLong();
        name = in.readString();
        stream_type = in.readString();
        stream_id = in.readString();
        stream_icon = in.readString();
        rating = in.readInt();
        rating_5based = in.readInt();
        added = in.readString();
        custom_sid = in.readString();
        container_extension = in.readString();
        direct_source = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        parental_control = in.readByte() != 0;
        favourite = in.readByte() != 0;
        channel_count_per_group = in.readInt();
        epg_channel_id = in.readString();
        user_agent = in.readString();
        default_category_index = in.readInt();
    }

    /**
     * Android finds this static field by name when it unparcels a VodModel; newArray returns an
     * array of nulls.
     */
    public static final Creator<VodModel> CREATOR = new Creator<VodModel>() {
        @Override
        public VodModel createFromParcel(Parcel in) {
            return new VodModel(in);
        }

        @Override
        public VodModel[] newArray(int size) {
            return new VodModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * uid is written too, so an unparcelled copy still refers to the same database row.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeLong(connection_id);
        dest.writeString(category_id);
        dest.writeString(category_name);
        dest.writeLong(num);
        dest.writeString(name);
        dest.writeString(stream_type);
        dest.writeString(stream_id);
        dest.writeString(stream_icon);
        dest.writeInt(rating);
        dest.writeInt(rating_5based);
        dest.writeString(added);
        dest.writeString(custom_sid);
        dest.writeString(container_extension);
        dest.writeString(direct_source);
        dest.writeByte((byte) (parental_control ? 1 : 0));
        dest.writeByte((byte) (favourite ? 1 : 0));
        dest.writeInt(channel_count_per_group);
        dest.writeString(epg_channel_id);
        dest.writeString(user_agent);
        dest.writeInt(default_category_index);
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

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStream_type() {
        return stream_type;
    }

    public void setStream_type(String stream_type) {
        this.stream_type = stream_type;
    }

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getRating_5based() {
        return rating_5based;
    }

    public void setRating_5based(int rating_5based) {
        this.rating_5based = rating_5based;
    }

    public String getAdded() {
        return added;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public String getCustom_sid() {
        return custom_sid;
    }

    public void setCustom_sid(String custom_sid) {
        this.custom_sid = custom_sid;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public void setContainer_extension(String container_extension) {
        this.container_extension = container_extension;
    }

    public String getDirect_source() {
        return direct_source;
    }

    public void setDirect_source(String direct_source) {
        this.direct_source = direct_source;
    }

    public boolean isParental_control() {
        return parental_control;
    }

    public void setParental_control(boolean parental_control) {
        this.parental_control = parental_control;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public int getChannel_count_per_group() {
        return channel_count_per_group;
    }

    public void setChannel_count_per_group(int channel_count_per_group) {
        this.channel_count_per_group = channel_count_per_group;
    }

    public String getEpg_channel_id() {
        return epg_channel_id;
    }

    public void setEpg_channel_id(String epg_channel_id) {
        this.epg_channel_id = epg_channel_id;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }

    public int getDefault_category_index() {
        return default_category_index;
    }

    public void setDefault_category_index(int default_category_index) {
        this.default_category_index = default_category_index;
    }
}
