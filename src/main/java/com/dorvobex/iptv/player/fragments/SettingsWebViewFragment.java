/*
 * Loads a web page whose address comes from the stored remote config into a WebView, or shows an
 * error text when no address is available. onCreate reads req_tag from the arguments, and
 * onCreateView finds the three views and then calls bindData. bindData picks the address, installs
 * a client that toggles the progress bar around each page load, and starts loading.
 */
package com.dorvobex.iptv.player.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.utils.Config;

/**
 * Shows, by req_tag, the privacy policy or the support website address of the remote config.
 */
public class SettingsWebViewFragment extends Fragment {

    private static final String ARG_PARAM1 = "req_tag";
    private String req_tag;
    private WebView web_view;
    private ProgressBar progressBar;
    private TextView text_error;

    /**
     * Puts the tag into the argument bundle that onCreate reads back.
     */
    public static SettingsWebViewFragment newInstance(String param1) {
        SettingsWebViewFragment fragment = new SettingsWebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            req_tag = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_web_view, container, false);
        web_view = view.findViewById(R.id.web_view);
        progressBar = view.findViewById(R.id.progressBar);
        text_error = view.findViewById(R.id.text_error);
        bindData();
        return view;
    }

    private void bindData() {
        RemoteConfigModel remoteConfig = MyApplication.getInstance().getPrefManager().getRemoteConfig();
        String url = null;
        if (remoteConfig != null) {
            // Any req_tag other than the website constant, including null, selects the privacy
            // policy address.
            url = Config.SETTINGS_WEBSITE.equals(req_tag) ? remoteConfig.getSupport_web() : remoteConfig.getWeb_privacy_policy();
        }
        // A missing config, a null address or one made only of whitespace all end here, leaving
        // the WebView hidden and the error text visible.
        if (url == null || url.trim().isEmpty()) {
            web_view.setVisibility(View.GONE);
            text_error.setVisibility(View.VISIBLE);
            return;
        }
        // Shows the progress bar when a page starts and hides it when that page finishes, for
        // every page the view loads.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        web_view.getSettings().setJavaScriptEnabled(true);
        // Loads the trimmed address, matching the trimmed check above, so spaces around the config
        // value do not reach the WebView.
        web_view.loadUrl(url.trim());
        web_view.requestFocus();
    }
}
