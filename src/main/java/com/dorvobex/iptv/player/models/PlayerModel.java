/*
 * Packs the three Strings for one playback into a Parcel and rebuilds them on the receiving side
 * through CREATOR.
 */
package com.dorvobex.iptv.player.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the player screen plays, sent as the "player_model" extra.
 */
public class PlayerModel implements Parcelable {
    private String media_name;
    private String media_url;
    private String user_agent;

    public PlayerModel() {
    }

    /**
     * Reads the Strings in the exact order writeToParcel writes them (name, url, user agent);
     * changing one order without the other would put the url into media_name and so on.
     */
    protected PlayerModel(Parcel in) {
        media_name = in.readString();
        media_url = in.readString();
        user_agent = in.readString();
    }

    public static final Creator<PlayerModel> CREATOR = new Creator<PlayerModel>() {
        @Override
        public PlayerModel createFromParcel(Parcel in) {
            return new PlayerModel(in);
        }

        @Override
        public PlayerModel[] newArray(int size) {
            return new PlayerModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString accepts null and readString returns it, so unset fields round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(media_name);
        dest.writeString(media_url);
        dest.writeString(user_agent);
    }

    public String getMedia_name() {
        return media_name;
    }

    public void setMedia_name(String media_name) {
        this.media_name = media_name;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }
}
