/*
 * Shows two lists: the recording files in the storage folder saved in the pref manager, and the
 * recording schedules stored for the connection passed in the arguments. Files are read on a
 * background task, from the plain file system when the path contains "emulated" or no tree URI is
 * saved, otherwise through the saved document tree. Tapping a file plays it in
 * VideoPlayerActivity, and a long press deletes it after confirmation. Tapping a schedule, once
 * confirmed, cancels its pending alarm, deletes the database row and reloads. Each load is a fresh
 * AsyncTask whose result is dropped when the fragment is no longer attached.
 */
package com.dorvobex.iptv.player.fragments;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.VideoPlayerActivity;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.common.CustomInterface;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.PlayerModel;
import com.dorvobex.iptv.player.models.RecordingScheduleModel;
import com.dorvobex.iptv.player.services.RecordingService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The recordings in the storage folder (play, delete), the scheduled recordings of the connection
 * (delete, which also cancels the alarm) and the choice of the folder.
 */
public class RecordingFragment extends Fragment {
    /**
     * Storage permissions a recording needs; checked before a recording is started.
     */
    public static String[] PERMISSION_LIST = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Request code that onRequestPermissionsResult matches before it reloads the recordings.
     */
    private static final int REQUEST_PERMISSIONS = 1002;
    /**
     * Bundle key of the connection model, written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "connectionInfoModel";

    private FragmentActivity mContext;
    /**
     * Null when no arguments were set; loadSchedules then loads nothing.
     */
    private ConnectionInfoModel connectionInfoModel;
    private TextView tv_set_path, tv_btn_change_path, tv_no_recordings, tv_no_schedules;
    private ListView list_recordings, list_schedules;

