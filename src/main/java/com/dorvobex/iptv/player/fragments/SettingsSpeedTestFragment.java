/*
 * Downloads from the current connection's server and shows the throughput in megabits per second.
 * onCreateView starts a test at once by calling onClick with the start button. onClick checks the
 * host activity's connectionInfoModel and starts a new SpeedTestTask only when no task is pending
 * or running. The task shows the progress bar, reads the body on a background thread for at most
 * MAX_TEST_MS, and posts either the rate or an error text. onDestroyView cancels the task, so
 * onPostExecute does not run after the view is gone.
 */
package com.dorvobex.iptv.player.fragments;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.models.ConnectionInfoModel;
import com.dorvobex.iptv.player.utils.UtilMethods;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Measures the download speed from the current connection's server: the programme guide of a
 * portal (requested as EpgDownloadService does), the playlist file otherwise.
 */
public class SettingsSpeedTestFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * This caps only the read loop. The timer starts after the response headers arrive, so connect
     * and wait time are not measured.
     */
    private static final long MAX_TEST_MS = 15000;
    private String mParam1;
    private String mParam2;
    private SettingsFragmentActivity mContext;
    private ProgressBar progressBar;
    private TextView tv_speed, tv_btn_start, tv_btn_back;
    private SpeedTestTask speedTestTask;

    public static SettingsSpeedTestFragment newInstance(String param1, String param2) {
        SettingsSpeedTestFragment fragment = new SettingsSpeedTestFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = (SettingsFragmentActivity) getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_speed_test, container, false);
        progressBar = view.findViewById(R.id.progressBar);
        tv_speed = view.findViewById(R.id.tv_speed);
        tv_btn_start = view.findViewById(R.id.tv_btn_start);
        tv_btn_back = view.findViewById(R.id.tv_btn_back);
        tv_btn_start.setOnClickListener(this);
        tv_btn_back.setOnClickListener(this);
        tv_btn_start.requestFocus();
        // Calling the handler directly makes the test start as soon as the screen opens.
        onClick(tv_btn_start);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (speedTestTask != null) {
            // cancel(true) interrupts the thread and makes the loop's isCancelled check true;
            // AsyncTask then skips onPostExecute.
            speedTestTask.cancel(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_start:
                // A missing connection or domain shows a message without starting a task.
                if (mContext.connectionInfoModel == null || mContext.connectionInfoModel.getDomain_url() == null) {
                    tv_speed.setText(mContext.getString(R.string.set_speed_no_connection));
                } else if (speedTestTask == null || speedTestTask.getStatus() == AsyncTask.Status.FINISHED) {
                    speedTestTask = new SpeedTestTask(mContext.connectionInfoModel);
                    speedTestTask.execute();
                }
                break;
            case R.id.tv_btn_back:
                mContext.finish();
                break;
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class SpeedTestTask extends AsyncTask<Void, Void, Double> {
        private final ConnectionInfoModel connection;
        private String error;

        SpeedTestTask(ConnectionInfoModel connection) {
            // The connection is captured when the task starts, so later changes to the host's
            // field do not affect a running test.
            this.connection = connection;
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            tv_speed.setText(mContext.getString(R.string.set_speed_testing));
        }

        /**
         * @return megabits per second over the bytes read, or null on failure.
         */
        @Override
        protected Double doInBackground(Void... voids) {
            Request.Builder builder = new Request.Builder();
            // For a portal, the form fields are posted to domain + "/xmltv.php?". Every other type
            // is a plain GET of domain_url itself, the default method of Request.Builder.
            if ("portal".equals(connection.getType())) {
                builder.url(connection.getDomain_url() + "/xmltv.php?").post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("username", connection.getUsername())
                        .addFormDataPart("password", connection.getPassword()).build());
            } else {
                builder.url(connection.getDomain_url());
            }
            // A new client is built for each run, with 30 s connect and read timeouts. The time
            // limit is checked only after read returns, so a stalled read can block for up to 30 s
            // past MAX_TEST_MS.
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
            // try-with-resources closes the response and its body even when the loop stops early.
            try (Response response = client.newCall(builder.build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    // A non-2xx reply produces text such as "HTTP 404", and onPostExecute shows
                    // the failure message.
                    error = "HTTP " + response.code();
                    return null;
                }
                InputStream in = response.body().byteStream();
                byte[] buffer = new byte[64 * 1024];
                long bytes = 0;
                long start = System.nanoTime();
                int read;
                while (!isCancelled() && (read = in.read(buffer)) != -1) {
                    bytes += read;
                    // The check comes after the chunk is counted, so the bytes of the last read
                    // are included in the rate.
                    if (System.nanoTime() - start > TimeUnit.MILLISECONDS.toNanos(MAX_TEST_MS)) {
                        break;
                    }
                }
                // The floor of 1 ns keeps the division away from zero. The result is converted
                // from nanoseconds to seconds.
                double seconds = Math.max(System.nanoTime() - start, 1) / 1e9;
                UtilMethods.LogMethod("speedTest123_bytes", bytes + " in " + seconds + " s");
                // bytes * 8 is long arithmetic and then becomes a double. Example: 12,500,000
                // bytes in 10 s gives 100,000,000 bits / 10 / 1e6 = 10 Mbps.
                return bytes * 8 / seconds / 1e6;
            } catch (Exception e) {
                // String.valueOf turns a null exception message into "null" rather than failing.
                error = String.valueOf(e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(Double mbps) {
            progressBar.setVisibility(View.GONE);
            if (mbps != null) {
                // The Double is passed to the format string of set_speed_result.
                tv_speed.setText(mContext.getString(R.string.set_speed_result, mbps));
            } else {
                tv_speed.setText(mContext.getString(R.string.set_speed_failed, error));
            }
        }
    }
}
