/*
 * Collects static helpers that an IPTV client uses for several jobs: building portal and stream
 * URLs from a ConnectionInfoModel, parsing EPG timestamps, and choosing a TV or phone layout. It
 * also sends media to the built-in player, an external app or a cast device, schedules recordings
 * through AlarmManager, and drives Google banner, interstitial and rewarded ads. Playback flows
 * from makeMediaUrl to goToPlayer, which records the item with addToHistory on a background
 * AsyncTask before starting VideoPlayerActivity or launchExternalPlayer. Much of the behaviour
 * reads preferences through MyApplication's PrefManager, including the TV-layout flag that
 * checkIsTelevisionByHardware writes and checkIsTelevision reads. onRestart and onCrash schedule
 * SplashActivity and then end the process.
 */
package com.dorvobex.iptv.player.common;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.command.ServiceCommandError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.SplashActivity;
import com.dorvobex.iptv.player.activities.VideoPlayerActivity;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.HistoryModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.PlayerModel;
import com.dorvobex.iptv.player.models.RecordingScheduleModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.SeriesInfoModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;
import com.dorvobex.iptv.player.services.RecordingService;
import com.dorvobex.iptv.player.utils.Config;
import com.dorvobex.iptv.player.utils.UtilConstant;
import com.dorvobex.iptv.player.utils.UtilMethods;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;

/**
 * Holds only static methods and one static formatter, with no instance state, so callers never
 * need an instance.
 */
public class CommonMethods {

    public static String makePortalReqUrl(ConnectionInfoModel currentConnection, String action, String action2, String categori_id) {
        String makeUrl = null;
        if (currentConnection != null) {
            if (action == null) {
                makeUrl = currentConnection.getDomain_url() + "/xmltv.php?username=" + currentConnection.getUsername() + "&password=" + currentConnection.getPassword();
            } else if (action2 == null) {
                makeUrl = currentConnection.getDomain_url() + "/player_api.php?" + "username=" + currentConnection.getUsername() + "&password=" + currentConnection.getPassword() + "&action=" + action;
            } else {
                makeUrl = currentConnection.getDomain_url() + "/player_api.php?" + "username=" + currentConnection.getUsername() + "&password=" + currentConnection.getPassword() + "&action=" + action + "&" + action2 + "=" + categori_id;
            }
        }
        return makeUrl;
    }

    public static String makeMediaUrl(Context mContext, ConnectionInfoModel currentConnection, String mediaType, String streamId, String extension) {
        String makeUrl = null;
        if (currentConnection != null && mediaType != null && streamId != null) {
            if (mediaType.equalsIgnoreCase("live")) {
                extension = MyApplication.getInstance().getPrefManager().getStreamFormat();
                if (extension.equals(Config.SETTINGS_DEFAULT_STREAM_TYPE)) {
                    extension = "ts";
                }
            }
            makeUrl = currentConnection.getDomain_url() + "/" + mediaType + "/" + currentConnection.getUsername() + "/" + currentConnection.getPassword() + "/" + streamId + "." + extension;
        }

        return makeUrl;
    }