    public static RecordingFragment newInstance(ConnectionInfoModel connectionInfoModel) {
        RecordingFragment fragment = new RecordingFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, connectionInfoModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity reference is kept for dialogs, adapters, permission checks and
        // DatabaseRoom.
        mContext = getActivity();
        if (getArguments() != null) {
            connectionInfoModel = getArguments().getParcelable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recording, container, false);
        tv_set_path = view.findViewById(R.id.tv_set_path);
        tv_btn_change_path = view.findViewById(R.id.tv_btn_change_path);
        tv_no_recordings = view.findViewById(R.id.tv_no_recordings);
        tv_no_schedules = view.findViewById(R.id.tv_no_schedules);
        list_recordings = view.findViewById(R.id.list_recordings);
        list_schedules = view.findViewById(R.id.list_schedules);

        // The path shown is the stored preference, prefixed with the "save to" label.
        tv_set_path.setText(getString(R.string.recording_save_to) + MyApplication.getInstance().getPrefManager().getRecordingStoragePath());
        tv_btn_change_path.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.openStorageDialog(mContext, tv_set_path, new CustomInterface.onRecordingPathChanged() {
                    @Override
                    public void onChange() {
                        // Only folders under "emulated" are written directly; any other folder is
                        // reached through a document tree the user grants.
                        if (!MyApplication.getInstance().getPrefManager().getRecordingStoragePath().contains("emulated")) {
                            CommonMethods.triggerStorageAccessFramework(mContext);
                        }
                        loadRecordings();
                    }
                });
            }
        });
        tv_btn_change_path.requestFocus();

        // Asks only when either permission is missing. The list loads right away regardless, and
        // loads again in onRequestPermissionsResult once the user has answered.
        if (!isPermissionGranted()) {
            requestPermissions(PERMISSION_LIST, REQUEST_PERMISSIONS);
        }
        loadRecordings();
        loadSchedules();
        return view;
    }

    private boolean isPermissionGranted() {
        // All permissions must be granted; the first missing one returns false.
        for (String permission : PERMISSION_LIST) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reloads whatever the user answered; other request codes are ignored.
        if (requestCode == REQUEST_PERMISSIONS) loadRecordings();
    }

    /**
     * Lists the files of the recording folder, newest first.
     */
    public void loadRecordings() {
        new AsyncTask<Void, Void, List<DocumentFile>>() {
            @Override
            protected List<DocumentFile> doInBackground(Void... voids) {
                List<DocumentFile> files = new ArrayList<>();
                String path = MyApplication.getInstance().getPrefManager().getRecordingStoragePath();
                String treeUri = MyApplication.getInstance().getPrefManager().getExternalStorageUri();
                // Example: "/storage/emulated/0/Rec" is always read with File, even when a tree
                // URI is saved; any other path is read with File only while no tree URI is stored.
                if (path.contains("emulated") || TextUtils.isEmpty(treeUri)) {
                    // listFiles returns null when the path is not a readable directory, which
                    // gives an empty list. Subfolders are skipped, and only direct files are
                    // listed.
                    File[] list = new File(path).listFiles();
                    if (list != null) {
                        for (File file : list) {
                            if (file.isFile()) files.add(DocumentFile.fromFile(file));
                        }
                    }
                } else {
                    // fromTreeUri can return null, for example on older platform levels, which
                    // also leaves the list empty.
                    DocumentFile tree = DocumentFile.fromTreeUri(mContext, Uri.parse(treeUri));
                    if (tree != null) {
                        for (DocumentFile file : tree.listFiles()) {
                            if (file.isFile()) files.add(file);
                        }
                    }
                }
                // Newest first by lastModified: files stamped 100 and 200 come out as 200, 100.
                // Long.compare avoids the overflow a subtraction cast to int could cause.
                Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
                return files;
            }

            @Override
            protected void onPostExecute(final List<DocumentFile> files) {
                // The task can finish after the fragment is gone; its views and adapters are then
                // left alone.
                if (!isAdded()) return;
                List<String> names = new ArrayList<>();
                for (DocumentFile file : files) names.add(file.getName());
                // names is built in the same order as files, so a list position indexes both.
                list_recordings.setAdapter(new ArrayAdapter<>(mContext, R.layout.cardview_recording_item, names));
                tv_no_recordings.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
                list_recordings.setOnItemClickListener((parent, v, position, id) -> {
                    PlayerModel playerModel = new PlayerModel();
                    playerModel.setMedia_name(files.get(position).getName());
                    playerModel.setMedia_url(files.get(position).getUri().toString());
                    Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                    intent.putExtra("player_model", playerModel);
                    startActivity(intent);
                });
                list_recordings.setOnItemLongClickListener((parent, v, position, id) -> {
                    confirmDelete(files.get(position).getName(), () -> {
                        // Whatever delete returns, the list is rebuilt from storage, so a file
                        // that could not be removed stays listed.
                        files.get(position).delete();
                        loadRecordings();
                    });
                    // Returning true consumes the long press, so the item click, which would start
                    // playback, does not also fire.
                    return true;
                });
            }
        }.execute();
    }

    private void loadSchedules() {
        // Without a connection no schedule list is loaded.
        if (connectionInfoModel == null) return;
        new AsyncTask<Void, Void, List<RecordingScheduleModel>>() {
            @Override
            protected List<RecordingScheduleModel> doInBackground(Void... voids) {
                // Schedules are filtered by the connection's uid.
                return DatabaseRoom.with(mContext).getAllScheduleRecording(connectionInfoModel.getUid());
            }

            @Override
            protected void onPostExecute(final List<RecordingScheduleModel> schedules) {
                if (!isAdded()) return;
                List<String> rows = new ArrayList<>();
                // A null result is treated like an empty one, which shows the empty-state text.
                if (schedules != null) {
                    for (RecordingScheduleModel model : schedules) {
                        // Each row has two lines: the show name, then the channel, the start date,
                        // the start and end times, and the status.
                        rows.add(model.getShowName() + "\n" + model.getChannelName() + "   "
                                + CommonMethods.getEPGDateFormat(mContext).format(model.getStartTime()) + "  "
                                + CommonMethods.getEPGTimeFormat(mContext).format(model.getStartTime()) + " - "
                                + CommonMethods.getEPGTimeFormat(mContext).format(model.getEndTime()) + "   " + model.getStatus());
                    }
                }
                list_schedules.setAdapter(new ArrayAdapter<>(mContext, R.layout.cardview_recording_item, rows));
                tv_no_schedules.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                // rows and schedules share indices. When schedules is null there are no rows, so
                // this listener is never reached with it.
                list_schedules.setOnItemClickListener((parent, v, position, id) ->
                        confirmDelete(schedules.get(position).getShowName(), () -> deleteSchedule(schedules.get(position))));
            }
        }.execute();
    }

    /**
     * Deletes the row and cancels its alarm, which was set as PendingIntent.getService with the
     * uid as request code.
     */
    private void deleteSchedule(final RecordingScheduleModel model) {
        // The alarm's PendingIntent is looked up with the application context, the uid as request
        // code and an Intent for RecordingService; PendingIntent matching ignores extras.
        Context appContext = mContext.getApplicationContext();
        // The (int) cast keeps only the low 32 bits of the uid. FLAG_NO_CREATE returns null when
        // no matching PendingIntent exists, for example after it was cancelled; nothing is
        // cancelled then, but the row is still deleted.
        PendingIntent pendingIntent = PendingIntent.getService(appContext, (int) model.getUid(), new Intent(appContext, RecordingService.class), PendingIntent.FLAG_NO_CREATE);
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        if (pendingIntent != null && alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            // Cancelling the PendingIntent as well removes it, so a later lookup with
            // FLAG_NO_CREATE finds nothing.
            pendingIntent.cancel();
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // The database delete runs off the main thread; the application context keeps it
                // independent of the fragment.
                DatabaseRoom.with(appContext).deleteScheduleRecording(model.getUid());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // The schedule list is reloaded only while the fragment is still attached.
                if (isAdded()) loadSchedules();
            }
        }.execute();
    }

    /**
     * The dialog is titled with the item's name. The positive button runs the given action, and
     * the negative button only closes the dialog.
     */
    private void confirmDelete(String name, final Runnable onDelete) {
        new AlertDialog.Builder(mContext)
                .setTitle(name)
                .setPositiveButton(R.string.str_delete, (dialog, which) -> onDelete.run())
                .setNegativeButton(R.string.popup_close, null)
                .show();
    }
}
