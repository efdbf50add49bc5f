/*
 * Lets the user choose between the TV and the mobile layout, stored as one boolean preference
 * through the app's PrefManager. showSelection reads the stored value, marks the matching option
 * and focuses it. onCreateView calls it once. onClick calls it again only after the choice really
 * changes, and then shows the restart dialog.
 */
package com.dorvobex.iptv.player.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.common.CustomDialogs;

import java.util.Objects;

/**
 * Chooses the TV or the mobile layout (the preference CommonMethods.checkIsTelevision reads); a
 * change asks for a restart, as the screens pick their layout when they are built.
 */
public class SettingsDeviceTypeFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "req_tag";
    private Context mContext;
    private String req_tag;
    private TextView tv_device_tv, tv_device_mobile, tv_btn_back;

    public static SettingsDeviceTypeFragment newInstance(String param1) {
        SettingsDeviceTypeFragment fragment = new SettingsDeviceTypeFragment();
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
        View view = inflater.inflate(R.layout.fragment_settings_device_type, container, false);
        tv_device_tv = view.findViewById(R.id.tv_device_tv);
        tv_device_mobile = view.findViewById(R.id.tv_device_mobile);
        tv_btn_back = view.findViewById(R.id.tv_btn_back);
        tv_device_tv.setOnClickListener(this);
        tv_device_mobile.setOnClickListener(this);
        tv_btn_back.setOnClickListener(this);
        showSelection();
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_device_tv:
            case R.id.tv_device_mobile:
                // Both options share this branch; the clicked id decides the wanted value, true
                // for the TV option.
                boolean wantTV = view.getId() == R.id.tv_device_tv;
                // Picking the option already stored does nothing, so there is no redundant write
                // and no restart prompt.
                if (MyApplication.getInstance().getPrefManager().getWantTVLayout() != wantTV) {
                    MyApplication.getInstance().getPrefManager().wantTVLayout(wantTV);
                    showSelection();
                    // The dialog comes after the preference is written, so a restart started from
                    // it already sees the new value.
                    CustomDialogs.showRestartDialog(mContext);
                }
                break;
            case R.id.tv_btn_back:
                Objects.requireNonNull(getActivity()).finish();
                break;
        }
    }

    private void showSelection() {
        boolean wantTV = MyApplication.getInstance().getPrefManager().getWantTVLayout();
        // The two flags are complements, so exactly one option is shown as selected.
        tv_device_tv.setSelected(wantTV);
        tv_device_mobile.setSelected(!wantTV);
        (wantTV ? tv_device_tv : tv_device_mobile).requestFocus();
    }
}
