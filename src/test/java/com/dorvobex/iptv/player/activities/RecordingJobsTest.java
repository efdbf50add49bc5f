/*
 * Covers recording: recording a live channel now, scheduling and unscheduling a guide programme,
 * re-arming stored schedules when the dashboard starts, the recording screen's lists and deletion,
 * and stopping on a stream that never ends. Before each test, storage permissions are granted, a
 * recording folder is stored in prefs and the demo portal is downloaded. Robolectric only queues
 * the services the app starts, so startedService takes the queued intent and the test builds the
 * service from it by hand. Alarms are read through alarms(), which keeps only those that start a
 * service. Timed stops are triggered by advancing the main looper clock.
 */
package com.dorvobex.iptv.player.activities;

import static com.dorvobex.iptv.player.AppTestSupport.database;
import static com.dorvobex.iptv.player.AppTestSupport.db;
import static com.dorvobex.iptv.player.AppTestSupport.find;
import static com.dorvobex.iptv.player.AppTestSupport.idleUntil;
import static com.dorvobex.iptv.player.AppTestSupport.pick;
import static com.dorvobex.iptv.player.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.iptv.player.AppTestSupport;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.epg.epg_mobile.EPG;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.RecordingScheduleModel;
import com.dorvobex.iptv.player.services.EpgDownloadService;
import com.dorvobex.iptv.player.services.RecordingService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class RecordingJobsTest {
    /**
     * The application context. The recording-screen test sets and reads its alarms through this
     * context.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private File folder;
    private ConnectionInfoModel connection;

    /** The storage permissions granted and a recording folder on the built-in storage (written directly). */
    @Before
    public void portalAndFolder() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The folder sits under the app's files directory, so no real external storage is needed.
        // mkdirs returns false if the folder already exists, which fails the assertion.
        folder = new File(app.getFilesDir(), "emulated/0/Movies");
        assertTrue(folder.mkdirs());
        AppTestSupport.storeConfigThroughSplash();
        // Recordings are written into this path, for example News One.mp4 in the first test.
        prefs().setRecordingStoragePath(folder.getPath());
        connection = AppTestSupport.fetch(AppTestSupport.addPortal("demo", "demo"));
    }

    /** Record now: channel long press → Start Recording → RecordingService writes the stream, then stops at its time. */
    @Test
    public void recordNowFromTheChannelPopupWritesTheStreamUntilTheTimeIsUp() {
        RecyclerView channels = openCategory("live").findViewById(R.id.recycler_channels);
        idleUntil("channels", () -> channels.getChildCount() > 0);
        // findViewHolderForAdapterPosition(0) takes the first adapter item, whatever child happens
        // to sit at index 0.
        channels.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        pick("Start Recording");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_recording_minutes)).setText("1");
        dialog.findViewById(R.id.btn_recording_start).performClick();
        Intent recording = startedService(RecordingService.class);
        // The queued intent is run by hand with startId 1.
        Robolectric.buildService(RecordingService.class, recording).create().startCommand(0, 1);
        File file = new File(folder, "News One.mp4");
        // A complete copy is 188 * 16 = 3008 bytes, that is, 16 blocks of 188 bytes.
        idleUntil("recorded stream", () -> file.length() == 188 * 16);
        // While the copy runs, the file name is listed as currently recording.
        assertTrue(prefs().getCurrentlyRecordingList().contains(file.getName()));
        // Advancing the main looper by one minute reaches the recording's end time. The stop must
        // then clear the recording list and the isrunningdownloadtask flag.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertTrue(prefs().getCurrentlyRecordingList().isEmpty());
        assertFalse(RecordingService.isrunningdownloadtask);
    }

    /** Schedule: a later show in the guide is scheduled with an alarm at its start; removing it cancels that alarm. */
    @Test
    public void aLaterShowFromTheGuideIsScheduledAndRemovedWithItsAlarm() {
        Intent guideDownload = startedService(EpgDownloadService.class);
        // The guide download service is built from its queued intent and started by calling
        // onStartCommand directly.
        Robolectric.buildIntentService(EpgDownloadService.class, guideDownload).create().get().onStartCommand(guideDownload, 0, 1);
        // Programmes are stored in the background, so channel news.one is polled until it has a
        // current programme.
        idleUntil("programmes", () -> db(() -> database().getCurrentEPGData("news.one")) != null);
        LiveTVActivity tv = openCategory("epg");
        idleUntil("guide", () -> find(tv.getWindow().getDecorView(), v -> v instanceof EPG && ((EPG) v).currentProgram != null) != null);
        EPG guide = (EPG) find(tv.getWindow().getDecorView(), v -> v instanceof EPG);
        // DPAD_RIGHT moves the selection from the airing programme to a later one, which can be
        // scheduled.
        guide.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        openProgrammeMenu(guide);
        pick("Add Schedule Recording");
        // Scheduling must leave exactly one service alarm, triggered at the programme's start
        // time.
        idleUntil("alarm", () -> alarms(tv).size() == 1);
        RecordingScheduleModel row = db(() -> database().getAllScheduleRecording(connection.getUid())).get(0);
        // The show name is the programme title plus .mp4, the file the recording will be saved
        // under.
        assertEquals(guide.currentProgram.getProgramme_title() + ".mp4", row.getShowName());
        assertEquals(row.getStartTime(), alarms(tv).get(0).triggerAtTime);
        openProgrammeMenu(guide);
        pick("Remove Schedule Recording");
        idleUntil("schedule removed", () -> db(() -> database().getAllScheduleRecording(connection.getUid())).isEmpty());
        // Removing the schedule must also cancel its alarm.
        assertTrue(alarms(tv).isEmpty());
    }

    /** Alarms do not outlive the app; the dashboard re-arms each stored schedule, two on one channel too, under its stored file name. */
    @Test
    public void storedSchedulesAreReArmedWhenTheDashboardStarts() {
        // The first schedule starts one hour ahead (3,600,000 ms) and the second two hours after
        // that (7,200,000 ms), so both lie in the future.
        long start = System.currentTimeMillis() + 3600000L;
        RecordingScheduleModel late = schedule("Late Show.mp4", start);
        RecordingScheduleModel night = schedule("Night Show.mp4", start + 7200000L);
        // db wraps a block that returns a value, hence the return null after the two inserts.
        db(() -> {
            database().insertScheduleRecording(late);
            database().insertScheduleRecording(night);
            return null;
        });
        Intent intent = new Intent(app, DashBoardActivity.class).putExtra("connectionInfoModel", connection);
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, intent).setup().get();
        // The dashboard asks before re-arming, so the dialog is polled until its continue button
        // exists.
        idleUntil("re-arm dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_sc_continue) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sc_continue).performClick();
        idleUntil("alarms", () -> alarms(dashboard).size() == 2);
        List<ShadowAlarmManager.ScheduledAlarm> armed = alarms(dashboard);
        // Sorting by trigger time puts Late Show (start) at index 0 and Night Show (start +
        // 7,200,000) at index 1.
        armed.sort(Comparator.comparingLong(alarm -> alarm.triggerAtTime));
        assertEquals(start, armed.get(0).triggerAtTime);
        // Each alarm's saved intent carries its own file name under recoding_file_name, so two
        // schedules on one channel stay distinct.
        assertEquals("Late Show.mp4", shadowOf(armed.get(0).operation).getSavedIntent().getStringExtra("recoding_file_name"));
        assertEquals(start + 7200000L, armed.get(1).triggerAtTime);
        assertEquals("Night Show.mp4", shadowOf(armed.get(1).operation).getSavedIntent().getStringExtra("recoding_file_name"));
    }

    /** The recording screen lists the folder's files and the schedules; deleting a schedule cancels its alarm. */
    @Test
    public void recordingScreenListsTheFolderAndDeletesASchedule() throws Exception {
        // An empty file is enough for the file to appear in the recordings list by name.
        assertTrue(new File(folder, "Evening News.mp4").createNewFile());
        // Arms the schedule's alarm through the app's own method on the application context.
        CommonMethods.setScheduleRecording(app, schedule("Late Show.mp4", System.currentTimeMillis() + 3600000L));
        idleUntil("alarm", () -> alarms(app).size() == 1);
        Intent intent = new Intent(app, RecordingActivity.class).putExtra("connectionInfoModel", connection).putExtra("media_type", "catch_up");
        RecordingActivity screen = Robolectric.buildActivity(RecordingActivity.class, intent).setup().get();
        ListView schedules = screen.findViewById(R.id.list_schedules);
        // The schedules list is matched on its joined text rather than on single items.
        idleUntil("lists", () -> AppTestSupport.texts(screen.findViewById(R.id.list_recordings)).contains("Evening News.mp4")
                && AppTestSupport.texts(schedules).toString().contains("Late Show.mp4"));
        // Clicking the first schedule opens a dialog, and its positive button confirms the delete.
        schedules.performItemClick(schedules.getChildAt(0), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idleUntil("schedule deleted", () -> db(() -> database().getAllScheduleRecording(connection.getUid())).isEmpty());
        // The alarm was set on app, so it is checked there and must be gone.
        assertTrue(alarms(app).isEmpty());
    }

    /** A live stream never ends by itself: the recording must stop copying when its time is up. */
    @Test
    public void aLiveRecordingStopsWhenItsTimeIsUp() throws Exception {
        // Port 0 picks a free port. The handler writes 188-byte blocks without end, so the
        // recording can only stop on its timer.
        HttpServer live = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler never returns, so it runs on a pool thread instead of the server's
        // dispatcher.
        live.setExecutor(Executors.newCachedThreadPool());
        live.createContext("/", ex -> {
            // A length of 0 makes the response chunked with no content length, so the client
            // cannot know where the stream ends.
            ex.sendResponseHeaders(200, 0);
            try (OutputStream out = ex.getResponseBody()) {
                while (true) out.write(new byte[188]);
            }
        });
        live.start();
        try {
        Intent intent = new Intent(app, RecordingService.class).putExtra("recoding_file_name", "Live.mp4")
                .putExtra("downloadUrl", "http://127.0.0.1:" + live.getAddress().getPort() + "/live/demo/demo/101.ts").putExtra("minute", 1);
        Robolectric.buildService(RecordingService.class, intent).create().startCommand(0, 1);
        File file = new File(folder, "Live.mp4");
        idleUntil("recording", () -> file.length() > 0);
        // Advancing the main looper by one minute fires the stop, which must announce itself with
        // the completed toast.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        AppTestSupport.awaitToast(app.getString(R.string.dialog_recording_completed));
        // The file size is read, then read again after 200 ms. Equal sizes show that copying has
        // stopped.
        long length = file.length();
        Thread.sleep(200);
        assertEquals(length, file.length());
        } finally {
            // stop(0) closes the server at once, while the handler is still writing.
            live.stop(0);
        }
    }

    private RecordingScheduleModel schedule(String name, long start) {
        // Builds a Pending, half-hour (1,800,000 ms) schedule on News One for this connection,
        // recording the live URL of stream 101.
        RecordingScheduleModel model = new RecordingScheduleModel();
        model.setConnection_id(connection.getUid());
        model.setShowName(name);
        model.setChannelName("News One");
        model.setStartTime(start);
        model.setEndTime(start + 1800000L);
        model.setUrl(AppTestSupport.servers() + "/live/demo/demo/101.ts");
        model.setStatus("Pending");
        return model;
    }

    private LiveTVActivity openCategory(String mediaType) {
        Intent intent = new Intent(app, CategoryListActivity.class).putExtra("connectionInfoModel", connection).putExtra("media_type", mediaType);
        // The same route with "epg" opens the guide inside LiveTVActivity instead of the channel
        // list.
        RecyclerView categories = Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get().findViewById(R.id.live_category_recycler);
        idleUntil("categories", () -> categories.getChildCount() > 0);
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        return AppTestSupport.launch(AppTestSupport.nextStarted());
    }

    /** Centre pressed twice on the selected programme: the guide's way to its menu. */
    private static void openProgrammeMenu(EPG guide) {
        guide.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, null);
        guide.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, null);
    }

    private Intent startedService(Class<?> type) {
        // Takes queued service intents in order until one of the wanted class appears. Intents for
        // other services are consumed along the way.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(type.getName())) return intent;
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** The recording alarms a context set (each Robolectric context has its own alarm manager). */
    private static List<ShadowAlarmManager.ScheduledAlarm> alarms(Context context) {
        // Keeps only alarms whose PendingIntent starts a service, so alarms of any other kind are
        // not counted.
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().stream().filter(alarm ->
                shadowOf(alarm.operation).isServiceIntent()).collect(Collectors.toList());
    }
}
