// Stand-in for the VLC-based player view (com.fof.android.vlcplayer.VLCPlayer), a renderer that
// is not rebuilt: a plain View that takes the URL and request headers (user agent), keeps its play
// state and draws a plain placeholder. It decodes nothing.
package com.fof.android.vlcplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class VLCPlayer extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Uri source;
    private Map<String, String> headers = new HashMap<>();
    private boolean liveContent;
    private boolean initialised;
    private boolean playing;

    public VLCPlayer(Context context) {
        super(context);
    }

    public VLCPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initPlayer() {
        initialised = true;
    }

    public void setLiveContent(boolean liveContent) {
        this.liveContent = liveContent;
    }

    public void setSource(Uri uri, Map<String, String> headers) {
        source = uri;
        this.headers = headers == null ? new HashMap<String, String>() : new HashMap<>(headers);
        playing = initialised && uri != null;
        invalidate();
    }

    public Uri getSource() {
        return source;
    }

    public String getUserAgent() {
        return headers.get("User-Agent");
    }

    public boolean isPlaying() {
        return playing;
    }

    public void getTrackInfo(String trackType) {
    }

    public void stop() {
        playing = false;
        invalidate();
    }

    public void release() {
        stop();
        source = null;
        initialised = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.max(12, getHeight() / 12f));
        String text = playing ? (liveContent ? "LIVE" : "PLAYING") : "STOPPED";
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f, paint);
    }
}
