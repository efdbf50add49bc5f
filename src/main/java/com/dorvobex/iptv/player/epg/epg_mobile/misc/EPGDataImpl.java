package com.dorvobex.iptv.player.epg.epg_mobile.misc;

import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The channels and programmes the guide draws. Each channel's programmes are kept in a copy
 * sorted by start time, so event indexes follow the order shown on screen.
 */
public class EPGDataImpl {

    private final List<LiveChannelModel> channels = new ArrayList<>();
    private final List<List<EPGModel>> events = new ArrayList<>();

    public EPGDataImpl(List<LiveChannelWithEpgModel> data) {
        // Null data leaves both lists empty, so the channel count is 0.
        if (data == null) return;
        for (LiveChannelWithEpgModel model : data) {
            channels.add(model.getLiveTVModel());
            // Null programmes become an empty list. The copy keeps the sort from reordering the
            // caller's list.
            List<EPGModel> list = model.getEpg_list() == null ? new ArrayList<>() : new ArrayList<>(model.getEpg_list());
            // Sorts by start time only. Collections.sort is stable, so equal starts keep their
            // given order.
            Collections.sort(list, (first, second) -> Long.compare(first.getStart_time(), second.getStart_time()));
            events.add(list);
        }
    }

    public int getChannelCount() {
        return channels.size();
    }

    public LiveChannelModel getChannel(int position) {
        return channels.get(position);
    }

    public List<EPGModel> getEvents(int channelPosition) {
        return events.get(channelPosition);
    }

    /**
     * Index of the programme of the channel that runs at the given time, or -1 when none does.
     */
    public int getEventIndexAt(int channelPosition, long time) {
        // Linear scan. With overlapping programmes the earliest start wins, and a programme is not
        // hit at its exact end time.
        List<EPGModel> list = events.get(channelPosition);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStart_time() <= time && time < list.get(i).getEnd_time()) return i;
        }
        return -1;
    }

    public boolean hasData() {
        return !channels.isEmpty();
    }
}
