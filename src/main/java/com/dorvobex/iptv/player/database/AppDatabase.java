/*
 * Keeps one lazily built Room database for the process and hands out its DAOs through abstract
 * accessors that Room implements. getAppDatabase builds the database on its first call and returns
 * that same object until destroyInstance clears the field; the next call then builds a new one.
 */
package com.dorvobex.iptv.player.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dorvobex.iptv.player.R;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * Shared by every caller of getAppDatabase; stays null until the first call and again after
     * destroyInstance.
     */
    private static AppDatabase INSTANCE;

    public abstract Daos.LiveChannelModelDao LiveTVModelDao();
    public abstract Daos.SeriesModelDao SeriesModelDao();
    public abstract Daos.VodModelDao VodModelDao();
    public abstract Daos.EPGModelDao EPGModelDao();
    public abstract Daos.ConnectionInfoDao ConnectionInfoDao();
    public abstract Daos.PrivateMenuModelDao privateMenuModelDao();
    public abstract Daos.AppDesignModelDao appDesignModelDao();
    public abstract Daos.ExternalPlayerModelDao externalPlayerModelDao();
    public abstract Daos.XstreamUserInfoDao XstreamUserInfoDao();
    public abstract Daos.FavouriteModelDao favouriteModelDao();
    public abstract Daos.HistoryModelDao historyModelDao();
    public abstract Daos.SearchDao searchDao();
    public abstract Daos.RecordingScheduleDao recordingScheduleDao();

    public static AppDatabase getAppDatabase(Context context) {
        if (INSTANCE == null){
            // The application context keeps the singleton from holding an Activity; the file name
            // comes from the app_name string resource, so changing that string opens a different
            // database file.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, context.getString(R.string.app_name))
                    .fallbackToDestructiveMigration() // it will recreate table inside database by deleting old records
                    .build();
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

}
