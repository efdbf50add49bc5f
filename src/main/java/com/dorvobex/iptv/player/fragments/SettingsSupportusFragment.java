/*
 * Shows a support-contact screen whose rows open email, WhatsApp, Skype or Telegram using contact
 * values from the remote config stored in preferences, or open the website settings screen.
 * onCreate keeps the host activity and the request tag. onCreateView binds the views, then loads
 * the config. onClick dispatches on the clicked view's id. A missing config or an empty contact
 * value gives a "not available" toast instead of a launch, and external apps are opened through
 * visitIntent, which turns any launch failure into an "app not installed" toast.
 */
package com.dorvobex.iptv.player.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.SettingsFragmentActivity;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.utils.Config;
import com.dorvobex.iptv.player.utils.UtilMethods;

public class SettingsSupportusFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "req_tag";
    /**
     * The host must be a SettingsFragmentActivity: onCreate casts getActivity() to it, and the
     * back button, the website row and both toasts rely on it.
     */
    private SettingsFragmentActivity mContext;
    private String req_tag;
    private TextView tv_btn_back;
    private LinearLayout ll_mail, ll_whatsapp, ll_telegram, ll_skype, ll_web;
    /**
     * Read from preferences in bindData and may be null; every contact branch in onClick checks
     * for null before reading a field.
     */
    private RemoteConfigModel remoteConfig;

    public SettingsSupportusFragment() {
        // Required empty public constructor
    }

    /**
     * The tag goes into the fragment arguments, so the framework restores it when it recreates the
     * fragment through the empty constructor.
     */
    public static SettingsSupportusFragment newInstance(String param1) {
        SettingsSupportusFragment fragment = new SettingsSupportusFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = (SettingsFragmentActivity) getActivity();
        if (getArguments() != null) {
            req_tag = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings_supportus, container, false);
        // bindViews must run first, because bindData calls requestFocus on ll_mail, which is only
        // assigned there.
        bindViews(view);
        bindData();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the outcome; visitIntent launches with request code 101, so that is the
        // request code that arrives here.
        UtilMethods.LogMethod("actresu1234_", String.valueOf(resultCode));
        UtilMethods.LogMethod("actresu1234_requestCode", String.valueOf(requestCode));
    }

    private void bindViews(View view) {
        tv_btn_back = view.findViewById(R.id.tv_btn_back);
        ll_mail = view.findViewById(R.id.ll_mail);
        ll_whatsapp = view.findViewById(R.id.ll_whatsapp);
        ll_skype = view.findViewById(R.id.ll_skype);
        ll_telegram = view.findViewById(R.id.ll_telegram);
        ll_web = view.findViewById(R.id.ll_web);

        tv_btn_back.setOnClickListener(this);
        ll_mail.setOnClickListener(this);
        ll_whatsapp.setOnClickListener(this);
        ll_skype.setOnClickListener(this);
        ll_telegram.setOnClickListener(this);
        ll_web.setOnClickListener(this);
    }

    private void bindData() {
        ll_mail.requestFocus();
        remoteConfig = MyApplication.getInstance().getPrefManager().getRemoteConfig();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_back:
                finishActivity();
                break;
            case R.id.ll_mail:
                // A config whose email is the empty string counts as unavailable, the same as
                // having no config at all.
                if (remoteConfig != null && !remoteConfig.getSupport_email().equals("")) {
                    // The configured value is appended to "mailto:" as is, and the chooser lets
                    // the user pick which mail app handles ACTION_SENDTO.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + remoteConfig.getSupport_email()));
                    startActivity(Intent.createChooser(intent, "Chooser Title"));
                } else {
                    toastMsg();
                }
                break;
            case R.id.ll_whatsapp:
                if (remoteConfig != null && !remoteConfig.getSupport_whatsapp().equals("")) {
                    // The stored number is appended unchanged as the phone query parameter, so any
                    // formatting it needs must already be in the config value.
                    visitIntent("https://api.whatsapp.com/send?phone=" + remoteConfig.getSupport_whatsapp());
                } else {
                    toastMsg();
                }
                break;
            case R.id.ll_skype:
                if (remoteConfig != null && !remoteConfig.getSupport_skype().equals("")) {
                    // Builds a URI of the form skype:<configured name>?chat.
                    visitIntent("skype:" + remoteConfig.getSupport_skype() + "?chat");
                } else {
                    toastMsg();
                }
                break;
            case R.id.ll_telegram:
                if (remoteConfig != null && !remoteConfig.getSupport_telegram().equals("")) {
                    // Unlike the other channels, nothing is prefixed here, so the config value
                    // must itself be a complete URI that some app can view.
                    visitIntent(remoteConfig.getSupport_telegram());
                } else {
                    toastMsg();
                }
                break;
            case R.id.ll_web:
                // This row never consults remoteConfig. It opens a new SettingsFragmentActivity
                // with req_tag set to Config.SETTINGS_WEBSITE, so it works even without a config.
                Intent intent = new Intent(mContext, SettingsFragmentActivity.class);
                intent.putExtra("req_tag", Config.SETTINGS_WEBSITE);
                startActivity(intent);
                break;

        }
    }

    private void finishActivity() {
        mContext.finish();
    }

    /**
     * Opens the given URI with ACTION_VIEW. If no installed app handles its scheme,
     * startActivityForResult throws and the catch shows the app-not-installed toast.
     */
    private void visitIntent(String opt) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(opt));
            startActivityForResult(intent, 101);
        } catch (Exception e) {
            Toast.makeText(mContext, mContext.getString(R.string.str_error_app_not_installed), Toast.LENGTH_LONG).show();
        }
    }


    private void toastMsg() {
        Toast.makeText(mContext, mContext.getString(R.string.str_error_contact_detail_not_available), Toast.LENGTH_LONG).show();
    }
}
