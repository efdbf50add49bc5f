/*
 * Runs one HTTP call for a screen through an AsyncTask. onPreExecute tells the listener the call
 * is starting, doInBackground builds the OkHttp request from url, setParams and setHeaders and
 * hands a non-empty 200 or 401 body to parseJson, and onPostExecute then picks onSuccess or
 * onError. The two phases share only error_msg: every failure on the worker sets it, and its
 * staying null is what means success.
 */
package com.dorvobex.iptv.player.common;

import android.content.Context;
import android.os.AsyncTask;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.utils.UtilMethods;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One HTTP request for a screen. reqType REQ_GET is a GET of url; REQ_POST is a POST of the listener's
 * setParams() body (a multipart form). parseJson runs on the worker thread, so it may write the
 * database; onSuccess or onError(message) follows on the main thread. A cancelled task reports
 * nothing.
 */
public class MyAsyncClass extends AsyncTask<Void, Void, Integer> {
    private static final String TAG = "MyAsyncClass_";
    public static final int REQ_GET = 11011;
    public static final int REQ_POST = 11111;

    private final Context mContext;
    private final int reqType;
    private final String url;
    private final AsyncInterface asyncInterface;
    /**
     * Stays null until a failure sets it; onPostExecute reads only this field, not the returned
     * code, to choose between onSuccess and onError.
     */
    private String error_msg = null;

    /**
     * extra is not used; every caller passes null.
     */
    public MyAsyncClass(Context mContext, int reqType, String url, Object extra, AsyncInterface asyncInterface) {
        this.mContext = mContext;
        this.reqType = reqType;
        this.url = url;
        this.asyncInterface = asyncInterface;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (asyncInterface != null) asyncInterface.onPreExecute();
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        if (url == null || !url.contains("http")) {
            error_msg = mContext.getString(R.string.str_error_invalid_url);
            return 0;
        }
        try {
            Request.Builder builder = new Request.Builder().url(url);
            // Any reqType other than REQ_POST, including an unknown value, is sent as a GET.
            if (reqType == REQ_POST) {
                RequestBody body = asyncInterface.setParams();
                // A null body from setParams still gives a POST, sent with an empty body.
                builder.post(body != null ? body : RequestBody.create(null, new byte[0]));
            } else {
                builder.get();
            }
            HashMap<String, String> headers = asyncInterface.setHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    builder.addHeader(header.getKey(), header.getValue());
                }
            }
            // A fresh client is built for each task, with three-minute limits on connecting,
            // reading and writing.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(3, TimeUnit.MINUTES)
                    .readTimeout(3, TimeUnit.MINUTES)
                    .writeTimeout(3, TimeUnit.MINUTES)
                    .build();
            try (Response response = client.newCall(builder.build()).execute()) {
                // A reply with no network response or no body counts as a server error.
                if (response.networkResponse() == null || response.body() == null) {
                    error_msg = mContext.getString(R.string.str_error_internal_server_error);
                    return 0;
                }
                int code = response.networkResponse().code();
                UtilMethods.LogMethod(TAG + "status", String.valueOf(code));
                // A 401 carries the portal's own answer, so it is parsed like a 200.
                if (code != 200 && code != 401) {
                    error_msg = mContext.getString(R.string.str_error_no_internet_connection);
                    // The HTTP code is returned, but callers only see the message; for example, a
                    // 500 reaches onError with the no-connection text.
                    return code;
                }
                // string() reads the whole body into memory; the try-with-resources then closes
                // the response.
                String res = response.body().string();
                if (res.isEmpty()) {
                    error_msg = mContext.getString(R.string.str_error_internal_server_error);
                    return code;
                }
                // A task cancelled during the download skips parsing, so nothing from this reply
                // is written.
                if (!isCancelled()) asyncInterface.parseJson(res);
                return code;
            }
        } catch (Exception e) {
            // Also catches what a parser throws beyond JSONException, so it reaches onError.
            UtilMethods.LogMethod(TAG + "error", String.valueOf(e));
            error_msg = mContext.getString(R.string.str_error_unknown);
            return 0;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (asyncInterface == null) return;
        if (error_msg == null) asyncInterface.onSuccess();
        else asyncInterface.onError(error_msg);
    }

    public interface AsyncInterface {
        void onPreExecute();

        void onSuccess();

        void onError(String message);

        void parseJson(String response);

        RequestBody setParams();

        HashMap<String, String> setHeaders();
    }
}
