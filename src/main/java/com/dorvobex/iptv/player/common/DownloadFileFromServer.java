/*
 * Downloads a file over HTTP, either as an app update that is installed once it arrives or as a
 * recording saved under a storage path from preferences. The constructor starts the flow at once:
 * it checks the URL, then the storage permission, and when granted picks one of three paths. An
 * update is downloaded behind a percentage dialog and then handed to the package installer. A
 * recording of a non-playlist URL is streamed straight to a file. An "m3u8" recording is resolved
 * through FetchPlaylist, which may follow a master playlist to its highest-bandwidth variant and
 * then start one download task per segment, all appending to the same file. mDownloadTasks holds
 * every task started so cancelDownloadTask can stop them; downloadUrl is shared state that the
 * playlist code rewrites before each task reads it.
 */
package com.dorvobex.iptv.player.common;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.SplashActivity;
import com.dorvobex.iptv.player.utils.UtilMethods;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownloadFileFromServer {
    private static final int REQUEST_PERMISSIONS = 1001;
    public static String[] PERMISSION_LIST = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String TAG = "DownloadFileFromServer_";
    /**
     * Each task is added before it executes and is never removed, so cancellation reaches every
     * task ever started by this object.
     */
    private final List<DownloadFileFromUrl> mDownloadTasks = new ArrayList<>();
    Context mActivity;
    String downloadUrl;
    boolean isRecording;
    String recoding_file_name;
    int minute = 0;

    CustomInterface.onCancelUpdateListener onCancelUpdateListener;

    public DownloadFileFromServer(Context mActivity, String downloadUrl, boolean isRecording, String recoding_file_name, int minute, CustomInterface.onCancelUpdateListener onCancelUpdateListener) {
        this.mActivity = mActivity;
        this.downloadUrl = downloadUrl;
        this.isRecording = isRecording;
        this.recoding_file_name = recoding_file_name;
        this.minute = minute;
        this.onCancelUpdateListener = onCancelUpdateListener;
        // Calling the constructor starts everything; there is no separate start call.
        startUpdate();
    }

    private void startUpdate() {
        UtilMethods.LogMethod("app1234_status", String.valueOf(downloadUrl));
        if (mActivity != null && downloadUrl != null && !downloadUrl.equalsIgnoreCase("") && (downloadUrl.contains("http://") || downloadUrl.contains("https://"))) {
            checkPermission();
        }
    }

    private void startDownloadTask(ProgressBar progressBar, TextView progressText) {
        UtilMethods.LogMethod("app1234_1111", String.valueOf(downloadUrl));
        // Null views mean a background download with no visible progress; onPreExecute and
        // onProgressUpdate check each view for null.
        DownloadFileFromUrl task = new DownloadFileFromUrl(mActivity, progressBar, progressText);
        mDownloadTasks.add(task);
        task.execute(downloadUrl);
    }

    public void cancelDownloadTask() {
        for (DownloadFileFromUrl task : mDownloadTasks) {
            // Finished tasks are skipped; cancel(true) also interrupts the worker thread, and the
            // copy loop checks isCancelled between chunks.
            if (task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel(true);
            }
        }
    }

    private boolean isPermissionRequired() {
        // Below Android M, permissions are granted at install time, so this returns false and the
        // download starts immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : PERMISSION_LIST) {
                if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
        }
        return false;
    }

    private void checkPermission() {
        if (isPermissionRequired()) {
            // The answer arrives asynchronously in the host Activity, which has to pass it on to
            // onRequestPermissionsResult here; nothing else continues the flow.
            requestMultiplePermissions();
        } else {
            UtilMethods.LogMethod("Else", "Else");
            onPermissionGranted();
        }
    }

    private void requestMultiplePermissions() {
        List<String> remainingPermissions = new ArrayList<>();
        for (String permission : PERMISSION_LIST) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    remainingPermissions.add(permission);
                }
            }
        }

        // mActivity is cast to Activity here, so the permission path needs the Context passed in
        // to be an Activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((Activity) mActivity).requestPermissions(remainingPermissions.toArray(new String[remainingPermissions.size()]), REQUEST_PERMISSIONS);
        }
    }

    public void onPermissionGranted() {
        if (isRecording) {
            // Any recording URL containing "m3u8" goes through the playlist resolver; other
            // recordings are copied byte for byte.
            if (downloadUrl != null && downloadUrl.contains("m3u8")) {
                startM3u8UrlFetching();
            } else {
                startDownloadTask(null, null);
            }
        } else {
            // The dialog field is kept so onPostExecute can dismiss it; the task only starts once
            // the dialog reports its progress bar and text view, and cancelling the dialog cancels
            // the tasks.
            progressDialog = CustomDialogs.percentageProgressDialog(mActivity, new CustomInterface.percentageProgressBarListener() {
                @Override
                public void onDialogShown(Dialog mDialog, ProgressBar progressBar, TextView progressText) {
                    startDownloadTask(progressBar, progressText);
                }

                @Override
                public void onCancel(Dialog mDialog) {
                    cancelDownloadTask();
                }
            });
        }
    }

    Dialog progressDialog;

    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS) {
            // An empty results array does nothing. With the single entry in PERMISSION_LIST, a
            // grant leads to exactly one onPermissionGranted call.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // On the first denial, a dialog offers a retry (checkPermission again, which
                    // may request again) or a cancel (the listener is told) and stops looking at
                    // further results.
                    CustomDialogs.onDeclinePermissionDialog(mActivity, new CustomInterface.permissionDeclineListener() {
                        @Override
                        public void onYes(Dialog permissionDialog) {
                            checkPermission();
                        }

                        @Override
                        public void onNo(Dialog permissionDialog) {
                            if (onCancelUpdateListener != null) {
                                onCancelUpdateListener.onCancel();
                            }
                        }
                    });
                    return;
                }
                onPermissionGranted();

            }
        }
    }


    private void installApk(File outputFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FileProvider throws unless this authority resolves to a provider whose configured
            // paths cover the file's directory.
            Uri apkUri = FileProvider.getUriForFile(mActivity, "com.maxconnect.iptv.player.provider", outputFile);
            UtilMethods.LogMethod("update123_", String.valueOf(apkUri));
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.setData(apkUri);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ((Activity) mActivity).startActivityForResult(intent, SplashActivity.REQUEST_APP_INSTALL_CUSTOM);
        } else {
            // Before Android N, a raw file URI can be handed to the installer through ACTION_VIEW
            // with the APK MIME type.
            Uri data = Uri.fromFile(outputFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        }
    }


    private void countDownTimer(long totalTime) {
        // ticks every 20 seconds, cancels the download when the time is up
        new CountDownTimer(totalTime, 1000 * 20) {
            public void onTick(long leftTimeInMilliseconds) {
                UtilMethods.LogMethod("app1234_onTick", String.valueOf(leftTimeInMilliseconds));
            }

            public void onFinish() {
                UtilMethods.LogMethod("app1234_onFinish", "onFinish");
                cancelDownloadTask();
            }
        }.start();
    }

    /**
     * One HTTP copy into one file; the outcome goes through response_result, because
     * doInBackground always returns null.
     */
    class DownloadFileFromUrl extends AsyncTask<String, String, String> {
        /**
         * Set to 1 only after the copy loop ends and both streams are closed; any other outcome
         * leaves it at 0.
         */
        int response_result = 0;
        Context mContext;
        String file_name;
        int count;
        ProgressBar progressBar;
        TextView progressText;
        String folder_name;
        OutputStream outputStream;
        /**
         * Set only in the plain-file branch; installApk reads it after an update download.
         */
        File apkFile;

        public DownloadFileFromUrl(Context mContext, ProgressBar progressBar, TextView progressText) {
            this.progressBar = progressBar;
            this.progressText = progressText;
            this.mContext = mContext;
            // Gives the default target directory, the app name under the external storage root,
            // e.g. "/MyApp".
            folder_name = "/" + mContext.getString(R.string.app_name);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressBar != null) {
                progressBar.setProgress(0);
            }
            if (progressText != null) {
                progressText.setText(" 0%");
            }
            // Runs for every task, so a segmented recording shows this toast once per segment.
            if (isRecording) {
                Toast.makeText(mContext, mContext.getString(R.string.dialog_recoding_started), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected String doInBackground(String... fileUrl) {
            // A task cancelled before it began skips the work entirely.
            if (!isCancelled()) {
                try {
                    URL url = new URL(fileUrl[0]);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.connect();
                    int status = connection.getResponseCode();
                    UtilMethods.LogMethod("app1234_status", String.valueOf(status));
                    // Only 200 and 301 go on to download; any other status ends with
                    // response_result 0.
                    if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_MOVED_PERM) {
                        int lenghtOfFile = connection.getContentLength();

                        // The bytes are read through a new stream from the URL, not from the
                        // connection opened above, which is used only for the status and length.
                        InputStream inputStream = new BufferedInputStream(url.openStream(), 8192);

                        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + folder_name;

                        if (isRecording) {
                            // Recordings ignore the default folder and use the directory saved in
                            // preferences.
                            path = MyApplication.getInstance().getPrefManager().getRecordingStoragePath();
                        }
                        File dirFile = new File(path);
                        UtilMethods.LogMethod("app1234_getPath", dirFile.getAbsolutePath());
                        UtilMethods.LogMethod("app1234_dirFile.exists()", String.valueOf(dirFile.exists()));
                        // mkdir creates just the last level, so the parent directories must
                        // already exist.
                        if (!dirFile.exists()) {
                            UtilMethods.LogMethod("app1234_createFile", String.valueOf(dirFile.mkdir()));
                        }

                        if (isRecording) {
                            file_name = recoding_file_name;
                        } else {
                            // An update keeps the URL's last path segment as its name, e.g.
                            // ".../files/update.apk" gives "update.apk".
                            file_name = Uri.parse(url.toString()).getLastPathSegment();
                        }

                        UtilMethods.LogMethod("app1234_file_name", String.valueOf(file_name));

                        // A path containing "emulated" is written with a plain file stream; any
                        // other path goes through the document tree URI saved in preferences.
                        if (dirFile.getAbsolutePath().contains("emulated")) {
                            apkFile = new File(dirFile + "/" + file_name);
                            // Append mode applies only to a recording whose file already exists,
                            // which lets the later segment tasks add to the first segment's file;
                            // update downloads always overwrite.
                            outputStream = new FileOutputStream(apkFile.getAbsolutePath(), isRecording && apkFile.exists());
                        } else {
                            String externalStorageUri = MyApplication.getInstance().getPrefManager().getExternalStorageUri();
                            DocumentFile document = DocumentFile.fromTreeUri(mContext, Uri.parse(externalStorageUri));

                            UtilMethods.LogMethod("app1234_document", String.valueOf(document));
                            if (document != null) {
                                try {
                                    // This local apkFile hides the field, so the field stays unset
                                    // in this branch. A new MPEG-TS document is created on each
                                    // call.
                                    DocumentFile apkFile = document.createFile("video/MP2T", file_name);
                                    UtilMethods.LogMethod("app1234_apkFile", String.valueOf(apkFile));
                                    if (apkFile != null) {
                                        outputStream = mContext.getContentResolver().openOutputStream(apkFile.getUri());
                                    }
                                } catch (Exception e) {
                                    UtilMethods.LogMethod("app1234_ee1111", String.valueOf(e));
                                }
                            }
                        }
                        UtilMethods.LogMethod("app1234_outputStream", String.valueOf(outputStream));
                        // Output stream to write file
                        if (outputStream != null) {
                            byte[] data = new byte[1024];
                            long total = 0;

                            // The cancellation check comes first, so a cancelled task stops before
                            // its next read; AsyncTask then calls onCancelled instead of
                            // onPostExecute.
                            while (!isCancelled() && (count = inputStream.read(data)) != -1) {
                                total += count;
                                // publishing the progress....
                                if (lenghtOfFile != -1) {
                                    // The product is computed in long before dividing, e.g. total
                                    // 512000 of length 2048000 gives 51200000 / 2048000 = 25.
                                    int progress = (int) (total * 100 / lenghtOfFile);
                                    publishProgress("" + progress);
                                } else {
                                    // An unknown length (-1) is signalled with an empty string,
                                    // which onProgressUpdate turns into an indeterminate bar.
                                    publishProgress("");
                                }
                                // writing data to file
                                outputStream.write(data, 0, count);
                            }

                            // flushing output
                            outputStream.flush();

                            // closing streams
                            outputStream.close();
                            inputStream.close();
                            // Reached also when the loop ended through cancellation, but then the
                            // result goes to onCancelled, which does not read this field.
                            response_result = 1;
                        } else {
                            response_result = 0;
                        }
                    } else {
                        response_result = 0;
                    }
                } catch (Exception e) {
                    // Any failure, including a malformed URL or a write error, lands here; streams
                    // opened before the failure are not closed on this path.
                    response_result = 0;
                    UtilMethods.LogMethod("app1234_Error:", String.valueOf(e));
                }
            }
            return null;
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            if (mContext != null) {
                // The indeterminate switch happens only when both views exist; a bar without text
                // stays as it is.
                if (progress[0].equalsIgnoreCase("")) {
                    if (progressBar != null && progressText != null) {
                        progressBar.setIndeterminate(true);
                        progressText.setVisibility(View.GONE);
                    }
                } else {
                    // setting progress percentage
                    if (progressBar != null) {
                        progressBar.setProgress(Integer.parseInt(progress[0]));
                    }

                    if (progressText != null) {
                        try {
                            // The parse is repeated here inside its own catch, so a bad value only
                            // leaves the text unchanged.
                            progressText.setText(Integer.parseInt(progress[0]) + "%");
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        @Override
        protected void onCancelled(String s) {
            if (mContext != null) {
                if (onCancelUpdateListener != null) {
                    onCancelUpdateListener.onCancel();
                }
                if (isRecording) {
                    Toast.makeText(mContext, mContext.getString(R.string.dialog_recording_completed), Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * After completing background task
         * Dismiss the progress dialog after the file was downloaded
         **/
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            if (progressDialog != null) {
                // The dialog exists only in update mode; for recordings it is null and this is
                // skipped.
                progressDialog.dismiss();
            }
            if (mContext != null) {
                // Recordings do nothing more on normal completion; only update downloads install
                // or report an error.
                if (!isRecording) {
                    UtilMethods.LogMethod("app1234_response_result:", String.valueOf(response_result));
                    if (response_result == 1) {
                        // apkFile comes from the plain-file branch of doInBackground.
                        installApk(apkFile);
                    } else {
                        UtilMethods.LogMethod("app1234_elseee:", "elseee");
                        UtilMethods.LogMethod("app1234_onCancelUpdateListener", String.valueOf(onCancelUpdateListener));
                        Toast.makeText(mContext, mContext.getString(R.string.str_error_unknown), Toast.LENGTH_LONG).show();
                        if (onCancelUpdateListener != null) {
                            onCancelUpdateListener.onCancel();
                        }
                    }
                }
            }
        }
    }


    private static final String BANDWIDTH = "BANDWIDTH";
    /**
     * Lines of the most recently fetched playlist, filled in the background and read on the main
     * thread in onPostExecute; it is cleared before each sub-playlist fetch.
     */
    private List<String> playlist;
    private static String EXT_X_KEY = "#EXT-X-KEY";
    private void startM3u8UrlFetching() {
        File dirFile = new File(MyApplication.getInstance().getPrefManager().getRecordingStoragePath());
        // The existence check adds ".mp4", and so must the name finally chosen, since each segment
        // task writes to recoding_file_name as it is.
        File file = new File(dirFile + "/" + recoding_file_name + ".mp4");

           if (file.exists()) {
            // A clash adds the current time in milliseconds, e.g. "match" becomes
            // "match_<millis>.mp4" when "match.mp4" already exists, otherwise plain "match.mp4".
            recoding_file_name = recoding_file_name+"_" +System.currentTimeMillis()+ ".mp4";

        } else {
             recoding_file_name = recoding_file_name+ ".mp4";
        }

        playlist = new ArrayList<>();
        new FetchPlaylist().execute();
    }

    private class FetchPlaylist extends AsyncTask<String, Void, Boolean> {

        private URL url;
        /**
         * These fields are per instance, so each new FetchPlaylist starts as a non-master with no
         * best variant.
         */
        boolean isMaster = false;
        long maxRate = 0;
        int maxRateIndex = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(mActivity, mActivity.getString(R.string.recording_fetching_url), Toast.LENGTH_LONG).show();
        }

        @Override
        protected Boolean doInBackground(String... urlIn) {
            try {
                // The playlist is always read from downloadUrl; the execute arguments are ignored.
                url = new URL(downloadUrl);

                BufferedReader in = new BufferedReader(
                        new InputStreamReader(url.openStream()));
                String str;
                int index = 0;
                while ((str = in.readLine()) != null) {
                    playlist.add(str);
                    // Once any line has a BANDWIDTH attribute the playlist counts as a master, and
                    // the flag stays true for all later lines.
                    if (str.contains(BANDWIDTH)) {
                        isMaster = true;
                    }
                    if (isMaster) {
                        if (str.contains(BANDWIDTH)) {
                            try {
                                // Adding 10 skips "BANDWIDTH=" itself; the value runs to the next
                                // comma or, when there is none, to the end of the line.
                                int start = str.lastIndexOf("BANDWIDTH=") + 10;
                                int end = str.indexOf(",", start);
                                if (end < 0 || end < start) {
                                    end = str.length();
                                }

                                // E.g. "#EXT-X-STREAM-INF:BANDWIDTH=1280000,RESOLUTION=1280x720"
                                // parses to 1280000.
                                long bandwidth = Long.parseLong(str.substring(
                                        start, end));
                                maxRate = Math.max(bandwidth, maxRate);
                                // Pointing one line past the tag selects the URI line that follows
                                // it; a later tie with the maximum moves the choice to the later
                                // variant.
                                if (bandwidth == maxRate) {
                                    maxRateIndex = index + 1;
                                }
                            } catch (NumberFormatException e) {
                                // A value that does not parse is logged and that variant is left
                                // out of the comparison.
                                UtilMethods.LogMethod(TAG, "NumberFormatException" + e.getMessage());
                            }
                        }
                    }
                    index++;
                }
                in.close();
            } catch (IOException e) {
                UtilMethods.LogMethod(TAG, "Exception");
                e.printStackTrace();
            }

            return isMaster;
        }

        @Override
        protected void onPostExecute(Boolean isMaster) {
            if (isMaster) {

                // Found master playlist, fetching highest stream
                UtilMethods.LogMethod(TAG, "Found master playlist, fetching highest stream at Kb/s: "
                                + (maxRate / 1024));
                // For a master playlist this is the URI line of the highest-bandwidth variant
                // found.
                String line = playlist.get(maxRateIndex);
                // A relative entry is joined to the playlist URL's directory; an absolute "http"
                // entry is used unchanged.
                String updatedUrl = updateUrlForSubPlaylist(downloadUrl,
                        line);

                if (updatedUrl!=null) {
                    // The chosen variant becomes downloadUrl and is fetched by a fresh instance; a
                    // media playlist has no BANDWIDTH lines, so that second fetch ends in
                    // downloadAfterCrypto.
                    downloadUrl = updatedUrl;
                    playlist.clear();
                    new FetchPlaylist().execute();
                } else {
                    downloadAfterCrypto();
                }
            } else {
                downloadAfterCrypto();
            }
        }

        private String updateUrlForSubPlaylist(String url, String str) {
            if (!str.startsWith("http")) {
                str = getBaseUrl(url) + str;
            } else {
                return str;
            }
            return str;
        }

        private String getBaseUrl(String url) {
            return url.substring(0, url.lastIndexOf('/') + 1);
        }

        /**
         * Starts one download task for each segment URI in the playlist, in playlist order.
         */
        private void downloadAfterCrypto() {
            String str;
            for (int index = 0; index < playlist.size(); index++) {
                str = playlist.get(index).trim();
                if (str.length() <= 0) continue;
                // Lines starting with '#' are tags or comments and are skipped; everything else is
                // taken as a segment URI.
                if (!str.startsWith("#")) {
                    if (!str.startsWith("http")) {
                        // The base comes from the current downloadUrl, which after the first
                        // segment is that segment's own URL, not the playlist's.
                        String baseUrl = getBaseUrl(downloadUrl);
                        str = baseUrl + str;
                        // downloadUrl is overwritten before each start because startDownloadTask
                        // reads the field, not an argument.
                        downloadUrl = str;
                    } else {
                        downloadUrl = str;
                    }

                    // AsyncTask.execute uses the default serial executor, so the segment tasks run
                    // one after another and each appends to the same recording file in order.
                    startDownloadTask(null, null);
                }
            }
        }

    }

}
