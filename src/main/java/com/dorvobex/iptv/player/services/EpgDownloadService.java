/*
 * Downloads an XMLTV programme guide for one connection on the IntentService worker thread, turns
 * it into EPGModel rows, stores them and announces completion by broadcast. onHandleIntent picks
 * the URL and the HTTP method. backgroundTask fetches the body with OkHttp and hands it to
 * parseEpgXml, which walks the XML and saves the list through DatabaseRoom.
 * sendBroadCastFromEPGService then notifies listeners. The connectionInfoModel field is set first
 * in onHandleIntent and read later by the request builder, the parser and NoItemEvent for
 * credentials and the connection id.
 */
package com.dorvobex.iptv.player.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.dorvobex.iptv.player.common.CommonMethods;
import com.dorvobex.iptv.player.common.MyAsyncClass;
import com.dorvobex.iptv.player.database.DatabaseRoom;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.utils.UtilMethods;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class EpgDownloadService extends IntentService {
    /**
     * Set to the service itself in the constructor and used only as the context for DatabaseRoom.
     */
    private Context mContext;
    /**
     * Replaced on every intent. IntentService handles intents one at a time on a single worker
     * thread, so each download sees only its own connection.
     */
    private ConnectionInfoModel connectionInfoModel;

    public EpgDownloadService() {
        super("EpgDownloadService");
        mContext = this;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // If the extra is missing, the field stays null and the intent is ignored without a
        // download.
        connectionInfoModel = intent.getParcelableExtra("connectionInfoModel");
        if (connectionInfoModel != null) {
            if (connectionInfoModel.getType().equals("portal")) {
                // Portal guides come from the domain URL with /xmltv.php? appended. The
                // credentials go in the POST body rather than the query string.
                final String finalUrl = connectionInfoModel.getDomain_url() + "/xmltv.php?";
                UtilMethods.LogMethod("fetch1231_Epg123_url_123_", "" + finalUrl);
                backgroundTask(finalUrl, MyAsyncClass.REQ_POST);
            } else {
                backgroundTask(connectionInfoModel.getEpg_url(), MyAsyncClass.REQ_GET);
            }
        }
    }

    private void backgroundTask(String finalUrl, int reqType) {
        try {
            // A null URL, or one without "http" in it, is skipped silently, so no request, storage
            // or broadcast happens.
            if (finalUrl != null && finalUrl.contains("http")) {
                final Request.Builder builder = new Request.Builder();
                builder.url(finalUrl);
                // REQ_POST is the value onHandleIntent passes for portal connections. Those are sent
                // as a multipart POST carrying the username and password. Every other type uses a
                // plain GET.
                if (reqType == MyAsyncClass.REQ_POST) {
                    final MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("username", connectionInfoModel.getUsername())
                            .addFormDataPart("password", connectionInfoModel.getPassword())
                            .build();
                    builder.post(requestBody);
                } else {
                    builder.get();
                }
                final Request request = builder.build();
                // The long three-minute limits give room for large guide files.
                final OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder().connectTimeout(3L, TimeUnit.MINUTES)
                        .readTimeout(3L, TimeUnit.MINUTES)
                        .writeTimeout(3L, TimeUnit.MINUTES);
                final OkHttpClient httpClient = httpBuilder.build();
                final Call call = httpClient.newCall(request);
                // This is a blocking call. That is acceptable because onHandleIntent already runs
                // off the main thread.
                final Response response = call.execute();
                // Parsing happens only when the response came from the network and has a body.
                if (response.networkResponse() != null) {
                    if (response.body() != null) {
                        final int code = response.networkResponse().code();
                        UtilMethods.LogMethod("response_status", "" + code);
                        // Bodies are parsed for status 200 and also for 401. Any other status ends
                        // the task without a broadcast.
                        if (code == 200 || code == 401) {
                            // The whole guide is read into one string in memory before parsing.
                            final String res = response.body().string();
                            // An empty body is neither parsed nor broadcast.
                            if (!res.equalsIgnoreCase("")) {
                                UtilMethods.LogMethod("response_res", "" + res);
                                parseEpgXml(res);
                                // parseEpgXml catches its own XML and IO errors, so the broadcast
                                // follows any non-empty body.
                                sendBroadCastFromEPGService();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Network and other runtime failures end up here, and no broadcast is sent.
            e.printStackTrace();
            UtilMethods.LogMethod("response_eeeee", "" + e);
        }
    }

    /**
     * Single pass over pull-parser events that collects programmes in file order and stores the
     * whole list in one addEpg call at the end. A parse error throws before addEpg, so nothing
     * from that document is stored.
     */
    private void parseEpgXml(String res) {
        try {
            UtilMethods.LogMethod("fetch1231_epg1234_ssssss", "" + res);
            final XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            final XmlPullParser parser = pullParserFactory.newPullParser();
            parser.setInput(new StringReader(res));
            int eventType = parser.getEventType();
            String tag = "";
            String text = "";
            EPGModel model = null;
            List<EPGModel> epgList = new ArrayList<>();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null on TEXT events. It is only compared inside the START_TAG and
                // END_TAG cases, where it holds the element name.
                tag = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // The times and the channel come from the programme element's attributes.
                        // The title and description are filled in later at their closing tags.
                        if (tag.equalsIgnoreCase("programme")) {
                            model = new EPGModel();
                            model.setConnection_id(connectionInfoModel.getUid());
                            // The start and stop values are converted with
                            // CommonMethods.getTimeInLocalMilli, and the gap check below compares
                            // these converted values.
                            model.setStart_time(CommonMethods.getTimeInLocalMilli(parser.getAttributeValue(null, "start")));
                            model.setEnd_time(CommonMethods.getTimeInLocalMilli(parser.getAttributeValue(null, "stop")));
                            model.setEpg_channel_id(parser.getAttributeValue(null, "channel"));
                        }
                        break;
                    case XmlPullParser.TEXT:
                        // Holds the most recent text event, so a title or desc takes the text read
                        // just before its own closing tag.
                        text = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        if (tag.equalsIgnoreCase("programme")) {
                            if (model != null) {
                                // Gap filling compares each finished programme only with the
                                // previous list entry, and only when both share a channel. For
                                // example, if the previous entry ends at 1000 and the new one
                                // starts at 1600, a placeholder spanning 1000 to 1600 is inserted.
                                // Any mismatch in either direction adds one.
                                if (epgList.size() > 0) {
                                    EPGModel epgModel = epgList.get(epgList.size() - 1);
                                    if (epgModel.getEpg_channel_id().equals(model.getEpg_channel_id())) {
                                        if (epgModel.getEnd_time() != model.getStart_time()) {
                                            epgList.add(NoItemEvent(epgModel.getEpg_channel_id(), epgModel.getEnd_time(), model.getStart_time()));
                                        }
                                    }
                                }
                                // The programme is added after any placeholder, so the placeholder
                                // sits between the two programmes it separates.
                                epgList.add(model);
                            }
                        } else if (tag.equalsIgnoreCase("title")) {
                            if (model != null) {
                                model.setProgramme_title(text);
                            }
                        } else if (tag.equalsIgnoreCase("desc")) {
                            if (model != null) {
                                model.setProgramme_desc(text);
                            }
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
            // All entries, placeholders included, are written in one batch.
            DatabaseRoom.with(mContext).addEpg(epgList);
        } catch (XmlPullParserException e) {
            UtilMethods.LogMethod("epg1234_eee111", "" + e);
            e.printStackTrace();
        } catch (IOException e) {
            UtilMethods.LogMethod("epg1234_eee2222", "" + e);
            e.printStackTrace();
        }
    }

    /**
     * Builds the placeholder entry for a gap. It starts where the previous programme ended and
     * ends where the next one starts, carries a fixed title and no description, and takes the
     * current connection's uid.
     */
    private EPGModel NoItemEvent(String epg_channel_id, long end_time, long start_time) {
        EPGModel model = new EPGModel();
        model.setConnection_id(connectionInfoModel.getUid());
        model.setStart_time(end_time);
        model.setEnd_time(start_time);
        model.setProgramme_title("No Programme Found.");
        model.setEpg_channel_id(epg_channel_id);
        return model;
    }

    /**
     * Sends an implicit broadcast with a fixed action and no extras. Receivers must register for
     * exactly this action string.
     */
    private void sendBroadCastFromEPGService() {
        UtilMethods.LogMethod("fetch1231_", "Success");
        final Intent in = new Intent();
        in.setAction("com.multiiptv.m3u.xstream.epg_downloaded");
        sendBroadcast(in);
    }

}
