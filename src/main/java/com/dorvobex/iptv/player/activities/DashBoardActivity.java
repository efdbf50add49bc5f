/*
 * Shows the main dashboard in one of six layouts chosen by the remote config, and checks for saved
 * recording schedules. On creation it reads the connection from the intent and picks the layout
 * fragment. A background task then loads that connection's schedules from the database. Schedules
 * whose start time has passed are deleted, and the rest are kept in mList. If any remain, a dialog
 * lets the user re-arm them, and each one becomes an exact AlarmManager alarm that starts
 * RecordingService when it is due.
 */
package com.dorvobex.iptv.player.activities;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.base.BaseActivity;
import com.dorvobex.iptv.player.common.CustomDialogs;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.fragments.DashboardFiveFragment;
import com.dorvobex.iptv.player.fragments.DashboardFourFragment;
import com.dorvobex.iptv.player.fragments.DashboardMastermindFragment;
import com.dorvobex.iptv.player.fragments.DashboardPurpleFragment;
import com.dorvobex.iptv.player.fragments.DashboardSixFragment;
import com.dorvobex.iptv.player.fragments.DashboardTeqiqFragment;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.RecordingScheduleModel;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.services.RecordingService;
import com.dorvobex.iptv.player.utils.UtilMethods;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DashBoardActivity extends BaseActivity {
    private static final String TAG = "DashBoardActivity";

    private DashBoardActivity mContext;

    private Fragment currentFragment;
    public ConnectionInfoModel connectionInfoModel;
    public RemoteConfigModel remoteConfigModel;

    public static final int DASHBOARD_PURPLE_TV = 1;
    public static final int DASHBOARD_MASTERMIND = 2;
    public static final int DASHBOARD_TEQIQ = 3;
    public static final int DASHBOARD_FOUR_LAYOUT = 4;
    public static final int DASHBOARD_FIFTH_LAYOUT = 5;
    public static final int DASHBOARD_SIX_LAYOUT = 6;
    Dialog dialog;
    /**
     * Filled on the background thread and read on the main thread in onPostExecute and
     * sctaskonebyobne; it holds only schedules whose start time had not yet passed when checked.
     */
    private ArrayList<RecordingScheduleModel> mList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);

        mContext = this;
        connectionInfoModel = getIntent().getParcelableExtra("connectionInfoModel");
        remoteConfigModel = MyApplication.getInstance().getPrefManager().getRemoteConfig();
        UtilMethods.LogMethod("default_theme123", String.valueOf(remoteConfigModel != null ? remoteConfigModel.getTheme_default_layout() : null));

        // Layout codes "L1" to "L6" are matched ignoring case; any other non-null code gets the
        // purple layout, while a null config or null code places no fragment at all.
        if (remoteConfigModel != null && remoteConfigModel.getTheme_default_layout() != null) {
            if (remoteConfigModel.getTheme_default_layout().equalsIgnoreCase("L1")) {
                setFragments(DASHBOARD_PURPLE_TV);
            } else if (remoteConfigModel.getTheme_default_layout().equalsIgnoreCase("L2")) {
                setFragments(DASHBOARD_MASTERMIND);
            } else if (remoteConfigModel.getTheme_default_layout().equalsIgnoreCase("L3")) {
                setFragments(DASHBOARD_TEQIQ);
            } else if (remoteConfigModel.getTheme_default_layout().equalsIgnoreCase("L4")) {
                setFragments(DASHBOARD_FOUR_LAYOUT);
            } else if (remoteConfigModel.getTheme_default_layout().equalsIgnoreCase("L5")) {
                setFragments(DASHBOARD_FIFTH_LAYOUT);
            } else if (remoteConfigModel.getTheme_default_layout().equalsIgnoreCase("L6")) {
                setFragments(DASHBOARD_SIX_LAYOUT);
            } else {

                setFragments(DASHBOARD_PURPLE_TV);
            }

        }
        // This runs after the layout is chosen and whatever branch was taken, so the
        // pending-schedule check happens on every creation.
        checkPendingScheduledTasks();
    }

    /**
     * Splits the work so that the database read and deletions run off the main thread, while the
     * dialog is shown from onPostExecute, which runs on the main thread.
     */
    private void checkPendingScheduledTasks() {
        try {
            new AsyncTask<Void, String, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    mList = new ArrayList<>();
                    Log.e(TAG, "doInBackground: connectionInfoModel.getUid():" + mContext.connectionInfoModel.getUid());
                    // Schedules are looked up by the connection's uid, so only recordings saved
                    // for this connection are considered.
                    List<RecordingScheduleModel> mList1 = DatabaseRoom.with(mContext).getAllScheduleRecording(mContext.connectionInfoModel.getUid());
                    for (int i = 0; i < mList1.size(); i++) {
                        RecordingScheduleModel scheduleModel = mList1.get(i);
                        // A schedule whose start time is already past is dropped from the database
                        // rather than re-armed. For example, a start of 10:00 checked at 10:05 is
                        // deleted, while one starting at 10:30 is kept.
                        if (scheduleModel.getStartTime() < System.currentTimeMillis()) {

                            // Each deletion starts its own AsyncTask, so the rows may still exist
                            // when onPostExecute runs.
                            deleteScheduleFromDatabase(scheduleModel.getUid());
                        } else {
                            mList.add(scheduleModel);
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aBoolean) {
                    super.onPostExecute(aBoolean);
                    // An empty mList means every schedule was expired or none existed, and no
                    // dialog is shown.
                    if (mList == null || mList.size() <= 0) {
                        Log.e(TAG, "doInBackground: task not found");
                    } else {
                        Log.e(TAG, "doInBackground: task  found");
                        showSchedulePermissionPopup();
                    }
                }
            }.execute();


        } catch (Exception e) {
            Log.e(TAG, "checkPendingScheduledTasks: catch" + e.getMessage());
        }
    }

    /**
     * The dialog cannot be cancelled by touching outside it or pressing back, so the user must
     * press either stop or continue.
     */
    private void showSchedulePermissionPopup() {


        Log.e(TAG, "showSchedulePermissionPopup: 1");


        dialog = new Dialog(this, R.style.Theme_D1NoTitleDim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_scldule);
        dialog.setCancelable(false);
        Log.e(TAG, "showSchedulePermissionPopup: 2");
        TextView sc_continue = dialog.findViewById(R.id.btn_sc_continue);

        TextView sc_stop = dialog.findViewById(R.id.btn_sc_stop);


        sc_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop only closes the dialog; the kept schedules stay in the database but get no
                // alarm in this session.
                dialog.dismiss();

            }
        });
        sc_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Continue re-arms every schedule collected in mList.
                sctaskonebyobne();
            }
        });

        Log.e(TAG, "showSchedulePermissionPopup: 3");
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The window attributes are copied and then widened, so the dialog fills the screen width
        // and is centred vertically.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        Log.e(TAG, "showSchedulePermissionPopup: 4");
    }

    private void sctaskonebyobne() {
        for (int i = 0; i < mList.size(); i++) {
            setScheduleRecording(this, mList.get(i));
        }
    }


    /**
     * Static and given a Context so that any screen can arm a single recording. The database and
     * alarm work run in an AsyncTask, and the outcome is reported by a toast on the main thread.
     */
    public static void setScheduleRecording(Context mContext, RecordingScheduleModel recordingScheduleModel) {
        UtilMethods.LogMethod("schedule123_", String.valueOf(recordingScheduleModel));
        if (recordingScheduleModel != null) {

            new AsyncTask<Void, Void, Void>() {
                long uid;
                String error = null;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        uid = recordingScheduleModel.getUid();
                        UtilMethods.LogMethod("schedule123_uid", String.valueOf(uid));
                        long startTime = recordingScheduleModel.getStartTime();
                        long endTime = recordingScheduleModel.getEndTime();
                        // Duration is end minus start in milliseconds; for example, 19:00 to 20:30
                        // gives 5,400,000.
                        long durationInMilli = endTime - startTime;
                        UtilMethods.LogMethod("schedule123_startTime", String.valueOf(startTime));
                        UtilMethods.LogMethod("schedule123_endTime", String.valueOf(endTime));
                        UtilMethods.LogMethod("schedule123_durationInMilli", String.valueOf(durationInMilli));

                        if (durationInMilli != -1 && recordingScheduleModel.getUrl() != null && uid != -1) {
                            // Integer division floors the duration to whole minutes: 5,400,000 ms
                            // gives 90, and 90,000 ms gives 1. The service receives minutes, not
                            // milliseconds.
                            int durationInMin = (int) (durationInMilli / (1000 * 60));
                            UtilMethods.LogMethod("schedule123_durationInMin", String.valueOf(durationInMin));
                            Intent intent = new Intent(mContext, RecordingService.class);
                            intent.putExtra("recoding_file_name", recordingScheduleModel.getShowName());
                            intent.putExtra("downloadUrl", recordingScheduleModel.getUrl());
                            intent.putExtra("minute", durationInMin);
                            intent.putExtra("uid", uid);
                            // Using the schedule uid as the request code keeps the PendingIntents
                            // of different schedules apart. Arming the same uid again with the
                            // same PendingIntent replaces that schedule's earlier alarm.
                            PendingIntent pendingIntent = PendingIntent.getService(mContext, (int) uid, intent, 0);
                            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                            if (alarmManager != null) {
                                // From API 23 the alarm is also allowed to fire while the device
                                // is idle.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    UtilMethods.LogMethod("schedule123_alarm", String.valueOf(alarmManager));
                                    // RTC_WAKEUP measures startTime as wall-clock time and wakes
                                    // the device when the alarm fires.
                                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);

                                } else
                                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
                            }
                        }

                    } catch (Exception ex) {
                        // Any exception while arming is kept as a message, and onPostExecute shows
                        // it in a toast instead of the success text.
                        error = ex.getMessage();
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // Success is reported whenever no exception occurred, even if the guard above
                    // skipped arming the alarm.
                    if (error == null) {
                        Toast.makeText(mContext, "Schedule Recording set successfully.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();

                    }
                }
            }.execute();


        }
    }


    /**
     * Runs the delete on its own background task, so the caller does not wait for it to finish.
     */
    private void deleteScheduleFromDatabase(long uid) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                DatabaseRoom.with(mContext).deleteScheduleRecording(uid);
                return null;
            }
        }.execute();
    }


    @Override
    public void onBackPressed() {
        CustomDialogs.showExitDialog(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On destroy, the stored set of recordings in progress is reset to an empty set.
        MyApplication.getInstance().getPrefManager().setCurrentlyRecordingList(new HashSet<>());
    }

    /**
     * Maps a layout code to its dashboard fragment and commits it into the container, tagged with
     * the fragment's class name. A code outside 1 to 6 creates no new fragment.
     */
    public void setFragments(int type) {

        switch (type) {
            case DASHBOARD_PURPLE_TV:
                currentFragment = DashboardPurpleFragment.newInstance("", "");
                break;

            case DASHBOARD_MASTERMIND:
                currentFragment = DashboardMastermindFragment.newInstance("", "");
                break;

            case DASHBOARD_TEQIQ:
                currentFragment = DashboardTeqiqFragment.newInstance("", "");
                break;
            case DASHBOARD_FOUR_LAYOUT:
                currentFragment = DashboardFourFragment.newInstance("", "");
                break;
            case DASHBOARD_FIFTH_LAYOUT:
                currentFragment = DashboardFiveFragment.newInstance("", "");
                break;
            case DASHBOARD_SIX_LAYOUT:
                currentFragment = DashboardSixFragment.newInstance("", "");
                break;
        }

        if (currentFragment != null) {

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_container, currentFragment, currentFragment.getClass().getName());
            ft.commit();
        }

    }
}
