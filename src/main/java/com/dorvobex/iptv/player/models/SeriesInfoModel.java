/*
 * Holds one series' details so they can travel between Android components: a series name, a list
 * of Seasons and a list of Episodes, and each nested type is a flat set of strings. All three
 * types are Parcelable through BaseModel. Each one's Parcel constructor must read its fields in
 * exactly the order its writeToParcel writes them, because a Parcel carries no field names. The
 * outer writeToParcel hands each list element to that element's own writeToParcel through
 * writeTypedList, and the Parcel constructor rebuilds the elements through the nested CREATOR
 * fields, so the three byte layouts nest inside one another.
 */
package com.dorvobex.iptv.player.models;

import android.os.Parcel;

import java.util.ArrayList;

/**
 * Seasons and episodes of one series, as the portal's get_series_info returns them.
 */
public class SeriesInfoModel extends BaseModel {
    private String name;
    /**
     * Stays null unless a setter or the Parcel constructor supplies a list; nothing here creates
     * an empty list, so callers must check for null before iterating.
     */
    private ArrayList<Seasons> seasonList;
    private ArrayList<Episodes> episodesList;

    /**
     * Leaves every field null; the setters fill it in afterwards.
     */
    public SeriesInfoModel() {
    }

    /**
     * The read order must match writeToParcel: name, seasons, episodes. Reordering either side
     * shifts every later read, so seasons would be decoded from bytes that were written as
     * episodes.
     */
    protected SeriesInfoModel(Parcel in) {
        name = in.readString();
        // A list written as null is stored as length -1, and createTypedArrayList turns that back
        // into null rather than an empty list, so a null list survives the round trip as null.
        seasonList = in.createTypedArrayList(Seasons.CREATOR);
        episodesList = in.createTypedArrayList(Episodes.CREATOR);
    }

    /**
     * Android finds this static field by name when it unparcels the class; newArray only allocates
     * the array and leaves every slot null.
     */
    public static final Creator<SeriesInfoModel> CREATOR = new Creator<SeriesInfoModel>() {
        @Override
        public SeriesInfoModel createFromParcel(Parcel in) {
            return new SeriesInfoModel(in);
        }

        @Override
        public SeriesInfoModel[] newArray(int size) {
            return new SeriesInfoModel[size];
        }
    };

    /**
     * Zero because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * No version marker is written, and each element's bytes come from its own writeToParcel, so a
     * layout change in Episodes or Seasons also changes these bytes; the writer and the reader
     * must run the same code.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(seasonList);
        dest.writeTypedList(episodesList);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes this model.
     */
    public ArrayList<Seasons> getSeasonList() {
        return seasonList;
    }

    /**
     * Stores the caller's reference, so later changes to that list show up here.
     */
    public void setSeasonList(ArrayList<Seasons> seasonList) {
        this.seasonList = seasonList;
    }

    public ArrayList<Episodes> getEpisodesList() {
        return episodesList;
    }

    public void setEpisodesList(ArrayList<Episodes> episodesList) {
        this.episodesList = episodesList;
    }

    /**
     * One episode. Every field is kept as text exactly as it was set, including numeric-looking
     * values such as episode_num, season, rating and duration_secs, which callers must parse
     * themselves.
     */
    public static class Episodes extends BaseModel {
        private String id;
        private String episode_num;
        private String title;
        private String container_extension;
        private String custom_sid;
        private String added;
        /**
         * The season is held per episode as text, and nothing here links it to a Seasons entry, so
         * grouping episodes by season is up to the caller.
         */
        private String season;
        private String direct_source;
        private String movie_image;
        private String plot;
        private String releasedate;
        private String rating;
        private String name;
        private String duration_secs;
        private String duration;
        private String bitrate;
        private String series_id;
        private String series_name;
        private String category_id;

        public Episodes() {
        }

        /**
         * Reads 19 strings in the same order writeToParcel writes them; a new field has to be
         * inserted at the same position in both methods.
         */
        protected Episodes(Parcel in) {
            id = in.readString();
            episode_num = in.readString();
            title = in.readString();
            container_extension = in.readString();
            custom_sid = in.readString();
            added = in.readString();
            season = in.readString();
            direct_source = in.readString();
            movie_image = in.readString();
            plot = in.readString();
            releasedate = in.readString();
            rating = in.readString();
            name = in.readString();
            duration_secs = in.readString();
            duration = in.readString();
            bitrate = in.readString();
            series_id = in.readString();
            series_name = in.readString();
            category_id = in.readString();
        }

