/*
 * Robolectric tests of the live, guide and catch-up screens against the stub demo portal. Most
 * tests call content to store the config, add and fetch the portal and download its guide.
 * openCategory then opens the category list for a media type, clicks a category and launches
 * whichever activity that click started. Playback is checked through the VLC player's source URL,
 * read by source. Catch-up playback is checked through the intent and URL of the video player that
 * assertPlaysTimeShiftOfNewsOne launches.
 */
package com.dorvobex.iptv.player.activities;

import static com.dorvobex.iptv.player.AppTestSupport.addPortal;
import static com.dorvobex.iptv.player.AppTestSupport.click;
import static com.dorvobex.iptv.player.AppTestSupport.downloadGuide;
import static com.dorvobex.iptv.player.AppTestSupport.fetch;
import static com.dorvobex.iptv.player.AppTestSupport.idleUntil;
import static com.dorvobex.iptv.player.AppTestSupport.launch;
import static com.dorvobex.iptv.player.AppTestSupport.nextStarted;
import static com.dorvobex.iptv.player.AppTestSupport.pick;
import static com.dorvobex.iptv.player.AppTestSupport.prefs;
import static com.dorvobex.iptv.player.AppTestSupport.servers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.iptv.player.AppTestSupport;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.epg.epg_mobile.EPG;
import com.dorvobex.iptv.player.fragments.LiveFullScreenFragment;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.fof.android.vlcplayer.VLCPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    @Test
    public void liveCategoryPlaysTheChosenChannelThenFullScreenBrowsesAnotherCategoryAndTunesByNumber() {
        LiveTVActivity tv = openCategory(content(), "live", "News");
        RecyclerView channels = tv.findViewById(R.id.recycler_channels);
        idleUntil("channel list", () -> channels.getChildCount() == 2);
        // The first channel of News plays on opening; live URLs take the form
        // server/live/username/password/stream-id.ts.
        assertEquals(servers() + "/live/demo/demo/101.ts", source(tv));
        click(channels, 1);
        assertEquals(servers() + "/live/demo/demo/102.ts", source(tv));
        // Clicking the channel that is already playing opens it full screen instead of switching.
        click(channels, 1);
        idleUntil("full screen", () -> tv.currentFragment instanceof LiveFullScreenFragment && tv.currentFragment.isResumed());
        View screen = tv.currentFragment.getView();
        RecyclerView list = screen.findViewById(R.id.recycler_channels);
        idleUntil("News", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The full-screen channel list is opened, then its right arrow moves from News, with two
        // channels, to Sports, with one.
        click(screen.findViewById(R.id.open_channel_list));
        click(screen.findViewById(R.id.iv_right_category));
        idleUntil("Sports", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Back closes the list; tapping the player then shows the info bar, whose channel name
        // must read Sport One.
        tv.onBackPressed();
        click(screen.findViewById(R.id.player_view));
        assertEquals("Sport One", ((TextView) screen.findViewById(R.id.live_classic_channel_name)).getText().toString());
        tv.onBackPressed();
        // Typing 3 tunes by number. The looper clock is advanced three seconds so any delay before
        // the typed number takes effect has passed, and channel number 3 must be stream 201.
        tv.onKeyDown(KeyEvent.KEYCODE_3, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idleUntil("channel 3", () -> (servers() + "/live/demo/demo/201.ts").equals(source(tv)));
    }

    /** Without channels the live screen still opens; left while it loads, it shows the list when it returns. */
    @Test
    public void liveScreenOpensWithoutChannelsAndShowsItsListAfterBeingLeftWhileLoading() {
        AppTestSupport.storeConfigThroughSplash();
        ConnectionInfoModel connection = addPortal("demo", "demo");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTVActivity.class)
                .putExtra("connectionInfoModel", connection).putExtra("media_type", "live");
        // Launched before any fetch, the screen has no channels and must still resume its
        // fragment.
        LiveTVActivity empty = launch(intent);
        idleUntil("empty live screen", () -> empty.currentFragment != null && empty.currentFragment.isResumed());
        fetch(connection);
        // The paused executor holds the AsyncTask loads in a queue, so the second screen can be
        // paused, have its state saved and be stopped before any load finishes.
        PausedExecutorService loader = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(loader);
        ActivityController<LiveTVActivity> left = Robolectric.buildActivity(LiveTVActivity.class,
                new Intent(intent).putExtra("currentlySelectedGroupName", "News")).setup();
        left.pause().saveInstanceState(new Bundle()).stop();
        // The default executor is restored before the queued loads run, so only loads started
        // while the override was active are held.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The loads complete while the activity is stopped, and idling the main looper delivers
        // their results then, before the restart.
        loader.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        left.start().resume();
        idleUntil("channel list", () -> left.get().findViewById(R.id.recycler_channels) != null
                && ((RecyclerView) left.get().findViewById(R.id.recycler_channels)).getChildCount() == 2);
    }

    @Test
    public void phoneGuidePlaysTheAiringProgrammeAndItsPopupOpensFullScreen() {
        LiveTVActivity tv = openCategory(content(), "epg", "News");
        EPG epg = tv.findViewById(R.id.epg_mobile);
        idleUntil("guide", () -> epg != null && epg.isShown() && source(tv) != null);
        assertEquals(servers() + "/live/demo/demo/101.ts", source(tv));
        // x is 20 px right of the channel column and y is 10 px below the time bar, so the tap
        // lands on the first channel's first visible programme.
        long time = SystemClock.uptimeMillis();
        float x = epg.getResources().getDimension(R.dimen.epg_mobile_channel_width) + 20;
        float y = epg.getResources().getDimension(R.dimen.epg_mobile_time_bar_height) + 10;
        // A down and an up 10 ms apart at the same point make a tap, which opens the programme
        // popup.
        epg.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        epg.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0));
        playFromPopup(tv);
    }

    @Test
    public void tvGuidePlaysTheClickedProgrammeAndItsSecondClickOpensThePopup() {
        ConnectionInfoModel connection = content();
        // The TV layout setting is stored before the screen opens; only then does the vertical
        // grid read below exist.
        prefs().wantTVLayout(true);
        LiveTVActivity tv = openCategory(connection, "epg", "News");
        RecyclerView rows = tv.findViewById(R.id.live_vertical_grid);
        idleUntil("guide", () -> rows != null && rows.getChildCount() > 0);
        // Each grid row holds one channel's programmes; the first programme of the first row is
        // clicked twice.
        ViewGroup programmes = rows.getChildAt(0).findViewById(R.id.horizontal_relative_view);
        programmes.getChildAt(0).performClick();
        idleUntil("play", () -> source(tv) != null);
        assertEquals(servers() + "/live/demo/demo/101.ts", source(tv));
        programmes.getChildAt(0).performClick();
        playFromPopup(tv);
    }

    @Test
    public void catchupCategoryChannelDayPlaysTheShowsTimeShift() throws Exception {
        CatchupActivity catchup = openCategory(content(), "catch_up", "News");
        RecyclerView channels = catchup.findViewById(R.id.recycler_channels);
        // Waiting for the adapter rather than the rows is enough, since only its item count is
        // checked.
        idleUntil("archived channels", () -> channels.getAdapter() != null);
        assertEquals(1, channels.getAdapter().getItemCount()); // News One keeps an archive, Music Radio none
        click(channels, 0);
        idleUntil("shows", () -> catchup.findViewById(R.id.recycler_category) != null);
        // Once a channel is chosen, its shows fill recycler_category, and picking the first one
        // starts the player.
        click(catchup.findViewById(R.id.recycler_category), 0);
        assertPlaysTimeShiftOfNewsOne();
    }

    @Test
    public void channelPopupTimeShiftsTheAiringShowAndOpensTheCatchupOverlay() throws Exception {
        LiveTVActivity tv = openCategory(content(), "live", "News");
        RecyclerView channels = tv.findViewById(R.id.recycler_channels);
        // The first channel's popup offers time shift for the airing show, then catch-up, which
        // opens an overlay of archived channels in full screen.
        popup(channels, R.string.str_cloud_time_shift);
        assertPlaysTimeShiftOfNewsOne();
        popup(channels, R.string.str_cloud_catchup);
        idleUntil("catch-up overlay", () -> tv.currentFragment instanceof LiveFullScreenFragment && tv.findViewById(R.id.recycler_catch_up_channels) != null);
        click(tv.findViewById(R.id.recycler_catch_up_channels), 0);
        assertPlaysTimeShiftOfNewsOne();
    }

    /** Long-presses the first channel and picks this entry of its popup. */
    private static void popup(RecyclerView channels, int entry) {
        idleUntil("channel list", () -> channels.getChildCount() > 0);
        channels.getChildAt(0).performLongClick();
        pick(channels.getContext().getString(entry));
    }

    /** The app started VideoPlayerActivity on a time-shift URL of News One that the portal serves. */
    private static void assertPlaysTimeShiftOfNewsOne() throws Exception {
        idleUntil("player", () -> {
            // peekNextStartedActivity leaves the intent queued, so nextStarted below can still
            // take and launch it.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return started != null && started.getComponent().getClassName().equals(VideoPlayerActivity.class.getName());
        });
        String url = ((VLCPlayer) launch(nextStarted()).findViewById(R.id.vlc_player)).getSource().toString();
        // The URL must carry the demo credentials, stream 101 of News One and a start parameter;
        // only the start value is left open.
        assertTrue(url.startsWith(servers() + "/streaming/timeshift.php?username=demo&password=demo&stream=101&start="));
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    /** Picks Play in the programme popup: the player goes full screen. */
    private static void playFromPopup(LiveTVActivity tv) {
        pick(tv.getString(R.string.longpressed_popup_play));
        idleUntil("full screen", () -> tv.currentFragment instanceof LiveFullScreenFragment && tv.currentFragment.isResumed());
    }

    /** Downloads the demo portal's content and its guide (the EPG service the download starts, on a worker as Android runs it). */
    private static ConnectionInfoModel content() {
        AppTestSupport.storeConfigThroughSplash();
        ConnectionInfoModel connection = fetch(addPortal("demo", "demo"));
        downloadGuide();
        return connection;
    }

    /** Opens CategoryListActivity[media_type] and clicks the named category. */
    private static <A extends Activity> A openCategory(ConnectionInfoModel connection, String mediaType, String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class)
                .putExtra("connectionInfoModel", connection).putExtra("media_type", mediaType);
        // The category list is set up and its row with the category's text is clicked. The
        // activity that click started is then launched and returned, cast to the type the caller
        // expects.
        click(Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get().findViewById(R.id.live_category_recycler), category);
        return launch(nextStarted());
    }

    private static String source(LiveTVActivity tv) {
        VLCPlayer player = tv.findViewById(R.id.vlc_player);
        // Null until the player has been given a source, which the waits above rely on.
        return player.getSource() == null ? null : player.getSource().toString();
    }
}
