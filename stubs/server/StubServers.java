// Stand-in for the app's outside servers (remote config, config backend, online accounts, VPN list,
// Xstream portal, M3U-to-JSON converter, the app's update file) and an MQTT broker (Debian's mosquitto as a child process).
// Every answer is computed from the data files in stubs/server/ at request time; "{base}" in them is
// replaced with this server's loopback address, "{mqtt}" with the broker's, "{app}" with the app's
// remote-config key prefix. Plain JVM code: no Android classes.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServers {
    public static final String REMOTE_CONFIG_PROPERTY = "remote.config.url";
    private static final long DAY = 24 * 3600 * 1000L;

    private static HttpServer http;
    private static Process mosquitto;
    private static String baseUrl;
    private static String mqttUrl;
    private static File dataDir;
    private static JSONObject online;
    private static int nextOnlineId = 1;

    /** Starts the HTTP server (and the broker when mosquitto is installed); returns the base URL. */
    public static synchronized String start() throws Exception {
        if (http != null) return baseUrl;
        dataDir = new File(System.getProperty("stub.server.dir", "stubs/server"));
        if (!new File(dataDir, "portal.json").exists()) dataDir = new File(System.getProperty("user.dir"), "stubs/server");
        if (new File("/usr/sbin/mosquitto").canExecute()) startMqtt();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                ex.close();
            }
        });
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        online = new JSONObject(data("online.json"));
        System.setProperty(REMOTE_CONFIG_PROPERTY, remoteConfigUrl());
        return baseUrl;
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
        if (mosquitto != null) mosquitto.destroy();
        mosquitto = null;
        mqttUrl = null;
        System.clearProperty(REMOTE_CONFIG_PROPERTY);
    }

    public static String baseUrl() {
        return baseUrl;
    }

    public static String remoteConfigUrl() {
        return baseUrl + "/remote_config";
    }

    /** The broker's tcp:// URL, or null when it is not running. */
    public static String mqttUrl() {
        return mqttUrl;
    }

    /** Starts mosquitto on a free loopback port (as a child process) and returns its tcp:// URL. */
    public static synchronized String startMqtt() throws IOException {
        if (mosquitto != null) return mqttUrl;
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        File conf = File.createTempFile("mosquitto", ".conf");
        conf.deleteOnExit();
        Files.write(conf.toPath(), ("listener " + port + " 127.0.0.1\nallow_anonymous true\npersistence false\n").getBytes());
        mosquitto = new ProcessBuilder("/usr/sbin/mosquitto", "-c", conf.getPath()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        final Process broker = mosquitto;
        Runtime.getRuntime().addShutdownHook(new Thread(broker::destroy));
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                mqttUrl = "tcp://127.0.0.1:" + port;
                return mqttUrl;
            } catch (IOException e) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ignored) {
                }
            }
        }
        mosquitto.destroy();
        mosquitto = null;
        throw new IOException("mosquitto did not start on port " + port);
    }

    /** The remote-config key prefix: app_name_firebase as SplashActivity lower-cases it. */
    static String appKey() throws Exception {
        String name = System.getProperty("stub.app.name");
        if (name == null) {
            Matcher m = Pattern.compile("name=\"app_name_firebase\"[^>]*>([^<]*)<")
                    .matcher(read(new File(dataDir, "../../src/main/res/values/strings.xml")));
            name = m.find() ? m.group(1) : "";
        }
        return name.replace(" ", "_").toLowerCase();
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static String data(String name) throws Exception {
        return read(new File(dataDir, name)).replace("{base}", baseUrl)
                .replace("{mqtt}", mqttUrl != null ? mqttUrl : "tcp://127.0.0.1:1");
    }

    private static void handle(HttpExchange ex) throws Exception {
        int status = 200;
        String type = "application/json";
        byte[] body;
        try {
            Map<String, String> p = params(ex);
            String path = ex.getRequestURI().getPath();
            String text = null;
            if (path.equals("/remote_config")) {
                text = data("remote_config.json").replace("{app}", appKey());
            } else if (path.equals("/config/main")) {
                text = mainConfig();
            } else if (path.startsWith("/design/") && path.endsWith(".png")) {
                type = "image/png";
                body = image(path.substring(8, path.length() - 4));
                status = body == null ? 404 : 200;
                send(ex, status, type, body == null ? new byte[0] : body);
                return;
            } else if (path.startsWith("/online/")) {
                text = online(path.substring(8), p);
            } else if (path.equals("/vpn/list.json")) {
                text = data("vpn.json");
            } else if (path.startsWith("/vpn/") && path.endsWith(".ovpn")) {
                File f = new File(dataDir, "vpn/" + new File(path).getName());
                type = "application/x-openvpn-profile";
                text = f.exists() ? read(f) : null;
            } else if (path.equals("/download/app.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(new File(dataDir, "app.apk").toPath()));
                return;
            } else if (path.equals("/playlist.m3u")) {
                type = "audio/x-mpegurl";
                text = data("playlist.m3u");
            } else if (path.equals("/m3u_to_json")) {
                text = m3uToJson(p.get("url"));
            } else if (path.equals("/player_api.php")) {
                text = playerApi(p);
            } else if (path.equals("/xmltv.php")) {
                type = "application/xml";
                text = account(p) == null ? null : xmltv();
            } else if (path.matches("/(live|movie|series)/[^/]+/[^/]+/[^/]+")
                    || path.equals("/streaming/timeshift.php")) {
                String[] media = media(path, p);
                if (media == null) {
                    send(ex, 404, "text/plain", "not found".getBytes());
                } else if (media[1].equals("m3u8")) {
                    send(ex, 200, "application/vnd.apple.mpegurl", hls(path).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "video/mp2t", transportStream(media[0]));
                }
                return;
            }
            if (text == null) {
                status = 404;
                text = "{\"error\":true,\"status\":\"not found\"}";
            }
            body = text.getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        send(ex, status, type, body);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query string plus the form fields of a multipart/form-data or url-encoded body. */
    private static Map<String, String> params(HttpExchange ex) throws Exception {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) parseUrlEncoded(query, p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        String body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : body.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split < 0 || !name.find() || name.start() > split) continue;
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                p.put(name.group(1), value);
            }
        } else if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(body, p);
        }
        return p;
    }

    private static void parseUrlEncoded(String s, Map<String, String> p) {
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    // ---- config backend ----

    private static String mainConfig() throws Exception {
        String text = data("config.json");
        long level = new JSONObject(data("remote_config.json")).optLong("{app}_enc_level", 0);
        for (long i = 0; i < level; i++)
            text = Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
        return text;
    }

    private static byte[] image(String name) throws Exception {
        JSONObject spec = new JSONObject(data("design.json")).optJSONObject(name);
        if (spec == null) return null;
        // These are plain single-colour PNGs, built from the width, height and colour in
        // design.json rather than real artwork. Every channel icon and poster in the portal
        // answers points to these few images.
        BufferedImage img = new BufferedImage(spec.getInt("width"), spec.getInt("height"), BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(spec.getString("color")).getRGB();
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * Unlike a backend with storage, registrations and list changes live only in the object loaded
     * from online.json by start(). They are never written back, so a new start() begins again from
     * the file.
     */
    private static synchronized String online(String op, Map<String, String> p) throws Exception {
        String userid = p.getOrDefault("userid", "");
        JSONObject user = null;
        JSONArray users = online.getJSONArray("users");
        for (int i = 0; i < users.length(); i++)
            if (users.getJSONObject(i).getString("userid").equals(userid)) user = users.getJSONObject(i);
        JSONObject answer = new JSONObject().put("error", true);
        if (op.equals("register")) {
            if (user != null || !userid.matches("\\d+") || !p.getOrDefault("pwd", "").matches("\\d+"))
                return answer.put("status", "User id taken or invalid").toString();
            users.put(new JSONObject().put("userid", userid).put("pwd", p.get("pwd")).put("private_access", 0).put("premuim", 0));
            return answer.put("error", false).put("status", "Registered").toString();
        }
        if (user == null) return answer.put("status", "Unknown user").toString();
        if (op.equals("login")) {
            if (!user.getString("pwd").equals(p.get("pwd"))) return answer.put("status", "Wrong password").toString();
            return answer.put("error", false).put("status", "Logged in")
                    .put("private_access", user.getInt("private_access")).put("premuim", user.getInt("premuim")).toString();
        }
        JSONObject lists = online.getJSONObject("lists").optJSONObject(userid);
        if (lists == null) {
            lists = new JSONObject().put("m3u", new JSONArray()).put("xstream", new JSONArray());
            online.getJSONObject("lists").put(userid, lists);
        }
        switch (op) {
            case "list":
                JSONObject out = new JSONObject().put("error", false).put("status", "ok");
                for (String kind : new String[]{"m3u", "xstream"}) {
                    JSONArray items = new JSONArray();
                    JSONArray src = lists.getJSONArray(kind);
                    for (int i = 0; i < src.length(); i++) {
                        JSONObject item = new JSONObject(src.getJSONObject(i).toString()).put("userid", userid);
                        if (!item.has("_id")) src.getJSONObject(i).put("_id", String.valueOf(nextOnlineId++));
                        items.put(item.put("_id", src.getJSONObject(i).getString("_id")));
                    }
                    out.put(kind, items);
                }
                return out.toString();
            case "add_xstream":
            case "add_m3u":
            case "update_epg": {
                String kind = op.equals("add_xstream") ? "xstream" : "m3u";
                String url = p.get("url");
                if (url == null || url.isEmpty()) return answer.put("status", "url missing").toString();
                JSONArray items = lists.getJSONArray(kind);
                JSONObject item = null;
                for (int i = 0; i < items.length(); i++)
                    if (items.getJSONObject(i).getString("url").equals(url)
                            && (kind.equals("m3u") || items.getJSONObject(i).optString("username").equals(p.get("username"))))
                        item = items.getJSONObject(i);
                if (item == null) {
                    if (op.equals("update_epg")) return answer.put("status", "Playlist not found").toString();
                    item = new JSONObject().put("_id", String.valueOf(nextOnlineId++)).put("url", url).put("useragent", "");
                    items.put(item);
                }
                for (String field : new String[]{"name", "username", "pwd", "epg"})
                    if (p.containsKey(field)) item.put(field, p.get(field));
                return answer.put("error", false).put("status", "Saved").toString();
            }
            case "delete": {
                JSONArray items = lists.getJSONArray("m3u".equals(p.get("type")) ? "m3u" : "xstream");
                for (int i = 0; i < items.length(); i++) {
                    if (items.getJSONObject(i).getString("url").equals(p.get("url"))) {
                        items.remove(i);
                        return answer.put("error", false).put("status", "Deleted").toString();
                    }
                }
                return answer.put("status", "Not found").toString();
            }
        }
        return null;
    }

    // ---- M3U to JSON converter ----

    private static String m3uToJson(String address) throws Exception {
        if (address == null || !address.startsWith("http")) return new JSONArray().toString();
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        String m3u;
        try (InputStream in = c.getInputStream()) {
            m3u = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONArray out = new JSONArray();
        JSONObject entry = null;
        Pattern attr = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");
        for (String line : m3u.split("\r?\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF")) {
                entry = new JSONObject().put("id", out.length() + 1).put("tvtitle", line.substring(line.lastIndexOf(',') + 1).trim())
                        .put("tvlogo", "").put("tvid", "").put("tvgroup", "").put("User-Agent", "");
                Matcher m = attr.matcher(line.substring(0, line.lastIndexOf(',')));
                while (m.find()) {
                    String key = m.group(1).equals("tvg-logo") ? "tvlogo" : m.group(1).equals("tvg-id") ? "tvid"
                            : m.group(1).equals("group-title") ? "tvgroup" : m.group(1).equals("user-agent") ? "User-Agent" : null;
                    if (key != null) entry.put(key, m.group(2));
                }
            } else if (line.startsWith("#EXTVLCOPT:http-user-agent=") && entry != null) {
                entry.put("User-Agent", line.substring(line.indexOf('=') + 1));
            } else if (!line.isEmpty() && !line.startsWith("#") && entry != null) {
                out.put(entry.put("tvmedia", line));
                entry = null;
            }
        }
        return out.toString();
    }

    // ---- Xstream portal ----

    private static JSONObject portal() throws Exception {
        return new JSONObject(data("portal.json"));
    }

    /** The account matching username/password, with its computed status; null when none matches. */
    private static JSONObject account(Map<String, String> p) throws Exception {
        JSONArray accounts = portal().getJSONArray("accounts");
        long now = System.currentTimeMillis();
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject a = accounts.getJSONObject(i);
            if (a.getString("username").equals(p.get("username")) && a.getString("password").equals(p.get("password"))) {
                // Unlike a real portal, which stores fixed dates, expiry and creation dates are
                // recomputed from the current time on each request. An account with
                // expires_in_days 30 therefore stays 30 days from expiry and always shows Active.
                // Only expires_in_days of 0 or less gives Expired, since exp > now holds exactly
                // when the day count is positive.
                long exp = now + a.getLong("expires_in_days") * DAY;
                return new JSONObject().put("username", a.getString("username")).put("password", a.getString("password"))
                        .put("message", "").put("auth", 1).put("status", exp > now ? "Active" : "Expired")
                        .put("exp_date", String.valueOf(exp / 1000)).put("is_trial", a.getString("is_trial"))
                        .put("active_cons", "0").put("created_at", String.valueOf((now - a.getLong("created_days_ago") * DAY) / 1000))
                        .put("max_connections", a.getString("max_connections"))
                        .put("allowed_output_formats", new JSONArray().put("m3u8").put("ts").put("rtmp"));
            }
        }
        return null;
    }

    private static String playerApi(Map<String, String> p) throws Exception {
        JSONObject user = account(p);
        String action = p.get("action");
        if (user == null) return new JSONObject().put("user_info", new JSONObject().put("auth", 0)).toString();
        JSONObject portal = portal();
        if (action == null) {
            long now = System.currentTimeMillis();
            String tz = portal.getJSONObject("server_info").getString("timezone");
            return new JSONObject().put("user_info", user).put("server_info", new JSONObject()
                    .put("url", "127.0.0.1").put("port", String.valueOf(http.getAddress().getPort()))
                    .put("server_protocol", "http").put("timezone", tz).put("timestamp_now", now / 1000)
                    .put("time_now", format("yyyy-MM-dd HH:mm:ss", now, tz))).toString();
        }
        if (!user.getString("status").equals("Active")) return new JSONArray().toString();
        String category = p.get("category_id");
        long now = System.currentTimeMillis();
        switch (action) {
            case "get_live_categories":
            case "get_vod_categories":
            case "get_series_categories": {
                JSONArray cats = portal.getJSONArray(action.substring(4));
                for (int i = 0; i < cats.length(); i++) cats.getJSONObject(i).put("parent_id", 0);
                return cats.toString();
            }
            case "get_live_streams": {
                JSONArray out = new JSONArray();
                JSONArray live = portal.getJSONArray("live_streams");
                for (int i = 0; i < live.length(); i++) {
                    JSONObject s = live.getJSONObject(i);
                    if (category != null && !category.equals(s.getString("category_id"))) continue;
                    out.put(s.put("num", i + 1).put("stream_type", "live").put("stream_icon", baseUrl + "/design/logo.png")
                            .put("added", String.valueOf((now - 30 * DAY) / 1000)).put("custom_sid", "").put("direct_source", "")
                            .put("tv_archive", s.getInt("tv_archive")).put("tv_archive_duration", s.getInt("tv_archive_duration")));
                }
                return out.toString();
            }
            case "get_vod_streams": {
                JSONArray out = new JSONArray();
                JSONArray vod = portal.getJSONArray("vod_streams");
                for (int i = 0; i < vod.length(); i++) {
                    JSONObject s = vod.getJSONObject(i);
                    if (category != null && !category.equals(s.getString("category_id"))) continue;
                    s.remove("info");
                    out.put(s.put("num", i + 1).put("stream_type", "movie").put("stream_icon", baseUrl + "/design/poster.png")
                            .put("added", String.valueOf((now - s.getLong("added_days_ago") * DAY) / 1000))
                            .put("custom_sid", "").put("direct_source", ""));
                }
                return out.toString();
            }
            case "get_vod_info": {
                JSONArray vod = portal.getJSONArray("vod_streams");
                for (int i = 0; i < vod.length(); i++) {
                    JSONObject s = vod.getJSONObject(i);
                    if (!String.valueOf(s.getInt("stream_id")).equals(p.get("vod_id"))) continue;
                    JSONObject info = s.getJSONObject("info").put("movie_image", baseUrl + "/design/poster.png");
                    long secs = info.getLong("duration_secs");
                    info.put("duration", String.format(Locale.US, "%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60));
                    return new JSONObject().put("info", info).put("movie_data", new JSONObject().put("stream_id", s.getInt("stream_id"))
                            .put("name", s.getString("name")).put("category_id", s.getString("category_id"))
                            .put("container_extension", s.getString("container_extension"))).toString();
                }
                return new JSONObject().put("info", new JSONArray()).toString();
            }
            case "get_series": {
                JSONArray out = new JSONArray();
                JSONArray series = portal.getJSONArray("series");
                for (int i = 0; i < series.length(); i++) {
                    JSONObject s = series.getJSONObject(i);
                    if (category != null && !category.equals(s.getString("category_id"))) continue;
                    s.remove("seasons");
                    out.put(s.put("num", i + 1).put("cover", baseUrl + "/design/poster.png")
                            .put("last_modified", String.valueOf((now - s.getLong("last_modified_days_ago") * DAY) / 1000)));
                }
                return out.toString();
            }
            case "get_series_info":
                return seriesInfo(portal, p.get("series_id"));
            case "get_simple_data_table":
                return catchup(portal, p.get("stream_id"));
        }
        return new JSONArray().toString();
    }

    private static String seriesInfo(JSONObject portal, String id) throws Exception {
        JSONArray series = portal.getJSONArray("series");
        for (int i = 0; i < series.length(); i++) {
            JSONObject s = series.getJSONObject(i);
            if (!String.valueOf(s.getInt("series_id")).equals(id)) continue;
            JSONArray seasons = new JSONArray();
            JSONObject episodes = new JSONObject();
            JSONArray src = s.getJSONArray("seasons");
            for (int j = 0; j < src.length(); j++) {
                JSONObject season = src.getJSONObject(j);
                String number = String.valueOf(season.getInt("season_number"));
                JSONArray eps = season.getJSONArray("episodes");
                JSONArray list = new JSONArray();
                for (int k = 0; k < eps.length(); k++) {
                    JSONObject e = eps.getJSONObject(k);
                    long secs = e.getLong("duration_secs");
                    list.put(new JSONObject().put("id", String.valueOf(e.getInt("id"))).put("episode_num", k + 1)
                            .put("title", e.getString("title")).put("container_extension", e.getString("container_extension"))
                            .put("custom_sid", "").put("added", "").put("season", season.getInt("season_number")).put("direct_source", "")
                            .put("info", new JSONObject().put("movie_image", baseUrl + "/design/poster.png").put("plot", e.getString("plot"))
                                    .put("releasedate", season.getString("air_date")).put("rating", s.getInt("rating"))
                                    .put("name", e.getString("title")).put("duration_secs", secs)
                                    .put("duration", String.format(Locale.US, "%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60))
                                    .put("bitrate", 0)));
                }
                episodes.put(number, list);
                seasons.put(new JSONObject().put("air_date", season.getString("air_date")).put("episode_count", eps.length())
                        .put("id", s.getInt("series_id") * 100 + season.getInt("season_number")).put("name", season.getString("name"))
                        .put("overview", season.getString("overview")).put("season_number", number)
                        .put("cover", baseUrl + "/design/poster.png").put("cover_big", baseUrl + "/design/poster.png"));
            }
            JSONObject info = new JSONObject().put("name", s.getString("name")).put("cover", baseUrl + "/design/poster.png")
                    .put("plot", s.getString("plot")).put("cast", s.getString("cast")).put("director", s.getString("director"))
                    .put("genre", s.getString("genre")).put("releaseDate", s.getString("releaseDate")).put("rating", s.getInt("rating"))
                    .put("youtube_trailer", s.getString("youtube_trailer")).put("backdrop_path", s.getJSONArray("backdrop_path"))
                    .put("category_id", s.getString("category_id"));
            return new JSONObject().put("seasons", seasons).put("info", info).put("episodes", episodes).toString();
        }
        return new JSONObject().put("seasons", new JSONArray()).put("episodes", new JSONObject()).toString();
    }

    /** One programme slot: [start ms, stop ms, title, description]. */
    private static List<Object[]> schedule(JSONObject portal, String epgId) throws Exception {
        List<Object[]> out = new ArrayList<>();
        JSONArray items = portal.getJSONObject("programmes").optJSONArray(epgId);
        if (items == null || items.length() == 0) return out;
        long now = System.currentTimeMillis();
        // Unlike a real portal's stored guide, the programmes here are generated. The channel's
        // items repeat in order from UTC midnight three days back until one day past now. Example:
        // items of 30 and 90 minutes give the slots 00:00–00:30, 00:30–02:00, 02:00–02:30 and so
        // on.
        long t = now / DAY * DAY - 3 * DAY;
        for (int i = 0; t < now + DAY; i++) {
            JSONObject item = items.getJSONObject(i % items.length());
            long stop = t + item.getLong("minutes") * 60000;
            out.add(new Object[]{t, stop, item.getString("title"), item.getString("desc")});
            t = stop;
        }
        return out;
    }

    private static JSONObject liveStream(JSONObject portal, String id) throws Exception {
        JSONArray live = portal.getJSONArray("live_streams");
        for (int i = 0; i < live.length(); i++)
            if (String.valueOf(live.getJSONObject(i).getInt("stream_id")).equals(id)) return live.getJSONObject(i);
        return null;
    }

    private static String catchup(JSONObject portal, String streamId) throws Exception {
        JSONObject s = liveStream(portal, streamId);
        JSONArray listings = new JSONArray();
        if (s != null) {
            String tz = portal.getJSONObject("server_info").getString("timezone");
            long now = System.currentTimeMillis();
            long archiveFrom = now - s.getInt("tv_archive_duration") * DAY;
            int n = 0;
            for (Object[] prog : schedule(portal, s.getString("epg_channel_id"))) {
                long start = (Long) prog[0], stop = (Long) prog[1];
                n++;
                if (start < archiveFrom) continue;
                Base64.Encoder b64 = Base64.getEncoder();
                listings.put(new JSONObject().put("id", String.valueOf(n)).put("epg_id", String.valueOf(s.getInt("stream_id")))
                        .put("title", b64.encodeToString(((String) prog[2]).getBytes(StandardCharsets.UTF_8)))
                        .put("lang", "en").put("start", format("yyyy-MM-dd HH:mm:ss", start, tz))
                        .put("end", format("yyyy-MM-dd HH:mm:ss", stop, tz))
                        .put("description", b64.encodeToString(((String) prog[3]).getBytes(StandardCharsets.UTF_8)))
                        .put("channel_id", s.getString("epg_channel_id"))
                        .put("start_timestamp", String.valueOf(start / 1000)).put("stop_timestamp", String.valueOf(stop / 1000))
                        .put("now_playing", start <= now && now < stop ? 1 : 0)
                        .put("has_archive", s.getInt("tv_archive") == 1 && stop <= now ? 1 : 0));
            }
        }
        return new JSONObject().put("epg_listings", listings).toString();
    }

    private static String xmltv() throws Exception {
        JSONObject portal = portal();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"stub\">\n");
        JSONArray live = portal.getJSONArray("live_streams");
        for (int i = 0; i < live.length(); i++) {
            String id = live.getJSONObject(i).getString("epg_channel_id");
            if (id.isEmpty()) continue;
            xml.append("  <channel id=\"").append(esc(id)).append("\"><display-name>")
                    .append(esc(live.getJSONObject(i).getString("name"))).append("</display-name></channel>\n");
            for (Object[] prog : schedule(portal, id)) {
                xml.append("  <programme start=\"").append(format("yyyyMMddHHmmss Z", (Long) prog[0], "UTC"))
                        .append("\" stop=\"").append(format("yyyyMMddHHmmss Z", (Long) prog[1], "UTC"))
                        .append("\" channel=\"").append(esc(id)).append("\">\n    <title>").append(esc((String) prog[2]))
                        .append("</title>\n    <desc>").append(esc((String) prog[3])).append("</desc>\n  </programme>\n");
            }
        }
        return xml.append("</tv>\n").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String format(String pattern, long millis, String tz) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone(tz));
        return f.format(new Date(millis));
    }

    // ---- media ----

    /** Checks a media request against the accounts and the data; returns {stream name, extension} or null. */
    private static String[] media(String path, Map<String, String> p) throws Exception {
        JSONObject portal = portal();
        Map<String, String> auth = new HashMap<>(p);
        String kind, file;
        if (path.equals("/streaming/timeshift.php")) {
            kind = "timeshift";
            file = p.getOrDefault("stream", "") + ".ts";
        } else {
            String[] parts = path.split("/");
            kind = parts[1];
            auth.put("username", parts[2]);
            auth.put("password", parts[3]);
            file = parts[4];
        }
        JSONObject user = account(auth);
        int dot = file.indexOf('.');
        if (user == null || !user.getString("status").equals("Active") || dot < 0) return null;
        String id = file.substring(0, dot), ext = file.substring(file.lastIndexOf('.') + 1);
        switch (kind) {
            case "live": {
                JSONObject s = liveStream(portal, id);
                return s == null ? null : new String[]{s.getString("name"), ext};
            }
            // A real portal would replay the archived programme. Here a request that passes the
            // checks gets the same placeholder packets, labelled with the channel name and start
            // time. The checks are an active account, an archived channel, a start neither in the
            // future nor before the archive window, and a duration above zero. The duration does
            // not size the answer.
            case "timeshift": {
                JSONObject s = liveStream(portal, id);
                if (s == null || s.getInt("tv_archive") != 1) return null;
                String tz = portal.getJSONObject("server_info").getString("timezone");
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US);
                f.setTimeZone(TimeZone.getTimeZone(tz));
                long start = f.parse(p.getOrDefault("start", "")).getTime();
                long now = System.currentTimeMillis();
                int minutes = Integer.parseInt(p.getOrDefault("duration", "0"));
                if (minutes <= 0 || start > now || start < now - s.getInt("tv_archive_duration") * DAY) return null;
                return new String[]{s.getString("name") + " @" + p.get("start"), "ts"};
            }
            case "movie": {
                JSONArray vod = portal.getJSONArray("vod_streams");
                for (int i = 0; i < vod.length(); i++)
                    if (String.valueOf(vod.getJSONObject(i).getInt("stream_id")).equals(id))
                        return new String[]{vod.getJSONObject(i).getString("name"), ext};
                return null;
            }
            default: {
                JSONArray series = portal.getJSONArray("series");
                for (int i = 0; i < series.length(); i++) {
                    JSONArray seasons = series.getJSONObject(i).getJSONArray("seasons");
                    for (int j = 0; j < seasons.length(); j++) {
                        JSONArray eps = seasons.getJSONObject(j).getJSONArray("episodes");
                        for (int k = 0; k < eps.length(); k++)
                            if (String.valueOf(eps.getJSONObject(k).getInt("id")).equals(id))
                                return new String[]{eps.getJSONObject(k).getString("title"), ext};
                    }
                }
                return null;
            }
        }
    }

    /** A live HLS playlist whose segments are the same stream path as .ts with a segment number. */
    private static String hls(String path) {
        // A real server lists distinct media segments. Here the window moves every 10 seconds,
        // because the sequence is the current time divided by 10000 ms. Its three segments point
        // to the same .ts path, and media() ignores the segment parameter, so every segment
        // returns the same bytes.
        long seq = System.currentTimeMillis() / 10000;
        String ts = baseUrl + path.substring(0, path.lastIndexOf('.')) + ".ts";
        StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:")
                .append(seq).append('\n');
        for (int i = 0; i < 3; i++) m.append("#EXTINF:10.0,\n").append(ts).append("?segment=").append(seq + i).append('\n');
        return m.toString();
    }

    /** MPEG-TS packets: the stream's name in the first packet's payload, null packets after it. */
    private static byte[] transportStream(String name) {
        // Unlike a real stream, this holds no audio or video. It is 16 packets of 188 bytes, each
        // starting with the sync byte 0x47 and carrying PID 0x1FFF, the MPEG-TS null packet that
        // decoders discard; the continuity counter runs from 0 to 15. The stream name fills the
        // first payload as text, cut at 184 bytes.
        byte[] out = new byte[188 * 16];
        byte[] label = name.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < 16; i++) {
            int o = i * 188;
            out[o] = 0x47;
            out[o + 1] = 0x1F;
            out[o + 2] = (byte) 0xFF;
            out[o + 3] = (byte) (0x10 | (i & 0x0F));
            for (int j = 4; j < 188; j++) out[o + j] = (byte) 0xFF;
        }
        System.arraycopy(label, 0, out, 4, Math.min(label.length, 184));
        return out;
    }
}
