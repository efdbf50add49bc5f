/*
 * Lets one Room query return a live channel together with its guide rows, and passes that pair
 * between Android components as a Parcelable.
 */
package com.dorvobex.iptv.player.models;

import android.os.Parcel;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.ArrayList;
import java.util.List;

/**
 * A live channel with the guide entries that share its epg_channel_id.
 */
public class LiveChannelWithEpgModel extends BaseModel {
    @Embedded
    public LiveChannelModel liveTVModel;
    /**
     * Room fills this list with a second query when it builds the object, so the empty initial
     * list is replaced; a channel with no matching guide rows gets an empty list.
     */
    @Relation(parentColumn = "epg_channel_id", entityColumn = "epg_channel_id", entity = EPGModel.class)
    public List<EPGModel> epg_list = new ArrayList<>();

    public LiveChannelWithEpgModel() {
    }

    protected LiveChannelWithEpgModel(Parcel in) {
        liveTVModel = in.readParcelable(LiveChannelModel.class.getClassLoader());
        epg_list = in.createTypedArrayList(EPGModel.CREATOR);
    }

    public static final Creator<LiveChannelWithEpgModel> CREATOR = new Creator<LiveChannelWithEpgModel>() {
        @Override
        public LiveChannelWithEpgModel createFromParcel(Parcel in) {
            return new LiveChannelWithEpgModel(in);
        }

        @Override
        public LiveChannelWithEpgModel[] newArray(int size) {
            return new LiveChannelWithEpgModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the channel first and the list second; the Parcel constructor reads them back in
        // that same order, and changing one order without the other breaks unparceling.
        dest.writeParcelable(liveTVModel, flags);
        dest.writeTypedList(epg_list);
    }

    public LiveChannelModel getLiveTVModel() {
        return liveTVModel;
    }

    public List<EPGModel> getEpg_list() {
        return epg_list;
    }
}
