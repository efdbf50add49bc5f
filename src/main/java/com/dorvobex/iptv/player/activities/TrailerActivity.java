package com.dorvobex.iptv.player.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.base.BaseActivity;

/**
 * Plays the trailer whose video id comes in the "youtube_id" extra, on the video's embed page.
 * Back closes the screen.
 */
public class TrailerActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trailer);
        webView = findViewById(R.id.webview_trailer);

        String youtube_id = getIntent().getStringExtra("youtube_id");
        // The info response may carry an empty id; there is then nothing to play.
        if (TextUtils.isEmpty(youtube_id)) {
            Toast.makeText(this, getString(R.string.str_erroe_cannot_play_media), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // The embed page needs JavaScript, and autoplay=1 only starts without a tap when
        // gesture-free playback is allowed.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // A plain WebViewClient keeps page loads inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // trim() drops spaces around the id, e.g. " abc " becomes "abc", so they do not end up in
        // the path.
        webView.loadUrl("https://www.youtube.com/embed/" + youtube_id.trim() + "?autoplay=1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) webView.onResume();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) webView.destroy();
        super.onDestroy();
    }
}
