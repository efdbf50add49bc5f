/*
 * Asks the system for permission to capture the screen and shows whether the user allowed it. The
 * share button opens the MediaProjectionManager consent screen from the host activity with
 * REQUEST_SCREEN_CAPTURE. onActivityResult, reached when the host passes results on, sets the
 * status text from the result code. The host must be a SettingsFragmentActivity, because onCreate
 * casts to it and every handler uses mContext.
 */
package com.dorvobex.iptv.player.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;

/**
 * Asks the system for screen capture and reports the user's answer; the host activity forwards
 * the result. No remote-support session is run here.
 */
public class SettingsShareScreenFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Matched in onActivityResult, which ignores results that carry any other code.
     */
    private static final int REQUEST_SCREEN_CAPTURE = 1201;
    private String mParam1;
    private String mParam2;
    private SettingsFragmentActivity mContext;
    private TextView tv_share_status, tv_btn_share, tv_btn_back;

    public static SettingsShareScreenFragment newInstance(String param1, String param2) {
        SettingsShareScreenFragment fragment = new SettingsShareScreenFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException under any other host activity.
        mContext = (SettingsFragmentActivity) getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_share_screen, container, false);
        tv_share_status = view.findViewById(R.id.tv_share_status);
        tv_btn_share = view.findViewById(R.id.tv_btn_share);
        tv_btn_back = view.findViewById(R.id.tv_btn_back);
        tv_btn_share.setOnClickListener(this);
        tv_btn_back.setOnClickListener(this);
        tv_btn_share.requestFocus();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_share:
                // MEDIA_PROJECTION_SERVICE gives the manager whose createScreenCaptureIntent opens
                // the system consent screen.
                MediaProjectionManager manager = (MediaProjectionManager) mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                // Started on the activity, so the result comes back through its forwarding with
                // this request code unchanged.
                mContext.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_SCREEN_CAPTURE);
                break;
            case R.id.tv_btn_back:
                mContext.finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCREEN_CAPTURE) {
            // Only RESULT_OK counts as allowed; a cancel or any other code shows the denied text.
            // The returned Intent is not read.
            tv_share_status.setText(resultCode == Activity.RESULT_OK ? R.string.set_share_allowed : R.string.set_share_denied);
        }
    }
}
