package com.dorvobex.iptv.player.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Common type of the items shown in mixed lists (favourites, history, search) and passed through
 * intents. It holds no fields; every parcelled subclass declares its own CREATOR so it comes back
 * as its own type.
 */
public abstract class BaseModel implements Parcelable {

    public BaseModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This writes nothing. A subclass that does not override it is parcelled as empty.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
