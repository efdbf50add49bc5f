/*
 * Exercises movie and series browsing against the demo portal. Each test downloads content through
 * FetchDataActivity and opens a category grid, then goes on to the detail screen, the player, the
 * trailer, favourites, search or an error message. grid, detail and shown chain these steps: each
 * launches the activity the previous click started and polls with idleUntil for that screen's
 * asynchronous load. Before each test the config is stored, the portal is added and the
 * started-activity queue is cleared, so nextStarted only returns activities the test itself
 * caused.
 */
package com.dorvobex.iptv.player.activities;

import static com.dorvobex.iptv.player.AppTestSupport.click;
import static com.dorvobex.iptv.player.AppTestSupport.db;
import static com.dorvobex.iptv.player.AppTestSupport.database;
import static com.dorvobex.iptv.player.AppTestSupport.idleUntil;
import static com.dorvobex.iptv.player.AppTestSupport.launch;
import static com.dorvobex.iptv.player.AppTestSupport.nextStarted;
import static com.dorvobex.iptv.player.AppTestSupport.pick;
import static com.dorvobex.iptv.player.AppTestSupport.row;
import static com.dorvobex.iptv.player.AppTestSupport.servers;
import static com.dorvobex.iptv.player.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.iptv.player.AppTestSupport;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.VodModel;
import com.dorvobex.iptv.player.views.PageHeaderView;
import com.fof.android.vlcplayer.VLCPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MovieSeriesJobsTest {
    /**
     * Rebuilt before each test, so the domain change made in the error test does not carry over to
     * the other tests.
     */
    private ConnectionInfoModel connection;

    @Before
    public void portal() {
        AppTestSupport.storeConfigThroughSplash();
        connection = AppTestSupport.addPortal("demo", "demo");
        // Otherwise activities started by the splash and portal setup would be the first ones
        // nextStarted returns.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @Test
    public void movieOpensItsDetailAndPlays() {
        MovieSeriesDetailActivity detail = detail("movie", "Action", "Night Heist");
        // The detail view must list the title, director and runtime once shown reports its info as
        // loaded.
        assertTrue(texts(detail.findViewById(R.id.ll_main)).containsAll(Arrays.asList("Night Heist", "E. Director", "1h 45m")));
        detail.findViewById(R.id.tv_btn_play).performClick();
        VideoPlayerActivity player = launch(nextStarted());
        // The play URL takes the form server/movie/user/password/stream id.extension; with user
        // and password both demo, id 1002 and extension mkv, it ends /movie/demo/demo/1002.mkv.
        assertEquals(servers() + "/movie/demo/demo/1002.mkv", ((VLCPlayer) player.findViewById(R.id.vlc_player)).getSource().toString());
        assertTrue(texts(player.getWindow().getDecorView()).contains("Night Heist"));
        // The history row is written off the main thread, so the count is polled until it is
        // exactly one.
        idleUntil("history", () -> db(() -> database().getAllHistoryData(connection.getUid())).size() == 1);
    }

    @Test
    public void seriesOpensItsSeasonsAndEpisodesAndPlaysAnEpisode() {
        MovieSeriesDetailActivity detail = detail("series", "Drama", "Harbour Town");
        detail.findViewById(R.id.tv_btn_episodes).performClick();
        // The episodes button opens the episode list directly, and its screen must show all three
        // titles.
        assertTrue(texts(launch(nextStarted()).getWindow().getDecorView()).containsAll(Arrays.asList("Arrival", "Storm", "Return")));
        detail.findViewById(R.id.tv_btn_seasons).performClick();
        // The seasons screen lists its seasons in live_category_recycler. Choosing Season 2 opens
        // that season's episodes in list_recycler, where Return is clicked.
        click(launch(nextStarted()).findViewById(R.id.live_category_recycler), "Season 2");
        click(launch(nextStarted()).findViewById(R.id.list_recycler), "Return");
        VideoPlayerActivity player = launch(nextStarted());
        // Episodes use the series path; episode 5021 gives /series/demo/demo/5021.mkv.
        assertEquals(servers() + "/series/demo/demo/5021.mkv", ((VLCPlayer) player.findViewById(R.id.vlc_player)).getSource().toString());
    }

    @Test
    public void trailerPlaysTheVideoTheInfoNamesAndAnEmptyIdCannotPlay() {
        detail("movie", "Action", "Night Heist").findViewById(R.id.tv_btn_trailer).performClick();
        TrailerActivity trailer = launch(nextStarted());
        // The trailer id from the movie info is placed in an embed URL with autoplay=1 and loaded
        // into the web view.
        assertEquals("https://www.youtube.com/embed/nightHeist1?autoplay=1",
                shadowOf((WebView) trailer.findViewById(R.id.webview_trailer)).getLastLoadedUrl());
        // The Long Chase has an empty trailer id, so the trailer screen must finish at once and
        // toast "Cannot play media".
        detail("movie", "Action", "The Long Chase").findViewById(R.id.tv_btn_trailer).performClick();
        assertTrue(launch(nextStarted()).isFinishing());
        assertTrue(ShadowToast.showedToast("Cannot play media"));
    }

    @Test
    public void favouriteIsAddedFromTheGridPopupAndRemovedOnTheDetail() {
        MovieSeriesActivity grid = launch(grid("movie", "Action"));
        RecyclerView list = grid.findViewById(R.id.list_recycler);
        // A long press opens the item's popup, and pick selects the entry by its text.
        row(list, "Night Heist").performLongClick();
        pick("Add to Favourites");
        // The star appears only after the favourite is stored. The row is looked up again on every
        // poll because the recycler may rebind its views.
        idleUntil("favourite star", () -> row(list, "Night Heist").findViewById(R.id.img_favourite).isShown());
        assertEquals(1, (int) db(() -> database().getAllFavourites(connection.getUid()).size()));
        row(list, "Night Heist").performClick();
        // Clicking the same row opens the detail, which offers removal now that the item is a
        // favourite.
        MovieSeriesDetailActivity detail = shown(launch(nextStarted()));
        detail.findViewById(R.id.tv_btn_remove_favourite).performClick();
        idleUntil("removed", () -> db(() -> database().getAllFavourites(connection.getUid())).isEmpty());
    }

    @Test
    public void gridSearchKeepsTheMatchingTitles() {
        MovieSeriesActivity grid = launch(grid("movie", "Action"));
        ((PageHeaderView) grid.findViewById(R.id.page_header_view)).et_search.setText("HEIST");
        // Advances the main looper clock by 600 ms, so that filtering posted with a delay runs
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Only the matching movie's texts are left in the list; no other title from the category
        // remains.
        assertEquals(Arrays.asList("Night Heist", "Action"), texts(grid.findViewById(R.id.list_recycler)));
    }

    @Test
    public void detailSaysSoWhenThePortalAnswersAnError() {
        // Pointing the portal at the /gone path makes the info request fail, and the detail screen
        // must report that in tv_error.
        connection.setDomain_url(servers() + "/gone");
        // A bare model that carries only a stream id is enough for the detail screen to request
        // the movie's info.
        VodModel movie = new VodModel();
        movie.setStream_id("1002");
        MovieSeriesDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), MovieSeriesDetailActivity.class)
                .putExtra("connectionInfoModel", connection).putExtra("media_model", movie));
        idleUntil("error", () -> detail.findViewById(R.id.tv_error).isShown());
        assertEquals("Something went wrong", ((TextView) detail.findViewById(R.id.tv_error)).getText().toString());
    }

    /** A dashboard tile of a portal with nothing stored: downloads that content, then opens its categories and a category. */
    private Intent grid(String mediaType, String category) {
        // With fromMain set and nothing stored, FetchDataActivity downloads this media type,
        // starts the category list and finishes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FetchDataActivity.class)
                .putExtra("connectionInfoModel", connection).putExtra("fromMain", true).putExtra("media_type", mediaType);
        FetchDataActivity fetch = Robolectric.buildActivity(FetchDataActivity.class, intent).setup().get();
        // Finishing marks the end of the download.
        idleUntil("download", fetch::isFinishing);
        click(launch(nextStarted()).findViewById(R.id.live_category_recycler), category);
        // Returns the intent the category click started rather than a launched activity, so the
        // caller decides when to launch it.
        return nextStarted();
    }

    private MovieSeriesDetailActivity detail(String mediaType, String category, String title) {
        // Opens the titled item from the grid, then waits until its detail info is shown.
        click(launch(grid(mediaType, category)).findViewById(R.id.list_recycler), title);
        return shown(launch(nextStarted()));
    }

    private static MovieSeriesDetailActivity shown(MovieSeriesDetailActivity detail) {
        // ll_main is polled until visible, so callers never read the detail's views before its
        // info has loaded.
        idleUntil("media info", () -> detail.findViewById(R.id.ll_main).isShown());
        return detail;
    }
}
