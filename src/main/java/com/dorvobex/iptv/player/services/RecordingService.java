package com.dorvobex.iptv.player.services;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.common.CustomInterface;
import com.dorvobex.iptv.player.common.DownloadFileFromServer;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.utils.UtilMethods;

import java.util.HashSet;
import java.util.Set;

/**
 * Records "downloadUrl" for "minute" minutes into the recording folder as "recoding_file_name",
 * through DownloadFileFromServer's recording mode. Started at once from the EPG, or by the alarm
 * of a scheduled recording (which adds its "uid"). Stops itself when no recording is left.
 */
public class RecordingService extends Service {
    private static final String TAG = "RecordingService_";
    /**
     * True while a recording runs; the EPG refuses a new schedule meanwhile.
     */
    public static boolean isrunningdownloadtask = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int runningCount = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every extra falls back when the intent is null. A uid of -1 marks a recording started
        // directly rather than by a schedule.
        String fileName = intent != null ? intent.getStringExtra("recoding_file_name") : null;
        String downloadUrl = intent != null ? intent.getStringExtra("downloadUrl") : null;
        int minute = intent != null ? intent.getIntExtra("minute", 0) : 0;
        long uid = intent != null ? intent.getLongExtra("uid", -1) : -1;
        UtilMethods.LogMethod(TAG + "start", fileName + " " + downloadUrl + " " + minute);

        // Without a name nothing is shown. With a name, the user is told and a scheduled row is
        // marked failed.
        if (fileName == null || downloadUrl == null || !isStorageGranted()) {
            if (fileName != null) {
                Toast.makeText(this, getString(R.string.str_error_unknown), Toast.LENGTH_LONG).show();
                updateStatus(uid, getString(R.string.recording_status_failed));
            }
            // Stops only if no other recording of this service is still running.
            if (runningCount == 0) stopSelf();
            return START_NOT_STICKY;
        }

        // Counts recordings running at once; the service stops when this drops back to zero.
        runningCount++;
        isrunningdownloadtask = true;
        setRecordingName(fileName, true);
        updateStatus(uid, getString(R.string.recording_status_recording));

        // Whichever comes first ends the recording once: the time is up, or the download stops.
        final boolean[] ended = {false};
        // Held in an array so onEnd, built first, can reach the recorder created after it.
        final DownloadFileFromServer[] recorder = {null};
        final Runnable onEnd = new Runnable() {
            @Override
            public void run() {
                // A second call, whether the timer after a cancel or a cancel after the timer,
                // returns here, so runningCount drops once per recording.
                if (ended[0]) return;
                ended[0] = true;
                if (recorder[0] != null) recorder[0].cancelDownloadTask();
                setRecordingName(fileName, false);
                updateStatus(uid, getString(R.string.recording_status_completed));
                runningCount--;
                if (runningCount <= 0) {
                    isrunningdownloadtask = false;
                    stopSelf();
                }
            }
        };
        recorder[0] = new DownloadFileFromServer(this, downloadUrl, true, fileName, minute, new CustomInterface.onCancelUpdateListener() {
            @Override
            public void onCancel() {
                onEnd.run();
            }
        });
        // minute 0 ends at once; 90 minutes gives a delay of 5,400,000 ms.
        handler.postDelayed(onEnd, minute * 60000L);
        return START_NOT_STICKY;
    }

    private boolean isStorageGranted() {
        for (String permission : DownloadFileFromServer.PERMISSION_LIST) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The channel list marks a channel whose name is part of a stored recording name.
     */
    private void setRecordingName(String fileName, boolean add) {
        Set<String> names = new HashSet<>(MyApplication.getInstance().getPrefManager().getCurrentlyRecordingList());
        // Two recordings with the same file name share one entry, so the first to end unmarks
        // both.
        if (add) names.add(fileName);
        else names.remove(fileName);
        MyApplication.getInstance().getPrefManager().setCurrentlyRecordingList(names);
    }

    /**
     * A scheduled recording carries only its uid, so each connection is tried; only the row with
     * that uid changes.
     */
    private void updateStatus(final long uid, final String status) {
        // -1 means there is no schedule row to update.
        if (uid == -1) return;
        // Room refuses queries on the main thread by default, so the update runs on a pool thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                DatabaseRoom db = DatabaseRoom.with(RecordingService.this);
                for (ConnectionInfoModel connection : db.getAllConnections()) {
                    db.updateScheduleRecordingStatus(connection.getUid(), uid, status);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops the end timers still pending on this handler.
        handler.removeCallbacksAndMessages(null);
        isrunningdownloadtask = false;
        super.onDestroy();
    }
}
