/*
 * Checks two live-TV flows on a portal whose content is downloaded before each test. In the first,
 * a channel picked from a category is loaded into one tile of the multi-screen view. In the
 * second, the cast button connects to the device its dialog lists, and a channel is sent to that
 * device. Both tests poll with idleUntil for the app's background loads before clicking. The cast
 * test reads UtilConstant.connected_device, a shared static that the @After method clears so a
 * connection cannot reach the next test.
 */
package com.dorvobex.iptv.player.activities;

import static com.dorvobex.iptv.player.AppTestSupport.clickInDialog;
import static com.dorvobex.iptv.player.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.connectsdk.core.MediaInfo;
import com.dorvobex.iptv.player.AppTestSupport;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.fragments.MultiScreenFragment;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.utils.UtilConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiScreenJobsTest {

    private ConnectionInfoModel connection;

    /** The stored config and the downloaded demo portal (on a fresh database). */
    @Before
    public void portal() {
        AppTestSupport.storeConfigThroughSplash();
        // fetch stores the portal's content first, so the screens below read it without
        // downloading.
        connection = AppTestSupport.fetch(AppTestSupport.addPortal("demo", "demo"));
    }

    @Test
    public void aTilePlaysTheChannelPickedFromItsCategory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiScreenActivity.class).putExtra("connectionInfoModel", connection);
        MultiScreenActivity multi = Robolectric.buildActivity(MultiScreenActivity.class, intent).setup().get();
        // The first dialog is answered OK, then the layout dialog picks two screens, which must
        // lay out exactly two tiles in flowLayout.
        clickInDialog("OK");
        clickInDialog("2 screens");
        ViewGroup tiles = multi.findViewById(R.id.flowLayout);
        assertEquals(2, tiles.getChildCount());

        // Clicking a tile opens the category list in the extra fragment container.
        tiles.getChildAt(0).performClick();
        RecyclerView categories = listIn(multi, R.id.live_category_recycler);
        // Keeps the first category's text to check later that the channel list names it.
        String category = AppTestSupport.texts(categories.getChildAt(0)).get(0);
        categories.getChildAt(0).performClick();
        RecyclerView channels = listIn(multi, R.id.recycler_channels);
        assertTrue(AppTestSupport.texts(multi.extra_fragment_container).contains(category));
        String channel = ((TextView) channels.getChildAt(0).findViewById(R.id.text_channel_name)).getText().toString();
        channels.getChildAt(0).performClick();
        // The tile's fragment is found under container id 1. Its channel model is set
        // asynchronously, so both the fragment's type and the model are polled.
        idleUntil("tile fragment", () -> multi.getSupportFragmentManager().findFragmentById(1) instanceof MultiScreenFragment
                && ((MultiScreenFragment) multi.getSupportFragmentManager().findFragmentById(1)).liveChannelWithEpgModel != null);
        assertEquals(channel, ((MultiScreenFragment) multi.getSupportFragmentManager().findFragmentById(1)).liveChannelWithEpgModel.getLiveTVModel().getName());
        // Choosing a channel must hide the picker container again.
        assertEquals(View.GONE, multi.extra_fragment_container.getVisibility());
    }

    /** The cast button finds the stand-in device; the channel popup's "Play with Cast" sends it the channel's stream. */
    @Test
    public void castPlaysTheChannelOnThePickedDevice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class).putExtra("connectionInfoModel", connection).putExtra("media_type", "live");
        // Opens the live categories, then the first category's channel screen.
        RecyclerView categories = Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get().findViewById(R.id.live_category_recycler);
        idleUntil("categories", () -> categories.getChildCount() > 0);
        categories.getChildAt(0).performClick();
        LiveTVActivity tv = AppTestSupport.launch(AppTestSupport.nextStarted());
        // The cast button is added to the screen only after it loads, so the lookup is checked for
        // null before visibility.
        idleUntil("cast button", () -> tv.findViewById(R.id.btn_cast_off) != null && tv.findViewById(R.id.btn_cast_off).isShown());
        tv.findViewById(R.id.btn_cast_off).performClick();
        // Choosing the listed device must swap the cast-off button for the cast-on button.
        clickInDialog("Stand-in TV");
        assertEquals(View.VISIBLE, tv.findViewById(R.id.btn_cast_on).getVisibility());

        RecyclerView channels = tv.findViewById(R.id.recycler_channels);
        idleUntil("channel list", () -> channels.getChildCount() > 0);
        channels.getChildAt(0).performLongClick();
        // The popup entry is looked up by its string resource, so a changed label does not break
        // the match.
        AppTestSupport.pick(tv.getString(R.string.longpressed_popup_play_with_cast));
        AppTestSupport.awaitToast(tv.getString(R.string.str_started));
        // The device keeps the last media it was sent. For stream 101 of user demo, the URL is
        // server/live/demo/demo/101.ts, sent with the title News One.
        MediaInfo cast = UtilConstant.connected_device.playedMedia;
        assertEquals(AppTestSupport.servers() + "/live/demo/demo/101.ts", cast.getUrl());
        assertEquals("News One", cast.getTitle());
        // The MIME type sent is video/mp4 even though the URL ends in .ts.
        assertEquals("video/mp4", cast.getMimeType());
    }

    @After
    public void disconnectCast() {
        // connected_device is static and outlives the test instance, so it is reset after every
        // test.
        UtilConstant.connected_device = null;
    }

    /** The list with this id once the app's background load has filled it. */
    private static RecyclerView listIn(MultiScreenActivity multi, int id) {
        // The list may not exist yet while its fragment is being added, so null is checked before
        // the child count.
        idleUntil("list", () -> multi.findViewById(id) != null && ((RecyclerView) multi.findViewById(id)).getChildCount() > 0);
        return multi.findViewById(id);
    }
}
