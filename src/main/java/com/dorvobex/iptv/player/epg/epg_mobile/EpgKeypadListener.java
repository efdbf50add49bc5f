package com.dorvobex.iptv.player.epg.epg_mobile;

import com.dorvobex.iptv.player.models.EPGModel;

/**
 * D-pad callbacks of the phone/tablet guide: the arrows move the selection (onEpgSelected), the
 * first centre press on a programme reports onEpgFirstClicked, a second one onEpgClicked.
 */
public interface EpgKeypadListener {

    /**
     * eventPosition indexes the channel's programmes in start-time order.
     */
    void onEpgSelected(EPGModel event, int channelPosition, int eventPosition);

    /**
     * A centre press on a programme other than the one of the previous centre press.
     */
    void onEpgFirstClicked(EPGModel event, int channelPosition, int eventPosition);

    /**
     * A centre press on the same programme as the previous centre press.
     */
    void onEpgClicked(EPGModel event, int channelPosition, int eventPosition);
}
