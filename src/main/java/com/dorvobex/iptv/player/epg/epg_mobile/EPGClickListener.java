package com.dorvobex.iptv.player.epg.epg_mobile;

import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;

/**
 * Touch callbacks of the phone/tablet guide. A tap on a programme that is not selected yet selects
 * it (onEventSelected); a tap on the selected programme clicks it (onEventClicked).
 */
public interface EPGClickListener {

    /**
     * channelPosition is the row index in EPGDataImpl.
     */
    void onChannelClicked(int channelPosition, LiveChannelModel channel);

    void onEventClicked(int channelIndex, int eventIndex, EPGModel event);

    void onEventSelected(int channelIndex, int eventIndex, EPGModel event);

    /**
     * Comes only while the current time is out of view, because the button is drawn only then.
     */
    void onResetButtonClicked();
}