    /**
     * Matches a 14-digit yyyyMMddHHmmss value, a space, then a numeric offset such as +0100.
     * Locale.US keeps digit parsing independent of the device language, and one instance is shared
     * by every getTimeInLocalMilli call.
     */
    private static SimpleDateFormat getTimeZoneFormat = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);

    /**
     * Converts an EPG timestamp to epoch milliseconds. The offset inside the string fixes the
     * instant, so 12:00:00 +0000 and 13:00:00 +0100 on the same day give the same value whatever
     * the device time zone. Null or unparseable input returns -1, so callers must treat -1 as "no
     * time" rather than a real instant.
     */
    public static long getTimeInLocalMilli(String epgTime) {
        long finalTime = -1;
        if (epgTime != null) {
            try {
                Date epgDate = getTimeZoneFormat.parse(epgTime);
                return epgDate.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return finalTime;
    }

    /**
     * Returns a new formatter per call. The 24-hour pattern HH:mm is used when the stored
     * time-format preference contains "24"; otherwise the 12-hour hh:mm pattern with an AM/PM
     * marker is used. For example, 21:05 prints as 21:05 or as 09:05 PM.
     */
    public static SimpleDateFormat getEPGTimeFormat(Context mContext) {
        String timePattern = "hh:mm aa";
        if (MyApplication.getInstance().getPrefManager().getTimeFormat().contains("24")) {
            timePattern = "HH:mm";
        }
        return new SimpleDateFormat(timePattern, Locale.US);
    }

    /**
     * Prints a two-digit day, a three-letter month and a four-digit year joined by dashes.
     * Locale.US keeps the month abbreviation in English regardless of the device language.
     */
    public static SimpleDateFormat getEPGDateFormat(Context mContext) {
        String timePattern = "dd-MMM-yyyy";
        return new SimpleDateFormat(timePattern, Locale.US);
    }

    /**
     * Decides whether to use the TV layout and stores the answer in preferences for
     * checkIsTelevision. The checks run in order: television UI mode, an HDMI switch reporting a
     * display, the manufacturer test in isTV, and finally telephony. A device without telephony
     * hardware is also treated as a TV, so only a phone-capable device with none of the earlier
     * signals gets the non-TV layout.
     */
    public static boolean checkIsTelevisionByHardware(Context context) {
        int uiMode = context.getResources().getConfiguration().uiMode;
        UtilMethods.LogMethod("scanner123_isTV", "" + isTV());
        UtilMethods.LogMethod("scanner123_isHdmiSwitchSet", "" + isHdmiSwitchSet());
        UtilMethods.LogMethod("tv123_isHdmiSwitchSet", "" + isHdmiSwitchSet());
        UtilMethods.LogMethod("tv123_isTV", "" + isTV());
        UtilMethods.LogMethod("tv123_FEATURE_TELEPHONY", "" + context.getPackageManager().hasSystemFeature("android.hardware.telephony"));
        UtilMethods.LogMethod("tv123_want_123", "" + isHdmiSwitchSet());
        // UI_MODE_TYPE_MASK isolates the type bits, because uiMode also carries night-mode bits
        // that would spoil a direct comparison.
        if (((uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION)) {

            MyApplication.getInstance().getPrefManager().wantTVLayout(true);
            return true;
        } else if (isHdmiSwitchSet()) {

            MyApplication.getInstance().getPrefManager().wantTVLayout(true);
            return true;
        } else if (isTV()) {

            MyApplication.getInstance().getPrefManager().wantTVLayout(true);
            return true;
        } else if (context.getPackageManager().hasSystemFeature("android.hardware.telephony")) {

            MyApplication.getInstance().getPrefManager().wantTVLayout(false);
            UtilMethods.LogMethod("tv123_want_2222", "" + MyApplication.getInstance().getPrefManager().getWantTVLayout());
            return false;
        } else {
            MyApplication.getInstance().getPrefManager().wantTVLayout(true);
            return true;
        }
    }

    /**
     * Does no probing of its own and returns whatever checkIsTelevisionByHardware last stored, so
     * that method must have run for the value to describe this device.
     */
    public static boolean checkIsTelevision(Context context) {
        return MyApplication.getInstance().getPrefManager().getWantTVLayout();
    }

    // Reads the HDMI switch state exposed by the kernel; a positive value means a display is attached
    public static boolean isHdmiSwitchSet() {
        boolean usbswitchstate = false;
        File file = new File("/sys/devices/virtual/switch/hdmi/state");
        UtilMethods.LogMethod("scanner123_", "" + file);
        // The virtual switch path is tried first and the class path second. If neither exists, the
        // Scanner throws and the method returns false.
        if (!file.exists()) {
            file = new File("/sys/class/switch/hdmi/state");
        }

        try {
            UtilMethods.LogMethod("scanner123_", "tryyy");
            Scanner scanner = new Scanner(file);
            // The file must start with an integer; non-numeric content makes nextInt throw, which
            // also ends in false. A state of 0 means no display.
            usbswitchstate = scanner.nextInt() > 0;
            scanner.close();
        } catch (final Exception e) {
            UtilMethods.LogMethod("scanner123_eeeee", "" + e);
            return false;
        }
        return usbswitchstate;
    }

    /**
     * Compares Build.MANUFACTURER exactly and case-sensitively with a single hard-coded string;
     * any other manufacturer gives false.
     */
    public static boolean isTV() {
        String manufactural = Build.MANUFACTURER;
        UtilMethods.LogMethod("scanner123_manufactural", "" + manufactural);
        if (manufactural.equals("Xunison")) {
            return true;
        }
        return false;
    }

    /**
     * Copies the root view's drawing cache into a new bitmap. The cache must already be available
     * when this is called, because createBitmap needs a source bitmap.
     */
    public static Bitmap getBackgroundBitmap(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view = view.getRootView();

        return Bitmap.createBitmap(view.getDrawingCache());
    }

    /**
     * Records a watched item for the connection on a background AsyncTask, so the database insert
     * stays off the UI thread and the call returns at once. Live channels store "live" with their
     * stream id and VOD stores "movie" with its stream id. Episodes store "series" with the series
     * id, not the episode id. Any other BaseModel subtype, such as SeriesModel, writes nothing.
     * connectionInfoModel must be non-null because its uid is read inside the task.
     */
    public static void addToHistory(Context mContext, ConnectionInfoModel connectionInfoModel, BaseModel baseModel) {
        if (baseModel != null) {
            AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    String streamId = null;
                    String type = null;
                    if (baseModel instanceof LiveChannelModel) {
                        LiveChannelModel liveChannelModel = (LiveChannelModel) baseModel;
                        streamId = liveChannelModel.getStream_id();
                        type = "live";

                    } else if (baseModel instanceof VodModel) {
                        VodModel vodModel = (VodModel) baseModel;
                        type = "movie";
                        streamId = vodModel.getStream_id();
                    } else if (baseModel instanceof SeriesInfoModel.Episodes) {
                        SeriesInfoModel.Episodes episodesModel = (SeriesInfoModel.Episodes) baseModel;
                        type = "series";
                        streamId = episodesModel.getSeries_id();
                    }
                    // Both values must be set, so an item whose id is null is also skipped.
                    if (streamId != null && type != null) {
                        HistoryModel historyModel = new HistoryModel();
                        historyModel.setConnection_id(connectionInfoModel.getUid());
                        historyModel.setStream_id(streamId);
                        historyModel.setStream_type(type);
                        DatabaseRoom.with(mContext).insertHistory(connectionInfoModel.getUid(), historyModel);
                    }
                    return null;
                }
            };
            // execute queues the task on AsyncTask's shared serial executor, so history inserts
            // from rapid calls run one after another.
            asyncTask.execute();
        }
    }

    /**
     * Resolves a URL, a display name and a user agent from a VOD, series or episode model, logs
     * the item with addToHistory, and then plays it. It either starts VideoPlayerActivity with a
     * PlayerModel extra or hands the URL to the app whose package name is currentPlayer. An id
     * that already contains "http" is used as the URL directly; otherwise makeMediaUrl expands it.
     * Live channels are not handled here and end in the toast. currentPlayer must be non-null.
     */
    public static void goToPlayer(Context mContext, ConnectionInfoModel connectionInfoModel, BaseModel baseModel, String currentPlayer) {
        String streamUrl = null;
        String mediaName = null;
        String userAgent = null;
        if (baseModel != null) {
            if (baseModel instanceof VodModel) {
                VodModel categoryModel = (VodModel) baseModel;
                // The id field holds either a bare id or a full URL, and it must be non-null
                // because contains is called on it.
                streamUrl = categoryModel.getStream_id();
                if (!streamUrl.contains("http")) {
                    streamUrl = CommonMethods.makeMediaUrl(mContext, connectionInfoModel, "movie", categoryModel.getStream_id(), categoryModel.getContainer_extension());
                }
                mediaName = categoryModel.getName();
                userAgent = categoryModel.getUser_agent();
            } else if (baseModel instanceof SeriesModel) {
                SeriesModel categoryModel = (SeriesModel) baseModel;
                streamUrl = categoryModel.getSeries_id();
                if (!streamUrl.contains("http")) {
                    // Series entries are built under the "movie" path with the extension "mp4".
                    // makeMediaUrl adds its own dot, so the URL ends in ".mp4".
                    streamUrl = CommonMethods.makeMediaUrl(mContext, connectionInfoModel, "movie", categoryModel.getSeries_id(), "mp4");
                }
                mediaName = categoryModel.getName();
                userAgent = categoryModel.getUser_agent();
            } else if (baseModel instanceof SeriesInfoModel.Episodes) {
                SeriesInfoModel.Episodes categoryModel = (SeriesInfoModel.Episodes) baseModel;
                // The "http" test reads the series id, but the built URL uses the episode's own id
                // under the "series" path with the episode's container extension.
                streamUrl = categoryModel.getSeries_id();
                if (!streamUrl.contains("http")) {
                    streamUrl = CommonMethods.makeMediaUrl(mContext, connectionInfoModel, "series", categoryModel.getId(), categoryModel.getContainer_extension());
                }
                // userAgent stays null for episodes, so the player receives none.
                mediaName = categoryModel.getTitle();
            }
        }

        // streamUrl is null only when baseModel is null or of an unhandled type, or when
        // makeMediaUrl returned null for a null connection.
        if (streamUrl != null) {
            addToHistory(mContext, connectionInfoModel, baseModel);
            // Config.SETTINGS_DEFAULT_PLAYER selects the in-app player; any other value is taken
            // as an external player's package name.
            if (currentPlayer.equals(Config.SETTINGS_DEFAULT_PLAYER)) {
                PlayerModel playerModel = new PlayerModel();
                playerModel.setMedia_name(mediaName);
                playerModel.setMedia_url(streamUrl);
                playerModel.setUser_agent(userAgent);
                Intent intent1 = new Intent(mContext, VideoPlayerActivity.class);
                intent1.putExtra("player_model", playerModel);
                mContext.startActivity(intent1);
            } else {
                launchExternalPlayer(mContext, currentPlayer, streamUrl);
            }
        } else {
            Toast.makeText(mContext, "Can't plat this movie.", Toast.LENGTH_LONG).show();
        }
    }

    public static void launchExternalPlayer(Context mContext, String packageName, String streamUrl) {
        if (streamUrl != null) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setPackage(packageName);
            i.setDataAndType(Uri.parse(streamUrl), "video/*");
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                mContext.startActivity(i);
            } catch (Exception e) {
                Toast.makeText(mContext, mContext.getString(R.string.str_error_selected_player_not_found), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Does nothing unless a cast device is stored in UtilConstant.connected_device and baseModel
     * is non-null. The URL is built as in goToPlayer, but live channels are also handled: the "ts"
     * passed for them is replaced by makeMediaUrl with the preference-based live format. Unlike
     * goToPlayer, this does not add to history, and the result arrives later as a toast.
     */
    public static void castMedia(final Context mContext, ConnectionInfoModel connectionInfoModel, BaseModel baseModel) {

        if (UtilConstant.connected_device != null) {
            if (baseModel != null) {
                String mediaName = "";
                String streamUrl = "";
                String streamImage = null;
                if (baseModel instanceof LiveChannelModel) {
                    LiveChannelModel categoryModel = (LiveChannelModel) baseModel;
                    streamUrl = categoryModel.getStream_id();
                    if (!streamUrl.contains("http")) {
                        streamUrl = CommonMethods.makeMediaUrl(mContext, connectionInfoModel, "live", categoryModel.getStream_id(), "ts");
                    }
                    mediaName = categoryModel.getName();
                    streamImage = categoryModel.getStream_icon();
                } else if (baseModel instanceof VodModel) {
                    VodModel categoryModel = (VodModel) baseModel;
                    streamUrl = categoryModel.getStream_id();
                    if (!streamUrl.contains("http")) {
                        streamUrl = CommonMethods.makeMediaUrl(mContext, connectionInfoModel, "movie", categoryModel.getStream_id(), categoryModel.getContainer_extension());
                    }
                    mediaName = categoryModel.getName();
                    streamImage = categoryModel.getStream_icon();
                } else if (baseModel instanceof SeriesInfoModel.Episodes) {
                    SeriesInfoModel.Episodes categoryModel = (SeriesInfoModel.Episodes) baseModel;

                    streamUrl = categoryModel.getSeries_id();
                    if (!streamUrl.contains("http")) {
                        streamUrl = CommonMethods.makeMediaUrl(mContext, connectionInfoModel, "series", categoryModel.getId(), categoryModel.getContainer_extension());
                    }
                    mediaName = categoryModel.getName();
                    streamImage = categoryModel.getMovie_image();
                }

                ConnectableDevice selectedDevice = UtilConstant.connected_device;
                // The capability object is fetched before hasCapability is checked, but it is used
                // only inside the Play_Video branch.
                MediaPlayer mediaPlayer = selectedDevice.getCapability(MediaPlayer.class);

                if (selectedDevice.hasCapability(MediaPlayer.Play_Video)) {
                    UtilMethods.LogMethod("castCompat1234_url", "" + streamImage);

                    // A missing icon becomes an empty string before MediaInfo is built.
                    if (streamImage == null) {
                        streamImage = "";
                    }
                    UtilMethods.LogMethod("castCompat1234_urlurl", "" + streamUrl);

                    // Every item is sent as video/mp4 whatever its container. The boolean is
                    // Connect SDK's loop flag, passed as false so the media plays once.
                    mediaPlayer.playMedia(new MediaInfo.Builder(streamUrl, "video/mp4").setTitle(mediaName).setIcon(streamImage).build(), false, new MediaPlayer.LaunchListener() {
                        @Override
                        public void onSuccess(MediaPlayer.MediaLaunchObject object) {

                            Toast.makeText(mContext, mContext.getString(R.string.str_started), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onError(ServiceCommandError error) {
                            UtilMethods.LogMethod("castCompat1234_error", "" + error.getMessage());
                            Toast.makeText(mContext, mContext.getString(R.string.str_erroe_cannot_play_media), Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.str_error_no_feature), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Returns a file name, not a full path, for a recording under the stored storage path. When
     * name.mp4 already exists there, the current time in milliseconds is appended, so "News"
     * becomes News_<millis>.mp4 and the earlier file is kept.
     */
    public static String customFileName(String name) {
        String path = MyApplication.getInstance().getPrefManager().getRecordingStoragePath() + "/" + name + ".mp4";
        UtilMethods.LogMethod("recording_path", "" + path);

        UtilMethods.LogMethod("recording_exists", "" + new File(path).exists());
        if (new File(path).exists()) {
            return name.trim() + "_" + System.currentTimeMillis() + ".mp4";
        } else {
            return name.trim() + ".mp4";
        }
    }

    /**
     * Chains a date picker into a 24-hour time picker, both starting at the current moment, and
     * writes the result into outputTv as dd-MM-yyyy HH:mm. DatePicker months are zero-based, hence
     * monthOfYear + 1: day 5, month index 2 and 9:07 give "05-03-<year> 09:07". Nothing is written
     * if either dialog is cancelled.
     */
    public static void openDataTimePickerDialog(Context mContext, TextView outputTv) {
        Calendar currentCalendar = Calendar.getInstance();
        int mYear = currentCalendar.get(Calendar.YEAR);
        int mMonth = currentCalendar.get(Calendar.MONTH);
        int mDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
        int mHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = currentCalendar.get(Calendar.MINUTE);


        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
                UtilMethods.LogMethod("date1234_", "onDateSet");
                // The "00" pattern pads to two digits, so 5 prints as "05" and 12 stays "12".
                DecimalFormat mFormat = new DecimalFormat("00");
                final String date_string = mFormat.format(Double.valueOf(dayOfMonth)) + "-" + mFormat.format(Double.valueOf(monthOfYear + 1)) + "-" + year;

                TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        DecimalFormat mFormat = new DecimalFormat("00");
                        String timeStr = mFormat.format(Double.valueOf(hourOfDay)) + ":" + mFormat.format(Double.valueOf(minute));
                        String date_time_string = date_string + " " + timeStr;
                        outputTv.setText(date_time_string);
                    }
                }, mHour, mMinute, true);
                timePickerDialog.show();
            }
        }, mYear, mMonth, mDay);
        // Past days cannot be picked, and the one-second margin keeps today selectable.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        datePickerDialog.show();
    }


    /**
     * Opens the system folder picker with request code 3. The chosen tree comes back to the
     * calling activity's onActivityResult under that code, so the handler must check for 3. Below
     * API 21 the action does not exist and the call does nothing.
     */
    public static void triggerStorageAccessFramework(Activity mContext) {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                mContext.startActivityForResult(intent, 3);
            } catch (Exception e) {
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Shows the storage dialog. On OK, it writes the save-to prefix plus the path into the label
     * and stores the path in preferences. It then calls onRecordingPathChanged only when the
     * stored path differs from the label text captured before the dialog opened. A null listener
     * is allowed.
     */
    public static void openStorageDialog(Context mContext, TextView tv_set_path, CustomInterface.onRecordingPathChanged onRecordingPathChanged) {
        String previous_path = tv_set_path.getText().toString();
        CustomDialogs.showStorageDialog(mContext, mContext.getString(R.string.recording_select_recording_directory), new CustomInterface.onStorageDialogListener() {
            @Override
            public void onOkClicked(String path) {
                tv_set_path.setText(mContext.getString(R.string.recording_save_to) + path);

                MyApplication.getInstance().getPrefManager().setRecordingStoragePath(path);
                if (!MyApplication.getInstance().getPrefManager().getRecordingStoragePath().equals(previous_path)) {
                    if (onRecordingPathChanged != null) {
                        onRecordingPathChanged.onChange();
                    }
                }
            }
        });
    }

    /**
     * Stores the schedule, reads back its uid by connection id and URL, and sets an exact
     * RTC_WAKEUP alarm that starts RecordingService at the start time. The intent carries the file
     * name, URL, duration in minutes and uid. The insert must come first because the uid is read
     * from the stored row, and the uid doubles as the PendingIntent request code so schedules with
     * different uids get separate alarms. Errors are shown as a toast on the UI thread.
     */
    public static void setScheduleRecording(Context mContext, RecordingScheduleModel recordingScheduleModel) {
        UtilMethods.LogMethod("schedule123_", "" + recordingScheduleModel);

        if (recordingScheduleModel != null) {
            AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
                long uid;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                // Set from the exception message in doInBackground and read in onPostExecute on
                // the UI thread to choose between the error toast and the success toast.
                private String error = null;

                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        long startTime, endTime, durationMilli;


                        DatabaseRoom.with(mContext).insertScheduleRecording(recordingScheduleModel);
                        // The lookup result -1 stops scheduling at the check below.
                        uid = DatabaseRoom.with(mContext).getScheduleRecordingUid(recordingScheduleModel.getConnection_id(), recordingScheduleModel.getUrl());

                        UtilMethods.LogMethod("schedule123_uid", "" + uid);
                        startTime = recordingScheduleModel.getStartTime();
                        endTime = recordingScheduleModel.getEndTime();

                        // Both times are epoch milliseconds, so start 1,000,000 and end 5,500,000
                        // give 4,500,000 ms.
                        durationMilli = endTime - startTime;

                        UtilMethods.LogMethod("schedule123_startTime", "" + startTime);
                        UtilMethods.LogMethod("schedule123_endTime", "" + endTime);
                        UtilMethods.LogMethod("schedule123_durationInMilli", "" + durationMilli);

                        // Scheduling also needs a URL on the model; without one, no alarm is set.
                        if (durationMilli != -1 && recordingScheduleModel.getUrl() != null && uid != -1) {

                            // Integer division drops partial minutes, so 5,430,000 ms becomes 90
                            // minutes.
                            int durationInMin = (int) (durationMilli / 60000);
                            UtilMethods.LogMethod("schedule123_durationInMin", "" + durationInMin);

                            Intent intent = new Intent(mContext, RecordingService.class);
                            intent.putExtra("recoding_file_name", recordingScheduleModel.getShowName());
                            intent.putExtra("downloadUrl", recordingScheduleModel.getUrl());
                            intent.putExtra("minute", durationInMin);
                            intent.putExtra("uid", uid);
                            // Casting the uid to int gives the request code that keeps this
                            // alarm's PendingIntent apart from other schedules'.
                            final PendingIntent alarmIntent = PendingIntent.getService(mContext, (int) uid, intent, 0);
                            final AlarmManager alarm = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                            if (alarm != null) {
                                if (Build.VERSION.SDK_INT >= 23) {
                                    UtilMethods.LogMethod("schedule123_alarm", "" + alarm);
                                    // RTC_WAKEUP with an absolute wall-clock start time wakes the
                                    // device when the recording should begin. From API 23 the
                                    // alarm is also allowed to fire while the device is idle.
                                    alarm.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, startTime, alarmIntent);
                                } else {
                                    // Older releases use setExact with the same wake-up type and
                                    // start time.
                                    alarm.setExact(AlarmManager.RTC_WAKEUP, startTime, alarmIntent);
                                }
                            }
                        }
                    } catch (Exception e) {
                        error = e.getMessage();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    if (error == null) {
                        Toast.makeText(mContext, "Schedule Recording set successfully.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
                    }
                }
            };
            asyncTask.execute();
        }
    }

    /**
     * Always creates an interstitial object, but sets its unit id only when the remote config has
     * an interstitial id, and loads it and attaches the listener only when ads are also enabled.
     * Otherwise an unloaded object is returned, which showInterstitialAd skips. The first request
     * includes a test-device entry, while reloads after a close or a failed load use a plain
     * request, so the object keeps trying to stay ready.
     */
    public static InterstitialAd loadInterstitialForGoogle(final Context mContext) {


        RemoteConfigModel remoteConfigModel = MyApplication.getInstance().getPrefManager().getRemoteConfig();
        final InterstitialAd mInterstitialAd = new InterstitialAd(mContext);

        if (remoteConfigModel != null && remoteConfigModel.getGoogleInterstitialAdID() != null) {

            mInterstitialAd.setAdUnitId(remoteConfigModel.getGoogleInterstitialAdID());
            if (remoteConfigModel.isShowAds()) {
                mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("EE7BACC922189BF0E044B0CFA046A97C").build());

                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        UtilMethods.LogMethod("googleAd12I_", "onAdClosed");
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        UtilMethods.LogMethod("googleAd12I_", "onAdFailedToLoad");
                        UtilMethods.LogMethod("googleAd12I_iiii", "" + i);
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        // Opening an interstitial resets the shared UtilConstant.LIVE_AD_MARGIN to
                        // 0 for code that reads it elsewhere.
                        UtilConstant.LIVE_AD_MARGIN = 0;
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        UtilMethods.LogMethod("googleAd12I_", "onAdClosed");
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }
                });

            }
        }

        return mInterstitialAd;
    }

    /**
     * Shows only an ad that has already loaded; a null or still-loading ad is ignored, so an early
     * call simply shows nothing.
     */
    public static void showInterstitialAd(InterstitialAd mInterstitialAd) {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            UtilMethods.LogMethod("adsfs123_isLoaded", "iff32");
            mInterstitialAd.show();
        }
    }

    /**
     * Empties and hides the container, then builds a banner AdView sized by display width. The
     * container stays hidden until onAdLoaded swaps in the AdView and makes it visible, and a
     * failed load keeps it hidden. The listener is attached even when ads are disabled, but loadAd
     * runs only when isShowAds is true, so the container then stays empty. The remote config must
     * be non-null here.
     */
    public static void createAndLoadNativeBannerAd(Context context, final FrameLayout adContainer) {

        if (adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
        }
        RemoteConfigModel remoteConfigModel = MyApplication.getInstance().getPrefManager().getRemoteConfig();

        adContainer.setVisibility(View.GONE);
        UtilMethods.LogMethod("googleAd12_width", String.valueOf(UtilMethods.getDisplayWidth(context)));
        AdSize mAdSize = new AdSize(250, 250);


        if (remoteConfigModel.getGoogleBannerAdId() != null) {
            UtilMethods.LogMethod("googleAd12_isShowAds", "" + remoteConfigModel.isShowAds());

            final AdView adView = new AdView(context);

            UtilMethods.LogMethod("googleAd12_iddd", "" + remoteConfigModel.getGoogleBannerAdId());
            // The threshold uses UtilMethods.getDisplayWidth: a width of 1080 gets BANNER, and a
            // width of 1440 gets SMART_BANNER.
            if (UtilMethods.getDisplayWidth(context) <= 1080) {
                adView.setAdSize(AdSize.BANNER);
            } else {
                adView.setAdSize(AdSize.SMART_BANNER);
            }
            adView.setAdUnitId(remoteConfigModel.getGoogleBannerAdId());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    UtilMethods.LogMethod("googleAd12_", "onAdFailedToLoad");
                    UtilMethods.LogMethod("googleAd12_iiii", "" + i);

                    adContainer.setVisibility(View.GONE);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    UtilMethods.LogMethod("googleAd12_", "onAdOpened");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    UtilMethods.LogMethod("googleAd12_", "onAdLoaded");
                    // Clearing first means a second onAdLoaded does not add the same AdView again,
                    // which would throw because the view would already have a parent.
                    adContainer.removeAllViews();
                    adContainer.setVisibility(View.VISIBLE);
                    adContainer.addView(adView);


                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }
            });
            if (remoteConfigModel.isShowAds()) {
                adView.loadAd(new AdRequest.Builder().addTestDevice("EE7BACC922189BF0E044B0CFA046A97C").build());

            }
        }
    }


    /**
     * Takes the MobileAds rewarded-video instance, attaches a listener and starts the first load
     * through loadRewardedVideoAd. Closing the ad triggers another load. A granted reward stores
     * the current time, which hasRewardedAd uses to wait 5 seconds before offering the ad again.
     * It then destroys the ad object and shows a toast.
     */
    public static RewardedVideoAd rewardedVideoAdGoogle(final Context mContext) {

        final RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                loadRewardedVideoAd(rewardedVideoAd);
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                MyApplication.getInstance().getPrefManager().setRewardedAdTime(System.currentTimeMillis());
                rewardedVideoAd.destroy(mContext);
                Toast.makeText(mContext, mContext.getString(R.string.str_enjoy_prime_time), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
        loadRewardedVideoAd(rewardedVideoAd);
        return rewardedVideoAd;
    }

    /**
     * Requests a new ad only when remote config exists, ads are enabled, a rewarded id is
     * configured and nothing is loaded yet, so repeated calls do not stack requests.
     */
    public static void loadRewardedVideoAd(RewardedVideoAd rewardedVideoAd) {
        RemoteConfigModel remoteConfigModel = MyApplication.getInstance().getPrefManager().getRemoteConfig();
        if (remoteConfigModel != null) {
            if (remoteConfigModel.isShowAds()) {
                if (remoteConfigModel.getGoogleRewardedAdId() != null) {
                    if (!rewardedVideoAd.isLoaded()) {
                        AdRequest adRequest = new AdRequest.Builder().addTestDevice("EE7BACC922189BF0E044B0CFA046A97C").build();
                        rewardedVideoAd.loadAd(remoteConfigModel.getGoogleRewardedAdId(), adRequest);
                    }

                }

            }
        }

    }

    /**
     * Shows the ad only when ads are enabled and one has loaded; rewardedVideoAd must be non-null.
     */
    public static void showRewardedAd(RewardedVideoAd rewardedVideoAd) {
        RemoteConfigModel remoteConfigModel = MyApplication.getInstance().getPrefManager().getRemoteConfig();

        if (remoteConfigModel != null) {
            if (remoteConfigModel.isShowAds()) {
                if (rewardedVideoAd.isLoaded()) {
                    rewardedVideoAd.show();
                }

            }
        }
    }

    /**
     * Returns true only for one specific stored app type, with ads enabled, a loaded ad and more
     * than 5000 ms since the last reward time. A reward stored 3 seconds ago gives a difference of
     * 3000 and false; after 6 seconds the difference is 6000 and the result is true. The stored
     * app type must be non-null.
     */
    public static boolean hasRewardedAd(RewardedVideoAd rewardedVideoAd) {
        RemoteConfigModel remoteConfigModel = MyApplication.getInstance().getPrefManager().getRemoteConfig();
        String saved_app_type = MyApplication.getInstance().getPrefManager().getAppType();
        long lastTime = MyApplication.getInstance().getPrefManager().getRewardedAdTime();
        long difference = System.currentTimeMillis() - lastTime;
        if (saved_app_type.equalsIgnoreCase("Purple IPTV")) {
            if (remoteConfigModel != null) {
                if (remoteConfigModel.isShowAds()) {
                    if (rewardedVideoAd != null) {
                        if (rewardedVideoAd.isLoaded() && difference > 5000) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Hands the ad to CustomDialogs.watchRewardedVideoDialog; a null ad shows no dialog.
     */
    public static void showRewardedAdDialog(Context mContext, String saved_app_type, String message, RewardedVideoAd rewardedVideoAd) {
        if (rewardedVideoAd != null) {
            CustomDialogs.watchRewardedVideoDialog(mContext, saved_app_type, message, rewardedVideoAd);
        }
    }


    /**
     * Applies the stored language code to the resources of both the given context and the
     * application context, so strings loaded through either one use the new locale. Views that are
     * already on screen keep their text until they are recreated.
     */
    public static void setApplicationLanguage(Context mContext) {
        String newLanguage = MyApplication.getInstance().getPrefManager().getLanguageCode();
        UtilMethods.LogMethod("hdmi123_newLanguage", "" + newLanguage);
        Resources activityRes = mContext.getResources();
        Configuration activityConf = activityRes.getConfiguration();
        Locale newLocale = new Locale(newLanguage);
        activityConf.setLocale(newLocale);
        activityRes.updateConfiguration(activityConf, activityRes.getDisplayMetrics());

        Resources applicationRes = mContext.getApplicationContext().getResources();
        Configuration applicationConf = applicationRes.getConfiguration();
        applicationConf.setLocale(newLocale);
        applicationRes.updateConfiguration(applicationConf,
                applicationRes.getDisplayMetrics());

    }


    /**
     * Schedules SplashActivity with an RTC alarm at the current time, then ends the process with
     * System.exit(2), so the app comes back as a fresh task. The alarm must be set before exit,
     * because nothing runs afterwards.
     */
    public static void onRestart(Context mContext) {

        MyApplication.getInstance().getPrefManager().getAppType();
        Intent mStartActivity = new Intent(mContext, SplashActivity.class);
        // CLEAR_TASK together with NEW_TASK drops any remaining activities, so the splash screen
        // opens as a new task.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(MyApplication.getInstance().getBaseContext(),
                mPendingIntentId, mStartActivity, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) MyApplication.getInstance().getBaseContext().getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis(), mPendingIntent);
        System.exit(2);
    }


    /**
     * Loads a stored design image by type on a background thread and sets it on the ImageView on
     * the UI thread. When no bytes are stored, or decodeByteArray returns null for bytes it cannot
     * decode, defaultRes is shown instead.
     */
    public static void getBitmapFromDataBase(Context mContext, final String type, final ImageView iv_image_view, final int defaultRes) {
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            Bitmap bitmap = null;

            @Override
            protected Void doInBackground(Void... voids) {
                byte[] data = DatabaseRoom.with(mContext).getAppDesignImageByte(type);
                UtilMethods.LogMethod("byteArray123_", "" + data);
                if (data != null) {
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (bitmap != null) {
                    iv_image_view.setImageBitmap(bitmap);
                } else {
                    iv_image_view.setImageResource(defaultRes);
                }
            }
        };
        asyncTask.execute();
    }

    /**
     * Performs the same restart as onRestart, but the alarm fires 10 ms in the future instead of
     * at the current time.
     */
    public static void onCrash(Context mContext) {

        Intent mStartActivity = new Intent(mContext, SplashActivity.class);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(MyApplication.getInstance().getBaseContext(),
                mPendingIntentId, mStartActivity, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) MyApplication.getInstance().getBaseContext().getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 10, mPendingIntent);
        System.exit(2);
    }


}
