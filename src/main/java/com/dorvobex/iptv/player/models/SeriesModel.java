/*
 * Stores one series listing per connection as a row of the Room table SeriesModel, and also
 * travels between Android components as a Parcelable. Room builds rows through the no-argument
 * constructor and the getters and setters. The Parcel constructor is marked @Ignore so Room does
 * not use it, and it must mirror writeToParcel field for field. The foreign key ties connection_id
 * to the uid column of ConnectionInfoModel, and its CASCADE rule deletes a connection's series
 * rows along with that connection.
 */
package com.dorvobex.iptv.player.models;

import android.os.Parcel;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "SeriesModel",
        foreignKeys = @ForeignKey(entity = ConnectionInfoModel.class, parentColumns = "uid", childColumns = "connection_id", onDelete = ForeignKey.CASCADE))
public class SeriesModel extends BaseModel {
    /**
     * Room treats 0 as unset on insert and assigns a fresh row id, so new objects should leave uid
     * at 0.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;
    /**
     * Must hold the uid of an existing ConnectionInfoModel row; the cascade removes this row when
     * that parent row is deleted.
     */
    private long connection_id;
    private String category_id;
    private String category_name;
    private long num;
    private String name;
    private String series_id;
    private String stream_icon;
    private String plot;
    private String cast;
    private String director;
    private String genre;
    private String releaseDate;
    private String last_modified;
    /**
     * rating and rating_5based are whole ints, so a fractional score must be rounded or truncated
     * before it is set.
     */
    private int rating;
    private int rating_5based;
    /**
     * The column is named backdrop_image, while the field, getter and setter keep the name
     * backdrop_path, so raw queries must use backdrop_image.
     */
    @ColumnInfo(name = "backdrop_image")
    private String backdrop_path;
    private String youtube_trailer;
    private String episode_run_time;
    /**
     * Room stores booleans as integer columns, and the Parcel code writes each one as a single
     * byte, 1 for true and 0 for false.
     */
    private boolean parental_control;
    private boolean favourite;
    private int channel_count_per_group;
    private String epg_channel_id;
    private String user_agent;
    private int default_category_index;

    public SeriesModel() {
    }

    @Ignore
    protected SeriesModel(Parcel in) {
        // Reads two longs, then strings, ints and bytes, in the exact order of writeToParcel.
        // Swapping a long and an int would misread every later field, because a long takes eight
        // bytes and an int four.
        uid = in.readLong();
        connection_id = in.readLong();
        category_id = in.readString();
        category_name = in.readString();
        num = in.readLong();
        name = in.readString();
        series_id = in.readString();
        stream_icon = in.readString();
        plot = in.readString();
        cast = in.readString();
        director = in.readString();
        genre = in.readString();
        releaseDate = in.readString();
        last_modified = in.readString();
        rating = in.readInt();
        rating_5based = in.readInt();
        backdrop_path = in.readString();
        youtube_trailer = in.readString();
        episode_run_time = in.readString();
        // Any nonzero byte reads as true. For example, a favourite set to true is written as 1 and
        // read back as 1 != 0, which is true.
        parental_control = in.readByte() != 0;
        favourite = in.readByte() != 0;
        channel_count_per_group = in.readInt();
        epg_channel_id = in.readString();
        user_agent = in.readString();
        default_category_index = in.readInt();
    }

    /**
     * Android finds this static field by name when it unparcels a SeriesModel; newArray only
     * allocates the array and leaves every slot null.
     */
    public static final Creator<SeriesModel> CREATOR = new Creator<SeriesModel>() {
        @Override
        public SeriesModel createFromParcel(Parcel in) {
            return new SeriesModel(in);
        }

        @Override
        public SeriesModel[] newArray(int size) {
            return new SeriesModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * uid and connection_id are written as well, so an unparcelled copy still names the same row
     * and the same parent connection.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeLong(connection_id);
        dest.writeString(category_id);
        dest.writeString(category_name);
        dest.writeLong(num);
        dest.writeString(name);
        dest.writeString(series_id);
        dest.writeString(stream_icon);
        dest.writeString(plot);
        dest.writeString(cast);
        dest.writeString(director);
        dest.writeString(genre);
        dest.writeString(releaseDate);
        dest.writeString(last_modified);
        dest.writeInt(rating);
        dest.writeInt(rating_5based);
        dest.writeString(backdrop_path);
        dest.writeString(youtube_trailer);
        dest.writeString(episode_run_time);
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

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getCast() {
        return cast;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getLast_modified() {
        return last_modified;
    }

    public void setLast_modified(String last_modified) {
        this.last_modified = last_modified;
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

    public String getBackdrop_path() {
        return backdrop_path;
    }

    public void setBackdrop_path(String backdrop_path) {
        this.backdrop_path = backdrop_path;
    }

    public String getYoutube_trailer() {
        return youtube_trailer;
    }

    public void setYoutube_trailer(String youtube_trailer) {
        this.youtube_trailer = youtube_trailer;
    }

    public String getEpisode_run_time() {
        return episode_run_time;
    }

    public void setEpisode_run_time(String episode_run_time) {
        this.episode_run_time = episode_run_time;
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
