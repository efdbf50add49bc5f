/*
 * Checks the storage rules of DatabaseRoom with small hand-built rows: whole-list replacement per
 * playlist, one default channel, duplicate handling for connections, designs and external players,
 * and the order of favourites, history and search. Builder helpers fill only the fields the
 * queries use, and idOf flattens mixed result lists into "live:", "movie:" and "series:" ids so a
 * whole order can be compared at once. Each test gets its database from DatabaseRoom.with in
 * setUp; tearDown closes it on the worker and calls AppDatabase.destroyInstance before the next
 * test starts. A final test round-trips two models through a Parcel.
 */
package com.dorvobex.iptv.player.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import com.dorvobex.iptv.player.models.AppDesignModel;
import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.ExternalPlayerModel;
import com.dorvobex.iptv.player.models.HistoryModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelWithEpgModel;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The rules of Daos/DatabaseRoom the jobs rest on, run through DatabaseRoom as the app calls it
 * (off the main thread, as Room requires).
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseRoomTest {
    /**
     * One thread, so the steps inside a run block execute strictly in order, and every database
     * call uses the same thread.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Context context;
    private DatabaseRoom db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        db = DatabaseRoom.with(context);
    }

    @After
    public void tearDown() throws Exception {
        // Closing also goes through the worker so it cannot overlap a call still running there.
        run(() -> {
            db.db.close();
            return null;
        });
        AppDatabase.destroyInstance();
        worker.shutdown();
    }

    private <T> T run(Callable<T> call) throws Exception {
        // get() blocks until the job ends and rethrows any failure wrapped in ExecutionException,
        // so a failing DAO call fails the test.
        return worker.submit(call).get();
    }

    /**
     * Adds the connection, then reads back its uid by name and URL; adding the same pair twice
     * yields the same id (see connectionWithSameNameAndUrlIsStoredOnce).
     */
    private long connection(String name, String url) throws Exception {
        ConnectionInfoModel model = new ConnectionInfoModel();
        model.setFriendly_name(name);
        model.setDomain_url(url);
        model.setType("xstream");
        return run(() -> {
            db.addConnection(model);
            return db.getConnectionId(name, url);
        });
    }

    private static LiveChannelModel live(long connectionId, String streamId, String name) {
        LiveChannelModel model = new LiveChannelModel();
        model.setConnection_id(connectionId);
        model.setStream_id(streamId);
        model.setName(name);
        model.setCategory_id("1");
        // The EPG id is derived from the stream id, so stream "5" gets "epg.5", which the Parcel
        // test checks.
        model.setEpg_channel_id("epg." + streamId);
        return model;
    }

    private static VodModel vod(long connectionId, String streamId, String name) {
        VodModel model = new VodModel();
        model.setConnection_id(connectionId);
        model.setStream_id(streamId);
        model.setName(name);
        return model;
    }

    private static SeriesModel series(long connectionId, String seriesId, String name) {
        SeriesModel model = new SeriesModel();
        model.setConnection_id(connectionId);
        model.setSeries_id(seriesId);
        model.setName(name);
        return model;
    }

    /**
     * A LiveChannelWithEpgModel maps to "live:", a VodModel to "movie:", and anything else is cast
     * to SeriesModel; any other BaseModel type would throw ClassCastException.
     */
    private static String idOf(BaseModel model) {
        if (model instanceof LiveChannelWithEpgModel) {
            return "live:" + ((LiveChannelWithEpgModel) model).getLiveTVModel().getStream_id();
        } else if (model instanceof VodModel) {
            return "movie:" + ((VodModel) model).getStream_id();
        }
        return "series:" + ((SeriesModel) model).getSeries_id();
    }

    private static List<String> ids(List<BaseModel> models) {
        List<String> ids = new ArrayList<>();
        for (BaseModel model : models) {
            ids.add(idOf(model));
        }
        return ids;
    }

    /**
     * Each update call replaces that playlist's whole list of its kind. A's live list goes from
     * {1,2} to {3}, its films from {10} to {11}, its series are cleared by the empty list, and B's
     * channel 9 is untouched.
     */
    @Test
    public void playlistContentIsReplacedWholeAndOnlyForThatPlaylist() throws Exception {
        long a = connection("A", "http://127.0.0.1:1");
        long b = connection("B", "http://127.0.0.1:2");
        List<BaseModel> left = run(() -> {
            db.updateLiveTVChanel(Arrays.asList(live(a, "1", "One"), live(a, "2", "Two")), a);
            db.updateLiveTVChanel(Arrays.asList(live(b, "9", "Other")), b);
            db.updateVodList(Arrays.asList(vod(a, "10", "Old film")), a);
            db.updateSeriesList(Arrays.asList(series(a, "20", "Old show")), a);
            db.updateLiveTVChanel(Arrays.asList(live(a, "3", "Three")), a);
            db.updateVodList(Arrays.asList(vod(a, "11", "New film")), a);
            db.updateSeriesList(new ArrayList<>(), a);
            // The results are collected in a fixed order (A live, A films, A series, B live), so
            // the expected id list reads in that order.
            List<BaseModel> all = new ArrayList<>(db.getLiveTVChannelListWithEpgByGroupName(a, "All"));
            all.addAll(db.getVodListByCategory(a, "All"));
            all.addAll(db.getSeriesListByCategory(a, "All"));
            all.addAll(db.getLiveTVChannelListWithEpgByGroupName(b, "All"));
            return all;
        });
        assertEquals(Arrays.asList("live:3", "movie:11", "live:9"), ids(left));
    }

    @Test
    public void exactlyOneDefaultChannelPerPlaylist() throws Exception {
        long a = connection("A", "http://127.0.0.1:1");
        long b = connection("B", "http://127.0.0.1:2");
        List<String> defaults = run(() -> {
            db.updateLiveTVChanel(Arrays.asList(live(a, "1", "One"), live(a, "2", "Two")), a);
            db.updateLiveTVChanel(Arrays.asList(live(b, "1", "One")), b);
            db.updateDefaultChannel(b, "1");
            db.updateDefaultChannel(a, "1");
            // Choosing "2" after "1" on A must leave only "2" as A's default, while B keeps "1".
            db.updateDefaultChannel(a, "2");
            return Arrays.asList(db.getDefaultChannelWithEpg(a).getLiveTVModel().getStream_id(),
                    db.getDefaultChannelWithEpg(b).getLiveTVModel().getStream_id());
        });
        assertEquals(Arrays.asList("2", "1"), defaults);
    }

    @Test
    public void connectionWithSameNameAndUrlIsStoredOnce() throws Exception {
        // The same name and URL twice return one id; only a change of URL adds a second row,
        // giving two connections.
        long first = connection("Home", "http://127.0.0.1:1");
        long again = connection("Home", "http://127.0.0.1:1");
        connection("Home", "http://127.0.0.1:2");
        assertEquals(first, again);
        assertEquals(2, (int) run(() -> db.getAllConnections().size()));
    }

    @Test
    public void onlyTheLastLoggedInPlaylistCarriesTheStamp() throws Exception {
        long a = connection("A", "http://127.0.0.1:1");
        long b = connection("B", "http://127.0.0.1:2");
        String last = run(() -> {
            List<ConnectionInfoModel> all = db.getAllConnections();
            // The row is chosen by uid because the order of getAllConnections is not assumed.
            db.updateLastLoginPlaylist(all.get(0).getUid() == a ? all.get(0) : all.get(1));
            db.updateLastLoginPlaylist(all.get(0).getUid() == b ? all.get(0) : all.get(1));
            return db.getLastLoginPlaylist().getFriendly_name();
        });
        assertEquals("B", last);
        // The stamp is counted as a last_live_updated_time other than -1, and exactly one
        // connection may carry it.
        assertEquals(1, (int) run(() -> {
            int stamped = 0;
            for (ConnectionInfoModel model : db.getAllConnections()) {
                stamped += model.getLast_live_updated_time() != -1 ? 1 : 0;
            }
            return stamped;
        }));
    }

    @Test
    public void oneDesignRowPerType() throws Exception {
        byte[] image = run(() -> {
            for (byte[] bytes : new byte[][]{{1}, {2}}) {
                AppDesignModel model = new AppDesignModel();
                model.setType("splash");
                model.setByteArray(bytes);
                db.insertAppDesign(model);
            }
            return db.getAppDesignImageByte("splash");
        });
        assertArrayEquals(new byte[]{2}, image);
    }

    @Test
    public void externalPlayerIsKeyedByPackage() throws Exception {
        List<ExternalPlayerModel> players = run(() -> {
            String[][] rows = {{"First", "org.player.a"}, {"Renamed", "org.player.a"}, {"Other", "org.player.b"}};
            for (String[] row : rows) {
                ExternalPlayerModel model = new ExternalPlayerModel();
                model.setPlayer_name(row[0]);
                model.setPlayer_package_name(row[1]);
                db.insertExternalPlayer(model);
            }
            return db.getAllExternalPlayer();
        });
        assertEquals(2, players.size());
        assertEquals("First", players.get(0).getPlayer_name());
        assertEquals("org.player.b", players.get(1).getPlayer_package_name());
    }

    @Test
    public void favouritesHistoryAndSearchComeBackInDocumentedOrder() throws Exception {
        long a = connection("A", "http://127.0.0.1:1");
        List<List<String>> results = run(() -> {
            // insert* adds rows without the per-playlist clearing that the update* calls do.
            db.insertSeries(Arrays.asList(series(a, "20", "Planet show")));
            db.insertVod(Arrays.asList(vod(a, "10", "Planet film")));
            db.insertLiveTVChanel(Arrays.asList(live(a, "1", "Planet news"), live(a, "2", "Sports")));
            db.updateFavouriteSeries(a, "20", true);
            db.updateFavouriteVod(a, "10", true);
            db.updateFavouriteLiveChannels(a, "1", true);
            // Stream "1" is played twice; history must still list it only once.
            String[][] played = {{"1", "live"}, {"10", "movie"}, {"2", "live"}, {"1", "live"}};
            for (String[] entry : played) {
                HistoryModel history = new HistoryModel();
                history.setConnection_id(a);
                history.setStream_id(entry[0]);
                history.setStream_type(entry[1]);
                db.insertHistory(a, history);
            }
            return Arrays.asList(ids(db.getAllFavourites(a)), ids(db.getAllHistoryData(a)),
                    ids(db.getAllSearchData(a, "net")));
        });
        assertEquals(Arrays.asList("live:1", "movie:10", "series:20"), results.get(0));
        // History is expected as distinct live streams first, then the film, not in play order
        // (1,10,2,1).
        assertEquals(Arrays.asList("live:1", "live:2", "movie:10"), results.get(1));
        // "net" matches inside "Planet", so the three Planet items are found and "Sports" is not.
        assertEquals(Arrays.asList("live:1", "movie:10", "series:20"), results.get(2));
    }

    @Test
    public void modelsComeBackFromAParcelAsTheirOwnTypes() {
        ConnectionInfoModel connection = new ConnectionInfoModel();
        connection.setUid(7);
        connection.setFriendly_name("Home");
        connection.setOnline(true);
        connection.setExpire_date(-1);
        connection.setUser_agent("agent");
        LiveChannelWithEpgModel channel = new LiveChannelWithEpgModel();
        channel.liveTVModel = live(7, "5", "News");
        channel.liveTVModel.setFavourite(true);
        EPGModel epg = new EPGModel();
        epg.setProgramme_title("Morning");
        epg.setStart_time(1000L);
        channel.epg_list.add(epg);

        // Both models go into one parcel, which is rewound to position 0 so reading starts at the
        // first model.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(connection, 0);
        parcel.writeParcelable(channel, 0);
        parcel.setDataPosition(0);
        // The test class loader is given so the stored class names resolve back to the app's model
        // types.
        Object readConnection = parcel.readParcelable(getClass().getClassLoader());
        Object readChannel = parcel.readParcelable(getClass().getClassLoader());
        parcel.recycle();

        assertTrue(readConnection instanceof ConnectionInfoModel);
        ConnectionInfoModel c = (ConnectionInfoModel) readConnection;
        // A -1 expiry and the boolean online flag must survive the round trip unchanged.
        assertEquals(Arrays.asList(7L, "Home", true, -1L, "agent"),
                Arrays.asList(c.getUid(), c.getFriendly_name(), c.isOnline(), c.getExpire_date(), c.getUser_agent()));
        assertTrue(readChannel instanceof LiveChannelWithEpgModel);
        LiveChannelWithEpgModel l = (LiveChannelWithEpgModel) readChannel;
        // The nested channel model and its EPG list must come back too, including the favourite
        // flag and the start time of 1000.
        assertEquals(Arrays.asList("5", "News", true, "epg.5", "Morning", 1000L),
                Arrays.asList(l.getLiveTVModel().getStream_id(), l.getLiveTVModel().getName(), l.getLiveTVModel().isFavourite(),
                        l.getLiveTVModel().getEpg_channel_id(), l.getEpg_list().get(0).getProgramme_title(),
                        l.getEpg_list().get(0).getStart_time()));
    }
}
