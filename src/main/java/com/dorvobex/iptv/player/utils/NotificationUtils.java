/*
 * Builds and posts a high-priority notification whose tap fires the caller's intent, optionally
 * with a downloaded picture. showNotificationMessage wraps the intent in a PendingIntent and
 * either posts at once or downloads the big image on a new thread, then hands the bitmap back to
 * the main looper. There notify builds the notification on the channel MqttMessageService declares
 * and posts it. A failed download only drops the picture.
 */
package com.dorvobex.iptv.player.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.models.ModelNotifications;
import com.dorvobex.iptv.player.services.MqttMessageService;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the announcements that arrive over MQTT on the service's "admin_channel" channel, which
 * the service creates.
 */
public class NotificationUtils {
    private static final String TAG = "NotificationUtils";
    private final Context mContext;

    public NotificationUtils(Context context) {
        mContext = context;
    }

    /**
     * Tapping the notification fires intent. A non-empty bigImageUrl is downloaded on a worker
     * thread and shown as the big picture; the notification is posted without it if that fails.
     */
    public void showNotificationMessage(final String title, final String message, String timeStamp, Intent intent, String iconUrl,
                                        final NotificationManager notificationManager, String imageUrl, final String bigImageUrl,
                                        ModelNotifications modelNotifications) {
        // Request code 0 with FLAG_UPDATE_CURRENT means a later call whose intent matches an
        // earlier one reuses that PendingIntent and replaces its extras. FLAG_IMMUTABLE is what
        // recent Android versions require for a PendingIntent.
        final PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (TextUtils.isEmpty(bigImageUrl)) {
            notify(notificationManager, title, message, pendingIntent, null);
            return;
        }
        // The download cannot run on the main thread, where Android rejects network I/O. It goes
        // to a plain thread, and the result is posted back to the main looper for building and
        // posting.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = getBitmapFromURL(bigImageUrl);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        NotificationUtils.this.notify(notificationManager, title, message, pendingIntent, bitmap);
                    }
                });
            }
        }).start();
    }

    private void notify(NotificationManager manager, String title, String message, PendingIntent pendingIntent, Bitmap bigPicture) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, MqttMessageService.ADMIN_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);
        // With a picture, the image is both the large icon and the expanded picture, and the
        // message becomes its summary; without one, the expanded view shows the full message text.
        if (bigPicture != null) {
            builder.setLargeIcon(bigPicture)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigPicture).setSummaryText(message));
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }
        // The id is the current time in milliseconds truncated to int, so posts made in different
        // milliseconds get different ids and stack instead of replacing each other.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }

    /**
     * Returns null on any exception, which notify treats as no picture; BitmapFactory.decodeStream
     * also yields null for bytes it cannot decode.
     */
    private static Bitmap getBitmapFromURL(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            }
        } catch (Exception e) {
            UtilMethods.LogMethod(TAG, String.valueOf(e));
            return null;
        }
    }
}