        public static final Creator<Episodes> CREATOR = new Creator<Episodes>() {
            @Override
            public Episodes createFromParcel(Parcel in) {
                return new Episodes(in);
            }

            @Override
            public Episodes[] newArray(int size) {
                return new Episodes[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * writeString also records null, so an unset field comes back as null rather than an empty
         * string.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(episode_num);
            dest.writeString(title);
            dest.writeString(container_extension);
            dest.writeString(custom_sid);
            dest.writeString(added);
            dest.writeString(season);
            dest.writeString(direct_source);
            dest.writeString(movie_image);
            dest.writeString(plot);
            dest.writeString(releasedate);
            dest.writeString(rating);
            dest.writeString(name);
            dest.writeString(duration_secs);
            dest.writeString(duration);
            dest.writeString(bitrate);
            dest.writeString(series_id);
            dest.writeString(series_name);
            dest.writeString(category_id);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEpisode_num() {
            return episode_num;
        }

        public void setEpisode_num(String episode_num) {
            this.episode_num = episode_num;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContainer_extension() {
            return container_extension;
        }

        public void setContainer_extension(String container_extension) {
            this.container_extension = container_extension;
        }

        public String getCustom_sid() {
            return custom_sid;
        }

        public void setCustom_sid(String custom_sid) {
            this.custom_sid = custom_sid;
        }

        public String getAdded() {
            return added;
        }

        public void setAdded(String added) {
            this.added = added;
        }

        public String getSeason() {
            return season;
        }

        public void setSeason(String season) {
            this.season = season;
        }

        public String getDirect_source() {
            return direct_source;
        }

        public void setDirect_source(String direct_source) {
            this.direct_source = direct_source;
        }

        public String getMovie_image() {
            return movie_image;
        }

        public void setMovie_image(String movie_image) {
            this.movie_image = movie_image;
        }

        public String getPlot() {
            return plot;
        }

        public void setPlot(String plot) {
            this.plot = plot;
        }

        public String getReleasedate() {
            return releasedate;
        }

        public void setReleasedate(String releasedate) {
            this.releasedate = releasedate;
        }

        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * duration_secs and duration are separate fields set independently, and nothing here keeps
         * the two consistent.
         */
        public String getDuration_secs() {
            return duration_secs;
        }

        public void setDuration_secs(String duration_secs) {
            this.duration_secs = duration_secs;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getBitrate() {
            return bitrate;
        }

        public void setBitrate(String bitrate) {
            this.bitrate = bitrate;
        }

        public String getSeries_id() {
            return series_id;
        }

        public void setSeries_id(String series_id) {
            this.series_id = series_id;
        }

        public String getSeries_name() {
            return series_name;
        }

        public void setSeries_name(String series_name) {
            this.series_name = series_name;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }
    }

    /**
     * One season's metadata, all as strings. episode_count is text and is never checked against
     * episodesList or any other list here.
     */
    public static class Seasons extends BaseModel {
        private String air_date;
        private String episode_count;
        private String id;
        private String name;
        private String overview;
        private String season_number;
        private String cover;
        private String cover_big;

        public Seasons() {
        }

        /**
         * Reads eight strings in the exact order that writeToParcel below writes them.
         */
        protected Seasons(Parcel in) {
            air_date = in.readString();
            episode_count = in.readString();
            id = in.readString();
            name = in.readString();
            overview = in.readString();
            season_number = in.readString();
            cover = in.readString();
            cover_big = in.readString();
        }

        public static final Creator<Seasons> CREATOR = new Creator<Seasons>() {
            @Override
            public Seasons createFromParcel(Parcel in) {
                return new Seasons(in);
            }

            @Override
            public Seasons[] newArray(int size) {
                return new Seasons[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Keep this order in step with the Parcel constructor above: air_date first, cover_big
         * last.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(air_date);
            dest.writeString(episode_count);
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(overview);
            dest.writeString(season_number);
            dest.writeString(cover);
            dest.writeString(cover_big);
        }

        public String getAir_date() {
            return air_date;
        }

        public void setAir_date(String air_date) {
            this.air_date = air_date;
        }

        public String getEpisode_count() {
            return episode_count;
        }

        public void setEpisode_count(String episode_count) {
            this.episode_count = episode_count;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOverview() {
            return overview;
        }

        public void setOverview(String overview) {
            this.overview = overview;
        }

        public String getSeason_number() {
            return season_number;
        }

        public void setSeason_number(String season_number) {
            this.season_number = season_number;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCover_big() {
            return cover_big;
        }

        public void setCover_big(String cover_big) {
            this.cover_big = cover_big;
        }
    }
}
