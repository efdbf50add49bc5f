/*
 * Builds an EPG view by hand at 1080×1200 px and loads two channels whose programme times are set
 * relative to the current time. It then sends touch pairs at points computed from the
 * channel-width, row-height and time-bar-height resources, and checks the onEventSelected callback
 * and the view's own currentProgram and currentChannelPosition fields.
 */
package com.dorvobex.iptv.player.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.epg.epg_mobile.EPG;
import com.dorvobex.iptv.player.epg.epg_mobile.EPGClickListener;
import com.dorvobex.iptv.player.epg.epg_mobile.misc.EPGDataImpl;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The phone guide maps a tap to the programme drawn there and to its channel; a programme outside
 * the visible time cannot be hit.
 */
@RunWith(RobolectricTestRunner.class)
public class EPGTest {

    /**
     * Set only by onEventSelected; it stays null when a tap hits no programme.
     */
    private EPGModel tapped;
    /**
     * -1 until onEventSelected first reports a channel.
     */
    private int tappedChannel = -1;

    private static LiveChannelWithEpgModel channel(String name, EPGModel... events) {
        LiveChannelWithEpgModel model = new LiveChannelWithEpgModel();
        model.liveTVModel = new LiveChannelModel();
        model.liveTVModel.setName(name);
        // Copied into an ArrayList so the model holds a mutable list, not the fixed-size
        // Arrays.asList view.
        model.epg_list = new ArrayList<>(Arrays.asList(events));
        return model;
    }

    private static EPGModel event(String title, long start, long end) {
        EPGModel model = new EPGModel();
        model.setProgramme_title(title);
        model.setStart_time(start);
        model.setEnd_time(end);
        return model;
    }

    /**
     * A down and an up at the same point 10 ms apart, with no movement between them.
     */
    private void tap(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tapFindsTheProgrammeDrawnThereAndNothingOutsideTheVisibleTime() {
        long now = System.currentTimeMillis();
        // Spans from one hour before now to one hour after, so it covers the time just right of
        // the channel column.
        EPGModel airing = event("News", now - 3600000L, now + 3600000L);
        // Ends an hour ago, before the visible time, so row one has nothing to hit.
        EPGModel earlier = event("Morning", now - 3 * 3600000L, now - 3600000L);
        // Starts in five hours, beyond the visible range at this width.
        EPGModel later = event("Late film", now + 5 * 3600000L, now + 6 * 3600000L);

        EPG epg = new EPG(RuntimeEnvironment.getApplication());
        // A view that is not attached to a window gets a size only from explicit measure and
        // layout calls.
        epg.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        epg.layout(0, 0, 1080, 1200);
        // Channel index 0 is "One" and index 1 is "Two"; Two lists its later programme before the
        // airing one.
        epg.setEPGData(new EPGDataImpl(Arrays.asList(channel("One", earlier), channel("Two", later, airing))), true);
        epg.recalculateAndRedraw(false);
        epg.setEPGClickListener(new EPGClickListener() {
            @Override
            public void onChannelClicked(int channelPosition, LiveChannelModel channel) {
            }

            @Override
            public void onEventClicked(int channelIndex, int eventIndex, EPGModel event) {
            }

            // Only this callback is recorded; the assertions rely on a tap reporting a selection
            // through it.
            @Override
            public void onEventSelected(int channelIndex, int eventIndex, EPGModel event) {
                tappedChannel = channelIndex;
                tapped = event;
            }

            @Override
            public void onResetButtonClicked() {
            }
        });

        int channelWidth = epg.getResources().getDimensionPixelSize(R.dimen.epg_mobile_channel_width);
        int rowHeight = epg.getResources().getDimensionPixelSize(R.dimen.epg_mobile_row_height);
        // Rows start below the time bar, so row n's middle lies at top + rowHeight × (n + 0.5).
        int top = epg.getResources().getDimensionPixelSize(R.dimen.epg_mobile_time_bar_height);
        // The guide opens on the current half hour, so just right of the channel column lies a
        // time within the hour before now.
        float x = channelWidth + 20;

        // Row one: its only programme ended an hour ago, before the visible time.
        tap(epg, x, top + rowHeight / 2f);
        assertNull(tapped);

        // Row two: the programme airing now is drawn there (the later one is out of view).
        tap(epg, x, top + rowHeight * 1.5f);
        assertSame(airing, tapped);
        // Index 1 is the second channel, "Two".
        assertEquals(1, tappedChannel);
        // The tap also updates the view's own current programme and row.
        assertSame(airing, epg.currentProgram);
        assertEquals(1, epg.currentChannelPosition);
    }
}
