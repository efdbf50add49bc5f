/*
 * Shows the installed version and whether the remote config describes a newer one, and offers an
 * update either through an app store or a direct APK download. onResume re-runs the comparison
 * each time the screen returns, which toggles the update button and the message. The update button
 * opens a dialog. Choice 1 launches a store listing and falls back to the configured web URL,
 * while choice 2 hands the APK URL to DownloadFileFromServer. Permission results are forwarded to
 * that helper. Cancelling either the dialog or the download restores the "latest version
 * available" state.
 */
package com.dorvobex.iptv.player.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.common.CustomDialogs;
import com.dorvobex.iptv.player.common.CustomInterface;
import com.dorvobex.iptv.player.common.DownloadFileFromServer;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.views.CustomBaseView;

public class SettingsUpdateFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "req_tag";
    private static CustomBaseView customBaseview;
    private Context mContext;
    /**
     * Created only when the APK route is chosen, so it stays null until then and each choice
     * replaces the previous helper.
     */
    private DownloadFileFromServer downloadFileFromServer;
    private String req_tag;
    private TextView tv_btn_back, tv_btn_update, text_current_version, text_msg, tv_btn_clear_catch;
    private LinearLayout ll_update;

    public SettingsUpdateFragment() {
        // Required empty public constructor
    }

    public static SettingsUpdateFragment newInstance(String param1) {
        SettingsUpdateFragment fragment = new SettingsUpdateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            req_tag = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings_update, container, false);
        bindViews(view);
        bindData();
        return view;
    }

    private void bindViews(View view) {
        tv_btn_back = view.findViewById(R.id.tv_btn_back);
        tv_btn_update = view.findViewById(R.id.tv_btn_update);
        text_current_version = view.findViewById(R.id.text_current_version);
        text_msg = view.findViewById(R.id.text_msg);
        ll_update = view.findViewById(R.id.ll_update);

        tv_btn_back.setOnClickListener(this);
        tv_btn_update.setOnClickListener(this);
    }

    private void bindData() {
        // The label is the resource text followed by the literal "20", the same version code that
        // checkVersionUpdate compares against.
        text_current_version.setText(mContext.getString(R.string.update_current_version) + "20");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking on every resume refreshes the state after the user comes back from a store, a
        // browser or an installer.
        checkVersionUpdate();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_back:
                finishActivity();
                break;
            case R.id.tv_btn_update:
                showUpdateByDialog();
                break;
        }
    }

    /**
     * true hides the update button and shows the up-to-date text; false shows the button with the
     * update-available text.
     */
    private void toggleUpdate(boolean latest) {
        if (latest) {
            tv_btn_update.setVisibility(View.GONE);
            text_msg.setText(mContext.getString(R.string.update_up_to_date));
        } else {
            tv_btn_update.setVisibility(View.VISIBLE);
            text_msg.setText(mContext.getString(R.string.update_latest_version_available));
        }
    }

    private void checkVersionUpdate() {
        RemoteConfigModel remoteConfig = MyApplication.getInstance().getPrefManager().getRemoteConfig();
        if (remoteConfig != null) {
            if (remoteConfig.getVersion_code() == 20 && remoteConfig.getVersion_name().equalsIgnoreCase("1.0.0.35")) {
                toggleUpdate(true);
            } else {
                toggleUpdate(false);
            }
        }
    }

    private void showUpdateByDialog() {
        CustomDialogs.showUpdateByDialog(mContext, new CustomInterface.updateByListener() {
            // Re-read from preferences at click time rather than captured when the dialog opens.
            private RemoteConfigModel remoteConfig;

            @Override
            public void UpdateBy(Dialog dialog, int val) {
                // 1 means the store route and 2 the APK route; any other value does nothing.
                if (val == 1) {
                    try {
                        // A market: URI needs a store app to handle it; without one, startActivity
                        // throws ActivityNotFoundException, which the catch below handles.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + "com.maxconnect.iptv.player")));
                    } catch (ActivityNotFoundException anfe) {
                        // no store app: fall back to the configured download page
                        remoteConfig = MyApplication.getInstance().getPrefManager().getRemoteConfig();
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(remoteConfig.getVersion_url())));
                    }
                } else if(val == 2){
                    remoteConfig = MyApplication.getInstance().getPrefManager().getRemoteConfig();
                    updateAppByApk(remoteConfig.getVersion_url_apk());
                }
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                // Dismissing the dialog keeps the update button visible so the user can retry.
                toggleUpdate(false);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed on only once an APK download helper exists; before that they are
        // ignored.
        if (downloadFileFromServer!=null)
            downloadFileFromServer.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void updateAppByApk(String url) {
        // mContext must be an Activity, as the cast requires, and cancelling the download puts the
        // screen back into the update-available state.
        downloadFileFromServer = new DownloadFileFromServer((Activity) mContext, url,false, null,0, new CustomInterface.onCancelUpdateListener() {
            @Override
            public void onCancel() {
                toggleUpdate(false);
            }
        });
    }

    /**
     * Closes the host activity, which also requires mContext to be an Activity.
     */
    private void finishActivity() {
        ((Activity) mContext).finish();
    }
}
