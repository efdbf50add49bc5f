// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, pre-v20 API), whose
// service cannot be reached here. fetch() reads a flat JSON object of key/value pairs from the
// address in the Java system property "remote.config.url"; the getters answer from what was
// fetched and activated, with Firebase's defaults ("", 0, false) for absent keys.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
    public static final String URL_PROPERTY = "remote.config.url";
    private static FirebaseRemoteConfig instance;
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private volatile Map<String, String> fetched;
    private volatile Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /**
     * The settings are ignored here. Firebase applies them, for example developer mode, which
     * relaxes fetch throttling.
     */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    public Task<Void> fetch() {
        return fetch(0);
    }

    /**
     * The cache expiration is ignored, so each call downloads again. Firebase answers from its
     * cache while it is younger than that many seconds.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Tasks.call(executor, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                fetched = download(System.getProperty(URL_PROPERTY));
                return null;
            }
        });
    }

    public boolean activateFetched() {
        if (fetched == null) return false;
        active = fetched;
        fetched = null;
        return true;
    }

    public Map<String, String> getAll() {
        return new HashMap<>(active);
    }

    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    /**
     * Only "true", in any case, counts as true here. Firebase also accepts values such as "1",
     * "yes" and "on".
     */
    public boolean getBoolean(String key) {
        return "true".equalsIgnoreCase(getString(key));
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> download(String address) throws Exception {
        if (address == null || address.isEmpty())
            throw new IOException("no remote config address (system property " + URL_PROPERTY + ")");
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        try {
            if (connection.getResponseCode() != 200)
                throw new IOException("remote config answered " + connection.getResponseCode());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, String.valueOf(json.get(key)));
            }
            return values;
        } finally {
            connection.disconnect();
        }
    }
}
